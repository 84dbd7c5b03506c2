package flavors;

/**
 * The builds that one source tree serves: the flavor names the product, the style the kind of app
 * (exhibition guide, organiser's butler, reception assistant, community).
 */
public class FlavorConstants {

    public enum APP_FLAVOR {
        BIGDATA, HZEXHIBITION, IIEE, REFRIGERATION, EXHIBITION_BUTLER, CHILDWOMEN, CHINAMED, CHIC,
        GMIC_SYDNEY, EXPOPLUS, EXHIBITION_BUTLER_PDA, SILK, EXHIBITION_COMMUNITY, WATCH_DOG,
        EXHIBITION_BUTLER_PRO, EXHIBITION_BUTLER_BASIC, EXHIBITION_BUTLER_SDWX, CIBAS, TAKE_TICKET,
        REFRIGERATION_ASSISTANT_PDA, NUANTONG, CIEA, JIZHIJIE, EXHIBITION_BUTLER_REFRIGERATION,
        EXHIBITION_BUTLER_LITE
    }

    public enum APP_STYLE {
        EXHIBITION, BUTLER, ASSISTANT, COMMUNITY
    }
}

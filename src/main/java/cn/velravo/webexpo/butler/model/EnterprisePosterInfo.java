package cn.velravo.webexpo.butler.model;

/**
 * Layout of an exhibitor poster: QR code, name, booth, organisation, photo and tips.
 */
public class EnterprisePosterInfo {
    public PosterInfo.Qr qr;
    public Text name;
    public Text booth;
    public Text org;
    public PosterInfo.Photo photo;
    public PosterInfo.Tips tips;

    /** A text block at x, y (fractions of the poster, as strings), its width, colour and font size. */
    public static class Text {
        public String x;
        public String y;
        public String w;
        public String color;
        public String fontsize;
    }
}

package android.pattern;

/**
 * An item of an alphabet-indexed list: its name is sorted by the first pinyin letter that is kept
 * in its sort letters.
 */
public interface AlphabetInfo {
    String getName();

    String getSortLetters();

    void setSortLetters(String sortLetters);
}

package android.pattern.util;

import android.pattern.AlphabetInfo;

import java.util.Comparator;

/** Orders by sort letter, A to Z, with "#" (names that start with no letter) last. */
public class PinyinComparator implements Comparator<AlphabetInfo> {

    @Override
    public int compare(AlphabetInfo o1, AlphabetInfo o2) {
        String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        boolean other1 = "#".equals(l1);
        boolean other2 = "#".equals(l2);
        if (other1 || other2) {
            return other1 == other2 ? 0 : (other1 ? 1 : -1);
        }
        return l1.compareTo(l2);
    }
}

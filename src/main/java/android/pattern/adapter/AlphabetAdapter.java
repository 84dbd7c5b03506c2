package android.pattern.adapter;

import android.content.Context;
import android.pattern.AlphabetInfo;
import android.pattern.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.List;

/**
 * A ListView adapter of items sorted by their sort letters: the first row of each letter shows the
 * letter in its @id/alpha view (when showAlphabet). A section is the letter's upper-case character code.
 */
public abstract class AlphabetAdapter<T extends AlphabetInfo> extends BaseListAdapter<T> implements SectionIndexer {
    private final boolean mShowAlphabet;

    public AlphabetAdapter(Context context, List<T> list, boolean showAlphabet) {
        super(context, list);
        mShowAlphabet = showAlphabet;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView alpha = (TextView) view.findViewById(R.id.alpha);
        if (alpha != null) {
            int section = getSectionForPosition(position);
            if (mShowAlphabet && section != 0 && position == getPositionForSection(section)) {
                alpha.setVisibility(View.VISIBLE);
                alpha.setText(getItem(position).getSortLetters());
            } else {
                alpha.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public int getSectionForPosition(int position) {
        String letters = getItem(position).getSortLetters();
        return letters == null || letters.length() == 0 ? 0 : Character.toUpperCase(letters.charAt(0));
    }

    /** The first position of the items whose sort letter is this one, or -1. */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String letters = getItem(i).getSortLetters();
            if (letters != null && letters.length() > 0 && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}

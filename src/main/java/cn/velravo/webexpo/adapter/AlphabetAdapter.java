/*
 * Base recycler adapter that shows a letter header on the first row of each group of items that
 * share a first sort letter. As a SectionIndexer, a section is the character code of that letter.
 * Subclasses bind the row contents, and onBindViewHolder then shows or hides the R.id.alpha
 * header. The header appears once per group only if the data is sorted by its sort letters.
 */
package cn.velravo.webexpo.adapter;

import android.content.Context;
import android.pattern.AlphabetInfo;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.velravo.webexpo.R;

import java.util.List;

public abstract class AlphabetAdapter<T extends AlphabetInfo> extends BaseRecyclerViewAdapter<T> implements SectionIndexer {

    /**
     * Holds the same list as the base adapter's list; updateListView replaces both together so
     * positions stay in step.
     */
    private List<T> data;
    private Context ct;
    private boolean mShowAlphabet = true;

    public AlphabetAdapter(Context ct, List<T> list, boolean showAlphabet) {
        super(ct, list);
        this.ct = ct;
        this.data = list;
        mShowAlphabet = showAlphabet;
    }

    /**
     * 更新列表
     *
     * @param list
     */
    public void updateListView(List<T> list, boolean showAlphabet) {
        this.data = list;
        this.list = list;
        this.mShowAlphabet = showAlphabet;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Get element from your dataset at this position and replace the contents
        // of the view with that element
        final TextView header = (TextView) holder.get(R.id.alpha);
        // Row layouts without a header view skip the header logic entirely.
        if (header == null)
            return;
        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (mShowAlphabet && position == getPositionForSection(section)) {
            header.setVisibility(View.VISIBLE);
            header.setText(data.get(position).getSortLetters());
        } else {
            header.setVisibility(View.GONE);
        }
    }

    static class ViewHolder {
        TextView alpha;
        TextView name;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // The section is the character code of the upper-cased first sort letter. For example,
        // "B" or "b" gives 66, and a null or empty value gives 0.
        String sortLetters = data.get(position).getSortLetters();

        if (sortLetters != null && sortLetters.length() > 0) {
            return Character.toUpperCase(sortLetters.charAt(0));
        }

        return 0;
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // Linear scan that returns the first index whose upper-cased first letter equals the
        // section, or -1 when no item matches.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = data.get(i).getSortLetters();
            if (sortStr == null || sortStr.length() == 0) {
                continue;
            }
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same id, 0.
        return 0;
    }


    @Override
    public Object[] getSections() {
        // No section array is provided; only the position and section lookups are used.
        return null;
    }
}

package android.pattern.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds the views of a recycled list row by id, keeping them in the row's tag.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <V extends View> V get(View convertView, int id) {
        Object tag = convertView.getTag();
        SparseArray<View> views;
        if (tag instanceof SparseArray) {
            views = (SparseArray<View>) tag;
        } else {
            views = new SparseArray<>();
            convertView.setTag(views);
        }
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}

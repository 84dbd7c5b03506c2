/*
 * A popup anchored to the activity's toolbar that lists product categories. initViews fills the
 * list and wires its clicks; it should run before the window is shown. Tapping a row reports that
 * category to the listener and dismisses the window.
 */
package cn.velravo.webexpo.widget;

import android.pattern.BaseActivity;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.widget.ActionWindow;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import cn.project.shoppingcart.model.ProductCategory;
import cn.velravo.webexpo.R;

import java.util.ArrayList;

public class FilterWindow extends ActionWindow
{
	private BaseActivity mActivity;

	public FilterWindow(BaseActivity activity)
	{
		// The activity must contain a view with id toolbar; the popup is anchored to it.
		super(activity.findViewById(R.id.toolbar), R.layout.layout_filter);
		mActivity = activity;
	}

	public void initViews(ArrayList<ProductCategory> list, final OnFilterClickedListener listener)
	{
		// The popup is resized when the soft keyboard opens, rather than being covered by it.
		mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		BaseListAdapter<ProductCategory> adapter = new BaseListAdapter<ProductCategory>(mActivity, list)
		{

			@Override
			public View bindView(int position, View convertView, ViewGroup parent)
			{
				if (convertView == null)
					convertView = mInflater.inflate(R.layout.adapter_item_filter, parent, false);
				TextView tvFilter = (TextView) ViewHolder.get(convertView, R.id.tv_filter);
				ProductCategory category = (ProductCategory) getItem(position);
				tvFilter.setText(category.name);
				return convertView;
			}
		};
		// Only taps on a row's root_container trigger selection; values is expected to be that
		// row's ProductCategory.
		adapter.setOnInViewClickListener(R.id.root_container, new BaseListAdapter.OnInternalClickListener()
		{

			@Override
			public void onClick(View v, View itemView, Integer position, Object values)
			{
				// The listener is optional, and the window closes whether or not one was given.
				if (listener != null)
					listener.onFilterClicked((ProductCategory) values);
				FilterWindow.this.dismiss();
			}
		});
		ListView lvFilter = (ListView) mContentView.findViewById(R.id.lv_filter);
		lvFilter.setAdapter(adapter);
	}

	public interface OnFilterClickedListener
	{
		void onFilterClicked(ProductCategory productCategory);
	}
}

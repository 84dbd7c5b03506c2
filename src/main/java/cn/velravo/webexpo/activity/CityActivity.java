/*
 * Shows a dialog-styled picker that lists provinces from the static maps on EditExhibitorActivity
 * and then, once a province is tapped, lists that province's cities in the same list. Tapping a
 * city hands back its province id, city id and a display label with RESULT_OK, then closes. The
 * activity holds no data of its own, so both shared maps must be filled before it opens.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.dialog.BaseDialogActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.EditExhibitorActivity;
import cn.velravo.webexpo.model.Area;

import java.util.ArrayList;

public class CityActivity extends BaseDialogActivity
{
	@BindView(R.id.lv_area)
	ListView lvArea;
	@BindView(R.id.tv_cancel)
	TextView tvCancel;
	@BindView(R.id.partent)
	LinearLayout partent;
	@BindView(R.id.rootView)
	LinearLayout rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_city, false);
		// Binding must follow setContentView so that ButterKnife can find the views in the
		// inflated layout.
		ButterKnife.bind(this);
	}

	@Override
	protected void initViews()
	{
		super.initViews();

		// The map values are copied into a new list, so clearing the adapter for the city step
		// works on that list and not on the map's value view.
		final BaseListAdapter provinceAdapter = new BaseListAdapter<Area>(this,
				new ArrayList<>(EditExhibitorActivity.mProvinceMap.values()))
		{
			@Override
			public View bindView(int position, View convertView, ViewGroup parent)
			{
				if (convertView == null)
					convertView = mInflater.inflate(R.layout.adapter_item_city, parent, false);
				TextView tvArea = ViewHolder.get(convertView, R.id.tv_area);
				tvArea.setText(getItem(position).name);

				return convertView;
			}
		};
		provinceAdapter.setOnInViewClickListener(R.id.tv_area, new BaseListAdapter.OnInternalClickListener()
		{
			@Override
			public void onClick(View v, View itemView, Integer position, Object dataBean)
			{
				final Area area = (Area) dataBean;
				// An area with any level other than 0 or 1 matches no case, and the tap does
				// nothing.
				switch (area.lvl)
				{
					case 0:// 省
						provinceAdapter.clear();
						provinceAdapter.addAll(EditExhibitorActivity.mCityMap.get(area.id));
						break;
					case 1:// 市
						Intent output = new Intent();
						output.putExtra("province", area.pid);
						output.putExtra("city", area.id);
						// For a province named A and a city named B the label is "A, B"; the
						// city's pid must be a key in mProvinceMap for the name lookup.
						output.putExtra("result", EditExhibitorActivity.mProvinceMap.get(area.pid).name + ", " + area.name);
						setResult(RESULT_OK, output);
						finish();
						break;
				}
			}
		});
		lvArea.setAdapter(provinceAdapter);
	}

	@Override
	protected void initEvents()
	{
		super.initEvents();

	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.tv_cancel:
				// No result is set here, so the caller gets the default cancelled code.
				finish();
				break;
			default:
				super.onClick(view);
		}
	}
}

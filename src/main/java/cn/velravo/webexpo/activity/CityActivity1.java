/*
 * Runs the same two-step province-then-city picker, but its data comes from the static province
 * and city maps on BusinessCardActivity. A tap on a province replaces the list contents with that
 * province's cities. A tap on a city returns province id, city id and a label through an Intent
 * with RESULT_OK and finishes. Closing through the cancel button sets no result.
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
import cn.velravo.webexpo.model.Area;

import java.util.ArrayList;

public class CityActivity1 extends BaseDialogActivity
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
		// Views exist only after setContentView, so the bind has to come after it.
		ButterKnife.bind(this);
	}

	@Override
	protected void initViews()
	{
		super.initViews();

		// Copying the values into a fresh list keeps the later clear and addAll away from the map
		// itself.
		final BaseListAdapter provinceAdapter = new BaseListAdapter<Area>(this,
				new ArrayList<>(BusinessCardActivity.mProvinceMap.values()))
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
				// Levels other than 0 and 1 fall through with no effect.
				switch (area.lvl)
				{
					case 0:// 省
						provinceAdapter.clear();
						provinceAdapter.addAll(BusinessCardActivity.mCityMap.get(area.id));
						break;
					case 1:// 市
						Intent output = new Intent();
						output.putExtra("province", area.pid);
						output.putExtra("city", area.id);
						// A city named B under a province named A gives the label "A, B"; area.pid
						// has to be present in mProvinceMap, or the lookup yields null.
						output.putExtra("result", BusinessCardActivity.mProvinceMap.get(area.pid).name + ", " + area.name);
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
				finish();
				break;
			default:
				super.onClick(view);
		}
	}
}

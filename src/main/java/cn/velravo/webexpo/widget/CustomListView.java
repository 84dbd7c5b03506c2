/*
 * A ListView that always measures tall enough to show every row, so the whole list can sit inside
 * a scrolling parent without scrolling by itself.
 */
package cn.velravo.webexpo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class CustomListView extends ListView
{
	public CustomListView(Context context)
	{
		super(context);
	}

	public CustomListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// 重新计算ListView的高度值
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

		// The shift keeps the huge size inside the spec's size bits, because the top two bits of a
		// measure spec hold the mode.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

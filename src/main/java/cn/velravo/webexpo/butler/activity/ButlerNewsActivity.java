/*
 * Shows the news screen: it inflates activity_butler_news, sets the title, and otherwise relies on
 * WebExpoActivity.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;

/**
 * 资讯 Activity
 *
 * ## 功能说明
 * 1. 展示展会资讯
 *
 */
public class ButlerNewsActivity extends WebExpoActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_butler_news);
	}
  	
	@Override
	protected void initViews()
	{
		super.initViews();
		setTitle("资讯");
	}

	@Override
	protected void initEvents()
	{
		super.initEvents();
	}
}

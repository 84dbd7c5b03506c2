/*
 * A drawer toggle that reports drawer position to an IDrawerCallBack as a fraction from 0 to 1. It
 * passes the live slide offset while the drawer is dragged, 0 once it is closed and 1 once it is
 * opened.
 */
package cn.velravo.webexpo.widget;

import android.pattern.BaseActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.velravo.webexpo.callback.IDrawerCallBack;

public class MyActionBarDrawerToggle extends ActionBarDrawerToggle
{
	BaseActivity  mAct;
	/**
	 * Every drawer event calls this without a null check, so it must be non-null.
	 */
	IDrawerCallBack	callBack	= null;

	public MyActionBarDrawerToggle(IDrawerCallBack callBack, BaseActivity activity,
			DrawerLayout drawerLayout, int open, int close)
	{
		super(activity, drawerLayout, open, close);
		this.mAct = activity;
		this.callBack = callBack;
	}

	public MyActionBarDrawerToggle(IDrawerCallBack callBack, BaseActivity activity,
			DrawerLayout drawerLayout, Toolbar toolBar, int open, int close)
	{
		super(activity, drawerLayout, toolBar, open, close);
		this.mAct = activity;
		this.callBack = callBack;
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset)
	{
		super.onDrawerSlide(drawerView, slideOffset);
		// The offset runs from 0 (closed) to 1 (fully open) as the drawer slides.
		callBack.setMarginPixel(slideOffset);
	}

	@Override
	public void onDrawerClosed(View view)
	{
		super.onDrawerClosed(view);
		// This resets the margin to exactly 0, in case the last slide offset stopped slightly
		// above it.
		callBack.setMarginPixel(0);

	}

	@Override
	public void onDrawerOpened(View drawerView)
	{
		super.onDrawerOpened(drawerView);
		callBack.setMarginPixel(1);
	}
}

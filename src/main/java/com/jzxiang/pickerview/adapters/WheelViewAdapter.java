/*
 * Declares what a wheel needs from its data: the item count, a view per index with an optional
 * reusable convertView, an empty-item view, data-change observers and a PickerConfig.
 */
package com.jzxiang.pickerview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.jzxiang.pickerview.config.PickerConfig;

public interface WheelViewAdapter {

	int getItemsCount();

	View getItem(int index, View convertView, ViewGroup parent);

	View getEmptyItem(View convertView, ViewGroup parent);

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);

	void setConfig(PickerConfig config);

	PickerConfig getConfig();
}

package com.meltavex.camera.android.ui.emotion.privacyimage;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的数据源：条目数、条目视图和空白条目视图
 */
public interface WheelViewAdapter {
	int getItemsCount();

	View getItemView(int index, View convertView, ViewGroup parent);

	View getView(View convertView, ViewGroup parent);

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}

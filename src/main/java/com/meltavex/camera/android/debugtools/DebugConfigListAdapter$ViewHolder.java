/*
 * Fields cache one list row's views; the adapter fills them once per inflated row and keeps the
 * holder as the row's tag.
 */
package com.meltavex.camera.android.debugtools;

import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

class DebugConfigListAdapter$ViewHolder {
	public TextView titleView;
	public TextView contentView;
	public Button actionButton;
	public RadioButton radioButton;

	DebugConfigListAdapter$ViewHolder(DebugConfigListAdapter adapter){}
}

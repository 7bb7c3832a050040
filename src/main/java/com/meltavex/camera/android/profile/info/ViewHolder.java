/*
 * Caches one row's views so getView looks them up only once per inflated row.
 */
package com.meltavex.camera.android.profile.info;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
	TextView titleView;
	TextView valueView;
	LinearLayout divider;
	ImageView editIcon;
}

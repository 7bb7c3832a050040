/*
 * Holds the title TextView of a category cell, cached as the cell's tag.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import android.widget.TextView;

public class MiniStampCategoryAdapter$ViewHolder {
	TextView titleView;
}

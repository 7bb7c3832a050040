/*
 * Holds a tag row's avatar and name views so recycled rows skip the view lookups.
 */
package com.meltavex.camera.android.publisher.photo;

import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

class PhotoTagAdapter$ViewHolder {
	RoundedImageView imageView;
	TextView name;
}

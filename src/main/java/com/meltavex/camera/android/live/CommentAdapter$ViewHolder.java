/*
 * Groups three views, a name text, a badge text and a status image, in package-visible fields.
 */
package com.meltavex.camera.android.live;

import android.widget.ImageView;
import android.widget.TextView;

class CommentAdapter$ViewHolder {
	private CommentAdapter adapter;
	TextView name;
	TextView badgeView;
	ImageView statusIcon;

	CommentAdapter$ViewHolder(CommentAdapter adapter) {}
}

/*
 * Caches the child views of one inflated greet row. getView stores it as the row's tag, so a
 * recycled row can be rebound without repeating the findViewById lookups.
 */
package com.meltavex.camera.android.news;

import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

class GreetListAdapter$ViewHolder {
    View convertView;

    RoundedImageView avatarView;
    RoundedImageView typeIconView;
    TextView nameView;
    TextView contentView;
    TextView timeView;
    TextView countView;

    View divider;
    private GreetListAdapter adapter;
    GreetListAdapter$ViewHolder(GreetListAdapter adapter) {}
}

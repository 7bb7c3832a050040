/*
 * Caches the views of one game card, looked up by id from the inflated card: the root container,
 * the title, the menu button, the footer and the LinearLayout that holds the game rows.
 * MiniGame.bindHolder() fills them, and each cast fails if the layout's widget types differ.
 */
package com.meltavex.camera.android.newsfeed.insert.item;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.view.BorderRelativeLayout;

public class MiniGameHolder {
	public TextView titleText;
	public ImageButton menuButton;
	public BorderRelativeLayout container;
	public RelativeLayout footer;
	public LinearLayout itemsLayout;
	
	public MiniGameHolder(View view){
		this.container = (BorderRelativeLayout)view.findViewById(R.id.mini_show_root);
		this.titleText = (TextView) view.findViewById(R.id.mini_feed_title);
		this.itemsLayout = (LinearLayout) view.findViewById(R.id.mini_game_item_list);
		this.footer = (RelativeLayout) view.findViewById(R.id.mini_show_foot);
		this.menuButton = (ImageButton) view.findViewById(R.id.menu);
	}
}

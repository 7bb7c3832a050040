/*
 * Backs a list of users, each row showing an avatar, an optional badge, a name and a score.
 * setItems replaces the whole list and asks the list view to redraw. getView inflates a row layout
 * only when no recycled view is passed in, and caches the row's child views in a
 * GameLikeAdapter$ViewHolder stored as the view's tag. Every field is then rebound on each call,
 * and each row gets a fresh click listener built from the adapter and the row position.
 */
package com.meltavex.camera.android.newsfeed.interaction.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.newsfeed.interaction.data.GameLikeData;

import java.util.ArrayList;
import java.util.List;

public class GameLikeAdapter extends BaseAdapter {
	Context context;
	/**
	 * Never null after construction, so the null checks below only guard against later changes.
	 */
	private List<GameLikeData> items;
	
	public GameLikeAdapter(Context context) {
		this.context = context;
		this.items = new ArrayList<GameLikeData>();
	}
	
	/**
	 * Adds to the end rather than replacing, and skips the redraw when given null.
	 */
	private void appendItems(List<GameLikeData> items) {
		if (items != null) {
			this.items.addAll(items);
			this.notifyDataSetChanged();
		}
	}
	
	private static void bindViewHolder(GameLikeAdapter$ViewHolder holder, GameLikeData data) {
		LoadOptions options = new LoadOptions();
		// The same drawable serves as the placeholder while loading and as the fallback on
		// failure.
		options.imageOnFail = 2130837841;
		options.stubImage = 2130837841;
		holder.headImage.loadImage(data.headUrl, options, null);

        // The red-host check takes precedence over the star flag. Every branch sets visibility,
        // because a recycled row would otherwise keep the previous row's badge.
        if (data.redHostFlag == 6) {
            holder.badgeImage.setVisibility(View.VISIBLE);
            holder.badgeImage.setImageResource(2130837893);
        }
        else if (data.starIconFlag == 1) {
            holder.badgeImage.setVisibility(View.VISIBLE);
            holder.badgeImage.setImageResource(2130837886);
        }
        else {
            holder.badgeImage.setVisibility(View.INVISIBLE);
        }
		
		holder.nameView.setText(data.name);
		holder.scoreView.setText(String.valueOf(data.score));
	}
	
	@Override
	public int getCount() {
		// Reports 0 rows instead of throwing when the list is null.
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position past the end returns null instead of throwing, but a negative position still
		// reaches get and throws IndexOutOfBoundsException.
		return (this.items != null && position < this.items.size()) ? this.items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so ids are not stable across setItems calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameLikeAdapter$ViewHolder holder = null;
		// Only a fresh row pays for inflation and findViewById; recycled rows take their holder
		// from the tag set below.
		if (null == convertView) {
			convertView = View.inflate(context, 2130968728, null);
			holder = new GameLikeAdapter$ViewHolder(this);
			holder.headImage = (RoundedImageView) convertView.findViewById(R.id.interaction_profile_head);
			holder.badgeImage = (ImageView) convertView.findViewById(R.id.interaction_new_badge);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.scoreView = (TextView) convertView.findViewById(R.id.score);
			// The tag is how the else branch finds this holder again when the row is recycled.
			convertView.setTag(holder);
		} else {
			holder = (GameLikeAdapter$ViewHolder) convertView.getTag();
		}
		
		GameLikeData data = (GameLikeData) getItem(position);
		LoadOptions options = new LoadOptions();
		options.imageOnFail = 2130837841;
		options.stubImage = 2130837841;
		holder.headImage.loadImage(data.headUrl, options, null);
        // Same badge rule as bindViewHolder: a row with redHostFlag 6 and starIconFlag 1 gets the
        // first drawable, a row with 0 and 1 gets the second, and any other row hides the badge.
        if (data.redHostFlag == 6) {
            holder.badgeImage.setVisibility(View.VISIBLE);
            holder.badgeImage.setImageResource(2130837893);
        }
        else if (data.starIconFlag == 1) {
            holder.badgeImage.setVisibility(View.VISIBLE);
            holder.badgeImage.setImageResource(2130837886);
        }
        else {
            holder.badgeImage.setVisibility(View.INVISIBLE);
        }
		
		holder.nameView.setText(data.name);
		holder.scoreView.setText(String.valueOf(data.score));
		
		// A new listener is created on every bind so a recycled row's click uses its current
		// position, not the position it was first inflated for.
		convertView.setOnClickListener(new GameLikeAdapter$1(this, position));
		
		return convertView;
	}
	
	/**
	 * Clears and refills the existing list rather than swapping it, so the adapter keeps one list
	 * object; passing null makes ArrayList.addAll throw NullPointerException after the list is
	 * already cleared.
	 */
	public final void setItems(List<GameLikeData> items) {
		if (this.items == null) {
			this.items = new ArrayList<GameLikeData>();
		}		
		this.items.clear();
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}
}

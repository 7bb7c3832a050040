/*
 * Fills the recommend-friend grid rows with popular people, giving every cell the fragment's
 * shared itemLayoutParams. Each tappable part of a cell gets the fragment's own toggle listener,
 * so a tap flips that person's follow flag and keeps the fragment's select-all text in step.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.loginB.register.adapter.CommendRecommendFriendAdapter$RecommendHolder;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.loginB.model.RecommendHotPeopleInfo;
import com.meltavex.camera.android.loginB.register.adapter.CommendRecommendFriendAdapter;
import com.meltavex.camera.android.utils.Methods;

public class RegisterAddHotPeopleNew$RecommendContactFriendsAdapter extends
		CommendRecommendFriendAdapter {

	private RegisterAddHotPeopleNew owner;

	public RegisterAddHotPeopleNew$RecommendContactFriendsAdapter(RegisterAddHotPeopleNew owner,
			Context context, LayoutInflater inflater) {
		super(context, inflater);
		this.owner = owner;
	}

	@Override
	public final void bindRow(CommendRecommendFriendAdapter$RecommendHolder holder, int columnIndex) {

		holder.images[columnIndex].setImageBitmap(null);
		holder.layouts[columnIndex].setLayoutParams(owner.itemLayoutParams);

		holder.layouts[columnIndex]
				.setVisibility(View.INVISIBLE);
		holder.layouts[columnIndex].setOnClickListener(null);

	}

	@Override
	public final void bindItem(CommendRecommendFriendAdapter$RecommendHolder holder, int columnIndex,
			Object item, View container) {

		holder.checkBoxes[columnIndex]
				.setButtonDrawable(R.drawable.register_considered_icon);
		RecommendHotPeopleInfo info = (RecommendHotPeopleInfo) item;
		holder.layouts[columnIndex].setVisibility(View.VISIBLE);
		holder.layouts[columnIndex].setLayoutParams(owner.itemLayoutParams);
		// The same shared options object of the base adapter is used for every avatar load.
		holder.images[columnIndex].loadImage(info.headUrl, options, null);
		holder.images[columnIndex].setCornerRadius(Methods
				.densityToPx(44));
		holder.titles[columnIndex].setText(info.name);
		holder.subTexts[columnIndex].setText(info.popularInfo);
		holder.checkBoxes[columnIndex].setChecked(info.defaultFollow);
		
		// The layout, avatar, name and subtext each get a separate listener instance. All of them
		// close over the same info and checkbox, so a tap anywhere on the cell flips one and the
		// same follow flag.
		holder.layouts[columnIndex]
				.setOnClickListener(owner
						.createItemClickListener(info,
								holder.checkBoxes[columnIndex]));
		holder.images[columnIndex].setOnClickListener(owner
				.createItemClickListener(info,
						holder.checkBoxes[columnIndex]));
		holder.titles[columnIndex].setOnClickListener(owner
				.createItemClickListener(info,
						holder.checkBoxes[columnIndex]));
		holder.subTexts[columnIndex].setOnClickListener(owner
				.createItemClickListener(info,
						holder.checkBoxes[columnIndex]));
						
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		try {
			v = super.getView(position,convertView,parent);
		} catch (NullPointerException e) {
			// the data may change while a row is being built; ask for a redraw
			e.printStackTrace();
			this.notifyDataSetChanged();
			v = convertView != null ? convertView : new View(parent.getContext());
		}
		return v;
	}
}

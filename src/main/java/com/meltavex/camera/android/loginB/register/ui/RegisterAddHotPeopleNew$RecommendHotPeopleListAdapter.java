/*
 * Binds popular people into three-column rows whose cell width and margins come from the screen
 * width and one measured cell. The gap unit is measured on the first layout call and cached in
 * itemGap and itemWidth for all later rows. Tapping a cell flips only that person's follow flag
 * and checkbox.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.loginB.register.adapter.CommendRecommendFriendAdapter$RecommendHolder;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.loginB.model.RecommendHotPeopleInfo;
import com.meltavex.camera.android.loginB.register.adapter.CommendRecommendFriendAdapter;
import com.meltavex.camera.android.utils.Methods;

public class RegisterAddHotPeopleNew$RecommendHotPeopleListAdapter extends CommendRecommendFriendAdapter {

	private int itemGap;

	private int itemWidth;

	private RegisterAddHotPeopleNew owner;

	private RegisterAddHotPeopleNew$RecommendHotPeopleListAdapter(RegisterAddHotPeopleNew owner,
			Context context, LayoutInflater inflater) {
		super(context, inflater);
		this.owner = owner;
	}

	/**
	 * Only toggles info.defaultFollow and mirrors it on the checkbox; unlike the fragment's
	 * createItemClickListener, it never touches the select-all text.
	 */
	private View.OnClickListener createCheckListener(
			final RecommendHotPeopleInfo info, final CheckBox checkBox) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (info.defaultFollow) {
					info.defaultFollow = false;
					checkBox.setChecked(false);
				} else {
					info.defaultFollow = true;
					checkBox.setChecked(true);
				}
			}
		};
	}

	@Override
	public final void bindRow(CommendRecommendFriendAdapter$RecommendHolder holder, int columnIndex) {

		holder.layouts[columnIndex]
				.setLayoutParams(createLayoutParams(holder, columnIndex));

		holder.images[columnIndex].setImageBitmap(null);
		holder.layouts[columnIndex].setVisibility(View.INVISIBLE);
		holder.layouts[columnIndex].setOnClickListener(null);

	}

	private LinearLayout.LayoutParams createLayoutParams(
			CommendRecommendFriendAdapter$RecommendHolder holder, int columnIndex) {
		// Zero in itemGap means "not measured yet". If the measurement itself rounds to zero, the
		// next call measures again. The row holds ten gap units of outer margin, so with a screen
		// of 1080 and a gap of 13, itemWidth = (1080 - 130) / 3 = 316.
		if (itemGap == 0) {
			itemGap = measureItemGap(holder, columnIndex);

			itemWidth = (owner.getScreenWidth() - itemGap * 10) / 3;
		}

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		layoutParams.width = itemWidth;
		// All columns get a top margin of 3 gaps. Column 0 gets 5 gaps on the left and column 2
		// gets 5 gaps on the right. Any other index keeps zero side margins.
		switch (columnIndex) {
		case 0:
			layoutParams.setMargins(itemGap * 5, itemGap * 3, itemGap * 0,
					0);
			break;
		case 1:
			layoutParams.setMargins(itemGap * 0, itemGap * 3, itemGap * 0,
					0);
			break;
		case 2:
			layoutParams.setMargins(itemGap * 0, itemGap * 3, itemGap * 5,
					0);
			break;

		default:
			break;
		}
		return layoutParams;
	}

	/**
	 * Measures the cell with UNSPECIFIED specs to get its natural width. It then divides what is
	 * left after three such cells by 28 and rounds to the nearest integer. For example, a screen
	 * of 1080 and a cell of 240 give (1080 - 720) / 28 = 12.86, plus 0.5, which truncates to 13.
	 */
	private int measureItemGap(CommendRecommendFriendAdapter$RecommendHolder holder, int columnIndex) {

		int width = owner.getScreenWidth();

		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		holder.layouts[columnIndex].measure(widthMeasureSpec,
				heightMeasureSpec);
		int itemWidth = (int) holder.layouts[columnIndex].getMeasuredWidth();

		return (int) (((width - itemWidth * 3) / 28.0f) + 0.5f);

	}

	@Override
	public final void bindItem(CommendRecommendFriendAdapter$RecommendHolder holder, int columnIndex,
			Object item, View container) {
		RecommendHotPeopleInfo info = (RecommendHotPeopleInfo) item;
		holder.layouts[columnIndex].setVisibility(View.VISIBLE);
		// The container background is set again on every bind, not only once per row.
		container.setBackgroundColor(owner.getResources().getColor(
				R.color.recommend_contact_friends_bg));
		holder.layouts[columnIndex]
				.setLayoutParams(createLayoutParams(holder, columnIndex));

		holder.images[columnIndex].loadImage(info.headUrl, options, null);
		holder.images[columnIndex].setCornerRadius(Methods
				.densityToPx(60));
		// Text and checkbox state come straight from the info object, so a rebind shows any flag
		// changed by the click listener.
		holder.titles[columnIndex].setText(info.name);
		holder.subTexts[columnIndex].setText(info.popularInfo);
		holder.checkBoxes[columnIndex].setChecked(info.defaultFollow);
		final CheckBox checkBox = holder.checkBoxes[columnIndex];
		holder.layouts[columnIndex]
				.setOnClickListener(createCheckListener(info, checkBox));
	}

}

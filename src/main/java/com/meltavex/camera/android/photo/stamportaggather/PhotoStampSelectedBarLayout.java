/*
 * Shows one selectable tab of a bar: a title and an indicator inflated from a fixed layout and
 * added as this layout's child. setTextContent sets the title, and setSelectedState switches
 * between the selected and unselected look.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;

public class PhotoStampSelectedBarLayout extends LinearLayout {
	/**
	 * Field initializers run after the super constructor returns, so getContext() is already
	 * usable here. The inflated view therefore exists before the constructor body adds it.
	 */
	private View contentView = View.inflate(getContext(),
			R.layout.newsfeed_photo_two_selected_bar_item, null);
	private TextView titleView = (TextView) contentView
			.findViewById(R.id.photo_num_count);
	private View selectedIndicator = contentView
			.findViewById(R.id.selected_indicator);

	public PhotoStampSelectedBarLayout(Context context) {
		this(context, null);
	}

	public PhotoStampSelectedBarLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoStampSelectedBarLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		addView(contentView);
	}

	private void init() {
		contentView = View.inflate(getContext(),
				R.layout.newsfeed_photo_two_selected_bar_item, null);
		titleView = (TextView) contentView.findViewById(R.id.photo_num_count);
		selectedIndicator = contentView.findViewById(R.id.selected_indicator);
		addView(contentView);
	}

	/**
	 * Selected gives a selected title at size 17 with the indicator visible. Unselected gives size
	 * 15 and an INVISIBLE indicator, which keeps its space, so the bar does not shift when the
	 * state flips.
	 */
	public final void setSelectedState(boolean selected) {
		if (selected) {
			titleView.setSelected(true);
			titleView.setTextSize(17);
			selectedIndicator.setVisibility(View.VISIBLE);
		} else {
			titleView.setSelected(false);
			titleView.setTextSize(15);
			selectedIndicator.setVisibility(View.INVISIBLE);
		}
	}

	public void setTextContent(String title) {
		titleView.setText(title);
	}
}

/*
 * Holds the views of one photographer list row, so the adapter can reuse a row without looking its
 * child views up again.
 */
package com.meltavex.camera.android.profile.photographerPlan;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.view.SelectorTextView;

import java.util.ArrayList;

class PhotographerFragment$viewHolder {
	SelectorTextView attentionView;
	TextView nameView;
	TextView descView;
	AutoAttachRecyclingImageView avatarView;
	LinearLayout photoRows;
	/**
	 * Kept in grid order, row by row, so index b belongs to photo b. The list may hold more views
	 * than the current photo count; the adapter clears those extra views.
	 */
	ArrayList<AutoAttachRecyclingImageView> photoViews = new ArrayList<AutoAttachRecyclingImageView>();
	ArrayList<LinearLayout> rowLayouts = new ArrayList<LinearLayout>();

	PhotographerFragment$viewHolder(PhotographerFragment fragment) {
	}
}

/*
 * Holds one label's group of recommended people with its container view, and switches which of two
 * child views of that container is shown.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.loginB.model.RecommendHotPeopleInfo;
import com.meltavex.camera.android.loginB.model.RecommendHotPeopleLabelInfo;

import java.util.ArrayList;

class RegisterAddHotPeopleNew$DataHolder {
	private RecommendHotPeopleLabelInfo labelInfo;
	ArrayList<RecommendHotPeopleInfo> friends;
	private View container;
	private TextView labelView;
	private RegisterAddHotPeopleNew owner;
	private RegisterAddHotPeopleNew$RecommendHotPeopleListAdapter listAdapter;

	private RegisterAddHotPeopleNew$DataHolder(RegisterAddHotPeopleNew owner) {
	}

	/**
	 * Exactly one of the pair is visible: selected hides the first and shows the second,
	 * unselected does the reverse, and INVISIBLE keeps the hidden view's space.
	 */
	private void updateVisibility(boolean selected) {
		container.findViewById(2131625959).setVisibility(
				selected ? View.INVISIBLE : View.VISIBLE);
		container.findViewById(2131625960).setVisibility(
				selected ? View.VISIBLE : View.INVISIBLE);
	}
}

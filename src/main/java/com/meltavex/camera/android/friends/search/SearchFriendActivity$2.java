/*
 * Click handler for the search-recommend row. It clears the empty view's image and text, sets only
 * the manager (not the activity) to mode 11, requests page 1 for the keyword, and shows the
 * searching label while blocking further clicks.
 */
package com.meltavex.camera.android.friends.search;

import android.view.View;

import com.meltavex.camera.android.R;

class SearchFriendActivity$2 implements
		View.OnClickListener {
	private SearchFriendActivity activity;

	SearchFriendActivity$2(
			SearchFriendActivity searchFriendActivity) {
		this.activity = searchFriendActivity;
	}

	public void onClick(View arg0) {
		this.activity.hideKeyboard();
		this.activity.emptyImage.setVisibility(View.GONE);
		this.activity.emptyText.setText("");
		SearchFriendManager.getInstance().setSearchMode(11);
		SearchFriendManager.getInstance().searchFromNet(this.activity.keyword, 1);
		this.activity.searchRecommendText.setText(R.string.search_friend_searching_recommend_lable);
		this.activity.searchRecommendView.setClickable(false);
	}
}

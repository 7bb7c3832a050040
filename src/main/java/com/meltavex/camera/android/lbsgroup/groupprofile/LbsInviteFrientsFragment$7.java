/*
 * Filters the friend list as the search text changes. Blank text restores the full list and the
 * alphabet side index. Other text filters through the data holder, hides the index and shows the
 * empty view when nothing matches. Every change scrolls the list back to the top.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LbsInviteFrientsFragment$7 implements TextWatcher {

	 private LbsInviteFrientsFragment fragment ;
     
     
	 LbsInviteFrientsFragment$7 (LbsInviteFrientsFragment fragment){
		 this.fragment = fragment ;
	 }
	
	@Override
	public void afterTextChanged(Editable s) {
		if (fragment.searchEdit.getText().toString().equals("")) {
			fragment.searchEdit.disableClearButton();
		}
		if (s.length() > 0) {
			int i = s.length() - 1;
			// Drops a trailing newline, such as one typed with the enter key, so the search stays
			// one line. Editing s here calls this watcher again with the shorter text.
			if (s.charAt(i) == '\n') {
				s.delete(i, i + 1);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

		if (fragment.searchEdit.getText().toString().trim().equals("")) {
			fragment.searchEdit.disableClearButton();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// trim makes whitespace-only text count as blank, so "  " restores the full list, while
		// the other branch filters with the untrimmed text.
		if (fragment.searchEdit.getText().toString().trim().equals("")) {
			fragment.searchEdit.disableClearButton();
			if (fragment.layoutHolder.letterListView != null) {
				if (fragment.layoutHolder.letterListView.getVisibility() == View.GONE) {
					fragment.layoutHolder.letterListView.setVisibility(View.VISIBLE);
					fragment.layoutHolder.letterText.setVisibility(View.VISIBLE);
				}
			}
			fragment.dataHolder.searchFriend("");
			fragment.friendAdapter.refreshData();
			
			fragment.setEmptyVisible(false);

		} else {
			fragment.searchEdit.enableClearButton();

			fragment.layoutHolder.listView.headerState = 0;
			if (fragment.layoutHolder.letterListView != null) {
				if (fragment.layoutHolder.letterListView.getVisibility() != View.GONE) {
					fragment.layoutHolder.letterListView.setVisibility(View.GONE);
					fragment.layoutHolder.letterText.setVisibility(View.GONE);
				}
			}
			fragment.dataHolder.searchFriend(s);
			fragment.friendAdapter.refreshData();
			fragment.layoutHolder.letterText.setVisibility(View.GONE);
			// getCount is read after refreshData, so it reflects the filtered rows; zero rows
			// shows the no-result view.
			if (fragment.friendAdapter.getCount() == 0) {
				fragment.setEmptyVisible(true);
			} else {
				fragment.setEmptyVisible(false);
			}
		}

		fragment.returnTop();
	}
}

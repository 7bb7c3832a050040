/*
 * Watches the search field. Every change stores the trimmed text as the keyword. Modes 0, 1 and 7
 * then filter local friends at once, while the other listed modes only switch the action button
 * between cancel and search.
 */
package com.meltavex.camera.android.friends.search;

import android.text.Editable;
import android.text.TextWatcher;

class SearchFriendActivity$4 implements
		TextWatcher {
	private SearchFriendActivity activity;

	SearchFriendActivity$4(
			SearchFriendActivity searchFriendActivity) {
		this.activity = searchFriendActivity;
	}

	public void afterTextChanged(Editable edit) {
		// keep the search field on a single line by dropping the character that wrapped it
		if (this.activity.searchEditText.getLineCount() > 1) {
			String txt = edit.toString();
			int pos = this.activity.searchEditText.getSelectionStart();
			// With a caret and no selection strictly inside the text, the character before the
			// caret goes: "abXc" with the caret at 3 becomes "ab" plus "c". Any other case drops
			// the last character. The setText below fires this watcher again, and the caret is
			// then moved to the end.
			if (pos == this.activity.searchEditText
					.getSelectionEnd()
					&& pos < txt.length()
					&& pos > 0) {
				txt = new StringBuilder(String.valueOf(txt.substring(0,
						pos - 1))).append(txt.substring(pos)).toString();
			} else {
				int len = edit.length();
				txt = txt.substring(0, len - 1);
			}
			this.activity.searchEditText.setText(txt);
			this.activity.searchEditText.setSelection(this.activity.searchEditText
					.getText().length());
		}
	}

	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	public void onTextChanged(CharSequence input, int arg1, int arg2,
			int arg3) {
		this.activity.keyword = input.toString().trim();

		switch(this.activity.searchMode) {
		case 0:
		case 1:
		case 7:
			this.activity.updateLocalSearch();
			break;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 8:
		case 9:
		case 11:
		case 12:
			this.activity.updateActionButton();
			break;
		default:
			break;
		}
	}
}

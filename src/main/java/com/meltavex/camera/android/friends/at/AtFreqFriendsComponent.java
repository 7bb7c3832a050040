/*
 * Manages @mentions in an input box through a strip of frequent friends and a full friend picker.
 * Tapping a friend in the strip toggles that friend's mention in the text and records the new
 * state in the adapter's selectedMap, and the strip is then redrawn. The button and the strip's
 * last tile pass the current mentions to the picker page. The picker's result later returns
 * through syncAtFriends, which merges it into the text at the caret. The mention count is capped
 * through checkAtLimit.
 */
package com.meltavex.camera.android.friends.at;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;

public class AtFreqFriendsComponent implements View.OnClickListener {
	private static int typeNone = 0;
	private static int typeFreq = 1;
	private static int typeRecent = 2;
	private static int typeAll = 3;
	private static int typeDefault = typeFreq;

	private ArrayList<FriendItem> friendItems = new ArrayList<FriendItem>();

	private HListView friendListView;
	private AtFreqFriendsAdapter friendAdapter;

	/**
	 * Mention count from the most recent checkAtLimit call; it is sent to the picker as
	 * currentAtCount.
	 */
	private int atCount;
	private int selectedCount = 0;

	private EditText inputEditText;

	private Context mActivity;

	private View rootView;

	private ArrayList<String> atNameList = new ArrayList<String>();

	/**
	 * Rebuilt with 14 slots before each picker launch and filled by parseAtMentionsLimited.
	 */
	private long[] atIdArray;

	private long pendingId;

	private BroadcastReceiver freqReceiver;

	private ArrayList<Long> atFriendIds;

	/**
	 * Binds the component to the page's input box and to the strip that shows the frequent friends;
	 * the strip's taps come back to onClick.
	 */
	public AtFreqFriendsComponent(Context activity, EditText inputEditText,
			HListView friendListView) {
		this.mActivity = activity;
		this.inputEditText = inputEditText;
		this.friendListView = friendListView;
		friendAdapter = new AtFreqFriendsAdapter(activity, friendItems);
		friendAdapter.setItemClickListener(this);
		friendListView.setAdapter(friendAdapter);
	}

	// Lets the receiver check which page hosts this component
	static Context getActivity(AtFreqFriendsComponent component) {
		return component.mActivity;
	}

	/**
	 * Recounts the mentions in the input and stores the count in atCount. It returns false only
	 * when there are ten or more and showToast is true, after showing the limit toast, so a call
	 * with false never blocks.
	 */
	private boolean checkAtLimit(boolean showToast) {
		String editString = inputEditText.getText().toString();
		boolean result = true;
		atCount = AtFreqFriendsTools.countAtMentions(editString);
		if (atCount >= 10 && showToast) {
			String toast = mActivity.getResources().getString(
					R.string.at_more_five);
			Methods.showToast(toast, false);
			result = false;
		}
		return result;
	}

	public final void syncAtFriends(String friends) {
		// The caret is read before the text is replaced because the picker's mentions are inserted
		// there.
		int selectionPos = inputEditText.getSelectionStart();

		String oldString = inputEditText.getText().toString();
		ArrayList<Long> oldIds = AtFreqFriendsTools.extractAtUids(oldString);
		ArrayList<Long> deleteIds = new ArrayList<Long>();
		deleteIds.addAll(oldIds);

		ArrayList<Long> newIds = AtFreqFriendsTools.extractAtUids(friends);
		ArrayList<Long> addIds = new ArrayList<Long>();
		addIds.addAll(newIds);

		// deleteIds keeps only old ids missing from the result, which are mentions dropped in the
		// picker; i-- makes up for the shift after remove.
		for (int i = 0; i < deleteIds.size(); i++) {
			Long deleteId = deleteIds.get(i);
			if (newIds.contains(deleteId)) {
				deleteIds.remove(deleteId);
				i--;
			}
		}

		// addIds keeps ids present in both old and new text, and the loop below strips those from
		// the incoming string so they are not inserted twice. With old {1,2} and new {2,3},
		// deleteIds is {1} and addIds is {2}.
		for (int i = 0; i < addIds.size(); i++) {
			Long addId = addIds.get(i);
			if (!oldIds.contains(addId)) {
				addIds.remove(addId);
				i--;
			}
		}

		if (addIds.size() != 0) {
			for (int i = 0; i < addIds.size(); i++) {
				friends = AtFreqFriendsTools.removeAtMention(friends,
						addIds.get(i));
			}

		}

		String string = oldString.substring(0, selectionPos) + friends
				+ oldString.substring(selectionPos, oldString.length());

		// Dropped mentions are removed after the insertion, anywhere in the combined text.
		if (deleteIds.size() != 0) {
			for (int i = 0; i < deleteIds.size(); i++) {
				string = AtFreqFriendsTools.removeAtMention(string,
						deleteIds.get(i));
			}

		}

		inputEditText.setText(AtFreqFriendsTools.buildSpannableText(inputEditText.getContext(), string));

		// Puts the caret just after the first place the inserted text occurs, or at the end if
		// nothing was inserted.
		if (friends != null && friends.length() != 0) {
			inputEditText
					.setSelection(string.indexOf(friends) + friends.length());
		} else {
			inputEditText.setSelection(string.length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_at_friend: {
			if (checkAtLimit(false) == false)
				return;
			String passinEditString = inputEditText.getText().toString();

			// The mentions already in the text are parsed into ids and names so that the picker
			// can open with them.
			atIdArray = new long[14];
			atNameList.clear();
			AtFreqFriendsTools.parseAtMentionsLimited(
					passinEditString, atIdArray, atNameList);

			Bundle atFDBundle = new Bundle();
			atFDBundle.putLong("userId", 0L);
			atFDBundle.putInt("privacy", 0);
			atFDBundle.putInt("currentAtCount", atCount);
			atFDBundle.putInt("type", 8);
			atFDBundle.putInt("from_which_activity", 1);
			atFDBundle.putLongArray("idList", atIdArray);
			atFDBundle.putStringArrayList("nameList", atNameList);

			TerminalIAcitvity.launchWithMap(mActivity,
					AtFriendsFragment.class, atFDBundle, null);
			break;
		}
		case R.id.freq_friend_item_headimage: {
			// The position comes from the tag that the adapter set on the head image.
			int position = (Integer) v.getTag();
			if (position < friendAdapter.getCount() - 1) {
				String name = friendAdapter.getFriendItem(position).name;
				long userId = friendAdapter.getFriendItem(position).userId;
				// A mention has the form @name(userId), for example @name(42).
				String id = "@" + name + "(" + userId + ")";
				// A friend already selected is unmentioned: every mention of that id is removed,
				// the caret moves to the end and the entry is set to false.
				if (friendAdapter.selectedMap.get(userId)) {
					String text = AtFreqFriendsTools.removeAtMention(
							inputEditText.getText().toString(), userId);
					inputEditText.setText(AtFreqFriendsTools
							.buildSpannableText(inputEditText.getContext(), text));
					inputEditText.setSelection(text.length());
					friendAdapter.selectedMap.put(userId, false);
				} else {
					// Checked with the toast shown; on refusal it returns before the strip is
					// redrawn, so the mark stays off.
					if (checkAtLimit(true)) {
						int pos = inputEditText.getSelectionStart();
						Editable edit = inputEditText.getEditableText();
						// Inserting into the Editable at the caret keeps the rest of the text as
						// it is, unlike rebuilding it with setText.
						edit.insert(pos, AtFreqFriendsTools.buildSpannableText(inputEditText.getContext(), id));
						friendAdapter.selectedMap.put(userId, true);
					} else {
						return;
					}
				}

				// Redraws the strip so each mark follows the updated selectedMap.
				friendAdapter.notifyDataSetChanged();
			} else {
				// The last tile opens the full picker with the same bundle that the button builds.
				if (checkAtLimit(false) == false)
					return;
				String passinEditString = inputEditText.getText()
						.toString();

				atIdArray = new long[14];
				atNameList.clear();
				AtFreqFriendsTools.parseAtMentionsLimited(
						passinEditString, atIdArray, atNameList);

				Bundle atFDBundle = new Bundle();
				atFDBundle.putLong("userId", 0L);
				atFDBundle.putInt("privacy", 0);
				atFDBundle.putInt("currentAtCount", atCount);
				atFDBundle.putInt("type", 8);
				atFDBundle.putInt("from_which_activity", 1);
				atFDBundle.putLongArray("idList", atIdArray);
				atFDBundle.putStringArrayList("nameList", atNameList);

				TerminalIAcitvity.launch(mActivity, AtFriendsFragment.class,
						atFDBundle);
			}

			break;
		}
		default:
			break;
		}

	}

}

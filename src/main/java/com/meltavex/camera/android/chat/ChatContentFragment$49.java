/*
 * Click handler that closes the notice layout, hides the keyboard and opens the settings for the
 * current conversation. A single chat opens chat settings with its one contact. A group opens the
 * group feed or the room settings, depending on the room type.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.camera.android.network.talk.db.GroupDao;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;

class ChatContentFragment$49 implements View.OnClickListener {
	private ChatContentFragment fragment;

	ChatContentFragment$49(ChatContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		ChatContentFragment$NoticeLayoutMode.INSTANCE.onCloseClick(fragment.rootLayout);
		Methods.hideKeyboard(fragment.mEditText);
		
		ArrayList allContact = new ArrayList();
		switch (fragment.sessionSource) {
		case SINGLE:
			allContact.add(fragment.contact);
			ChatSettingFragment.openWithContact(fragment.activity, fragment.contact, allContact);
			break;
		case GROUP: {
			// For FRESH_MAN_GROUP with a group id: if the group has not been joined, a toast is
			// shown and break leaves the switch; if it has, the group feed opens for that id. A
			// null groupId, a null room or any other room type opens nothing.
			if (fragment.room != null && fragment.room.roomType == RoomType.FRESH_MAN_GROUP) {
				if (fragment.room.groupId != null) {
				        if (!fragment.room.lbsgroupHasJoined) {
				            Methods.showToast(R.string.no_album_delete, false);
				            break;
				        }
				        LbsGroupFeedFragment.show(fragment.getHostActivity(), new LbsGroupFeedFragment.ParamsBuilder(Long.valueOf(fragment.room.groupId)));
				   
				}
			} else if (fragment.room != null && fragment.room.roomType == RoomType.DISCUESSION_GROUP) {
				// Members come from the fragment's contacts when that list is not empty; otherwise
				// they are loaded from GroupDao for the room.
				if (fragment.contacts.isEmpty()) {
					allContact.addAll(GroupDao.getContactFromRoom(fragment.room));
				} else {
					allContact.addAll(fragment.contacts);
				}
				ChatSettingFragment.openWithRoom(fragment.activity, fragment.room, allContact);
			}
			break;
		}

		}
		
	}
}

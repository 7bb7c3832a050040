/*
 * Click handler for an album feed item. A feed that is not forwarded opens the photo viewer for
 * the album. A forwarded feed opens the album share comment screen instead.
 */
package com.meltavex.camera.android.chat.utils;

import android.view.View;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.FeedDataModel;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.photo.PhotosNew;
import com.meltavex.camera.android.shareContent.ShareAlbumCommentFragment;

class ChatItemFacade_FeedAlbum$1 implements View.OnClickListener {
	private ChatItemFacade_FeedAlbum album;
	private FeedDataModel feedModel;
	private ChatListAdapter chatAdapter;

	ChatItemFacade_FeedAlbum$1(ChatItemFacade_FeedAlbum album,
			FeedDataModel feedModel, ChatListAdapter chatAdapter) {
		this.feedModel = feedModel;
		this.chatAdapter = chatAdapter;
	}

	@Override
	public void onClick(View view) {
		if (!this.feedModel.isForwarded()) {
			// The message history and its feedTalk must be non-null here; only fromType itself is
			// checked for null.
			String fromType = this.feedModel.chatMessage.getMessageHistory().feedTalk.fromType;
			// ownFlag becomes 1 only when fromType is exactly "1". A null value or any other
			// string leaves it at 0, so "2" gives 0.
			int ownFlag = 0;
			if (fromType != null) {
				boolean isOwnFeed = fromType.equals("1");
				ownFlag = 0;
				if (isOwnFeed)
					ownFlag = 1;
			}
			PhotosNew.launch(this.chatAdapter.activity,
					this.feedModel.senderId,
					this.feedModel.userName, this.feedModel.sourceId,
					this.feedModel.getMediaId(),
					this.feedModel.getTitle(),
					null, null, null, null, null,
					null, null, 0, "",
					0, 0, -100,
					ownFlag);
		} else {
			// The forwarded branch ignores fromType entirely. It tells the comment screen it was
			// opened from a share by passing fromTypeShare.
			ShareAlbumCommentFragment.open(this.chatAdapter.activity,
					this.feedModel.userName,
					this.feedModel.senderId,
					this.feedModel.sourceId,
					this.feedModel.getTitle(),
					BaseCommentFragment.fromTypeShare, 0);
		}
	}
}

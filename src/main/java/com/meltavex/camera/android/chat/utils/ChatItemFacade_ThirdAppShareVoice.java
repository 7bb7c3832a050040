/*
 * Chat item for shared third-party voice that binds like its photo parent and then reveals the
 * play icon inside the audio cover. Its click listener opens the item's URL in a web view.
 */
package com.meltavex.camera.android.chat.utils;

import android.view.View;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.FeedDataModel;

public class ChatItemFacade_ThirdAppShareVoice extends ChatItemFacade_OnlyPhoto {
	
	@Override
	public final View.OnClickListener getDefaultClickListener(FeedDataModel model, ChatListAdapter adapter) {
		return new ChatItemFacade_ThirdAppShareVoice$1(this, model);
	}
	
	@Override
	public final void bindView(View v, FeedDataModel model, ChatListAdapter adapter) {
		super.bindView(v, model, adapter);
		// The play icon is looked up inside the audio cover layout, so both ids must exist in the
		// inflated view or this throws.
		ImageView iv = (ImageView) v.findViewById(R.id.audio_cover_layout).findViewById(R.id.audio_cover_play_image);
		iv.setVisibility(View.VISIBLE);
	}
}

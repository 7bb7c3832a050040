/*
 * Binds a voice chat bubble. It applies a themed background by direction and sets the unread dot
 * from data1. It also sets the play-button state, the length level and the time label, then
 * attaches tap and long-press listeners that play the clip or show its menu.
 */
package com.meltavex.camera.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.AudioChatListButton;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;

public class ChatItemFacade_Voice extends ChatItemFacade {
	@Override
	protected final void bindContent(View v, ChatMessageModel model, ChatListAdapter adapter) {
		View audioLayout = v.findViewById(R.id.audio_layout);
		ChatVoiceItemContainer voiceContainer = (ChatVoiceItemContainer) audioLayout.findViewById(R.id.audio_chat_list_layout_inner);

		audioLayout.setVisibility(View.VISIBLE);
		if(model.isReceived()) {
			ThemeManager.getInstance().applyResource(voiceContainer, "setBackgroundDrawable", R.drawable.chat_received_bg, Drawable.class);
		} else {
			ThemeManager.getInstance().applyResource(voiceContainer, "setBackgroundDrawable", R.drawable.chat_sent_bg, Drawable.class);
		}
		View voiceOnReadView = v.findViewById(R.id.voice_on_read_iv);
		// The unread view is optional in the layout. The dot shows only when data1 is exactly
		// "voice_unplayed", so a null or any other value hides it.
		if(voiceOnReadView != null){
			String flag = model.getMessageHistory().data1;
			if("voice_unplayed".equals(flag)){
				voiceOnReadView.setVisibility(View.VISIBLE);
			}else{
				voiceOnReadView.setVisibility(View.GONE);
			}
		}

		AudioChatListButton audioBtn = (AudioChatListButton)audioLayout.findViewById(R.id.audio_play_button);
		TextView audioTime = (TextView)audioLayout.findViewById(R.id.audio_length);

		audioBtn.setState(model.progress, model.getMessageHistory().direction);
		int playTime = model.getMessageHistory().playTime;
		voiceContainer.setLevel(playTime);
		// A nonzero mStartTime or progress 2 shows model.getSecond(). Otherwise the label shows
		// the stored playTime with two leading spaces, so 7 gives "  7" followed by a double
		// quote.
		if(model.mStartTime != 0 || model.progress == 2) {
			int time = model.getSecond();
            new StringBuilder("itemfacade time-- ").append(time);
			audioTime.setText("" + time + "\"");
		} else {
			// Only sent messages have the time text recolored here.
			if(!model.isReceived()) {
				audioTime.setTextColor(ThemeManager.getInstance().getResources().getColor(R.color.color_light_gray));
			}
			audioTime.setText("  " + playTime + "\"");
		}
		audioLayout.setOnClickListener(new ChatItemFacade_Voice$PlayVoiceOnclick(this, model, adapter));
		audioLayout.setOnLongClickListener(new ChatItemFacade_Voice$OnVoiceLongClickImpl(this, adapter, model));
	}
}

/*
 * Binds a chat list row that shows a voice message. It picks the bubble background by direction,
 * and shows an unread dot while the history's data1 is "voice_unplayed". It sets the button state
 * and the bubble level from the model. The length label shows either the stored duration or, once
 * playback has a start time, the elapsed seconds. It attaches a PlayVoiceOnclick and an
 * OnVoiceLongClickImpl built for this model and adapter. Those listeners and their playback
 * runnables change the same model fields, such as mStartTime, data1 and voice state, that this
 * method reads on the next bind.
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

/**
 * 语音
 * 
 */
public class ChatItemFacade_Audio extends ChatItemFacade {
    private static final int AUDIO_SIZE_LIMIT = 5 * 20 * 1024;

    public ChatItemFacade_Audio() {
    }   
    
    /**
     * Runs on every bind of a row, so a recycled view is fully reset: visibility, background,
     * unread dot, label text and both listeners.
     */
    @Override
    protected final void bindContent(View v, ChatMessageModel model,
            ChatListAdapter adapter) {
        View audioContent = v.findViewById(R.id.audio_content);
        ChatVoiceItemContainer msg_content = (ChatVoiceItemContainer) audioContent
                .findViewById(R.id.msg_content);
        audioContent.setVisibility(View.VISIBLE);
        // Received messages get the left-hand bubble drawable and sent ones the right-hand
        // drawable, applied through ThemeManager so the current theme's resource is used.
        if (model.isReceived()) {
                ThemeManager.getInstance().applyResource(msg_content, "setBackgroundDrawable",
                        R.drawable.voice_bg_l_n, Drawable.class);
        } else {
                ThemeManager.getInstance().applyResource(msg_content, "setBackgroundDrawable",
                        R.drawable.voice_bg_r_n, Drawable.class);
        }
        View iv_unread_voice = v.findViewById(R.id.iv_unread_voice);
        // The unread dot view may be absent from some row layouts, so its visibility is set only
        // when it is found.
        if (iv_unread_voice != null) {
            if ("voice_unplayed".equals(model.getMessageHistory().data1)) {
                iv_unread_voice.setVisibility(View.VISIBLE);
            } else {
                iv_unread_voice.setVisibility(View.GONE);
            }
        }
        AudioChatListButton audio_img = (AudioChatListButton) audioContent.findViewById(R.id.audio_img);
        TextView voice_length = (TextView)audioContent.findViewById(R.id.voice_length);
        // The button state depends on both the download progress and the message direction from
        // the history record.
        audio_img.setState(model.progress, model.getMessageHistory().direction);
        int duration = model.getMessageHistory().playTime;
        msg_content.setLevel(duration);
        // An idle message (no start time and progress not 2) shows its stored length with two
        // leading spaces, e.g. playTime 7 gives "  7\""; sent messages also get the input text
        // colour here.
        if (model.mStartTime == 0 && model.progress != 2) {
        	if (!model.isReceived()) {
        		voice_length
        			.setTextColor(ThemeManager.getInstance().getResources().getColor(R.color.comment_input_text_color));
        	}
        	voice_length.setText("  " + duration + "\"");
        } else {
	        // During or after playback the label shows getSecond() with no padding, e.g. 3 gives
	        // "3\"".
	        int timecount = model.getSecond();
	        new StringBuilder("itemfacade time-- ").append(timecount);
	        voice_length.setText(timecount + "\"");
        }
        // New listeners are made on each bind so that a recycled row acts on the message it now
        // shows, not on one bound earlier.
        audioContent.setOnClickListener(new ChatItemFacade_Audio$PlayVoiceOnclick(this, model, adapter));
        audioContent.setOnLongClickListener(new ChatItemFacade_Audio$OnVoiceLongClickImpl(this, adapter, model));
    }
}

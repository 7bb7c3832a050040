/*
 * Tap handler for a video cover. Taps are ignored while the model is flagged secret. Otherwise it
 * plays the local file if it exists, or asks the adapter to download it.
 */
package com.meltavex.camera.android.chat.utils;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.chat.ChatVideoPlaybackActivity;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.service.VarComponent;

import java.io.File;

class ChatItemFacade_Video$VideoCoverOnClickListener
	implements android.view.View.OnClickListener
{

    public ChatItemFacade_Video$VideoCoverOnClickListener(ChatItemFacade_Video facade, ChatMessageModel model, ChatListAdapter adapter)
    {
        this.model = model;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        MessageHistory messageHistory = model.getMessageHistory();
        if (model.isSecret)
            return;
        // data3 holds the local video path, the same field bindContent uses for the generated
        // thumbnail.
        String videoPath = messageHistory.data3;
        if (TextUtils.isEmpty(videoPath))
            videoPath = (new StringBuilder()).append(VarComponent.VIDEO_PATH).append("invalied").toString();
        if (!(new File(videoPath)).exists())
        {
            adapter.downloadVideo(model);
            return;
        } else
        {
            ChatVideoPlaybackActivity.startFromMessage(adapter.activity, model.getMessageHistory());
            return;
        }
    }

    private ChatItemFacade_Video facade;
    private ChatListAdapter adapter;
    private ChatMessageModel model;
}

/*
 * Tap handler for a voice bubble. It first marks the message as played and saves that in the
 * background. Unless progress is 1, it then checks for SD storage and the local audio file. A
 * missing file is queued for download. An existing one stops playback if it is the adapter's last
 * audio message, and otherwise plays through VoiceManager with a callback.
 */
package com.meltavex.camera.android.chat.utils;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.chat.ChatUtil;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.voice.VoiceManager;

import java.io.File;

public class ChatItemFacade_Voice$PlayVoiceOnclick
	implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        // recording stays true only on the queued-download path. The no-SD-card and file-found
        // paths reset it to false.
        model.recording = true;
        MessageHistory messageHistory = model.getMessageHistory();
        // bindContent shows the unread dot only when data1 equals "voice_unplayed", so this hides
        // the dot on the next bind even if playback does not start.
        messageHistory.data1 = "voice_played";
        DBEvent.sendDbRequest(new ChatItemFacade_Voice$PlayVoiceOnclick$1(this, messageHistory));
        
        if (model.progress != 1)
        {
            if (!ChatUtil.checkHasSDCard())
            {
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.chat_no_avalible_sdcard), true);
                model.recording = false;
            } else
            {
                String dataPath = model.getMessageHistory().data2;
                if (TextUtils.isEmpty(dataPath))
                    dataPath = (new StringBuilder()).append(VarComponent.SD_CHAT_AUDIO_PATH).append("invalied").toString();
                File file = new File(dataPath);
                if (!file.exists())
                {
                    adapter.enqueueVoiceDownload(model);
                } else
                {
                    model.recording = false;
                    if (model.progress == 0)
                        adapter.viewsUpdateRunnable.add(model);
                    // Tapping the message that last played audio stops all playback rather than
                    // restarting it.
                    if (model == adapter.lastAudioMessage)
                    {
                        adapter.pendingMessage = null;
                        VoiceManager.getInstance().stopAllPlay();
                    } else if (file.length() > 0L)
                    {
                        adapter.pendingMessage = null;
                        VoiceManager.getInstance();
                        VoiceManager.resetPlayer();
                        VoiceManager.getInstance();
                        VoiceManager.play(model.getMessageHistory().data2, new ChatVoiceOnPlayCallBackImp(adapter, model));
                    } else
                    {
                        Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.chat_file_may_be_destoryed), false);
                    }
                }
            }
        }
    }

    private ChatItemFacade_Voice facade;
    private ChatListAdapter adapter;
    private ChatMessageModel model;

    public ChatItemFacade_Voice$PlayVoiceOnclick(ChatItemFacade_Voice facade, ChatMessageModel model, ChatListAdapter adapter)
    {
        this.model = model;
        this.adapter = adapter;
    }
}

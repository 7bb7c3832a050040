/*
 * Tap handler for a voice bubble. It first marks the message as played and saves that in the
 * background. It then either downloads a missing audio file or plays the local one. A Wi-Fi check
 * and a size check decide whether the user must confirm the download first. Playback wires the
 * numbered listener classes into an AudioMediaBinder, and each listener posts its work to the
 * application handler. The model and the adapter's lastAudioMessage and viewsUpdateRunnable are
 * the state shared between this handler, those listeners and bindContent. Tapping the message that
 * is already playing stops it.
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
import com.meltavex.camera.android.network.talk.messagecenter.Utils;
import com.meltavex.camera.android.service.AudioMediaBinder;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.voice.RenrenAudioManager;
import com.meltavex.camera.android.voice.VoiceManager;

import java.io.File;

public class ChatItemFacade_Audio$PlayVoiceOnclick implements View.OnClickListener {
        private ChatItemFacade_Audio facade;
        /**
         * Adapter and model are package-visible because the nested listener and runnable classes
         * read them through their owner field.
         */
        ChatListAdapter adapter;
        ChatMessageModel model;
        public ChatItemFacade_Audio$PlayVoiceOnclick(ChatItemFacade_Audio facade, ChatMessageModel model,
                ChatListAdapter adapter) {
            this.model = model;
            this.adapter = adapter;
        }
        @Override
        public void onClick(View v) {
            // recording is set before any check and cleared again on the SD-card failure, the
            // declined dialog, and the existing-file path; the download paths leave it true.
            model.recording = true;
            MessageHistory msgHistory = model.getMessageHistory();
            // The played mark is saved on every tap, even when a later check returns early;
            // bindContent hides the unread dot once data1 differs from "voice_unplayed".
            msgHistory.data1 = "voice_played";
            DBEvent.sendDbRequest(new ChatItemFacade_Audio$PlayVoiceOnclick$1(this, msgHistory));

            // With progress 1 the handler stops here, after the save was queued and with recording
            // still true.
            if(model.progress==1){
                return;
            }

            if(!ChatUtil.checkHasSDCard()) {
                Methods.showToast(
                        RenrenApplication.getContext().getResources().getString(R.string.chat_text_send_failed_sdcard), true);
                model.recording = false;
                return;
            }
            // data2 holds the local audio file path; the same field is passed to play below.
            String path = model.getMessageHistory().data2;
            if (TextUtils.isEmpty(path)) {
                // An empty path becomes a file name under the chat audio directory, so the
                // existence check runs on a real path and not on an empty string.
                path = VarComponent.SD_CHAT_AUDIO_PATH + "invalied";
            }
            File f = new File(path);
            // When the file is missing it is downloaded; off Wi-Fi, data5 is parsed as a long and
            // a value above 102400 (for example "204800") opens a confirm dialog, while "50000",
            // or any size on Wi-Fi, queues the download at once; parseLong throws if data5 is not
            // a decimal number.
            if (!f.exists()) {// 需要判断文件是否存在。
                
                new StringBuilder().append(path).append(" not exists");
                
                // large files off wifi need confirmation before download
                if (!Utils.isWifiConnected() && Long.parseLong(model.getMessageHistory().data5) > 102400L) {
                    // The dialog is built on the adapter's activity; "download" queues the file
                    // through listener 3, and "no" clears recording through listener 2.
                    RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(adapter.activity);
                    builder.setTitle(RenrenApplication.getContext().getResources().getString(R.string.chat_list_audio_download_hint));
                    builder.setPositiveButton(RenrenApplication.getContext().getResources().getString(R.string.chat_list_audio_download_hint_download), 
                            new ChatItemFacade_Audio$PlayVoiceOnclick$3(this));
                    builder.setNegativeButton(RenrenApplication.getContext().getResources().getString(R.string.chat_list_audio_download_hint_no), 
                            new ChatItemFacade_Audio$PlayVoiceOnclick$2(this));
                    builder
                        .create().show();
                } else {
                    adapter.enqueueAudioDownload(model);
                }
            } else {
                
                new StringBuilder().append(path).append(" exists");
                
                // The file exists, so no download is pending; progress 0 also drops the model from
                // the adapter's view-update set.
                model.recording = false;
                if(model.progress==0){
                    adapter.viewsUpdateRunnable.remove(model);
                }
                // A tap on the message that is playing now only stops playback; the stop does not
                // start anything new.
                if (model == adapter.lastAudioMessage) {
                    RenrenAudioManager.getInstance(RenrenApplication.getContext()).stopPlay();
                    return;
                }
                if(f.length()>0){// 需要检测0长度文件。
                    // Each listener posts its work to the application handler; start makes this
                    // model the adapter's lastAudioMessage, and pause, error and complete clear
                    // it.
                    AudioMediaBinder mediaBinder = new AudioMediaBinder();
                    mediaBinder.setPlayStartListener(new ChatItemFacade_Audio$PlayVoiceOnclick$4(this));
                    mediaBinder.setPlayPauseListener(new ChatItemFacade_Audio$PlayVoiceOnclick$5(this));
                    mediaBinder.setPlayErrorListener(new ChatItemFacade_Audio$PlayVoiceOnclick$6(this));
                    mediaBinder.setPlayCompleteListener(new ChatItemFacade_Audio$PlayVoiceOnclick$7(this));
                    mediaBinder.setPlayingListener(new ChatItemFacade_Audio$PlayVoiceOnclick$8(this));
                    // Both players are stopped first, so a previously playing message is halted
                    // before this one starts.
                    VoiceManager.getInstance().stopAllPlay();
                    RenrenAudioManager.getInstance(RenrenApplication.getContext()).stopPlay();
                    RenrenAudioManager.getInstance(RenrenApplication.getContext()).play(mediaBinder,
                            0, model.getMessageHistory().data2);
                } else {
                    // A zero-length file is not played; the user only sees the failure toast.
                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.chat_list_audio_download_hint_faild), 
                            false);
                }
            }
        }
    }

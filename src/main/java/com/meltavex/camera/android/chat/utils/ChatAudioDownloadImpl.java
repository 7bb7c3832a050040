/*
 * Drives a voice message through download and optional playback by updating its voice state and
 * send status and by keeping it in or out of the adapter's viewsUpdateRunnable and the shared
 * ChatListAdapter.audioDownloadQueue. Download start sets voice state 1 and registers the message
 * for view updates; each end path sets voice state 3 and drops it from both collections. After a
 * successful download with the message's recording flag set and no recording in progress,
 * playVoiceAndMarkPlayed marks it played and starts playback. The playback listeners set voice
 * state 2 on start and 3 on pause, error or completion.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.service.AudioMediaBinder;
import com.meltavex.camera.android.service.AudioMediaBinder$OnPlayCompleteListener;
import com.meltavex.camera.android.service.AudioMediaBinder$OnPlayErrorListener;
import com.meltavex.camera.android.service.AudioMediaBinder$OnPlayPauseListener;
import com.meltavex.camera.android.service.AudioMediaBinder$OnPlayStartListener;
import com.meltavex.camera.android.service.AudioMediaBinder$OnPlayingListener;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.voice.RenrenAudioManager;
import com.meltavex.camera.android.voice.VoiceManager;

/**回调类
 * 消息列表界面的下载事件处理类。负责控制语音消息视图的动画改变。
 *
 */
public class ChatAudioDownloadImpl implements ChatVoiceDownLoadCallBack
{
	/**保存需要处理的聊天消息模型，及其列表适配器*/
	ChatMessageModel message = null;
	/**
	 * May be null; every use in this class is guarded by a null check, so a download with no list
	 * attached still updates the message model.
	 */
	ChatListAdapter adapter = null;
	
	/**语音下载事件类构造函数
	 * @param message 需要处理的聊天消息模型
	 * @param adapter 显示该聊天消息模型的列表适配器，可为空
	 */
	public ChatAudioDownloadImpl(ChatMessageModel message,ChatListAdapter adapter)
	{
		this.message = message;
		this.adapter = adapter;
	}
	
	@Override
	public final void onDownloadStart()
	{
		new StringBuilder().append(message.mVoiceUrl).append("　onDownloadStart");
		// Publishes downloadStartCode after setting voice state 1; the adapter then keeps the
		// message in viewsUpdateRunnable until an end callback removes it.
		message.setVoiceState(1);
		message.setSendStatus(CSubject.downloadStartCode, 0);
		
		if(adapter != null)
		{
			adapter.viewsUpdateRunnable.add(message);
		}
	}

	/**
	 * Unlike onDownloadError, this path also publishes downloadOverCode and shows a retry toast.
	 * Both paths remove the message from downloadingVoices.
	 */
	@Override
	public final void onDownloadFailed()
	{
		new StringBuilder().append(message.mVoiceUrl).append("　onDownloadOverError");
		/*语音消息的下载队列里移除此条语音消息*/
		ChatListAdapter.audioDownloadQueue.remove(message);
		
		// The message status is left as it was here, whereas onDownloadError sets SEND_FAILED.
		message.setVoiceState(3);
		message.setSendStatus(CSubject.downloadOverCode, 0);
		if(adapter != null)
			adapter.viewsUpdateRunnable.remove(message);
		Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.common_netError_retry), true);
	}

	@Override
	public final void onDownloadSuccess()
	{
		new StringBuilder().append(message.mVoiceUrl).append("　onDownloadOverSuccess");
		/*语音消息的下载成功*/
		message.setStatus(MessageStatus.SEND_SUCCESS);
		// Status becomes SEND_SUCCESS first, so it is already set when downloadOverCode is
		// published.
		message.setVoiceState(3);
		message.setSendStatus(CSubject.downloadOverCode, 0);
		if(adapter != null)
			adapter.viewsUpdateRunnable.remove(message);
		/*语音消息的下载队列里移除此条语音消息*/
		ChatListAdapter.audioDownloadQueue.remove(message);
		/*若标志已置且当前未在录音，下载完成后，在本地播放此条语音*/
		if (message.recording && !VoiceManager.getInstance().isRecording())
		{
            // Playback runs only when the flag was set and VoiceManager reports no recording; for
            // example, flag true with a recording active skips playback, but the flag is still
            // cleared below, so a later success will not replay it.
            playVoiceAndMarkPlayed();
		}
		/*该标志置为false*/
		message.recording = false;
	}

	/**
	 * Marks the message SEND_FAILED and sets voice state 3, but unlike onDownloadFailed it
	 * publishes no send-status code and shows no toast.
	 */
	@Override
	public final void onDownloadError()
	{
		//语音消息的状态置为失败。
		message.setStatus(MessageStatus.SEND_FAILED);
		message.setVoiceState(3);
		if(adapter != null)
		{
			adapter.viewsUpdateRunnable.remove(message);
		}
		ChatListAdapter.audioDownloadQueue.remove(message);
	}
	
    /**
     * Saves voice_played into the history's data1 before playback starts, so the message stays
     * marked even if playback then fails. Every listener posts its work to the application handler
     * instead of running it inside the callback.
     */
    private void playVoiceAndMarkPlayed() {
        /*记录为已播放*/
        MessageHistory messageHistory = message.getMessageHistory();

        messageHistory.data1 = "voice_played";
        messageHistory.save();
        /*构建播放对象及播放事件类*/
        AudioMediaBinder binder = new AudioMediaBinder();

        binder.setPlayStartListener(new AudioMediaBinder$OnPlayStartListener() {

            @Override
            public void onPlayStart() {
                RenrenApplication.getApplicationHandler().post(new Runnable() {

                    @Override
                    public void run() {
                    	message.setSendStatus(CSubject.stateSendComplete, 0);
                    	message.setVoiceState(2);
                        if (adapter != null) adapter.lastAudioMessage = message;
                        if (adapter != null) adapter.viewsUpdateRunnable.add(message);
                        // mStartTime is taken just before trackTime receives the message, and
                        // lastAudioMessage points to it until pause, error or completion clears
                        // it.
                        message.mStartTime = System.currentTimeMillis();
                        if (adapter != null) adapter.trackTime(message);
                        message.setStatus(MessageStatus.SEND_SUCCESS);
                    }
                });
            }
        });
        // Pause, error and completion share the same cleanup: voice state 3, untrackTime, clearing
        // lastAudioMessage and removing the message from view updates; only the error path adds a
        // toast.
        binder.setPlayPauseListener(new AudioMediaBinder$OnPlayPauseListener() {

            @Override
            public void onPause() {
                RenrenApplication.getApplicationHandler().post(new Runnable() {

                    @Override
                    public void run() {
                    	message.setVoiceState(3);
                        if (adapter != null) {
                        adapter.untrackTime(message);
                        adapter.lastAudioMessage = null;
                    	adapter.viewsUpdateRunnable.remove(message);
                        }
                    }
                });
            }
        });
        binder.setPlayErrorListener(new AudioMediaBinder$OnPlayErrorListener() {

            @Override
            public void onPlayError() {
                RenrenApplication.getApplicationHandler().post(new Runnable() {

                    @Override
                    public void run() {
                    	message.setVoiceState(3);
                        if (adapter != null) {
                        adapter.untrackTime(message);
                        adapter.lastAudioMessage = null;
                    	adapter.viewsUpdateRunnable.remove(message);
                        }
                        Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.chat_voice_play_failed), false);
                    }
                });
            }
        });
        binder.setPlayCompleteListener(new AudioMediaBinder$OnPlayCompleteListener() {

            @Override
            public void onPlayComplete() {
                RenrenApplication.getApplicationHandler().post(new Runnable() {

                    @Override
                    public void run() {
                    	message.setVoiceState(3);
                        if (adapter != null) {
                        adapter.untrackTime(message);
                        adapter.lastAudioMessage = null;
                    	adapter.viewsUpdateRunnable.remove(message);
                        }
                    }
                });
            }
        });

        binder.setPlayingListener(new AudioMediaBinder$OnPlayingListener() {

            @Override
            public void onPlay() {
            }
        });
        // Current playback in both managers is stopped before play is called with the history's
        // data2 and the binder carrying the listeners above.
        VoiceManager.getInstance().stopAllPlay();
        RenrenAudioManager.getInstance(RenrenApplication.getContext()).stopPlay();
        RenrenAudioManager.getInstance(RenrenApplication.getContext()).play(binder, 0, message.getMessageHistory().data2);
    }

}

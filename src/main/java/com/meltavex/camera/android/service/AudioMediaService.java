/*
 * Bound and started service that plays one network URL at a time with a MediaPlayer. Clients bind
 * to get an AudioMediaBinder, send commands through it and receive playback events on its
 * listeners. Player callbacks, the media-button receiver and the phone listener post codes to a
 * handler, and its do-methods run the private steps on the main thread. A binder start stores the
 * URL and starts the service; onStartCommand then prepares the track asynchronously, and the
 * prepared callback starts playback. While a track plays, message 2 is re-posted every second
 * until pause, error, completion or unbind removes it.
 */
package com.meltavex.camera.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 音乐播放服务
 */
public class AudioMediaService extends Service {

	/**
	 * 服务与管理器的绑定
	 */
	AudioMediaBinder binder;

	/**
	 * 服务内部处理器
	 */
	AudioMediaService$ServiceHandler handler;

	/**
	 * 服务针对的mediaplayer,是实现主体
	 */
	MediaPlayer player;

	/**
	 * 播放网络路径记录
	 */
	String currentUrl;

	static private int sFlag = 1;
	private static int sCount = 0;
	private static final int MSG_ERROR = 0;
	private static final int MSG_START = 1;
	private static final int MSG_UPDATE = 2;
	private static final int MSG_COMPLETE = 3;
	private int pendingFlags;
	private AudioMediaService$ServiceReceiver receiver;
	private AudioMediaService$ServicePhoneStateListener phoneListener;

	/**
	 * 
	 * 描述：启动服务
	 * @return void
	 */
	private void startSelf() {
		startService(new Intent(getApplicationContext(),
				AudioMediaService.class));
	}

	/**
	 * 
	 * 描述：准备资源
	 * @return void
	 */
	private void prepareSource() {
		// reset() returns the player to idle, which setDataSource requires. prepareAsync returns
		// at once and the prepared callback starts playback later. Any exception is reported to
		// the binder's error listener.
		try {
			cancelProgressUpdate();
			player.reset();
			player.setDataSource(currentUrl);
			player.prepareAsync();

			stopForeground(true);
		} catch (Exception e) {
			e.printStackTrace();
			binder.firePlayError();
		}
	}

	/**
	 * 
	 * 描述：开始发送消息
	 * @return void
	 */
	final void sendStartMessage() {
		handler.sendEmptyMessage(MSG_START);
	}

	/**
	 * 
	 * 描述：取消进度更新
	 * @return void
	 */
	private void cancelProgressTimer() {
		if (handler != null && handler.hasMessages(MSG_UPDATE)) {
			handler.removeMessages(MSG_UPDATE);
		}
	}

	/**
	 * 
	 * 描述：取消进度更新
	 * @return void
	 */
	final void cancelProgressUpdate() {
		if (handler != null && handler.hasMessages(MSG_UPDATE)) {
			handler.removeMessages(MSG_UPDATE);
		}
	}

	/**
	 * 
	 * 描述：播放完成
	 * @return void
	 */
	private void complete() {
		cancelProgressUpdate();
		player.pause();
		binder.firePlayComplete();
		// Clearing the URL means a later command 0 stores its source and starts the service,
		// instead of posting the start message.
		currentUrl = null;

		stopForeground(true);
	}

	/**
	 * 
	 * 描述：播放出错
	 * @return void
	 */
	private void error() {
		cancelProgressUpdate();
		// pause() is called only while playing, because MediaPlayer throws IllegalStateException
		// when pause is called in a state that does not allow it.
		if (player.isPlaying()) {
			player.pause();
		}
		binder.firePlayError();
		currentUrl = null;

		stopForeground(true);
	}

	/**
	 * 
	 * 描述：暂停播放
	 * @return void
	 */
	private void pause() {
		cancelProgressUpdate();
		player.pause();
		binder.firePlayPause();
		// Like completion, pausing clears the URL, so a later toggle command starts the service
		// again with the source it passes.
		currentUrl = null;

		stopForeground(true);
	}

	/**
	 * 
	 * 描述：播放
	 * @return void
	 */
	private void play() {
		// Unlike prepareSource, a failure here is only printed and is not reported to the error
		// listener.
		if (currentUrl != null) {
			try {
				cancelProgressUpdate();
				player.reset();
				player.setDataSource(currentUrl);
				player.prepareAsync();

				stopForeground(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * 描述：开始播放
	 * @return void
	 */
	private void start() {
		binder.firePlayStart(currentUrl);
		// Starts the one-second progress loop. Each time update runs it posts the same message
		// again, so the loop goes on until cancelProgressUpdate removes it.
		handler.sendEmptyMessageDelayed(MSG_UPDATE, 1000);
	}

	/**
	 * 
	 * 描述：定时更新进度
	 * @return void
	 */
	private void update() {
		handler.sendEmptyMessageDelayed(MSG_UPDATE, 1000);
	}

	// 供同包的监听器和处理器调用
	static void doPause(AudioMediaService service) {
		service.pause();
	}

	static void doStartSelf(AudioMediaService service) {
		service.startSelf();
	}

	static void doStart(AudioMediaService service) {
		service.start();
	}

	static void doUpdate(AudioMediaService service) {
		service.update();
	}

	static void doComplete(AudioMediaService service) {
		service.complete();
	}

	static void doError(AudioMediaService service) {
		service.error();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		player = new MediaPlayer();
		handler = new AudioMediaService$ServiceHandler(this);
		binder = new AudioMediaBinder();

		// The listeners are attached right after the player is created, before any prepare call,
		// so no prepared, completion or error event is missed.
		player.setOnPreparedListener(new AudioMediaService$1(this));

		player.setOnCompletionListener(new AudioMediaService$2(this));

		player.setOnErrorListener(new AudioMediaService$3(this));

		// This is the only command listener on the binder. The receiver and the phone listener
		// registered below are removed again in onDestroy.
		binder.setServiceBinderListener(new AudioMediaService$4(this));

		receiver = new AudioMediaService$ServiceReceiver(this);
		IntentFilter f = new IntentFilter();
		f.addAction(Intent.ACTION_MEDIA_BUTTON);
		registerReceiver(receiver, f);

		TelephonyManager t = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		phoneListener = new AudioMediaService$ServicePhoneStateListener(this);
		t.listen(phoneListener,
				PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (player != null) {
			stopForeground(true);
			if (player.isPlaying()) {
				player.stop();
			}
			cancelProgressUpdate();
			player.release();
			player = null;
		}

		// Fired after the player is released, so bound clients see a final pause.
		binder.firePlayPause();

		if (receiver != null) {
			unregisterReceiver(receiver);
		}

		if (phoneListener != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
					.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);

		// When a client binds again, the state is replayed. A playing player posts the start
		// message, which restarts the progress ticks. A kept URL that is not playing is reported
		// as a start followed by a pause.
		if (player.isPlaying()) {
			sendStartMessage();
		} else if (currentUrl != null) {
			binder.firePlayStart(currentUrl);
			binder.firePlayPause();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or a missing URL skips preparation and only runs the default start
		// handling.
		if (intent != null && currentUrl != null) {
			prepareSource();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		cancelProgressUpdate();

		// Returning true makes the system call onRebind, not onBind, when a client binds again.
		return true;
	}

}

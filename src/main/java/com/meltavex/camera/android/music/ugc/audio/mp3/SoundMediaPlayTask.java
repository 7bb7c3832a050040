/*
 * Plays an MP3 while SoundMediaDataTask is still downloading it. run() takes download
 * notifications from the data task's queue and turns each into a message for a private looper
 * thread. On that thread prepareAndPlay() reopens the file from disk and continues from the last
 * position, and the completion listener queues a further prepare when partial data runs out. A
 * Timer ticks every timerInterval ms to report progress. The player, handler and timer fields are
 * shared by the task thread, the looper thread and the timer thread, and run() starts the looper
 * before any message is sent.
 */
package com.meltavex.camera.android.music.ugc.audio.mp3;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.meltavex.camera.android.sensor.SpeakerEarcapSwitcher;

import java.io.File;
import java.io.FileInputStream;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;

public class SoundMediaPlayTask implements MyService.ServiceTask, SpeakerEarcapSwitcher.AudioModeChangeListener {
	/**
	 * Created, prepared and released on the looper thread; null before the first prepare and after
	 * either teardown.
	 */
	MediaPlayer mediaPlayer;
	SoundMediaDataTask dataTask;
	SoundMediaPlayTask$MediaPlayCallBack callBack;

	public final void setCallBack(SoundMediaPlayTask$MediaPlayCallBack callBack) {
		this.callBack = callBack;
	}

	SoundMediaPlayTask$MediaPlayState playState;
	private SoundMediaPlayTask$MediaPlayError error;

	public SoundMediaPlayTask(SoundMediaDataTask task) {
		this.playState = SoundMediaPlayTask$MediaPlayState.MEDIAPLAY_IDLE;
		this.mWakeLock = null;
		this.stopped = false;
		this.paused = false;
		this.preparing = false;
		this.seekPending = false;
		// 200 ms is both the progress tick period and the end-of-data margin used on completion.
		this.timerInterval = 200;
		this.lastPosition = 0;
		this.startTime = 0L;
		this.sendDelay = 0;
		this.lastProgress = 0.0F;
		this.downloadProgress = 0.0F;
		this.initialized = false;
		this.dataTask = task;
	}

	/**
	 * Runs on the looper thread for each message 1. It reopens the whole file as it now exists on
	 * disk, so each call sees more downloaded audio. It then seeks to currentPosition or, when
	 * that is 0, to where the previous player stood.
	 */
	void prepareAndPlay(int currentPosition,
			final SoundMediaDataTask.DownLoadState state) {
		this.preparing = true;
		int curPos = 0;
		new StringBuilder("currentPosition:").append(currentPosition);
		if (this.mediaPlayer != null) {
			try {
				curPos = this.mediaPlayer.getCurrentPosition();
				new StringBuilder("curPos:").append(curPos);
				// An existing player is reset and reused, keeping its error listener; only the
				// completion listener is replaced, bound to this call's state.
				this.mediaPlayer.reset();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		} else {
			this.mediaPlayer = new MediaPlayer();
			this.mediaPlayer.reset();
			this.mediaPlayer.setOnErrorListener(new SoundMediaPlayTask$3(this));
		}

		this.mediaPlayer
				.setOnCompletionListener(new SoundMediaPlayTask$4(this, state));

		try {
			new StringBuilder("create:").append(this.dataTask.getFilePath());
			File file = new File(this.dataTask.getFilePath());
			FileInputStream is = new FileInputStream(file);
			// MediaPlayer allows the descriptor to be closed once setDataSource returns.
			this.mediaPlayer.setDataSource(is.getFD());
			is.close();
			this.mediaPlayer.setAudioStreamType(3);
			this.mediaPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			// While downloading, a failed prepare usually means too little data, so the player is
			// dropped and the next notification retries. For a complete file the failure is
			// reported as ERROR_CREATE and the file is deleted.
			if (state != SoundMediaDataTask.DownLoadState.DOWNLOAD_FINISH
					&& state != SoundMediaDataTask.DownLoadState.DOWNLOAD_FILEEXIST) {
				if (this.mediaPlayer != null) {
					this.mediaPlayer.release();
					this.mediaPlayer = null;
				}

				this.preparing = false;
				return;
			}

			this.handleError(SoundMediaPlayTask$MediaPlayError.ERROR_CREATE);
			File f = new File(this.dataTask.getFilePath());
			if (f.exists()) {
				f.delete();
			}

			return;
		}

		// The duration covers only the data prepared so far, so it grows across re-prepares.
		this.duration = this.mediaPlayer.getDuration();
		int total = this.duration;
		// For example, resume() passes 0 while the old player stood at 8000, so playback seeks to
		// 8000.
		if (currentPosition > 0) {
			this.mediaPlayer.seekTo(currentPosition);
			total -= currentPosition;
		} else if (curPos > 0) {
			this.mediaPlayer.seekTo(curPos);
			total -= curPos;
		}

		// While paused, the player stays prepared but not started; resume() queues a new prepare.
		if (!this.paused) {
			// onStarted fires on the first prepare or after a waiting period, not on each
			// mid-download re-prepare.
			if (curPos == 0
					|| this.playState == SoundMediaPlayTask$MediaPlayState.MEDIAPLAY_WAIT) {
				this.setStarted();
			}
            if (mediaPlayer != null) {
                this.mediaPlayer.start();
            }
			this.paused = false;
			// The timer starts only when none is running, so re-prepares keep the existing tick.
			if (this.timer == null) {
				this.startTime = System.currentTimeMillis();
				if (this.timer == null) {
					this.timer = new Timer();
				} else {
					this.cancelTimer();
					this.timer = new Timer();
				}

				try {
					this.timer.schedule(new SoundMediaPlayTask$5(this), 0L, (long) this.timerInterval);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}

			this.preparing = false;
		}
	}

	/**
	 * Only records the state; callbacks are fired by the callers.
	 */
	private void setState(SoundMediaPlayTask$MediaPlayState state) {
		if (this.callBack != null) {
			this.playState.equals(state);
		}

		this.playState = state;
		new StringBuilder("mediaplay_state:")
				.append(this.playState.name());
	}

	/**
	 * Thread.interrupted() also clears the interrupt flag.
	 */
	private boolean shouldStop() {
		return Thread.interrupted() || this.stopped;
	}

	/**
	 * Releasing the player is posted to the looper thread, while the state change, callback and
	 * timer cancel happen at once on the caller's thread.
	 */
	final void stopPlayback() {
		if (this.handler != null) {
			this.handler.post(new SoundMediaPlayTask$2(this));
		}

		this.setState(SoundMediaPlayTask$MediaPlayState.MEDIAPLAY_STOP);
		if (this.callBack != null) {
			this.callBack.onStopped();
		}

		this.paused = false;
		this.cancelTimer();
	}

	private void setWaiting() {

		this.setState(SoundMediaPlayTask$MediaPlayState.MEDIAPLAY_WAIT);
		if (this.callBack != null) {
			this.callBack.onWaiting();
		}

	}

	private void setStarted() {

		this.setState(SoundMediaPlayTask$MediaPlayState.MEDIAPLAY_START);
		if (this.callBack != null) {
			this.callBack.onStarted();
		}

	}

	private void startTimer() {

		this.startTime = System.currentTimeMillis();
		if (this.timer == null) {
			this.timer = new Timer();
		} else {
			this.cancelTimer();
			this.timer = new Timer();
		}

		try {
			this.timer.schedule(new SoundMediaPlayTask$5(this), 0L, (long) this.timerInterval);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}

	final void cancelTimer() {

		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}

	}

	/**
	 * Spins with 1 ms sleeps until the new thread has published its handler, so run() can send
	 * messages right after this returns.
	 */
	private void startHandlerThread() {

		if (this.playThread == null) {
			this.playThread = new Thread(new SoundMediaPlayTask$6(this));
		}

		try {
			this.playThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// wait until the looper thread has created its handler
		while (this.handler == null) {
			try {
				Thread.sleep(1L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	private void doNothing() {

	}

	/**
	 * Keeps at most one prepare (what 1) queued, and drops requests while one waits. The delay
	 * computed here applies to the next send; for example, progress rising from 100 to 600 gives
	 * (600 - 100) / 25 = 20 ms.
	 */
	final void sendStateMessage(int currentPosition,
			SoundMediaDataTask.DownLoadState state) {

		if (this.handler != null && !this.handler.hasMessages(1)) {
			Message message = new Message();
			message.what = 1;
			Bundle bundle = new Bundle();
			bundle.putString("DownLoadState", state.name());
			bundle.putInt("currentPosition", currentPosition);
			message.setData(bundle);
			this.handler.sendMessageDelayed(message, (long) this.sendDelay);
			this.sendDelay = (int) ((this.downloadProgress - this.lastProgress) / 25.0F);
			this.lastProgress = this.downloadProgress;
		}

	}

	final void handleError(SoundMediaPlayTask$MediaPlayError error) {
		this.setState(SoundMediaPlayTask$MediaPlayState.MEDIAPLAY_ERROR);
		this.error = error;
		if (this.callBack != null) {
			this.callBack.onError(this.error);
		}

		this.paused = false;
		this.cancelTimer();
		new StringBuilder("mediaplay_error:").append(this.error.name());
	}

	private void doNothingWithInt(int currentPosition) {

	}

	/**
	 * The total is ignored; the callback gets only the current position.
	 */
	void updateProgress(float current, float total) {

		this.setState(SoundMediaPlayTask$MediaPlayState.MEDIAPLAY_ING);
		if (this.callBack != null) {
			this.callBack.onProgress(current);
		}

	}

	/**
	 * The stopped flag is checked by run() only around queue.take(), so its loop ends after the
	 * next notification. The player and looper teardown runs on the looper thread.
	 */
	@Override
	public final void stopTask() {
		this.stopped = true;
		this.cancelTimer();
		if (this.handler != null) {
			this.handler.post(new SoundMediaPlayTask$7(this));
		}

	}

	public final boolean isPaused() {

		return this.paused;
	}

	/**
	 * The paused flag is set at once so any prepare already queued will not start playback.
	 */
	public final void pause() {
		if (this.mediaPlayer != null) {
			this.paused = true;
			if (this.handler != null) {
				this.handler.post(new SoundMediaPlayTask$1(this));
				this.setState(SoundMediaPlayTask$MediaPlayState.MEDIAPLAY_PAUSE);
			}
		}

	}

	/**
	 * A zero delay sends the prepare immediately, and position 0 makes prepareAndPlay() resume
	 * from the paused player's position.
	 */
	public final void resume() {
		if (this.mediaPlayer != null) {
			try {
				this.paused = false;
				this.sendDelay = 0;
				this.sendStateMessage(0, this.dataTask.getState());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public final void onModeChanging(boolean isEarpieceMode) {
		if (!this.paused) {
			// Stops run() from reporting waiting while the player is paused for the switch.
			this.seekPending = true;
			if (this.handler != null) {
				this.handler.post(new SoundMediaPlayTask$8(this, isEarpieceMode));
			}
		}

	}

	@Override
	public final void onModeChanged(boolean isEarpieceMode) {

		if (!this.paused) {
			int delay = 0;
			// Switching to the earpiece on API 18 or later restarts after 1500 ms; otherwise it
			// restarts at once.
			if (isEarpieceMode && Build.VERSION.SDK_INT >= 18) {
				delay = 1500;
			}

			if (this.handler != null) {
				this.handler.postDelayed(new SoundMediaPlayTask$9(this), (long) delay);
			}
		}

	}

	public final boolean isPlaying() {
		boolean isPlaying = false;

		try {
			if (this.mediaPlayer != null) {
				isPlaying = this.mediaPlayer.isPlaying();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isPlaying;
	}

	boolean seekPending;
	private int pendingId;
	private PowerManager.WakeLock mWakeLock;
	private boolean stopped;
	/**
	 * Volatile because it is written by callers and read by the task and looper threads.
	 */
	volatile boolean paused;
	boolean preparing;
	Timer timer;
	int duration;
	int timerInterval;
	/**
	 * The last reported position in ms; startTime is when that tick ran.
	 */
	int lastPosition;
	long startTime;
	Thread playThread;
	Handler handler;
	private int sendDelay;
	private float lastProgress;
	private float downloadProgress;
	private boolean initialized;

	/**
	 * Task-thread loop: it starts the looper, then blocks on notifications until an error, a
	 * complete file or a stop ends it.
	 */
	@Override
	public void run() {
		LinkedBlockingQueue<SoundMediaDataTask.DownLoadNotify> queue = this.dataTask.getNotifyQueue();
		if (queue != null) {
			this.startHandlerThread();

			while (true) {
				// Waiting is reported only when nothing is queued and the player is not playing,
				// paused, preparing or switching route.
				if (queue.isEmpty() && !this.isPlaying() && !this.paused
						&& !this.preparing && !this.seekPending) {
					this.setState(SoundMediaPlayTask$MediaPlayState.MEDIAPLAY_WAIT);
					if (this.callBack != null) {
						this.callBack.onWaiting();
					}
				}

				if (this.shouldStop()) {
					this.stopPlayback();
					break;
				}

				SoundMediaDataTask.DownLoadNotify item = null;

				try {
					item = queue.take();
				} catch (InterruptedException e) {
					e.printStackTrace();
					this.stopPlayback();
					break;
				}

				if (this.shouldStop()) {
					this.stopPlayback();
					break;
				}

				if (item == null) {
					continue;
				}

				if (item.getState() == SoundMediaDataTask.DownLoadState.DOWNLOAD_ERROR) {
					this.handleError(SoundMediaPlayTask$MediaPlayError.ERROR_DATA);
					break;
				}

				// A file already on disk needs one prepare, after which the loop ends.
				if (item.getState() == SoundMediaDataTask.DownLoadState.DOWNLOAD_FILEEXIST) {
					this.sendStateMessage(0,
							SoundMediaDataTask.DownLoadState.DOWNLOAD_FILEEXIST);
					break;
				}

				// Progress is stored after sending, so each delay reflects growth up to the
				// previous notification.
				if (item.getState() == SoundMediaDataTask.DownLoadState.DOWNLOAD_ING) {
					this.sendStateMessage(0,
							SoundMediaDataTask.DownLoadState.DOWNLOAD_ING);
					this.downloadProgress = item.getProgress();
				} else if (item.getState() == SoundMediaDataTask.DownLoadState.DOWNLOAD_FINISH) {
					// Drops any prepare still waiting and sends one immediately with FINISH, so
					// the next completion stops instead of re-preparing.
					this.handler.removeMessages(1);
					this.sendDelay = 0;
					this.sendStateMessage(0,
							SoundMediaDataTask.DownLoadState.DOWNLOAD_FINISH);
					break;
				}
			}
		}

	}
}

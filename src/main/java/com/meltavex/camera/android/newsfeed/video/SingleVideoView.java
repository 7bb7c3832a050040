/*
 * Plays one short video in a square, full-width surface, with a cover image, a play button, a
 * loading spinner and a seek bar. If the intent gives no local path, the video URL is first
 * fetched from a service. The MediaPlayer then goes through prepareAsync, start, pause, completion
 * and release. playState is the shared state that the click, surface, timer and seek callbacks all
 * read: LOADING while fetching or preparing, PLAYING after onPrepared, PAUSING after a pause,
 * COMPLETED after the end, and IDLE after errors or failed lookups. A 500 ms Timer started in
 * onPrepared drives progress and buffering updates, and nothing starts until surfaceCreated has
 * run.
 */
package com.meltavex.camera.android.newsfeed.video;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.comment.SupportPhoneMode;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.newsfeed.video.VideoPlayerController.PlayingState;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.TimeUtils;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class SingleVideoView extends BaseActivity
		implements
		MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener,
		SurfaceHolder.Callback,
		View.OnClickListener,
		SupportPhoneMode {

	/**
	 * Runs on the Timer thread every 500 ms. Buffering checks touch views, so they are posted to
	 * the application's main handler. Progress refresh goes through progressHandler as message 0,
	 * and is skipped while the seek bar is pressed so a drag is not overwritten.
	 */
	static class ProgressTimerTask extends TimerTask {
		final SingleVideoView view;

		ProgressTimerTask(SingleVideoView v) {
			super();
			view = v;
		}

		@Override
		public void run() {
			if (view.mediaPlayer != null) {
				RenrenApplication.getApplicationHandler().post(new Runnable() {
					public void run() {
						// The state is checked again inside the Runnable because it runs later on
						// the main thread, after playState may have changed.
						if (view.playState == VideoPlayerController.PlayingState.PLAYING
								|| view.playState == VideoPlayerController.PlayingState.PAUSING) {
							view.updateLoadingState();
						}
					}
				});
				if (view.playState == VideoPlayerController.PlayingState.PLAYING
						&& !view.seekBar.isPressed()) {
					view.progressHandler.sendEmptyMessage(0);
				}
			}
		}
	}

	/**
	 * Acts only when the thumb is released. seekPosition keeps the last seek target in
	 * milliseconds so that progressHandler can ignore older positions. It is reset to 0 by
	 * stopProgressTimer, onCompletion, onDestroy and releasePlayer.
	 */
	static class SeekBarChangeEvent implements
			android.widget.SeekBar.OnSeekBarChangeListener {
		int seekPosition = 0;
		private int progress;
		private SingleVideoView view;

		SeekBarChangeEvent(SingleVideoView v) {
			view = v;
		}

		public final int getSeekPosition() {
			return seekPosition;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar arg0) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Seeks only once the player has been prepared, which is never the case in IDLE or
			// LOADING.
			if (view.mediaPlayer != null
					&& view.playState != PlayingState.IDLE
					&& view.playState != PlayingState.LOADING) {
				// Progress is in milliseconds because onPrepared sets the bar's max to the
				// duration. Releasing the thumb at the middle of a 20000 ms clip seeks to 10000.
				this.seekPosition = seekBar.getProgress();
				view.mediaPlayer.seekTo(seekPosition);
			}
		}
	}

	/**
	 * Intent extra keys. When LOCAL_PATH is present it fills videoUrl directly, so play() skips
	 * the network lookup.
	 */
	private static final String SOURCE_ID = "sourceId"; //视频资源id
	private static final String UID = "uid";
	private static final String VIDEO_COVER = "video_cover";
	private static final String IS_LOCAL = "local";
	private static final String LOCAL_PATH = "localpath";

	private View controlsView;
	private ImageView backButton;
	ImageView playButton;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private LoadOptions thumbOptions, coverOptions;
	private long userId;
	private long sourceId;
	private String coverUrl;
	AutoAttachRecyclingImageView coverImage;
	ImageView loadingIcon;
	private LinearLayout controlBar;
	public SeekBar seekBar;
	TextView currentTimeText; // 已播放时间
	private TextView durationText;
	private Timer timer;
	private TimerTask progressTask;
	/**
	 * Set only between surfaceCreated and surfaceDestroyed, and play() does nothing while it is
	 * false.
	 */
	private boolean surfaceCreated = false;

	/**
	 * Starts as LOADING so surface taps are ignored until the player is prepared.
	 */
	PlayingState playState = PlayingState.LOADING;
	/**
	 * True while a URL request is in flight, which makes play() return early. onVideoUrlResult
	 * clears it.
	 */
	private boolean requesting = false;
	private String videoUrl;
	private Handler mHandler = new Handler();
	/**
	 * Clip length in milliseconds. It stays 0 until onPrepared, and updateSecondaryProgress scales
	 * buffering percentages by it.
	 */
	int duration = 0;

	boolean isBuffering = false;
	private int videoWidth;
	/**
	 * Moves the bar forward only when the player's position has reached the last seek target.
	 * After a seek to 10000, a reading of 4000 is ignored until the player reports 10000 or more.
	 * With no seek, the target is 0 and every position passes.
	 */
	Handler progressHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (mediaPlayer != null) {
				int ret = mediaPlayer.getCurrentPosition();
				if (null != seekListener
						&& ret >= seekListener.getSeekPosition()) {
					seekBar.setProgress(ret);
					currentTimeText.setText(TimeUtils.formatTime(ret));
				}
			}
		}

	};
	SeekBarChangeEvent seekListener = null;
	private boolean isThumbUrlRequesting;
	private boolean isPlayUrlRequesting;
	/**
	 * Records that surfaceDestroyed paused playback, so that surfaceCreated resumes it. A pause
	 * made by the user stays paused.
	 */
	private boolean isPaused;
	MediaPlayer mediaPlayer;

	/**
	 * Binds the views and lays the surface and the cover out as the same centered square,
	 * videoWidth pixels on a side.
	 */
	private void initViews() {
		findViewById(R.id.controls_wrapper);
		backButton = (ImageView) findViewById(R.id.back_button);
		playButton = (ImageView) findViewById(R.id.play_button);
		surfaceView = (SurfaceView) findViewById(R.id.surface_view);
		surfaceView.setOnClickListener(this);
		coverImage = (AutoAttachRecyclingImageView) findViewById(R.id.cover_image);
		loadingIcon = (ImageView) findViewById(R.id.loading_icon);
		controlBar = (LinearLayout) findViewById(R.id.control_bar);
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		currentTimeText = (TextView) findViewById(R.id.current_time);
		durationText = (TextView) findViewById(R.id.duration);
		seekListener = new SeekBarChangeEvent(this);
		seekBar.setOnSeekBarChangeListener(seekListener);
		videoWidth = Variables.screenWidthForPortrait;
		// The portrait width may still be 0 or negative, so the display width is used instead.
		if (videoWidth <= 0) {
			videoWidth = getResources().getDisplayMetrics().widthPixels;
		}
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(videoWidth, videoWidth);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		surfaceView.setLayoutParams(lp);
		coverImage.setLayoutParams(lp);
		surfaceHolder = surfaceView.getHolder();
		// Push buffers are required for MediaPlayer output on old Android versions. Newer versions
		// set this type automatically.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * Does the same lookup as the no-URL branch of play(), but without switching to the loading
	 * view.
	 */
	private void requestVideoUrl() {
		requesting = true;
		// On a device model that can't play the format, shows a toast and closes the activity
		// instead of requesting.
		if (!isPhoneModeSupported()) {
			Methods.showToast("该机型不支持此格式视频", false);
			finish();
		} else {
			ServiceProvider.getShortVideo(sourceId, userId, 1,
					new INetResponse() {
						public void response(final INetRequest request,
								JsonValue response) {
							final JsonObject jo = (JsonObject) response;
							// The result is handled on the UI thread because onVideoUrlResult
							// changes views and starts the player.
							runOnUiThread(new Runnable() {
								public void run() {
									if (Methods.noError(request, jo, false)) {
										String mp4Url = jo
												.getString("mp4_url");
										String thumUrl = jo
												.getString("thum_url");
										// A successful reply with an empty mp4_url still counts as
										// a failure and shows a fixed message.
										if (TextUtils.isEmpty(mp4Url)) {
											onVideoUrlResult(false, null,
													null, "视频正在审核");
										} else {
											onVideoUrlResult(true, mp4Url,
													thumUrl, null);
										}
									} else {
										String message = jo
												.getString("error_msg");
										// Uses a default message when the server sends no
										// error_msg.
										if (TextUtils.isEmpty(message)) {
											message = "获取播放地址失败";
										}
										onVideoUrlResult(false, null, null,
												message);
									}
								}
							});
						}
					}, false);
		}
	}

	@Override
	public final void applyExitAnimation(boolean isFullscreen) {
		if (isFullscreen) {
			super.applyExitAnimation(isFullscreen);
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int complete) {
		Methods.logInfo("MediaPlayerMediaPlayerMediaPlayerMediaPlayer", "  "
				+ complete + "   " + duration + "   " + playState);
		if (playState != PlayingState.LOADING) {
			updateSecondaryProgress(complete);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_button) {
			stopProgressTimer();
			finish();
		}
		if (id == R.id.surface_view) {
			if (playState != PlayingState.LOADING && !isBuffering) {
				play();
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		showPaused(false);
		stopProgressTimer();
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				playState = PlayingState.COMPLETED;
			}
			// Clears the seek target so positions from a replay, which start at 0, aren't
			// filtered.
			seekListener.seekPosition = 0;
		} catch (IllegalStateException e) {
			mediaPlayer = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_layer_single);
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			finish();
		} else {
			// getLong yields 0 when the key is missing.
			sourceId = extras.getLong(SOURCE_ID);
			coverUrl = extras.getString(VIDEO_COVER);
			new StringBuilder(" getbundle cover is null  ").append(coverUrl == null);
			userId = extras.getLong(UID);
			extras.getBoolean(IS_LOCAL);
			// Stays null unless the caller passed a local path. start3 never does, so play()
			// fetches the URL.
			videoUrl = extras.getString(LOCAL_PATH);
		}
		findViewById(R.id.controls_wrapper);
		backButton = (ImageView) findViewById(R.id.back_button);
		playButton = (ImageView) findViewById(R.id.play_button);
		surfaceView = (SurfaceView) findViewById(R.id.surface_view);
		surfaceView.setOnClickListener(this);
		coverImage = (AutoAttachRecyclingImageView) findViewById(R.id.cover_image);
		loadingIcon = (ImageView) findViewById(R.id.loading_icon);
		controlBar = (LinearLayout) findViewById(R.id.control_bar);
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		currentTimeText = (TextView) findViewById(R.id.current_time);
		durationText = (TextView) findViewById(R.id.duration);
		seekListener = new SeekBarChangeEvent(this);
		seekBar.setOnSeekBarChangeListener(seekListener);
		videoWidth = Variables.screenWidthForPortrait;
		if (videoWidth <= 0) {
			videoWidth = getResources().getDisplayMetrics().widthPixels;
		}
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(videoWidth, videoWidth);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		surfaceView.setLayoutParams(lp);
		coverImage.setLayoutParams(lp);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(this);
		backButton.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			seekListener.seekPosition = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		stopProgressTimer();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		final StringBuilder append = new StringBuilder(" onerror what =")
				.append(what).append(" extra=").append(extra);
		showPaused(false);
		stopProgressTimer();
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (mp != null) {
			mediaPlayer.start();
			timer = new Timer();
			progressTask = new ProgressTimerTask(this);
			// No initial delay, then a run every 500 ms.
			timer.schedule(progressTask, 0L, 500L);
			duration = mediaPlayer.getDuration();
			durationText.setText(TimeUtils.formatTime(duration));
			seekBar.setMax(duration);
			playState = PlayingState.PLAYING;
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					showPlaying();
				}
			}, 300);

		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Methods.logInfo("size 改变了", width + "   " + height);

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceCreated = true;
		if (mediaPlayer != null && (playState == PlayingState.PLAYING
				|| playState == PlayingState.PAUSING)) {
			mediaPlayer.setDisplay(holder);
			if (!isPaused) {
				return;
			}
			isPaused = false;
		}
		play();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceCreated = false;
		if (playState == PlayingState.PLAYING) {
			pause();
			isPaused = playState == PlayingState.PAUSING;
		}
	}

	/**
	 * Opens the player for a remote video. No local path is passed, so the URL is always fetched.
	 */
	public static void start3(BaseActivity context, long sourceId,
			long uid, String videoCover) {
		Intent intent = new Intent(context, SingleVideoView.class);
		intent.putExtra(SOURCE_ID, sourceId);
		intent.putExtra(VIDEO_COVER, videoCover);
		intent.putExtra(UID, uid);
		context.startActivity(intent);
	}

	/**
	 * Parses the same extras as onCreate, finishing when there are none.
	 */
	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			finish();
		} else {
			sourceId = extras.getLong(SOURCE_ID);
			coverUrl = extras.getString(VIDEO_COVER);
			new StringBuilder(" getbundle cover is null  ").append(coverUrl == null);
			userId = extras.getLong(UID);
			extras.getBoolean(IS_LOCAL);
			videoUrl = extras.getString(LOCAL_PATH);
		}
	}

	/**
	 * Acts on playState: with no player it prepares one; PAUSING resumes; COMPLETED shows loading
	 * and prepares a new player; any other state pauses a playing player. Repeated taps therefore
	 * toggle pause and resume. An IllegalStateException from a released player falls back to
	 * preparing again.
	 */
	private void playOrResume() {
		if (!TextUtils.isEmpty(videoUrl)) {
			if (mediaPlayer == null) {
				preparePlayer(videoUrl);
				return;
			}
			try {
				if (playState == PlayingState.PAUSING) {
					mediaPlayer.start();
					showPlaying();
				} else if (playState == PlayingState.COMPLETED) {
					showLoading();
					preparePlayer(videoUrl);
				} else {
					try {
						if (mediaPlayer != null && mediaPlayer.isPlaying()) {
							mediaPlayer.pause();
							showPaused(true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
				preparePlayer(videoUrl);
			}
		} else {
			Methods.showToast("未知异常",false);
		}
	}

	/**
	 * Needs a prepared player. It sets the same duration fields that onPrepared sets.
	 */
	private void initDuration() {
		duration = mediaPlayer.getDuration();
		durationText.setText(TimeUtils.formatTime(duration));
		seekBar.setMax(duration);
	}

	/**
	 * Compares the played position with the buffered one. With progress 12000 and secondary
	 * progress 9000, it shows the spinner, hides the play button and starts a paused player again.
	 * Once the buffer catches up, it hides the spinner. isBuffering makes each change happen once.
	 */
	private void updateLoadingState() {
		Methods.logInfo("handleLockedhandleLocked ", " " + seekBar.getProgress() + "   ");
		if (seekBar.getProgress() > seekBar.getSecondaryProgress()) {
			if (!isBuffering) {
				isBuffering = true;
				loadingIcon.setVisibility(View.VISIBLE);
				AnimationDrawable drawable = ((AnimationDrawable) loadingIcon
						.getDrawable());
				drawable.start();
				playButton.setVisibility(View.INVISIBLE);
				if (mediaPlayer != null) {
					if (playState == PlayingState.PAUSING) {
						mediaPlayer.start();
						playState = PlayingState.PLAYING;
					}
				}
			}
		} else {
			if (isBuffering) {
				isBuffering = false;
				loadingIcon.setVisibility(View.INVISIBLE);
				AnimationDrawable drawable = (AnimationDrawable) loadingIcon
						.getDrawable();
				drawable.stop();
			}

		}
	}

	/**
	 * Posts the loading view to the main handler so it can be called from any thread.
	 */
	private void showLoadingDelayed() {
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			public void run() {
				coverImage.setVisibility(View.VISIBLE);
				loadCover();
				playButton.setVisibility(View.GONE);
				loadingIcon.setVisibility(View.VISIBLE);
				playState = PlayingState.LOADING;
			}
		});
	}

	/**
	 * Hides the cover, play button and spinner, and shows the control bar.
	 */
	final void showPlaying() {
		coverImage.setVisibility(View.GONE);
		playButton.setVisibility(View.GONE);
		AnimationDrawable animationDrawable = ((AnimationDrawable) loadingIcon
				.getDrawable());
		animationDrawable.stop();
		loadingIcon.setVisibility(View.GONE);
		controlBar.setVisibility(View.VISIBLE);
		playState = PlayingState.PLAYING;
	}

	/**
	 * Shows the cover and an animated spinner, and hides the controls while the URL or player is
	 * being prepared.
	 */
	private void showLoading() {
		coverImage.setVisibility(View.VISIBLE);
		playButton.setVisibility(View.GONE);
		controlBar.setVisibility(View.GONE);
		loadCover();
		AnimationDrawable animationDrawable = ((AnimationDrawable) loadingIcon
				.getDrawable());
		animationDrawable.start();
		loadingIcon.setVisibility(View.VISIBLE);
		playState = PlayingState.LOADING;
	}

	/**
	 * Nulling the field makes playOrResume create a new player on the next play.
	 */
	private void releasePlayer() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			seekListener.seekPosition = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A new listener starts with a seek target of 0, which drops any earlier target.
	 */
	private void resetSeekListener() {
		seekListener = new SeekBarChangeEvent(this);
		seekBar.setOnSeekBarChangeListener(seekListener);
	}

	/**
	 * Cancelling stops future runs only. Runnables already posted still check playState first.
	 * Clearing timer makes a second call do nothing.
	 */
	private void stopProgressTimer() {
		if (timer != null) {
			timer.cancel();
			progressTask = null;
			timer = null;
			seekListener.seekPosition = 0;
		}
	}

	/**
	 * true means a user pause: the cover is hidden, the control bar stays and the state becomes
	 * PAUSING. false means a reset to IDLE: the cover shows and the times, seek bar and control
	 * bar are cleared. The play button is shown in both cases.
	 */
	private void showPaused(boolean isPause) {
		int visibility = View.VISIBLE;

		if (isPause) {
			visibility = View.GONE;
		}
		coverImage.setVisibility(visibility);
		loadCover();
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingIcon
				.getDrawable();
		animationDrawable.stop();
		playState = isPause ? PlayingState.PAUSING : PlayingState.IDLE;
		loadingIcon.setVisibility(View.GONE);
		playButton.setVisibility(View.VISIBLE);
		if (!isPause) {
			currentTimeText.setText("00:00");
			durationText.setText("00:00");
			seekBar.setProgress(0);
			seekBar.setMax(0);
			seekBar.setSecondaryProgress(0);
			controlBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds and wires a fresh player. prepareAsync returns at once, and the flow continues in
	 * onPrepared or onError. A setup failure releases the player and resets the UI to idle.
	 */
	private void preparePlayer(String url) {
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setDataSource(url);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.prepareAsync();
		} catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
			e.printStackTrace();
			releasePlayer();
			showPaused(false);
		}

	}

	/**
	 * Turns a percentage into milliseconds. With complete 40 and duration 25000, 40 * 25000 / 100
	 * gives a secondary progress of 10000. Multiplying before dividing keeps integer precision.
	 */
	private void updateSecondaryProgress(final int complete) {
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			public void run() {
				final StringBuilder append = new StringBuilder(" ").append(
						complete * duration / 100).append(
						"   ").append(complete).append("   ").append(
						duration);
				Methods.logInfo(
						"setIdleProgresssetIdleProgresssetIdleProgress",
						append.toString());
				seekBar.setSecondaryProgress(complete * duration / 100);
			}
		});
	}

	/**
	 * Pauses only a playing player and ignores any exception. The state changes to PAUSING only
	 * through showPaused(true).
	 */
	private void pause() {
		try {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				showPaused(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Waits for the surface and for any request in flight. Without a URL it shows loading and
	 * requests one, and the reply goes to onVideoUrlResult. Otherwise playOrResume decides what to
	 * do.
	 */
	private void play() {
		if (!surfaceCreated || requesting) {
			return;
		}
		if (TextUtils.isEmpty(videoUrl)) {
			showLoading();
			requesting = true;
			if (!isPhoneModeSupported()) {
				Methods.showToast("该机型不支持此格式视频", false);
				finish();
			} else {
				ServiceProvider.getShortVideo(sourceId, userId, 1,
						new INetResponse() {
							public void response(final INetRequest request,
									JsonValue response) {
								final JsonObject jo = (JsonObject) response;
								runOnUiThread(new Runnable() {
									public void run() {
										if (Methods.noError(request, jo, false)) {
											String mp4Url = jo
													.getString("mp4_url");
											String thumUrl = jo
													.getString("thum_url");
											if (TextUtils.isEmpty(mp4Url)) {
												onVideoUrlResult(false, null,
														null, "视频正在审核");
											} else {
												onVideoUrlResult(true, mp4Url,
														thumUrl, null);
											}
										} else {
											String message = jo
													.getString("error_msg");
											if (TextUtils.isEmpty(message)) {
												message = "获取播放地址失败";
											}
											onVideoUrlResult(false, null, null,
													message);
										}
									}
								});
							}
						}, false);
			}
		} else {
			playOrResume();
		}
	}

	@Override
	public final boolean isPhoneModeSupported() {
		for (int i = 0; i <= 0; ++i) {
			if (SupportPhoneMode.unsupportedModels[i]
					.equalsIgnoreCase(Build.MODEL)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * requesting is cleared first so that later taps are not blocked. On failure it shows the
	 * message and resets to idle. On success it stores the URL, keeps the old cover unless a
	 * non-empty one arrives, and prepares the player through playOrResume.
	 */
	final void onVideoUrlResult(boolean gotUrl, String playUrl,
			String coverUrl, String message) {
		requesting = false;
		if (!gotUrl) {
			Methods.showToast(message, false);
			showPaused(false);
		} else {
			videoUrl = playUrl;
			if (!TextUtils.isEmpty(coverUrl)) {
				this.coverUrl = coverUrl;
			}
			playOrResume();
		}
	}

	/**
	 * The options are made once, sized to the square video area, and reused on every load.
	 */
	final void loadCover() {
		if (coverOptions == null) {
			coverOptions = new LoadOptions();
			coverOptions.setSize(videoWidth, videoWidth);
		}
		coverImage.loadImage(coverUrl, coverOptions, null);
	}
}

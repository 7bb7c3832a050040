/*
 * Full-screen activity that plays a video with a MediaPlayer drawing onto a SurfaceView, either
 * from the local cache or after first downloading the video into that cache. Once the surface
 * exists, surfaceCreated plays the cached file, or starts a download whose success moves the temp
 * file into the cache and plays it from there. onPrepared hides the loading view, starts playback
 * and starts a 200 ms timer that advances the circular progress bar and hides the controls after 3
 * s without a toggle. Stats are reported on prepare (11, only when the cache held the video at
 * start), on a start from the beginning (12) and on completion (13); completion opens a detail
 * page and finishes. onPause saves the position that a later prepare seeks back to, and stopVideo
 * releases the player and the timer.
 */
package com.meltavex.camera.android.newsfeed.insert.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.camera.android.newsfeed.insert.model.IntegralVideoData;
import com.meltavex.camera.android.newsfeed.video.VideoDownloadUtil;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.IRequestHost;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class IntegralVideoView extends BaseActivity implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnSeekCompleteListener, View.OnClickListener {

	private static final String TAG = "marion";

	private SurfaceView surfaceView;
	private SurfaceHolder mSurfaceHolder;
	MediaPlayer mediaPlayer;
	private boolean bufferingDone = false;
	/**
	 * Set only after a downloaded file reaches the cache; onError uses it to choose between
	 * retrying by download and finishing.
	 */
	boolean downloaded = false; // 下载完成
	/**
	 * True only when surfaceCreated found the video cached, so a play that follows a download
	 * still reports stat 11.
	 */
	private boolean playingLocal = false; // 播放本地视频

	CircleProgressBar progressBar;
	private Timer progressTimer;

	// 视频前的button 和 控制层
	private RelativeLayout controlsLayout;
	private ImageView ctaButton, closeButton, shareButton;
	/**
	 * Read by the timer and by surface taps; showControls and hideControls keep it in step with
	 * controlsLayout's visibility.
	 */
	boolean controlsVisible = true; // 控制层隐藏和显示

	// 视频加载前的预览图
	private ViewGroup loadingView; // 包裹整个加载页面 预览图 & loading
	/**
	 * Playback position in milliseconds, saved by onPause; when nonzero, onPrepared seeks to it
	 * instead of reporting stat 12.
	 */
	private int savedPosition = 0;

	// 视频传递的参数 -- 页面跳转所需要传递的东西
	IntegralVideoData videoData;
	private String reportUrl;
	private String adId;
	/**
	 * Millisecond timestamp of the last show or hide. It starts at 0, so the first timer tick, 200
	 * ms after start, hides controls that are visible.
	 */
	long lastInteractionTime = 0;

	/**
	 * Missing extras come back as null; reportUrl and adId feed every stat report and the detail
	 * page.
	 */
	private void loadIntentExtras() {
		Intent intent = this.getIntent();
		videoData = (IntegralVideoData) intent.getSerializableExtra("videoData");
		reportUrl = intent.getStringExtra("reportUrl");
		adId = intent.getStringExtra("adId");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The no-title feature has to be requested before setContentView, or the window request
		// fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(2130969051);
		loadIntentExtras();

		initView();
	}

	private void initView() {
		loadingView = (ViewGroup) findViewById(R.id.loading_view);
		// Only the spinner inside the loading view is hidden; the preview stays until onPrepared.
		findViewById(R.id.loading).setVisibility(View.GONE);

		controlsLayout = (RelativeLayout) findViewById(R.id.controls_layout);
		progressBar = (CircleProgressBar) findViewById(R.id.progressbar);
		progressBar.setVisibility(View.GONE);

		ctaButton = (ImageView) findViewById(R.id.cta_button);
		ctaButton.setOnClickListener(this);
		closeButton = (ImageView) findViewById(R.id.close_button);
		closeButton.setOnClickListener(this);
		shareButton = (ImageView) findViewById(R.id.share_btn);
		shareButton.setOnClickListener(this);

		surfaceView = (SurfaceView) findViewById(R.id.surface_view);
		surfaceView.setOnClickListener(this);
		mSurfaceHolder = surfaceView.getHolder();
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mSurfaceHolder.setKeepScreenOn(true);
		// Playback starts only from surfaceCreated, so the player always has a surface to draw on.
		mSurfaceHolder.addCallback(this);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Methods.logInfo(TAG, "MediaPlayer onPrepared...");
		// The player is null if stopVideo ran between prepareAsync and this callback.
		if (mediaPlayer == null) {
			return;
		}

		if (!playingLocal) {
			reportStat(11);
		}

		// Duration and the timer's getCurrentPosition are both in milliseconds, so the bar fills
		// from 0 to 100 %.
		progressBar.setMax(mediaPlayer.getDuration());

		// 隐藏 预览图和loading
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
			loadingView.setVisibility(View.GONE);
		}

		int videoWidth = mediaPlayer.getVideoWidth();
		int videoHeight = mediaPlayer.getVideoHeight();

		// If either video dimension is 0, playback is never started and the player stays prepared
		// but idle.
		if (videoWidth != 0 && videoHeight != 0) {
			mSurfaceHolder.setFixedSize(videoWidth, videoHeight);

			mediaPlayer.start();

			// Resume case: for example, with savedPosition at 5000 the player starts, pauses and
			// seeks to 5000, and onSeekComplete then restarts it and starts the timer without
			// reporting 12 again.
			if (savedPosition != 0) {
				mediaPlayer.pause();
				mediaPlayer.seekTo(savedPosition);
			} else {
				reportStat(12);
				startProgressTimer();
			}
		}
	}

	public static void start(Activity act, IntegralVideoData videoData, String reportUrl, String adId) {
	}

	/**
	 * Replaces any existing player with a new one. Errors thrown during setup are only logged,
	 * which leaves the loading view showing.
	 */
	final void playLocalVideo(String filePath) {
		Methods.logInfo(TAG, "playLocalVideo filePath : " + filePath);
		try {
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}

			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDisplay(mSurfaceHolder);
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnBufferingUpdateListener(this); // 设置视频缓冲状态变化监听器
			mediaPlayer.setOnCompletionListener(this); // 设置当播放完成时触发的事件的监听器
			mediaPlayer.setOnPreparedListener(this); // 设置当视频源准备完成时触发的事件的监听器
			mediaPlayer.setOnErrorListener(this); // 设置异常错误监听器
			mediaPlayer.setOnSeekCompleteListener(this); // 设置拖动完成的监听器
			// Ends in onPrepared on success or in onError on failure.
			mediaPlayer.prepareAsync(); // --准备完成后就开播
		} catch (Exception e) {
			Methods.logInfo(TAG, "playVideo() error: " + e.getMessage());
		}
	}

	/**
	 * The task runs on a Timer thread every 200 ms after a 200 ms delay, so the view work is
	 * posted to the UI thread.
	 */
	private void startProgressTimer() {
		progressBar.setVisibility(View.VISIBLE);

		progressTimer = new Timer();
		progressTimer.schedule(new TimerTask() {
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 更新进度条
						if (mediaPlayer != null && mediaPlayer.isPlaying()) {
							progressBar.setProgress(mediaPlayer.getCurrentPosition());
						}

						// 控制界面消失
						boolean visible = controlsVisible;
						// Controls hide once 3000 ms have passed since the last show or hide.
						if ((System.currentTimeMillis() - lastInteractionTime > 3000) & visible) {
							hideControls();
						}
					}
				});
			}
		}, 200, 200);
	}

	/**
	 * 弹出分享button
	 */
	private void showShareDialog() {
		String[] categories = new String[] { "分享" };
		new RenrenConceptDialog.Builder(IntegralVideoView.this).setItems(categories,
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					}
				}, new int[] { 0 }).create().show();
	}

	void showControls() {
		controlsLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
		controlsLayout.setVisibility(View.VISIBLE);
		controlsVisible = true;
		// Resetting the timestamp starts a new 3 s window before the timer hides the controls
		// again.
		lastInteractionTime = System.currentTimeMillis();
	}

	final void hideControls() {
		controlsLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
		controlsLayout.setVisibility(View.GONE);
		controlsVisible = false;
		lastInteractionTime = System.currentTimeMillis();
	}

	/**
	 * Hands the same extras to the detail activity, then closes this one.
	 */
	private void openDetailPage() {
		IntegralVideoAppDetailActivity.start(IntegralVideoView.this, videoData, reportUrl, adId);
		bufferingDone = false;
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.surface_view:
			if (controlsVisible) {
				hideControls();
			} else {
				showControls();
			}
			break;
		case R.id.share_btn: // 分享
			showShareDialog();
			break;
		case R.id.close_button: // 关闭活动
			// The player and timer are released before the activity finishes.
			stopVideo();
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Methods.logInfo(TAG, "MediaPlayer onCompletion... ");

		reportStat(13); // 报告播放完成

		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// A null player means stopVideo has already run, for example after the default error case,
		// so no detail page opens.
		if (mediaPlayer != null) {
			openDetailPage();
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (mp == null) {
			return;
		}
		// Only the first buffering update changes state, and only to log it once.
		if (!bufferingDone) {
			Methods.logInfo(TAG, "onBufferingUpdate Finish ...");
			bufferingDone = true;
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true tells MediaPlayer the error is handled and suppresses onCompletion. In
		// the default case false is returned, so onCompletion still reports 13, but the nulled
		// player stops it from opening the detail page.
		boolean dealErr = false;

		switch (what) {
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			Methods.logInfo(TAG, "MediaPlayer onError MEDIA_ERROR_UNKNOWN... " + "extra:" + extra);
			dealErr = true;
			// The first unknown error falls back to downloading the video; if the downloaded copy
			// also fails, the activity finishes.
			if (!downloaded) {
				downloadVideo();
			} else {
				finish();
			}
			break;
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			Methods.logInfo(TAG, "MediaPlayer onError MEDIA_ERROR_SERVER_DIED...");
			dealErr = true;
			stopVideo();
			finish();
			break;
		case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
			Methods.logInfo(TAG, "MediaPlayer onError MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK...");
			dealErr = true;
			finish();
			break;
		default:
			stopVideo();
			finish();
			break;
		}
		return dealErr;
	}

	/**
	 * Completes the resume that onPrepared began with seekTo.
	 */
	@Override
	public void onSeekComplete(MediaPlayer mp) {
		mp.start();
		startProgressTimer();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Methods.logInfo(TAG, "surfaceChanged...");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Methods.logInfo(TAG, "surfaceCreated... Play Nani - Local has: " + VideoDownloadUtil.isCached(null));
		// Chooses the cache over a download and records which path was taken for stat 11.
		if (VideoDownloadUtil.isCached(null)) {
			playingLocal = true;
			playLocalVideo(VideoDownloadUtil.getFileCachePath(null));
		} else { // 首先要下载一份到本地
			downloadVideo();
		}
	}

	private void downloadVideo() {
		String tmpSavedPath = VideoDownloadUtil.createTempFilePath(null);
		Methods.logInfo(TAG, "downLoadVideoFile... tmpSavedPath: " + tmpSavedPath);
		// With no temp path to download into, the activity shows a message and closes.
		if (TextUtils.isEmpty(tmpSavedPath)) {
			Methods.showToast(getString(2131429157), false);
			finish();
			return;
		}

		VideoDownloadUtil.download(null, tmpSavedPath, new FileHttpResponseHandler() {
			@Override
			public final void onProgress(int current, int total) {
				super.onProgress(current, total);
			}

			@Override
			public void onSuccess(Object t) {
				Methods.logInfo(TAG, "VideoDownload onSuccess ! ");
				File file = new File(tmpSavedPath);
				// 检测和保存下载好的文件
				if (VideoDownloadUtil.moveToCache(file, null) != null) {
					downloaded = true;
					playLocalVideo(VideoDownloadUtil.getFileCachePath(null));
				} else {
					Methods.logInfo(TAG, "saveDownloadFile not success... ");
				}
			}

			@Override
			public final void onFailure(Throwable throwable, Object file) {
				super.onFailure(throwable, file);
				Methods.showToast("加载视频文件出错...", false);
				finish();
			}
		}, new IRequestHost() {
			@Override
			public boolean isActive() {
				// Reports the request host as active on every check.
				return true;
			}
		});
	}

	/**
	 * Only the action code changes between reports; the remaining arguments are fixed.
	 */
	private void reportStat(int act) {
		NewsfeedInsertUtil.reportFeedDetail(reportUrl, adId, "0", 0, 1, act);
	}

	/**
	 * Nulls both fields, so a second call does nothing.
	 */
	private void stopVideo() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mediaPlayer != null) {
			Methods.logInfo(TAG, "surfaceDestroyed... " + mediaPlayer.getCurrentPosition());
		}
		// A later surfaceCreated builds a fresh player, and onPrepared resumes from savedPosition.
		stopVideo();
	}

	@Override
	protected void onPause() {
		if (mediaPlayer != null) {
			// The position is captured before pausing so a later prepare can seek back to it.
			savedPosition = mediaPlayer.getCurrentPosition();
			mediaPlayer.pause();
		}
		super.onPause();
	}
}

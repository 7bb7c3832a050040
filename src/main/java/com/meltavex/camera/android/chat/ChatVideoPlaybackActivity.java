/*
 * Full-screen activity that plays a chat or selected video on a SurfaceView through MediaPlayer,
 * handing off to an external app when playback can't begin. onCreate reads the extras, wires one
 * of two control layouts and registers the surface callback; the player is built only once the
 * surface exists, prepared asynchronously, and started in onPrepared. The listener classes reach
 * its state through package-private fields such as mediaPlayer and surfaceReady. Leaving the
 * screen finishes it, and stop() releases the player when the surface goes away and on destroy.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.video.VideoData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ChatVideoPlaybackActivity extends Activity
implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener
{
  private static final String TAG = "RMediaPlayer";
  private ViewGroup loadingLayout;
  private SurfaceView surfaceView;
  /**
   * Created in onPrepared and cancelled in stop() and onCompletion.
   */
  private Timer progressTimer;
  private long lastUpdateTime;
  /**
   * Read by the timer task together with mediaPlayer.
   */
  boolean hasStarted = false;
  private boolean isFullScreen = false;

  SurfaceHolder mSurfaceHolder;

  private RelativeLayout controlLayout;
  private View           backButton;          
  private View           moreButton;
  
  ImageButton playButton;

  /**
   * Null until play() first runs with a ready surface, and null again after completion or stop().
   */
  MediaPlayer mediaPlayer;
  TextView timeText;
  /**
   * Set by the surface callback; play() does nothing while it is false.
   */
  boolean surfaceReady = false;

  /**
   * Present only when started from a chat message; without it the more button is hidden.
   */
  MessageHistory         messageHistory = null;
  /**
   * Given to MediaPlayer as the data source, and turned into a file URI for external players.
   */
  String videoUri;
  
  private boolean        isFromVideoSelect;
  /**
   * Refilled by queryVideoApps and passed by reference to the chooser adapter and click listener,
   * which add a placeholder to it and clear it.
   */
  private List<ResolveInfo> matchedApps = new ArrayList<ResolveInfo>();

  private void parseIntentExtras() {
    Intent intent = getIntent();
    videoUri = intent.getStringExtra("uri");
    isFromVideoSelect = intent.getBooleanExtra("is_from_video_select", false);
    messageHistory = (MessageHistory) intent.getSerializableExtra("messagehistory");

    // An empty address is reported and the activity finished through openWithExternalPlayer, but
    // onCreate still goes on to set up the views.
    if (videoUri == null || videoUri.equals("")) {
      openWithExternalPlayer(RenrenApplication.getContext().getResources().getString(R.string.chat_video_playback_error_2));
    }
  }

  private void initSurface() {
    surfaceView = (SurfaceView) findViewById(R.id.pic_view);
    // Taps on the video toggle between pause and play.
    surfaceView.setOnClickListener(new ChatVideoPlaybackActivity$5(this));
    mSurfaceHolder = surfaceView.getHolder(); // SurfaceHolder：接口抽象类，用来掌管画布的生命周期
    mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS); // 设置视频的类型
    // Playback begins from surfaceCreated through this callback, not from onCreate.
    mSurfaceHolder.addCallback(new ChatVideoPlaybackActivity$6(this));
  }
  
  public static void startFromMessage(Activity self, MessageHistory message) {
    // The video address comes from the message's data3 field; with none, a toast is shown and
    // nothing starts.
    final String videoUrl = message.data3; 

    if (videoUrl == null || videoUrl.equals("")) {
      Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.chat_video_playback_error_3), false);
      return;
    }

    Intent intent = new Intent(self, ChatVideoPlaybackActivity.class);
    intent.putExtra("uri", videoUrl);
    intent.putExtra("messagehistory", message);
    self.startActivity(intent);
    AnimationManager.overridePendingTransition2(self, true, AnimationManager$ActivityAnimationType.PICTURE_SHOW);
  }

  /**
   * Opens the player for a plain address; isFromVideoSelect switches to the send-button control
   * layout.
   */
  public static void startFromUri(Activity self, String videoUrl, boolean isFromVideoSelect) {
    if (videoUrl == null || videoUrl.equals("")) {
      Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.chat_video_playback_error_3), false);
      return;
    }

    Intent intent = new Intent(self, ChatVideoPlaybackActivity.class);
    intent.putExtra("uri", videoUrl);
    intent.putExtra("is_from_video_select", isFromVideoSelect);
    self.startActivity(intent);
    AnimationManager.overridePendingTransition2(self, true, AnimationManager$ActivityAnimationType.PICTURE_SHOW);
  }

  // 用外部播放器打开视频；没有地址时只提示错误并关闭
  final void openWithExternalPlayer(String toastError) {
    // Used both for an empty address and for playback errors, so the caller's toast text appears
    // only when there is no address.
    if (videoUri == null || videoUri.equals("")) {
      Methods.showToast(toastError, true);
      finish();
      return;
    }

    final Intent intent = new Intent(Intent.ACTION_VIEW);
    // The address is always treated as a local file path, with the type fixed to MP4.
    intent.setDataAndType(Uri.fromFile(new File(videoUri)), "video/mp4");
    if (queryVideoApps(intent)) {
      // Exactly one remaining app is launched directly with no chooser; two or more are listed in
      // a dialog.
      if (matchedApps.size() == 1) {
        Intent next = new Intent(intent);
        ActivityInfo ai = matchedApps.get(0).activityInfo;
        ComponentName cn = new ComponentName(ai.applicationInfo.packageName, ai.name);

        next.setComponent(cn);
        try {
          startActivity(next);
        } catch (Exception e) {
          e.printStackTrace();
        }
        finish();
      } else {
        // The adapter inserts a title placeholder into matchedApps, so the listener, given the
        // same list, can index it by dialog position.
        final ChatVideoPlaybackActivity$ChooseAppAdapter adapter = new ChatVideoPlaybackActivity$ChooseAppAdapter(this, matchedApps, getApplicationContext(),getString(R.string.common_share_title));
        RenrenConceptDialog dialog =
          new RenrenConceptDialog.Builder(this).setNegativeButton("取消", new ChatVideoPlaybackActivity$9(this))
            .setOnCancelListener(new ChatVideoPlaybackActivity$8(this)).create();
        dialog.setAdapter(adapter, new ChatVideoPlaybackActivity$ShareAppItemClickListener(this, intent, matchedApps, adapter));
        dialog.show();
      }
    } else {
      Methods.showToast(getString(R.string.common_no_app_handle_types), true);
      finish();
    }
  }

  private static boolean isBlockedActivity(String activityName) {
    // True for an empty name, any name matching one prefix pattern, or one of several exact
    // activity names; String.matches needs the whole name to match.
    return (TextUtils.isEmpty(activityName) || activityName.matches("com.tencent.mobileqq.*")
        || activityName.matches("com.sec.android.app.videoplayer.activity.MoviePlayer")
        || activityName.matches("com.miui.videoplayer.VideoPlayerActivity") || activityName.matches("com.htc.video.ViewVideo")
        || activityName.matches("com.android.gallery3d.app.MovieActivity")
        || activityName.matches("com.sonyericsson.video.player.PlayerActivity") || activityName
          .matches("com.google.android.apps.plus.phone.VideoViewActivity"));
  }

  private void initView() {
    timeText = (TextView) findViewById(R.id.start_timer); // 显示时间的控件
    // Video selection mode uses the preview bar, whose right button sends the video; otherwise the
    // chat title bar's right button opens the more dialog.
    if (isFromVideoSelect) {
      controlLayout = (RelativeLayout) findViewById(R.id.video_preview_top_layout);
      backButton = findViewById(R.id.video_preview_back_btn);
      moreButton = findViewById(R.id.video_preview_send_btn);
      moreButton.setOnClickListener(new ChatVideoPlaybackActivity$1(this));
    } else {  
      controlLayout = (RelativeLayout) findViewById(R.id.title_layout);
      backButton = findViewById(R.id.back_button);
      moreButton = findViewById(R.id.more_button);
      // Without a message the more button is hidden, though it still gets its listener.
      if (messageHistory == null) {
        moreButton.setVisibility(View.GONE);
      }
      moreButton.setOnClickListener(new ChatVideoPlaybackActivity$2(this));
    }
    controlLayout.setVisibility(View.VISIBLE);
    backButton.setOnClickListener(new ChatVideoPlaybackActivity$3(this));

    loadingLayout = (ViewGroup) findViewById(R.id.video_status_layout);
    playButton = (ImageButton)findViewById(R.id.btn_pause);
    playButton.setOnClickListener(new ChatVideoPlaybackActivity$4(this));
  }

  private boolean queryVideoApps(Intent intent) {
    // Resolves every activity that accepts the view intent and keeps those not blocked; returns
    // true when at least one remains.
    List<ResolveInfo> apps = getPackageManager().queryIntentActivities(intent, 0);
    matchedApps.clear();
    for (ResolveInfo app : apps) {
      String activityName = app.activityInfo.name;
      if (!isBlockedActivity(activityName)) {
        String name = app.activityInfo.name;
        matchedApps.add(app);
        } else {
          new StringBuilder("trim   ").append(app.activityInfo.name);
        }
      
    }
    return matchedApps.size() > 0;

  }

  void pause() {
    // Shows the play button and time again before pausing; does nothing when no player exists or
    // it is not playing.
    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
      playButton.setVisibility(View.VISIBLE);
      timeText.setVisibility(View.VISIBLE);
      mediaPlayer.pause();
    }
  }

  void play() {
    if (surfaceReady) { // 仅在 Surface 创建后播放
      // First call: build the player, attach it to the surface and prepare asynchronously, and
      // onPrepared starts it.
      if (mediaPlayer == null) {
        try {
          mediaPlayer = new MediaPlayer();
          mediaPlayer.setDisplay(mSurfaceHolder);
          mediaPlayer.setDataSource(videoUri);
          mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
          mediaPlayer.setOnBufferingUpdateListener(this);
          mediaPlayer.setOnCompletionListener(this);
          mediaPlayer.setOnPreparedListener(this);
          mediaPlayer.setOnErrorListener(this);
          mediaPlayer.prepareAsync();
        } catch (Exception e) {
          // Any setup failure, such as a bad data source, switches to external playback.
          openWithExternalPlayer(RenrenApplication.getContext().getResources().getString(R.string.chat_video_playback_error_1));
        }
      } else {
        // Later calls resume the existing player and hide the overlay controls.
        mediaPlayer.start();
        lastUpdateTime = System.currentTimeMillis();
        playButton.setVisibility(View.GONE);
        timeText.setVisibility(View.GONE);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // The title feature must be requested before setContentView, or Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    // Views must exist before initView and initSurface look them up, and parseIntentExtras must
    // run before initView, which reads isFromVideoSelect and messageHistory.
    setContentView(R.layout.media_player);
    // 初始化数据成员
    parseIntentExtras();
    // 初始化UI
    initView();
    // 初始化绘图面板
    initSurface();

  }

  @Override
  protected void onDestroy() {
    stop();
    super.onDestroy();
  }

  final void stop() {
    // Can run more than once, for example from surfaceDestroyed and then onDestroy; the null
    // checks leave later calls only resetting the controls.
    playButton.setVisibility(View.VISIBLE);
    timeText.setVisibility(View.VISIBLE);
    if (progressTimer != null) {
      progressTimer.cancel();
      progressTimer = null;
    }

    if (mediaPlayer != null) {
      mediaPlayer.stop();
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  @Override
  public void onBufferingUpdate(MediaPlayer mp, int percent) {
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    timeText.setVisibility(View.VISIBLE);
    playButton.setVisibility(View.VISIBLE);
    if (progressTimer != null) {
      progressTimer.cancel();
      progressTimer = null;
    }
    // The finished player is released and dropped, so the next play() builds and prepares a new
    // one from the start.
    mp.release();
    mediaPlayer = null;
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    // Each handled code hands off to an external app and returns true, which keeps MediaPlayer
    // from calling onCompletion; other codes return false.
    switch (what) {
    case MediaPlayer.MEDIA_ERROR_UNKNOWN:
      // 未知错误
      openWithExternalPlayer(RenrenApplication.getContext().getResources().getString(R.string.chat_video_playback_error_4));
      return true;
    case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
      // 媒体服务关闭
      openWithExternalPlayer(RenrenApplication.getContext().getResources().getString(R.string.chat_video_playback_error_5));
      stop();
      return true;
    case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
      // 不支持渐进式播放
      openWithExternalPlayer(RenrenApplication.getContext().getResources().getString(R.string.chat_video_playback_error_6));
      return true;
  }
  return false;
}

@Override
protected void onPause() {
  super.onPause();
}

@Override
public void onPrepared(MediaPlayer mp) {
  // The player may have been released by stop() before preparation finished.
  if (mediaPlayer == null) {
    openWithExternalPlayer(RenrenApplication.getContext().getResources().getString(R.string.chat_video_playback_error_9));
    return;
  }
  int videoWidth = mediaPlayer.getVideoWidth(); // 获得视频的宽高
  int videoHeight = mediaPlayer.getVideoHeight();
  // An unknown size falls back to a square the width of the portrait screen, or of the display
  // when that is not set.
  if (videoWidth == 0 || videoHeight == 0) {
    videoWidth = videoHeight = Variables.screenWidthForPortrait > 0 ? Variables.screenWidthForPortrait
        : getResources().getDisplayMetrics().widthPixels;
  }
  progressTimer = new Timer();
  // Starts at once and repeats every 10 ms until stop() or completion cancels it.
  progressTimer.schedule(new ChatVideoPlaybackActivity$7(this), 0, 10);

  // Duration comes in milliseconds and is cut to whole seconds, so 65400 ms is shown as 65
  // seconds.
  timeText.setText(VideoData.formatTime(mediaPlayer.getDuration() / 1000));

  // Resize surface to adapt to SurfaceView
  mSurfaceHolder.setFixedSize(videoWidth, videoHeight);
  // With isFullScreen false this sizes the view to fit the window.
  setFullScreen(isFullScreen);

  // Fades the loading overlay out once; later prepares skip it because it is already gone.
  if (loadingLayout.getVisibility() != View.GONE) {
    loadingLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
    loadingLayout.setVisibility(View.GONE);
  }
  mediaPlayer.start();
  lastUpdateTime = System.currentTimeMillis();
  playButton.setVisibility(View.GONE);
  timeText.setVisibility(View.GONE);
}

@Override
protected void onResume() {
  super.onResume();
}

@Override
protected void onStart() {
  super.onStart();
}

@Override
protected void onStop() {
  // Leaving the screen ends the activity; it is not kept for a later return.
  finish();
  super.onStop();
}

/**
 * resize surfaceview
 * 
 * @param doSetFullScreen
 *          if false, fit the video into the window.
 * */
private void setFullScreen(boolean doSetFullScreen) {
  if (mediaPlayer == null) {
    return;
  }
  isFullScreen = doSetFullScreen;
  FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
  if (doSetFullScreen) {
    // Full-screen mode lets the view wrap its content, relying on the fixed surface size.
    lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
    lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
  } else { // fit the video into the window
    // Fit mode scales the video into the display bounds while keeping its aspect ratio.
    int width = this.getWindowManager().getDefaultDisplay().getWidth();
    int height = this.getWindowManager().getDefaultDisplay().getHeight();
    Pair<Float, Float> dimension =
      calcVideoSize(width, height, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
    lp.width = dimension.first.intValue();
    lp.height = dimension.second.intValue();
  }
    surfaceView.setLayoutParams(lp);
  }

  private Pair<Float, Float> calcVideoSize(int maxWidth, int maxHeight, int videoWidth, int videoHeight) {
    if (videoWidth == 0 || videoHeight == 0) {
      videoWidth = videoHeight = Variables.screenWidthForPortrait > 0 ? Variables.screenWidthForPortrait
          : getResources().getDisplayMetrics().widthPixels;
    }
    float widthRatio = (float) maxWidth / (float) videoWidth;
    float heightRatio = (float) maxHeight / (float) videoHeight;
    float width;
    float height;
    // The smaller ratio limits the size: for a 1080 x 1920 window and a 640 x 480 video,
    // widthRatio is 1.6875 and heightRatio 4, so width is 1080 and height 480 * 1080 / 640 = 810.
    if (widthRatio < heightRatio) { // fit width
      width = maxWidth;
      height = (float) (videoHeight * maxWidth) / videoWidth;
    } else { // fit height
      height = maxHeight;
      width = (float) (videoWidth * maxHeight) / videoHeight;
    }
    return Pair.create(width, height);
  }

}

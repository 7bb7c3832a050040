/*
 * Plays a comment's short video inline in a TextureView using a MediaPlayer, and reports its state
 * to the SquareRectView. play() is the entry point. Without a URL it first fetches one through
 * loadPlayUrl, whose result returns via onPlayUrlResult and calls play() again. With a URL it
 * creates a player, prepares it asynchronously and starts it in onPrepared; later calls toggle
 * between pause and resume. The package-private fields are shared with the helper classes, which
 * read and update mediaPlayer, playState, shouldPlay, requestingUrl and downloading. stop() or
 * releasePlayer() ends a session, leaving playState IDLE and mediaPlayer null.
 */
package com.meltavex.camera.android.comment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.newsfeed.video.SingleVideoView;
import com.meltavex.camera.android.newsfeed.video.SquareRectView;
import com.meltavex.camera.android.newsfeed.video.VideoDownloadUtil;
import com.meltavex.camera.android.newsfeed.video.VideoPlayerController;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@TargetApi(14)
public class CommentShortVideoPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, SupportPhoneMode {
    /**
     * Empty means play() must fetch a URL first; onPlayUrlResult replaces it with the fetched one.
     */
    String mVideoUrl;
    private Activity mActivity;

    /**
     * Null outside a playback session. play() creates it, and onCompletion, stop() and a failed
     * prepareMedia release it and set it back to null.
     */
    MediaPlayer mediaPlayer;

    boolean downloading;
    /**
     * True while the play-URL request is pending. During that time play() does nothing, and $1
     * will not switch the view to playing.
     */
    boolean requestingUrl;
    SquareRectView videoView;
    private String refer;
    private long targetId;
    private long mSourceId;
    private TextureView textureView;
    /**
     * Used only by stop(), to release a player that is still preparing off the calling thread.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Held as Object and cast back to a SurfaceTextureListener when play() installs it.
     */
    private Object surfaceListener;
    /**
     * Set by every play() call and cleared by $1 once a new frame arrives.
     */
    boolean shouldPlay = true;
    /**
     * Moves from IDLE to LOADING in play() and to PLAYING in onPrepared. It switches between
     * PLAYING and PAUSING on later play() calls, and returns to IDLE on error or stop().
     */
    VideoPlayerController.PlayingState playState = VideoPlayerController.PlayingState.IDLE;

    /**
     * play() does nothing unless both sourceId and ownerId are greater than zero.
     */
    public CommentShortVideoPlayer(SquareRectView videoView, long sourceId, long ownerId, String videoUrl, String refer) {
        requestingUrl = false;
        this.videoView = videoView;
        this.mVideoUrl = videoUrl;
        this.refer = refer;
        this.mSourceId = sourceId;
        this.targetId = ownerId;
        textureView = (TextureView) this.videoView.findViewById(R.id.video_view);
        resetSurfaceListener();
    }

    private void resetSurfaceListener() {
        surfaceListener = new CommentShortVideoPlayer$1(this);
    }

    private void loadPlayUrl() {
        INetResponse response = new CommentShortVideoPlayer$2(this);
        // The result arrives through $2, which hands it to the UI thread and then to
        // onPlayUrlResult.
        ServiceProvider.getShortVideo(mSourceId, targetId, 1, response, false);
        requestingUrl = true;
    }


    private void downloadAndPlay() {
        String path = VideoDownloadUtil.createTempFilePath(mVideoUrl);
        if (TextUtils.isEmpty(path)) {
            Methods.showToast(RenrenApplication.getContext().getString(R.string.comment_short_video_get_fail), false);
            RenrenApplication.getApplicationHandler().post(new CommentShortVideoPlayer$3(this));

        } else {
            VideoDownloadUtil.download(mVideoUrl, path, new CommentShortVideoPlayer$4(this, path), new CommentShortVideoPlayer$5(this));
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Methods.logInfo("mBufferingListener", "mBufferingListenermBufferingListenermBufferingListener");
        // Buffering percentages are ignored while the state is still LOADING.
        if (playState != VideoPlayerController.PlayingState.LOADING) {
            videoView.setProgress(true, percent);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is released but playState is left as it is, so the next play() sees a null
        // player and builds a new one through prepareMedia.
        if (videoView != null) {
            videoView.onStopped();
            videoView.setStateIdle();
        }
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            mediaPlayer = null;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Methods.logInfo("CommentShortVideoPlayer", "onError");
        if (videoView != null) {
            playState = VideoPlayerController.PlayingState.IDLE;
            videoView.setStateIdle();
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion. The player stays allocated, and the next play() calls start() in IDLE
        // state. If that throws IllegalStateException, the player is rebuilt through
        // prepareMedia(url, false).
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Methods.logInfo("CommentShortVideoPlayer", "onPrepared");
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (videoView != null) {
            videoView.startProgressTimer();
            // MediaPlayer reports the duration in milliseconds; 0 is used when there is no player.
            videoView.setTotalTime(mediaPlayer != null ? mediaPlayer.getDuration() : 0);
            // A new listener for each prepare also resets its lastPosition to 0.
            videoView.setListener(new CommentShortVideoPlayer$SingleVideoLayoutListener(CommentShortVideoPlayer.this));
        }
        playState = VideoPlayerController.PlayingState.PLAYING;
    }

    @Override
    public final boolean isPhoneModeSupported() {
        // When Build.MODEL matches the first entry of unsupportedModels, ignoring case, this
        // returns false and play() only shows a toast.
        String[] list = unsupportedModels;
        // only the first listed model is checked
        for (int i = 0; i <= 0; i++) {
            if (list[0].equalsIgnoreCase(Build.MODEL)) {
                return false;
            }
        }
        return true;
    }

    private void prepareMedia(String url, boolean needSetNew) {
        try {
            // true means play() has just created a fresh player; false replaces the current one
            // with a new instance.
            if (!needSetNew) {
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
            }
            // play() only reaches this point after checking that the texture view has a
            // SurfaceTexture.
            Surface surface = new Surface(textureView.getSurfaceTexture());
            mediaPlayer.setSurface(surface);
            // The player keeps its own reference to the surface.
            surface.release();
            mediaPlayer.setDataSource(url);

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(CommentShortVideoPlayer.this);
            mediaPlayer.setOnErrorListener(CommentShortVideoPlayer.this);
            mediaPlayer.setOnPreparedListener(CommentShortVideoPlayer.this);
            mediaPlayer.setOnBufferingUpdateListener(CommentShortVideoPlayer.this);
            // Preparation completes later, in onPrepared, or in onError if it fails.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            playState = VideoPlayerController.PlayingState.IDLE;
            if (videoView != null) {
                videoView.setStateIdle();
            }
        }
    }

    private void pause() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                if (videoView != null) {
                    videoView.setStatePaused();
                }
                playState = VideoPlayerController.PlayingState.PAUSING;
            }
        } catch (IllegalStateException e) {
        }
    }

    final void onPlayUrlResult(boolean success, String playUrl, String errorMsg) {
        // Cleared before play() runs again, because play() does nothing while a request is
        // pending.
        requestingUrl = false;
        if (!success) {
            Methods.showToast(errorMsg, false);
            videoView.setStateIdle(false);
        } else {
            // With the URL set, play() takes the inline playback path instead of fetching again.
            mVideoUrl = playUrl;
            play();
        }
    }

    public final void releasePlayer() {
        stop();
    }

    public final void play() {
        if (!isPhoneModeSupported()) {
            Methods.showToast("该机型不支持此格式视频", false);
        } else if (mSourceId > 0 && targetId > 0) {
            shouldPlay = true;
            // Nothing happens while a URL request, a preparation or the view's loading indicator
            // is in progress, though shouldPlay is still set above.
            if (!requestingUrl && playState != VideoPlayerController.PlayingState.LOADING && (videoView == null || !videoView.loadingShown)) {
                if (TextUtils.isEmpty(mVideoUrl)) {
                    loadPlayUrl();
                    videoView.setStateLoading();
                } else {

                    if (textureView == null) {
                        textureView = (TextureView) videoView.findViewById(R.id.video_view);
                    }
                    if (textureView.getSurfaceTexture() == null) {
                        // Without a SurfaceTexture, playback is handed to SingleVideoView.start3
                        // instead of playing inline.
                        SingleVideoView.start3(VarComponent.getFallbackActivity(), mSourceId, targetId, refer);
                    } else {
                        // Installed before the player exists, so $1 sees the first frame the
                        // player draws.
                        textureView.setSurfaceTextureListener((TextureView.SurfaceTextureListener) surfaceListener);

                        if (mediaPlayer == null) {

                            if (videoView != null) videoView.setStateLoading();
                            mediaPlayer = new MediaPlayer();
                            playState = VideoPlayerController.PlayingState.LOADING;
                            prepareMedia(mVideoUrl, true);
                        } else {
                            try {
                                // A further play() on an existing player toggles pause and resume.
                                // Any state other than PLAYING, including IDLE after onError,
                                // calls start().
                                if (playState == VideoPlayerController.PlayingState.PLAYING) {
                                    mediaPlayer.pause();
                                    if (videoView != null) videoView.setStatePaused();
                                    playState = VideoPlayerController.PlayingState.PAUSING;
                                } else {
                                    mediaPlayer.start();
                                    playState = VideoPlayerController.PlayingState.PLAYING;
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                                // A player that rejects start() or pause() is replaced and
                                // prepared again with the same URL.
                                prepareMedia(mVideoUrl, false);
                            }
                        }

                    }
                }
            }
        }
    }

    public final void stop() {
        try {
            if (mediaPlayer != null) {
                if (videoView != null) {
                    videoView.setStateIdle();
                    videoView.onStopped();
                }
                // A player that is still preparing is stopped and released on the executor by $6.
                // $6 captures the instance when it is constructed, before the field is cleared
                // below.
                if (playState == VideoPlayerController.PlayingState.LOADING && (videoView == null || !videoView.loadingShown)) {
                    executor.submit(new CommentShortVideoPlayer$6(this));
                } else {
                    // In IDLE, which a live player reaches after onError, only release() is
                    // called.
                    if (playState != VideoPlayerController.PlayingState.IDLE) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                }
                playState = VideoPlayerController.PlayingState.IDLE;
                mediaPlayer = null;
            } else {
                playState = VideoPlayerController.PlayingState.IDLE;
            }
        } catch (IllegalStateException e) {
            mediaPlayer = null;
            playState = VideoPlayerController.PlayingState.IDLE;
        }
    }
}

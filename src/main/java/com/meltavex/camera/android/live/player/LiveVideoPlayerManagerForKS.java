/*
 * Plays the live stream at videoUrl through a KSYMediaPlayer, drawing onto a SurfaceView inside
 * the render view and turning player events into VideoCallback calls. Callers hand over the
 * activity, render view, URL and callback before init. init sizes the surrounding ScrollView,
 * builds the player, registers the listeners and starts asynchronous preparation. onPrepared then
 * picks a scaling mode and calls start2. The isDestroyed flag is written in destroy under a lock
 * on the class object and checked under that lock before prepareAsync and start2, and late
 * buffering or audio-start events call destroy again. bufferState keeps the last buffering info
 * code for isBuffering and getVideoState.
 */
package com.meltavex.camera.android.live.player;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.meltavex.camera.android.live.VideoCallback;
import com.meltavex.camera.android.live.util.LogHelper;
import com.meltavex.camera.android.ui.view.LogMonitor;
import com.meltavex.camera.android.utils.Variables;

import java.lang.ref.WeakReference;

public class LiveVideoPlayerManagerForKS implements LiveVideoPlayerManager {
    /**
     * Created in init only while the activity reference still holds; the public methods below that
     * use it check for null first, so before init they do nothing or return their false or -1
     * defaults.
     */
    KSYMediaPlayer mediaPlayer;
    static final String TAG = LiveVideoPlayerManagerForKS.class.getSimpleName();
    private View rootView;
    private Handler handler;
    VideoCallback callback;

    private Bundle savedState;
    private ReTryState retryState = ReTryState.NeverBeginPlay;
    /**
     * A weak reference, so this manager does not keep the activity alive; once the activity is
     * collected, init builds no player.
     */
    private WeakReference<Activity> activityRef;
    private boolean isPendingStart;
    private SurfaceView surfaceView;
    /**
     * Only ever set to true, by destroy. Once it is true, init skips prepareAsync and onPrepared
     * skips start2.
     */
    boolean isDestroyed = false;
    private long timestamp;
    private int mode = 0;
    private boolean isInitialized;
    /**
     * Defaults to true, so until setMute(false) is called, isPrepared returns true and resumeVideo
     * sets the proxy's debugMode.
     */
    private boolean autoPlay = true;
    private String videoUrl;

    private SurfaceHolder mSurfaceHolder = null;
    /**
     * Zero until onPrepared reads the real size; the size-change listener ignores events while
     * either value is still zero.
     */
    int mVideoWidth = 0;
    int mVideoHeight = 0;

    /**
     * 0 until the first info event 701 or 702 arrives, then holds whichever of the two came last.
     */
    int bufferState = 0;

    @Override
    public final void setHandler(Handler handler) {
    }

    @Override
    public final void setActivity(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public final void setReTryState(ReTryState retried) {
    }

    @Override
    public final void setPlayParams(Bundle extraState) {
    }

    @Override
    public final void setVideoCallback(VideoCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void prepare() {
        // surfaceView stays null until init has looked it up, so calling this before init does
        // nothing.
        if (surfaceView != null) {
            surfaceView.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean isPlaying() {
        return (mediaPlayer != null)?mediaPlayer.isPlaying():false;
    }

    @Override
    public final void setScreenMode(int mode) {
        this.mode = mode;
    }

    @Override
    public final void init() {


        // rootView must already be set. The surface is made visible again because prepare sets
        // it to GONE.
        surfaceView = ((SurfaceView) rootView.findViewById(2131625743));
        surfaceView.setVisibility(View.VISIBLE);
        mSurfaceHolder = surfaceView.getHolder();
        // The platform ignores the push-buffers type from API level 11 on; it matters only on
        // older Android versions.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // surfaceCallback attaches the player's display when the surface is created and detaches
        // it when the surface is destroyed, skipping both while no player exists.
        mSurfaceHolder.addCallback(surfaceCallback);
        // Returning false leaves every touch unconsumed, so it goes on to the view's normal
        // handling.
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        final int screenWidthForPortrait = Variables.screenWidthForPortrait;
        // The ScrollView gets the full portrait width and the portrait height minus
        // Variables.dpiCategory; for example, a height of 1920 and a value of 96 give 1824.
        final int screenHeightForPortrait = Variables.screenHeightForPortrait - Variables.dpiCategory;
        final ScrollView view = (ScrollView) rootView.findViewById(2131625741);
        // -2 is WRAP_CONTENT, which the explicit width and height overwrite at once; gravity 1 is
        // Gravity.CENTER_HORIZONTAL.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.width = screenWidthForPortrait;
        params.height = screenHeightForPortrait;
        params.gravity = 1;
        view.setLayoutParams(params);
        // Fill-viewport stretches the scroll content to at least the ScrollView's own height.
        view.setFillViewport(true);
        // The scroll to the bottom is posted so that it runs after a layout pass has applied the
        // new size. new Handler() binds to the calling thread's Looper, so init must run on a
        // thread that has one, normally the main thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                view.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        // Without a live activity no player is built and mediaPlayer stays null.
        if (activityRef != null && activityRef.get() != null) {
            // While this activity is in front, the volume keys adjust the music stream.
            activityRef.get().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new KSYMediaPlayer.Builder(activityRef.get()).build();

            mediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            mediaPlayer.setOnCompletionListener(mOnCompletionListener);
            mediaPlayer.setOnPreparedListener(mOnPreparedListener);
            mediaPlayer.setOnInfoListener(mOnInfoListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnErrorListener(mOnErrorListener);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setBufferTimeMax(5.0f);


            try {
                LogMonitor.INSTANCE.log("url = " + videoUrl);
                LogHelper.INSTANCE.log(videoUrl);
                // A failure here or in prepareAsync is printed and reported through onLiveEnd.
                mediaPlayer.setDataSource(videoUrl);
                // The lock is on the class object, so every instance shares it, and destroy takes
                // the same lock. A destroy that has already run therefore stops prepareAsync on a
                // released player, and the two can never interleave.
                synchronized (LiveVideoPlayerManagerForKS.class) {
                    if (!isDestroyed) {
                        LogHelper.INSTANCE.log("prepareAsync----");
                        // Preparation runs asynchronously; playback begins from
                        // mOnPreparedListener, not here.
                        mediaPlayer.prepareAsync();
                        LogHelper.INSTANCE.log("prepareAsync======");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onLiveEnd();
                }
            }
        }

    }

    /**
     * Looks up the surface and ScrollView in rootView, wires the surface callback and sizes and
     * scrolls the ScrollView in the same way init does.
     */
    private void setupSurfaceView() {
        surfaceView = ((SurfaceView) rootView.findViewById(2131625743));
        surfaceView.setVisibility(View.VISIBLE);
        mSurfaceHolder = surfaceView.getHolder();
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        mSurfaceHolder.addCallback(surfaceCallback);
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        final int screenWidthForPortrait = Variables.screenWidthForPortrait;
        final int screenHeightForPortrait = Variables.screenHeightForPortrait - Variables.dpiCategory;
        final ScrollView view = (ScrollView) rootView.findViewById(2131625741);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.width = screenWidthForPortrait;
        params.height = screenHeightForPortrait;
        params.gravity = 1;
        view.setLayoutParams(params);
        view.setFillViewport(true);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                view.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Builds, configures and prepares a player in the same way init does, with the same lock and
     * destroyed check.
     */
    private void createPlayer() {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new KSYMediaPlayer.Builder(activityRef.get()).build();

            mediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            mediaPlayer.setOnCompletionListener(mOnCompletionListener);
            mediaPlayer.setOnPreparedListener(mOnPreparedListener);
            mediaPlayer.setOnInfoListener(mOnInfoListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnErrorListener(mOnErrorListener);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setBufferTimeMax(5.0f);

            try {
                LogMonitor.INSTANCE.log("url = " + videoUrl);
                LogHelper.INSTANCE.log(videoUrl);
                mediaPlayer.setDataSource(videoUrl);
                synchronized (LiveVideoPlayerManagerForKS.class) {
                    if (!isDestroyed) {
                        LogHelper.INSTANCE.log("prepareAsync----");
                        mediaPlayer.prepareAsync();
                        LogHelper.INSTANCE.log("prepareAsync======");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onLiveEnd();
                }
            }
        }
    }


    /**
     * Keeps the player's output tied to the surface's lifetime.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Detaching here stops the player drawing onto a surface that no longer exists.
            if (mediaPlayer != null)
                mediaPlayer.setDisplay(null);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mediaPlayer != null)
                mediaPlayer.setDisplay(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Mode 2 is applied again on a surface change only while the player is playing; a
            // paused or unprepared player keeps the mode onPrepared chose.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.setVideoScalingMode(2);
            }
        }
    };

    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(IMediaPlayer mp) {
            // The size is read from the field mediaPlayer rather than the mp argument.
            mVideoWidth = mediaPlayer.getVideoWidth();
            mVideoHeight = mediaPlayer.getVideoHeight();
            LogMonitor.INSTANCE.log("onPrepared" + mVideoWidth +" ," + mVideoHeight);
            // For example, 720x1280 gives 0.5625 and mode 2, while 1280x720 gives about 1.78 and
            // mode 1. A zero height makes the float division Infinity and selects mode 1; zero for
            // both makes it NaN, which fails the comparison and selects mode 2.
            float ratio = ((float) mVideoWidth) / mVideoHeight;
            // videos wider than 3:4 use scaling mode 1, the others mode 2
            if (ratio > 0.75f) {
                mediaPlayer.setVideoScalingMode(1);
            } else {
                mediaPlayer.setVideoScalingMode(2);
            }
            // Starting under the lock keeps a destroy that races with preparation from being
            // followed by a start.
            synchronized (LiveVideoPlayerManagerForKS.class) {
                if (!isDestroyed) {
                    start2();
                }
            }
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            // Each buffering progress update either tears down a player that is still reporting
            // after destroy, or notifies the callback through onChatCleared.
            if (isDestroyed) {
                LogHelper.INSTANCE.log("已经执行销毁动作，但是依然在播放");
                destroy();
            } else {
                if (callback != null) {
                    callback.onChatCleared();
                }
            }
        }
    };

    private IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            // Changes reported before onPrepared has stored a nonzero size are ignored. After
            // that, any new size is read back from mp and mode 2 applied, so a 720x1280 stream
            // that turns into 1280x720 gets mode 2, although onPrepared would pick mode 1 for it.
            if (mVideoWidth > 0 && mVideoHeight > 0) {

                if (width != mVideoWidth || height != mVideoHeight) {
                    mVideoWidth = mp.getVideoWidth();
                    mVideoHeight = mp.getVideoHeight();
                    if (mediaPlayer != null) {
                        mediaPlayer.setVideoScalingMode(2);
                    }
                }
            }
        }
    };

    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            // Each completed seek is reported through onChatMessage.
            if (callback != null) {
                callback.onChatMessage();
            }

        }
    };

    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(IMediaPlayer mp) {
            // End of stream reaches the callback as onViewerCountChanged.
            if (callback != null) {
                callback.onViewerCountChanged();
            }

        }
    };

    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(IMediaPlayer mp, int arg1, int arg2) {
            // Each listed error code is logged under its name, passed to logError with that code
            // and then routed to its own callback. Any other code takes the default branch to
            // onLiveEnd.
            switch (arg1) {
                case 1:
                    LogMonitor.INSTANCE.log("MEDIA_ERROR_UNKNOWN");
                    if (callback != null) {
                        callback.logError(arg1, "MEDIA_ERROR_UNKNOWN");
                        callback.onFullscreenExit();
                    }
                    break;
                case 100:
                    LogMonitor.INSTANCE.log("onError:MEDIA_ERROR_SERVER_DIED");
                    if (callback != null) {
                        callback.logError(arg1, "onError:MEDIA_ERROR_SERVER_DIED");
                        callback.onSubtitleChanged();
                    }
                    break;
                case 200:
                    LogMonitor.INSTANCE.log("onError:MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                    if (callback != null) {
                        callback.logError(arg1, "onError:MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                        callback.onLiveStart();
                    }
                    break;
                case -1004:
                    LogMonitor.INSTANCE.log("onError:MEDIA_ERROR_IO");
                    if (callback != null) {
                        callback.logError(arg1, "onError:MEDIA_ERROR_IO");
                        // An I/O error ends up at onLiveEnd, the same callback init uses when
                        // setting the source or preparing throws.
                        callback.onLiveEnd();
                    }
                    break;
                case -1007:
                    LogMonitor.INSTANCE.log("onError:MEDIA_ERROR_MALFORMED");
                    if (callback != null) {
                        callback.logError(arg1, "onError:MEDIA_ERROR_MALFORMED");
                        callback.onDanmakuShown();
                    }
                    break;

                case -1010:
                    LogMonitor.INSTANCE.log("onError:MEDIA_ERROR_UNSUPPORTED");
                    if (callback != null) {
                        callback.logError(arg1, "onError:MEDIA_ERROR_UNSUPPORTED");
                        callback.onDanmakuHidden();
                    }
                    break;
                case -110:
                    LogMonitor.INSTANCE.log("onError:MEDIA_ERROR_TIMED_OUT");
                    if (callback != null) {
                        callback.logError(arg1, "onError:MEDIA_ERROR_TIMED_OUT");
                        callback.onGiftReceived();
                    }
                    break;
                default:
                    LogMonitor.INSTANCE.log("onError:-10002，未知类型错误");
                    if (callback != null) {
                        callback.logError(arg1, "onError:未知类型错误");
                        callback.onLiveEnd();
                    }
                    break;
            }

            // Returning false leaves the error reported as not handled by this listener.
            return false;
        }
    };

    private IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            LogHelper.INSTANCE.log("onInfo, what:" + what + ",extra:" + extra);
            // Only 701 and 702 change bufferState, which isBuffering and getVideoState read.
            // Codes 3 and 50001 both call onQualityChanged. Any code not listed is only logged.
            switch (what) {
                // Rendering start and code 50001 both end at onQualityChanged.
                case 3:
                    LogMonitor.INSTANCE.log("onInfo:MEDIA_INFO_VIDEO_RENDERING_START");
                    if (callback != null) {
                        callback.onQualityChanged();
                    }
                    break;
                case 701:
                    LogMonitor.INSTANCE.log("onInfo:MEDIA_INFO_BUFFERING_START");
                    // From here isBuffering returns true until a 702 arrives.
                    bufferState = 701;
                    if (callback != null) {
                        callback.onNetworkLost();
                    }
                    break;
                case 702:
                    LogMonitor.INSTANCE.log("onInfo:MEDIA_INFO_BUFFERING_END");
                    // isBuffering turns false again, but getVideoState now returns 702, not 0.
                    bufferState = 702;
                    if (callback != null) {
                        callback.onNetworkRestored();
                    }
                    break;
                case 10002:
                    // audio still starts although the player was destroyed
                    if (isDestroyed) {
                        LogHelper.INSTANCE.log("已经执行销毁动作，但是依然在播放 MEDIA_INFO_AUDIO_RENDERING_START");

                        destroy();
                    } else {
                        if (callback != null) {
                            callback.onResolutionChanged();
                        }
                    }
                    break;
                case 1:
                    if (callback != null) {
                        callback.onVolumeChanged();
                    }
                    break;
                case 700:
                    if (callback != null) {
                        callback.onBitrateChanged();
                    }
                    break;
                case 800:
                    if (callback != null) {
                        callback.onPlayerReady();
                    }
                    break;
                case 801:
                    if (callback != null) {
                        callback.onPlayerRelease();
                    }
                    break;
                case 802:
                    if (callback != null) {
                        callback.onSurfaceCreated();
                    }
                    break;
                case 901:
                    if (callback != null) {
                        callback.onSurfaceDestroyed();
                    }
                    break;
                case 902:
                    if (callback != null) {
                        callback.onOrientationChanged();
                    }
                    break;
                case 10001:
                    if (callback != null) {
                        callback.onFullscreenEnter();
                    }
                    break;
                case 50001:
                    if (callback != null) {
                        callback.onQualityChanged();
                    }
                    break;
            }
            // Returning false marks the info event as not consumed by this listener.
            return false;
        }
    };

    @Override
    public final void setMute(boolean status) {
        // The flag is stored as autoPlay, which isPrepared returns and resumeVideo reads. It is
        // also copied to the proxy's debugMode.
        this.autoPlay = status;
        LiveVideoPlayerManagerProxy.debugMode = status;
    }

    @Override
    public final void start2() {
        // Called from onPrepared once preparation finishes; before init has built a player it does
        // nothing.
        LogHelper.INSTANCE.log("start2");
        if(mediaPlayer != null){
            mediaPlayer.start();
        }
    }

    @Override
    public final void pauseVideo() {
        LogHelper.INSTANCE.log("pauseVideo");
        if(mediaPlayer != null){
            mediaPlayer.pause();
            // Pausing always clears the proxy's debugMode; resumeVideo sets it back only when
            // autoPlay is true. The callback hears of a pause through onShareTapped, and only when
            // a player exists.
            LiveVideoPlayerManagerProxy.debugMode = false;
            if (callback != null) {
                callback.onShareTapped();
            }
        }
    }

    @Override
    public final void reload() {
        if (mediaPlayer != null){
            // Uses the URL last passed to setVideoUrl, so a URL set after init takes effect here
            // without building a new player.
            mediaPlayer.reload(videoUrl, true);
        }

    }

    @Override
    public final void resumeVideo() {
        LogHelper.INSTANCE.log("resumeVideo");
        if(mediaPlayer != null){
            // Resumes with the same start call used after preparation, then notifies
            // onFollowChanged.
            mediaPlayer.start();
            if (callback != null) {
                callback.onFollowChanged();
            }
            if (autoPlay) {
                LiveVideoPlayerManagerProxy.debugMode = true;
            }
        }

    }

    @Override
    public final void destroy() {
        // The flag is set inside the class lock that also guards prepareAsync in init and start2
        // in onPrepared, so a prepare or start waiting on that lock finds the flag set and skips.
        synchronized (LiveVideoPlayerManagerForKS.class) {
            LogHelper.INSTANCE.log("destroy 前" + isDestroyed);
            // The flag is set before the null check, so calling destroy before init still stops a
            // later init from calling prepareAsync, though init still builds the player and sets
            // its source.
            isDestroyed = true;
            LogHelper.INSTANCE.log("destroy 后" + isDestroyed);
            if (mediaPlayer != null) {
                LogHelper.INSTANCE.log("destroy 进入执行");
                // The player is paused, then stopped, then released, in that order.
                mediaPlayer.pause();
                LogHelper.INSTANCE.log("destroy 进入执行 pause");

                mediaPlayer.stop();
                LogHelper.INSTANCE.log("destroy 进入执行 stop");
                mediaPlayer.release();
                LogHelper.INSTANCE.log("destroy 进入执行 release");
                
                if (mediaPlayer.isPlaying()){
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }

                // Clears all seven listeners that init registered.
                mediaPlayer.setOnBufferingUpdateListener(null);
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.setOnInfoListener(null);
                mediaPlayer.setOnVideoSizeChangedListener(null);
                mediaPlayer.setOnErrorListener(null);
                mediaPlayer.setOnSeekCompleteListener(null);
            }
        }


    }

    /**
     * Runs the same teardown as destroy and also marks the manager destroyed.
     */
    private void releasePlayer() {
        synchronized (LiveVideoPlayerManagerForKS.class) {
            LogHelper.INSTANCE.log("destroy 前" + isDestroyed);
            isDestroyed = true;
            LogHelper.INSTANCE.log("destroy 后" + isDestroyed);
            if (mediaPlayer != null) {
                LogHelper.INSTANCE.log("destroy 进入执行");
                mediaPlayer.pause();
                LogHelper.INSTANCE.log("destroy 进入执行 pause");

                mediaPlayer.stop();
                LogHelper.INSTANCE.log("destroy 进入执行 stop");
                mediaPlayer.release();
                LogHelper.INSTANCE.log("destroy 进入执行 release");
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }

                mediaPlayer.setOnBufferingUpdateListener(null);
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.setOnInfoListener(null);
                mediaPlayer.setOnVideoSizeChangedListener(null);
                mediaPlayer.setOnErrorListener(null);
                mediaPlayer.setOnSeekCompleteListener(null);
            }
        }
    }

    @Override
    public final long getDuration() {
        // Returns -1 when there is no player; otherwise the value comes straight from the player.
        return (mediaPlayer != null)?mediaPlayer.getDuration():-1;
    }

    @Override
    public final void seekTo(long pos) {
        if(mediaPlayer != null){
            mediaPlayer.seekTo(pos);
        }
    }

    @Override
    public final long getCurrentPosition() {
        // Returns -1 when there is no player, as getDuration does.
        return (mediaPlayer != null) ? mediaPlayer.getCurrentPosition():-1;
    }

    @Override
    public final void stopPlayer() {
    }

    @Override
    public final void setVideoUrl(String url) {
        // Must be set before init, which logs it and passes it to setDataSource; reload and
        // getPlayUrl read it too.
        this.videoUrl = url;
    }

    @Override
    public final String getPlayUrl() {
        return videoUrl;
    }

    @Override
    public final void setRenderView(View rootView) {
        // Both view lookups in init search inside this view, so init throws if it is still null.
        this.rootView = rootView;
    }

    @Override
    public final int getVideoState() {
        // Returns 0, 701 or 702, depending on which buffering info event came last.
        return bufferState;
    }

    @Override
    public final boolean isBuffering() {
        // True from an info 701 until the next 702.
        return bufferState == 701;
    }

    @Override
    public final boolean isPrepared() {
        return autoPlay;
    }

    /**
     * Sizes the ScrollView to the portrait screen width and the reduced portrait height, centred
     * horizontally, then scrolls it to the bottom after layout.
     */
    private void layoutScrollView(int width, int height) {


        final int screenWidthForPortrait = Variables.screenWidthForPortrait;
        final int screenHeightForPortrait = Variables.screenHeightForPortrait - Variables.dpiCategory;
        final ScrollView view = (ScrollView) rootView.findViewById(2131625741);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.width = screenWidthForPortrait;
        params.height = screenHeightForPortrait;
        params.gravity = 1;
        view.setLayoutParams(params);
        view.setFillViewport(true);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                view.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

    }
}

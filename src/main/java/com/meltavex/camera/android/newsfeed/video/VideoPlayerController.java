/*
 * Plays feed videos through one shared MediaPlayer onto a TextureView or SurfaceView and reports
 * progress to a single MediaplayerCallback. play looks up the stream URL by id in urlCache. On a
 * miss it asks VideoURLLoader, whose onUrlFetched caches the URL and calls play again only while
 * that id is still requestId. The player listeners and the texture listener move playState through
 * IDLE, LOADING, PLAYING and PAUSING. ControllerLayoutListener lets a SquareRectView read progress
 * and seek. updatePosition and stop tear playback down, and releaseAsync moves stop/release of a
 * still-preparing player onto a thread pool.
 */
package com.meltavex.camera.android.newsfeed.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.comment.SupportPhoneMode;
import com.meltavex.camera.android.utils.Methods;

import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Obtained only through getInstance, so every caller shares the player, callback, ids and caches
 * held in these fields.
 */
public class VideoPlayerController implements SupportPhoneMode, VideoURLLoader$OnUrlFetched {
    private static String TAG = VideoPlayerController.class.getSimpleName();
    private static String tag = "shortVideo";
    public MediaPlayer mediaPlayer;
    private View surfaceView;
    private Surface surface;
    /**
     * Id of the item the player is bound to; -1 when nothing is bound. play sets it only after the
     * surface checks pass, and stop resets it.
     */
    long currentId;
    /**
     * Single listener for all events. setCallback replaces it, while stop and clearCallback set it
     * to null.
     */
    MediaplayerCallback callback;
    private Vector<Long> pendingUrls = new Vector<Long>();
    private static VideoPlayerController instance;
    /**
     * Zero-length array used only as the monitor for getInstance.
     */
    private static Object[] lock = new Object[0];
    /**
     * Set when play switches to a different id, and cleared by onPrepared or onError. While it is
     * true, texture frames do not report onStarted.
     */
    boolean restarting = false;
    private VideoURLLoader urlLoader;
    /**
     * Runs releaseAsync jobs so stop/release of a preparing player does not block the caller.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Id to stream URL, filled by onUrlFetched, so a later play of the same id skips the loader.
     */
    private LongSparseArray<String> urlCache = new LongSparseArray<String>();
    /**
     * Per-id value stored by cacheDuration and compared by updatePosition against the visible
     * range.
     */
    private LongSparseArray<Integer> durationCache = new LongSparseArray<Integer>();
    SquareRectView rectView = null;

    public static enum PlayingState {
        IDLE, LOADING, PLAYING, PAUSING, COMPLETED,
    }

    /**
     * Reset to true by every play. The first texture update after that may move the state to
     * PLAYING.
     */
    public boolean firstFrame = true;
    public PlayingState playState = PlayingState.IDLE;

    /**
     * Returning false lets MediaPlayer go on to call the completion listener as well. prepare also
     * calls this directly, with zeros, when setup throws.
     */
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Methods.logInfo("onError", "onError");
            // State goes back to IDLE only when a callback is set, but restarting is cleared in
            // every case.
            if (callback != null) {
                playState = PlayingState.IDLE;
                if (rectView != null)
                    rectView.onStopped();
                callback.onError(currentId);
            }
            restarting = false;
            return false;
        }
    };

    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            Methods.logInfo("mBufferingListener", "mBufferingListenermBufferingListenermBufferingListener " + percent);
            if (callback != null) {
                // Reports under requestId, not currentId, so the newest request's view gets the
                // percentage.
                callback.onBufferingUpdate(requestId, percent);
            }
        }
    };
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer player) {
            Methods.logInfo("videoTrace", "resetMediaPlayer @ setOnPreparedListener ... ");
            // Playback starts as soon as preparation ends. playState stays LOADING until the
            // texture listener sees the first frame.
            mediaPlayer.start();
            if (callback != null) {
                callback.onPrepared(currentId);
            }
            if (rectView != null) {
                rectView.setTotalTime(mediaPlayer.getDuration());
                // Each prepare gives the rect view a fresh listener bound to this controller, with
                // seekTarget back at 0.
                rectView.setListener(new ControllerLayoutListener(VideoPlayerController.this));
            }
            restarting = false;
        }
    };

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer player) {
            if (callback != null) {
                callback.onCompletion(currentId);
            }
            // Audio focus is dropped and the player released. mediaPlayer is left null, so the
            // next play takes the new-player branch.
            abandonAudioFocus();
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } catch (IllegalStateException e) {
                mediaPlayer = null;
            }
        }
    };

    /** Cache width for video */
    int mVideoWidth;
    /** Cache height for video */
    int mVideoHeight;

    /**
     * Stores the reported video dimensions in mVideoWidth and mVideoHeight.
     */
    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();

            if (mVideoWidth != 0 && mVideoHeight != 0 && VideoPlayerController.this.callback != null) {
            }
        }
    };

    public static interface MediaplayerCallback {

        /**
         * Interface fields are implicitly static final constants, so these stay 0.
         */
        int progress = 0;
        int secondaryProgress = 0;

        void onRelease(long id);

        void onVideoSizeChanged();

        void onError(long id);

        void onCompletion(long id);

        void onPaused(long id);

        void onStarted(long id);

        void onReset(long id);

        void onPrepared(long id);

        void onLoading(long id);

        void onBufferingUpdate(long id, int percent);

    }

    /**
     * -1 in both ids means no item is bound and no request is outstanding.
     */
    private VideoPlayerController() {
        currentId = -1;
        requestId = -1;
        // Builds the texture listener only on API levels where TextureView exists. On that path,
        // its frame callback is where playback becomes PLAYING.
        if (supportsTextureView()) {
            textureListener = new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                    // The first frame after play reports onStarted, unless a switch is still
                    // preparing, no callback is set, or playback is paused. Until then firstFrame
                    // stays true, so a later frame can still report.
                    if (firstFrame) {
                        if (!restarting && callback != null && playState != PlayingState.PAUSING) {
                            Methods.logInfo("videoTrace", "onSurfaceTextureUpdated... ");
                            callback.onStarted(currentId);
                            playState = PlayingState.PLAYING;
                            firstFrame = false;
                        }
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true leaves releasing the SurfaceTexture to the TextureView.
                    return true;
                }

                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                }
            };
        }

        // The loader reports back through onUrlFetched or onUrlFailed on this controller.
        urlLoader = new VideoURLLoader();
        urlLoader.setOnUrlFetched(this);

    }

    private Object textureListener;

    @SuppressLint("NewApi")
    private void createTextureListener() {
        // Builds the same texture listener that the constructor creates.
        textureListener = new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                if (firstFrame) {
                    if (!restarting && callback != null && playState != PlayingState.PAUSING) {
                        Methods.logInfo("videoTrace", "onSurfaceTextureUpdated... ");
                        callback.onStarted(currentId);
                        playState = PlayingState.PLAYING;
                        firstFrame = false;
                    }
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            }
        };
    }

    /**
     * Id of the newest play request. Fetch results and buffering updates are matched against it,
     * and -1 means none.
     */
    long requestId;

    /**
     * Resolves the URL, then binds a Surface from the view and either creates, toggles or replaces
     * the player depending on whether the same view and id are already current.
     */
    private void play(final long urlId, long cid, View surfaceView, long duration) {

        // On a listed model, shows a toast and returns without touching any state.
        if (!isPhoneModeSupported()) {
            Methods.showToast("\u8be5\u673a\u578b\u4e0d\u652f\u6301\u6b64\u683c\u5f0f\u89c6\u9891", false);
            return;
        }

        this.requestId = urlId;
        String url = urlCache.get(urlId);

        // True when the call repeats the current item on the same view; this is the pause/resume
        // toggle case.
        boolean same = this.surfaceView == surfaceView && urlId == currentId;

        firstFrame = true;

        // With no cached URL, fetches it unless a fetch for this id is already pending. play is
        // reentered through onUrlFetched once the URL arrives.
        if (TextUtils.isEmpty(url)) {
            if (!(urlLoader.isPending(urlId))) {
                // 开始取视频地址了
                if (callback != null) {
                    callback.onLoading(urlId);
                }
                urlLoader.requestVideoUrl(urlId, cid, surfaceView, duration);
            }
        } else {

            Methods.logInfo("VideoPlayercONTROLLER", " " + url);

            // 已经在loading，等待中。。。
            if (same && (playState == PlayingState.LOADING || (rectView != null && rectView.loadingShown))) {
                return;
            }
            this.surfaceView = surfaceView;

            // Kept so the item being replaced can be sent onError below.
            long previousId = currentId;
            currentId = urlId;

            Surface surface = null;
            try {
                if (surfaceView == null) {
                    surface = null;
                } else if (supportsTextureView()) {
                    TextureView texture = (TextureView) surfaceView;
                    if (texture.isAvailable()) {
                        Methods.logInfo("videoTrace", "texture.isAvailable()...");
                    }
                    texture.setSurfaceTextureListener((TextureView.SurfaceTextureListener) textureListener);
                    // Wraps the view's SurfaceTexture in a new Surface on each call.
                    surface = new Surface(texture.getSurfaceTexture());
                } else {
                    SurfaceView localSurfaceView = (SurfaceView) surfaceView;
                    SurfaceHolder surfaceHolder = localSurfaceView.getHolder();
                    surface = surfaceHolder.getSurface();
                }
            } catch (Exception e) {
                e.printStackTrace();
                playState = PlayingState.IDLE;
                if (callback != null)
                    callback.onReset(urlId);
                return;
            }
            // Only a null view gives a null surface. The state is marked LOADING and no player is
            // created.
            if (surface == null) {
                playState = PlayingState.LOADING;
                if (callback != null) {
                    callback.onLoading(urlId);
                }
                return;
            }

            if (!TextUtils.isEmpty(url)) {
                AudioManager audioManager = (AudioManager) RenrenApplication.getContext().getSystemService(
                        Context.AUDIO_SERVICE);
                // Requests music-stream focus, with no change listener, before every start or
                // prepare.
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                if (mediaPlayer == null) {

                    mediaPlayer = new MediaPlayer();
                    // true tells prepare to keep the player just created instead of replacing it.
                    prepare(url, surface, true);
                } else {

                    try {
                        // 相同
                        if (same) {
                            if (playState == PlayingState.PLAYING) {
                                mediaPlayer.pause();
                                if (callback != null)
                                    callback.onPaused(currentId);
                                playState = PlayingState.PAUSING;
                                return;
                            } else if (playState == PlayingState.IDLE) {
                                prepare(url, surface, false);
                                return;
                            } else {
                                mediaPlayer.start();
                                playState = PlayingState.PLAYING;
                                return;
                            }
                        }
                        // Switching to another item: the previous one gets onError so its view
                        // resets, and restarting holds back onStarted until onPrepared.
                        restarting = true;
                        // 不相同
                        if (callback != null) {
                            callback.onError(previousId);
                        }
                        // A player that is still preparing is released on the pool and dropped.
                        // Otherwise it is stopped and released here, and prepare(false) replaces
                        // it.
                        if (playState == PlayingState.LOADING && (rectView == null || !rectView.loadingShown)) {
                            releaseAsync(mediaPlayer);
                            mediaPlayer = null;
                        } else if (playState != PlayingState.IDLE) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                        }
                        prepare(url, surface, false);
                        return;
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        prepare(url, surface, false);
                    }
                }
            }
        }
    }

    /**
     * Stops and releases the given player on the executor and prints any exception. The caller
     * must drop its own reference.
     */
    private void releaseAsync(final MediaPlayer player) {
        if (player != null) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        player.stop();
                        player.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @SuppressLint("NewApi")
    private void prepare(String url, Surface surface, boolean createNew) {
        // passed as true when the caller has just created the player
        createNew = !createNew;
        try {
            if (createNew) {
                if (mediaPlayer != null)
                    mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.setDataSource(url);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            // Completion arrives through preparedListener, which starts playback.
            mediaPlayer.prepareAsync();
            playState = PlayingState.LOADING;
            if (callback != null) {
                callback.onLoading(requestId);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any setup failure, such as setDataSource throwing, is routed through the same error
            // path as a player error.
            errorListener.onError(mediaPlayer, 0, 0);
        }
    }

    /**
     * Lazily creates the single instance under lock, so concurrent first calls get the same
     * object.
     */
    public static final VideoPlayerController getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new VideoPlayerController();
            }
            return instance;
        }
    }

    /**
     * Sends onRelease and onReset, releases the player (asynchronously if it is still preparing
     * and no loading indicator is shown), and ends in IDLE.
     */
    private void releasePlayer() {
        try {
            if (mediaPlayer != null) {
                if (callback != null) {
                    callback.onRelease(currentId);
                    callback.onReset(currentId);
                }
                if (playState == PlayingState.LOADING && !rectView.loadingShown) {
                    releaseAsync(mediaPlayer);
                    mediaPlayer = null;
                } else if (playState != PlayingState.IDLE) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            }
        } catch (IllegalStateException e) {
            if (callback != null) {
                callback.onRelease(currentId);
            }
            mediaPlayer = null;
            playState = PlayingState.IDLE;
        }
        playState = PlayingState.IDLE;
    }

    /**
     * Releases the player on the pool and drops the callback. requestId goes to -1, so a URL fetch
     * still in flight will not start playback.
     */
    private void clearCallback() {
        try {
            if (mediaPlayer != null) {
                if (callback != null) {
                    callback.onError(currentId);
                    callback.onRelease(currentId);
                }
                releaseAsync(mediaPlayer);
            }
        } catch (IllegalStateException e) {

            if (callback != null) {
                if (callback != null) {
                    callback.onError(currentId);
                    callback.onRelease(currentId);
                }
                mediaPlayer = null;
            }
        }
        callback = null;
        playState = PlayingState.IDLE;
        requestId = -1;

    }

    /**
     * Sends onError and onRelease, stops and releases synchronously, and clears the state and
     * requestId but keeps the callback.
     */
    private void stopAndRelease() {
        try {
            if (mediaPlayer != null) {
                if (callback != null) {
                    callback.onError(currentId);
                    callback.onRelease(currentId);
                }
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (IllegalStateException e) {
            if (callback != null) {
                callback.onError(currentId);
                callback.onRelease(currentId);
            }
            mediaPlayer = null;
        }
        playState = PlayingState.IDLE;
        requestId = -1;

    }

    /**
     * TextureView needs API 14 (Ice Cream Sandwich); below that, views are treated as SurfaceView.
     */
    public static boolean supportsTextureView() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    private static void abandonAudioFocus() {
        AudioManager audioManager = (AudioManager) RenrenApplication.getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(null);
    }

    /**
     * Same focus request that play makes before starting.
     */
    private static void requestAudioFocus3() {
        AudioManager audioManager = (AudioManager) RenrenApplication.getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

    }

    /**
     * Subtracts loadScrollY from position to get the window start, then tears playback down when
     * the durationCache value for currentId falls outside [start, start + screenPosition - 1].
     * Example: position 1000, loadScrollY 200 and screenPosition 600 give the window 800..1399. A
     * cached 1500 is outside, so playback is stopped.
     */
    public final void updatePosition(int position, int screenPosition, int loadScrollY) {

        int max = position - loadScrollY;
        position = max < 0 ? 0 : max;

        // A negative start, or no player, leaves everything unchanged.
        if (max < 0 || mediaPlayer == null)
            return;
        Integer cacheDuration = durationCache.get(currentId);
        // Nothing is torn down for ids never passed to cacheDuration.
        if (cacheDuration == null) {
            return;
        }

        // 没有超出显示区上界或者下界，就让他继续播放.
        if (cacheDuration < position || cacheDuration > position + screenPosition - 1) {
            Methods.logInfo("VideoPlayerController", "mState " + playState);
            // Still preparing: the player is released on the pool and the callback dropped as
            // well.
            if (playState == PlayingState.LOADING) {// 如果还在缓冲中
                try {
                    if (mediaPlayer != null) {
                        if (callback != null) {
                            callback.onError(currentId);
                            callback.onRelease(currentId);
                        }
                        releaseAsync(mediaPlayer);
                        mediaPlayer = null;
                    }
                } catch (IllegalStateException e) {
                    if (callback != null) {
                        if (callback != null) {
                            callback.onError(currentId);
                            callback.onRelease(currentId);
                        }
                        mediaPlayer = null;
                    }
                }
                callback = null;
                playState = PlayingState.IDLE;
                requestId = -1;
            } else if (playState != PlayingState.IDLE) {
                try {
                    if (mediaPlayer != null) {
                        if (callback != null) {
                            callback.onError(currentId);
                            callback.onRelease(currentId);
                        }
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                } catch (IllegalStateException e) {
                    if (callback != null) {
                        callback.onError(currentId);
                        callback.onRelease(currentId);
                    }
                    mediaPlayer = null;
                }
                playState = PlayingState.IDLE;
                requestId = -1;
            } else if (callback != null) {
                callback.onRelease(currentId);
            }
            // After teardown the entry is removed, so later calls return early until it is cached
            // again.
            durationCache.delete(currentId);
        }
    }

    /**
     * Pauses only while actually playing; a player-state exception is ignored.
     */
    private void pause() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playState = PlayingState.PAUSING;
                    if (callback != null)
                        callback.onPaused(currentId);
                }
            }
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Drops fetch results for ids that are no longer the newest request.
     */
    private void playIfRequested(long urlId2, long vid, View surfaceView2, long duration) {
        if (requestId == urlId2) {
            play(urlId2, vid, surfaceView2, duration);
        }
    }

    /**
     * Same surface selection as in play: null for no view, a Surface over the TextureView's
     * texture, or the SurfaceView holder's surface.
     */
    @SuppressLint("NewApi")
    private Surface createSurface(View view) {
        Surface surface;

        if (view == null) {
            surface = null;
        } else if (supportsTextureView()) {
            TextureView texture = (TextureView) view;
            if (texture.isAvailable()) {
                Methods.logInfo("videoTrace", "texture.isAvailable()...");
            }
            texture.setSurfaceTextureListener((TextureView.SurfaceTextureListener) textureListener);
            surface = new Surface(texture.getSurfaceTexture());
        } else {
            SurfaceView localSurfaceView = (SurfaceView) view;
            SurfaceHolder surfaceHolder = localSurfaceView.getHolder();
            surface = surfaceHolder.getSurface();
        }
        return surface;
    }

    /**
     * rectView must be set before play so the prepared and error listeners update this view.
     */
    public final void playWithRectView(long urlId2, long vid, View surfaceView2, long duration, SquareRectView rectView) {
        this.rectView = rectView;
        play(urlId2, vid, surfaceView2, duration);
    }

    @Override
    public final void onUrlFetched(final long urlId2, long vid, View surfaceView2, final String url, long duration) {
        this.urlCache.put(urlId2, url);
        playIfRequested(urlId2, vid, surfaceView2, duration);

    }

    @Override
    public final boolean isPhoneModeSupported() {
        {
            for (String model : SupportPhoneMode.unsupportedModels) {
                if (model.equalsIgnoreCase(Build.MODEL))
                    return false;
            }
            return true;
        }
    }

    /**
     * Swapping in a different callback while playback is active sends the old one onRelease and
     * onReset, releases the player and goes IDLE. The same callback, or an idle state, is just
     * assigned.
     */
    public final void setCallback(MediaplayerCallback callback) {
        if (this.callback != null && this.callback != callback && playState != PlayingState.IDLE) {
            try {
                if (mediaPlayer != null) {
                    if (this.callback != null) {
                        this.callback.onRelease(currentId);
                        this.callback.onReset(currentId);
                    }
                    if (playState == PlayingState.LOADING && !rectView.loadingShown) {
                        releaseAsync(mediaPlayer);
                        mediaPlayer = null;
                    } else if (playState != PlayingState.IDLE) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                }
            } catch (IllegalStateException e) {
                if (this.callback != null) {
                    this.callback.onRelease(currentId);
                }
                mediaPlayer = null;
                playState = PlayingState.IDLE;
            }
            playState = PlayingState.IDLE;
        }
        this.callback = callback;
    }

    /**
     * Changes which id a pending URL fetch is allowed to start.
     */
    public final void setRequestId(long time2) {
        requestId = time2;
    }

    @Override
    public final void onUrlFailed(long urlId2) {
        if (requestId == urlId2) {
            if (callback != null) {
                callback.onReset(urlId2);
            }
            playState = PlayingState.IDLE;
        }
    }

    public final void setRectView(SquareRectView rectView) {
        this.rectView = rectView;
    }

    /**
     * Ids of 0 or below are ignored, so the -1 "none" id is never cached.
     */
    public final void cacheDuration(long id, int duration) {
        if (id > 0)
            durationCache.put(id, duration);

    }

    /**
     * Full reset: the callback is told first, the player is released, ids go to -1, durationCache
     * and the callback are cleared, and audio focus is dropped. urlCache is kept.
     */
    public final void stop() {
        if (callback != null) {
            callback.onError(currentId);
            callback.onRelease(currentId);
        }
        try {
            if (mediaPlayer != null) {
                if (playState == PlayingState.LOADING) {
                    releaseAsync(mediaPlayer);
                    mediaPlayer = null;
                } else if (playState != PlayingState.IDLE) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            }
        } catch (IllegalStateException e) {
            if (callback != null) {
                callback.onError(currentId);
                callback.onRelease(currentId);
            }
        }
        playState = PlayingState.IDLE;

        currentId = -1;
        durationCache.clear();
        mediaPlayer = null;
        callback = null;
        requestId = -1;
        abandonAudioFocus();

    }

    /**
     * Lets SquareRectView poll the position, seek and resume through the controller's shared
     * player and state.
     */
    class ControllerLayoutListener implements VideoLayoutListener {
        private VideoPlayerController controller;

        ControllerLayoutListener(VideoPlayerController controller) {
            this.controller = controller;
        }

        /**
         * Updates the bar only while playing and not being dragged. Positions before seekTarget
         * are skipped so the bar does not jump back while a seek completes. Example: after seeking
         * to 30000, a reported 12000 is ignored and 30050 is shown.
         */
        @Override
        public final void onProgressTick() {
            if (controller.mediaPlayer != null && controller.playState == PlayingState.PLAYING && !controller.rectView.seekBar.isPressed()) {
                try {
                    int currentPosition = controller.mediaPlayer.getCurrentPosition();
                            if (currentPosition >= seekTarget) {
                                controller.rectView.setPlayingProgress(currentPosition);
                            }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final int getPlayingPosition() {
            if (controller.mediaPlayer != null && (controller.playState == PlayingState.PAUSING||controller.playState == PlayingState.PLAYING))
                return controller.mediaPlayer.getCurrentPosition();
            return -1;
        }

        @Override
        public final void onBufferingChanged(boolean enabled) {
            if (controller.mediaPlayer != null && controller.playState == PlayingState.PAUSING) {
                controller.mediaPlayer.start();
                controller.playState = PlayingState.PLAYING;
            }
        }

        /**
         * Last seek position; it starts at 0, so every position is shown before the first seek.
         */
        private int seekTarget;

        @Override
        public final void onSeekTo(int progress) {
            if (controller.mediaPlayer != null && controller.playState != PlayingState.IDLE && controller.playState != PlayingState.LOADING) {
                
                    seekTarget = progress;
                    controller.mediaPlayer.seekTo(progress);
            }
        }
    }
}

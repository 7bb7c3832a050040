/*
 * Drives one ISplayer that renders into a ReSurfaceView and reports its events to a VideoCallback.
 * init either builds a LiveVideoReStartLogic, whose playLogicCallback methods call reinitPlayer,
 * or calls reinitPlayer at once. reinitPlayer only finds the view, registers surfaceCallback and
 * builds playContext; the player itself is made when the surface is created and released when it
 * is destroyed. configureDataSource picks between a direct playUrl without the player proxy and
 * the activity-ID source through the proxy. updateBundle and setRootView must run before init.
 */
package com.meltavex.camera.android.live;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.lecloud.entity.LiveInfo;
import com.letv.controller.PlayContext;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.iplay.OnPlayStateListener;
import com.letv.universal.widget.ReSurfaceView;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.debugtools.DebugManager;
import com.meltavex.camera.android.live.player.LiveVideoReStartLogic;
import com.meltavex.camera.android.live.player.LiveVideoReStartLogic$PlayLogicCallback;
import com.meltavex.camera.android.ui.view.LogMonitor;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 视频播放器管理类
 */
public class LiveVideoPlayerManager implements OnPlayStateListener {
    private String TAG = "BaseLiveRoomFragment";
    // 重新创建点播播放器时用于恢复播放位置
    long lastPosition;

    /**
     * Saved by surfaceCallback when the surface is created; retryPlay rebuilds the player on this
     * same surface.
     */
    Surface surface;
    /**
     * 视频播放容器
     */
    private RelativeLayout.LayoutParams videoLayoutParams;
    private ReSurfaceView videoView;
    /**
     * Player parameters handed to PlayerFactory. When its playMode is 4100, configureDataSource
     * sets no data source and a newly built player seeks back to lastPosition.
     */
    Bundle mBundle;
    private int scaleMode = 0;
    private VideoCallback videoCallback;
    private boolean isPausedByUser;
    /**
     * Read when the player reports prepare-complete (event 4): true starts playback and false
     * pauses it. resumeVideo also sets isPlaying only while this is true.
     */
    public boolean resumeOnPrepare = true;

    /**
     * Direct stream address. Null means activity-ID mode, and getPlayUrl then falls back to the
     * bundle's actionId.
     */
    private String playUrl = null;

    /**
     * Set only through markSwitchedToUrlMode and never cleared here. retryPlay reads it to decide
     * whether to reset playContext before rebuilding.
     */
    boolean switchedToUrlMode = false;

    PlayContext playContext;

    /**
     * Null before the first surface exists and after stopAndRelease, so every public method that
     * touches it checks for null first.
     */
    ISplayer player;

    private boolean hasPrepared;
    /**
     * Definition ids from playContext, created lazily on request event 4000. It stays null until
     * then, or if that map had no entries.
     */
    private ArrayList<Integer> definitionKeys;
    private Activity mActivity;
    private View rootView;
    /**
     * Holds 5000 until the first rendered frame replaces it with the measured startup time.
     */
    private long firstFrameTime = 5000;
    /**
     * Static, so this flag is shared by every manager instance rather than kept per player.
     */
    public static boolean isPlaying = false;
    /**
     * Records which source configureDataSource last chose, so createPlayer can rebuild in the same
     * mode without asking reStartLogic again.
     */
    boolean usingUrlSource = false;

    /**
     * True until the first surfaceCreated. That first surface goes through createOnePlayer and
     * later ones go through createPlayer.
     */
    boolean needCreatePlayer = true;

    private LiveVideoReStartLogic reStartLogic;

    private LiveVideoPlayerManager(Activity context, View v, Bundle bundle,
            Handler handler) {
        this.mActivity = context;
        this.rootView = v;

        updateBundle(bundle);
    }

    public LiveVideoPlayerManager() {
        super();
    }

    private Handler handler;

    /**
     * Starts at NeverBeginPlay; releaseVideoView moves it to OnFlingModel.
     */
    private LiveVideoPlayerManager$ReTryState reTryState = LiveVideoPlayerManager$ReTryState.NeverBeginPlay;

    private void logDefinitionKeys(ArrayList<Integer> defs) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < defs.size(); i++) {
            result.append(i + " ");
        }
    }

    static String getTag(LiveVideoPlayerManager manager) {
        return manager.TAG;
    }

    /**
     * Used when a surface is created again after the first one. The source mode comes from
     * usingUrlSource, so the same URL or activity ID is reused. With no bundle nothing is built
     * and player is left unchanged.
     */
    private void createPlayer(Surface surface) {
        if (mBundle != null) {
            player = PlayerFactory.createPlayer(playContext, mBundle, this, surface);
            if (usingUrlSource) {
                configureDataSource(true);
            } else {
                configureDataSource(false);
            }
            // The seek is issued before prepareAsync, so a rebuilt player in playMode 4100 resumes
            // where stopAndRelease left off; a saved position of 0 starts from the beginning.
            if (lastPosition > 0
                    && mBundle.getInt("playMode") == 4100) {
                player.seekTo(lastPosition);
            }
            player.prepareAsync();
        }
    }

    /**
     * Called from playLogicCallback when the restart logic picks direct URL playback; it sets
     * switchedToUrlMode to true and returns true.
     */
    static boolean markSwitchedToUrlMode(LiveVideoPlayerManager manager, boolean value) {
        manager.switchedToUrlMode = true;
        return true;
    }

    private void startPlaybackByUrl() {
        String activityID = "";
        if (reStartLogic != null) {
            activityID = reStartLogic.getNextPlayUrl();
            LogMonitor.INSTANCE.log("播放地址：" + activityID);

            if (activityID != null) {
                setPlayUrl(activityID);
                configureDataSource(true);
            } else {
                setPlayUrl(activityID);
                configureDataSource(false);
            }

        } else {
            configureDataSource(false);
        }

    }

    /**
     * Static accessors that let the separate surfaceCallback class reach private members of the
     * manager.
     */
    static void stopAndReleaseFor(LiveVideoPlayerManager manager) {
        manager.stopAndRelease();
    }

    /**
     * Always clears needCreatePlayer and returns false, so only the first surfaceCreated takes the
     * createOnePlayer path.
     */
    static boolean clearNeedCreatePlayer(LiveVideoPlayerManager manager, boolean value) {
        manager.needCreatePlayer = false;
        return false;
    }

    static void createPlayerFor(LiveVideoPlayerManager manager, Surface surface) {
        manager.createPlayer(surface);
    }

    /**
     * 释放掉原始的播放器。
     */
    private void stopAndRelease() {

        long startTime = System.currentTimeMillis();
        new StringBuilder("stopAndRelease开始").append(startTime);
        LogMonitor.INSTANCE.log("stopAndRelease开始");

        // The position is read before stop so a rebuilt player can seek back to it. stop, reset
        // and release then free the player, and nulling the field makes later calls skip it.
        if (player != null) {
            new StringBuilder("stopAndRelease进行中").append(System
                    .currentTimeMillis());
            isPlaying = false;
            lastPosition = player.getCurrentPosition();
            player.stop();
            player.reset();
            player.release();
            player = null;
        }
        long endTime = System.currentTimeMillis();
        long useTime = endTime - startTime;
        new StringBuilder("stopAndRelease结束").append(useTime);
    }

    private boolean firstFrameReported = false;

    /**
     * Chooses the source for the current player, which must already exist along with playContext
     * and mBundle. playMode 4100 leaves the source untouched. Otherwise URL mode needs both
     * playUrlMode and a non-null playUrl. For example, playUrlMode true with playUrl null falls to
     * the activity-ID branch, with the proxy on and a null data source.
     */
    final void configureDataSource(boolean playUrlMode) {
        if (mBundle.getInt("playMode") != 4100) {
            if (playUrlMode) {
                if (playUrl != null) {
                    LogMonitor.INSTANCE.log("地址模式");
                    usingUrlSource = true;
                    // The proxy is turned off for a direct address and on for the activity-ID
                    // source, where the data source is null.
                    playContext.setUsePlayerProxy(false);
                    player.setDataSource(playUrl);
                } else {
                    usingUrlSource = false;
                    LogMonitor.INSTANCE.log("activityID模式");
                    playContext.setUsePlayerProxy(true);
                    player.setDataSource(null);
                }
            } else {
                usingUrlSource = false;
                LogMonitor.INSTANCE.log("activityID模式");
                playContext.setUsePlayerProxy(true);
                player.setDataSource(null);
            }
        }

    }

    /**
     * 调整容器大小
     * 
     * @param w
     * @param h
     */
    private void adjustVideoSize(int w, int h) {
        // Skips zero sizes and, by integer division, sizes where h / w is 1. A 1280x720 stream
        // gives 720/1280 = 0 and passes, while 720x1280 gives 1280/720 = 1 and is skipped. The
        // default 9x16 also gives 1, so the h == 16 clause is what lets it through.
        if (w != 0 && h != 0 && (h == 16 || h / w != 1)) {
            // Height keeps the stream's aspect ratio across the portrait screen width, minus a
            // fixed offset. Multiplying before dividing keeps precision: width 1080 at 9x16 gives
            // 1080*16/9 = 1920 before the offset.
            int screenWidth = Variables.screenWidthForPortrait;
            // 获取VideoView父容器
            int videoHeight = screenWidth * h / w - Variables.videoHeightOffset;
            ScrollView scrollView = (ScrollView) rootView
                    .findViewById(R.id.liveearnings_hot_scrollview);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = screenWidth;
            layoutParams.height = videoHeight;
            // Integer division again: w / h is above 0 only when w >= h, so landscape and square
            // videos are centred while the default 9x16 is not.
            if (w / h > 0) {
                layoutParams.gravity = Gravity.CENTER;
            }
            new StringBuilder().append(scaleMode);
            scrollView.setLayoutParams(layoutParams);
            scrollView.setFillViewport(true);
            // Posted so the scroll to the bottom runs after the new layout params have been
            // applied.
            new Handler().post(new LiveVideoPlayerManager$3(this, scrollView));
            // The listener consumes every touch, so the user cannot scroll the container by hand.
            scrollView.setOnTouchListener(new LiveVideoPlayerManager$4(this));

            // The view is given the same computed size as its container.
            videoView.onVideoSizeChange(screenWidth, videoHeight);
        }

    }

    /**
     * Builds a player and asks reStartLogic for the next address each time, which makes it the
     * path for the first surface and for retryPlay. A null address stores null in playUrl and
     * selects activity-ID mode. With no reStartLogic the activity-ID source is used and playUrl is
     * left as it is.
     */
    final void createOnePlayer(Surface surface) {

        if (mBundle != null) {
            player = PlayerFactory.createPlayer(playContext, mBundle, this, surface);

            String activityID = "";
            if (reStartLogic != null) {
                activityID = reStartLogic.getNextPlayUrl();
                LogMonitor.INSTANCE.log("播放地址：" + activityID);

                if (activityID != null) {
                    setPlayUrl(activityID);
                    configureDataSource(true);
                } else {
                    setPlayUrl(activityID);
                    configureDataSource(false);
                }

            } else {
                configureDataSource(false);
            }
            if (lastPosition > 0
                    && mBundle.getInt("playMode") == 4100) {
                player.seekTo(lastPosition);
            }
            player.prepareAsync();
        }
    }

    private int getCurrentPlayState() {
        return player.getStatus();
    }

    private void initPlayContext() {
        // 初始化playContext
        playContext = new PlayContext(mActivity);
        playContext.setVideoContentView(videoView.getMysef());

    }

    private void initVideoView() {
        videoView = (ReSurfaceView) rootView
                .findViewById(R.id.liveearnings_hot_surface_view);
        videoView.getHolder().addCallback(surfaceCallback);
        adjustVideoSize(9, 16);
    }

    /**
     * Handles resource-request events. 4000 rebuilds definitionKeys from playContext's definitions
     * map. 400 reads errorCode and errorMsg from the bundle, which must then be non-null, and
     * reports onRequestFailed.
     */
    private void handleRequestEvent(int event, Bundle bundle) {
        ArrayList<Integer> def = null;
        switch (event) {
        case 4000:
            if (playContext != null) {
                Map<Integer, String> defMap = playContext.getDefinationsMap();
                if (defMap != null && defMap.entrySet() != null) {
                    Set<Map.Entry<Integer, String>> entrySets = defMap
                            .entrySet();
                    Iterator<Map.Entry<Integer, String>> iterator = entrySets
                            .iterator();
                    // definitionKeys is cleared first, so a repeated 4000 event rebuilds the keys.
                    if (definitionKeys != null) {
                        definitionKeys.clear();
                    }
                    // The list is allocated on the first entry only, so an empty map on the first
                    // 4000 event leaves definitionKeys null.
                    while (iterator != null && iterator.hasNext()) {

                        Map.Entry<Integer, String> entry = iterator.next();
                        Integer key = entry.getKey();
                        entry.getValue();
                        if (definitionKeys == null) {
                            definitionKeys = new ArrayList<Integer>();
                        }
                        definitionKeys.add(key);
                    }
                }
                def = definitionKeys;
                logDefinitionKeys(def);
            }
            if (videoCallback != null) {
            }
            break;
        case 4005:
            if (videoCallback != null) {
            }
            break;
        case 400:
            int errorCode = bundle.getInt("errorCode");
            String msg = bundle.getString("errorMsg");
            new StringBuilder("错误代码：").append(errorCode).append(" 错误信息： ")
                    .append(msg);
            LogMonitor.INSTANCE.log("请求媒体资源信息失败错误代码：" + errorCode + " 错误信息： "
                    + msg);
            if (videoCallback != null) {
                videoCallback.onRequestFailed();
            }
            break;
        }
    }

    /**
     * Handles playback events. videoCallback is optional for the events forwarded here, but event
     * 4 goes through resumeVideo or pauseVideo, which call it without a null check.
     */
    private void handlePlayerEvent(int event, Bundle bundle) {
        switch (event) {
        //视频尺寸发生改变
        case 0:
            // A size change is applied only while both the view and a player exist; the reported
            // width and height drive adjustVideoSize.
            if (videoView != null && player != null) {
                int pw = bundle.getInt("width");
                int ph = bundle.getInt("height");

                adjustVideoSize(pw, ph);
            }
            if (videoView != null) {
                videoView.getLayoutParams();
            }

            break;
        //视频播放完毕
        case 1:
            LogMonitor.INSTANCE.log("MEDIA_EVENT_PLAY_COMPLETE 视频播放完成");
            if (videoCallback != null) {
                videoCallback.onPlayComplete();
            }
            break;
        //视频第一帧绘制
        case 2:
            LogMonitor.INSTANCE.log("MEDIA_EVENT_FIRST_RENDER 视频第一帧数据绘制");
            // firstFrameReported is never reset, so startup time is measured only for the first
            // frame this manager renders, not after each rebuild.
            if (!firstFrameReported) {
                firstFrameReported = true;
                firstFrameTime = CaculateTimeUtil.getEndTime();
                LogMonitor.INSTANCE.log("播放第一帧耗时：" + firstFrameTime);
                CaculateTimeUtil.logSegment("播放第一帧");
                // Converts milliseconds for the log; for example, 2350 becomes 2.35 seconds.
                double seconds = (double) firstFrameTime / 1000;
                LogMonitor.INSTANCE.log("播放第一帧耗时：" + seconds);
            }
            // Set on every first-frame event, including those after a rebuild.
            isPlaying = true;
            if (videoCallback != null) {
                videoCallback.onFirstFrameRendered();
            }
            break;
        case 3:
            if (videoCallback != null) {
                videoCallback.onVideoStopped();
            }
            break;
        //视频准备完成
        case 4:
            LogMonitor.INSTANCE.log("MEDIA_EVENT_PREPARE_COMPLETE 播放器准备完成，此刻调用start()就可以进行播放了");
            // Decides whether a freshly prepared player starts right away or stays paused.
            if (resumeOnPrepare) {
                resumeVideo();
            } else {
                pauseVideo();
            }
            if (videoCallback != null) {
            }
            break;
        //视频开始缓冲
        case 5:
            LogMonitor.INSTANCE.log("MEDIA_EVENT_BUFFER_START 开始缓冲");
            if (videoCallback != null) {
                videoCallback.onBufferStart();
            }
            break;
        //结束缓冲
        case 6:
            LogMonitor.INSTANCE.log("MEDIA_EVENT_BUFFER_START 缓冲结束");
            if (videoCallback != null) {
                videoCallback.onBufferEnd();
            }
            break;
        //视频解码错误
        case 101:
            LogMonitor.INSTANCE.log("MEDIA_ERROR_DECODE_ERROR 解码错误");
            if (videoCallback != null) {
            }
            break;
        //视频播放器无信号
        case 100:
            LogMonitor.INSTANCE.log("MEDIA_ERROR_NO_STREAM 播放器尝试连接媒体服务器失败");
            if (videoCallback != null) {
                videoCallback.onNoStream();
            }
            break;
        }
    }

    /**
     * Handles live events: 4001 copies the id of the first playable live entry from playContext's
     * action info into playContext, so playContext must already exist.
     */
    private void handleLiveEvent(int event, Bundle bundle) {
        switch (event) {
        case 4001:
            LiveInfo liveInfo = playContext.getActionInfo().getFirstCanPlayLiveInfo();
            if (liveInfo != null) {
                playContext.setLiveId(liveInfo.getLiveId());
            }
            break;
        case 4209:
            String liveIdRequestingRateInfo = bundle.getString("liveId");
            if (videoCallback != null) {
            }
            break;
        }
    }

    private void handleExtraEvent(int event, Bundle bundle) {
        int errorCode = -1;
        switch (event) {
        case 4213:
            errorCode = bundle.getInt("4213");
            break;
        }
    }

    private void setHandler(Handler handler) {
    }

    //---------------------------Public Function--------------------------
    /**
     * 更新Bundle
     * 
     * @param bundle
     */
    public final void updateBundle(Bundle bundle) {
        this.mBundle = bundle;

        // The bundle is read here only in debug mode, so it must be non-null then; empty ids are
        // not logged.
        if (DebugManager.isDebugMode()) {
            String activityId = mBundle.getString("actionId", "");
            String uuu = mBundle.getString("uuid", "");
            String vuu = mBundle.getString("vuid", "");
            if (!TextUtils.isEmpty(activityId)) {
                LogMonitor.INSTANCE.log("activityId: " + activityId);
            }
            if (!TextUtils.isEmpty(uuu)) {
                LogMonitor.INSTANCE.log("uu: " + uuu);
            }
            if (!TextUtils.isEmpty(vuu)) {
                LogMonitor.INSTANCE.log("vu: " + vuu);
            }
        }

    }

    public final void setReTryState(LiveVideoPlayerManager$ReTryState tryState) {
        this.reTryState = tryState;
    }

    /**
     * 设置VideoCallback
     * 
     * @param cb
     */
    public final void setVideoCallback(VideoCallback cb) {
        this.videoCallback = cb;

    }

    public final void releaseVideoView() {
        // Marks the fling state before dropping the view; reinitPlayer finds the view again by id
        // when playback is set up once more.
        reTryState = LiveVideoPlayerManager$ReTryState.OnFlingModel;
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
            videoView = null;
        }
    }

    /**
     * Does nothing until a player exists. With a playUrl and URL playback enabled in reStartLogic,
     * which must then exist, the player is released and rebuilt on the saved surface. Otherwise,
     * after a switch to URL mode, playContext is reset with the proxy on before rebuilding. If no
     * switch happened, the same player is only prepared again.
     */
    public final void retryPlay() {

        if (player != null) {
            LogMonitor.INSTANCE.log("开始重试逻辑。。。");
            if (playUrl != null && reStartLogic.playUrlEnabled) {
                // The old instance is reset and released; a network switch also returns the
                // state to NeverBeginPlay.
                player.reset();//有地址
                player.release();
                if (reTryState == LiveVideoPlayerManager$ReTryState.SwitchNetModel) {
                    reTryState = LiveVideoPlayerManager$ReTryState.NeverBeginPlay;
                }
                new StringBuilder().append(TAG).append("heh");
                new StringBuilder().append(surface.isValid());

                // createOnePlayer fetches the next address from reStartLogic, so a retry may land
                // on a different URL or fall back to the activity ID.
                createOnePlayer(surface);

            } else {
                if (switchedToUrlMode) {
                    LogMonitor.INSTANCE.log("从playURL模式 切换 成activityID 模式");
                    // The proxy is turned back on and playContext reset before a fresh player is
                    // built, instead of re-preparing the old one.
                    playContext.setUsePlayerProxy(true);
                    playContext.reset();
                    player.release();
                    createOnePlayer(surface);
                } else {
                    // No mode changed, so the existing player is prepared again rather than
                    // rebuilt.
                    player.prepareAsync();
                }

            }

        }

    }

    /**
     * 设置视频容器大小为默认
     */
    public final void resetVideoLayout() {
        if (videoView != null) {
            videoView.setVideoLayout(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
    }

    /**
     * Returns 0 while no player exists, such as before the first surface or after it is destroyed;
     * getCurrentPosition behaves the same way.
     */
    public final long getDuration() {
        if (player != null) {
            return player.getDuration();
        } else {
            return 0;
        }
    }

    /**
     * Returns the manager's own list, not a copy; it is null until request event 4000 has been
     * handled.
     */
    public final ArrayList<Integer> getDefinitionKeys() {
        return definitionKeys;
    }

    /**
     * Only prepares the view and the context; the player is created later by surfaceCallback when
     * the surface appears. With no bundle it returns early, leaving isPlaying false.
     */
    public final void reinitPlayer() {
        isPlaying = false;
        if (mBundle == null)
            return;
        videoView = (ReSurfaceView) rootView
                .findViewById(R.id.liveearnings_hot_surface_view);
        videoView.getHolder().addCallback(surfaceCallback);
        // A 9x16 default sizes the container before the stream reports its real size through
        // player event 0.
        adjustVideoSize(9, 16);
        // 初始化playContext
        playContext = new PlayContext(mActivity);
        playContext.setVideoContentView(videoView.getMysef());
    }

    public final void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public final void destroy() {
        if (playContext != null) {
            // Only playContext is torn down here; the player itself is released when the surface
            // is destroyed.
            playContext.destory();
        }

    }

    public final void setResumeOnPrepare(boolean resumeonprepare) {
        this.resumeOnPrepare = resumeonprepare;
    }

    public final long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public final String getPlayUrl() {
        if (playUrl != null) {
            return "" + playUrl;
        }
        // With no playUrl the bundle's actionId is returned, or an empty string, so mBundle must
        // be set by then.
        return mBundle.getString("actionId", "");
    }

    public final void setPlayUrl(String playUrl) {
        new StringBuilder("更新URL:").append(playUrl);
        this.playUrl = playUrl;
    }

    /**
     * Created during construction with this manager as owner and passed to LiveVideoReStartLogic
     * in init.
     */
    private LiveVideoReStartLogic$PlayLogicCallback playLogicCallback = new LiveVideoPlayerManager$1(this);

    /**
     * setPlayUrl must run before init for URL mode. A non-null playUrl hands setup to
     * LiveVideoReStartLogic, whose callback methods call reinitPlayer. Otherwise the view and
     * context are set up at once.
     */
    public final void init() {
        if (playUrl != null) {
            reStartLogic = new LiveVideoReStartLogic(playUrl, playLogicCallback);
        } else {
            reinitPlayer();
        }
    }

    public final void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public final void pauseVideo() {
        if (player != null) {
            isPlaying = false;
            player.pause();
            videoCallback.onVideoPaused();
        }

    }

    public final void resumeVideo() {
        if (player != null) {
            player.start();
            videoCallback.onVideoResumed();
            // isPlaying becomes true here only when resumeOnPrepare is set; otherwise it waits for
            // the first-frame event.
            if (resumeOnPrepare) {
                isPlaying = true;
            }
        }

    }

    /**
     * Ignored while no player exists.
     */
    public final void seekTo(long time) {
        if (player != null) {
            player.seekTo(time);
        }

    }

    public final void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Registered on the view's holder by reinitPlayer; it creates and releases the player as the
     * surface comes and goes.
     */
    private SurfaceHolder.Callback surfaceCallback = new LiveVideoPlayerManager$2(this);

    @Override
    public void videoState(int state, Bundle bundle) {

        // Each state goes to all three handlers. Their case codes do not overlap, so at most one
        // handler acts on a given event.
        handleRequestEvent(state, bundle);

        handlePlayerEvent(state, bundle);
        handleLiveEvent(state, bundle);

    }
}

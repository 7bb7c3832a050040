/*
 * Adapts an ISplayer to the LiveVideoPlayerManager interface for live video. init either builds
 * the restart logic around a stored URL or calls initPlayer. initPlayer registers surfaceCallback
 * on the ReSurfaceView, and the player is then created only when a surface appears.
 * createOnePlayer and startPlayer build the player, choose a direct URL or proxied source, seek to
 * the saved position and hand prepare to the activity. Player events arrive through videoState,
 * which updates sizes, definitions and live ids and forwards events to the VideoCallback. Pause
 * and release run on new threads and synchronize on this object, the same lock surface creation
 * takes.
 */
package com.meltavex.camera.android.live.player;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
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
import com.meltavex.camera.android.live.CaculateTimeUtil;
import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.live.PlayerFactory;
import com.meltavex.camera.android.live.VideoCallback;
import com.meltavex.camera.android.ui.view.LogMonitor;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class LiveVideoPlayerManagerForLetv implements OnPlayStateListener,
		LiveVideoPlayerManager {
	private View contentView;
	private Activity mActivity;
	/**
	 * Shared with the surface callback and the background tasks, which touch it under this
	 * object's lock. It is null before the first surface and after a release.
	 */
	ISplayer player;
	/**
	 * When null, nothing is built: initPlayer, createOnePlayer and startPlayer all return without
	 * effect.
	 */
	Bundle playParams;
	private ReSurfaceView surfaceView;
	PlayContext playContext;
	private RelativeLayout.LayoutParams layoutParams;
	private int videoWidth;
	private int videoHeight;
	// 播放窗口的形态
	private int displayIndex = 0;
	private ArrayList<Integer> definitionKeys;
	private boolean autoPlay = true;
	private String dataSourceUrl = null;
	/**
	 * Set by the retry callback when it switches to a direct URL. start2 checks it only after the
	 * URL-retry branch has been ruled out.
	 */
	boolean useActivityIdMode = false;
	/**
	 * Stays 5000 until the first-render event replaces it with the measured time.
	 */
	private long firstFrameCostMs = 5000;
	private LiveVideoReStartLogic restartLogic;

	private Handler handler;
	// 停止并释放播放器时记录的播放位置
	long resumePosition;
	/**
	 * Records the last choice made by setDataSourceMode, so startPlayer can repeat it on a new
	 * surface without asking the restart logic.
	 */
	boolean useUrlSource = false;
	// 第一次创建Surface时需要新建播放器
	boolean needCreatePlayer = true;
	private boolean isPrepared;

	/**
	 * Limits first-frame timing to one measurement per manager instance.
	 */
	private boolean firstFrameReported = false;
	/**
	 * Starts at NeverBeginPlay. prepare sets OnFlingModel, and start2 turns SwitchNetModel back
	 * into NeverBeginPlay.
	 */
	private ReTryState retryState = ReTryState.NeverBeginPlay;

	/**
	 * Only a LiveVideoActivity can run the task. With any other activity, or none, the task is
	 * dropped without running.
	 */
	private void runOnActivity(Runnable task) {
		if (mActivity instanceof LiveVideoActivity) {
			((LiveVideoActivity) mActivity).executeTask(task);
		}
	}

	/**
	 * The latest surface from surfaceCreated. start2 rebuilds the player on it, so start2 needs a
	 * surface to have been created first.
	 */
	Surface surface;
	static final String TAG = LiveVideoPlayerManagerForLetv.class
			.getSimpleName();

	/**
	 * Builds the player for the first surface. When restart logic exists, its nextUrl decides the
	 * source: a URL selects direct mode. A null result is still passed to setVideoUrl, which
	 * clears dataSourceUrl and selects the proxied source.
	 */
	final void createOnePlayer(Surface surface) {
		if (playParams != null) {
			player = PlayerFactory.createPlayer(playContext, playParams, this,
					surface);
			if (restartLogic != null) {
				String next = restartLogic.nextUrl();
				if (next != null) {
					setVideoUrl(next);
					setDataSourceMode(true);
				} else {
					setVideoUrl(next);
					setDataSourceMode(false);
				}

			} else {
				setDataSourceMode(false);
			}
			// resumePosition is set only by the release task, so a fresh manager starts at 0 and
			// skips the seek.
			if (resumePosition > 0
					&& playParams.getInt("playMode") == 4100) {
				player.seekTo(resumePosition);
			}
			// Prepare is queued on the activity rather than run here, so the player is not yet
			// prepared when this method returns.
			prepareAsync();
		}
	}

	/**
	 * Chooses between a direct URL and the proxied source, and sets nothing when playMode is 4100.
	 * Direct mode needs both isPlayUrl and a stored URL. If isPlayUrl is true but the URL is null,
	 * it still falls back to the proxied source with a null data source.
	 */
	final void setDataSourceMode(boolean isPlayUrl) {
		if (playParams.getInt("playMode") != 4100) {
			if (isPlayUrl) {
				if (dataSourceUrl != null) {
					useUrlSource = true;
					playContext.setUsePlayerProxy(false);
					player.setDataSource(dataSourceUrl);
				} else {
					useUrlSource = false;
					playContext.setUsePlayerProxy(true);
					player.setDataSource(null);
				}
			} else {
				useUrlSource = false;
				playContext.setUsePlayerProxy(true);
				player.setDataSource(null);
			}
		}
	}

	final void prepareAsync() {
		Runnable prepareTask = new LiveVideoPlayerManagerForLetv$3(this);
		runOnActivity(prepareTask);
	}

	/**
	 * Starts a new thread on every call, so pause and release requests are not queued and may run
	 * in any order. Ordering between them comes only from the shared lock.
	 */
	final void runInThread(Runnable task) {
		new Thread(new LiveVideoPlayerManagerForLetv$5(this, task)).start();
	}

	/**
	 * Rebuilds the player for a later surface. Unlike createOnePlayer, it repeats the previous
	 * useUrlSource choice and leaves dataSourceUrl as it is.
	 */
	void startPlayer(Surface surface) {
		if (playParams != null) {
			player = PlayerFactory.createPlayer(playContext, playParams, this,
					surface);
			if (useUrlSource) {
				setDataSourceMode(true);
			} else {
				setDataSourceMode(false);
			}
			if (resumePosition > 0
					&& playParams.getInt("playMode") == 4100) {
				player.seekTo(resumePosition);
			}
			prepareAsync();
		}
	}

	private static void buildKeyList(ArrayList<Integer> definitionKeys) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < definitionKeys.size(); i++) {
			sb.append(i + " ");
		}
	}

	@SuppressWarnings("unused")
	private static void handleCompatEvent(int what, Bundle bundle) {
		switch (what) {
		case 4213:
			bundle.getInt("4213");
			break;
		default:
			break;
		}
	}

	private boolean useActivityId;

	/**
	 * Sizes the wrapper ScrollView to fill the portrait screen while keeping the video's aspect
	 * ratio. A height other than 16 clears the pending flag, so the 9x16 call from initPlayer
	 * leaves it set for the first real size event. An exact 9:16 size, such as 720x1280 where
	 * 1280*9 equals 720*16, returns without resizing.
	 */
	private void adjustVideoSize(int videoWidth, int videoHeight) {
		if (videoWidth == 0 || videoHeight == 0 || !sizeAdjustPending) {
			return;
		}
		if (videoHeight != 16) {
			// 避免更多初始化SurfaceView
			sizeAdjustPending = false;
			if (videoHeight * 9 == videoWidth * 16) {
				return;
			}
		}
		// The width first fills the screen. If the scaled height is shorter than the screen height
		// minus dpiCategory, the height is raised to that value and the width is rescaled. For
		// example, 1280x720 on a 1080-wide screen gives a height of 607; if that is raised, the
		// width grows past 1080.
		int width = Variables.screenWidthForPortrait;
		int height = (int) (width * (videoHeight / (float) videoWidth));
		if (height < Variables.screenHeightForPortrait - Variables.dpiCategory) {
			height = Variables.screenHeightForPortrait - Variables.dpiCategory;
			width = (int) (height * (videoWidth / (float) videoHeight));
		}
		final ScrollView view = (ScrollView) contentView
				.findViewById(R.id.wrap_layout);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.width = width;
		layoutParams.height = height;
		// This is integer division. A video at least as wide as it is tall gives 1 or more and is
		// centred. Portrait sizes such as the initial 9x16 give 0 and are centred only
		// horizontally.
		if ((videoWidth / videoHeight) > 0) {
			layoutParams.gravity = Gravity.CENTER;
		} else {
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		}
		new StringBuilder().append(displayIndex);

		view.setLayoutParams(layoutParams);
		view.setFillViewport(true);
		new Handler().post(new LiveVideoPlayerManagerForLetv$7(this, view));
		// The surface view gets the same size as its wrapper, so the video keeps the computed
		// aspect ratio.
		surfaceView.onVideoSizeChange(width, height);
	}

	private boolean sizeAdjustPending = true;
	private LiveVideoReStartLogic$PlayLogicCallback playLogicCallback = new LiveVideoPlayerManagerForLetv$1(this);
	private SurfaceHolder.Callback surfaceCallback = new LiveVideoPlayerManagerForLetv$2(this);

	/**
	 * Does nothing without playParams. Otherwise it shows the surface view, registers
	 * surfaceCallback, applies the initial 9x16 layout and creates a fresh PlayContext for the
	 * view. The player itself is built only when the surface is created.
	 */
	public final void initPlayer() {
		LiveVideoPlayerManagerProxy.debugMode = false;
		if (playParams != null) {
			surfaceView = (ReSurfaceView) contentView.findViewById(R.id.myView);
			surfaceView.setVisibility(View.VISIBLE);
			surfaceView.getHolder().addCallback(surfaceCallback);
			adjustVideoSize(9, 16);
			playContext = new PlayContext(mActivity);
			playContext.setVideoContentView(surfaceView.getMysef());
		}
	}

	private void createPlayContext() {
		playContext = new PlayContext(mActivity);
		playContext.setVideoContentView(surfaceView.getMysef());
	}

	private void setupSurfaceView() {
		surfaceView = (ReSurfaceView) contentView.findViewById(R.id.myView);
		surfaceView.setVisibility(View.VISIBLE);
		surfaceView.getHolder().addCallback(surfaceCallback);
		adjustVideoSize(9, 16);
	}

	private void stopAndReleaseInBackground() {
		runInThread(new LiveVideoPlayerManagerForLetv$6(this));
	}

	/**
	 * Makes the same source choice as createOnePlayer, applied to whatever player currently
	 * exists.
	 */
	private void setupPlaybackSource() {
		if (restartLogic != null) {
			String next = restartLogic.nextUrl();
			if (next != null) {
				setVideoUrl(next);
				setDataSourceMode(true);
			} else {
				setVideoUrl(next);
				setDataSourceMode(false);
			}

		} else {
			setDataSourceMode(false);
		}
	}

	public LiveVideoPlayerManagerForLetv() {

	}

	private LiveVideoPlayerManagerForLetv(Activity activity, View contentView,
			Bundle params, Handler h) {
		this();
		mActivity = activity;
		this.contentView = contentView;
		setPlayParams(params);
	}

	@Override
	public final void setPlayParams(Bundle params) {
		playParams = params;
		if (DebugManager.isDebugBuild()) {
			String activityId = playParams.getString("actionId", ""); // 当前直播的activity的Id
			String uu = playParams.getString("uuid", ""); // 用户方uu
			String vu = playParams.getString("vuid", ""); // 用户方vu
			if (!TextUtils.isEmpty(activityId)) {

				LogMonitor.INSTANCE.log("activityId: " + activityId);
			}
			if (!TextUtils.isEmpty(uu)) {
				LogMonitor.INSTANCE.log("uu: " + uu);
			}
			if (!TextUtils.isEmpty(vu)) {
				LogMonitor.INSTANCE.log("vu: " + vu);
			}
		}
	}

	@Override
	public final void setHandler(Handler mHandler) {
	}

	@Override
	public void videoState(int message, Bundle bundle) {
		handleExtraEvent(message, bundle);
		handleMediaEvent(message, bundle);
		handlePlayInfoEvent(message, bundle);
	}

	private void handleMediaEvent(int message, Bundle bundle) {
		switch (message) {
		// 视频宽高变化
		case 0:
			// Size events are ignored once prepare has dropped surfaceView, or while no player
			// exists.
			if (surfaceView != null && player != null) {
				// The first size seen is stored. A later event with exactly the stored size
				// re-arms sizeAdjustPending so adjustVideoSize runs again. A different size is
				// applied only if an adjustment is still pending.
				if (videoWidth == 0 && videoHeight == 0) {
					videoWidth = bundle.getInt("width");
					videoHeight = bundle.getInt("height");
				} else if (videoHeight == bundle.getInt("height") &&
						videoWidth == bundle.getInt("width")) {
					sizeAdjustPending = true;
				}
				adjustVideoSize(bundle.getInt("width"), bundle.getInt("height"));
				StringBuilder log = new StringBuilder();
				log.append("视频宽高")
						.append(" width: ")
						.append(bundle.getInt("width"))
						.append("  height: ")
						.append(bundle.getInt("height"));
			}
			if (surfaceView != null) {
				surfaceView.getLayoutParams();
			}
			break;
		case 1:
			LogMonitor.INSTANCE.log("MEDIA_EVENT_PLAY_COMPLETE 视频播放完成");
			if (videoCallback != null) {
				videoCallback.onProgress();
			}
			break;
		case 2:
			LogMonitor.INSTANCE.log("MEDIA_EVENT_FIRST_RENDER 视频第一帧数据绘制");
			// Only the first render is timed. Later first-render events still set debugMode and
			// still reach the callback.
			if (!firstFrameReported) {
				firstFrameReported = true;
				firstFrameCostMs = CaculateTimeUtil.getEndTime();
				LogMonitor.INSTANCE.log("播放第一帧耗时：" + firstFrameCostMs);
				CaculateTimeUtil.logSegment("播放第一帧");
				double temp = firstFrameCostMs / 1000.;
				LogMonitor.INSTANCE.log("播放第一帧耗时：" + temp);
			}
			LiveVideoPlayerManagerProxy.debugMode = true;
			if (videoCallback != null) {
				videoCallback.onVideoComplete();
			}
			break;
		case 3:
			if (videoCallback != null) {
				videoCallback.onRoomClosed();
			}
			break;
		// 播放/暂停
		case 4:
			// autoPlay is the flag that setMute writes, so this event resumes or pauses according
			// to the last setMute value.
			if (autoPlay) {
				resumeVideo();
			} else {
				pauseVideo();
			}
			if (videoCallback != null) {
			}
			break;
		case 5:
			LogMonitor.INSTANCE.log("MEDIA_EVENT_BUFFER_START 开始缓冲");
			if (videoCallback != null) {
				videoCallback.onSeekStart();
			}
			break;
		case 6:
			LogMonitor.INSTANCE.log("MEDIA_EVENT_BUFFER_START 缓冲结束");
			if (videoCallback != null) {
				videoCallback.onSeekComplete();
			}
			break;
		case 100:
			LogMonitor.INSTANCE.log("MEDIA_ERROR_NO_STREAM 播放器尝试连接媒体服务器失败");
			if (videoCallback != null) {
				videoCallback.onStreamDisconnected();
			}

			break;
		case 101:
			LogMonitor.INSTANCE.log("MEDIA_ERROR_DECODE_ERROR 解码错误");
			if (videoCallback != null) {

			}
			break;
		default:
			break;
		}
	}

	// 直播只使用第一个可播放的线路
	private void handlePlayInfoEvent(int arg0, Bundle bundle) {
		switch (arg0) {
		case 4001:
			// Needs playContext and its action info to be present. With no playable live info, the
			// live id stays unchanged.
			LiveInfo canPlayLiveInfo = playContext.getActionInfo()
					.getFirstCanPlayLiveInfo();
			if (canPlayLiveInfo != null) {
				playContext.setLiveId(canPlayLiveInfo.getLiveId());
			}
			break;
		case 4209:
			bundle.getString("liveId");
			if (videoCallback != null) {
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final long getDuration() {
		// Returns 0 when no player exists, for example after the release task has run.
		if (player != null) {
			return player.getDuration();
		}
		return 0;
	}

	@Override
	public final long getCurrentPosition() {
		if (player != null) {
			return player.getCurrentPosition();
		}
		return 0;
	}

	private ArrayList<Integer> getDefinitionKeys() {
		return definitionKeys;
	}

	private void handleExtraEvent(int message, Bundle bundle) {
		switch (message) {
		case 400: {
			int errorCode = bundle.getInt("errorCode");
			String errorMsg = bundle.getString("errorMsg");

			new StringBuilder("错误代码：").append(errorCode)
					.append(" 错误信息： ").append(errorMsg);
			LogMonitor.INSTANCE.log("请求媒体资源信息失败错误代码：" + errorCode
					+ " 错误信息： " + errorMsg);
			break;
		}
		case 4000:
			// Rebuilds definitionKeys from the play context's map, in the map's iteration order.
			// The list is created lazily, so it stays null until a key has arrived.
			if (playContext != null) {
				// 收集支持的清晰度
				Map<Integer, String> definationsMap = playContext
						.getDefinationsMap();
				if (definationsMap != null && definationsMap.entrySet() != null) {
					Iterator<Map.Entry<Integer, String>> it = definationsMap
							.entrySet().iterator();
					// Cleared first, so a repeated 4000 event rebuilds the keys.
					if (definitionKeys != null) {
						definitionKeys.clear();
					}
					while (it != null && it.hasNext()) {
						Map.Entry<Integer, String> entrySet = it.next();
						Integer key = entrySet.getKey();
						entrySet.getValue();
						if (definitionKeys == null) {
							definitionKeys = new ArrayList<Integer>();
						}
						definitionKeys.add(key);
					}
				}
				if (definitionKeys != null) {
					buildKeyList(definitionKeys);
				}
			}
			if (videoCallback != null) {
			}
			break;
		case 4005:
			if (videoCallback != null) {
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void setVideoUrl(String videoUrl) {
		new StringBuilder("更新URL:").append(videoUrl);
		dataSourceUrl = videoUrl;
	}

	@Override
	public final void destroy() {
		if (playContext != null) {
			playContext.destory();
		}
	}

	@Override
	public final void setMute(boolean isMute) {
		autoPlay = isMute;
		LiveVideoPlayerManagerProxy.debugMode = isMute;
	}

	@Override
	public final void pauseVideo() {
		// The pause runs on a new thread under the manager lock, so this method returns before the
		// player has paused.
		runInThread(new LiveVideoPlayerManagerForLetv$4(this));
	}

	@Override
	public final void reload() {
	}

	@Override
	public final void resumeVideo() {
		if (player != null) {
			player.start();
			videoCallback.onBufferEnd();
			if (autoPlay) {
				LiveVideoPlayerManagerProxy.debugMode = true;
			}
		}
	}

	@Override
	public final void init() {
		if (dataSourceUrl != null) {
			restartLogic = new LiveVideoReStartLogic(dataSourceUrl,
					playLogicCallback);
		} else {
			initPlayer();
		}
	}

	@Override
	public final void start2() {
		if (player != null) {
			LogMonitor.INSTANCE.log("开始重试逻辑。。。");
			// A retryable URL gets a completely new player through createOnePlayer, so the restart
			// logic picks the next URL. Otherwise activity-id mode switches the play context back
			// to the proxy. If neither applies, the current player is simply prepared again.
			if (dataSourceUrl != null && restartLogic.canRetry) {
				player.reset();
				player.release();
				// After a network switch, the state also goes back to NeverBeginPlay.
				if (retryState == ReTryState.SwitchNetModel) {
					retryState = ReTryState.NeverBeginPlay;
				}
				new StringBuilder().append(TAG).append("heh");
				new StringBuilder().append(surface.isValid());
				createOnePlayer(surface);
			} else if (useActivityIdMode) {
				LogMonitor.INSTANCE.log("从playURL模式 切换 成activityID 模式");
				playContext.setUsePlayerProxy(true);
				playContext.reset();
				player.release();
				createOnePlayer(surface);
			} else {
				// Prepares directly on the caller's thread, not through the activity as
				// prepareAsync does.
				player.prepareAsync();
			}
		}
	}

	@Override
	public final boolean isBuffering() {
		// Status 5 counts as buffering. With no player the state is -1, so this returns false.
		return getVideoState() == 5;
	}

	@Override
	public final String getPlayUrl() {
		// Falls back to actionId, so playParams must be set when no URL is stored. Returns an
		// empty string if both are missing.
		if (dataSourceUrl != null) {
			return "" + dataSourceUrl;
		} else {
			return playParams.getString("actionId", "");
		}
	}

	@Override
	public final void prepare() {
		// Hiding and dropping surfaceView makes later size events skip resizing. The player itself
		// is not touched.
		retryState = ReTryState.OnFlingModel;
		if (surfaceView != null) {
			surfaceView.setVisibility(View.GONE);
			surfaceView = null;
		}
	}

	@Override
	public final boolean isPlaying() {
		return player != null ? player.isPlaying() : false;
	}

	@Override
	public final void setActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	@Override
	public final void setScreenMode(int mode) {
		displayIndex = mode;
	}

	@Override
	public final int getVideoState() {
		return player != null ? player.getStatus() : -1;
	}

	@Override
	public final void seekTo(long time) {
		if (player != null) {
			player.seekTo(time);
		}
	}

	@Override
	public final void setVideoCallback(VideoCallback callback) {
		this.videoCallback = callback;
	}

	@Override
	public final void setRenderView(View contentView) {

		this.contentView = contentView;
	}

	@Override
	public final void setReTryState(ReTryState retryState) {
		this.retryState = retryState;
	}

	VideoCallback videoCallback;

	@Override
	public final boolean isPrepared() {
		return autoPlay;
	}

	@Override
	public final void stopPlayer() {
		// Only resets the view's layout. The player is not touched.
		if (surfaceView != null) {
			surfaceView.setVideoLayout(-1, 0);
		}
	}
}

/*
 * Runs the broadcaster's side of a live room. It shows the camera preview, creates a
 * LetvPublisher, asks it for a machine and starts pushing the stream, while a heartbeat, comment
 * manager, gift-show manager, gift ranking list and an optional guess game run around it. onCreate
 * first fills liveRoomInfo from the launch extras, either from keys decrypted out of the intent or
 * from values restored through RecorderDataSaveHelper, before it initialises the publisher and the
 * views. Pausing stops the push and records the time. A resume within five minutes shows a resume
 * dialog; a later resume ends the room. The flags isPublishStopped, isFinished and isStopRequested
 * are shared by the pause, resume, finish and destroy paths so that no ending step runs twice.
 */
package com.meltavex.camera.android.live;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.letv.recorder.bean.CameraParams;
import com.letv.recorder.callback.PublishListener;
import com.letv.recorder.callback.RequestCallback;
import com.letv.recorder.controller.LetvPublisher;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.like.LikeDataImpl;
import com.meltavex.camera.android.like.LikeManager;
import com.meltavex.camera.android.like.LikeOnTouchListener;
import com.meltavex.camera.android.live.game.LiveGuessGameViewHelper;
import com.meltavex.camera.android.live.giftRanking.GiftRankingPersonInfo;
import com.meltavex.camera.android.live.giftRanking.LiveRoomGiftRankingAdapter;
import com.meltavex.camera.android.live.giftShow.LiveGiftShowManager;
import com.meltavex.camera.android.live.giftShow.LiveGiftShowViewHolder;
import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.live.service.GagService;
import com.meltavex.camera.android.live.service.LiveRecorderService;
import com.meltavex.camera.android.live.service.LiveRoomService;
import com.meltavex.camera.android.live.service.NetWorkService;
import com.meltavex.camera.android.live.service.RecorderDataSaveHelper;
import com.meltavex.camera.android.live.service.RoomUserService;
import com.meltavex.camera.android.live.view.LiveRoomDialogHelper;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiveRecorderActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * 1024 * 1024 * 1024 is 2^30 = 1,073,741,824, which still fits in an int. The larger sizes
	 * below are computed in long because they multiply this long constant.
	 */
	private static final long		SIZE_1_GB									= 1024 * 1024 * 1024;

	private static final long		SIZE_2_GB									= SIZE_1_GB * 2;

	private static final long		SIZE_4_GB									= SIZE_1_GB * 4;

	/**
	 * 7 × 2^30 = 7,516,192,768, which exceeds the int range. It is passed as the second argument
	 * of ServiceProvider.getUserInfo when an audience member is tapped.
	 */
	private static long				SIZE_7_GB									= SIZE_1_GB * 7;

	private static int				REQUEST_CODE								= 122321;

	/**
	 * Created in initViews with mHandler. startHeartbeat starts it on each resume unless a stop
	 * was requested, and onPause, every ending path and onDestroy stop it.
	 */
	private LiveHeart				liveHeart;

	private View					touchOverlay;

	private ImageView				topImage;

	private LinearLayout			topLayout;

	LiveRoomDialogHelper			dialogHelper;

	private boolean					isStarted;

	private InputMethodManager		inputMethodManager;

	/**
	 * Static, so a single value is shared by all instances. initGiftShow assigns it, leaveRoom
	 * stops its timer and onDestroy clears it to null.
	 */
	public static LiveGiftShowManager	giftShowManager;

	private ListViewScrollListener	scrollListener;

	private static final String		TAG											= "LiveRecorderActivity";

	LiveRoomAudienceListAdapter		audienceAdapter;

	private LiveRoomAudienceModel	audienceModel;

	ArrayList<LiveRoomAudienceModel>	audienceModels								= new ArrayList<LiveRoomAudienceModel>();

	private LinearLayout			giftContainer;

	EmptyErrorView					emptyErrorView;

	TextView						viewerCountView, giftTipView;

	Chronometer						liveTimer;

	RelativeLayout					rankingLayout;

	TextView						rankingTitle;

	LinearLayout					emptyContainer;

	private LiveGiftShowViewHolder mHolderMain;

	private LiveGiftShowViewHolder mHolderSecond;

	private LiveGiftShowViewHolder mHolderThird;

	HListView						audienceList;

	private ListView				giftList;

	private TextView				liveLabel;

	private ImageView				switchCameraButton;

	private ImageView				flashButton;

	private ImageView				closeButton;

	ListView						guessListView;

	private RelativeLayout			guessContainer;

	private RelativeLayout			giftPanel;

	ScrollOverListView				mListView;

	FrameLayout						guessView;

	LetvPublisher					mPublisher;

	private SurfaceView				cameraSurfaceView;

	private SurfaceHolder			cameraSurfaceHolder;

	private ListView				audienceListView;

	/**
	 * Read from Variables.user_id when the activity is constructed. Every stopLiveRoom call sends
	 * it as the user id.
	 */
	private long					userId										= Variables.user_id;

	public LiveRoomInfo				liveRoomInfo;

	ImageView						guessToggleButton, viewerIcon;

	private FrameLayout				guessFrame;

	LiveGuessGameViewHelper			guessGameHelper;

	boolean					isLandscape;

	/**
	 * Set by onPause and read by onResume, which clears it only on the short-pause path where it
	 * shows the resume dialog.
	 */
	boolean							wasPaused									= false;

	private static final int		PAGE_SIZE									= 10;

	private static final int		ROOM_USER_LIMIT								= 20;

	/**
	 * Threshold in seconds that showExitConfirm compares the broadcast length against when it
	 * chooses the exit message.
	 */
	private static final int		MIN_REPLAY_SECONDS							= 5;

	/**
	 * Zero-based page of the gift ranking. Refresh and a tap on the ranking layout reset it to 0,
	 * load-more increments it, and netResponse treats any value above 0 as a load-more failure
	 * that may show a footer error.
	 */
	int pageIndex = 0;

	List<GiftRankingPersonInfo>		rankingList									= new ArrayList<GiftRankingPersonInfo>();

	boolean							isLoading									= false;

	/**
	 * Guards requestAudienceInfoOnce so that only one batch of audience requests is in flight.
	 * Only the relation-count response clears it, so a tap made while that response is pending is
	 * ignored.
	 */
	boolean							isRequesting								= false;

	/** 页面上会一起消失和呈现的子控件的显示状态 */
	boolean							controlsVisible								= true;

	/**
	 * Areas that count as "inside" for dispatchTouchEvent; a tap outside all of them toggles the
	 * control group. initGuessGame appends the game views when the game is first created.
	 */
	private List<View>				toggleViews									= new ArrayList<View>();

	public boolean					isVisibleState								= true;

	/**
	 * Filled from the "select_tag" extra. initViews runs after parseExtras and opens the guess
	 * game at start when the value equals "猜词游戏".
	 */
	private String					selectTag									= "";

	/**
	 * Four worker threads for the network check and the publish retry. onDestroy shuts it down,
	 * and both submitting methods test isShutdown before execute so that no task is handed to a
	 * stopped pool.
	 */
	public ExecutorService			executor									= Executors.newFixedThreadPool(4);

	/**
	 * Load-more advances pageIndex by one and refresh resets it to 0. Both then request the
	 * ranking with refresh=false.
	 */
	private ScrollOverListView.OnPullDownListener	pullDownListener			= new ScrollOverListView.OnPullDownListener() {
		@Override
		public void onLoadMore() {
			pageIndex++;
			requestGiftRanking(false);
		}

		@Override
		public void onRefresh() {
			pageIndex = 0;
			requestGiftRanking(false);
		}
	};

	/**
	 * 界面上一些控件的点击事件
	 */
	private View.OnClickListener clickListener;

	public boolean isFinished = false;

	/**
	 * Static wall-clock time of the last onPause. onResume subtracts it from the current time to
	 * measure how long the broadcast was paused.
	 */
	private static long					beginTime;

	boolean							isPublishing								= false;

	private RelativeLayout			overlayLayout;

	private int						lastMachineIndex;

	private String					pushUrl;

	private int						repeatCount;

	/**
	 * Shared by every gift ranking request and created in createNetResponse. It reads pageIndex
	 * when the response arrives, not when the request was sent.
	 */
	INetResponse					netResponse;

	RecorderDataSaveHelper			dataSaveHelper;

	/**
	 * RecorderHandler holds the activity only through a WeakReference and drops messages once the
	 * activity is gone or finished. LiveHeart receives this handler in initViews.
	 */
	private Handler					mHandler									= new RecorderHandler(new WeakReference<LiveRecorderActivity>(this));

	/**
	 * 底层推流状态的监听
	 */
	private PublishListener			publishListener								= new PublishListener() {
																				// Every publish state change is only logged through
																				// logState with its message; the code and extra
																				// arguments are not used.
																				@Override
																				public void onPublish(int code, String msg, Object... obj) {
																					logState(msg);
																				}
																			};

	/**
	 * 绑定LiveRecorderService, 连接后保存服务的引用
	 */
	private ServiceConnection		connection									= new ServiceConnection() {

																				// Binding is asynchronous, so the check at the end
																				// of onCreate normally finds recorderService still
																				// null. Cancelling the notification here covers the
																				// first connection.
																				@Override
																				public void onServiceConnected(ComponentName name, IBinder service) {
																					recorderService = ((LiveRecorderService.LocalBinder) service).getService();
																					recorderService.cancelNotification();
																				}

																				@Override
																				public void onServiceDisconnected(ComponentName name) {
																					// Cleared so that onPause and onResume skip the
																					// notification calls while the service is gone.
																					recorderService = null;
																				}
																			};

	/**
	 * Registered for connectivity changes in registerListeners and unregistered in onDestroy; the
	 * two calls must stay paired.
	 */
	private BroadcastReceiver		networkReceiver								= new BroadcastReceiver() {
																				@Override
																				public void onReceive(Context context, Intent intent) {
																				}
																			};

	/**
	 * True once the broadcast has ended or finish has run. While it is true, onPause does not post
	 * the service notification and refreshOnUi does nothing. publishStream and selectMachine reset
	 * it to false.
	 */
	public boolean					isPublishStopped							= false;

	private LinearLayout			bottomLayout;

	private EditText				commentInput;

	LinearLayout					commentLayout;

	RenrenConceptDialog				exitDialog;

	private boolean					isCommentInputShown;

	/**
	 * Only records the holder when the surface is created. The publisher draws through the
	 * SurfaceView passed in initPublisher.
	 */
	private SurfaceHolder.Callback	surfaceCallback								= new SurfaceHolder.Callback() {
																				@Override
																				public void surfaceDestroyed(SurfaceHolder holder) {
																				}

																				@Override
																				public void surfaceCreated(SurfaceHolder holder) {
																					cameraSurfaceHolder = holder;
																				}

																				@Override
																				public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
																				}
																			};

	/**
	 * Set by stopLiveAndSave and stopLiveAndDiscard. It keeps onResume from restarting the
	 * heartbeat and makes onDestroy skip leaveRoom, so the room is not told to stop a second time.
	 */
	private boolean					isStopRequested								= false;

	private TextView				sendButton;

	/**
	 * Cleared by runBackgroundCheck when no network is found. After that, runBackgroundCheck
	 * submits no further checks.
	 */
	boolean							isLiveActive								= true;

	private boolean					keyboardShown;

	/**
	 * setupLike replaces this with a LikeCountUpdater for this room before registering it.
	 */
	LikeData						likeData									= new LikeDataImpl();

	/**
	 * When the guess-game layer or a dialog is up, events go straight to the normal dispatch.
	 * Otherwise each ACTION_DOWN either toggles the control group (a tap outside toggleViews) or,
	 * if the controls are hidden, brings them back.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean ret = true;
		// 猜词游戏浮层显示时，不再处理别的Touch事件
		if (guessGameHelper != null && guessGameHelper.isLayerShowing()) {
			ret = super.dispatchTouchEvent(ev);
		} else if (dialogHelper != null && dialogHelper.isShowing()) { // 显示着对话框，不做处理
			ret = super.dispatchTouchEvent(ev);
		} else {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				// The current state is taken from commentLayout's visibility. Example: comments
				// visible → the tap hides comments, bottom info and gifts; hidden → it shows them
				// again.
				if (LiveVideoUtils.isTouchOutsideViews(ev, toggleViews)) {
					if (commentLayout.getVisibility() == View.VISIBLE) {
						controlsVisible = false;
						commentLayout.setVisibility(View.GONE);
						bottomLayout.setVisibility(View.GONE);
						giftContainer.setVisibility(View.GONE);
						// The ranking layout is touched only if it is not GONE, and it is hidden
						// as INVISIBLE. It can then be restored to VISIBLE by a later tap without
						// reopening a ranking the user never opened.
						if (rankingLayout != null && rankingLayout.getVisibility() != View.GONE) {
							rankingLayout.setVisibility(View.INVISIBLE);
						}
					} else {
						controlsVisible = true;
						commentLayout.setVisibility(View.VISIBLE);
						bottomLayout.setVisibility(View.VISIBLE);
						giftContainer.setVisibility(View.VISIBLE);
						if (rankingLayout != null && rankingLayout.getVisibility() != View.GONE) {
							rankingLayout.setVisibility(View.VISIBLE);
						}
					}
				} else {
					guessToggleButton.setVisibility(View.VISIBLE);
					if (!controlsVisible) {
						ArrayList<View> list = new ArrayList<View>();
						if (viewerIcon != null) {
							list.add(viewerIcon);
						}
						// A tap inside toggleViews but not on the viewer icon restores the hidden
						// controls.
						if (LiveVideoUtils.isTouchOutsideViews(ev, list) && !controlsVisible) {
							controlsVisible = true;
							commentLayout.setVisibility(View.VISIBLE);
							bottomLayout.setVisibility(View.VISIBLE);
							giftContainer.setVisibility(View.VISIBLE);
							if (rankingLayout != null && rankingLayout.getVisibility() != View.GONE) {
								rankingLayout.setVisibility(View.VISIBLE);
							}
							// ret is still true here, so this ACTION_DOWN is consumed and never
							// reaches the view under the finger. That view gets touches only once
							// the controls are shown.
							return ret;
						}

					}

				}

				ret = super.dispatchTouchEvent(ev);
			} else if (!getWindow().superDispatchTouchEvent(ev)) {
				ret = onTouchEvent(ev);
			}
		}

		return ret;
	}

	@Override
	public void finish() {
		// Several paths can call finish, including server responses and the exit dialog. The guard
		// makes only the first call act, and isPublishStopped is set first so that the following
		// onPause does not post a notification.
		if (!isFinished) {
			isPublishStopped = true;
			super.finish();
			isFinished = true;
		}
	}

	public final void setBottomMargin(int margin) {
		if (margin != 0) {
			margin = 0;
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) commentLayout.getLayoutParams();
			lp.bottomMargin = margin;
			commentLayout.setLayoutParams(lp);
		} else {
			margin = Methods.densityToPx(10);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) commentLayout.getLayoutParams();
			lp.bottomMargin = margin;
			commentLayout.setLayoutParams(lp);
		}
	}

	@Override
	public void onBackPressed() {
		// Debounced. While the guess game runs, back only shows the game hint, which offers no way
		// to leave.
		if (!LiveVideoUtils.isFastDoubleClick()) {
			if (guessGameHelper != null && guessGameHelper.gameRunning) {
				showGameExitHint();
			} else {
				showExitConfirm();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recorder_switch:
			// Ignored until the publisher and its video device exist, and after stopPublisher has
			// cleared mPublisher.
			if (mPublisher == null || LetvPublisher.getVideoRecordDevice() == null) {
				return;
			}
			new StringBuilder("Camera.getNumberOfCameras () ").append(Camera.getNumberOfCameras()).toString();
			int numCameras = Camera.getNumberOfCameras();
			// Switching needs at least two cameras. Camera id 0 goes to 1 and any other id goes to
			// 0.
			if (numCameras > 1) {
				CameraParams params = mPublisher.getCameraParams();
				if (params.getCameraId() == 0) {
					params.setCameraId(1);
					LetvPublisher.getVideoRecordDevice().switchCamera(1);
					// When the switch goes to camera 1, a torch that is on is turned off and the
					// flash icon is reset, because the flash handler refuses to use the flash on
					// camera 1.
					if (params.getFlashMode().equals(android.hardware.Camera.Parameters.FLASH_MODE_TORCH)) {
						LetvPublisher.getVideoRecordDevice().setFlashFlag(false);
						flashButton.setImageResource(R.drawable.beauty_editor_stamp_off);
					}
					OpLog.create("Bl").setAction("Da").commit();
				} else {
					params.setCameraId(0);
					LetvPublisher.getVideoRecordDevice().switchCamera(0);
				}
				// The changed params are written back so the publisher's camera id matches the
				// device that was switched.
				mPublisher.setCameraParams(params);
			} else {
				Methods.showToast("对不起，摄像头转换不可用~", false);
				logState("摄像头转换不可用");
			}
			break;
		case R.id.recorder_flash:
			if (mPublisher == null || LetvPublisher.getVideoRecordDevice() == null) {
				return;
			}
			CameraParams params = mPublisher.getCameraParams();
			if (params.getCameraId() == 1) {
				Methods.showToast("使用前置摄像头时，不能打开闪光灯哟", false);
				return;
			}
			// Toggles only between OFF and TORCH; any other flash mode leaves the torch and the
			// icon unchanged.
			if (params.getFlashMode().equals(android.hardware.Camera.Parameters.FLASH_MODE_OFF)) {
				LetvPublisher.getVideoRecordDevice().setFlashFlag(true);
				flashButton.setImageResource(R.drawable.beauty_editor_stamp_on);
			} else if (params.getFlashMode().equals(android.hardware.Camera.Parameters.FLASH_MODE_TORCH)) {
				LetvPublisher.getVideoRecordDevice().setFlashFlag(false);
				flashButton.setImageResource(R.drawable.beauty_editor_stamp_off);
			}
			break;
		case R.id.recorder_close:
			// Same debounce and game check as onBackPressed.
			if (LiveVideoUtils.isFastDoubleClick()) {
				return;
			}
			if (guessGameHelper != null && guessGameHelper.gameRunning) {
				showGameExitHint();
			} else {
				showExitConfirm();
			}
			break;
		default:
			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialogHelper = new LiveRoomDialogHelper();
		requestWindowFeature(1);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.live_recorder_main);

		// dataSaveHelper must exist before parseExtras, because the restore branch reads the saved
		// room from it.
		dataSaveHelper = new RecorderDataSaveHelper(this);
		Bundle extras = getIntent().getExtras();
		// parseExtras fills activityId, letvUserId and secretKey, which LetvPublisher.init needs
		// on the next lines.
		parseExtras(extras);
		NetWorkService.init();
		isFinished = false;
		LetvPublisher.init(liveRoomInfo.activityId, liveRoomInfo.letvUserId, liveRoomInfo.secretKey);
		// initViews must come before the publisher and listener setup, because they use
		// progressBar, touchOverlay, emptyContainer and the list views it assigns.
		initViews();
		createNetResponse();
		initCameraSurface();
		initPublisherWithView();
		registerListeners();
		setupLikeAndItemListeners();
		bindRecorderService();
		initInputMethod();
		// The comment manager is created before initGiftShow, which hands it to giftShowManager.
		setupCommentManager();
		initGiftShow();
		if(recorderService!=null) recorderService.cancelNotification();
		
	}

	/**
	 * Uses one of two sources. A non-null "from" extra restores the previous broadcast from saved
	 * data; otherwise the room comes from the intent. With null extras only playerName is set.
	 */
	private void parseExtras(Bundle extras) {
		audienceModel = new LiveRoomAudienceModel();
		liveRoomInfo = new LiveRoomInfo();
		liveRoomInfo.playerName = Variables.user_name;

		if (extras != null) {
			// 从保存的数据恢复上一次的直播
			if(extras.getString("from")!=null){
				// Restore path: the ids, keys and the seconds already broadcast come from
				// RecorderDataSaveHelper. The player fields come from the global Variables, and
				// the room is re-entered on the server.
				liveRoomInfo.id = dataSaveHelper.getLong("liveRoomID");
				liveRoomInfo.activityId = dataSaveHelper.getString("activityID");
				liveRoomInfo.letvUserId = dataSaveHelper.getString("letvUserId");
				liveRoomInfo.secretKey = dataSaveHelper.getString("SSID");
				// Seconds, not milliseconds: refreshUiState multiplies it by 1000 to offset the
				// timer.
				currentDuration = dataSaveHelper.getLong("calculateTime");
				new StringBuilder("currentDuring=>").append(currentDuration).toString();
				new StringBuilder("liveRoomId=>").append(liveRoomInfo.id).toString();
				new StringBuilder("activityId=>").append(liveRoomInfo.activityId).toString();
				new StringBuilder("letvUserId=>").append(liveRoomInfo.letvUserId).toString();
				new StringBuilder("secretKey=>").append(liveRoomInfo.secretKey).toString();
				LiveHeart.restore(this);
				liveRoomInfo.playerId = Variables.user_id;
				liveRoomInfo.headUrl = Variables.head_url;
				liveRoomInfo.playerName = Variables.user_name;
				requestEnterRoom();

			}else{
				String result = extras.getString("data");
				String vkey = extras.getString("salt");
				liveRoomInfo.coverImgUrl = extras.getString("coverImgUrl");
				extras.getString("lbsJson");
				liveRoomInfo.playerId = extras.getInt("playerId");
				audienceModel.userId = liveRoomInfo.playerId;
				liveRoomInfo.headUrl = Variables.head_url;
				audienceModel.headUrl = Variables.head_url;
				liveRoomInfo.id = extras.getLong("liveRoomId");
				liveRoomInfo.activityId = extras.getString("activityId");
				liveRoomInfo.title = extras.getString("title");
				extras.getInt("liveState");
				extras.getInt("gagState");
				selectTag = extras.getString("select_tag");
				// The "data" and "salt" extras are decrypted with the current user id and room id.
				// The first element of the result becomes letvUserId and the second becomes
				// secretKey.
				String[] pair = LiveVideoUtils.decryptKeys((int) Variables.user_id, liveRoomInfo.id, result, vkey);
				liveRoomInfo.letvUserId = pair[0];
				liveRoomInfo.secretKey = pair[1];
				new StringBuilder("getExtras UserId = ").append(liveRoomInfo.letvUserId).toString();
				new StringBuilder("getExtras secretKey = ").append(liveRoomInfo.secretKey).toString();
				new StringBuilder("getExtras activityId = ").append(liveRoomInfo.activityId).toString();
			}
		}
	}

	/**
	 * Seconds broadcast before this session, non-zero only on the restore path. It offsets the
	 * timer and counts toward the exit-message threshold.
	 */
	long currentDuration = 0L;

	@Override
	protected void onPause() {
		super.onPause();
		// The preview surface is hidden while paused, and onResume makes it visible again.
		cameraSurfaceView.setVisibility(View.GONE);

		beginTime = System.currentTimeMillis();
		wasPaused = true;
		if (liveHeart != null) {
			liveHeart.stop();
		}
		if (guessGameHelper != null) {
			guessGameHelper.stopGameThread();
		}
		if (commentManager != null) {
			LiveCommentManager manager = commentManager;
		}
		// Only the push stops here. mPublisher is kept, so publishStream can restart it.
		stopPublish();
		// The notification is posted only while the broadcast has not ended.
		if (recorderService != null & !isPublishStopped) {
			recorderService.showNotification();
		}
	}

	/**
	 * Stops the push but keeps the publisher object. stopPublisher, by contrast, also releases it.
	 */
	public final void stopPublish() {
		if (mPublisher != null) {
			if (mPublisher.getRecorder() != null) {
				mPublisher.stopPublish();
			}
		}
	}



	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private void initViews() {
		touchOverlay = (View) findViewById(R.id.touch_overlay);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		liveHeart = new LiveHeart(mHandler, this);

		giftTipView = (TextView) findViewById(R.id.live_tip);
		audienceList = (HListView) findViewById(R.id.audience_list);

		giftList = (ListView) findViewById(R.id.gift_list);
		giftContainer = (LinearLayout) findViewById(R.id.live_gift_container);
		giftContainer.setVisibility(View.VISIBLE);
		mHolderMain = new LiveGiftShowViewHolder();
		mHolderSecond = new LiveGiftShowViewHolder();
		mHolderThird = new LiveGiftShowViewHolder();

		mHolderMain.layout = (LinearLayout) findViewById(R.id.main_gift_show_layout);
		mHolderMain.senderName = (TextView) findViewById(R.id.main_gift_sender_name);
		mHolderMain.giftName = (TextView) findViewById(R.id.main_gift_name);
		mHolderMain.comboTimes = (TextView) findViewById(R.id.main_gift_combo_times);
		mHolderMain.receiverName = (TextView) findViewById(R.id.main_gift_receiver_name);
		mHolderMain.senderHead = (RoundedImageView) findViewById(R.id.main_gift_sender_head);
		mHolderMain.giftPic = (ImageView) findViewById(R.id.main_gift_pic);

		mHolderSecond.layout = (LinearLayout) findViewById(R.id.second_gift_show_layout);
		mHolderSecond.senderName = (TextView) findViewById(R.id.second_gift_sender_name);
		mHolderSecond.giftName = (TextView) findViewById(R.id.second_gift_name);
		mHolderSecond.comboTimes = (TextView) findViewById(R.id.second_gift_combo_times);
		mHolderSecond.receiverName = (TextView) findViewById(R.id.second_gift_receiver_name);
		mHolderSecond.senderHead = (RoundedImageView) findViewById(R.id.second_gift_sender_head);
		mHolderSecond.giftPic = (ImageView) findViewById(R.id.second_gift_pic);

		mHolderThird.layout = (LinearLayout) findViewById(R.id.third_gift_show_layout);
		mHolderThird.senderName = (TextView) findViewById(R.id.third_gift_sender_name);
		mHolderThird.giftName = (TextView) findViewById(R.id.third_gift_name);
		mHolderThird.comboTimes = (TextView) findViewById(R.id.third_gift_combo_times);
		mHolderThird.receiverName = (TextView) findViewById(R.id.third_gift_receiver_name);
		mHolderThird.senderHead = (RoundedImageView) findViewById(R.id.third_gift_sender_head);
		mHolderThird.giftPic = (ImageView) findViewById(R.id.third_gift_pic);

		viewerIcon = (ImageView) findViewById(R.id.live_viewer_icon);
		viewerCountView = (TextView) findViewById(R.id.live_viewer_count);

		findViewById(R.id.live_viewer_count_layout).setVisibility(View.VISIBLE);
		viewerIcon.setVisibility(View.VISIBLE);
		viewerCountView.setVisibility(View.VISIBLE);
		// The count can be 0 or less, for example when liveRoomInfo was just created with
		// defaults; in that case "0" is shown.
		if (liveRoomInfo.viewerCount > 0) {
			viewerCountView.setText(liveRoomInfo.viewerCount + "");
		} else {
			viewerCountView.setText("0");
		}

		liveLabel = (TextView) findViewById(R.id.recroder_live_tag);
		liveLabel.setText("LIVE " + LiveVideoUtils.formatDate(System.currentTimeMillis()));

		switchCameraButton = (ImageView) findViewById(R.id.recorder_switch);
		flashButton = (ImageView) findViewById(R.id.recorder_flash);
		closeButton = (ImageView) findViewById(R.id.recorder_close);
		switchCameraButton.setOnClickListener(this);
		flashButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		
		liveTimer = (Chronometer) findViewById(R.id.live_timer);

		guessContainer = (RelativeLayout) findViewById(R.id.remote_renderer_container_ll_layout); // 竞猜容器
		commentLayout = (LinearLayout) findViewById(R.id.comment_layout);

		bottomLayout = (LinearLayout) findViewById(R.id.bottom_info_layout);
		giftPanel = (RelativeLayout) findViewById(R.id.live_recorder_gift_panel);
		// Must run after commentLayout and bottomLayout are assigned, because it sizes the scroll
		// view that contains them.
		setupScrollContainer();

		rankingLayout = (RelativeLayout) findViewById(R.id.live_ranking_layout);
		rankingTitle = (TextView) findViewById(R.id.live_ranking_title);

		// Opening the ranking shows its container and reloads from the first page.
		rankingLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				emptyContainer.setVisibility(View.VISIBLE);
				pageIndex = 0;
				requestGiftRanking(false);
			}
		});
		mListView = (ScrollOverListView) findViewById(R.id.live_ranking_list);
		mListView.setRefreshable(false);
		giftRankingAdapter = new LiveRoomGiftRankingAdapter(this, "key_gift_ranking_in_live_recorder");
		mListView.setAdapter(giftRankingAdapter);
		scrollListener = new ListViewScrollListener(giftRankingAdapter);
		mListView.setOnScrollListener(scrollListener);
		mListView.setOnPullDownListener(pullDownListener);
		mListView.enableAutoFetchMore(true, 1);
		emptyContainer = (LinearLayout) findViewById(R.id.live_ranking_empty_container);
		emptyErrorView = new EmptyErrorView(this, emptyContainer, mListView);
		findViewById(R.id.guess_view);
		guessToggleButton = (ImageView) findViewById(R.id.guess_list_toggle);
		guessToggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The game views are built on the first toggle. The toggle then flips guessView's
				// visibility, and the selected state follows it.
				if (guessGameHelper == null) {
					initGuessGame(false);
				}
				if (guessView.getVisibility() == View.VISIBLE) {
					guessView.setVisibility(View.GONE);
					guessToggleButton.setSelected(false);
					guessToggleButton.setBackgroundResource(2130840087);
				} else {
					guessView.setVisibility(View.VISIBLE);
					guessToggleButton.setSelected(true);
					guessToggleButton.setBackgroundResource(2130838139);
				}
			}
		});
		// A guess-game tag opens the game already shown at start instead of waiting for the
		// toggle.
		if (!TextUtils.isEmpty(selectTag) && selectTag.equals("猜词游戏")) {
			initGuessGame(true);
		}


		// Taps inside these views leave the control group as it is; see dispatchTouchEvent.
		toggleViews.add(bottomLayout);
		toggleViews.add(giftPanel);

		toggleViews.add(viewerIcon);

		toggleViews.add(commentLayout);
		toggleViews.add(emptyContainer);
		toggleViews.add(rankingLayout);
		toggleViews.add(guessToggleButton);

	}

	private void setupScrollContainer() {
		int width = Variables.screenWidthForPortrait;
		// Fits a 16:9 portrait area above the status bar. Example: width 1080 and status bar 60
		// give 1080 * 16 / 9 - 60 = 1860.
		int height = width * 16 / 9 - Variables.statusBarHeight;
		final ScrollView scrollView = (ScrollView) findViewById(R.id.touch_overlay_scroll_view);
		ViewGroup.LayoutParams params = scrollView.getLayoutParams();
		params.width = width;
		params.height = height;
		scrollView.setLayoutParams(params);
		scrollView.setFillViewport(true);
		// fullScroll is posted so that it runs after layout, when the content height is known,
		// leaving the view scrolled to the bottom.
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				scrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Consuming every touch means the user cannot scroll this view; only the posted
				// fullScroll moves it.
				return true;
			}
		});
	}

	private void registerListeners() {
		// Forwards to the activity's onClick. setupCommentManager reads it after this method has
		// run.
		clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				LiveRecorderActivity.this.onClick(view);
			}
		};
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		// 界面手势监听
		touchOverlay.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent e) {
				// Returning false lets touches on the overlay continue to the views beneath it.
				return false;
			}
		});

		emptyContainer.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back closes the open ranking container and consumes the key; otherwise the key
				// is left to the normal handling.
				if (keyCode == KeyEvent.KEYCODE_BACK && emptyContainer.getVisibility() == View.VISIBLE) {
					emptyContainer.setVisibility(View.GONE);
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Formats seconds as zero-padded HH:MM:SS. Example: 3725 gives 3725 / 3600 = 1, (3725 % 3600)
	 * / 60 = 2 and 3725 % 60 = 5, so "01:02:05". Hours of 100 or more print all their digits.
	 */
	public static String formatDuration(long seconds) {
		String time = "";
		if (seconds / 3600 > 9) {
			time += seconds / 3600;
		} else {
			time += "0" + seconds / 3600;
		}
		time += ":";
		if ((seconds % 3600) / 60 > 9) {
			time += (seconds % 3600) / 60;
		} else {
			time += "0" + (seconds % 3600) / 60;
		}
		time += ":";
		if ((seconds % 3600) % 60 > 9) {
			time += (seconds % 3600) % 60;
		} else {
			time += "0" + (seconds % 3600) % 60;
		}
		return time;
	}




	LiveRoomGiftRankingAdapter				giftRankingAdapter;

	private void setupLike() {
		if (likeData == null) {
			likeData = new LikeDataImpl();
		}
		// The like target id is "livevideo_" followed by the room id, and the room owner is the
		// player.
		likeData.setGid("livevideo_" + liveRoomInfo.id);
		likeData.setOwnerId(liveRoomInfo.playerId);
		likeData.setLikeCount(0);
		// The registered object is the LikeCountUpdater, which sets its gid, owner and zero count
		// from liveRoomInfo itself.
		likeData = new LikeCountUpdater(likeData, this);
		LikeManager.getInstance().register(likeData);
		LikeOnTouchListener mLikeOnTouchListener = new LikeOnTouchListener(likeData);
		mLikeOnTouchListener.setSource("live_video");
	}

	private void setupLikeAndItemListeners() {
		setupLike();

		audienceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Object item = adapterView.getAdapter().getItem(position);
				if (item instanceof LiveRoomAudienceModel) {
					// Only items of type LiveRoomAudienceModel start a lookup, and only when no
					// earlier lookup is still pending.
					requestAudienceInfoOnce((LiveRoomAudienceModel) item);
				}
			}
		});

		giftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
	}

	private void createNetResponse() {
		// The response may arrive off the main thread, so the view update is posted to it. A null
		// json is treated as an error, and a pageIndex above 0 marks it as a load-more failure.
		netResponse = new INetResponse() {
			@Override
			public void response(INetRequest req, final JsonValue json) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						updateRankingEmptyView(json == null, pageIndex > 0);
					}
				});
			}
		};
	}

	
	private void initInputMethod() {
		getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	private void initCameraSurface() {
		cameraSurfaceView = (SurfaceView) findViewById(R.id.live_recorder_surface_layout);
		cameraSurfaceView.getHolder().addCallback(surfaceCallback);
		cameraSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	private void initPublisherWithView() {
		initPublisher();
		// The publisher must exist before it is asked for machines.
		startMachineHandling();
	}

	private void startMachineHandling() {
		RequestCallback callback = new RequestCallback() {
			@Override
			public void onSucess(Object object) {
				// Success always takes the first machine, index 0.
				selectMachine(0);
			}

			@Override
			public void onFailed(int code, String msg) {
				logState(msg);
			}
		};
		mPublisher.handleMachine(callback);
	}

	private void selectMachine(int index) {
		// If selection fails or mPublisher is null, the state is logged and the retry-or-end
		// dialog is shown.
		if (mPublisher != null && mPublisher.selectMachine(index)) {
			new StringBuilder("selectMachine pushUrl = ").append(mPublisher.getUrl()).toString();
			isPublishStopped = false;
			mPublisher.publish();
		} else {
			logState("机位已经被占用");
			isPublishStopped = false;
			onPublishFailed();
		}
	}

	/**
	 * Returns false only when both the wifi and the mobile entries exist and neither is CONNECTED.
	 * Example: wifi DISCONNECTED and mobile CONNECTED give true; both DISCONNECTED give false; a
	 * missing entry gives true.
	 */
	public final boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;
		NetworkInfo.State mobile = mobNetInfo != null ? mobNetInfo.getState() : null;
		return wifi == null || mobile == null || NetworkInfo.State.CONNECTED == wifi
				|| NetworkInfo.State.CONNECTED == mobile;
	}

	/**
	 * Runs the network check on the pool and republishes only if it passes.
	 */
	public final void runBackgroundTask() {
		if (!executor.isShutdown()) {
			executor.execute(new Runnable() {
				public void run() {
					if (isNetworkAvailable()) {
						publishStream();
					}
				}
			});
		}
	}

	public final void refreshOnUi() {
		runOnUiThread(new Runnable() {
			public void run() {
				// Ends the broadcast on the UI thread unless it was already stopped or the
				// activity already finished, so repeated calls end it once.
				if (!isPublishStopped && !isFinished) {
					stopPublisher();
					stopLiveAndSave();
				}
			}
		});
	}

	public final void runBackgroundCheck() {
		// Submits nothing after the pool is shut down, after a failed check has cleared
		// isLiveActive, or after finishing.
		if (executor != null && !executor.isShutdown() && isLiveActive && !isFinished) {
			executor.execute(new Runnable() {
				public void run() {
					if (!isNetworkAvailable()) {
						isLiveActive = false;
					}
				}
			});
		}
	}

	public final void refreshUiState() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressBar.setVisibility(View.GONE);
				// Backdates the chronometer by the restored duration. Example: currentDuration 90
				// sets the base to now minus 90,000 ms, so the timer shows 01:30 at once.
				liveTimer.setBase(SystemClock.elapsedRealtime() - currentDuration * 1000L);
				liveTimer.start();
			}
		});
	}

	private ProgressBar	progressBar;

	/**
	 * Unlike stopPublish, this detaches the listener, releases and drops mPublisher. Afterwards
	 * publishStream and the camera buttons do nothing.
	 */
	public final void stopPublisher() {
		try {
			if (mPublisher != null && mPublisher.getRecorder() != null) {
				// When the torch is on, the flash icon is reset before the publisher is released.
				if (mPublisher.getCameraParams().getFlashMode().equals(android.hardware.Camera.Parameters.FLASH_MODE_TORCH)) {
					flashButton.setImageResource(R.drawable.beauty_editor_stamp_off);
				}
				mPublisher.setPublishListener(null);
				mPublisher.stopPublish();
				mPublisher.release();
				// Once mPublisher is null, publishStream, the camera buttons and stopPublish all
				// do nothing.
				mPublisher = null;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	public final void stopLiveAndSave() {
		// The flags are set before the server call, so onResume, onDestroy and refreshOnUi do not
		// repeat the stop. finish runs on any response, including one with a null json.
		isPublishStopped = true;
		isStopRequested = true;
		if (liveHeart != null) {
			liveHeart.stop();
		}
		if (guessGameHelper != null) {
			guessGameHelper.stopGameThread();
		}
		LiveRoomService.stopLiveRoom(
				liveRoomInfo.id, 
				userId, 
				false, 
				new INetResponse() {
					@Override
					public void response(INetRequest req, JsonValue json) {
						finish();
					}
				});
	}

	/**
	 * Performs the same steps and sends the same stopLiveRoom request as stopLiveAndSave.
	 */
	public final void stopLiveAndDiscard() {
		isPublishStopped = true;
		isStopRequested = true;
		if (liveHeart != null) {
			liveHeart.stop();
		}
		if (guessGameHelper != null) {
			guessGameHelper.stopGameThread();
		}
		LiveRoomService.stopLiveRoom(liveRoomInfo.id, userId, false, new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue json) {
				finish();
			}
		});
	}

	/**
	 * Called only from onDestroy when no stop was requested. The room is told to stop, the
	 * response is ignored, and there is no finish because the activity is already being destroyed.
	 */
	private void leaveRoom() {
		if (liveHeart != null) {
			liveHeart.stop();
		}
		if (guessGameHelper != null) {
			guessGameHelper.stopGameThread();
		}
		LiveRoomService.stopLiveRoom(
				liveRoomInfo.id, 
				userId, 
				false, 
				new INetResponse() {
					@Override
					public void response(INetRequest req, JsonValue json) {
					}
				});
		if (giftShowManager != null) {
			giftShowManager.stopTimer();
		}
	}

	private void requestEnterRoom() {
		// Used only on the restore path in parseExtras, to re-enter the room that was being
		// broadcast; the response is ignored.
		LiveRoomService.enterRoom(
				liveRoomInfo.id, 
				(int) Variables.user_id,
				0L, 
				(int)Variables.user_id,
				false,
				new INetResponse() {
					@Override
					public void response(INetRequest req, JsonValue json) {
					}
				});
	}

	/**
	 * Null until the service connection is made and again after a disconnect; every use checks for
	 * null.
	 */
	LiveRecorderService				recorderService;

	private void bindRecorderService() {
		bindService(new Intent(this, LiveRecorderService.class), connection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared so that RecorderHandler delivers messages again after a resume.
		isFinished = false;
		cameraSurfaceView.setVisibility(View.VISIBLE);
		long endTime = System.currentTimeMillis();
		if (guessGameHelper != null) {
			guessGameHelper.stopGameThread();
		}
		if (wasPaused) {
			// Five minutes is 300,000 ms. Example: a four-minute pause shows the resume dialog; a
			// six-minute pause tears down the publisher and ends the room.
			if (endTime - beginTime <= 5 * 60 * 1000) {
				dialogHelper.showResumeDialog(this);
				wasPaused = false;
			} else {
				if (liveHeart != null) {
					liveHeart.start();
				}
				dialogHelper.dismissDialog();
				stopPublisher();
				stopLiveAndSave();
			}
		}
		// Once a stop has been requested, including on the long-pause path above, the heartbeat is
		// not restarted.
		if (!isStopRequested) {
			startHeartbeat();
		}
		if (commentManager != null) {
			LiveCommentManager manager = commentManager;
		}
		if (recorderService != null) {
			recorderService.cancelNotification();
		}
	}

	private void startHeartbeat() {
		// Sends the room id, the player id as int, 0L and the current user id as int.
		liveHeart.setParams(liveRoomInfo.id, (int) liveRoomInfo.playerId, 0L, (int) Variables.user_id);
		if (liveHeart != null) {
			liveHeart.start();
		}
	}

	@Override
	protected void onDestroy() {
		if (liveHeart != null) {
			liveHeart.stop();
		}
		if (guessGameHelper != null) {
			guessGameHelper.stopGameThread();
		}
		// Tells the server to stop only if no ending path has done so already.
		if (!isStopRequested) {
			leaveRoom();
		}

		if (commentManager != null) {
			commentManager.release();
			commentManager = null;
		}
		liveTimer.stop();
		// stopPublisher nulls mPublisher only when it has a recorder. Without one, mPublisher
		// survives and is released after super.onDestroy.
		stopPublisher();
		// Unregistering and unbinding must pair with the register and bind calls in onCreate.
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
		}
		this.unbindService(connection);
		// Already queued tasks may still run, but new ones are rejected, and the submitting
		// methods check isShutdown first.
		executor.shutdown();
		super.onDestroy();
		/* 直播结束之后释放推流对象 */
		if (mPublisher != null) {
			mPublisher.release();
		}

		RelationSynchManager.getInstance();
		RelationSynchManager.removeListener("key_gift_ranking_in_live_recorder");
		// Clears the static reference so it does not outlive this activity.
		giftShowManager = null;

	}

	private void requestAudienceInfoOnce(LiveRoomAudienceModel audience) {
		if (!isRequesting) {
			isRequesting = true;
			requestAudienceInfo(audience);
		}
	}

	public final void loadRoomUsers() {
		INetResponse response = new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue json) {
			}
		};

		if (liveRoomInfo != null) {
			// Asks for at most ROOM_USER_LIMIT (20) users of this room; nothing is sent while
			// liveRoomInfo is null.
			RoomUserService.getRoomUsers(ROOM_USER_LIMIT, liveRoomInfo.id, false, response);
		}
	}

	private void requestGiftRanking(boolean refresh) {
		// Ranks senders by the current user's id, at the current pageIndex with PAGE_SIZE 10. The
		// refresh flag is passed through to the service.
		LiveRoomService.getGiftSendUidRank((int) Variables.user_id, pageIndex, PAGE_SIZE, netResponse, refresh);
	}

	private void updateRankingEmptyView(boolean isError, boolean showFooterError) {
		// With no ranking rows, an error shows the network-error view and hides the footer, while
		// a success shows the empty message. With rows present, the empty view is hidden. In both
		// cases the footer error appears only on a load-more with no network.
		if (rankingList.size() == 0) {
			if (isError) {
				emptyErrorView.showNetworkError();
				mListView.setHideFooter();
				if (showFooterError && !Methods.isNetworkAvailable()) {
					mListView.showFooterError(getResources().getString(2131428499));
				}
			} else {
				emptyErrorView.showEmpty(2130837867, "暂时没有排行数据哦");
			}
		} else {
			emptyErrorView.hide();
			if (showFooterError && !Methods.isNetworkAvailable()) {
				mListView.showFooterError(getResources().getString(2131428499));
			}
		}
	}

	final void initGuessGame(boolean show) {
		// Does nothing after the first call, so toggling never builds the game twice. The stub
		// must be inflated before the game list can be found.
		if (guessGameHelper == null) {
			guessGameHelper = new LiveGuessGameViewHelper(this);
			guessGameHelper.setRoomId(liveRoomInfo.id);
			guessGameHelper.setLiveHeart(liveHeart);
			((ViewStub) findViewById(2131625503)).inflate();
			guessView = guessGameHelper.createGameView(guessContainer);
			// The game views join toggleViews, so taps on them do not toggle the control group.
			toggleViews.add(guessView);
			guessListView = (ListView) findViewById(2131625505);
			guessGameHelper.setGuessListView(guessListView);
			toggleViews.add(guessListView);
			guessGameHelper.initData();
			if (show) {
				guessView.setVisibility(View.VISIBLE);
				guessToggleButton.setSelected(true);
				guessToggleButton.setBackgroundResource(2130838139);
				// The guide appears only when the game opens shown and the settings still ask for
				// it.
				if (SettingManager.getInstance().shouldShowGuessGuide()) {
					guessGameHelper.showGuide();
				}
			} else {
				guessToggleButton.setBackgroundResource(2130840087);
				guessView.setVisibility(View.GONE);
			}
		}
	}

	final void logState(String state) {
		// Nothing is logged before parseExtras has created liveRoomInfo. The activity id is the
		// log target.
		if (liveRoomInfo != null) {
			OpLog.create("Bn").setAction("MAIN_STATE").setTarget(liveRoomInfo.activityId).setDetail(state).commit();
		}
	}

	public final void publishStream() {
		if (mPublisher != null) {
			// Clears the stopped flag before publishing, so a later onPause posts the notification
			// again.
			isPublishStopped = false;
			mPublisher.publish();
		}
	}

	/**
	 * 创建推流对象并绑定预览界面
	 */
	private void initPublisher() {
		mPublisher = new LetvPublisher();
		mPublisher.initPublisher(this);
		mPublisher.setCameraView(cameraSurfaceView);
		mPublisher.setPublishListener(publishListener);
		// The spinner stays visible until refreshUiState hides it.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				progressBar.setVisibility(View.VISIBLE);
			}
		});
	}

	private void onPublishFailed() {
		runOnUiThread(new Runnable() {
			public void run() {
				// exitDialog is a single slot shared by all the dialogs here. While any of them
				// shows, a new request is dropped, and each dialog clears the slot when dismissed.
				if (exitDialog != null && exitDialog.isShowing()) {
					return;
				}
				exitDialog = new RenrenConceptDialog.Builder(LiveRecorderActivity.this).setMessage("推流失败，您可以继续点击发送重试或结束直播")
						.setNegativeButton("结束直播", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Ending from the failure dialog goes through the "直播已结束" dialog,
								// whose button calls stopLiveAndSave.
								onLiveEnded();
							}
						}).setPositiveButton("继续直播", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Retrying republishes on the same publisher and machine without
								// selecting a machine again.
								publishStream();
							}
						}).create();
				exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						exitDialog = null;
					}
				});
				exitDialog.show();
			}
		});
	}

	private void onLiveEnded() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (exitDialog != null && exitDialog.isShowing()) {
					return;
				}
				exitDialog = new RenrenConceptDialog.Builder(LiveRecorderActivity.this)
						.setMessage("直播已结束").setNegativeButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								stopLiveAndSave();
							}
						}).create();
				exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						exitDialog = null;
					}
				});
				exitDialog.show();
			}
		});
	}

	LiveCommentManager		commentManager;

	private void setupCommentManager() {
		commentManager = new LiveCommentManager(commentLayout, this);
		commentManager.init(false, liveRoomInfo.id, liveRoomInfo.playerId);
		LiveCommentManager liveCommentManager = this.commentManager;
		View.OnClickListener onRankingClick = clickListener;
		LiveCommentManager.bindListeners();
	}

	private void initGiftShow() {
		giftShowManager = new LiveGiftShowManager(mHolderMain, mHolderSecond, mHolderThird, this, liveRoomInfo);
		giftShowManager.setCommentManager(commentManager);
		loadGifts();
	}

	private void loadGifts() {
		ServiceProvider.getGifts("1,4", false, new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue json) {
			}
		});
	}
	
	/**
	 * Confirming calls finish directly without stopLiveAndSave, so isStopRequested stays false and
	 * onDestroy then calls leaveRoom. Example: currentDuration 0 and a timer started 3 s ago give
	 * 3 < 5, so the short-replay warning is shown.
	 */
	private void showExitConfirm() {
		// Both sides are in milliseconds, so this means at least MIN_REPLAY_SECONDS (5) seconds.
		// The duration is the larger of the restored duration and the live timer's elapsed time.
		long liveSeconds = Math.max(currentDuration, (SystemClock.elapsedRealtime() - liveTimer.getBase()) / 1000);
		String exitMsg = liveSeconds*1000 >= MIN_REPLAY_SECONDS*1000 ? "\n您确定要离开吗？":"直播时长小于5秒将不提供回放功能，您确定要离开吗？";
		// The viewer count falls back to 0 when liveRoomInfo is null.
		final String message = "有" + (liveRoomInfo != null ? (int) liveRoomInfo.viewerCount : 0) + "人正在收看直播，" + exitMsg;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (exitDialog != null && exitDialog.isShowing()) {
					return;
				}
				exitDialog = new RenrenConceptDialog.Builder(LiveRecorderActivity.this).setMessage(message)
						.setNegativeButton("确认结束", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						}).setPositiveButton("继续直播", null).create();
				exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						exitDialog = null;
					}
				});
				exitDialog.show();
			}
		});
	}

	private void showGameExitHint() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (exitDialog != null && exitDialog.isShowing()) {
					return;
				}
				// The only button keeps the game going; this dialog offers no way to leave.
				exitDialog = new RenrenConceptDialog.Builder(LiveRecorderActivity.this).setMessage("猜词游戏进行中，直播结束游戏也不能停止哦~")
						.setNegativeButton("继续游戏", null).create();
				exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						exitDialog = null;
					}
				});
				exitDialog.show();
			}
		});
	}

	private void requestAudienceInfo(final LiveRoomAudienceModel audience) {
		INetResponse requestUserResponse = new INetResponse() {
			public void response(INetRequest req, JsonValue json) {
			}
		};
		// The user info, head, gag state in this room and relation counts are sent as one batch
		// through ServiceProvider.batchRun.
		INetRequest requestUser = ServiceProvider.getUserInfo(audience.userId, SIZE_7_GB, requestUserResponse, true, 1, null);

		INetResponse requestHeadResponse = new INetResponse() {
			public void response(INetRequest req, JsonValue json) {
			}
		};
		INetRequest requestHead = ServiceProvider.getUserHead(audience.userId, requestHeadResponse, true);

		INetResponse requestGagResponse = new INetResponse() {
			public void response(INetRequest req, JsonValue json) {
			}
		};
		INetRequest requestGag = GagService.getGagState(audience.userId, liveRoomInfo.id, true, requestGagResponse);

		INetResponse requestCountsResponse = new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue json) {
				// Only this response clears the guard. The other three callbacks leave
				// isRequesting unchanged.
				isRequesting = false;
			}
		};
		INetRequest requestCounts = ServiceProvider.getRelationCount(true, audience.userId, requestCountsResponse);

		ServiceProvider.batchRun(requestUser, requestHead, requestGag, requestCounts);
	}

	/**
	 * Holds the activity weakly, so queued messages neither keep it alive nor reach it after it
	 * has finished.
	 */
	private static class RecorderHandler extends Handler {

		private final WeakReference<LiveRecorderActivity> activityRef;

		RecorderHandler(WeakReference<LiveRecorderActivity> activityRef) {
			this.activityRef = activityRef;
		}

		@Override
		public void handleMessage(Message msg) {
			LiveRecorderActivity activity = activityRef.get();
			if (activity == null || activity.isFinished) {
				return;
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Ignores its source and context arguments. It sets the gid "livevideo_" plus the room id, the
	 * player as owner and a zero count straight from the enclosing liveRoomInfo.
	 */
	private class LikeCountUpdater extends LikeDataImpl {

		LikeCountUpdater(LikeData source, Context context) {
			setGid("livevideo_" + liveRoomInfo.id);
			setOwnerId(liveRoomInfo.playerId);
			setLikeCount(0);
		}
	}
}

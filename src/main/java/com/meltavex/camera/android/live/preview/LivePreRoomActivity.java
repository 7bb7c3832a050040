/*
 * Runs the screen that prepares a live broadcast: a camera preview on a SurfaceView, a cover
 * picture, a title, location, mirror and encoder toggles, and share buttons. Publishing goes from
 * onClick to publishLive, which checks the cover URL and title and then calls createRoom;
 * createRoom sends them, with the JSON built by onLocationResult, to LiveRoomService. Covers come
 * back from the gallery through onActivityResult, a cover service and a broadcast receiver, and
 * are drawn by refreshCoverImage. The camera opens in surfaceCreated, or in onResume once
 * surfaceReady is set, and is released in onPause and surfaceDestroyed. publishState, shared by
 * the click handler, the location flow and room errors, decides when the start button reacts.
 */
package com.meltavex.camera.android.live.preview;

import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.publisher.photo.PhotoManager$PickListener;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.gallery.GalleryActivity;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.lbs.LbsConst;
import com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.camera.android.live.LiveVideoUtils;
import com.meltavex.camera.android.live.service.LiveRoomService;
import com.meltavex.camera.android.live.traffic.LivePushTrafficInspector;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.photo.PhotoManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.RenrenConceptProgressDialog;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.reward.MsgInputFilter;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.SlipButton;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.networkdetection.Utils.NetworkUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * Implements SurfaceHolder.Callback so the preview follows its surface's life, and
 * View.OnClickListener so one onClick, switching on view id, serves most buttons.
 */
public class LivePreRoomActivity extends BaseActivity implements
		SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Values kept in publishState by setPublishState. The start button acts only in STATE_READY.
     * refreshPublishState picks STATE_NO_READY_READY when location is on and STATE_NO_READLY_START
     * when it is off, and a room error goes back to STATE_READY.
     */
    private static final int STATE_NO_READY_READY = 1;
    private static final int STATE_READY = 2;
    private static final int STATE_LOCATED = 3;
    private static final int STATE_ENDED = 4;
    private static final int STATE_NO_READLY_START = 0;
    private static final int MSG_SHOW_PROGRESS = 3;
    private static final int MSG_HIDE_PROGRESS = 4;
    /**
     * Sent to mHandler at the end of initViews when settings hold a cover URL from an earlier
     * session.
     */
    private static final int MSG_COVER_LOADED = 5;
    private static final int MSG_ROOM_CREATED = 6;
    private static final int MSG_ERROR = 7;
    /**
     * Page opened by the tips link in onClick.
     */
    private static String TIPS_URL = "http://static.example/wap/mobile/tips.html";
    /**
     * Share keys passed to publishWithShare; shareToPlatform maps each one to a "share_to" code.
     */
    private static String SHARE_TO_WEIXIN_KEY = "share_to_weixin";
    private static String SHARE_TO_SINA_KEY = "share_to_sina";
    private static String SHARE_TO_PYQ_KEY = "share_to_pyq";
    private static String SHARE_TO_QZ_KEY = "share_to_qz";
    /**
     * onCreate registers its receivers with string literals that equal these two actions.
     */
    private static String ACTION_LIVE_VIDEO_SHARE = "action_live_video_share";
    private static String ACTION_UPDATE_COVER_IMG = "action_update_cover_img";
    private static final int PICK_NONE = 0;
    private static int sRetryCount;
    private static int sSelectedIndex;
	private static int sLocateMode = 1;
	private static int sFilterMode = 2;
	private static int sMaxCount = 100;

	LayoutInflater layoutInflater;
    private String TAG;
	private int coverWidth;
	private int coverHeight;
	BDMapLocationImpl locationHelper;
	private long createTime;
	/**
	 * URL or local path of the current cover. Publishing and sharing stop when it is empty,
	 * createRoom saves it as the last cover, and refreshCoverImage can rewrite it as a file URI.
	 */
	String coverImgUrl;
	/** Path of the cover picture waiting to be uploaded. */
	String tempCoverPath;
    /**
     * Room id used for sharing; 0 means none yet, so prepareShare and publishWithShare first ask
     * ServiceProvider.generateRoomId.
     */
    long sourceId;
    ImageView shareWeixinButton;
    ImageView shareSinaButton;
    ImageView shareQzButton;
	AutoAttachRecyclingImageView coverImageView;
    private int displayHeight;
	private int displayWidth;
    private ImageView closeButton;
    private RenrenConceptProgressDialog progressDialog;
	long ownerId;
	private int ownerIdInt;
    private int locationMode;
	TextView coverTipsToggle;
	TextView locationButton;
	private TextView mirrorButton;
	private TextView tipsLink;
	private TextView protocolLink;
	private TextView statusText;
	private View loadingView;
	int bottomBarHeight;
    private int previewAreaHeight;
	private LinearLayout bottomPanel;
    private View previewRoot;
	private SurfaceView surfaceView;
	private float previewScale;
	TextView startButton;
	private TextView publishButton;
	private SlipButton locationSwitch;
    private ImageView backButton;
	private ImageView switchCameraButton;
	LivePreCameraManager livePreCameraManager;
	private View previewPanel;
	private View livePanel;
	private ImageButton closeCameraButton;
	private View middleBar;
	int previewHeight;
	private FrameLayout coverContainer;
	ImageView galleryButton;
    private int coverWidthPx;
    private int coverHeightPx;
    private int tagItemWidth;
    private int tagItemHeight;
    String selectedTagName;
	CheckBox syncCheckBox;
	private ImageView statusIcon;
    /**
     * Read from settings in initViews. When true, the publish button shares with SHARE_TO_PYQ_KEY
     * first and publishLive runs later from onResume.
     */
    boolean shareSyncEnabled;
    private int selectedTagIndex;
    View selectedTagView;
    LinearLayout photoContainer;
    int screenWidthCopy;
    int previewWidth;
    private View tipsPanel;
	int imgHeight;
	int imgWidth;
	private SurfaceHolder mSurfaceHolder;
	EditText titleInput = null;
    /**
     * Flipped by the location button. While false, createRoom sends an empty locationJson and
     * refreshPublishState starts no location request.
     */
    boolean locationEnabled = false;
	/**
	 * Written into the location JSON as "pname" by onLocationResult.
	 */
	String poiName = "";
    /**
     * Fixed values passed as longitude and latitude to getPoiList in startLiveRoom; this class
     * never changes them.
     */
    long latitudeSentinel = 255000000L;
	long longitudeSentinel = 255000000L;
    /**
     * Starts at STATE_READY, so the start button works before any location step.
     */
    private int publishState = 2;
	/**
	 * JSON string built by onLocationResult and sent by createRoom.
	 */
	String locationJson = "";
	/**
	 * Loaded from the first-open setting in initViews; showGuideAt sets it false and also clears
	 * the setting, so the guide shows once.
	 */
	boolean guideShown = true;
    boolean guideVisible = true;
	/**
	 * True while the setup panel is shown. Back then finishes the activity; in live mode Back only
	 * returns to this panel.
	 */
	private boolean previewMode = true;
	/**
	 * Index into cameraIds and cameraIcons. The switch button steps it modulo cameraIds.length:
	 * from 1 it becomes (1 + 1) % 2 = 0, then 1 again.
	 */
	private int cameraIndex = 1;
    private int[] cameraIds = new int[] { 0, 1 };
    private int[] cameraIcons = new int[] { 2130837675, 2130837676 };
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; onResume opens the camera only while
     * it is true.
     */
    private boolean surfaceReady = false;
	/**
	 * Title with all whitespace removed, set by publishLive and publishWithShare before their
	 * checks.
	 */
	String title = "";
	/**
	 * Filled lazily from NetworkUtil.getLocalIp when empty, then sent with room and room-id
	 * requests.
	 */
	private String clientIp = "";
	String shareTitle = "";
    private boolean coverTipsVisible = false;
    /**
     * Chooses what refreshCoverImage shows: 0 loads the image; 1 and 2 show the status text
     * instead.
     */
    int coverLoadFlag = 0;
	/**
	 * Page index and size passed to LiveRoomService.getTagList by reloadRoomList.
	 */
	private int roomPageIndex = 1;
	private int roomPageSize = 100;
	/** total_count of the last tag-list reply. */
	int totalCount;
    List<LivePreRoomActivity$LiveRoomTag> roomTags = new ArrayList<>();
    /**
     * Label sent with createLiveRoom.
     */
    String roomLabel = "";
    String selectedTagId = null;
	AtomicBoolean loadingFlag = new AtomicBoolean(false);
    /**
     * Height-to-width factor for the preview and cover boxes; at 1.0 both are square.
     */
    private float aspectRatio = 1.0F;
    /**
     * Set by the publish button after a share starts and consumed in onResume, which then calls
     * publishLive.
     */
    boolean pendingShare = false;
    boolean mirrorEnabled = true;
	/**
	 * The handler gets only a WeakReference, so queued messages do not keep a closed activity
	 * reachable.
	 */
	Handler mHandler = new LivePreRoomActivity$LivePreHandler(new WeakReference<>(this));
	/**
	 * Both share and cover receivers are registered in onCreate and unregistered in onDestroy, and
	 * must stay paired.
	 */
	private BroadcastReceiver coverUpdateReceiver = new LivePreRoomActivity$2(this);
	private BroadcastReceiver shareReceiver = new ShareResultReceiver(this);
	String shareType = "";
	INetResponse netCallback = new LivePreRoomActivity$13(this);
    /**
     * Passed to startPhotoPick by the gallery button.
     */
    private PhotoManager$PickListener pickListener = new LivePreRoomActivity$15(this);
	private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Back online: locate again and re-enable the start button.
			if (Methods.isNetworkAvailable()) {
				refreshPublishState();
			}
		}
	};

    /**
     * toggleSoftInput hides the keyboard when shown and shows it when hidden; HIDE_NOT_ALWAYS is
     * the hide flag passed.
     */
    final void toggleKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Finds the views, wires listeners, reads share, first-open, last-cover and encoder settings,
	 * and sizes the bottom panel and cover box. onCreate calls it first because reloadRoomList,
	 * initSurface and refreshPublishState use photoContainer, mSurfaceHolder and locationHelper,
	 * all set here.
	 */
	private void initViews() {
		RecyclingImageLoader.clearMemoryCache();
		// 屏幕宽高获取
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		displayWidth = metrics.widthPixels;
		displayHeight = metrics.heightPixels;

		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Square 110dp target used as the LoadOptions size when refreshCoverImage loads the cover.
		coverWidthPx = Methods.densityToPx(110);
		coverHeightPx = Methods.densityToPx(110);
		bottomPanel = (LinearLayout) findViewById(2131625565);
		galleryButton = (ImageView) findViewById(2131625567);
		statusText = (TextView) findViewById(2131625584);
		statusIcon = (ImageView) findViewById(2131625582);
		photoContainer = (LinearLayout) findViewById(2131625579);
		tipsPanel = findViewById(2131625578);
		findViewById(2131625586);

		progressDialog = new RenrenConceptProgressDialog(this);
		surfaceView = (SurfaceView) findViewById(2131625562);
		mSurfaceHolder = surfaceView.getHolder();
		surfaceView = (SurfaceView) findViewById(2131625562);
		previewPanel = findViewById(2131625568);
		livePanel = findViewById(2131625563);

		backButton = (ImageView) findViewById(2131625566);
		switchCameraButton = (ImageView) findViewById(2131625564);

		coverImageView = (AutoAttachRecyclingImageView) findViewById(2131625585);

		closeCameraButton = (ImageButton) findViewById(2131624292);

		coverTipsToggle = (TextView) findViewById(2131625572);
		locationButton = (TextView) findViewById(2131625574);
		mirrorButton = (TextView) findViewById(2131625576);
		this.tipsLink = (TextView) findViewById(2131625577);

		coverContainer = (FrameLayout) findViewById(2131625580);

		titleInput = (EditText) findViewById(2131624451);
		// Caps the title input at 40 characters.
		MsgInputFilter.setMaxLength(this.titleInput, 40);

		startButton = (TextView) findViewById(2131625588);
		closeButton = (ImageView) findViewById(2131625571);

		publishButton = (TextView) findViewById(2131625594);
		locationSwitch = (SlipButton) findViewById(2131625589);
		protocolLink = (TextView) findViewById(2131625597);

		loadingView = findViewById(2131625595);

		shareWeixinButton = (ImageView) findViewById(2131625590);
		syncCheckBox = (CheckBox) findViewById(2131625591);
		shareSinaButton = (ImageView) findViewById(2131625592);
		shareQzButton = (ImageView) findViewById(2131625593);
		// 注册监听事件
		this.shareWeixinButton.setOnClickListener(this);
		this.shareSinaButton.setOnClickListener(this);
		this.shareQzButton.setOnClickListener(this);

		coverImageView.setOnClickListener(this);
		this.coverTipsToggle.setOnClickListener(this);
		this.locationButton.setOnClickListener(this);
		this.mirrorButton.setOnClickListener(this);
		this.tipsLink.setOnClickListener(this);
		findViewById(2131625581).setOnClickListener(this);
		findViewById(2131625583).setOnClickListener(this);

        // 初始化分享
		shareSyncEnabled = SettingManager.getInstance().isLivePreShareToPyq();
		// The listener is attached before setChecked, so a saved true value changes the unchecked
		// box and fires it once.
		syncCheckBox.setOnCheckedChangeListener(new LivePreRoomActivity$6(this));
		syncCheckBox.setChecked(shareSyncEnabled);
		if (locationEnabled) {
			locationSwitch.setStatus(true);
		}else {
			locationSwitch.setStatus(false);
		}
		locationSwitch.setOnChangedListener(new LivePreRoomActivity$7(this));

        locationHelper = new BDMapLocationImpl(getApplicationContext());

		closeButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		switchCameraButton.setOnClickListener(this);
		closeCameraButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		protocolLink.setOnClickListener(this);
		galleryButton.setOnClickListener(this);
		// Preview spans the screen width and is aspectRatio times as tall; the bottom panel takes
		// what is left. With 1080x1920, ratio 1.0 and a 150px bar: previewHeight 1080 and panel
		// height 1920 - 150 - 1080 = 690.
		screenWidthCopy = previewWidth = this.displayWidth;
		previewHeight = (int) (screenWidthCopy * aspectRatio);
		bottomBarHeight = (int) getResources().getDimension(2131230892);
		previewAreaHeight = displayHeight - bottomBarHeight - previewHeight;
		ViewGroup.LayoutParams params = bottomPanel.getLayoutParams();
		params.height = previewAreaHeight;
		bottomPanel.setLayoutParams(params);

		// Starts in the setup layout, which hides the bottom panel and shows the loading view.
		showPreviewMode();

		// Cover box is the portrait screen width less 30dp, and with ratio 1.0 just as tall.
		coverWidth = Variables.screenWidthForPortrait - Methods.densityToPx(30);
		coverHeight = (int) (coverWidth * aspectRatio);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverContainer
				.getLayoutParams();
		layoutParams.width = coverWidth;
		layoutParams.height = coverHeight;
		coverContainer.setLayoutParams(layoutParams);
		guideShown = SettingManager.getInstance().isLivePreFirstOpen();
        syncCheckBox.getViewTreeObserver().addOnGlobalLayoutListener(
                new LivePreRoomActivity$8(this));
		updateTipsVisibility();
		// Restores the last saved cover; the handler message draws it after the views are set up.
		coverImgUrl = SettingManager.getInstance().getLivePreLastCoverImgUrl();
		if (!TextUtils.isEmpty(coverImgUrl)) {
			mHandler.sendEmptyMessage(MSG_COVER_LOADED);
		}

		View hardEncodeButton = findViewById(2131625569);
		View softEncodeButton = findViewById(2131625570);

		// Marks the saved encoder choice so exactly one of the two buttons is selected.
		if (SettingManager.getInstance().isHardwareEncode()) {
			hardEncodeButton.setSelected(true);
			softEncodeButton.setSelected(false);
		} else {
			hardEncodeButton.setSelected(false);
			softEncodeButton.setSelected(true);
		}

		// Each listener gets the clicked button first and its counterpart second.
		hardEncodeButton.setOnClickListener(new LivePreRoomActivity$24(this, hardEncodeButton, softEncodeButton));
		softEncodeButton.setOnClickListener(new LivePreRoomActivity$25(this, softEncodeButton, hardEncodeButton));
	}

    /**
     * 开启定位
     */
    private void startLocating() {
        // Resets the helper's locating flag before the new request; the result goes to
        // LivePreRoomActivity$22.
        locationHelper.setLocating(false);
        locationHelper.startLocate(new LivePreRoomActivity$22(this));
    }

	/**
	 * Clears the first-open flag in memory and settings before showing the guide. The 189dp-wide
	 * item is centred over the anchor and placed 35dp above y; at density 2, offset 100, width
	 * 200, y 500: x = 100 + 100 - 189 = 11 and top = 500 - 70 = 430.
	 */
	final void showGuideAt(int offset, int width, int y) {
		guideShown = false;
		SettingManager.getInstance().setLivePreFirstOpen(false);
		LinearLayout guideItemLayout = (LinearLayout) LayoutInflater
				.from(this)
				.inflate(2130968931, null);
		FullScreenGuideView guideView = new FullScreenGuideView(this);
		guideView.setBackgroundColor(0);
		guideView.addViewWithGravity(guideItemLayout,
				3, offset + width / 2
						- (Methods.densityToPx(189) / 2), y
						- Methods.densityToPx(35), 0, 0, null);
		guideView.show();
		guideItemLayout.setOnClickListener(new LivePreRoomActivity$14(this, guideView));
	}

	/**
	 * Returns true only when view is an EditText and the touch lies outside its window bounds;
	 * null or another view type gives false. Edges count as outside: with left 0 and width 500, x
	 * = 500 is not below right, so the result is true.
	 */
	private static boolean isOutsideEditText(View view, MotionEvent event) {
		if ((view != null) && (view instanceof EditText)) {
			int[] location = new int[] { 0, 0 };
			view.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = top + view.getHeight();
			int right = left + view.getWidth();
			if ((event.getX() > left) && (event.getX() < right)
					&& (event.getY() > top) && (event.getY() < bottom)) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

    private void requestUserInfo() {
		// Runs on every onResume, so user info is fetched again each time the screen returns.
		ServiceProvider.getUserInfo(new LivePreRoomActivity$3(this), 1, false);
	}

	/**
	 * Synchronized, and clears photoContainer before asking for tags, so replies handled by
	 * LivePreRoomActivity$5 fill an empty container.
	 */
	final synchronized void reloadRoomList() {
        photoContainer.removeAllViews();
        LiveRoomService.getTagList(this.roomPageIndex, this.roomPageSize, false,
                new LivePreRoomActivity$5(this));
	}

	final void refreshPublishState() {
		if (locationEnabled) {
			setPublishState(STATE_NO_READY_READY);
            startLocating();
		} else {
			setPublishState(STATE_NO_READLY_START);
        }
    }

	/**
	 * Recomputes the cover box size with the formula in initViews, for use after aspectRatio or
	 * the screen width changes.
	 */
	private void layoutCoverContainer() {
		coverWidth = Variables.screenWidthForPortrait - Methods.densityToPx(30);
		coverHeight = (int) (coverWidth * aspectRatio);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverContainer
				.getLayoutParams();
		layoutParams.width = coverWidth;
		layoutParams.height = coverHeight;
		coverContainer.setLayoutParams(layoutParams);
	}

	/**
	 * Recomputes the preview and bottom panel heights with the formula in initViews; see the
	 * worked numbers there.
	 */
	private void layoutBottomPanel() {
		screenWidthCopy = previewWidth = this.displayWidth;
		previewHeight = (int) (screenWidthCopy * aspectRatio);
		bottomBarHeight = (int) getResources().getDimension(2131230892);
		previewAreaHeight = displayHeight - bottomBarHeight - previewHeight;
		ViewGroup.LayoutParams params = bottomPanel.getLayoutParams();
		params.height = previewAreaHeight;
		bottomPanel.setLayoutParams(params);
	}

	private void initSurface() {
		// Registering the callback is what makes surfaceCreated open the camera, so no preview
		// starts before this method runs.
		mSurfaceHolder.addCallback(this);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		DisplayUtil.getScreenSize(this);
		surfaceView.setLayoutParams(params);
		// Screen width over height, e.g. 1080 / 1920 = 0.5625, given to the camera manager.
		double ratio = (double) displayWidth / displayHeight;
		livePreCameraManager = new LivePreCameraManager(this, ratio);
		livePreCameraManager.setCameraListener(new LivePreRoomActivity$9(this));
	}

	/**
	 * Goes back to the setup layout and shows the placeholder cover and status text while a new
	 * cover is on its way.
	 */
	private void resetCover() {
		this.showPreviewMode();
		this.statusText.setText(getResources().getString(2131428430));
		this.coverImageView.setImageResource(2130840521);
		this.coverImageView.setVisibility(View.INVISIBLE);
		this.statusIcon.setVisibility(View.VISIBLE);
		this.statusText.setVisibility(View.VISIBLE);
	}

	private void hideStatus() {
		this.statusText.setVisibility(View.GONE);
	}

	/**
	 * Reached when the gallery returns open_camera. It logs the action, starts LatestThumbnailTask
	 * and shows the live panel with a transparent surface so the preview shows through.
	 */
	private void enterPreview() {
		OpLog.create("Bl").setAction("Bb").submit();
		new LatestThumbnailTask(this).execute();
		previewMode = false;
		previewPanel.setVisibility(View.GONE);
		livePanel.setVisibility(View.VISIBLE);
		surfaceView.setBackgroundColor(0);
		bottomPanel.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
	}

	private void updateTipsVisibility() {
		if (coverTipsVisible) {
			tipsPanel.setVisibility(View.VISIBLE);
		}else{
			tipsPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * An exception from stopPreview is only printed, so the cover reset still runs.
	 */
	private void closeCamera() {
		try {
            livePreCameraManager.stopPreview();
        } catch (Exception e) {
			e.printStackTrace();
        }
		resetCover();
	}

	/**
	 * Inverse of showPreviewMode; each of the five views is set to the opposite state.
	 */
	private void enterLiveMode() {
		this.previewMode = false;
		previewPanel.setVisibility(View.GONE);
		livePanel.setVisibility(View.VISIBLE);
		surfaceView.setBackgroundColor(0);
		bottomPanel.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
	}

	private void showPreviewMode() {
		this.previewMode = true;
		previewPanel.setVisibility(View.VISIBLE);
		livePanel.setVisibility(View.GONE);
		surfaceView.setBackgroundResource(2131558706);
		bottomPanel.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * Starts LatestThumbnailTask; nothing else happens here.
	 */
	private void openCameraAsync() {
		new LatestThumbnailTask(this).execute();
	}

    /**
     * Saves the cover URL first so initViews can restore it next time. Clearing locationJson when
     * location is off keeps an earlier fix out of the request. The reply goes to
     * LivePreRoomActivity$20.
     */
    final void createRoom() {
        SettingManager.getInstance().setLivePreLastCoverImgUrl(coverImgUrl);
        if (!locationEnabled) {
            locationJson = "";
        }

		LiveRoomService.createLiveRoom(ownerId, title, coverImgUrl,
				this.imgWidth, this.imgHeight, locationJson,
                this.ownerIdInt, clientIp, sourceId, this.roomLabel,
                false, new LivePreRoomActivity$20(this));
    }

	/**
	 * Marks the saved encoder choice; each listener gets the clicked button and its counterpart.
	 */
	private void initEncodeButtons() {
		View hardEncodeButton = findViewById(2131625569);
		View softEncodeButton = findViewById(2131625570);

		if (SettingManager.getInstance().isHardwareEncode()) {
			hardEncodeButton.setSelected(true);
			softEncodeButton.setSelected(false);
		} else {
			hardEncodeButton.setSelected(false);
			softEncodeButton.setSelected(true);
		}

		hardEncodeButton.setOnClickListener(new LivePreRoomActivity$24(this, hardEncodeButton, softEncodeButton));
		softEncodeButton.setOnClickListener(new LivePreRoomActivity$25(this, softEncodeButton, hardEncodeButton));
	}

	/**
	 * A null context is ignored; extras, when present, are copied onto the intent.
	 */
	private static void startLivePreRoom(Context context, Bundle extras) {
		if (context == null) {
			return;
		}
		Intent intent = new Intent(context, LivePreRoomActivity.class);
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);
	}

	/**
	 * Opens the preview on the current cameraIndex; callers catch the failure and show a toast.
	 */
	private void openCamera(SurfaceHolder holder) throws IOException {
        livePreCameraManager.openPreview(holder, this.cameraIndex);
	}

	private void onPhotosPicked(ArrayList<PhotoInfoModel> list) {
		// Hands the picked list to CropPhotoRunnable on the UI thread, as the pick may report from
		// elsewhere.
		this.runOnUiThread(new CropPhotoRunnable(this, list));
	}

    /** Error code of the dialog that follows the one being shown. */
    static int dialogState;

    static void setDialogState(int state) {
        dialogState = state;
    }

    /**
     * The state is stored at once, but the button update is posted to startButton so it runs on
     * the UI thread even when a network or location callback calls this.
     */
    final void setPublishState(int state) {
		this.publishState = state;
		startButton.post(new LivePreRoomActivity$23(this, state));
	}

	/**
	 * Builds the share bundle: title is the user name plus a formatted string holding the room
	 * title, with cover, room id and user id. An unknown shareType leaves "share_to" unset.
	 */
	final void shareToPlatform(String shareType) {
		Bundle args = new Bundle();
		args.putString("type", "live_video");
		args.putInt("share_type", 8);
		args.putString("title", Variables.user_name + getResources().getString(2131428464, title));
		args.putString("img_url", coverImgUrl);
		args.putLong("source_id", sourceId);
		args.putLong("onwerid", Variables.user_id);

		if (SHARE_TO_WEIXIN_KEY.equals(shareType)) {
		    args.putString("share_to", "wx");
        } else if (SHARE_TO_SINA_KEY.equals(shareType)) {
		    args.putString("share_to", "wb_web");
        } else if (SHARE_TO_QZ_KEY.equals(shareType)) {
		    args.putString("share_to", "qz");
        } else if (SHARE_TO_PYQ_KEY.equals(shareType)) {
		    args.putString("share_to", "pyq");
		}

		WXEntryActivity.show(VarComponent.getFallbackActivity(), args);
	}

	private void uploadCover(String tempImg) {
		LiveLoadCoverImgService.startCoverService(this, tempImg);
	}

	/**
	 * Skips a finishing activity and a dialog already showing, so calls do not stack dialogs.
	 */
	private void showProgress(String text) {
		if (progressDialog != null && !isFinishing()
                && !progressDialog.isShowing()) {
            progressDialog.setMessage(text);
			progressDialog.show();
		}
	}

    private void publishWithShare(String shareType) {
		String titleContent = this.titleInput.getText().toString().trim();
		// Trim, then a regex that removes every whitespace run, gives the stored title: "  Hello
		// World \n" becomes "HelloWorld". An all-space entry becomes empty and is rejected below.
		title = Pattern.compile("\\s*|\t|\r|\n").matcher(titleContent)
				.replaceAll("");
		// A missing cover or title shows a toast and stops here, before any room id request.
		if (TextUtils.isEmpty(coverImgUrl)) {
			Methods.showToast("有封面的直播才能分享哦！", false);
			return;
		}
		if (TextUtils.isEmpty(title)) {
			Methods.showToast("有主题的直播才能分享哦！", false);
			return;
		}
		if (TextUtils.isEmpty(clientIp)) {
			clientIp = NetworkUtil.getLocalIp(this);
		}
		// With no room id yet, LivePreRoomActivity$17 asks for one and carries the share type;
		// otherwise LivePreRoomActivity$18 goes on right away on the UI thread.
		if (sourceId == 0L) {
			LivePreRoomActivity$17 generateRoomRequest = new LivePreRoomActivity$17(this, shareType);
			ServiceProvider.generateRoomId(clientIp, false, generateRoomRequest);
		} else {
			this.runOnUiThread(new LivePreRoomActivity$18(this, shareType));
		}
	}

	/**
	 * The same room-id step as publishWithShare without the cover and title checks.
	 */
	private void prepareShare(String shareType) {
		if (TextUtils.isEmpty(clientIp)) {
			clientIp = NetworkUtil.getLocalIp(this);
		}
		if (sourceId == 0L) {
			LivePreRoomActivity$17 generateRoomRequest = new LivePreRoomActivity$17(this, shareType);
			ServiceProvider.generateRoomId(clientIp, false, generateRoomRequest);
		} else {
			this.runOnUiThread(new LivePreRoomActivity$18(this, shareType));
		}
	}

    final void showCoverStatus(int type) {
		// Runs LivePreRoomActivity$4 on the UI thread, so service callbacks may call it.
		this.runOnUiThread(new LivePreRoomActivity$4(this, type));
	}

	/**
	 * A null intent gives null rather than an empty list.
	 */
	private static ArrayList<PhotoInfoModel> getPhotoInfoList(Intent intent) {
		if (intent != null) {
			return intent.getParcelableArrayListExtra("photo_info_list");
		}else{
			return null;
		}
	}

	/**
	 * An empty or null path is ignored; otherwise CoverScaleTask handles the file, with isCropped
	 * passed on.
	 */
	final void uploadCoverAsync(String filePath, boolean isCropped) {
		if (!TextUtils.isEmpty(filePath)) {
			new CoverScaleTask(this, filePath, isCropped).execute();
		}
	}

	/**
	 * Steps cameraIndex as in onClick, swaps the icon and reopens the preview; a failure is only
	 * printed.
	 */
	private void switchCamera() {
		try {
		    ++cameraIndex;
		    cameraIndex %= cameraIds.length;
		    switchCameraButton.setImageResource(cameraIcons[cameraIndex]);
            livePreCameraManager.reopenPreview(mSurfaceHolder, cameraIndex);
        } catch (Exception e) {
		    e.printStackTrace();
        }
	}

	/**
	 * A double tap returns at once. The progress dialog is hidden again on each failed check, and
	 * is left showing when createRoom starts. The user id is stored both as long and narrowed to
	 * int.
	 */
	public final void publishLive() {
        if (LiveVideoUtils.isDoubleClick())
            return;

        LivePushTrafficInspector trafficInspector = LivePushTrafficInspector.INSTANCE;
        LivePushTrafficInspector.stop();
        OpLog.create("Bl").setAction("Ba").submit();
        if (progressDialog != null && !isFinishing()
                && !progressDialog.isShowing()) {
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        if (TextUtils.isEmpty(coverImgUrl)) {
            hideProgress();
            Methods.showToast("有封面的直播会更受欢迎哦！", false);
        } else {
            // Title is cleared first so a failed read cannot leave an older value.
            title = "";
            String temp = titleInput.getText().toString().trim();
            title = Pattern.compile("\\s*|\t|\r|\n").matcher(temp)
                    .replaceAll("");
            if (!TextUtils.isEmpty(title)) {
                ownerId = Variables.user_id;
                ownerIdInt = (int) Variables.user_id;
                clientIp = NetworkUtil.getLocalIp(this);
                createRoom();
            } else {
                hideProgress();
                Methods.showToast("有主题的直播会更受欢迎哦！", false);
            }
        }
    }

	/**
	 * Runs LivePreRoomActivity$11 on a new thread, off the UI thread.
	 */
	public final void runBackgroundTask() {
		new Thread(new LivePreRoomActivity$11(this)).start();
	}

	/**
	 * For flag 0 a value not starting with "http", e.g. "/sdcard/a.jpg", is wrapped with the file
	 * scheme and written back to coverImgUrl, so createRoom later sends the wrapped form.
	 */
	public final void refreshCoverImage() {
		if (coverLoadFlag == 0) {
			LoadOptions options = new LoadOptions();
			options.setSize(coverWidthPx, coverHeightPx);
			if ((coverImgUrl != null) && (!coverImgUrl.startsWith("http"))) {
				coverImgUrl = RecyclingUtils.Scheme.FILE.wrap(coverImgUrl);
			}
			coverImageView.loadImage(coverImgUrl, options, null);
			coverImageView.setVisibility(View.VISIBLE);
        } else if (coverLoadFlag == 1) {
            statusIcon.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(getResources().getString(2131428429));
        } else if (coverLoadFlag == 2) {
            statusIcon.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(getResources().getString(2131428429));
        }
	}

	public final void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	/**
	 * lat and lon arrive as integers in millionths of a degree and are divided by 1e6: 39916000
	 * becomes 39.916. The same value fills the Exif and Gps fields.
	 */
	public final void onLocationResult(JsonObject result) {
		JsonObject obj = new JsonObject();
		String pid = result.getString("pid");
		long lan = result.getNum("lat");
		long lon = result.getNum("lon");
        int need2deflect = (int) result.getNum("need2deflect");
        int locateType = (int) result.getNum("locateType");
        String city = result.getString("city");

        obj.put("appId", LbsConst.appId);
        obj.put("latExif", lan / 1e6);
        obj.put("latGps", lan / 1e6);
        obj.put("locateType", locateType);

        obj.put("lonExif", lon / 1e6);
        obj.put("lonGps", lon / 1e6);

        obj.put("needToDeflect", need2deflect);
        obj.put("pid", pid);
        obj.put("pname", poiName);
        obj.put("sourceType", 5L);
        obj.put("uploadType", 0L);
        obj.put("city", city);
        // Kept for createRoom, which sends it only while locationEnabled is true.
        locationJson = obj.toJsonString();
	}

	@Override
    public final void applyActivityAnimation(boolean forward) {
		if (forward) {
			super.applyActivityAnimation(forward);
		}else {
			AnimationManager.overridePendingTransition2(this,
					forward,
					AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);
		}
	}

	/**
	 * Sets the locating flag to enable, then asks for a POI list with the fixed coordinates;
	 * PoiInfoResponse handles the reply.
	 */
	public final void startLiveRoom(boolean enable) {
		locationHelper.setLocating(enable);
		PoiInfoResponse callback = new PoiInfoResponse(this);
		ServiceProvider.getPoiList(1L, longitudeSentinel, latitudeSentinel, 0,
                null, null, callback, this, false, false, 383);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On ACTION_DOWN a touch outside the title hides the keyboard and makes the field
		// unfocusable, so it drops focus; a touch inside makes it focusable again and focuses it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			boolean flag = isOutsideEditText(titleInput, ev);
			if (flag) {
				Methods.hideKeyboard(titleInput);
				titleInput.setFocusableInTouchMode(false);
				titleInput.setFocusable(false);
				titleInput.clearFocus();
			}else{
				titleInput.setFocusableInTouchMode(true);
				titleInput.setFocusable(true);
				titleInput.requestFocus();
			}
			return super.dispatchTouchEvent(ev);
		} else {
			// Other actions skip Activity.dispatchTouchEvent and go straight to the window,
			// falling back to onTouchEvent when no view handles them.
			if (getWindow().superDispatchTouchEvent(ev)) {
				return true;
			}
			return onTouchEvent(ev);
		}
	}

    /**
     * Both branches go back to STATE_READY so the start button works again. A session error shows
     * the network toast instead of the server message.
     */
    public final void onRoomError(JsonObject liveInfo) {
        String error_msg = liveInfo.getString("error_msg");
        if (Methods.isSessionError(liveInfo)) {
            Methods.showToastByNetworkError();
            setPublishState(STATE_READY);
        } else {
			setPublishState(STATE_READY);
			Methods.showToast(error_msg, false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 100 returns a cropped image URI that goes to the cover service; 10011 is the
		// gallery from onClick, returning either picked photos or the open_camera flag.
		switch (requestCode) {
		case 100:
			if (resultCode == RESULT_OK) {
				Uri picFileUri = (Uri) data.getParcelableExtra("extra_image_uri");
				if (picFileUri != null) {
					resetCover();
					String picturePath = picFileUri.getPath();
					LiveLoadCoverImgService.startCoverService(this,
							picturePath);
				}
			} else {
				// A cancelled crop hides the status text.
				statusText.setVisibility(View.GONE);
			}
			break;
		case 10011:
			if (resultCode == RESULT_OK && data != null) {
				if (data.hasExtra("photo_info_list")) {
					ArrayList<PhotoInfoModel> list = getPhotoInfoList(data);
					onPhotosPicked(list);
				} else if (data.hasExtra("open_camera")
						&& data.getBooleanExtra("open_camera", false)) {
					enterPreview();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// In live mode Back returns to setup instead of leaving.
		if (this.previewMode) {
			finish();
		}else{
			showPreviewMode();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 2131624292:
			closeCamera();
			break;
        // Same steps as switchCamera.
        case 2131625564:// 切换摄像头
			try {
				++cameraIndex;
                cameraIndex = cameraIndex % cameraIds.length;
                this.switchCameraButton.setImageResource(cameraIcons[cameraIndex]);
                livePreCameraManager.reopenPreview(mSurfaceHolder, cameraIndex);
            } catch (Exception e) {
				e.printStackTrace();
            }
			break;
		case 2131625566:
			showPreviewMode();
			break;
		case 2131625567:
			startPhotoPick(pickListener, 1, 0);
			break;
        case 2131625571:
			this.finish();
			break;
        case 2131625572:
            this.coverTipsVisible = !this.coverTipsVisible;
			updateTipsVisibility();
			break;
        case 2131625574:
            // Flips location, updates the label and icon, then refreshPublishState starts or skips
            // the location request.
            locationEnabled = !locationEnabled;
            if (locationEnabled) {
				locationButton.setText("定位开");
				locationButton.setCompoundDrawablesWithIntrinsicBounds(2130838685, 0, 0, 0);
            } else {
				locationButton.setText("定位关");
				locationButton.setCompoundDrawablesWithIntrinsicBounds(2130838684, 0, 0, 0);
            }
            refreshPublishState();
			break;
		case 2131625576:
            mirrorEnabled = !mirrorEnabled;
			this.mirrorButton.setText(mirrorEnabled ? "镜像开" : "镜像关");
			break;
        case 2131625577:// 小贴士
            BaseWebViewFragment.openWebPageSimple(this,
                    getString(2131428431),
                    TIPS_URL);
			break;
        // These three views open the gallery with request code 10011, which onActivityResult
        // checks.
        case 2131625581:
        case 2131625583:
        case 2131625585:
            Bundle args = new Bundle();
			args.putBoolean("is_from_live_pre", true);
			args.putInt("request_code", 10011);
			args.putBoolean("show_camera", true);
			Intent i = new Intent(this, GalleryActivity.class);
			i.putExtras(args);
			startActivityForResult(i, 10011);
			AnimationManager.overridePendingTransition2(this, true,
					AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);
			break;
		case 2131625588:
			// Taps are ignored in any state but STATE_READY, so a running location step is not
			// started twice.
			if (publishState == STATE_READY) {
                setPublishState(STATE_NO_READY_READY);
                startLocating();
			}
			break;
        case 2131625590:
            publishWithShare(SHARE_TO_WEIXIN_KEY);
			break;
        case 2131625591:
            publishWithShare(SHARE_TO_PYQ_KEY);
            break;
        case 2131625592:// 新浪
            publishWithShare(SHARE_TO_SINA_KEY);
			break;
        case 2131625593:// 空间
            publishWithShare(SHARE_TO_QZ_KEY);
			break;
        case 2131625594:// 完成并发表
            // publishWithShare sets title before its checks, so this test sees the same values it
            // checked. pendingShare then lets onResume call publishLive after the share screen
            // returns, and the break skips the direct publish.
            if (shareSyncEnabled) {
				publishWithShare(SHARE_TO_PYQ_KEY);
				// 分享返回后在onResume中继续发表
				if (!TextUtils.isEmpty(coverImgUrl) && !TextUtils.isEmpty(title)) {
					pendingShare = true;
				}
				break;
            }
			publishLive();
			break;
        case 2131625597:
            Bundle extras = new Bundle();
            extras.putBoolean("conf_bool_show_menu", false);
            BaseWebViewFragment.openWebPageSimple(this, "用户服务协议",
					"http://events.example/common/liveProtocol");
            break;
        default:
            break;
        }
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Order matters: views before the room list, surface and publish state, since those use
		// fields set in initViews; receivers come last.
		super.onCreate(savedInstanceState);
        RecyclingImageLoader.clearMemoryCache();
        System.gc();
        setContentView(2130968932);
        initViews();
		this.reloadRoomList();
		this.initSurface();
		this.refreshPublishState();
		this.registerReceiver(this.shareReceiver, new IntentFilter(
                "action_live_video_share"));
        this.registerReceiver(this.coverUpdateReceiver, new IntentFilter(
                "action_update_cover_img"));

        this.registerReceiver(this.connectivityReceiver,
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
	}

	@Override
    protected void onDestroy() {
        hideProgress();
        unregisterReceiver(this.shareReceiver);
        unregisterReceiver(this.coverUpdateReceiver);
        unregisterReceiver(this.connectivityReceiver);
        LiveLoadCoverImgService.stopCoverService(this);
        LivePushTrafficInspector trafficInspector = LivePushTrafficInspector.INSTANCE;
        LivePushTrafficInspector.stop();
        super.onDestroy();
	}

	@Override
	protected void onPause() {
        // Frees the camera while paused; onResume opens it again if the surface still exists.
        livePreCameraManager.releaseCamera();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.requestUserInfo();
		// The flag is cleared before publishLive so a later resume does not publish twice.
		if (pendingShare) {
			pendingShare = false;
			publishLive();
		}
        try {
            // On first start the surface is not ready yet, so surfaceCreated opens the camera
            // instead.
            if (surfaceView != null && mSurfaceHolder != null
                    && surfaceReady) {
                openCamera(mSurfaceHolder);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Methods.showToast("相机打开失败", false);
        }
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {}

	/**
	 * Marks the surface ready before opening, so later onResume calls can reopen the camera.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.surfaceReady = true;
        try {
            openCamera(holder);
        } catch (Exception e) {
            e.printStackTrace();
            Methods.showToast("相机打开失败", false);
        }
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag first stops onResume from opening the camera on a destroyed surface.
        this.surfaceReady = false;
        livePreCameraManager.releaseCamera();
	}
}

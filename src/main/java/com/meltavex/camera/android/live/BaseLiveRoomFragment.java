package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.service.RoomUserService$AddRoomUserResponse;
import com.meltavex.camera.android.live.service.RoomUserService$AddReplayRoomUserResponse;
import com.meltavex.camera.android.live.guessgame.LiveGuessGameViewHelperForViewer$GameViewHelperListener;
import com.meltavex.camera.android.live.guessgame.LiveGuessGameStateUtils$GAMESTATE;
import com.meltavex.camera.android.live.giftRanking.LiveRoomGiftRankingAdapter$OnHeaderClickListener;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.discover.DiscoverGiftStarDetailFragment;
import com.meltavex.camera.android.discover.StarUtil;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.like.LikeDataImpl;
import com.meltavex.camera.android.like.LikeManager;
import com.meltavex.camera.android.like.LikeOnTouchListener;
import com.meltavex.camera.android.live.blackActivity.BlackActivityManager;
import com.meltavex.camera.android.live.blackActivity.HalloweenActivityManger;
import com.meltavex.camera.android.live.giftPack.GiftPackManager;
import com.meltavex.camera.android.live.giftRanking.GiftRankingPersonInfo;
import com.meltavex.camera.android.live.giftRanking.LiveRoomGiftRankingAdapter;
import com.meltavex.camera.android.live.giftRanking.LiveRoomGiftRankingHelper;
import com.meltavex.camera.android.live.giftShow.GiftBarrageView;
import com.meltavex.camera.android.live.giftShow.LiveGiftShowManager;
import com.meltavex.camera.android.live.giftShow.LiveGiftShowViewHolder;
import com.meltavex.camera.android.live.giftShow.LiveNoticeShowManager;
import com.meltavex.camera.android.live.guardknight.GuardInfoHelper;
import com.meltavex.camera.android.live.guessgame.LiveGuessGameStateUtils;
import com.meltavex.camera.android.live.guessgame.LiveGuessGameViewHelperForViewer;
import com.meltavex.camera.android.live.manager.LiveRoomDialog;
import com.meltavex.camera.android.live.manager.LiveRoomTreasureBoxDialog;
import com.meltavex.camera.android.live.model.ConfigNumDataInfo;
import com.meltavex.camera.android.live.model.DataInfoForDataStatistics;
import com.meltavex.camera.android.live.model.LiveActivityInfo;
import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.live.player.LiveVideoPlayerManagerProxy;
import com.meltavex.camera.android.live.player.PlayerStopAndResumeControl;
import com.meltavex.camera.android.live.redenvelope.RedEnvelopeShowAnimUtils;
import com.meltavex.camera.android.live.service.DataService;
import com.meltavex.camera.android.live.service.GagService;
import com.meltavex.camera.android.live.service.LiveInfoHelper;
import com.meltavex.camera.android.live.service.LiveRoomInfoReceiver;
import com.meltavex.camera.android.live.service.LiveRoomService;
import com.meltavex.camera.android.live.service.NetWorkService;
import com.meltavex.camera.android.live.service.RoomUserService;
import com.meltavex.camera.android.live.util.BlurUtil;
import com.meltavex.camera.android.live.view.LiveInputLayout;
import com.meltavex.camera.android.live.view.LiveInputLayout$OnSoftInputWithDifferListener;
import com.meltavex.camera.android.live.view.LiveRoomDialogHelper;
import com.meltavex.camera.android.live.view.TouchEventHandleFrameLayout;
import com.meltavex.camera.android.live.visitor.LiveVisitorManager;
import com.meltavex.camera.android.loginfree.WelcomeActivity;
import com.meltavex.camera.android.profile.guard.GuardianListUtil;
import com.meltavex.camera.android.publisher.PublisherEditText;
import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.ResumableTimer;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.SelectorImageView;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * Base fragment shared by the live room and the replay (VOD) room. Whether "this" is a
 * LiveRoomFragment or a VODRoomFragment decides the layout, isVodRoom, the room-user call and the
 * gift-mall room type. The empty public hooks below are for subclasses to override.
 */
public class BaseLiveRoomFragment extends BaseFragment implements View.OnClickListener {
    private static String TAG = "BaseLiveRoomFragment";
    /**
     * Page size of ten rows. loadGiftRanking and requestTopList pass the literal 10 rather than
     * this constant, so changing it alone leaves both request sizes as they are.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Its value is the argument key that onCreate and readRegDemoArgument read as a string
     * literal. The constant and those literals have to change together, or the demo flag reads
     * false.
     */
    private static String ARG_IS_FOR_REG_DEMO = "arg_is_for_reg_demo";
    /**
     * Its value is the config key the initial batch sends as a literal through getConfigByKey. The
     * answer goes to giftBatchResponse and, through parseGiftBatchCounts, into configStrings.
     */
    private static String GIFT_BATCH_COUNT_LIST = "gift_batch_count_list";
    private static int LIVE_ROOM_REQUEST_CODE = 60200;
    /**
     * 2^30 bytes. The multiples must stay long: SIZE_2GB is 2,147,483,648, one more than
     * Integer.MAX_VALUE, so int arithmetic would wrap.
     */
    private static final long SIZE_1GB = 1073741824L;
    private static final long SIZE_2GB = SIZE_1GB * 2;
    /**
     * 4 * 1,073,741,824 = 4,294,967,296, which needs 33 bits, so this product also depends on
     * SIZE_1GB being a long.
     */
    private static final long SIZE_4GB = SIZE_1GB * 4;
    private static final long SIZE_16GB = SIZE_1GB * 16;
    private static int lastRoomType;
    /**
     * Example of the derived size: 23 * 1,073,741,824 = 24,696,061,952 bytes.
     */
    private static long SIZE_23GB = SIZE_1GB * 23;
    private static int MAX_GIFT_BARRAGE = 20;
    private static int MAX_RETRY_COUNT = 5;
    /**
     * Its value is the bundle key onRoomInfoLoaded uses as a literal when it hands roomInfo to
     * onSaveRoomInfo. A subclass reading that bundle has to use the same string.
     */
    private static String LIVE_ROOM_INFO_KEY = "live_room_info_key";
    /**
     * Public so other screens can broadcast it. onCreate registers newTaskReceiver for this action
     * on the host activity, and onDestroy unregisters it when the activity reference is set.
     */
    public static String ACTION_CLICK_NEW_TASK_WATCH = "com.meltavex.android.live.click_new_task_watch";
    /**
     * starOnGiftReceiver listens for this action from onCreate until onDestroy. On receipt it
     * requests star dust and sets isStarDustClicked, the same two steps the star-dust text tap
     * performs in onClick.
     */
    public static String ACTION_GET_STAR_ON_GIFT_FRAGMENT = "com.meltavex.android.live.get_star_on_gift_fragment";
    private boolean isInitialized;
    private ListViewScrollListener scrollListener;
    public View bottomBar;
    LayoutInflater layoutInflater;
    LiveRoomGiftRankingAdapter giftRankingAdapter;
    private Handler workHandler;
    private long likeTotalCount;
    private String roomUrl;
    public FrameLayout likeContainer;
    LikeOnTouchListener likeTouchListener;
    /**
     * Taken from System.currentTimeMillis in onCreate. Because this is wall-clock time, a change
     * to the device clock during the stay shifts the duration logStayDuration reports, possibly to
     * a negative value.
     */
    private long enterTimeMillis;
    RelativeLayout barrageContainer;
    private HorizontalScrollView giftScrollView;
    GiftBarrageView noticeBarrage;
    private RenrenConceptDialog tipDialog;
    LiveNoticeShowManager noticeShowManager;
    RelativeLayout rankEntry;
    TextView rankEntryText;
    LinearLayout rankingPanel;
    private LinearLayout rankingTabs;
    TextView monthRankTab;
    TextView guardRankTab;
    TextView totalRankTab;
    TextView monthRankIndicator;
    TextView guardRankIndicator;
    TextView totalRankIndicator;
    ScrollOverListView extraListView;
    private LiveRoomGiftRankingAdapter$OnHeaderClickListener headerClickListener;
    public LiveVideoActivity activity;
    private ArrayList<String> optionList;
    /* 是否是注册演示 */
    protected boolean isRegDemo;
    private boolean isEndShown;
    /**
     * Protected so subclasses can create it. onPause ends it only when the host activity is
     * finishing, so an ordinary pause or a switch to another screen leaves it running.
     */
    protected ResumableTimer playTimer;
    public RelativeLayout videoContainer;
    private boolean isStreamReady;
    long lastCheckTime;
    private RelativeLayout vodContainer;
    ImageView loadingView;
    private Drawable loadingDrawable;
    /**
     * Created in onCreate and released in onDestroy. dismissDialogWithToast and onLiveFinished
     * dereference it, so neither may run before onCreate.
     */
    LiveRoomDialogHelper dialogHelper;
    /**
     * Refers to the host activity's threadPool. onDestroy calls activity.shutdownThreadPool, so
     * work must not be submitted through this reference after the fragment is destroyed.
     */
    public ExecutorService executorService;
    /**
     * A new heartbeat is built by each room setup in onRoomInfoLoaded or onRoomInfoSaved. onPause
     * stops it, onResume starts it again when isHeartStarted is set and the end layout is not
     * shown, and onDestroy stops it and drops the reference.
     */
    public LiveHeart heartBeat;
    private LiveRoomInfoReceiver roomInfoReceiver;
    FrameLayout giftShowContainer;
    TextView giftTipText;
    TextView placeholderText;
    HListView userHorizontalList;
    ImageView likeButton;
    ListView itemListView;
    private FrameLayout bottomFrame;
    LinearLayout bottomActionLayout;
    private LinearLayout footerLayout;
    RelativeLayout vodBottomLayout;
    public TextView statusText;
    private ImageView hostBadgeView;
    ImageView exitButton;
    ImageView shareButton;
    private ImageView watermarkView;
    SelectorImageView giftMallButton;
    RenrenConceptDialog confirmDialog;
    private ImageView redDotView;
    FrameLayout shareFrame;
    FullScreenForShareView shareView;
    private FrameLayout tipFrame;
    /**
     * Assigned in onCreateView after the ranking list view exists. loadGiftRanking hands it
     * straight to the ranking service, so a ranking load before onCreateView would pass null.
     */
    private INetResponse giftRankingResponse;
    /**
     * The gift batch config request captures this reference when the initial batch is built, so it
     * must be assigned before that batch is created.
     */
    INetResponse giftBatchResponse;
    /**
     * Like giftBatchResponse, this is captured by the anchor request in the initial batch and has
     * to exist before that batch is built. It updates the host name and head URL in roomInfo.
     */
    INetResponse anchorResponse;
    private INetResponse pendingResponse;
    ImageView emptyView;
    View rankingMask;
    GuardianListUtil guardianListUtil;
    protected LiveVisitorManager visitorManager;
    protected LiveVideoPlayerManagerProxy playerManager;
    private RelativeLayout extraLayout;
    private BroadcastReceiver shareLoginReceiver;
    private BroadcastReceiver loginReceiver;
    BroadcastReceiver welcomeReceiver;
    BroadcastReceiver giftPackReceiver;
    /**
     * giftStarName and giftStarUserId are filled from the first entry of the host's top list by
     * topListResponse, and read when the gift-star entry is tapped in onClick or openGiftStar.
     */
    String giftStarInfo;
    String giftStarName;
    long giftStarUserId;
    RelativeLayout giftStarEntry;
    AutoAttachRecyclingImageView giftStarAvatar;
    private int giftTxtHeight;
    LiveInputLayout inputLayout;
    LinearLayout commentListLayout;
    public LiveCommentManager commentManager;
    private LinearLayout commentBarLayout;
    ImageView moreButton;
    public RelativeLayout extraView;
    RelativeLayout quickReplyLayout;
    TextView quickReplyOne;
    TextView quickReplyTwo;
    private Set<String> keywordSet;
    private String keyword;
    public LiveRoomAudienceListAdapter audienceAdapter;
    public LinearLayout bottomPanel;
    public LiveGiftShowManager giftShowManager;
    LiveGiftShowViewHolder giftSlotOne;
    LiveVipSetCommentColor commentColorDialog;
    StarDustUtils starDustUtils;
    FrameLayout starDustLayout;
    TextView starDustText;
    /**
     * dialogSourceType and dialogSourceCode are written by showConfirmDialog just before its
     * dialog is shown, so whatever reads them later sees the values of the most recent confirm
     * dialog.
     */
    int dialogSourceType;
    int dialogSourceCode;
    RelativeLayout endLayout;
    RoundedImageView hostAvatar;
    ImageView starIcon;
    public Chronometer liveTimer;
    AutoAttachRecyclingImageView pgcTagImage;
    AutoAttachRecyclingImageView activityEntry;
    TextView hostNameText;
    ImageView followButton;
    Animation followAnimation;
    /**
     * Stays 0 until a detail response carries user_relation. The value 1 selects one follow-button
     * background in onRoomDetailLoaded and is the value refreshFollowHint, checkFollowHint and
     * startFollowAnimation test against.
     */
    int userRelation;
    TextView liveStartText;
    private CountDownTimer countDownTimer;
    public EditText commentInput;
    ImageView colorButton;
    public LinearLayout commentLayout;
    TextView sendButton;
    /**
     * Holds the delayed task posted in onAnimationStart so that cancelFollowHint can remove it
     * from mHandler. It is null whenever no follow hint is pending.
     */
    private Runnable followHintRunnable;
    LiveRoomDialog roomDialog;
    /**
     * Length of the live session in whole seconds, written by onRoomDetailLoaded when the response
     * carries a duration. A replay room stores 0.
     */
    public int liveDuration;
    /**
     * Set to true as soon as a follow-state response arrives, whether or not it succeeded. After
     * that, refreshFollowHint and checkFollowHint send no further follow-state requests.
     */
    boolean isFollowHintChecked;
    private int guessState;
    RelativeLayout guessLayout;
    LiveGuessGameViewHelperForViewer guessGameHelper;
    /**
     * Pixel height that refreshGameArea applies. It is 0 until setGameAreaHeight runs, so calling
     * refreshGameArea first collapses the guess layout to zero height.
     */
    private int guessLayoutHeight;
    private LiveGuessGameViewHelperForViewer$GameViewHelperListener guessGameListener;
    LiveGiftShowViewHolder giftSlotTwo;
    LiveGiftShowViewHolder giftSlotThree;
    GiftBarrageView yinheBarrage;
    TextView giftMallTitle;
    RedEnvelopeShowAnimUtils redEnvelopeAnim;
    String actUrl;
    boolean hasBackground;
    private boolean isPendingStart;
    public View playerMask;
    private LiveVideoActivity.InputOnTouchListener inputTouchListener;
    private ImageView blurBackground;
    private FullScreenGuideView guideView;
    BlackActivityManager blackActivityManager;
    HalloweenActivityManger halloweenManager;
    ScrollOverListView mListView;
    public View mView;
    private String model;
    String text;
    private String title;
    public boolean isPlayStarted;
    /**
     * While true, refreshIfPending posts its update task to the UI thread; while false that call
     * does nothing at all.
     */
    boolean pendingUiUpdate;
    /**
     * Starts true in the constructor and is set to true again in onDestroy.
     */
    public boolean isReleased;
    public boolean isSeeking;
    /** Set by the room fragments while their playback is paused. */
    public boolean isPlaybackPaused;
    public boolean isGagged;
    public boolean isLiveEnded;
    /**
     * Every view the room may hide. toggleViews is copied from it at the end of the view setup,
     * and in a live room the halloween manager receives both lists, so views added after the copy
     * are missing from toggleViews.
     */
    List<View> hideableViews;
    private List<View> toggleViews;
    /**
     * The four views that setCommentViewsHidden switches between VISIBLE and INVISIBLE as the
     * keyboard opens and closes: bottom bar, comment bar, rank entry and activity entry.
     */
    private List<View> commentHideViews;
    /**
     * Set to true by the first showAudienceInfo call. While it stays true, a further profile load
     * goes out only when more than two seconds have passed since lastRequestTime.
     */
    boolean isRequestingUser;
    /**
     * False until onCreateView chooses the layout. Code that runs in onCreate therefore sees false
     * in both room types, and only later steps can rely on it.
     */
    boolean isVodRoom;
    /**
     * LiveHandler holds this fragment weakly. The heartbeat and the follow-hint delay both use
     * this handler, and cancelFollowHint removes only the follow-hint task from it.
     */
    Handler mHandler;
    boolean isRefreshing;
    /**
     * Zero-based page of the gift ranking that loadGiftRanking sends. showGiftRanking and the
     * rank-entry tap reset it to 0 before loading.
     */
    int pageIndex;
    List<GiftRankingPersonInfo> giftRankingList;
    /**
     * Sent as the rank type of every gift-ranking request built by loadGiftRanking; it starts at
     * 1.
     */
    int rankType;
    int rankPageIndex;
    int month;
    boolean isRankLoaded;
    private int receiverRegisterCount;
    /**
     * Filled by parseGiftBatchCounts. Each gift show manager receives this same list object as
     * configNumDataList, and it is also passed to LiveGiftMallFragment.newInstance, so entries
     * parsed later reach the managers.
     */
    ArrayList<ConfigNumDataInfo> configStrings;
    /**
     * Created on the first gift-mall open and reused afterwards. showGiftMall resets it to null
     * after an OutOfMemoryError, so the next open builds a new one.
     */
    protected LiveGiftMallFragment giftMallFragment;
    public boolean isGiftMallShowing;
    boolean isRefreshPending;
    private ScrollOverListView.OnPullDownListener pullDownListener;
    /**
     * Starts true and is set to false right after the first-launch gift list is requested, so only
     * the first such request in this fragment passes true.
     */
    public boolean isFirstGiftShow;
    /**
     * Raised by the star-dust countdown's end callback and cleared by its hide callback.
     * setBottomVisible and updateStarDustTip show the star-dust tip only while it is true.
     */
    boolean isStarDustEnabled;
    /**
     * Cleared at the start of every onClick and set again only by the star-dust tap or the
     * star-on-gift broadcast. While it is true, setInputMode and updateInputHint leave the quick
     * replies hidden.
     */
    public boolean isStarDustClicked;
    final int fansLevel;
    /**
     * Kept in step by showKeyboard, hideKeyboard and the soft-input listener. setBottomVisible,
     * onContentTouched and refreshBottomVisibility all branch on it, so any new way of opening the
     * keyboard must update it too.
     */
    public boolean isKeyboardShown;
    private boolean isCommentHidden;
    boolean isFirstLoad;
    /**
     * True while the bottom controls are meant to be shown. setViewsHidden and onContentTouched
     * flip it only on a real state change and then pass the new value to setBottomVisible.
     */
    public boolean isBottomVisible;
    /**
     * Filled from the arguments in onCreate and overwritten by the room-info response. Requests
     * that read its id or playerId before that response arrives use the argument values.
     */
    public LiveRoomInfo roomInfo;
    public LiveRoomAudienceModel selfAudienceModel;
    public LiveActivityInfo activityInfo;
    /**
     * When its content is non-empty, a tap on the activity entry opens the treasure-box dialog and
     * activityInfo is not consulted.
     */
    public LiveActivityInfo treasureBoxInfo;
    public ArrayList<LiveRoomAudienceModel> audienceList;
    private INetResponse roomInfoResponse;
    INetResponse relationResponse;
    INetResponse reportResponse;
    private INetResponse topListResponse;
    private INetResponse leaveResponse;
    private INetResponse userConfigResponse;
    BroadcastReceiver visitLoginReceiver;
    BroadcastReceiver networkReceiver;
    private PhoneReceiver.DoTelePhonyWorkListener phoneListener;
    private PhoneReceiver phoneReceiver;
    private boolean isPhoneListening;
    private BroadcastReceiver newTaskReceiver;
    /**
     * Starts true; showGuide clears it on its first accepted call, so the guide appears at most
     * once per fragment.
     */
    private boolean isGuideShown;
    /**
     * Set once a heartbeat has started and not cleared by onPause, which lets onResume restart the
     * same heartbeat after a pause.
     */
    boolean isHeartStarted;
    private RoomUserService$AddRoomUserResponse addRoomUserResponse;
    private RoomUserService$AddReplayRoomUserResponse addReplayUserResponse;
    INetResponse userInfoResponse;
    public IRelationCallback relationCallback;
    /**
     * elapsedRealtime of the first load in showAudienceInfo, which is the base of the two-second
     * throttle. Later loads let through by the throttle do not move it.
     */
    private long lastRequestTime;
    /**
     * Each like setup replaces this with a LikeCountUpdater wrapping the previous object. That
     * wrapper is what LikeManager, the touch listener and onRoomDetailLoaded work with afterwards.
     */
    LikeData likeData;
    /**
     * Reset to 0 in onDestroy.
     */
    public int giftCount;
    public boolean isDestroyed;
    /**
     * Set to true by the login prompt in onClick and showAudienceInfo and again on every onResume.
     */
    boolean needsLoginPrompt;
    /**
     * Reused two-element buffer for getLocationOnScreen in updateStarDustTip; index 0 receives x
     * and index 1 receives y, in pixels.
     */
    int[] screenLocation;
    /**
     * Gap in pixels kept between the star-dust tip and the gift-mall button's screen x position.
     */
    int spacingPx;
    private BroadcastReceiver starOnGiftReceiver;

    /**
     * Sets the initial state. isReleased starts true, the bottom controls count as visible, and
     * the first gift show is still pending.
     */
    public BaseLiveRoomFragment() {
        new ArrayList<>();
        isPlayStarted = false;
        pendingUiUpdate = false;
        isReleased = true;
        isSeeking = false;
        isGagged = false;
        isLiveEnded = false;
        hideableViews = new ArrayList<>();
        toggleViews = new ArrayList<>();
        commentHideViews = new ArrayList<>();
        isRequestingUser = false;
        isVodRoom = false;
        // The handler holds this fragment only through a WeakReference, so messages still queued
        // in it do not keep the fragment strongly reachable.
        mHandler = new BaseLiveRoomFragment$LiveHandler(new WeakReference<BaseLiveRoomFragment>(this));
        isRefreshing = false;
        pageIndex = 0;
        giftRankingList = new ArrayList<>();
        // Ranking starts on type 1, page 0, with rankPageIndex at 1 and no month chosen.
        rankType = 1;
        rankPageIndex = 1;
        month = 0;
        isRankLoaded = false;
        receiverRegisterCount = 0;
        configStrings = new ArrayList<>();
        giftMallFragment = null;
        isGiftMallShowing = false;
        isRefreshPending = false;
        pullDownListener = new BaseLiveRoomFragment$1(this);
        isFirstGiftShow = true;
        isStarDustEnabled = false;
        isStarDustClicked = false;
        new Handler();
        // Read once at construction and final. The follow-hint checks below act only when it is
        // between 1 and 7 inclusive, so 0 or any value above 7 turns them off.
        fansLevel = SettingManager.getInstance().getRegisterDays();
        isKeyboardShown = false;
        isCommentHidden = false;
        isFirstLoad = true;
        isBottomVisible = true;
        // The room and model objects exist before onCreate, so onCreate can write argument values
        // straight into them without null checks.
        roomInfo = new LiveRoomInfo();
        selfAudienceModel = new LiveRoomAudienceModel();
        activityInfo = new LiveActivityInfo();
        treasureBoxInfo = new LiveActivityInfo();
        audienceList = new ArrayList<>();
        // Both handlers run on the UI thread in this order because onRoomInfoLoaded fills roomInfo
        // fields such as pgcTagUrl, playerName and headUrl that onRoomDetailLoaded then reads. A
        // value that is not an object, or that Methods.noError rejects, changes nothing.
        roomInfoResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, final JsonValue value) {
                if (value instanceof JsonObject && Methods.noError(request, (JsonObject) value)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onRoomInfoLoaded((JsonObject) value);
                            onRoomDetailLoaded((JsonObject) value);
                        }
                    });
                }
            }
        };
        // The handler that requestRelation attaches. Only the detail part runs, so roomInfo itself
        // is not refreshed by this response, and the header uses whatever playerName and headUrl
        // it already holds.
        relationResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, final JsonValue value) {
                if (value instanceof JsonObject && Methods.noError(request, (JsonObject) value)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onRoomDetailLoaded((JsonObject) value);
                        }
                    });
                }
            }
        };
        reportResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, final JsonValue value) {
                if (value instanceof JsonObject && Methods.noError(request, (JsonObject) value)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // result false means this user has already reported the room.
                            Methods.showToast(((JsonObject) value).getBool("result") ? "举报成功！" : "您已经举报过了", false);
                        }
                    });
                }
            }
        };
        topListResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value) {
                // Parsing happens on the thread that delivers the response; only the field writes
                // and view changes are posted to the UI thread.
                if (!(value instanceof JsonObject) || !Methods.noError(request, (JsonObject) value)) {
                    return;
                }
                JsonArray list = ((JsonObject) value).getJsonArray("topList");
                // An absent or empty topList returns early, leaving any earlier gift star's id,
                // name and avatar as they were.
                if (list == null || list.size() == 0) {
                    return;
                }
                // The first entry of the host's top list is shown as the gift star.
                final LiveRoomAudienceModel star = LiveRoomAudienceModel.fromJson((JsonObject) list.get(0));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        giftStarUserId = star.userId;
                        giftStarName = star.name;
                        // The id and name are stored even when either view is missing, so a later
                        // gift-star tap can still open the star although no avatar is shown.
                        if (giftStarAvatar != null && giftStarEntry != null) {
                            giftStarAvatar.loadImage(star.headUrl, new LoadOptions(), null);
                            giftStarEntry.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        };
        leaveResponse = new BaseLiveRoomFragment$10(this);
        userConfigResponse = new BaseLiveRoomFragment$11(this);
        visitLoginReceiver = new BaseLiveRoomFragment$12(this);
        networkReceiver = new BaseLiveRoomFragment$13(this);
        phoneListener = new BaseLiveRoomFragment$14(this);
        // onCreate sets phoneListener as this receiver's workListener and registers it for
        // phone-state broadcasts; onDestroy unregisters it and drops the reference.
        phoneReceiver = new PhoneReceiver();
        isPhoneListening = true;
        newTaskReceiver = new BaseLiveRoomFragment$15(this);
        isGuideShown = true;
        isHeartStarted = false;
        addRoomUserResponse = new BaseLiveRoomFragment$22(this);
        addReplayUserResponse = new BaseLiveRoomFragment$23(this);
        userInfoResponse = new BaseLiveRoomFragment$37(this);
        relationCallback = new BaseLiveRoomFragment$40(this);
        lastRequestTime = 0L;
        likeData = new LikeDataImpl();
        giftCount = 0;
        isDestroyed = false;
        // Starts true and is set true again by each login prompt and by every onResume.
        needsLoginPrompt = true;
        screenLocation = new int[2];
        // 7 dp converted to pixels for the current screen density.
        spacingPx = Methods.densityToPx(7);
        starOnGiftReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, android.content.Intent intent) {
                // Same as tapping the star-dust entry.
                if (starDustUtils != null) {
                    starDustUtils.requestStarDust(1, "", StarDustUtils.REWARD_TYPE_NONE);
                }
                isStarDustClicked = true;
            }
        };
    }

    /* 猜词区域高度，单位dp，refreshGameArea 时生效 */
    public final void setGameAreaHeight(int height) {
        guessLayoutHeight = Methods.densityToPx(height);
    }

    /**
     * Applies the height stored by setGameAreaHeight to the guess layout. In a replay room
     * onCreateView leaves guessLayout null, so nothing changes there.
     */
    public final void refreshGameArea() {
        if (guessLayout != null) {
            ViewGroup.LayoutParams params = guessLayout.getLayoutParams();
            params.height = guessLayoutHeight;
            guessLayout.setLayoutParams(params);
        }
    }

    /**
     * Hides the comment list (GONE), pins it to the parent bottom with the given margins, and
     * vertically centres the like container 20 dp above that bottom margin. For example, bottom =
     * 65 dp gives the like container a 45 dp bottom margin. likeContainer must already be looked
     * up before this runs.
     */
    final void applyBottomMargins(int left, int top, int right, int bottom) {
        // The list stays GONE while its rule and margins change; the task posted at the end makes
        // it VISIBLE again 300 ms later.
        commentListLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams commentListParams = (RelativeLayout.LayoutParams) commentListLayout.getLayoutParams();
        // addRule on the same params object only sets the ALIGN_PARENT_BOTTOM slot, so repeated
        // calls leave one rule and only the margins differ from call to call.
        commentListParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        commentListParams.setMargins(left, top, right, bottom);
        RelativeLayout.LayoutParams likeContainerParams = (RelativeLayout.LayoutParams) likeContainer.getLayoutParams();
        likeContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        likeContainerParams.setMargins(0, 0, 0, bottom - Methods.densityToPx(20));
        // Both views get their params back and request a layout, so the new margins apply on the
        // next layout pass rather than immediately.
        commentListLayout.setLayoutParams(commentListParams);
        commentListLayout.requestLayout();
        commentListLayout.invalidate();
        likeContainer.setLayoutParams(likeContainerParams);
        likeContainer.requestLayout();
        likeContainer.invalidate();
        /* 等布局生效后再处理 */
        commentListLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 300 ms after each call whatever the state is by then; two calls in quick
                // succession post two such tasks, and the list is visible after the later one
                // runs.
                commentListLayout.setVisibility(View.VISIBLE);
            }
        }, 300L);
    }

    /**
     * The soft keyboard is requested only on the first call while the flag is false, so repeated
     * taps do not re-request it. The comment-bar views are hidden on every call.
     */
    public final void showKeyboard() {
        if (!isKeyboardShown) {
            Methods.toggleSoftKeyboard();
        }
        isKeyboardShown = true;
        // The flag is passed rather than a literal true; setCommentViewsHidden then does nothing
        // in a live room while the bottom controls are hidden.
        setCommentViewsHidden(isKeyboardShown);
    }

    /**
     * Clears the flag before hiding the keyboard, so setCommentViewsHidden(false) shows the
     * comment-bar views again.
     */
    final void hideKeyboard() {
        isKeyboardShown = false;
        Methods.hideKeyboard(commentInput);
        setCommentViewsHidden(isKeyboardShown);
    }

    /**
     * Looks up every view and fills the visibility lists. hideableViews must be complete before
     * toggleViews is copied from it at the end.
     */
    private void initViews() {
        blurBackground = (ImageView) mView.findViewById(2131625744);
        // A missing headUrl argument becomes an empty string, which is handed to the blur loader
        // unchanged.
        String headUrl = getArguments().getString("headUrl", "");
        new StringBuilder().append(headUrl);
        new BlurUtil(activity).loadBlurredImage(headUrl, blurBackground);
        likeContainer = (FrameLayout) mView.findViewById(2131625782);
        playerMask = mView.findViewById(2131625541);
        placeholderText = (TextView) mView.findViewById(2131625727);
        userHorizontalList = (HListView) mView.findViewById(2131625726);
        itemListView = (ListView) mView.findViewById(2131625606);
        bottomPanel = (LinearLayout) mView.findViewById(2131625609);
        giftShowContainer = (FrameLayout) mView.findViewById(2131625917);
        giftTipText = (TextView) mView.findViewById(2131625918);
        giftSlotOne = new LiveGiftShowViewHolder();
        giftSlotTwo = new LiveGiftShowViewHolder();
        giftSlotThree = new LiveGiftShowViewHolder();
        // This container is then sized to the portrait width minus 180 dp. At 1080 px wide and
        // density 3 that is 1080 - 540 = 540 px.
        barrageContainer = (RelativeLayout) mView.findViewById(2131625793);
        ((FrameLayout.LayoutParams) barrageContainer.getLayoutParams()).width = Variables.screenWidthForPortrait
                - Methods.densityToPx(180);
        giftScrollView = (HorizontalScrollView) mView.findViewById(2131625794);
        giftScrollView.setOnTouchListener(new BaseLiveRoomFragment$24(this));
        // The notice barrage is sized 42 dp narrower than the container: 1080 - 540 - 126 = 414 px
        // on the same screen.
        noticeBarrage = (GiftBarrageView) mView.findViewById(2131625795);
        ((FrameLayout.LayoutParams) noticeBarrage.getLayoutParams()).width = Variables.screenWidthForPortrait
                - Methods.densityToPx(180) - Methods.densityToPx(42);
        noticeBarrage.setNoticeClickListener(new BaseLiveRoomFragment$25(this));
        // The order of additions here is the order of hideableViews, and so of toggleViews, which
        // the slide animations receive as a list.
        hideableViews.add(noticeBarrage);
        hideableViews.add(giftScrollView);
        hideableViews.add(barrageContainer);
        yinheBarrage = (GiftBarrageView) mView.findViewById(2131625781);
        yinheBarrage.setLiveYinheClickListener(new BaseLiveRoomFragment$26(this));
        giftSlotOne.container = (LinearLayout) mView.findViewById(2131625628);
        giftSlotOne.giftNameView = (TextView) mView.findViewById(2131625631);
        giftSlotOne.userNameView = (TextView) mView.findViewById(2131625636);
        giftSlotOne.comboView = (TextView) mView.findViewById(2131625632);
        giftSlotOne.avatarView = (RoundedImageView) mView.findViewById(2131625635);
        giftSlotOne.giftImage = (RoundedImageView) mView.findViewById(2131625630);
        giftSlotTwo.container = (LinearLayout) mView.findViewById(2131625619);
        giftSlotTwo.giftNameView = (TextView) mView.findViewById(2131625622);
        giftSlotTwo.userNameView = (TextView) mView.findViewById(2131625627);
        giftSlotTwo.comboView = (TextView) mView.findViewById(2131625623);
        giftSlotTwo.avatarView = (RoundedImageView) mView.findViewById(2131625626);
        giftSlotTwo.giftImage = (RoundedImageView) mView.findViewById(2131625621);
        giftSlotThree.container = (LinearLayout) mView.findViewById(2131625610);
        giftSlotThree.giftNameView = (TextView) mView.findViewById(2131625613);
        giftSlotThree.userNameView = (TextView) mView.findViewById(2131625618);
        giftSlotThree.comboView = (TextView) mView.findViewById(2131625614);
        giftSlotThree.avatarView = (RoundedImageView) mView.findViewById(2131625617);
        giftSlotThree.giftImage = (RoundedImageView) mView.findViewById(2131625612);
        // The three gift slots are hideable, but toggleViews drops them again at the end, so a
        // content tap does not slide them.
        hideableViews.add(giftSlotOne.container);
        hideableViews.add(giftSlotTwo.container);
        hideableViews.add(giftSlotThree.container);
        giftSlotOne.container.setOnClickListener(new BaseLiveRoomFragment$27(this));
        giftSlotTwo.container.setOnClickListener(new BaseLiveRoomFragment$28(this));
        giftSlotThree.container.setOnClickListener(new BaseLiveRoomFragment$29(this));
        giftMallTitle = (TextView) mView.findViewById(2131625780);
        likeButton = (ImageView) mView.findViewById(2131625738);
        commentInput = (EditText) mView.findViewById(2131625759);
        commentLayout = (LinearLayout) mView.findViewById(2131625757);
        colorButton = (ImageView) mView.findViewById(2131625758);
        quickReplyLayout = (RelativeLayout) mView.findViewById(2131625753);
        quickReplyOne = (TextView) mView.findViewById(2131625755);
        quickReplyTwo = (TextView) mView.findViewById(2131625754);
        sendButton = (TextView) mView.findViewById(2131625762);
        commentBarLayout = (LinearLayout) mView.findViewById(2131625725);
        inputLayout = (LiveInputLayout) mView.findViewById(2131625779);
        commentListLayout = (LinearLayout) mView.findViewById(2131625604);
        // The comment list takes 80% of the portrait width, for example 1080 px becomes 864 px.
        commentListLayout.getLayoutParams().width = (int) (Variables.screenWidthForPortrait * 0.8F);
        // True only for a LiveRoomFragment that is not also a VODRoomFragment. Replay rooms keep
        // the layout's own margins.
        if (!(this instanceof VODRoomFragment) && this instanceof LiveRoomFragment) {
            // A guess game counts as active when it has a non-zero id and is not in GAME_OVER.
            // That case reserves 178 dp at the bottom; otherwise 65 dp is reserved.
            // setBottomVisible uses the same two values.
            if (guessGameHelper != null && guessGameHelper.liveId != 0L
                    && guessGameHelper.gameState != LiveGuessGameStateUtils$GAMESTATE.GAME_OVER) {
                applyBottomMargins(0, 0, 0, Methods.densityToPx(178));
            } else {
                applyBottomMargins(0, 0, 0, Methods.densityToPx(65));
            }
        }
        bottomFrame = (FrameLayout) mView.findViewById(2131625749);
        bottomBar = mView.findViewById(2131625751);
        bottomActionLayout = (LinearLayout) mView.findViewById(2131625752);
        footerLayout = (LinearLayout) mView.findViewById(2131625801);
        vodBottomLayout = (RelativeLayout) mView.findViewById(2131625798);
        mView.findViewById(2131625532);
        statusText = (TextView) mView.findViewById(2131625756);
        // The status text receives its first message here, before any playback state is known.
        statusText.setText("\u64ad\u653e\u51c6\u5907\u4e2d\uff0c\u8bf7\u7a0d\u7b49\u5466\u2026");
        hostBadgeView = (ImageView) mView.findViewById(2131625761);
        exitButton = (SelectorImageView) mView.findViewById(2131625540);
        shareButton = (SelectorImageView) mView.findViewById(2131625534);
        watermarkView = (ImageView) mView.findViewById(2131625760);
        hostAvatar = (RoundedImageView) mView.findViewById(2131625803);
        hostAvatar.setOnClickListener(this);
        starIcon = (ImageView) mView.findViewById(2131624744);
        giftMallButton = (SelectorImageView) mView.findViewById(2131625538);
        redDotView = (ImageView) mView.findViewById(2131625539);
        shareFrame = (FrameLayout) mView.findViewById(2131625537);
        starDustLayout = (FrameLayout) mView.findViewById(2131625783);
        starDustText = (TextView) mView.findViewById(2131625784);
        starDustText.setOnClickListener(this);
        // The red dot follows a stored setting; showGiftMall clears both the dot and the setting
        // when the mall is opened.
        if (SettingManager.getInstance().hasGiftMallRedDot()) {
            redDotView.setVisibility(View.VISIBLE);
        }
        liveTimer = (Chronometer) mView.findViewById(2131625855);
        mView.findViewById(2131625750);
        liveStartText = (TextView) mView.findViewById(2131625915);
        pgcTagImage = (AutoAttachRecyclingImageView) mView.findViewById(2131625880);
        activityEntry = (AutoAttachRecyclingImageView) mView.findViewById(2131625916);
        activityEntry.setOnClickListener(this);
        hostNameText = (TextView) mView.findViewById(2131625805);
        followButton = (ImageView) mView.findViewById(2131625806);
        loadingView = (ImageView) mView.findViewById(2131624121);
        // Kept so stopLoadingAnimation and restartLoadingAnimation can act on it when it is an
        // AnimationDrawable.
        loadingDrawable = loadingView.getDrawable();
        // Posted 100 ms later so the loading view is attached before the runnable acts on it.
        loadingView.postDelayed(new BaseLiveRoomFragment$30(this), 100L);
        moreButton = (SelectorImageView) mView.findViewById(2131625533);
        endLayout = (RelativeLayout) mView.findViewById(2131625791);
        mView.findViewById(2131625742);
        // The subclass hook runs before the registration-demo hiding and before extraView is
        // checked below. An extraView set by this point joins hideableViews.
        onInitViews(mView);
        // In the viewer's own room, the badge and watermark are removed (GONE) and the follow
        // button is made invisible (INVISIBLE).
        if (getArguments() != null && getArguments().getLong("playerId") == Variables.user_id) {
            hostBadgeView.setVisibility(View.GONE);
            watermarkView.setVisibility(View.GONE);
            followButton.setVisibility(View.INVISIBLE);
        }
        // In the registration demo, nearly all chrome is set INVISIBLE and the player mask GONE.
        // The live-only buttons are hidden only when this is not a replay room.
        if (isRegDemo) {
            placeholderText.setVisibility(View.INVISIBLE);
            // The list is set VISIBLE here and INVISIBLE a few lines below; the later call wins,
            // so it ends up invisible.
            userHorizontalList.setVisibility(View.VISIBLE);
            likeButton.setVisibility(View.INVISIBLE);
            commentInput.setVisibility(View.INVISIBLE);
            commentLayout.setVisibility(View.INVISIBLE);
            sendButton.setVisibility(View.INVISIBLE);
            colorButton.setVisibility(View.INVISIBLE);
            userHorizontalList.setVisibility(View.INVISIBLE);
            placeholderText.setVisibility(View.INVISIBLE);
            bottomActionLayout.setVisibility(View.INVISIBLE);
            commentListLayout.setVisibility(View.INVISIBLE);
            bottomBar.setVisibility(View.INVISIBLE);
            footerLayout.setVisibility(View.INVISIBLE);
            statusText.setVisibility(View.INVISIBLE);
            shareButton.setVisibility(View.INVISIBLE);
            hostAvatar.setVisibility(View.INVISIBLE);
            liveTimer.setVisibility(View.INVISIBLE);
            pgcTagImage.setVisibility(View.INVISIBLE);
            hostNameText.setVisibility(View.INVISIBLE);
            followButton.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.INVISIBLE);
            playerMask.setVisibility(View.GONE);
            if (!isVodRoom) {
                moreButton.setVisibility(View.INVISIBLE);
                giftMallButton.setVisibility(View.INVISIBLE);
                redDotView.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
                if (guessGameHelper != null && guessGameHelper.toggleButton != null) {
                    guessGameHelper.toggleButton.setVisibility(View.INVISIBLE);
                }
            }
        }
        rankEntry = (RelativeLayout) mView.findViewById(2131625807);
        rankEntryText = (TextView) mView.findViewById(2131625811);
        rankEntry.setOnClickListener(this);
        extraListView = (ScrollOverListView) mView.findViewById(2131625789);
        mListView = (ScrollOverListView) mView.findViewById(2131625788);
        // Pull-to-refresh is switched off; paging relies on the footer enabled below and on
        // pullDownListener.
        mListView.setRefreshable(false);
        headerClickListener = new BaseLiveRoomFragment$31(this);
        // This key must match the one removed from RelationSynchManager in onDestroy.
        giftRankingAdapter = new LiveRoomGiftRankingAdapter(activity, "key_gift_ranking_in_live_room",
                headerClickListener);
        mListView.setAdapter(giftRankingAdapter);
        scrollListener = new ListViewScrollListener(giftRankingAdapter);
        mListView.setOnScrollListener(scrollListener);
        mListView.setOnPullDownListener(pullDownListener);
        mListView.enableFooter(true, 1);
        rankingPanel = (LinearLayout) mView.findViewById(2131625785);
        emptyView = (ImageView) mView.findViewById(2131625790);
        emptyView.setVisibility(View.GONE);
        rankingMask = mView.findViewById(2131625786);
        rankingTabs = (LinearLayout) mView.findViewById(2131625787);
        monthRankTab = (TextView) rankingTabs.findViewById(2131627243);
        guardRankTab = (TextView) rankingTabs.findViewById(2131627245);
        totalRankTab = (TextView) rankingTabs.findViewById(2131627247);
        monthRankIndicator = (TextView) rankingTabs.findViewById(2131627249);
        totalRankIndicator = (TextView) rankingTabs.findViewById(2131627251);
        guardRankIndicator = (TextView) rankingTabs.findViewById(2131627250);
        monthRankTab.setOnClickListener(new BaseLiveRoomFragment$32(this));
        guardRankTab.setOnClickListener(new BaseLiveRoomFragment$33(this));
        totalRankTab.setOnClickListener(new BaseLiveRoomFragment$34(this));
        // Replay rooms have no guess-game layout, so guessLayout stays null for them.
        if (!isVodRoom) {
            guessLayout = (RelativeLayout) mView.findViewById(2131625763);
            hideableViews.add(guessLayout);
            // guessGameHelper exists only when onCreateView created it for a LiveRoomFragment;
            // without it the layout is found and listed but left unbound.
            if (guessGameHelper != null) {
                guessGameHelper.bindViews(guessLayout);
            }
        }
        giftStarEntry = (RelativeLayout) mView.findViewById(2131625812);
        giftStarAvatar = (AutoAttachRecyclingImageView) mView.findViewById(2131625814);
        giftStarEntry.setOnClickListener(this);
        hideableViews.add(commentBarLayout);
        hideableViews.add(commentListLayout);
        if (extraView != null) {
            hideableViews.add(extraView);
        }
        hideableViews.add(likeButton);
        hideableViews.add(bottomActionLayout);
        hideableViews.add(rankEntry);
        hideableViews.add(bottomBar);
        hideableViews.add(giftStarEntry);
        hideableViews.add(yinheBarrage);
        hideableViews.add(exitButton);
        hideableViews.add(activityEntry);
        if (isVodRoom) {
            hideableViews.add(vodBottomLayout);
        }
        // toggleViews is what a content tap hides and shows. It excludes the exit button, the
        // three gift slots and the guess layout, so those keep their own visibility. In a replay
        // room guessLayout is null and not in the list, so removing it changes nothing.
        toggleViews = new ArrayList<>(hideableViews);
        toggleViews.remove(exitButton);
        toggleViews.remove(giftSlotOne.container);
        toggleViews.remove(giftSlotTwo.container);
        toggleViews.remove(giftSlotThree.container);
        toggleViews.remove(guessLayout);
        // These views are hidden while the keyboard is up; see setCommentViewsHidden.
        commentHideViews.add(bottomBar);
        commentHideViews.add(commentBarLayout);
        commentHideViews.add(rankEntry);
        commentHideViews.add(activityEntry);
    }

    /**
     * Logs how long the viewer stayed, in whole seconds since onCreate. For example, 95,400 ms is
     * logged as duration:95. isLogin is logged as 1 or 0. The element code differs between replay
     * and live rooms.
     */
    final void logStayDuration() {
        // Built from the current roomInfo.id, so a call before the room-info response logs the
        // room id taken from the arguments.
        String s = "{duration:" + (System.currentTimeMillis() - enterTimeMillis) / 1000L + ",liveRoomId:"
                + roomInfo.id + ",isLogin:" + (SettingManager.getInstance().isLogin() ? 1 : 0) + "}";
        if (isVodRoom) {
            OpLog.event("Bu").page("Da").element("Ab").extra(s).submit();
        } else {
            OpLog.event("Bu").page("Da").element("Aa").extra(s).submit();
        }
    }

    /**
     * Builds (does not send) a gag-state request for the given user in this room. The caller adds
     * it to a batch.
     */
    private INetRequest requestGagState(LiveRoomAudienceModel model, boolean z) {
        BaseLiveRoomFragment$4 response = new BaseLiveRoomFragment$4(this, model);
        return GagService.isGaged(model.userId, roomInfo.id, true, response);
    }

    /**
     * Sends the profile requests for the tapped user and for the viewer, the audience request and
     * the relation request in one batch. The gag-state request is added only when the viewer is a
     * room manager.
     */
    private void loadAudienceInfo(LiveRoomAudienceModel model) {
        // requestProfile writes roomInfo.playerId into both models as a side effect while this
        // batch is being built.
        INetRequest request = requestProfile(model, true);
        INetRequest request1 = requestProfile(selfAudienceModel, true);
        INetRequest request2 = LiveVideoUtils.requestGuardInfo(model);
        BaseLiveRoomFragment$6 response = new BaseLiveRoomFragment$6(this, model);
        INetRequest request3 = ServiceProvider.getUserRelation(true, model.userId, response);
        if (model != null && commentManager != null) {
            // Role 2 marks a room manager and 0 marks everyone else. It is set before the batch
            // goes out.
            model.role = commentManager.isManager(model.userId) ? 2 : 0;
        }
        // The gag request depends on the viewer's own isManager flag, not on the role just written
        // into the tapped user's model.
        if (!selfAudienceModel.isManager) {
            ServiceProvider.sendBatch(request, request1, request2, request3);
        } else {
            ServiceProvider.sendBatch(request, request1, request2, request3, requestGagState(model, true));
        }
    }

    /* 切换贡献榜标签 */
    final void selectRankTab(int tab, int currentMonth) {
        // tab 1 highlights the month tab, 0 the total tab, and any other value the guard tab: the
        // chosen tab gets one color resource, the others another, and only its indicator is
        // VISIBLE. A currentMonth of 0 leaves the month number out; for example tab 2 with month 5
        // puts 5 in front of the month label and shows the guard indicator alone.
        if (tab == 1) {
            if (currentMonth != 0) {
                monthRankTab.setText(currentMonth + "\u6708\u8d21\u732e\u699c");
            } else {
                monthRankTab.setText("\u6708\u8d21\u732e\u699c");
            }
            monthRankTab.setTextColor(getResources().getColor(2131558565));
            totalRankTab.setText("\u603b\u8d21\u732e\u699c");
            totalRankTab.setTextColor(getResources().getColor(2131558963));
            guardRankTab.setText("\u5b88\u62a4\u5468\u699c");
            guardRankTab.setTextColor(getResources().getColor(2131558963));
            monthRankIndicator.setVisibility(View.VISIBLE);
            totalRankIndicator.setVisibility(View.INVISIBLE);
            guardRankIndicator.setVisibility(View.INVISIBLE);
        } else if (tab == 0) {
            if (currentMonth != 0) {
                monthRankTab.setText(currentMonth + "\u6708\u8d21\u732e\u699c");
            } else {
                monthRankTab.setText("\u6708\u8d21\u732e\u699c");
            }
            monthRankTab.setTextColor(getResources().getColor(2131558963));
            totalRankTab.setText("\u603b\u8d21\u732e\u699c");
            totalRankTab.setTextColor(getResources().getColor(2131558565));
            guardRankTab.setText("\u5b88\u62a4\u5468\u699c");
            guardRankTab.setTextColor(getResources().getColor(2131558963));
            monthRankIndicator.setVisibility(View.INVISIBLE);
            totalRankIndicator.setVisibility(View.VISIBLE);
            guardRankIndicator.setVisibility(View.INVISIBLE);
        } else {
            if (currentMonth != 0) {
                monthRankTab.setText(currentMonth + "\u6708\u8d21\u732e\u699c");
            } else {
                monthRankTab.setText("\u6708\u8d21\u732e\u699c");
            }
            monthRankTab.setTextColor(getResources().getColor(2131558963));
            totalRankTab.setText("\u603b\u8d21\u732e\u699c");
            totalRankTab.setTextColor(getResources().getColor(2131558963));
            guardRankTab.setText("\u5b88\u62a4\u5468\u699c");
            guardRankTab.setTextColor(getResources().getColor(2131558565));
            monthRankIndicator.setVisibility(View.INVISIBLE);
            totalRankIndicator.setVisibility(View.INVISIBLE);
            guardRankIndicator.setVisibility(View.VISIBLE);
        }
        // All three tabs are made visible whichever one is selected.
        monthRankTab.setVisibility(View.VISIBLE);
        totalRankTab.setVisibility(View.VISIBLE);
        guardRankTab.setVisibility(View.VISIBLE);
    }

    private void loadAppConfig() {
        // Fetches app config keys "1,4" without batching. The response handler is shared with the
        // other getAppConfig calls in this class.
        ServiceProvider.getAppConfig("1,4", false, new BaseLiveRoomFragment$3(this));
    }

    /**
     * Needs non-null arguments. A missing long key reads as 0 and a missing string as null. The
     * room id is copied into the viewer's own audience model.
     */
    private void readArguments() {
        roomInfo.activityId = getArguments().getString("activityId");
        roomInfo.userUniqueId = getArguments().getString("VODuu");
        roomInfo.videoUniqueId = getArguments().getString("VODvu");
        roomInfo.playUrl = getArguments().getString("url");
        roomInfo.id = getArguments().getLong("liveRoomId");
        selfAudienceModel.roomId = roomInfo.id;
        roomInfo.playerId = getArguments().getLong("playerId");
        roomInfo.playerName = getArguments().getString("playerName");
        getArguments().getString("model", "");
        String fromCache = getArguments().getString("fromCache");
        actUrl = getArguments().getString("act_url");
        hasBackground = getArguments().getBoolean("hasBackground");
        "yes".equals(fromCache);
    }

    private static void emptyHook() {}

    /**
     * The idle handler runs once the calling thread's message queue goes idle, so this must be
     * called on a thread with a Looper. The shown caller is onAnimationStart.
     */
    final void scheduleIdleTask() {
        Looper.myQueue().addIdleHandler(new BaseLiveRoomFragment$20(this));
    }

    /* 是否有浮层正在显示 */
    final boolean isPanelShowing() {
        // Checked in order: ranking panel VISIBLE, share view showing, gift mall showing, then, in
        // live rooms only, the guess panel; the first true term ends the check.
        return rankingPanel != null && rankingPanel.getVisibility() == 0
                || shareView != null && shareView.isShowing()
                || giftMallFragment != null && giftMallFragment.isShowingGiftMall()
                || !isVodRoom && guessGameHelper != null && guessGameHelper.isPanelShown;
    }

    /**
     * A null guessGameHelper sends game id 0. isHeartStarted lets onResume restart the heartbeat
     * after onPause stops it.
     */
    private void startHeartBeat() {
        heartBeat = new LiveHeart(mHandler, activity);
        if (guessGameHelper != null) {
            // The user and host ids are narrowed to int here, keeping their low 32 bits; an id of
            // 4,294,967,297 would be sent as 1.
            heartBeat.updateLiveInfo(roomInfo.id, (int) Variables.user_id, guessGameHelper.liveId,
                    (int) roomInfo.playerId);
        } else {
            heartBeat.updateLiveInfo(roomInfo.id, (int) Variables.user_id, 0L, (int) roomInfo.playerId);
        }
        heartBeat.start();
        isHeartStarted = true;
        // The room-info receiver is registered as part of the heartbeat start, so it follows the
        // same room-setup path as the heartbeat.
        registerRoomInfoReceiver();
    }

    /**
     * Registers only for a logged-in viewer in a live room. onDestroy unregisters under the same
     * two conditions.
     */
    final void registerRoomInfoReceiver() {
        if (!isVodRoom && SettingManager.getInstance().isLogin()) {
            roomInfoReceiver = new LiveRoomInfoReceiver(new BaseLiveRoomFragment$21(this));
            activity.registerReceiver(roomInfoReceiver,
                    new IntentFilter("com.meltavex.camera.android.live_room_info_changed"));
        }
    }

    /**
     * Takes the user id from the userId argument rather than from Variables.user_id; addRoomUser
     * then picks the live or replay call by subclass.
     */
    private void addRoomUserFromArguments() {
        if (getArguments() != null) {
            addRoomUser(getArguments().getLong("userId"), getArguments().getLong("liveRoomId"));
        }
    }

    /**
     * The instanceof check also covers a null drawable.
     */
    private void stopLoadingAnimation() {
        if (loadingDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) loadingDrawable).stop();
        }
    }

    /**
     * Applies the same hiding as the isRegDemo branch of onCreateView, including the live-only
     * buttons when isVodRoom is false.
     */
    private void hideViewsForRegDemo() {
        placeholderText.setVisibility(View.INVISIBLE);
        userHorizontalList.setVisibility(View.VISIBLE);
        likeButton.setVisibility(View.INVISIBLE);
        commentInput.setVisibility(View.INVISIBLE);
        commentLayout.setVisibility(View.INVISIBLE);
        sendButton.setVisibility(View.INVISIBLE);
        colorButton.setVisibility(View.INVISIBLE);
        userHorizontalList.setVisibility(View.INVISIBLE);
        placeholderText.setVisibility(View.INVISIBLE);
        bottomActionLayout.setVisibility(View.INVISIBLE);
        commentListLayout.setVisibility(View.INVISIBLE);
        bottomBar.setVisibility(View.INVISIBLE);
        footerLayout.setVisibility(View.INVISIBLE);
        statusText.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);
        hostAvatar.setVisibility(View.INVISIBLE);
        liveTimer.setVisibility(View.INVISIBLE);
        pgcTagImage.setVisibility(View.INVISIBLE);
        hostNameText.setVisibility(View.INVISIBLE);
        followButton.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        playerMask.setVisibility(View.GONE);
        if (!isVodRoom) {
            moreButton.setVisibility(View.INVISIBLE);
            giftMallButton.setVisibility(View.INVISIBLE);
            redDotView.setVisibility(View.INVISIBLE);
            shareButton.setVisibility(View.INVISIBLE);
            if (guessGameHelper != null && guessGameHelper.toggleButton != null) {
                guessGameHelper.toggleButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void findSpareView() {
        mView.findViewById(2131625742);
    }

    /**
     * Hands over the likeData object of the moment; in the room setup this runs before the like
     * wrapper replaces the field.
     */
    private void loadRoomData() {
        DataService.fetchLikeCount(activity, this, roomInfo, likeData, null, likeButton);
    }

    /**
     * selfAudienceModel.userId is set first because the gag-state and profile requests read it. A
     * logged-in viewer sends seven requests in one batch; a guest asks only for room info, and
     * that request is not batched.
     */
    private void loadInitialData() {
        isRefreshing = true;
        selfAudienceModel.userId = Variables.user_id;
        if (SettingManager.getInstance().isLogin()) {
            INetRequest[] requests = new INetRequest[7];
            int pageSource = Variables.pageSource;
            requests[0] = requestGagState(selfAudienceModel, true);
            requests[1] = requestRoomInfo(true);
            requests[2] = requestTopList(true);
            requests[3] = requestProfile(selfAudienceModel, true);
            // The key equals GIFT_BATCH_COUNT_LIST. giftBatchResponse, anchorResponse and
            // userConfigResponse are captured as this array is built, so all three must be set
            // before this method runs.
            requests[4] = ServiceProvider.getConfigByKey(true, "gift_batch_count_list", null, giftBatchResponse);
            requests[5] = ServiceProvider.getAnchorInfo(true, anchorResponse, roomInfo.playerId);
            requests[6] = ServiceProvider.getUserConfig(userConfigResponse, true);
            ServiceProvider.runBatch(requests);
        } else {
            requestRoomInfo(false);
        }
    }

    /**
     * Records source codes before the dialog is shown: 12/617 for a replay room and 11/607 for a
     * live room.
     */
    final void showConfirmDialog() {
        if (this instanceof VODRoomFragment) {
            dialogSourceType = 12;
            dialogSourceCode = 617;
        } else {
            dialogSourceType = 11;
            dialogSourceCode = 607;
        }
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity);
        builder.setMessage(2131428468).setNegativeButton(2131427821, null);
        builder.setPositiveButton(2131427912, new BaseLiveRoomFragment$36(this));
        confirmDialog = builder.create();
        confirmDialog.show();
    }

    /**
     * Wraps the host's data from roomInfo in a new model and routes it through showAudienceInfo,
     * so the login check and the two-second throttle also apply to host taps.
     */
    private void showHostInfo() {
        LiveRoomAudienceModel model = new LiveRoomAudienceModel();
        model.headUrl = roomInfo.playUrl;
        model.userId = roomInfo.playerId;
        model.name = roomInfo.playerName;
        showAudienceInfo(model);
    }

    /**
     * Follows the host from this room. The source tag is passed as a one-element array.
     */
    final void followHost() {
        ServiceProvider.addFollow(roomInfo.playerId, roomInfo.id, 1, new BaseLiveRoomFragment$38(this), false,
                new String[]{"3G_ANDROID_VISITORPAGE"});
    }

    /**
     * Shows the hint only for accounts 1 to 7 days old that have neither seen nor closed it. The
     * UI part runs on the UI thread.
     */
    private void showFollowHintIfNeeded() {
        if (fansLevel <= 7 && fansLevel > 0 && !SettingManager.getInstance().isFollowHintShown()
                && !SettingManager.getInstance().isFollowHintClosed()) {
            runOnUiThread(new BaseLiveRoomFragment$39(this));
        }
    }

    /**
     * The share title is the host name followed by the formatted resource text filled with the
     * room title.
     */
    private LiveShareData buildShareData() {
        LiveShareData data = new LiveShareData();
        data.coverUrl = roomInfo.coverImgUrl;
        LiveVideoUtils.formatDuration(liveDuration);
        // This title is replaced below by the host name followed by the formatted resource text.
        data.title = roomInfo.title;
        data.roomId = roomInfo.id;
        data.userId = roomInfo.playerId;
        data.title = roomInfo.playerName + getResources().getString(2131428466, roomInfo.title);
        data.userName = roomInfo.playerName;
        return data;
    }

    /**
     * Server-provided like counts win. Room defaults are used only while the total is 0, and the
     * gid is defaulted to "livevideo_<room id>", e.g. room 123 gives "livevideo_123". Each call
     * wraps the current likeData again and registers the wrapper.
     */
    private void initLike() {
        if (likeData == null) {
            likeData = new LikeDataImpl();
        }
        if (likeData.getTotalCount() == 0L) {
            likeData.setTotalCount((int) roomInfo.likeTotalCount);
            likeData.setTimestamp(roomInfo.playerId);
        }
        if (likeData.getText() == null) {
            likeData.setText("livevideo_" + roomInfo.id);
        }
        likeData = new BaseLiveRoomFragment$LikeCountUpdater(this, likeData, activity);
        LikeManager.getInstance().register(likeData);
        likeTouchListener = new LikeOnTouchListener(likeData);
        likeTouchListener.setSource("live_video");
        if (likeContainer != null) {
            likeTouchListener.attachContainer(likeContainer);
            // The position task is posted to the exit button, so it runs on the UI thread after
            // the current message has finished.
            exitButton.post(new LikePositionTask(this));
        }
        // Only logged-in viewers get the tap-to-like touch listener. The click listener below is
        // attached for everyone.
        if (SettingManager.getInstance().isLogin()) {
            likeButton.setOnTouchListener(likeTouchListener);
        }
        likeButton.setOnClickListener(new LoginPromptClickListener(this));
    }

    /**
     * Like wiring matches initLike and is skipped in the registration demo; the audience-list,
     * comment-list and end-layout listeners are attached in both cases.
     */
    private void initLikeAndListClicks() {
        if (!isRegDemo) {
            if (likeData == null) {
                likeData = new LikeDataImpl();
            }
            if (likeData.getTotalCount() == 0L) {
                likeData.setTotalCount((int) roomInfo.likeTotalCount);
                likeData.setTimestamp(roomInfo.playerId);
            }
            if (likeData.getText() == null) {
                likeData.setText("livevideo_" + roomInfo.id);
            }
            likeData = new BaseLiveRoomFragment$LikeCountUpdater(this, likeData, activity);
            LikeManager.getInstance().register(likeData);
            likeTouchListener = new LikeOnTouchListener(likeData);
            likeTouchListener.setSource("live_video");
            if (likeContainer != null) {
                likeTouchListener.attachContainer(likeContainer);
                exitButton.post(new LikePositionTask(this));
            }
            if (SettingManager.getInstance().isLogin()) {
                likeButton.setOnTouchListener(likeTouchListener);
            }
            likeButton.setOnClickListener(new LoginPromptClickListener(this));
        }
        userHorizontalList.setOnItemClickListener(new AudienceItemClickListener(this));
        itemListView.setOnItemClickListener(new CommentItemClickListener(this));
        endLayout.setOnClickListener(new FinishClickListener(this));
    }

    /**
     * Room id -1 means there is no room to leave, so no request is sent. Guests send nothing.
     */
    final void leaveRoom() {
        if (SettingManager.getInstance().isLogin() && roomInfo != null && roomInfo.id != -1L) {
            RoomUserService.deleteRoomUser(Variables.user_id, roomInfo.id, 0, false, leaveResponse);
        }
    }

    /**
     * Uploads a statistics record (type 0, action 1) for a viewer who left before playback
     * started, with the player's stream info attached.
     */
    private void reportLeaveBeforePlay() {
        long endTime = CaculateTimeUtil.getEndTime();
        DataInfoForDataStatistics statistics = new DataInfoForDataStatistics();
        statistics.type = 0;
        statistics.roomId = roomInfo.id;
        statistics.beginTime = CaculateTimeUtil.beginTime;
        statistics.duration = endTime;
        statistics.action = 1;
        statistics.videoUrl = playerManager.getPlayUrl();
        statistics.extraInfo = "\u8d77\u64ad\u672a\u5b8c\u6210\uff0c\u7528\u6237\u79bb\u5f00";
        statistics.sendStatistics();
    }

    /**
     * The flag is set on the calling thread before the UI update is posted, so later checks
     * already see it.
     */
    final void setGagged() {
        isGagged = true;
        runOnUiThread(new DisableCommentInputTask(this));
    }

    /**
     * Posts the input update only when the viewer is already gagged; refreshGagState posts the
     * same task without that check.
     */
    private void refreshGagStateIfGagged() {
        if (isGagged) {
            runOnUiThread(new DisableCommentInputTask(this));
        }
    }

    private void refreshGagState() {
        runOnUiThread(new DisableCommentInputTask(this));
    }

    /**
     * Builds the same extra object that sendComment creates inline for each comment it sends.
     */
    private static JsonObject buildCommentSource() {
        JsonObject object = new JsonObject();
        object.put("source", "comment-live");
        return object;
    }

    private void readRegDemoArgument() {
        // A missing key gives false.
        isRegDemo = getArguments().getBoolean("arg_is_for_reg_demo", false);
    }

    private void initRankingResponse() {
        giftRankingResponse = new GiftRankResponse(this);
    }

    private void initConfigResponses() {
        giftBatchResponse = new BaseLiveRoomFragment$67(this);
        anchorResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value) {
                if (!(value instanceof JsonObject) || !Methods.noError(request, (JsonObject) value)) {
                    return;
                }
                JsonObject object = (JsonObject) value;
                // Only keys present in the response replace roomInfo fields. The name is pushed
                // into the header on the UI thread, while headUrl is only stored for later readers
                // such as onRoomDetailLoaded.
                if (object.containsKey("user_name")) {
                    roomInfo.playerName = object.getString("user_name");
                }
                if (object.containsKey("head_url")) {
                    roomInfo.headUrl = object.getString("head_url");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(roomInfo.playerName)) {
                            hostNameText.setText(roomInfo.playerName);
                        }
                    }
                });
            }
        };
    }

    /**
     * The share and login receivers go through the once-only guard in registerShareReceivers. The
     * welcome and gift-pack receivers are created anew on each call, and the fields keep only the
     * latest ones for onDestroy to unregister.
     */
    private void registerLoginReceivers() {
        registerShareReceivers();
        welcomeReceiver = new BaseLiveRoomFragment$78(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WelcomeActivity.ACTION_LOGIN_DONE);
        getHostActivity().registerReceiver(welcomeReceiver, filter);
        giftPackReceiver = new BaseLiveRoomFragment$79(this);
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(GiftPackManager.openMallAction);
        getHostActivity().registerReceiver(giftPackReceiver, filter1);
    }

    /**
     * receiverRegisterCount lets the share and login receivers be registered only once.
     * unregisterShareReceiver resets it to 0, and onResume registers again when it is 0.
     */
    final void registerShareReceivers() {
        if (receiverRegisterCount == 0) {
            receiverRegisterCount++;
            shareLoginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(android.content.Context context, android.content.Intent intent) {
                    runLoginUiUpdate();
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.meltavex.camera.android.wxapi.SHAREUGC_LOGIN_SUCCESS_ACTION");
            activity.registerReceiver(shareLoginReceiver, filter);
            loginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(android.content.Context context, android.content.Intent intent) {
                    onLoginSuccess();
                }
            };
            IntentFilter filter1 = new IntentFilter();
            // The login action name comes from a string resource.
            filter1.addAction(getResources().getString(2131427695));
            activity.registerReceiver(loginReceiver, filter1);
        }
    }

    /**
     * Posts through the activity directly. likeTouchListener exists only after a like setup has
     * run, so before that the post changes nothing.
     */
    private void runLoginUiUpdate() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Logged in now: the tap-to-like listener is attached (see initLike).
                if (likeTouchListener != null) {
                    likeButton.setOnTouchListener(likeTouchListener);
                }
            }
        });
    }

    /**
     * After login, replays a group-invite link saved in the private "group_invite" preferences.
     */
    final void onLoginSuccess() {
        Methods.logInfo("BaseLiveRoomFragment", ">>onLoginSuccess()");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Logged in now: the tap-to-like listener is attached (see initLike).
                if (likeTouchListener != null) {
                    likeButton.setOnTouchListener(likeTouchListener);
                }
            }
        });
        // The login change is recorded in the settings before the saved invite link is examined.
        SettingManager.getInstance().setLoginChanged(true);
        SharedPreferences sharedPreferences = activity.getSharedPreferences("group_invite", 0);
        if (sharedPreferences.contains("uri")) {
            Uri uri = Uri.parse(sharedPreferences.getString("uri", null));
            if (uri != null) {
                uri.toString();
                String scheme = uri.getScheme();
                String host = uri.getHost();
                // Only a URI whose scheme and host equal these two literals is acted on; any other
                // saved URI is discarded by the clear at the end.
                if ("renreninvited".equals(scheme) && "joingroup".equals(host)) {
                    // A missing or non-numeric linkId, groupId, operatorId or type skips the invite.
                    try {
                        long linkId = Long.parseLong(uri.getQueryParameter("linkId"));
                        long groupId = Long.parseLong(uri.getQueryParameter("groupId"));
                        long operatorId = Long.parseLong(uri.getQueryParameter("operatorId"));
                        int type = Integer.parseInt(uri.getQueryParameter("type"));
                        // phone may be absent from the query, in which case null is passed on to
                        // the join call.
                        String phone = uri.getQueryParameter("phone");
                        // The join response is only run through Methods.noError; nothing on this
                        // screen changes as a result.
                        ServiceProvider.joinGroupByInvite(new INetResponse() {
                            @Override
                            public void response(INetRequest request, JsonValue value) {
                                if (value instanceof JsonObject) {
                                    Methods.noError(request, (JsonObject) value);
                                }
                            }
                        }, groupId, operatorId, type,
                                linkId, phone);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Clears the whole preferences file, not just the "uri" key. commit() writes
        // synchronously.
        sharedPreferences.edit().clear().commit();
    }

    private void registerWelcomeReceiver() {
        // Each call creates and registers a new receiver and overwrites the field; onDestroy
        // unregisters only the receiver the field holds at that time.
        welcomeReceiver = new BaseLiveRoomFragment$78(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WelcomeActivity.ACTION_LOGIN_DONE);
        getHostActivity().registerReceiver(welcomeReceiver, filter);
    }

    private void registerGiftPackReceiver() {
        // Registered on the host activity for GiftPackManager.openMallAction; as with the welcome
        // receiver, the field keeps only the latest instance.
        giftPackReceiver = new BaseLiveRoomFragment$79(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(GiftPackManager.openMallAction);
        getHostActivity().registerReceiver(giftPackReceiver, filter);
    }

    /**
     * Resets the counter even when no receiver was registered, so the next registerShareReceivers
     * call registers again.
     */
    private void unregisterShareReceiver() {
        receiverRegisterCount = 0;
        if (shareLoginReceiver != null) {
            // Only the share-login receiver is removed here; loginReceiver stays registered until
            // onDestroy.
            getHostActivity().unregisterReceiver(shareLoginReceiver);
        }
    }

    /**
     * Created lazily. The listener object is reused if the helper is built again.
     */
    private void initGuessGameHelper() {
        if (guessGameHelper == null) {
            if (guessGameListener == null) {
                guessGameListener = new LiveGuessGameViewHelperForViewer$GameViewHelperListener() {
                    @Override
                    public void onGameUpdate(int left, int top, int right, int bottom) {
                        // Margins reported by the helper go through applyBottomMargins, which also
                        // hides the comment list and shows it again 300 ms later.
                        applyBottomMargins(left, top, right, bottom);
                    }

                    @Override
                    public void onRoundStart() {
                        // Round start, round end and answer submission each refresh the input
                        // hint, so the answer prompt appears and disappears with the round.
                        updateInputHint();
                    }

                    @Override
                    public void onRoundEnd() {
                        updateInputHint();
                    }

                    @Override
                    public void onAnswerSubmitted() {
                        updateInputHint();
                    }

                    @Override
                    public void onLeaveGame() {
                        // Leaving the game sends the room-leave request but does not finish the
                        // screen here.
                        leaveRoom();
                    }

                    @Override
                    public void onCloseRoom() {
                        // The helper finishes the activity itself.
                        logStayDuration();
                        releasePlayer();
                        visitorManager.dismissLoginDialog();
                    }
                };
            }
            guessGameHelper = new LiveGuessGameViewHelperForViewer(getHostActivity(), this, roomInfo.id,
                    guessGameListener);
        }
    }

    private void initClickListeners() {
        hostAvatar.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        // The soft-input callbacks set isKeyboardShown themselves, so the flag also follows
        // keyboard changes that do not go through showKeyboard or hideKeyboard.
        inputLayout.setOnSoftInputOpenListener(new LiveInputLayout$OnSoftInputWithDifferListener() {
            @Override
            public void onSoftKeyboardShown(int shownH) {
                isKeyboardShown = true;
                setCommentViewsHidden(true);
                setInputMode(true);
            }

            @Override
            public void onSoftKeyboardHidden() {
                isKeyboardShown = false;
                setCommentViewsHidden(false);
                setInputMode(false);
            }
        });
    }

    /**
     * A live room that never started playing reports the early leave first. While a guess game is
     * running and the viewer is in it, a confirm dialog is shown instead of leaving. Otherwise the
     * stay is logged, the player released, the room left and the activity finished, in that order.
     */
    private void exitRoom() {
        if (!isPlayStarted && !isVodRoom) {
            long endTime = CaculateTimeUtil.getEndTime();
            DataInfoForDataStatistics statistics = new DataInfoForDataStatistics();
            statistics.type = 0;
            statistics.roomId = roomInfo.id;
            statistics.beginTime = CaculateTimeUtil.beginTime;
            statistics.duration = endTime;
            statistics.action = 1;
            statistics.videoUrl = playerManager.getPlayUrl();
            statistics.extraInfo = "\u8d77\u64ad\u672a\u5b8c\u6210\uff0c\u7528\u6237\u79bb\u5f00";
            statistics.sendStatistics();
        }
        if (guessGameHelper != null && guessGameHelper.hasStarted && guessGameHelper.isJoiner) {
            // The dialog is built once and kept on the helper, so later back presses or exit taps
            // show the same instance.
            if (guessGameHelper.confirmDialog == null) {
                guessGameHelper.confirmDialog = new RenrenConceptDialog.Builder(getHostActivity())
                        .setMessage("\u731c\u8bcd\u6e38\u620f\u8fdb\u884c\u4e2d\uff0c\u8bf7\u4e0d\u8981\u9000\u51fa\u76f4\u64ad\u3002")
                        .setMessageGravity(1)
                        .setNegativeButton("\u5173\u95ed\u76f4\u64ad", new BaseLiveRoomFragment$43(this))
                        .setPositiveButton("\u7ee7\u7eed\u6e38\u620f", new BaseLiveRoomFragment$42(this)).create();
            }
            guessGameHelper.confirmDialog.show();
        } else {
            logStayDuration();
            releasePlayer();
            visitorManager.dismissLoginDialog();
            leaveRoom();
            if (isRegDemo) {
                OpLog.event("Bl").page("Cb").submit();
            }
            // The keyboard is closed just before finish, after the leave request has been sent.
            hideKeyboard();
            activity.finish();
        }
    }

    /**
     * The share view is built once with the room data of that moment. Its listeners and close
     * action are attached again on every show.
     */
    private void showShareView() {
        if (shareView == null) {
            LiveVideoActivity hostActivity = this.activity;
            LiveShareData data = new LiveShareData();
            data.coverUrl = roomInfo.coverImgUrl;
            LiveVideoUtils.formatDuration(liveDuration);
            data.title = roomInfo.title;
            data.roomId = roomInfo.id;
            data.userId = roomInfo.playerId;
            data.title = roomInfo.playerName + getResources().getString(2131428466, roomInfo.title);
            data.userName = roomInfo.playerName;
            shareView = new FullScreenForShareView(hostActivity, data);
        }
        shareView.setReportClickListener(new BaseLiveRoomFragment$44(this));
        shareView.setShareToRenRenClickListener(new BaseLiveRoomFragment$45(this));
        shareView.setViewDismissListener(new BaseLiveRoomFragment$46(this));
        shareView.show();
    }

    /**
     * A gagged viewer sends nothing. During a running guess game, Send submits the answer while
     * answering is active and posts a normal comment otherwise.
     */
    private void onSendClick() {
        if (!isGagged) {
            if (guessGameHelper != null && guessGameHelper.hasStarted) {
                if (guessGameHelper.isAnswering) {
                    guessGameHelper.submitTypedAnswer();
                } else {
                    sendInputComment();
                }
            } else {
                sendInputComment();
            }
        }
    }

    /**
     * First tap creates and shows the colour picker. Later taps toggle it by its isShowing flag.
     */
    private void toggleCommentColor() {
        if (commentColorDialog == null) {
            commentColorDialog = new LiveVipSetCommentColor();
            commentColorDialog.showInParent((FrameLayout) mView, commentLayout, selfAudienceModel);
        } else if (!commentColorDialog.isShowing()) {
            commentColorDialog.showInParent((FrameLayout) mView, commentLayout, selfAudienceModel);
        } else {
            commentColorDialog.removeFromParent();
        }
    }

    /**
     * Cancels any pending hint first. The follow-button animation needs relation 1, an account 1
     * to 7 days old and an enabled button, and is not restarted once it has started. The follow
     * state is fetched while the check has not been done and relation is not 1.
     */
    private void refreshFollowHint() {
        cancelFollowHint();
        if (userRelation == 1 && fansLevel <= 7 && fansLevel > 0 && followButton != null
                && followButton.isEnabled()) {
            if (followAnimation == null) {
                followAnimation = AnimationUtils.loadAnimation(activity, 2131034115);
            }
            if (!followAnimation.hasStarted()) {
                followButton.startAnimation(followAnimation);
            }
        }
        if (!isFollowHintChecked && userRelation != 1 && fansLevel <= 7 && fansLevel > 0) {
            ServiceProvider.getFollowState(false, roomInfo.playerId, roomInfo.id, new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue value) {
                    isFollowHintChecked = true;
                    // result 1: already following, so no hint.
                    if (value instanceof JsonObject && Methods.noError(request, (JsonObject) value, false)
                            && ((JsonObject) value).getNum("result") != 1L) {
                        showFollowHintIfNeeded();
                    }
                }
            });
        }
    }

    /**
     * Sends the same follow-state request as refreshFollowHint, without cancelling a pending hint
     * or starting the follow animation.
     */
    private void checkFollowHint() {
        if (!isFollowHintChecked && userRelation != 1 && fansLevel <= 7 && fansLevel > 0) {
            ServiceProvider.getFollowState(false, roomInfo.playerId, roomInfo.id, new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue value) {
                    isFollowHintChecked = true;
                    // result 1: already following, so no hint.
                    if (value instanceof JsonObject && Methods.noError(request, (JsonObject) value, false)
                            && ((JsonObject) value).getNum("result") != 1L) {
                        showFollowHintIfNeeded();
                    }
                }
            });
        }
    }

    private void startFollowAnimation() {
        if (userRelation == 1 && fansLevel <= 7 && fansLevel > 0 && followButton != null
                && followButton.isEnabled()) {
            if (followAnimation == null) {
                followAnimation = AnimationUtils.loadAnimation(activity, 2131034115);
            }
            // Animation.hasStarted stays true once the animation has run, so this Animation object
            // plays at most once unless something resets it.
            if (!followAnimation.hasStarted()) {
                followButton.startAnimation(followAnimation);
            }
        }
    }

    /**
     * Removes the delayed hint posted in onAnimationStart. The null check lets this be called
     * more than once.
     */
    final void cancelFollowHint() {
        if (followHintRunnable != null && mHandler != null) {
            mHandler.removeCallbacks(followHintRunnable);
            followHintRunnable = null;
        }
    }

    private void onMoreClick() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toggleComments();
            }
        });
    }

    private void onInputClick() {
        showKeyboard();
    }

    private void sendQuickReplyOne() {
        // The label text, trimmed, goes through sendComment; the keyboard closes even when
        // sendComment rejects the text with a toast.
        sendComment(quickReplyOne.getText().toString().trim());
        hideKeyboard();
    }

    private void sendQuickReplyTwo() {
        sendComment(quickReplyTwo.getText().toString().trim());
        hideKeyboard();
    }

    /**
     * Opens the ranking only when it is not already VISIBLE, restarting from page 0 with the
     * loaded flag cleared so the list refills.
     */
    private void showGiftRanking() {
        if (commentInput != null) {
            Methods.hideKeyboard(commentInput);
        }
        if (rankingPanel.getVisibility() != 0) {
            isRankLoaded = false;
            isRefreshing = true;
            pageIndex = 0;
            loadGiftRanking(false);
            LiveRoomGiftRankingHelper.animateViewScale(rankingPanel, true);
        }
    }

    /**
     * A gift-star id of 0 or less means there is no star to open.
     */
    private void openGiftStar() {
        if (giftStarUserId > 0L) {
            OpLog.event("Bl").page("Cd").submit();
            DiscoverGiftStarDetailFragment.show(activity, giftStarUserId, giftStarName, 1);
        }
    }

    /**
     * Also registers the network, visitor-login, share, welcome and gift-pack receivers. onDestroy
     * unregisters each of them.
     */
    private void initInputListeners() {
        followButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        giftMallButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        commentInput.setOnClickListener(this);
        quickReplyOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendQuickReplyOne();
            }
        });
        quickReplyTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendQuickReplyTwo();
            }
        });
        commentInput.setOnEditorActionListener(new EditorSendActionListener(this));
        activity.registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        activity.registerReceiver(visitLoginReceiver, new IntentFilter("action_visit_login_success"));
        rankingMask.setOnTouchListener(new OuterLayoutTouchListener(this));
        registerShareReceivers();
        welcomeReceiver = new BaseLiveRoomFragment$78(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WelcomeActivity.ACTION_LOGIN_DONE);
        getHostActivity().registerReceiver(welcomeReceiver, filter);
        giftPackReceiver = new BaseLiveRoomFragment$79(this);
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(GiftPackManager.openMallAction);
        getHostActivity().registerReceiver(giftPackReceiver, filter1);
    }

    private void initNoticeManager() {
        // Created once per fragment; later calls keep the first manager together with the roomInfo
        // object it was given.
        if (noticeShowManager == null) {
            noticeShowManager = new LiveNoticeShowManager(getHostActivity(), roomInfo, noticeBarrage, false);
        }
    }

    /**
     * commentManager must already exist: it is passed in, and in a replay room its helper is cast
     * to VODCommentHelper. batchCountList gets the configStrings list itself, not a copy, so
     * entries parsed later also show up there.
     */
    private void initGiftShowManager() {
        giftShowManager = new LiveGiftShowManager(giftSlotOne, giftSlotTwo, giftSlotThree, getHostActivity(),
                roomInfo, yinheBarrage, giftTipText, giftShowContainer);
        giftShowManager.setCommentManager(commentManager);
        if (this instanceof VODRoomFragment) {
            ((VODCommentHelper) commentManager.commentHelper).setGiftShowManager(giftShowManager);
        }
        // The first-gift show runs once, only on a first app launch and only in a live room.
        if (Variables.isFirstLaunch() && this instanceof LiveRoomFragment) {
            giftShowManager.requestGiftList(0, isFirstGiftShow);
            isFirstGiftShow = false;
        }
        ServiceProvider.getAppConfig("1,4", false, new BaseLiveRoomFragment$3(this));
        giftShowManager.configNumDataList = configStrings;
        if (!TextUtils.isEmpty(actUrl) && giftShowManager != null) {
            giftShowManager.setActivityBackground(actUrl, hasBackground);
        }
    }

    private boolean isShareViewShowing() {
        return shareView != null ? shareView.isShowing() : false;
    }

    /**
     * Order matters here. init() sets up the helper before the replay start time and duration are
     * set on it. The gift manager is attached before the helper is started and the loop begins.
     */
    private void initCommentManager() {
        this.commentManager = new LiveCommentManager(commentListLayout, activity);
        this.commentManager.initHelper(isVodRoom, roomInfo.id, roomInfo.playerId);
        LiveCommentManager manager = this.commentManager;
        long startTime = roomInfo.startTime;
        long duration = roomInfo.duration;
        if (manager.commentHelper instanceof VODCommentHelper) {
            ((VODCommentHelper) manager.commentHelper).startTime = startTime;
            ((VODCommentHelper) manager.commentHelper).duration = duration;
        }
        giftShowManager = new LiveGiftShowManager(giftSlotOne, giftSlotTwo, giftSlotThree, getHostActivity(),
                roomInfo, yinheBarrage, giftTipText, giftShowContainer);
        giftShowManager.setCommentManager(this.commentManager);
        if (this instanceof VODRoomFragment) {
            ((VODCommentHelper) this.commentManager.commentHelper).setGiftShowManager(giftShowManager);
        }
        if (Variables.isFirstLaunch() && this instanceof LiveRoomFragment) {
            giftShowManager.requestGiftList(0, isFirstGiftShow);
            isFirstGiftShow = false;
        }
        ServiceProvider.getAppConfig("1,4", false, new BaseLiveRoomFragment$3(this));
        giftShowManager.configNumDataList = configStrings;
        if (!TextUtils.isEmpty(actUrl) && giftShowManager != null) {
            giftShowManager.setActivityBackground(actUrl, hasBackground);
        }
        this.commentManager.addGiftShow(giftShowManager);
        this.commentManager.commentHelper.requestUserList();
        this.commentManager.setAudienceModel(selfAudienceModel);
        this.commentManager.startHelper();
    }

    /**
     * Re-applies the bottom controls only while the keyboard is down and they count as visible.
     */
    private void refreshBottomVisibility() {
        if (isKeyboardShown) {
            if (isBottomVisible) {}
        } else if (isBottomVisible) {
            setBottomVisible(isBottomVisible);
        }
    }

    /**
     * Hiding uses INVISIBLE so the layout keeps its size, and an open keyboard is closed. Showing
     * also refreshes the input hint, because the gag or guess state may have changed while hidden.
     */
    private void toggleComments() {
        if (!isCommentHidden) {
            isCommentHidden = true;
            if (commentManager != null) {
                commentManager.hideComments();
            }
            commentInput.setVisibility(View.INVISIBLE);
            commentLayout.setVisibility(View.INVISIBLE);
            commentBarLayout.setVisibility(View.INVISIBLE);
            commentListLayout.setVisibility(View.INVISIBLE);
            if (isKeyboardShown) {
                hideKeyboard();
            }
        } else {
            isCommentHidden = false;
            if (commentManager != null) {
                commentManager.showComments();
            }
            updateInputHint();
            commentInput.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.VISIBLE);
            commentBarLayout.setVisibility(View.VISIBLE);
            commentListLayout.setVisibility(View.VISIBLE);
        }
    }

    private static void resetHook() {}

    /**
     * The input is cleared before sending. sendComment puts the text back if it is too long.
     */
    final void sendInputComment() {
        String s = commentInput.getText().toString();
        commentInput.setText("");
        sendComment(s);
    }

    private StarDustUtils.TimeDownListener createTimeDownListener() {
        // A new listener object per call. In each callback the flag is written on the calling
        // thread and the view work is posted to the UI thread.
        return new StarDustUtils.TimeDownListener() {
            @Override
            public void end() {
                // A claim is available: show the tip by the gift-mall button.
                isStarDustEnabled = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateStarDustTip();
                    }
                });
            }

            @Override
            public void hide() {
                isStarDustEnabled = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (starDustLayout != null) {
                            starDustLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }

            // Dialog requests from the countdown are ignored by this listener.
            @Override
            public void showDialog(int type) {}
        };
    }

    /**
     * Copies the room-info response into roomInfo, then runs the full room setup.
     */
    private void onRoomInfoLoaded(JsonObject object) {
        // The room id goes through int before being stored.
        roomInfo.id = (int) object.getNum("live_room_id");
        roomInfo.activityId = object.getString("activity_id");
        // player_id is stored as a long here but narrowed to int for the heartbeat, ranking and
        // top-list calls.
        roomInfo.playerId = object.getNum("player_id");
        roomInfo.playerName = object.getString("name");
        roomInfo.title = object.getString("title");
        roomInfo.coverImgUrl = object.getString("cover_img_url");
        object.getNum("gag_state");
        roomInfo.headUrl = object.getString("head_url");
        roomInfo.likeTotalCount = object.getNum("like_total_count");
        roomInfo.sourceState = (int) object.getNum("sourceState");
        object.getNum("live_state");
        object.getNum("pgcTagId");
        object.getString("pgcTagTitle");
        roomInfo.pgcTagUrl = object.getString("pgcTagUrl");
        // clientType falls back to 0 when missing; it is passed to the gift mall when that
        // fragment is first created.
        roomInfo.clientType = (int) object.getNum("clientType", 0L);
        String s = "";
        if (getArguments() != null) {
            s = getArguments().getString("url");
        }
        // If the host opens their own live room, finishSelfRoom is called (when the host is a
        // LiveVideoActivity) and the rest of the setup is skipped.
        if (this instanceof LiveRoomFragment) {
            if (roomInfo.playerId == Variables.user_id) {
                if (activity instanceof LiveVideoActivity) {
                    activity.showSelfEnterDialog();
                }
                // Returning here skips the like, listener, manager, heartbeat and star-dust setup
                // below, but roomInfoResponse still runs onRoomDetailLoaded afterwards.
                return;
            }
            // A non-empty play URL from the arguments takes precedence over the response.
            if (!TextUtils.isEmpty(s)) {
                roomInfo.playUrl = s;
            }
        } else if (this instanceof VODRoomFragment) {
            // Replay rooms also take start time, duration and the two unique ids from the
            // response.
            roomInfo.startTime = object.getNum("start_time");
            object.getNum("end_time");
            roomInfo.duration = object.getNum("duration");
            roomInfo.userUniqueId = object.getString("user_unique_id");
            roomInfo.videoUniqueId = object.getString("video_unique_id");
            if (!TextUtils.isEmpty(s)) {
                roomInfo.playUrl = s;
            }
        }
        // roomInfo goes to the onSaveRoomInfo hook under LIVE_ROOM_INFO_KEY's value.
        Bundle bundle = new Bundle();
        bundle.putSerializable("live_room_info_key", roomInfo);
        onSaveRoomInfo(bundle);
        if (!isRegDemo) {
            // The like-count fetch starts before the wrapper below replaces likeData, so it
            // receives the unwrapped object.
            DataService.fetchLikeCount(activity, this, roomInfo, likeData, null, likeButton);
        }
        if (!isRegDemo) {
            if (likeData == null) {
                likeData = new LikeDataImpl();
            }
            if (likeData.getTotalCount() == 0L) {
                likeData.setTotalCount((int) roomInfo.likeTotalCount);
                likeData.setTimestamp(roomInfo.playerId);
            }
            if (likeData.getText() == null) {
                likeData.setText("livevideo_" + roomInfo.id);
            }
            likeData = new BaseLiveRoomFragment$LikeCountUpdater(this, likeData, activity);
            LikeManager.getInstance().register(likeData);
            likeTouchListener = new LikeOnTouchListener(likeData);
            likeTouchListener.setSource("live_video");
            if (likeContainer != null) {
                likeTouchListener.attachContainer(likeContainer);
                exitButton.post(new LikePositionTask(this));
            }
            if (SettingManager.getInstance().isLogin()) {
                likeButton.setOnTouchListener(likeTouchListener);
            }
            likeButton.setOnClickListener(new LoginPromptClickListener(this));
        }
        // From here on the steps match onRoomInfoSaved. Each run creates new comment and gift show
        // managers, registers the receivers again and replaces the fields that hold them.
        userHorizontalList.setOnItemClickListener(new AudienceItemClickListener(this));
        itemListView.setOnItemClickListener(new CommentItemClickListener(this));
        endLayout.setOnClickListener(new FinishClickListener(this));
        followButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        giftMallButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        commentInput.setOnClickListener(this);
        quickReplyOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendQuickReplyOne();
            }
        });
        quickReplyTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendQuickReplyTwo();
            }
        });
        commentInput.setOnEditorActionListener(new EditorSendActionListener(this));
        activity.registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        activity.registerReceiver(visitLoginReceiver, new IntentFilter("action_visit_login_success"));
        rankingMask.setOnTouchListener(new OuterLayoutTouchListener(this));
        registerShareReceivers();
        welcomeReceiver = new BaseLiveRoomFragment$78(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WelcomeActivity.ACTION_LOGIN_DONE);
        getHostActivity().registerReceiver(welcomeReceiver, filter);
        giftPackReceiver = new BaseLiveRoomFragment$79(this);
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(GiftPackManager.openMallAction);
        getHostActivity().registerReceiver(giftPackReceiver, filter1);
        // The comment manager is created before the gift show manager, because that manager takes
        // it and, in a replay room, casts its helper.
        this.commentManager = new LiveCommentManager(commentListLayout, activity);
        this.commentManager.initHelper(isVodRoom, roomInfo.id, roomInfo.playerId);
        LiveCommentManager manager = this.commentManager;
        long startTime = roomInfo.startTime;
        long duration = roomInfo.duration;
        if (manager.commentHelper instanceof VODCommentHelper) {
            ((VODCommentHelper) manager.commentHelper).startTime = startTime;
            ((VODCommentHelper) manager.commentHelper).duration = duration;
        }
        giftShowManager = new LiveGiftShowManager(giftSlotOne, giftSlotTwo, giftSlotThree, getHostActivity(),
                roomInfo, yinheBarrage, giftTipText, giftShowContainer);
        giftShowManager.setCommentManager(this.commentManager);
        if (this instanceof VODRoomFragment) {
            ((VODCommentHelper) this.commentManager.commentHelper).setGiftShowManager(giftShowManager);
        }
        if (Variables.isFirstLaunch() && this instanceof LiveRoomFragment) {
            giftShowManager.requestGiftList(0, isFirstGiftShow);
            isFirstGiftShow = false;
        }
        ServiceProvider.getAppConfig("1,4", false, new BaseLiveRoomFragment$3(this));
        giftShowManager.configNumDataList = configStrings;
        if (!TextUtils.isEmpty(actUrl) && giftShowManager != null) {
            giftShowManager.setActivityBackground(actUrl, hasBackground);
        }
        this.commentManager.addGiftShow(giftShowManager);
        this.commentManager.commentHelper.requestUserList();
        this.commentManager.setAudienceModel(selfAudienceModel);
        this.commentManager.startHelper();
        // The notice manager is created only on the first run; later runs keep it.
        if (noticeShowManager == null) {
            noticeShowManager = new LiveNoticeShowManager(getHostActivity(), roomInfo, noticeBarrage, false);
        }
        // The subclass hook runs before the heartbeat starts, with roomInfo fully populated.
        onRoomInfoReady();
        heartBeat = new LiveHeart(mHandler, activity);
        if (guessGameHelper != null) {
            heartBeat.updateLiveInfo(roomInfo.id, (int) Variables.user_id, guessGameHelper.liveId,
                    (int) roomInfo.playerId);
        } else {
            heartBeat.updateLiveInfo(roomInfo.id, (int) Variables.user_id, 0L, (int) roomInfo.playerId);
        }
        heartBeat.start();
        isHeartStarted = true;
        registerRoomInfoReceiver();
        if (starDustUtils == null) {
            starDustUtils = new StarDustUtils(activity);
        }
        // Star dust is requested after the heartbeat starts. The utility object is reused across
        // calls.
        starDustUtils.setTimeDownListener(createTimeDownListener());
        starDustUtils.requestStarDust(0, "0", StarDustUtils.REWARD_TYPE_NONE);
    }

    /**
     * Applies the detail response to the header, follow button, star icon, start time and like
     * state.
     */
    private void onRoomDetailLoaded(JsonObject object) {
        boolean z = true;
        // The tag image follows roomInfo.pgcTagUrl set by onRoomInfoLoaded, not a field of this
        // response, and only moves between GONE and VISIBLE; an INVISIBLE image is left as it is.
        if (pgcTagImage != null) {
            if (!TextUtils.isEmpty(roomInfo.pgcTagUrl)) {
                pgcTagImage.loadImage(roomInfo.pgcTagUrl, new LoadOptions(), null);
                if (pgcTagImage.getVisibility() == 8) {
                    pgcTagImage.setVisibility(View.VISIBLE);
                }
            } else if (pgcTagImage.getVisibility() == 0) {
                pgcTagImage.setVisibility(View.GONE);
            }
        }
        // A response without user_relation keeps the previous relation value.
        if (object.containsKey("user_relation")) {
            userRelation = (int) object.getNum("user_relation");
        }
        // Relation 1 means not yet following. If a request is already pending (has_request 1), the
        // button is disabled.
        if (userRelation == 1) {
            // has_request 1 gives a distinct background and disables the button; the other
            // branches of this method do not enable it again.
            if (object.getNum("has_request") == 1L) {
                followButton.setBackgroundResource(2130840417);
                followButton.setEnabled(false);
            } else {
                followButton.setBackgroundResource(2130840403);
            }
        } else {
            followButton.setBackgroundResource(2130840418);
        }
        // Live rooms receive milliseconds and keep whole seconds, e.g. 125,400 becomes 125. Replay
        // rooms always store 0.
        if (object.containsKey("duration")) {
            if (this instanceof LiveRoomFragment) {
                liveDuration = (int) object.getNum("duration") / 1000;
            } else {
                liveDuration = 0;
            }
        }
        if (object.getJsonObject("userRedAndVipInfoResponse") != null) {
            // Both flags default to 0 when the nested object lacks them.
            int starFlag = (int) object.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag", 0L);
            int redHostFlag = (int) object.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag", 0L);
            StarUtil.setStarIcon(starIcon, redHostFlag, starFlag);
        }
        // The guess round time is applied only when a guess helper exists.
        if (object.containsKey("gameTime") && guessGameHelper != null) {
            guessGameHelper.roundTimeSeconds = (int) object.getNum("gameTime");
            new StringBuilder("gameEachRoundTime:").append(guessGameHelper.roundTimeSeconds);
        }
        if (object.containsKey("start_time")) {
            // start_time from this response is formatted into the header text. Replay rooms also
            // take roomInfo.startTime from the room-info response for the comment helper.
            liveStartText.setText("LIVE " + LiveVideoUtils.formatMonthDay(object.getNum("start_time")));
        }
        if (!TextUtils.isEmpty(roomInfo.playerName)) {
            hostNameText.setText(roomInfo.playerName);
        }
        if (!TextUtils.isEmpty(roomInfo.headUrl)) {
            LoadOptions options = new LoadOptions();
            // The same drawable is used while the avatar loads and when loading fails.
            options.imageOnFail = 2130837879;
            options.stubImage = 2130837879;
            hostAvatar.loadImage(roomInfo.headUrl, options, null);
        }
        // The host's own room disables and hides the follow button whatever the relation says.
        if (roomInfo.playerId == Variables.user_id) {
            followButton.setBackgroundResource(2130840418);
            followButton.setEnabled(false);
            followButton.setVisibility(View.INVISIBLE);
        }
        // Guests always see the follow-button background used for relation 1.
        if (!SettingManager.getInstance().isLogin()) {
            followButton.setBackgroundResource(2130840403);
        }
        if (object.containsKey("like")) {
            JsonObject jsonObject = object.getJsonObject("like");
            String gid = jsonObject.getString("gid");
            int hostLikeCount = (int) jsonObject.getNum("host_like_count");
            int hostLikeType = (int) jsonObject.getNum("host_like_type");
            int isLike = (int) jsonObject.getNum("is_like");
            int likeCount = (int) jsonObject.getNum("like_count");
            int totalCount = (int) jsonObject.getNum("total_count");
            // A total of 0 or less keeps the current total instead of resetting it. is_like 1
            // means liked; any other value means not liked.
            if (totalCount > 0) {
                likeData.setTotalCount(totalCount);
            }
            likeData.setCount(likeCount);
            if (gid != null) {
                likeData.setText(gid);
            }
            likeData.setLiked(isLike != 1 ? false : z);
            likeData.setSelfCount(hostLikeCount);
            likeData.setExtraCount(hostLikeType);
        }
        // The timestamp is set to the host id even when the response has no like block.
        likeData.setTimestamp(roomInfo.playerId);
    }

    /**
     * True enters input mode: Send shown, share button, share frame and player mask GONE. Quick
     * replies are not shown while star dust or the gift mall is active. The replay bottom bar is
     * only made INVISIBLE, so the layout does not shift.
     */
    private void setInputMode(boolean inputMode) {
        // 4 and 8 are View.INVISIBLE and View.GONE.
        int invisible = 4;
        int gone = 8;
        if (!isStarDustClicked && !isGiftMallShowing) {
            quickReplyLayout.setVisibility(inputMode ? View.VISIBLE : View.INVISIBLE);
        }
        sendButton.setVisibility(inputMode ? View.VISIBLE : View.GONE);
        shareButton.setVisibility(inputMode ? View.GONE : View.VISIBLE);
        shareFrame.setVisibility(inputMode ? View.GONE : View.VISIBLE);
        playerMask.setVisibility(!inputMode ? View.VISIBLE : gone);
        if (this instanceof VODRoomFragment) {
            vodBottomLayout.setVisibility(!inputMode ? View.VISIBLE : invisible);
        }
    }

    /**
     * Fetches one page of 10 for the current rank type. pageIndex is 0-based; showGiftRanking
     * resets it to 0.
     */
    final void loadGiftRanking(boolean setCache) {
        // The host id is narrowed to int for the request, and the page size is the literal 10.
        LiveRoomService.getGiftSendUidRank((int) roomInfo.playerId, pageIndex, 10, rankType, giftRankingResponse, setCache);
    }

    /**
     * loadInitialData passes true when the request goes into the batch and false when a guest's
     * request is sent on its own.
     */
    final INetRequest requestRoomInfo(boolean setCache) {
        return LiveRoomService.getLiveRoom(roomInfo.id, 0, 1, setCache, roomInfoResponse);
    }

    /**
     * The top-list request asks for 10 entries starting at 0.
     */
    final INetRequest requestTopList(boolean flag) {
        return ServiceProvider.getTopList(flag, topListResponse, (int) roomInfo.playerId, 0, 10);
    }

    private INetRequest requestRelation(boolean batchRun) {
        // Answers go to relationResponse, which updates only the detail views and leaves roomInfo
        // unchanged.
        return ServiceProvider.getUserRelation(batchRun, roomInfo.playerId, relationResponse);
    }

    /**
     * Acts only on a real state change, so repeated calls with the same value do not re-run the
     * animation.
     */
    private void setViewsHidden(boolean hidden) {
        if (hidden && isBottomVisible) {
            AnimationUtil.slideOutVisible(toggleViews);
            isBottomVisible = false;
            setBottomVisible(isBottomVisible);
        } else if (!hidden && !isBottomVisible) {
            AnimationUtil.slideInHidden(toggleViews);
            isBottomVisible = true;
            setBottomVisible(isBottomVisible);
        }
    }

    /**
     * In the registration demo, only the replay bottom bar and the exit button follow the flag.
     * Otherwise every bottom control is shown or hidden together.
     */
    final void setBottomVisible(boolean visible) {
        if (isRegDemo) {
            if (visible) {
                if (vodBottomLayout != null) {
                    vodBottomLayout.setVisibility(View.VISIBLE);
                }
                exitButton.setVisibility(View.VISIBLE);
            } else {
                if (vodBottomLayout != null) {
                    vodBottomLayout.setVisibility(View.INVISIBLE);
                }
                exitButton.setVisibility(View.INVISIBLE);
            }
        } else {
            // The halloween overlay follows the flag in both directions before any other view
            // changes.
            if (halloweenManager != null) {
                halloweenManager.setPanelVisible(visible);
            }
            if (visible) {
                exitButton.setVisibility(View.VISIBLE);
                // The comment manager's notice popup is shown again with the controls and
                // dismissed when they hide.
                if (commentManager != null && commentManager.noticePopup != null) {
                    commentManager.noticePopup.show();
                }
                commentBarLayout.setVisibility(View.VISIBLE);
                commentListLayout.setVisibility(View.VISIBLE);
                bottomPanel.setVisibility(View.VISIBLE);
                yinheBarrage.setVisibility(View.VISIBLE);
                // The notice barrage is shown only when there is a notice; otherwise it stays GONE
                // even when the controls are visible.
                if (noticeShowManager != null && noticeShowManager.isRunning) {
                    noticeBarrage.setVisibility(View.VISIBLE);
                    barrageContainer.setVisibility(View.VISIBLE);
                } else {
                    noticeBarrage.setVisibility(View.GONE);
                    barrageContainer.setVisibility(View.GONE);
                }
                // The gift container comes back only while a gift is showing; otherwise it keeps
                // the visibility it had, usually INVISIBLE from an earlier hide.
                if (giftShowManager != null && giftShowManager.isGiftShowing()) {
                    giftShowContainer.setVisibility(View.VISIBLE);
                }
                // The bottom bar comes back only if the status text is gone. While a status is
                // showing, the bar stays hidden.
                if (statusText.getVisibility() == 8 && bottomBar.getVisibility() == 8) {
                    bottomBar.setVisibility(View.VISIBLE);
                }
                if (activityEntry != null) {
                    activityEntry.setVisibility(View.VISIBLE);
                }
                if (moreButton != null) {
                    moreButton.setVisibility(View.VISIBLE);
                }
                if (giftMallButton != null) {
                    giftMallButton.setVisibility(View.VISIBLE);
                }
                if (shareButton != null) {
                    shareButton.setVisibility(View.VISIBLE);
                }
                if (isVodRoom) {
                    if (vodBottomLayout != null) {
                        vodBottomLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (redDotView != null) {
                        if (SettingManager.getInstance().hasGiftMallRedDot()) {
                            redDotView.setVisibility(View.VISIBLE);
                        } else {
                            redDotView.setVisibility(View.GONE);
                        }
                    }
                    // The guess button is shown only for a game with a non-zero id that is not in
                    // GAME_OVER.
                    if (guessGameHelper != null && guessGameHelper.toggleButton != null && guessGameHelper.liveId != 0L
                            && guessGameHelper.gameState != LiveGuessGameStateUtils$GAMESTATE.GAME_OVER) {
                        guessGameHelper.toggleButton.setVisibility(View.VISIBLE);
                    }
                    if (guessGameHelper != null && !guessGameHelper.hasStarted && guessGameHelper.panelLayout != null
                            && guessGameHelper.liveId != 0L
                            && guessGameHelper.gameState != LiveGuessGameStateUtils$GAMESTATE.GAME_OVER) {
                        // An expanded panel reserves 178 dp at the bottom and a collapsed one 65
                        // dp, the same values initViews uses.
                        if (guessGameHelper.isPanelShown) {
                            guessGameHelper.toggleButton.setSelected(true);
                            guessGameHelper.toggleButton.setBackgroundResource(2130838224);
                            guessGameHelper.panelLayout.setVisibility(View.VISIBLE);
                            applyBottomMargins(0, 0, 0, Methods.densityToPx(178));
                        } else {
                            guessGameHelper.toggleButton.setSelected(false);
                            guessGameHelper.panelLayout.setVisibility(View.GONE);
                            guessGameHelper.toggleButton.setBackgroundResource(2130840422);
                            applyBottomMargins(0, 0, 0, Methods.densityToPx(65));
                        }
                    }
                }
                // An entry that is GONE is treated as disabled and stays GONE. Only entries hidden
                // as INVISIBLE are restored.
                if (rankEntry != null && rankEntry.getVisibility() != 8 && !isKeyboardShown) {
                    rankEntry.setVisibility(View.VISIBLE);
                }
                if (bottomActionLayout != null) {
                    bottomActionLayout.setVisibility(View.VISIBLE);
                }
                if (giftStarEntry != null && giftStarEntry.getVisibility() != 8) {
                    giftStarEntry.setVisibility(View.VISIBLE);
                }
                // The tip is recomputed only when star dust is enabled and the gift-mall button is
                // VISIBLE. updateStarDustTip also checks isBottomVisible, which callers update
                // before this method runs.
                if (starDustLayout != null && isStarDustEnabled && giftMallButton.getVisibility() == 0) {
                    updateStarDustTip();
                }
            } else {
                if (commentManager != null && commentManager.noticePopup != null) {
                    commentManager.noticePopup.dismiss();
                }
                commentBarLayout.setVisibility(View.INVISIBLE);
                commentListLayout.setVisibility(View.INVISIBLE);
                if (commentManager != null && commentManager.noticePopup != null) {
                    commentManager.noticePopup.dismiss();
                }
                // Most controls are hidden as INVISIBLE so their space is kept. The barrages, the
                // bottom bar and the activity entry become GONE.
                bottomPanel.setVisibility(View.INVISIBLE);
                giftShowContainer.setVisibility(View.INVISIBLE);
                yinheBarrage.setVisibility(View.GONE);
                noticeBarrage.setVisibility(View.GONE);
                barrageContainer.setVisibility(View.GONE);
                // The bottom bar goes GONE only from VISIBLE, and the show branch restores it only
                // from GONE, so an INVISIBLE bar is left alone in both directions.
                if (bottomBar.getVisibility() == 0) {
                    bottomBar.setVisibility(View.GONE);
                }
                if (moreButton != null) {
                    moreButton.setVisibility(View.INVISIBLE);
                }
                if (giftMallButton != null) {
                    giftMallButton.setVisibility(View.INVISIBLE);
                }
                if (shareButton != null) {
                    shareButton.setVisibility(View.INVISIBLE);
                }
                if (isVodRoom) {
                    if (vodBottomLayout != null) {
                        vodBottomLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (redDotView != null) {
                        redDotView.setVisibility(View.INVISIBLE);
                    }
                    if (guessGameHelper != null && guessGameHelper.toggleButton != null) {
                        guessGameHelper.toggleButton.setVisibility(View.GONE);
                    }
                    // A panel of a game that has already started is left as it is when the
                    // controls hide.
                    if (guessGameHelper != null && !guessGameHelper.hasStarted && guessGameHelper.panelLayout != null) {
                        guessGameHelper.panelLayout.setVisibility(View.GONE);
                    }
                }
                if (rankEntry != null && rankEntry.getVisibility() != 8) {
                    rankEntry.setVisibility(View.INVISIBLE);
                }
                if (bottomActionLayout != null) {
                    bottomActionLayout.setVisibility(View.INVISIBLE);
                }
                if (activityEntry != null) {
                    activityEntry.setVisibility(View.GONE);
                }
                if (giftStarEntry != null && giftStarEntry.getVisibility() != 8) {
                    giftStarEntry.setVisibility(View.INVISIBLE);
                }
                // The star-dust tip is re-evaluated only if it is currently visible.
                if (starDustLayout != null && starDustLayout.getVisibility() == 0) {
                    updateStarDustTip();
                }
            }
        }
    }

    /**
     * The red dot is cleared before anything else, so it stays off even if creating the panel
     * fails. The fragment is created once (room type 1 for replay, 2 for live); later opens only
     * update fromPack.
     */
    final void showGiftMall(boolean fromPack) {
        redDotView.setVisibility(View.GONE);
        SettingManager.getInstance().setGiftMallRedDot(false);
        try {
            if (giftMallFragment == null) {
                if (isVodRoom) {
                    giftMallFragment = LiveGiftMallFragment.newInstance(roomInfo.id, roomInfo.playerId, 1,
                            configStrings, fromPack, roomInfo.clientType);
                } else {
                    giftMallFragment = LiveGiftMallFragment.newInstance(roomInfo.id, roomInfo.playerId, 2,
                            configStrings, fromPack, roomInfo.clientType);
                }
                giftMallFragment.setGiftListener(new BaseLiveRoomFragment$47(this));
            } else {
                // Reuse only updates hasNewTask; room id, room type and config list stay as they
                // were when the fragment was first created.
                giftMallFragment.hasNewTask = fromPack;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) giftMallTitle.getLayoutParams();
            // The title strip is 20 (scaled) in replay rooms and in live rooms with an expanded
            // guess panel, and 60 otherwise.
            if (this instanceof VODRoomFragment) {
                layoutParams.height = Methods.scaleDimension(20);
            } else if (this instanceof LiveRoomFragment) {
                if (guessGameHelper != null && guessGameHelper.isPanelShown) {
                    layoutParams.height = Methods.scaleDimension(20);
                } else {
                    layoutParams.height = Methods.scaleDimension(60);
                }
            }
            giftMallTitle.setLayoutParams(layoutParams);
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            // An already-added fragment is shown again rather than added a second time.
            if (giftMallFragment.isAdded()) {
                supportFragmentManager.beginTransaction().show(giftMallFragment).commit();
            } else {
                // The first open adds the fragment into the container view with that id; later
                // opens only show it.
                supportFragmentManager.beginTransaction().add(2131625740, giftMallFragment).commit();
            }
        } catch (OutOfMemoryError e) {
            // Dropping the reference lets the next open try again with a newly created fragment.
            giftMallFragment = null;
            e.printStackTrace();
        }
    }

    /**
     * Same opening steps as showGiftMall, but the red dot and its stored setting stay as they are
     * and an OutOfMemoryError is not caught here.
     */
    private void openGiftMall(boolean fromPack) {
        if (giftMallFragment == null) {
            if (isVodRoom) {
                giftMallFragment = LiveGiftMallFragment.newInstance(roomInfo.id, roomInfo.playerId, 1,
                        configStrings, fromPack, roomInfo.clientType);
            } else {
                giftMallFragment = LiveGiftMallFragment.newInstance(roomInfo.id, roomInfo.playerId, 2,
                        configStrings, fromPack, roomInfo.clientType);
            }
            giftMallFragment.setGiftListener(new BaseLiveRoomFragment$47(this));
        } else {
            giftMallFragment.hasNewTask = fromPack;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) giftMallTitle.getLayoutParams();
        if (this instanceof VODRoomFragment) {
            layoutParams.height = Methods.scaleDimension(20);
        } else if (this instanceof LiveRoomFragment) {
            if (guessGameHelper != null && guessGameHelper.isPanelShown) {
                layoutParams.height = Methods.scaleDimension(20);
            } else {
                layoutParams.height = Methods.scaleDimension(60);
            }
        }
        giftMallTitle.setLayoutParams(layoutParams);
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        if (giftMallFragment.isAdded()) {
            supportFragmentManager.beginTransaction().show(giftMallFragment).commit();
        } else {
            supportFragmentManager.beginTransaction().add(2131625740, giftMallFragment).commit();
        }
    }

    private void loadBlurBackground(String s) {
        new StringBuilder().append(s);
        // Loads the blurred image of the given URL into the background view; hideBlurBackground
        // later sets that view to GONE.
        new BlurUtil(activity).loadBlurredImage(s, blurBackground);
    }

    /**
     * Empty or blank text only shows a toast. Text longer than 140 by countTextLength is put back
     * into the input, because sendInputComment already cleared it. Otherwise the comment is shown
     * locally before the network send.
     */
    final void sendComment(String s) {
        if (!TextUtils.isEmpty(s) && !Methods.isBlankText(s)) {
            // Length is measured by PublisherEditText.countTextLength. Over the limit, the toast
            // appears and the text goes back into the input instead of being sent.
            if (s != null && PublisherEditText.countTextLength(s) > 140) {
                Methods.showToast(activity.getResources().getString(2131428503), false);
                commentInput.setText(s);
            } else {
                if (commentManager != null) {
                    // The comment is shown locally first, then sent with type 39, the comment-live
                    // source object and BaseLiveRoomFragment$49 as the response handler.
                    commentManager.sendComment(s);
                }
                BaseLiveRoomFragment$49 response = new BaseLiveRoomFragment$49(this);
                long playerId = roomInfo.playerId;
                long id = roomInfo.id;
                JsonObject object = new JsonObject();
                object.put("source", "comment-live");
                ServiceProvider.sendComment(playerId, id, 39, s, 0L, response, object, false);
            }
        } else {
            // Length 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, "\u8bc4\u8bba\u4e0d\u80fd\u4e3a\u7a7a", 0).show();
        }
    }

    /**
     * The toast appears only when a dialog was actually dismissed.
     */
    final void dismissDialogWithToast(String s) {
        if (dialogHelper.isShowing()) {
            dialogHelper.dismiss();
            Methods.showToast(s, false);
        }
    }

    /* 解析"数量:时长"格式的连击配置 */
    final void parseGiftBatchCounts(String s) {
        if (!TextUtils.isEmpty(s)) {
            // Example: "10:3,66:5" gives two entries, count 10 with duration 3 and count 66 with
            // duration 5, while "10:3:7" uses only the first two parts. An item without a colon or
            // with a non-number throws inside the try, is caught and skipped. Entries are
            // appended, so a second call adds to the list rather than replacing it.
            for (String item : s.split(",")) {
                if (!TextUtils.isEmpty(item)) {
                    ConfigNumDataInfo info = new ConfigNumDataInfo();
                    String[] parts = item.split(":");
                    try {
                        info.count = Integer.parseInt(parts[0]);
                        info.duration = Integer.parseInt(parts[1]);
                        configStrings.add(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Does nothing if the viewer is already gagged or has text in the input.
     */
    private void applyGag(int i) {
        if (!isGagged) {
            // The current input text is kept in the text field; gagging happens only when it is
            // empty, so this call leaves a viewer who is typing ungagged.
            text = commentInput.getText().toString();
            if (TextUtils.isEmpty(text)) {
                setGagged();
                runOnUiThread(new BaseLiveRoomFragment$58(this, i));
            }
        }
    }

    private void applyGagNow(int i) {
        // Unlike applyGag, this gags even when the viewer has text in the input or is already
        // gagged.
        setGagged();
        runOnUiThread(new BaseLiveRoomFragment$58(this, i));
    }

    private static void readPageSource(int i) {
        int pageSource = Variables.pageSource;
        int pageSource1 = Variables.pageSource;
    }

    /**
     * With an empty list the empty image is shown. The footer is hidden in the first case, and the
     * two cases use different images. With a non-empty list, a load without network shows a footer
     * error instead.
     */
    final void updateRankingEmptyView(boolean z, boolean z1) {
        if (giftRankingList.size() == 0) {
            if (z) {
                emptyView.setImageResource(2130837910);
                emptyView.setVisibility(View.VISIBLE);
                mListView.setHideFooter();
                if (z1 && !Methods.isNetworkAvailable()) {}
            } else {
                emptyView.setImageResource(2130838260);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
            if (z1 && !Methods.isNetworkAvailable()) {
                mListView.showFooterError(getHostActivity().getResources().getString(2131428541));
            }
        }
    }

    /**
     * Runs the same setup as onRoomInfoLoaded after the room fields are set, starting from the
     * save hook.
     */
    private void onRoomInfoSaved(Bundle bundle) {
        onSaveRoomInfo(bundle);
        if (!isRegDemo) {
            DataService.fetchLikeCount(activity, this, roomInfo, likeData, null, likeButton);
        }
        if (!isRegDemo) {
            if (likeData == null) {
                likeData = new LikeDataImpl();
            }
            if (likeData.getTotalCount() == 0L) {
                likeData.setTotalCount((int) roomInfo.likeTotalCount);
                likeData.setTimestamp(roomInfo.playerId);
            }
            if (likeData.getText() == null) {
                likeData.setText("livevideo_" + roomInfo.id);
            }
            likeData = new BaseLiveRoomFragment$LikeCountUpdater(this, likeData, activity);
            LikeManager.getInstance().register(likeData);
            likeTouchListener = new LikeOnTouchListener(likeData);
            likeTouchListener.setSource("live_video");
            if (likeContainer != null) {
                likeTouchListener.attachContainer(likeContainer);
                exitButton.post(new LikePositionTask(this));
            }
            if (SettingManager.getInstance().isLogin()) {
                likeButton.setOnTouchListener(likeTouchListener);
            }
            likeButton.setOnClickListener(new LoginPromptClickListener(this));
        }
        userHorizontalList.setOnItemClickListener(new AudienceItemClickListener(this));
        itemListView.setOnItemClickListener(new CommentItemClickListener(this));
        endLayout.setOnClickListener(new FinishClickListener(this));
        followButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        giftMallButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        commentInput.setOnClickListener(this);
        quickReplyOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendQuickReplyOne();
            }
        });
        quickReplyTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendQuickReplyTwo();
            }
        });
        commentInput.setOnEditorActionListener(new EditorSendActionListener(this));
        activity.registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        activity.registerReceiver(visitLoginReceiver, new IntentFilter("action_visit_login_success"));
        rankingMask.setOnTouchListener(new OuterLayoutTouchListener(this));
        registerShareReceivers();
        welcomeReceiver = new BaseLiveRoomFragment$78(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WelcomeActivity.ACTION_LOGIN_DONE);
        getHostActivity().registerReceiver(welcomeReceiver, filter);
        giftPackReceiver = new BaseLiveRoomFragment$79(this);
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(GiftPackManager.openMallAction);
        getHostActivity().registerReceiver(giftPackReceiver, filter1);
        this.commentManager = new LiveCommentManager(commentListLayout, activity);
        this.commentManager.initHelper(isVodRoom, roomInfo.id, roomInfo.playerId);
        LiveCommentManager manager = this.commentManager;
        long startTime = roomInfo.startTime;
        long duration = roomInfo.duration;
        if (manager.commentHelper instanceof VODCommentHelper) {
            ((VODCommentHelper) manager.commentHelper).startTime = startTime;
            ((VODCommentHelper) manager.commentHelper).duration = duration;
        }
        giftShowManager = new LiveGiftShowManager(giftSlotOne, giftSlotTwo, giftSlotThree, getHostActivity(),
                roomInfo, yinheBarrage, giftTipText, giftShowContainer);
        giftShowManager.setCommentManager(this.commentManager);
        if (this instanceof VODRoomFragment) {
            ((VODCommentHelper) this.commentManager.commentHelper).setGiftShowManager(giftShowManager);
        }
        if (Variables.isFirstLaunch() && this instanceof LiveRoomFragment) {
            giftShowManager.requestGiftList(0, isFirstGiftShow);
            isFirstGiftShow = false;
        }
        ServiceProvider.getAppConfig("1,4", false, new BaseLiveRoomFragment$3(this));
        giftShowManager.configNumDataList = configStrings;
        if (!TextUtils.isEmpty(actUrl) && giftShowManager != null) {
            giftShowManager.setActivityBackground(actUrl, hasBackground);
        }
        this.commentManager.addGiftShow(giftShowManager);
        this.commentManager.commentHelper.requestUserList();
        this.commentManager.setAudienceModel(selfAudienceModel);
        this.commentManager.startHelper();
        if (noticeShowManager == null) {
            noticeShowManager = new LiveNoticeShowManager(getHostActivity(), roomInfo, noticeBarrage, false);
        }
        onRoomInfoReady();
        heartBeat = new LiveHeart(mHandler, activity);
        if (guessGameHelper != null) {
            heartBeat.updateLiveInfo(roomInfo.id, (int) Variables.user_id, guessGameHelper.liveId,
                    (int) roomInfo.playerId);
        } else {
            heartBeat.updateLiveInfo(roomInfo.id, (int) Variables.user_id, 0L, (int) roomInfo.playerId);
        }
        heartBeat.start();
        isHeartStarted = true;
        registerRoomInfoReceiver();
        if (starDustUtils == null) {
            starDustUtils = new StarDustUtils(activity);
        }
        starDustUtils.setTimeDownListener(createTimeDownListener());
        starDustUtils.requestStarDust(0, "0", StarDustUtils.REWARD_TYPE_NONE);
    }

    public final boolean isFullScreenFragment() {
        return true;
    }

    /**
     * Fetches up to 20 room users without batching.
     */
    public final void loadRoomUsers() {
        BaseLiveRoomFragment$2 response = new BaseLiveRoomFragment$2(this);
        RoomUserService.getRoomUserList(20, roomInfo.id, false, response);
    }

    public final void hideBlurBackground() {
        if (blurBackground != null) {
            blurBackground.setVisibility(View.GONE);
        }
    }

    public final void refreshIfPending() {
        if (pendingUiUpdate) {
            runOnUiThread(new BaseLiveRoomFragment$17(this));
        }
    }

    /** Lets BaseLiveRoomFragment$17 reach the protected BaseFragment.moveToState. */
    static void updateViewState(BaseLiveRoomFragment fragment, int state) {
        fragment.moveToState(state);
    }

    /**
     * Called by onRoomInfoLoaded and onRoomInfoSaved once the comment, gift and notice managers
     * exist.
     */
    public void onRoomInfoReady() {}

    /**
     * Called in onCreateView right after inflation and before any view lookup; in a live room it
     * runs before initGuessGameHelper.
     */
    public void onViewInflated() {}

    /**
     * Called from onLiveFinished after isLiveEnded is set and before the heartbeat and guess game
     * stop.
     */
    public void onLiveEnd() {}

    protected final void restartLoadingAnimation() {
        // Stopping before starting makes the frame animation begin again from its first frame;
        // start alone has no effect on a running AnimationDrawable.
        if (loadingDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) loadingDrawable).stop();
            ((AnimationDrawable) loadingDrawable).start();
        }
    }

    public void onExtraInit() {}

    /**
     * Called by onResume unless showEndLayout has run.
     */
    public void onResumePlay() {}

    public void onExtraAction() {}

    /**
     * The base version only drops the reference. Subclasses that own a player override this.
     */
    public void releasePlayer() {
        playerManager = null;
    }

    /**
     * The final like count is stored in roomInfo before the end dialog reads it. The heartbeat and
     * guess game are stopped, an open dialog is closed with a toast, and the end dialog gets type
     * 2 for a replay room and 1 otherwise.
     */
    public final void onLiveFinished() {
        int roomType = 1;
        // The final count is read from likeData, which by then may be the wrapper built in the
        // room setup.
        roomInfo.likeTotalCount = likeData.getTotalCount();
        // 8 is View.GONE; the status view change is posted to the UI thread.
        updateStatusView(8);
        isLiveEnded = true;
        onLiveEnd();
        if (heartBeat != null) {
            heartBeat.stop();
        }
        if (!isVodRoom && guessGameHelper != null) {
            if (guessGameHelper.timeCounter != null) {
                guessGameHelper.timeCounter.stop();
            }
            guessGameHelper.pauseGame();
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // Any dialog the helper has open is closed first, and the toast appears only when one was
        // actually dismissed.
        dismissDialogWithToast(getResources().getString(2131428449));
        // Only a VODRoomFragment that is not also a LiveRoomFragment gets type 2.
        int type = !(this instanceof LiveRoomFragment) && this instanceof VODRoomFragment ? 2 : roomType;
        dialogHelper.showVideoOverDialog(activity, roomInfo, false, new LiveVideoOverCallback(this), type);
    }

    public void onExtraState() {}

    /**
     * isEndShown stops onResume from restarting playback and the heartbeat.
     */
    protected final void showEndLayout() {
        isEndShown = true;
        loadingView.setVisibility(View.GONE);
        endLayout.setVisibility(View.VISIBLE);
    }

    public void onExtraSetup() {}

    /**
     * Precedence: a guess-game answer prompt comes first, then the gagged hint, then the normal
     * hint. Quick replies are hidden while answering.
     */
    public final void updateInputHint() {
        if (guessGameHelper != null && guessGameHelper.isAnswering) {
            commentInput.setHint("\u8bf7\u8f93\u5165\u7b54\u6848");
            quickReplyLayout.setVisibility(View.INVISIBLE);
        } else if (isGagged) {
            commentInput.setHint(2131428451);
        } else {
            commentInput.setHint(2131428452);
            if (!isStarDustClicked && !isGiftMallShowing) {
                quickReplyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The tip is hidden first. It is repositioned 50 ms later only when star dust is enabled, the
     * gift-mall button is visible and the bottom controls count as visible.
     */
    public final void updateStarDustTip() {
        starDustLayout.setVisibility(View.GONE);
        if (isStarDustEnabled && starDustLayout != null && giftMallButton != null
                && giftMallButton.getVisibility() == 0 && isBottomVisible) {
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) starDustLayout.getLayoutParams();
            RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The tip sits spacingPx left of the gift-mall button's screen position.
                    giftMallButton.getLocationOnScreen(screenLocation);
                    // Example: a button at x = 900 px with spacingPx 21 (7 dp at density 3) gives
                    // a left margin of 879 px.
                    layoutParams.leftMargin = screenLocation[0] - spacingPx;
                    starDustLayout.setLayoutParams(layoutParams);
                    starDustLayout.setVisibility(View.VISIBLE);
                }
            }, 50L);
        }
    }

    public final void stopStarDust() {
        // Stops the countdown; onResume calls refresh on the same utility object when it exists.
        if (starDustUtils != null) {
            starDustUtils.stopCounter();
        }
    }

    /**
     * Side effect: writes the room host id into the model before building the request.
     */
    public final INetRequest requestProfile(LiveRoomAudienceModel model, boolean z) {
        model.playerId = roomInfo.playerId;
        BaseLiveRoomFragment$5 response = new BaseLiveRoomFragment$5(this, model);
        return ServiceProvider.getProfileInfo(model.userId, model.playerId, -396361726L, response, true, 1, null,
                true);
    }

    /* 两秒内不重复请求用户资料 */
    public final void showAudienceInfo(LiveRoomAudienceModel model) {
        if (SettingManager.getInstance().isLogin()) {
            // The first call stamps lastRequestTime; later calls load only once more than 2,000 ms
            // have passed since that stamp, which they do not update. Example: first tap at 10,000
            // ms, a tap at 11,500 is ignored, one at 12,100 loads, and so does every tap after it
            // while the flag stays set.
            if (!isRequestingUser) {
                isRequestingUser = true;
                lastRequestTime = SystemClock.elapsedRealtime();
                loadAudienceInfo(model);
            } else if (SystemClock.elapsedRealtime() - lastRequestTime > 2000L) {
                loadAudienceInfo(model);
            }
        } else {
            needsLoginPrompt = true;
            visitorManager.showLoginDialog();
        }
    }

    public void onInitViews(View view) {}

    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        // Acts only while the gift-mall button is VISIBLE and the follow-hint mode is 1; 300000 ms
        // delays the hint task by five minutes.
        if (giftMallButton != null && giftMallButton.getVisibility() == 0
                && SettingManager.getInstance().getFollowHintMode() == 1) {
            scheduleIdleTask();
            // A new runnable replaces the field each time, so cancelFollowHint removes only the
            // latest one.
            followHintRunnable = new BaseLiveRoomFragment$19(this);
            mHandler.postDelayed(followHintRunnable, 300000L);
        }
    }

    /**
     * Live rooms and replay rooms use different join calls. Any other subclass sends nothing.
     */
    public final void addRoomUser(long userId, long roomId) {
        if (this instanceof LiveRoomFragment) {
            RoomUserService.addRoomUser(userId, roomId, 0, "", false, addRoomUserResponse);
        } else if (this instanceof VODRoomFragment) {
            RoomUserService.addReplayRoomUser(userId, roomId, 0, "", false, addReplayUserResponse);
        }
    }

    /**
     * A tap while the keyboard is open only closes it and drops the input's focus. Otherwise the
     * toggle views are hidden (z true) or shown (z false) only when that changes the state.
     */
    public final void onContentTouched(boolean hidden) {
        if (isKeyboardShown) {
            hideKeyboard();
            // Focusability is removed along with the focus, so the input does not hold focus after
            // this tap.
            commentInput.setFocusableInTouchMode(false);
            commentInput.setFocusable(false);
            commentInput.clearFocus();
        } else if (hidden && isBottomVisible) {
            AnimationUtil.slideOutVisible(toggleViews);
            isBottomVisible = false;
            setBottomVisible(isBottomVisible);
        } else if (!hidden && !isBottomVisible) {
            AnimationUtil.slideInHidden(toggleViews);
            isBottomVisible = true;
            setBottomVisible(isBottomVisible);
        }
    }

    /**
     * Acts only while the bottom controls count as visible, or always in a replay room. INVISIBLE
     * keeps the layout stable.
     */
    public final void setCommentViewsHidden(boolean hidden) {
        if (isBottomVisible || isVodRoom) {
            int visibility = hidden ? 4 : 0;
            for (View view : commentHideViews) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * The base version ignores the bundle; subclasses can read roomInfo from it under the
     * live_room_info_key string.
     */
    public void onSaveRoomInfo(Bundle bundle) {}

    public final void onExtraMessage(String s) {}

    public final void showGuide(int bottomMargin) {
        // Shows at most once per fragment and not at all once Variables.hasShownLiveGuide is set;
        // a guide still on screen is dismissed before the new one is built.
        if (!Variables.hasShownLiveGuide && isGuideShown) {
            isGuideShown = false;
            if (guideView != null && guideView.isShowing()) {
                guideView.dismiss();
                guideView = null;
            }
            guideView = new FullScreenGuideView(activity);
            new ImageView(activity).setImageDrawable(getResources().getDrawable(2130838721));
            // bottomMargin is in dp and converted to pixels here, next to a fixed 50 dp value.
            guideView.addImage(2130838721, 83, Methods.densityToPx(50), 0, 0, Methods.densityToPx(bottomMargin),
                    null);
            guideView.setDismissOnClick(true);
            guideView.setOnGuideClickListener(new BaseLiveRoomFragment$16(this));
            guideView.show();
        }
    }

    public final void updateStatusView(int visibility) {
        // The visibility change is posted to the UI thread, so callers on other threads can use
        // this.
        runOnUiThread(new BaseLiveRoomFragment$35(this, visibility));
    }

    /**
     * Called from onPause after super.onPause and before star dust, heartbeat and guess timer
     * stop.
     */
    public void onPauseHook() {}

    /**
     * Every click clears isStarDustClicked; only the star-dust entry sets it again. Guests can
     * only share or exit; any other click shows the login guide.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        isStarDustClicked = false;
        if (SettingManager.getInstance().isLogin()) {
            switch (id) {
                // Id of moreButton; the comment toggle is posted to the UI thread rather than run
                // inside the click.
                case 2131625533:
                    runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toggleComments();
            }
        });
                    break;
                case 2131625534:
                    showShareView();
                    break;
                case 2131625538:
                    showGiftMall(false);
                    break;
                case 2131625540:
                    exitRoom();
                    break;
                // Id of colorButton; same create, show or remove steps as toggleCommentColor.
                case 2131625758:
                    if (commentColorDialog == null) {
                        commentColorDialog = new LiveVipSetCommentColor();
                        commentColorDialog.showInParent((FrameLayout) mView, commentLayout, selfAudienceModel);
                        break;
                    }
                    if (!commentColorDialog.isShowing()) {
                        commentColorDialog.showInParent((FrameLayout) mView, commentLayout, selfAudienceModel);
                        break;
                    }
                    commentColorDialog.removeFromParent();
                    break;
                case 2131625759:
                    showKeyboard();
                    break;
                // Id of sendButton; same choice between answer and comment as onSendClick.
                case 2131625762:
                    if (!isGagged) {
                        if (guessGameHelper != null && guessGameHelper.hasStarted) {
                            if (guessGameHelper.isAnswering) {
                                guessGameHelper.submitTypedAnswer();
                                break;
                            }
                            sendInputComment();
                            break;
                        }
                        sendInputComment();
                    }
                    break;
                // Id of starDustText; isStarDustClicked is set after the clear at the top, so it
                // stays true after this click.
                case 2131625784:
                    if (starDustUtils != null) {
                        starDustUtils.requestStarDust(1, "", StarDustUtils.REWARD_TYPE_NONE);
                    }
                    isStarDustClicked = true;
                    break;
                // Id of hostAvatar; same steps as showHostInfo.
                case 2131625803:
                    {
                        LiveRoomAudienceModel model = new LiveRoomAudienceModel();
                        model.headUrl = roomInfo.playUrl;
                        model.userId = roomInfo.playerId;
                        model.name = roomInfo.playerName;
                        showAudienceInfo(model);
                        break;
                    }
                case 2131625806:
                    followHost();
                    break;
                // Id of rankEntry; same steps as showGiftRanking.
                case 2131625807:
                    if (commentInput != null) {
                        Methods.hideKeyboard(commentInput);
                    }
                    if (rankingPanel.getVisibility() != 0) {
                        isRankLoaded = false;
                        isRefreshing = true;
                        pageIndex = 0;
                        loadGiftRanking(false);
                        LiveRoomGiftRankingHelper.animateViewScale(rankingPanel, true);
                    }
                    break;
                // Id of giftStarEntry; same steps as openGiftStar.
                case 2131625812:
                    if (giftStarUserId > 0L) {
                        OpLog.event("Bl").page("Cd").submit();
                        DiscoverGiftStarDetailFragment.show(activity, giftStarUserId, giftStarName, 1);
                    }
                    break;
                // Id of activityEntry.
                case 2131625916:
                    // The treasure box takes precedence. The activity page opens only when there
                    // is no treasure-box URL.
                    if (treasureBoxInfo != null && !TextUtils.isEmpty(treasureBoxInfo.content)) {
                        new LiveRoomTreasureBoxDialog(activity, treasureBoxInfo.content, roomInfo.id).show();
                        break;
                    }
                    if (activityInfo != null && !TextUtils.isEmpty(activityInfo.content)) {
                        BaseWebViewFragment.show(activity, "\u76f4\u64ad\u6d3b\u52a8", activityInfo.content, true);
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (id) {
                case 2131625534:
                    showShareView();
                    break;
                case 2131625540:
                    exitRoom();
                    break;
                // For guests, any id other than share or exit opens the login dialog.
                default:
                    needsLoginPrompt = true;
                    visitorManager.showLoginDialog();
                    break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Start point for the stay duration logged by logStayDuration.
        enterTimeMillis = System.currentTimeMillis();
        // Same reads as readArguments; getArguments() must be non-null here.
        roomInfo.activityId = getArguments().getString("activityId");
        roomInfo.userUniqueId = getArguments().getString("VODuu");
        roomInfo.videoUniqueId = getArguments().getString("VODvu");
        roomInfo.playUrl = getArguments().getString("url");
        roomInfo.id = getArguments().getLong("liveRoomId");
        selfAudienceModel.roomId = roomInfo.id;
        roomInfo.playerId = getArguments().getLong("playerId");
        roomInfo.playerName = getArguments().getString("playerName");
        getArguments().getString("model", "");
        String fromCache = getArguments().getString("fromCache");
        actUrl = getArguments().getString("act_url");
        hasBackground = getArguments().getBoolean("hasBackground");
        "yes".equals(fromCache);
        showTitleBar = false;
        // The host must be a LiveVideoActivity, or this cast throws ClassCastException.
        activity = (LiveVideoActivity) getHostActivity();
        // -3 is PixelFormat.TRANSLUCENT.
        activity.getWindow().setFormat(-3);
        dialogHelper = new LiveRoomDialogHelper();
        isRegDemo = getArguments().getBoolean("arg_is_for_reg_demo", false);
        visitorManager = new LiveVisitorManager(activity);
        executorService = activity.threadPool;
        activity.registerReceiver(newTaskReceiver, new IntentFilter(ACTION_CLICK_NEW_TASK_WATCH));
        activity.registerReceiver(starOnGiftReceiver, new IntentFilter(ACTION_GET_STAR_ON_GIFT_FRAGMENT));
        // Resets the shared player control for the new room: both stop flags cleared, retry count
        // 0, retries allowed again.
        PlayerStopAndResumeControl control = PlayerStopAndResumeControl.INSTANCE;
        control.stoppedByPhone = false;
        control.stoppedByNetError = false;
        control.retryNum = 0;
        control.canRetry.set(true);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PHONE_STATE");
        // The listener is set before registration, so the first phone-state broadcast already
        // reaches it.
        phoneReceiver.workListener = phoneListener;
        activity.registerReceiver(phoneReceiver, filter);
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The subclass type picks the layout and sets isVodRoom on both the fragment and the
        // activity before anything below reads it.
        if (this instanceof VODRoomFragment) {
            isVodRoom = true;
            activity.isVodRoom = true;
            mView = inflater.inflate(2130968966, group);
            onViewInflated();
            // The entry event differs between the two room types only in its element code.
            OpLog.event("Bl").page("Ca").element("Ba").submit();
        } else if (this instanceof LiveRoomFragment) {
            isVodRoom = false;
            activity.isVodRoom = false;
            mView = inflater.inflate(2130968965, group);
            onViewInflated();
            // The guess helper is created after inflation and before the lookups, so the bindViews
            // step below has a helper to bind.
            initGuessGameHelper();
            OpLog.event("Bl").page("Ca").element("Aa").submit();
        }
        // From here the view lookups and list building match initViews.
        blurBackground = (ImageView) mView.findViewById(2131625744);
        String headUrl = getArguments().getString("headUrl", "");
        new StringBuilder().append(headUrl);
        new BlurUtil(activity).loadBlurredImage(headUrl, blurBackground);
        likeContainer = (FrameLayout) mView.findViewById(2131625782);
        playerMask = mView.findViewById(2131625541);
        placeholderText = (TextView) mView.findViewById(2131625727);
        userHorizontalList = (HListView) mView.findViewById(2131625726);
        itemListView = (ListView) mView.findViewById(2131625606);
        bottomPanel = (LinearLayout) mView.findViewById(2131625609);
        giftShowContainer = (FrameLayout) mView.findViewById(2131625917);
        giftTipText = (TextView) mView.findViewById(2131625918);
        giftSlotOne = new LiveGiftShowViewHolder();
        giftSlotTwo = new LiveGiftShowViewHolder();
        giftSlotThree = new LiveGiftShowViewHolder();
        barrageContainer = (RelativeLayout) mView.findViewById(2131625793);
        ((FrameLayout.LayoutParams) barrageContainer.getLayoutParams()).width = Variables.screenWidthForPortrait
                - Methods.densityToPx(180);
        giftScrollView = (HorizontalScrollView) mView.findViewById(2131625794);
        giftScrollView.setOnTouchListener(new BaseLiveRoomFragment$24(this));
        noticeBarrage = (GiftBarrageView) mView.findViewById(2131625795);
        ((FrameLayout.LayoutParams) noticeBarrage.getLayoutParams()).width = Variables.screenWidthForPortrait
                - Methods.densityToPx(180) - Methods.densityToPx(42);
        noticeBarrage.setNoticeClickListener(new BaseLiveRoomFragment$25(this));
        hideableViews.add(noticeBarrage);
        hideableViews.add(giftScrollView);
        hideableViews.add(barrageContainer);
        yinheBarrage = (GiftBarrageView) mView.findViewById(2131625781);
        yinheBarrage.setLiveYinheClickListener(new BaseLiveRoomFragment$26(this));
        giftSlotOne.container = (LinearLayout) mView.findViewById(2131625628);
        giftSlotOne.giftNameView = (TextView) mView.findViewById(2131625631);
        giftSlotOne.userNameView = (TextView) mView.findViewById(2131625636);
        giftSlotOne.comboView = (TextView) mView.findViewById(2131625632);
        giftSlotOne.avatarView = (RoundedImageView) mView.findViewById(2131625635);
        giftSlotOne.giftImage = (RoundedImageView) mView.findViewById(2131625630);
        giftSlotTwo.container = (LinearLayout) mView.findViewById(2131625619);
        giftSlotTwo.giftNameView = (TextView) mView.findViewById(2131625622);
        giftSlotTwo.userNameView = (TextView) mView.findViewById(2131625627);
        giftSlotTwo.comboView = (TextView) mView.findViewById(2131625623);
        giftSlotTwo.avatarView = (RoundedImageView) mView.findViewById(2131625626);
        giftSlotTwo.giftImage = (RoundedImageView) mView.findViewById(2131625621);
        giftSlotThree.container = (LinearLayout) mView.findViewById(2131625610);
        giftSlotThree.giftNameView = (TextView) mView.findViewById(2131625613);
        giftSlotThree.userNameView = (TextView) mView.findViewById(2131625618);
        giftSlotThree.comboView = (TextView) mView.findViewById(2131625614);
        giftSlotThree.avatarView = (RoundedImageView) mView.findViewById(2131625617);
        giftSlotThree.giftImage = (RoundedImageView) mView.findViewById(2131625612);
        hideableViews.add(giftSlotOne.container);
        hideableViews.add(giftSlotTwo.container);
        hideableViews.add(giftSlotThree.container);
        giftSlotOne.container.setOnClickListener(new BaseLiveRoomFragment$27(this));
        giftSlotTwo.container.setOnClickListener(new BaseLiveRoomFragment$28(this));
        giftSlotThree.container.setOnClickListener(new BaseLiveRoomFragment$29(this));
        giftMallTitle = (TextView) mView.findViewById(2131625780);
        likeButton = (ImageView) mView.findViewById(2131625738);
        commentInput = (EditText) mView.findViewById(2131625759);
        commentLayout = (LinearLayout) mView.findViewById(2131625757);
        colorButton = (ImageView) mView.findViewById(2131625758);
        quickReplyLayout = (RelativeLayout) mView.findViewById(2131625753);
        quickReplyOne = (TextView) mView.findViewById(2131625755);
        quickReplyTwo = (TextView) mView.findViewById(2131625754);
        sendButton = (TextView) mView.findViewById(2131625762);
        commentBarLayout = (LinearLayout) mView.findViewById(2131625725);
        inputLayout = (LiveInputLayout) mView.findViewById(2131625779);
        commentListLayout = (LinearLayout) mView.findViewById(2131625604);
        commentListLayout.getLayoutParams().width = (int) (Variables.screenWidthForPortrait * 0.8F);
        if (!(this instanceof VODRoomFragment) && this instanceof LiveRoomFragment) {
            if (guessGameHelper != null && guessGameHelper.liveId != 0L
                    && guessGameHelper.gameState != LiveGuessGameStateUtils$GAMESTATE.GAME_OVER) {
                applyBottomMargins(0, 0, 0, Methods.densityToPx(178));
            } else {
                applyBottomMargins(0, 0, 0, Methods.densityToPx(65));
            }
        }
        bottomFrame = (FrameLayout) mView.findViewById(2131625749);
        bottomBar = mView.findViewById(2131625751);
        bottomActionLayout = (LinearLayout) mView.findViewById(2131625752);
        footerLayout = (LinearLayout) mView.findViewById(2131625801);
        vodBottomLayout = (RelativeLayout) mView.findViewById(2131625798);
        mView.findViewById(2131625532);
        statusText = (TextView) mView.findViewById(2131625756);
        statusText.setText("\u64ad\u653e\u51c6\u5907\u4e2d\uff0c\u8bf7\u7a0d\u7b49\u5466\u2026");
        hostBadgeView = (ImageView) mView.findViewById(2131625761);
        exitButton = (SelectorImageView) mView.findViewById(2131625540);
        shareButton = (SelectorImageView) mView.findViewById(2131625534);
        watermarkView = (ImageView) mView.findViewById(2131625760);
        hostAvatar = (RoundedImageView) mView.findViewById(2131625803);
        hostAvatar.setOnClickListener(this);
        starIcon = (ImageView) mView.findViewById(2131624744);
        giftMallButton = (SelectorImageView) mView.findViewById(2131625538);
        redDotView = (ImageView) mView.findViewById(2131625539);
        shareFrame = (FrameLayout) mView.findViewById(2131625537);
        starDustLayout = (FrameLayout) mView.findViewById(2131625783);
        starDustText = (TextView) mView.findViewById(2131625784);
        starDustText.setOnClickListener(this);
        if (SettingManager.getInstance().hasGiftMallRedDot()) {
            redDotView.setVisibility(View.VISIBLE);
        }
        liveTimer = (Chronometer) mView.findViewById(2131625855);
        mView.findViewById(2131625750);
        liveStartText = (TextView) mView.findViewById(2131625915);
        pgcTagImage = (AutoAttachRecyclingImageView) mView.findViewById(2131625880);
        activityEntry = (AutoAttachRecyclingImageView) mView.findViewById(2131625916);
        activityEntry.setOnClickListener(this);
        hostNameText = (TextView) mView.findViewById(2131625805);
        followButton = (ImageView) mView.findViewById(2131625806);
        loadingView = (ImageView) mView.findViewById(2131624121);
        loadingDrawable = loadingView.getDrawable();
        loadingView.postDelayed(new BaseLiveRoomFragment$30(this), 100L);
        moreButton = (SelectorImageView) mView.findViewById(2131625533);
        endLayout = (RelativeLayout) mView.findViewById(2131625791);
        mView.findViewById(2131625742);
        onInitViews(mView);
        if (getArguments() != null && getArguments().getLong("playerId") == Variables.user_id) {
            hostBadgeView.setVisibility(View.GONE);
            watermarkView.setVisibility(View.GONE);
            followButton.setVisibility(View.INVISIBLE);
        }
        if (isRegDemo) {
            placeholderText.setVisibility(View.INVISIBLE);
            userHorizontalList.setVisibility(View.VISIBLE);
            likeButton.setVisibility(View.INVISIBLE);
            commentInput.setVisibility(View.INVISIBLE);
            commentLayout.setVisibility(View.INVISIBLE);
            sendButton.setVisibility(View.INVISIBLE);
            colorButton.setVisibility(View.INVISIBLE);
            userHorizontalList.setVisibility(View.INVISIBLE);
            placeholderText.setVisibility(View.INVISIBLE);
            bottomActionLayout.setVisibility(View.INVISIBLE);
            commentListLayout.setVisibility(View.INVISIBLE);
            bottomBar.setVisibility(View.INVISIBLE);
            footerLayout.setVisibility(View.INVISIBLE);
            statusText.setVisibility(View.INVISIBLE);
            shareButton.setVisibility(View.INVISIBLE);
            hostAvatar.setVisibility(View.INVISIBLE);
            liveTimer.setVisibility(View.INVISIBLE);
            pgcTagImage.setVisibility(View.INVISIBLE);
            hostNameText.setVisibility(View.INVISIBLE);
            followButton.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.INVISIBLE);
            playerMask.setVisibility(View.GONE);
            if (!isVodRoom) {
                moreButton.setVisibility(View.INVISIBLE);
                giftMallButton.setVisibility(View.INVISIBLE);
                redDotView.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
                if (guessGameHelper != null && guessGameHelper.toggleButton != null) {
                    guessGameHelper.toggleButton.setVisibility(View.INVISIBLE);
                }
            }
        }
        rankEntry = (RelativeLayout) mView.findViewById(2131625807);
        rankEntryText = (TextView) mView.findViewById(2131625811);
        rankEntry.setOnClickListener(this);
        extraListView = (ScrollOverListView) mView.findViewById(2131625789);
        mListView = (ScrollOverListView) mView.findViewById(2131625788);
        mListView.setRefreshable(false);
        headerClickListener = new BaseLiveRoomFragment$31(this);
        giftRankingAdapter = new LiveRoomGiftRankingAdapter(activity, "key_gift_ranking_in_live_room",
                headerClickListener);
        mListView.setAdapter(giftRankingAdapter);
        scrollListener = new ListViewScrollListener(giftRankingAdapter);
        mListView.setOnScrollListener(scrollListener);
        mListView.setOnPullDownListener(pullDownListener);
        mListView.enableFooter(true, 1);
        rankingPanel = (LinearLayout) mView.findViewById(2131625785);
        emptyView = (ImageView) mView.findViewById(2131625790);
        emptyView.setVisibility(View.GONE);
        rankingMask = mView.findViewById(2131625786);
        rankingTabs = (LinearLayout) mView.findViewById(2131625787);
        monthRankTab = (TextView) rankingTabs.findViewById(2131627243);
        guardRankTab = (TextView) rankingTabs.findViewById(2131627245);
        totalRankTab = (TextView) rankingTabs.findViewById(2131627247);
        monthRankIndicator = (TextView) rankingTabs.findViewById(2131627249);
        totalRankIndicator = (TextView) rankingTabs.findViewById(2131627251);
        guardRankIndicator = (TextView) rankingTabs.findViewById(2131627250);
        monthRankTab.setOnClickListener(new BaseLiveRoomFragment$32(this));
        guardRankTab.setOnClickListener(new BaseLiveRoomFragment$33(this));
        totalRankTab.setOnClickListener(new BaseLiveRoomFragment$34(this));
        if (!isVodRoom) {
            guessLayout = (RelativeLayout) mView.findViewById(2131625763);
            hideableViews.add(guessLayout);
            if (guessGameHelper != null) {
                guessGameHelper.bindViews(guessLayout);
            }
        }
        giftStarEntry = (RelativeLayout) mView.findViewById(2131625812);
        giftStarAvatar = (AutoAttachRecyclingImageView) mView.findViewById(2131625814);
        giftStarEntry.setOnClickListener(this);
        hideableViews.add(commentBarLayout);
        hideableViews.add(commentListLayout);
        if (extraView != null) {
            hideableViews.add(extraView);
        }
        hideableViews.add(likeButton);
        hideableViews.add(bottomActionLayout);
        hideableViews.add(rankEntry);
        hideableViews.add(bottomBar);
        hideableViews.add(giftStarEntry);
        hideableViews.add(yinheBarrage);
        hideableViews.add(exitButton);
        hideableViews.add(activityEntry);
        if (isVodRoom) {
            hideableViews.add(vodBottomLayout);
        }
        toggleViews = new ArrayList<>(hideableViews);
        toggleViews.remove(exitButton);
        toggleViews.remove(giftSlotOne.container);
        toggleViews.remove(giftSlotTwo.container);
        toggleViews.remove(giftSlotThree.container);
        toggleViews.remove(guessLayout);
        commentHideViews.add(bottomBar);
        commentHideViews.add(commentBarLayout);
        commentHideViews.add(rankEntry);
        commentHideViews.add(activityEntry);
        // The event overlay managers exist only in live rooms. They receive both visibility lists
        // after the lists are complete.
        if (!isVodRoom) {
            blackActivityManager = new BlackActivityManager((FrameLayout) mView, activity);
            halloweenManager = new HalloweenActivityManger((FrameLayout) mView, activity);
            halloweenManager.collectViews(hideableViews, toggleViews);
        }
        // The ranking handler is assigned here, after the ranking list view and its adapter exist.
        giftRankingResponse = new GiftRankResponse(this);
        hostAvatar.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        inputLayout.setOnSoftInputOpenListener(new LiveInputLayout$OnSoftInputWithDifferListener() {
            @Override
            public void onSoftKeyboardShown(int shownH) {
                isKeyboardShown = true;
                setCommentViewsHidden(true);
                setInputMode(true);
            }

            @Override
            public void onSoftKeyboardHidden() {
                isKeyboardShown = false;
                setCommentViewsHidden(false);
                setInputMode(false);
            }
        });
        // Both config handlers must exist before the batch below captures them.
        giftBatchResponse = new BaseLiveRoomFragment$67(this);
        anchorResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value) {
                if (!(value instanceof JsonObject) || !Methods.noError(request, (JsonObject) value)) {
                    return;
                }
                JsonObject object = (JsonObject) value;
                if (object.containsKey("user_name")) {
                    roomInfo.playerName = object.getString("user_name");
                }
                if (object.containsKey("head_url")) {
                    roomInfo.headUrl = object.getString("head_url");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(roomInfo.playerName)) {
                            hostNameText.setText(roomInfo.playerName);
                        }
                    }
                });
            }
        };
        // Stopped here and resumed in onDestroy.
        LiveInfoHelper.Instance.stop();
        // isRefreshing is raised before the first requests go out.
        isRefreshing = true;
        selfAudienceModel.userId = Variables.user_id;
        if (SettingManager.getInstance().isLogin()) {
            INetRequest[] requests = new INetRequest[7];
            int pageSource = Variables.pageSource;
            requests[0] = requestGagState(selfAudienceModel, true);
            requests[1] = requestRoomInfo(true);
            requests[2] = requestTopList(true);
            requests[3] = requestProfile(selfAudienceModel, true);
            requests[4] = ServiceProvider.getConfigByKey(true, "gift_batch_count_list", null, giftBatchResponse);
            requests[5] = ServiceProvider.getAnchorInfo(true, anchorResponse, roomInfo.playerId);
            requests[6] = ServiceProvider.getUserConfig(userConfigResponse, true);
            ServiceProvider.runBatch(requests);
        } else {
            requestRoomInfo(false);
        }
        // Only logged-in viewers are added as room users.
        if (SettingManager.getInstance().isLogin() && getArguments() != null) {
            addRoomUser(getArguments().getLong("userId"), getArguments().getLong("liveRoomId"));
        }
        this.layoutInflater = inflater;
        // Only a root that is a TouchEventHandleFrameLayout gets the touch listener.
        if (mView instanceof TouchEventHandleFrameLayout) {
            ((TouchEventHandleFrameLayout) mView).setTouchEventHandleListener(new BaseLiveRoomFragment$18(this));
        }
        return mView;
    }

    @Override
    public final void onDestroy() {
        // Raised first, so code reached during the teardown below can see that the fragment is
        // going away.
        isDestroyed = true;
        if (giftShowManager != null) {
            // The gift show manager is destroyed and its timer stopped before the thread pool
            // shuts down.
            giftShowManager.destroy();
            giftShowManager.stopTimer();
        }
        if (noticeShowManager != null) {
            noticeShowManager.stopTimer();
        }
        // Shuts down the activity pool that executorService refers to.
        activity.shutdownThreadPool();
        if (heartBeat != null) {
            heartBeat.stop();
            heartBeat = null;
        }
        stopStarDust();
        if (!isVodRoom && guessGameHelper != null) {
            if (guessGameHelper.timeCounter != null) {
                guessGameHelper.timeCounter.stop();
            }
            guessGameHelper.pauseGame();
        }
        // Resumes the LiveInfoHelper that onCreateView stopped.
        LiveInfoHelper.Instance.resume();
        // stopVideo runs before releasePlayer, so an override still sees playerManager before the
        // base releasePlayer drops it.
        stopVideo();
        releasePlayer();
        if (blackActivityManager != null) {
            blackActivityManager.destroy();
        }
        if (commentManager != null) {
            commentManager.release();
            commentManager = null;
        }
        giftCount = 0;
        dialogHelper.release();
        if (networkReceiver != null) {
            activity.unregisterReceiver(networkReceiver);
        }
        if (visitLoginReceiver != null) {
            activity.unregisterReceiver(visitLoginReceiver);
        }
        if (activity != null && newTaskReceiver != null) {
            activity.unregisterReceiver(newTaskReceiver);
        }
        if (activity != null && starOnGiftReceiver != null) {
            activity.unregisterReceiver(starOnGiftReceiver);
            starOnGiftReceiver = null;
        }
        if (activity != null && phoneReceiver != null) {
            activity.unregisterReceiver(phoneReceiver);
            phoneReceiver = null;
        }
        // Same conditions as registration: a live room and a logged-in viewer.
        if (!isVodRoom && SettingManager.getInstance().isLogin() && roomInfoReceiver != null) {
            activity.unregisterReceiver(roomInfoReceiver);
        }
        isReleased = true;
        if (shareLoginReceiver != null) {
            activity.unregisterReceiver(shareLoginReceiver);
        }
        if (loginReceiver != null) {
            activity.unregisterReceiver(loginReceiver);
        }
        if (welcomeReceiver != null) {
            activity.unregisterReceiver(welcomeReceiver);
        }
        if (giftPackReceiver != null) {
            activity.unregisterReceiver(giftPackReceiver);
        }
        RelationSynchManager.getInstance();
        // Same key the ranking adapter was created with.
        RelationSynchManager.removeListener("key_gift_ranking_in_live_room");
        // Only requests a garbage collection; the runtime may ignore it.
        System.gc();
        // Any pending follow hint is removed before super.onDestroy.
        cancelFollowHint();
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Key code 4 is KeyEvent.KEYCODE_BACK. An open ranking panel or share view is closed first
        // and the key is consumed.
        if (keyCode == 4) {
            if (rankingPanel != null && rankingPanel.getVisibility() == 0) {
                LiveRoomGiftRankingHelper.animateViewScale(rankingPanel, false);
                return handled;
            }
            if (shareView != null && shareView.isShowing()) {
                shareView.dismiss();
                return handled;
            }
            if (guessGameHelper != null && guessGameHelper.hasStarted && guessGameHelper.isJoiner) {
                if (guessGameHelper.confirmDialog == null) {
                    guessGameHelper.confirmDialog = new RenrenConceptDialog.Builder(getHostActivity())
                            .setMessage("\u731c\u8bcd\u6e38\u620f\u8fdb\u884c\u4e2d\uff0c\u8bf7\u4e0d\u8981\u9000\u51fa\u76f4\u64ad\u3002")
                            .setNegativeButton("\u5173\u95ed\u76f4\u64ad", new BaseLiveRoomFragment$43(this))
                            .setPositiveButton("\u7ee7\u7eed\u6e38\u620f", new BaseLiveRoomFragment$42(this)).create();
                }
                // Unlike exitRoom, this path skips the early-leave statistics, the
                // registration-demo log and hideKeyboard.
                guessGameHelper.confirmDialog.show();
            } else {
                logStayDuration();
                releasePlayer();
                visitorManager.dismissLoginDialog();
                leaveRoom();
                activity.finish();
            }
        }
        // Back presses that reach this point, and any other key, return the superclass result.
        handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The subclass hook runs first, then star dust, heartbeat and guess timer stop.
        onPauseHook();
        stopStarDust();
        if (heartBeat != null) {
            heartBeat.stop();
        }
        if (!isVodRoom && guessGameHelper != null) {
            if (guessGameHelper.timeCounter != null) {
                guessGameHelper.timeCounter.stop();
            }
            guessGameHelper.pauseGame();
        }
        // playTimer ends only when the activity is finishing, not on an ordinary pause.
        if (getHostActivity() != null && getHostActivity().isFinishing() && playTimer != null) {
            playTimer.end();
        }
    }

    @Override
    public final void onResume() {
        // The guardian list refresh runs before super.onResume.
        if (guardianListUtil != null) {
            guardianListUtil.refreshIfNeeded();
        }
        super.onResume();
        if (giftShowManager != null) {
            giftShowManager.setPaused(false);
        }
        // Registers the share and login receivers again after unregisterShareReceiver has reset
        // the count.
        if (receiverRegisterCount == 0) {
            registerShareReceivers();
        }
        GuardInfoHelper.loadGuardInfo(selfAudienceModel, roomInfo);
        if (starDustUtils != null) {
            starDustUtils.refresh();
        }
        // The login prompt flag is raised on every resume.
        needsLoginPrompt = true;
        if (!isEndShown) {
            onResumePlay();
            if (heartBeat != null && isHeartStarted) {
                heartBeat.start();
            }
            // The guess timer restarts only for a game that has already started.
            if (!isVodRoom && guessGameHelper != null && guessGameHelper.hasStarted
                    && guessGameHelper.timeCounter != null) {
                guessGameHelper.timeCounter.start();
            }
        }
        if (!isVodRoom && guessGameHelper != null) {
            // Live-room guess info is fetched on every resume, even while the end layout is
            // showing.
            guessGameHelper.fetchLiveInfo(false);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    public void resumeVideo() {}

    /**
     * Called by onDestroy before releasePlayer; the base version does nothing.
     */
    public void stopVideo() {}
}

/*
 * Runs the broadcaster's side of a live room. onCreate reads the launch extras into roomInfo and
 * recorderConfig, binds the views, creates the recorder and the comment, gift-show and notice
 * managers, then batches the rank and gift requests. The recorder reports progress through
 * onStateChanged: state 0 starts the stream 300 ms later, state 1 starts the duration clock and a
 * room-info loop that repeats once a minute, and other codes open failure dialogs.
 * dispatchTouchEvent turns horizontal swipes over empty areas into hiding or showing the overlay
 * views. Leaving goes through a warning dialog and stopLiveRoom, and onDestroy tears down the
 * managers, receivers, service binding and executor.
 */
package com.meltavex.camera.android.live.recorder;

import com.meltavex.camera.android.live.giftRanking.LiveRoomGiftRankingAdapter$OnHeaderClickListener;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.like.LikeDataImpl;
import com.meltavex.camera.android.like.LikeManager;
import com.meltavex.camera.android.like.LikeOnTouchListener;
import com.meltavex.camera.android.live.AnimationUtil;
import com.meltavex.camera.android.live.LiveCommentManager;
import com.meltavex.camera.android.live.LiveHeart;
import com.meltavex.camera.android.live.LiveRoomAudienceListAdapter;
import com.meltavex.camera.android.live.LiveRoomInfo;
import com.meltavex.camera.android.live.LiveVideoUtils;
import com.meltavex.camera.android.live.blackActivity.BlackActivityManager;
import com.meltavex.camera.android.live.blackActivity.CollegeActivityHelper;
import com.meltavex.camera.android.live.blackActivity.HalloweenActivityManger;
import com.meltavex.camera.android.live.giftRanking.GiftRankingPersonInfo;
import com.meltavex.camera.android.live.giftRanking.LiveRoomGiftRankingAdapter;
import com.meltavex.camera.android.live.giftShow.GiftBarrageView;
import com.meltavex.camera.android.live.giftShow.LiveGiftShowManager;
import com.meltavex.camera.android.live.giftShow.LiveGiftShowViewHolder;
import com.meltavex.camera.android.live.giftShow.LiveNoticeShowManager;
import com.meltavex.camera.android.live.guessgame.LiveGuessGameJoinerHelper;
import com.meltavex.camera.android.live.guessgame.LiveGuessGameViewHelperForRecorder;
import com.meltavex.camera.android.live.model.ConfigNumDataInfo;
import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.live.redenvelope.RedEnvelopeShowAnimUtils;
import com.meltavex.camera.android.live.service.DataService;
import com.meltavex.camera.android.live.service.GagService;
import com.meltavex.camera.android.live.service.LiveRecorderService;
import com.meltavex.camera.android.live.service.LiveRecorderService$MyBinder;
import com.meltavex.camera.android.live.service.LiveRoomInfoReceiver;
import com.meltavex.camera.android.live.service.LiveRoomService;
import com.meltavex.camera.android.live.service.NetWorkService;
import com.meltavex.camera.android.live.service.RecorderDataSaveHelper;
import com.meltavex.camera.android.live.service.RequestResponseListener;
import com.meltavex.camera.android.live.service.RoomUserService;
import com.meltavex.camera.android.live.view.LiveRoomDialogHelper;
import com.meltavex.camera.android.profile.guard.GuardianListUtil;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.SelectorImageView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiveRecorderActivity extends BaseActivity implements View.OnClickListener, ILiveRecorderContext, OnLiveRecorderCallback {
    private static final String TAG = "LiveRecorderActivity";
    /**
     * Static, so every instance shares it. onPause stamps it with wall-clock time, and onResume
     * measures the pause against it to apply the five-minute rule.
     */
    private static long beginTime;
    /** giftCount of the last gift-info reply. */
    long giftCount;
    private static final int AUDIENCE_PAGE_SIZE = 10;
    private static final long SIZE_1GB = 1073741824L;
    private static final long SIZE_2GB = 2147483648L;
    private static final long SIZE_4GB = 4294967296L;
    private static final long SIZE_16GB = 17179869184L;
    private static long SIZE_23GB = 24696061952L;
    private static final int MAX_ROWS = 20;
    private static final int RETRY_LIMIT = 5;
    public static LiveGiftShowManager giftShowManager;
    boolean isPaused;
    private PopupWindow filterPopup;
    private ListViewScrollListener listScrollListener;
    LiveRoomGiftRankingAdapter giftRankingAdapter;
    private INetResponse rankResponse;
    private RelativeLayout rankPanel;
    private HorizontalScrollView rankScroll;
    GiftBarrageView barrageView;
    private RenrenConceptDialog exitDialog;
    LiveNoticeShowManager noticeManager;
    TextView titleText;
    LinearLayout rankContainer;
    private LinearLayout tabLayout;
    TextView monthTab;
    TextView guardTab;
    TextView totalTab;
    TextView monthIndicator;
    TextView guardIndicator;
    TextView totalIndicator;
    ScrollOverListView scrollListView;
    public LiveRoomDialogHelper dialogHelper;
    private LiveHeart liveHeart;
    private LiveRoomInfoReceiver roomInfoReceiver;
    TextView nameText;
    HListView audienceList;
    ImageView headerImage;
    private ListView commentList;
    INetResponse userResponse;
    private INetResponse giftResponse;
    ImageView emptyImage;
    private View touchView;
    GuardianListUtil guardianUtil;
    String roomTag;
    RelativeLayout bottomBar;
    AutoAttachRecyclingImageView avatarImage;
    private LinearLayout commentPanel;
    LiveCommentManager commentManager;
    private LinearLayout infoPanel;
    public LiveRoomInfo roomInfo;
    private LiveRoomAudienceModel audienceModel;
    LiveRoomAudienceListAdapter audienceAdapter;
    private LinearLayout placeholderLayout;
    private LiveGiftShowViewHolder giftHolderMain;
    private LiveGiftShowViewHolder giftHolderSecond;
    private LiveGiftShowViewHolder giftHolderThird;
    private GiftBarrageView giftBarrage;
    RedEnvelopeShowAnimUtils redEnvelopeAnim;
    BlackActivityManager blackActivity;
    HalloweenActivityManger halloweenActivity;
    private LiveGuessGameJoinerHelper guessJoinerHelper;
    private LiveGuessGameJoinerHelper.OnHeaderClickListener guessHeaderListener;
    ImageView filterToggle;
    private boolean isGuessShown;
    private TextView liveTimeText;
    private ListView rankListView;
    Chronometer durationChronometer;
    View beautyItem;
    LinearLayout guessEntry;
    private LiveRoomGiftRankingAdapter$OnHeaderClickListener headerClickListener;
    public ILiveRecorder liveRecorder;
    public LiveRecorderConfig recorderConfig;
    private RelativeLayout topBar;
    private int filterIndex;
    ImageView moreButton;
    CollegeActivityHelper collegeHelper;
    public AutoAttachRecyclingImageView closeButton;
    boolean liveStarted;
    RecorderDataSaveHelper saveHelper;
    private SelectorImageView mirrorItem;
    private float touchDownX;
    private float touchDownY;
    private float deltaX;
    private float deltaY;
    private RelativeLayout guessContainer;
    TextView viewerCountText;
    LiveGuessGameViewHelperForRecorder guessHelper;
    FrameLayout guessView;
    LiveRecorderService recorderService;
    private LiveRecorderFilterSelectPW filterSelectPopup;
    ScrollOverListView mListView;
    public boolean swipeEnabled = true;
    public boolean isStopping = false;
    private boolean isLeaving = false;
    /**
     * Views whose area counts as "inside" for dispatchTouchEvent. A touch over any of them is
     * dispatched normally instead of being read as a swipe. initViews, initGuessGame and
     * halloweenActivity.collectViews all add to this list.
     */
    List<View> touchTargets = new ArrayList<>();
    /**
     * Built from hideableViews at the end of initViews, plus bottomBar and minus
     * placeholderLayout. setViewsVisibility slides these views in or out, while hideableViews only
     * gets its visibility set.
     */
    private List<View> animTargets = new ArrayList<>();
    boolean isRequestingAudience = false;
    private String selectTag = "";
    /**
     * Four worker threads. The room-info loop in scheduleLiveInfoTask keeps one of them busy for
     * as long as canRefresh is true. onDestroy shuts the pool down, and both callers check
     * isShutdown first, because execute on a shut-down executor throws RejectedExecutionException.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(4);
    private boolean wasPaused = false;
    private long userId = Variables.user_id;
    boolean isLoading = false;
    /**
     * Page offset sent by requestGiftSendRank. A refresh or a month or total tab click resets it
     * to 0, and userResponse adds one after each successful reply. A load-more therefore asks for
     * the page after the last one received, for example 0, then 1, then 2.
     */
    int pageIndex = 0;
    List<GiftRankingPersonInfo> rankList = new ArrayList<>();
    int pageNumber = 1;
    int audiencePage = 1;
    int month = 0;
    boolean hasMoreData = false;
    boolean panelVisible = true;
    /**
     * Pull-down resets paging and refetches from page 0. Load-more sends the current pageIndex
     * unchanged, relying on userResponse having already advanced it.
     */
    private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {
        @Override
        public void onRefresh() {
            pageIndex = 0;
            requestGiftSendRank(false);
        }

        @Override
        public void onLoadMore() {
            requestGiftSendRank(false);
        }
    };
    public boolean isFinished = false;
    /**
     * The handler gets the activity only through a WeakReference. It carries LiveHeart's messages
     * and the delayed stream start in onStateChanged.
     */
    private Handler mHandler = new LiveRecorderActivity$RecorderHandler(new WeakReference<>(this));
    ArrayList<LiveRoomAudienceModel> audienceModels = new ArrayList<>();
    /**
     * Stays false until the first postUiUpdate run. That first run rebases the chronometer on
     * elapsedSeconds, and later runs only restart it. showLeaveWarning reads the chronometer only
     * once this flag is true.
     */
    boolean hasStreamed = false;
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
    /**
     * Seconds already streamed. It is restored from the saved "calculateTime" when the activity is
     * relaunched with a "from" extra, and recomputed from the chronometer in showLeaveWarning. For
     * example, 90 puts the chronometer base 90000 ms in the past, so it resumes at 01:30.
     */
    long elapsedSeconds = 0L;
    private ArrayList<View> hideableViews = new ArrayList<>();
    ArrayList<ConfigNumDataInfo> batchConfigs = new ArrayList<>();
    /**
     * Volatile because the executor loop reads it on a worker thread while onDestroy clears it on
     * the main thread. The loop sees the change at its next check, after the current sleep ends.
     */
    volatile boolean canRefresh = true;
    private boolean refreshScheduled = false;
    LikeData likeData = new LikeDataImpl();
    /**
     * The binding arrives asynchronously, so recorderService is null until onServiceConnected and
     * again after a disconnect. Every use of it checks for null.
     */
    private ServiceConnection recorderConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            recorderService = ((LiveRecorderService$MyBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            recorderService = null;
        }
    };

    /** Binds and inflates all video UI views */
    private void initViews() {
        touchView = findViewById(R.id.recorder_mask_view);
        liveHeart = new LiveHeart(mHandler, this);
        nameText = (TextView) findViewById(R.id.name);
        audienceList = (HListView) findViewById(R.id.photo_list);
        commentList = (ListView) findViewById(R.id.viewer_comment_talk_lv);
        placeholderLayout = (LinearLayout) findViewById(R.id.talk_placeholder);
        placeholderLayout.setVisibility(View.VISIBLE);
        rankPanel = (RelativeLayout) findViewById(R.id.gift_rank_container_rl);
        ((FrameLayout.LayoutParams) rankPanel.getLayoutParams()).width = Variables.screenWidthForPortrait - Methods.densityToPx(160);
        rankScroll = (HorizontalScrollView) findViewById(R.id.recorder_gift_rank_container);
        rankScroll.setOnTouchListener(new LiveRecorderActivity$12(this)); // the ranking strip keeps its touches
        barrageView = (GiftBarrageView) findViewById(R.id.gift_barrage_rl);
        ((FrameLayout.LayoutParams) barrageView.getLayoutParams()).width = Variables.screenWidthForPortrait - Methods.densityToPx(160) - Methods.densityToPx(42);
        barrageView.setNoticeClickListener(new LiveRecorderActivity$13(this));
        // Registering these as touch targets lets taps on the barrage and the ranking strip reach
        // their own listeners instead of triggering the swipe handling.
        touchTargets.add(barrageView);
        touchTargets.add(rankScroll);
        touchTargets.add(rankPanel);
        giftBarrage = (GiftBarrageView) findViewById(R.id.gift_animation_gbv);
        giftHolderMain = new LiveGiftShowViewHolder();
        giftHolderSecond = new LiveGiftShowViewHolder();
        giftHolderThird = new LiveGiftShowViewHolder();

        // The three holders each take the same six views from separate layout ids. initGiftShow
        // hands all three to LiveGiftShowManager, so they must be filled before that call.
        giftHolderMain.container = (LinearLayout) findViewById(R.id.gift_main_background_ll);
        giftHolderMain.userNameView = (TextView) findViewById(R.id.thank_gift_sender_name_main);
        giftHolderMain.comboView = (TextView) findViewById(R.id.thank_gift_sender_number);
        giftHolderMain.giftNameView = (TextView) findViewById(R.id.thank_gift_message_main);
        giftHolderMain.avatarView = (RoundedImageView) findViewById(R.id.gift_sender_head_image);
        giftHolderMain.giftImage = (RoundedImageView) findViewById(R.id.gift_image_background_main);

        giftHolderSecond.container = (LinearLayout) findViewById(R.id.gift_second_ll);
        giftHolderSecond.userNameView = (TextView) findViewById(R.id.thank_gift_sender_name_second);
        giftHolderSecond.comboView = (TextView) findViewById(R.id.thank_gift_sender_number_second);
        giftHolderSecond.giftNameView = (TextView) findViewById(R.id.gift_message_second);
        giftHolderSecond.avatarView = (RoundedImageView) findViewById(R.id.gift_sender_head_image_second);
        giftHolderSecond.giftImage = (RoundedImageView) findViewById(R.id.gift_image_background_second);

        giftHolderThird.container = (LinearLayout) findViewById(R.id.gift_third_ll);
        giftHolderThird.userNameView = (TextView) findViewById(R.id.thank_gift_sender_name_third);
        giftHolderThird.comboView = (TextView) findViewById(R.id.thank_gift_sender_number_third);
        giftHolderThird.giftNameView = (TextView) findViewById(R.id.gift_message_third);
        giftHolderThird.avatarView = (RoundedImageView) findViewById(R.id.gift_sender_head_image_third);
        giftHolderThird.giftImage = (RoundedImageView) findViewById(R.id.gift_image_background_third);

        touchTargets.add(giftHolderMain.container);
        touchTargets.add(giftHolderSecond.container);
        touchTargets.add(giftHolderThird.container);

        giftHolderMain.container.setOnClickListener(new LiveRecorderActivity$14(this)); // the gift sender's card
        giftHolderSecond.container.setOnClickListener(new LiveRecorderActivity$15(this)); // the gift sender's card
        giftHolderThird.container.setOnClickListener(new LiveRecorderActivity$16(this)); // the gift sender's card
        headerImage = (ImageView) findViewById(R.id.iv_row);
        viewerCountText = (TextView) findViewById(R.id.user_count);
        findViewById(R.id.iv_row_space).setVisibility(View.VISIBLE);
        headerImage.setVisibility(View.VISIBLE);
        viewerCountText.setVisibility(View.VISIBLE);
        // Only a positive count is formatted. Zero or a negative value shows a plain "0".
        if (roomInfo.viewerCount > 0L) {
            viewerCountText.setText("" + DataService.formatCount(roomInfo.viewerCount));
        } else {
            viewerCountText.setText("0");
        }
        liveTimeText = (TextView) findViewById(R.id.live_recorder_title);
        liveTimeText.setText("LIVE " + LiveVideoUtils.formatMonthDay(System.currentTimeMillis()));
        durationChronometer = (Chronometer) findViewById(R.id.live_duration);
        topBar = (RelativeLayout) findViewById(R.id.top_bar);
        guessContainer = (RelativeLayout) findViewById(R.id.guess_container);
        commentPanel = (LinearLayout) findViewById(R.id.viewer_comment_talk_ll);
        // The comment panel takes 80% of the portrait width, and the cast truncates. For example,
        // 1080 px gives 864.
        commentPanel.getLayoutParams().width = (int) (Variables.screenWidthForPortrait * 0.8f);
        infoPanel = (LinearLayout) findViewById(R.id.top_info_container);
        guessEntry = (LinearLayout) findViewById(R.id.guess_open_ll);
        titleText = (TextView) findViewById(R.id.live_guess_open_tv);
        guessEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a rapid second tap so the game layer is not toggled twice.
                if (LiveVideoUtils.isDoubleClick()) {
                    return;
                }
                if (guessHelper != null) {
                    guessHelper.setGameLayerShow();
                }
            }
        });
        scrollListView = (ScrollOverListView) findViewById(R.id.gift_rank_lv);
        mListView = (ScrollOverListView) findViewById(R.id.gift_rank_lv2);
        mListView.setRefreshable(false);
        headerClickListener = new LiveRecorderActivity$18(this);
        // The same key is removed from RelationSynchManager in onDestroy, so the two strings must
        // stay equal.
        giftRankingAdapter = new LiveRoomGiftRankingAdapter(this, "key_gift_ranking_in_live_recorder", headerClickListener);
        mListView.setAdapter(giftRankingAdapter);
        listScrollListener = new ListViewScrollListener(giftRankingAdapter);
        mListView.setOnScrollListener(listScrollListener);
        mListView.setOnPullDownListener(pullDownListener);
        mListView.setRefreshable(true, 1);
        rankContainer = (LinearLayout) findViewById(R.id.gift_rank_ll);
        emptyImage = (ImageView) findViewById(R.id.live_empty_iv);
        emptyImage.setVisibility(View.GONE);
        tabLayout = (LinearLayout) findViewById(R.id.right_container);
        monthTab = (TextView) tabLayout.findViewById(R.id.month_rank_tv);
        guardTab = (TextView) tabLayout.findViewById(R.id.guard_rank_tv);
        totalTab = (TextView) tabLayout.findViewById(R.id.total_rank_tv);
        monthIndicator = (TextView) tabLayout.findViewById(R.id.month_rank_bottom_tv);
        guardIndicator = (TextView) tabLayout.findViewById(R.id.guard_rank_bottom_tv);
        totalIndicator = (TextView) tabLayout.findViewById(R.id.total_rank_bottom_tv);
        // The month and total tabs both reset paging, show mListView and refetch with
        // requestGiftSendRank. Only the tab index passed to updateRankTabs differs. The guard tab
        // just swaps to the other list and does not fetch.
        monthTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 0;
                scrollListView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                requestGiftSendRank(false);
                updateRankTabs(1, month);
            }
        });
        guardTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollListView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                updateRankTabs(2, month);
            }
        });
        totalTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 0;
                scrollListView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                requestGiftSendRank(false);
                updateRankTabs(0, month);
            }
        });
        filterToggle = (ImageView) findViewById(R.id.live_speed_filter);
        filterToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // guessView exists only after initGuessGame has inflated the game, so the toggle
                // does nothing before that.
                if (guessView == null) {
                    return;
                }
                if (guessView.getVisibility() == View.GONE) {
                    filterToggle.setSelected(true);
                    filterToggle.setBackgroundResource(R.drawable.recorder_game_backround);
                    guessView.setVisibility(View.VISIBLE);
                } else {
                    guessView.setVisibility(View.GONE);
                    filterToggle.setBackgroundResource(R.drawable.recorder_filter);
                }
            }
        });
        // The game view is created visible when the launch tag equals the guess-game tag.
        // Otherwise it is created hidden only on the first run of a new app version, detected by
        // comparing with the stored last version, which is then updated. In any other case
        // guessHelper stays null.
        if (!TextUtils.isEmpty(selectTag) && selectTag.equals("猜词游戏")) {
            initGuessGame(true);
        } else if (!AppConfig.getVersion().equals(SettingManager.getInstance().getLastVersion())) {
            SettingManager.getInstance().setLastVersion(AppConfig.getVersion());
            initGuessGame(false);
        }
        bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        avatarImage = (AutoAttachRecyclingImageView) findViewById(R.id.my_head);
        moreButton = (SelectorImageView) findViewById(R.id.live_more_iv);
        closeButton = (AutoAttachRecyclingImageView) findViewById(R.id.live_close);
        closeButton.setOnClickListener(this);
        touchTargets.add(infoPanel);
        touchTargets.add(audienceList);
        touchTargets.add(headerImage);
        touchTargets.add(commentPanel);
        touchTargets.add(rankContainer);
        touchTargets.add(guessEntry);
        touchTargets.add(bottomBar);
        touchTargets.add(findViewById(R.id.top_bar));
        touchTargets.add(closeButton);
        hideableViews.add(topBar);
        hideableViews.add(commentPanel);
        hideableViews.add(infoPanel);
        hideableViews.add(placeholderLayout);
        hideableViews.add(giftBarrage);
        hideableViews.add(rankPanel);
        hideableViews.add(moreButton);
        hideableViews.add(filterToggle);
        hideableViews.add(closeButton);
        // Runs only after hideableViews is complete, so the copy holds every overlay view.
        animTargets = new ArrayList<>(hideableViews);
        animTargets.add(bottomBar);
        animTargets.remove(placeholderLayout);

        moreButton.setSelected(false);
        moreButton.setOnClickListener(this);
        LinearLayout popupView = (LinearLayout) ((LayoutInflater) getSystemService("layout_inflater"))
                .inflate(R.layout.live_recorder_more_operation_popup, null);
        filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background drawable, so a tap outside dismisses
        // the popup. The dismiss listener then clears moreButton's selected state, which onClick
        // set when opening it.
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                moreButton.setSelected(false);
            }
        });
        filterPopup.setBackgroundDrawable(new ColorDrawable());
        findViewById(R.id.recorder_more_cancel).setOnClickListener(this);
        popupView.findViewById(R.id.live_go_back).setOnClickListener(this);
        beautyItem = popupView.findViewById(R.id.live_beautify);
        beautyItem.setOnClickListener(this);
        // The beauty item starts selected when the incoming config already has its filter enabled.
        beautyItem.setSelected(recorderConfig.isFilterEnabled());
        mirrorItem = (SelectorImageView) popupView.findViewById(R.id.live_mirror);
        mirrorItem.setOnClickListener(this);

        touchTargets.add(findViewById(2131625857));
    }

    /**
     * Must run before requestRankData, which passes rankResponse and giftResponse into its batch.
     * onCreate keeps that order. A successful rank reply refreshes the name and viewer count on
     * the UI thread.
     */
    private void initResponses() {
        rankResponse = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                JsonObject json = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, json)) {
                    postPanelRefresh();
                }
            }
        };

        giftResponse = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                JsonObject json = (JsonObject) jsonValue;
            }
        };
    }

    private void registerListeners() {
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(networkReceiver, new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE"));
        touchView.setOnTouchListener(new LiveRecorderActivity$26(this)); // a tap on the mask closes the ranking
        rankContainer.setOnKeyListener(new LiveRecorderActivity$27(this)); // so does back
        bottomBar.setOnClickListener(new LiveRecorderActivity$28(this)); // the gift star tip
    }

    private void requestAudienceDetails(final LiveRoomAudienceModel audienceModel) {
        // Overwrites the tapped model's playerId with the room owner's id before building the four
        // requests.
        audienceModel.playerId = roomInfo.playerId;
        INetResponse roleListener = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                JsonObject jsonObject = (JsonObject) jsonValue;
            }
        };
        INetRequest roleReq = ServiceProvider.getUserRole(
                audienceModel.playerId, audienceModel.playerId, -396361726L,
                roleListener, true, 1, null, true);
        INetResponse gagListener = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                JsonObject result = (JsonObject) jsonValue;
            }
        };
        INetRequest gagReq = GagService.isGaged(audienceModel.playerId,
                roomInfo.id, true, gagListener);
        INetRequest guardReq = LiveVideoUtils.requestGuardInfo(audienceModel);
        INetResponse levelListener = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                JsonObject json = (JsonObject) jsonValue;
                // Only this reply clears isRequestingAudience. Until it arrives,
                // requestAudienceOnce ignores further taps on audience members.
                isRequestingAudience = false;
            }
        };
        // Role, gag status, guard info and push requests go out together as one batch.
        ServiceProvider.batchRun(roleReq, gagReq, guardReq, ServiceProvider.getPush(true, audienceModel.playerId, levelListener));
    }

    private void updateRankTabs(int currentShow, int month) {
        // currentShow 1 highlights the month tab, 0 the total tab, and any other value the guard
        // tab. The highlighted tab gets recorder_month and a visible indicator, and the rest get
        // recorder_total. A nonzero month prefixes the month label, so 3 gives "3月贡献榜".
        if (currentShow == 1) {
            if (month != 0) {
                monthTab.setText(month + "月贡献榜");
            } else {
                monthTab.setText("月贡献榜");
            }
            monthTab.setTextColor(getResources().getColor(R.color.recorder_month));
            totalTab.setText("总贡献榜");
            totalTab.setTextColor(getResources().getColor(R.color.recorder_total));
            guardTab.setText("守护榜");
            guardTab.setTextColor(getResources().getColor(R.color.recorder_total));
            monthIndicator.setVisibility(View.VISIBLE);
            totalIndicator.setVisibility(View.INVISIBLE);
            guardIndicator.setVisibility(View.INVISIBLE);
        } else if (currentShow == 0) {
            if (month != 0) {
                monthTab.setText(month + "月贡献榜");
            } else {
                monthTab.setText("月贡献榜");
            }
            monthTab.setTextColor(getResources().getColor(R.color.recorder_total));
            totalTab.setText("总贡献榜");
            totalTab.setTextColor(getResources().getColor(R.color.recorder_month));
            guardTab.setText("守护榜");
            guardTab.setTextColor(getResources().getColor(R.color.recorder_total));
            monthIndicator.setVisibility(View.INVISIBLE);
            totalIndicator.setVisibility(View.VISIBLE);
            guardIndicator.setVisibility(View.INVISIBLE);
        } else {
            if (month != 0) {
                monthTab.setText(month + "月贡献榜");
            } else {
                monthTab.setText("月贡献榜");
            }
            monthTab.setTextColor(getResources().getColor(R.color.recorder_total));
            totalTab.setText("总贡献榜");
            totalTab.setTextColor(getResources().getColor(R.color.recorder_total));
            guardTab.setText("守护榜");
            guardTab.setTextColor(getResources().getColor(R.color.recorder_month));
            monthIndicator.setVisibility(View.INVISIBLE);
            totalIndicator.setVisibility(View.INVISIBLE);
            guardIndicator.setVisibility(View.VISIBLE);
        }
        monthTab.setVisibility(View.VISIBLE);
        totalTab.setVisibility(View.VISIBLE);
        guardTab.setVisibility(View.VISIBLE);
    }

    private void requestGiftRanking() {
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                JsonObject json = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, json)) {
                    postPanelRefresh();
                }
            }
        };
        // A one-off, non-batched request (false) for rank types "1,4" of the room owner. Success
        // refreshes the top info panel.
        ServiceProvider.getGiftRankList("1,4", roomInfo.playerId, 0, false, response);
    }

    private void requestRankData() {
        // The college status request joins the batch only when the helper exists and its task is
        // enabled. Otherwise collegeHelper is nulled, so the live_close click later does nothing
        // for it.
        if (collegeHelper != null && CollegeActivityHelper.isTaskEnabled()) {
            ServiceProvider.batchRun(
                    ServiceProvider.getGiftRankList("1,4", roomInfo.playerId, 0, true, rankResponse),
                    ServiceProvider.getPlayerLoverGift(true, giftResponse, roomInfo.playerId),
                    collegeHelper.requestStatus(true));
        } else {
            collegeHelper = null;
            ServiceProvider.batchRun(
                    ServiceProvider.getGiftRankList("1,4", roomInfo.playerId, 0, true, rankResponse),
                    ServiceProvider.getPlayerLoverGift(true, giftResponse, roomInfo.playerId));
        }
    }

    private void initLikeData() {
        if (likeData == null) {
            likeData = new LikeDataImpl();
        }
        // Keys the like counter by room id, stamps it with the owner's id and zeroes the count. It
        // then replaces likeData with a LikeCountUpdater wrapper, and that wrapper is what
        // LikeManager registers.
        likeData.setText("livevideo_" + roomInfo.id);
        likeData.setTimestamp(roomInfo.playerId);
        likeData.setCount(0);
        likeData = new LiveRecorderActivity$LikeCountUpdater(this, likeData, this);
        LikeManager.getInstance().register(likeData);
        new LikeOnTouchListener(likeData).setSource("live_video");
    }

    private void initLikeListeners() {
        initLikeData();
        audienceList.setOnItemClickListener(new com.meltavex.camera.android.friends.at.view.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(com.meltavex.camera.android.friends.at.view.AdapterView<?> parent, View view, int position, long id) {
                // The bounds check ignores positions outside the current audienceModels, such as a
                // tap while the list is changing.
                if (position >= 0 && position < audienceModels.size()) {
                    requestAudienceOnce(audienceModels.get(position));
                }
            }
        });
        commentList.setOnItemClickListener(new LiveRecorderActivity$35(this)); // the commenter's card
    }

    private void initUserResponse() {
        userResponse = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                // Only a successful reply advances pageIndex and sets hasMoreData. isLoading is
                // cleared on every reply, error or not.
                if (Methods.noError(iNetRequest, jsonObject)) {
                    pageIndex++;
                    hasMoreData = true;
                }
                isLoading = false;
            }
        };
    }

    private void initNoticeManager() {
        if (noticeManager == null) {
            noticeManager = new LiveNoticeShowManager(this, roomInfo, barrageView, true);
        }
    }

    private void initCommentManager() {
        // Must run before initGiftShow, which hands this manager to the gift-show manager and
        // calls addGiftShow on it.
        commentManager = new LiveCommentManager(commentPanel, this);
        commentManager.initHelper(false, roomInfo.id, roomInfo.playerId);
        commentManager.setAudienceModel(audienceModel);
        commentManager.commentHelper.requestUserList();
        commentManager.pauseLive();
    }

    private void bindRecorderService() {
        // BIND_AUTO_CREATE starts the service if needed. The connection callback fires later, not
        // during this call.
        bindService(new Intent(this, LiveRecorderService.class), recorderConnection, Context.BIND_AUTO_CREATE);
    }

    private void showFilterPopup() {
        if (filterSelectPopup == null) {
            filterSelectPopup = new LiveRecorderFilterSelectPW(this, Variables.screenWidthForPortrait - Methods.densityToPx(20), Methods.densityToPx(60));
            filterSelectPopup.setOnLiveFilterSelectListener(new LiveRecorderActivity$45(this));
        }
    }

    private void postUiUpdate() {
        // Hops to the UI thread because callers include network callbacks and the executor loop
        // through requestRoomInfo. For example, with elapsedSeconds 90 the first run sets the base
        // to now minus 90000 ms.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!hasStreamed) {
                    durationChronometer.setBase(SystemClock.elapsedRealtime() - elapsedSeconds * 1000L);
                }
                hasStreamed = true;
                durationChronometer.start();
            }
        });
    }

    /**
     * giftShowManager is static, and parseBatchConfig later writes the batch config list into it.
     */
    private void initGiftShow() {
        (giftShowManager = new LiveGiftShowManager(giftHolderMain,
                giftHolderSecond, giftHolderThird, this, roomInfo, giftBarrage)).setCommentManager(commentManager);
        commentManager.addGiftShow(giftShowManager);
        requestGiftRanking();
        requestGiftBatchCount();
    }

    /**
     * request gift batch config list
     */
    private void requestGiftBatchCount() {
        ServiceProvider.getConfigValue(false, "gift_batch_count_list", null, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                JsonObject object = (JsonObject) jsonValue;
                if (Methods.noError(request, object)) {
                    // Reads conf_value from the first element of response.data and passes it to
                    // parseBatchConfig.
                    JsonArray arr = object.getJsonObject("response")
                            .getJsonArray("data");
                    parseBatchConfig(((JsonObject) arr.get(0))
                            .getString("conf_value"));
                }
            }
        });
    }

    private void requestRoomInfo() {
        // Of all the callbacks, only analysisJsonResult acts, by restarting the duration clock
        // through postUiUpdate.
        LiveRoomService.getRoomCondition(roomInfo.id, (int) Variables.user_id, 0L, (int) Variables.user_id, false, new RequestResponseListener() {

            @Override
            public void requestSuccess(long gameId, int state) {
            }

            @Override
            public void requestFail(long gameId, int state) {
            }

            @Override
            public void requestError(JsonObject result, long gameId, int state) {
            }

            @Override
            public void requestFinished() {
            }

            @Override
            public void analysisJsonResult(JsonObject jsonResult) {
                postUiUpdate();
            }

            @Override
            public void afterRequestFinished() {
            }
        });
    }

    /**
     * Schedule a timed task to refresh room info
     */
    private void scheduleLiveInfoTask() {
        // The loop starts only once, while refreshing is allowed and the activity is not finished.
        if (executor != null && !executor.isShutdown() && canRefresh && !isFinished && !refreshScheduled) {
            // Set before submitting, so a second state-1 callback cannot start a second loop.
            refreshScheduled = true;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Each pass requests room info and then sleeps 60 s. An exception is printed
                    // and the loop goes on, and it ends only when canRefresh is false at the top
                    // of a pass.
                    while (canRefresh) {
                        try {
                            requestRoomInfo();
                            Thread.sleep(60 * 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Start room info updates
     */
    private void startRoomInfoUpdates() {
        // Passes game id 0 when no guess game exists. onResume calls this method on every resume,
        // including the first one after onCreate.
        liveHeart.updateLiveInfo(roomInfo.id, (int) roomInfo.playerId,
                guessHelper != null ? guessHelper.gameId : 0L,
                (int) Variables.user_id);
        if (liveHeart != null) {
            liveHeart.start();
        }
        // A receiver left from an earlier resume would otherwise leak
        if (roomInfoReceiver != null) {
            unregisterReceiver(roomInfoReceiver);
        }
        roomInfoReceiver = new LiveRoomInfoReceiver(new LiveRecorderActivity$36(this));
        registerReceiver(roomInfoReceiver, new IntentFilter("com.meltavex.camera.android.live_room_info_changed"));
    }

    /**
     * Stop live room without showing dialog
     */
    public void stopLiveRoomSilently() {
        // Used by onDestroy when the activity is leaving without a stop dialog (isLeaving false).
        // It stops the heartbeat, notice timer and game, then tells the server with flag false and
        // ignores the reply.
        if (liveHeart != null) {
            liveHeart.stop();
        }
        if (noticeManager != null) {
            noticeManager.stopTimer();
        }
        if (guessHelper != null) {
            guessHelper.stopGame();
        }
        LiveRoomService.stopLiveRoom(roomInfo.id, userId, false,
                new RequestResponseListener() {

                    @Override
                    public void requestSuccess(long gameId, int state) {
                    }

                    @Override
                    public void requestFail(long gameId, int state) {
                    }

                    @Override
                    public void requestError(JsonObject result, long gameId, int state) {
                    }

                    @Override
                    public void requestFinished() {
                    }

                    @Override
                    public void analysisJsonResult(JsonObject jsonResult) {
                    }

                    @Override
                    public void afterRequestFinished() {
                    }
                });
    }

    private void showLeaveWarning() {
        String text;
        if (hasStreamed) {
            // Whole seconds since the chronometer base. For example, a base 3.8 s ago gives 3.
            elapsedSeconds = (SystemClock.elapsedRealtime() - durationChronometer.getBase()) / 1000L;
        }
        // Below 5 s the dialog adds a warning that no replay will be offered. Exactly 5 s or more
        // shows the plain confirmation. For example, 3 s gives 3000 < 5000, so the warning
        // appears.
        if (elapsedSeconds * 1000L >= 5000L) {
            text = "\n您确定要离开吗？";
        } else {
            text = "直播时长小于5秒将不提供回放功能，您确定要离开吗？";
        }
        // The viewer count is cast to int and shown as 0 when roomInfo is null.
        final String message = "有"
                + (roomInfo != null ? (int) roomInfo.viewerCount : 0) + "人正在收看直播，"
                + text;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                exitDialog = new RenrenConceptDialog.Builder(LiveRecorderActivity.this)
                        .setMessage(message)
                        .setNegativeButton("继续直播", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitDialog = null;
                            }
                        })
                        .setPositiveButton("退出直播", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The positive button leads to finish only after the server
                                // replies, because stopLiveRoom finishes in its callbacks.
                                stopLiveRoom();
                                durationChronometer.stop();
                            }
                        })
                        .create();
                exitDialog.show();
            }
        });
    }

    private void showExitDialog() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Shown while a guess game runs. Confirming calls finish directly, so onDestroy
                // then runs stopLiveRoomSilently, since isLeaving is still false.
                exitDialog = new RenrenConceptDialog.Builder(LiveRecorderActivity.this)
                        .setMessage("直播过程中不允许退出哦，\n点击确定，将提前退出猜词游戏\n无法影响本局收益。")
                        .setNegativeButton("取消", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                exitDialog = null;
                            }
                        })
                        .setPositiveButton("确定退出", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })
                        .create();
                exitDialog.show();
            }
        });
    }

    final void requestAudienceOnce(LiveRoomAudienceModel audienceModel) {
        // The flag is set before the request and cleared only by the level listener in
        // requestAudienceDetails, so only one detail batch runs at a time.
        if (!isRequestingAudience) {
            isRequestingAudience = true;
            requestAudienceDetails(audienceModel);
        }
    }

    /** Formats a duration in seconds as hh:mm:ss */
    public static String formatDuration(long seconds) {
        // Each field is zero-padded to two digits. For example, 3725 s gives 1 hour, 2 minutes and
        // 5 seconds, so "01:02:05". Hours of 100 or more print all their digits.
        return (seconds / 3600L > 9L ? "" + seconds / 3600L : "0" + seconds / 3600L) + ":"
                + (seconds % 3600L / 60L > 9L ? "" + seconds % 3600L / 60L : "0" + seconds % 3600L / 60L) + ":"
                + (seconds % 3600L % 60L > 9L ? "" + seconds % 3600L % 60L : "0" + seconds % 3600L % 60L);
    }

    private void requestGiftSendRank(boolean refresh) {
        // Page size 10, with the current pageIndex and pageNumber. Every reply goes to
        // userResponse, which advances the paging.
        LiveRoomService.getGiftSendUidRank((int) Variables.user_id, pageIndex, 10, pageNumber, userResponse, refresh);
    }

    /**
     * Initialize join game view helper
     *
     * @param show whether to show the entry
     */
    final void initGuessGame(boolean show) {
        // The null check makes this run once. The ViewStub can be inflated only once, so a repeat
        // call must not reach the inflate line.
        if (guessHelper == null) {
            guessHeaderListener = new LiveRecorderActivity$24(this);
            guessJoinerHelper = new LiveGuessGameJoinerHelper(guessHeaderListener);
            guessHelper = new LiveGuessGameViewHelperForRecorder(this, guessJoinerHelper);
            guessHelper.setGroupId(roomInfo.id);
            guessHelper.setLiveHeart(liveHeart);
            ((ViewStub) findViewById(R.id.live_guess_game_stub)).inflate();
            guessView = guessHelper.initIds(guessContainer);
            touchTargets.add(guessView);
            guessHelper.requestJoinerList();
            guessHelper.setUpdateGameUi(new LiveRecorderActivity$25(this));
            // show true opens the game with the toggle in its selected game style and may
            // auto-open the ticket panel. false leaves it hidden behind the filter-style toggle.
            if (show) {
                guessView.setVisibility(View.VISIBLE);
                filterToggle.setSelected(true);
                filterToggle.setBackgroundResource(R.drawable.recorder_game_backround);
                if (SettingManager.getInstance().isTicketPanelAutoShow()) {
                    guessHelper.toggleTicketPanel();
                }
            } else {
                filterToggle.setBackgroundResource(R.drawable.recorder_filter);
                guessView.setVisibility(View.GONE);
            }
        }
    }

    private void parseLaunchData(Bundle bundle) {
        audienceModel = new LiveRoomAudienceModel();
        recorderConfig = new LiveRecorderConfig();
        roomInfo = new LiveRoomInfo();
        roomInfo.playerName = Variables.user_name;
        if (bundle != null) {
            // A "from" extra restores a previous session from saveHelper, so saveHelper must exist
            // before this call. The saved hardware-encode choice maps to encode method 0 and
            // software to 1. Identity comes from Variables, and room info is requested at once.
            if (bundle.getString("from") != null) {
                roomInfo.id = saveHelper.getLong("liveRoomID");
                roomInfo.activityId = saveHelper.getString("activityID");
                roomInfo.pushUrl = saveHelper.getString("PushUrl");
                elapsedSeconds = saveHelper.getLong("calculateTime");
                if (saveHelper.isHardwareEncode()) {
                    recorderConfig.setEncodeMethod(0);
                } else {
                    recorderConfig.setEncodeMethod(1);
                }
                LiveHeart.clearPreferences(this);
                roomInfo.playerId = Variables.user_id;
                roomInfo.headUrl = Variables.head_url;
                roomInfo.playerName = Variables.user_name;
                requestRoomInfo();
            } else {
                roomInfo.coverImgUrl = bundle.getString("coverImgUrl");
                bundle.getString("lbsJson");
                audienceModel.playerId = roomInfo.playerId = bundle.getInt("playerId");
                roomInfo.headUrl = Variables.head_url;
                audienceModel.headUrl = Variables.head_url;
                roomInfo.id = bundle.getLong("liveRoomId");
                roomInfo.activityId = bundle.getString("activityId");
                roomInfo.title = bundle.getString("title");
                bundle.getInt("liveState");
                bundle.getInt("gagState");
                selectTag = bundle.getString("select_tag");
                roomInfo.pushUrl = bundle.getString("push_url");
                // A parcelled config replaces the default built above.
                if (bundle.containsKey("recorder_config")) {
                    recorderConfig = (LiveRecorderConfig) bundle.getParcelable("recorder_config");
                }
            }
        }
        // Applied after either path, even over a parcelled config. Without the high-quality
        // setting, the bitrates are capped at 500 max, 350 initial and 200 min.
        if (!SettingManager.getInstance().isLiveQualityHigh()) {
            recorderConfig.applyLowMaxVideoBitrate(500);
            recorderConfig.applyLowInitVideoBitrate(350);
            recorderConfig.applyLowMinVideoBitrate(200);
        }
    }

    /**
     * Log state as OpLog
     *
     * @param state
     */
    private void logState(String state) {
        if (roomInfo != null) {
            OpLog.create("Bn").addKey("MAIN_STATE").addActivityId(roomInfo.activityId).addState(state).send();
        }
    }

    /** Parses "count:duration" pairs separated by commas */
    private void parseBatchConfig(String str) {
        // "1:3,10:5" gives two entries, count 1 with duration 3 and count 10 with duration 5.
        // Empty pieces are skipped. A piece without a colon or with non-numbers throws inside the
        // try and is skipped. Entries keep adding to batchConfigs across calls.
        if (TextUtils.isEmpty(str))
            return;
        String[] arr = str.split(",");
        for (String s : arr) {
            if (TextUtils.isEmpty(s))
                continue;
            ConfigNumDataInfo info = new ConfigNumDataInfo();
            String[] a = s.split(":");
            try {
                info.count = Integer.parseInt(a[0]);
                info.duration = Integer.parseInt(a[1]);
                batchConfigs.add(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        giftShowManager.configNumDataList = batchConfigs;
    }

    private void runInBackground(Runnable runnable) {
        // Work submitted after shutdown is dropped rather than rejected with an exception.
        if (!executor.isShutdown()) {
            executor.execute(runnable);
        }
    }

    private void setViewsVisibility(int visibility) {
        // Only animTargets are animated, while every hideableViews entry has its visibility set
        // directly below.
        if (visibility == View.VISIBLE) {
            AnimationUtil.slideInHidden(animTargets);
        } else {
            AnimationUtil.slideOutVisible(animTargets);
        }
        for (View view : hideableViews) {
            if (view != null) {
                // The rank panel follows the requested visibility only while the notice manager is
                // running, and is otherwise forced GONE.
                if (view == rankPanel) {
                    if (noticeManager != null && noticeManager.isRunning) {
                        rankPanel.setVisibility(visibility);
                        continue;
                    }
                    rankPanel.setVisibility(View.GONE);
                    continue;
                }
                // The close button is forced GONE when it carries any tag other than Integer 1.
                // Untagged or tagged 1, it follows the requested visibility.
                if (view == closeButton && view.getTag() != null
                        && (!(view.getTag() instanceof Integer) || ((Integer) view.getTag()).intValue() != 1)) {
                    view.setVisibility(View.GONE);
                    continue;
                }
                view.setVisibility(visibility);
            }
        }
    }

    void updateEmptyView(boolean hasCache, boolean checkNetwork) {
        // An empty list shows the cache image and hides the footer when hasCache is true, or the
        // no-data image otherwise. A non-empty list hides the image, and shows the network-error
        // footer when checkNetwork is set and there is no network.
        if (rankList.size() == 0) {
            if (hasCache) {
                emptyImage.setImageResource(R.drawable.live_no_list_cache);
                emptyImage.setVisibility(View.VISIBLE);
                mListView.setHideFooter();
                if (checkNetwork && !Methods.isNetworkAvailable()) {
                }
            } else {
                emptyImage.setImageResource(R.drawable.live_no_list_data);
                emptyImage.setVisibility(View.VISIBLE);
            }
        } else {
            emptyImage.setVisibility(View.GONE);
            if (checkNetwork && !Methods.isNetworkAvailable()) {
                mListView.showFooterMessage(getResources().getString(R.string.neterror_show_data));
            }
        }
    }

    /** A horizontal move beyond the touch slop that is not mostly vertical */
    private boolean isSwipeGesture(MotionEvent event) {
        // Only ACTION_UP is judged. The deltas are stored in fields so dispatchTouchEvent can read
        // the direction. With a slop of 24: dx 100 and dy 30 returns true; dx 100 and dy 150
        // returns false; dx 10 returns false.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            deltaX = event.getX() - touchDownX;
            deltaY = event.getY() - touchDownY;
            int slop = ViewConfiguration.get(this).getScaledTouchSlop();
            if ((!(Math.abs(deltaY) > slop) || !(Math.abs(deltaY) > Math.abs(deltaX)))
                    && Math.abs(deltaX) > slop) {
                return true;
            }
        }
        return false;
    }

    public final void requestUserList() {
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jsonObject)) {
                    postAudienceRefresh();
                }
            }
        };
        if (roomInfo != null) {
            // Asks for at most MAX_ROWS (20) users. A successful reply refreshes the audience
            // adapter.
            RoomUserService.getRoomUserList(MAX_ROWS, roomInfo.id, false, response);
        }
    }

    @Override
    public final SurfaceView getPreviewView() {
        return (SurfaceView) findViewById(R.id.recorder_surface_view);
    }

    @Override
    public final LiveRoomInfo getRoomInfo() {
        return roomInfo;
    }

    @Override
    public final LiveRecorderConfig getRecorderConfig() {
        // Never returns null, and falls back to a fresh default config.
        return recorderConfig != null ? recorderConfig : new LiveRecorderConfig();
    }

    /** Update the top info panel according to model */
    public final void postPanelRefresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread because network callbacks call this method, and it skips
                // the update while roomInfo is null.
                if (roomInfo == null) return;
                nameText.setText(roomInfo.playerName);
                viewerCountText.setText(DataService.formatCount(roomInfo.viewerCount));
            }
        });
    }

    /** Update audience list item */
    public final void postAudienceRefresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the update after finish or while no adapter has been set.
                if (!isFinished && audienceAdapter != null) {
                    audienceAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /** Stopping the live room and update room info */
    public final void endLiveRoom() {
        // The flags are set before the request. isStopping keeps onPause from showing the
        // notification, and isLeaving keeps onDestroy from calling stopLiveRoomSilently again.
        isStopping = true;
        isLeaving = true;
        durationChronometer.stop();
        if (liveHeart != null) {
            liveHeart.stop();
        }
        if (guessHelper != null) {
            guessHelper.stopGame();
        }
        ServiceProvider.batchRun(
                LiveRoomService.stopLiveRoom(
                        roomInfo.id,
                        userId,
                        true,
                        new RequestResponseListener() {
                            @Override
                            public void requestSuccess(long gameId, int state) {
                                // A successful server-side stop restarts the stream on the same
                                // recorder. onResume uses this after a pause of more than five
                                // minutes.
                                startStreaming();
                            }

                            @Override
                            public void requestFail(long gameId, int state) {
                                // On failure or error, the flags, heartbeat, room receiver and
                                // clock are restored, and a toast says that ending the live room
                                // failed.
                                isStopping = false;
                                isLeaving = false;
                                startRoomInfoUpdates();
                                durationChronometer.start();
                                Toast.makeText(LiveRecorderActivity.this, "结束直播失败", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void requestError(JsonObject result, long gameId, int state) {
                                isStopping = false;
                                isLeaving = false;
                                startRoomInfoUpdates();
                                durationChronometer.start();
                                Toast.makeText(LiveRecorderActivity.this, "结束直播失败", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void requestFinished() {
                            }

                            @Override
                            public void analysisJsonResult(JsonObject jsonResult) {
                            }

                            @Override
                            public void afterRequestFinished() {
                            }
                        }
                ),
                ServiceProvider.setOffLiveLocation(true, roomInfo.id, new INetResponse() {

                    @Override
                    public void response(INetRequest request, JsonValue jsonValue) {
                        JsonObject object = (JsonObject) jsonValue;
                    }
                }));
    }

    /** Stopping the live room only */
    public final void stopLiveRoom() {
        // All three outcomes stop the clock and finish while isLeaving holds, so leaving does not
        // depend on the server accepting the stop.
        isStopping = true;
        isLeaving = true;
        if (liveHeart != null) {
            liveHeart.stop();
        }
        if (guessHelper != null) {
            guessHelper.stopGame();
        }
        LiveRoomService.stopLiveRoom(roomInfo.id, userId, false,
                new RequestResponseListener() {

                    @Override
                    public void requestSuccess(long gameId, int state) {
                        durationChronometer.stop();
                        if (isLeaving) {
                            finish();
                        }
                    }

                    @Override
                    public void requestFail(long gameId, int state) {
                        durationChronometer.stop();
                        if (isLeaving) {
                            finish();
                        }
                    }

                    @Override
                    public void requestError(JsonObject result, long gameId, int state) {
                        durationChronometer.stop();
                        if (isLeaving) {
                            finish();
                        }
                    }

                    @Override
                    public void requestFinished() {
                    }

                    @Override
                    public void analysisJsonResult(JsonObject jsonResult) {
                    }

                    @Override
                    public void afterRequestFinished() {
                    }
                });
    }

    /** Starting a live room */
    public final void startStreaming() {
        // isStopping is cleared only when the recorder reports that the stream started.
        if (liveRecorder.startStream()) {
            isStopping = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches pass straight through while a modal state is active: red envelope, game layer,
        // network error, visible ranking or full-screen comments. They also pass through when they
        // land on any touch target.
        if (redEnvelopeAnim != null && redEnvelopeAnim.isShowing()) {
            return super.dispatchTouchEvent(event);
        }
        if (guessHelper != null && guessHelper.isLayerShowing()) {
            return super.dispatchTouchEvent(event);
        }
        if (dialogHelper != null && dialogHelper.isNetworkErrorShown()) {
            return super.dispatchTouchEvent(event);
        }
        if (rankContainer != null && rankContainer.getVisibility() == View.VISIBLE) {
            return super.dispatchTouchEvent(event);
        }
        if (commentManager != null && commentManager.fullScreenMode) {
            return super.dispatchTouchEvent(event);
        }
        if (!LiveVideoUtils.isTouchOutsideViews(event, touchTargets)) {
            return super.dispatchTouchEvent(event);
        }
        // Records the down point that isSwipeGesture measures against on ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean swipeTriggered = isSwipeGesture(event);
            if (swipeTriggered) {
                // A rightward swipe hides the overlays only while comments are visible, and a
                // leftward swipe shows them. guessEntry and bottomBar switch between VISIBLE and
                // INVISIBLE, so a view already GONE stays GONE.
                if (deltaX > 0 && commentPanel.getVisibility() == View.VISIBLE) {
                    panelVisible = false;
                    if (commentManager != null && commentManager.comingViewManager != null) {
                        commentManager.comingViewManager.dismiss();
                    }
                    setViewsVisibility(View.GONE);
                    if (guessEntry != null && guessEntry.getVisibility() != View.GONE) {
                        guessEntry.setVisibility(View.INVISIBLE);
                    }
                    if (bottomBar != null && bottomBar.getVisibility() != View.GONE) {
                        bottomBar.setVisibility(View.INVISIBLE);
                    }
                } else if (deltaX < 0) {
                    panelVisible = true;
                    if (commentManager != null && commentManager.comingViewManager != null) {
                        commentManager.comingViewManager.show();
                    }
                    setViewsVisibility(View.VISIBLE);
                    if (guessEntry != null && guessEntry.getVisibility() != View.GONE) {
                        guessEntry.setVisibility(View.VISIBLE);
                    }
                    if (bottomBar != null && bottomBar.getVisibility() != View.GONE) {
                        bottomBar.setVisibility(View.VISIBLE);
                    }
                }
            }
            return super.dispatchTouchEvent(event);

        } else {
            // Events other than ACTION_UP that land outside every target go to onTouchEvent and
            // skip the view hierarchy.
            return onTouchEvent(event);
        }
    }

    @Override
    public void finish() {
        // The guard makes repeated calls, for example from a dialog and a server callback, finish
        // only once. isStopping keeps onPause from posting the notification.
        if (!isFinished) {
            isStopping = true;
            super.finish();
            isFinished = true;
        }
    }

    @Override
    public final void onStateChanged(int statusCode) {
        switch (statusCode) {
            // State 0 sets the beauty filter and starts the stream 300 ms later through mHandler.
            // State 1 restarts the clock and starts the room-info loop. States 2, 4, 5 and 6 open
            // failure dialogs, for entering, encoder, microphone and camera respectively.
            case 0: {
                liveRecorder.setFilterType(LiveRecorderFilterType.RRBEAUTY);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startStreaming();
                    }
                }, 300L);
                break;
            }
            case 1:
                postUiUpdate();
                scheduleLiveInfoTask();
                break;
            case 2:
                dialogHelper.showEnterFailure(this, null, 0);
                break;
            case 4:
                dialogHelper.showEndLiveDialog(this, "编码器初始化失败，如果您选择的是硬编码，请切到软编码重新创建直播");
                break;
            case 5:
                dialogHelper.showEndLiveDialog(this, "麦克风初始化失败，请到系统设置里确认打开示例客户端的录音权限，然后重新创建直播");
                break;
            case 6:
                dialogHelper.showEndLiveDialog(this, "相机初始化失败，请到系统设置里确认打开示例客户端的相机使用权限，然后重新创建直播");
                break;
            default:
                break;
        }
    }

    /** Update layout parameters for comingView depending on whether the guess game is shown */
    public final void updateCommentMargin(int gameShown) {
        // A nonzero gameShown removes the comment panel's bottom margin, and zero restores
        // densityToPx(10). The comment manager then realigns its guide against guessView.
        if (gameShown != 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) commentPanel.getLayoutParams();
            params.bottomMargin = 0;
            commentPanel.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) commentPanel.getLayoutParams();
            params.bottomMargin = Methods.densityToPx(10);
            commentPanel.setLayoutParams(params);
        }
        commentManager.adjustGuideMargin(guessView);
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back never closes the activity directly. It opens the game
        // exit dialog while a game runs, and the leave warning otherwise.
        if (!LiveVideoUtils.isDoubleClick()) {
            if (guessHelper != null && guessHelper.gameRunning) {
                showExitDialog();
            } else {
                showLeaveWarning();
            }
        }
    }

    @Override
    public void onClick(View view) {
        boolean selected = true;
        switch (view.getId()) {
            // The live_go_back item switches the camera.
            case R.id.live_go_back:
                filterPopup.dismiss();
                if (!LiveVideoUtils.isDoubleClick()) {
                    liveRecorder.switchCamera();
                }
                break;
            case R.id.live_mirror:
                // Toggles the mirror item's selection, logs only when turning it on, and toggles
                // the full-screen comment guide. onTouchEvent clears the selection again when full
                // screen is exited.
                if (mirrorItem.isSelected()) {
                    mirrorItem.setSelected(false);
                } else {
                    OpLog.create("Bl").addKey("Ma").send();
                    mirrorItem.setSelected(true);
                }
                filterPopup.dismiss();
                commentManager.toggleFullScreenGuide();
                break;
            case R.id.live_beautify:
                filterPopup.dismiss();
                // Encode method 0 toggles between RRWHITE and no filter, and the other method
                // toggles between its own beauty filter type and none. The item's selected state
                // tracks which of the two is active.
                if (recorderConfig.getEncodeMethod() == 0) {
                    if (beautyItem.isSelected()) {
                        selected = false;
                    }
                    beautyItem.setSelected(selected);
                    if (selected) {
                        liveRecorder.setFilterType(LiveRecorderFilterType.RRWHITE);
                    } else {
                        liveRecorder.setFilterType(LiveRecorderFilterType.NONE);
                    }
                } else {
                    if (beautyItem.isSelected()) {
                        selected = false;
                    }
                    beautyItem.setSelected(selected);
                    if (selected) {
                        liveRecorder.setFilterType(LiveRecorderFilterType.KSYDERMA);
                    } else {
                        liveRecorder.setFilterType(LiveRecorderFilterType.NONE);
                    }
                }
                OpLog.create("Bt").addKey("Aa").send();
                break;
            case R.id.live_close:
                if (collegeHelper != null) {
                    collegeHelper.requestSignup();
                }
                break;
            case R.id.live_more_iv:
                moreButton.setSelected(true);
                // The negative y offset drops the popup 104 dp higher than a plain drop-down below
                // the anchor.
                filterPopup.showAsDropDown(view, 0, -DisplayUtil.dipToPx(104.0F));
                break;
            case R.id.recorder_more_cancel:
                if (!LiveVideoUtils.isDoubleClick()) {
                    if (guessHelper != null && guessHelper.gameRunning) {
                        showExitDialog();
                        break;
                    }
                    showLeaveWarning();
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
        // A window feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(1);
        getWindow().addFlags(128);
        setContentView(R.layout.live_recorder);
        // Created before parseLaunchData, which reads the saved session from it.
        saveHelper = new RecorderDataSaveHelper(this);
        Bundle bundle = getIntent().getExtras();
        parseLaunchData(bundle);
        NetWorkService.showMobileDataToast();
        isFinished = false;
        // Needs roomInfo, recorderConfig and selectTag from parseLaunchData, so the order above is
        // fixed.
        initViews();
        blackActivity = new BlackActivityManager((FrameLayout) findViewById(R.id.college_content), this);
        halloweenActivity = new HalloweenActivityManger((FrameLayout) findViewById(R.id.college_content), this);
        halloweenActivity.collectViews(touchTargets, hideableViews);
        initUserResponse();

        liveRecorder = new KSYLiveRecorder();
        liveRecorder.init(this, this);
        liveRecorder.setCallback(this);

        registerListeners();
        initLikeListeners();
        bindRecorderService();
        initCommentManager();
        initGiftShow();
        initNoticeManager();
        if (recorderService != null) {
            recorderService.cancelNotification();
        }
        // Creates rankResponse and giftResponse before requestRankData batches them. collegeHelper
        // is created just before that batch, which may null it again.
        initResponses();
        collegeHelper = new CollegeActivityHelper(roomInfo, new WeakReference<>(this));
        requestRankData();
    }

    @Override
    protected void onDestroy() {
        if (giftShowManager != null) {
            giftShowManager.destroy();
            giftShowManager.stopTimer();
        }
        if (blackActivity != null) {
            blackActivity.destroyed = true;
        }
        if (liveHeart != null) {
            liveHeart.stop();
        }
        if (guessHelper != null) {
            guessHelper.stopGame();
        }
        // When the activity leaves without a stop dialog, the server is told here that the room
        // ended.
        if (!isLeaving) {
            stopLiveRoomSilently();
        }
        if (commentManager != null) {
            commentManager.release();
            commentManager = null;
        }
        durationChronometer.stop();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        unbindService(recorderConnection);
        // Clearing canRefresh before shutdown lets the room-info loop end at its next check.
        // shutdown does not interrupt the sleeping thread.
        canRefresh = false;
        executor.shutdown();
        super.onDestroy();
        liveRecorder.onDestroy();
        if (roomInfoReceiver != null) {
            unregisterReceiver(roomInfoReceiver);
        }
        RelationSynchManager.getInstance().removeListener("key_gift_ranking_in_live_recorder");
    }

    @Override
    protected void onPause() {
        super.onPause();
        liveRecorder.onPause();
        // Records when the pause began for onResume's five-minute check. A background notification
        // is posted unless a stop is in progress.
        beginTime = System.currentTimeMillis();
        wasPaused = true;
        if (liveHeart != null) {
            liveHeart.stop();
        }
        if (guessHelper != null) {
            guessHelper.stopGame();
        }
        if (recorderService != null & !isStopping) {
            recorderService.showNotification();
        }
        if (guessHelper != null) {
            guessHelper.stopGame();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFinished = false;
        liveRecorder.onResume();
        long now = System.currentTimeMillis();
        if (wasPaused) {
            // Coming back within five minutes keeps the current live session
            if (now - beginTime <= 300000L) {
                dialogHelper.onEnterRoom(this);
                commentManager.exitGuideIfActive();
                wasPaused = false;
            } else {
                if (liveHeart != null) {
                    liveHeart.start();
                }
                dialogHelper.dismissLeaveDialog();
                liveRecorder.setReconnecting(true);
                endLiveRoom();
            }
        }
        // Runs on every resume, restarting the heartbeat and replacing the room-info receiver.
        startRoomInfoUpdates();
        if (recorderService != null) {
            recorderService.cancelNotification();
        }
        if (guessHelper != null) {
            guessHelper.restartGameThread();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch routed here while comments are full screen exits full screen and clears the
        // mirror item, which had turned the guide on.
        if (commentManager != null && commentManager.fullScreenMode) {
            commentManager.exitFullScreen();
            mirrorItem.setSelected(false);
        }
        return super.onTouchEvent(event);
    }
}

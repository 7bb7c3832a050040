package com.meltavex.camera.android.live;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.live.giftShow.LiveGiftShowManager;
import com.meltavex.camera.android.live.manager.LiveRoomDialog;
import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.live.player.LiveVideoPlayerManagerProxy;
import com.meltavex.camera.android.live.recorder.LiveRecorderActivity;
import com.meltavex.camera.android.live.util.DoubleEndedArrayList;
import com.meltavex.camera.android.live.util.NameUtil;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingDeque;

public class LiveCommentManager {
    private static int commentLimit = 140;
    private static int commentSpacing = 39;
    private static int initialIndex = 1;
    static String TAG = "LiveCommentManager";
    private static long timerPeriod = 50;
    private Handler mainHandler;
    private LiveGiftShowManager giftShowManager;

    private LiveCommentData currentComment;

    public CommentHelper commentHelper;
    private View.OnClickListener clickListener;
    private LiveRoomAudienceModel audienceModel;
    private boolean commentsFrozen;
    public boolean autoScroll;
    public boolean needsRefresh;

    private boolean guideShown;
    private long lastCommentTime;
    private int pendingCount;
    public LiveRoomDialog noticePopup;
    private FullScreenGuideView guideView;
    private LinearLayout guideContainer;
    private int scrollOffset;
    private Handler handler;
    private int height;

    private int width;
    private List<Long> blockedUserIds = new ArrayList<Long>();
    private Timer timer = new Timer();
    boolean vodMode = false;
    public DoubleEndedArrayList<LiveCommentData> commentDatas = new DoubleEndedArrayList<LiveCommentData>();

    LinkedBlockingDeque<LiveCommentData> pendingQueue;
    public boolean followLatest;
    public boolean atBottom;
    public int lastVisibleIndex;
    int lastCount;
    public boolean fullScreenMode;
    private LinearLayout container;
    WeakReference<Activity> activityRef;
    TextView newMessageHint;
    ListView listView;
    TextView headerView;
    private LinearLayout commentLayout;
    public LiveComingViewManager comingViewManager;
    CommentAdapter adapter;
    private TimerTask scrollTask;

    public LiveCommentManager(LinearLayout param, Activity activity) {
        super();
        if (this.commentDatas.size() == 0) {
            LiveCommentData welcome = new LiveCommentData();
            welcome.type = 2;
            welcome.userId = -1;
            welcome.userName = "\u5b98\u65b9\u6d88\u606f";
            welcome.commentText = "\u6b22\u8fce\u5404\u4f4d\u6765\u5230\u76f4\u64ad\u95f4\uff0c\u76f4\u64ad\u5185\u5bb9\u5305\u62ec\u4efb\u4f55\u4f4e\u4fd7\u548c\u66b4\u9732\u7684\u5185\u5bb9\u5c06\u4f1a\u88ab\u5c01\u7981\u8d26\u53f7\uff0c\u5b89\u5168\u90e8\u95e8\u4f1a24\u5c0f\u65f6\u5de1\u67e5\u54e6~";
            this.commentDatas.addFirst(welcome);
        }

        this.pendingQueue = new LinkedBlockingDeque<LiveCommentData>();
        this.followLatest = true;
        this.atBottom = false;
        this.lastVisibleIndex = -1;
        this.lastCount = 0;
        this.fullScreenMode = false;
        Methods.densityToPx(60);
        this.container = param;
        this.activityRef = new WeakReference<Activity>(activity);
        if (this.activityRef == null || this.activityRef != null
                && this.activityRef.get() == null) {
            return;
        }

        this.newMessageHint = (TextView) this.container
                .findViewById(R.id.new_comment_hint);
        this.listView = (ListView) this.container
                .findViewById(R.id.list_view_comment);
        this.headerView = new TextView(this.activityRef.get());
        this.commentLayout = (LinearLayout) this.container.findViewById(
                R.id.h_live_player_comment_layout);
        this.comingViewManager = new LiveComingViewManager(this.activityRef,
                this.container);
        if (this.activityRef.get() instanceof LiveRecorderActivity) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.listView.getLayoutParams();
            layoutParams.height = Methods.densityToPx(105);
            this.listView.setLayoutParams(layoutParams);
        }

        this.headerView.setTextColor(Color.rgb(255, 255, 255));
        this.headerView.setTextSize(12f);

        this.listView.addHeaderView(this.headerView);
        this.listView.setItemsCanFocus(true);
        this.listView.setFocusable(false);
        this.listView.setAddStatesFromChildren(true);
        this.listView.setFocusableInTouchMode(false);

        this.listView.setVerticalFadingEdgeEnabled(false);

        this.listView.setDivider(null);
        this.listView.setHeaderDividersEnabled(false);
        this.listView.setFooterDividersEnabled(false);
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                int position;
                int headerCount = 1;
                String tag = LiveCommentManager.TAG;
                new StringBuilder(String.valueOf(tag)).append("a").toString();

                new StringBuilder("firstVisibleItem: ")
                        .append(firstVisibleItem).append(" visibleItemCount: ")
                        .append(visibleItemCount).append(" totalItemCount: ")
                        .append(totalItemCount).append(" 中的数据：")
                        .append(commentDatas.size()).toString();
                if (firstVisibleItem + visibleItemCount == totalItemCount
                        && totalItemCount > 0) {
                    atBottom = true;
                } else {
                    atBottom = false;
                }
                int temp = firstVisibleItem + visibleItemCount;
                if (totalItemCount <= 0 || temp > totalItemCount) {
                    position = -1;
                } else {
                    if (temp > 0) {
                               //temp不变
                    } else {
                        temp = headerCount;
                    }
                    if (temp > commentDatas.size() + headerCount) {
                        temp = commentDatas.size() + headerCount;
                    }
                    int rightPosition = commentDatas.toBackIndex(temp - 1);
                    new StringBuilder("temp:").append(temp)
                            .append("  commentDatas.getRightPosition：")
                            .append(rightPosition).toString();
                    position = rightPosition;
                }

                if (position > lastVisibleIndex) {
                    lastVisibleIndex = position;
                }

                new StringBuilder("lastVisibleItem：").append(lastVisibleIndex)
                        .toString();
            }

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                        String tag = LiveCommentManager.TAG;
                        new StringBuilder(String.valueOf(tag)).append("a")
                                .toString();
                        if (atBottom) {
                            followLatest = true;
                        }
                        break;
                    }
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
                        new StringBuilder(String.valueOf(TAG)).append("a")
                                .toString();
                        followLatest = false;
                        break;
                    }

                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING: {
                        String tag = LiveCommentManager.TAG;
                        new StringBuilder(String.valueOf(tag)).append("a")
                                .toString();
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }

        });

        this.adapter = new CommentAdapter(this.activityRef.get());

        this.runOnUi(new Runnable() {

            public void run() {
                adapter.setComments(commentDatas);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });

        scrollTask = new TimerTask() {
            public void run() {
                // in VOD mode comments only advance while the player flag is set
                if (!vodMode || LiveVideoPlayerManagerProxy.debugMode) {
                    final LiveCommentData data = pendingQueue.pollFirst();
                    if (data != null) {
                        runOnUi(new Runnable() {

                            public void run() {
                                onCommentReceived(data);
                                commentDatas.addLast(data);
                                notifyDataSetChanged();
                            }
                        });
                    }

                    LiveComingViewManager viewManager = comingViewManager;
                    if (viewManager != null) {
                        viewManager.scheduleNext();
                    }
                    if (followLatest && LiveCommentManager.this.lastCount != LiveCommentManager.this.commentDatas
                            .backSize()) {
                        LiveCommentManager.this.lastCount = LiveCommentManager.this.commentDatas
                                .backSize();
                        scrollToPosition(LiveCommentManager.this.commentDatas
                                .size());
                    }

                    if (LiveCommentManager.this.lastVisibleIndex < LiveCommentManager.this.commentDatas
                            .backSize()) {
                        int storageIndex = LiveCommentManager.this.commentDatas
                                .toStorageIndex(
                                        LiveCommentManager.this.lastVisibleIndex,
                                        false);
                        if (storageIndex >= 0) {
                            if (commentDatas.size() > 6) {
                                if (storageIndex <= LiveCommentManager.this.commentDatas
                                        .size() - 1) {
                                    runOnUi(new Runnable() {

                                        public void run() {
                                            int unreadCount = LiveCommentManager.this.commentDatas
                                                    .backSize()
                                                    - (lastVisibleIndex + 1);
                                            if (unreadCount > 0 && !followLatest) {
                                                newMessageHint
                                                        .setVisibility(View.VISIBLE);
                                                if (activityRef != null
                                                        && activityRef
                                                                .get() != null) {
                                                    newMessageHint
                                                            .setText(activityRef
                                                                    .get()
                                                                    .getString(
                                                                            R.string.hint_new_comment,
                                                                            new Object[] { Integer
                                                                                    .valueOf(unreadCount) }));
                                                }
                                            } else {
                                                newMessageHint
                                                        .setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                }

            }
        };

        this.timer.scheduleAtFixedRate(this.scrollTask, 0, this.timerPeriod);
        this.newMessageHint.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                LiveCommentManager.this.listView
                        .setSelection(commentDatas.size() + 1);
                lastVisibleIndex = commentDatas.backSize() - 1;
                newMessageHint.setVisibility(View.GONE);
                followLatest = true;
            }
        });
    }

    private void enqueueAll(ArrayList<LiveCommentData> comments) {
        this.pendingQueue.addAll(comments);
    }

    private long getFirstOwnCommentTime() {
        long result = -1;
        int i;
        for (i = 0; i < this.commentDatas.size(); ++i) {
            if (this.commentDatas.get(i).type == 1
                    && (this.commentDatas.get(i).userId != Variables.user_id
                    || this.commentDatas.get(i).userId == Variables.user_id
                    && this.commentDatas.get(i).commentId > 0)) {
                result = this.commentDatas.get(i).commentId;
                break;
            }
        }
        return result;
    }

    private void restartTimer() {
        this.scrollTask = new TimerTask() {
            public void run() {
                if (!vodMode || LiveVideoPlayerManagerProxy.debugMode) {
                    final LiveCommentData data = pendingQueue.pollFirst();
                    if (data != null) {
                        runOnUi(new Runnable() {

                            public void run() {
                                onCommentReceived(data);
                                commentDatas.addLast(data);
                                notifyDataSetChanged();
                            }
                        });
                    }
                    LiveComingViewManager viewManager = comingViewManager;
                    if (viewManager != null) {
                        viewManager.scheduleNext();
                    }

                    if (followLatest
                            && lastCount != commentDatas.backSize()) {
                        lastCount = commentDatas.backSize();
                        scrollToPosition(commentDatas.size());
                    }

                    if (lastVisibleIndex < commentDatas
                            .backSize()) {
                        int storageIndex = commentDatas.toStorageIndex(lastVisibleIndex, false);
                        if (storageIndex >= 0) {
                            if (commentDatas.size() > 6) {
                                if (storageIndex <= commentDatas.size() - 1) {
                                    runOnUi(new Runnable() {

                                        public void run() {
                                            int unreadCount = commentDatas
                                                    .backSize()
                                                    - (lastVisibleIndex + 1);
                                            if(unreadCount >0 && !followLatest) {
                                                newMessageHint
                                                        .setVisibility(View.VISIBLE);
                                                if (activityRef != null
                                                        && activityRef
                                                        .get() != null) {
                                                    newMessageHint
                                                            .setText(activityRef
                                                                    .get()
                                                                    .getString(
                                                                            R.string.hint_new_comment,
                                                                            new Object[] { Integer
                                                                                    .valueOf(unreadCount) }));
                                                }
                                            } else {
                                                newMessageHint
                                                        .setVisibility(View.GONE);
                                            }
                                        }

                                    });
                                }
                            }
                        }
                    }
                }

            }
        };

        timer.scheduleAtFixedRate(scrollTask, 0, timerPeriod);
    }

    private void resetScrollState() {
        this.lastVisibleIndex = 0;
        this.atBottom = false;
        this.lastCount = 0;
        this.lastVisibleIndex = -1;
    }

    private void showGuideView() {
        if (activityRef != null
                && (activityRef == null || activityRef.get() != null)) {
            if (this.guideView != null) {
                if (this.guideView.isShowing()) {
                    this.guideView.dismiss();
                }
                this.guideView = null;
            }
            guideView = new FullScreenGuideView(activityRef.get());
            this.guideView.guideLayout.setOnClickListener(null);
            this.guideView.guideLayout.setClickable(false);
            this.guideView.guideLayout.setLongClickable(false);
            guideView.setRootView(activityRef.get().getWindow()
                    .getDecorView()
                    .findViewById(R.id.h_live_player_dialog_layout));
            guideView.setBackgroundColor(0);
            guideView.setDismissOnClick(false);
            guideView
                    .setDismissListener(new FullScreenGuideView.ViewDismissListener() {
                        public final void onDismiss() {
                            if (comingViewManager != null) {
                                comingViewManager.dismiss();
                            }
                            LiveCommentManager.this.exitFullScreen();
                            adapter.setLargeFont(false);
                            notifyDataSetChanged();

                            if (comingViewManager != null) {
                                comingViewManager.setLargeText(false);
                                comingViewManager.show();
                            }
                        }
                    });
            guideView
                    .setShowListener(new FullScreenGuideView.ViewShowListener() {
                        public final void onShow() {
                            if (comingViewManager != null) {
                                comingViewManager.dismiss();
                            }
                            adapter.setLargeFont(true);
                            notifyDataSetChanged();

                            if (comingViewManager != null) {
                                comingViewManager.setLargeText(true);
                                comingViewManager.show();
                            }
                        }
                    });
            guideContainer = new LinearLayout(activityRef.get());
            guideContainer.setBackgroundDrawable(activityRef.get().getResources().getDrawable(R.drawable.live_video_slices));
            this.guideView.addViewWithGravity(guideContainer, 80, 0, 0, 0, 0,
                    null);
        }
    }

    private void enterFullScreen() {
        if(container.getChildCount() > 0) {
            height = container.getHeight();
            width = container.getWidth();
            container.removeView(commentLayout);
            ViewGroup.LayoutParams layParams = container.getLayoutParams();
            layParams.height = height;
            layParams.width = width;
            container.requestLayout();
            ViewGroup.LayoutParams listViewLayoutParams = listView.getLayoutParams();
            listViewLayoutParams.height = Methods.densityToPx(185);
            listView.requestLayout();
            if (activityRef != null
                    && (activityRef == null || activityRef.get() != null)) {
                if (this.guideView != null) {
                    if (this.guideView.isShowing()) {
                        this.guideView.dismiss();
                    }
                    this.guideView = null;
                }
                guideView = new FullScreenGuideView(activityRef.get());
                this.guideView.guideLayout.setOnClickListener(null);
                this.guideView.guideLayout.setClickable(false);
                this.guideView.guideLayout.setLongClickable(false);
                guideView.setRootView(activityRef.get().getWindow()
                        .getDecorView()
                        .findViewById(R.id.h_live_player_dialog_layout));
                guideView.setBackgroundColor(0);
                guideView.setDismissOnClick(false);
                guideView
                        .setDismissListener(new FullScreenGuideView.ViewDismissListener() {
                            public final void onDismiss() {
                                if (comingViewManager != null) {
                                    comingViewManager.dismiss();
                                }
                                LiveCommentManager.this.exitFullScreen();
                                adapter.setLargeFont(false);
                                notifyDataSetChanged();

                                if (comingViewManager != null) {
                                    comingViewManager.setLargeText(false);
                                    comingViewManager.show();
                                }
                            }
                        });
                guideView
                        .setShowListener(new FullScreenGuideView.ViewShowListener() {
                            public final void onShow() {
                                if (comingViewManager != null) {
                                    comingViewManager.dismiss();
                                }
                                adapter.setLargeFont(true);
                                notifyDataSetChanged();

                                if (comingViewManager != null) {
                                    comingViewManager.setLargeText(true);
                                    comingViewManager.show();
                                }
                            }
                        });
                guideContainer = new LinearLayout(activityRef.get());
                guideContainer.setBackgroundDrawable(activityRef.get().getResources().getDrawable(R.drawable.live_video_slices));
                this.guideView.addViewWithGravity(guideContainer, 80, 0, 0, 0,
                        0, null);
            }
            if(guideContainer != null) {
                guideContainer.addView(commentLayout);
                if (activityRef != null && activityRef.get() != null) {
                    View loadingView = activityRef.get().findViewById(R.id.playerLoadingView);
                    adjustGuideMargin(loadingView);
                }
            }
            guideView.show();
            fullScreenMode = true;
        }
    }

    private void restoreLayout() {
        ViewGroup.LayoutParams rootLayParams = container.getLayoutParams();
        rootLayParams.height = height;
        rootLayParams.width = width;
        container.requestLayout();
        ViewGroup.LayoutParams listLayParams = listView.getLayoutParams();
        listLayParams.height = Methods.densityToPx(185);
        listView.requestLayout();
    }

    private void shrinkLayout() {
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = -2;
        params.width = this.width;
        container.requestLayout();
        this.listView.getLayoutParams().height = Methods.densityToPx(125);
        listView.requestLayout();
    }

    private void resetHeader(final boolean scrollToTop) {
        this.runOnUi(new Runnable() {

            public void run() {
                headerView.setText("");
                if (scrollToTop) {
                    scrollToPosition(0);
                }
            }
        });
    }

    public static void destroy() {
    }

    private boolean isCommentBlocked(LiveCommentData comment) {
        boolean isBlocked = false;
        if (comment != null) {
            isBlocked = this.blockedUserIds.contains(Long.valueOf(comment.userId));
        }
        return isBlocked;
    }

    private static void resetStatic() {

    }

    public static void releaseStatic() {

    }

    private void init() {
        if (activityRef != null
                && (activityRef == null || activityRef.get() != null)) {
            this.newMessageHint = (TextView) container
                    .findViewById(R.id.new_comment_hint);
            this.listView = (ListView) container
                    .findViewById(R.id.list_view_comment);
            this.headerView = new TextView(activityRef.get());
            this.commentLayout = (LinearLayout) container.findViewById(
                    R.id.h_live_player_comment_layout);
            this.comingViewManager = new LiveComingViewManager(activityRef,
                    container);
            if (activityRef.get() instanceof LiveRecorderActivity) {
                ((FrameLayout.LayoutParams) listView.getLayoutParams()).height = Methods
                        .densityToPx(105);
                listView.setLayoutParams(listView.getLayoutParams());
            }

            headerView.setTextColor(Color.rgb(255, 255, 255));
            headerView.setTextSize(12f);

            listView.addHeaderView(headerView);
            listView.setItemsCanFocus(true);
            listView.setFocusable(false);
            listView.setAddStatesFromChildren(true);
            listView.setFocusableInTouchMode(false);

            listView.setVerticalFadingEdgeEnabled(false);

            listView.setDivider(null);
            listView.setHeaderDividersEnabled(false);
            listView.setFooterDividersEnabled(false);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {

                public void onScroll(AbsListView view, int firstVisibleItem,
                        int visibleItemCount, int totalItemCount) {
                    int position;
                    int headerCount = 1;
                    String tag = LiveCommentManager.TAG;
                    new StringBuilder(String.valueOf(tag)).append("a").toString();

                    new StringBuilder("firstVisibleItem: ")
                            .append(firstVisibleItem).append(" visibleItemCount: ")
                            .append(visibleItemCount).append(" totalItemCount: ")
                            .append(totalItemCount).append(" 中的数据：")
                            .append(commentDatas.size()).toString();
                    if (firstVisibleItem + visibleItemCount == totalItemCount
                            && totalItemCount > 0) {
                        atBottom = true;
                    } else {
                        atBottom = false;
                    }
                    int temp = firstVisibleItem + visibleItemCount;
                    if (totalItemCount <= 0 || temp > totalItemCount) {
                        position = -1;
                    } else {
                        if (temp > 0) {
                            //temp不变
                        } else {
                            temp = headerCount;
                        }
                        if (temp > commentDatas.size() + headerCount) {
                            temp = commentDatas.size() + headerCount;
                        }
                        int rightPosition = commentDatas.toBackIndex(temp - 1);
                        new StringBuilder("temp:").append(temp)
                                .append("  commentDatas.getRightPosition：")
                                .append(rightPosition).toString();
                        position = rightPosition;
                    }

                    if (position > lastVisibleIndex) {
                        lastVisibleIndex = position;
                    }

                    new StringBuilder("lastVisibleItem：").append(lastVisibleIndex)
                            .toString();
                }

                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    switch (scrollState) {
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                            String tag = LiveCommentManager.TAG;
                            new StringBuilder(String.valueOf(tag)).append("a")
                                    .toString();
                            if (atBottom) {
                                followLatest = true;
                            }
                            break;
                        }
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
                            new StringBuilder(String.valueOf(TAG)).append("a")
                                    .toString();
                            followLatest = false;
                            break;
                        }

                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING: {
                            String tag = LiveCommentManager.TAG;
                            new StringBuilder(String.valueOf(tag)).append("a")
                                    .toString();
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }

            });

            this.adapter = new CommentAdapter(activityRef.get());
            this.runOnUi(new Runnable() {

                public void run() {
                    adapter.setComments(commentDatas);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            });

            this.scrollTask = new TimerTask() {
                public void run() {
                    if (!vodMode || LiveVideoPlayerManagerProxy.debugMode) {
                        final LiveCommentData data = pendingQueue.pollFirst();
                        if (data != null) {
                            runOnUi(new Runnable() {

                                public void run() {
                                    onCommentReceived(data);
                                    commentDatas.addLast(data);
                                    notifyDataSetChanged();
                                }
                            });
                        }

                        LiveComingViewManager viewManager = comingViewManager;
                        if (viewManager != null) {
                            viewManager.scheduleNext();
                        }
                        if (followLatest && lastCount != commentDatas
                                .backSize()) {
                            lastCount = commentDatas
                                    .backSize();
                            scrollToPosition(commentDatas
                                    .size());
                        }

                        if (lastVisibleIndex < commentDatas
                                .backSize()) {
                            int storageIndex = commentDatas
                                    .toStorageIndex(
                                            lastVisibleIndex,
                                            false);
                            if (storageIndex >= 0) {
                                if (commentDatas.size() > 6) {
                                    if (storageIndex <= commentDatas
                                            .size() - 1) {
                                        runOnUi(new Runnable() {

                                            public void run() {
                                                int unreadCount = commentDatas
                                                        .backSize()
                                                        - (lastVisibleIndex + 1);
                                                if (unreadCount > 0 && !followLatest) {
                                                    newMessageHint
                                                            .setVisibility(View.VISIBLE);
                                                    if (activityRef != null
                                                            && activityRef
                                                            .get() != null) {
                                                        newMessageHint
                                                                .setText(activityRef
                                                                        .get()
                                                                        .getString(
                                                                                R.string.hint_new_comment,
                                                                                new Object[]{Integer
                                                                                        .valueOf(unreadCount)}));
                                                    }
                                                } else {
                                                    newMessageHint
                                                            .setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }

                }
            };

            this.timer.scheduleAtFixedRate(this.scrollTask, 0, this.timerPeriod);
            this.newMessageHint.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    LiveCommentManager.this.listView
                            .setSelection(commentDatas.size() + 1);
                    lastVisibleIndex = commentDatas.backSize() - 1;
                    newMessageHint.setVisibility(View.GONE);
                    followLatest = true;
                }
            });
        }
    }

    private double computeWidthRatio(int reserved) {
        double ratio = 0.0;
        if (this.vodMode) {
            ratio = ((double) ((Variables.screenHeightForPortrait - 200
                    - 56 - 200 - reserved)))
                    / 96.0;
        } else {
            ratio = ((double) (Variables.screenHeightForPortrait - 200
                    - 200 - reserved))
                    / 96.0;
        }

        return ratio;
    }

    public final void addAllComments(ArrayList<LiveCommentData> comments) {
        this.pendingQueue.addAll(comments);
    }

    public final void postDelayed(long delayMs, Runnable action) {
        if (this.activityRef != null && this.activityRef.get() != null
                && container != null) {
            container.postDelayed(action, delayMs);
        }
    }

    public final void addGiftShow(LiveGiftShowManager manager) {
        this.comingViewManager.setGiftShowManager(manager);
    }

    public final void initHelper(boolean vod, long id, long timeRangeHours) {
        this.vodMode = vod;
        if (vod) {
            this.commentHelper = new VODCommentHelper(this);
        } else {
            this.commentHelper = new LiveCommentHelper(this);
        }

        this.commentHelper.roomId = id;
        this.commentHelper.pageSize = timeRangeHours;
        this.commentHelper.initCallback();
    }

    public final void adjustGuideMargin(View... views) {
        if (this.guideView != null) {
            int totalOffset = 0;
            for (int i = 0; i <= 0; i ++) {
                View view = views[i];
                if (view != null) {
                    if (view.getVisibility() == View.VISIBLE) {
                        ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams)view.getLayoutParams());
                        totalOffset += params.height;
                        totalOffset += params.bottomMargin;
                    }
                }
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.guideContainer.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            new StringBuilder("bottom").append(totalOffset).toString();
            if(totalOffset <= 0) {
                totalOffset = 0;
            }
            layoutParams.bottomMargin = totalOffset;
            this.guideContainer.setPadding(0, 0, 0, Methods.densityToPx(55));
            this.guideContainer.setLayoutParams(layoutParams);

        }

    }

    public final void setVodPlayPos(long v) {
        if ((this.commentHelper instanceof VODCommentHelper)) {
            ((VODCommentHelper) this.commentHelper).duration = v;
        }
    }

    public final void seekVod(long sec) {
        if ((this.commentHelper instanceof VODCommentHelper)) {
            this.lastVisibleIndex = 0;
            this.atBottom = false;
            this.lastCount = 0;
            this.lastVisibleIndex = -1;
            this.runOnUi(new Runnable() {

                public void run() {
                    commentDatas.clear();
                    pendingQueue.clear();
                    notifyDataSetChanged();
                }
            });

            ((VODCommentHelper) this.commentHelper).seekPosition = sec;
            new StringBuilder("seek后").append(sec).toString();
            newMessageHint.setVisibility(View.GONE);
        }
    }

    public final void blockUser(long userId) {
        if (blockedUserIds != null) {
            blockedUserIds.add(Long.valueOf(userId));
        }
    }

    public final void unblockUser(long uid) {
        if (this.blockedUserIds != null) {
            this.blockedUserIds.remove(Long.valueOf(uid));
        }
    }

    public final boolean isUserBlocked(long uid) {
        return this.blockedUserIds.contains(uid);
    }

    public final void pauseLive() {
        if ((this.commentHelper instanceof LiveCommentHelper)) {
            ((LiveCommentHelper) this.commentHelper).pauseLive();
        }
    }

    public final void startHelper() {
        this.commentHelper.requestUserList();
        this.commentHelper.onResume();
    }

    public final void stopHelper() {
        this.commentHelper.onPause();
    }

    public final void pauseVod() {
        if ((this.commentHelper instanceof VODCommentHelper)) {
            ((VODCommentHelper) this.commentHelper).setReplayEnded(true);
        }
    }

    public final void resumeVod() {
        if ((this.commentHelper instanceof VODCommentHelper)) {
            ((VODCommentHelper) this.commentHelper).setReplayEnded(false);
        }
    }

    public final void onPlayStart() {

    }

    public final void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (comingViewManager != null) {
            comingViewManager.destroy();
            comingViewManager = null;
        }
        this.runOnUi(new Runnable() {

            public void run() {
                commentDatas.clear();
                adapter.notifyDataSetInvalidated();
                if ((commentHelper instanceof VODCommentHelper)) {
                    ((VODCommentHelper) commentHelper).stopped = true;
                }
            }
        });

        container = null;
        Methods.logInfo("释放资源了", "释放资源了");
    }

    public final void hideComments() {
        this.container.setVisibility(View.INVISIBLE);
    }

    public final void showComments() {
        this.container.setVisibility(View.VISIBLE);
    }

    public final void onPause() {
    }

    public final void onResumeHook() {

    }

    public final void refreshHelper() {
        this.commentHelper.onResume();
    }

    public final void toggleFullScreenGuide() {
        if (!fullScreenMode) {
            if(container.getChildCount() > 0) {
                //进入全屏模式
                height = container.getHeight();
                width = container.getWidth();
                container.removeView(commentLayout);
                ViewGroup.LayoutParams layParams = container.getLayoutParams();
                layParams.height = height;
                layParams.width = width;
                container.requestLayout();
                ViewGroup.LayoutParams listLayParams = listView.getLayoutParams();
                listLayParams.height = Methods.densityToPx(185);
                listView.requestLayout();
                if (activityRef != null
                        && (activityRef == null || activityRef.get() != null)) {
                    if (this.guideView != null) {
                        if (this.guideView.isShowing()) {
                            this.guideView.dismiss();
                        }
                        this.guideView = null;
                    }
                    guideView = new FullScreenGuideView(activityRef.get());
                    this.guideView.guideLayout.setOnClickListener(null);
                    this.guideView.guideLayout.setClickable(false);
                    this.guideView.guideLayout.setLongClickable(false);
                    guideView.setRootView(activityRef.get().getWindow()
                            .getDecorView()
                            .findViewById(R.id.h_live_player_dialog_layout));
                    guideView.setBackgroundColor(0);
                    guideView.setDismissOnClick(false);
                    guideView
                            .setDismissListener(new FullScreenGuideView.ViewDismissListener() {
                                public final void onDismiss() {
                                    if (comingViewManager != null) {
                                        comingViewManager.dismiss();
                                    }
                                    LiveCommentManager.this.exitFullScreen();
                                    adapter.setLargeFont(false);
                                    notifyDataSetChanged();

                                    if (comingViewManager != null) {
                                        comingViewManager.setLargeText(false);
                                        comingViewManager.show();
                                    }
                                }
                            });
                    guideView
                            .setShowListener(new FullScreenGuideView.ViewShowListener() {
                                public final void onShow() {
                                    if (comingViewManager != null) {
                                        comingViewManager.dismiss();
                                    }
                                    adapter.setLargeFont(true);
                                    notifyDataSetChanged();

                                    if (comingViewManager != null) {
                                        comingViewManager.setLargeText(true);
                                        comingViewManager.show();
                                    }
                                }
                            });
                    guideContainer = new LinearLayout(activityRef.get());
                    guideContainer.setBackgroundDrawable(activityRef.get().getResources().getDrawable(R.drawable.live_video_slices));
                    this.guideView.addViewWithGravity(guideContainer, 80, 0, 0, 0,
                            0, null);
                }
                if(guideContainer != null) {
                    guideContainer.addView(commentLayout);
                    if (activityRef != null && activityRef.get() != null) {
                        View loadingView = activityRef.get().findViewById(R.id.playerLoadingView);
                        adjustGuideMargin(loadingView);
                    }
                }
                guideView.show();
                fullScreenMode = true;
            }
        } else {
            //退出全屏模式
            if(this.guideView != null) {
                this.guideView.dismiss();
                this.guideView = null;
            }
        }
    }

    public final void exitGuideIfActive() {
        if (fullScreenMode) {
            exitFullScreen();
        }
    }

    public final void exitFullScreen() {
        //退出聊天全屏窗口
        if(  guideView != null) {
            guideView.dismiss();
            if(guideContainer != null) {
                guideContainer.removeView(commentLayout);
                guideContainer = null;
            }
            guideView = null;
        }

        if(container != null && container.getChildCount() == 0) {
            container.addView(commentLayout);
            ViewGroup.LayoutParams layParams = container.getLayoutParams();
            layParams.height = -2;
            layParams.width = this.width;
            container.requestLayout();
            this.listView.getLayoutParams().height = Methods.densityToPx(125);
            listView.requestLayout();
        }
        fullScreenMode = false;
    }

    public final void addComment(LiveCommentData comment) {
        this.pendingQueue.add(comment);
    }

    public final void queueComment(LiveCommentData comment) {
        this.pendingQueue.add(comment);
    }

    public final void onCommentReceived(LiveCommentData comment) {
        if (comment != null) {
            if (this.comingViewManager != null) {
                this.comingViewManager.addComment(comment);
            }

            if (comment.type == 10) {
                if (comment.userId == Variables.user_id &&
                        this.audienceModel != null) {
                    new StringBuilder("升级消息的数据：").append(comment.starStep).append(" ")
                            .append(comment.starLevel).toString();
                    new StringBuilder("更新前：").append(this.audienceModel.starStep).append("  ")
                            .append(this.audienceModel.starLevel).toString();
                    if(comment.starLevel > this.audienceModel.starLevel) {
                        this.audienceModel.starLevel = comment.starLevel;
                    }
                    if(comment.starStep > this.audienceModel.starStep) {
                        this.audienceModel.starStep = comment.starStep;
                    }
                    new StringBuilder("更新后：").append(this.audienceModel.starStep).append("  ")
                            .append(this.audienceModel.starLevel).toString();
                }
            }
            comment.userName = NameUtil.removeSpacesAndArabic(comment.userName);
        }
    }

    /**
     * A user is a manager when the room's manager list holds his id.
     */
    public final boolean isManager(long userId) {
        if (this.audienceModel != null) {
            for (LiveRoomAudienceModel manager : this.audienceModel.managerList) {
                if (manager.userId == userId) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void setAudienceModel(LiveRoomAudienceModel model) {
        this.audienceModel = model;
    }

    public final void setVodTimes(long start, long duration) {
        if ((this.commentHelper instanceof VODCommentHelper)) {
            ((VODCommentHelper) this.commentHelper).startTime = start;
            ((VODCommentHelper) this.commentHelper).duration = duration;
        }
    }

    public final void runOnUi(Runnable runnable) {
        if (this.activityRef != null && this.activityRef.get() != null) {
            this.activityRef.get().runOnUiThread(runnable);
        }
    }

    public final void sendComment(String content) {
        LiveCommentData data = new LiveCommentData();
        data.headUrl = Variables.head_url;
        data.userId = Variables.user_id;
        data.commentText = content;
        data.userName = Variables.user_name;
        data.commentId = 0;
        if (this.audienceModel != null) {
            data.starLevel = this.audienceModel.starLevel;
            data.starStep = this.audienceModel.starStep;
            data.commentColor = this.audienceModel.commentColor;
            data.vipState = this.audienceModel.vipState;
            data.vipLogo = this.audienceModel.vipLogoUrl;
            data.isGuard = this.audienceModel.guarded;
        }
        if(this.commentDatas != null) {
            this.pendingQueue.addFirst(data);
        }
    }

    public final void scrollToPosition(int position) {
        if (this.listView != null && this.followLatest) {
            if (position > this.commentDatas.size()) {
                position = this.commentDatas.size();
            }
            if (position < 0) {
                position = 0;
            }
            final int target = position;
            this.runOnUi(new Runnable() {
                public void run() {
                    if (listView != null) {
                        listView.smoothScrollToPosition(target + 1);
                    }
                }
            });
        }
    }

    public final void notifyDataSetChanged() {
        if (this.container != null) {
            if (this.adapter != null){
                this.adapter.notifyDataSetChanged();
            }
        }
    }
}

/*
 * Shows a group's activities in two paged lists, firstList and secondList, and a tab bar chooses
 * which list the single adapter displays. Loads go out through ServiceProvider with response
 * handlers that fill the lists. updateListUi then redraws and resetLoadFlags clears the loading
 * state, both doing their view work on the UI thread. offset, the refreshing flag, and each list's
 * total and hasMore flag are shared by these handlers, switchTab, onLoadMore and refresh; each
 * load reads offset when it is sent. onCreateView must run first, because it sets room, mContext
 * and groupId before init builds the views and starts the first load.
 */
package com.meltavex.camera.android.lbsgroup.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.lbsgroup.adapter.LbsGroupActivitiesAdapter;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetResponse;

import java.util.ArrayList;

/**
 * @description LbsGroupActivitiesFragment 群活动界面
 */
public class LbsGroupActivitiesFragment extends BaseFragment implements
        ScrollOverListView.OnPullDownListener {
    private static final String TAG = "LbsGroupActivities";
    private View rootView;
    /**
     * Set from the fragment arguments in onCreateView; init needs it non-null with a numeric
     * groupId.
     */
    Room room;
    Context mContext;// 上下文
    ScrollOverListView mListView;

    /**
     * True from refresh() until the next reply's resetLoadFlags; while it is true, a successful
     * reply clears its list before appending.
     */
    boolean refreshing = false;

    /**
     * Request code that makes onActivityResult reload the current tab.
     */
    private static int REQUEST_CODE_REFRESH = 10022;
    /**
     * Intent action that refreshReceiver is registered for.
     */
    private static String ACTION_REFRESH = "com.meltavex.activity.refresh";
    LbsGroupActivitiesAdapter adapter;
    LinearLayout tabFirst;
    LinearLayout tabSecond;
    TextView footerText;
    ImageView footerIcon;
    /**
     * Parsed from room.groupId in onCreateView; it stays 0 when that id is not all digits.
     */
    long groupId;
    /**
     * One offset serves both tabs. It is recomputed from the active list's size on every tab
     * switch, load-more and redraw, and set to 0 by refresh.
     */
    int offset = 0; // activity 查询偏移量
    boolean isFirstTab = true;
    private static final String ROOM_KEY = "room_key";
    /**
     * Page size for loadFirstPage and loadSecondPage; the count handler and the secondList
     * short-page check use a literal 20 instead.
     */
    private static final int COUNT = 20; // 默认每次查询活动个数

    /**
     * These gate the load methods: a request for a list is sent only while its flag is true, and
     * the redraw clears the flag once the list reaches its total.
     */
    boolean hasMoreFirst = true;
    boolean hasMoreSecond = true;
    ArrayList<ActivityDataWapper> firstList = new ArrayList<ActivityDataWapper>();
    ArrayList<ActivityDataWapper> secondList = new ArrayList<ActivityDataWapper>();

    /**
     * Known totals for each list. For secondTotal, 0 means unknown and makes loadSecondPage ask
     * for the count first.
     */
    int secondTotal = 0;
    int firstTotal = 0;
    /**
     * Created with the fragment, registered in onCreateView and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new LbsGroupActivitiesFragment$3(this);

    /**
     * Alarm receiver registered once in init() and unregistered in onDestroy.
     */
    private BroadcastReceiver alarmReceiver;

    /**
     * 通过groupId 获取群信息，然后打开群活动页面
     * 
     * @param context
     * @param roomId
     * @param showAllActivities
     * @param titleText
     */
    public static void openByGroup(final Context context, final long roomId,
            final boolean showAllActivities, final String titleText) {
        // The lookup goes through DBEvent with the room id as the request key; the page then opens
        // with showAllActivities set to false.
        DBEvent.sendDbRequest(new LbsGroupActivitiesFragment$1(roomId, context, false, titleText));
    }

    /**
     * 打开群活动页面
     * 
     * @param context
     * @param room
     */
    public static void open(Context context, Room room,
            boolean showAllActivities) {
        // The room goes into the arguments under ROOM_KEY, where onCreateView reads it back; the
        // flag goes under "showallactivities".
        Bundle zltArgs = new Bundle();
        zltArgs.putSerializable(ROOM_KEY, room);
        zltArgs.putBoolean("showallactivities", showAllActivities);
        TerminalIAcitvity.launchWithMap(context,
                LbsGroupActivitiesFragment.class, zltArgs, null);
    }

    /**
     * 显示获取活动列表错误信息
     * 
     * @param errorPrompt
     * @param isShowLoading
     * @param errorCode
     */
    void showError(final String errorPrompt,
            final boolean isShowLoading, final int errorCode) {
        // Posted to the application handler rather than run directly; errorCode then chooses
        // between a toast and the footer.
        RenrenApplication.getApplicationHandler().post(
                new LbsGroupActivitiesFragment$11(this, errorPrompt, errorCode, isShowLoading));
    }

    /**
     * 加载第一个tab加第一页数据
     */
    private void loadFirstPage() {
        // A new response handler is made per call. Nothing is sent while hasMoreFirst is false.
        INetResponse actionResponse = new LbsGroupActivitiesFragment$6(this);

        if (hasMoreFirst) {
            ServiceProvider.getGroupActivityList(groupId, offset, COUNT,
                    actionResponse, false);
        }
    }

    /**
     * 加载群活动第二页
     */
    private void loadSecondPage() {
        // 获取活动列表监听回调
        INetResponse groupActivities = new LbsGroupActivitiesFragment$7(this);
        // 活动个数监听回调
        INetResponse groupActivityCount = new LbsGroupActivitiesFragment$8(this, groupActivities);

        // A known secondTotal goes straight to the list request; otherwise the count request runs
        // first and its handler chains the list request. refresh does not reset secondTotal, so
        // once a total is known, later refreshes skip the count.
        if (hasMoreSecond) {
            if (secondTotal != 0) {
                // 只加载活动列表
                ServiceProvider.getGroupActivities(groupId, offset, COUNT,
                        groupActivities);
            } else {
                // 加载活动个数和列表
                ServiceProvider.getGroupActivityCount(groupId,
                        groupActivityCount);
            }
        }
    }

    /**
     * mContext must be an Activity for this cast; onCreateView sets it from getHostActivity().
     */
    void updateListUi() {
        ((Activity) mContext).runOnUiThread(new LbsGroupActivitiesFragment$9(this));
    }

    /**
     * 重置请求标志位
     */
    void resetLoadFlags() {
        // Clears refreshing and reopens both hasMore gates, then has LbsGroupActivitiesFragment$10
        // remove the overlay and end the list's load states on the UI thread.
        refreshing = false;
        hasMoreFirst = true;
        hasMoreSecond = true;
        ((Activity) mContext).runOnUiThread(new LbsGroupActivitiesFragment$10(this));
    }

    /**
     * Called when the redraw finds the active list empty; the text resource depends on the tab.
     */
    void showFooter() {
        if (isFirstTab) {
            footerText.setText(R.string.lbs_qun_huodong_no);
        } else {
            footerText.setText(R.string.lbs_qun_huodong_guoqi);
        }
        footerText.setVisibility(View.VISIBLE);
        footerIcon.setVisibility(View.VISIBLE);
    }

    final void hideFooter() {
        footerText.setVisibility(View.GONE);
        footerIcon.setVisibility(View.GONE);
    }

    /**
     * Registers the alarm receiver only while none is held, builds the list with its footer and
     * tabs, then shows the overlay and loads firstList. The adapter starts on firstList, matching
     * isFirstTab's initial true. tabSecond starts selected, and its click handler also selects
     * firstList.
     */
    private void init() {
        // 添加手机响铃广播
        IntentFilter filter = new IntentFilter("com.meltavex.camera.android.AlARM");
        if (alarmReceiver == null) {
            alarmReceiver = new CalendarReciever();
            mContext.registerReceiver(alarmReceiver, filter);
        }

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.activities, null);
        addDefaultOverlay((ViewGroup) rootView);

        mListView = (ScrollOverListView) rootView
                .findViewById(R.id.lbs_activities_list);

        LinearLayout footerLayout = (LinearLayout) inflater.inflate(
                R.layout.home_list_footer, null);
        footerText = (TextView) footerLayout
                .findViewById(R.id.home_list_footer_text);
        footerIcon = (ImageView) footerLayout
                .findViewById(R.id.home_list_footer_icon);

        mListView.addFooterView(footerLayout);

        // Long.parseLong throws here unless room.groupId is numeric.
        adapter = new LbsGroupActivitiesAdapter(mContext, Long.parseLong(room.groupId), firstList);

        mListView.setAdapter(adapter);
        mListView.setAutoLoadMore(true, 1);
        mListView.setFooterDividersEnabled(false);
        mListView.setOnPullDownListener(this);

        ListViewScrollListener listener = new ListViewScrollListener(adapter);
        mListView.setOnScrollListener(listener);

        tabFirst = (LinearLayout) rootView.findViewById(R.id.ll_tab_left);
        tabFirst.setSelected(false);
        tabFirst.setOnClickListener(new LbsGroupActivitiesFragment$4(this));

        tabSecond = (LinearLayout) rootView.findViewById(R.id.ll_tab_right);
        tabSecond.setOnClickListener(new LbsGroupActivitiesFragment$5(this));
        tabSecond.setSelected(true);

        showOverlay();
        loadFirstPage();
    }
    @Override
    public final String getTitleText() {
        return getResources().getString(R.string.lbs_qun_huodong_title);
    }

    /**
     * Each load-more resumes after the entries already held in the active list, e.g. 20 held gives
     * offset 20 for the next page.
     */
    @Override
    public final void onLoadMore() {
        if (isFirstTab) {
            offset = firstList.size();
            loadFirstPage();
        } else {
            offset = secondList.size();
            loadSecondPage();
        }
    }

    /**
     * Returns null when there is no host activity; otherwise it returns a "发起" text button.
     */
    @Override
    public final View createLeftView(Context context, ViewGroup parent) {
        View result = null;
        if (getHostActivity() != null) {
            result = TitleBarUtils.createSelectorTitleText(context, "发起");
            result.setOnClickListener(new LbsGroupActivitiesFragment$2(this));
        }
        return result;
    }

    /**
     * 切换Tab
     * @param isFirstTab 是否是第一个Tab
     */
    public final void switchTab(boolean isFirstTab) {
        // Stores the tab, points the adapter at that tab's list and sets offset to the list's
        // size. An empty list shows the overlay and loads its first page. A partly loaded list,
        // e.g. 20 of 45, keeps load-more on, and a complete one turns it off.
        LbsGroupActivitiesFragment.this.isFirstTab = isFirstTab;
        if (LbsGroupActivitiesFragment.this.isFirstTab) {
            offset = firstList.size();
            adapter.updateList(firstList);
            if (offset < firstTotal || offset == 0) {
                if (offset == 0) {
                    showOverlay();
                    loadFirstPage();
                } else {
                    hideFooter();
                    hasMoreFirst = true;
                    mListView.setShowFooter();
                }
            } else {
                hideFooter();
                hasMoreFirst = false;
                mListView.setHideFooter();
            }
        } else {
            offset = secondList.size();
            adapter.updateList(secondList);
            if (offset < secondTotal || offset == 0) {
                if (offset == 0) {
                    showOverlay();
                    loadSecondPage();
                } else {
                    hideFooter();
                    hasMoreSecond = true;
                    mListView.setShowFooter();
                }
            } else {
                hideFooter();
                hasMoreSecond = false;
                mListView.setHideFooter();
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Pull-down callback from the list view.
     */
    @Override
    public final void onRefresh() {
        refresh();
    }

    /**
     * Only REQUEST_CODE_REFRESH triggers a reload; other results are ignored.
     */
    @Override
    protected final void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        if (requestCode == REQUEST_CODE_REFRESH) {
            refresh();
        }
    }

    /**
     * Order matters: room and mContext are set before init, which uses them, and the refresh
     * receiver registered here is unregistered in onDestroy.
     */
    @Override
    protected final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().registerReceiver(refreshReceiver,
                new IntentFilter(ACTION_REFRESH));
        if (arguments != null) {
            room = (Room) arguments.getSerializable(ROOM_KEY);
        } else {
            room = null;
        }
        mContext = getHostActivity();

        // A non-numeric id leaves groupId at 0.
        if (room != null && TextUtils.isDigitsOnly(room.groupId)) {
            groupId = Long.valueOf(room.groupId);
        }
        init();
        return rootView;
    }

    /**
     * Unregisters both receivers; alarmReceiver is nulled, so a later init would register a new
     * one.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        getHostActivity().unregisterReceiver(refreshReceiver);
        if (alarmReceiver != null) {
            mContext.unregisterReceiver(alarmReceiver);
            alarmReceiver = null;
        }
    }

    /**
     * 手势向下刷新时操作
     */
    public final synchronized void refresh() {
        // Synchronized on the fragment. refreshing makes the next reply clear the list before
        // adding to it, and offset 0 with the hasMore gate reopened sends a first-page request for
        // the active tab.
        refreshing = true;
        if (isFirstTab) {
            hasMoreFirst = true;
            offset = 0;
            loadFirstPage();
        } else {
            offset = 0;
            hasMoreSecond = true;
            loadSecondPage();
        }
    }
}

/*
 * Shows a like ranking as three swipeable tabs, each page holding its own list, adapter, rows and
 * page index in pageHolders, keyed by tab index 0 to 2. onViewCreated builds the pager first and
 * then the tab strip and pages. Tab taps, swipes and pull gestures change
 * tabAdapter.selectedPosition, a page index or isRefresh, then call loadData for the selected tab
 * under the current scope. parseRankingList and updateEmptyView also work only on the selected
 * tab's holder. A title popup switches scope between 1 and 2 and reloads.
 */
package com.meltavex.camera.android.like.likeRanking;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LikeRankingFragment extends BaseFragment {

    /**
     * This is the number of rows requested per call. It is static, so every instance shares it.
     */
    private static int               pageSize  = 10;

    private FrameLayout rootView = null;
    private LikeRankingPageAdapter pageAdapter;

    HListView tabList;
    LikeRankingTopTabAdapter tabAdapter;
    ViewPager viewPager;

    /**
     * Holds one entry per tab, keyed 0..2 and filled once in initTabsAndPages. Every lookup with
     * selectedPosition relies on that key range.
     */
    Map<Integer, LikeRankingPagerHolder> pageHolders;
    private List<String> tabTitles = new ArrayList<String>();

    private ImageView titleIcon;
    PopupWindow popupWindow;
    TextView titleView9;

    BaseActivity activity;

    int scope = 1;  // 1排名2主播排行
    /**
     * A single flag for all tabs. The pull listener sets it before each load, and both response
     * runnables and parseRankingList's caller read it, so it reflects the latest gesture.
     */
    boolean isRefresh = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getHostActivity();
    }

    /**
     * Creates an empty pager adapter. Its holders and the pager binding are added later in
     * initTabsAndPages.
     */
    private void initPageAdapter(){
        pageAdapter = new LikeRankingPageAdapter();
        viewPager = (ViewPager) view.findViewById(R.id.like_ranking_view_pager);
        // 绑定页面切换事件
        viewPager.setOnPageChangeListener(new LikeRankingFragment$1(this));
    }

    /**
     * Builds the scope popup. Being focusable and outside-touchable with a background drawable
     * lets outside touches close it, while the layout's touch listener closes it from inside. Its
     * two entries set scope 1 or 2 and reload.
     */
    private void initPopupWindow(){
        LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(
                R.layout.like_title_spinner_popupwindow, null);
        popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        layout.setOnTouchListener(new LikeRankingFragment$2(this)); // 点击其他区域时让popwindow消失

        layout.findViewById(R.id.title_spinner1).setOnClickListener(new LikeRankingFragment$3(this));
        layout.findViewById(R.id.title_spinner2).setOnClickListener(new LikeRankingFragment$4(this));
    }

    private void initTabsAndPages(){
        tabTitles.add("日排名");
        tabTitles.add("周排名");
        tabTitles.add("总排名");
        tabList = (HListView) view.findViewById(R.id.like_ranking_top_tab_list);

        // Each tab is the portrait screen width divided by the tab count, for example 1080 / 3 =
        // 360 px. The click and scroll offsets in the listeners use this width.
        tabAdapter = new LikeRankingTopTabAdapter(activity,
                Variables.screenWidthForPortrait / tabTitles.size());

        tabList.setOnItemClickListener(new LikeRankingFragment$5(this));
        View view = rootView.findViewById(R.id.bottom_line);
        view.setVisibility(View.VISIBLE);
        tabAdapter.setTabs(tabTitles);
        tabList.setAdapter(tabAdapter);

        pageHolders = new HashMap<Integer, LikeRankingPagerHolder>();
        LikeRankingPersonListAdapter adapter;
        ScrollOverListView listView = null;
        ListViewScrollListener scrollListener = null;
        // Each tab gets its own page view, list adapter, scroll listener and empty view. All the
        // lists share one pull listener, and the holder is stored under the tab's index.
        for (int i = 0; i < tabTitles.size(); i++) {
            LikeRankingPagerHolder holder = new LikeRankingPagerHolder();
            holder.rootView = (FrameLayout) LayoutInflater.from(activity).inflate(
                    R.layout.like_ranking_page_item, null);
            // The adapter is given the tab index i, so it knows which ranking it shows.
            adapter = new LikeRankingPersonListAdapter(activity, i);
            listView = (ScrollOverListView) holder.rootView
                    .findViewById(R.id.like_ranking_list);
            listView.setAdapter(adapter);

            // 上拉刷新／加载更多时的回调
            listView.setOnPullDownListener(pullDownListener);
            scrollListener = new ListViewScrollListener(adapter);
            listView.setOnScrollListener(scrollListener);
            // Enables pull-to-refresh on this list, which drives pullDownListener's onRefresh and
            // onLoadMore.
            listView.setRefreshable(true, 1);
            EmptyErrorView emptyErrorView = new EmptyErrorView(activity, holder.rootView,
                    listView);
            holder.listView = listView;
            holder.adapter = adapter;
            holder.emptyView = emptyErrorView;
            pageHolders.put(i, holder);
        }
        listView.setOnScrollListener(scrollListener);
        pageAdapter.pagerHolders = pageHolders;
        viewPager.setAdapter(pageAdapter);

        // The first tab starts selected, so the first loadData from onAnimationStart fetches it.
        tabAdapter.selectedPosition = 0;
    }

    /**
     * Field initialisers run before any lifecycle method, so this is ready when initTabsAndPages
     * attaches it to each list.
     */
    private ScrollOverListView.OnPullDownListener pullDownListener = new LikeRankingFragment$7(this);

    /**
     * It neither shows the overlay nor changes the page index. Callers set pageIndex, isRefresh
     * and the overlay first.
     */
    final void loadData() {
        // Tab index 0..2 is sent as ranking type 1..3, together with that tab's current page and
        // the active scope. Each request gets its own listener, which keeps the tab it was sent for.
        ServiceProvider.getLikeRanking(new LikeRankingFragment$6(this), scope,
                (tabAdapter.selectedPosition + 1), pageHolders
                        .get(tabAdapter.selectedPosition).pageIndex, pageSize, false);

    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without attaching to the container. rootView is kept for the overlay and for
        // finding the bottom line in initTabsAndPages.
        rootView = (FrameLayout) inflater.inflate(R.layout.like_ranking_fragment, container,
                false);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The overlay must exist before the showOverlay calls in onAnimationStart, loadIfNeeded
        // and the popup handlers.
        addDefaultOverlay(rootView);//调用addDefaultOverlay就有等待框

        // Order matters: the pager must exist before tabs and pages are bound to it.
        initPageAdapter();
        initTabsAndPages();
    }

    /**
     * The first data load starts with the fragment's animation rather than in onViewCreated. It
     * fetches the selected tab, which is 0 at that point.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        showOverlay();
        loadData();
    }

    /**
     * Runs after selectedPosition changes. It logs an event for the tab (0, 1, or any other index)
     * and fetches page 0 only when the holder's loaded flag is false.
     */
    void loadIfNeeded() {

        if (tabAdapter.selectedPosition == 0) {
            OpLog.create("Al").setSection("Ba").setItem("Aa").commit();
        } else if (tabAdapter.selectedPosition == 1) {
            OpLog.create("Al").setSection("Ba").setItem("Ab").commit();
        } else {
            OpLog.create("Al").setSection("Ba").setItem("Ac").commit();
        }
        if (!pageHolders.get(tabAdapter.selectedPosition).loaded) {
            pageHolders.get(tabAdapter.selectedPosition).pageIndex = 0;
            showOverlay();//等待框
            loadData();

        }
    }

    /**
     * On refresh the selected tab's rows are cleared first; otherwise new rows are appended. A
     * null or empty array adds nothing, so a refresh with no data leaves an empty list.
     */
    void parseRankingList(JsonArray dataArray, boolean isRefresh) {
        int count = 0;
        if (isRefresh) {
            pageHolders.get(tabAdapter.selectedPosition).dataList.clear();
        }
        if (dataArray != null && dataArray.size() > 0) {
            count = dataArray.size();

            for (int i = 0; i < count; i++) {
                LikeRankingPersonInfo info = new LikeRankingPersonInfo();
                // Each element is cast to JsonObject, so a non-object element throws a
                // ClassCastException.
                JsonObject jsonObj = (JsonObject) dataArray.get(i);
                info.id = jsonObj.getNum("uid");
                info.name = jsonObj.getString("name");
                info.headUrl = jsonObj.getString("headUrl");
                info.rank = (int) jsonObj.getNum("rank");
                info.likeCount = jsonObj.getNum("count");
                info.alias = jsonObj.getString("univName");
                // The two flags are set only when the nested object is present. Otherwise they
                // keep their defaults.
                if (jsonObj.containsKey("userRedAndVipInfoResponse")) {
                    info.isFriend = (jsonObj.getJsonObject("userRedAndVipInfoResponse")
                            .getNum("star_icon_flag") == 1);
                    info.isVerified = (jsonObj.getJsonObject("userRedAndVipInfoResponse")
                            .getNum("red_host_flag") == 6);
                }
                info.remark = jsonObj.getString("authDescription");
                info.viewType = (int) jsonObj.getNum("relationship");
                info.isHidden = jsonObj.getBool("ahasRequestB");
                // The relationship code is mapped to a relation status. A code of 1 gives
                // APPLY_WATCH when ahasRequestB is true and NO_WATCH when it is false. A code of 2
                // gives SINGLE_WATCH, 3 gives DOUBLE_WATCH, and anything else gives NO_WATCH.
                if (info.viewType == 1) {
                    if (info.isHidden) {
                        info.relationStatus = RelationStatus.APPLY_WATCH;
                    } else {
                        info.relationStatus = RelationStatus.NO_WATCH;
                    }

                } else if (info.viewType == 2) {
                    info.relationStatus = RelationStatus.SINGLE_WATCH;
                } else if (info.viewType == 3) {
                    info.relationStatus = RelationStatus.DOUBLE_WATCH;
                } else {
                    info.relationStatus = RelationStatus.NO_WATCH;
                }
                pageHolders.get(tabAdapter.selectedPosition).dataList.add(info);
            }
        }

    }

    /**
     * The empty view is driven by the selected tab's row count. With no rows, a failure shows a
     * timed message and hides the footer, while a success shows the no-data message. When rows
     * exist the empty view is hidden.
     */
    void updateEmptyView(boolean isFailed, boolean isRefresh) {
        if (pageHolders.get(tabAdapter.selectedPosition).dataList.size() == 0) {
            if (isFailed) {
                pageHolders.get(tabAdapter.selectedPosition).emptyView.showTimedMessage();
                pageHolders.get(tabAdapter.selectedPosition).listView.setHideFooter();
                // The network error tip appears only on a refresh made while no network is
                // available.
                if (isRefresh && !Methods.isNetworkAvailable()) {
                    pageHolders.get(tabAdapter.selectedPosition).listView.showErrorTip(getHostActivity()
                            .getResources().getString(R.string.network_exception));
                }
            } else {
                pageHolders.get(tabAdapter.selectedPosition).emptyView.showMessage(
                        R.drawable.no_friend_item_icon, "暂时没有排行数据哦");
            }
        } else {
            pageHolders.get(tabAdapter.selectedPosition).emptyView.hide();
            if (isRefresh && !Methods.isNetworkAvailable()) {
                pageHolders.get(tabAdapter.selectedPosition).listView.showErrorTip(getHostActivity()
                        .getResources().getString(R.string.network_exception));
            }
        }
    }

    @Override
    public final View createLeftView(Context context, ViewGroup container) {
        ImageView view = TitleBarUtils.createImageView(context);
        addTitleBarNode(view, R.drawable.base_back_button_newui, R.drawable.back_button_back);
        view.setOnClickListener(new LikeRankingFragment$8(this));
        return view;
    }

    /**
     * The title view is created once and reused. Its starting text matches the scope 1 default,
     * and until this runs it stays null, which is why the popup handlers check it.
     */
    @Override
    public final View createRightView(Context context, ViewGroup container) {
        if (titleView9 == null) {
            titleView9 = TitleBarUtils.createEllipsizeTitleText(context);
            titleView9.setText("全网排行");
            titleView9.setTextSize(17);
        }
        return titleView9;

    }

    /**
     * Removes listeners from RelationSynchManager under three keys, one per tab index.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        RelationSynchManager.getInstance().removeListener("key_like_ranking_tab_0");
        RelationSynchManager.getInstance().removeListener("key_like_ranking_tab_1");
        RelationSynchManager.getInstance().removeListener("key_like_ranking_tab_2");
    }

}

/*
 * Hosts the follow-recommendation step of registration: a horizontal tag strip over a ViewPager
 * with one list page per tag name. The tag list is requested when the enter animation starts, and
 * its names go into tagNames. Each page's state (items, page number, loading and refresh flags,
 * preselect count) lives in a holder in pageHolders, keyed by page position, and
 * tagAdapter.selectedPosition is the shared index of the current page. Network callbacks in the
 * numbered listener classes update holder state and post Runnables that push items into the
 * adapters on the UI thread. The fragment also starts location and contact loading, whose
 * completion leads to a client-config request that may fetch recommended friends.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.loginB.register.adapter.StarPagerAdapter$StarPagerHolder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.contact.ContactObserveService;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.lbs.BaseLocationImpl;
import com.meltavex.camera.android.loginB.contact.BackgroundThreads;
import com.meltavex.camera.android.loginB.contact.ContactLoader;
import com.meltavex.camera.android.loginB.contact.LocationLoader;
import com.meltavex.camera.android.loginB.model.RecomendAndFriendsInfo;
import com.meltavex.camera.android.loginB.register.adapter.LiveStarListAdapter;
import com.meltavex.camera.android.loginB.register.adapter.StarListAdapter;
import com.meltavex.camera.android.loginB.register.adapter.StarPagerAdapter;
import com.meltavex.camera.android.loginB.register.adapter.StarTagListAdapter;
import com.meltavex.camera.android.loginB.register.data.StarItem;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.ITitleBar;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowStarFragment extends BaseRegisterFragment implements ITitleBar {
    /**
     * Count passed to getRecommendGroups when the tag list is requested.
     */
    private static int pageSize = 10;
    private static final String guideTaskTag = "3G_GUIDE_TASK";
    /**
     * followSelected caps one batch follow at pageLimit * 18 = 180 user ids.
     */
    private static final int pageLimit = 10;
    BaseActivity activity;
    /**
     * Its selectedPosition is the index of the current page. Loads, refreshes and empty-state
     * checks use it as the key into pageHolders and tagNames.
     */
    StarTagListAdapter tagAdapter;
    HListView tagListView;
    StarPagerAdapter pagerAdapter;
    ViewPager starPager;
    TextView selectAllButton;
    ArrayList<RecomendAndFriendsInfo> recommendFriends;
    private ViewGroup rootView;
    /**
     * Tag names in server order; index i names page i, and loadStarList sends the name at the
     * selected index.
     */
    List<String> tagNames = new ArrayList<String>();
    View contentView2;
    /**
     * One holder per page, keyed 0 to n-1 by initPageHolders. It is null until then, which the
     * select-all paths check, and pagerAdapter.holders refers to the same map.
     */
    Map<Integer, StarPagerAdapter$StarPagerHolder> pageHolders;
    private RelativeLayout errorContainer;
    EmptyErrorView emptyErrorView;
    boolean firstLoad = true;
    /**
     * Toggled by the select-all button; addStarItems marks every new item while it is true.
     */
    boolean allSelected = false;
    /**
     * Set from the client-config content by $3. It stays -1 until a non-empty numeric value
     * arrives, and the value 1 triggers the recommended-friends request.
     */
    int followMode = -1;

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState) {
        this.rootView = (RelativeLayout) inflater.inflate(R.layout.new_register_follow_star, container, false);
        return this.rootView;
    }

    @Override
    public final String getTitleText() {
        return "用户推荐";
    }

    @Override
    public final View createLeftView(Context context, ViewGroup container) {
        // The button starts disabled and is enabled by initPageHolders once there are pages to act
        // on.
        selectAllButton = TitleBarUtils.createSelectorTitleText(activity, "全部选中");
        selectAllButton.setEnabled(false);
        selectAllButton.setOnClickListener(new FollowStarFragment$1(this));
        return selectAllButton;
    }

    @Override
    public final View createCenterView(Context context, ViewGroup container) {
        final View titleView = super.createCenterView(context, container);
        titleView.setOnClickListener(new FollowStarFragment$19(this));
        return titleView;
    }

    @Override
    public final void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // initViews reads rootView, so it relies on createContentView having run first.
        // initResponses creates tagListResponse, which loadTagList later passes to its request.
        this.initViews();
        this.initResponses();
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        // Loading starts with the enter animation. The overlay shown here is hidden by the
        // tag-list failure path ($7$2) or by the page callbacks $9 and $10.
        firstLoad = true;
        loadTagList();
        showOverlay();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Host activity cached for the adapters, inflaters and title views built later.
        activity = this.getHostActivity();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent evt) {
        // Back opens the exit confirmation, but the result of super.onKeyDown is still returned,
        // so the base class also handles the key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitConfirm();
                break;
        }
        return super.onKeyDown(keyCode, evt);
    }

    private void initViews() {
        // Wires the pager and tag-strip listeners ($5 and $6) that drive page selection. It then
        // builds the fragment-wide error view and starts background location and contact loading.
        // The tag list view is looked up on the base class's view field rather than rootView.
        this.contentView2 = rootView.findViewById(R.id.root_view);
        this.rootView.findViewById(R.id.rl_continue).setOnClickListener(new FollowStarFragment$2(this));
        this.errorContainer = (RelativeLayout) this.rootView.findViewById(R.id.error);

        pagerAdapter = new StarPagerAdapter();
        starPager = (ViewPager) this.rootView.findViewById(R.id.vp_star_pager);
        starPager.setOnPageChangeListener(new FollowStarFragment$5(this));
        tagListView = (HListView) this.view.findViewById(R.id.hlv_tag_list);
        tagAdapter = new StarTagListAdapter(activity);
        tagListView.setOnItemClickListener(new FollowStarFragment$6(this));
        this.initErrorView();
        this.initBackgroundServices();
    }

    private void initErrorView() {
        // Fragment-wide error view, used when the tag list itself fails ($7$2).
        emptyErrorView = new EmptyErrorView(getHostActivity(), errorContainer, true);
    }

    private void initResponses() {
        tagListResponse = new FollowStarFragment$7(this);
    }

    private void initPager() {
        pagerAdapter = new StarPagerAdapter();
        starPager = (ViewPager) this.rootView.findViewById(R.id.vp_star_pager);
        starPager.setOnPageChangeListener(new FollowStarFragment$5(this));
    }

    private void initTagList() {
        tagListView = (HListView) this.view.findViewById(R.id.hlv_tag_list);
        tagAdapter = new StarTagListAdapter(activity);
        tagListView.setOnItemClickListener(new FollowStarFragment$6(this));
    }

    private void loadTagList() {
        firstLoad = true;
        // Requests up to pageSize tags under the guide task tag; $7 handles the reply.
        ServiceProvider.getRecommendGroups(tagListResponse, pageSize, guideTaskTag, false);
    }

    /**
     * Created in initResponses, so it is null before onViewCreated.
     */
    private INetResponse tagListResponse;

    /**
     * Loads the next page for the selected tag. isLoading is set first so that tab switches in $5
     * and $6 skip starting a second request for this page. liveFlag is 1 only for the live page
     * (pageIndex 1). $8 captures selectedPosition when built here, so the reply updates this page
     * even if the user switches tabs before it returns. Requires pageHolders to be built and a tag
     * name at the selected index.
     */
    final void loadStarList() {
        pageHolders.get(tagAdapter.selectedPosition).isLoading = true;
        int liveFlag = 0;
        if (pageHolders.get(tagAdapter.selectedPosition).pageIndex == 1) {
            liveFlag = 1;
        }
        ServiceProvider.getPopularRcdByTagWithLiveRoom(new FollowStarFragment$8(this), liveFlag, 1, 1, 4, pageHolders
                .get(tagAdapter.selectedPosition).pageNumber, 10, tagNames.get(tagAdapter.selectedPosition),
                false);
    }

    /**
     * Sets how many of a page's first items addStarItems marks as they arrive. Page 0 gets 8,
     * pages 1 and 2 get 4, pages 3 and 4 get 3, pages 5 and 6 get 2, pages 7 and 8 get 1, and any
     * later page gets 0.
     */
    private static void setInitialCount(StarPagerAdapter$StarPagerHolder holder, int i) {
        switch (i) {
            case 0:
                holder.loadedCount = 8;
                break;
            case 1:
                holder.loadedCount = 4;
                break;
            case 2:
                holder.loadedCount = 4;
                break;
            case 3:
                holder.loadedCount = 3;
                break;
            case 4:
                holder.loadedCount = 3;
                break;
            case 5:
                holder.loadedCount = 2;
                break;
            case 6:
                holder.loadedCount = 2;
                break;
            case 7:
                holder.loadedCount = 1;
                break;
            case 8:
                holder.loadedCount = 1;
                break;
            default:
                holder.loadedCount = 0;
                break;
        }
    }

    /**
     * Appends each tag object's tag string to tagNames in array order; null or empty arrays add
     * nothing.
     */
    private void addTags(JsonArray array) {
        if (array != null) {
            if (array.size() > 0) {
                int tagNumber = array.size();
                for (int i = 0; i < tagNumber; i++) {
                    String tag = ((JsonObject) array.get(i)).getString("tag");
                    tagNames.add(tag);
                }
            }
        }
    }

    /**
     * Parses one reply batch into StarItems and appends them to the page at position; null or
     * empty arrays add nothing. Index i counts within this batch, not within the page's existing
     * items.
     */
    final void addStarItems(JsonArray array, int position) {
        if (array != null) {
            if (array.size() > 0) {
                int count = array.size();
                for (int i = 0; i < count; i++) {
                    StarItem tempItem = new StarItem();
                    JsonObject itemData = (JsonObject) array.get(i);
                    new StringBuilder("star item data = ").append(itemData.toJsonString());

                    tempItem.userId = itemData.getNum("user_id");
                    tempItem.name = itemData.getString("user_name");
                    tempItem.bio = itemData.getString("gender");
                    tempItem.headUrl = itemData.getString("head_url");
                    tempItem.reason = itemData.getString("reason");
                    tempItem.subtitle = itemData.getString("personal_info");

                    // The two flag numbers are narrowed to int and stored in fansCount and
                    // followCount. When the key is absent they are left unset here.
                    if (itemData.containsKey("userRedAndVipInfoResponse")) {
                        JsonObject visitedInfo = itemData.getJsonObject("userRedAndVipInfoResponse");
                        tempItem.fansCount = (int) visitedInfo.getNum("star_icon_flag");
                        tempItem.followCount = (int) visitedInfo.getNum("red_host_flag");
                    }

                    // Each photo_list entry contributes its img_main value to tags, in order.
                    if (itemData.containsKey("photo_list")) {
                        JsonArray photoList = itemData.getJsonArray("photo_list");
                        tempItem.tags = new ArrayList<String>();
                        for (int i1 = 0; i1 < photoList.size(); i1++) {
                            tempItem.tags.add(((JsonObject) photoList.get(i1)).getString("img_main"));
                        }
                    }

                    if (itemData.containsKey("liveroom_list")) {
                        JsonArray liveList = itemData.getJsonArray("liveroom_list");
                        if (liveList.size() > 0) {
                            new StringBuilder("直播信息：").append(liveList.get(0));
                        }
                        // Live info is filled only when at least two live rooms are listed: entry
                        // 0 becomes liveInfo and entry 1 recentLiveInfo. A single entry sets
                        // neither.
                        if (liveList.size() >= 2) {
                            tempItem.liveInfo =
                                    StarItem.parseLiveInfo((JsonObject) liveList.get(0));

                            tempItem.recentLiveInfo =
                                    StarItem.parseLiveInfo((JsonObject) liveList.get(1));
                        }
                    }
                    // An item starts marked when select-all is on, or when its batch index is
                    // below loadedCount.
                    if (allSelected) {
                        tempItem.isLive = true;
                    } else if (i < pageHolders.get(position).loadedCount) {
                        tempItem.isLive = true;
                    } else {
                        tempItem.isLive = false;
                    }
                    // The first index that is not preselected zeroes loadedCount, so later items
                    // and batches start unmarked. Example: with loadedCount 4 and a batch of 10,
                    // items 0 to 3 are marked and i = 4 resets the count to 0. A batch of only 2
                    // marks both and leaves 4, so the next batch marks its first 4 too.
                    if (i >= pageHolders.get(position).loadedCount) {
                        pageHolders.get(position).loadedCount = 0;
                    }
                    pageHolders.get(position).items.add(tempItem);


                }
            }
        }
    }

    /**
     * Same walk as the select branch of $1, without touching allSelected or the button label.
     */
    private void selectAllItems() {
        if (pageHolders != null) {
            for (int j = 0; j < pageHolders.size(); j++) {
                int count = pageHolders.get(j).items.size();

                List<StarItem> items = pageHolders.get(j).items;
                for (int i = 0; i < count; i++) {
                    items.get(i).isLive = true;
                }
                if (pageHolders.get(j).pageIndex == 1) {
                    ((LiveStarListAdapter) pageHolders.get(j).listAdapter).setStars(items);
                } else {
                    ((StarListAdapter) pageHolders.get(j).listAdapter).setItems(items);
                }
                pageHolders.get(j).listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Mirror of selectAllItems: it clears the flag on every item, then zeroes loadedCount on every
     * page, like the deselect branch of $1.
     */
    private void deselectAllItems() {
        if (pageHolders != null) {
            for (int j = 0; j < pageHolders.size(); j++) {

                List<StarItem> items = pageHolders.get(j).items;
                int count = items.size();
                for (int i = 0; i < count; i++) {
                    items.get(i).isLive = false;
                }
                if (pageHolders.get(j).pageIndex == 1) {
                    ((LiveStarListAdapter) pageHolders.get(j).listAdapter).setStars(items);
                } else {
                    ((StarListAdapter) pageHolders.get(j).listAdapter).setItems(items);
                }
                pageHolders.get(j).listAdapter.notifyDataSetChanged();
            }
            for (int j = 0; j < pageHolders.size(); j++) {
                pageHolders.get(j).loadedCount = 0;
            }
        }
    }

    /**
     * Same config request that $17$1 sends after contacts finish loading; $3 sets followMode from
     * the reply.
     */
    private void requestClientConfig() {
        ServiceProvider.getClientConfig(false, "reg_strategy_show_comu", null,
                new FollowStarFragment$3(this));
    }

    /**
     * Asks for up to 50 recommended friends; $4 stores the parsed list in recommendFriends.
     */
    private void requestRecommend() {
        FollowStarFragment$4 listener = new FollowStarFragment$4(this);

        ServiceProvider.recommendGroupsAndFriends(Variables.memoryLimitA, Variables.memoryLimitB, "",
                0L, "", 1, 50, "3", listener);
    }

    /**
     * Builds one page per tag name, replacing any earlier map, so it must run after tagNames is
     * filled. Each page gets its own inflated layout, list view, adapter and empty view, and all
     * list views share pullDownListener. The map is handed to pagerAdapter before setAdapter, so
     * the pager sees every page from the start.
     */
    private void initPageHolders() {
        pageHolders = new HashMap<Integer, StarPagerAdapter$StarPagerHolder>();
        selectAllButton.setEnabled(true);
        ScrollOverListView scrollOverListView = null;
        ListViewScrollListener listViewScrollListener = null;
        for (int i = 0; i < tagNames.size(); i++) {
            StarPagerAdapter$StarPagerHolder holder =
                    new StarPagerAdapter$StarPagerHolder();
            FrameLayout frameLayout =
                    (FrameLayout) LayoutInflater.from(activity).inflate(
                            R.layout.new_register_follow_star_page, null);
            holder.pageView = frameLayout;

            // Only a tag with exactly this name becomes the live page, with pageIndex 1 and a
            // LiveStarListAdapter. Every other tag gets pageIndex 0 and a StarListAdapter, which
            // the casts elsewhere depend on.
            if (tagNames.get(i).equals("主播")) {
                holder.pageIndex = 1;
                holder.listAdapter = new LiveStarListAdapter(activity);
            } else {
                holder.pageIndex = 0;
                holder.listAdapter = new StarListAdapter(activity);
            }

            scrollOverListView =
                    (ScrollOverListView) frameLayout.findViewById(R.id.slv_recommend_lv);
            scrollOverListView.setAdapter(holder.listAdapter);
            scrollOverListView.setOnPullDownListener(pullDownListener);
            listViewScrollListener = new ListViewScrollListener(holder.listAdapter);
            scrollOverListView.setOnScrollListener(listViewScrollListener);

            EmptyErrorView error =
                    new EmptyErrorView(activity, frameLayout, scrollOverListView);

            holder.listView = scrollOverListView;
            // Pull-to-refresh is off when the page is created.
            holder.listView.setRefreshable(false);
            holder.emptyView = error;
            // The preselect count depends on page position i, not on the tag name.
            setInitialCount(holder, i);
            pageHolders.put(i, holder);
        }
        scrollOverListView.setOnScrollListener(listViewScrollListener);
        pagerAdapter.holders = pageHolders;
        starPager.setAdapter(pagerAdapter);
    }

    /**
     * Preloads pages 1, 2 and 3 in one batch, so it needs at least four pages and four tag names.
     * isLoading is set before sending, so switching to one of these pages in $5 or $6 waits for
     * the batch instead of starting another load. Each page has its own reply class ($11 to $13),
     * bound to a fixed position.
     */
    private void loadInitialPages() {
        pageHolders.get(1).isLoading = true;
        pageHolders.get(2).isLoading = true;
        pageHolders.get(3).isLoading = true;
        int liveFlags[] = new int[] { 0, 0, 0 };
        // liveFlags[i - 1] holds the flag for page i. If page 2 is the live page, liveFlags
        // becomes {0, 1, 0}.
        for (int i = 1; i <= 3; i++) {
            if (pageHolders.get(i).pageIndex == 1) {
                liveFlags[i - 1] = 1;
            }
        }

        INetRequest requests[] =
                new INetRequest[] {
                        ServiceProvider.getPopularRcdByTagWithLiveRoom(new FollowStarFragment$11(this),
                                liveFlags[0], 1, 1, 4,
                                pageHolders.get(1).pageNumber, 10, tagNames.get(1), true),
                        ServiceProvider.getPopularRcdByTagWithLiveRoom(new FollowStarFragment$12(this),
                                liveFlags[1], 1, 1, 4,
                                pageHolders.get(2).pageNumber, 10, tagNames.get(2), true),
                        ServiceProvider.getPopularRcdByTagWithLiveRoom(new FollowStarFragment$13(this),
                                liveFlags[2], 1, 1, 4,
                                pageHolders.get(3).pageNumber, 10, tagNames.get(3), true), };
        // $14 runs the built requests together one second later.
        new Handler().postDelayed(new FollowStarFragment$14(this, requests), 1000);
    }

    ScrollOverListView.OnPullDownListener pullDownListener = new FollowStarFragment$18(this);


    /**
     * Joins the selected user ids of all pages, in key order, into one comma-separated string and
     * sends a single batch follow request. Pages with null or empty ids are skipped. When the next
     * page would push the total past 180, only getSelectedIdsUpTo(180 - totalSelected) of it is
     * taken and the walk stops. Example: pages with 100 and 100 selected send all of the first
     * page and 80 of the second.
     */
    private void followSelected() {
        if (pageHolders != null) {
            StringBuilder userIds = new StringBuilder();
            int totalSelected = 0;
            for (int i = 0; i < pageHolders.size(); i++) {
                StarPagerAdapter$StarPagerHolder holder = pageHolders.get(i);
                if ((holder.getSelectedIds() == null) || holder.getSelectedIds().equals("")) {
                    continue;
                }
                // The test is strictly greater, so a total of exactly 180 still takes the normal
                // path below.
                if (holder.countSelected() + totalSelected > pageLimit * 18) {
                    if (!userIds.toString().equals("")) {
                        userIds.append(",");
                    }
                    userIds.append(holder.getSelectedIdsUpTo(pageLimit * 18 - totalSelected));
                    break;
                }

                if (!userIds.toString().equals("")) {
                    userIds.append(",");
                }
                userIds.append(holder.getSelectedIds());
                totalSelected += holder.countSelected();
            }

            // With nothing selected, the request still goes out with an empty id string.
            ServiceProvider.modifyRelationBatch(false, userIds.toString(), new FollowStarFragment$16(this));

        }
    }

    /**
     * Starts location and contact collection. The locator and location loader are created anew on
     * each call, while the contact loader is reused unless it is missing or finished. The locator
     * is created, configured and enabled before the location loader starts. Location and contact
     * settings are then switched on and the contact observer service is started.
     */
    private void initBackgroundServices() {
        BackgroundThreads.INSTANCE.locator = new BaseLocationImpl(getHostActivity().getApplicationContext());
        BackgroundThreads.INSTANCE.locationLoader = new LocationLoader(BackgroundThreads.INSTANCE.locator);
        if (BackgroundThreads.INSTANCE.contactLoader == null || BackgroundThreads.INSTANCE.contactLoader.isFinished()) {
            BackgroundThreads.INSTANCE.contactLoader = new ContactLoader();
        }
        BackgroundThreads.INSTANCE.locator.onCreate();
        BackgroundThreads.INSTANCE.locator.setLocateOptions(false, true);
        BackgroundThreads.INSTANCE.locator.enableLocate(true);
        BackgroundThreads.INSTANCE.locator.disableAutoLocate(false);
        BackgroundThreads.INSTANCE.locationLoader.start();
        SettingManager.getInstance().setLocationEnabled(true);
        SettingManager.getInstance().setContactEnabled(true);
        getHostActivity().startService(new Intent(getHostActivity(), ContactObserveService.class));
        PreferenceManager.getDefaultSharedPreferences(getHostActivity());
        // The contact loader is started only if it has not started yet. Its $17 response is set
        // before start, so finishing the load leads to the client-config request.
        if (!BackgroundThreads.INSTANCE.contactLoader.isStarted()) {
            BackgroundThreads.INSTANCE.contactLoader.setResponse(new FollowStarFragment$17(this));
            BackgroundThreads.INSTANCE.contactLoader.start();
        }
    }

    /**
     * Works on the selected page only. With no items, an error shows the timed message and hides
     * the footer, and otherwise the fixed empty message is shown; with items the empty view is
     * hidden.
     */
    private void updateEmptyState(boolean error) {
        if (pageHolders.get(tagAdapter.selectedPosition).items.size() == 0) {
            if (error) {
                pageHolders.get(tagAdapter.selectedPosition).emptyView.showTimedMessage();
                pageHolders.get(tagAdapter.selectedPosition).listView.setHideFooter();
            } else {
                pageHolders.get(tagAdapter.selectedPosition).emptyView.showMessageRes(2130837904, 2131428669);
            }
        } else {
            pageHolders.get(tagAdapter.selectedPosition).emptyView.hide();
        }
    }

    /**
     * Same steps as the success path of $8, for an explicit page: holder state is updated in the
     * calling thread, then $9 refreshes the list on the UI thread.
     */
    private void handleStarPage(JsonObject response, int position) {
        // 解析数据、将数据添加到对应page的holder中，然后通知holder更新listview
        // 设置当前page不处于刷新状态，并且当前page等待刷新
        pageHolders.get(position).canLoadMore = false;
        pageHolders.get(position).isLoading = false;
        final boolean hasMore = response.getBool("has_more");
        addStarItems(response.getJsonArray("friends"), position);

        // 设置当前page存在更多内容，并且当前page不处于刷新状态
        runOnUiThread(new FollowStarFragment$9(this, position, hasMore));
    }

    /**
     * Failure counterpart: it releases isLoading and lets $10 finish the UI on the UI thread.
     */
    private void handleStarError(JsonObject response, int position) {
        pageHolders.get(position).isLoading = false;
        runOnUiThread(new FollowStarFragment$10(this, position, response));

    }

    /**
     * Data-only update with no $9 follow-up, as in the unselected branch of $11 to $13, so
     * pageNumber is advanced here.
     */
    private void handleStarPageMore(JsonObject response, int position) {
        pageHolders.get(position).isLoading = false;
        pageHolders.get(position).canLoadMore = false;
        boolean hasMore = response.getBool("has_more");
        addStarItems(response.getJsonArray("friends"), position);
        pageHolders.get(position).pageNumber += 1;
    }

    /**
     * Tab-switch decision shared with $5 and $6. It does nothing while the page is loading. If
     * canLoadMore is set, it restarts from page number 0 with the overlay; otherwise, if
     * canRefresh is set, it re-pushes the items into the adapter after 300 ms through $15.
     */
    private void checkLoadMore() {
        if (!pageHolders.get(tagAdapter.selectedPosition).isLoading) {
            // 如果可以加载更多内容，则加载
            if (pageHolders.get(tagAdapter.selectedPosition).canLoadMore) {
                // 重置页码状态
                pageHolders.get(tagAdapter.selectedPosition).pageNumber = 0;
                // 加载
                showOverlay();
                loadStarList();
            } // 否则，如果可以刷新内容，则刷新内容
            else if (pageHolders.get(tagAdapter.selectedPosition).canRefresh) {
                // 延迟
                new Handler().postDelayed(new FollowStarFragment$15(this), 300);

            }
        }
    }
}

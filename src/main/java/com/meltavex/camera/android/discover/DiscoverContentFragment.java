/*
 * Shows a discovery feed in a multi-column list whose header carries a rotating banner, a strip of
 * hot labels and a category bar, with a second floating copy of the bar over the list.
 * onCreateView inflates the root and header, and onViewCreated wires them up in initView.
 * onAnimationStart then loads the cached feed before refreshing, locating first when needed.
 * onRefresh batches the category, feed, banner and label requests, and their response objects fill
 * the shared lists and post runnables that redraw on the UI thread. A Handler advances the banner
 * every 3000 ms from onStart until onStop or onDestroy cancels it.
 */
package com.meltavex.camera.android.discover;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.pinterestLikeAdapterView.MultiColumnListView;
import com.meltavex.camera.android.view.pinterestLikeAdapterView.MultiColumnListView$OnPullDownListener;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@BackTop(methodName = "returnTop")
public class DiscoverContentFragment extends BaseFragment
        implements DiscoverContentListScrollListener$OperateTitleBarListener,
        InnerViewPager.OnSingleTouchListener, MultiColumnListView$OnPullDownListener {

    // feed
    ArrayList<DiscoverContentFeedModel> feedList = new ArrayList<>();
    DiscoverContentListAdapter listAdapter;
    MultiColumnListView listView;

    /**
     * refreshing is set by onRefresh and by category taps, and loadingMore by onLoadMore;
     * DiscoverContentFragment$10 clears both after every feed redraw. hasMore mirrors has_more ==
     * 1, and categoryChanged is set by a category tap and cleared only by onLoadMore.
     */
    boolean refreshing = false, loadingMore = false, hasMore = false, categoryChanged = false;

    // banner header views
    private View headerView;
    /**
     * selectedCategoryView points at the tab styled as selected; it is set by the category bar
     * builder and by tab taps.
     */
    TextView dateView, bannerDescView, selectedCategoryView;
    FrameLayout bannerContainer;
    DiscoverContentFragment$DiscoverBannerAdapter bannerAdapter;
    InnerViewPager bannerPager;
    RadioGroup bannerIndicator;
    /**
     * These are the container's own params, edited in place to collapse or restore the banner
     * height.
     */
    LinearLayout.LayoutParams bannerLayoutParams;
    EmptyErrorView errorView;
    /**
     * Makes the first onRefresh fetch categories even when categoryList already holds entries.
     */
    private boolean firstLoad = true;

    // pagination
    int pageSize = 20, offset = 0;

    /**
     * Stays 0 until a category tab is tapped, and is sent with every feed request.
     */
    int categoryId = 0;
    /**
     * Matched against tab text to decide which tab is highlighted.
     */
    String categoryName = "";

    // label views
    LayoutInflater layoutInflater;
    LinearLayout labelHeaderContainer, labelContainer;
    View labelHeaderView, labelFooterView;
    ArrayList<DiscoverLabelDataModel> labelList = new ArrayList<>();

    // banner data
    int bannerIndex;
    /**
     * Replaced by the banner response and set to null in onDestroy.
     */
    ArrayList<DiscoverBannerData> bannerList = new ArrayList<>();
    /**
     * Holds dp until initView sets it to the matching pixel value, which is safe to repeat.
     */
    int bannerPadding = 10;

    /**
     * Filled by the category response; while it is empty, onRefresh requests categories again and
     * operateTitleBar does nothing.
     */
    ArrayList<DiscoverContentCategoryDataModel> categoryList = new ArrayList<>();
    LinearLayout categoryContainerTop, categoryContainerFloating;
    HorizontalScrollView categoryScrollTop, categoryScrollFloating;
    /**
     * Computed once when the fragment is constructed, so a later change to
     * Variables.statusBarHeight is not reflected here.
     */
    int headerOffset = Variables.statusBarHeight + Methods.densityToPx(50);
    int paddingSmall = Methods.densityToPx(10), paddingTop = Methods.densityToPx(15);
    /**
     * savedScrollY and savedScrollX carry the scroll position from the bar being hidden to the bar
     * being shown, so the tabs line up.
     */
    int savedScrollY;
    int savedScrollX;
    /**
     * Stored as degrees times one million once a location is found; onAnimationStart locates first
     * while either value equals 255000000.
     */
    long mLatitude = Variables.memoryLimitA, mLongitude = Variables.memoryLimitB;
    /**
     * Written by DiscoverContentFragment$4$2 and read by DiscoverContentFragment$10 to position
     * the list after a category switch.
     */
    int[] locationInWindow = new int[2];

    // the root of entire view
    private FrameLayout rootLayout;

    // location
    private BDMapLocationImpl locationHelper;

    // responses for the api requests
    INetResponse feedResponse = new DiscoverContentFragment$5(this);
    /**
     * Each response object is created once per fragment and reused for every request of its kind.
     */
    private INetResponse bannerResponse = new DiscoverContentFragment$6(this);
    private INetResponse labelResponse = new DiscoverContentFragment$7(this);
    private INetResponse categoryResponse = new DiscoverContentFragment$8(this);
    /**
     * Stays true until DiscoverContentFragment$13 performs the first delayed scroll of the
     * floating bar.
     */
    boolean needsInitialScroll = true;

    /**
     * Shared by the auto-scroll runnable, onPageSelected and the lifecycle methods; each
     * reschedule removes bannerAutoScroll first, except the runnable's own repost.
     */
    Handler handler = new Handler();

    Runnable bannerAutoScroll = new DiscoverContentFragment$14(this);

    /**
     * Starts a locate with a DiscoverContentFragment$12 listener, which refreshes on start, on
     * failure and again after a success.
     */
    private void requestLocation() {
        locationHelper.startLocate(new DiscoverContentFragment$12(this));
    }

    /**
     * Posts DiscoverContentFragment$10 to bring the list, footer and error view in line with
     * feedList.
     */
    final void refreshFeedView() {
        runOnUiThread(new DiscoverContentFragment$10(this));
    }

    final void refreshIfVisible() {
        runOnUiThread(new DiscoverContentFragment$11(this));
    }

    /**
     * Reads the cached JSON for the current user id; parseFeedList ignores a null result, and the
     * overlay is hidden only when a cache entry exists.
     */
    final void loadCachedFeed() {
        JsonObject object = (JsonObject) JasonFileUtil.loadJson(JasonFileUtil.JASONCACHETYPE.discoverContent,
                String.valueOf(Variables.user_id));
        parseFeedList(object);
        if (object != null) {
            refreshIfVisible();
        }
    }

    /**
     * Appends one dot per banner when there is more than one, highlighting bannerIndex modulo the
     * real count; it adds dots without removing any already present.
     */
    private void updateBannerIndicator() {
        bannerIndicator.setVisibility(View.GONE);
        if (bannerAdapter != null) {
            int count = bannerAdapter.getRealCount();
            if (count > 1) {
                bannerIndicator.setVisibility(View.VISIBLE);
                int start = bannerIndex % count;
                for (int i = 0; i < count; i++) {
                    ImageView indicator = new ImageView(getHostActivity());
                    if (i == start) {
                        indicator.setImageResource(2130837997);
                    } else {
                        indicator.setImageResource(2130837996);
                    }
                    indicator.setPadding(bannerPadding, 0, 0, 0);
                    bannerIndicator.addView(indicator);
                }
            }
        }
    }

    /**
     * Each ViewStub can be inflated only once, so this must run once per created view; both bars
     * are found by the same view ids, looked up once in the header and once in the root.
     */
    private void inflateCategoryViews() {
        ((ViewStub) headerView.findViewById(2131624607)).inflate();
        categoryScrollTop = (HorizontalScrollView) headerView.findViewById(2131624618);
        categoryContainerTop = (LinearLayout) headerView.findViewById(2131624619);

        ((ViewStub) rootLayout.findViewById(2131624609)).inflate();
        categoryScrollFloating = (HorizontalScrollView) rootLayout.findViewById(2131624618);
        categoryContainerFloating = (LinearLayout) rootLayout
                .findViewById(2131624619);
        // The floating bar starts with fixed padding and hidden, and operateTitleBar shows it as
        // the list scrolls.
        categoryContainerFloating.setPadding(paddingSmall, paddingTop, paddingSmall, paddingSmall);
        categoryContainerFloating.setVisibility(View.GONE);
    }

    private void updateLabelViews() {
        runOnUiThread(new DiscoverContentFragment$4(this));
    }

    /**
     * Uses the same date pattern as DiscoverContentFragment$9, which also writes the date when
     * banners arrive.
     */
    private void updateDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("M月d日  E");

        Date date = new Date(System.currentTimeMillis());

        dateView.setText(sdf.format(date));
    }

    private void updateBanner() {
        getHostActivity().runOnUiThread(new DiscoverContentFragment$9(this));
    }

    /**
     * The third argument only decides whether the bar is shown after rebuilding; it does not touch
     * scroll state.
     */
    private void updateCategoryViews(View tabTitle, LinearLayout tabContainer, boolean enableLastScrollLocation) {
        runOnUiThread(new DiscoverContentFragment$3(this, tabTitle, tabContainer, enableLastScrollLocation));
    }

    /**
     * Matches tabs by text against categoryName, not by id; matching tabs get the selected
     * background and color, and all others get the plain pair.
     */
    private void highlightSelectedCategory(LinearLayout container) {
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout childLay = (LinearLayout) container.getChildAt(i);
            TextView textView = (TextView) childLay.getChildAt(0);
            if (!TextUtils.isEmpty(textView.getText())
                    && categoryName.equals(textView.getText().toString())) {
                textView.setBackgroundResource(2130837772);
                textView.setTextColor(getResources().getColor(2131558967));
            } else {
                textView.setBackgroundResource(2130840521);
                textView.setTextColor(getResources().getColor(2131558524));
            }
        }
    }

    /**
     * Hides the caption first, then shows it only for a non-null banner with a non-empty title.
     */
    private void updateBannerDesc(DiscoverBannerData data) {
        bannerDescView.setVisibility(View.GONE);

        if (data == null) {
            return;
        }

        if (TextUtils.isEmpty(data.title)) {
            return;
        }
        bannerDescView.setVisibility(View.VISIBLE);
        bannerDescView.setText(data.title);
    }

    /**
     * Order matters here. The list needs its adapter and header before the error view is built
     * around it. categoryScrollTop exists only after inflateCategoryViews, so the scroll listener
     * gets its header view last.
     */
    private void initView() {
        listAdapter = new DiscoverContentListAdapter(getHostActivity());
        listView = (MultiColumnListView) rootLayout.findViewById(2131624608);
        listView.addHeaderView(headerView);
        listView.setOnPullDownListener(this);
        listView.setOffset(Methods.densityToPx(5));
        listView.setAdapter(listAdapter);
        DiscoverContentListScrollListener scrollListener = new DiscoverContentListScrollListener(listAdapter);
        listView.setOnScrollListener(scrollListener);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setItemsCanFocus(true);
        listView.setFooterDividersEnabled(false);
        listView.setDivider(null);
        listView.setSelector(2130840074);
        errorView = new EmptyErrorView(getHostActivity(), rootLayout, listView);

        bannerPager = (InnerViewPager) headerView.findViewById(2131624598);
        bannerIndicator = (RadioGroup) headerView.findViewById(2131624602);
        bannerDescView = (TextView) headerView.findViewById(2131624601);
        dateView = (TextView) headerView.findViewById(2131624600);
        bannerAdapter = new DiscoverContentFragment$DiscoverBannerAdapter(this, getHostActivity());
        // Sets the padding in pixels from its 10dp value, so repeated calls give the same result.
        bannerPadding = Methods.densityToPx(10);

        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setOnSingleTouchListener(this);

        bannerContainer = (FrameLayout) headerView.findViewById(2131624597);
        bannerLayoutParams = (LinearLayout.LayoutParams) bannerContainer.getLayoutParams();

        bannerPager.setOnPageChangeListener(new DiscoverContentFragment$1(this));

        labelHeaderContainer = (LinearLayout) headerView.findViewById(2131624603);
        labelHeaderView = headerView.findViewById(2131624606);
        labelContainer = (LinearLayout) headerView.findViewById(2131624670);
        labelFooterView = headerView.findViewById(2131624605);

        View bannerSeeView = headerView.findViewById(2131624604);
        bannerSeeView.setOnClickListener(new DiscoverContentFragment$2(this));

        inflateCategoryViews();

        scrollListener.operateTitleBarListener = this;
        scrollListener.headerView = categoryScrollTop;
    }

    // parse json feed and store them
    final void parseFeedList(JsonObject object) {
        // A null object changes nothing. A missing or empty array redraws without touching
        // feedList or hasMore, so earlier items stay on screen.
        if (object != null) {
            JsonArray array = object.getJsonArray("discovery_list");
            if (array == null) {
                refreshFeedView();
                return;
            }
            if (array.size() == 0) {
                refreshFeedView();
                return;
            }

            hasMore = object.getNum("has_more") == 1;
            int count = array.size();
            JsonObject[] jsons = new JsonObject[count];
            array.copyInto(jsons);

            // A refresh or a category switch replaces the list, while load-more appends to it.
            if (!loadingMore && feedList != null) {
                feedList.clear();
            }
            for (int i = 0; i < count; i++) {
                DiscoverContentFeedModel model = DiscoverContentFeedModel.fromJson(jsons[i]);
                // Only items with contentType 0 are kept, so a page can add fewer entries than its
                // array held.
                if (model != null && model.contentType == 0) {
                    feedList.add(model);
                }
            }
        }
    }

    // load the next page
    @Override
    public final void onLoadMore() {
        loadingMore = true;
        // The offset grows by pageSize on each call: 0, then 20, then 40; refreshes and category
        // taps reset it to 0.
        offset += pageSize;
        // Clearing categoryChanged makes the next page a plain load, though its response is still
        // not cached because loadingMore is set.
        categoryChanged = false;
        refreshing = false;

        ServiceProvider.getDiscoverContentSimple(pageSize,
                offset,
                Variables.user_id,
                feedResponse,
                false,
                categoryId,
                mLongitude,
                mLatitude);
    }

    @Override
    public final void onBackButtonClick() {
        // Serves as the general refresh entry for the location callbacks and onAnimationStart,
        // going through the list when one exists.
        if (listView != null) {
            listView.triggerRefresh();
        } else {
            onRefresh();
        }
    }

    // single touch, open the page of the current banner
    @Override
    public final void onSingleTouch() {
        int index = bannerPager.getCurrentItem();
        // The pager position can exceed the banner count, so it is folded: item 8 with 3 banners
        // opens banner 2. Auto-scroll is cancelled here and not restarted.
        index = index % bannerAdapter.getRealCount();

        handler.removeCallbacks(bannerAutoScroll);
        OpLog.create("Bk").setAction("Aa").commit();
        BaseWebViewFragment.openWebPageIfAllowed(getHostActivity(), null,
                bannerList.get(index).jumpUrl);
    }

    // called by list scroller
    @Override
    public final void operateTitleBar(boolean topVisible) {
        // With no categories neither bar is shown, so there is nothing to swap.
        if (categoryList == null || categoryList.size() == 0) {
            return;
        }

        // Hiding the floating bar: the header bar takes over, receives the current highlight and
        // is scrolled to where the floating bar was.
        if (categoryScrollFloating.getVisibility() == View.VISIBLE && !topVisible) {
            highlightSelectedCategory(categoryContainerTop);

            categoryScrollFloating.setVisibility(View.GONE);
            categoryContainerFloating.setVisibility(View.GONE);

            categoryScrollTop.setVisibility(View.VISIBLE);
            savedScrollX = categoryScrollFloating.getScrollX();
            savedScrollY = categoryScrollFloating.getScrollY();
            categoryScrollTop.scrollTo(savedScrollX, savedScrollY);

            Methods.logInfo("operate", " " + savedScrollX + "  " + savedScrollY);
        } else if (categoryScrollFloating.getVisibility() == View.GONE && topVisible) {
            // Showing the floating bar: the header bar becomes INVISIBLE rather than GONE, so the
            // header keeps its height, and the floating bar copies its scroll position.
            highlightSelectedCategory(categoryContainerFloating);
            categoryContainerFloating.setVisibility(View.VISIBLE);

            categoryScrollTop.setVisibility(View.INVISIBLE);
            categoryScrollFloating.setVisibility(View.VISIBLE);

            savedScrollX = categoryScrollTop.getScrollX();
            savedScrollY = categoryScrollTop.getScrollY();

            // On the first swap with a non-zero scroll, the scroll is posted 1 ms later through
            // the application handler; later swaps scroll at once.
            if (needsInitialScroll && savedScrollX > 0) {
                RenrenApplication.getApplicationHandler().postDelayed(new DiscoverContentFragment$13(this), 1);
            } else {
                categoryScrollFloating.scrollTo(savedScrollX, savedScrollY);
            }

            Methods.logInfo("operate", " " + savedScrollX + "  " + savedScrollY);
        }
    }

    // load the cached feed, then refresh, locating first when no position is known
    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        loadCachedFeed();
        // Both stored coordinates are compared with 255000000 as they stand; only when neither
        // equals it does the refresh start without locating first.
        if (mLatitude != 255000000L && mLongitude != 255000000L) {
            onBackButtonClick();
        } else {
            locationHelper.startLocate(new DiscoverContentFragment$12(this));
        }
    }

    // refresh categories (first time or when missing), feed, banners and labels in one batch
    @Override
    public final void onRefresh() {
        if (listView != null) {
            listView.setAdapter(listAdapter);
        }

        // refreshing stays true until DiscoverContentFragment$10 clears it, and on error it blocks
        // the cache fallback in DiscoverContentFragment$5.
        refreshing = true;
        offset = 0;

        INetRequest[] jobs;

        // firstLoad is cleared at once, so after the first refresh only an empty category list
        // causes another category fetch.
        if (firstLoad || categoryList == null || categoryList.size() == 0) {
            firstLoad = false;
            jobs = new INetRequest[4];
            jobs[0] = ServiceProvider.getDiscoverCategory(categoryResponse);
            // The fifth argument to the feed request is true here, unlike in load-more and
            // category taps.
            jobs[1] =
                    ServiceProvider.getDiscoverContentSimple(pageSize, offset, Variables.user_id,
                            feedResponse, true, categoryId, mLongitude, mLatitude);
            jobs[2] = ServiceProvider.getBanner(bannerResponse, true);
            jobs[3] = ServiceProvider.getHotTagByPosition(labelResponse);
        } else {
            jobs = new INetRequest[3];
            jobs[0] =
                    ServiceProvider.getDiscoverContentSimple(pageSize, offset, Variables.user_id,
                            feedResponse, true, categoryId, mLongitude, mLatitude);
            jobs[1] = ServiceProvider.getBanner(bannerResponse, true);
            jobs[2] = ServiceProvider.getHotTagByPosition(labelResponse);
        }

        // Nothing is sent until runBatch; each job reports to its own response object.
        ServiceProvider.runBatch(jobs);
    }

    @ProguardKeep
    public void returnTop() {
        // Resets the adapter and jumps to the first row; nothing happens before initView has
        // created listView.
        if (listView != null) {
            listView.setAdapter(listAdapter);
            listView.setSelection(0);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated afresh each time the view is created.
        rootLayout = (FrameLayout) inflater.inflate(2130968689,
                container, false);

        // A new location helper is created with each view, and onStop stops it.
        locationHelper = new BDMapLocationImpl(getHostActivity().getApplicationContext());

        // Kept for the category and label builders, which inflate their items with it.
        layoutInflater = inflater;

        // The header is inflated without a parent and attached later in initView as a list header.
        headerView = inflater.inflate(2130968688, null);
        addDefaultOverlay(rootLayout);

        // The overlay shown here is hidden once feed data or a cache entry arrives, through
        // DiscoverContentFragment$5 or refreshIfVisible.
        if (hasOverlay()) {
            showOverlay();
        }

        return rootLayout;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (feedList != null) {
            feedList.clear();
            feedList = null;
        }
        if (bannerList != null) {
            bannerList.clear();
            bannerList = null;
        }
        // Cancels any auto-scroll advance still queued on the handler.
        handler.removeCallbacks(bannerAutoScroll);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Removing any queued advance before posting makes each start restart the 3000 ms
        // countdown.
        handler.removeCallbacks(bannerAutoScroll);
        handler.postDelayed(bannerAutoScroll, 3000);
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Locating and auto-scroll stop while the fragment is stopped, and onStart restarts only
        // the auto-scroll.
        locationHelper.onStop();
        handler.removeCallbacks(bannerAutoScroll);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs here because it searches rootLayout and headerView, which onCreateView has
        // just set.
        initView();
    }
}

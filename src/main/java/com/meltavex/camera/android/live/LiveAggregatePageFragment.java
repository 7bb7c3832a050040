/*
 * Shows the live aggregate page: a list whose header carries an auto-cycling banner pager, filled
 * by one batch of six requests (banners, hot tags, recommended stars, trailers, the first page of
 * rooms, and a live count). Rooms arrive 14 per page. The list response appends rooms without
 * duplicates into liveItems, splices in the shared recommendation and hot-tag lists at fixed
 * sizes, and hands the whole list to LiveAggregateHotItemAdapter. isRefreshing and pageNumber are
 * shared between the pull-down listener and that response, so a refresh resets both before its
 * request. Banner cycling and count polling run between onStart and onStop. Trailer paging runs
 * between onResume and onPause, and only while the trailer row is on screen.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.view.BannerViewPagerAdapter$BannerHolder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.discover.DiscoverBannerData;
import com.meltavex.camera.android.discover.InnerViewPager;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.live.model.LiveAggregateTag;
import com.meltavex.camera.android.live.model.StarPerson;
import com.meltavex.camera.android.live.trailer.LiveTrailerItem;
import com.meltavex.camera.android.live.util.INetResponseWrapperForLive;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.live.view.LiveRoomDialogHelper;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MenuEvent;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.BannerViewPagerAdapter;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import android.support.v4.view.ViewPager;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The BackTop annotation names returnTop by string, so renaming that method means changing this
 * value too.
 */
@BackTop(methodName = "returnTop")
public class LiveAggregatePageFragment extends BaseFragment implements MenuEvent.RefreshCallback {
    /**
     * Host activity, captured in onCreateView. It is null before that, which is why getSafeContext
     * falls back to the application context.
     */
    BaseActivity activity;
    RadioGroup bannerIndicator;
    FrameLayout bannerContainer;
    InnerViewPager bannerPager;
    ScrollOverListView listView;
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;
    private LinearLayout moreLayout;
    private boolean isLoading;
    EmptyErrorView emptyErrorView;
    private RelativeLayout rootView;
    private static String subChangedAction = "com.meltavex.camera.android.SUB_CHANGED_ACTION";
    private static String showTopAuthViewAction = "com.meltavex.camera.android.SHOW_TOP_AUTH_VIEW_ACTION";
    View viewerBadge;
    private LinearLayout hotTagLayout = null;
    LinearLayout.LayoutParams bannerLayoutParams;

    /**
     * Message code for live-count updates; requestLiveCount posts it and LiveAggregateHandler
     * handles it.
     */
    private static final int COUNT_MESSAGE_WHAT = 1000;
    private static int initialPage = 1;
    private static int pageStatus;
    private static String TAG = "LiveAggregatePageFragment";

    LiveAggregateHotItemAdapter hotItemAdapter = null;

    /**
     * Pull-down callbacks. Load-more keeps the current page number and appends. Refresh resets to
     * page 1 and forgets the seen room ids, so rooms from the previous load are accepted again,
     * then requestData replaces the list.
     */
    private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {
        @Override
        public final void onLoadMore() {
            isRefreshing = false;
            requestLiveList(false);
        }

        @Override
        public final void onRefresh() {
            isRefreshing = true;
            pageNumber = 1;
            seenRoomIds.clear();
            requestData(false);
        }
    };
    /**
     * Mixed list handed to the adapter: LiveDataItem rooms plus the recommendList and hotTags list
     * objects themselves, inserted by appendLiveRooms. Because the same objects are inserted,
     * later refills of those lists appear without rebuilding liveItems.
     */
    List<Object> liveItems = new ArrayList<Object>();
    private int COUNT;
    /**
     * True while the pending list response belongs to a refresh. dataResponse uses it to decide
     * whether to clear liveItems and end the pull-down animation, and bannerResponse uses it to
     * drop old banners.
     */
    boolean isRefreshing = false;
    /**
     * Next room page to request. It is reset to 1 on refresh and advanced only after a successful
     * list response, so a failed load-more asks for the same page again.
     */
    int pageNumber = 1;
    /**
     * Raw pager position, not the banner index. The index is bannerPosition modulo the adapter's
     * real count; for example, position 4 with 3 banners is banner 1.
     */
    int bannerPosition = 0;
    /**
     * Carries only the banner cycle; the count poll runs on mHandler.
     */
    Handler bannerHandler = new Handler();
    /**
     * Advances the banner one page every 3000 ms. It reposts itself only while there are at least
     * two real banners, so with zero or one banner the cycle ends after a single run.
     */
    Runnable bannerCycleRunnable = new Runnable() {
        @Override
        public void run() {
            if (bannerAdapter.getRealCount() > 1) {
                bannerPosition++;
                if (bannerPager != null) {
                    bannerPager.setCurrentItem(bannerPosition);
                }
                bannerHandler.postDelayed(bannerCycleRunnable, 3000l);
            }
        }
    };
    /**
     * Last scroll position reported by the list; updateTrailerCycle reads it to tell whether the
     * trailer row is on screen.
     */
    int firstVisibleItem;
    int visibleItemCount;

    /**
     * Pages the adapter's trailers every 5000 ms and reposts itself. Its scheduled flag stays true
     * while the loop runs and is cleared only where updateTrailerCycle or onPause remove the
     * callback.
     */
    LiveAggregatePageFragment.TrailerCycleRunnable trailerCycleRunnable = new LiveAggregatePageFragment.TrailerCycleRunnable() {

        @Override
        public void run() {
            hotItemAdapter.nextTrailerPage();
            listView.postDelayed(trailerCycleRunnable, 5000);
        }
    };
    /**
     * Not the list's item count. It holds the header count plus 4 and is used as the list position
     * that updateTrailerCycle treats as the trailer row.
     */
    private int totalItemCount;

    private static int bannerPageSize = 2;
    INetResponse dataResponse;
    private INetResponse bannerResponse;
    LiveAggregatePageFragment.LiveBannerAdapter bannerAdapter;
    private static int aggregateColumns = 2;
    /**
     * Banners in display order. The pager and the tap handler index it by raw position modulo the
     * real count.
     */
    ArrayList<DiscoverBannerData> bannerList = new ArrayList<DiscoverBannerData>();
    private static int listScrollThreshold = 3;
    /**
     * Starts as 10 density units and is converted to pixels during view setup, before
     * updateBannerIndicator uses it as each dot's left padding.
     */
    int bannerPadding = 10;
    /**
     * Used as a set of room ids already added; every value is null. appendLiveRooms skips any room
     * whose id is present here, and onDestroy sets the map to null.
     */
    Map<Long, Object> seenRoomIds = new HashMap<Long, Object>();
    private LiveRoomDialogHelper dialogHelper;

    {
        // the helper is created but never stored
        new LiveRoomDialogHelper();
    }

    private int scrollBase;
    private boolean hasLoadedOnce;
    FullScreenGuideView guideView;
    private Map<Integer, TextView> countViews = new HashMap<Integer, TextView>();
    ArrayList<LiveAggregateTag> hotTags = new ArrayList<LiveAggregateTag>();
    ArrayList<StarPerson> recommendList = new ArrayList<StarPerson>();
    ArrayList<LiveTrailerItem> trailerList = new ArrayList<LiveTrailerItem>();
    /**
     * Receives live-count messages. The handler holds the fragment only weakly, so a queued
     * message does not keep a destroyed fragment reachable.
     */
    Handler mHandler = new LiveAggregateHandler(new WeakReference<LiveAggregatePageFragment>(this));
    boolean isResumed = false;

    private static void checkVariables() {
        boolean isFlagL = Variables.isFlagL;
    }

    private LayoutInflater inflater;

    /**
     * Builds the header and wires the list, banner pager and hot-tag row, following the same steps
     * as onViewCreated. It does not create the empty view, the responses, the badge click or the
     * progress bar.
     */
    private void initViews() {

        RecyclingImageLoader.clearMemoryCache();

        listView = (ScrollOverListView) this.rootView.findViewById(R.id.aggregateListView);

        LinearLayout aggregateTopLayout = (LinearLayout) LayoutInflater.from(this.activity).inflate(
                R.layout.v5_0_1_liveroom_aggregation_top_layout, null);
        listView.addHeaderView(aggregateTopLayout);

        hotItemAdapter = new LiveAggregateHotItemAdapter(this.activity);

        // 下拉刷新
        listView.setOnPullDownListener(pullDownListener);

        totalItemCount = listView.getHeaderViews().size() + 4;

        ListViewScrollListener scrollListener = new ListViewScrollListener(hotItemAdapter, listScrollThreshold) {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                LiveAggregatePageFragment.this.firstVisibleItem = firstVisibleItem;
                LiveAggregatePageFragment.this.visibleItemCount = visibleItemCount;
                updateTrailerCycle();
            }
        };

        listView.setOnScrollListener(scrollListener);

        listView.setAdapter(hotItemAdapter);

        viewerBadge = this.rootView.findViewById(R.id.viewerCountBadge);
        viewerCountText = (TextView) this.rootView.findViewById(R.id.viewerCount);

        aggregateTopLayout.findViewById(R.id.liveSearchLayout);

        bannerPager = (InnerViewPager) aggregateTopLayout.findViewById(R.id.bannerPager);
        bannerAdapter = new LiveAggregatePageFragment.LiveBannerAdapter(this, getSafeContext());

        bannerPager.setAdapter(bannerAdapter);

        bannerContainer = (FrameLayout) aggregateTopLayout.findViewById(R.id.bannerContainer);
        bannerLayoutParams = (LinearLayout.LayoutParams) bannerContainer.getLayoutParams();

        bannerPager.setOnSingleTouchListener(new InnerViewPager.OnSingleTouchListener() {
            @Override
            public final void onSingleTouch() {
                OpLog.create("Bl").action("Ac").submit();
                int realPosition = bannerPager.getCurrentItem() % bannerAdapter.getRealCount();
                bannerHandler.removeCallbacks(bannerCycleRunnable);
                BaseWebViewFragment.openWebPageIfAllowed(getSafeContext(), null, bannerList.get(realPosition).jumpUrl);
            }
        });

        bannerContainer = (FrameLayout) aggregateTopLayout.findViewById(R.id.bannerContainer);
        bannerLayoutParams = (LinearLayout.LayoutParams) bannerContainer.getLayoutParams();
        bannerIndicator = (RadioGroup) aggregateTopLayout.findViewById(R.id.indicator);
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public final void onPageScrollStateChanged(int state) {
            }

            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public final void onPageSelected(int position) {
                int realPosition = position % bannerAdapter.getRealCount();
                if (realPosition < 0 || realPosition >= bannerList.size())
                    return;
                for (int i = 0; i < bannerIndicator.getChildCount(); i++) {
                    ImageView b = (ImageView) bannerIndicator.getChildAt(i);
                    if (i == realPosition) {
                        b.setImageResource(R.drawable.indicator_current_img);
                    } else {
                        b.setImageResource(R.drawable.indicator_next_img);
                    }
                }
                bannerPosition = position;
                bannerHandler.removeCallbacks(bannerCycleRunnable);
                bannerHandler.postDelayed(bannerCycleRunnable, 3000);
            }
        });

        // Converts the field's current value, so the result equals 10 density units only while
        // bannerPadding still holds its initial 10.
        bannerPadding = Methods.densityToPx(bannerPadding);

        aggregateTopLayout.findViewById(R.id.newHotLayout);
        hotTagLayout = (LinearLayout) aggregateTopLayout.findViewById(R.id.hotTagLayout);
        aggregateTopLayout.findViewById(R.id.hotTagDivider);
        hotTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Methods.logInfo("liveAggreateDiytagTitle", "产品要加需求了。");
            }
        });
    }

    /**
     * 刷新轮播图UI
     */
    private void updateBannerIndicator() {
        // Hides the dots, then adds one dot per real banner only when there are two or more.
        // Because views are appended, refreshBanner empties the group before calling this;
        // otherwise a second set would follow the first.
        bannerIndicator.setVisibility(View.GONE);
        if (bannerAdapter != null) {
            int realCount = bannerAdapter.getRealCount();
            if (realCount > 1) {
                bannerIndicator.setVisibility(View.VISIBLE);
                // With 3 banners and bannerPosition 3, as set by refreshBanner, 3 % 3 = 0
                // highlights the first dot.
                int currPosition = (bannerPosition % realCount);
                ImageView background;
                for (int i = 0; i < realCount; i++) {
                    background = new ImageView(getSafeContext());
                    if (i == currPosition) {
                        background.setImageResource(R.drawable.indicator_current_img);
                    } else {
                        background.setImageResource(R.drawable.indicator_next_img);
                    }
                    background.setPadding(bannerPadding, 0, 0, 0);
                    bannerIndicator.addView(background);
                }
            }
        }
    }

    private void initEmptyView() {
        // Needs activity, rootView and listView already set, so onViewCreated calls it after the
        // list has been found.
        emptyErrorView = new EmptyErrorView(activity, rootView, listView);
    }

    private void initResponses() {
        // Handles every room-list page, whether from requestData or from load-more. It parses on
        // the calling thread and moves every view change and the page increment onto the UI
        // thread.
        dataResponse = new INetResponse() {
            @Override
            public void response(INetRequest netRequest, JsonValue jsonObject) {
                if (jsonObject instanceof JsonObject) {
                    final JsonObject json = (JsonObject) jsonObject;
                    if (Methods.noError(netRequest, json)) {
                        long total_count = json.getNum("total_count", 0L);
                        // 14 is the page size used by both list requests. For example, total_count
                        // 30 on page 2 gives 30 > 28, so more pages remain; on page 3, 30 > 42
                        // fails and the footer switches to no-more.
                        final boolean hasMore = total_count > pageNumber * 14;
                        JsonArray array = json.getJsonArray("live_room_info_list");
                        // Runs before the UI block reads liveItems; on a refresh it clears the
                        // list first.
                        appendLiveRooms(array, isRefreshing);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Advanced only on success, after this page has been appended.
                                pageNumber++;

                                if (isProgressBarEnabled() && isProgressBarShowing()) {
                                    dismissProgressBar();
                                }

                                // Only a refresh ends the pull-down header; load-more ends through
                                // notifyLoadMoreComplete below.
                                if (isRefreshing) {
                                    listView.refreshComplete();
                                }
                                hotItemAdapter.setItems(liveItems);

                                if (hasMore) {
                                    listView.setShowFooter();
                                } else {
                                    listView.enableAutoLoadMore(false, 1);
                                    listView.setShowFooterNoMoreComments();
                                }
                                listView.notifyLoadMoreComplete();
                                updateEmptyState(false);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isProgressBarEnabled() && isProgressBarShowing()) {
                                    dismissProgressBar();
                                }
                                if (isRefreshing) {
                                    listView.refreshComplete();
                                }

                                listView.notifyLoadMoreComplete();
                                updateEmptyState(true);
                                // The session-error toast appears only for load-more failures. A
                                // failed refresh relies on updateEmptyState, which shows the
                                // network error view only when the list is empty.
                                if (!isRefreshing && Methods.isSessionError(json)) {
                                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.network_request_error), false);
                                }
                            }
                        });
                    }
                }
            }
        };
        // Rebuilds bannerList from the entries DiscoverBannerData.fromJson accepts, dropping
        // nulls. It calls refreshBanner whether or not the request succeeded, so a failure
        // redisplays the list as it stands.
        bannerResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                final JsonObject object = (JsonObject) response;
                if (Methods.noError(request, object)) {
                    if (bannerList != null) {
                        // On a refresh the old banners are dropped even when the response has no
                        // bannerList array, which then collapses the banner area.
                        if (isRefreshing) {
                            bannerList.clear();
                        }
                    }
                    if (object != null) {
                        JsonArray array = object.getJsonArray("bannerList");
                        if (array != null) {
                            bannerList.clear();
                            JsonObject[] jsonObjects = new JsonObject[array.size()];
                            array.copyInto(jsonObjects);
                            for (JsonObject temp : jsonObjects) {
                                DiscoverBannerData bannerData = DiscoverBannerData.fromJson(temp);
                                if (bannerData != null) {
                                    bannerList.add(bannerData);
                                }
                            }
                        }
                    }

                    refreshBanner();
                } else {
                    refreshBanner();
                }
            }

        };
    }

    /**
     * Applies bannerList to the header on the UI thread; it does nothing when activity is null.
     */
    private void refreshBanner() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bannerList != null) {
                        // An empty list stops the cycle and collapses the container to height 0
                        // instead of hiding it. The other branch restores WRAP_CONTENT and makes
                        // the container visible.
                        if (bannerList.size() == 0) {
                            bannerHandler.removeCallbacks(bannerCycleRunnable);
                            bannerLayoutParams.height = 0;
                            bannerContainer.setLayoutParams(bannerLayoutParams);
                        } else {
                            if (bannerContainer.getVisibility() != View.VISIBLE) {
                                bannerContainer.setVisibility(View.VISIBLE);
                            }
                            bannerLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                            bannerContainer.setLayoutParams(bannerLayoutParams);
                            bannerIndicator.removeAllViews();
                            if (bannerList.size() > 1) {
                                // For example, 3 banners give position 3, which maps to banner 0.
                                // With a single banner the position is left as it was.
                                bannerPosition = bannerList.size(); //初始化轮播图添加位置
                            }
                            Methods.logInfo("showBanner", " " + bannerPosition + "   " + bannerList.size());
                            bannerPager.setAdapter(bannerAdapter);
                            bannerAdapter.setItems(bannerList);
                            // Runs after setItems so the position is applied against the new
                            // items, before the dots are rebuilt from the same position.
                            bannerPager.setCurrentItem(bannerPosition);
                            updateBannerIndicator();
                        }
                    }

                }

            });
        }
    }

    TextView viewerCountText;

    private static final long UPDATE_HOT_TAG_TIME = 5 * 1000;

    /**
     * Wires the viewer-count badge to open LiveFollowAggregateFragment. viewerBadge must already
     * be found, so this runs after the view lookups in onViewCreated.
     */
    private void bindBackTopClick() {

        viewerBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveFollowAggregateFragment.start(activity);
            }
        });

    }

    /**
     * Returns the request from ServiceProvider.getLiveCount. requestData passes true and adds the
     * result to its batch; the poll passes false and ignores the return value. On a response
     * without error, the count is narrowed from long to int, so values above Integer.MAX_VALUE
     * wrap. It is then posted to mHandler as message 1000.
     */
    final INetRequest requestLiveCount(boolean requestOnce) {
        return ServiceProvider.getLiveCount(requestOnce, new INetResponse() {
            @Override
            public void response(INetRequest netRequest, JsonValue jsonObject) {
                JsonObject result = (JsonObject) jsonObject;
                if (LiveMethods.noError(netRequest, result, false)) {
                    if (result != null) {
                        long num = result.getNum("liveCount");
                        int count = (int) num;
                        Methods.logInfo(TAG, "-" + "直播数量：" + count);

                        Message msg = mHandler.obtainMessage();
                        msg.obj = count;
                        msg.what = COUNT_MESSAGE_WHAT;
                        mHandler.sendMessage(msg);
                    }
                }

            }
        });
    }

    /**
     * Polls the live count by reposting itself every 5000 ms. onStart removes any pending copy
     * before posting, so only one loop runs, and onStop removes it.
     */
    Runnable countPollRunnable = new Runnable() {
        @Override
        public void run() {
            requestLiveCount(false);
            if (mHandler != null) {
                mHandler.postDelayed(countPollRunnable, UPDATE_HOT_TAG_TIME);
            }

        }
    };

    /**
     * Forces refresh mode, optionally shows the progress bar, and sends six requests in one batch.
     * The room request uses the current pageNumber, so a refresh must set it to 1 first, as
     * onRefresh does.
     */
    final void requestData(boolean isAnimation) {
        isRefreshing = true;

        if (isProgressBarEnabled() && isAnimation) {
            showProgressBar();
        }

        INetRequest bannerRequest = ServiceProvider.getLiveBanners(bannerResponse, true);

        INetRequest hotTagRequest = ServiceProvider.getLiveHotTags(true, hotTagResponse);

        INetRequest personSquareRequest = ServiceProvider.getRecommendStars(recommendResponse, true);

        INetRequest trailerRequest = ServiceProvider.getLiveTrailers(trailerResponse, true, 0, 20, true);

        INetRequest liveListRequest = ServiceProvider.getLiveRoomList(pageNumber, 14, 1, true, dataResponse);

        INetRequest trailingRequest = requestLiveCount(true);

        ServiceProvider.batchRun(bannerRequest, hotTagRequest, personSquareRequest, trailerRequest, liveListRequest, trailingRequest);
    }

    /**
     * Load-more path: requests only the next room page. isRefreshing is left as the caller set it,
     * so dataResponse appends instead of replacing.
     */
    private void requestLiveList(boolean isAnimation) {
        if (isProgressBarEnabled() && isAnimation) {
            showProgressBar();
        }

        ServiceProvider.getLiveRoomList(pageNumber, 14, 1, false, dataResponse);
    }

    /**
     * Sizes are checked before each room and count rows already inserted. With 14 new rooms on a
     * refresh, rooms fill slots 0 to 7 and recommendList goes in at size 8. The page ends at size
     * 15, so the second recommendList insert and the hotTags insert at 24 happen while the next
     * page is appended.
     */
    private void appendLiveRooms(JsonArray array, boolean clear) {

        if (clear) {
            liveItems.clear();
        }

        // Nothing is parsed while seenRoomIds is null, which is its state after onDestroy; the
        // clear above still runs.
        if (array != null && array.size() > 0 && seenRoomIds != null) {
            for (int i = 0, len = array.size(); i < len; i++) {

                if (liveItems.size() == 8) {
                    liveItems.add(recommendList);
                }
                if (liveItems.size() == 15) {
                    liveItems.add(recommendList);
                }
                if (liveItems.size() == 24) {
                    liveItems.add(hotTags);
                }
                JsonObject obj = (JsonObject) array.get(i);
                //根据liveRoomId筛选，去掉重复的直播
                if (!seenRoomIds.containsKey(obj.getNum("live_room_id"))) {
                    seenRoomIds.put(obj.getNum("live_room_id"), null);
                    LiveDataItem liveItem = LiveDataItem.fromJson(obj);
                    liveItems.add(liveItem);
                }
            }
        }
    }

    /**
     * Only an empty liveItems changes the placeholder: the network error view when the last
     * request failed, the empty view otherwise, with the footer hidden in both cases. Any items
     * hide the placeholder.
     */
    private void updateEmptyState(boolean error) {
        if (liveItems != null) {
            if (liveItems.size() == 0) {
                if (error) {
                    this.emptyErrorView.showNetError();
                    this.listView.setHideFooter();
                } else {
                    this.emptyErrorView.showEmpty(R.drawable.common_ico_empty, R.string.common_empty_text);
                    this.listView.setHideFooter();
                }
            } else {
                this.emptyErrorView.hide();
            }
        }
    }

    /**
     * Loads each DiscoverBannerData image center-cropped. Besides the pager's single-touch
     * listener, a lone banner gets its own click listener here.
     */
    public class LiveBannerAdapter extends BannerViewPagerAdapter {
        final LiveAggregatePageFragment fragment;

        public LiveBannerAdapter(LiveAggregatePageFragment fragment, Context context) {
            super(context);
            this.fragment = fragment;
        }

        @Override
        public final void populateHolder(Object data, BannerViewPagerAdapter$BannerHolder holder) {
            holder.imageView.loadImage(((DiscoverBannerData) data).imageUrl);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        @Override
        public final void decorateHolder(final Object data, BannerViewPagerAdapter$BannerHolder holder) {
            // Only when there is exactly one real banner. The listener logs an event, stops the
            // cycle and opens that banner's jumpUrl.
            if (getRealCount() == 1) {
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpLog.create("Bk").action("Aa").submit();
                        fragment.bannerHandler.removeCallbacks(fragment.bannerCycleRunnable);
                        BaseWebViewFragment.openWebPageIfAllowed(fragment.getSafeContext(), null, ((DiscoverBannerData) data).jumpUrl);
                    }
                });
            }
        }
    }

    /**
     * Runnable carrying a scheduled flag, so updateTrailerCycle and onPause can tell whether a
     * post is pending.
     */
    abstract class TrailerCycleRunnable implements Runnable {
        public boolean scheduled = false;
    }

    /**
     * 保证活动过程中的直播预览轮播
     */
    final void updateTrailerCycle() {
        // Runs the trailer loop only when there are more than 4 trailers and position
        // totalItemCount lies in the visible range. For example, with 1 header that position is 5,
        // and first 2 with 4 visible covers 2 to 6, so the loop is scheduled. Otherwise any
        // pending loop is removed. The flag stops repeated scroll events from posting a second
        // loop.
        if (trailerList.size() > 4) {
            if (firstVisibleItem <= totalItemCount && firstVisibleItem + visibleItemCount >= totalItemCount) {
                if (!trailerCycleRunnable.scheduled) {
                    listView.postDelayed(trailerCycleRunnable, 5000);
                    trailerCycleRunnable.scheduled = true;
                }
                return;
            }
        }
        if (trailerCycleRunnable.scheduled) {
            listView.removeCallbacks(trailerCycleRunnable);
            trailerCycleRunnable.scheduled = false;
        }
    }

    /**
     * On success, clears trailerList and refills it from livePreviewInfoList, dropping entries
     * parseLive rejects. The adapter receives the list only when the array is present. The list
     * length later decides whether updateTrailerCycle runs.
     */
    private INetResponse trailerResponse = new INetResponse() {
        @Override
        public void response(INetRequest netRequest, JsonValue jsonObject) {
            JsonObject result = (JsonObject) jsonObject;
            // the text is built but not written anywhere
            new StringBuilder("liveTrailerResponse: ").append(result.toJsonString());
            if (Methods.noError(netRequest, result)) {
                trailerList.clear();
                JsonArray trailerArray = result.getJsonArray("livePreviewInfoList");
                if (trailerArray != null) {
                    JsonObject[] jsonObjects = new JsonObject[trailerArray.size()];
                    trailerArray.copyInto(jsonObjects);
                    for (int i = 0, len = jsonObjects.length; i < len; i++) {
                        LiveTrailerItem item = LiveTrailerItem.parseLive(jsonObjects[i]);
                        if (item != null) {
                            trailerList.add(item);
                        }
                    }
                    hotItemAdapter.setTrailerItems(trailerList);
                }

            }
        }
    };

    /**
     * Refills recommendList in place from recomendList. liveItems holds this same list object, so
     * the rows spliced in by appendLiveRooms show the new content once the adapter is told through
     * setStarPersons.
     */
    private INetResponse recommendResponse = new INetResponse() {
        @Override
        public void response(INetRequest netRequest, JsonValue jsonObject) {
            JsonObject result = (JsonObject) jsonObject;
            if (Methods.noError(netRequest, result)) {
                if (result != null) {
                    JsonArray rmArray = result.getJsonArray("recomendList");
                    if (rmArray != null) {
                        recommendList.clear();
                        JsonObject[] jsonObjects = new JsonObject[rmArray.size()];
                        rmArray.copyInto(jsonObjects);
                        for (JsonObject temp : jsonObjects) {
                            StarPerson person = StarPerson.fromJson(temp);
                            if (person != null) {
                                recommendList.add(person);
                            }
                        }
                        hotItemAdapter.setStarPersons(recommendList);
                    }
                }
            }
        }
    };

    /**
     * On success, rebuilds hotTags, sorts it in its natural order and passes it to the adapter.
     * Failures get only the wrapper's default handling.
     */
    private INetResponse hotTagResponse = new INetResponseWrapperForLive() {
        @Override
        public final void onSuccess(JsonObject result) {
            if (result != null) {
                JsonArray aArray = result.getJsonArray("hotTagList");
                if (aArray != null) {
                    hotTags.clear();
                    JsonObject[] jsonObjects = new JsonObject[aArray.size()];
                    aArray.copyInto(jsonObjects);
                    for (JsonObject temp : jsonObjects) {
                        LiveAggregateTag model = LiveAggregateTag.parse(temp);
                        if (model != null) {
                            hotTags.add(model);
                        }
                    }
                    Collections.sort(hotTags);
                    hotItemAdapter.setTags(hotTags);
                }
            }
        }

        @Override
        public final void onFailedResponse(INetRequest netRequest, JsonValue jsonObject) {
            super.onFailedResponse(netRequest, jsonObject);

        }
    };

    /**
     * Colors the first 3 and the last 4 characters light grey and the middle darker. countText
     * needs at least 7 characters so the middle span's end is not before its start; for 10
     * characters the spans cover 0-3, 3-6 and 6-10.
     */
    private static SpannableStringBuilder buildViewerCountText(String countText) {
        SpannableStringBuilder builder = new SpannableStringBuilder(countText);
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.rgb(160, 160, 160));
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.rgb(100, 100, 100));
        ForegroundColorSpan span3 = new ForegroundColorSpan(Color.rgb(160, 160, 160));

        builder.setSpan(span1, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span2, 3, builder.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span3, builder.length() - 4, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * Prefers the host activity and falls back to the application context, so banner setup and
     * clicks have a context even when activity is null.
     */
    final Context getSafeContext() {
        if (activity != null) {
            return activity;
        } else {
            return RenrenApplication.getContext();
        }
    }

    @Override
    public final String getTitleText() {
        return getResources().getString(R.string.menu_item_live_grass);
    }

    /**
     * Prefers the list's own auto-refresh. Without a list it calls the pull-down refresh directly.
     * The last branch repeats that reset inline and runs only if pullDownListener is null,
     * although the field is assigned at construction.
     */
    @Override
    public final void refresh() {
        if (listView != null) {
            listView.autoRefresh();
        } else if (pullDownListener != null) {
            pullDownListener.onRefresh();
        } else {
            isRefreshing = true;
            pageNumber = 1;
            requestData(false);
        }
    }

    /**
     * Loads every section with the progress bar shown when the page animation starts.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        requestData(true);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isResumed) {
                    boolean isFlagL = Variables.isFlagL;


                }
            }

        }, 4000);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Inflates the root without a parent and captures the host activity. Both must be set before
     * onViewCreated, which looks up views in rootView and inflates the header with activity.
     */
    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = (RelativeLayout) inflater.inflate(R.layout.v5_0_1_liveroom_aggregation_layout, null);
        activity = getHostActivity();
        return rootView;
    }

    /**
     * Clears every data list, drops seenRoomIds and countViews, then stops the banner cycle. The
     * count poll and the trailer loop are removed in onStop and onPause.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (hotTags != null) {
            hotTags.clear();
        }
        if (trailerList != null) {
            trailerList.clear();
        }
        if (recommendList != null) {
            recommendList.clear();
        }
        if (liveItems != null) {
            liveItems.clear();
        }
        if (bannerList != null) {
            bannerList.clear();
        }
        if (seenRoomIds != null) {
            seenRoomIds.clear();
            seenRoomIds = null;
        }
        if (countViews != null) {
            countViews.clear();
            countViews = null;
        }

        bannerHandler.removeCallbacks(bannerCycleRunnable);
    }

    /**
     * Stops trailer paging whenever the page leaves the foreground. onResume restarts it through
     * updateTrailerCycle, which rechecks the trailer count and visibility.
     */
    @Override
    public final void onPause() {
        super.onPause();
        isResumed = false;
        if (trailerCycleRunnable.scheduled) {
            listView.removeCallbacks(trailerCycleRunnable);
            trailerCycleRunnable.scheduled = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        isResumed = true;
        updateTrailerCycle();
    }

    /**
     * Restarts both timers from scratch. Removing first means a repeated onStart without onStop
     * still leaves one loop each. The first banner step comes 3000 ms later and the first count
     * poll 5000 ms later.
     */
    @Override
    public final void onStart() {
        super.onStart();
        bannerHandler.removeCallbacks(bannerCycleRunnable);
        bannerHandler.postDelayed(bannerCycleRunnable, 3000);

        if (mHandler != null) {
            mHandler.removeCallbacks(countPollRunnable);
            mHandler.postDelayed(countPollRunnable, UPDATE_HOT_TAG_TIME);
        }

    }

    /**
     * Stops banner cycling and count polling; trailer paging is handled in onPause.
     */
    @Override
    public final void onStop() {
        super.onStop();
        bannerHandler.removeCallbacks(bannerCycleRunnable);

        if (mHandler != null) {
            mHandler.removeCallbacks(countPollRunnable);
        }
    }

    /**
     * Builds the header and every listener, then the empty view, the responses, the badge click
     * and the progress bar. initResponses must run before any request is sent, because requestData
     * passes bannerResponse and dataResponse, which stay null until then.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        RecyclingImageLoader.clearMemoryCache();

        listView = (ScrollOverListView) this.rootView.findViewById(R.id.aggregateListView);

        LinearLayout aggregateTopLayout = (LinearLayout) LayoutInflater.from(this.activity).inflate(
                R.layout.v5_0_1_liveroom_aggregation_top_layout, null);
        // The header is added before setAdapter, since older Android ListView versions reject
        // headers added after an adapter is set.
        listView.addHeaderView(aggregateTopLayout);

        hotItemAdapter = new LiveAggregateHotItemAdapter(this.activity);

        // 下拉刷新
        listView.setOnPullDownListener(pullDownListener);

        totalItemCount = listView.getHeaderViews().size() + 4;

        // Keeps the base listener's work and records each scroll position, so trailer paging
        // starts and stops as the row enters or leaves the screen.
        ListViewScrollListener scrollListener = new ListViewScrollListener(hotItemAdapter, listScrollThreshold) {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                LiveAggregatePageFragment.this.firstVisibleItem = firstVisibleItem;
                LiveAggregatePageFragment.this.visibleItemCount = visibleItemCount;
                updateTrailerCycle();
            }
        };

        listView.setOnScrollListener(scrollListener);

        listView.setAdapter(hotItemAdapter);

        viewerBadge = this.rootView.findViewById(R.id.viewerCountBadge);
        viewerCountText = (TextView) this.rootView.findViewById(R.id.viewerCount);

        aggregateTopLayout.findViewById(R.id.liveSearchLayout);

        bannerPager = (InnerViewPager) aggregateTopLayout.findViewById(R.id.bannerPager);
        // getSafeContext returns activity here because onCreateView has already set it.
        bannerAdapter = new LiveAggregatePageFragment.LiveBannerAdapter(this, getSafeContext());

        bannerPager.setAdapter(bannerAdapter);

        bannerContainer = (FrameLayout) aggregateTopLayout.findViewById(R.id.bannerContainer);
        bannerLayoutParams = (LinearLayout.LayoutParams) bannerContainer.getLayoutParams();

        // A tap maps the raw pager position to a banner index modulo the real count, stops cycling
        // and opens that banner's jumpUrl. For example, position 7 with 3 banners opens banner 1.
        bannerPager.setOnSingleTouchListener(new InnerViewPager.OnSingleTouchListener() {
            @Override
            public final void onSingleTouch() {
                OpLog.create("Bl").action("Ac").submit();
                int realPosition = bannerPager.getCurrentItem() % bannerAdapter.getRealCount();
                bannerHandler.removeCallbacks(bannerCycleRunnable);
                BaseWebViewFragment.openWebPageIfAllowed(getSafeContext(), null, bannerList.get(realPosition).jumpUrl);
            }
        });

        bannerContainer = (FrameLayout) aggregateTopLayout.findViewById(R.id.bannerContainer);
        bannerLayoutParams = (LinearLayout.LayoutParams) bannerContainer.getLayoutParams();
        bannerIndicator = (RadioGroup) aggregateTopLayout.findViewById(R.id.indicator);
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public final void onPageScrollStateChanged(int state) {
            }

            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Positions whose banner index falls outside bannerList are ignored. Otherwise it
            // moves the highlighted dot, stores the raw position and restarts the 3000 ms wait, so
            // a manual swipe delays the next automatic step.
            public final void onPageSelected(int position) {
                int realPosition = position % bannerAdapter.getRealCount();
                if (realPosition < 0 || realPosition >= bannerList.size())
                    return;
                for (int i = 0; i < bannerIndicator.getChildCount(); i++) {
                    ImageView b = (ImageView) bannerIndicator.getChildAt(i);
                    if (i == realPosition) {
                        b.setImageResource(R.drawable.indicator_current_img);
                    } else {
                        b.setImageResource(R.drawable.indicator_next_img);
                    }
                }
                bannerPosition = position;
                bannerHandler.removeCallbacks(bannerCycleRunnable);
                bannerHandler.postDelayed(bannerCycleRunnable, 3000);
            }
        });

        // bannerPadding is set to the pixel value of 10 density units, so a second view creation gives the same value.
        bannerPadding = Methods.densityToPx(10);

        aggregateTopLayout.findViewById(R.id.newHotLayout);
        hotTagLayout = (LinearLayout) aggregateTopLayout.findViewById(R.id.hotTagLayout);
        aggregateTopLayout.findViewById(R.id.hotTagDivider);
        hotTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Methods.logInfo("liveAggreateDiytagTitle", "产品要加需求了。");
            }
        });

        initEmptyView();
        initResponses();

        bindBackTopClick();

        initProgressBar(rootView);

    }

    /**
     * Applies live-count messages to the badge while the fragment is still reachable; other
     * message codes are ignored.
     */
    static class LiveAggregateHandler extends Handler {

        private Reference<LiveAggregatePageFragment> fragmentRef;

        public LiveAggregateHandler(Reference<LiveAggregatePageFragment> fragmentRef) {
            this.fragmentRef = fragmentRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            LiveAggregatePageFragment fragment = fragmentRef.get();

            if (fragment != null) {
                switch (msg.what) {
                    case COUNT_MESSAGE_WHAT:
                        int count;
                        // An obj that is not an Integer is treated as 0, which hides the badge
                        // below.
                        try {
                            //通知观看直播数量
                            count = (Integer) msg.obj;
                        } catch (ClassCastException e) {
                            count = 0;
                            e.printStackTrace();
                        }

                        String countText = String.valueOf(count);

                        // The text is replaced only when it differs from what is shown.
                        if (!TextUtils.isEmpty(countText) && !countText.equals(fragment.viewerCountText.getText().toString())) {
                            fragment.viewerCountText.setText(countText);
                        }

                        // Zero hides the badge and any other count shows it; each branch changes
                        // visibility only when needed.
                        if (count == 0) {
                            if (fragment.viewerBadge.getVisibility() == View.VISIBLE) {
                                fragment.viewerBadge.setVisibility(View.GONE);
                            }
                        } else {
                            if (fragment.viewerBadge.getVisibility() == View.GONE) {
                                fragment.viewerBadge.setVisibility(View.VISIBLE);
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Jumps the list back to position 0, the header. It does nothing before the list has been
     * found.
     */
    @ProguardKeep
    public void returnTop() {

        if (listView != null) {
            listView.setSelection(0);
        }

    }
}

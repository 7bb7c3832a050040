/*
 * Shows the live rooms of followed hosts, fetched ten at a time. onCreateView inflates the root
 * and records the host activity. onViewCreated builds the list, adapter and empty view, then
 * starts the first request with the overlay; later fetches come from the pull-down listener or the
 * back button. Each request goes through ServiceProvider with offset (pageIndex - 1) * 10, and the
 * shared response callback updates liveItems, hasMore, pageIndex and the views. pageIndex, hasMore
 * and isRefreshing are package-private because the callback and listener classes change them.
 */
package com.meltavex.camera.android.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class LiveFollowAggregateFragment extends BaseFragment {
    private BaseActivity activity;
    LiveAggregateFollowItemAdapter adapter = null;
    private int COUNT;
    EmptyErrorView emptyView;
    boolean hasMore = true;
    /**
     * Holds every page fetched since the last refresh; the adapter receives this list after each
     * successful response.
     */
    List<LiveDataItem> liveItems = new ArrayList();
    ScrollOverListView listView;
    /**
     * One-based, so the first request uses offset 0.
     */
    int pageIndex = 1;
    /**
     * Created at field initialization, so a single callback instance serves every request.
     */
    private INetResponse responseCallback = new LiveFollowAggregateFragment$1(this);
    private FrameLayout rootView;
    private ScrollOverListView.OnPullDownListener pullDownListener = new LiveFollowAggregateFragment$2(this);
    /**
     * True while a pull-to-refresh is in flight; it tells the response handler to clear the list
     * and end the refresh.
     */
    boolean isRefreshing = false;
    private static int LOAD_MODE_REFRESH = 1;
    private static int LOAD_MODE_MORE = 2;

    private void updateEmptyState(boolean isError) {
        // Only an empty list gets a message; otherwise any earlier message is hidden.
        if (this.liveItems.size() == 0) {
            if (isError) {
                this.emptyView.showTimedMessage();
                this.listView.setHideFooter();
            } else {
                this.emptyView.showMessageRes(R.drawable.common_ico_fail, R.string.no_live_room);
                this.listView.setHideFooter();
            }
        } else {
            this.emptyView.hide();
        }
    }

    private void initListView() {
        this.listView = (ScrollOverListView) this.rootView.findViewById(R.id.activity_live_follow_aggregate_list_view);
        this.adapter = new LiveAggregateFollowItemAdapter(this.activity);
        this.listView.setOnPullDownListener(this.pullDownListener);
        ListViewScrollListener scrollListener = new ListViewScrollListener(this.adapter);
        this.listView.setOnScrollListener(scrollListener);
        this.listView.setAdapter(this.adapter);
    }

    private void initEmptyView() {
        // Needs listView already set, so it must run after initListView.
        this.emptyView = new EmptyErrorView(this.activity, this.rootView, this.listView);
    }

    // Static helpers used by the response and pull-down listener classes.
    static int resetPageIndex(LiveFollowAggregateFragment fragment, int page) {
        fragment.pageIndex = 1;
        return 1;
    }

    /**
     * Clears the list first when ifFresh is true, then converts each element to a LiveDataItem,
     * blanking donorUserName and collegeName. A null or empty array adds nothing but still clears
     * on refresh, which leaves the list empty. Example: a refresh whose reply holds 3 rooms leaves
     * exactly those 3.
     */
    static void addLiveItems(LiveFollowAggregateFragment fragment, JsonArray result, boolean ifFresh) {
        if (ifFresh) {
            fragment.liveItems.clear();
        }
        if (result != null && result.size() > 0) {
            int size = result.size();
            for (int i = 0; i < size; i++) {
                // Each element is cast to JsonObject, so an element that is not an object throws
                // ClassCastException.
                LiveDataItem liveDataItem = LiveDataItem.fromJson((JsonObject) result.get(i));
                liveDataItem.donorUserName = "";
                liveDataItem.collegeName = "";
                fragment.liveItems.add(liveDataItem);
            }
        }
    }

    static void showEmptyState(LiveFollowAggregateFragment fragment, boolean isError) {
        if (fragment.liveItems.size() == 0) {
            if (isError) {
                fragment.emptyView.showTimedMessage();
                fragment.listView.setHideFooter();
            } else {
                fragment.emptyView.showMessageRes(R.drawable.common_ico_fail, R.string.no_live_room);
                fragment.listView.setHideFooter();
            }
        } else {
            fragment.emptyView.hide();
        }
    }

    static void requestFeedWithoutOverlay(LiveFollowAggregateFragment fragment, boolean isOverlay) {
        fragment.requestFeed(false);
    }

    static void requestFeedPageWithoutOverlay(LiveFollowAggregateFragment fragment, boolean isOverlay) {
        fragment.requestFeedPage(false);
    }

    public static void start(BaseActivity activity) {
        activity.startFragmentWithParams(LiveFollowAggregateFragment.class, null, null);
    }

    final void requestFeed(boolean isOverlay) {
        if (hasOverlay() && isOverlay) {
            showOverlay();
        }
        // Ten items per page: pageIndex 3 asks for offset 20, count 10.
        ServiceProvider.getFollowLiveList((this.pageIndex - 1) * 10, 10, false, this.responseCallback);
    }

    final void requestFeedPage(boolean isOverlay) {
        if (hasOverlay() && isOverlay) {
            showOverlay();
        }
        ServiceProvider.getFollowLiveList((this.pageIndex - 1) * 10, 10, false, this.responseCallback);
    }

    /**
     * Same clear-then-append rule as addLiveItems.
     */
    private void appendLiveItems(JsonArray result, boolean ifFresh) {
        if (ifFresh) {
            this.liveItems.clear();
        }
        if (result != null && result.size() > 0) {
            int size = result.size();
            for (int i = 0; i < size; i++) {
                LiveDataItem liveDataItem = LiveDataItem.fromJson((JsonObject) result.get(i));
                liveDataItem.donorUserName = "";
                liveDataItem.collegeName = "";
                this.liveItems.add(liveDataItem);
            }
        }
    }

    @Override
    public final String getTitleText() {
        return "\u4f60\u5173\u6ce8\u7684\u4e3b\u64ad";
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated without a parent; the returned view becomes the fragment's root.
        this.rootView = (FrameLayout) inflater.inflate(R.layout.activity_live_follow_aggregate, null);
        // activity must be captured here because onViewCreated passes it to the adapter and the
        // empty view.
        this.activity = getHostActivity();
        return this.rootView;
    }

    @Override
    public final void onBackButtonClick() {
        // When the list exists it refreshes through the list view's autoRefresh; the other
        // branches reset paging and fetch page 1 themselves.
        if (this.listView != null) {
            this.listView.autoRefresh();
        } else if (this.pullDownListener != null) {
            this.pullDownListener.onRefresh();
        } else {
            this.isRefreshing = true;
            this.pageIndex = 1;
            // Unlike the listener path, this branch leaves hasMore unchanged and shows the
            // overlay.
            requestFeedPage(true);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.listView = (ScrollOverListView) this.rootView.findViewById(R.id.activity_live_follow_aggregate_list_view);
        this.adapter = new LiveAggregateFollowItemAdapter(this.activity);
        this.listView.setOnPullDownListener(this.pullDownListener);
        ListViewScrollListener scrollListener = new ListViewScrollListener(this.adapter);
        this.listView.setOnScrollListener(scrollListener);
        this.listView.setAdapter(this.adapter);
        // Created after listView because EmptyErrorView receives it.
        this.emptyView = new EmptyErrorView(this.activity, this.rootView, this.listView);
        // The overlay is added before requestFeed(true), since requestFeed only shows it when
        // hasOverlay() is true.
        addOverlay(this.rootView);
        requestFeed(true);
    }
}

/*
 * Shows the live rooms owned by a user, fetched in pages of 10 through
 * ServiceProvider.getLiveRoomsByOwner. loadFirstPage runs on the entry animation and on
 * pull-to-refresh, and it shares one netResponse with onLoadMore. The refreshing flag tells that
 * response whether to replace or append, and seenRoomIds drops rooms already shown. Responses
 * normally end in postUpdateUi, which runs on the application handler, closes the refresh and load
 * states and chooses between the list, an empty message and a no-network message. A DELETE_LIVE
 * broadcast removes the deleted room from the list.
 */
package com.meltavex.camera.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.live.LiveAggregateItemAdapter;
import com.meltavex.camera.android.live.LiveDataItem;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileLiveFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {
    LiveAggregateItemAdapter adapter = null;
    private BaseActivity activity;
    private int COUNT;
    EmptyErrorView emptyErrorView;
    ScrollOverListView listView;
    /**
     * The page last requested; it starts at 1 and is stepped back when a load-more request fails.
     */
    private int pageIndex;
    List<LiveDataItem> liveItems;
    /**
     * True while the pending request is a first-page load, whose result replaces the list instead
     * of appending to it.
     */
    boolean refreshing;
    private FrameLayout rootView;
    /**
     * Used as a set of live_room_id values already added; the map values are always null.
     */
    Map<Long, Object> seenRoomIds;
    long userId;
    private int[] location;
    /**
     * Shared by first-page and load-more requests. After onDestroy, liveItems is null, so late
     * responses are dropped.
     */
    private INetResponse netResponse = new INetResponse() {
        @Override
        public void response(INetRequest req, JsonValue jo) {
            JsonObject json = (JsonObject) jo;
            if (liveItems == null) {
                return;
            }
            if (Methods.noError(req, json, false)) {
                // A fresh first page must clear the seen ids too, or every room from the earlier
                // list would be filtered out as a duplicate.
                if (refreshing) {
                    liveItems.clear();
                    seenRoomIds.clear();
                }
                JsonArray result = json.getJsonArray("live_room_info_list");
                final ArrayList<LiveDataItem> dataItems = parseLiveItems(result);
                if (dataItems != null && dataItems.size() != 0) {
                    liveItems.addAll(dataItems);
                    // If the list view does not exist yet, this waits 100 ms, and the runnable
                    // does nothing if the list view still doesn't exist.
                    int delay = (listView == null ? 100 : 0);
                    RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (listView != null) {
                                // Counted after duplicates are dropped: 10 or more new rooms shows
                                // the load-more footer, and fewer marks the end. A full page of 10
                                // with 2 repeats gives 8 and ends paging.
                                if (dataItems.size() >= 10) {
                                    listView.setShowFooter();
                                } else {
                                    listView.setShowFooterNoMoreComments();
                                }
                                postUpdateUi();
                            }

                        }
                    }, delay);
                } else {
                    postUpdateUi();
                }
            } else {
                // Undoes the increment from onLoadMore so the same page is asked for again. If
                // page 3 fails, pageIndex goes back to 2 and the next onLoadMore requests 3.
                if (!refreshing) {
                    --pageIndex;
                }
                postUpdateUi();
            }
        }
    };

    private void returnTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }
    private ProfileLiveFragment(long userId) {
        liveItems = new ArrayList<LiveDataItem>();
        pageIndex = 1;
        refreshing = true;
        this.seenRoomIds = new HashMap<Long, Object>();
        this.location = new int[2];
        this.userId = userId;
    }

    public ProfileLiveFragment() {
        this.liveItems = new ArrayList<LiveDataItem>();
        this.pageIndex = 1;
        this.refreshing = true;
        this.seenRoomIds = new HashMap<Long, Object>();
        this.location = new int[2];
    }

    private void initListView() {
        RecyclingImageLoader.clearMemoryCache();
        this.listView = (ScrollOverListView) this.rootView.findViewById(R.id.listview);
        this.adapter = new LiveAggregateItemAdapter(this.activity);
        if (this.userId == Variables.user_id) {
            this.adapter.showSelf = true;
        }
        final ListViewScrollListener scrollListener = new ListViewScrollListener(this.adapter);
        this.listView.setOnScrollListener(scrollListener);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnPullDownListener(this);
        this.listView.setRefreshable(true);
    }

    private void initEmptyErrorView() {
        this.emptyErrorView = new EmptyErrorView(this.activity, this.rootView, this.listView);
    }

    private void refreshIfNeeded(boolean immediately) {
        if (hasOverlay()) {
            showOverlay();
        }
    }

    private void setFooterVisible(final boolean show) {
        if (show) {
            this.listView.setShowFooter();
        } else {
            this.listView.setHideFooter();
        }
    }

    /**
     * Posted to the application handler, so the list and the empty view are updated on that
     * handler's thread after the response. It first ends the refresh and load states and hides the
     * overlay, then chooses what to show. With no items and no network it shows the no-network
     * message. With no items otherwise, the profile owner gets a fixed prompt and other viewers
     * get the common empty message. Any items hide the empty view.
     */
    private void postUpdateUi() {
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
                listView.onLoadComplete();
                hideOverlay();
                // Shown whenever the network is down; the branch below hides it again if there are
                // items.
                if (!Methods.isNetworkAvailable()) {
                    listView.setHideFooter();
                    listView.setHideFooter();
                    emptyErrorView.showMessageRes(R.drawable.common_icon_no_network, R.string.network_no);
                }
                if (adapter != null) {
                    adapter.setData(liveItems);
                    if (liveItems.size() == 0 && !Methods.isNetworkAvailable()) {
                        listView.setHideFooter();
                        listView.setHideFooter();
                        emptyErrorView.showMessageRes(R.drawable.common_icon_no_network, R.string.network_no);
                    } else if (liveItems.size() == 0) {
                        adapter.hasMore = true;
                        if (Variables.user_id == userId) {
                            emptyErrorView.showMessage(R.drawable.profile_post_icon, "还没有内容呢，赶快开启第一次直播吧!");
                        } else {
                            emptyErrorView.showMessageRes(R.drawable.profile_post_icon, R.string.common_empty_message);
                        }
                        listView.setHideFooter();
                    } else {
                        emptyErrorView.hide();
                    }
                } else {
                    listView.setHideFooter();
                    emptyErrorView.hide();
                }
            }
        });
    }

    /**
     * The keys "model" and "uid" must match what onCreate reads; TerminalIAcitvity.launch is given
     * this class and bundle.
     */
    public static void startLiveFragment(Context context, long userId, ProfileModel profileModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", profileModel);
        bundle.putLong("uid", userId);
        TerminalIAcitvity.launch(context, ProfileLiveFragment.class, bundle);
    }

    /**
     * Setting refreshing to true makes the response clear the list and the seen ids before page 1
     * is added.
     */
    private void loadFirstPage() {
        this.pageIndex = 1;
        this.refreshing = true;
        ServiceProvider.getLiveRoomsByOwner(this.userId, this.pageIndex, 10, netResponse);
    }

    private void loadUserIdFromArgs() {
        this.userId = arguments.getLong("uid");
        if (this.userId <= 0) {
            this.userId = Variables.user_id;
        }
    }

    /**
     * Keeps only rooms whose live_room_id has not been seen, marking each one as seen, so repeats
     * within a page are dropped too. A null or empty array gives an empty list, never null.
     */
    private ArrayList<LiveDataItem> parseLiveItems(final JsonArray result) {
        ArrayList<LiveDataItem> liveDataItems = new ArrayList<LiveDataItem>();
        if (result != null && result.size() > 0) {
            for (int i = 0, length = result.size(); i < length; ++i) {
                JsonObject jsonObject = (JsonObject) result.get(i);
                long roomId = jsonObject.getNum("live_room_id");
                if (!this.seenRoomIds.containsKey(roomId)) {
                    this.seenRoomIds.put(roomId, null);
                    LiveDataItem liveDataItem = LiveDataItem.fromJson(jsonObject);
                    liveDataItems.add(liveDataItem);
                }
            }
        }
        return liveDataItems;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
    /**
     * True when there is no child, or when the first child's top in the window is at least
     * densityToPx(84) plus Variables.dpiCategory.
     */
    public final boolean isListAtTop() {
        if (this.listView.getChildAt(0) != null) {
            this.listView.getChildAt(0).getLocationInWindow(this.location);
            if (this.location[1] < Methods.densityToPx(84) + Variables.dpiCategory) {
                return false;
            }
        }
        return true;
    }
    /**
     * Appends the next page; on failure the response undoes this increment.
     */
    @Override
    public final void onLoadMore() {
        this.refreshing = false;
        ++this.pageIndex;
        ServiceProvider.getLiveRoomsByOwner(this.userId, this.pageIndex, 10, netResponse);
    }

    /**
     * onCreate runs first and has already set userId, so showSelf is turned on only when viewing
     * one's own rooms. The default overlay stays until a response reaches postUpdateUi.
     */
    @Override
    protected final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        this.rootView = (FrameLayout) layoutInflater.inflate(R.layout.profile_live_layout, null);
        this.activity = this.getHostActivity();
        RecyclingImageLoader.clearMemoryCache();
        this.listView = (ScrollOverListView) this.rootView.findViewById(R.id.listview);
        this.adapter = new LiveAggregateItemAdapter(this.activity);
        if (this.userId == Variables.user_id) {
            this.adapter.showSelf = true;
        }
        final ListViewScrollListener scrollListener = new ListViewScrollListener(this.adapter);
        this.listView.setOnScrollListener(scrollListener);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnPullDownListener(this);
        this.listView.setRefreshable(true);
        this.emptyErrorView = new EmptyErrorView(this.activity, this.rootView, this.listView);
        this.addDefaultOverlay(this.rootView);
        if (this.hasOverlay()) {
            this.showOverlay();
        }
        return this.rootView;
    }

    /**
     * The first page is requested here, when the fragment's animation starts, not in onCreateView.
     */
    @Override
    public final void onAnimationStart(final Animation animation) {
        super.onAnimationStart(animation);
        this.loadFirstPage();
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
    }

    /**
     * A non-positive uid falls back to Variables.user_id before onCreateView uses userId. The
     * delete receiver is registered on the host activity.
     */
    @Override
    public final void onCreate(final Bundle bundle) {
        this.userId = this.arguments.getLong("uid");
        if (this.userId <= 0L) {
            this.userId = Variables.user_id;
        }
        super.onCreate(bundle);
        this.getHostActivity().registerReceiver(this.deleteReceiver,
                new IntentFilter("com.meltavex.camera.android.DELETE_LIVE"));
    }

    /**
     * Nulling liveItems makes later network responses return early. The receiver is unregistered
     * through the activity saved in onCreateView.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.liveItems != null) {
            this.liveItems.clear();
            this.liveItems = null;
        }
        if (this.activity != null && this.deleteReceiver != null) {
            this.activity.unregisterReceiver(this.deleteReceiver);
        }
    }

    /**
     * Removes the entry whose liveRoomId equals the DELETE_LIVE_ID extra (0 when absent) and
     * refreshes the UI through postUpdateUi.
     */
    private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent != null) {
                final long room_id = intent.getLongExtra("DELETE_LIVE_ID", 0L);
                for (int i = 0; i < liveItems.size(); ++i) {
                    LiveDataItem item = liveItems.get(i);
                    if (item != null && room_id == item.liveRoomId) {
                        liveItems.remove(i);
                    }
                    ProfileLiveFragment.this.postUpdateUi();
                }
            }
        }
    };

    @Override
    public final String getTitleText() {
        return "直播回放";
    }

    /**
     * A pull-down refresh reloads from page 1 and replaces the list.
     */
    @Override
    public final void onRefresh() {
        this.loadFirstPage();
    }

}

/*
 * Shows a paged list of upcoming live broadcasts with pull-to-refresh and load-more. onViewCreated
 * wires the list, empty view, overlay and adapter, then loadData fetches a page of ten. Each
 * request carries a sequence number, and responseFor passes only the latest reply on to
 * responseListener. That listener appends items or, on refresh, replaces the shared items list,
 * hands it to the adapter, updates the footer and empty state, and advances page. onRefresh resets
 * page and hasMore before loading, while onLoadMore keeps them so the next offset follows the last
 * loaded page.
 */
package com.meltavex.camera.android.live.trailer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class LiveTrailerListFragment extends BaseFragment implements OnPullDownListener {
    private static String TAG = "LiveTrailerListFragment";

    private BaseActivity hostActivity;

    ScrollOverListView listView;
    EmptyErrorView emptyErrorView;

    private long trailerId;
    LiveTrailerListAdapter adapter = null;
    List<LiveTrailerItem> items = new ArrayList<LiveTrailerItem>();

    /**
     * Becomes false once a reply brings an empty or absent list; it is reset only by onRefresh.
     */
    boolean hasMore = true;
    /**
     * Tells the reply handler whether to clear items first and end the pull-to-refresh animation.
     */
    boolean isRefreshing = false;
    /**
     * Index of the next page to request; it is only advanced after a successful reply.
     */
    int page = 0;
    /**
     * Incremented for every request, so only the reply whose number matches the latest request is
     * handled.
     */
    private int requestSeq = 0;
    private int COUNT;

    private int pgcId;

    private FrameLayout rootView;

    private void bindViews() {
        listView = (ScrollOverListView) rootView.findViewById(R.id.list_id);
        // add empty message view
        emptyErrorView = new EmptyErrorView(hostActivity, rootView, listView);
        addOverlay(rootView);
    }

    /**
     * Handles a reply on the UI thread; anything that isn't a JSON object is ignored.
     */
    private INetResponse responseListener = new INetResponse() {
        @Override
        public void response(final INetRequest request, final JsonValue response) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (response instanceof JsonObject) {
                        JsonObject jsonObject = (JsonObject) response;
                        new StringBuilder("liveTrailerListResponse: ").append(jsonObject.toJsonString());
                        if (Methods.noError(request, jsonObject)) {
                            JsonArray list = jsonObject.getJsonArray("livePreviewInfoList");
                            // An empty page means no more data, but the loop below still runs so a
                            // refresh with no results clears the list.
                            if (list == null || list.size() == 0) {
                                hasMore = false;
                            }
                            addItems(list, isRefreshing);
                            if (hasOverlay() && isOverlayShowing()) {
                                hideOverlay();
                            }
                            if (isRefreshing) {
                                listView.onRefreshComplete();
                            }
                            // The adapter copies items, so it must be called after addItems for
                            // the new rows to show.
                            adapter.setItems(items);
                            if (hasMore) {
                                listView.setShowFooter();
                            } else {
                                listView.onLoadComplete(false, 1);
                                listView.setShowFooterNoMoreComments();
                            }
                            listView.setFooterMessage(R.string.load_loading, R.string.load_more);
                            updateEmptyState(false);
                            if (list != null) {
                                // A first page of five or fewer entries hides the footer entirely;
                                // later pages always show it.
                                if (list.size() <= 5 && page == 0) {
                                    listView.setFooterViewVisible(View.GONE);
                                } else {
                                    listView.setFooterViewVisible(View.VISIBLE);
                                }
                            }
                            // Advanced only here, so a failed request retries the same page on the
                            // next load-more.
                            page++;
                        } else {
                            if (hasOverlay() && isOverlayShowing()) {
                                hideOverlay();
                            }
                            if (isRefreshing) {
                                listView.onRefreshComplete();
                            }
                            listView.onLoadFailed();
                            updateEmptyState(true);
                            // The session error toast is skipped during pull-to-refresh.
                            if (!isRefreshing && Methods.isSessionError(jsonObject)) {
                                Methods.showToast(RenrenApplication.getContext().getResources()
                                        .getString(R.string.logout_other_way), false);
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Forwards a reply to responseListener only if no newer request was issued after it.
     */
    private INetResponse responseFor(final int seq) {
        return new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: requests 1 and 2 are in flight and reply 1 arrives last;
                        // requestSeq is then 2, so reply 1 is dropped.
                        if (seq == requestSeq) {
                            responseListener.response(request, response);
                        }
                    }
                });
            }
        };
    }

    /**
     * With refresh the old entries are dropped first; otherwise each parsed entry is appended
     * after the existing ones.
     */
    private void addItems(JsonArray jsonArray, boolean refresh) {
        if (refresh) {
            items.clear();
        }
        if (jsonArray != null && jsonArray.size() > 0) {
            int length = jsonArray.size();
            for (int i = 0; i < length; i++) {
                LiveTrailerItem item = LiveTrailerItem.parseLive((JsonObject) jsonArray.get(i));
                items.add(item);
            }
        }
    }

    /**
     * Launches this fragment in a TerminalIAcitvity without arguments.
     */
    public static void open(BaseActivity activity) {
        TerminalIAcitvity.launch(activity, LiveTrailerListFragment.class, null);
    }

    /**
     * With no items, an error shows a timed message and a success shows the empty image and text;
     * the footer is hidden in both cases.
     */
    private void updateEmptyState(boolean isError) {
        if (items.size() == 0) {
            if (isError) {
                emptyErrorView.showTimedMessage();
                listView.setHideFooter();
            } else {
                emptyErrorView.showMessageRes(R.drawable.common_ico_empty, R.string.live_result_empty);
                listView.setHideFooter();
            }
        } else {
            emptyErrorView.hide();
        }
    }

    private void loadData(boolean showOverlay) {
        if (hasOverlay() && showOverlay) {
            showOverlay();
        }

        // pages of 10 items
        final int seq = ++requestSeq;
        // The offset is page * 10, e.g. page 2 asks for items 20 to 29; the sequence number is
        // taken before the call so any earlier reply is dropped.
        ServiceProvider.getLatestLivePreview(responseFor(seq), false, page * 10, 10, false);
    }

    private void initData() {

        setTitle("直播预告");
        adapter = new LiveTrailerListAdapter(hostActivity);
        listView.setAdapter(adapter);
        loadData(true);
    }

    private void setListener() {
        listView.setOnPullDownListener(this);
        ListViewScrollListener scrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(scrollListener);
    }

    @Override
    public final void onLoadMore() {
        // Clearing the flag makes the reply append rather than replace, and page keeps its value
        // so the next page follows.
        isRefreshing = false;
        loadData(false);
    }

    @Override
    public final void onBackButtonClick() {
        // Scrolls to the top when the list exists, and falls back to a refresh otherwise.
        if (listView != null) {
            listView.scrollToTop();
        } else {
            onRefresh();
        }
    }

    @Override
    public final void onRefresh() {
        // Resetting page and hasMore makes the next reply reload from offset 0 and replace the
        // list.
        isRefreshing = true;
        page = 0;
        hasMore = true;
        loadData(false);
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent and kept in rootView, which onViewCreated searches for the
        // list.
        rootView = (FrameLayout) inflater.inflate(R.layout.base_list_page, null);
        hostActivity = getHostActivity();
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The overlay is added and the adapter is set before loadData, because loadData shows the
        // overlay only if one exists and the reply writes to the adapter.
        listView = (ScrollOverListView) rootView.findViewById(R.id.list_id);
        // add empty message view
        emptyErrorView = new EmptyErrorView(hostActivity, rootView, listView);
        addOverlay(rootView);

        setTitle("直播预告");
        adapter = new LiveTrailerListAdapter(hostActivity);
        listView.setAdapter(adapter);
        loadData(true);

        listView.setOnPullDownListener(this);
        ListViewScrollListener scrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(scrollListener);
    }

}

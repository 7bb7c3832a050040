/*
 * Shows a paged, pull-to-refresh list of live trailer entries. onViewCreated sets up the list
 * view, adapter, empty/error view and overlay, then requests the first page. Each successful
 * response supplies the lastId and lastStartTime cursor for the next request and adds its entries
 * to items, which is then copied into the adapter. A refresh resets the cursor and sets
 * refreshing, so the next response replaces items instead of appending. Responses are handled on
 * the UI thread: success updates entries, footer and empty view, while failure reports the failed
 * load and may show a timed empty message.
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
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class LiveTrailerContentFragment extends BaseFragment {


    private static String TAG = "LiveTrailerContentFragment";
    ScrollOverListView listView;
    EmptyErrorView emptyErrorView;
    LiveTrailerContentAdapter adapter = null;
    /**
     * Entries gathered across pages. It is passed to the adapter after each successful response
     * and is the count checked by updateEmptyView.
     */
    List<LiveTrailerItem> items = new ArrayList<LiveTrailerItem>();
    /**
     * Decides whether the next response clears items first and whether the list's refresh
     * indicator is completed.
     */
    boolean refreshing = false;
    /**
     * lastId and lastStartTime hold the paging cursor from the last successful response. Zero for
     * both asks for the list from the start.
     */
    int lastId = 0;
    long lastStartTime = 0;
    /**
     * Starts at 1, grows after each successful response and is reset to 1 on refresh. It is only
     * used to decide footer visibility.
     */
    int pageIndex = 1;
    /**
     * Set false when a page comes back missing or empty. Only onRefresh sets it back to true.
     */
    boolean hasMore = true;
    private int COUNT;
    private FrameLayout rootLayout;
    private BaseActivity activity;
    private INetResponse responseListener = new INetResponse() {
        @Override
        public void response(INetRequest iNetRequest, final JsonValue jsonValue) {
            // The handler touches views, so the work is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (jsonValue instanceof JsonObject) {
                        JsonObject json = (JsonObject) jsonValue;
                        if (Methods.noError(iNetRequest, json)) {
                            Methods.logInfo("LiveTrailerContentFragment", json.toJsonString());
                            // getNum's result is narrowed to int here, while lastStartTime keeps
                            // the full value.
                            lastId = (int)json.getNum("lastId");
                            lastStartTime = json.getNum("lastStartTime");
                            JsonArray array = json.getJsonArray("liveBannerInfoList");
                            if (array == null) {
                                hasMore = false;
                            } else if (array.size() == 0) {
                                hasMore = false;
                            }

                            // Parsing happens before adapter.setItems so the adapter gets the list
                            // including this page.
                            parseItems(array, refreshing);
                            if (hasOverlay()) {
                                if (isOverlayShowing()) {
                                    hideOverlay();
                                }
                            }
                            if (refreshing) {
                                listView.refreshComplete();
                            }
                            adapter.setItems(items);
                            if (hasMore) {
                                listView.setShowFooter();
                            } else {
                                listView.setFooterState(false, 1);
                                listView.setShowFooterNoMoreComments();
                            }
                            listView.setFooterTexts(R.string.live_trailer_footer_more, R.string.failed_refresh);
                            updateEmptyView(false);

                            if (array != null) {
                                // Example: a first page of 3 entries hides the footer, while a
                                // second page of 3 shows it because pageIndex is then 2. A null
                                // array leaves the footer visibility unchanged.
                                if ((array.size() <= 5) && (pageIndex == 1)) {
                                    listView.setFooterViewVisible(View.GONE);
                                } else {
                                    listView.setFooterViewVisible(View.VISIBLE);
                                }
                            }

                            // Increments only on success, so a failed load does not advance the
                            // page count.
                            pageIndex++;
                        } else {
                            if (hasOverlay()) {
                                if (isOverlayShowing()) {
                                    hideOverlay();
                                }
                            }
                            if (refreshing) {
                                listView.refreshComplete();
                            }
                            listView.notifyLoadFailed();

                            // Passing true makes updateEmptyView show the timed message, but only
                            // when no entries are loaded.
                            updateEmptyView(true);

                            // A session-error toast is shown only when the request was not a
                            // refresh.
                            if (! refreshing) {
                                if (Methods.isSessionError(json)) {
                                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.permission_denied), false);
                                }
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Looks views up in rootLayout, so onCreateView must already have run.
     */
    private void initListView() {
        listView = (ScrollOverListView) rootLayout.findViewById(R.id.lv_refresh_listview);

        adapter = new LiveTrailerContentAdapter(activity);
        listView.setOnPullDownListener(pullDownListener);
        ListViewScrollListener scrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setAdapter(adapter);

    }

    private void initErrorView() {
        emptyErrorView = new EmptyErrorView(activity, rootLayout, listView);
    }

    /**
     * With refresh set, items is cleared even when array is null, so a refresh that returns no
     * list empties the display. Each element is cast to JsonObject and parsed with
     * LiveTrailerItem.parsePgc.
     */
    private void parseItems(JsonArray array, boolean refresh) {
        if (refresh) {
            items.clear();
        }

        if (array == null) {
            return;
        }

        if (array.size() > 0) {
            int size = array.size();
            for (int i = 0; i < size; i ++) {
                JsonObject obj = (JsonObject) array.get(i);

                LiveTrailerItem item = LiveTrailerItem.parsePgc(obj);
                items.add(item);
            }
        }
    }

    /**
     * Opens this fragment with no parameters.
     */
    private static void launch(BaseActivity activity) {
        activity.startFragmentWithParams(LiveTrailerContentFragment.class, null, null);
    }

    /**
     * Triggers a refresh. When the list view exists its own startRefresh is used. Otherwise the
     * cursor is reset and loadData(true) runs with the overlay.
     */
    @Override
    public final void onBackButtonClick() {
        if (listView != null) {
            listView.startRefresh();
        } else {
            if (pullDownListener != null) {
                pullDownListener.onRefresh();
            } else {
                refreshing = true;
                pageIndex = 1;
                lastId = 0;
                lastStartTime = 0;

                loadData(true);
            }
        }
    }

    /**
     * onLoadMore keeps the cursor and appends the next page. onRefresh resets the cursor, page
     * index and hasMore before loading. Neither shows the overlay.
     */
    private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {
        @Override
        public final void onLoadMore() {
            refreshing = false;
            loadData(false);
        }

        @Override
        public final void onRefresh() {
            refreshing = true;
            pageIndex = 1;
            lastId = 0;
            lastStartTime = 0;
            hasMore = true;
            loadData(false);
        }
    };

    /**
     * Only acts on the message and footer when items is empty. Otherwise it just hides the
     * empty/error view.
     */
    private void updateEmptyView(boolean isTiming) {
        if (items.size() == 0) {
            if (isTiming) {
                emptyErrorView.showTimedMessage();
                listView.setHideFooter();
            } else {
                emptyErrorView.showMessageRes(R.drawable.common_icon_empty_person, R.string.live_trailer_empty);
                listView.setHideFooter();
            }
        } else {
            emptyErrorView.hide();
        }
    }

    /**
     * Requests up to 10 entries after the current cursor, with the reply going to
     * responseListener. The overlay is shown only when one exists and showOverlay is true.
     */
    final void loadData(boolean showOverlay) {
        if (hasOverlay() && showOverlay) {
            showOverlay();
        }
        ServiceProvider.getPgcBannerList(lastId, 10, lastStartTime, responseListener, false);
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflated without a parent. The host activity is stored here because onViewCreated builds
        // the adapter and error view from it.
        rootLayout = (FrameLayout) inflater.inflate(R.layout.live_trailer_content_layout, null);
        activity = getHostActivity();
        return rootLayout;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Records an operation log entry each time the view is created.
        OpLog.create("Au").setAction("Aa").commit();

        listView = (ScrollOverListView) rootLayout.findViewById(R.id.lv_refresh_listview);
        adapter = new LiveTrailerContentAdapter(activity);
        listView.setOnPullDownListener(pullDownListener);
        ListViewScrollListener scrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setAdapter(adapter);
        emptyErrorView = new EmptyErrorView(activity, rootLayout, listView);
        // The overlay is added before loadData(true) so the first request can display it.
        addOverlay(rootLayout);
        loadData(true);
    }
}

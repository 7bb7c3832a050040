/*
 * Shows a paged gift ranking for one resource, identified by the id and type that launch puts into
 * the fragment arguments. onViewCreated reads those arguments, wires up the list, adapter and
 * pull-down listener, and builds the response callback. The first page is requested when
 * onAnimationStart fires. Each response is parsed into personList; the UI thread then advances
 * pageIndex, hands the whole list to the adapter, and sets the footer and empty state.
 * GiftRankingPullDownListener works directly on pageIndex, hasMore, isLoadingMore and mListView,
 * so those fields are package-private.
 */
package com.meltavex.camera.android.gift.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.gift.adapter.GiftRankingListAdapter;
import com.meltavex.camera.android.live.giftRanking.GiftRankingPersonInfo;
import com.meltavex.camera.android.live.giftRanking.LiveRoomGiftRankingAdapter;
import com.meltavex.camera.android.live.giftRanking.LiveRoomGiftRankingHelper;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class GiftRankingFragment extends BaseFragment {

    /**
     * Read from the arguments that launch sets, so each instance keeps its own target.
     */
    private long resourceId;
    private int resourceType;

    private FrameLayout contentView;
    ScrollOverListView mListView;

    LiveRoomGiftRankingAdapter adapter;

    /**
     * Holds every loaded row across all pages; the response parser writes into it, and the adapter
     * is given this same list after each success.
     */
    List<GiftRankingPersonInfo> personList = new ArrayList<GiftRankingPersonInfo>();

    /**
     * Page to request next. It is incremented after each successful response and reset to 0 by a
     * refresh, so it reads 1 once the first page has arrived.
     */
    int pageIndex = 0;
    private int pageSize = 15;
    EmptyErrorView emptyErrorView;

    /**
     * The has_more value from the last successful response; only the value 1 lets a load-more
     * request another page.
     */
    int hasMore;
    /**
     * GiftRankingPullDownListener sets this true for a pull-to-refresh and false for a load-more;
     * when it is true, the response ends the refresh animation.
     */
    boolean isLoadingMore;

    private TextView titleView6;

    public GiftRankingFragment() {
    }

    @Override
    public final View createRightView(Context context, ViewGroup parent) {
        // The title view is created once and reused, so repeated title-bar requests return the
        // same view.
        if (this.titleView6 == null) {
            this.titleView6 = TitleBarUtils.createEllipsizeTitleText(context);
            this.titleView6.setText("礼物排名");
            this.titleView6.setTextSize(17);
        }
        return this.titleView6;
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater,
                                      ViewGroup container, Bundle savedInstanceState) {
        this.contentView = (FrameLayout) inflater.inflate(R.layout.fragment_gift_ranking, container, false);
        return contentView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, resourceId and resourceType stay 0.
        if (args != null) {
            resourceId = args.getLong("resource_id");
            resourceType = args.getInt("resource_type");
        }
        new StringBuilder("resource_id: ").append(resourceId).append(", resource_type: ").append(resourceType);
        addOverlay(contentView);
        // initViews must run before initData, which uses mListView. initResponseListener must run
        // before any request, because requestRankingData passes responseListener.
        initViews();
        initData();
        initResponseListener();
    }

    private void initViews() {
        mListView = (ScrollOverListView) contentView.findViewById(R.id.rank_list_view);
        emptyErrorView = new EmptyErrorView(getHostActivity(), contentView, mListView);
    }

    private void initData() {
        adapter = new GiftRankingListAdapter(getHostActivity(), "key_gift_ranking_in_live_room");
        mListView.setAdapter(adapter);
        mListView.setOnPullDownListener(pullDownListener);

        mListView.setOnScrollListener(new ListViewScrollListener(adapter));
        mListView.setRefreshable(true, 1);
    }

    /**
     * Created by a field initializer during construction, so it already exists when initData
     * registers it.
     */
    private ScrollOverListView.OnPullDownListener pullDownListener = new GiftRankingPullDownListener(this);

    @Override
    public final void onAnimationStart(Animation animation) {
        showOverlay();
        // Fetches the first page, with pageIndex at 0, behind the overlay shown just above.
        requestRankingData();
    }

    private INetResponse responseListener;

    private void initResponseListener() {
        responseListener = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                new StringBuilder("rankingResponse: ").append(response.toJsonString());
                JsonObject jsonObject = (JsonObject) response;
                // On success, has_more and the records are read on the thread that calls this
                // callback; only the view updates are posted to the UI thread.
                if (Methods.noError(request, jsonObject)) {
                    hasMore = (int) jsonObject.getNum("has_more");
                    LiveRoomGiftRankingHelper.parsePersonInfoList(jsonObject.getJsonArray("recordList"), personList, isLoadingMore);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The index advances only on success, so a failed page is requested
                            // again with the same index on the next load.
                            pageIndex++;
                            if (hasOverlay() && isOverlayShowing())
                                hideOverlay();
                            if (isLoadingMore)
                                mListView.refreshComplete();
                            adapter.replaceItems(personList);
                            if (hasMore == 1) {
                                mListView.setShowFooter();
                            } else {
                                // With no more data, the no-more footer appears only when the rows
                                // exceed a screen's worth of 60dp rows. For example, if the
                                // difference is 1800 px and 60dp is 180 px, the capacity is 10, so
                                // 11 or more rows show it.
                                int footerCapacity = (Variables.screenHeightForPortrait - Variables.dpiCategory)
                                        / Methods.densityToPx(60);
                                if (personList.size() >  footerCapacity) {
                                    mListView.setShowFooterNoMoreComments();
                                }
                            }
                            // Called on both the success and failure paths, so the list always
                            // leaves its loading-more state.
                            mListView.notifyLoadMoreComplete();
                            updateEmptyState(false, isLoadingMore);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (hasOverlay() && isOverlayShowing())
                                hideOverlay();
                            if (isLoadingMore)
                                mListView.refreshComplete();
                            mListView.notifyLoadMoreComplete();
                            updateEmptyState(true, isLoadingMore);
                        }
                    });
                }
            }
        };
    }

    /**
     * Requests the current pageIndex, 15 per page, for the resource named in the arguments.
     */
    final void requestRankingData() {
        ServiceProvider.getGiftRankingList(responseListener, resourceId, resourceType, pageIndex, pageSize, false, 1);
    }

    /**
     * With no rows, a failure shows a timed message and hides the footer, while a success shows
     * the no-data message. With rows, the empty view is hidden. When isLoadingMore is true and the
     * network is down, the error tip is shown, except after an empty success.
     */
    void updateEmptyState(boolean netFailed, boolean isLoadingMore) {
        if (personList.size() == 0) {
            if (netFailed) {
                emptyErrorView.showTimedMessage();
                mListView.setHideFooter();
                if (isLoadingMore && !Methods.isNetworkAvailable()) {
                    mListView.showErrorTip(getHostActivity().getResources().getString(R.string.group_talk_net_error));
                }
            } else {
                emptyErrorView.showMessage(R.drawable.short_video_select_background, "暂时没有排行数据哦");
            }
        } else {
            emptyErrorView.hide();
            if (isLoadingMore && !Methods.isNetworkAvailable()) {
                mListView.showErrorTip(getHostActivity().getResources().getString(R.string.group_talk_net_error));
            }
        }
    }

    /**
     * Opens the fragment with the target in its arguments, which onViewCreated reads.
     */
    public static void launch(Context context, long resourceId, int resourceType) {
        Bundle args = new Bundle();
        args.putLong("resource_id", resourceId);
        args.putInt("resource_type", resourceType);
        TerminalIAcitvity.launch(context, GiftRankingFragment.class, args);
    }
}

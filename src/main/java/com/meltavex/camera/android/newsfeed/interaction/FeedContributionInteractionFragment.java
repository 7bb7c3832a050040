/*
 * Shows a paged ranking of gift contributors for one user, whose id comes from the "uid" argument.
 * Each page is requested through LiveRoomService.getGiftSendUidRank and handled by one shared
 * response listener. The listener sorts the records into three lists and then updates the views on
 * the UI thread. A refresh replaces all lists and splits the page into a three-person header and a
 * list below it; this covers both the first load from onAnimationStart and a pull-down. A
 * load-more only appends to the list. The isRefresh flag and pageIndex carry state between
 * requests and replies, so each reply is handled in the mode of the last request sent.
 */
package com.meltavex.camera.android.newsfeed.interaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.live.giftRanking.GiftRankingPersonInfo;
import com.meltavex.camera.android.live.giftRanking.LiveRoomGiftRankingHelper;
import com.meltavex.camera.android.live.service.LiveRoomService;
import com.meltavex.camera.android.newsfeed.interaction.adapter.ContributionListAdapter;
import com.meltavex.camera.android.newsfeed.interaction.view.TopThreeView;
import com.meltavex.camera.android.newsfeed.interaction.view.TopThreeView$TopThreeData;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.fragment.IntercomponentCommunicatableFragment;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class FeedContributionInteractionFragment extends BaseFragment implements OnPullDownListener{
    /**
     * Sent as the page size on each request; has_more in the reply, not this count, decides
     * whether the footer shows.
     */
    private static final int PAGE_SIZE = 20; // 每页的数量

    /**
     * Read by the response listener to choose between replacing and appending; starts true so the
     * first load in onAnimationStart is treated as a refresh.
     */
    boolean isRefresh = true;
    private long userId; // 用户的id
    ContributionListAdapter adapter;
    List<GiftRankingPersonInfo> allPersons = new ArrayList<>();
    List<GiftRankingPersonInfo> topThreePersons = new ArrayList<>();
    List<GiftRankingPersonInfo> restPersons = new ArrayList<>();
    /**
     * Page number sent by onLoadMore; onRefresh resets it to 0, and each reply that has a
     * recordList raises it by one on the UI thread.
     */
    int pageIndex;
    ScrollOverListView mListView;
    TopThreeView topThreeView;
    EmptyErrorView emptyErrorView;
    private RelativeLayout emptyContainer;
    private ViewGroup contentView;
    private IntercomponentCommunicatableFragment parentFragment;
    /**
     * Only the bundle is kept; onCreate reads the uid from it.
     */
    public FeedContributionInteractionFragment(Bundle bd, IntercomponentCommunicatableFragment fragment) {
        arguments = bd;

    }

    private void initViews() {
        emptyContainer = (RelativeLayout) contentView.findViewById(R.id.empty_container);
        mListView = (ScrollOverListView) contentView.findViewById(R.id.list);
        // The header is a TopThreeView (top_three_layout holds its rows), as on the like and game tabs.
        topThreeView = (TopThreeView) View.inflate(getHostActivity(), R.layout.top_three_header_view, null);
        mListView.addHeaderView(topThreeView);
        adapter = new ContributionListAdapter(getHostActivity());
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new ListViewScrollListener(adapter));
        mListView.enableAutoFetchMore(true, 1);
        emptyErrorView = new EmptyErrorView(getHostActivity(), emptyContainer, true);

        // Installs the loading overlay that onAnimationStart shows and the response handlers hide.
        addDefaultOverlay(contentView);

    }

    private void bindListeners() {
        mListView.setOnPullDownListener(this);
    }

    /**
     * Maps each header person to the header's data type: giftStars becomes the shown count, and
     * starStep and starLevel become the identity type and level.
     */
    private List<TopThreeView$TopThreeData> buildTopThreeData() {
        List<TopThreeView$TopThreeData> list = new ArrayList<>();
        for (int i = 0; i < topThreePersons.size(); i++) {
            GiftRankingPersonInfo info = topThreePersons.get(i);
            TopThreeView$TopThreeData topThreeData = new TopThreeView$TopThreeData();
            topThreeData.userId = info.id;
            topThreeData.headUrl = info.headUrl;
            topThreeData.name = info.name;
            topThreeData.count = info.giftStars;
            topThreeData.identityType = info.starStep;
            topThreeData.identityLevel = info.starLevel;
            list.add(topThreeData);
        }
        return list;
    }

    private void showListView() {
        mListView.setVisibility(View.VISIBLE);
        emptyErrorView.hide();
    }

    /**
     * 将人员分为两部分
     *
     * @param personList 所有的人
     */
    private void distributePersons(List<GiftRankingPersonInfo> personList) {

        // The first three persons go to the header list and the remainder to the list: 5 persons
        // put indexes 0 to 2 in the header and 3 to 4 in the list, while 2 persons all go to the
        // header and leave the list empty. Nothing is cleared here, so the caller empties both
        // lists first.
        if (personList.size() <= 3) {
            for (GiftRankingPersonInfo person : personList) {
                topThreePersons.add(person);
            }
        } else {
            for (int i = 0; i < 3; i++) {
                topThreePersons.add(personList.get(i));
            }

            for (int i = 3; i < personList.size(); i++) {
                restPersons.add(personList.get(i));
            }
        }
    }

    /**
     * Hides the list and fills the empty container: a timed message for a network error, otherwise
     * the shield icon and the empty-contribution text.
     */
    private void showEmptyState(boolean isNetworkError) {
        mListView.setVisibility(View.INVISIBLE);
        if (isNetworkError) {
            emptyErrorView.showTimedMessage();
        } else {
            emptyErrorView.showMessageRes(R.drawable.shield_feed_icon, R.string.empty_contribution_interaction);
        }
    }
    @Override
    public final void onLoadMore() {
        // Marks the coming reply as an append; pageIndex already points past the last page loaded.
        isRefresh = false;
        LiveRoomService.getGiftSendUidRank((int) userId, pageIndex, PAGE_SIZE, 0, responseListener, false);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // First load: page 0 is requested with the overlay shown, while isRefresh and pageIndex
        // keep their defaults of true and 0.
        showOverlay();
        LiveRoomService.getGiftSendUidRank((int)userId, 0, PAGE_SIZE, 0, responseListener, false);
    }

    @Override
    public final void onRefresh() {
        // Going back to page 0 makes the reply replace every list, and the next load-more then
        // asks for page 1.
        isRefresh = true;
        pageIndex = 0;
        LiveRoomService.getGiftSendUidRank((int)userId, 0, PAGE_SIZE, 0, responseListener, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitleBar = false;
        // Without arguments userId stays 0, and 0 is what gets requested.
        if (arguments != null) {
            userId = arguments.getLong("uid");
        }
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = (ViewGroup)inflater.inflate(R.layout.contribution_list_layout, null);
        // initViews must run first, because bindListeners uses the mListView that it creates.
        initViews();
        bindListeners();
        return contentView;
    }

    private INetResponse responseListener = new INetResponse() {
        @Override
        public void response(INetRequest request, JsonValue response) {
            if (response instanceof JsonObject) {
                final JsonObject json = (JsonObject)response;
                // Copied now because a new request may change isRefresh before the UI runnable
                // runs.
                final boolean refresh = isRefresh;
                if (json.containsKey("recordList")) {
                    // Read before the runnable: 1 shows the load-more footer, and any other value
                    // hides it.
                    final int hasMore = (int)json.getNum("has_more");
                    final List<GiftRankingPersonInfo> records = new ArrayList<>();
                    LiveRoomGiftRankingHelper.parsePersonInfoList(json.getJsonArray("recordList"), records, false);
                    // A refresh drops earlier data and splits this page into header and list
                    // again; a load-more only grows the list, because the header comes from the
                    // first page alone.
                    if (refresh) {
                        allPersons.clear();
                        topThreePersons.clear();
                        restPersons.clear();
                        allPersons.addAll(records);
                        distributePersons(records);
                    } else {
                        allPersons.addAll(records);
                        restPersons.addAll(records);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Counts each page received, so after a refresh returns pageIndex is 1
                            // and the next load-more asks for page 1.
                            pageIndex++;
                            if (hasOverlay() && isOverlayShowing()) hideOverlay();

                            // With no person loaded at all, the empty message is shown and the
                            // method returns before the header, list or footer are touched.
                            if (allPersons == null || allPersons.size() == 0) {
                                showEmptyState(false);
                                return;
                            }

                            if (refresh) {
                                // A refresh rebuilds the header and hands the adapter the persons
                                // after the third; a load-more passes only this page's records to
                                // appendData.
                                topThreeView.setData(buildTopThreeData(), 1);
                                adapter.setData(restPersons);
                                mListView.refreshComplete();
                            } else {
                                adapter.appendData(records);
                                adapter.notifyDataSetChanged();
                            }

                            // Footer visibility follows has_more, and notifyLoadMoreComplete then
                            // ends the loading state for both modes.
                            if (hasMore == 1) mListView.setShowFooter();
                            else mListView.setHideFooter();

                            mListView.notifyLoadMoreComplete();
                        }
                    });
                } else {
                    // A reply without recordList ends the overlay and the loading states, and the
                    // list keeps whatever it already shows.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (hasOverlay() && isOverlayShowing()) hideOverlay();

                            if (refresh) {
                                mListView.refreshComplete();
                            }

                            mListView.notifyLoadMoreComplete();
                            // The empty state appears only when nothing has loaded yet; an
                            // error_code of 1306 shows the plain empty message, and any other code
                            // shows the timed network message.
                            if (allPersons.size() <= 0) showEmptyState(!(json.getNum("error_code") == 1306));
                        }
                    });
                }
            }
        }
    };
}

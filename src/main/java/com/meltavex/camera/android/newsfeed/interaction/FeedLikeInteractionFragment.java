/*
 * Shows who liked a feed item: a header with the top three likers, a pull-to-refresh list of the
 * rest, and a like button. Loading starts when the enter animation begins or on pull-down, and
 * both fetch up to 100 likers through getUsersByGid. The response is parsed into allLikeItems,
 * which splitItems cuts into topThreeItems and restItems as views of that list. The current user's
 * own like changes reach addLikeCount in two ways: from the like button through a LikeCountUpdate
 * wrapper, or from a broadcast. addLikeCount adds or updates the user's entry and moves it forward
 * by count.
 */
package com.meltavex.camera.android.newsfeed.interaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.like.LikeManager;
import com.meltavex.camera.android.like.LikeOnTouchListener;
import com.meltavex.camera.android.newsfeed.interaction.adapter.FeedLikeListAdapter;
import com.meltavex.camera.android.newsfeed.interaction.adapter.FeedLikeListAdapter$LikeItem;
import com.meltavex.camera.android.newsfeed.interaction.view.TopThreeView;
import com.meltavex.camera.android.newsfeed.interaction.view.TopThreeView$TopThreeData;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.fragment.IntercomponentCommunicatableFragment;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class FeedLikeInteractionFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {

    /**
     * Both arguments are only stored here; args is read in onCreate, and a null communicator just
     * skips the count reports.
     */
    public FeedLikeInteractionFragment(Bundle args, IntercomponentCommunicatableFragment communicatableFragment) {
        this.arguments = args;
        this.communicator = communicatableFragment;
    }

    @SuppressWarnings("static-access")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showTitleBar = false;

        if(this.arguments != null) {
            // The parcelled LikeData supplies contentId through getText, and contentId is the id
            // sent with every fetch; without it contentId stays null.
            this.likeData = this.arguments.getParcelable(this.LIKE_DATA_KEY);
            this.feedType = this.arguments.getInt(this.FEED_TYPE_KEY);
            this.arguments.getLong(this.GROUP_ID_KEY);
            if(this.likeData != null) {
                this.contentId = this.likeData.getText();
            }
        }
        // Registered here and removed in onDestroy, so like-update broadcasts reach addLikeCount
        // between those two calls.
        getHostActivity().registerReceiver(this.likeCountReceiver, new IntentFilter(FeedLikeInteractionFragment.likeUpdateAction));
    }

    @SuppressWarnings("static-access")
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.like_intercator_info, null);
        // initViews must run first, because setupLikeButton uses the listView and likeButtonLayout
        // that it assigns.
        this.initViews();
        this.setupLikeButton();
        return rootView;
    }

    private void initViews() {
        emptyViewContainer = (RelativeLayout) rootView.findViewById(R.id.like_interaction_emptyview_container);
        listView = (ScrollOverListView) rootView.findViewById(R.id.like_interaction_listview);
        topThreeView = (TopThreeView) View.inflate(this.getHostActivity(), R.layout.like_interaction_top_three_view, null);
        listView.addHeaderView(topThreeView);
        adapter = new FeedLikeListAdapter(getHostActivity());
        listView.setAdapter(adapter);
        // This view is drawn inside emptyViewContainer; showList and showEmptyState switch between
        // it and the list.
        emptyErrorView = new EmptyErrorView(getHostActivity(), emptyViewContainer, true);
        likeButtonLayout = (RelativeLayout) rootView.findViewById(R.id.like_interaction_like_layout);
        likeTextView = (TextView) rootView.findViewById(R.id.like_interaction_like_btn);
    }


    @Override
    public void onRefresh() {
        // Marks the reload as a first page; parseLikeUsers clears the self-tracking flags when a
        // new list arrives, so it finds the current user again in the new response.
        isFirstPage = true;
        // Offset 0 and a limit of 100 likers, answered by responseListener.
        ServiceProvider.getUsersByGid(contentId, 0, 100, responseListener, false);
    }

    @Override
    public void onLoadMore() {
        // do nothing at all...
    }

    private void setupLikeButton() {
        listView.setOnPullDownListener(this);
        // feed types 1620, 1621 and 1622 have no like button
        if(feedType == 1620 || feedType == 1621 || feedType == 1622){
            likeButtonLayout.setVisibility(View.GONE);
        } else {
            // Wraps the parcelled data so that each like or unlike also calls addLikeCount with
            // plus or minus one; the wrapper replaces likeData in this field.
            likeData = new LikeCountUpdate(this, likeData, null, getHostActivity());
            LikeManager.getInstance().register(likeData);
            LikeOnTouchListener listener = new LikeOnTouchListener(likeData);
            // The same listener is set on the layout and on its text, so a touch on either one
            // toggles the like.
            likeButtonLayout.setOnTouchListener(listener);
            likeTextView.setOnTouchListener(listener);
        }
    }

    private final String GROUP_ID_KEY = "group_id";
    private final String FEED_TYPE_KEY = "feed_type";
    private final String LIKE_DATA_KEY = "like";

    /**
     * Last known size of allLikeItems; addLikeCount uses it as the index of a newly appended self
     * entry.
     */
    int listEnd;
    /**
     * Position of the current user's entry in allLikeItems, meaningful only while selfInList is
     * true.
     */
    int selfIndex;
    /**
     * While true, a response replaces allLikeItems and resets the self flags; the initial value
     * covers the first load.
     */
    boolean isFirstPage = true;
    boolean hasSelfLiked = false;
    /**
     * True once the user has an entry, whether it came from the response, from host_like_count or
     * from addLikeCount; it stops addLikeCount from appending a second one.
     */
    boolean selfInList = false;
    /**
     * Full ordered list of likers; after splitItems, topThreeItems and restItems are subList views
     * of it, so writes through them change this list.
     */
    List<FeedLikeListAdapter$LikeItem> allLikeItems = new ArrayList<FeedLikeListAdapter$LikeItem>();
    List<FeedLikeListAdapter$LikeItem> topThreeItems = new ArrayList<FeedLikeListAdapter$LikeItem>();
    List<FeedLikeListAdapter$LikeItem> restItems = new ArrayList<FeedLikeListAdapter$LikeItem>();
    /**
     * Total from like_count. It is kept when a response omits the key and raised by one when the
     * user's first like is added locally.
     */
    int likeCount;

    @SuppressWarnings("static-access")
    final List<TopThreeView$TopThreeData> buildTopThreeData() {
        List<TopThreeView$TopThreeData> list = new ArrayList<TopThreeView$TopThreeData>();
        FeedLikeListAdapter$LikeItem source;
        for(int i = 0; i < topThreeItems.size(); i++ ) {
            source = topThreeItems.get(i);
            TopThreeView$TopThreeData data = new TopThreeView$TopThreeData();
            data.userId = source.userId;
            data.headUrl = source.headUrl;
            data.name = source.name;
            data.count = source.count;
            list.add(data);
        }
        return list;
    }

    final private void showList() {
        this.listView.setVisibility(View.VISIBLE);
        this.emptyErrorView.hide();
    }

    /**
     * true follows a failed request and shows a timed message; false follows a zero like count and
     * shows the empty-likes icon and text.
     */
    private void showEmptyState(boolean showRefresh) {
        this.listView.setVisibility(View.INVISIBLE);
        if(showRefresh) {
            this.emptyErrorView.showTimedMessage();
        } else {
            this.emptyErrorView.showMessageRes(R.drawable.common_icon_empty_like, R.string.empty_info_like);
        }
    }

    /**
     * Moves the user's entry toward the front by adjacent swaps while its count beats the one
     * before it, then refreshes the header or the adapter. It never moves backward, so a lowered
     * count leaves the entry in place. Example: with counts 9,5,4,3,2 and self at index 4 rising
     * to 6, the entry passes 3, 4 and 5, stops before 9, and selfIndex ends at 1.
     */
    private void resortSelfItem() {
        if(selfIndex < 3) {
            // topThreeItems is a subList view, so these swaps also reorder allLikeItems.
            FeedLikeListAdapter$LikeItem self = topThreeItems.get(selfIndex);
            if(selfIndex > 0) {
                for(int i = selfIndex - 1; i >= 0; i--) {
                    FeedLikeListAdapter$LikeItem temp = topThreeItems.get(i);
                    if(self.count > temp.count) {
                        topThreeItems.set(i, self);
                        topThreeItems.set(selfIndex, temp);
                        selfIndex--;
                    } else {
                        break;
                    }
                }
            }
            this.topThreeView.setData(buildTopThreeData(), 0);
        } else {
            // Beyond the top three, selfIndex is at least 3, so selfIndex - 1 is a valid index.
            FeedLikeListAdapter$LikeItem self = allLikeItems.get(selfIndex);
            FeedLikeListAdapter$LikeItem prev = allLikeItems.get(selfIndex - 1);
            if(self.count > prev.count) {
                prev = allLikeItems.get(selfIndex - 1);
                for(int i = selfIndex - 1; i >= 0; i--) {
                    FeedLikeListAdapter$LikeItem temp = allLikeItems.get(i);
                    if(self.count > temp.count) {
                        allLikeItems.set(i, self);
                        allLikeItems.set(selfIndex, temp);
                        selfIndex--;
                    } else {
                        break;
                    }
                }
                splitItems(allLikeItems);
                // The header is rebuilt only when the entry has reached the top three.
                if(selfIndex < 3) {
                    this.topThreeView.setData(buildTopThreeData(), 0);
                }
                this.adapter.setData(restItems);
            } else {
                // Without a move, the adapter still receives restItems so that it shows the
                // changed count.
                adapter.setData(restItems);
            }
        }
    }

    /**
     * Fresh lists are created first so the fields are never null. More than three items split into
     * three and the rest; for example, 5 items split 3 and 2. Three or fewer items all go to the
     * top, and restItems stays empty. Both slices are backed by items, so they must be rebuilt
     * after items changes size.
     */
    final void splitItems(List<FeedLikeListAdapter$LikeItem> items) {
        topThreeItems = new ArrayList<FeedLikeListAdapter$LikeItem>();
        restItems = new ArrayList<FeedLikeListAdapter$LikeItem>();
        if(items.size() > 3) {
            topThreeItems = items.subList(0, 3);
            restItems = items.subList(3, items.size());
        } else {
            topThreeItems = items.subList(0, items.size());
        }
    }

    /**
     * When userRedAndVipInfoResponse is absent, flag and type keep their FeedLikeListAdapter$LikeItem defaults.
     */
    private FeedLikeListAdapter$LikeItem parseLikeItem(JsonObject temp) {
        FeedLikeListAdapter$LikeItem item = new FeedLikeListAdapter$LikeItem();
        item.userId = temp.getNum("uid");
        item.name = temp.getString("name");
        item.headUrl = temp.getString("img");
        item.count = (int) temp.getNum("liked_count");
        item.iconUrl = temp.getString("liked_type_url");
        if(temp.containsKey("userRedAndVipInfoResponse")) {
            JsonObject vipJson = temp.getJsonObject("userRedAndVipInfoResponse");
            item.flag = (int) vipJson.getNum("star_icon_flag");
            item.type = (int) vipJson.getNum("red_host_flag");
        }
        return item;
    }

    /**
     * Does nothing when like_user is missing or empty, so an empty response keeps the previous
     * list.
     */
    private void parseLikeUsers(JsonObject arg) {
        JsonArray array = arg.containsKey("like_user") ? arg.getJsonArray("like_user") : null;
        if(array != null && array.size() > 0) {
            List<FeedLikeListAdapter$LikeItem> items = new ArrayList<FeedLikeListAdapter$LikeItem>();
            if(isFirstPage) {
                selfInList = false;
                hasSelfLiked = false;
            }
            for(int i = 0; i < array.size(); i++) {
                JsonObject temp = (JsonObject) array.get(i);
                FeedLikeListAdapter$LikeItem item = parseLikeItem(temp); 
                // Recording the user's position here means no synthetic self entry is appended
                // below.
                if(item.userId == Variables.user_id) {
                    hasSelfLiked = true;
                    selfIndex = i;
                    selfInList = true;
                }
                items.add(item);
            }
            // If the response lacks the user but host_like_count is positive, an entry built from
            // the stored profile is appended at the end; zero or less adds nothing.
            if(!hasSelfLiked && arg.containsKey("host_like_count")) {
                int myCount = (int) arg.getNum("host_like_count");
                if(myCount > 0) {
                    FeedLikeListAdapter$LikeItem item = new FeedLikeListAdapter$LikeItem();
                    item.userId = Variables.user_id;
                    item.name = Variables.user_name;
                    item.headUrl = Variables.head_url;
                    item.count = myCount;
                    items.add(item);
                    selfIndex = items.size() - 1;
                    listEnd++;
                    selfInList = true;
                }
            }
            // Only a first-page response replaces the stored list; otherwise the parsed items are
            // dropped and the old list is split again.
            if(isFirstPage) {
                allLikeItems.clear();
                allLikeItems.addAll(items);
            }
            splitItems(allLikeItems);
        }
    }

    private INetResponseWrapper responseListener = new INetResponseWrapper() {

        @Override
        public void onSuccess(INetRequest request, final JsonObject response) {
            new StringBuilder("赞信息 = ").append(response.toJsonString());
            // Handling touches views and the shared lists, so it runs on the UI thread.
            FeedLikeInteractionFragment.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(response.containsKey("like_count")) {
                        likeCount = (int) response.getNum("like_count");
                    }
                    // Zero or fewer likes ends the refresh; the empty message appears only if
                    // nothing was loaded before.
                    if(likeCount <= 0) {
                        listView.refreshComplete();
                        if(allLikeItems.size() <= 0) {
                            showEmptyState(false);
                        }
                    } else {
                        if(communicator != null) {
                            // Code 1 reports the total like count to the host component.
                            communicator.handleCommunication(1, likeCount);
                        }
                        parseLikeUsers(response);
                        // Resyncs listEnd to the list size, which addLikeCount relies on when it
                        // appends.
                        listEnd = allLikeItems.size();
                        topThreeView.setData(buildTopThreeData(), 0);
                        // The header is set on every success, but the adapter and the refresh
                        // state change only on a first-page load.
                        if(isFirstPage) {
                            adapter.setData(restItems);
                            listView.refreshComplete();
                        }
                    }
                }});
        }

        @Override
        public void onFailure(INetRequest request, JsonValue response) {
            FeedLikeInteractionFragment.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failure keeps any list already shown; the retry message appears only when
                    // nothing was loaded.
                    listView.refreshComplete();
                    if(allLikeItems.size() <= 0) {
                        showEmptyState(true);
                    }
                }
            });
        }
    };

    /**
     * Applies a local change of count, usually plus or minus one, to the user's entry. With no
     * entry yet, one with count 0 is appended, and the total rises by one and is reported with
     * code 1. The count is then added and the lists re-split, and on the UI thread the list is
     * shown and the entry moved forward.
     */
    final void addLikeCount(int count) {
        if(!selfInList) {
            FeedLikeListAdapter$LikeItem newItem = new FeedLikeListAdapter$LikeItem();
            newItem.userId = Variables.user_id;
            newItem.name = Variables.user_name;
            newItem.headUrl = Variables.head_url;
            newItem.count = 0;
            allLikeItems.add(newItem);
            // Appending changes the list size, so the subList views must be recreated before the
            // next use.
            splitItems(allLikeItems);
            // The new entry's index is listEnd, which must equal the size before the append, as
            // onSuccess ensures.
            selfIndex = listEnd++;
            likeCount++;
            selfInList = true;
            if(communicator != null) {
                communicator.handleCommunication(1, likeCount);
            }
        }
        final FeedLikeListAdapter$LikeItem self = allLikeItems.get(selfIndex);
        self.count += count;
        splitItems(allLikeItems);
        this.getHostActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showList();
                resortSelfItem();
            }});
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The first load uses the same request as onRefresh, with isFirstPage still true from its
        // initial value.
        ServiceProvider.getUsersByGid(contentId, 0, 100, responseListener, false);
    }

    private LikeData likeData;
    private int feedType;
    private long groupId;
    private String contentId;
    private View rootView;
    private static String gidExtraKey = "value_gid";
    private static String likeUpdateAction = "action_update_like_count";
    private static String likeCountAddedKey = "value_like_count_added";
    private int PAGE_SIZE;
    TopThreeView topThreeView;
    ScrollOverListView listView;
    EmptyErrorView emptyErrorView;
    FeedLikeListAdapter adapter;
    private RelativeLayout likeButtonLayout;
    private TextView likeTextView;
    private RelativeLayout emptyViewContainer;
    IntercomponentCommunicatableFragment communicator;

    private BroadcastReceiver likeCountReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();
            // Bundle.getInt returns 0 for a missing key, so addLikeCount still runs and may append
            // an entry with count 0.
            int num = b.getInt(FeedLikeInteractionFragment.likeCountAddedKey);
            addLikeCount(num);
        }};

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        this.getHostActivity().unregisterReceiver(likeCountReceiver);
    }
}

/*
 * Shows a ranked list of game scores for one feed item and lets the current user play a game to
 * add their own score. A pull-down refresh asks ServiceProvider for up to 100 entries, and the
 * response is parsed into allScores. allScores is then split so its first three entries feed the
 * TopThreeView header and the rest feed the list adapter. A click on the bottom bar opens
 * LikeGameVitalityDialog. Its result is merged into allScores at a sorted position, reported to
 * the communicator and broadcast to the host activity. selfIndex and hasSelfScore track where the
 * user's own entry sits in allScores across these paths.
 */
package com.meltavex.camera.android.newsfeed.interaction;

import com.meltavex.camera.android.newsfeed.interaction.view.TopThreeView$TopThreeData;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.like.game.ILikeGameHost;
import com.meltavex.camera.android.like.game.LikeGameMonitor;
import com.meltavex.camera.android.like.game.LikeGameVitalityDialog;
import com.meltavex.camera.android.newsfeed.interaction.adapter.GameLikeAdapter;
import com.meltavex.camera.android.newsfeed.interaction.data.GameLikeData;
import com.meltavex.camera.android.newsfeed.interaction.view.TopThreeView;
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

public class FeedGameInteractionFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {
    long sourceId;
    int feedType;
    EmptyErrorView emptyErrorView;
    ScrollOverListView listView;
    private ViewGroup rootView;
    int selfIndex;
    boolean isRefresh = true;
    List<GameLikeData> allScores = new ArrayList<GameLikeData>();
    List<GameLikeData> restScores = new ArrayList<GameLikeData>();
    int likeCount;
    long entryId;
    GameLikeAdapter adapter;
    private RelativeLayout bottomLayout;
    private Button likeButton;
    LikeData likeData;
    private List<GameLikeData> topThreeScores = new ArrayList<GameLikeData>();
    boolean hasSelfScore = false;
    private boolean pendingRefresh;
    TopThreeView topThreeView;
    private RelativeLayout emptyContainer;
    IntercomponentCommunicatableFragment communicator;

    /**
     * Only stores the arguments; onCreate reads them, so ids, feed type and likeData stay at their
     * defaults until onCreate has run.
     */
    public FeedGameInteractionFragment(Bundle args, IntercomponentCommunicatableFragment communicator) {
        this.arguments = args;
        this.communicator = communicator;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A tab of the interaction screen: no title bar of its own, as the like tab.
        this.showTitleBar = false;
        // With no arguments, sourceId, feedType and entryId stay 0 and likeData stays null, and
        // later requests use those values.
        if (this.arguments != null) {
            this.sourceId = this.arguments.getLong("source_id");
            this.feedType = this.arguments.getInt("feed_type");
            this.likeData = this.arguments.getParcelable("like");
            this.entryId = this.arguments.getLong("entryId");
        }
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = (ViewGroup) inflater.inflate(R.layout.feed_game_ineraction_fragment_layout, null);
        this.initViews();
        this.setListeners();
        return this.rootView;
    }

    private void initViews() {
        this.emptyContainer = (RelativeLayout) this.rootView.findViewById(R.id.error_container);
        this.listView = (ScrollOverListView) this.rootView.findViewById(R.id.score_list_view);
        // The header is built and added before the adapter is set, so adapter rows start below the
        // top-three view.
        this.topThreeView = (TopThreeView) View.inflate(getHostActivity(), R.layout.top_three_header_view, null);
        this.listView.addHeaderView(this.topThreeView);
        this.adapter = new GameLikeAdapter(getHostActivity());
        this.listView.setAdapter(this.adapter);
        this.emptyErrorView = new EmptyErrorView(getHostActivity(), this.emptyContainer, true);
        this.bottomLayout = (RelativeLayout) this.rootView.findViewById(R.id.game_like_bottom_use_bg);
        this.likeButton = (Button) this.rootView.findViewById(R.id.game_like_bottom_button);
    }

    private void setListeners() {
        this.listView.setOnPullDownListener(this);
        // The bottom layout and the button share one listener, so a tap on either opens the same
        // game dialog.
        this.bottomLayout.setOnClickListener(this.clickListener);
        this.likeButton.setOnClickListener(this.clickListener);
    }

    public final void onPullCancel() {

    }

    @Override
    public final void onLoadMore() {
        // Sends the same request as onRefresh, for the first block of up to 100 entries, but
        // leaves isRefresh as it is.
        ServiceProvider.getGameLikeList(this.sourceId, this.feedType, 1, 0, 100, this.responseListener, false);
    }

    @Override
    public final void onRefresh() {
        this.isRefresh = true;
        ServiceProvider.getGameLikeList(this.sourceId, this.feedType, 1, 0, 100, this.responseListener, false);
    }

    /**
     * Both callbacks move their work onto the UI thread with runOnUiThread because they change
     * views and the shared score lists.
     */
    private INetResponseWrapper responseListener = new INetResponseWrapper() {
        @Override
        public final void onSuccess(INetRequest request, final JsonObject response) {
            new StringBuilder("\u6e38\u620f\u8d5e = ").append(response.toJsonString());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If "count" is absent, likeCount keeps its previous value, so an earlier
                    // positive count still takes the else branch.
                    if (response.containsKey("count")) {
                        likeCount = (int) response.getNum("count");
                    }
                    // A count of zero or less only ends the refresh animation, and shows the empty
                    // state just when nothing is already listed.
                    if (likeCount <= 0) {
                        listView.refreshComplete();
                        if (allScores.size() <= 0) {
                            showEmptyOrError(false);
                        }
                    } else {
                        if (communicator != null) {
                            // Code 2 passes the server's participant count to the host component,
                            // for example so it can update a tab label.
                            communicator.handleCommunication(2, likeCount);
                        }
                        parseScoreList(response);
                        // The header is refreshed on every successful response, but the adapter is
                        // replaced only when isRefresh is set.
                        topThreeView.setData(buildTopThreeData(), 1);
                        if (FeedGameInteractionFragment.this.isRefresh) {
                            FeedGameInteractionFragment.this.adapter.setItems(restScores);
                            listView.refreshComplete();
                        }
                    }
                }
            });
        }

        @Override
        public final void onFailure(INetRequest request, JsonValue error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listView.refreshComplete();
                    // On failure, scores already on screen stay visible; the error view appears
                    // only when nothing has loaded yet.
                    if (allScores.size() <= 0) {
                        showEmptyOrError(true);
                    }
                }
            });
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The dialog gets the feed and source ids through this host and reports the game
            // result back on a callback that is moved to the UI thread.
            new LikeGameVitalityDialog(getHostActivity(), new ILikeGameHost() {
                @Override
                public final void onGameResult(final int score, final int addedCount) {
                    new StringBuilder("\u6e38\u620f\u7ed3\u679c = score = ").append(score).append("  likeCount").append(addedCount);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleLikeResult(score, addedCount);
                        }
                    });
                }

                @Override
                public final long getFeedId() {
                    return FeedGameInteractionFragment.this.entryId;
                }

                @Override
                public final int getSourceType() {
                    return FeedGameInteractionFragment.this.feedType;
                }

                @Override
                public final long getSourceId() {
                    return FeedGameInteractionFragment.this.sourceId;
                }
            }).show();
        }
    };

    /**
     * Splits the list into the first three entries and the rest.
     */
    final void splitTopThree(List<GameLikeData> list) {
        // Both lists are replaced; when the list has three or fewer entries, restScores stays the
        // fresh empty list.
        this.topThreeScores = new ArrayList();
        this.restScores = new ArrayList();
        if (list.size() <= 3) {
            // subList returns views backed by the given list, so after allScores changes,
            // splitTopThree must be called again before these lists are read.
            this.topThreeScores = list.subList(0, list.size());
        } else {
            // Example: for 5 entries, the top three are indexes 0 to 2 and the rest are indexes 3
            // and 4.
            this.topThreeScores = list.subList(0, 3);
            this.restScores = list.subList(3, list.size());
        }
    }

    /**
     * Copies at most three entries into header data, putting each entry's game score in the count
     * field.
     */
    final List<TopThreeView$TopThreeData> buildTopThreeData() {
        ArrayList topThreeList = new ArrayList();
        for (int i = 0; i < this.topThreeScores.size(); i++) {
            GameLikeData gameLikeData = this.topThreeScores.get(i);
            TopThreeView$TopThreeData topThreeData = new TopThreeView$TopThreeData();
            topThreeData.userId = gameLikeData.userId;
            topThreeData.headUrl = gameLikeData.headUrl;
            topThreeData.name = gameLikeData.name;
            topThreeData.count = gameLikeData.score;
            topThreeList.add(topThreeData);
        }
        return topThreeList;
    }

    private void showListView() {
        // Hides the empty or error view and shows the list; handleLikeResult does the same steps
        // inline when the list was empty.
        this.listView.setVisibility(View.VISIBLE);
        this.emptyErrorView.hide();
    }

    private void updateSelfScore(int score, int addedCount) {
        final int newScore = score;
        // selfIndex must point at the user's entry in allScores; parseScoreList sets it from the
        // response index, which matches only after a refresh has replaced allScores.
        if (this.hasSelfScore) {
            // keep the better of the old and the new score
            if (allScores.get(selfIndex).score > newScore) {
                return;
            }
            allScores.remove(selfIndex);
        }
        GameLikeData selfData = createSelfData(newScore);
        // move up past every entry with a lower score
        this.selfIndex = this.allScores.size();
        for (int i = this.allScores.size() - 1; (i >= 0) && (selfData.score > ((GameLikeData) this.allScores.get(i)).score); i--) {
            this.selfIndex -= 1;
        }
        this.allScores.add(this.selfIndex, selfData);
        this.hasSelfScore = true;
        // allScores was changed, so it is split again before the header and adapter read the
        // sublist views.
        splitTopThree(allScores);
        topThreeView.setData(buildTopThreeData(), 1);
        adapter.setItems(restScores);
    }

    /**
     * 处理点赞结果的回调, 更新游戏赞ListView的数据
     *
     * @param score    最终分数
     * @param likeCount 加了多少分进行点赞
     */
    private void handleLikeResult(int score, int likeCount) {
        // The likeCount parameter here is the added count from the game and hides the field of the
        // same name.
        LikeGameMonitor.recordLike(this.likeData, likeCount);
        if (allScores.size() <= 0) {
            listView.setVisibility(View.VISIBLE);
            emptyErrorView.hide();
        }
        // The flag is read before updateSelfScore sets it, so the participant count grows by one
        // only on the user's first score.
        boolean hadSelfScore = hasSelfScore;
        updateSelfScore(score, likeCount);
        if (!hadSelfScore) {
            // ++this.likeCount increments the field, the participant count, and not the parameter.
            communicator.handleCommunication(2, ++this.likeCount);
        }
        Bundle bundle = new Bundle();
        // Other components receive the added count through the "action_update_like_count"
        // broadcast.
        bundle.putInt("value_like_count_added", likeCount);
        Intent intent = new Intent("action_update_like_count");
        intent.putExtras(bundle);
        getHostActivity().sendBroadcast(intent);
    }

    private void parseScoreList(JsonObject response) {
        JsonArray jsonArray = null;
        // A missing "gameScoreInfoList" leaves an empty parsed list, so a refresh then clears
        // allScores.
        if (response.containsKey("gameScoreInfoList")) jsonArray = response.getJsonArray("gameScoreInfoList");
        List parsedList = new ArrayList();
        // On a refresh, the self flag is cleared first so that it reflects only the new response.
        if (this.isRefresh) this.hasSelfScore = false;
        for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
            GameLikeData gameLikeData = parseGameLikeData((JsonObject) jsonArray.get(i));
            if (gameLikeData.userId == Variables.user_id) {
                this.hasSelfScore = true;
                // selfIndex is the position in the response, which equals the position in
                // allScores because the parsed list replaces it whole.
                this.selfIndex = i;
            }
            parsedList.add(gameLikeData);
        }
        if (this.isRefresh) {
            this.allScores.clear();
            this.allScores.addAll(parsedList);
        }
        splitTopThree(this.allScores);
    }

    private static GameLikeData parseGameLikeData(JsonObject jsonObject) {
        GameLikeData gameLikeData = new GameLikeData();
        gameLikeData.userId = jsonObject.getNum("userId");
        gameLikeData.name = jsonObject.getString("userName");
        gameLikeData.headUrl = jsonObject.getString("headUrl");
        gameLikeData.score = ((int) jsonObject.getNum("score"));
        // The star and red-host flags are set only when the nested object is present; otherwise
        // they keep GameLikeData's defaults.
        if (jsonObject.containsKey("userRedAndVipInfoResponse")) {
            JsonObject vipInfo = jsonObject.getJsonObject("userRedAndVipInfoResponse");
            gameLikeData.starIconFlag = ((int) vipInfo.getNum("star_icon_flag"));
            gameLikeData.redHostFlag = ((int) vipInfo.getNum("red_host_flag"));
        }
        return gameLikeData;
    }

    private void showEmptyOrError(boolean isError) {
        // INVISIBLE keeps the list's layout space while the empty or error view is shown in its
        // container.
        this.listView.setVisibility(View.INVISIBLE);
        // A request failure shows the network error; a zero count shows the empty state with the
        // poor-network icon and text.
        if (isError)
            this.emptyErrorView.showNetError();
        else
            this.emptyErrorView.showEmpty(R.drawable.common_icon_network_poor, R.string.common_network_poor_tip_info);
    }

    /**
     * Builds the entry from the signed-in user's global values; the star and red-host flags are
     * not set.
     */
    private static GameLikeData createSelfData(int score) {
        GameLikeData gameLikeData = new GameLikeData();
        gameLikeData.userId = Variables.user_id;
        gameLikeData.name = Variables.user_name;
        gameLikeData.headUrl = Variables.head_url;
        gameLikeData.score = score;
        return gameLikeData;
    }
}

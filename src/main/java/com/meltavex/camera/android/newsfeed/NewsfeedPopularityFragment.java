/*
 * Fragment with a header of two host sections, newest and potential, above a paged list of
 * popular-user entries. refreshAll runs once the view exists and again on each pull-down, and it
 * starts three separate requests whose handlers post UI work through runOnUiThread. Paging state
 * is kept in pageIndex, hasMore, isRefreshing and isLoadingMore; parseDataList, the $6 handler and
 * the $3 updater read or reset it. The raw first-page response is cached per user id, and a failed
 * request can fall back to that cache.
 */
package com.meltavex.camera.android.newsfeed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.newsfeed.lastest.NewsfeedLastestXinjinView;
import com.meltavex.camera.android.newsfeed.lastest.NewsfeedLastestXinjinView;
import com.meltavex.camera.android.newsfeed.lastest.NewsfeedPotentialView;
import com.meltavex.camera.android.newsfeed.lastest.NewsfeedPotentialView;
import com.meltavex.camera.android.newsfeed.model.PopularityPopStarModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation names returnTop as a string, so renaming that method must also change this value.
 */
@BackTop(methodName = "returnTop")
public class NewsfeedPopularityFragment extends BaseFragment {
    /**
     * Items per request; the offset sent is pageIndex times PAGE_SIZE, so pageIndex 2 asks from
     * item 32.
     */
    private static int PAGE_SIZE = 16;

    private static String TAG = "NewsfeedPopularityFragment";
    /**
     * Sent as the source type in both host requests.
     */
    private static String sourceType = "4";

    private ViewGroup rootView;
    private ViewGroup headerView;

    protected EmptyErrorView emptyErrorView;

    protected NewsfeedLastestXinjinView lastestView;
    protected NewsfeedPotentialView potentialView;
    protected View potentialDivider;

    protected int liveCount;
    protected int potentialCount;

    protected NewsfeedPopularityListAdapter listAdapter;
    protected ScrollOverListView mListView;
    /**
     * Starts empty rather than null because $3 reads its size; parseDataList also recreates it if
     * it is null.
     */
    protected List<PopularityPopStarModel> popStarList = new ArrayList<PopularityPopStarModel>();

    /**
     * Index of the next page to request. Each list request post-increments it, so after the first
     * page it is 1 and loadMore asks for offset 16.
     */
    private int pageIndex;
    protected boolean hasMore;
    protected boolean isRefreshing;
    protected boolean isLoadingMore;

    /**
     * Each host load resets its id to "0", and the success runnables overwrite it with the
     * response's lastId.
     */
    protected String lastestLastId = "0";
    protected String potentialLastId = "0";

    @Override
    public void onBackButtonClick() {
        super.onBackButtonClick();
        if (mListView != null) {
            mListView.scrollToTop();
        }
    }

    /**
     * Scrolls to the top like the back button, but without calling the base back handler.
     */
    @ProguardKeep
    public void returnTop() {
        if (mListView != null) {
            mListView.scrollToTop();
        }
    }

    /**
     * Must run after onCreateView, because it reads rootView and the base class's view field. It
     * wires the header views, adapter and listeners that the request handlers later write into.
     */
    private void initView() {
        mListView = (ScrollOverListView) view.findViewById(2131624892);

        headerView = (ViewGroup) LayoutInflater.from(getHostActivity()).inflate(
                2130969123, null, false);

        lastestView = (NewsfeedLastestXinjinView) headerView
                .findViewById(2131626410);
        lastestView.setClickListener(lastestClickListener);
        potentialView = (NewsfeedPotentialView) headerView
                .findViewById(2131626411);
        potentialView.setClickListener(potentialClickListener);
        potentialDivider = headerView.findViewById(2131626412);
        // The header is added before setAdapter is called.
        mListView.addHeaderView(headerView);

        // Both sections and the divider start hidden; their success runnables show them.
        lastestView.setVisibility(View.GONE);
        potentialView.setVisibility(View.GONE);
        potentialDivider.setVisibility(View.GONE);

        listAdapter = new NewsfeedPopularityListAdapter(this.getHostActivity());
        mListView.setAdapter(listAdapter);
        mListView.setOnPullDownListener(pullDownListener);
        mListView.setOnScrollListener(new ListViewScrollListener(listAdapter, 3));
        // Built over rootView and mListView; $3 decides what it shows.
        emptyErrorView = new EmptyErrorView(getHostActivity(), rootView, mListView);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        rootView = (ViewGroup) inflater.inflate(2130968771, group, false);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // initView comes first because the handlers started by refreshAll write into the views it
        // creates.
        initView();
        refreshAll();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    private NewsfeedLastestXinjinView.OnChangeClickListener lastestClickListener = new NewsfeedPopularityFragment$1(this);

    private NewsfeedPotentialView.OnChangeClickListener potentialClickListener = new NewsfeedPopularityFragment$2(this);

    private void loadLastest() {
        lastestLastId = "0";
        // Differs from loadPotential only in the final "1" (there "2"), the response wrapper and
        // the last-id field it resets.
        ServiceProvider.getNewOrPotentialAnchor(false, lastestResponseWrapper, lastestLastId,
                sourceType, "1");
    }

    private void loadPotential() {
        potentialLastId = "0";
        ServiceProvider.getNewOrPotentialAnchor(false, potentialResponseWrapper, potentialLastId,
                sourceType, "2");
    }

    /**
     * Kept as fields so one handler instance serves every reload.
     */
    protected INetResponseWrapper lastestResponseWrapper = new NewsfeedPopularityFragment$4(this);

    protected INetResponseWrapper potentialResponseWrapper = new NewsfeedPopularityFragment$5(this);

    /**
     * Sets isRefreshing so parseDataList replaces the old items. The post-increment sends offset 0
     * and leaves pageIndex at 1.
     */
    private void loadPopStarFirstPage() {
        isRefreshing = true;
        pageIndex = 0;
        ServiceProvider.getDiscoverContent(PAGE_SIZE, (pageIndex++) * PAGE_SIZE, Variables.user_id,
                popStarResponse, false, 0, 0L, 0L, true);
    }

    private INetResponse popStarResponse = new NewsfeedPopularityFragment$6(this);

    /**
     * Whichever thread delivers a response, list and footer changes run on the UI thread through
     * $3.
     */
    protected final void updateUi() {
        runOnUiThread(new NewsfeedPopularityFragment$3(this));
    }

    /**
     * Reads the cached response for the current user; parseDataList ignores a null object, and the
     * overlay is hidden only when a cache entry exists.
     */
    protected final void loadFromCache() {
        JsonObject object = (JsonObject) JasonFileUtil.loadJson(JasonFileUtil.JASONCACHETYPE.newsfeedPopularityList,
                String.valueOf(Variables.user_id));
        parseDataList(object);
        if (object != null) {
            hideOverlay();
        }
    }

    /**
     * The three requests start one after another without waiting, and each handler updates only
     * its own part of the screen, so they can finish in any order.
     */
    protected final void refreshAll() {
        // refresh lastest
        loadLastest();

        // refresh potential
        loadPotential();

        // poststar list
        loadPopStarFirstPage();
    }

    private ScrollOverListView.OnPullDownListener pullDownListener = new NewsfeedPopularityFragment$7(this);

    /**
     * Sets isLoadingMore so parseDataList appends and $6 skips caching; the current pageIndex is
     * used and then incremented, e.g. pageIndex 1 sends offset 16 and leaves 2.
     */
    protected final void loadMore() {
        isLoadingMore = true;
        ServiceProvider.getDiscoverContent(PAGE_SIZE, (pageIndex++) * PAGE_SIZE, Variables.user_id,
                popStarResponse, false, 0, 0L, 0L, true);
    }

    /**
     * Turns a discovery_list response into PopularityPopStarModel items. A refresh replaces the
     * list and any other load appends to it; a null object changes nothing, and entries that parse
     * to null are skipped.
     */
    protected final void parseDataList(JsonObject object) {
        if (object != null) {
            JsonArray array = object.getJsonArray("discovery_list");
            // Any value other than 1, including a missing key, means there are no more pages.
            hasMore = object.getNum("has_more") == 1;
            if (popStarList == null) {
                popStarList = new ArrayList<PopularityPopStarModel>();
            }
            // The clear runs before the array check, so a refresh that returns no entries leaves
            // the list empty.
            if (isRefreshing) {
                popStarList.clear();
            }
            if (array != null && array.size() != 0) {
                JsonObject[] infos = new JsonObject[array.size()];
                array.copyInto(infos);
                if (isRefreshing) {
                    for (int i = 0; i < infos.length; i++) {
                        PopularityPopStarModel popStar = parsePopStar(infos[i], i);
                        if (popStar != null) {
                            popStarList.add(popStar);
                        }
                    }
                } else {
                    // Appended items get the index current size plus 2: with 16 items held, the
                    // first new one gets 18.
                    int indexOffset = popStarList.size()+2;
                    for (int i = 0; i < infos.length; i++) {
                        PopularityPopStarModel popStar = parsePopStar(infos[i], i+indexOffset);
                        if (popStar != null) {
                            popStarList.add(popStar);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one model from a discovery entry, and a null entry gives null. ugcType, stored in
     * rank, picks the nested object read: 1 reads photo, 2 reads blog and 3 reads video. Any other
     * value leaves those fields unset.
     */
    private static PopularityPopStarModel parsePopStar(JsonObject obj, int index) {
        if (obj != null) {
            PopularityPopStarModel popStar = new PopularityPopStarModel();

            popStar.rank = (int) obj.getNum("ugcType");
            JsonObject fromObject = obj.getJsonObject("from");
            if (fromObject != null) {
                popStar.starId = fromObject.getNum("id");
                popStar.description = fromObject.getString("name");
                popStar.nickName = fromObject.getString("tinyUrl");
            }

            // Both flags are false when their keys are absent, because getNum is given 0 as the
            // fallback.
            popStar.isFollowed = (obj.getNum("isPopular", 0) == 1);
            // 是否红人(1是)
            popStar.isVip = (obj.getNum("redHostFlag", 0) == 1);

            // ugcType: 1 photo, 2 blog, 3 video
            switch (popStar.rank) {
                case 1:
                    JsonObject photoObject = obj.getJsonObject("photo");
                    if (photoObject != null) {
                        popStar.title = photoObject.getString("lUrl");

                        popStar.userId = photoObject.getNum("id");

                        popStar.imageUrl = photoObject.getString("title");
                        // The trim applies only to a non-empty value, so a null or empty value
                        // stays as it is.
                        if (!TextUtils.isEmpty(popStar.imageUrl)) {
                            popStar.imageUrl = popStar.imageUrl.trim();
                        }

                        // 是否是星声 0 非星声 1 星声
                        photoObject.getNum("isVoice");
                    }
                    break;
                case 2:
                    JsonObject blogObject = obj.getJsonObject("blog");
                    if (blogObject != null) {
                        popStar.userId = blogObject.getNum("id");

                        popStar.imageUrl = blogObject.getString("title");
                        popStar.title = blogObject.getString("pic");
                    }
                    break;
                // This case has no break and falls into default, which only breaks.
                case 3:
                    JsonObject videoObject = obj.getJsonObject("video");
                    if (videoObject != null) {
                        popStar.userId = videoObject.getNum("id");
                        popStar.imageUrl = videoObject.getString("title");
                        popStar.title = videoObject.getString("lUrl");
                    }
                default:
                    break;
            }

            // 用户最新一期的海选信息
            JsonObject championObject = obj.getJsonObject("championBean");
            // championBean is optional; the only value stored from it is giftPeopleCount, as
            // score, defaulting to 0.
            if (championObject != null) {
                // 海选的头像
                championObject.getString("mainUrl");
                // 用户名
                championObject.getString("userName");
                // 用户ID
                championObject.getNum("userId", 0);
                // 当前等级
                championObject.getNum("star", 0);

                popStar.score = (int) championObject.getNum("giftPeopleCount", 0);

                // 是否明星标识(1是)
                JsonObject userVipObject = championObject.getJsonObject("userRedAndVipBean");
                if (userVipObject != null) {
                    // 是否是星声vip(1是)
                    userVipObject.getNum("star_icon_flag", 0);
                    // 是否红人(1是)
                    userVipObject.getNum("red_host_flag", 0);
                }
            }

            // 当前红人热度
            obj.getNumDouble("hotValue");

            // Returned even when from and the type-specific object are absent, with those fields
            // left at their defaults.
            return popStar;
        }
        return null;
    }
}

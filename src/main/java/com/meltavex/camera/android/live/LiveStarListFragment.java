/*
 * Shows a pull-to-refresh, paged list of LiveStarPerson entries fetched from
 * ServiceProvider.getLiveStarList. onCreateView inflates the container and builds the list, then
 * onRefresh, onAnimationStart and onLoadMore each set the refreshing flag and call loadData. The
 * shared responseListener parses each reply on the UI thread, then either replaces or appends to
 * persons and pushes the result into the adapter. The fields offset, refreshing and noMoreData
 * carry the paging state between a request and its response.
 */
package com.meltavex.camera.android.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.live.model.LiveStarPerson;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.RenrenBaseListView;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LiveStarListFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {

    private LayoutInflater inflater;
    private BaseActivity activity;
    private ListViewScrollListener scrollListener;
    LiveStarPersonAdapter adapter;
    private FrameLayout container6;
    RenrenBaseListView listView;
    EmptyErrorView emptyErrorView;
    ArrayList<LiveStarPerson> persons = new ArrayList<>();

    /**
     * When true, the next successful response clears persons before adding the page (a replace);
     * when false, the page is appended (load more).
     */
    AtomicBoolean refreshing = new AtomicBoolean(false);
    AtomicBoolean noMoreData = new AtomicBoolean(false);

    /**
     * Start index sent with the next request; each successful response advances it by pageSize,
     * whatever number of items came back.
     */
    int offset = 0;
    int pageSize = 5;

    /**
     * Shared by every request, so the page it handles is decided by the refreshing flag and offset
     * at the moment the response arrives.
     */
    private INetResponse responseListener = new INetResponse() {
        @Override
        public void response(final INetRequest request, final JsonValue response) {
            final JsonObject jsonObject = (JsonObject) response;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Methods.noError(request, jsonObject)) {
                        if (refreshing.get()) {
                            persons.clear();
                        }

                        offset += pageSize;

                        boolean noMore;
                        List<LiveStarPerson> person = parsePersons(jsonObject.getJsonArray("redmanRoomInfoList"));
                        // True while items remain past the new offset: totalCount 12 after offset
                        // rises to 10 gives 2 >= 1, so the footer stays shown; at offset 15 it
                        // gives -3, so noMoreData is set.
                        noMore = jsonObject.getNum("totalCount", 0L) - offset >= 1L;
                        persons.addAll(person);
                        adapter.replaceItems(persons);
                        adapter.notifyDataSetChanged();
                        setFooterVisible(noMore);
                        if (!noMore) {
                            noMoreData.set(true);
                        }
                        emptyErrorView.hide();
                    } else {
                        // The net-error view only replaces the list when nothing has been shown
                        // yet, so a failed load-more keeps existing items visible.
                        if (adapter != null && adapter.getCount() == 0) {
                            emptyErrorView.showNetError();
                        }
                        // A network failure also hides the load-more footer and shows a toast.
                        if (Methods.isNetworkError(jsonObject)) {
                            setFooterVisible(false);
                            Methods.showToast(getResources().getString(R.string.allrecomrm_msg), false);
                        }
                    }
                    // Both the pull-down and load-more indicators are ended on every response,
                    // whether it succeeded or failed.
                    if (listView != null) {
                        listView.refreshComplete();
                        listView.notifyLoadMoreComplete();
                        if (noMoreData.get()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listView.setShowFooterNoMoreComments();
                                }
                            });
                        }

                    }
                    // The progress bar may only have been shown by onAnimationStart; it is
                    // dismissed after every response.
                    dismissProgressBar();
                }
            });
        }
    };

    /**
     * Builds the list view in code and places it as the only child of container6, so container6
     * must already be inflated when this runs.
     */
    private void initListView() {
        listView = new RenrenBaseListView(activity);
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setAddStatesFromChildren(true);
        listView.setFocusableInTouchMode(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setDivider(null);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        // Starts with the footer hidden until a first successful page decides whether more data
        // exists.
        setFooterVisible(false);

        // Views moved to the scrap heap are handed to NewsfeedUtils.recycleItemView before reuse.
        listView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                NewsfeedUtils.recycleItemView(view);
            }
        });

        adapter = new LiveStarPersonAdapter(activity);
        // The scroll listener is built around the adapter.
        scrollListener = new ListViewScrollListener(adapter);

        listView.setOnScrollListener(scrollListener);
        listView.setScrollingCacheEnabled(false);
        listView.setSelector(2130840074);
        listView.setAdapter(adapter);

        // Removing existing children keeps a single list in the container if this runs again.
        container6.removeAllViews();
        container6.addView(listView);
        // Registers the list with ThemeManager so its background color comes from
        // R.color.bg_listview.
        ThemeManager.getInstance().registerViewMethod(listView, "setBackgroundColor", R.color.bg_listview, int.class);

    }

    /**
     * Converts the response array into persons; a null or empty array yields an empty list.
     */
    private static List<LiveStarPerson> parsePersons(JsonArray jsonArray) {
        List<LiveStarPerson> persons = new ArrayList<>();
        if (jsonArray != null && jsonArray.size() > 0) {
            LiveStarPerson person;
            JsonObject jObject;
            int releations;
            int hasRequest;

            int count = jsonArray.size();
            for (int i = 0; i < count; i++) {
                person = new LiveStarPerson();
                jObject = (JsonObject) jsonArray.get(i);
                person.playerId = jObject.getNum("redmanId");
                person.name = jObject.getString("name");
                // coverUrl is read from the nickName field; when that is empty it falls back to
                // the text of playerId.
                person.coverUrl = jObject.getString("nickName");
                if (TextUtils.isEmpty(person.coverUrl) && !TextUtils.isEmpty(String.valueOf(person.playerId))) {
                    person.coverUrl = String.valueOf(person.playerId);
                }
                person.totalStar = jObject.getNum("liked_count");
                person.onlineCount = jObject.getNum("sub_count");
                person.headUrl = jObject.getString("headUrl");

                // has_request and user_relation are read as numbers and narrowed to int for the
                // relation mapping below.
                hasRequest = (int) jObject.getNum("has_request");
                releations = (int) jObject.getNum("user_relation");
                JsonArray livingRooms = jObject.getJsonArray("liveroomInfoList");
                if (livingRooms != null && livingRooms.size() > 0) {
                    JsonObject jsonObject1;
                    // Room j of the response fills slot j of person.liveRooms, so that array must
                    // already hold an object at every index the response uses.
                    for (int j = 0; j < livingRooms.size(); j++) {
                        jsonObject1 = (JsonObject) livingRooms.get(j);
                        person.liveRooms[j].title = jsonObject1.getString("title");
                        person.liveRooms[j].extraCount = jsonObject1.getNum("like_total_count");
                        person.liveRooms[j].viewerCount = jsonObject1.getNum("viewer_total_count");
                        person.liveRooms[j].roomId = jsonObject1.getNum("live_room_id");
                        person.liveRooms[j].coverImgUrl = jsonObject1.getString("cover_img_url");

                    }
                }
                // The current user's own entry always gets SINGLE_WATCH, whatever user_relation
                // says; otherwise 3 maps to DOUBLE_WATCH, 2 to SINGLE_WATCH, 1 to APPLY_WATCH or
                // NO_WATCH by has_request, and any other value to NO_WATCH.
                if (person.playerId == Variables.user_id) {
                    person.relationStatus = RelationStatus.SINGLE_WATCH;
                } else
                if (releations == 3) { // double watch
                    person.relationStatus = RelationStatus.DOUBLE_WATCH;
                } else if (releations == 2) { // single watch
                    person.relationStatus = RelationStatus.SINGLE_WATCH;
                } else if (releations == 1) { // no watch
                    if (hasRequest == 1) { // apply
                        person.relationStatus = RelationStatus.APPLY_WATCH;
                    } else {
                        person.relationStatus = RelationStatus.NO_WATCH;
                    }
                } else {
                    person.relationStatus = RelationStatus.NO_WATCH;
                }
                persons.add(person);
            }
        }
        return persons;
    }

    private AutoAttachRecyclingImageView avatarView;

    /**
     * Requests pageSize items starting at offset; the result comes back through responseListener.
     */
    private void loadData() {
        ServiceProvider.getLiveStarList(false, offset, pageSize, responseListener);
    }

    @Override
    public final void clear() {

    }

    @Override
    public final String getTitleText() {
        return getResources().getString(R.string.redman_hot);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Order matters: initListView needs container6, and EmptyErrorView needs the listView that
     * initListView creates.
     */
    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = getBaseActivity();

        container6 = (FrameLayout) inflater.inflate(R.layout.live_star_live_list, container, false);
        initListView();

        emptyErrorView = new EmptyErrorView(activity, container6, listView);
        initProgressBar(container6);
        return container6;
    }


    /**
     * A pull-down resets paging to the first page and clears the end-of-data flag, so the response
     * replaces the whole list.
     */
    @Override
    public final void onRefresh() {
        refreshing.set(true);
        offset = 0;
        noMoreData.set(false);
        loadData();
    }

    /**
     * Loads with the replace flag set and a visible progress bar, but leaves offset and noMoreData
     * as they are, unlike onRefresh.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        refreshing.set(true);
        showProgressBar(); // 显示加载进度
        loadData();
    }

    /**
     * Appends the next page at the current offset.
     */
    @Override
    public final void onLoadMore() {
        refreshing.set(false);
        loadData();
    }

    /**
     * Posts to the UI thread, so it can be called from a background callback.
     */
    protected final void showNoMoreFooter() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listView.setShowFooterNoMoreComments();
            }
        });
    }

    /**
     * Posts the footer change to the UI thread; true shows the load-more footer and false hides
     * it.
     */
    protected final void setFooterVisible(final boolean isVisable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isVisable) {
                    listView.setShowFooter();
                } else {
                    listView.setHideFooter();
                }
            }
        });

    }
}

/*
 * Shows places near the device's location in a pull-to-refresh expandable list, each place
 * expanding to its groups, with an auto-rotating carousel of hot groups at the top. loadData
 * starts each load: it locates the device, then requestNearbyPoi fetches a page of places and
 * resetAndRequestNearby fetches the carousel. Responses are parsed on the network callback and
 * pushed to the views with runOnUiThread. The first places parsed are also queued in pending lists
 * and written to the local database by a chain of AsyncTasks: places, then groups, then
 * place-group relations. Saving flags and list locks keep parsers from adding to a list while it
 * is being written. When there are no places but carousel data exists, the carousel's shared
 * adapter moves from the list header to a gallery inside the loading view.
 */
package com.meltavex.camera.android.lbsgroup.neargroup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.camera.android.friends.search.SearchFriendManager;
import com.meltavex.camera.android.gallery.LbsGroupNearGroupGallery;
import com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.camera.android.lbsgroup.LbsGroupRecommendationGroupFragment;
import com.meltavex.camera.android.lbsgroup.StatisticsEnum;
import com.meltavex.camera.android.lbsgroup.adapter.LbsGroupNearGroupGalleryAdapter;
import com.meltavex.camera.android.lbsgroup.create.LbsGroupCreateFragment;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.camera.android.lbsgroup.model.GroupInfo;
import com.meltavex.camera.android.lbsgroup.model.PoiGroupRelationModel;
import com.meltavex.camera.android.lbsgroup.model.PoiModel;
import com.meltavex.camera.android.network.talk.db.LbsGroupDao;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ExpandableListViewScrollListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverExpandableListView;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * The annotation names backTop as the method to call for scrolling back to the top, so renaming
 * that method means changing this string as well. The fragment is its own click listener for the
 * footer buttons, hint texts and title-bar view, and its own pull-down listener for refresh and
 * load-more.
 */
@BackTop(methodName = "backTop")
public class LbsGroupNearGroupFragment extends BaseFragment implements View.OnClickListener, ScrollOverListView.OnPullDownListener {
    /**
     * Requests for changeHeader: remove the carousel header from the list, add it back if it is
     * missing, or retry from the cached hot-groups JSON after a failed request.
     */
    private static final int HEADER_REMOVE = 0;
    private static final int HEADER_ADD = 1;
    private static final int HEADER_REFRESH = 2;
    /**
     * Page size of the places request; requestNearbyPoi passes the literal 10, so both must change
     * together.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Task kinds for createTask; the three save kinds run as a chain, each starting the next once
     * its own list is written.
     */
    private static final int TASK_SAVE_POIS = 1;
    private static final int TASK_SAVE_GROUPS = 2;
    private static final int TASK_SAVE_RELATIONS = 3;
    private static final int TASK_CLEAR = 4;
    /**
     * States for showState, each making exactly one of listView, noDataView and loadingView
     * visible.
     */
    private static final int STATE_LIST = 0;
    private static final int STATE_NO_DATA = 1;
    private static final int STATE_LOADING = 2;
    /**
     * Caching threshold on loadedCount: places, groups and relations join the pending lists only
     * while the groups counted so far are at most 20. The check runs before a place's own groups
     * are counted, so the last cached place can push the total past 20. With group counts 8, 9 and
     * 6, the totals before each are 0, 8 and 17, so all three are cached; a fourth place is not,
     * because the total is then 23.
     */
    private static final int MAX_CACHED_COUNT = 20;
    BaseActivity hostActivity;
    EmptyErrorView emptyView;
    private BDMapLocationImpl locator;
    View rootView;
    BaseFragment fragment;
    View headerView;
    RadioGroup headerIndicators;
    TextView headerTitle;
    TextView galleryTitle;
    RadioGroup galleryIndicators;
    private int unusedCount;
    ScrollOverExpandableListView listView;
    LbsGroupNearPoiAdapter poiAdapter;
    /**
     * Both views are looked up in initFooterView; loadingView also holds the second carousel that
     * showGalleryMode fills.
     */
    View noDataView;
    View loadingView;
    private Button leftButton;
    private Button rightButton;
    private ArrayList<GroupInfo> unusedGroups;
    /**
     * Two galleries share galleryAdapter: one in the list header and one inside loadingView. Only
     * one holds the adapter at a time, and headerGalleryActive records which one.
     */
    LbsGroupNearGroupGallery headerGallery;
    LbsGroupNearGroupGallery footerGallery;
    LbsGroupNearGroupGalleryAdapter galleryAdapter;
    private boolean firstLoad = true;
    protected boolean unusedFlag = false;
    /**
     * Sum of group counts over the places parsed since the last fresh first page; it is only
     * compared with MAX_CACHED_COUNT.
     */
    int loadedCount = 0;
    /**
     * Size of pendingPois when the last save chain started; parsePoiList starts a new chain only
     * when pendingGroupLists has grown past it.
     */
    int cachedPoiCount = 0;
    /**
     * Queues for the database save chain. Each list is locked by its own monitor while a save task
     * walks it, and nothing is added to it while its saving flag is set.
     */
    ArrayList<PoiModel> pendingPois = new ArrayList<PoiModel>();
    ArrayList<ArrayList<GroupInfo>> pendingGroupLists = new ArrayList<ArrayList<GroupInfo>>();
    ArrayList<PoiGroupRelationModel> pendingRelations = new ArrayList<PoiGroupRelationModel>();
    /**
     * Every task made by createTask, kept so onDestroy can cancel the ones still running; cleared
     * before each new save chain starts.
     */
    ArrayList<AsyncTask<Void, Void, ?>> tasks = new ArrayList<AsyncTask<Void,Void,?>>();
    /**
     * A save task sets its flag while it walks its pending list. Meanwhile parsers skip adding to
     * that list and clearPendingCaches leaves it alone.
     */
    protected boolean poiSaving = false;
    protected boolean groupSaving = false;
    protected boolean relationSaving = false;
    /**
     * onRefresh sets refreshing and onLoadMore sets loadingMore. The end of each places response
     * clears the one that matches its refresh argument. loadData uses both flags to choose between
     * locating again and fetching the next page.
     */
    protected boolean refreshing = false;
    protected boolean loadingMore = false;
    /**
     * Page number for the places request; only a response with a positive count advances it, and a
     * reset load sets it back to 0.
     */
    int pageOffset = 0;
    /**
     * Starting value for both coordinates. onResume treats both still holding it as "no location
     * yet" and tries to locate again.
     */
    double latitude = 255000000.0d;
    double longitude = 255000000.0d;
    /**
     * Set when the search title is tapped, so the next onResume runs the slide-out of the search
     * view once and then clears the flag.
     */
    boolean pendingSearchReturn = false;
    /**
     * Parallel lists handed to poiAdapter: the place at index i owns the group list at index i, so
     * they are always appended and cleared together.
     */
    ArrayList<ArrayList<GroupInfo>> poiGroupLists = new ArrayList<ArrayList<GroupInfo>>();
    ArrayList<PoiModel> poiModels = new ArrayList<PoiModel>();
    private boolean fromCreateGroup = false;
    ArrayList<GroupNearGalleryItem> galleryItems = new ArrayList<GroupNearGalleryItem>();
    /**
     * Whether headerView is currently attached to the list; initListView attaches it, so this
     * starts true.
     */
    boolean headerShown = true;
    boolean headerGalleryActive = true;
    /**
     * Gallery position the carousel jumps to next. The galleries map a position to an item with
     * position % size, so a large multiple of the size leaves room to scroll either way; with 5
     * items the start value is 500, which is item 0.
     */
    int gallerySelection = 0;
    /**
     * Handler on the main thread that creates the fragment; it runs the carousel ticks.
     */
    Handler mHandler = new Handler();
    /**
     * Carousel tick: it selects gallerySelection on the active gallery and re-posts itself every 3
     * seconds. The selection listener then stores size*100 + index + 1, so each tick moves on one
     * item. With 5 items, showing index 4 stores 505, and 505 % 5 wraps back to item 0. The loop
     * runs until removeCallbacks in resetAndRequestNearby or onDestroy.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            restoreSelection();
            mHandler.postDelayed(mRunnable, 3000);
        }
    };
    /**
     * adCount is the hot-groups response's count and sets how many indicator dots are built.
     * totalCount sums the counts of the places pages loaded since the last reset.
     */
    int adCount = 0;
    int totalCount = 0;

    /**
     * Reads the create-group flag from the fragment arguments; missing arguments mean false. The
     * flag only affects the list's layout params in initListView.
     */
    private void readFromCreateGroup() {
        // This key must match the one written by show(). The push receiver and the URL handler open this screen
        // without arguments.
        this.fromCreateGroup = this.arguments != null && this.arguments.getBoolean("isfromisFromCreateGroup", false);
    }

    /**
     * Launches this fragment in its own host activity with the create-group flag set, which
     * readFromCreateGroup reads back in onCreate.
     */
    public static void show(Activity context, Bundle bundle) {
        Bundle args = new Bundle();
        args.putBoolean("isfromisFromCreateGroup", true);
        TerminalIAcitvity.launch(context, LbsGroupNearGroupFragment.class, args);
    }

    /**
     * Empties the pending save queues except any that a save task is walking right now. A fresh
     * first page then starts caching from scratch without disturbing a write in progress.
     */
    private void clearPendingCaches() {
        if (!this.poiSaving) {
            this.pendingPois.clear();
        }
        if (!this.groupSaving) {
            this.pendingGroupLists.clear();
        }
        if (!this.relationSaving) {
            this.pendingRelations.clear();
        }
    }

    /**
     * Clears the two parallel list-data lists together so their indices stay paired.
     */
    private void clearPoiData() {
        this.poiModels.clear();
        this.poiGroupLists.clear();
    }

    /**
     * Builds carousel items on the calling thread, then swaps them into galleryItems on the UI
     * thread. The titles read item 0, so callers pass only a non-empty array. The source array is
     * emptied once copied. The carousel restarts from size*100 with the header gallery marked
     * active.
     */
    final void parseGalleryItems(JsonArray jsonArray) {
        if (jsonArray != null) {
            JsonObject[] jsonObjects = new JsonObject[jsonArray.size()];
            jsonArray.copyInto(jsonObjects);
            final ArrayList<GroupNearGalleryItem> parsedItems = new ArrayList<GroupNearGalleryItem>();
            for (JsonObject jo : jsonObjects) {
                GroupNearGalleryItem item = new GroupNearGalleryItem();
                item.setGroupId(jo.getNum("group_id"));
                jo.getNum("group_type");
                item.setGroupName(jo.getString("group_name"));
                item.setGroupHeadUrl(jo.getString("group_img_url"));
                jo.getString("group_description");
                jo.getNum("group_members_count");
                jo.getNum("max_member_count");
                jo.getString("group_number");
                jo.getString("group_main_url");
                parsedItems.add(item);
            }
            jsonArray.clear();
            runOnUiThread(new Runnable() {
                public void run() {
                    LbsGroupNearGroupFragment.this.galleryItems.clear();
                    LbsGroupNearGroupFragment.this.galleryItems.addAll(parsedItems);
                    LbsGroupNearGroupFragment.this.galleryAdapter.setItems(LbsGroupNearGroupFragment.this.galleryItems);
                    // Starting at a high multiple of the item count makes position % size equal 0
                    // and lets the gallery scroll both ways; 3 items give 300.
                    LbsGroupNearGroupFragment.this.gallerySelection = LbsGroupNearGroupFragment.this.galleryItems.size() * 100;
                    LbsGroupNearGroupFragment.this.headerGalleryActive = true;
                    // Removing before posting keeps a single carousel loop even when the items are
                    // refreshed while one is already running.
                    LbsGroupNearGroupFragment.this.mHandler.removeCallbacks(LbsGroupNearGroupFragment.this.mRunnable);
                    LbsGroupNearGroupFragment.this.mHandler.post(LbsGroupNearGroupFragment.this.mRunnable);
                    LbsGroupNearGroupFragment.this.headerTitle.setText(((GroupNearGalleryItem) LbsGroupNearGroupFragment.this.galleryItems.get(0)).getGroupName());
                    LbsGroupNearGroupFragment.this.galleryTitle.setText(((GroupNearGalleryItem) LbsGroupNearGroupFragment.this.galleryItems.get(0)).getGroupName());
                }
            });
        }
    }

    /**
     * Turns one place's group list into GroupInfo objects. While under the cache threshold and
     * with no relation save running, it also queues a place-group relation for each group. Returns
     * null for a null array, and parsePoiList stores that null as the place's group list.
     */
    private ArrayList<GroupInfo> parseGroupInfos(JsonArray jsonArray, String poiId) {
        if (jsonArray == null) {
            return null;
        }
        ArrayList<GroupInfo> groupInfos = new ArrayList<GroupInfo>();
        JsonObject[] jsonObjects = new JsonObject[jsonArray.size()];
        jsonArray.copyInto(jsonObjects);
        JsonObject[] jsonObjectArr = jsonObjects;
        for (JsonObject jo : jsonObjectArr) {
            GroupInfo groupInfo = new GroupInfo();
            groupInfo.groupName = jo.getString("group_name");
            groupInfo.groupId = jo.getNum("group_id");
            groupInfo.membersCount = (int) jo.getNum("group_members_count");
            groupInfo.groupHeadUrl = jo.getString("group_img_url");
            groupInfo.maxMemberCount = (int) jo.getNum("max_member_count");
            groupInfo.poiTitle = jo.getString("extra_new");
            groupInfo.description = jo.getString("group_description");
            // show_type is split on "|" and needs at least three parts. A "1" in the first part
            // adds 2, in the second adds 1 and in the third adds 4, so from 0 "1|0|1" gives 6 and
            // "0|1|1" gives 5. With fewer than three parts the flags are 0.
            String[] showTypes = jo.getString("show_type").split("\\|");
            if (showTypes.length < 3) {
                groupInfo.showFlags = 0;
            } else {
                if (showTypes[0].equals("1")) {
                    groupInfo.showFlags += 2;
                }
                if (showTypes[1].equals("1")) {
                    groupInfo.showFlags++;
                }
                if (showTypes[2].equals("1")) {
                    groupInfo.showFlags += 4;
                }
            }
            // Uses loadedCount as it stood before this place's own groups are counted, matching
            // the checks in parsePoiList.
            if (this.loadedCount <= MAX_CACHED_COUNT && !this.relationSaving) {
                this.pendingRelations.add(new PoiGroupRelationModel(poiId, groupInfo.groupId));
            }
            groupInfo.groupLevel = (int) jo.getNum("level");
            groupInfo.groupScore = jo.getNum("groupScore");
            groupInfo.groupVipType = (int) jo.getNum("vipType");
            groupInfo.levelIcon = jo.getString("level_icon");
            groupInfos.add(groupInfo);
        }
        jsonArray.clear();
        return groupInfos;
    }

    /**
     * Sets up the title search action, the header carousel with its click and selection handlers,
     * and the expandable list with its adapter, pull-down and footer. initFooterView must run
     * first so that footerGallery exists and can be detached here.
     */
    private void initListView(LayoutInflater inflater, FrameLayout contentView) {

        TextView titleTv = (TextView) contentView.findViewById(R.id.titlebar_left_text);
        titleTv.setText(R.string.lbs_group_poi_search_title);
        titleTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Remembered so onResume runs the slide-out when the search screen returns; the
                // current coordinates are passed along to the search.
                pendingSearchReturn = true;
                SearchFriendManager.getInstance().setSearchHintText(getResources().getString(R.string.lbs_group_poi_search_title));
                SearchFriendAnimationUtil.slideOutViewWithCoords(hostActivity,
                        LbsGroupNearGroupFragment.this.view, rootView, 4, latitude, longitude);
            }
        });

        listView = (ScrollOverExpandableListView) contentView.findViewById(R.id.lbs_group_shake_listview);
        headerView = inflater.inflate(R.layout.lbsgroup_neargroup_fragment_header, null);
        headerGallery = (LbsGroupNearGroupGallery) headerView.findViewById(R.id.lbs_group_gallery);
        headerIndicators = (RadioGroup) headerView.findViewById(R.id.lbs_group_radio);
        headerTitle = (TextView) headerView.findViewById(R.id.lbs_group_title);
        // A new adapter replaces any made by initFooterView. The footer gallery is detached first
        // so only the header gallery holds it.
        this.galleryAdapter = new LbsGroupNearGroupGalleryAdapter(this.hostActivity);
        if (this.footerGallery != null) {
            this.footerGallery.setAdapter(null);
        }
        this.headerGalleryActive = true;
        this.headerGallery.setAdapter(this.galleryAdapter);
        this.headerGallery.setFocusable(true);

        this.headerGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
                // Positions are reduced modulo the item count because gallery positions run far
                // past the list size; with 4 items, position 402 opens item 2. With no items, an
                // error toast is shown instead.
                if (galleryItems != null && galleryItems.size() > 0) {
                    GroupNearGalleryItem galleryItem = galleryItems
                                    .get(galleryItems.size() != 0 ? position % galleryItems.size() : position);
                    if (galleryItem != null) {
                        LbsGroupFeedFragment.ParamsBuilder params = new LbsGroupFeedFragment.ParamsBuilder(
                                        galleryItem.getGroupId());
                        params.setEnterGroupProfile(StatisticsEnum.EnterGroupProfile.NEARBY_GROUP);
                        LbsGroupFeedFragment.show(fragment.getHostActivity(), params);
                    }
                } else {
                    Methods.showToast("数据错误", false);
                }
            }
        });

        this.headerGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View arg1, int arg2, long arg3) {
                int position = arg2;
                if (LbsGroupNearGroupFragment.this.galleryItems.size() != 0) {
                    position = arg2 % galleryItems.size();
                }
                arg2 = position;
                // Indicator dots come from the response count and items from the list length, so a
                // position with no matching dot leaves the dots and title unchanged.
                if (headerIndicators != null && headerIndicators.getChildCount() > position) {
                    for (int i = 0; i != headerIndicators.getChildCount(); ++i) {
                        ((ImageView) headerIndicators.getChildAt(i)).setImageResource(R.drawable.avatar_edit_photo_indicator);
                    }
                    ImageView selectedImageView = (ImageView) headerIndicators.getChildAt(position);
                    headerTitle.setText(galleryItems.get(position).getGroupName());
                    selectedImageView.setImageResource(R.drawable.avatar_edit_photo_indicator_current);
                    // Stores the next item's position, in the size*100 range, for the carousel
                    // tick to jump to.
                    gallerySelection = galleryItems.size() * 100 + position + 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });
        this.listView.addHeaderView(this.headerView);
        this.poiAdapter = new LbsGroupNearPoiAdapter(this.hostActivity);
        this.listView.setAdapter(this.poiAdapter);
        this.listView.setFooterDividersEnabled(false);
        this.listView.setDivider(null);
        this.listView.setItemsCanFocus(true);
        this.listView.setAddStatesFromChildren(true);
        this.listView.setFocusableInTouchMode(true);
        this.listView.setVerticalFadingEdgeEnabled(false);
        // Pull-down calls onRefresh and the footer calls onLoadMore on this fragment.
        this.listView.setOnPullDownListener(this);
        this.listView.setFooterEnabled(true, 1);
        this.listView.setOnScrollListener(new ExpandableListViewScrollListener(this.poiAdapter));
        this.listView.setGroupIndicator(null);
        // Outside the create-group flow the list fills its FrameLayout in both directions; -1 is
        // MATCH_PARENT.
        if (!this.fromCreateGroup) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            float density = Variables.density;
            this.listView.setLayoutParams(params);
        }
    }

    /**
     * Picks the visible state after each places response, on the UI thread. With no places,
     * offline shows the list with a timed message. If carousel data exists, the carousel moves
     * into loadingView, which is shown. Otherwise the no-data view shows. With places, the list
     * shows.
     */
    private void refreshStateOnUi() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (LbsGroupNearGroupFragment.this.poiAdapter.getCount() <= 0) {
                    if (!Methods.isNetworkAvailable()) {
                        showState(LbsGroupNearGroupFragment.STATE_LIST);
                        LbsGroupNearGroupFragment.this.emptyView.showTimedMessage();
                    } else if (LbsGroupNearGroupFragment.this.galleryItems.size() > 0) {
                        showGalleryMode();
                        showState(LbsGroupNearGroupFragment.STATE_LOADING);
                        LbsGroupNearGroupFragment.this.emptyView.hide();
                    } else {
                        showState(LbsGroupNearGroupFragment.STATE_NO_DATA);
                        LbsGroupNearGroupFragment.this.emptyView.hide();
                    }
                } else {
                    // Places are back: the gallery returns to the list's header, which it left for the
                    // loading view in showGalleryMode.
                    if (LbsGroupNearGroupFragment.this.headerGallery.getAdapter() == null) {
                        LbsGroupNearGroupFragment.this.footerGallery.setAdapter(null);
                        LbsGroupNearGroupFragment.this.headerGalleryActive = true;
                        LbsGroupNearGroupFragment.this.headerGallery.setAdapter(LbsGroupNearGroupFragment.this.galleryAdapter);
                    }
                    showState(LbsGroupNearGroupFragment.STATE_LIST);
                    LbsGroupNearGroupFragment.this.emptyView.hide();
                }
            }
        });
    }

    /**
     * Drives whichever gallery holds the adapter, as flagged by headerGalleryActive.
     */
    private void restoreSelection() {
        if (this.headerGalleryActive) {
            this.headerGallery.setSelection(this.gallerySelection);
        } else {
            this.footerGallery.setSelection(this.gallerySelection);
        }
    }

    /**
     * Stops the carousel, then fetches hot groups near the current coordinates; parseGalleryItems
     * restarts the carousel on success. A positive count with a non-empty group_list caches the
     * raw response, rebuilds one dot per count and adds the header. A count of 0 or less removes
     * the header. A failed request falls back to the cache through HEADER_REFRESH. A positive
     * count with an empty or missing list changes nothing.
     */
    private void resetAndRequestNearby() {
        this.mHandler.removeCallbacks(this.mRunnable);
        ServiceProvider.getHotGroups(new INetResponse() {
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                JsonObject jObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jObject, false)) {
                    if (jObject != null) {
                        JsonArray groupList = jObject.getJsonArray("group_list");
                        LbsGroupNearGroupFragment.this.adCount = (int) jObject.getNum("count");
                        if (LbsGroupNearGroupFragment.this.adCount > 0) {
                            if (!(groupList == null || groupList.size() <= 0)) {
                                // The whole response is cached so loadCachedGroups can later read
                                // group_list and count from it in the same shape.
                                JasonFileUtil.saveJsonCache(JasonFileUtil.JASONCACHETYPE.hotGroups, jsonValue);
                                parseGalleryItems(groupList);
                                if (headerView != null) {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            headerIndicators.removeAllViews();
                                            // Dots are rebuilt from scratch on each success, so a
                                            // changed count never leaves stale ones.
                                            for (int i = 0; i != adCount; ++i) {
                                                ImageView indicator = new ImageView(getHostActivity());
                                                indicator.setImageResource(R.drawable.avatar_edit_photo_indicator);
                                                indicator.setPadding(4, 0, 0, 0);
                                                headerIndicators.addView(indicator);
                                            }
                                            // 0 is View.VISIBLE.
                                            headerView.setVisibility(0);
                                            changeHeader(HEADER_ADD);
                                        }
                                    });
                                }
                            }
                        } else {
                            changeHeader(HEADER_REMOVE);
                        }
                    }
                } else {
                    changeHeader(HEADER_REFRESH);
                }
            }
        }, this.latitude, this.longitude);
    }

    /**
     * Same hot-groups fetch and handling as resetAndRequestNearby, without stopping the carousel
     * first.
     */
    private void requestNearbyGroups() {
        ServiceProvider.getHotGroups(new INetResponse() {
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                JsonObject jObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jObject, false)) {
                    if (jObject != null) {
                        JsonArray groupList = jObject.getJsonArray("group_list");
                        LbsGroupNearGroupFragment.this.adCount = (int) jObject.getNum("count");
                        if (LbsGroupNearGroupFragment.this.adCount > 0) {
                            if (!(groupList == null || groupList.size() <= 0)) {
                                JasonFileUtil.saveJsonCache(JasonFileUtil.JASONCACHETYPE.hotGroups, jsonValue);
                                parseGalleryItems(groupList);
                                if (headerView != null) {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            headerIndicators.removeAllViews();
                                            for (int i = 0; i != adCount; ++i) {
                                                ImageView indicator = new ImageView(getHostActivity());
                                                indicator.setImageResource(R.drawable.avatar_edit_photo_indicator);
                                                indicator.setPadding(4, 0, 0, 0);
                                                headerIndicators.addView(indicator);
                                            }
                                            headerView.setVisibility(0);
                                            changeHeader(HEADER_ADD);
                                        }
                                    });
                                }
                            }
                        } else {
                            changeHeader(HEADER_REMOVE);
                        }
                    }
                } else {
                    changeHeader(HEADER_REFRESH);
                }
            }
        }, this.latitude, this.longitude);
    }

    /**
     * Fallback after a failed hot-groups request: loads the saved response and, if its count is
     * positive and its group_list non-empty, fills the carousel and dots from it. Returns true
     * only when headerView exists and the cached data was used, which tells changeHeader to keep
     * the header.
     */
    private boolean loadCachedGroups() {
        JsonObject cachedGroupsJson = (JsonObject) JasonFileUtil.loadJsonCache(JasonFileUtil.JASONCACHETYPE.hotGroups);
        if (cachedGroupsJson != null) {
            JsonArray groupList = cachedGroupsJson.getJsonArray("group_list");
            this.adCount = (int) cachedGroupsJson.getNum("count");
            if (adCount > 0 && groupList != null && groupList.size() > 0) {
                parseGalleryItems(groupList);
                if (this.headerView != null) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            headerIndicators.removeAllViews();
                            for (int i = 0; i != adCount; ++i) {
                                ImageView indicator = new ImageView(getHostActivity());
                                indicator.setImageResource(R.drawable.avatar_edit_photo_indicator);
                                indicator.setPadding(4, 0, 0, 0);
                                headerIndicators.addView(indicator);
                            }
                            headerView.setVisibility(0);
                        }
                    });
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * On the first call only, reads the stored nearby-groups JSON on a background thread. Every
     * call starts the locator. On success it stores the coordinates and requests the first places
     * page and the hot groups. On failure it ends the progress task, hides the pull-down header if
     * refreshing, shows the no-data view with the locator's message, and still requests hot groups
     * with the old coordinates.
     */
    private void startLocateAndLoad() {
        if (this.firstLoad) {
            this.firstLoad = false;
            new Thread(new Runnable() {
                public void run() {
                    JSONObject jsonObject = LbsGroupDao.getNeaybyGroupJsonObject();
                    if (jsonObject != null) {
                        try {
                            jsonObject.getJSONArray("poi_group_list").length();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
        this.locator.startLocate(new BDMapLocationImpl.LocateStatusListener() {
            @Override
            public final void onLocateStart() {}

            @Override
            public final void onLocateFinish() {}

            @Override
            public final void onLocateFailed(final String str) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Methods.postFragmentTask(fragment, false);
                        if (LbsGroupNearGroupFragment.this.refreshing) {
                            LbsGroupNearGroupFragment.this.listView.hideHeaderDelayed();
                        }
                        showState(STATE_NO_DATA);
                        Methods.showToast(str, false);
                        LbsGroupNearGroupFragment.this.resetAndRequestNearby();
                    }
                });
            }

            @Override
            public final void onLocateSuccess(final double latitude, final double longitude) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // The coordinates must be stored before both requests, which read them
                        // from these fields.
                        LbsGroupNearGroupFragment.this.latitude = latitude;
                        LbsGroupNearGroupFragment.this.longitude = longitude;
                        LbsGroupNearGroupFragment.this.requestNearbyPoi(true);
                        LbsGroupNearGroupFragment.this.resetAndRequestNearby();
                    }
                });
            }
        });
    }

    /**
     * Moves the shared adapter from the header gallery to the one inside loadingView and rebuilds
     * that view's dots from adCount. Detaching first keeps the adapter bound to one gallery at a
     * time; refreshStateOnUi moves it back once places arrive.
     */
    private void showGalleryMode() {
        if (this.headerGallery != null) {
            this.headerGallery.setAdapter(null);
        }
        this.headerGalleryActive = false;
        this.footerGallery.setAdapter(this.galleryAdapter);
        galleryIndicators.removeAllViews();
        for (int i = 0; i != adCount; ++i) {
            ImageView indicator = new ImageView(getHostActivity());
            indicator.setImageResource(R.drawable.avatar_edit_photo_indicator);
            indicator.setPadding(4, 0, 0, 0);
            galleryIndicators.addView(indicator);
        }
    }

    /**
     * Builds the header carousel the same way as the header part of initListView, including its
     * click and selection handlers.
     */
    private void initHeaderView(LayoutInflater inflater) {
        this.headerView = inflater.inflate(R.layout.lbsgroup_neargroup_fragment_header, null);
        this.headerGallery = (LbsGroupNearGroupGallery) this.headerView.findViewById(R.id.lbs_group_gallery);
        this.headerIndicators = (RadioGroup) this.headerView.findViewById(R.id.lbs_group_radio);
        this.headerTitle = (TextView) this.headerView.findViewById(R.id.lbs_group_title);
        this.galleryAdapter = new LbsGroupNearGroupGalleryAdapter(this.hostActivity);
        if (this.footerGallery != null) {
            this.footerGallery.setAdapter(null);
        }
        this.headerGalleryActive = true;
        this.headerGallery.setAdapter(this.galleryAdapter);
        this.headerGallery.setFocusable(true);

        this.headerGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
                if (galleryItems != null && galleryItems.size() > 0) {
                    GroupNearGalleryItem galleryItem = galleryItems
                                    .get(galleryItems.size() != 0 ? position % galleryItems.size() : position);
                    if (galleryItem != null) {
                        LbsGroupFeedFragment.ParamsBuilder params = new LbsGroupFeedFragment.ParamsBuilder(
                                        galleryItem.getGroupId());
                        params.setEnterGroupProfile(StatisticsEnum.EnterGroupProfile.NEARBY_GROUP);
                        LbsGroupFeedFragment.show(fragment.getHostActivity(), params);
                    }
                } else {
                    Methods.showToast("数据错误", false);
                }
            }
        });

        this.headerGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View arg1, int arg2, long arg3) {
                int position = arg2;
                if (LbsGroupNearGroupFragment.this.galleryItems.size() != 0) {
                    position = arg2 % galleryItems.size();
                }
                arg2 = position;
                if (headerIndicators != null && headerIndicators.getChildCount() > position) {
                    for (int i = 0; i != headerIndicators.getChildCount(); ++i) {
                        ((ImageView) headerIndicators.getChildAt(i)).setImageResource(R.drawable.avatar_edit_photo_indicator);
                    }
                    ImageView selectedImageView = (ImageView) headerIndicators.getChildAt(position);
                    headerTitle.setText(galleryItems.get(position).getGroupName());
                    selectedImageView.setImageResource(R.drawable.avatar_edit_photo_indicator_current);
                    gallerySelection = galleryItems.size() * 100 + position + 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });
    }

    /**
     * Looks up the no-data and loading views and sets up the second carousel inside loadingView,
     * which has no adapter until showGalleryMode hands it one. Also connects the hint texts and
     * both create buttons to onClick.
     */
    private void initFooterView(FrameLayout contentView) {
        this.noDataView = contentView.findViewById(R.id.custom_loading_view_empty_id);
        this.loadingView = contentView.findViewById(R.id.custom_loading_view_id);

        /**
         * FooterView里的附近群组图片轮播
         * 并处理相关的事件
         */
        View galleryLayout = this.loadingView.findViewById(R.id.lbs_group_near_group_gallery_layout);
        galleryLayout.setVisibility(View.VISIBLE);
        this.footerGallery = (LbsGroupNearGroupGallery) galleryLayout.findViewById(R.id.lbs_group_gallery);
        this.galleryIndicators = (RadioGroup) galleryLayout.findViewById(R.id.lbs_group_radio);
        this.galleryTitle = (TextView) galleryLayout.findViewById(R.id.lbs_group_title);
        // Only makes an adapter when none exists; initListView later replaces it with its own.
        if (this.galleryAdapter == null) {
            this.galleryAdapter = new LbsGroupNearGroupGalleryAdapter(this.hostActivity);
        }
        this.footerGallery.setFocusable(true);

        this.footerGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
                if (galleryItems != null && galleryItems.size() > 0) {
                    GroupNearGalleryItem galleryItem = galleryItems
                                    .get(galleryItems.size() != 0 ? position % galleryItems.size() : position);
                    if (galleryItem != null) {
                        LbsGroupFeedFragment.ParamsBuilder params = new LbsGroupFeedFragment.ParamsBuilder(
                                        galleryItem.getGroupId());
                        params.setEnterGroupProfile(StatisticsEnum.EnterGroupProfile.NEARBY_GROUP);
                        LbsGroupFeedFragment.show(fragment.getHostActivity(), params);
                    }
                } else {
                    Methods.showToast("数据错误", false);
                }
            }
        });

        this.footerGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View arg1, int arg2, long arg3) {
                int position = arg2;
                if (LbsGroupNearGroupFragment.this.galleryItems.size() != 0) {
                    position = arg2 % galleryItems.size();
                }
                arg2 = position;
                // Updates this gallery's own dots and title, but writes the same gallerySelection
                // field as the header gallery, since only one of them is active at a time.
                if (galleryIndicators != null && galleryIndicators.getChildCount() > position) {
                    for (int i = 0; i != galleryIndicators.getChildCount(); ++i) {
                        ((ImageView) galleryIndicators.getChildAt(i)).setImageResource(R.drawable.avatar_edit_photo_indicator);
                    }
                    ImageView selectedImageView = (ImageView) galleryIndicators.getChildAt(position);
                    galleryTitle.setText(galleryItems.get(position).getGroupName());
                    selectedImageView.setImageResource(R.drawable.avatar_edit_photo_indicator_current);
                    gallerySelection = galleryItems.size() * 100 + position + 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

        /**
         * 提示文案和两个按钮的点击事件
         */
        this.rightButton = (Button) contentView.findViewById(R.id.lbs_group_near_group_create_right_button);
        this.leftButton = (Button) contentView.findViewById(R.id.lbs_group_near_group_create_left_button);
        // Both hint texts open the recommendation screen in onClick; the buttons fall through to
        // its default branch and open group creation.
        contentView.findViewById(R.id.lbs_group_hint_click).setOnClickListener(this);
        this.leftButton.setOnClickListener(this);
        contentView.findViewById(R.id.lbs_group_recommend_hint_click).setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
    }

    /**
     * Starts a load. A reset first empties the place lists and page counters. A load-more fetches
     * the next page with the last coordinates; a first load or refresh locates the device again.
     * The progress task is posted only when neither pull-down nor footer loading is active, and
     * postFragmentTask(false) ends it in the response or on locate failure.
     */
    private void loadData(boolean reset) {
        if (!(this.refreshing || this.loadingMore)) {
            Methods.postFragmentTask(this.fragment, true);
        }
        if (reset) {
            this.poiGroupLists.clear();
            this.poiModels.clear();
            this.pageOffset = 0;
            this.totalCount = 0;
        }
        if (this.loadingMore) {
            requestNearbyPoi(false);
        } else {
            startLocateAndLoad();
        }
    }

    /**
     * Requests one page of places at pageOffset and handles the response on the network callback.
     * refresh tells whether this ends a first load or pull-down (true) or a load-more (false),
     * which decides which flag and list indicator are reset at the end. Success, error and
     * non-object responses all reach refreshStateOnUi, the flag reset and the end of the progress
     * task.
     */
    final void requestNearbyPoi(final boolean refresh) {
        INetResponse response = new INetResponse() {
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    if (Methods.noError(iNetRequest, jsonObject)) {
                        int totalAfterThisPage;
                        JsonArray poiGroupJsonArray = jsonObject.getJsonArray("poi_group_list");
                        // Recommended groups are only taken on a first page, where they are
                        // appended ahead of the page's places as an entry of their own.
                        JsonObject recommendObject = jsonObject.getJsonObject("recommend_groups");
                        int totalInThisPage = (int) jsonObject.getNum("count");
                        if (!loadingMore && recommendObject != null) {
                            new StringBuilder("recommend_groups").append(recommendObject.toJsonString());
                            parseRecommendGroups(recommendObject.getJsonArray("group_list"));
                        }
                        // A page counts only if its count is positive: the offset then advances
                        // and the count joins totalCount. With a count of 0 nothing is parsed and
                        // the footer stays as it was.
                        if (totalInThisPage > 0) {
                            LbsGroupNearGroupFragment.this.pageOffset++;
                            totalAfterThisPage = totalInThisPage + LbsGroupNearGroupFragment.this.totalCount;
                            LbsGroupNearGroupFragment.this.totalCount = totalAfterThisPage;
                            if (!(poiGroupJsonArray == null || poiGroupJsonArray.size() <= 0)) {
                                // On a first page without a recommend section, the place lists and
                                // save caches are cleared before parsing. Clearing is skipped when
                                // a recommend section was parsed, since it would drop the entry
                                // just appended.
                                if (!loadingMore && recommendObject == null) {
                                    loadedCount = 0;
                                    clearPoiData();
                                    clearPendingCaches();
                                }
                                parsePoiList(poiGroupJsonArray);
                            }
                            // A has_more of 1 shows the load-more footer; any other value hides
                            // it.
                            final int shouldLoadMore = (int) jsonObject.getNum("has_more");
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (shouldLoadMore == 1) {
                                        listView.setShowFooter();
                                    } else {
                                        listView.setHideFooter();
                                    }
                                }
                            });
                        }
                    } else {
                        // Session errors show a status line in the list; other errors show
                        // error_msg as a toast and close the pull-down header.
                        final JsonObject jObj = jsonObject;
                        final String errorMsg = jsonObject.getString("error_msg");
                        LbsGroupNearGroupFragment.this.runOnUiThread(new Runnable() {
                            public void run() {
                                if (Methods.isSessionError(jObj)) {
                                    LbsGroupNearGroupFragment.this.listView.showStatus(LbsGroupNearGroupFragment.this.getResources().getString(R.string.session_timeout_msg));
                                } else {
                                    Methods.showToast(errorMsg, false);
                                    LbsGroupNearGroupFragment.this.listView.hideHeaderDelayed();
                                }
                            }
                        });
                    }
                }
                // Runs for every response, so the screen state and flags settle even after an
                // error.
                LbsGroupNearGroupFragment.this.refreshStateOnUi();
                LbsGroupNearGroupFragment.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (refresh) {
                            LbsGroupNearGroupFragment.this.listView.hideHeaderDelayed();
                            LbsGroupNearGroupFragment.this.refreshing = false;
                        } else {
                            LbsGroupNearGroupFragment.this.loadingMore = false;
                            LbsGroupNearGroupFragment.this.listView.resetFooter();
                        }
                    }
                });
                Methods.postFragmentTask(fragment, false);
            }
        };
        NumberFormat format = NumberFormat.getInstance();
        format.setGroupingUsed(false);
        // Group ids stored under groupIds in the recommend_nearby_group preferences (mode 0,
        // private) are sent with the request.
        SharedPreferences settings = this.hostActivity.getSharedPreferences("recommend_nearby_group", 0);
        String groupIds = settings.getString("groupIds", "");
        ServiceProvider.getPoisByLocation(response, this.latitude, this.longitude, this.pageOffset, 10, groupIds, false);
    }

    /**
     * Builds an AsyncTask of the given kind and records it in tasks for onDestroy. The save tasks
     * form a chain: places, then groups, then relations, each starting the next from inside its
     * lock. Each save returns at once if cancelled before it begins. TASK_CLEAR empties the nearby
     * tables and, on success, clears tasks and starts the chain.
     */
    private AsyncTask<Void, Void, ?> createTask(int taskType) {
        AsyncTask<Void, Void, ?> task = null;
        switch (taskType) {
            case TASK_SAVE_POIS:
                task = new AsyncTask<Void, Void, Void>() {
                    private Void savePois() {
                        if (isCancelled()) {
                            return null;
                        }
                        // Holding the lock keeps parsePoiList from appending while this loop walks
                        // the list; poiSaving also makes parsers skip this queue until it is
                        // written.
                        synchronized (pendingPois) {
                            poiSaving = true;
                            for (PoiModel poiModel : pendingPois) {
                                if (poiModel != null) {
                                    LbsGroupDao.insertNearbyPoiById(poiModel.poiId, poiModel.poiName, poiModel.poiDistance, poiModel.count);
                                }
                            }
                            poiSaving = false;
                            // Started after the loop, so the group stage begins only once every
                            // place row has been written.
                            createTask(TASK_SAVE_GROUPS).execute(new Void[0]);
                        }
                        return null;
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        return savePois();
                    }
                };
                break;
            case TASK_SAVE_GROUPS:
                task = new AsyncTask<Void, Void, Void>() {
                    private Void saveGroups() {
                        if (isCancelled()) {
                            return null;
                        }
                        synchronized (pendingGroupLists) {
                            groupSaving = true;
                            for (ArrayList<GroupInfo> groupInfos : pendingGroupLists) {
                                if (groupInfos != null) {
                                    for (GroupInfo group : groupInfos) {
                                        if (group != null) {
                                            // Group ids are stored as strings here and in the
                                            // relation rows, so both tables use the same form.
                                            LbsGroupDao.insertNearbyGroupById(Long.toString(group.groupId), group.groupName, group.groupHeadUrl, group.membersCount, group.maxMemberCount, group.distance, group.poiTitle);
                                        }
                                    }
                                }
                            }
                            groupSaving = false;
                            createTask(TASK_SAVE_RELATIONS).execute(new Void[0]);
                        }
                        return null;
                    }

                    protected Void doInBackground(Void... params) {
                        return saveGroups();
                    }
                };
                break;
            case TASK_SAVE_RELATIONS:
                task = new AsyncTask<Void, Void, Void>() {
                    private Void saveRelations() {
                        if (isCancelled()) {
                            return null;
                        }
                        // Last stage of the chain; it starts nothing further.
                        synchronized (pendingRelations) {
                            relationSaving = true;
                            for (PoiGroupRelationModel model : pendingRelations) {
                                if (model != null) {
                                    LbsGroupDao.insertPoiGroupRelation(model.poiId, Long.toString(model.groupId));
                                }
                            }
                            relationSaving = false;
                        }
                        return null;
                    }

                    protected Void doInBackground(Void... params) {
                        return saveRelations();
                    }
                };
                break;
            case TASK_CLEAR:
                task = new AsyncTask<Void, Void, Boolean>() {
                    protected Boolean doInBackground(Void... params) {
                        if (isCancelled()) {
                            return null;
                        }
                        // Returns null when cancelled; onPostExecute is not called for a cancelled
                        // AsyncTask.
                        return Boolean.valueOf(LbsGroupDao.clearNearbyGroup());
                    }

                    protected void onPostExecute(Boolean result) {
                        new StringBuilder("clear ope:").append(result);
                        if (result.booleanValue()) {
                            synchronized (tasks) {
                                tasks.clear();
                            }
                            createTask(TASK_SAVE_POIS).execute(new Void[0]);
                        }
                        super.onPostExecute(result);
                    }
                };
                break;
        }
        synchronized (this.tasks) {
            this.tasks.add(task);
        }
        return task;
    }

    /**
     * Expands each group with children, from the last one down to startIndex; empty groups stay
     * collapsed. A load-more passes the index of the first new place, so with 10 places shown and
     * 10 more arriving only groups 10 to 19 are expanded.
     */
    private void expandGroups(int startIndex) {
        for (int groupPosition = this.poiAdapter.getGroupCount() - 1; groupPosition >= startIndex; groupPosition--) {
            if (this.poiAdapter.getChildrenCount(groupPosition) > 0) {
                this.listView.expandGroup(groupPosition);
            }
        }
    }

    /**
     * Switches the visible view on the UI thread; 0 is View.VISIBLE and 8 is View.GONE. Any other
     * state does nothing.
     */
    private void showState(int state) {
        switch (state) {
            case STATE_LIST:
                runOnUiThread(new Runnable() {
                    public void run() {
                        LbsGroupNearGroupFragment.this.listView.setVisibility(0);
                        LbsGroupNearGroupFragment.this.loadingView.setVisibility(8);
                        LbsGroupNearGroupFragment.this.noDataView.setVisibility(8);
                    }
                });
                return;
            case STATE_NO_DATA:
                runOnUiThread(new Runnable() {
                    public void run() {
                        LbsGroupNearGroupFragment.this.listView.setVisibility(8);
                        LbsGroupNearGroupFragment.this.loadingView.setVisibility(8);
                        LbsGroupNearGroupFragment.this.noDataView.setVisibility(0);
                    }
                });
                return;
            case STATE_LOADING:
                runOnUiThread(new Runnable() {
                    public void run() {
                        LbsGroupNearGroupFragment.this.listView.setVisibility(8);
                        LbsGroupNearGroupFragment.this.loadingView.setVisibility(0);
                        LbsGroupNearGroupFragment.this.noDataView.setVisibility(8);
                    }
                });
                return;
            default:
                return;
        }
    }

    /**
     * Adds or removes the carousel header on the UI thread, using headerShown to avoid adding it
     * twice. HEADER_REFRESH keeps or adds the header only if loadCachedGroups could fill it from
     * the cache, and removes it otherwise. Does nothing before headerView exists.
     */
    private void changeHeader(final int request) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (headerView != null) {
                    switch (request) {
                        case HEADER_REMOVE:
                            headerShown = false;
                            listView.removeHeaderView(headerView);
                            break;
                        case HEADER_ADD:
                            if (!headerShown) {
                                headerShown = true;
                                listView.addHeaderView(headerView);
                                break;
                            }
                            break;
                        case HEADER_REFRESH:
                            if (loadCachedGroups()) {
                                if (!headerShown) {
                                    headerShown = true;
                                    listView.addHeaderView(headerView);
                                }
                                break;
                            }
                            headerShown = false;
                            listView.removeHeaderView(headerView);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Parses a page of places, each with its groups object, into the parallel lists. While below
     * the cache threshold it also queues each place and its group list for saving. Then, on the UI
     * thread, it hands both lists to the adapter, expands the new groups, and starts a save chain
     * if the pending group lists have grown since the last one. A null or empty array does
     * nothing.
     */
    public final void parsePoiList(JsonArray poiListJson) {
        if (poiListJson != null && poiListJson.size() != 0) {
            int poiCount = poiListJson.size();
            JsonObject[] poiJsonArr = new JsonObject[poiCount];
            poiListJson.copyInto(poiJsonArr);
            for (int i = 0; i < poiCount; i++) {
                JsonObject poiJson = poiJsonArr[i];
                PoiModel poiModel = new PoiModel();
                poiModel.poiName = poiJson.getString("poi_name");
                poiModel.poiDistance = poiJson.getNumDouble("poi_distance");
                poiModel.poiId = poiJson.getString("poi_id");
                JsonObject groupsObject = poiJson.getJsonObject("groups");
                // Each place's groups object is read without a null check. Its count field, not
                // the length of its group_list, is what loadedCount grows by.
                poiModel.count = (int) groupsObject.getNum("count");
                ArrayList<GroupInfo> groupInfos = parseGroupInfos(groupsObject.getJsonArray("group_list"), poiModel.poiId);
                this.poiGroupLists.add(groupInfos);
                this.poiModels.add(poiModel);
                // Locked so an append never lands in the middle of a save task walking the same
                // list.
                synchronized (this.pendingPois) {
                    if (this.loadedCount <= MAX_CACHED_COUNT && !this.poiSaving) {
                        this.pendingPois.add(poiModel);
                    }
                }
                synchronized (this.pendingGroupLists) {
                    if (this.loadedCount <= MAX_CACHED_COUNT && !this.groupSaving) {
                        this.pendingGroupLists.add(groupInfos);
                    }
                }
                this.loadedCount += poiModel.count;
            }
            poiListJson.clear();
            // Lets the UI step find where this page starts in poiModels: the list size minus this
            // page's count.
            final int i2 = poiCount;
            runOnUiThread(new Runnable() {
                public void run() {
                    LbsGroupNearGroupFragment.this.poiAdapter.setData(LbsGroupNearGroupFragment.this.poiModels, LbsGroupNearGroupFragment.this.poiGroupLists);
                    if (LbsGroupNearGroupFragment.this.loadingMore) {
                        LbsGroupNearGroupFragment.this.expandGroups(LbsGroupNearGroupFragment.this.poiModels.size() - i2);
                    } else {
                        LbsGroupNearGroupFragment.this.expandGroups(0);
                    }
                    // A save chain starts only when more group lists are pending than the place
                    // count recorded at the last start. With 3 recorded and 5 now pending, a chain
                    // starts and cachedPoiCount becomes the current pending place count.
                    if (LbsGroupNearGroupFragment.this.pendingGroupLists.size() > LbsGroupNearGroupFragment.this.cachedPoiCount) {
                        LbsGroupNearGroupFragment.this.cachedPoiCount = LbsGroupNearGroupFragment.this.pendingPois.size();
                        synchronized (LbsGroupNearGroupFragment.this.tasks) {
                            LbsGroupNearGroupFragment.this.tasks.clear();
                        }
                        // The POI save task starts the group and relation saves in turn.
                        LbsGroupNearGroupFragment.this.createTask(LbsGroupNearGroupFragment.TASK_SAVE_POIS).execute(new Void[0]);
                    }
                }
            });
        }
    }

    /**
     * Parses the recommend section like parseGroupInfos, also reading a distance. It appends the
     * section to the parallel lists as one extra place entry with the fixed name poi_name,
     * distance -0.1 and count 2, so the groups stay paired with an entry. The entry is queued for
     * saving under the same threshold, and the group total is added to loadedCount. Returns null
     * for a null array without touching the lists.
     */
    public final ArrayList<GroupInfo> parseRecommendGroups(JsonArray groupListJson) {
        if (groupListJson == null) {
            return null;
        }
        ArrayList<GroupInfo> groupInfos = new ArrayList<GroupInfo>();
        JsonObject[] groupListJsonArr = new JsonObject[groupListJson.size()];
        groupListJson.copyInto(groupListJsonArr);
        JsonObject[] jsonObjectArr = groupListJsonArr;
        for (JsonObject jo : jsonObjectArr) {
            GroupInfo groupInfo = new GroupInfo();
            groupInfo.groupName = jo.getString("group_name");
            groupInfo.groupId = jo.getNum("group_id");
            groupInfo.membersCount = (int) jo.getNum("group_members_count");
            groupInfo.groupHeadUrl = jo.getString("group_img_url");
            groupInfo.maxMemberCount = (int) jo.getNum("max_member_count");
            groupInfo.poiTitle = jo.getString("extra_new");
            groupInfo.description = jo.getString("group_description");
            groupInfo.distance = jo.getString("group_disatance");
            String[] showTypes = jo.getString("show_type").split("\\|");
            if (showTypes.length < 3) {
                groupInfo.showFlags = 0;
            } else {
                if (showTypes[0].equals("1")) {
                    groupInfo.showFlags += 2;
                }
                if (showTypes[1].equals("1")) {
                    groupInfo.showFlags++;
                }
                if (showTypes[2].equals("1")) {
                    groupInfo.showFlags += 4;
                }
            }
            groupInfo.groupLevel = (int) jo.getNum("level");
            groupInfo.groupScore = jo.getNum("groupScore");
            groupInfo.groupVipType = (int) jo.getNum("vipType");
            groupInfo.levelIcon = jo.getString("level_icon");
            groupInfos.add(groupInfo);
        }
        groupListJson.clear();
        PoiModel poiModel = new PoiModel();
        poiModel.poiName = "poi_name";
        poiModel.poiDistance = -0.1d;
        poiModel.count = 2;
        this.poiGroupLists.add(groupInfos);
        this.poiModels.add(poiModel);
        if (this.loadedCount <= MAX_CACHED_COUNT && !this.poiSaving) {
            this.pendingPois.add(poiModel);
        }
        if (this.loadedCount <= MAX_CACHED_COUNT && !this.groupSaving) {
            this.pendingGroupLists.add(groupInfos);
        }
        // Unlike parsePoiList, this adds the number of parsed groups rather than a count field.
        this.loadedCount += groupInfos.size();
        return groupInfos;
    }

    /**
     * Title-bar text view that opens group creation through onClick's default branch.
     */
    @Override
    public final View createLeftView(Context context, ViewGroup parent) {
        TextView tv = TitleBarUtils.createTitleText(this.hostActivity, this.hostActivity.getString(R.string.lbs_create_the_group));
        tv.setOnClickListener(this);
        return tv;
    }

    /**
     * Scrolls the list to its first row, the header included.
     */
    @ProguardKeep
    public void backTop() {
        this.listView.setSelection(0);
    }

    /**
     * The first load starts with the enter animation, as a full reset.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        loadData(true);
    }

    /**
     * Same handling as the error branch of requestNearbyPoi: session errors show a status line,
     * others show error_msg as a toast and close the pull-down header.
     */
    public final void showError(final JsonObject jObj) {
        final String errorMsg = jObj.getString("error_msg");
        runOnUiThread(new Runnable() {
            public void run() {
                if (Methods.isSessionError(jObj)) {
                    listView.showStatus(getResources().getString(R.string.session_timeout_msg));
                } else {
                    Methods.showToast(errorMsg, false);
                    listView.hideHeaderDelayed();
                }
            }
        });
    }

    /**
     * Keeps the root view for the search slide animations started from the title and from
     * onResume.
     */
    @Override
    public final void detachFrom(ViewGroup rootView) {
        this.rootView = rootView;
    }

    /**
     * Pull-down refresh: marks refreshing so loadData skips the progress task and the response
     * closes the pull-down header, then reloads from a new location.
     */
    @Override
    public final void onRefresh() {
        this.refreshing = true;
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lbs_group_recommend_hint_click:
            case R.id.lbs_group_hint_click:
                LbsGroupRecommendationGroupFragment.launch(this.hostActivity);
                break;
            default:
                // Any other id, including both create buttons and the title-bar text, opens group
                // creation with a flag marking this screen as the source.
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_from_neargroup", true);
                LbsGroupCreateFragment.show(this.hostActivity, bundle);
                break;
        }
    }

    /**
     * fragment and hostActivity are cached for callbacks and adapters made later; the locator is
     * given the application context.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.fragment = this;
        this.hostActivity = getHostActivity();
        this.locator = new BDMapLocationImpl(getHostActivity().getApplicationContext());
        readFromCreateGroup();
    }

    /**
     * Footer views are set up before the list so initListView can detach the footer gallery;
     * emptyView needs the list, so it is created after.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout container_layout = (FrameLayout) inflater.inflate(R.layout.lbsgroup_neargroup_fragment, container, false);
        initFooterView(container_layout);
        initListView(inflater, container_layout);

        this.emptyView = new EmptyErrorView(this.hostActivity, container_layout, this.listView);
        addDefaultOverlay(container_layout);
        return container_layout;
    }

    /**
     * Stops the carousel and the locator and cancels any recorded task still running, with
     * interruption. The save tasks check isCancelled only before they start their loops.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.mHandler.removeCallbacks(this.mRunnable);
        this.locator.onStop();
        synchronized (this.tasks) {
            for (AsyncTask<Void, Void, ?> task : this.tasks) {
                if (!(task == null || task.getStatus() != AsyncTask.Status.RUNNING)) {
                    task.cancel(true);
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.pendingSearchReturn) {
            this.pendingSearchReturn = false;
            SearchFriendAnimationUtil.slideOutView(getHostActivity(), view, this.rootView);
        }
        // Coordinates still at their starting value mean there is no fix yet. If the list is
        // showing, locating is retried with the progress task posted.
        if (this.latitude == 255000000.0d && this.longitude == 255000000.0d && this.listView.getVisibility() == View.VISIBLE) {
            Methods.postFragmentTask(this.fragment, true);
            startLocateAndLoad();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        setTitleBarShown(true);
    }

    @Override
    public final String getTitleText() {
        return getResources().getString(R.string.mainframetabactivity_46);
    }

    /**
     * Footer load-more: marks loadingMore so loadData fetches the next page with the current
     * coordinates instead of locating again.
     */
    @Override
    public final void onLoadMore() {
        this.loadingMore = true;
        loadData(false);
    }
}

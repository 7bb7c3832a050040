/*
 * Discover screen: a pull-to-refresh list of recommended friends under four header tabs, with a
 * search box, a title-bar popup menu and a one-time school check. onViewCreated builds the views
 * in a fixed order, and onAnimationStart starts the first page load and the school check. Friend
 * pages arrive through loadRecommendFriends and DiscoverRelationshipFragment$15, which parse into
 * recommendFriends and then update the list, overlay and empty view. The school check may locate
 * the device, fetch recommended universities and save the chosen school. The dialog, the broadcast
 * receiver and onActivityResult all share schoolName, schoolId, params and schoolInfo.
 */
package com.meltavex.camera.android.discover;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.camera.android.profile.ProfileDataHelper;
import com.meltavex.camera.android.profile.ProfileModel;
import com.meltavex.camera.android.profile.info.NewSchool;
import com.meltavex.camera.android.profile.info.NewSchoolInfo;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发现
 */
@BackTop(methodName = "returnTop")
public class DiscoverRelationshipFragment extends BaseFragment {

    private LinearLayout rootView; // 最外层的容器view
    private TextView searchButton; // 搜索框
    private FrameLayout emptyContainer; // 空页面容器
    /**
     * Created in initListView and null before onViewCreated, which is why onBackButtonClick and
     * returnTop check it.
     */
    ScrollOverListView listView; // 以listview为数据容器
    BaseActivity activity; // Activity
    private String TAG;


    /**
     * Saved by setTitleBar; the search animations slide it together with the fragment's view.
     */
    View titleBarView;
    private LayoutInflater inflater;
    private LinearLayout headerView;// 头部
    private TextView schoolmateTab;// 同学
    private TextView redStarTab;// 红人
    private TextView nearbyTab;// 附近
    private TextView contactTab;// 通讯录
    RecommendFriendsAdapter adapter;
    private ImageView titleBarButton;// 标题栏左侧的按钮
    /**
     * Replaced by a new window on every showPopupMenu call; the delayed dismiss runnables read
     * this field when they run.
     */
    PopupWindow popupWindow;

    View dialogView;
    EmptyErrorView emptyErrorView;
    String photoUrlKey = "img_main";
    private boolean fromNewsfeed = false;
    /**
     * Name of the selected school, set by the dialog's radio buttons, the receiver and
     * onActivityResult. saveUniversityInfo uses it when no params exist yet.
     */
    String schoolName;
    TextView schoolNameView;
    /**
     * Save-request params delivered by the edit-school screen; when these and schoolInfo are both
     * non-null, saveUniversityInfo sends them unchanged.
     */
    HashMap<String, String> params;
    /**
     * Cached profile loaded in checkSchoolInfo; saveProfileSchool writes the saved school back
     * into it.
     */
    ProfileModel profileModel;
    NewSchoolInfo schoolInfo;
    BroadcastReceiver schoolReceiver;
    /**
     * -1 when the school was entered by hand in the dialog.
     */
    int schoolId;
    /**
     * Set in DiscoverRelationshipFragment$3 from the first recommended university;
     * secondUniversityId is set only when exactly two are returned.
     */
    int universityId;
    int secondUniversityId;

    /**
     * Drop-down offsets in pixels for the popup, truncated from dimension resources in
     * loadPopupOffsets.
     */
    int popupOffsetX;
    int popupOffsetY;
    /**
     * Request code the dialog uses to start the edit-school screen, matched in onActivityResult.
     */
    private static int SCHOOL_REQUEST_CODE = 1011;
    private static String SCHOOL_FINISHED_ACTION = "action.edit.school.finished";

    private View.OnClickListener tabClickListener = new DiscoverRelationshipFragment$14(this);

    private ScrollOverListView.OnPullDownListener pullDownListener = new DiscoverRelationshipFragment$16(this);

    private int tabWidth = 0;
    /**
     * Shared list of parsed friends: parseFriends appends to it or replaces it, the adapter
     * receives this same list, and updateEmptyState checks its size.
     */
    List<RecommendFriend> recommendFriends = new ArrayList<RecommendFriend>();
    /**
     * Friends requested per page; pageIndex counts successful loads since the last refresh and is
     * sent as the page number.
     */
    private int pageSize = 20;
    int pageIndex = 0;
    private int initialPage = 1;
    /**
     * Set by the search click and consumed once by playSearchAnimation in onResume.
     */
    public boolean needSearchAnimation = false;


    /**
     * 上拉，下拉，刷新事件
     */
    final void loadRecommendFriends(boolean refresh) {
        // The refresh flag only travels to the callback, where it decides whether parseFriends
        // clears the list and whether refreshComplete is called. The request always uses the
        // current pageIndex with 20 per page.
        INetResponse response = new DiscoverRelationshipFragment$15(this, refresh);
        ServiceProvider.getLiveVideoFriendRecommends(pageIndex, pageSize, 5, response, false, 1);
    }

    @Override
    public final String getTitleText() {
        return "搜索";
    }

    @Override
    public final void onBackButtonClick() {
        // Prefers the list's own autoRefresh. Without a list, it calls the pull-down listener
        // directly, which resets pageIndex to 0 before loading.
        if (listView != null) {
            listView.autoRefresh();
        } else if (pullDownListener != null) {
            pullDownListener.onRefresh();
        } else {
            pageIndex = 0;
            loadRecommendFriends(true);
        }
    }

    @Override
    public final View createLeftView(Context context, ViewGroup parent) {
        // Built once and cached, so later calls return the same button with its click listener
        // already attached.
        if (titleBarButton == null) {
            int iconRes = 2130839090;
            int iconFocusedRes = 2130839093;
            titleBarButton = TitleBarUtils.createThemedImageView(context);
            addTitleBarNode(titleBarButton, iconRes, iconFocusedRes);
            titleBarButton.setOnClickListener(new DiscoverRelationshipFragment$6(this));
        }
        return titleBarButton;
    }


    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        // Keeps a system inflater for initListView; the root layout itself is inflated with the
        // passed inflater and no parent.
        this.inflater = (LayoutInflater) getHostActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = (LinearLayout) inflater.inflate(2130968727, null);
        return rootView;
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the edit-school result started by the dialog with request code 1011; data
        // must then be non-null.
        if (resultCode == Activity.RESULT_OK && requestCode == SCHOOL_REQUEST_CODE) {
            params = (HashMap) data.getSerializableExtra("params");
            schoolName = data.getStringExtra("school_name");
            schoolInfo = (NewSchoolInfo) data.getParcelableExtra("school_info");
            schoolNameView.setText(schoolName);
            UpdateSchoolParams();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for the rest of the fragment's life. fromNewsfeed stays false when there are no
        // arguments or no such key.
        activity = getHostActivity();
        if (arguments != null) {
            fromNewsfeed = arguments.getBoolean("is_from_NewsfeedContentFragment", false);
        }

    }

    private void initView() {
        // Must run before initSearchButton and initEmptyView, which use searchButton and
        // emptyContainer.
        searchButton = (TextView) rootView.findViewById(R.id.discover_relation_serach_btn);
        emptyContainer = (FrameLayout) rootView.findViewById(R.id.discover_empty_container);
    }


    /**
     * 初始化搜索按钮
     */
    private void initSearchButton() {
        searchButton.setText(2131428001);
        searchButton.setOnClickListener(new DiscoverRelationshipFragment$13(this));
    }

    /**
     * 初始化List界面
     */
    private void initListView() {
        listView = (ScrollOverListView) rootView.findViewById(R.id.discover_listview);
        // 初始化列表头部视图
        headerView = (LinearLayout) inflater.inflate(2130968728, null);
        // 给listview添加头部视图
        listView.addHeaderView(headerView);

        //初始化listview Adapter
        adapter = new RecommendFriendsAdapter(activity, 1);
        // 设置上拉、下拉监听事件
        listView.setOnPullDownListener(pullDownListener);
        // 设置Listview滚动监听事件
        ListViewScrollListener mListViewScrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(mListViewScrollListener);

        listView.setDivider(null);
        listView.setAdapter(adapter);
    }


    // 收回搜索动画
    private void playSearchAnimation() {
        // Clearing the flag first means the animation plays once per search click, however often
        // onResume runs.
        if (needSearchAnimation) {
            needSearchAnimation = false;
            SearchFriendAnimationUtil.slideOutView(getHostActivity(), view, titleBarView);
        }
    }

    @Override
    public final void onResume() {
        playSearchAnimation();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    private void checkSchoolInfo() {
        // The check runs only while the stored setting allows it; the dialog's buttons and a
        // profile that already has schools turn it off.
        if (SettingManager.getInstance().isSchoolCheckEnabled()) {
            profileModel = ProfileDataHelper.getInstance().getCachedProfile(activity);
            // Falls back to the profile JSON cached for the current user id. If neither exists,
            // the check does nothing this time and stays enabled.
            if (profileModel == null) {
                profileModel = ProfileDataHelper.getInstance()
                        .parseProfileJson(ProfileDataHelper.loadCachedJson(JasonFileUtil.JASONCACHETYPE.profileBriefUser, Variables.user_id));
            }
            if (profileModel != null) {
                new StringBuilder("schoolInfo = ").append(profileModel.schoolList);
                // A non-empty school list other than {} counts as already having a school.
                if (!TextUtils.isEmpty(profileModel.schoolList) && !profileModel.schoolList.equals("{}")) {
                    SettingManager.getInstance().setSchoolCheckEnabled(false);
                } else {
                    NewSchoolInfo schoolInfo = new NewSchoolInfo();
                    schoolInfo.loadFromJson(profileModel.schoolList);
                    if (profileModel.schoolList.contains("university_name") && !TextUtils.isEmpty(schoolInfo.schools.get(0).name)) {
                        SettingManager.getInstance().setSchoolCheckEnabled(false);
                    } else {
                        // Otherwise the device is located. DiscoverRelationshipFragment$1 then
                        // requests recommended universities and registers the school receiver,
                        // whether or not the fix succeeds.
                        BDMapLocationImpl locationImpl = new BDMapLocationImpl(RenrenApplication.getContext());
                        locationImpl.startLocate(new DiscoverRelationshipFragment$1(this));

                    }
                }
            }
        }
    }


    void registerSchoolReceiver() {
        // Registers at most once per fragment; onDestroy unregisters the receiver.
        if (schoolReceiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(SCHOOL_FINISHED_ACTION);
        schoolReceiver = new DiscoverRelationshipFragment$2(this);
        activity.registerReceiver(schoolReceiver, filter);

    }

    // 请求拉取网络推荐学校
    void requestNearbyFriends(long lat, long lon) {
        // Requests recommended universities, not friends, near the given microdegree coordinates;
        // 0,0 is sent when locating failed.
        ServiceProvider.getRecommendedUniversities(new DiscoverRelationshipFragment$3(this), lat, lon);
    }

    void parseFriends(JsonArray friendList, boolean isRefresh) {
        // Clearing before the empty check means a refresh that returns no friends leaves the list
        // empty.
        if (isRefresh) {
            recommendFriends.clear();
        }
        if (friendList == null || friendList.size() <= 0) {
            return;
        }
        RecommendFriend item = null;
        int size = friendList.size();
        JsonArray sharePicList = null;
        // Each entry becomes one RecommendFriend, appended in response order; a missing optional
        // key leaves the matching field at its default.
        for (int i = 0; i < size; i++) {
            item = new RecommendFriend();
            JsonObject jsonObject = (JsonObject) friendList.get(i);
            new StringBuilder("推荐好友数据 = ").append(jsonObject.toJsonString());
            item.userId = jsonObject.getNum("user_id");
            item.headUrl = jsonObject.getJsonObject("user_urls").getString("head_url");
            item.name = jsonObject.getString("user_name");
            item.school = jsonObject.getString("school_info");
            jsonObject.getString("type");
            item.hometown = jsonObject.getString("share_friend_info");
            // Missing flags default to 0 through getNum's fallback argument.
            if (jsonObject.containsKey("userRedAndVipInfoResponse")) {
                item.createTime = jsonObject.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag", 0L);
                item.status = (int) jsonObject.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag", 0L);
            }
            if (jsonObject.containsKey("photo_count")) {
                item.gender = (int) jsonObject.getNum("photo_count");
            }
            if (jsonObject.containsKey("hasFollowed")) {
                int friendStatus = (int) jsonObject.getNum("hasFollowed");
                // hasFollowed 0 and 1 map to NO_WATCH, 2 to SINGLE_WATCH and 3 to DOUBLE_WATCH;
                // any other value keeps the default.
                if (friendStatus == 0 || friendStatus == 1) {
                    item.watchStatus = RelationStatus.NO_WATCH;
                } else if (friendStatus == 2) {
                    item.watchStatus = RelationStatus.SINGLE_WATCH;
                } else if (friendStatus == 3) {
                    item.watchStatus = RelationStatus.DOUBLE_WATCH;
                }
            }
            // A pending request overrides the mapping above: ahasRequestB set to true gives
            // APPLY_WATCH even when hasFollowed was 3.
            if (jsonObject.containsKey("ahasRequestB") && jsonObject.getBool("ahasRequestB")) {
                item.watchStatus = RelationStatus.APPLY_WATCH;
            }
            if (jsonObject.containsKey("all_latest_photo_count")) {
                item.age = (int) jsonObject.getNum("all_latest_photo_count");
            }
            if (jsonObject.containsKey("photo_list")) {
                // sharePicList is declared outside the loop, but it is read below only when this
                // same entry has photo_list, so an earlier entry's list is never reused.
                sharePicList = jsonObject.getJsonArray("photo_list");
            }
            if (jsonObject.containsKey("liveInfo")) {
                // isWatched is true only for a positive roomId; a roomId of 0 gives false.
                item.lastActiveTime = jsonObject.getJsonObject("liveInfo").getNum("roomId");
                item.isWatched = item.lastActiveTime > 0;
            }
            if (jsonObject.containsKey("hot_count")) {
                item.recommendTime = jsonObject.getNum("hot_count", 0L);
            }
            if (jsonObject.containsKey("donorList")) {//赠送列表
                JsonArray donorList = jsonObject.getJsonArray("donorList");
                // Only the first donor is read; its userName goes into schoolName and its tiny_url
                // into departmentName.
                if (donorList != null && donorList.size() > 0) {
                    JsonObject donorDetail = (JsonObject) donorList.get(0);
                    if (donorDetail != null) {
                        donorDetail.getNum("userId", 0L);
                        item.schoolName = donorDetail.getString("userName");
                        JsonObject userUrls = donorDetail.getJsonObject("userUrls");
                        if (userUrls != null)
                            item.departmentName = userUrls.getString("tiny_url");
                    }
                }
            }
            // Photos are built only when the count stored in gender is positive. For example,
            // photo_count 3 with three photo_list entries gives rank 1 and three PhotoInfo items,
            // while photo_count 0 leaves photos unset.
            if (jsonObject.containsKey("photo_list")) {
                if (item.gender > 0 && sharePicList != null) {// photo_count > 0
                    item.rank = 1;
                    item.photos = new ArrayList<>();
                    for (int j = 0; j < sharePicList.size(); j++) {
                        JsonObject pic = (JsonObject) sharePicList.get(j);
                        RecommendFriend.PhotoInfo photo = new RecommendFriend.PhotoInfo();
                        photo.photoId = pic.getNum("album_id");
                        photo.photoTime = pic.getNum("id");
                        photo.url = pic.getString(photoUrlKey);
                        item.photos.add(photo);
                    }
                }
            }
            recommendFriends.add(item);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The receiver exists only once a location attempt has finished; before that there is
        // nothing to unregister.
        if (schoolReceiver != null) {
            activity.unregisterReceiver(schoolReceiver);
        }
        RelationSynchManager.getInstance().removeListener("key_discover_relation");
    }

    private void showSchoolDialog(String firstUniv, String title, String secondUniv, String secondTitle) {
        new DiscoverRelationshipFragment$4(this, activity, 2131296353, firstUniv, title, secondUniv, secondTitle).show();
    }

    void saveUniversityInfo() {
        // Without params or schoolInfo from the edit-school screen, this builds a one-school list
        // from schoolName and schoolId. For example, a hand-entered name with schoolId -1, or a
        // recommended name with its university id, is sent as save_university_info.
        if (params == null || schoolInfo == null) {
            params = new HashMap<>();
            NewSchool newSchool = new NewSchool();
            newSchool.name = schoolName;
            newSchool.schoolId = schoolId;
            schoolInfo = new NewSchoolInfo();
            schoolInfo.addSchool(0, newSchool);
            params.put("save_university_info", schoolInfo.buildListJson(0));
        }
        INetResponse response = new DiscoverRelationshipFragment$5(this);
        // DiscoverRelationshipFragment$5 handles the outcome and, on success, saves the school
        // into the cached profile.
        ServiceProvider.updateUserInfoMap(1, params, response);
    }

    void saveProfileSchool() {
        // Requires profileModel and schoolInfo to be non-null; the school list is stored as
        // schoolInfo's string form.
        profileModel.schoolList = schoolInfo.toString();
        ProfileDataHelper.getInstance().updateCurrentProfile(profileModel);
    }

    private void UpdateSchoolParams() {
        new StringBuilder("updateSchoolParams: ").append(params != null ? params.toString() : null);
    }

    private void loadPopupOffsets() {
        popupOffsetX = (int) getHostActivity().getResources().getDimension(2131231032);
        popupOffsetY = (int) getHostActivity().getResources().getDimension(2131231033);
    }

    private void initTabs() {
        tabWidth = (int) activity.getResources().getDimension(2131230793);
        schoolmateTab = (TextView) rootView.findViewById(R.id.discover_header_schoolmate);
        redStarTab = (TextView) rootView.findViewById(R.id.discover_header_redstar);
        nearbyTab = (TextView) rootView.findViewById(R.id.discover_header_nearbyfriends);
        contactTab = (TextView) rootView.findViewById(R.id.discover_header_contacts);


        // Tabs are widened to a quarter of the portrait screen width when four of them would not
        // fill it. With tabWidth 150 and a screen of 720, 600 < 720 gives 180; with tabWidth 200,
        // 800 is not less than 720, so 200 is kept.
        if (tabWidth > 0 && 4 * tabWidth - Variables.screenWidthForPortrait < 0) {
            tabWidth = Math.round(Variables.screenWidthForPortrait / 4F);
        }
        // One LayoutParams object is shared by all four tabs, so they get the same width.
        ViewGroup.LayoutParams params = schoolmateTab.getLayoutParams();
        params.width = tabWidth;
        schoolmateTab.setLayoutParams(params);
        redStarTab.setLayoutParams(params);
        nearbyTab.setLayoutParams(params);
        contactTab.setLayoutParams(params);

        schoolmateTab.setOnClickListener(tabClickListener);
        redStarTab.setOnClickListener(tabClickListener);
        nearbyTab.setOnClickListener(tabClickListener);
        contactTab.setOnClickListener(tabClickListener);
    }


    private void initEmptyView() {
        // Needs listView and emptyContainer, so it must run after initView and initListView.
        emptyErrorView = new EmptyErrorView(getHostActivity(), rootView, listView);
        addDefaultOverlay(emptyContainer);
    }


    void showPopupMenu(Context context) {
        // Builds a fresh popup on every call and replaces popupWindow; any older window is not
        // dismissed here.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout rootView = (LinearLayout) inflater.inflate(2130968730, null);
        TextView friend = (TextView) rootView.findViewById(R.id.relationship_frend);
        TextView group = (TextView) rootView.findViewById(R.id.relationship_group);
        TextView scan = (TextView) rootView.findViewById(R.id.relationship_scan);
        TextView allBlog = (TextView) rootView.findViewById(R.id.relationship_blog);
        TextView hotBlog = (TextView) rootView.findViewById(R.id.relationship_hot);
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background drawable, so a touch outside the
        // window can close it; touches on the root layout itself go to
        // DiscoverRelationshipFragment$7.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        rootView.setOnTouchListener(new DiscoverRelationshipFragment$7(this));

        // Each item opens its screen and then dismisses the popup 100 ms later through its own
        // runnable.
        scan.setOnClickListener(new DiscoverRelationshipFragment$8(this));
        group.setOnClickListener(new DiscoverRelationshipFragment$9(this));
        friend.setOnClickListener(new DiscoverRelationshipFragment$10(this));
        allBlog.setOnClickListener(new DiscoverRelationshipFragment$11(this));
        hotBlog.setOnClickListener(new DiscoverRelationshipFragment$12(this));


    }

    void updateEmptyState(boolean isLoadingError) {
        // A non-empty list hides the empty view. An empty list shows a timed error message after a
        // failed load, or the no-friends message after a successful one, and hides the footer in
        // both cases.
        if (recommendFriends.size() == 0) {
            if (isLoadingError) {
                emptyErrorView.showTimedMessage();
                listView.setHideFooter();
            } else {
                emptyErrorView.showMessageRes(2130837904, 2131428669);
                listView.setHideFooter();
            }
        } else {
            emptyErrorView.hide();
        }
    }


    /**
     * 重新刷新页面
     */
    private void refreshFriends(boolean isNeedLoadMoreHistory, boolean dispNewestOnly) {
        // Both flags are ignored: it shows the overlay and loads the current page with refresh
        // false, so pageIndex is not reset.
        if (hasOverlay()) {
            showOverlay();
        }
        loadRecommendFriends(false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: views are found before they are used, the list exists before the empty
        // view wraps it, and the title bar is saved last.
        super.onViewCreated(view, savedInstanceState);
        loadPopupOffsets();
        initView();
        initSearchButton();
        initListView();
        initTabs();
        initEmptyView();
        setTitleBar(titleBar);
    }

    @Override
    public final void onAnimationStart(Animation arg0) {
        // The first page load and the school check start here, not in onViewCreated.
        // DiscoverRelationshipFragment$15$1 or $15$2 hides the overlay shown first.
        if (hasOverlay()) {
            showOverlay();
        }
        loadRecommendFriends(false);
        checkSchoolInfo();
    }

    private void setTitleBar(View titleBarView) {
        // Kept for the search animations in DiscoverRelationshipFragment$13 and
        // playSearchAnimation.
        this.titleBarView = titleBarView;
    }

    @ProguardKeep
    public void returnTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

}

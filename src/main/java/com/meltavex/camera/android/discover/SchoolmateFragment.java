/*
 * Shows a paged list of recommended schoolmates with two overlays in the root FrameLayout: a
 * filter popup (all, school, college, major) and a school chooser popup. onCreateView inflates the
 * root and both popups. onViewCreated then wires the list, the filters, the school list and the
 * empty view, restores the saved search type and starts the first load through requestFriends.
 * Fields such as searchType, pageIndex, isFirstPage, friends and schools are package-visible, and
 * the static ...Of helpers forward to private methods, so the numbered listener classes in this
 * package can read and change the same state. searchType is saved per user when the fragment is
 * destroyed.
 */
package com.meltavex.camera.android.discover;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.profile.ProfileModel;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SchoolmateFragment extends BaseFragment {
    private static int cachedCount;
    private static int searchTypeSchool = 1;
    private static int searchTypeCollege = 2;
    private static int searchTypeMajor = 3;
    /**
     * Matches the request code that SchoolmateFragment$5 passes when it opens school input;
     * onActivityResult checks it in its second branch.
     */
    private static int REQUEST_CODE_SCHOOL = 18;
    /**
     * Set in onCreate. onCreateView already reads its resources, so onCreate must run first.
     */
    BaseActivity activity;
    private FrameLayout rootView;
    /**
     * Shared with the filter, title and header listeners, which show and dismiss it directly.
     */
    SchoolmateFilterPopupWindow filterPopup;

    ImageView titleIcon;
    /**
     * 同学头
     */
    private LinearLayout headerView;
    private LayoutInflater inflater;
    ScrollOverListView listView;
    private FrameLayout emptyContainer;
    private TextView filterFirstView;
    private TextView filterSecondView;
    private TextView filterThirdViewAlt;

    private TextView filterThirdView;
    /**
     * Sent as the school argument of every request, and written into the header once the first
     * page with schools loads.
     */
    String selectedSchool;
    /**
     * The filter TextView currently marked selected. SchoolmateFragment$10 unmarks it before
     * marking and storing the newly tapped one.
     */
    TextView selectedFilterView;
    private SchoolmateSchoolPopupWindow schoolPopup;

    /**
     * 显示当前学校
     */
    TextView schoolNameView;
    AutoAttachRecyclingImageView arrowIcon;
    private ListView schoolListView;
    SchoolItemAdapter schoolAdapter;

    private String TAG;

    /**
     * 0 means all, 1 school, 2 college and 3 major, following SchoolmateFragment$10 and
     * restoreSelectedFilter. loadSearchType keeps it within 0 to 3.
     */
    int searchType = 0;

    private String defaultSchoolText = null;

    RecommendFriendsAdapter friendsAdapter;
    /**
     * Gates the major filter. When it is false, choosing major shows the confirm dialog instead of
     * switching.
     */
    boolean hasFriendCount = true;

    private SharedPreferences mSharedPreferences;

    /*
     * 数据
     */
    int pageIndex = 0;

    private int pageSize = 20;

    /**
     * Tracks whether the school chooser is open so that the arrow image swap and show or dismiss
     * happen only once per transition.
     */
    private boolean schoolPopupShown = false;

    EmptyErrorView emptyErrorView;
    /**
     * Decides which request variant requestFriends sends and whether SchoolmateFragment$6$1 fills
     * the school list. It is cleared after that fill, and resetPaging sets it again.
     */
    boolean isFirstPage = true;
    /**
     * Set by SchoolmateFragment$6$1 from the school count; the header click opens the chooser only
     * while it is true.
     */
    boolean hasMultipleSchools = true;
    List<RecommendFriend> friends = new ArrayList<RecommendFriend>();
    List<String> schools = new ArrayList<String>();
    /**
     * onBackButtonClick calls its onRefresh directly in addition to the list's own refresh.
     */
    private ScrollOverListView.OnPullDownListener pullDownListener = new SchoolmateFragment$9(this);

    /**
     * One instance serves all four filter views and tells them apart by view id.
     */
    private View.OnClickListener filterClickListener = new SchoolmateFragment$10(this);

    private ProfileModel profileModel = new ProfileModel();

    /**
     * Needs rootView, so it can only run after onCreateView. The scroll listener gets the same
     * adapter the list shows.
     */
    private void initListView() {
        listView = (ScrollOverListView) rootView.findViewById(R.id.listview);
        friendsAdapter = new RecommendFriendsAdapter(activity, 2);
        listView.setOnPullDownListener(pullDownListener);
        ListViewScrollListener scolListener = new ListViewScrollListener(friendsAdapter);
        listView.setOnScrollListener(scolListener);
        listView.setDivider(null);
        listView.setAdapter(friendsAdapter);
    }

    /**
     * Here filterFirstView is the "all" option, filterSecondView school, filterThirdViewAlt
     * college and filterThirdView major. "All" starts as the selected view, and
     * restoreSelectedFilter replaces it using the saved searchType.
     */
    private void initFilterViews() {
        filterSecondView = (TextView) filterPopup.findViewById(R.id.textview_filter_school);
        filterThirdViewAlt = (TextView) filterPopup.findViewById(R.id.textview_filter_college);
        filterFirstView = (TextView) filterPopup.findViewById(R.id.textview_filter_all);
        filterThirdView = (TextView) filterPopup.findViewById(R.id.textview_filter_major);
        selectedFilterView = filterFirstView;
        filterSecondView.setOnClickListener(filterClickListener);
        filterThirdViewAlt.setOnClickListener(filterClickListener);
        filterFirstView.setOnClickListener(filterClickListener);
        filterThirdView.setOnClickListener(filterClickListener);
        filterPopup.setOnTouchListener(new SchoolmateFragment$3(this));
    }

    /**
     * schoolChooseListener is declared further down, but field initializers run at construction,
     * so it is already set when this runs from onViewCreated.
     */
    private void initSchoolViews() {
        schoolListView = (ListView) schoolPopup.findViewById(R.id.schoolListView);
        schoolAdapter = new SchoolItemAdapter(activity);
        schoolAdapter.setChooseListener(schoolChooseListener);
        schoolListView.setAdapter(schoolAdapter);
        schoolPopup.setOnTouchListener(new SchoolmateFragment$4(this));
    }

    private static void doNothing() {
        // Do Nothing
    }

    /**
     * Must follow initFilterViews and loadSearchType. Because loadSearchType clamps the value to 0
     * to 3, the default case keeps the "all" view assigned by initFilterViews.
     */
    private void restoreSelectedFilter() {
        // 还原选中的过滤方式
        switch (searchType) {
        case 0:
            selectedFilterView = filterFirstView;
            break;
        case 1:
            selectedFilterView = filterSecondView;
            break;
        case 2:
            selectedFilterView = filterThirdViewAlt;
            break;
        case 3:
            selectedFilterView = filterThirdView;
            break;
        default:
            break;
        }
        selectedFilterView.setSelected(true);
    }

    /**
     * The key is the user id plus a fixed suffix, so each user keeps their own choice.
     * Out-of-range values fall back to 0, and so does any exception from the read, such as a
     * non-int stored under the key. This also assigns mSharedPreferences, which onDestroy writes
     * to.
     */
    private void loadSearchType() {
        // 读取上次打开时选择的searchType
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getHostActivity());
        try {
            searchType = mSharedPreferences.getInt(Variables.user_id + "_schoolmate_search_type", 0);
            if (searchType < 0 || searchType > 3) {
                searchType = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            searchType = 0;
        }
    }

    /**
     * Used when the filter changes. It empties the data and starts the list's refresh, but leaves
     * isFirstPage alone, so the school list is not rebuilt.
     */
    private void resetList() {
        pageIndex = 0;
        friends.clear();
        listView.startRefresh();
    }

    /**
     * Only resets flags and sends no request; callers follow it with refresh.
     */
    private void resetPaging() {
        isFirstPage = true;
        pageIndex = 0;
    }

    /**
     * Clears the chooser's selection and puts the default prompt back in the header.
     */
    private void refreshSchoolSelection() {
        schoolAdapter.resetSelection();
        schoolNameView.setText(defaultSchoolText);
    }

    private void loadDefaultText() {
        defaultSchoolText = activity.getResources().getString(R.string.discover_select_school_text);
    }

    /**
     * The empty view is bound to rootView and listView, so initListView must run first. The
     * overlay added to emptyContainer is what refresh and SchoolmateFragment$6$1 later show and
     * hide.
     */
    private void initEmptyView() {
        emptyContainer = (FrameLayout) rootView.findViewById(R.id.empty_container);
        emptyErrorView = new EmptyErrorView(getHostActivity(), rootView, listView);
        emptyErrorView.addButton(R.string.discover_schoolmate_no_data_to_add, new SchoolmateFragment$5(this));
        addDefaultOverlay(emptyContainer);
    }

    private void toggleFilter() {
        toggleFilterPopup();
    }

    /**
     * Four outcomes. With friends present, the empty view and its button are hidden. With no
     * friends and an error, a timed message shows without the button. With no friends and no
     * schools, the "no info" message and the add button show and the title icon is hidden. With
     * schools but no friends, the "no search result" message shows with the button.
     */
    private void updateEmptyState(boolean isError) {
        if (friends.size() > 0) {
            emptyErrorView.hideButton();
            emptyErrorView.hide();
        } else {
            listView.setHideFooter();
            if (isError) {
                emptyErrorView.hideButton();
                emptyErrorView.showTimedMessage();
            } else {
                // 加载完成，找到0个同学
                if (schools.size() == 0) {
                    emptyErrorView.showButton();
                    emptyErrorView.showMessageRes(R.drawable.common_icon_unhappy_face, R.string.discover_schoolmate_no_info);
                    // onActivityResult makes this icon visible again after school info is entered
                    // with request code 18.
                    titleIcon.setVisibility(View.INVISIBLE);
                } else {

                    emptyErrorView.showButton();
                    emptyErrorView.showMessageRes(R.drawable.common_icon_unhappy_face, R.string.discover_schoolmate_no_search_result);
                }
            }
        }
    }

    /**
     * Shows the loading overlay when one exists and always requests as a refresh.
     */
    private void refresh(boolean bFirst) {
        if (hasOverlay()) {
            showOverlay();
        }
        requestFriends(true);
    }

    /**
     * The two calls differ only in the fifth argument: 1 on the first page and 0 afterwards. Every
     * other argument comes from the current searchType, pageIndex, pageSize and selectedSchool.
     */
    final void requestFriends(final boolean isRefresh) {
        SchoolmateFragment$6 response = new SchoolmateFragment$6(this, isRefresh);

        if (isFirstPage) {
            ServiceProvider.getSchoolAndRecommend(searchType, pageIndex, pageSize, 1, 1, 5, response, false, selectedSchool);
        } else {
            ServiceProvider.getSchoolAndRecommend(searchType, pageIndex, pageSize, 0, 1, 5, response, false, selectedSchool);
        }
    }

    /**
     * These static forwards let the listener classes in this package call the private parsing,
     * empty-state and reset methods.
     */
    static void parseSchoolsOf(SchoolmateFragment fragment, JsonArray schoolArray) {
        fragment.parseSchools(schoolArray);
    }

    static void parseFriendsOf(SchoolmateFragment fragment, JsonArray friendArray, boolean shouldResetData) {
        fragment.parseFriends(friendArray, shouldResetData);
    }

    static void updateEmptyStateOf(SchoolmateFragment fragment, boolean isError) {
        fragment.updateEmptyState(isError);
    }

    static void resetListOf(SchoolmateFragment fragment) {
        fragment.resetList();
    }

    /**
     * Replaces the list on every call. A null or empty array leaves it empty, which later hides
     * the school arrow. If friends are also empty, it leads to the "no info" empty state.
     */
    private void parseSchools(JsonArray schoolArray) {
        schools.clear();
        if (schoolArray != null && schoolArray.size() > 0) {
            int size = schoolArray.size();

            JsonObject schoolObject;
            for (int i = 0; i < size; i++) {
                schoolObject = (JsonObject) schoolArray.get(i);
                schools.add(schoolObject.getString("school"));
            }
        }
    }

    private void parseFriends(JsonArray friendArray, boolean shouldResetData) {
        // When shouldResetData is false, the new friends are appended to the loaded ones, as for a
        // following page.
        if (shouldResetData) {
            friends.clear();
        }

        if (friendArray != null && friendArray.size() > 0) {
            int size = friendArray.size();
            JsonArray photoArray = null;
            for (int i = 0; i < size; i++) {
                RecommendFriend friend = new RecommendFriend();
                JsonObject friendObject = (JsonObject) friendArray.get(i);
                friend.userId = friendObject.getNum("uid");
                friend.name = friendObject.getString("name");
                // Values are stored in RecommendFriend fields as named here, for example "gender"
                // into location and photo_count into gender, and the adapter reads them from those
                // fields.
                friend.location = friendObject.getString("gender");
                friend.headUrl = friendObject.getString("head_url");
                if (friendObject.containsKey("userRedAndVipInfoResponse")) {
                    friend.createTime = friendObject.getJsonObject("userRedAndVipInfoResponse").getNum(
                        "star_icon_flag", 0L);
                    friend.status = (int) friendObject.getJsonObject("userRedAndVipInfoResponse").getNum(
                        "red_host_flag", 0L);
                    new StringBuilder("同校人 data.star = ").append(friend.createTime);
                }
                if (friendObject.containsKey("all_latest_photo_count")) {
                    // 最近照片数
                    friend.age = (int) friendObject.getNum("all_latest_photo_count");
                }
                // 共同好友数
                friend.commonFriendCount = (int) friendObject.getNum("common_friends_count");
                friend.school = friendObject.getString("department");
                if (friendObject.containsKey("photo_count")) {
                    // 照片数
                    friend.gender = (int) friendObject.getNum("photo_count");
                }

                // photoArray is set for every friend, so one friend's photos are never reused for
                // the next.
                if (friendObject.containsKey("photo_list")) {
                    // photo_list
                    photoArray = friendObject.getJsonArray("photo_list");
                } else {
                    photoArray = null;
                }

                // 解析照片
                if (friend.gender > 0) {
                    friend.rank = 1;
                    friend.photos = new ArrayList<RecommendFriend.PhotoInfo>();
                    for (int j = 0; photoArray != null && j < photoArray.size() && j < 5; j++) {
                        JsonObject photoObject = (JsonObject) photoArray.get(j);
                        RecommendFriend.PhotoInfo photo = new RecommendFriend.PhotoInfo();
                        photo.photoId = photoObject.getNum("album_id");
                        photo.photoTime = photoObject.getNum("id");
                        photo.url = photoObject.getString("img_main");
                        friend.photos.add(photo);
                    }
                }

                friends.add(friend);
            }
        }
    }

    /**
     * Restarts from page 0 without changing isFirstPage or clearing friends.
     */
    @Override
    public final void onBackButtonClick() {
        pageIndex = 0;
        listView.startRefresh();
        pullDownListener.onRefresh();
    }

    /**
     * Decides from the popup view's visibility rather than a separate flag.
     */
    public final void toggleFilterPopup() {
        if (filterPopup.getVisibility() != View.VISIBLE) {
            filterPopup.show();
        } else {
            filterPopup.dismiss();
        }
    }

    private void showSchoolPopup() {
        if (!schoolPopupShown) {
            if (ThemeManager.getInstance().isUsingDefaultTheme()) {
                arrowIcon.setImageResource(R.drawable.new_feed_top_arrow_light);
            } else {
                arrowIcon.setImageResource(R.drawable.topbar_arrow_down);
            }
            schoolPopup.show();
            schoolPopupShown = true;
        }
    }

    /**
     * Opening swaps the arrow to the theme-specific open image. Closing goes through
     * dismissSchoolPopup, which restores the closed image.
     */
    public final void toggleSchoolPopup() {
        if (schoolPopup.getVisibility() != View.VISIBLE) {
            if (!schoolPopupShown) {
                if (ThemeManager.getInstance().isUsingDefaultTheme()) {
                    arrowIcon.setImageResource(R.drawable.new_feed_top_arrow_light);
                } else {
                    arrowIcon.setImageResource(R.drawable.topbar_arrow_down);
                }
                schoolPopup.show();
                schoolPopupShown = true;
            }
        } else {
            dismissSchoolPopup();
        }
    }

    /**
     * Does nothing when the chooser is not marked open, so the title and touch listeners can call
     * it at any time.
     */
    final void dismissSchoolPopup() {
        if (schoolPopupShown) {
            if (ThemeManager.getInstance().isUsingDefaultTheme()) {
                arrowIcon.setImageResource(R.drawable.new_feed_top_arrow_grey);
            } else {
                arrowIcon.setImageResource(R.drawable.topbar_arrow_up);
            }
            schoolPopup.dismiss();
            schoolPopupShown = false;
        }
    }

    /**
     * A new dialog is built on each call. The positive button opens the school editor with request
     * code 3.
     */
    protected final Dialog createConfirmDialog() {
        Dialog dialog = new RenrenConceptDialog.Builder(activity)
                .setMessage(RenrenApplication.getContext().getResources()
                        .getString(R.string.discover_schoolmate_edit_tips)).setPositiveButton(
                        getResources().getString(R.string.common_ensure), new SchoolmateFragment$8(this))
                .setNegativeButton(getResources().getString(R.string.common_cancel),
                        new SchoolmateFragment$7(this)).create();
        return dialog;
    }

    private SchoolChooseListener schoolChooseListener = new SchoolmateFragment$11(this);

    /**
     * Created once and reused on later calls; a click closes the school chooser and toggles the
     * filter popup.
     */
    @Override
    public final View createLeftView(Context context, ViewGroup container) {
        if (titleIcon == null) {
            titleIcon = TitleBarUtils.createThemedImageView(context);
            addTitleBarNode(titleIcon, R.drawable.common_icon_back_light, R.drawable.common_icon_back_grey);
            titleIcon.setOnClickListener(new SchoolmateFragment$1(this));
        }
        return titleIcon;
    }

    /**
     * The header is inflated once. applyTitleTheme runs on every call.
     */
    @Override
    public final View createRightView(Context context, ViewGroup container) {
        if (headerView == null) {
            inflater = (LayoutInflater) getHostActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            headerView = (LinearLayout) inflater.inflate(R.layout.schoolmate_fragment_header_themed, null);
            schoolNameView = (TextView) headerView.findViewById(R.id.curText);
            arrowIcon = (AutoAttachRecyclingImageView) headerView.findViewById(R.id.arrowImg);
            // The initial arrow is the same closed image that dismissSchoolPopup restores, so the
            // icon matches the chooser starting hidden.
            if (ThemeManager.getInstance().isUsingDefaultTheme()) {
                arrowIcon.setImageResource(R.drawable.new_feed_top_arrow_grey);
            } else {
                arrowIcon.setImageResource(R.drawable.topbar_arrow_up);
            }
            headerView.setOnClickListener(new SchoolmateFragment$2(this));
        }
        applyTitleTheme(schoolNameView);
        return headerView;
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 3 comes from the school editor opened by the confirm dialog. A reload happens only
        // when the returned school info's string differs from profileModel.schoolList. The toggle
        // then hides the filter popup, which stayed open while the dialog was shown.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
            Serializable schoolInfo = data.getSerializableExtra("schoolInfo");
            if (!profileModel.schoolList.equals(schoolInfo.toString())) {
                resetPaging();
                toggleFilterPopup();
                refreshSchoolSelection();
                refresh(true);
            }
        } else if (REQUEST_CODE_SCHOOL == requestCode && resultCode == Activity.RESULT_OK) {// 设置学校
            resetPaging();
            refreshSchoolSelection();
            refresh(true);
            emptyErrorView.hideButton();
            emptyErrorView.hide();
            titleIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getHostActivity();
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = (LayoutInflater) getHostActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with the inflater passed in. The popups start GONE and are added
        // after the list layout, filterPopup last, so both fill the root above the list.
        rootView = (FrameLayout) inflater.inflate(R.layout.schoolmate_fragment_container_themed, null);
        filterPopup = (SchoolmateFilterPopupWindow) inflater.inflate(R.layout.schoolmate_filter_popup_themed, null);
        filterPopup.setVisibility(View.GONE);
        schoolPopup = (SchoolmateSchoolPopupWindow) inflater
                .inflate(R.layout.schoolmate_choose_school_popup_themed, null);
        schoolPopup.setVisibility(View.GONE);
        defaultSchoolText = activity.getResources().getString(R.string.discover_select_school_text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        rootView.addView(schoolPopup, params);
        rootView.addView(filterPopup, params);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        // 持久化searchType
        mSharedPreferences.edit().putInt(Variables.user_id + "_schoolmate_search_type", searchType).commit();

        RelationSynchManager.getInstance();
        RelationSynchManager.removeListener("key_discover_relation_schoolmate");
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters here: the list must exist before the empty view is bound to it, the filter
        // views must exist before restoreSelectedFilter, and loadSearchType must run before the
        // first request so that request uses the saved type.
        super.onViewCreated(view, savedInstanceState);
        initListView();
        initFilterViews();
        initSchoolViews();
        initEmptyView();
        loadSearchType();
        restoreSelectedFilter();
        refresh(true);
    }
}

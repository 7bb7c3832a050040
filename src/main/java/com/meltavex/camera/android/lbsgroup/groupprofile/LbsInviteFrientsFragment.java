/*
 * Screen for choosing people to invite into a location-based group, built on the shared
 * friend-list fragment. Its arguments give the group, its source type and the invite type, which
 * picks the candidates: own friends (1), nearby users (2) or members of another group (3). When
 * the entry animation starts, current group members are fetched into memberIds if none were
 * passed; candidates then load and updateFriendList filters those members out. Checking people
 * fills selectedIds, selectedItems and the data holder's checkedMap, and the avatar strip mirrors
 * them. Confirming sends chat-message invites for groupSource 0 or one server invite for sources 1
 * to 3.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.FriendsFrameLayout;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.friends.BaseCommonFriendListFragment;
import com.meltavex.camera.android.friends.CommonFriendListAdapter;
import com.meltavex.camera.android.friends.CommonFriendListDataHolder;
import com.meltavex.camera.android.friends.CommonFriendListLayoutHolder;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.friends.FriendSelectAdapter;
import com.meltavex.camera.android.friends.FriendSelectAdapter;
import com.meltavex.camera.android.friends.MyFriendsDataManager;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.lbs.BaseLocationImpl;
import com.meltavex.camera.android.lbsgroup.model.GroupInfo;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.SearchEditText;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.SharedPrefHelper;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.utils.PinyinUtils;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own item-select and pull-down listener: onFriendItemSelected handles taps,
 * onRefresh handles pull refresh, and onLoadMore does nothing.
 */
public class LbsInviteFrientsFragment extends BaseCommonFriendListFragment implements FriendSelectAdapter.OnFriendItemSelectListener, ScrollOverListView.OnPullDownListener {
    /**
     * setAgreementAccepted and isAgreementAccepted use the same key as a literal string, not this
     * field.
     */
    private static String AGREEMENT_KEY = "AllowNearbyUserAgreement";
    private static int AGREEMENT_ACCEPTED = 1;
    private static int AGREEMENT_DEFAULT;
    private static int PAGE_SIZE = 10;
    /**
     * These values match the literal cases in onRefresh, loadCandidates, onCreate and
     * onCreateView.
     */
    private static int INVITE_TYPE_FRIENDS = 1;
    private static int INVITE_TYPE_NEARBY = 2;
    private static int INVITE_TYPE_GROUP_FRIENDS = 3;
    private static Handler mHandler = new Handler();
    EmptyErrorView emptyErrorView;
    CommonFriendListDataHolder dataHolder;
    /**
     * Replaced by groupInfo.groupId in onCreate whenever arguments exist.
     */
    long groupId = 99;
    private LbsInviteFrientsFragment$SelectContactGridAdapter selectContactAdapter;
    private BaseLocationImpl locationHelper;
    protected SearchEditText searchEdit;
    LinearLayout selectedContainer;
    HorizontalScrollView selectedScroll;
    GridView selectedGrid;
    private TextView confirmButton;
    private TextView selectedCountText;
    private ViewGroup rootView;
    CommonFriendListLayoutHolder layoutHolder;
    FriendSelectAdapter friendAdapter;
    /**
     * 1, 2 or 3 as above. It defaults to 1 when the arguments lack invite_type and stays 0 with no
     * arguments, in which case loadCandidates loads nothing.
     */
    int inviteType;
    private boolean loaded;
    private boolean fromNearby;
    private String titleText;
    String toastMessage;
    private String hintText;
    private String subtitleText;
    private boolean selectionChanged = true;
    /**
     * Ids of people already in the target group; removeExistingMembers drops candidates with these
     * ids. Filled from the group_member_ids argument or by collectMemberIds.
     */
    ArrayList<Long> memberIds = new ArrayList();
    /**
     * selectedIds and selectedItems are updated together in onFriendItemSelected, and onRefresh
     * empties both.
     */
    List<Long> selectedIds = new ArrayList();
    ArrayList<FriendItem> selectedItems = new ArrayList<FriendItem>();
    /**
     * Copied from groupInfo.groupType. 0 sends invites as chat messages, 1 to 3 send them through
     * inviteGroupMembers, and 3 also makes onCreate call loadMemberCount.
     */
    int groupSource = 0;
    GroupInfo groupInfo;
    /**
     * Read only for invite type 3: the group whose members are offered as candidates.
     */
    private long inviteGroupId;
    /**
     * True during a pull refresh. It changes error handling and which friend-list call
     * loadMyFriends makes, and the friend-list callbacks reset it.
     */
    boolean refreshing = false;
    /**
     * Set from from_group_create; after a successful server invite, it makes the screen close and
     * open the group feed.
     */
    boolean fromGroupCreate = false;
    /**
     * 群聊人数总人数上限,初始值为零
     */
    int maxMemberCount = 0;
    /**
     * 当前群现有人数
     */
    int groupMemberCount = 0;
    /**
     * A copy of the last candidate list with existing members removed, as handed to the data
     * holder.
     */
    List<FriendItem> friendList = new ArrayList<FriendItem>();
    View emptyView;
    private AutoAttachRecyclingImageView emptyImage;
    TextView emptyText;

    /**
     * Strip sizes in pixels, converted from 10 and 35 dip in onViewCreated; each strip column
     * takes itemWidth + itemPadding.
     */
    private int itemPadding;
    private int itemWidth;

    public LbsInviteFrientsFragment() {
    }

    /**
     * Created on first call. hostActivity, dataHolder and layoutHolder.listView must already be
     * set. This fragment is registered to receive item taps.
     */
    @Override
    public final CommonFriendListAdapter getFriendListAdapter() {
        if (this.friendAdapter == null) {
            this.friendAdapter = new FriendSelectAdapter(hostActivity, dataHolder, layoutHolder.listView, layoutHolder);
            this.friendAdapter.setOnFriendItemSelectListener(this);
        }
        return this.friendAdapter;
    }

    @Override
    public final CommonFriendListLayoutHolder getLayoutHolder() {
        if (this.layoutHolder == null) {
            this.layoutHolder = new CommonFriendListLayoutHolder();
        }
        return this.layoutHolder;
    }

    @Override
    public final CommonFriendListDataHolder getDataHolder() {
        if (this.dataHolder == null) {
            this.dataHolder = new CommonFriendListDataHolder();
            this.dataHolder.setType(15);
        }
        return this.dataHolder;
    }

    /**
     * Candidate loading starts here, when the entry animation starts. An absent or empty memberIds
     * first fetches the group's members, whose callback then calls loadCandidates; otherwise
     * candidates load directly.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        if (hasOverlay()) {
            showOverlay();
        }
        // group_member_ids may be missing from the arguments, which leaves memberIds null after
        // onCreate.
        if (memberIds == null) {
            memberIds = new ArrayList<Long>();
        }
        if (memberIds == null || memberIds.isEmpty()) {
            ServiceProvider.getGroupMembers(new LbsInviteFrientsFragment$10(this), groupId, false);
        } else {
            loadCandidates();
        }
        // The search box, hidden in onCreateView, is shown once loading begins.
        searchEdit.setVisibility(View.VISIBLE);
    }

    /**
     * Pull refresh drops the whole selection, unchecks every entry and reloads the candidates for
     * the invite type. It does not refetch group members, so memberIds keeps its earlier contents.
     */
    @Override
    public final void onRefresh() {
        refreshing = true;
        selectedIds.clear();
        selectedItems.clear();
        for (Map.Entry<Long, Boolean> entry : this.dataHolder.checkedMap.entrySet()) {
            entry.setValue(false);
        }
        refreshSelectedBar();
        switch (inviteType) {
            case 1:
                loadMyFriends();
                break;
            case 2:
                loadNearbyUsers();
                break;
            case 3:
                loadGroupFriends();
                break;
        }
    }

    /**
     * This removes the checkedMap keys instead of setting them false, so onFriendItemSelected
     * ignores taps on ids that are no longer keys; selectedIds is left as it is.
     */
    @Override
    public final void clear() {
        this.selectedItems.clear();
        this.dataHolder.checkedMap.clear();
    }

    /**
     * Empties the adapter's data and section lists and shows the empty message, both on the UI
     * thread. It does not call notifyDataSetChanged itself.
     */
    public final void setEmpty() {
        runOnUiThread(new LbsInviteFrientsFragment$14(this));
    }

    /**
     * Called after every search change, so the list shows its first row.
     */
    public final void returnTop() {
        if (this.layoutHolder.listView != null) {
            this.layoutHolder.listView.setSelection(0);
        }
    }

    /**
     * The arguments must include group_info, because groupId and groupSource are read from it at
     * once. Titles are set only for invite types 1 and 3, so type 2 leaves titleText null.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.groupInfo = ((GroupInfo) args.getSerializable("group_info"));
            this.groupId = this.groupInfo.groupId;
            this.groupSource = this.groupInfo.groupType;
            this.fromGroupCreate = args.getBoolean("from_group_create", false);
            this.inviteType = args.getInt("invite_type", 1);
            this.memberIds = (ArrayList<Long>) args.getSerializable("group_member_ids");
            if (3 == this.inviteType) {
                this.inviteGroupId = args.getLong("invite_group_id");
            }
        }
        switch (inviteType) {
            case 1:
                this.titleText = this.hostActivity.getResources().getString(R.string.invite_friends_group_chat_label_name);
                break;
            case 3:
                this.titleText = this.hostActivity.getResources().getString(R.string.invite_friends_label_group_wall);
                break;
        }
        this.toastMessage = hostActivity.getResources().getString(R.string.invite_friends_successful);

        this.hintText = hostActivity.getResources().getString(R.string.invite_module_search_hint);

        this.subtitleText = hostActivity.getResources().getString(R.string.invite_group_subtitle);
        // Only groupSource 3 fetches the member limit and current count.
        if (this.groupSource == 3) {
            loadMemberCount();
        }
    }


    /**
     * The root is inflated with the fragment's layoutInflater, not the inflater parameter. For
     * nearby invites (type 2), the agreement tip is added until accepted, and the location helper
     * is created here; onStart and onStop then drive it.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = ((ViewGroup) layoutInflater.inflate(R.layout.friends_select_friend_fragment, null));
        searchEdit = (SearchEditText) rootView.findViewById(R.id.search_edittext);
        searchEdit.setVisibility(View.GONE);
        searchEdit.setHint(R.string.friend_search_hint);
        addDefaultOverlay(rootView);
        setTitleRes(getHostActivity(), R.string.group_invite_friends_Label_Name);
        if (2 == inviteType && !isAgreementAccepted()) {
            addAgreementTip(inflater, this.rootView);
        }
        if (2 == inviteType) {
            this.locationHelper = new BaseLocationImpl(getHostActivity());
            locationHelper.onCreate();
            locationHelper.setLocateOptions(true, false);
            locationHelper.enableLocate(true);
            locationHelper.disableAutoLocate(false);
        }
        return this.rootView;
    }

    @Override
    public final String getTitleText() {
        return this.titleText;
    }

    /**
     * Toggles one person. The new state is the inverse of that id's checkedMap value, and ids
     * missing from checkedMap are ignored. For example, id 42 stored false becomes checked: 42
     * goes into selectedIds and selectedItems, the map is set true, and the count and strip
     * refresh. A second tap finds true, removes 42 from both lists and stores false.
     */
    @Override
    public final void onFriendItemSelected(final FriendItem selectItem) {
        Map<Long, Boolean> checkedMap = this.dataHolder.checkedMap;
        // userId goes through String.valueOf and parseLong to build the Long key, which equals
        // Long.valueOf(userId) for a long id.
        if ((checkedMap != null) && (selectItem != null) && (checkedMap.containsKey(Long.valueOf(Long.parseLong(String.valueOf(selectItem.userId)))))) {
            final boolean checked = !checkedMap.get(Long.valueOf(Long.parseLong(String.valueOf(selectItem.userId)))).booleanValue();
            boolean added;
            if (checked) {
                if (!this.selectedIds.contains(selectItem.userId)) {
                    Methods.logTrace(null, "chatcontact", "idList size " + this.selectedIds.size());
                    this.selectionChanged = true;

                    this.selectedIds.add(selectItem.userId);
                    this.selectedItems.add(selectItem);
                    if (this.selectionChanged) {
                        this.dataHolder.checkedMap.put(selectItem.userId, true);
                        this.friendAdapter.notifyDataSetChanged();
                        updateSelectedCount();
                        refreshSelectedBar();
                    }
                    added = true;
                } else {
                    added = false;
                }
            } else {
                this.selectionChanged = true;
                // Removing by Long.valueOf removes the element by value; a plain long argument
                // would fail to compile against List.remove(int index).
                this.selectedIds.remove(Long.valueOf(selectItem.userId));
                removeSelectedById(this.selectedItems, String.valueOf(selectItem.userId));
                added = false;
            }
            // An item that was not newly added only needs its check state synced.
            if (this.selectionChanged && !added) {
                this.dataHolder.checkedMap.put(selectItem.userId, checked);
                this.friendAdapter.notifyDataSetChanged();
                refreshSelectedBar();
            }
        }
    }

    /**
     * Removes the last item whose userId, as a string, equals the given id. match always holds the
     * latest match so far, and each non-matching item carries the previous match forward. When
     * nothing matches, match stays null and the list is left unchanged.
     */
    static void removeSelectedById(ArrayList<FriendItem> items, String userId) {
        FriendItem match = null;
        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            FriendItem item = (FriendItem) iterator.next();
            if (!String.valueOf(item.userId).equals(userId)) {
                item = match;
            }
            match = item;
        }
        items.remove(match);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.layoutHolder.listView.setOnPullDownListener(this);

        // 10 and 35 dip are converted for the screen density; at density 2.0 they become 20 and 70
        // px.
        itemPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        itemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());

        selectedContainer = ((LinearLayout) this.rootView.findViewById(R.id.selected_friend_bar));
        ((FriendsFrameLayout) this.rootView).setSizeChangeCallBack(new LbsInviteFrientsFragment$5(this));

        selectedScroll = ((HorizontalScrollView) selectedContainer.findViewById(R.id.friend_selected_contact_bar_scrollview));
        selectedGrid = ((GridView) this.selectedContainer.findViewById(R.id.friend_selected_contact_bar_grid));
        confirmButton = ((TextView) selectedContainer.findViewById(R.id.confirm));
        confirmButton.setText(R.string.dialog_ok);
        selectedCountText = ((TextView) selectedContainer.findViewById(R.id.selected_friend_count));
        this.selectedCountText.setVisibility(View.GONE);
        updateSelectedCount();
        confirmButton.setOnClickListener(new LbsInviteFrientsFragment$6(this));
        confirmButton.setClickable(false);
        selectedScroll.setSmoothScrollingEnabled(true);
        // setData(null) leaves only the placeholder in the strip until someone is selected.
        selectContactAdapter = new LbsInviteFrientsFragment$SelectContactGridAdapter(this, (byte) 0);
        selectContactAdapter.setData(null);
        selectedGrid.setAdapter(this.selectContactAdapter);
        selectedGrid.setColumnWidth(this.itemWidth);
        selectedGrid.setClickable(false);
        selectedGrid.setAddStatesFromChildren(true);
        selectedGrid.setVerticalFadingEdgeEnabled(false);
        selectedGrid.setCacheColorHint(0);
        selectedGrid.setScrollingCacheEnabled(false);
        selectedGrid.setDrawingCacheEnabled(false);
        selectedGrid.setAlwaysDrawnWithCacheEnabled(false);
        selectedGrid.setWillNotCacheDrawing(true);

        addSearchListener();
        layoutHolder.searchEdit = this.searchEdit;
        this.emptyErrorView = new EmptyErrorView(hostActivity, rootView, this.layoutHolder.listView);
        initEmptyView();
    }

    @Override
    public final void onPause() {
        if (this.searchEdit != null) {
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE; the keyboard tied to
            // the search box is hidden before pausing.
            InputMethodManager imm = (InputMethodManager) this.hostActivity.getSystemService("input_method");
            IBinder windowToken = this.searchEdit.getWindowToken();
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
        super.onPause();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The location helper exists only for type 2, because onCreateView creates it only then,
        // so its start and stop calls use the same guard.
        if (this.inviteType == 2) {
            this.locationHelper.onStart();
        }
    }

    @Override
    public final void onStop() {
        if (this.inviteType == 2) {
            this.locationHelper.onStop();
        }
        super.onStop();
    }

    @Override
    public final void onLoadMore() {
    }

    public final void showEmptyState() {
        runOnUiThread(new LbsInviteFrientsFragment$15(this));
    }

    /**
     * error_msg is read on the calling thread, and the message is shown by the runnable posted to
     * the UI thread.
     */
    public final void handleError(JsonObject error) {
        String msg = error.getString("error_msg");
        runOnUiThread(new LbsInviteFrientsFragment$13(this, error, msg));
    }

    public static void show(final Context context, final Bundle bundle) {
        // The fragment is pushed only when the context is a BaseActivity; any other context does
        // nothing.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).pushFragment(LbsInviteFrientsFragment.class, bundle, null);
        }
    }

    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            this.groupInfo = ((GroupInfo) bundle.getSerializable("group_info"));
            this.groupId = this.groupInfo.groupId;
            this.groupSource = this.groupInfo.groupType;
            this.fromGroupCreate = bundle.getBoolean("from_group_create", false);
            this.inviteType = bundle.getInt("invite_type", 1);
            this.memberIds = (ArrayList<Long>) bundle.getSerializable("group_member_ids");
            if (3 == this.inviteType) {
                this.inviteGroupId = bundle.getLong("invite_group_id");
            }
        }
    }

    public static void setAgreementAccepted(boolean accept) {
        // Stores 1 under the agreement key. isAgreementAccepted treats only 1 as accepted and
        // reads 0 when the key is unset.
        SharedPrefHelper.putInt("AllowNearbyUserAgreement", 1);
    }

    private static boolean isAgreementAccepted() {
        return (SharedPrefHelper.getInt("AllowNearbyUserAgreement", 0) == 1);
    }

    private void addAgreementTip(LayoutInflater inflater, ViewGroup rootView) {
        // The tip is added to the root view, and its cancel text removes it and records
        // acceptance.
        View v = inflater.inflate(R.layout.group_agreement_tip_view, null);
        v.findViewById(R.id.agreement_cancel_text).setOnClickListener(new LbsInviteFrientsFragment$2(this, rootView, v));
        rootView.addView(v);
    }


    /**
     * The count label is shown only when the selection is not empty, confirm becomes clickable to
     * match, and the title is set again.
     */
    void updateSelectedCount() {
        if (this.selectedItems.size() > 0) {
            this.selectedCountText.setVisibility(View.VISIBLE);
            this.selectedCountText.setText(this.selectedItems.size() + "");
        } else {
            this.selectedCountText.setVisibility(View.GONE);
        }
        this.confirmButton.setClickable(selectedItems.size() > 0 ? true : false);
        setTitle(titleText);
    }

    private void initEmptyView() {
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.empty_image);
        emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        this.emptyView.setVisibility(View.GONE);
        this.emptyImage.setVisibility(View.GONE);
    }

    private void addSearchListener() {
        searchEdit.addTextChangedListener(new LbsInviteFrientsFragment$7(this));
    }

    /**
     * Rebuilds the avatar strip from selectedItems and sizes the grid at one column per selected
     * person plus the placeholder. With 3 selected at density 2.0, the grid has 4 columns and is
     * (70 + 20) × 4 = 360 px wide. The scroll to the right end is posted 10 ms later, and the
     * keyboard is hidden.
     */
    final void refreshSelectedBar() {
        this.selectContactAdapter.setData(this.selectedItems);
        updateSelectedCount();
        int j = this.selectedItems.size() + 1;
        this.selectedGrid.setNumColumns(j);
        ViewGroup.LayoutParams gridParams = this.selectedGrid.getLayoutParams();
        ((LinearLayout.LayoutParams) gridParams).width = ((this.itemWidth + this.itemPadding) * j);
        this.selectedGrid.setLayoutParams(gridParams);

        RenrenApplication.getApplicationHandler().postDelayed(new LbsInviteFrientsFragment$17(this), 10L);

        Methods.hideKeyboard(this.searchEdit);
    }

    private void loadMemberCount() {
        // The reply goes to the group-info handler, which stores maxMemberCount and
        // groupMemberCount.
        ServiceProvider.getGroupInfo(new LbsInviteFrientsFragment$1(this), groupId, 255000000L, 255000000L, false);
    }

    /**
     * Any inviteType other than 1, 2 or 3 loads nothing.
     */
    final void loadCandidates() {
        switch (this.inviteType) {
            case 1:
                loadMyFriends();
                break;
            case 2:
                loadNearbyUsers();
                break;
            case 3:
                loadGroupFriends();
                break;
        }
    }

    /**
     * copyInto requires every element to be a JsonObject. Members with user_id 0 are skipped. Ids
     * are appended, so repeated calls can add the same id twice, which contains in
     * removeExistingMembers still handles.
     */
    void collectMemberIds(JsonArray jsonArray) {
        JsonObject[] members = new JsonObject[jsonArray.size()];
        jsonArray.copyInto(members);
        final int num = members.length;
        for (int i = 0; i < num; i++) {
            JsonObject member = members[i];
            if (member.getNum("user_id") != 0L) {
                this.memberIds.add(Long.valueOf(member.getNum("user_id")));
            }
        }
    }

    /**
     * Matches are collected first and removed after the loop, because removing inside a for-each
     * over the same list would throw ConcurrentModificationException. If nothing is left, setEmpty
     * clears the adapter lists.
     */
    final void removeExistingMembers(List<FriendItem> friends) {
        List<FriendItem> removelist = new ArrayList();
        for (FriendItem item : friends) {
            if (memberIds.contains(Long.parseLong(String.valueOf(item.userId)))) {
                removelist.add(item);
            }
        }
        friends.removeAll(removelist);
        removelist.clear();
        if(friends.size() == 0){
            setEmpty();
        }
    }

    private void loadGroupFriends() {
        // Candidates for type 3 are the members of inviteGroupId, parsed with parseUserItem.
        ServiceProvider.getGroupMembers(new LbsInviteFrientsFragment$3(this), this.inviteGroupId, false);
    }

    private void loadNearbyUsers() {
        // The reply is parsed with parseFriendItem and applied through updateFriendList.
        ServiceProvider.getNearbyUsers(116442720L, 39959970L, 0, 1, 30, 0, 0, new LbsInviteFrientsFragment$4(this), false);
    }

    /**
     * Shows the empty view with the no-result text; the search watcher calls it when the filtered
     * list has no rows.
     */
    void setEmptyVisible(boolean show) {
        if (show) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.emptyText.setText(R.string.search_result_empty);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The incoming list is copied before filtering, so removeExistingMembers never changes the
     * caller's list, such as the data manager's.
     */
    void updateFriendList(List<FriendItem> friendlist) {
        this.friendList = new ArrayList<FriendItem>(friendlist);
        removeExistingMembers(this.friendList);
        this.dataHolder.setFriendList(this.friendList);
    }


    /**
     * On a first load, when an overlay is available, it shows the overlay and the empty icon and
     * hides the side index until data arrives. A pull refresh calls requestFriendList with false;
     * any other load uses fetchFriends. Both report to the same friend-list callback.
     */
    private void loadMyFriends() {
        if (hasOverlay() && !this.refreshing) {
            showOverlay();
            showEmptyState();
            layoutHolder.letterListView.setVisibility(View.GONE);
        }
        LbsInviteFrientsFragment$11 loadfriedRequest = new LbsInviteFrientsFragment$11(this);
        if (refreshing) {
            MyFriendsDataManager.getInstance().requestFriendList(loadfriedRequest, false);
        } else {
            MyFriendsDataManager.getInstance().fetchFriends(loadfriedRequest);
        }
    }

    private void loadTitles() {
        switch (this.inviteType) {
            case 1:
                this.titleText = this.hostActivity.getResources().getString(R.string.invite_friends_group_chat_label_name);
                break;
            case 3:
                this.titleText = this.hostActivity.getResources().getString(R.string.invite_friends_label_group_wall);
                break;
        }
        this.toastMessage = this.hostActivity.getResources().getString(R.string.invite_friends_successful);
        this.hintText = this.hostActivity.getResources().getString(R.string.invite_module_search_hint);
        this.subtitleText = this.hostActivity.getResources().getString(R.string.invite_group_subtitle);
    }

    private void resetSearch() {
        runOnUiThread(new LbsInviteFrientsFragment$12(this));
    }

    /**
     * Maps a nearby-user object using the keys id, headUrl, name, gender, common_count, is_friend
     * and distance. A gender of 0 picks the first label and any other value the second. Pinyin and
     * its initial are filled only for a non-empty name, but the item is returned either way.
     */
    static FriendItem parseFriendItem(JsonObject jsonObject) {
        FriendItem user = new FriendItem();
        user.userId = jsonObject.getNum("id");
        user.headUrl = jsonObject.getString("headUrl");
        user.name = jsonObject.getString("name");
        user.gender = 0L == jsonObject.getNum("gender") ? "女" : "男";
        user.fansCount = jsonObject.getNum("common_count");
        user.isFriend = jsonObject.getBool("is_friend");
        user.groupDistance = jsonObject.getString("distance");
        if (!TextUtils.isEmpty(user.name)) {
            PinyinUtils.fillPinyin(user, null, null);
            user.pinyinInitial = PinyinUtils.getInitial(user.pinyin);
        }
        return user;
    }

    /**
     * Maps a group-member object using user_-prefixed keys. Unlike parseFriendItem, it returns
     * null when the name is null or blank after trimming, and its caller skips such items.
     */
    static FriendItem parseUserItem(JsonObject jsonObject) {
        FriendItem user = new FriendItem();
        user.userId = jsonObject.getNum("user_id");
        user.headUrl = jsonObject.getString("user_head_url");
        user.name = jsonObject.getString("user_name");
        user.gender = 0L == jsonObject.getNum("user_gender") ? "女" : "男";
        user.network = jsonObject.getString("university_name");

        if (user.name == null || TextUtils.isEmpty(user.name.trim())) {
            return null;
        } else {
            PinyinUtils.fillPinyin(user, null, null);
            user.pinyinInitial = PinyinUtils.getInitial(user.pinyin);
        }
        return user;
    }

    private void loadGroupMembers() {
        ServiceProvider.getGroupMembers(new LbsInviteFrientsFragment$10(this), groupId, false);
    }

    private void hideKeyboard() {
        if (this.searchEdit != null) {
            InputMethodManager inputManager = (InputMethodManager) this.hostActivity.getSystemService("input_method");
            IBinder binderWindow = this.searchEdit.getWindowToken();
            inputManager.hideSoftInputFromWindow(binderWindow, 0);
        }
    }

    /**
     * groupSource 0 sends one chat message per selected person through a database request. Sources
     * 1 to 3 send one server request with all ids. Any other value sends nothing.
     */
    void sendInvites() {
        switch (this.groupSource) {
            case 0:
                DBEvent.sendDbRequest(new LbsInviteFrientsFragment$8(this));
                break;
            case 1:
            case 2:
            case 3:
                String ids = "";
                // Joins the ids with commas and no trailing comma: ids 5, 8 and 13 give "5,8,13",
                // and an empty selection gives an empty string.
                for (int i = 0; i < selectedItems.size(); i++) {
                    if (i != selectedItems.size() - 1) {
                        ids += selectedItems.get(i).userId + ",";
                    } else {
                        ids += selectedItems.get(i).userId;
                    }
                }
                ServiceProvider.inviteGroupMembers(new LbsInviteFrientsFragment$9(this), groupId, ids, false);
                break;
        }
    }

}

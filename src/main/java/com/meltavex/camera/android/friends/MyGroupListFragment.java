/*
 * Shows the groups the user has joined in an expandable list fed by two sources: discuss groups
 * queried over XMPP and LBS groups fetched by a network request with a JSON response. loadData
 * resets the loaded and error flags and queues a DB request. Each source's callback sets its own
 * flags and calls afterLoading, which posts the view update only after both are loaded. Fetched
 * LBS groups are written to the database through saveGroupsToDb, and broadcasts rebuild one
 * section in a DB request. A side letter index jumps to group headers or initials and shows a
 * window-level letter overlay.
 */
package com.meltavex.camera.android.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.network.talk.actions.action.responsable.QueryGroupList;
import com.meltavex.camera.android.network.talk.actions.action.responsable.QueryRoomInfo;
import com.meltavex.camera.android.network.talk.db.LbsGroupDao;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.SharedPrefHelper;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;

import java.util.List;

public class MyGroupListFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener
{
    /**
     * Holds the list sections: updateGroupType0 stores the discuss groups and updateGroupType1 the
     * LBS groups. It is created in initAdapters, so it is null before onViewCreated.
     */
    ExpandableFriendsDataHolder dataHolder;
    ExpandableFriendListView listView;
    ExpandableFriendsListLayoutHolder layoutHolder;
    ExpandableFriendsListAdapter listAdapter;
    EmptyErrorView errorView;

    /**
     * Any message sent here only calls notifyDataSetChanged on the adapter.
     */
    Handler refreshHandler = new MyGroupListFragment$14(this);
    /**
     * Schedules the delayed overlay hide. onCreate and initViews each assign a new Handler to it.
     */
    Handler handler;
    
    BaseActivity activity;
    private long lastUpdateTime;
    TextView overlayView3;
    SectionIndexer sectionIndexer;
    /**
     * Hides overlayView3 when run; the letter listener reposts it on each change.
     */
    MyGroupListFragment$OverlayThread overlayThread;
    private LayoutInflater inflater;
    private String dataSourceName;
    private boolean firstLoad = true;
    /**
     * Read once when the fragment is constructed. It is used both for the network request and for
     * loading joined groups from the database.
     */
    long userId = Variables.user_id;// 拉取数据用的被拉取者
    /**
     * Null after the server reports zero LBS groups, and unchanged when a load fails.
     */
    protected List<FriendItem> lbsGroups;
    protected List<FriendItem> discussGroups;

    /**
     * The loaded flags gate afterLoading and the error flags pick its message. loadData resets all
     * four before each load.
     */
    boolean discussLoaded = false;
    boolean lbsLoaded = false;
    boolean discussError = false;
    boolean lbsError = false;
    /**
     * Set by the failing source's callback and shown when only that source failed.
     */
    String discussErrorMsg="";
    String lbsErrorMsg = "";
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private BroadcastReceiver groupChangeReceiver = new MyGroupListFragment$11(this);
    private BroadcastReceiver groupDeleteReceiver = new MyGroupListFragment$12(this);

    @Override
    public final String getTitleText() {
        return getResources().getString(2131429432);
    }

    @Override
    public final void showOverlay() {
        super.showOverlay();
    }

    @Override
    public final void hideOverlay() {
        super.hideOverlay();
    }

    @Override
    public final View createLeftView(Context context, ViewGroup container) {
        // Uses activity, which onCreate sets, so the title bar has to be built after onCreate.
        TextView txvLeft = TitleBarUtils.createSelectorTitleText(activity, activity.getString(2131428292));
        txvLeft.setOnClickListener(new MyGroupListFragment$13(this));
        return txvLeft;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // The first load starts with the entry animation rather than in onCreate, as a non-refresh
        // load.
        loadData(false);
        if (firstLoad) {
            // Stores false under a key built from the user id, which onCreate reads back with true
            // as the default.
            SharedPrefHelper.putBoolean2(Variables.user_id + "_friend_list_first", false);
        }
    }

    @Override
    public final void addDefaultOverlay(ViewGroup container) {
        // The overlay is inflated once and reused. Focus lets its key listener see Back, and its
        // touch listener swallows touches.
        if (overlayView == null) {
            overlayView = inflater.inflate(2130969391, null);
            overlayView.setFocusable(true);
            overlayView.setOnTouchListener(new MyGroupListFragment$15(this));

            overlayView.requestFocus();
            overlayView.setOnKeyListener(new MyGroupListFragment$16(this));
        }
        overlayView.setVisibility(View.GONE);
        this.container = container;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(overlayView, params);
    }

    @Override
    public final void onLoadMore() {
    }

    @Override
    public final void onRefresh() {
        // The letter index stays hidden until updateLetterIndex runs after the reload.
        layoutHolder.letterListView.setVisibility(View.GONE);
        loadData(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getHostActivity();
        this.handler = new Handler();
        // Group changes rebuild the discuss section, while deletes and the refresh action rebuild
        // the LBS section.
        IntentFilter filter1 = new IntentFilter("com.meltavex.camera.android.notify_commongroup_change");
        activity.registerReceiver(groupChangeReceiver, filter1);
        IntentFilter filter = new IntentFilter("com.meltavex.camera.android.LbsGroupProfileSettingFragment_delete_group_action");
        filter.addAction("LbsGroupProfileFragment_refresh_action_tag");
        activity.registerReceiver(groupDeleteReceiver, filter);
        
        this.dataSourceName = getResources().getString(2131428076);
        this.firstLoad = SharedPrefHelper.getBoolean(Variables.user_id + "_friend_list_first", true);
        // The error flags start false, and loadData resets them again before each load.
        discussError = false;
        lbsError = false;
    }

    @Override
    protected final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // initViews must run before addDefaultOverlay because it binds layoutHolder, whose
        // headerLayout hosts the overlay.
        ViewGroup layout = (ViewGroup) inflater.inflate(2130969595, container, false);
        initViews(layout);
        this.addDefaultOverlay(layoutHolder.headerLayout);
        return layout;
    }

    @Override
    public final void onDestroy() {
        activity.unregisterReceiver(groupChangeReceiver);
        activity.unregisterReceiver(groupDeleteReceiver);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // The Boolean tag records whether overlayView3 is attached to the window manager. The view
        // is removed on pause, and showOverlay4 attaches it again in onResume.
        if (overlayView3 != null && (Boolean) overlayView3.getTag()) {
            ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).removeView(overlayView3);
            overlayView3.setTag(false);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        showOverlay4();
        // Redraws the list with whatever the data holder currently holds.
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs listView and layoutHolder from initViews, which onCreateView runs earlier.
        initAdapters();
    }

    private void initAdapters() {
        dataHolder = new ExpandableFriendsDataHolder(activity);
        dataHolder.setUserName(this.dataSourceName);
        listAdapter = new ExpandableFriendsListAdapter(activity, dataHolder, listView, layoutHolder, true,false,false);
        listView.setAdapter(listAdapter);
        layoutHolder.firstNameAdapter = new ExpandableFirstNameAdapter(activity, listAdapter);
        layoutHolder.gridView.setAdapter(layoutHolder.firstNameAdapter);
        listView.setAllFriendsListLayoutHolder(layoutHolder);
        listView.setFriendsData(dataHolder);
        ExpandableFriendOnscrollListener listener = new ExpandableFriendOnscrollListener(listView, listAdapter, dataHolder, layoutHolder);
        listView.setOnScrollListener(listener);
        this.listView.setOnPullDownListener(this);

        // Collapsing needs no action, and expanding nudges the list by one pixel.
        this.listView.setOnGroupCollapseListener(new MyGroupListFragment$1(this));
        this.listView.setOnGroupExpandListener(new MyGroupListFragment$2(this));
        this.bindLetterListView();
    }

    private void bindLetterListView() {
        this.layoutHolder.letterListView.setOnTouchingLetterChangedListener(new MyGroupListFragment$LetterListViewListener(this));
        // The adapter doubles as the section indexer, so letter positions come from its sections.
        this.sectionIndexer = this.listAdapter;
    }

    void updateLetterIndex() {
        // With no labels the index is set to INVISIBLE, which keeps its layout space.
        if (this.listAdapter.sectionLabels.size() == 0) {
            this.layoutHolder.letterListView.setVisibility(View.INVISIBLE);
        } else {
            this.layoutHolder.letterListView.setVisibility(View.VISIBLE);
            // The array length is 2 + groupCount - 1 + the label count. With 3 groups and 4 labels
            // it holds 8 chars, with blanks at index 0 and 7.
            int groupCount = this.listAdapter.getGroupCount();
            // a blank first entry, one marker per group, then the section initials and a blank last entry
            char[] items = new char[2 + groupCount - 1 + this.listAdapter.sectionLabels.size()];
            items[0] = ' ';
            for (int i = 0; i < groupCount; i++) {
                ExpandableFriendGroupModel model = this.listAdapter.getGroupModel(i);
                // Types 0, 1 and 3 map to the markers that the letter listener treats as group
                // jumps. Any other type leaves that char as 0.
                switch (model.getType()) {
                case 0:
                    items[i + 1] = '@';
                    break;
                case 1:
                    items[i + 1] = '$';
                    break;
                case 3:
                    items[i + 1] = '&';
                    break;
                default:
                    break;
                }
            }
            // Labels are written from index groupCount through the second-last index, each taking
            // the first char of label i - groupCount.
            for (int i = groupCount; i < items.length - 1; i++) {
                items[i] = this.listAdapter.sectionLabels.get(i - groupCount).charAt(0);
            }
            items[items.length - 1] = ' ';
            this.layoutHolder.letterListView.setChars(items);
            // postInvalidate redraws the index from any thread.
            this.layoutHolder.letterListView.postInvalidate();
        }
    }

    /**
     * Repeats the overlay setup from initViews: inflate detached, tag false, invisible, then
     * attach.
     */
    private void initOverlay() {
        this.handler = new Handler();
        this.overlayThread = new MyGroupListFragment$OverlayThread(this);
        this.overlayView3 = (TextView) inflater.inflate(2130969330, null);
        this.overlayView3.setTag(false);
        this.overlayView3.setVisibility(View.INVISIBLE);
        showOverlay4();
    }

    private void showOverlay4() {
        if (this.overlayView3 != null) {
            // Adds the view only when the tag says it is detached, since adding an attached view
            // to the window manager again fails. The view is not focusable and not touchable, so
            // it never takes input from the list.
            if (!(Boolean) this.overlayView3.getTag()) {
                // attach it to the root of window
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                wm.addView(this.overlayView3, lp);
                this.overlayView3.setTag(true);
            }
        }
    }

    /**
     * Counterpart of showOverlay4: removes the view only while the tag says it is attached.
     */
    private void hideOverlay4() {
        if (this.overlayView3 != null) {
            if ((Boolean) this.overlayView3.getTag()) {
                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                wm.removeView(this.overlayView3);
                this.overlayView3.setTag(false);
            }
        }
    }

    void requestRoomInfo(Room room) {
        // Null rooms are skipped, and each room sends its own room-info query.
        if (room != null) {
            MyGroupListFragment$9 respHandler = new MyGroupListFragment$9(this);
            new MyGroupListFragment$10(this, QueryRoomInfo.buildRoomInfoRequest(room.roomId), respHandler).send();
        }
    }

    /**
     * Writes one room to the cached group table with the given joined state, and ignores null
     * rooms. The owner flag is 0 when groupOwnerId parses to the current user id and 1 otherwise,
     * including a null owner; for example, owner "42" with user 42 gives 0. A non-numeric owner id
     * makes Long.parseLong throw NumberFormatException.
     */
    static void saveRoom(Room room, boolean isJoin) {
        if (room != null)
            LbsGroupDao.insertOrUpdateGroupById(room.groupId, room.roomName, room.groupHeadUrl,
                    room.groupDescription, room.groupMemberCount, room.maxMemberCount, room.notifyType,
                    room.visibleType, room.groupNumber, "", room.isSendNotification, room.groupOwnerName,
                    (room.groupOwnerId != null && Long.parseLong(room.groupOwnerId) == Variables.user_id) ? 0 : 1,
                    isJoin, room.latitude, room.longitude, room.poiName, room.groupType, room.groupLevel,
                    room.groupScore, room.groupVipType, room.levelIcon);
    }

    // 我加入的群组列表
    void requestGroupList(final boolean needNotify) {
        // The response handler and the sending message both get needNotify, which reaches
        // afterLoading as isRefresh.
        MyGroupListFragment$7 responseHandler = new MyGroupListFragment$7(this, needNotify);
        new MyGroupListFragment$8(this, QueryGroupList.buildJoinedGroupListRequest(), responseHandler, needNotify).send();
    }

    void expandAllGroups(final boolean needScrollToTop) {
        // Only groups with children are expanded, and a refresh also scrolls to the first row.
        for (int index = this.listAdapter.getGroupCount() - 1; index >= 0; index--) {
            if (this.listAdapter.getChildrenCount(index) > 0) {
                this.listView.expandGroup(index);
            }
        }
        if (needScrollToTop)
            this.listView.setSelection(0);
    }

    private void initViews(ViewGroup layout) {
        this.listView = (ExpandableFriendListView) layout.findViewById(2131628266);
        this.layoutHolder = new ExpandableFriendsListLayoutHolder();
        this.layoutHolder.bindViews(layout);
        // The error view is tied to the list so it can take the list's place when showing a
        // message.
        this.errorView = new EmptyErrorView(this.activity, layout, this.listView);
        this.handler = new Handler();
        this.overlayThread = new MyGroupListFragment$OverlayThread(this);
        // Inflated without a parent and tagged false, then attached to the window by showOverlay4.
        this.overlayView3 = (TextView) this.inflater.inflate(2130969330, null);
        this.overlayView3.setTag(false);
        this.overlayView3.setVisibility(View.INVISIBLE);
        showOverlay4();
    }

    INetRequest createFriendListRequest(boolean isRefresh, boolean updateServer) {
        // MyGroupListFragment$5 handles the response and fills lbsGroups, while updateServer is
        // passed through unchanged.
        return ServiceProvider.getGroupsForUser(new MyGroupListFragment$5(this, isRefresh), userId, 0L, 0L, updateServer);
    }

    private void loadData(final boolean needNotify) {
        // Refreshes skip the overlay because the pull-down header shows progress. The letter index
        // hides while loading.
        if (hasOverlay() && !needNotify) {
            super.showOverlay();
            layoutHolder.letterListView.setVisibility(View.GONE);
        }
        // Clearing the flags makes afterLoading wait for both sources again.
        discussLoaded = false;
        lbsLoaded = false;
        discussError = false;
        lbsError = false;
        DBEvent.sendDbRequest(new MyGroupListFragment$3(this, needNotify));
    }

    /**
     * Synchronized on the fragment so that callbacks from the two sources read the flags
     * consistently. If exactly one source failed, its own message is used, otherwise the generic
     * string. For example, discussError true and lbsError false gives discussErrorMsg.
     */
    final synchronized void afterLoading(final boolean isRefresh) {
        new StringBuilder("new afterLoading isRefresh = ").append(isRefresh);
        if ((discussLoaded && lbsLoaded)) {
            // Emptiness is judged by the data holder's group count.
            final boolean isEmpty = dataHolder.getGroupCount() == 0;
            final boolean isError = discussError || lbsError;
            final String mErrorMsg;
            if (discussError && !lbsError) {
                new StringBuilder("getErrorMsg return mDisGroupLoadErrorMsg = ").append(discussErrorMsg);
                mErrorMsg = discussErrorMsg;
            } else if(!discussError && lbsError){
                new StringBuilder("getErrorMsg return mLBSGroupLoadErrorMsg = ").append(lbsErrorMsg);
                mErrorMsg = lbsErrorMsg;
            }else{
                mErrorMsg = getResources().getString(2131428541);
            }
            new StringBuilder("afterLoading isEmpty=").append(isEmpty).append(" isError=").append(isError);
            // The view work runs in the posted runnable on the application handler.
            RenrenApplication.getApplicationHandler().post(new MyGroupListFragment$4(this, isRefresh, isError, mErrorMsg, isEmpty));
        }
    }

    /**
     * Makes the same message choice as afterLoading, but returns the message instead of posting
     * it.
     */
    private String getErrorMsg() {
        String mErrorMsg;
        if (discussError && !lbsError) {
            new StringBuilder("getErrorMsg return mDisGroupLoadErrorMsg = ").append(discussErrorMsg);
            mErrorMsg = discussErrorMsg;
        } else if(!discussError && lbsError){
            new StringBuilder("getErrorMsg return mLBSGroupLoadErrorMsg = ").append(lbsErrorMsg);
            mErrorMsg = lbsErrorMsg;
        }else{
            mErrorMsg = getResources().getString(2131428541);
        }
        return mErrorMsg;
    }

    private void loadDiscussGroups(final boolean refresh) {
        discussGroups = dataHolder.buildCommonGroupItems();
        // A refresh always stores the cached list. Otherwise the side counts as loaded only if the
        // cache had groups, so an empty cache still waits for the network.
        if (refresh) {
            dataHolder.updateGroupType0(discussGroups,false);
        } else {
            if (discussGroups != null && discussGroups.size() > 0) {
                discussLoaded = true;
                dataHolder.updateGroupType0(discussGroups,false);
            }
        }
    }
    private void loadLbsGroups(final boolean refresh) {
        // Follows the same rules as loadDiscussGroups, for the LBS section.
        lbsGroups = ExpandableFriendsDataHolder.buildLbsGroupItems();
        if (refresh) {
            dataHolder.updateGroupType1(lbsGroups,false);
        } else {
            if (lbsGroups != null && lbsGroups.size() > 0) {
                lbsLoaded = true;
                dataHolder.updateGroupType1(lbsGroups,false);
            }
        }
    }

    /**
     * Save to DB, which are caching data: joined groups missing from the list are stored as not joined
     */
    void saveGroupsToDb(final List<FriendItem> items) {
        // Queues the sync as a DB request; a null list marks every joined group as not joined.
        DBEvent.sendDbRequest(new MyGroupListFragment$6(this, items));
    }
}

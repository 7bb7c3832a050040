/*
 * Shows a user's relations in three tabs (friends, subscribers and joined groups) on one list view
 * that shares a single adapter and data holder. onViewCreated builds the header, tabs and loading
 * overlay in a fixed order, and then prepareLoading shows the overlay and disables the follow and
 * group tabs. onAnimationStart fetches the friend list from the server, while loadAllFriends and
 * loadDbFriends fill the same friendList from a data manager or the local friends table. Each path
 * hands its list to dataHolder and ends by posting a UI refresh through the application handler.
 * Subscribers are fetched in pages, groups are fetched and cached in groupList, and broadcast
 * receivers react to group changes, re-login sync, deleted friends and new-friend counts.
 */
package com.meltavex.camera.android.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.FriendsDAO;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.camera.android.friends.search.SearchFriendManager;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.camera.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.RenrenConceptProgressDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.SharedPrefHelper;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.worldproxy.PublicAccountsFragmentProxy;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.http.HttpProviderWrapper;
import com.meltavex.camera.utils.PinyinUtils;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;
import com.meltavex.newnet.HttpManager;

import java.util.ArrayList;
import java.util.List;

/**
 * returnTop is never called directly in this class; the annotation names it by string, so renaming
 * that method needs the same change here.
 */
@BackTop(methodName = "returnTop")
public class MyRelationListFragment extends BaseCommonFriendListFragment implements View.OnClickListener, ScrollOverListView.OnPullDownListener {
    /**
     * Preference key for a counter that onLoaded raises by one on every successful loadAllFriends
     * result.
     */
    private static String keyFriendCount = "mfriend_count_key";
    /**
     * Argument keys read by initTab; open() fills only keyUid, so the myself flag and "from" are
     * absent on that route.
     */
    private static String keyUid = "uid";
    private static String keyMyself = "myselft_key";
    /**
     * Host activity captured in onCreate; several asynchronous callbacks and receivers check it
     * for null before touching it.
     */
    BaseActivity activity;
    /**
     * Joined-room items built by expandableDataHolder; rebuilt when a group-change broadcast
     * arrives and placed first in the all-tab search list.
     */
    protected List<FriendItem> cachedFriends;
    /**
     * Public-account items; when non-empty they are handed to expandableDataHolder as group type 3
     * and appended last in the all-tab search list.
     */
    protected List<FriendItem> sharedFriends;
    private LayoutInflater inflater;
    View headerView;
    /**
     * Created in initViews, so anything that groups or searches friends needs initViews to have
     * run; the same instance is handed to SearchFriendManager.
     */
    ExpandableFriendsDataHolder expandableDataHolder;
    private View newFriendsEntry;
    TextView badgeText;
    private LinearLayout tabGroupsLayout;
    private LinearLayout tabPagesLayout;
    private LinearLayout tabPublicLayout;
    private LinearLayout rightPanel;

    private Button tabAllButton;
    Button tabFollowButton;
    Button tabGroupButton;
    TextView countText;
    /**
     * Holds whatever list the visible tab shows; each tab swaps its own list in with
     * setFriendList, so the friends, subscribers and groups never share it at once.
     */
    CommonFriendListDataHolder dataHolder;
    CommonFriendListLayoutHolder layoutHolder;
    private LinearLayout headerLayout;
    /**
     * Null until getFriendListAdapter runs; initViews, applyTabMode, onResume and every load
     * callback dereference it.
     */
    MyRelationFriendAdapter friendAdapter;
    EmptyErrorView emptyView;
    RenrenConceptProgressDialog progressDialog;
    /**
     * One builder reused by every long-press; the title and items are overwritten before each
     * create().
     */
    RenrenConceptDialog.Builder optionsDialogBuilder;
    private View topActionView;
    private TextView actionText;
    private RelativeLayout myselfPanel;
    private View bottomActionView;
    private TextView titleActionText;
    private LinearLayout otherPanel;
    private String from;

    /**
     * Tab ids compared against currentTab in onClick, applyTabMode, reloadForTab and
     * updateTabSelection; the values only need to be distinct.
     */
    private static final int TAB_ALL = 1;
    private static final int TAB_FOLLOW = 2;
    private static final int TAB_GROUP = 3;
    /**
     * Read in pixels from dimension resources in onCreate; initTabButton may widen tabWidth, and
     * initViews derives the right panel margin from it.
     */
    private int tabWidth = 0;
    private int tabHeight = 0;
    /**
     * Sent by loadAllFriends on its first load error and received by reloginReceiver, which
     * onCreate registers and onDestroy unregisters.
     */
    static String ACTION_RELOGIN_SYNC = "com.meltavex.camera.android.friends.reloginIncSync";

    /**
     * 选中的tab
     */
    public int currentTab = TAB_ALL;
    // 是否是自己的页面
    boolean isMyself;

    /**
     * Passed to postAfterLoading and postAfterLoadingUi; onRefresh sets it true, while
     * onAnimationStart and reloginReceiver reset it to false.
     */
    boolean refreshing = false;

    /**
     * Stops the error-broadcast-reload cycle from repeating: it becomes true when the first error
     * is broadcast and false again only when onLoaded runs, so a second consecutive error ends
     * loading instead.
     */
    boolean reloginRetried = false;

    /**
     * Label from resources set in onCreate and passed to expandableDataHolder.setUserName in
     * initViews.
     */
    private String defaultGroupName;

    /**
     * Taken from the last subscriber page's "has_more" flag; applyTabMode uses it to decide
     * whether the follow tab shows the load-more footer.
     */
    boolean hasMoreSubscribers = false;
    boolean loadingMore;
    /**
     * Subscriber paging: each successful page moves subscriberOffset forward by limit, so requests
     * go out at offsets 0, 20, 40 and so on.
     */
    int limit = 20;
    int subscriberOffset = 0;
    /**
     * Pages are appended here and nothing in this class clears the list, so returning to the
     * follow tab shows the pages already fetched without a new request.
     */
    List<FriendItem> subscriberList = new ArrayList<FriendItem>();

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already selected leaves the list and styling as they are; every
        // other click, the new-friends entry included, ends in updateTabSelection.
        boolean onlyAddTabButtonUpdate = false;
        switch (v.getId()) {
            case R.id.tab_all:
                // tab全部被点击
                if (currentTab == TAB_ALL) {
                    // Re-tapping the current tab reloads nothing.
                    onlyAddTabButtonUpdate = true;
                } else {
                    // currentTab must change before applyTabMode, which picks footer, title and
                    // follow mode from it.
                    currentTab = TAB_ALL;
                    // 刷新分类
                    applyTabMode();
                    // applyTabMode has just cleared the adapter and shown the overlay;
                    // showLoadedFriends refills the list from friendList or starts loadAllFriends.
                    showLoadedFriends();
                }
                break;
            case R.id.tab_fllow:
                // tab关注被点击
                if (currentTab == TAB_FOLLOW) {
                    onlyAddTabButtonUpdate = true;
                } else {
                    currentTab = TAB_FOLLOW;
                    // 刷新分类
                    applyTabMode();
                    // Shows the pages already fetched, or requests the first page when none are
                    // held.
                    switchToFollowTab();
                }
                break;
            case R.id.tab_group:
                // tab群组被点击
                if (currentTab == TAB_GROUP) {
                    onlyAddTabButtonUpdate = true;
                } else {
                    currentTab = TAB_GROUP;
                    // 刷新分类
                    applyTabMode();
                    // Uses the cached groupList when it has entries, otherwise asks the server.
                    showGroupList();
                }
                break;
            case R.id.new_friends_entry:
                // The new-friends entry also routes through this listener, which onViewCreated
                // attaches.
                getHostActivity().startFragmentWithParams(NewFriendsFragment.class, null, null);
                break;
            default:
                break;
        }

        if (!onlyAddTabButtonUpdate) {
            updateTabSelection();
        }
    }

    // 创建群组的点击事件监听器
    private View.OnClickListener groupClickListener;
    // 创建公众号的点击事件监听器
    private View.OnClickListener pageClickListener;
    /**
     * Built in createClickListener and attached to the tab layouts in initTabButton.
     */
    private View.OnClickListener publicClickListener;
    /**
     * Looked up lazily on the first loadDbFriends call and kept for later calls.
     */
    FriendsDAO friendsDao = null;

    /**
     * Decides between the own-page and other-page layouts from the fragment arguments; it uses
     * myselfPanel and countText, which initViews sets, so it must run after initViews.
     */
    private void initTab() {
        Bundle arguments = this.arguments;
        if (arguments != null) {
            // A Bundle without the uid key yields 0 here, which overwrites the default of the
            // logged-in user's id.
            userId = arguments.getLong(keyUid);
            from = arguments.getString("from");
            // The page counts as the user's own when the flag is set or the uid matches the
            // logged-in id, even if the flag is absent.
            if (arguments.getBoolean(keyMyself) || this.userId == Variables.user_id) {
                isMyself = true;
                otherPanel.setVisibility(View.GONE);
                myselfPanel.setVisibility(View.VISIBLE);
            } else {
                //是不是从群组进入的
                if (!TextUtils.isEmpty(from) && from.equals("guanzhu")) {
                    //直接切换到群组
                    currentTab = TAB_GROUP;
                    // Arriving with from equal to "guanzhu" on someone else's page hides the
                    // header and both panels and jumps straight to the group tab.
                    headerView.setVisibility(View.GONE);
                    myselfPanel.setVisibility(View.GONE);
                    otherPanel.setVisibility(View.GONE);
                    applyTabMode();
                    // groupList is still null on the first pass, so this normally falls through to
                    // loadGroupsFromServer.
                    if (groupList != null && groupList.size() != 0) {
                        showList(groupList);
                        countText.setVisibility(View.VISIBLE);
                        countText.setText(activity.getResources().getString(R.string.common_friendlist_count_of_group, groupList.size()));
                    } else {
                        loadGroupsFromServer();
                    }
                } else {
                    myselfPanel.setVisibility(View.GONE);
                    otherPanel.setVisibility(View.VISIBLE);
                }
                isMyself = false;
            }
        }
    }

    /**
     * Sets the search hint for own or other pages and installs the tap handler that gathers the
     * current tab's items and starts the search animation.
     */
    private void showHeaderView() {
        headerView.setVisibility(View.VISIBLE);
        // The "guanzhu" route keeps the search header hidden even though it was just made visible.
        if (!TextUtils.isEmpty(from) && from.equals("guanzhu")) {
            headerView.setVisibility(View.GONE);
        }
        if (Variables.user_id == userId) {
            actionText.setText(R.string.friend_list_search_initial_hint);
        } else {
            actionText.setText(R.string.friend_list_other_search_initial_hint);
        }

        actionText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Makes the next onResume run startSearchAnimation, which brings the list views
                // back after the search screen closes.
                needsRefreshOnResume = true;
                // Rebuilt on every tap; on the all tab the order is joined rooms, then friends,
                // then public accounts.
                List<FriendItem> items = new ArrayList<FriendItem>();
                if(Variables.user_id == userId) {
                    SearchFriendManager.getInstance().setSearchHintText(getResources().getString(R.string.friend_list_search_initial_hint));
                } else {
                    SearchFriendManager.getInstance().setSearchHintText(getResources().getString(R.string.friend_list_other_search_initial_hint));
                }
                SearchFriendManager.getInstance().setDataHolder(expandableDataHolder);
                // Only the all and follow tabs start a search; on the group tab the tap does
                // nothing.
                if(currentTab == TAB_ALL) {
                    if(cachedFriends != null && cachedFriends.size() > 0) {
                        items.addAll(cachedFriends);
                    }
                    if (friendList != null && friendList.size() > 0) {
                        items.addAll(friendList);
                    }
                    if (sharedFriends != null && sharedFriends.size() > 0) {
                        items.addAll(sharedFriends);
                    }
                    //全部
                    SearchFriendAnimationUtil.setSearchMode(false);
                    // The all tab passes page type 0 and the follow tab passes 9.
                    animateSearchFrom(0, items);
                } else if(currentTab == TAB_FOLLOW) {
                    //我关注的
                    if(subscriberList != null && subscriberList.size() > 0) {
                        items.addAll(subscriberList);
                    }
                    SearchFriendAnimationUtil.setSearchMode(false);
                    animateSearchFrom(9, items);
                }
            }
        });
    }

    /**
     * 用于创建tab按钮的点击事件监听器
     */
    private void createClickListener() {
        // Must run before initTabButton, which attaches these listeners; in the other order the
        // tab layouts would get null listeners.
        groupClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startFragmentWithParams(MyGroupListFragment.class, null, null);
            }
        };

        pageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The page-content screen receives the user id of the profile being viewed, not
                // necessarily the logged-in user.
                bundle.putLong("userId", userId);
                OpLog.create("Ea").withAction("Aa").commit();
                activity.startFragmentWithParams(PageContentFragment.class, bundle, null);
            }
        };

        publicClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicAccountsFragmentProxy.openPublicAccounts(getHostActivity());
            }
        };
    }

    /**
     * 初始化tab按钮
     */
    private void initTabButton() {
        // 获得tab的各个按钮组件
        tabGroupsLayout = (LinearLayout) view.findViewById(R.id.tab_groups);
        // The three tab layouts share one LayoutParams instance sized from tabWidth and tabHeight.
        tabPagesLayout = (LinearLayout) view.findViewById(R.id.tab_pages);
        tabPublicLayout = (LinearLayout) view.findViewById(R.id.tab_public);

        // Widens the tabs when four of them would not fill the screen: a 1080 px screen with
        // tabWidth 240 gives 960 - 1080 < 0, so tabWidth becomes 270; a tabWidth of 300 gives 1200
        // - 1080 > 0 and is kept; a tabWidth of 0 skips the check.
        if (tabWidth > 0 && (tabWidth * 4 - Variables.screenWidthForPortrait) < 0) {
            tabWidth = Math.round(((float) Variables.screenWidthForPortrait) / 4.0f);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabWidth, tabHeight);
        tabGroupsLayout.setLayoutParams(layoutParams);
        tabPagesLayout.setLayoutParams(layoutParams);
        tabPublicLayout.setLayoutParams(layoutParams);

        // 设置点击事件
        tabGroupsLayout.setOnClickListener(groupClickListener);
        tabPagesLayout.setOnClickListener(pageClickListener);
        tabPublicLayout.setOnClickListener(publicClickListener);
    }

    private void initViews() {
        // The letter index is pushed down 70 dp, converted to pixels by densityToPx.
        RelativeLayout.LayoutParams LayoutParams = (RelativeLayout.LayoutParams) layoutHolder.letterListView.getLayoutParams();
        LayoutParams.topMargin = Methods.densityToPx(70);
        layoutHolder.letterListView.setLayoutParams(LayoutParams);
        rightPanel = (LinearLayout) view.findViewById(R.id.right_panel);// 向右边的距离.
        LinearLayout.LayoutParams rightMargin = (LinearLayout.LayoutParams) rightPanel.getLayoutParams();
        // tabWidth is divided by 8 with integer division and then passed to densityToPx; a
        // tabWidth of 270 gives 33.
        rightMargin.rightMargin = Methods.densityToPx(tabWidth / 8);
        rightPanel.setLayoutParams(rightMargin);
        badgeText = (TextView) view.findViewById(R.id.new_friends_count);
        countText = (TextView) view.findViewById(R.id.tab_count);
        newFriendsEntry = view.findViewById(R.id.new_friends_entry);// 新的朋友入口.
        myselfPanel = (RelativeLayout) view.findViewById(R.id.myself_panel);
        bottomActionView = view.findViewById(R.id.bottom_action_panel);

        // expandableDataHolder exists only from here on; loadSharedFriends, the search tap and
        // every friend load call into it.
        expandableDataHolder = new ExpandableFriendsDataHolder(activity);
        expandableDataHolder.setUserName(defaultGroupName);
        // The adapter is registered with the list view here, and the same list view gets this
        // fragment as its pull-down listener for onRefresh and onLoadMore.
        layoutHolder.listView.setAdapter(friendAdapter);
        layoutHolder.listView.setOnPullDownListener(this);
        layoutHolder.listView.setRefreshable(false);

        // 初始化tab按钮并设置点击事件监听器
        tabAllButton = (Button) view.findViewById(R.id.tab_all);
        tabFollowButton = (Button) view.findViewById(R.id.tab_fllow);
        tabGroupButton = (Button) view.findViewById(R.id.tab_group);
        // All three tab buttons share onClick, which tells them apart by view id.
        tabAllButton.setOnClickListener(this);
        tabFollowButton.setOnClickListener(this);
        tabGroupButton.setOnClickListener(this);
    }

    @Override
    public final void onBackButtonClick() {
        super.onBackButtonClick();
        if (layoutHolder.listView != null) {
            layoutHolder.listView.setSelection(0);
        }
    }

    /**
     * Built once, using dataHolder and layoutHolder as they stand at that moment, so both must
     * already exist when this is first called.
     */
    @Override
    public final CommonFriendListAdapter getFriendListAdapter() {
        if (friendAdapter == null) {
            friendAdapter = new MyRelationFriendAdapter(activity, dataHolder, layoutHolder.listView, layoutHolder);
        }
        return friendAdapter;
    }

    @Override
    public final CommonFriendListLayoutHolder getLayoutHolder() {
        if (layoutHolder == null) {
            layoutHolder = new CommonFriendListLayoutHolder();
        }
        return layoutHolder;
    }

    /**
     * Creates the holder only once, but the header view and both list listeners are attached on
     * every call, not only on the first.
     */
    @Override
    public final CommonFriendListDataHolder getDataHolder() {
        if (dataHolder == null) {
            dataHolder = new CommonFriendListDataHolder();
            dataHolder.setType(0);
        }
        layoutHolder.listView.addHeaderView(headerLayout);
        layoutHolder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The row's tag decides the action: a friend row opens that user's profile, a
                // group row opens the group feed, and any other row, such as the header, is
                // ignored.
                if (view.getTag() instanceof CommonFriendItemViewHolder) {
                    CommonFriendItemViewHolder viewHolder = (CommonFriendItemViewHolder) view.getTag();
                    // The item is looked up by the position stored in the row's view holder rather
                    // than by the pos argument.
                    FriendItem item = friendAdapter.getFriendItem(viewHolder.position);
                    UserFragment2.openProfileWithStats(
                            activity, item.userId, item.name, item.headUrl, NewsfeedUtils.buildTerminalHomeParams(4));
                } else if (view.getTag() instanceof MyRelationFriendAdapter$GroupHolder) {
                    MyRelationFriendAdapter$GroupHolder viewHolder = (MyRelationFriendAdapter$GroupHolder) view.getTag();
                    FriendItem item = friendAdapter.getFriendItem(viewHolder.position);
                    LbsGroupFeedFragment.ParamsBuilder builder = new LbsGroupFeedFragment.ParamsBuilder(item.groupId);
                    LbsGroupFeedFragment.show(activity, builder);
                }
            }
        });
        layoutHolder.listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                // Long-press acts only on friend rows, and the delete menu is shown only on the
                // user's own page; the event is consumed either way.
                if (view.getTag() instanceof CommonFriendItemViewHolder) {
                    final FriendItem item = friendAdapter.getFriendItem(((CommonFriendItemViewHolder) view.getTag()).position);
                    optionsDialogBuilder.setTitle(item.name);
                    // The menu text set depends on whether the setting manager reports friend
                    // mode.
                    int array = SettingManager.getInstance().isFriendMode() ? R.array.friendmanager_delete_friend_title_menu : R.array.friendmanager_delete_friend_title_menu_anarchism;
                    if (isMyself) {
                        optionsDialogBuilder.setItems(
                                activity.getResources().getStringArray(array), new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                // Only the first menu entry is acted on; loadDbFriends runs
                                // straight away, before the server answers, and the response
                                // handler reloads again after deleting the local row.
                                if (pos == 0) {
                                    removeFriend(item);
                                    loadDbFriends(false);
                                }
                            }
                        });
                        optionsDialogBuilder.create().show();
                    }

                }
                // Returning true consumes the long-press, so no click fires after it.
                return true;
            }
        });
        return dataHolder;
    }

    /**
     * Loads the friend list through MyFriendsDataManager and shows it as the all-tab list; it is
     * also re-run by reloginReceiver after an error broadcast.
     */
    public final void loadAllFriends() {
        headerView.setVisibility(View.VISIBLE);
        MyFriendsDataManager.getInstance().requestFriendList(new MyFriendsDataManager$ILoadFriendListRequest() {

            @Override
            public final void onLoadError(JsonObject results) {
                // The first load error since the last successful load is reported by broadcast.
                // reloginReceiver picks it up, starts an incremental sync and calls loadAllFriends
                // again.
                if (reloginRetried) {
                    // A second error in a row stops retrying and just ends the loading state.
                    postAfterLoading(refreshing);
                    return;
                }
                // Set before the broadcast goes out, so the reload started by the receiver already
                // sees the retry as used.
                reloginRetried = true;
                Intent intent = new Intent(ACTION_RELOGIN_SYNC);
                // With no activity the broadcast is skipped, but the flag stays true, so the next
                // error ends loading.
                if (activity != null) {
                    activity.sendBroadcast(intent);
                }
            }

            // A success re-arms the one-time error retry.
            @Override
            public final void onLoaded(List<FriendItem> items) {
                reloginRetried = false;
                // A non-empty list is cleared and refilled in place; a null or empty one is
                // replaced with a new list.
                if (friendList != null && friendList.size() > 0) {
                    friendList.clear();
                } else {
                    friendList = new ArrayList<FriendItem>();
                }
                friendList.addAll(items);
                // Reads the stored counter and writes it back one higher on each successful
                // result.
                SharedPrefHelper.putInt2(keyFriendCount, SharedPrefHelper.getInt(keyFriendCount) + 1);
                // An empty result queues loadDbFriends(true) here and also loadDbFriends(false) in
                // the else branch below, so two database reads are requested.
                if(friendList.size() == 0) {
                    loadDbFriends(true);
                }
                if (friendList != null && friendList.size() > 0) {
                    expandableDataHolder.updateGroupType2Sorted(friendList, false);
                    dataHolder.setFriendList(friendList);
                    friendCount = friendList.size();
                    // The view updates are posted with runOnUiThread, apart from the data holder
                    // and count fields set above.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            emptyView.hide();
                            countText.setText(activity.getResources().getString(R.string.common_friendlist_count_of_friend, friendCount));

                        }
                    });
                } else {
                    loadDbFriends(false);

                }
                // Runs on every successful result, whether the list came back full or empty.
                postAfterLoadingUi(refreshing);
            }

            @Override
            public final void onLoadFailed() {
                postAfterLoading(refreshing);
            }
        }, false);
    }

    /**
     * Marks the load as a refresh, so postAfterLoading shows the network error page when no
     * network is available.
     */
    @Override
    public final void onRefresh() {
        new StringBuilder("getAllList isrefresh = ").append(true);
        hasOverlay();
        refreshing = true;
        loadAllFriends();
    }

    /**
     * Setting loadingMore makes the subscriber response call loadMoreComplete on the list.
     */
    @Override
    public final void onLoadMore() {
        loadingMore = true;
        loadSubscribers();
    }

    /**
     * Shows the progress dialog, asks the server to delete the friend, and on success removes the
     * local row and reloads the list from the database.
     */
    private void removeFriend(final FriendItem item) {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage("请求中");
                progressDialog.show();
            }
        }
        INetResponse removeFriendResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                // The dialog is dismissed first so it closes on every response path, including the
                // early returns.
                dismissProgress();
                if (response != null && response instanceof JsonObject) {
                    JsonObject responseText = (JsonObject) response;
                    // Responses that ServiceProvider does not accept are reported through the
                    // activity, and nothing else is done.
                    if (!ServiceProvider.isValidResponse(responseText)) {
                        activity.showRequestError(responseText);
                        return;
                    }
                    if (Methods.noError(request, responseText)) {
                        // 状态
                        long result = responseText.getNum("result");
                        // Only a result of 1 counts as success; any other value ends silently.
                        if (result == 1) {
                            // 成功了
                            int resultId = SettingManager.getInstance()
                                    .isFriendMode() ? R.string.friend_list_delete_success
                                            : R.string.friend_list_delete_success_anarchism;
                            Methods.showToast(activity.getResources().getString(resultId), false);
                            deleteFriendByUid(item.userId);
                            loadDbFriends(false);
                        }
                    } else {
                        showErrorToast(responseText, "删除好友失败");
                    }
                }
            }
        };
        ServiceProvider.deleteFriend(item.userId, removeFriendResponse, false, new int[0]);
    }

    /**
     * Shows the fallback text only when the response carries no error_msg field and the text is
     * non-empty; a null response shows nothing.
     */
    private static void showErrorToast(JsonObject jsonObject, String msg) {
        if (jsonObject != null && jsonObject.getString("error_msg") == null && !TextUtils.isEmpty(msg)) {
            Methods.showToast(msg, false);
        }
    }

    private void reloadAll(boolean isrefresh) {
        new StringBuilder("getAllList isrefresh = ").append(true);
        hasOverlay();
    }

    /**
     * Finishes a load on the application handler: it hides the overlay, re-enables the tabs that
     * prepareLoading disabled, ends the pull-down state, shows the offline page for refreshes, and
     * redraws the list when it holds rows.
     */
    final synchronized void postAfterLoading(final boolean isRefresh) {
        new StringBuilder("new afterLoading isRefresh = ").append(isRefresh);
        RenrenApplication.getApplicationHandler().post(new Runnable() {

            @Override
            public void run() {
                if (hasOverlay()) {
                    if (isOverlayShowing()) {
                        hideOverlay();
                    }
                }
                // prepareLoading disabled these two tabs; this is the step that turns them back
                // on.
                tabFollowButton.setClickable(true);
                tabGroupButton.setClickable(true);
                layoutHolder.listView.refreshComplete();
                // The network error page appears only for refresh loads made while offline.
                if (isRefresh && !Methods.isNetworkAvailable()) {
                    emptyView.showMessage(R.drawable.errorpage_500_empty_page_icon,
                            getHostActivity().getResources().getString(R.string.network_exception));
                }
                // With no rows the adapter and letter index are not refreshed, which leaves the
                // empty view in place.
                if (dataHolder.friends.size() != 0) {
                    friendAdapter.refreshData();
                    updateSideBarLetters();
                }
            }
        });
    }

    /**
     * Safe to call when the dialog was never shown; only a showing dialog is dismissed.
     */
    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The title's left text sends an "action_find_friend" broadcast and then finishes the host
     * activity.
     */
    @Override
    public final View createLeftView(Context context, ViewGroup viewGroup) {
        titleActionText = TitleBarUtils.createSelectorTitleText(activity, activity.getString(R.string.userinfo_back_title));
        titleActionText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent("action_find_friend");
                getHostActivity().sendBroadcast(intent);
                activity.finish();
            }
        });
        return titleActionText;
    }

    /**
     * Swaps the given list into the shared data holder and posts the UI refresh with the current
     * refreshing flag.
     */
    private void showList(List<FriendItem> datas) {
        dataHolder.setFriendList(datas);
        postAfterLoadingUi(refreshing);
    }

    @Override
    public final String getTitleText() {
        return getResources().getString(2131429430);
    }

    /**
     * Disabling the search text while the overlay is up stops a search from starting mid-load;
     * hideOverlay turns it back on.
     */
    @Override
    public final void showOverlay() {
        actionText.setClickable(false);
        super.showOverlay();
    }

    @Override
    public final void hideOverlay() {
        actionText.setClickable(true);
        super.hideOverlay();
    }

    /**
     * The user's own page always rebuilds the letter index; other users' pages keep it only on the
     * all tab and hide it for follow and group.
     */
    private void reloadForTab() {
        if (!isMyself) {
            switch (currentTab) {
                case TAB_ALL:
                    break;
                case TAB_FOLLOW:
                case TAB_GROUP:
                    hideSideBar();
                    return;
                default:
                    return;
            }
        }
        updateSideBarLetters();
    }

    /**
     * Run on the database request thread from onResume; it rebuilds joined rooms first, then
     * public accounts, which are grouped as type 3 only when some exist.
     */
    private void loadSharedFriends() {
        loadCachedFriends();
        sharedFriends = ExpandableFriendsDataHolder.buildFriendPublicAccountItems();
        if (sharedFriends!= null && sharedFriends.size()>0) {
            expandableDataHolder.updateGroupType3(sharedFriends, false);
        }
    }

    /**
     * Replaces cachedFriends with a freshly built list of joined-room items; it is also called
     * from groupChangeReceiver.
     */
    final void loadCachedFriends() {
        cachedFriends = expandableDataHolder.buildJoinedRoomItems();
    }
    
    private void refreshSharedFriends() {
        sharedFriends = ExpandableFriendsDataHolder.buildFriendPublicAccountItems();
        if (sharedFriends!= null && sharedFriends.size()>0) {
            expandableDataHolder.updateGroupType3(sharedFriends, false);
        }
    }

    /**
     * Shows friendList on the all tab: an empty list shows the no-friend message and hides the
     * count, a non-empty list shows the count only on the user's own page, and a null list starts
     * loadAllFriends.
     */
    private void showLoadedFriends() {
        // 更新好友的view
        if (friendList != null && friendList.size() >= 0) {
            if (friendList.size() == 0) {
                dataHolder.setFriendList(friendList);
                postAfterLoadingUi(refreshing);
                showEmptyMessage();
                countText.setVisibility(View.GONE);
            } else {
                dataHolder.setFriendList(friendList);
                postAfterLoadingUi(refreshing);
                if(isMyself) {
                    countText.setVisibility(View.VISIBLE);
                    countText.setText(activity.getResources().getString(R.string.common_friendlist_count_of_friend, friendList.size()));
                } else {
                    countText.setVisibility(View.GONE);
                }
            }
        } else {
            loadAllFriends();
        }
    }

    /**
     * The user's own page and other users' pages get different empty texts; only the own page also
     * resets the count label.
     */
    final void showEmptyMessage() {
        if(isMyself) {
            emptyView.showMessage(R.drawable.common_no_friend_icon, getResources().getString(R.string.myrelation_no_friend));
            countText.setText(activity.getResources().getString(R.string.helperpagelistuser_friendship));
        } else {
            emptyView.showMessage(R.drawable.common_no_friend_icon, getResources().getString(R.string.myrelation_no_friend_other));
        }
    }

    /**
     * Hides the search header, letter index and count, since subscribers are shown without them,
     * then shows cached pages or fetches the first one.
     */
    private void switchToFollowTab() {
        //此页面不现实头像列表
        headerView.setVisibility(View.GONE);
        showOverlay();
        setTitleRes(getHostActivity(), R.string.lbs_friends_subscribe_me);
        hideSideBar();
        friendAdapter.clearData();
        countText.setVisibility(View.GONE);
        if (subscriberList != null && subscriberList.size() != 0) {
            showList(subscriberList);
        } else {
            loadSubscribers();

        }
    }

    /**
     * Fetches one subscriber page for userId at the current offset, appends it to subscriberList
     * and updates the view only while the follow tab is selected.
     */
    private void loadSubscribers() {
        INetResponse getSubscribersResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                if (response != null && response instanceof JsonObject) {
                    JsonObject res = (JsonObject) response;
                    if (Methods.noError(request, res)) {
                        List<FriendItem> list = FriendItem.parseUserItems(res.getJsonArray("subscriberDetailList"));
                        hasMoreSubscribers = res.getBool("has_more");
                        // The response may arrive after the user has switched tabs, so the footer
                        // and list are touched only if follow is still the current tab.
                        if (currentTab == TAB_FOLLOW) {
                            setFooterVisible(hasMoreSubscribers);
                        }
                        // The offset moves forward by limit, not by the number of items received.
                        subscriberOffset += limit;
                        if (subscriberList != null) {
                            subscriberList.addAll(list);
                        }
                        if (currentTab == TAB_FOLLOW) {
                            dataHolder.setFriendList(subscriberList);
                            postAfterLoadingUi(refreshing);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tryResumeLoad();
                                // The no-subscribers message appears only when the follow tab is
                                // current and no page has returned any items.
                                if (currentTab == TAB_FOLLOW && subscriberList.size() == 0) {
                                    emptyView.showMessage(R.drawable.errorpage_500_empty_page_icon,
                                            getHostActivity().getResources().getString(R.string.common_friend_no_subscribers));
                                }
                            }
                        });
                    } else {
                        // On an error response the adapter is cleared and the no-subscribers
                        // message shown, whichever tab is current.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tryResumeLoad();
                                friendAdapter.clearData();
                                emptyView.showMessage(R.drawable.errorpage_500_empty_page_icon,
                                        getHostActivity().getResources().getString(R.string.common_friend_no_subscribers));
                            }
                        });
                    }
                    // Only load-more requests end the footer's loading state; first-page requests
                    // skip this.
                    if (loadingMore) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                layoutHolder.listView.loadMoreComplete();
                            }
                        });
                    }
                }
            }
        };
        ServiceProvider.getSubscribers(userId, subscriberOffset, limit, getSubscribersResponse);
    }

    /**
     * Resets the list for a tab change by clearing the adapter, showing the overlay and hiding the
     * letter index, then sets footer, follow mode and title for currentTab.
     */
    private void applyTabMode() {
        headerView.setVisibility(View.VISIBLE);
        friendAdapter.clearData();
        showOverlay();
        hideSideBar();
        switch (currentTab) {
            case TAB_ALL:
                setFooterVisible(false);
                layoutHolder.headerLayout.setVisibility(View.GONE);
                friendAdapter.setFollowMode(false);
                setTitleRes(getHostActivity(), R.string.helperpagelistuser_friendship);
                break;
            case TAB_FOLLOW:
                // The follow tab shows the load-more footer only if the last page reported more.
                if (hasMoreSubscribers) {
                    setFooterVisible(true);
                } else {
                    setFooterVisible(false);
                }
                layoutHolder.headerLayout.setVisibility(View.GONE);
                friendAdapter.setFollowMode(true);
                setTitleRes(getHostActivity(), R.string.lbs_friends_subscribe_me);

                break;
            case TAB_GROUP:
                setFooterVisible(false);
                layoutHolder.headerLayout.setVisibility(View.GONE);
                friendAdapter.setFollowMode(false);
                // 如果是从群组进入的
                if (!TextUtils.isEmpty(from) && from.equals("guanzhu")) {
                    headerView.setVisibility(View.GONE);
                }
                setTitleRes(getHostActivity(), R.string.lbs_friends_join_group);
                break;
            default:
                break;
        }
    }

    /**
     * Posts to the UI thread so that network callbacks can call it directly.
     */
    final void setFooterVisible(final boolean visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    layoutHolder.listView.setShowFooter();
                } else {
                    layoutHolder.listView.setHideFooter();
                }
            }
        });
    }

    /**
     * Group list cached from the server; null until the first response that reports a count above
     * zero.
     */
    List<FriendItem> groupList;

    /**
     * Group tab entry point: an empty or missing cache triggers a server request, so a user with
     * no groups re-requests each time the tab is chosen.
     */
    private void showGroupList() {
        headerView.setVisibility(View.GONE);
        if (groupList == null || groupList.size() == 0) {
            loadGroupsFromServer();
        } else {
            showList(groupList);
            countText.setVisibility(View.VISIBLE);
            countText.setText(activity.getResources().getString(R.string.common_friendlist_count_of_group, groupList.size()));
        }
    }

    /**
     * Requests the groups of userId; a positive count replaces groupList and shows it, zero shows
     * the no-group message, and an error only hides the overlay.
     */
    private void loadGroupsFromServer() {
        INetResponse getGroupListResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject res = (JsonObject) response;
                    if (Methods.noError(request, res)) {
                        // The server's "count" field decides the branch, while the items
                        // themselves come from "group_list".
                        if ((int) res.getNum("count") > 0) {
                            groupList = FriendItem.parseGroupItems(res.getJsonArray("group_list"));
                            dataHolder.setFriendList(groupList);
                            postAfterLoadingUi(refreshing);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    countText.setText(activity.getResources().getString(R.string.common_friendlist_count_of_group, groupList.size()));
                                    countText.setVisibility(View.VISIBLE);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tryResumeLoad();
                                    friendAdapter.clearData();
                                    emptyView.showMessage(R.drawable.errorpage_no_group_icon,
                                            getResources().getString(R.string.myrelation_not_join_group));
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tryResumeLoad();
                            }
                        });
                    }
                }
            }
        };
        ServiceProvider.getGroupList(getGroupListResponse, userId, false);
    }

    /**
     * Shows the unread count capped at 99, so 150 displays "99" and 42 displays "42"; zero or a
     * negative count hides the badge.
     */
    private void updateBadge() {
        final int UPPER_LIMIT = 99;
        if (badgeText != null) {
            if (Variables.unreadCountB > 0) {
                int disp;
                if (Variables.unreadCountB > UPPER_LIMIT) {
                    disp = UPPER_LIMIT;
                } else {
                    disp = Variables.unreadCountB;
                }
                badgeText.setText(String.valueOf(disp));
                badgeText.setVisibility(View.VISIBLE);
            } else {
                badgeText.setVisibility(View.GONE);
            }
        }
    }

    /** 加载前选中全部tab并禁用其他tab */
    private void prepareLoading() {
        // Called last in onViewCreated: it selects the all tab, shows the overlay, hides the top
        // actions and disables the follow and group tabs until postAfterLoading re-enables them.
        selectAllTab();
        showOverlay();
        if (!isMyself) {
            titleActionText.setVisibility(View.GONE);
        } else {
            topActionView.setVisibility(View.GONE);
            bottomActionView.setVisibility(View.GONE);
        }
        tabFollowButton.setClickable(false);
        tabGroupButton.setClickable(false);
    }

    private void hideTopAction() {
        if (!isMyself) {
            titleActionText.setVisibility(View.GONE);
        } else {
            topActionView.setVisibility(View.GONE);
            bottomActionView.setVisibility(View.GONE);
        }
    }

    /**
     * The friend-list request starts when the animation starts; other users' pages reached through
     * the "guanzhu" route skip it, because initTab already loaded their groups.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        // Clears the refresh flag, so the later postAfterLoadingUi calls from other loads are not
        // treated as refreshes.
        refreshing = false;
        if (isMyself) {
            countText.setVisibility(View.VISIBLE);
            loadFriendListFromNet(true, false);
        } else {
            if (TextUtils.isEmpty(from) || !from.equals("guanzhu")) {
                setTitleRes(getHostActivity(), R.string.helperpagelistuser_friendship);
                countText.setVisibility(View.GONE);
                loadFriendListFromNet(true, false);
            }
        }
    }

    /**
     * Replayed by onResume after a search: the own page slides out towards the anchor view and
     * shows the header, while other pages slide the search panel and header back in.
     */
    private void startSearchAnimation() {
        if (isMyself) {
            SearchFriendAnimationUtil.slideOutView(getHostActivity(), view, searchAnchorView);
            headerView.setVisibility(View.VISIBLE);
        } else {

            SearchFriendAnimationUtil.slideInViews(getHostActivity(), view, otherPanel, searchAnchorView, headerView);
        }
    }

    /**
     * Marks only the all tab as selected and gives it the highlight color, with the other two in
     * black.
     */
    private void selectAllTab() {
        tabAllButton.setSelected(true);
        tabFollowButton.setSelected(false);
        tabGroupButton.setSelected(false);

        tabFollowButton.setTextColor(getResources().getColor(R.color.common_text_black_seckill));
        tabGroupButton.setTextColor(getResources().getColor(R.color.common_text_black_seckill));
        tabAllButton.setTextColor(getResources().getColor(R.color.common_text_c14d2f_seckill));
    }
    
    /**
     * Applies the selected state and highlight color to the tab in currentTab and black to the
     * others; the all case reuses selectAllTab.
     */
    private void updateTabSelection() {
        switch (currentTab) {
            case TAB_ALL:
                selectAllTab();
                break;
            case TAB_FOLLOW:
                tabAllButton.setSelected(false);
                tabFollowButton.setSelected(true);
                tabGroupButton.setSelected(false);
                tabFollowButton.setTextColor(getResources().getColor(
                        R.color.common_text_c14d2f_seckill));
                tabGroupButton.setTextColor(getResources().getColor(
                        R.color.common_text_black_seckill));
                tabAllButton.setTextColor(getResources().getColor(
                        R.color.common_text_black_seckill));
                
                break;
            case TAB_GROUP:
                tabAllButton.setSelected(false);
                tabFollowButton.setSelected(false);
                tabGroupButton.setSelected(true);
                tabFollowButton.setTextColor(getResources().getColor(
                        R.color.common_text_black_seckill));
                tabAllButton.setTextColor(getResources().getColor(
                        R.color.common_text_black_seckill));
                tabGroupButton.setTextColor(getResources().getColor(
                        R.color.common_text_c14d2f_seckill));
                break;
            default:
                break;
        }
    }
    
    /**
     * Hides the loading overlay only when one exists and is showing, so calling it repeatedly has
     * no further effect.
     */
    private void tryResumeLoad() {
        if (hasOverlay()) {
            if (isOverlayShowing()) {
                hideOverlay();
            }
        }
    }

    /**
     * Reacts to the error broadcast from loadAllFriends by starting an incremental friend sync and
     * loading again as a non-refresh.
     */
    private BroadcastReceiver reloginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (activity != null) {
                ServiceProvider.incSyncFriends(activity, null);
                refreshing = false;
                loadAllFriends();
            }
        }

    };

    /**
     * Another screen's deletion broadcast carries the uid; a missing extra gives -1, which is
     * still passed to the delete before the list is reloaded from the database.
     */
    private BroadcastReceiver deleteFriendReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (activity != null) {
                long uid = intent.getLongExtra("uid", -1);
                deleteFriendByUid(uid);
                loadDbFriends(false);
            }
        }
    };

    /**
     * A missing friends DAO is swallowed, so the delete is skipped without any message.
     */
    private void deleteFriendByUid(long uid) {
        DAOFactory daof;
        try {
            daof = DAOFactory.getInstance();
            FriendsDAO dao = (FriendsDAO)daof.getDAO(DAOFactory.DAOTYPE.FRIENDS);
            dao.deleteByUid(activity, uid);
        } catch (NotFoundDAOException e) {
        }
    }

    /**
     * Registered in onResume and unregistered in onPause, so the badge updates only while the
     * fragment is resumed.
     */
    private BroadcastReceiver newFriendCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBadge();
        }
    };

    /**
     * Rebuilds cachedFriends on the database request thread when a group is deleted or changed;
     * the list on screen is not redrawn here.
     */
    private BroadcastReceiver groupChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DBEvent.sendDbRequest(new SampleDBUIRequest() {
                @Override
                public void dbOperation() {
                    loadCachedFriends();
                }
            });
        }
    };
    /**
     * Set when a search starts from the header, and cleared by onResume after it replays the
     * return animation.
     */
    boolean needsRefreshOnResume = false;

    /**
     * Only the uid is passed, so initTab treats the page as the user's own only when uid equals
     * the logged-in id.
     */
    public static void open(Context context, long uid) {
        Bundle b = new Bundle();
        b.putLong(keyUid, uid);
        TerminalIAcitvity.launchWithMap(context, MyRelationListFragment.class, b, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The three receivers registered here are unregistered in onDestroy, so the two lists must
        // be kept in step.
        super.onCreate(savedInstanceState);
        activity = getHostActivity();
        // Tab sizes are read here, before initTabButton and initViews use them in onViewCreated.
        tabWidth = (int)activity.getResources().getDimension(R.dimen.seckill_bottom_item_width);
        tabHeight = (int)activity.getResources().getDimension(R.dimen.seckill_title_height);
        // 群组变化时刷新列表的广播
        IntentFilter changeIntentFilter = new IntentFilter("com.meltavex.camera.android.LbsGroupProfileSettingFragment_delete_group_action");
        changeIntentFilter.addAction("LbsGroupProfileFragment_refresh_action_tag");
        changeIntentFilter.addAction("com.meltavex.camera.android.notify_commongroup_change");
        activity.registerReceiver(groupChangeReceiver, changeIntentFilter);
        IntentFilter relogin = new IntentFilter(ACTION_RELOGIN_SYNC);
        activity.registerReceiver(reloginReceiver, relogin);
        IntentFilter deleteFriend = new IntentFilter(ExpandableFriendsListFragment.updateIncSyncAction);
        activity.registerReceiver(deleteFriendReceiver, deleteFriend);

        defaultGroupName = getResources().getString(R.string.myrelation_public_account);
        optionsDialogBuilder = new RenrenConceptDialog.Builder(activity);
        progressDialog = new RenrenConceptProgressDialog(activity);
    }

    /**
     * Finds the search header views and inflates the list header with no parent; getDataHolder
     * later adds it to the list view.
     */
    @Override
    protected final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = layoutInflater;
        final ViewGroup view = (ViewGroup) layoutInflater.inflate(R.layout.friend_list, container, false);

        headerView = (View) view.findViewById(R.id.top_action_bar);// 头部的搜索bar
        topActionView = (View) view.findViewById(R.id.top_action_panel);
        actionText = (TextView) view.findViewById(R.id.action_text);

        headerLayout = (LinearLayout) layoutInflater.inflate(R.layout.lbs_new_friend_entry, null);//我的列表top
        otherPanel = (LinearLayout) view.findViewById(R.id.other_search_panel);

        return view;
    }
    
    /**
     * Unregisters the receivers registered in onCreate before the base class tears down.
     */
    @Override
    public final void onDestroy() {
        activity.unregisterReceiver(groupChangeReceiver);
        activity.unregisterReceiver(reloginReceiver);
        activity.unregisterReceiver(deleteFriendReceiver);
        super.onDestroy();
    }

    /**
     * Pairs with the registration in onResume; Android throws IllegalArgumentException when
     * unregistering a receiver that is not registered.
     */
    @Override
    public final void onPause() {
        hideOverlay2();
        getHostActivity().unregisterReceiver(newFriendCountReceiver);
        super.onPause();
    }

    /**
     * Registers the badge receiver, redraws the adapter, replays the search return animation if
     * one is pending, and rebuilds the joined-room and public-account items on the database
     * thread.
     */
    @Override
    public final void onResume() {
        IntentFilter badgeFilter = new IntentFilter("com.meltavex.camera.android.action_notify_new_friend_count");
        getHostActivity().registerReceiver(newFriendCountReceiver, badgeFilter);
        showOverlay2();
        friendAdapter.notifyDataSetChanged();

        if (needsRefreshOnResume) {
            needsRefreshOnResume = false;
            // The "guanzhu" route keeps its panels hidden, so no animation is replayed for it.
            if (TextUtils.isEmpty(from) || !from.equals("guanzhu")) {
                startSearchAnimation();
            }
        }

        DBEvent.sendDbRequest(new NoArgDBRequest() {
            @Override
            public void dbOperation() {
                loadSharedFriends();
            }
        });

    }

    /**
     * The order matters: the listeners must exist before initTabButton attaches them, initViews
     * must set its views before initTab and showHeaderView use them, and the overlay must be added
     * before prepareLoading shows it.
     */
    @Override
    public final void onViewCreated(View view,Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        createClickListener();
        initTabButton();
        initViews();
        initTab();
        showHeaderView();

        // The empty view wraps the list inside the fragment's root view and uses the application
        // context.
        emptyView = new EmptyErrorView(RenrenApplication.getContext(), (ViewGroup) view, layoutHolder.listView);
        addDefaultOverlay(layoutHolder.rootLayout);
        newFriendsEntry.setOnClickListener(this);

        prepareLoading();
    }

    /**
     * The container stored here is the anchor view for every search slide animation.
     */
    @Override
    public final void detachFrom(ViewGroup container) {
        this.searchAnchorView = container;
    }

    View searchAnchorView;

    /**
     * Inflates the loading overlay once and adds it, hidden, to the given container; it takes all
     * touches and lets the back key dismiss it while it is showing.
     */
    @Override
    public final void addDefaultOverlay(ViewGroup container) {
        if (overlayView == null) {
            overlayView = inflater.inflate(R.layout.friend_list_loading_overlay, null);
            overlayView.setFocusable(true);
            overlayView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Consuming every touch keeps the list underneath from reacting while loading.
                    return true;
                }
            });
            overlayView.requestFocus();
            overlayView.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        // Back is consumed only while the overlay is showing; otherwise it falls
                        // through to normal handling.
                        case KeyEvent.KEYCODE_BACK: {
                            if (isOverlayShowing()) {
                                HttpProviderWrapper.getInstance();
                                HttpManager.setDebugEnabled(true);
                                hideOverlay();
                                return true;
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    return false;
                }
            });
        }
        overlayView.setVisibility(View.GONE);
        this.container = container;
        RelativeLayout.LayoutParams alayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        alayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(overlayView, alayoutParam);
        
    }
    /**
     * Shows the progress dialog with the given message unless it is already showing.
     */
    private void showProgress(String msg) {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage(msg);
                progressDialog.show();
            }
        }
    }
    /**
     * Returns whether tab is current, and in that case puts friendList into the data holder;
     * loadFriendListFromNet passes TAB_ALL, so a response that arrives on another tab returns
     * early.
     */
    private boolean selectTabAndRefresh(int tab) {
        if (tab == currentTab) {
            dataHolder.setFriendList(friendList);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requests userId's friend list; a non-empty list is sorted into the holder and shown if the
     * all tab is current, and a missing or empty list ends in setEmpty.
     */
    private INetRequest loadFriendListFromNet(final boolean refresh, final boolean local) {
        INetResponse friendListResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    new StringBuilder("getFriendListFromNet response = ").append(response.toJsonString());
                    JsonObject res = (JsonObject) response;
                    if (Methods.noError(request, res)) {
                        JsonArray list = res.getJsonArray("friend_list");
                        if (list != null && list.size() > 0) {
                            friendList = ExpandableFriendsDataHolder.parseJsonFriends(list);
                            if (friendList != null && friendList.size() > 0) {
                                expandableDataHolder.updateGroupType2Sorted(friendList, false);
                                // With another tab current this returns before friendCount,
                                // PinyinUtils.clearCache and postAfterLoading are reached.
                                if (!selectTabAndRefresh(TAB_ALL)) {
                                    return;
                                }
                                friendCount = friendList.size();
                                PinyinUtils.clearCache();
                            } else {
                                friendList = new ArrayList<FriendItem>();
                                expandableDataHolder.updateGroupType2Sorted(friendList, false);
                                PinyinUtils.clearCache();
                            }
                        } else {
                            // A missing or empty "friend_list" array clears the list and shows the
                            // empty message.
                            setEmpty();
                        }
                    }
                    // Reached after an error response as well, always as a refresh, so an offline
                    // device gets the network error page.
                    postAfterLoading(true);
                }
            }
        };
        return ServiceProvider.getFriendList(userId, friendListResponse, 1, 7000, false);
        
    }

    /**
     * Replaces friendList with a new empty list, clears the friend grouping and shows the empty
     * message on the UI thread.
     */
    private void setEmpty() {
        friendList = new ArrayList<FriendItem>();
        expandableDataHolder.updateGroupType2Sorted(friendList, false);
        dataHolder.setFriendList(friendList);        
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showEmptyMessage();
            }
        });
    }

    /**
     * Scrolls the list back to its first row when the list view exists.
     */
    private void returnTop() {
        if (this.layoutHolder.listView != null) {
            this.layoutHolder.listView.setSelection(0);
        }
    }

    /**
     * Shared by every friend load path; each path either refills it or replaces it with a new
     * list.
     */
    protected List<FriendItem> friendList = new ArrayList<FriendItem>();
    int friendCount = 0;

    /**
     * Starts as the logged-in user's id and is overwritten by initTab whenever arguments are
     * present.
     */
    long userId = Variables.user_id;

    /**
     * Reads the friends table on the database request thread, ordered by "nameindex, username
     * ASC", shows the parsed list or the empty state, and always ends with postAfterLoadingUi.
     */
    public final void loadDbFriends(final boolean refresh) {
        DBEvent.sendDbRequest(new NoArgDBRequest() {
            @Override
            public void dbOperation() {
                DAOFactory daof;
                if(friendsDao == null) {
                    try {
                        daof = DAOFactory.getInstance();
                        friendsDao = (FriendsDAO) daof.getDAO(DAOFactory.DAOTYPE.FRIENDS);
                    } catch (NotFoundDAOException e) {
                        e.printStackTrace();
                        // Even when the DAO cannot be found, the UI refresh is still posted so the
                        // overlay is hidden.
                        postAfterLoadingUi(refresh);
                        return;
                    }

                }
                JsonArray temp = friendsDao.getFriends(RenrenApplication.getContext(),
                        "nameindex, username ASC", false);
                if (temp != null && temp.size() > 0) {
                    friendList = ExpandableFriendsDataHolder.parseJsonFriends(temp);
                    if (friendList != null && friendList.size() > 0) {
                        expandableDataHolder.updateGroupType2Sorted(friendList, false);
                        dataHolder.setFriendList(friendList);
                        friendCount = friendList.size();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                emptyView.hide();
                                countText.setText(activity.getResources().getString(R.string.common_friendlist_count_of_friend, friendCount));
                            }
                        });
                    } else {
                        setEmpty();
                    }
                } else {
                    setEmpty();
                }
                postAfterLoadingUi(refresh);
            }
        });
    }
    
    /**
     * The user's own page slides out with the list only, while other users' pages also slide the
     * header view.
     */
    private void animateSearchFrom(final int pageType, final List<FriendItem> list) {
        if(isMyself) {
            SearchFriendAnimationUtil.slideOutViewWithList(activity, view, searchAnchorView, pageType, list);
        } else {
            SearchFriendAnimationUtil.slideOutViewWithPanel(activity, view, searchAnchorView, headerView, pageType, list);
        }
    }
    
    /**
     * 数据加载完成后显示
     * @param refresh
     */
    final synchronized void postAfterLoadingUi(final boolean refresh) {
        // Finishes a list load on the application handler: it hides the overlay, ends the
        // pull-down state, refreshes the adapter, hides the empty view when rows exist and sets
        // the letter index for the tab; unlike postAfterLoading, it does not re-enable tabs.
        new StringBuilder("new afterLoading isRefresh = ").append(refresh);
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            
            @Override
            public void run() {
                tryResumeLoad();
                layoutHolder.listView.refreshComplete();
                friendAdapter.refreshData();
                if (friendAdapter.getCount() > 0) {
                    emptyView.hide();
                }
                reloadForTab();
            }
        });
    }

}

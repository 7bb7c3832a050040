/*
 * Shows a screen of pending friend news items, followed by a paged list of suggested people, and
 * handles deleting them singly, by selection, or all at once. Items are loaded from a local DAO
 * into the static newsFriends list. The suggestions come from the network into recommendItems, and
 * updateAdapterList merges both into the adapter. A refresh reads the DAO only on the first pass,
 * then fetches news, and its response triggers loadRecommendList. The UI-thread callback of
 * loadRecommendList rebuilds the list and drains pendingRequestItems, which every access here
 * guards by locking on the list itself. Deletions update the lists first, then send server
 * requests and DAO deletes on background threads.
 */
package com.meltavex.camera.android.friends;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.NewsFriendDAO;
import com.meltavex.camera.android.dao.PullUpdateTimeDAO;
import com.meltavex.camera.android.dao.UnReadNewsFriendDAO;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.friends.search.NewsFriendListViewLisenter;
import com.meltavex.camera.android.friends.search.NewsFriendsListView;
import com.meltavex.camera.android.news.NewsConstant;
import com.meltavex.camera.android.news.NewsFriendItem;
import com.meltavex.camera.android.news.ProcessFriendsNewsDataHelper;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the adapter's callback for selection changes, ignore-all and long presses, and as the
 * list's pull-down listener, which drives onRefresh and onLoadMore.
 */
public class NewFriendsFragment extends BaseFragment implements NewFriendsAdapter$OnIgnoreAllRequestListener, NewFriendsAdapter$OnItemSelectedListener, ScrollOverListView.OnPullDownListener {
    /**
     * Broadcast action handled by friendRequestReceiver, which is registered in onCreate.
     */
    private static final String ACTION_NOTIFY_FRIEND_REQUEST_LIST = "com.meltavex.camera.android.action.notifyFriendRequestList";
    /**
     * Broadcast action handled by syncFriendsReceiver, which is registered in onCreate.
     */
    private static final String ACTION_INC_SYNC_FRIENDS_LIST = "com.meltavex.camera.android.action.incSyncFriendsList";
    /**
     * Static, so the list outlives this fragment and is shared with any other reader.
     * loadNewsFriends refills it, the delete paths shrink it, and updateAdapterList copies it into
     * the adapter.
     */
    public static ArrayList<NewsFriendItem> newsFriends = new ArrayList<>();
    /**
     * Holds type 581 items whose mode is not -1. Each use in this file locks on the list itself,
     * and removeNotificationsOfRecommend empties it after sending removal requests.
     */
    public static ArrayList<NewsFriendItem> pendingRequestItems = new ArrayList<>();
    BaseActivity activity;
    View buttonBar;
    Button selectAllButton;
    /**
     * Set by onLoadMore and cleared by onRefresh. While true, a response appends to recommendItems
     * instead of resetting it, and the list's load-more spinner is completed.
     */
    boolean loadingMore = false;
    NotificationManager notificationManager;
    /**
     * Next suggestions page to request. It starts at 1, onRefresh resets it to 1, and it grows
     * only when a response has a non-empty rec_list. Example: a refresh asks for page 1, a
     * non-empty reply makes it 2, and the next onLoadMore asks for page 2.
     */
    int pageIndex = 1;
    private Button ignoreAllButton;
    NewsFriendsListView newsFriendsListView = null;
    NewFriendsAdapter adapter = null;
    EmptyErrorView emptyErrorView = null;
    LinearLayout pinnedHeader = null;
    private Button middleButton = null;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NewFriendsFragment.this.loadNewsFriends();
            NewFriendsFragment.this.updateAdapterList();
            NewFriendsFragment.this.updateEmptyView(NewFriendsFragment.this.adapter.getCount() == 0, false);
        }
    };
    /**
     * Ignores the intent unless requests are loaded and user_id is positive. A type extra of 0
     * reloads everything from the DAO. A type of 1 marks the matching items as checked.
     */
    private BroadcastReceiver friendRequestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NewFriendsFragment.newsFriends != null && NewFriendsFragment.newsFriends.size() > 0 && intent != null) {
                int intExtra = intent.getIntExtra("type", 0);
                long longExtra = intent.getLongExtra("user_id", 0L);
                new StringBuilder("mUpdateFriendRequestReceiver intent != null type = ").append(intExtra).append(" uid = ").append(longExtra);
                if (longExtra > 0) {
                    if (intExtra == 0) {
                        NewFriendsFragment.this.loadNewsFriends();
                        NewFriendsFragment.this.updateAdapterList();
                        NewFriendsFragment.this.updateEmptyView(NewFriendsFragment.this.adapter.getCount() == 0, false);
                    } else if (intExtra == 1) {
                        // The loop does not stop at the first match, so every item with this user
                        // id is checked, and the adapter is rebuilt once per match.
                        for (NewsFriendItem next : NewFriendsFragment.newsFriends) {
                            if (next.getUserId().longValue() == longExtra) {
                                next.setChecked(true);
                                NewFriendsFragment.this.updateAdapterList();
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Any intent on the sync action starts a network fetch of the friends list.
     */
    private BroadcastReceiver syncFriendsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyFriendsDataManager.getInstance().fetchFriendsFromNet(false);
        }
    };
    /**
     * Toggled only by toggleEditMode, and it mirrors whether the selection button bar is visible.
     */
    boolean editMode = false;
    /**
     * Mirrors the select-all button's label, so the next tap knows whether to select or clear.
     */
    boolean allSelected = false;
    /**
     * Holds a header item followed by parsed suggestions. resetRecommendHeader clears it only when
     * a first page arrives non-empty, and load-more pages are appended.
     */
    List<NewsFriendItem> recommendItems = new ArrayList<>();
    /**
     * Reacts only to intents whose from extra is news_push_service. It rebuilds the list, then
     * cancels the system notification for each pushed entry of type 256 or 581.
     */
    private BroadcastReceiver newsPushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras != null && extras.getString("from").equals("news_push_service")) {
                NewFriendsFragment.this.updateAdapterList();
                NewFriendsFragment.this.updateEmptyView(NewFriendsFragment.this.adapter.getCount() == 0, false);
                try {
                    JsonArray jsonArray = (JsonArray) JsonParser.parse(extras.getString("news_push_list_data"));
                    int size = jsonArray.size();
                    for (int i = 0; i < size; i++) {
                        new StringBuilder("pushReceiver onReceive i = ").append(i);
                        int num = (int) ((JsonObject) jsonArray.get(i)).getNum("type");
                        new StringBuilder("pushReceiver onReceive type = ").append(num);
                        if (num == 256 || num == 581) {
                            // The user_id array is flattened to a string, parsed as a long, and
                            // narrowed to int for use as the notification id.
                            int parseLong = (int) Long.parseLong(FriendFactory.parseJsonArrayToString(((JsonObject) jsonArray.get(i)).getJsonArray("user_id")));
                            // ActivityManager lookup by the "activity" service name. The first
                            // running task, if any, tells which package is on top.
                            List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) NewFriendsFragment.this.activity.getSystemService("activity")).getRunningTasks(5);
                            // Cancel unless another app is known to be in the foreground
                            if (!(runningTasks != null && runningTasks.size() > 0 && !runningTasks.get(0).baseActivity.getPackageName().equals("com.meltavex.camera.android"))) {
                                NewFriendsFragment.this.notificationManager.cancel(parseLong);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Makes refreshFriendList read the DAO only once per fragment instance. Later refreshes depend
     * on the network path and on the broadcasts.
     */
    private boolean firstLoad = true;

    /**
     * Treats the selection as complete when its size equals the request count. Example: with 3
     * requests and 3 selected, the button offers to cancel select-all; with 2 selected, it offers
     * select-all.
     */
    @Override
    public final void onSelectionChanged(ArrayList<NewsFriendItem> arrayList) {
        if (arrayList.size() == newsFriends.size()) {
            this.selectAllButton.setText(getResources().getString(R.string.friend_requests_cancel_select_all));
            this.allSelected = true;
            return;
        }
        this.selectAllButton.setText(getResources().getString(R.string.friend_requests_select_all));
        this.allSelected = false;
    }

    /**
     * Asks for confirmation first. On confirm, every request is dropped from the screen at once,
     * and the server and DAO deletions follow in the background.
     */
    @Override
    public final void onIgnoreAll() {
        new RenrenConceptDialog.Builder(this.activity).setMessage(R.string.news_friends_action_clear_message).setPositiveButton(R.string.news_friends_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The copy is taken before the shared list is cleared, so deleteNewsItems still
                // receives every removed item.
                ArrayList<NewsFriendItem> arrayList = new ArrayList<>(NewFriendsFragment.newsFriends);
                NewFriendsFragment.newsFriends.clear();
                synchronized (NewFriendsFragment.pendingRequestItems) {
                    NewFriendsFragment.pendingRequestItems.clear();
                }
                NewFriendsFragment.this.newsFriendsListView.setHideFooter();
                NewFriendsFragment.this.updateAdapterList();
                NewFriendsFragment.this.updateEmptyView(NewFriendsFragment.this.adapter.getCount() == 0, false);
                NewFriendsFragment.this.deleteNewsItems(arrayList);
            }
        }).create().show();
    }

    /**
     * Cancels the notifications this class tracks, broadcasts a clear request for the friend
     * badge, and zeroes the unread counter in memory and in saved settings.
     */
    private void clearRedPoint() {
        cancelNewsNotifications();
        Intent intent = new Intent();
        intent.putExtra("from", "clear_red_point");
        intent.putExtra("clear_friends_notification", true);
        intent.setAction("com.meltavex.camera.android.desktop.newspush");
        this.activity.sendBroadcast(intent);
        Variables.unreadCountB = 0;
        SettingManager.getInstance().setUnreadCountB(Variables.unreadCountB);
    }

    /**
     * Re-shows the overlay, if the fragment has one, before reloading, so the screen stays covered
     * until the suggestions response hides it.
     */
    private void refreshOnResume() {
        if (hasOverlay()) {
            showOverlay();
        }
        refreshFriendList();
    }

    /**
     * The receivers are registered on the host activity, so they live from creation until
     * onDestroy unregisters them, across view recreation.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = getHostActivity();
        // Looks up the system NotificationManager by its service name. newsPushReceiver uses it to
        // cancel notifications.
        this.notificationManager = (NotificationManager) this.activity.getSystemService("notification");
        this.activity.registerReceiver(this.newsPushReceiver, new IntentFilter("com.meltavex.camera.android.desktop.newspush"));
        this.activity.registerReceiver(this.friendRequestReceiver, new IntentFilter(ACTION_NOTIFY_FRIEND_REQUEST_LIST));
        this.activity.registerReceiver(this.syncFriendsReceiver, new IntentFilter(ACTION_INC_SYNC_FRIENDS_LIST));
    }

    /**
     * The title bar button logs an operation, broadcasts action_find_friend, and then pops this
     * fragment or finishes the activity.
     */
    @Override
    public final View createLeftView(Context context, ViewGroup viewGroup) {
        ImageView createImageView = TitleBarUtils.createImageView(this.activity);
        setImageSelector(createImageView, R.drawable.common_title_bar_find_friend_btn, R.drawable.common_title_bar_find_friend_press_btn);
        createImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpLog.create("Ha").addAction("Ac").submit();
                Intent intent = new Intent("action_find_friend");
                NewFriendsFragment.this.getHostActivity().sendBroadcast(intent);
                NewFriendsFragment.this.activity.popFragmentOrFinish();
            }
        });
        return createImageView;
    }

    /**
     * Inflates the layout and wires the edit-mode button bar. Only the left button (select all)
     * and the right button (ignore) are shown; 0 and 8 are the View visibility values VISIBLE and
     * GONE.
     */
    @Override
    protected final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ViewGroup inflate = (ViewGroup) layoutInflater.inflate(R.layout.newsfriend_layout, viewGroup, false);
        this.buttonBar = inflate.findViewById(R.id.friendrequest_manager_buttons);
        this.selectAllButton = (Button) this.buttonBar.findViewById(R.id.button_left);
        this.middleButton = (Button) this.buttonBar.findViewById(R.id.button_middle);
        this.ignoreAllButton = (Button) this.buttonBar.findViewById(R.id.button_right);
        this.selectAllButton.setVisibility(0);
        this.selectAllButton.setText(getResources().getString(R.string.friend_requests_select_all));
        // Toggles on allSelected rather than on the adapter's state. onSelectionChanged keeps the
        // two in step when items are picked one by one.
        this.selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NewFriendsFragment.this.allSelected) {
                    NewFriendsFragment.this.selectAllButton.setText(NewFriendsFragment.this.getResources().getString(R.string.friend_requests_select_all));
                    NewFriendsFragment.this.adapter.clearSelection();
                    NewFriendsFragment.this.allSelected = false;
                    return;
                }
                NewFriendsFragment.this.selectAllButton.setText(NewFriendsFragment.this.getResources().getString(R.string.friend_requests_cancel_select_all));
                NewFriendsFragment.this.adapter.selectAll();
                NewFriendsFragment.this.allSelected = true;
            }
        });
        this.middleButton.setVisibility(8);
        this.ignoreAllButton.setVisibility(0);
        this.ignoreAllButton.setText(getResources().getString(R.string.friend_requests_ignore_all));
        // Deletes only the adapter's selected items, and does nothing when none are selected. If
        // that empties the list, it shows the empty view and leaves edit mode.
        this.ignoreAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<NewsFriendItem> selectedItems = NewFriendsFragment.this.adapter.getSelectedItems();
                if (selectedItems != null && selectedItems.size() > 0) {
                    NewFriendsFragment.newsFriends.removeAll(selectedItems);
                    NewFriendsFragment.this.updateAdapterList();
                    if (NewFriendsFragment.newsFriends.size() == 0) {
                        NewFriendsFragment.this.updateEmptyView(true, false);
                        NewFriendsFragment.this.toggleEditMode();
                    }
                    NewFriendsFragment.this.deleteNewsItems(selectedItems);
                }
            }
        });
        // Attaches the base class's default overlay to this view. onViewCreated shows it, and
        // loadRecommendList hides it once a response arrives.
        addDefaultOverlay(inflate);
        return inflate;
    }

    /**
     * Cleanup runs before super.onDestroy, while the host activity is still reachable. It cancels
     * push notifications, clears the badge, unregisters the three receivers, empties the pending
     * list, and drops the relation listener under key_new_friend.
     */
    @Override
    public final void onDestroy() {
        cancelAllNewsPush();
        clearRedPoint();
        this.activity.unregisterReceiver(this.newsPushReceiver);
        this.activity.unregisterReceiver(this.friendRequestReceiver);
        this.activity.unregisterReceiver(this.syncFriendsReceiver);
        if (pendingRequestItems != null) {
            synchronized (pendingRequestItems) {
                pendingRequestItems.clear();
            }
        }
        RelationSynchManager.getInstance();
        RelationSynchManager.removeListener("key_new_friend");
        super.onDestroy();
    }

    /**
     * Requests the page in pageIndex. loadingMore makes the response append to the current
     * suggestions and finish the load-more state.
     */
    @Override
    public final void onLoadMore() {
        this.loadingMore = true;
        loadRecommendList();
    }

    /**
     * Broadcasts on the same action newsPushReceiver listens to, but with a different from value,
     * so that receiver ignores it.
     */
    private void cancelAllNewsPush() {
        Intent intent = new Intent();
        intent.putExtra("from", "friends_news_all_cancel");
        intent.setAction("com.meltavex.camera.android.desktop.newspush");
        this.activity.sendBroadcast(intent);
    }

    /**
     * The DAO read runs synchronously on the first call only. The network request runs on every
     * call, and its response chains into loadRecommendList.
     */
    private void refreshFriendList() {
        if (this.firstLoad) {
            loadNewsFriends();
            this.firstLoad = false;
        }
        requestFriendsNews();
    }

    /**
     * z means the list is empty, and z2 means the last load failed. Not empty hides the view;
     * empty and failed shows the timed message; empty and not failed shows the no-requests
     * message. The work is posted to the UI thread because network callbacks call this.
     */
    protected final void updateEmptyView(final boolean z, final boolean z2) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (z) {
                    if (z2) {
                        NewFriendsFragment.this.emptyErrorView.showTimedMessage();
                    } else {
                        NewFriendsFragment.this.emptyErrorView.showMessageRes(R.drawable.common_empty_content, R.string.friend_requests_no_requests);
                    }
                } else {
                    NewFriendsFragment.this.emptyErrorView.hide();
                }
            }
        });
    }

    /**
     * Resets paging so the suggestions restart at page 1 and the next non-empty response replaces
     * the old suggestions.
     */
    @Override
    public final void onRefresh() {
        this.pageIndex = 1;
        this.loadingMore = false;
        refreshFriendList();
    }

    /**
     * Fetches one page of 10 suggestions starting at pageIndex. A failure is flagged only for an
     * object response with an error; any other response type counts as success. Every outcome
     * hides the overlay, rebuilds the list, completes the refresh and drains pending
     * recommendation news.
     */
    final void loadRecommendList() {
        // pageIndex is read when the request is built. A second call before this response returns
        // asks for the same page again.
        ServiceProvider.getMayKnows(new INetResponse() {
            @Override
            public void response(final INetRequest iNetRequest, final JsonValue jsonValue) {
                new StringBuilder("getRecommendFriendList obj = ").append(jsonValue.toJsonString());
                NewFriendsFragment.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean loadFailed;
                        if (jsonValue instanceof JsonObject) {
                            JsonObject jsonObject = (JsonObject) jsonValue;
                            if (Methods.noError(iNetRequest, jsonObject)) {
                                boolean hasMore = jsonObject.getBool("has_more");
                                // has_more decides whether the list shows its load-more footer.
                                NewFriendsFragment.this.setFooterVisible(hasMore);
                                JsonArray jsonArray = jsonObject.getJsonArray("rec_list");
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    // Example: a first page of 10 moves pageIndex from 1 to 2 and,
                                    // since loadingMore is false, replaces the old suggestions
                                    // with a fresh header first.
                                    NewFriendsFragment.this.pageIndex++;
                                    if (!NewFriendsFragment.this.loadingMore) {
                                        NewFriendsFragment.this.resetRecommendHeader();
                                    }
                                    List<NewsFriendItem> parseRecommendList = NewFriendsFragment.parseRecommendList(jsonArray);
                                    NewFriendsFragment.this.recommendItems.addAll(parseRecommendList);
                                }
                                loadFailed = false;
                            } else {
                                loadFailed = true;
                            }
                        } else {
                            loadFailed = false;
                        }
                        if (NewFriendsFragment.this.isOverlayShowing()) {
                            NewFriendsFragment.this.hideOverlay();
                        }
                        NewFriendsFragment.this.updateAdapterList();
                        boolean isEmpty = NewFriendsFragment.this.adapter.getCount() == 0;
                        NewFriendsFragment.this.updateEmptyView(isEmpty, loadFailed);
                        NewFriendsFragment.this.newsFriendsListView.refreshComplete();
                        if (NewFriendsFragment.this.loadingMore) {
                            NewFriendsFragment.this.newsFriendsListView.loadMoreComplete();
                        }
                        NewFriendsFragment.this.removeNotificationsOfRecommend();
                    }
                });
            }
        }, 0, 0, this.pageIndex, 10, false);
    }

    private void removeNotificationsOfRecommend() {
        // Runs on a background thread. It removes the news of each pending type 581 item, then
        // drops those items from the list once the requests are sent, without waiting for their
        // responses.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (NewFriendsFragment.pendingRequestItems != null && NewFriendsFragment.pendingRequestItems.size() > 0) {
                    ArrayList<NewsFriendItem> items;
                    // The snapshot is taken under the lock, so the network calls run without
                    // holding it.
                    synchronized (NewFriendsFragment.pendingRequestItems) {
                        items = new ArrayList<>(NewFriendsFragment.pendingRequestItems);
                    }
                    for (NewsFriendItem newsFriendItem : items) {
                        if (newsFriendItem.getType() == 581) {
                            NewFriendsFragment.this.removeRecommendNews(newsFriendItem);
                        }
                    }
                    // Removes only the snapshot's items, so items added by a concurrent
                    // loadNewsFriends stay for the next pass. Non-581 items in the snapshot are
                    // removed without a request.
                    synchronized (NewFriendsFragment.pendingRequestItems) {
                        NewFriendsFragment.pendingRequestItems.removeAll(items);
                    }
                }
            }
        }).start();
    }

    /**
     * Each time the fragment's animation starts, the badge is cleared and the data reloaded.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        clearRedPoint();
        refreshOnResume();
    }

    /**
     * Handles only request code 10231. With result -1, the Activity OK result, it checks the first
     * adapter item whose user id matches the returned uid and sets its mode to 1. The adapter is
     * notified for any result code.
     */
    @Override
    protected final void onActivityResult(int i, int i2, Intent intent) {
        if (i == 10231) {
            if (i2 == -1) {
                Long valueOf = Long.valueOf(intent.getLongExtra("uid", 0L));
                Iterator<NewsFriendItem> it = this.adapter.items.iterator();
                while (true) {
                    if (it.hasNext()) {
                        NewsFriendItem next = it.next();
                        if (valueOf.equals(next.getUserId())) {
                            next.setChecked(true);
                            next.setMode(1);
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final String getTitleText() {
        return getResources().getString(R.string.news_friends_fragment_title);
    }

    /**
     * Synchronized on the fragment, so two reloads cannot interleave their clear and refill. The
     * static list is emptied first. If the DAO throws, the exception is swallowed and the list is
     * left empty or partly filled.
     */
    protected final synchronized void loadNewsFriends() {
        try {
            newsFriends.clear();
            NewsFriendDAO newsFriendDAO = (NewsFriendDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND);
            ArrayList<NewsFriendItem> newsFriends2 = newsFriendDAO.getNewsFriends(getHostActivity());
            if (newsFriends2 != null) {
                newsFriends.addAll(newsFriends2);
            }
            if (newsFriends != null && newsFriends.size() > 0) {
                Iterator<NewsFriendItem> it = newsFriends.iterator();
                while (it.hasNext()) {
                    NewsFriendItem next = it.next();
                    // Mode -1 is written by removeRecommendNews after a successful removal, so
                    // items already removed on the server are not queued again.
                    if (next.getType() == 581 && next.getMode() != -1) {
                        synchronized (pendingRequestItems) {
                            pendingRequestItems.add(next);
                        }
                    }
                    // Every loaded item gets the same title as the header built in
                    // updateAdapterList.
                    next.setTitle("新的朋友");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each rec_list object to an item with state 1 and relation NO_WATCH. A null or empty
     * array gives an empty list. Each element is cast to JsonObject, so any other element type
     * throws to the caller.
     */
    private static List<NewsFriendItem> parseRecommendList(JsonArray jsonArray) {
        List<NewsFriendItem> arrayList = new ArrayList<>();
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jsonObject = (JsonObject) jsonArray.get(i);
                NewsFriendItem newsFriendItem = new NewsFriendItem();
                newsFriendItem.setUserId(jsonObject.getNum("user_id"));
                newsFriendItem.setUserName(jsonObject.getString("user_name"));
                newsFriendItem.setDesc(jsonObject.getString("explanation"));
                newsFriendItem.setHeadUrl(jsonObject.getString("main_url"));
                newsFriendItem.setContent(jsonObject.getString("place_info"));
                newsFriendItem.setRemark(jsonObject.getString("type"));
                newsFriendItem.setRemark(jsonObject.getString("type"));
                if (jsonObject.containsKey("userRedAndVipInfoResponse")) {
                    // star_icon_flag is stored as its string form, and red_host_flag is narrowed
                    // into the item's position field.
                    newsFriendItem.setVipInfo("" + jsonObject.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag"));
                    newsFriendItem.position = (int) jsonObject.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag");
                }
                newsFriendItem.setState(1);
                newsFriendItem.relationStatus = RelationStatus.NO_WATCH;
                newsFriendItem.setTitle("可能认识的人");
                arrayList.add(newsFriendItem);
            }
        }
        return arrayList;
    }

    /**
     * Cancels every id recorded in NewsConstant.notificationIds and then empties that Vector. The
     * ids are tracked elsewhere, and this only consumes them.
     */
    private void cancelNewsNotifications() {
        NotificationManager notificationManager = (NotificationManager) getHostActivity().getSystemService("notification");
        if (NewsConstant.notificationIds != null && notificationManager != null) {
            for (int i = 0; i < NewsConstant.notificationIds.size(); i++) {
                notificationManager.cancel(NewsConstant.notificationIds.get(i).intValue());
            }
            NewsConstant.notificationIds.removeAllElements();
        }
    }

    /**
     * Runs the static deleteAll with the application context on a background thread, so the delete
     * does not depend on this fragment's lifetime.
     */
    private void markUnreadNewsFriendsRead() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.UNREAD_NEWS_FRIEND);
                    UnReadNewsFriendDAO.deleteAll(RenrenApplication.getContext());
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sends the removal without waiting. The response is read but does not change any state here.
     */
    private void removeNewsById(long j) {
        new StringBuilder("removeNewsByNewsId newsId = ").append(j);
        ServiceProvider.removeNews(new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    new StringBuilder("removeNewsResponse obj = ").append(jsonValue.toJsonString());
                    ((JsonObject) jsonValue).getNum("error_code");
                }
            }
        }, j);
    }

    /**
     * Sends a deny request for the given user id. As with removeNewsById, nothing here depends on
     * the result.
     */
    private void denyFriendRequest(long j) {
        ServiceProvider.denyFriend(j, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    new StringBuilder("denyFriendRequest obj = ").append(jsonValue.toJsonString());
                    ((JsonObject) jsonValue).getNum("error_code");
                }
            }
        }, false);
    }

    /**
     * Fetches friend news newer than the saved last news time. Type 581 is requested only when
     * recommendation news is enabled. A successful response is processed by the shared helper, and
     * its arrival time is saved off the caller's thread. Any object response, including an error,
     * then triggers loadRecommendList.
     */
    private synchronized void requestFriendsNews() {
        INetResponse iNetResponse = new INetResponse() {
            private boolean loaded;

            @Override
            public void response(INetRequest iNetRequest, final JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    if (Methods.noError(iNetRequest, (JsonObject) jsonValue)) {
                        ProcessFriendsNewsDataHelper.getInstance().processFriendsNews((JsonObject) jsonValue);
                        // The time is taken when the response arrives, not when the request was
                        // sent.
                        final long time = new Date().getTime();
                        new Thread() {
                            @Override
                            public void run() {
                                updatePullUpdateTime(time);
                            }
                        }.start();
                    }
                    NewFriendsFragment.this.loadRecommendList();
                }
            }
        };
        long lastNewsTime = SettingManager.getInstance().getLastNewsTime();
        if (SettingManager.getInstance().isRecommendNewsEnabled()) {
            ServiceProvider.getNewsList(iNetResponse, "256,581,1089", 4, lastNewsTime, Variables.lastChatTimeB, false);
        } else {
            ServiceProvider.getNewsList(iNetResponse, "256,1089", 4, lastNewsTime, Variables.lastChatTimeB, false);
        }
    }

    /**
     * Saves the time under key news_friends through the static DAO call. Any failure is printed
     * and ignored.
     */
    private void updatePullUpdateTime(long j) {
        try {
            DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PULL_UPDATE_TIME);
            PullUpdateTimeDAO.saveUpdateTime(getHostActivity(), "news_friends", j);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers a single delete action. The item is removed from both lists and the list is rebuilt
     * at once; edit mode is left if nothing remains. Type 256 items are also denied, and every
     * item's news is removed on the server and deleted locally by news id on a background thread.
     */
    @Override
    public final void onItemLongPress(final NewsFriendItem newsFriendItem) {
        new RenrenConceptDialog.Builder(getHostActivity()).setItems(new String[]{getResources().getString(R.string.news_friends_action_delete)}, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                NewFriendsFragment.newsFriends.remove(newsFriendItem);
                synchronized (NewFriendsFragment.pendingRequestItems) {
                    NewFriendsFragment.pendingRequestItems.remove(newsFriendItem);
                }
                NewFriendsFragment.this.updateAdapterList();
                if (NewFriendsFragment.this.adapter.getCount() == 0) {
                    NewFriendsFragment.this.updateEmptyView(true, false);
                    if (NewFriendsFragment.this.editMode) {
                        NewFriendsFragment.this.toggleEditMode();
                    }
                }
                if (newsFriendItem.getType() == 256) {
                    NewFriendsFragment.this.denyFriendRequest(newsFriendItem.getUserId());
                }
                NewFriendsFragment.this.removeNewsById(newsFriendItem.getNewsId());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ((NewsFriendDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND)).deleteNewsFriendByNewsId(getHostActivity(), newsFriendItem.getNewsId());
                        } catch (NotFoundDAOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }, new int[]{0}).create().show();
    }

    /**
     * The list view is configured and the overlay shown before the adapter exists. The adapter
     * gets its listeners before it is attached. The pinned header stays hidden until
     * updateAdapterList first shows it. The method ends by logging a statistic, clearing unread
     * rows and cancelling tracked notifications.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.newsFriendsListView = (NewsFriendsListView) view.findViewById(R.id.common_xlistview);
        this.newsFriendsListView.setHideFooter();
        this.newsFriendsListView.setOnPullDownListener(this);
        this.newsFriendsListView.setVerticalFadingEdgeEnabled(false);
        this.newsFriendsListView.setItemsCanFocus(true);
        this.newsFriendsListView.setFooterDividersEnabled(false);
        this.newsFriendsListView.setDivider(null);
        showOverlay();
        this.adapter = new NewFriendsAdapter(getHostActivity());
        this.adapter.setItemSelectedListener(this);
        this.adapter.setIgnoreAllListener(this);
        this.pinnedHeader = (LinearLayout) view.findViewById(R.id.news_pinned_header);
        this.pinnedHeader.setVisibility(8);
        // The scroll listener gets the adapter, list and pinned header so it can keep the header
        // in step while scrolling.
        NewsFriendListViewLisenter newsFriendListViewLisenter = new NewsFriendListViewLisenter(this.adapter, this.newsFriendsListView, this.pinnedHeader);
        this.newsFriendsListView.setOnScrollListener(newsFriendListViewLisenter);
        this.newsFriendsListView.setAdapter(this.adapter);
        this.emptyErrorView = new EmptyErrorView(getHostActivity(), (ViewGroup) view, this.newsFriendsListView);
        StatisticsLog.NOTIFY.createBuilder().setType(1).setValue("2").commit();
        markUnreadNewsFriendsRead();
        cancelNewsNotifications();
    }

    /**
     * Leaving edit mode is always allowed. Entering it is refused with a toast when there are no
     * requests, and the adapter is then left untouched.
     */
    private void toggleEditMode() {
        if (this.editMode) {
            this.editMode = false;
            this.buttonBar.setVisibility(8);
        } else if (newsFriends.size() == 0) {
            Methods.showToast(R.string.friend_requests_empty, false);
            return;
        } else {
            this.editMode = true;
            this.buttonBar.setVisibility(0);
        }
        this.adapter.setEditMode(this.editMode);
    }

    /**
     * Intentionally empty override of the base fragment's clear hook.
     */
    @Override
    public final void clear() {
    }

    /**
     * Starts a fresh suggestions block holding only a header item with state 2. Parsed suggestions
     * are appended after it.
     */
    private void resetRecommendHeader() {
        this.recommendItems.clear();
        NewsFriendItem newsFriendItem = new NewsFriendItem();
        newsFriendItem.setTitle("新的朋友");
        newsFriendItem.setState(2);
        this.recommendItems.add(newsFriendItem);
    }

    /**
     * Builds the adapter list as a state 3 header (only when requests exist), then the requests,
     * then the suggestions block. Example: 2 requests and a suggestions header plus 3 suggestions
     * give 1 + 2 + 4 = 7 entries, with 2 passed as the request count. The pinned header is
     * attached and shown on every rebuild.
     */
    private void updateAdapterList() {
        NewsFriendItem newsFriendItem;
        List<NewsFriendItem> arrayList = new ArrayList<>();
        if (newsFriends.size() > 0) {
            newsFriendItem = new NewsFriendItem();
            newsFriendItem.setState(3);
            newsFriendItem.setTitle("新的朋友");
            arrayList.add(newsFriendItem);
        }
        arrayList.addAll(newsFriends);
        arrayList.addAll(this.recommendItems);
        if (arrayList.size() >= 0) {
            this.newsFriendsListView.setPinnedHeader(this.pinnedHeader);
            this.pinnedHeader.setVisibility(0);
        }
        this.adapter.setData(arrayList, newsFriends.size());
    }

    /**
     * On a result of 1, the item's mode becomes -1 and is saved through the DAO, so later DAO
     * loads skip it when filling pendingRequestItems.
     */
    private void removeRecommendNews(final NewsFriendItem newsFriendItem) {
        new StringBuilder("removeNewsByNewsIdForRecommond newsId = ").append(newsFriendItem.getNewsId());
        ServiceProvider.removeNews(new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    new StringBuilder("removeNewsResponse obj = ").append(jsonValue.toJsonString());
                    if (((int) ((JsonObject) jsonValue).getNum("result")) == 1) {
                        newsFriendItem.setMode(-1);
                        try {
                            ((NewsFriendDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND)).updateStatusById(NewFriendsFragment.this.activity, newsFriendItem);
                        } catch (NotFoundDAOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, newsFriendItem.getNewsId());
    }

    /**
     * Posted to the UI thread so it can be called from network callbacks.
     */
    private void setFooterVisible(final boolean z) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (z) {
                    NewFriendsFragment.this.newsFriendsListView.setShowFooter();
                } else {
                    NewFriendsFragment.this.newsFriendsListView.setHideFooter();
                }
            }
        });
    }

    /**
     * On a background thread, denies every item except type 581, requests news removal for each,
     * then deletes the local rows by a comma-joined list of user ids. Example: ids 11 and 42 build
     * "11,42," and trimming gives "11,42". With an empty list, deleteCharAt(-1) throws, and the
     * catch skips the DAO delete.
     */
    private void deleteNewsItems(final ArrayList<NewsFriendItem> arrayList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuffer stringBuffer = new StringBuffer("");
                Iterator<NewsFriendItem> it = arrayList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    NewsFriendItem newsFriendItem = it.next();
                    if (581 != newsFriendItem.getType()) {
                        NewFriendsFragment.this.denyFriendRequest(newsFriendItem.getUserId());
                    }
                    NewFriendsFragment.this.removeNewsById(newsFriendItem.getNewsId());
                    stringBuffer.append(newsFriendItem.getUserId()).append(",");
                }
                try {
                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    ((NewsFriendDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND)).deleteNewsFriendById(NewFriendsFragment.this.getHostActivity(), stringBuffer.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}

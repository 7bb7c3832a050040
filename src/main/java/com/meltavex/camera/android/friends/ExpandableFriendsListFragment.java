/*
 * Shows one user's contacts as an expandable list with up to four kinds of group: discussion
 * groups fetched over XMPP, lbs groups, friends and public accounts. For the logged-in user,
 * onAnimationStart starts loadAllList and loadFriendListFromNet. For another user it starts
 * loadOthersList, which fetches only friends. Each source reports through a loaded flag and an
 * error flag, and checkLoadingFinished posts one UI update once all four loaded flags are true.
 * Broadcast receivers registered in onCreate and unregistered in onDestroy trigger partial
 * reloads. A side letter index and a floating overlay letter let the user jump to a group or to a
 * friend's initial.
 */
package com.meltavex.camera.android.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatSessionContentFragment;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.FriendsDAO;
import com.meltavex.camera.android.dao.PullUpdateTimeDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.camera.android.friends.search.SearchFriendManager;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.actions.action.responsable.QueryGroupList;
import com.meltavex.camera.android.network.talk.actions.action.responsable.QueryRoomInfo;
import com.meltavex.camera.android.network.talk.db.LbsGroupDao;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.profile.SharedFriendsGridFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.SharedPrefHelper;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.http.HttpProviderWrapper;
import com.meltavex.camera.utils.PinyinUtils;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;
import com.meltavex.newnet.HttpManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExpandableFriendsListFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {

    /**
     * Broadcast action sent by loadFriendListFromNet after the first friend-list load error.
     * reloginReceiver receives it, fetches login info and loads the list again.
     */
    static String reloginIncSyncAction = "com.meltavex.camera.android.friends.reloginIncSync";
    /**
     * Broadcast action handled by updateIncSyncReceiver. It is public so other code can send it
     * and make this fragment reload the friend list as a refresh.
     */
    public static String updateIncSyncAction = "com.meltavex.camera.android.friends.ExpandableFriendsListFragment.updateIncSync";
    /**
     * Key under which saveFriendsList records the time of the last friend-list fetch through
     * savePullUpdateTime.
     */
    public static String friendDataKey = "friend";
    /**
     * Wall-clock milliseconds taken by saveFriendsList just before its database thread starts.
     * This start time, not the time the insert finishes, is what gets stored as the pull update
     * time.
     */
    public long loadStartTime;
    /**
     * True until the logged-in user's list has been opened once. onCreate reads it from shared
     * preferences and onAnimationStart clears the stored value. While it is true, loadInitialData
     * skips the cached group lists.
     */
    boolean isFirstTime;
    /**
     * Set by the search button click and consumed by the next onResume, which then slides the view
     * back in after the search screen returns.
     */
    boolean pendingSearchAnimation;
    /**
     * When true, onResume loads the friend list from the network. onAnimationStart sets it false
     * because it starts its own load, so the next onResume skips a second load and sets it back to
     * true for later resumes.
     */
    private boolean skipNextResume;
    private LayoutInflater inflater;
    String userName;
    long userId;
    private int shareCount;
    View rootGroup;
    private ImageView titleBarButton;
    ExpandableFriendsDataHolder dataHolder;
    ExpandableFriendListView friendListView;
    ExpandableFriendsListLayoutHolder layoutHolder;
    ExpandableFriendsListAdapter listAdapter;
    /**
     * Runnable that hides overlayText. It is posted to handler with a delay after each index
     * touch.
     */
    OverlayThread overlayThread;
    TextView overlayText;
    private TextView shareCountText;
    private View headerView;
    /**
     * Set to listAdapter once the adapter exists. LetterListViewListener maps touched index
     * characters to positions through it.
     */
    SectionIndexer sectionIndexer;
    private TextView searchButton;
    protected List<FriendItem> publicAccountList;
    private View emptyView;
    private int lastVisibleIndex;
    private int firstVisibleIndex;
    Handler handler;
    private FriendsDAO friendsDao;

    BaseActivity activity;
    /**
     * Last friend list received from any loader. The search button combines it with the group
     * lists and public accounts.
     */
    protected List<FriendItem> friendList;
    protected List<FriendItem> disGroupList;
    protected List<FriendItem> lbsGroupList;

    /**
     * Completion flags for the four sources: discussion groups, lbs groups, friends and public
     * accounts. checkLoadingFinished does nothing until all four are true. loadAllList and
     * loadOthersList preset a flag to true when that source is not needed in the current mode.
     */
    boolean contactsLoaded;
    boolean groupsLoaded;
    boolean friendsLoaded;
    boolean publicAccountsLoaded;
    /**
     * Per-source error flags, with matching messages below. getErrorMsg uses a specific message
     * only when exactly one of these flags is set.
     */
    boolean disGroupError;
    boolean lbsGroupError;
    boolean friendListError;
    boolean publicAccountError;
    /**
     * Lets notifyLoadingFinished expand the groups only on its first run, so later incremental
     * syncs keep the user's expanded and collapsed groups.
     */
    boolean firstSync;
    /**
     * Guards the relogin broadcast. It is set on the first friend-list load error and cleared by
     * the next successful load, so repeated errors send at most one broadcast between successes.
     */
    boolean reloginSent;
    String disGroupErrorMsg;
    String lbsGroupErrorMsg;
    String friendListErrorMsg;
    String publicAccountErrorMsg;

    /**
     * True when userId equals the logged-in user. It selects between the full multi-source load
     * and loadOthersList, chooses the title, and gates local persistence of friends and lbs
     * groups.
     */
    boolean isSelf;

    private static String finishSelfActionName = "FriendsListFragment_finish_self_action";

    boolean fromChat;
    boolean fromTab;
    private boolean isRefreshing;
    private PullUpdateTimeDAO pullUpdateTimeDao;
    private static String notifyCommonGroupChangeAction = "com.meltavex.camera.android.notify_commongroup_change";

    /**
     * Defaults describe the logged-in user's own list in its first-time state. onCreate then
     * overwrites userId, userName and the mode flags from the fragment arguments.
     */
    public ExpandableFriendsListFragment() {
        super();
        userId = Variables.user_id;
        isFirstTime = true;
        pendingSearchAnimation = false;
        skipNextResume = true;
        contactsLoaded = false;
        groupsLoaded = false;
        friendsLoaded = false;
        publicAccountsLoaded = false;
        disGroupError = false;
        lbsGroupError = false;
        friendListError = false;
        publicAccountError = false;
        firstSync = true;
        disGroupErrorMsg = "";
        lbsGroupErrorMsg = "";
        friendListErrorMsg = "";
        publicAccountErrorMsg = "";
        isSelf = true;
        fromChat = false;
        fromTab = false;
    }

    private void readArguments() {


        if (arguments == null){
            userId = Variables.user_id;
            userName = getResources().getString(R.string.friend_my_friend_list);
        }else{
            userId = arguments.getLong("userId",Variables.user_id);
            userName = arguments.getString("userName");
            shareCount = arguments.getInt("shareCount");
            fromChat = arguments.getBoolean("isFromChat", false);
            fromTab = arguments.getBoolean("is_from_tab",false);

            if(TextUtils.isEmpty(userName)){
                userName = getResources().getString(R.string.friend_friend_default_name);
            }
        }

        isSelf = userId == Variables.user_id;
        if(isSelf){
            userName = getResources().getString(R.string.friend_my_friend_list);
            isFirstTime = SharedPrefHelper.getBoolean(Variables.user_id + "_friend_list_first", true);
        }
    }

    private void showSearchButton(){
        this.emptyView.setVisibility(View.VISIBLE);
        // set search button
        this.searchButton.setText(R.string.friend_search_friend);
        this.searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                pendingSearchAnimation = true;

                SearchFriendManager.getInstance().setSearchHintText(getResources().getString(R.string.friend_search_friend));
                SearchFriendManager.getInstance().setDataHolder(dataHolder);

                List<FriendItem> allList = new ArrayList<FriendItem>();
                if (disGroupList != null && disGroupList.size() > 0 && !fromChat) {
                    allList.addAll(disGroupList);
                }
                if (lbsGroupList != null && lbsGroupList.size() > 0) {
                    allList.addAll(lbsGroupList);
                }
                if (friendList != null && friendList.size() > 0) {
                    allList.addAll(friendList);
                }
                if (publicAccountList != null && publicAccountList.size() > 0) {
                    allList.addAll(publicAccountList);
                }

                SearchFriendAnimationUtil.setSearchMode(fromChat);
                SearchFriendAnimationUtil.slideOutViewWithItem(activity, view, rootGroup, 0, allList, userId, userName);

            }
        });
    }

    /**
     * Fills the list from local sources before network responses arrive. Cached discussion groups
     * load unless opened from chat, and cached lbs groups load only when opened from the tab; both
     * are skipped on the first visit. A non-empty cache marks its source as loaded, which lets
     * loadAllList skip that request. For example, a returning user with three cached discussion
     * groups gets contactsLoaded set to true, and no XMPP group query is sent.
     */
    private void loadInitialData() {

        if (!isFirstTime) {
            if (!fromChat) {
                loadDisGroupCache(false);
            }

            if (fromTab) {
                loadLbsGroupCache(false);
            }
        }


        // Friends from MyFriendsDataManager go into the friends group through the unsorted
        // updateGroupType2. Errors and failures are ignored here, since loadFriendListFromNet
        // reports them.
        MyFriendsDataManager.getInstance().tryLoadFriends(new MyFriendsDataManager$ILoadFriendListRequest(){

            @Override
            public void onLoaded(List<FriendItem> friends) {

                friendsLoaded = true;
                friendList = new ArrayList<FriendItem>(friends);
                dataHolder.updateGroupType2(friendList, false);
            }

            @Override
            public void onLoadError(JsonObject error) {
            }

            @Override
            public void onLoadFailed() {
            }});

    }

    /**
     * Replaces the stored friend table on a background thread. The table is cleared first, so an
     * empty list leaves it empty; the copy is then inserted and the fetch start time saved. If the
     * DAO lookup throws NotFoundDAOException, the trace is printed and the update time is not
     * saved.
     */
    private void saveFriendsList(final List<FriendItem> friends) {

        loadStartTime = new Date().getTime();

        Thread t = new Thread() {
            public void run() {
                try {
                    FriendsDAO dao = (FriendsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS);
                    dao.clearFriendsList(activity);
                    List<FriendItem> clone = new ArrayList<FriendItem>(friends);
                    if (clone.size() > 0) {
                        dao.insertFriends(clone, activity);
                    }

                    savePullUpdateTime(friendDataKey,loadStartTime);
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }
            }
        };
        t.start();
    }

    /**
     * Syncs the joined-group table with a fresh lbs group list inside a DB request. Every joined
     * room for userId is first rewritten with isTalk false. Each room in the list is then written
     * with isTalk true, so a room present in both ends up true; swapping the two loops would leave
     * listed rooms false. A null list, as passed when the server reports a count of zero, leaves
     * every joined room false.
     */
    private void saveGroupsToDb(final List<FriendItem> list) {
		DBEvent.sendDbRequest(new SampleDBUIRequest(){

			@Override
			public void dbOperation() {
				List<Room> roomList = LbsGroupDao.getAllJoinedGroup(String.valueOf(userId));
				for (Room room : roomList) {
					saveRoomToDb(room,false);
				}
				if (list != null) {
					for (FriendItem item : list) {
						// An item without a chatRoom is passed on as null, and saveRoomToDb
						// ignores null rooms.
						Room cfc = item.chatRoom;
						saveRoomToDb(cfc,true);
					}
				}


			}

			@Override
			public void onDbOperationFinishInUI() {

			}});

    }

    private void setupListViews(){

        dataHolder = new ExpandableFriendsDataHolder(activity);
        dataHolder.setUserName(userName);

        listAdapter = new ExpandableFriendsListAdapter(activity, dataHolder, friendListView, layoutHolder,
                isSelf, fromChat,fromTab);
        friendListView.setAdapter(listAdapter);

        layoutHolder.firstNameAdapter = new ExpandableFirstNameAdapter(activity,listAdapter);
        layoutHolder.gridView.setAdapter(layoutHolder.firstNameAdapter);

        friendListView.setAllFriendsListLayoutHolder(layoutHolder);
        friendListView.setFriendsData(dataHolder);

        ExpandableFriendOnscrollListener exListener = new ExpandableFriendOnscrollListener(friendListView, listAdapter,
                dataHolder, layoutHolder);
        friendListView.setOnScrollListener(exListener);
        friendListView.setOnPullDownListener(this);
        friendListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });
        friendListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                friendListView.smoothScrollBy(1, 0);
            }
        });

        layoutHolder.letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        sectionIndexer = listAdapter;
    }

    private void addShareHeader(){
        if (!isSelf && shareCount > 0) {
            friendListView.addHeaderView(headerView);
            String countTxt = String.format(getResources().getString(R.string.friend_user_shared_friends), userName, shareCount);
            shareCountText.setText(countTxt);
            shareCountText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    SharedFriendsGridFragment.start(activity, ExpandableFriendsListFragment.this.userId);
                }
            });
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutHolder.letterListView.getLayoutParams();
            lp.topMargin = Methods.densityToPx(50);
            layoutHolder.letterListView.setLayoutParams(lp);
        }
    }

    private void setupLetterListener(){
        layoutHolder.letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        sectionIndexer = listAdapter;
    }

    /**
     * Reloads the cached discussion groups when the common-group change broadcast arrives.
     * isRefresh true makes an empty cache clear the shown group instead of being ignored. The
     * adapter reloads in the UI callback, after the database work has rebuilt the data.
     */
    private BroadcastReceiver commonGroupChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            DBEvent.sendDbRequest(new SampleDBUIRequest() {

                @Override
                public void dbOperation() {

                    loadDisGroupCache(true);
                }

                @Override
                public void onDbOperationFinishInUI() {

                    listAdapter.reloadData();
                }
            });
        }
    };

    /**
     * Handles the delete-group broadcast with the same pattern for lbs groups, rebuilding that
     * group from the cache even when the result is empty.
     */
    private BroadcastReceiver deleteGroupReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            DBEvent.sendDbRequest(new SampleDBUIRequest() {
                @Override
                public void dbOperation() {

                    loadLbsGroupCache(true);
                }

                @Override
                public void onDbOperationFinishInUI() {

                    listAdapter.reloadData();
                }
            });
        }
    };

    private void reloadFriends() {
        MyFriendsDataManager.getInstance().tryLoadFriends(new MyFriendsDataManager$ILoadFriendListRequest(){

            @Override
            public void onLoaded(List<FriendItem> friends) {

                friendsLoaded = true;
                friendList = new ArrayList<FriendItem>(friends);
                dataHolder.updateGroupType2(friendList, false);
            }

            @Override
            public void onLoadError(JsonObject error) {
            }

            @Override
            public void onLoadFailed() {
            }});
    }


    /**
     * Rebuilds the side index from the adapter's section labels, with a blank character at each
     * end. When there are no labels the index is made invisible but keeps its space in the layout.
     */
    private void updateLetterIndex(){

        if (listAdapter.sectionLabels.size() == 0) {
            layoutHolder.letterListView.setVisibility(View.INVISIBLE);
        } else {
            layoutHolder.letterListView.setVisibility(View.VISIBLE);
            int specialGroupCnt = listAdapter.getGroupCount();
            char[] chars = new char[listAdapter.sectionLabels.size() + 2 + specialGroupCnt - 1];
            chars[0] = ' ';

            // special groups are indexed by a marker char
            for (int i = 0; i < specialGroupCnt; ++i) {
                ExpandableFriendGroupModel tmp = listAdapter.getGroupModel(i);
                // Group types 0, 1 and 3 get the marker characters that LetterListViewListener
                // treats as jumps to a whole group rather than to a letter.
                switch (tmp.getType()) {
                    case 0:
                        chars[i + 1] = '@';
                        break;
                    case 1:
                        chars[i + 1] = '$';
                        break;
                    case 3:
                        chars[i + 1] = '&';
                        break;
                    default:
                        break;
                }
            }

            for (int i = specialGroupCnt; i < chars.length - 1; ++i) {
                chars[i] = listAdapter.sectionLabels.get(i - specialGroupCnt).charAt(0);
            }
            chars[chars.length - 1] = ' ';
            // postInvalidate makes the letter view redraw with the new characters.
            layoutHolder.letterListView.setChars(chars);
            layoutHolder.letterListView.postInvalidate();
        }
    }

    /**
     * Handler bound to the looper of the thread that constructs the fragment. queryRoomInfo posts
     * an empty message to it, and the adapter is notified there once a room's members arrive.
     */
    Handler refreshHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            listAdapter.notifyDataSetChanged();
        }
    };

    private void initOverlay() {

        handler = new Handler();
        overlayThread = new OverlayThread();

        overlayText = (TextView) inflater.inflate(R.layout.friend_overlay, null);
        overlayText.setTag(false);
        overlayText.setVisibility(View.INVISIBLE);

        showOverlay3();
    }

    /**
     * Attaches overlayText, the large index letter, to the window. Its Boolean tag records whether
     * it is attached, so repeated calls from onCreateView and onResume add it only once;
     * WindowManager throws when an already attached view is added. The view is neither touchable
     * nor focusable, so touches pass through to the list below.
     */
    private void showOverlay3() {
        if (overlayText != null && !(Boolean) overlayText.getTag()) {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            windowManager.addView(overlayText, lp);
            overlayText.setTag(true);
        }
    }

    /**
     * Detaches the letter on pause after checking the same tag, since WindowManager throws when
     * removing a view that is not attached.
     */
    private void hideOverlay3() {
        if (overlayText != null && (Boolean) overlayText.getTag()) {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(overlayText);
            overlayText.setTag(false);
        }
    }

    /**
     * Asks the XMPP server for one room's details. When the reply arrives, the callback first
     * calls the superclass handler and then passes its room and contacts fields to dataHolder. It
     * then posts to refreshHandler so the adapter redraws. A null room sends nothing, and status
     * changes for this message are ignored.
     */
    private void queryRoomInfo(final Room room) {
        if (room != null) {

        	QueryRoomInfo callback = new QueryRoomInfo() {
	            @Override
	            public final void onRoomInfoReceived(Iq iq) {
	                super.onRoomInfoReceived(iq);
	                dataHolder.updateDisGroupMembers(this.room, this.contacts);
	                refreshHandler.obtainMessage().sendToTarget();
	            }
	        };
	
        	IqNodeMessage msg = new IqNodeMessage(QueryRoomInfo.buildRoomInfoRequest(room.roomId), callback) {
	            @Override
	            public void onStatusChanged(int status) {
	            }
	        };
	        msg.send();
        }
    }

    /**
     * Reads discussion groups from local storage. On refresh the result replaces group type 0 even
     * when it is empty or null. Otherwise only a non-empty result is shown, and it also sets
     * contactsLoaded so loadAllList can skip the network query.
     */
    final void loadDisGroupCache(boolean isRefresh) {
        disGroupList = (ArrayList)dataHolder.buildCommonGroupItems();
        if (isRefresh) {
            dataHolder.updateGroupType0(disGroupList, false);
        } else if (disGroupList != null && disGroupList.size() > 0) {
        	contactsLoaded = true;
            dataHolder.updateGroupType0(disGroupList, false);
        }
    }

    /**
     * Same rules for lbs groups, built by a static helper. A non-empty cache on a non-refresh load
     * sets groupsLoaded.
     */
    final void loadLbsGroupCache(boolean isRefresh) {
        lbsGroupList = (ArrayList)ExpandableFriendsDataHolder.buildLbsGroupItems();
        if (isRefresh) {
            dataHolder.updateGroupType1(lbsGroupList, false);
        } else if (lbsGroupList != null && lbsGroupList.size() > 0) {
        	groupsLoaded = true;
            dataHolder.updateGroupType1(lbsGroupList, false);
        }
    }

    /**
     * Fetches joined discussion groups over XMPP. On success it replaces disGroupList, updates
     * group type 0, marks the source loaded and checks completion, then queries room info for each
     * group so member details fill in later. A server error node, or send status 3 or 5, keeps the
     * previous list, shows it with the error flag and records a message. Both outcomes set
     * contactsLoaded, so the overall load can still finish.
     */
    private void loadDisGroupList(final boolean refresh) {
    	QueryGroupList callback = new QueryGroupList() {

    		private void onRecvErrorNode(Iq node) {
                new StringBuilder("getDisGroupListFromNet onRecvErrorNode = ").append(node.toString());
                contactsLoaded = true;
                disGroupError = true;
                dataHolder.updateGroupType0(disGroupList, true);
                disGroupErrorMsg = node.getErrorMsg();
                checkLoadingFinished(refresh);
    		}
    		
			@Override
			public final void onGroupListReceived(Iq node) {
				super.onGroupListReceived(node);
				// If parsing returns null, the groups already shown stay in place and no room
				// queries are sent.
				disGroupList = (ArrayList)ExpandableFriendsDataHolder.parseDisGroupItems(node);
	            if (disGroupList != null) {
	                dataHolder.updateGroupType0(disGroupList, false);
	            }
	            contactsLoaded = true;
	            checkLoadingFinished(refresh);
	            if (disGroupList != null) {
	                for (FriendItem disGroup : disGroupList) {
	                    queryRoomInfo(disGroup.room);
	                }
	            }
			}
			
			@Override
			public final void onErrorResponse(XMPPNode node) {
				onRecvErrorNode((Iq)node);
			}
    	};
    	
    	IqNodeMessage message = new IqNodeMessage(QueryGroupList.buildJoinedGroupListRequest(), callback) {
            @Override
            public void onStatusChanged(int status) {
                switch (status) {
                    // Statuses 3 and 5 end the request as a failure with a fixed error message.
                    // Any other status is ignored here, and the callback above handles the reply.
                    case 3:
                    case 5:
                        contactsLoaded = true;
                        disGroupError = true;
                        disGroupErrorMsg = "加载讨论组出错，请稍后重试";
                        dataHolder.updateGroupType0(disGroupList, true);
                        checkLoadingFinished(refresh);
                        break;
                    default:
                        break;
                }

            }
        };
        message.send();
    }

    /**
     * Expands every group that has children, walking from the last group to the first; empty
     * groups are not expanded. After a pull-to-refresh the list is also scrolled back to the top.
     */
    private void expandAllGroups(boolean mIsRefresh) {
        for (int i = listAdapter.getGroupCount() - 1; i >= 0; --i) {
            if (listAdapter.getChildrenCount(i) > 0) {
                friendListView.expandGroup(i);
            }
        }

        if (mIsRefresh) {
            this.friendListView.setSelection(0);
        }
    }

    /**
     * Opens this fragment in chat mode. In that mode the search list leaves out discussion groups
     * and loadAllList skips loading them, onViewCreated hides the title bar button, and
     * finishSelfReceiver may close the fragment. Nothing happens when context is not a
     * BaseActivity.
     */
    public static void launchFromChat(Context context, boolean fromChat) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromChat", true);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startFragmentWithParams(ExpandableFriendsListFragment.class, bundle, null);
        }
    }

    /**
     * Closes the fragment on the finish broadcast, but only in chat mode. In other modes, or
     * before activity is set, the broadcast is ignored.
     */
    private BroadcastReceiver finishSelfReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (activity != null && fromChat) {
                activity.popFragmentOrFinish();
            }
        }
    };

    /**
     * Handles the relogin broadcast by fetching login info and then requesting the friend list
     * again as a non-refresh load. reloginSent is still true at that point, so a second error ends
     * the load through checkLoadingFinished instead of broadcasting again.
     */
    private BroadcastReceiver reloginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (activity != null) {

                ServiceProvider.fetchLoginInfo(activity,null);

                loadFriendListFromNet(false);
            }
        }
    };

    /**
     * Reloads friends as a refresh when updateIncSyncAction arrives. The broadcast is ignored
     * while activity is not yet set.
     */
    private BroadcastReceiver updateIncSyncReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (activity != null) {

                loadFriendListFromNet(true);
            }
        }
    };

    /**
     * Chooses the error text to show. Exactly one set error flag selects that source's stored
     * message, while no flags or several flags select the generic failure string. For example, if
     * both discussion groups and friends fail, the user sees the generic text.
     */
    private String getErrorMsg() {
        String error = "";
        if (disGroupError && !lbsGroupError && !friendListError && !publicAccountError) {
            error = disGroupErrorMsg;
            new StringBuilder("getErrorMsg return mDisGroupLoadErrorMsg = ").append(error);
        } else if (!disGroupError && lbsGroupError && !friendListError && !publicAccountError) {
            error = lbsGroupErrorMsg;
            new StringBuilder("getErrorMsg return mLBSGroupLoadErrorMsg = ").append(error);
        } else if (!disGroupError && !lbsGroupError && friendListError && !publicAccountError) {
            error = friendListErrorMsg;
            new StringBuilder("getErrorMsg return mFriendListLoadErrorMsg = ").append(error);
        } else if (!disGroupError && !lbsGroupError && !friendListError && publicAccountError) {
            error = publicAccountErrorMsg;
            new StringBuilder("getErrorMsg return mPublicAccountLoadErrorMsg = ").append(error);
        } else {
            error = getResources().getString(R.string.friend_failed_fetch_friend);
        }
        return error;
    }

    private INetRequest createFriendListRequest(final boolean isRefresh, boolean noCache) {
        return ServiceProvider.getFriends(userId, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue result) {
                if (result instanceof JsonObject) {
                    new StringBuilder("getFriendListFromNet response = ").append(result.toJsonString());
                    JsonObject jsonObj = (JsonObject) result;
                    if (Methods.noError(request, jsonObj)) {
                        JsonArray jsonArray = jsonObj.getJsonArray("friend_list");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            friendList = (ArrayList<FriendItem>) ExpandableFriendsDataHolder.parseJsonFriends(jsonArray);
                            if (friendList != null && friendList.size() > 0) {
                                if (isSelf) {
                                    saveFriendsList(friendList);
                                }
                                dataHolder.updateGroupType2Sorted(friendList, false);
                                PinyinUtils.clearCache();
                            }
                        } else {
                            friendList = new ArrayList<FriendItem>();
                            if (isSelf) {
                                saveFriendsList(friendList);
                            }
                            dataHolder.updateGroupType2Sorted(friendList, false);
                            PinyinUtils.clearCache();
                        }
                    } else {
                        friendListError = true;
                        dataHolder.updateGroupType2Sorted(friendList, true);
                        friendListErrorMsg = jsonObj.getString("error_msg");
                    }
                }

                friendsLoaded = true;
                checkLoadingFinished(isRefresh);
            }
        }, 1, 7000, false);
    }

    /**
     * Builds, without sending, the lbs group request for userId. A count of zero clears the list
     * and resets every joined room's talk flag in the database. A non-empty group_list is parsed,
     * saved for the own list, and shown as group type 1. An empty array shows the current list,
     * which is null when the count was zero. An error response keeps the old list with the error
     * flag and stores error_msg.
     */
    private INetRequest createLbsGroupRequest(final boolean isRefresh, boolean noCache) {
        INetRequest req = ServiceProvider.getGroupsForUser(new INetResponse() {
            @Override
            public void response(INetRequest iReq, JsonValue result) {
                if (result instanceof JsonObject) {
                    new StringBuilder("getLBSGroupList response = ").append(result.toJsonString());
                    JsonObject jsonObj = (JsonObject) result;
                    if (Methods.noError(iReq, jsonObj)) {
                        int count = (int) jsonObj.getNum("count");
                        if (count == 0) {
                            lbsGroupList = null;
                            saveGroupsToDb(lbsGroupList);
                        }
                        JsonArray jsonArray = jsonObj.getJsonArray("group_list");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            lbsGroupList = (ArrayList<FriendItem>) ExpandableFriendsDataHolder.parseJsonFriendsUnsorted(jsonArray);
                            if (isSelf) {
                                saveGroupsToDb(lbsGroupList);
                            }
                            dataHolder.updateGroupType1(lbsGroupList, false);
                        } else {
                            dataHolder.updateGroupType1(lbsGroupList, false);
                        }
                    } else {
                        lbsGroupError = true;
                        dataHolder.updateGroupType1(lbsGroupList, true);
                        lbsGroupErrorMsg = jsonObj.getString("error_msg");
                    }
                }

                // groupsLoaded is set after any response, even one that is not a JSON object, so
                // completion is not held up by a malformed reply.
                groupsLoaded = true;
                checkLoadingFinished(isRefresh);
            }
        }, userId, 0L, 0L, noCache);
        return req;
    }

    /**
     * Builds, without sending, the public account request. Parsed accounts are marked isFriend
     * before being turned into list items and shown as group type 3. The raw account objects are
     * then saved in one transaction through a DB request. An empty account_list leaves the current
     * items shown, and an error response keeps them with the error flag.
     */
    private INetRequest createPublicAccountRequest(final boolean isRefresh, boolean noCache) {
        INetRequest request = ServiceProvider.getPublicAccounts(new ChatSessionContentFragment.GetAccountResponse() {
            @Override
            public void response(INetRequest request, JsonValue result) {
                if (result instanceof JsonObject) {
                    new StringBuilder("getPublicAccountFromNet response = ").append(result.toJsonString());
                    JsonObject jsonObj = (JsonObject) result;
                    if (Methods.noError(request, jsonObj)) {
                        JsonArray jsonArray = jsonObj.getJsonArray("account_list");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            final ArrayList list = (ArrayList) FriendFactory.parsePublicAccounts(jsonArray);
                            for (int index = 0; index < list.size(); ++index) {
                                ((PublicAccount) list.get(index)).isFriend = true;
                            }
                            publicAccountList = ExpandableFriendsDataHolder.buildPublicAccountItems(list);
                            dataHolder.updateGroupType3(publicAccountList, false);
                            DBEvent.sendDbRequest(new SampleDBUIRequest() {
                                @Override
                                public void dbOperation() {
                                    Model.transactionSave(list);
                                }

                                @Override
                                public void onDbOperationFinishInUI() {
                                }
                            });
                        } else {
                            dataHolder.updateGroupType3(publicAccountList, false);
                        }
                    } else {
                        publicAccountError = true;
                        dataHolder.updateGroupType3(publicAccountList, true);
                        publicAccountErrorMsg = jsonObj.getString("error_msg");
                    }
                }
                // As with lbs groups, publicAccountsLoaded is set after every response, whatever
                // its shape.
                publicAccountsLoaded = true;
                checkLoadingFinished(isRefresh);
            }
        }, 1, 5000, noCache);
        return request;
    }

    @Override
    public final String getTitleText() {
        if (isSelf) {
            String title1 = getResources().getString(R.string.friend_my_friend_list) + getResources().getString(R.string.friend_friend);
            return title1;
        } else {
            String title1 = "";
            if (!TextUtils.isEmpty(userName)) {
                title1 = userName + getResources().getString(R.string.friend_friend);
            } else {
                title1 = getResources().getString(R.string.friend_friend_default_name);
            }

            return title1;
        }
    }

    /**
     * 显示overlayView时，禁用搜索按钮
     */
    @Override
    public final void showOverlay() {
        searchButton.setClickable(false);
        super.showOverlay();
    }

    /**
     * 隐藏overlayView时，启用搜索按钮
     */
    @Override
    public final void hideOverlay() {
        searchButton.setClickable(true);
        super.hideOverlay();
    }

    @Override
    public final void onLoadMore() {
    }

    @Override
    public final void onRefresh() {
        layoutHolder.letterListView.setVisibility(View.GONE);
        if (isSelf) {
            loadAllList(true);
            loadFriendListFromNet(true);
        } else {
            loadOthersList(true);
        }
    }

    /**
     * Called by each source when it reports, and returns without effect until all four loaded
     * flags are true. It is synchronized so reports arriving together read the flags under one
     * lock. The UI work is posted to the application handler: the loading overlay is hidden, and
     * the pull header shows the error or hides itself on refresh. A non-refresh load with an error
     * shows a toast instead.
     */
    final synchronized void checkLoadingFinished(final boolean isRefresh) {
        new StringBuilder("new afterLoading isRefresh = ").append(isRefresh);
        if (contactsLoaded && groupsLoaded && friendsLoaded && publicAccountsLoaded) {
            // isEmpty, isError and the message are captured before posting, so the runnable uses
            // the state at completion even if a newer load changes the flags first.
            final boolean isEmpty = dataHolder.getGroupCount() == 0;
            final boolean isError = disGroupError || lbsGroupError || friendListError || publicAccountError;
            String error = getErrorMsg();
            new StringBuilder("afterLoading isEmpty=").append(isEmpty).append(" isError=").append(isError);
            new StringBuilder("Error info is : ").append(disGroupError).append(" ").append(lbsGroupError)
                    .append(" ").append(friendListError).append(" ").append(publicAccountError);
            final String errorMsg = error;

            RenrenApplication.getApplicationHandler().post(new Runnable() {

                @Override
                public void run() {

                    if (hasOverlay() && isOverlayShowing()) {
                        hideOverlay();
                    }

                    if (isRefresh) {
                        if (isError) {
                            new StringBuilder("afterLoading refreshError mErrorMsg = ").append(errorMsg);
                            friendListView.showStatus(errorMsg);
                        } else {
                            friendListView.hideHeaderDelayed();
                        }
                    }

                    // The toast appears only on non-refresh loads, since a refresh already shows
                    // the error in the pull header. An empty result skips the reload, so the
                    // adapter keeps the rows it had.
                    if (isEmpty) {
                        if (isError) {
                            if (!isRefresh) {
                                Methods.showToast(errorMsg, false);
                            }
                        }
                    } else {
                        if (isError) {
                            if (!isRefresh) {
                                Methods.showToast(errorMsg, false);
                            }
                        }

                        // The adapter reloads first, so updateLetterIndex reads fresh section
                        // labels and expandAllGroups sees the current child counts.
                        listAdapter.reloadData();
                        updateLetterIndex();
                        expandAllGroups(isRefresh);
                    }
                }
            });
        }
    }

    /**
     * Used after a successful friend-list load. Unlike checkLoadingFinished it does not wait for
     * the other flags and shows no error. Groups are expanded only on its first run, tracked by
     * firstSync.
     */
    final synchronized void notifyLoadingFinished(final boolean isRefresh) {
        new StringBuilder("new afterLoading isRefresh = ").append(isRefresh);
        RenrenApplication.getApplicationHandler().post(new Runnable() {

            @Override
            public void run() {
                if (hasOverlay() && isOverlayShowing()) {
                    hideOverlay();
                }

                if (isRefresh) {
                    friendListView.hideHeaderDelayed();
                }

                listAdapter.reloadData();
                updateLetterIndex();

                if (firstSync) {
                    expandAllGroups(isRefresh);
                    firstSync = false;
                }
            }
        });
    }

    /**
     * Loads the logged-in user's list. On a first load the loading overlay is shown and the letter
     * index hidden. All loaded and error flags are reset except friendsLoaded, which the friend
     * load sets itself. The mode decides which sources are needed: chat mode skips discussion
     * groups, and outside chat and tab mode lbs groups and public accounts are skipped, leaving
     * discussion groups and friends.
     */
    private void loadAllList(final boolean isRefresh) {
        new StringBuilder("getAllList isrefresh = ").append(isRefresh);

        if (hasOverlay() && !isRefresh) {
            showOverlay();
            layoutHolder.letterListView.setVisibility(View.GONE);
        }

        // 使用flag标志所有数据是否加载完毕
        contactsLoaded = false;
        groupsLoaded = false;
        publicAccountsLoaded = false;
        disGroupError = false;
        lbsGroupError = false;
        friendListError = false;
        publicAccountError = false;

        if (fromChat) {
            contactsLoaded = true;
        } else if (!fromTab) {
            groupsLoaded = true;
            publicAccountsLoaded = true;
        }

        // 使用线程加载微聊讨论组,微聊Group,微聊好友
        DBEvent.sendDbRequest(new NoArgDBRequest() {

            @Override
            public void dbOperation() {
                int index = 0;
                if (!isRefresh) {
                    loadInitialData();
                }

                // When every group source is already satisfied, no request is sent and the check
                // simply waits on friendsLoaded.
                if (contactsLoaded && groupsLoaded && publicAccountsLoaded) {
                    checkLoadingFinished(isRefresh);
                } else {
                    if (!contactsLoaded) {
                        loadDisGroupList(isRefresh);
                    }

                    // Requests fill the array from the front. With both sources needed, slot 0
                    // holds lbs groups and slot 1 public accounts; with only public accounts
                    // needed, that request goes into slot 0. Unfilled slots stay null, and the
                    // array goes to runBatch as it is.
                    INetRequest[] requests = new INetRequest[3];

                    if (!groupsLoaded) {
                        requests[0] = createLbsGroupRequest(isRefresh, true);
                        index = 1;
                    }

                    if (!publicAccountsLoaded) {
                        requests[index] = createPublicAccountRequest(isRefresh, true);
                    }

                    ServiceProvider.runBatch(requests);
                }


            }
        });

    }

    /**
     * Loads another user's friends only. The other three sources are preset as loaded, so the
     * friend response alone completes the load through checkLoadingFinished.
     */
    private void loadOthersList(final boolean isRefresh) {
        new StringBuilder("getOthersAllList isrefresh = ").append(isRefresh);

        if (hasOverlay() && !isRefresh) {
            showOverlay();
            layoutHolder.letterListView.setVisibility(View.GONE);
        }
        // 开始加载列表
        contactsLoaded = true;
        publicAccountsLoaded = true;
        groupsLoaded = true;
        friendsLoaded = false;

        disGroupError = false;
        publicAccountError = false;
        lbsGroupError = false;
        friendListError = false;

        ServiceProvider.getFriends(userId, new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue result) {
                if (result instanceof JsonObject) {
                    new StringBuilder("getFriendListFromNet response = ").append(result.toJsonString());
                    JsonObject jsonObj = (JsonObject) result;
                    if (Methods.noError(req, jsonObj)) {
                        JsonArray jsonArray = jsonObj.getJsonArray("friend_list");
                        // A non-empty array is parsed, sorted into group type 2, and the pinyin
                        // cache is cleared; an empty array shows an empty friends group. The
                        // isSelf save branch is not taken here, since onRefresh and
                        // onAnimationStart call this method only for other users.
                        if (jsonArray != null && jsonArray.size() > 0) {
                            friendList = (ArrayList<FriendItem>) ExpandableFriendsDataHolder.parseJsonFriends(jsonArray);
                            if (friendList != null && friendList.size() > 0) {
                                if (isSelf) {
                                    saveFriendsList(friendList);
                                }
                                dataHolder.updateGroupType2Sorted(friendList, false);
                                PinyinUtils.clearCache();
                            }
                        } else {
                            friendList = new ArrayList<FriendItem>();
                            if (isSelf) {
                                saveFriendsList(friendList);
                            }
                            dataHolder.updateGroupType2Sorted(friendList, false);
                            PinyinUtils.clearCache();
                        }
                    } else {
                        // An error keeps the previous friendList, shown with the error flag, and
                        // stores the server's error_msg for getErrorMsg.
                        friendListError = true;
                        dataHolder.updateGroupType2Sorted(friendList, true);
                        friendListErrorMsg = jsonObj.getString("error_msg");
                    }
                }

                friendsLoaded = true;
                checkLoadingFinished(isRefresh);
            }
        }, 1, 7000, false);

    }

    /**
     * Requests the current friend list from MyFriendsDataManager. On success the list is refilled,
     * shown sorted, and finished through notifyLoadingFinished. On failure checkLoadingFinished
     * runs, and it finishes only if friendsLoaded is already true from an earlier load.
     */
    public final void loadFriendListFromNet(final boolean isRefresh) {
		MyFriendsDataManager.getInstance().requestFriendList(new MyFriendsDataManager$ILoadFriendListRequest() {

			@Override
			public void onLoadError(JsonObject error) {
				// The first load error since the last successful load broadcasts the relogin
				// action. reloginReceiver then fetches login info and requests the friend list again.
				if (reloginSent) {
					checkLoadingFinished(isRefresh);
					return;
				}
				reloginSent = true;
				Intent intent = new Intent(reloginIncSyncAction);
				if(activity != null){
					activity.sendBroadcast(intent);
				}
			}

			@Override
			public void onLoaded(List<FriendItem> friends) {
				reloginSent = false;
		        // A non-empty friendList object is cleared and refilled in place rather than
		        // replaced, so code holding the same list instance sees the new contents.
		        if (friendList != null && friendList.size() > 0) {
		            friendList.clear();
		        } else {
		        	friendList = new ArrayList<FriendItem>();
		        }
		        friendList.addAll(friends);
	            dataHolder.updateGroupType2Sorted(friendList, false);
	            PinyinUtils.clearCache();
	            friendsLoaded = true;
	            notifyLoadingFinished(isRefresh);
			}

			@Override
			public void onLoadFailed() {
				checkLoadingFinished(isRefresh);
			}
		}, false);
	}

    /**
     * Stores updateTime under updateTimeKey through PullUpdateTimeDAO. A failed DAO lookup is
     * printed, and the time is not saved.
     */
    public final void savePullUpdateTime(final String updateTimeKey, final long updateTime) {
        try {
            pullUpdateTimeDao = (PullUpdateTimeDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PULL_UPDATE_TIME);
            PullUpdateTimeDAO.saveUpdateTime(activity,updateTimeKey , updateTime);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one room to the joined-group table. The owner flag is 0 when the owner id parses to
     * the logged-in user id, and 1 otherwise, including when the owner id is null. A non-numeric
     * owner id makes Long.parseLong throw NumberFormatException. A null room is ignored.
     */
    private static void saveRoomToDb(Room room,boolean isTalk) {
        if (room != null) {
        	LbsGroupDao.insertOrUpdateGroupById(room.groupId, room.roomName, room.groupHeadUrl, room.groupDescription,
                    room.groupMemberCount, room.maxMemberCount, room.notifyType, room.visibleType,
                    room.groupNumber, "", room.isSendNotification, room.groupOwnerName,
                    (room.groupOwnerId != null && Long.parseLong(room.groupOwnerId) == Variables.user_id) ? 0 : 1,
                    isTalk,room.latitude, room.longitude, room.poiName,room.groupType,room.groupLevel,room.groupScore,
                	room.groupVipType,room.levelIcon);
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (isSelf) {
            skipNextResume = false;
            loadAllList(false);
            loadFriendListFromNet(false);
        } else {
            loadOthersList(false);
        }

        if (isSelf && isFirstTime) {
            SharedPrefHelper.putBoolean2(Variables.user_id + "_friend_list_first",false);
        }
    }

    public final void setRootGroup(ViewGroup rootGroup) {
        this.rootGroup = rootGroup;
    }

    @Override
    public final void addDefaultOverlay(ViewGroup container) {
        if (overlayView == null) {
            overlayView = inflater.inflate(R.layout.default_main_overlay, null);
            overlayView.setFocusable(true);
            overlayView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
            overlayView.requestFocus();
            overlayView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (isOverlayShowing()) {
                                HttpProviderWrapper.getInstance();
                                HttpManager.setDebugEnabled(true);
                                hideOverlay();
                                return true;
                            }
                            break;
                    }
                    return false;
                }
            });
        }
        overlayView.setVisibility(View.GONE);
        this.container = container;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(overlayView, lp);
    }

    private void initViews(LayoutInflater inflater, ViewGroup group) {
        headerView = inflater.inflate(R.layout.friend_friend_count_header, null);
        shareCountText = (TextView) headerView.findViewById(R.id.share_user_count);
        friendListView = (ExpandableFriendListView) group.findViewById(R.id.friend_list_view);
        emptyView = group.findViewById(R.id.empty_view);
        searchButton = (TextView) group.findViewById(R.id.search_button);
        layoutHolder = new ExpandableFriendsListLayoutHolder();
        layoutHolder.bindViews(group);

        handler = new Handler();
        overlayThread = new OverlayThread();

        overlayText = (TextView) this.inflater.inflate(R.layout.friend_overlay, null);
        overlayText.setTag(false);
        overlayText.setVisibility(View.INVISIBLE);
        showOverlay3();
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {

        this.inflater = inflater;
        ViewGroup rootGroup = (ViewGroup) inflater.inflate(R.layout.friend_fragment_friends_list, container, false);
        setRootGroup(rootGroup);
        headerView = inflater.inflate(R.layout.friend_friend_count_header, null);
        shareCountText = (TextView) headerView.findViewById(R.id.share_user_count);
        friendListView = (ExpandableFriendListView)rootGroup.findViewById(R.id.friend_list_view);
        emptyView = rootGroup.findViewById(R.id.empty_view);
        searchButton = (TextView) rootGroup.findViewById(R.id.search_button);
        layoutHolder = new ExpandableFriendsListLayoutHolder();
        layoutHolder.bindViews(rootGroup);

        handler = new Handler();
        overlayThread = new OverlayThread();

        overlayText = (TextView) this.inflater.inflate(R.layout.friend_overlay, null);
        overlayText.setTag(false);
        overlayText.setVisibility(View.INVISIBLE);
        showOverlay3();
        addDefaultOverlay(layoutHolder.headerLayout);

        return rootGroup;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getHostActivity();
        handler = new Handler();
        activity.registerReceiver(commonGroupChangeReceiver, new IntentFilter(notifyCommonGroupChangeAction));
        activity.registerReceiver(deleteGroupReceiver,
                new IntentFilter("com.meltavex.camera.android.LbsGroupProfileSettingFragment_delete_group_action"));
        activity.registerReceiver(finishSelfReceiver, new IntentFilter(finishSelfActionName));
        activity.registerReceiver(reloginReceiver, new IntentFilter(reloginIncSyncAction));
        activity.registerReceiver(updateIncSyncReceiver, new IntentFilter(updateIncSyncAction));

        if (arguments == null){
            userId = Variables.user_id;
            userName = getResources().getString(R.string.friend_my_friend_list);
        }else{
            userId = arguments.getLong("userId",Variables.user_id);
            userName = arguments.getString("userName");
            shareCount = arguments.getInt("shareCount");
            fromChat = arguments.getBoolean("isFromChat", false);
            fromTab = arguments.getBoolean("is_from_tab",false);

            if(TextUtils.isEmpty(userName)){
                userName = getResources().getString(R.string.friend_friend_default_name);
            }
        }

        isSelf = userId == Variables.user_id;
        if(isSelf){
            userName = getResources().getString(R.string.friend_my_friend_list);
            isFirstTime = SharedPrefHelper.getBoolean(Variables.user_id + "_friend_list_first", true);
        }

        disGroupError = false;
        lbsGroupError = false;
        publicAccountError = false;

    }

    @Override
    public final void onResume() {
        showOverlay3();
        listAdapter.notifyDataSetChanged();
        if (pendingSearchAnimation) {
            pendingSearchAnimation = false;
            SearchFriendAnimationUtil.slideOutView(getHostActivity(), view, rootGroup);
        }

        if(isSelf){
            if (skipNextResume) {
                loadFriendListFromNet(false);
            } else {
                skipNextResume = true;
            }
        }
    }

    @Override
    public final void onPause() {
        // The index letter is removed from the window while paused and attached again in onResume.
        hideOverlay3();
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        activity.unregisterReceiver(commonGroupChangeReceiver);
        activity.unregisterReceiver(deleteGroupReceiver);
        activity.unregisterReceiver(finishSelfReceiver);
        activity.unregisterReceiver(reloginReceiver);
        activity.unregisterReceiver(updateIncSyncReceiver);
        super.onDestroy();

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 设置搜索按钮
        emptyView.setVisibility(View.VISIBLE);
        searchButton.setText(R.string.friend_search_friend);
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pendingSearchAnimation = true;

                SearchFriendManager.getInstance().setSearchHintText(getResources().getString(R.string.friend_search_friend));
                SearchFriendManager.getInstance().setDataHolder(dataHolder);

                // Search covers discussion groups (except in chat mode), lbs groups, friends and
                // public accounts, in that order. Null or empty lists are left out.
                List<FriendItem> allList = new ArrayList<FriendItem>();
                if (disGroupList != null && disGroupList.size() > 0 && !fromChat) {
                    allList.addAll(disGroupList);
                }
                if (lbsGroupList != null && lbsGroupList.size() > 0) {
                    allList.addAll(lbsGroupList);
                }
                if (friendList != null && friendList.size() > 0) {
                    allList.addAll(friendList);
                }
                if (publicAccountList != null && publicAccountList.size() > 0) {
                    allList.addAll(publicAccountList);
                }

                SearchFriendAnimationUtil.setSearchMode(fromChat);
                SearchFriendAnimationUtil.slideOutViewWithItem(activity, ExpandableFriendsListFragment.this.view, rootGroup, 0, allList, userId, userName);

            }
        });

        // The shared-friends header appears only for another user with a positive shared count.
        // The letter index is then pushed 50 dp down.
        if (!isSelf && shareCount > 0) {
            friendListView.addHeaderView(headerView);
            String countTxt = String.format(getResources().getString(R.string.friend_user_shared_friends), userName, shareCount);
            shareCountText.setText(countTxt);
            shareCountText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    SharedFriendsGridFragment.start(activity, ExpandableFriendsListFragment.this.userId);
                }
            });
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutHolder.letterListView.getLayoutParams();
            lp.topMargin = Methods.densityToPx(50);
            layoutHolder.letterListView.setLayoutParams(lp);
        }

        dataHolder = new ExpandableFriendsDataHolder(activity);
        dataHolder.setUserName(userName);

        listAdapter = new ExpandableFriendsListAdapter(activity, dataHolder, friendListView, layoutHolder,
                isSelf, fromChat,fromTab);
        friendListView.setAdapter(listAdapter);

        layoutHolder.firstNameAdapter = new ExpandableFirstNameAdapter(activity,listAdapter);
        layoutHolder.gridView.setAdapter(layoutHolder.firstNameAdapter);

        friendListView.setAllFriendsListLayoutHolder(layoutHolder);
        friendListView.setFriendsData(dataHolder);

        ExpandableFriendOnscrollListener exListener = new ExpandableFriendOnscrollListener(friendListView, listAdapter,
                dataHolder, layoutHolder);
        friendListView.setOnScrollListener(exListener);
        friendListView.setOnPullDownListener(this);
        friendListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });
        friendListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Moves the list by one pixel with no animation after a group expands, which makes
                // the list scroll and so runs its scroll listener.
                friendListView.smoothScrollBy(1, 0);
            }
        });

        layoutHolder.letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        sectionIndexer = listAdapter;

        // In chat mode the add-friend button created by createLeftView is hidden.
        if (fromChat) {
            titleBarButton.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public final View createLeftView(Context context, ViewGroup group) {
        if (isSelf) {
            titleBarButton = TitleBarUtils.createDrawableImageView(context, R.drawable.common_title_bar_bottom);
            titleBarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                	getHostActivity().startFragmentWithParams(AddFriendFragment.class, null, null);
                }
            });
            return titleBarButton;
        } else {
            return super.createLeftView(context, group);
        }

    }

    /**
     * Receives the character code touched on the side index. Marker codes jump to a whole group.
     * Any other code jumps to the first friend with that initial inside the common group, but only
     * while that group is expanded.
     */
    class LetterListViewListener implements MyLetterListView$OnTouchingLetterChangedListener {

        @Override
        public final void onLetterChanged(int s) {

            new StringBuilder("ontouch s = ").append(s);
            // The int code is compared with the three marker characters that updateLetterIndex
            // writes for group types 0, 1 and 3.
            if (s == '@' || s == '$' || s == '&') {

                // For a marker, the adapter maps the marker code itself to a group position, and
                // the list selects that group and rebinds its pinned header.
                int setPosition = sectionIndexer.getPositionForSection(s);
                friendListView.setSelectedGroup(setPosition);
                friendListView.bindGroupHeader(setPosition);

                char ch = (char) s;
                String ss = String.valueOf(ch);
                if (overlayText != null) {
                    overlayText.setText(ss.toUpperCase());
                    overlayText.setVisibility(View.VISIBLE);
                }
                // Removing the pending runnable before posting it again means the letter hides 500
                // ms after the last touch, not after the first one.
                handler.removeCallbacks(overlayThread);
                handler.postDelayed(overlayThread, 500);
            } else {
                int position = sectionIndexer.getPositionForSection(s);
                // -1 means the adapter found no section for this letter, so the list does not
                // move.
                if (position == -1) {
                    return;
                }
                if (!friendListView.isGroupExpanded(listAdapter.getCommonGroupIndex())) {
                    return;
                }
                new StringBuilder("onTouchingLetterChanged setPosition = ").append(position);
                int pos = friendListView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(
                        listAdapter.getCommonGroupIndex(), position));
                friendListView.setSelectionFromTop(pos, CommonFriendListLayoutHolder.dividerHeight);
                friendListView.updateGroupHeader(pos);


                ExpandableFriendGroupModel group = listAdapter.getCommonGroup();
                if (group == null) {
                    return;
                }

                // The overlay letter comes from the child after position, so that child must
                // exist. For example, with 10 children, position 8 reads child 9, while position 9
                // would need child 10 and returns instead.
                if (position + 1 > group.getChildCount() - 1) {
                    return;
                }
                String ss = String.valueOf(group.getFriend(position + 1).pinyinInitial);
                if (overlayText != null) {
                    overlayText.setText(ss.toUpperCase());
                    overlayText.setVisibility(View.VISIBLE);
                }
                handler.removeCallbacks(overlayThread);
                handler.postDelayed(overlayThread, 500);
            }
        }
    }

    /**
     * A Runnable posted to handler, not a separate thread. It hides the index letter once the
     * delay after the last touch has passed.
     */
    class OverlayThread implements Runnable {

        @Override
        public void run() {
            if(overlayText != null){
                overlayText.setVisibility(View.GONE);
            }
        }
    }


}

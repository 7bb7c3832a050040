/*
 * Lets the user pick friends from a list, with the flow chosen by an integer action type from the
 * start arguments: start a chat, invite into a room, or handle a contact, forwarded message, feed,
 * group or account. onCreate runs readArguments, which sets actionType, the per-type fields and
 * remainingLimit. onViewCreated then binds the list, headers, selected-contacts strip, search box
 * and empty views before loadFriends reads the local DB and the shared friends manager. Each pick
 * goes through onFriendItemSelected into selectedContacts, which SelectContactGridAdapter shows
 * via updateSelectedView. createRoom and inviteToRoom send the selection as IQ requests behind an
 * overlay.
 */
package com.meltavex.camera.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.dao.FriendsDAO;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.friends.BaseCommonFriendListFragment;
import com.meltavex.camera.android.friends.CommonFriendListAdapter;
import com.meltavex.camera.android.friends.CommonFriendListDataHolder;
import com.meltavex.camera.android.friends.CommonFriendListLayoutHolder;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.friends.FriendSelectAdapter;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.android.friends.MyFriendsDataManager;
import com.meltavex.camera.android.friends.MyFriendsDataManager$ILoadFriendListRequest;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.lbsgroup.model.GroupInfo;
import com.meltavex.camera.android.network.talk.actions.action.responsable.CreateRoom;
import com.meltavex.camera.android.network.talk.actions.action.responsable.InviteSomeone;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.SearchEditText;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.PinyinUtils;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 用于选择联系人
 */
@BackTop(methodName = "returnTopScroll")
public class ChatContactContentFragment extends BaseCommonFriendListFragment implements FriendSelectAdapter.OnFriendItemSelectListener,
        ScrollOverListView.OnPullDownListener {

    /**
     * Broadcast action that onResume registers finishReceiver for; when such a broadcast arrives,
     * the host activity finishes.
     */
    private static String finishSelfActionName = "chatcontact_finish_self_action";

    private static boolean pendingFlag = false;

    /**
     * Compared against actionType in initHeaders and addSearchListener, while readArguments and
     * removeExistingMembers switch on the same values as literals. Going by the field groups
     * below, 2 carries a room, 3 a contact, 4 a forwarded message, 5 a feed, 6 a group, 7 an
     * account, and 8 keeps the whole bundle.
     */
    private static int actionTypeOne = 1;
    private static int actionTypeTwo = 2;
    private static int actionTypeThree = 3;
    private static int actionTypeFour = 4;
    private static int actionTypeFive = 5;
    private static int actionTypeSix = 6;
    private static int actionTypeSeven = 7;
    private static int actionTypeEight = 8;

    private static final int defaultLimit = 10;
    /**
     * Starting value of remainingLimit, lowered per action type in readArguments.
     */
    private static int maxLimit = 100;

    public static final Handler mHandler = new Handler();

    /**
     * 屏幕的根view
     */
    private ViewGroup rootView;

    /**
     * 每个图标之间的间距(单位：像素)
     */
    private int itemSpacing;
    /**
     * 每个图标的宽度(单位：像素)
     */
    private int columnWidth;

    /**** ActionType = 7 *****/
    String accountName;
    String accountIntro;
    String accountHeadUrl;
    long accountUid;
    /**** ActionType = 7 *****/

    /**** ActionType = 5 *****/
    int model;
    /**** ActionType = 5 *****/

    /**** ActionType = 6 *****/
    GroupInfo groupInfo;
    String fromFragment;
    /**** ActionType = 6 *****/

    EmptyErrorView emptyErrorView;

    /**** ActionType = 2 *****/
    Room room;
    /**** ActionType = 2 *****/

    /**** ActionType = 3 *****/
    Contact contact;
    /**** ActionType = 3 *****/

    /**** ActionType = 4 *****/
    MessageHistory messageHistory;
    /**** ActionType = 4 *****/

    LinearLayout selectLayout;
    /**
     * 该View是 selectLayout 的一个子元素，用于圈定滚动范围
     */
    HorizontalScrollView selectScrollView;
    /**
     * 选中联系人
     */
    GridView selectGridView;
    /**
     * Starts unclickable in initHeaders; updateSelectedView makes it clickable only while at least
     * one contact is selected.
     */
    TextView confirmButton;
    /**
     * Shows the number of selected contacts; hidden whenever the selection is empty.
     */
    private TextView countText;
    /**
     * 用于适配 {@link GridView#setAdapter }
     */
    private SelectContactGridAdapter selectGridAdapter;

    /**
     * Member user ids given for type 6 as strings; initHeaders and removeExistingMembers read them
     * to hide existing members. Other types leave it null.
     */
    ArrayList<String> memberIdList;


    /**
     * 用于选择时改变友的 View
     * 例如多选框的状态
     */
    CommonFriendListLayoutHolder layoutHolder;

    /**
     * 用于存储列表的数据
     * 例如：多选框当前是否被选中的状态
     */
    CommonFriendListDataHolder dataHolder;
    /**
     * 用于填充 {@link CommonFriendListLayoutHolder#listView}这个多选列表
     */
    FriendSelectAdapter friendAdapter;

    /**
     * createGroupHeader 新建聊天
     * inviteHeader   群聊
     */
    public LinearLayout createGroupHeader, inviteHeader;
    /**
     * Child views of the two headers, looked up in onCreateView.
     */
    View createGroupView, inviteView;

    /**
     * 选择联系人的搜索框
     */
    protected SearchEditText searchEditText;
    //用于搜索结果为0
    private AutoAttachRecyclingImageView emptyImage;

    TextView emptyText;
    /**
     * Loaded from resources in onCreateView and returned by getTitleText.
     */
    private String titleText;
    View emptyView;

    /**
     * Begins at maxLimit (100). readArguments subtracts 1 for types 1, 4, 5, 6 and 7, and 2 for
     * type 3. For example, startWithContact leaves 98, while types 2 and 8 keep 100.
     */
    int remainingLimit;
    /**
     * Read from "hash_code" for type 5 only.
     */
    int hashCode;
    /**
     * Stays 1 until readArguments replaces it. Bundle.getInt returns 0 for a missing key, and 0
     * falls to the default branches everywhere.
     */
    int actionType = 1;
    /**
     * Cleared together with the selection in clear and onRefresh; createRoom logs its size.
     */
    List<Long> idList;

    /**
     * 标识目前是否正在加载
     * true：是
     * false：不是
     */
    boolean loadingFlag;

    /**
     * 标识是否是从chat页面过来的
     */
    boolean isFromChat;

    /**
     * Both filled for type 5. feedId is also the only id hidden for that type in initHeaders.
     */
    public String sourceFilter;
    public long feedId;

    /**
     * Holds the whole argument bundle for type 8; null otherwise.
     */
    Bundle arguments2;

    /********actionType = 1**********/

    private boolean allowLoad;

    /********actionType = 1**********/


    ArrayList<Contact> selectedContacts;

    /**
     * 联系人Map
     */
    HashMap<Long, Contact> contactMap;

    FriendsDAO friendsDao;

    /**
     * 用于结束上个Fragment
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes the host activity, which closes this picker together with anything else
            // that activity shows.
            getHostActivity().finish();
        }
    };

    /**
     * Replaced by a new empty list in setEmpty and handed to dataHolder there.
     */
    List<FriendItem> friendItems = new ArrayList<FriendItem>();

    /**
     * Default state before arguments are read. allowLoad is true, so the first load shows the
     * overlay unless readArguments finds the friend list already cached.
     */
    public ChatContactContentFragment() {
        idList = new ArrayList<Long>();
        remainingLimit = maxLimit;
        actionType = 1;
        loadingFlag = false;
        isFromChat = false;
        allowLoad = true;
        selectedContacts = new ArrayList<Contact>();
        contactMap = new HashMap<Long, Contact>();
        sourceFilter = null;
        feedId = 0;
        arguments2 = null;
    }

    /**
     * 选择要与之聊天的联系人
     *
     * @param activity 当前的Activity
     * @param contact  已有的联系人
     */
    public static void startWithContact(BaseActivity activity, Contact contact) {
        // Uses the current user's id and type 7, the same list type getDataHolder sets. Action
        // type 3 makes readArguments take the contact from "contact" and later hide that friend
        // from the list.
        Bundle bundle = new Bundle();
        bundle.putLong("userId", Variables.user_id);
        bundle.putInt("type", 7);
        bundle.putInt("action_type", 3);
        bundle.putSerializable("contact", contact);
        activity.startFragmentWithParams(ChatContactContentFragment.class, bundle, null);
    }

    /**
     * 选择要邀请进房间的联系人
     *
     * @param activity 当前的Activity
     * @param room     房间
     */
    public static void startWithRoom(BaseActivity activity, Room room) {
        // Action type 2 makes readArguments take the room from "room"; removeExistingMembers then
        // hides its current members.
        Bundle bundle = new Bundle();
        bundle.putLong("userId", Variables.user_id);
        bundle.putInt("type", 7);
        bundle.putInt("action_type", 2);
        bundle.putSerializable("room", room);
        activity.startFragmentWithParams(ChatContactContentFragment.class, bundle, null);
    }

    /**
     * 从选择列表中删除指定id的联系人
     *
     * @param contacts：选择列表
     * @param contactId：id
     */
    static void removeContact(ArrayList<Contact> contacts, String contactId) {
        // Scans the whole list and keeps the last contact whose userId equals contactId. If
        // nothing matches, remove is given null, which only removes a null element.
        Contact contactF = null;
        for (Contact contact : contacts) {
            if (contact.userId.equals(contactId)) {
                contactF = contact;
            }
        }
        contacts.remove(contactF);
    }

    /**
     * 判断是否正在加载中
     *
     * @param visible 是否正在加载中
     */
    final void setLoading(final boolean visible) {
        // Posts to the UI thread, so request callbacks on other threads can call this.
        runOnUiThread(new ChatContactContentFragment$20(this, visible));

    }

    /**
     * 判断是否是空的显示
     *
     * @param visible 是否显示空
     */
    private void setEmptyVisible(boolean visible) {
        // Shows the "no result" hint in the shared empty view; hiding collapses it with GONE.
        if (visible) {
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.setting_search_in_friendlier_no_result);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新界面
     */
    private void refreshNow(boolean isLetter) {
        // Creates the grid adapter bound to selectedContacts if it is missing, otherwise notifies
        // it. The friend adapter is handled the same way, where getFriendListAdapter also
        // registers this fragment as its select listener.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (selectGridAdapter != null) {
                    selectGridAdapter.notifyDataSetChanged();
                } else {
                    // A null selection returns before the friend list part as well.
                    if (selectedContacts == null)
                        return;
                    selectGridAdapter = new SelectContactGridAdapter();
                    selectGridAdapter.setData(selectedContacts);
                    selectGridView.setAdapter(selectGridAdapter);

                }

                if (friendAdapter != null) {
                    friendAdapter.notifyDataSetChanged();

                } else {
                    getFriendListAdapter();

                }
            }
        });
    }

    /**
     * 在UI线程中刷新列表
     */
    private void refreshOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyAdapters();
                // setLoading posts a further runnable, so the loading state changes after this
                // notify pass.
                setLoading(false);
            }
        });
    }

    /**
     * 软键盘 ：隐藏SearchText,消失
     */
    private void hideKeyboard() {
        // Does nothing while the search box has not been created yet.
        if (searchEditText != null) {
            Binder binder = (Binder) searchEditText.getWindowToken();
            InputMethodManager imm = (InputMethodManager) hostActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binder, 0);
        }
    }

    /**
     * 从DAO中加载数据
     */
    private void loadFriendsFromDb() {
        // Hands a request bound to this fragment to DBEvent; the load continues in that request's
        // callbacks.
        DBEvent.sendDbRequest(new ChatContactContentFragment$22(this));
    }

    /** After a load: the list, its letters and the loading state, on the UI thread. */
    static void access$7200(ChatContactContentFragment fragment) {
        fragment.runOnUiThread(new ChatContactContentFragment$18(fragment));
    }

    /**
     * Static bridges that let the request and listener classes bound to this fragment reach its
     * private members. Each one forwards to a single member: filtering, pull-to-refresh, loading
     * state, the server request and the empty view.
     */
    static void access$7700(ChatContactContentFragment fragment, List<FriendItem> list) {
        fragment.removeExistingMembers(list);
    }

    static void access$7800(ChatContactContentFragment fragment, boolean refreshable) {
        fragment.layoutHolder.listView.setRefreshable(refreshable);
    }

    static void access$8000(ChatContactContentFragment fragment, boolean loading) {
        fragment.setLoading(loading);
    }

    static void access$6800(ChatContactContentFragment fragment) {
        fragment.requestFriends();
    }

    static void setEmptyStateVisible(ChatContactContentFragment fragment, boolean visible) {
        fragment.setEmptyVisible(visible);
    }

    /**
     * 从服务器中获取
     */
    private void requestFriends() {
        // Asks the server for the current user's groups; the user id is narrowed to int for this
        // call.
        ServiceProvider.getGroupsForUser(new ChatContactContentFragment$17(this), (int) Variables.user_id, 0L, 0L, false);
    }

    private void loadFriendsData() {
        // Asks the shared friends manager for the friend list with its flag set to false; the
        // result arrives in the listener bound to this fragment.
        MyFriendsDataManager.getInstance().requestFriendList(new ChatContactContentFragment$21(this), false);
    }

    /**
     * 邀请到房间
     */
    private void inviteToRoom() {
        // Gathers the string ids of all selected contacts for the invite IQ on room.roomId.
        ArrayList<String> userIdList = new ArrayList<String>();
        for (Contact contact : selectedContacts) {
            userIdList.add(contact.userId);
        }

        showOverlay();
        // The response handler gets its own copy of selectedContacts, so later changes to the
        // selection do not reach it.
        new ChatContactContentFragment$13(this, InviteSomeone.buildInviteIq(room.roomId, userIdList),
                new ChatContactContentFragment$12(this, room, new ArrayList<Contact>(selectedContacts))).send();
    }

    /**
     * Static entry that runs inviteToRoom for a given fragment.
     */
    static void confirmSelection(ChatContactContentFragment fragment) {
        fragment.inviteToRoom();
    }

    /**
     * 初始化列表头部和已选联系人栏
     */
    private void initHeaders() {

        // Both branches add the same two headers in the same order, and types 2 and 3 get none.
        // onViewCreated runs this before bindAdapter, which keeps the headers ahead of the adapter
        // being set.
        if (actionType == actionTypeFive || actionType == actionTypeSix || actionType == 8) {
            layoutHolder.listView.addHeaderView(inviteHeader);
            layoutHolder.listView.addHeaderView(createGroupHeader);
        } else if (actionType == actionTypeOne || actionType == actionTypeFour || actionType == actionTypeSeven) {
            layoutHolder.listView.addHeaderView(inviteHeader);
            layoutHolder.listView.addHeaderView(createGroupHeader);
        }

        /**
         * 初始化好友管理  哪些用户在群中不显示
         */
        DBEvent.sendDbRequest(new DBInUiRequest<Set<Long>, Object>(null) {
            @Override
            public Set<Long> dbOperation(Object arg) {
                Set<Long> list = new HashSet<Long>();
                switch (actionType) {
                    case 1:
                        break;
                    case 2:
                        // Long.valueOf throws NumberFormatException if a room member id is not
                        // numeric.
                        for (String str : room.getContactsIdList()) {
                            list.add(Long.valueOf(str));
                        }
                        break;
                    case 3:
                        list.add(Long.valueOf(contact.userId));
                        break;
                    case 4:
                        break;
                    case 5:
                        list.add(feedId);
                        break;
                    case 6:
                        for (String str : memberIdList) {
                            list.add(Long.valueOf(str));
                        }
                        break;
                    default:
                        break;
                }

                return list;
            }

            @Override
            public void onDbOperationFinishInUI(Object arg, Set<Long> result) {
            }
        });

        // Converts 10 dp and 35 dp to pixels and truncates. At a density of 2.0, for example, this
        // gives 20 and 70.
        itemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
                .getDisplayMetrics());
        columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources()
                .getDisplayMetrics());
        // The strip of selected contacts; the views below are its children.
        selectLayout = (LinearLayout) rootView.findViewById(R.id.friend_select_layout);

        ((FriendsFrameLayout) rootView).setSizeChangeCallBack(new ChatContactContentFragment$5(this));

        // the discussion groups and the joined groups, with their counts
        createGroupHeader.setOnClickListener(new ChatContactContentFragment$6(this));
        inviteHeader.setOnClickListener(new ChatContactContentFragment$7(this));
        // Another request bound to this fragment; per the comment above, it loads the discussion
        // and joined groups with their counts.
        DBEvent.sendDbRequest(new ChatContactContentFragment$16(this));
        /**
         * 确定并且返回数据
         */
        selectScrollView = (HorizontalScrollView) selectLayout.findViewById(R.id.select_scroll);
        selectGridView = (GridView) selectLayout.findViewById(R.id.select_friend_grid);
        confirmButton = (TextView) selectLayout.findViewById(R.id.confirm_selection_button);
        countText = (TextView) selectLayout.findViewById(R.id.select_count);
        // Hidden until updateSelectedView sees at least one selection.
        countText.setVisibility(View.GONE);

        confirmButton.setOnClickListener(new ChatContactContentFragment$8(this));
        confirmButton.setClickable(false);

        selectScrollView.setSmoothScrollingEnabled(true);
        // Starts with null data, so getCount returns 0 until updateSelectedView passes
        // selectedContacts.
        selectGridAdapter = new SelectContactGridAdapter();
        selectGridAdapter.setData(null);
        selectGridView.setAdapter(selectGridAdapter);
        // Uses the same pixel width as the one updateSelectedView multiplies to size the grid.
        selectGridView.setColumnWidth(columnWidth);
        selectGridView.setClickable(false);
        selectGridView.setAddStatesFromChildren(true);
        selectGridView.setVerticalFadingEdgeEnabled(false);
        // Turns off background caching and drawing caches for the small avatar grid.
        selectGridView.setCacheColorHint(0);
        selectGridView.setScrollingCacheEnabled(false);
        selectGridView.setDrawingCacheEnabled(false);
        selectGridView.setAlwaysDrawnWithCacheEnabled(false);
        selectGridView.setWillNotCacheDrawing(true);

    }

    private void addSearchListener() {
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the create-group header while any search text is present and shows it
                // again when the text is cleared. Type 3 is excluded, and no headers are added for
                // it anyway.
                if (actionType != actionTypeThree) {
                    createGroupHeader.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });

    }

    private void initEmptyViews() {
        // All three views belong to the shared empty layout. Both start hidden, and the image is
        // never shown again in this class.
        emptyView = rootView.findViewById(R.id.common_empty);
        emptyImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.common_empty_img);
        emptyText = (TextView) rootView.findViewById(R.id.common_empty_hint);
        emptyView.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);

    }

    /**
     * 解析传入的参数
     */
    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            // When the friend list is already cached, types 1, 4 and 5 set allowLoad to false, so
            // loadFriends skips the first-load overlay.
            boolean first = MyFriendsDataManager.getInstance().isFriendListCached(null);
            // A missing key yields 0, which takes the default branch and leaves every per-type
            // field unset.
            actionType = bundle.getInt("action_type");
            bundle.getLong("orgin_userid");
            switch (actionType) {
                case 1:
                    remainingLimit--;
                    allowLoad = first ? false : true;
                    break;
                case 2:
                    room = (Room) bundle.getSerializable("room");
                    // Type 2 also queues a DB request bound to this fragment right after reading
                    // the room.
                    DBEvent.sendDbRequest(new ChatContactContentFragment$2(this));

                    break;

                case 3:
                    contact = (Contact) bundle.getSerializable("contact");
                    remainingLimit -= 2;
                    break;
                case 4:
                    remainingLimit--;
                    messageHistory = (MessageHistory) bundle.getSerializable("forward_message");
                    allowLoad = first ? false : true;
                    break;

                case 5:
                    remainingLimit--;
                    sourceFilter = bundle.getString("source_filter");
                    feedId = bundle.getLong("feed_id");
                    messageHistory = (MessageHistory) bundle.getSerializable("feed_message");
                    model = bundle.getInt("model");
                    hashCode = bundle.getInt("hash_code");
                    allowLoad = first ? false : true;
                    break;

                case 6:
                    remainingLimit--;
                    groupInfo = (GroupInfo) bundle.getSerializable("group_info");
                    isFromChat = bundle.getBoolean("is_from_chat");
                    memberIdList = bundle.getStringArrayList("member_id_list");
                    fromFragment = bundle.getString("from_fragment");
                    break;

                case 7:
                    remainingLimit--;
                    accountName = bundle.getString("account_name");
                    accountHeadUrl = bundle.getString("account_head_url");
                    accountUid = bundle.getLong("account_uid");
                    accountIntro = bundle.getString("account_intro");
                    break;
                case 8:
                    // Type 8 keeps the bundle as it is and does not touch remainingLimit.
                    arguments2 = bundle;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 从好友列表中去掉已在房间或群中的用户
     */
    private void removeExistingMembers(List<FriendItem> list) {
        // Collects the friends to drop for the current action type, then removes them from the
        // given list in place. Types 1, 4 and 5 drop nothing.
        List<FriendItem> removeList = new ArrayList<FriendItem>();
        switch (actionType) {
            case 1:
            case 4:
                removeList.clear();
                break;
            case 2: {
                // Wraps every id in commas so matches are whole ids. For example, ids 12 and 345
                // give ",12,345,": item 345 matches ",345,", but item 34 does not match ",34,".
                StringBuilder builder = new StringBuilder(",");
                for (String id : room.getContactsIdList()) {
                    builder.append(id).append(',');
                }
                String ids = builder.toString();
                for (FriendItem item : list) {
                    if (ids.contains("," + item.userId + ",")) {
                        removeList.add(item);
                    }
                }
                break;
            }
            case 3:
                for (FriendItem item : list) {
                    // The contact's string id is parsed on every iteration; a non-numeric id
                    // throws NumberFormatException.
                    if (item.userId == Long.parseLong(contact.userId)) {
                        removeList.add(item);
                    }
                }
                break;
            case 5:
                removeList.clear();
                break;
            case 6: {
                removeList.clear();
                StringBuilder builder = new StringBuilder(",");
                for (String id : memberIdList) {
                    builder.append(id).append(',');
                }
                String ids = builder.toString();
                for (FriendItem item : list) {
                    if (ids.contains("," + item.userId + ",")) {
                        removeList.add(item);
                    }
                }
                break;
            }
            default:
                break;
        }
        // Removal relies on FriendItem equality. The list is changed in place, so the caller sees
        // it filtered.
        list.removeAll(removeList);
        // An empty result resets the adapter and data holder through setEmpty, which needs
        // friendAdapter to exist already.
        if (list.size() == 0) {
            setEmpty();
        }
    }

    @Override
    public final void onFriendItemSelected(FriendItem item) {
        // With no checked map yet, or no item, the tap is ignored.
        Map<Long, Boolean> checkedMap = dataHolder.checkedMap;
        if (checkedMap == null || item == null) {
            return;
        }

        // The toggle itself runs in a DB request that receives the item and the shared checked
        // map.
        DBEvent.sendDbRequest(new ChatContactContentFragment$14(this, null, item, checkedMap));

    }

    /**
     * 创建群聊房间
     */
    protected final void createRoom() {
        // Shows the overlay and builds the create-room IQ from the current selection. The response
        // handler receives a copy of the selection, just like inviteToRoom.
        Methods.logTrace(null, "chatcontact", "idList size " + idList.size());
        showOverlay();
        new ChatContactContentFragment$11(this, CreateRoom.buildCreateRoomIq(selectedContacts),
                new ChatContactContentFragment$10(this, new ArrayList<Contact>(selectedContacts))).send();

    }

    /**
     * 更新Adapter
     */
    public final void notifyAdapters() {
        // Either adapter may still be null early in setup, so each is checked before notifying.
        if (this.friendAdapter != null) {
            this.friendAdapter.notifyDataSetChanged();
        }
        if (this.selectGridAdapter != null) {
            this.selectGridAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public final CommonFriendListAdapter getFriendListAdapter() {
        // Created once and reused. It shares dataHolder and the layout holder's list view, so
        // those must exist first, as onViewCreated arranges.
        if (friendAdapter == null) {
            friendAdapter = new FriendSelectAdapter(hostActivity, dataHolder, layoutHolder.listView, layoutHolder);
            friendAdapter.setOnFriendItemSelectListener(this);
        }
        return friendAdapter;
    }

    final void updateSelectedView() {

        // Touches views, so it must run on the UI thread. After this call the grid adapter and
        // selectedContacts are the same list.
        selectGridAdapter.setData(selectedContacts);
        selectGridAdapter.notifyDataSetChanged();
        confirmButton.setClickable(selectedContacts.size() > 0);

        if (selectedContacts.size() > 0) {
            countText.setVisibility(View.VISIBLE);
            countText.setText("" + selectedContacts.size());
        } else {
            countText.setVisibility(View.GONE);
        }

        // Uses one more column than there are selections. For example, 3 selections with 20 px
        // spacing and 70 px columns give 4 columns and a width of 4 × 90 = 360 px.
        int subCount = selectedContacts.size() + 1;
        selectGridView.setNumColumns(subCount);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) selectGridView.getLayoutParams();
        params.width = subCount * (itemSpacing + columnWidth);
        selectGridView.setLayoutParams(params);
        // Posts a follow-up 10 ms later through the application handler, after the new layout
        // params are applied.
        RenrenApplication.getApplicationHandler().postDelayed(new ChatContactContentFragment$15(this), 10L);
        Methods.hideKeyboard(searchEditText);
    }

    /**
     * 已选联系人头像栏的适配器
     */
    private class SelectContactGridAdapter extends BaseAdapter {
        /**
         * Set by setData and may be null; getCount and getItem treat null as empty.
         */
        private ArrayList<Contact> contacts;
        /**
         * Reused by every getView call; each row's own holder lives in its view tag.
         */
        private ViewHolder holder;

        void setData(ArrayList<Contact> contacts) {
            this.contacts = contacts;
        }

        @Override
        public int getCount() {
            return contacts == null ? 0 : contacts.size();
        }

        @Override
        public Object getItem(int position) {
            return contacts == null ? null : contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows get a holder and a remove listener. Recycled rows reuse both from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.select_friend_grid_item, null);
                holder.imageView = (AutoAttachRecyclingImageView) convertView
                        .findViewById(R.id.select_grid_item_friend_image);

                holder.remove = convertView
                        .findViewById(R.id.select_friend_remove_view);
                // The tag lets one listener per row find that row's current position after
                // recycling.
                holder.remove.setTag(holder);
                holder.remove.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        ViewHolder vh = (ViewHolder) v.getTag();
                        // Removes the tapped contact from the selection, unchecks it in the shared
                        // checked map, then redraws both lists.
                        Contact contact = contacts.get(vh.getPosition());
                        removeContact(selectedContacts, contact.userId);
                        dataHolder.checkedMap.put(Long.valueOf(contact.userId), false);
                        Methods.hideKeyboard(searchEditText);
                        updateSelectedView();
                        notifyAdapters();
                    }
                });
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Updated on every bind, so the remove click acts on the contact now shown in the row.
            holder.setPosition(position);
            holder.imageView.loadImage(contacts.get(position).headUrl);
            return convertView;
        }

        private class ViewHolder {
            private AutoAttachRecyclingImageView imageView;
            private View remove;
            private int position;

            public void setPosition(int position) {
                this.position = position;
            }

            public int getPosition() {
                return position;
            }
        }

    }

    /**
     * Layout for this Fragment
     */
    @Override
    public final CommonFriendListLayoutHolder getLayoutHolder() {
        // Created lazily so onViewCreated and getFriendListAdapter share a single instance.
        if (layoutHolder == null) {
            layoutHolder = new CommonFriendListLayoutHolder();
        }
        return layoutHolder;
    }

    /**
     * Data for this Fragment
     */
    @Override
    public final CommonFriendListDataHolder getDataHolder() {
        // Created once with list type 7; onDestroy later clears its data and unchecks every entry.
        if (dataHolder == null) {
            dataHolder = new CommonFriendListDataHolder();
            dataHolder.setType(7);

        }
        return dataHolder;
    }

    @Override
    public final void clear() {
        // Empties the selection and the id list; the views are not refreshed here.
        selectedContacts.clear();
        idList.clear();
    }


    @Override
    public final void onStateChanged(int newState, Bundle params) {
    }

    @Override
    public final void onBackButtonClick() {
        super.onBackButtonClick();
        // The list view is reset after the base class handles back.
        layoutHolder.listView.reset();
    }

    public final void returnTop() {
        // Jumps the list to its first row when the list view exists.
        if (layoutHolder.listView != null) {
            layoutHolder.listView.setSelection(0);
        }
    }

    @Override
    public final String getTitleText() {
        return titleText;
    }

    public final void setEmpty() {
        // Clears the adapter's items and section positions and gives the data holder a fresh empty
        // list. It also clears the pinyin cache and then redraws on the UI thread.
        friendAdapter.friendItems.clear();
        friendAdapter.sectionPositions.clear();

        friendItems = new ArrayList<FriendItem>();
        dataHolder.setFriendList(friendItems);
        PinyinUtils.clearCache();


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                friendAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so actionType and the per-type fields are ready for
        // onViewCreated.
        readArguments(arguments);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the returned root is attached by the caller.
        rootView = (ViewGroup) layoutInflater.inflate(R.layout.chatcontact_content_fragment, null);
        searchEditText = (SearchEditText) rootView.findViewById(R.id.common_search_edittext);
        createGroupHeader = (LinearLayout) layoutInflater.inflate(R.layout.chatcontact_content_create_group, null);


        inviteHeader = (LinearLayout) layoutInflater.inflate(2130969447, null);
        createGroupView = createGroupHeader.findViewById(R.id.image2);
        inviteView = inviteHeader.findViewById(2131628016);

        titleText = hostActivity.getResources().getString(2131429054);
        // Attaches the loading overlay that showOverlay and hideOverlay toggle later.
        addDefaultOverlay(rootView);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound first so initHeaders can reach the list view. Headers go on before
        // bindAdapter, and the data holder exists before getFriendListAdapter uses it.
        getLayoutHolder().bindViews(view);
        initHeaders();
        getDataHolder();
        getLayoutHolder().bindAdapter(hostActivity, getFriendListAdapter());
        layoutHolder.listView.setOnPullDownListener(this);
        initOverlay();
        setupSideBar();
        addSearchListener();
        layoutHolder.searchEdit = searchEditText;
        searchEditText.setHint(RenrenApplication.getContext().getText(2131429026));
        emptyErrorView = new EmptyErrorView(hostActivity, rootView, layoutHolder.listView);
        initEmptyViews();
        // With loadingFlag false, loadFriends reads the DB and may show the first-load overlay.
        loadingFlag = false;
        loadFriends();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onResume registered, before the data is torn down.
        hostActivity.unregisterReceiver(finishReceiver);

        if (hasOverlay()) {
            hideOverlay();
        }

        // Clears the held data and sets every checked entry to false, so no selection survives.
        dataHolder.clearData();

        for (Map.Entry<Long, Boolean> entry : dataHolder.checkedMap.entrySet()) {
            entry.setValue(false);
        }
    }


    @Override
    public final void onPause() {
        // Hides the soft keyboard before pausing, the same way hideKeyboard does.
        if (searchEditText != null) {
            Binder binder = (Binder) searchEditText.getWindowToken();
            InputMethodManager imm = (InputMethodManager) hostActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binder, 0);
        }

        super.onPause();

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registers the finish receiver on every resume.
        IntentFilter filter = new IntentFilter(finishSelfActionName);
        hostActivity.registerReceiver(finishReceiver, filter);
        // selectGridAdapter was created in initHeaders, so it is non-null by now.
        selectGridAdapter.notifyDataSetChanged();
        searchEditText.clearFocus();
        DBEvent.sendDbRequest(new ChatContactContentFragment$3(this, null));
    }

    @Override
    public final void onRefresh() {

        // Pull-to-refresh sets loadingFlag, so loadFriends skips the overlay and the DB and goes
        // straight to the friends manager. The selection is emptied first.
        setLoading(false);
        loadingFlag = true;
        idList.clear();
        selectedContacts.clear();

        updateSelectedView();

        loadFriends();

    }

    @Override
    public final void onLoadMore() {
    }

    private void loadFriends() {
        // Shared flag across screens. It is set here and cleared in the UI callback of an empty DB
        // request, that is, once the DB queue has reached this point.
        if (!Variables.isLoadingB) {
            Variables.isLoadingB = true;
            DBEvent.sendDbRequest(new DBInUiRequest<Void, Object>(null) {
                @Override
                public Void dbOperation(Object arg) {
                    return null;
                }

                @Override
                public void onDbOperationFinishInUI(Object arg, Void result) {
                    Variables.isLoadingB = false;
                }
            });
        }
        setLoading(false);


        //第一次加载 显示Loading
        if (hasOverlay() && !loadingFlag && allowLoad) {
            showOverlay();
            refreshNow(false);
            layoutHolder.statusView.setVisibility(View.GONE);
        }

        // 加载数据库中的数据
        if (!loadingFlag) {
            loadFriendsFromDb();
        }

        // The friends manager is queried on every load, whether or not the DB was read.
        loadFriendsData();
    }
}

/*
 * Lets the user pick group members to mention in a chat message and sends the choice back by
 * broadcast. Members are fetched in one page through loadPage and MembersResponse, converted by
 * setMembers into dataHolder, and then refreshSelection marks the ids chosen so far as checked.
 * The selection lives in the parallel lists idList and nameList, which share indexes. Every change
 * calls updateEditText, which rebuilds idListStr ("id@ " per member) and atStr ("@name(id) " per
 * member) and draws each member as a tag span in editText. A text watcher compares the tokens
 * before and after each edit to find a tag the user erased, and treats any text typed after the
 * tags as a search keyword.
 */
package com.meltavex.camera.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.friends.BaseCommonFriendListFragment;
import com.meltavex.camera.android.friends.CommonFriendListAdapter;
import com.meltavex.camera.android.friends.CommonFriendListDataHolder;
import com.meltavex.camera.android.friends.CommonFriendListLayoutHolder;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.friends.FriendSelectAdapter;
import com.meltavex.camera.android.friends.FriendsDrawableSpan;
import com.meltavex.camera.android.friends.SelectedEditText;
import com.meltavex.camera.android.friends.nearby.BaseNearbyUserFragment;
import com.meltavex.camera.android.lbsgroup.model.FreshmanMembersData;
import com.meltavex.camera.android.network.talk.db.orm.ChatAtType;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.PinyinUtils;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Full-screen member picker. It acts as the adapter's selection listener and the list's pull-down
 * listener, and the title button finishes with either an "at all" result or a result for the
 * chosen members.
 */
@BackTop(methodName = "returnTopScroll")
public class GroupMembersForAtFriendsFragment extends BaseCommonFriendListFragment implements FriendSelectAdapter.OnFriendItemSelectListener, ScrollOverListView.OnPullDownListener {
    /**
     * Action of the result broadcast from sendResult. Its "friends" extra is always set, and its
     * "at_type" extra is set only for an "at all" result or a non-empty selection.
     */
    public static String ACTION_AT_MEMBER_BACK = "com.meltavex.camera.android.at_group_member_back";
    /**
     * Action that reloginReceiver listens for. The receiver is registered in onCreate and
     * unregistered in onDestroy.
     */
    private static String ACTION_RELOGIN = "com.meltavex.camera.android.friends.reloginIncSync";
    private static int COUNT = 20;
    /**
     * Cap on selections: onFriendItemSelected refuses a new member once idList already holds this
     * many ids.
     */
    private static int MAX_AT_COUNT = 10;
    private int currentAtCount;
    private int unusedCount;
    ViewGroup allView;
    FriendSelectAdapter adapter;
    StringBuffer atStr;
    /**
     * Offsets of every "@" in idListStr, preceded by 0; for "123@ 456@ " this is [0, 3, 8]. Used
     * for the span bounds and to map a touch to a tag.
     */
    List<Integer> atIndexes;
    long groupId;
    /**
     * The text shown in editText, one "id@ " token per selection. Anything typed after it is taken
     * as a search keyword in onTextChanged.
     */
    StringBuffer idListStr;
    CommonFriendListLayoutHolder layoutHolder;
    private String[] unusedTokens;
    CommonFriendListDataHolder dataHolder;
    private ViewGroup rootView;
    int pageCount;
    int totalCount;
    private boolean unusedFlag;
    private EmptyErrorView emptyErrorView;
    protected SelectedEditText editText;
    TextView emptyTipView;
    /**
     * Chosen user ids, kept index-aligned with nameList; every add and remove touches both lists
     * at the same index.
     */
    List<Long> idList = new ArrayList();
    List<String> nameList = new ArrayList();
    String atPrefix = "@";
    String separator = " ";
    /**
     * Added to each "@" offset so a tag span ends just after its "@" and the following space stays
     * outside the span.
     */
    int cursorOffset = 1;
    private List<TextView> tagViews = new ArrayList();
    /**
     * All members are requested in one page from offset 0 with this size, and onLoadMore does
     * nothing, so no further pages are loaded.
     */
    int pageSize = 2000;
    /**
     * Set by a pull-down refresh so the full-screen overlay is not shown over the pull header;
     * cleared when a JSON object response arrives.
     */
    boolean isLoading = false;
    private List<FriendItem> friendItems = new ArrayList();
    /**
     * Refetches login info when the relogin broadcast arrives, but only while a host activity is
     * attached.
     */
    private BroadcastReceiver reloginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (GroupMembersForAtFriendsFragment.this.hostActivity != null) {
                ServiceProvider.fetchLoginInfo(GroupMembersForAtFriendsFragment.this.hostActivity, null);
            }
        }
    };
    /**
     * The edit text split on "@ " before and after each change; afterTextChanged compares the two
     * arrays to find an erased tag.
     */
    String[] previousTokens;
    String[] currentTokens;

    /**
     * Launches the picker inside TerminalIAcitvity. A null context or a negative groupId throws,
     * while 0 is accepted. ids is read up to its first zero entry, and names should line up with
     * it by index.
     */
    public static void start(Context app, long groupId, long[] ids, ArrayList<String> names) {
        if (app == null) {
            throw new NullPointerException("Application context must not be null!");
        }
        if (groupId < 0) {
            throw new IllegalArgumentException("Illegal groupId!");
        }
        Bundle args = new Bundle();
        args.putLong("groupId", groupId);
        args.putInt("currentAtCount", 0);
        args.putLongArray("idList", ids);
        args.putStringArrayList("nameList", names);
        TerminalIAcitvity.launchWithMap(app, GroupMembersForAtFriendsFragment.class, args, null);
    }

    @Override
    public final CommonFriendListAdapter getFriendListAdapter() {
        if (this.adapter == null) {
            this.adapter = new FriendSelectAdapter(this.hostActivity, this.dataHolder, this.layoutHolder.listView, this.layoutHolder);
            this.adapter.setOnFriendItemSelectListener(this);
        }
        return this.adapter;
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
        // Created lazily, and its type is set once at creation before any list data is added.
        if (this.dataHolder == null) {
            this.dataHolder = new CommonFriendListDataHolder();
            this.dataHolder.setType(8);
        }
        return this.dataHolder;
    }

    @Override
    public final String getTitleText() {
        return getResources().getString(R.string.at_who_at);
    }

    @Override
    public final void onLoadMore() {
    }

    @Override
    public final View createLeftView(Context context, ViewGroup container) {
        // The left title button ends the selection.
        View title = TitleBarUtils.createSelectorTitleText(this.hostActivity, "完成");
        title.setLayoutParams(TitleBarUtils.createLeftMarginParams());
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selection made of exactly one name "all" is sent as an "at all" result; any
                // other selection, including an empty one, is sent as a partial result.
                if (GroupMembersForAtFriendsFragment.this.nameList.size() == 1 && GroupMembersForAtFriendsFragment.this.nameList.get(0).equals("all")) {
                    GroupMembersForAtFriendsFragment.this.sendResult(true);
                } else {
                    GroupMembersForAtFriendsFragment.this.sendResult(false);
                }
            }
        });
        return title;
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void onRefresh() {
        // Marking the load as a pull-down stops reloadMembers from covering the list with the
        // overlay.
        this.isLoading = true;
        reloadMembers();
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // The first member load starts with the fragment's animation rather than in onCreate.
        reloadMembers();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be read before the view is built so that onResume can draw the
        // preselected tags.
        readArguments(this.arguments);
        IntentFilter filter = new IntentFilter(ACTION_RELOGIN);
        // Paired with unregisterReceiver in onDestroy; without it the receiver would outlive the
        // fragment.
        this.hostActivity.registerReceiver(this.reloginReceiver, filter);
    }

    private void readArguments(Bundle args) {
        // Without arguments, the default groupId (0) and the empty lists are kept.
        if (args != null) {
            this.groupId = args.getLong("groupId", 0L);
            this.idList.clear();
            this.nameList.clear();
            long[] ids = args.getLongArray("idList");
            this.nameList = args.getStringArrayList("nameList");
            // Both arrays must be present. Otherwise idList stays empty and nameList is replaced
            // by a new empty list.
            if (ids == null || this.nameList == null) {
                this.nameList = new ArrayList();
            } else {
                // the id array is terminated by the first zero entry
                for (int i = 0; i < ids.length && ids[i] != 0; i++) {
                    // For ids {5, 7, 0, 9} this adds 5 and 7 and stops at the zero. nameList is
                    // taken whole from the bundle.
                    this.idList.add(Long.valueOf(ids[i]));
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = (ViewGroup) this.layoutInflater.inflate(R.layout.group_members_at_friends_fragment_layout, (ViewGroup) null);
        this.allView = (ViewGroup) this.rootView.findViewById(R.id.layout_for_at_all);
        this.editText = (SelectedEditText) this.rootView.findViewById(R.id.edit);
        this.emptyTipView = (TextView) this.rootView.findViewById(R.id.textView_chat_group_contact_empty);
        // On finger up, the cursor offset reported by the edit text is matched against atIndexes
        // to find which tag was touched.
        this.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case 1:
                        if (GroupMembersForAtFriendsFragment.this.atIndexes != null) {
                            // The offset minus cursorOffset is looked up in atIndexes, and the tag
                            // index is one less than the match position. With off 4 and atIndexes
                            // [0, 3, 8], 3 is found at position 1, giving tag 0.
                            int index = GroupMembersForAtFriendsFragment.this.atIndexes.indexOf(GroupMembersForAtFriendsFragment.this.editText.off - GroupMembersForAtFriendsFragment.this.cursorOffset) - 1;
                            if (index >= 0 && index < GroupMembersForAtFriendsFragment.this.idList.get(index).longValue()) {
                                GroupMembersForAtFriendsFragment.this.removeSelected(GroupMembersForAtFriendsFragment.this.idList.get(index), index);
                                break;
                            }
                        }
                        break;
                }
                // Returning false lets the edit text still handle the touch itself, for example
                // placing the cursor.
                return false;
            }
        });
        bindEditListener();
        this.rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Key code 4 is the back key; the first press finishes the activity without
                // sending any result broadcast.
                if (keyCode == 4 && event.getRepeatCount() == 0) {
                    GroupMembersForAtFriendsFragment.this.hostActivity.finish();
                    return true;
                }
                return false;
            }
        });
        // Installs the overlay that showOverlay, hideOverlay and isOverlayShowing work with during
        // loading.
        addDefaultOverlay(this.rootView);
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        this.hostActivity.unregisterReceiver(this.reloginReceiver);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Tags are drawn only if members were preselected; an empty selection leaves the edit text
        // as it is.
        if (this.idList.size() > 0) {
            updateEditText();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Connects pull-down refresh to onRefresh, and gives the layout holder the same edit text
        // the watcher listens to.
        this.layoutHolder.listView.setOnPullDownListener(this);
        this.layoutHolder.selectedEdit = this.editText;
        new EmptyErrorView(this.hostActivity, this.rootView, this.layoutHolder.listView);
    }

    private void sendResult(boolean b) {
        Intent it = new Intent(ACTION_AT_MEMBER_BACK);
        if (this.atStr == null) {
            this.atStr = new StringBuffer();
        }
        if (b) {
            it.putExtra("friends", "@all(0" + this.groupId + ")" + this.separator);
            it.putExtra("at_type", ChatAtType.AT_ALL);
        } else {
            if (this.atStr.length() != 0) {
                it.putExtra("at_type", ChatAtType.AT_PART);
            }
            it.putExtra("friends", this.atStr.toString());
        }
        this.hostActivity.sendBroadcast(it);
        this.hostActivity.finish();
    }

    @Override
    public final void onFriendItemSelected(FriendItem item) {
        // Toggles one member. The item becomes selected when its id is missing from checkedMap or
        // mapped to false, and deselected when mapped to true. The chosen state is then written
        // back, the tags are redrawn and the keyboard is hidden.
        boolean isSelected;
        boolean newState = true;
        Map<Long, Boolean> selectedFriends = this.dataHolder.checkedMap;
        // A null checkedMap or item makes the call do nothing at all.
        if (selectedFriends != null && item != null) {
            if (selectedFriends.containsKey(item.userId)) {
                if (!selectedFriends.get(item.userId).booleanValue()) {
                    isSelected = true;
                } else {
                    isSelected = false;
                }
            } else {
                isSelected = true;
            }
            if (isSelected) {
                boolean flag = true;
                // With 10 ids already chosen, a toast is shown and the method returns before the
                // map or the edit text change.
                if (this.idList.size() + 0 >= MAX_AT_COUNT) {
                    flag = false;
                }
                if (flag) {
                    if (!this.idList.contains(item.userId)) {
                        this.idList.add(Long.valueOf(item.userId));
                        this.nameList.add(item.name);
                    } else {
                        // The id is already in idList even though the map says unchecked, so the
                        // click removes it and records false.
                        int index = this.idList.indexOf(Long.valueOf(item.userId));
                        this.idList.remove(index);
                        this.nameList.remove(index);
                        newState = false;
                    }
                } else {
                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.chat_group_member_delete_too_many_tip), true);
                    return;
                }
            } else {
                // Deselecting an id that is not in idList only updates the map.
                int index = this.idList.indexOf(Long.valueOf(item.userId));
                if (index >= 0) {
                    this.idList.remove(index);
                    this.nameList.remove(index);
                }
                newState = false;
            }
            this.dataHolder.checkedMap.put(item.userId, newState);
            updateEditText();
            Methods.hideKeyboard(this.editText);
        }
    }

    private void reloadMembers() {
        // Runs on the UI thread. The overlay is shown and the letter bar hidden only for a load
        // that is not a pull-down, and every reload starts again at offset 0.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (GroupMembersForAtFriendsFragment.this.hasOverlay() && !GroupMembersForAtFriendsFragment.this.isLoading) {
                    GroupMembersForAtFriendsFragment.this.showOverlay();
                    GroupMembersForAtFriendsFragment.this.layoutHolder.letterListView.setVisibility(View.GONE);
                }
                GroupMembersForAtFriendsFragment.this.loadPage(0, GroupMembersForAtFriendsFragment.this.pageSize);
            }
        });
    }

    private void refreshSelection() {
        // Called after every network response, including errors. It hides the overlay, re-marks
        // the chosen ids as checked, refreshes the list and the side letters, and hides the letter
        // bar when there are no rows.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (GroupMembersForAtFriendsFragment.this.isOverlayShowing()) {
                    GroupMembersForAtFriendsFragment.this.hideOverlay();
                }
                GroupMembersForAtFriendsFragment.this.init();
                GroupMembersForAtFriendsFragment.this.adapter.refreshData();
                GroupMembersForAtFriendsFragment.this.updateSideBarLetters();
                if (GroupMembersForAtFriendsFragment.this.adapter.getCount() <= 0) {
                    GroupMembersForAtFriendsFragment.this.layoutHolder.letterListView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void updateEmptyTip(boolean newFlag) {
        // The empty tip shows only while a keyword search (newFlag true) has produced no rows.
        if (!newFlag || this.adapter.getCount() > 0) {
            this.emptyTipView.setVisibility(View.GONE);
        } else {
            this.emptyTipView.setVisibility(View.VISIBLE);
        }
    }

    private void bindEditListener() {
        this.editText.addTextChangedListener(new TextWatcher() {
            // These values are written in beforeTextChanged and read in afterTextChanged for the
            // same edit.
            private String previousText = "";
            private int cursorStart = 0;
            private String currentText = "";

            @Override
            public void afterTextChanged(Editable s) {
                this.currentText = s.toString();
                // Splitting on "@ " gives one token per tag plus any text after the last tag; for
                // "123@ 456@ " the result is ["123", "456"].
                GroupMembersForAtFriendsFragment.this.currentTokens = this.currentText.split(String.valueOf(GroupMembersForAtFriendsFragment.this.atPrefix) + GroupMembersForAtFriendsFragment.this.separator);
                String deleteId = null;
                if (GroupMembersForAtFriendsFragment.this.currentTokens.length > 0 && GroupMembersForAtFriendsFragment.this.previousTokens.length > 0) {
                    // A tag may have been erased when there are fewer tokens, the text got
                    // shorter, or the first token just became empty.
                    if (GroupMembersForAtFriendsFragment.this.previousTokens.length > GroupMembersForAtFriendsFragment.this.currentTokens.length || this.currentText.length() < this.previousText.length() || (TextUtils.isEmpty(GroupMembersForAtFriendsFragment.this.currentTokens[0]) && !TextUtils.isEmpty(GroupMembersForAtFriendsFragment.this.previousTokens[0]))) {
                        // find the id whose tag was removed from the text
                        if (this.cursorStart == 1) {
                            // Single-character removal: a current token that does not match any
                            // earlier token is a tag that lost its separator. Deleting the last
                            // space of "123@ 456@ " leaves the token "456@", which splits on "@"
                            // to give "456".
                            int i = 0;
                            while (true) {
                                if (i >= GroupMembersForAtFriendsFragment.this.currentTokens.length) {
                                    break;
                                }
                                boolean flag = true;
                                for (int j = 0; j < GroupMembersForAtFriendsFragment.this.previousTokens.length; j++) {
                                    if (GroupMembersForAtFriendsFragment.this.currentTokens[i].equals(GroupMembersForAtFriendsFragment.this.previousTokens[j])) {
                                        flag = false;
                                    }
                                }
                                if (!flag) {
                                    i++;
                                } else {
                                    String[] parts = GroupMembersForAtFriendsFragment.this.currentTokens[i].split(GroupMembersForAtFriendsFragment.this.atPrefix);
                                    if (parts != null && parts.length > 0) {
                                        deleteId = parts[0];
                                    }
                                    break;
                                }
                            }
                        } else {
                            // Multi-character removal: the first earlier token with no match in
                            // the new text is the erased id. Removing "456@ " from "123@ 456@ "
                            // leaves "456" unmatched.
                            int i2 = 0;
                            while (true) {
                                if (i2 >= GroupMembersForAtFriendsFragment.this.previousTokens.length) {
                                    break;
                                }
                                boolean flag2 = true;
                                for (int j2 = 0; j2 < GroupMembersForAtFriendsFragment.this.currentTokens.length; j2++) {
                                    if (GroupMembersForAtFriendsFragment.this.previousTokens[i2].equals(GroupMembersForAtFriendsFragment.this.currentTokens[j2])) {
                                        flag2 = false;
                                    }
                                }
                                if (!flag2) {
                                    i2++;
                                } else {
                                    deleteId = GroupMembersForAtFriendsFragment.this.previousTokens[i2];
                                    break;
                                }
                            }
                        }
                        Methods.logInfo("", "-------deleteId==" + deleteId + "**");
                        int deleteIndex;
                        try {
                            // A null or non-numeric deleteId, such as typed search text, makes
                            // Long.valueOf throw, and the edit is then left alone.
                            deleteIndex = GroupMembersForAtFriendsFragment.this.idList.indexOf(Long.valueOf(deleteId));
                        } catch (Exception e) {
                            return;
                        }
                        Methods.logInfo("", "-------deleteIndex==" + deleteIndex + "**");
                        Methods.logInfo("", "-------idList==" + GroupMembersForAtFriendsFragment.this.idList + "**");
                        // removeSelected ignores an index of -1, so an id that is not in the
                        // selection changes nothing.
                        GroupMembersForAtFriendsFragment.this.removeSelected(Long.parseLong(deleteId), deleteIndex);
                    }
                    if (GroupMembersForAtFriendsFragment.this.editText.getText().toString().equals("")) {
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // count is the number of characters about to be replaced, so cursorStart is 1 for
                // a single-character deletion.
                this.previousText = s.toString();
                this.cursorStart = count;
                GroupMembersForAtFriendsFragment.this.previousTokens = this.previousText.split(String.valueOf(GroupMembersForAtFriendsFragment.this.atPrefix) + GroupMembersForAtFriendsFragment.this.separator);
                if (GroupMembersForAtFriendsFragment.this.editText.getText().toString().trim().equals("")) {
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the cursor at the end, so typing always adds text after the tags.
                GroupMembersForAtFriendsFragment.this.editText.requestFocus();
                int length = s.length();
                GroupMembersForAtFriendsFragment.this.editText.setSelection(length);
                // text typed after the tag prefix is used as the search keyword
                CharSequence str = s;
                if (!TextUtils.isEmpty(GroupMembersForAtFriendsFragment.this.idListStr)) {
                    // With idListStr "123@ " (5 characters), the text "123@ li" gives the keyword
                    // "li", and any text of 5 characters or fewer gives an empty keyword.
                    if (length <= GroupMembersForAtFriendsFragment.this.idListStr.length()) {
                        str = "";
                    } else {
                        str = s.subSequence(GroupMembersForAtFriendsFragment.this.idListStr.length(), length);
                    }
                }
                String data = str.toString().trim();
                if (TextUtils.isEmpty(data)) {
                    // An empty keyword restores the unfiltered view: the letter bar (8 is
                    // View.GONE), the list header, a cleared search and a hidden empty tip.
                    if (GroupMembersForAtFriendsFragment.this.layoutHolder.letterListView != null && GroupMembersForAtFriendsFragment.this.layoutHolder.letterListView.getVisibility() == 8) {
                        GroupMembersForAtFriendsFragment.this.layoutHolder.letterListView.setVisibility(View.VISIBLE);
                    }
                    GroupMembersForAtFriendsFragment.this.layoutHolder.listView.setShowHeader();
                    GroupMembersForAtFriendsFragment.this.layoutHolder.headerLayout.setVisibility(View.VISIBLE);
                    GroupMembersForAtFriendsFragment.this.dataHolder.searchFriend("");
                    GroupMembersForAtFriendsFragment.this.adapter.refreshData();
                    GroupMembersForAtFriendsFragment.this.updateEmptyTip(false);
                    return;
                }
                // A keyword hides the header and the letter bar, filters the members through
                // dataHolder, and shows the empty tip if nothing matches.
                GroupMembersForAtFriendsFragment.this.layoutHolder.listView.setHideHeader();
                GroupMembersForAtFriendsFragment.this.layoutHolder.listView.headerState = 0;
                if (GroupMembersForAtFriendsFragment.this.layoutHolder.letterListView != null && GroupMembersForAtFriendsFragment.this.layoutHolder.letterListView.getVisibility() != 8) {
                    GroupMembersForAtFriendsFragment.this.layoutHolder.letterListView.setVisibility(View.GONE);
                }
                GroupMembersForAtFriendsFragment.this.layoutHolder.headerLayout.setVisibility(View.GONE);
                GroupMembersForAtFriendsFragment.this.dataHolder.searchFriend(data);
                GroupMembersForAtFriendsFragment.this.adapter.refreshData();
                GroupMembersForAtFriendsFragment.this.updateEmptyTip(true);
            }
        });
    }

    /**
     * Collects 0 followed by each "@" offset in idListStr, searching from one past the previous
     * hit. The loop ends when indexOf returns -1. For "5@ 7@ " this gives [0, 1, 4].
     */
    private List<Integer> findAtIndexes() {
        List<Integer> args = new ArrayList<>();
        args.add(0);
        int lastindex = 0;
        while (lastindex >= 0 && lastindex < this.idListStr.length()) {
            lastindex = this.idListStr.indexOf(this.atPrefix, lastindex + 1);
            Methods.logInfo("renren", "--indexvalue ==" + lastindex);
            if (lastindex >= 0) {
                args.add(Integer.valueOf(lastindex));
            }
        }
        return args;
    }

    /**
     * Sets the plain id text, then covers each "id@" run with a drawable span showing the member's
     * name. It draws one tag for each adjacent pair in atIndexes, which is one tag per selection.
     */
    private SpannableString buildEditSpan() {
        Methods.logInfo("renren", "--createEditSpan idListStr==" + this.idListStr.toString() + "**");
        this.editText.setText(this.idListStr);
        SpannableString span = new SpannableString(this.editText.getText());
        this.atIndexes = findAtIndexes();
        int atCount = this.atIndexes.size();
        for (int i = 0; i < atCount && i < atCount - 1; i++) {
            int end = i + 1;
            TextView t = new TextView(this.hostActivity);
            t.setBackgroundResource(R.drawable.chat_drawable_at);
            t.setPadding(20, 5, 20, 6);
            t.setTextSize(14.0f);
            t.setTextColor(getResources().getColor(R.color.chat_drawable_at_color));
            t.setClickable(true);
            // 16 is Gravity.CENTER_VERTICAL.
            t.setGravity(16);
            Methods.logInfo("renren", String.valueOf(this.atIndexes.get(i)) + "," + this.atIndexes.get(end));
            // The label comes from nameList at the same index as the id, which depends on the two
            // lists staying aligned.
            t.setText(this.nameList.get(i));
            this.tagViews.add(t);
            FriendsDrawableSpan ds = new FriendsDrawableSpan(this.hostActivity, t);
            // For "123@ 456@ " with atIndexes [0, 3, 8], tag 0 covers 0 to 4 ("123@") and tag 1
            // covers 3+1+1=5 to 9 ("456@"), skipping the earlier "@ ".
            int start = i == 0 ? this.atIndexes.get(i).intValue() : this.atIndexes.get(i).intValue() + this.atPrefix.length() + this.separator.length();
            int end2 = this.atIndexes.get(end).intValue() + this.cursorOffset;
            if (start >= 0 && end2 >= 0) {
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge stays
                // outside the tag.
                span.setSpan(ds, start, end2, 33);
            }
        }
        return span;
    }

    /**
     * Drops the entry at index from both lists, redraws the tags, unchecks the id and refreshes
     * the list; an index of -1 does nothing.
     */
    private void removeSelected(Long id, int index) {
        if (index != -1) {
            this.idList.remove(index);
            this.nameList.remove(index);
            Methods.logInfo("", "-------idList.size==" + this.idList.size() + "**");
            Methods.logInfo("", "-------nameList.size==" + this.nameList.size() + "**");
            updateEditText();
            this.dataHolder.checkedMap.put(id, false);
            this.adapter.notifyDataSetChanged();
        }
    }

    private void rebuildAtStrings() {
        this.idListStr = new StringBuffer();
        this.atStr = new StringBuffer();
        for (int i = 0; i < this.idList.size(); i++) {
            // a leading entry carrying the group id is dropped when exactly two entries are present
            if (i == 0 && this.idList.size() == 2 && this.idList.get(0).longValue() == this.groupId) {
                this.idList.remove(0);
                this.nameList.remove(0);
                // Going back one step makes the loop revisit index 0, which now holds the entry
                // that was second.
                i--;
            } else {
                this.idListStr.append(this.idList.get(i)).append(String.valueOf(this.atPrefix) + this.separator);
                this.atStr.append("@").append(this.nameList.get(i)).append("(").append(this.idList.get(i)).append(")" + this.separator);
            }
        }
    }

    final void updateEditText() {
        boolean flag = this.idList.size() >= 0;
        if (!flag) {
            return;
        }
        // Both strings must be rebuilt before building the span, because the span offsets and
        // labels are read from them.
        rebuildAtStrings();
        this.editText.setText(buildEditSpan());
        // The shown text is exactly idListStr, so this places the cursor after the last tag.
        this.editText.setSelection(this.idListStr.length());
    }

    private boolean isAtLimitReached() {
        // Same test as the cap check in onFriendItemSelected.
        return this.idList.size() + 0 >= MAX_AT_COUNT;
    }

    private void hideEmptyView() {
        // Shows the loading overlay unless it is already showing or a pull-down is running, and
        // hides the letter bar during the load.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!GroupMembersForAtFriendsFragment.this.isOverlayShowing() && !GroupMembersForAtFriendsFragment.this.isLoading) {
                    GroupMembersForAtFriendsFragment.this.showOverlay();
                }
                GroupMembersForAtFriendsFragment.this.layoutHolder.letterListView.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void init() {
        // Marks every chosen id as checked so the adapter renders those rows as selected after
        // each load.
        for (int i = 0; i < this.idList.size(); i++) {
            this.dataHolder.checkedMap.put(this.idList.get(i), true);
        }
    }

    private void loadPage(int offset, int count) {
        hideEmptyView();
        // Results arrive in MembersResponse, which posts the list update and then calls
        // refreshSelection.
        ServiceProvider.getGroupMembersByPage(new MembersResponse(), this.groupId, offset, count, false);
    }

    static class FreshmanMembersResponseData {
        ArrayList<FreshmanMembersData> memberList = new ArrayList<>();

        private FreshmanMembersResponseData() {
        }

        /**
         * Reads "member_list", skipping entries that are not JSON objects. A missing key leaves
         * memberList empty.
         */
        public static FreshmanMembersResponseData parse(JsonObject jsonObject) {
            FreshmanMembersResponseData data = new FreshmanMembersResponseData();
            if (jsonObject.containsKey("member_list")) {
                data.memberList = new ArrayList<>();
                JsonArray jsonArray = jsonObject.getJsonArray("member_list");
                for (int i = 0; i < jsonArray.size(); i++) {
                    if (jsonArray.get(i) instanceof JsonObject) {
                        new FreshmanMembersData();
                        data.memberList.add(FreshmanMembersData.fromJson((JsonObject) jsonArray.get(i)));
                    }
                }
            }
            return data;
        }
    }

    class MembersResponse implements INetResponse {
        MembersResponse() {
        }

        @Override
        public void response(INetRequest request, JsonValue jsonObject) {
            // Only a JSON object response ends the pull-down refresh and clears isLoading.
            if (jsonObject instanceof JsonObject) {
                GroupMembersForAtFriendsFragment.this.layoutHolder.listView.refreshComplete();
                GroupMembersForAtFriendsFragment.this.isLoading = false;
                // noError returns the result kind as first and the payload object as second.
                Pair pair = BaseNearbyUserFragment.noError(jsonObject);
                switch ((BaseNearbyUserFragment.NoErrorResult) pair.first) {
                    case NOERROR: {
                        final FreshmanMembersResponseData data = FreshmanMembersResponseData.parse((JsonObject) pair.second);
                        GroupMembersForAtFriendsFragment.this.pageCount = (int) ((JsonObject) pair.second).getNum("count");
                        // totalCount keeps adding each response's "count" over repeated reloads,
                        // while pageCount holds only the latest one.
                        GroupMembersForAtFriendsFragment.this.totalCount += GroupMembersForAtFriendsFragment.this.pageCount;
                        GroupMembersForAtFriendsFragment.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty member list leaves the shown members and the "at all"
                                // row unchanged.
                                if (data.memberList != null && data.memberList.size() > 0) {
                                    // the "at all" entry is only offered when the first member is the current user
                                    if (data.memberList.get(0).id == Variables.user_id) {
                                        GroupMembersForAtFriendsFragment.this.allView.setVisibility(View.VISIBLE);
                                        ((TextView) GroupMembersForAtFriendsFragment.this.allView.findViewById(R.id.id_for_at)).setText(R.string.all_group_people_tip);
                                        GroupMembersForAtFriendsFragment.this.allView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                GroupMembersForAtFriendsFragment.this.sendResult(true);
                                            }
                                        });
                                    } else {
                                        GroupMembersForAtFriendsFragment.this.allView.setVisibility(View.GONE);
                                    }
                                    GroupMembersForAtFriendsFragment.this.setMembers(data.memberList);
                                }
                            }
                        });
                        break;
                    }
                    case NETWORKERROR:
                        GroupMembersForAtFriendsFragment.this.layoutHolder.listView.refreshError(RenrenApplication.getContext().getResources().getString(R.string.network_exception));
                        break;
                    default:
                        GroupMembersForAtFriendsFragment.this.layoutHolder.listView.refreshError(RenrenApplication.getContext().getResources().getString(R.string.group_choose_member_get_failed));
                        break;
                }
            }
            GroupMembersForAtFriendsFragment.this.refreshSelection();
        }
    }

    /**
     * Converts each member into a FriendItem with pinyin data for sorting and the letter index. An
     * empty input keeps dataHolder's previous list.
     */
    public final void setMembers(ArrayList<FreshmanMembersData> members) {
        this.friendItems.clear();
        Iterator<FreshmanMembersData> it = members.iterator();
        while (it.hasNext()) {
            FreshmanMembersData member = it.next();
            FriendItem item = new FriendItem();
            item.userId = member.id;
            item.name = member.name;
            item.headUrl = member.headUrl;
            item.network = member.school;
            // The server flag counts as a friend only when it equals 1.
            item.isFriend = member.isMyFriend == 1;
            PinyinUtils.fillPinyin(item, null, null);
            item.pinyinInitial = PinyinUtils.getFirstChar(item.pinyin);
            if (!PinyinUtils.isLetter(item.pinyinInitial)) {
                // Names whose first pinyin character is not a letter go into the '#' group.
                item.pinyinInitial = '#';
                item.pinyin = "~";
            }
            this.friendItems.add(item);
        }
        if (this.friendItems != null && this.friendItems.size() > 0) {
            this.dataHolder.setFriendList(this.friendItems);
        }
    }
}

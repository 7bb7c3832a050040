/*
 * Holds the expandable friends list's state: ordered typed friend groups, per-room member
 * summaries and the section index of the main type-2 group. Builder methods turn database rows, an
 * Iq reply or JSON into FriendItem rows. Each updateGroupType method places its list at a fixed
 * spot: type 1 first, type 0 after a leading type 1, type 2 last, type 3 before a trailing type 2.
 * Section data is copied from MyFriendsDataManager or built by buildLetterIndex, which inserts
 * header rows. Group updates lock the holder; the member map has its own lock.
 */
package com.meltavex.camera.android.friends;

import android.content.Context;
import android.text.TextUtils;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.db.CommonGroupFlag;
import com.meltavex.camera.android.network.talk.db.GroupDao;
import com.meltavex.camera.android.network.talk.db.LbsGroupDao;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.query.Select;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.network.talk.xmpp.node.Item;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.PinyinSearch;
import com.meltavex.camera.utils.PinyinUtils;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ExpandableFriendsDataHolder {
    private static final String TAG = "ExpandableFriendsDataHolder";
    private Context mContext;
    /**
     * Groups in display order, each a type number with its item list; the update methods keep at
     * most one group per type by removing the old one before adding.
     */
    private ArrayList<ExpandableFriendGroupModel> groupModels = new ArrayList<>();
    /**
     * Member summary per room id: the total member count and up to four avatar URLs of members
     * other than the current user, filled by the build methods and updateDisGroupMembers.
     */
    private Map<String, ExpandableFriendsDataHolder$DisGroupMemberItem> disGroupMembers = new HashMap<>();
    /**
     * Positions of section header rows in the type-2 list, kept as decimal strings and parsed back
     * with Integer.parseInt.
     */
    private List<String> groupIndexes = new ArrayList<>();
    /**
     * Header titles, index for index with groupIndexes; buildLetterIndex writes an upper-case
     * letter, '#', or the new-friends string for a leading "@" item.
     */
    private List<String> groupTitles = new ArrayList<>();
    /**
     * Maps each header position to the rows of its section that start with a new first character,
     * as row position to that character.
     */
    private Map<Integer, Map<Integer, String>> sectionLetters = new TreeMap<>();
    /**
     * Work map for the section buildLetterIndex is filling; a copy goes into sectionLetters when
     * the next header starts.
     */
    private Map<Integer, String> currentLetters = new TreeMap<>();
    /**
     * Name shown for the current user; getUserName falls back to a resource string when this is
     * empty.
     */
    private String userName;

    /**
     * Set by every constructor call, so it points to the most recently created holder.
     */
    private static ExpandableFriendsDataHolder instance;

    /**
     * Registers the new holder as the shared instance, replacing any earlier one; the context is
     * used to read string resources.
     */
    public ExpandableFriendsDataHolder(Context context) {
        this.mContext = context;
        instance = this;
    }

    /**
     * The holder made last, which the friends page shows; one on the application context if none.
     */
    public static ExpandableFriendsDataHolder getInstance() {
        // The constructor stores itself in instance, so the result of new is not needed here.
        if (instance == null) {
            new ExpandableFriendsDataHolder(RenrenApplication.getContext());
        }
        return instance;
    }

    /**
     * Marks this user's items in every group as friends.
     */
    public final void notifyFriendAdded(long userId) {
        for (ExpandableFriendGroupModel model : getGroupModels()) {
            for (FriendItem item : model.getFriends()) {
                if (item.userId == userId) {
                    item.isFriend = true;
                }
            }
        }
    }

    /**
     * Returns the live list rather than a copy; the lock covers only the field read, so callers
     * see later changes made by the update methods.
     */
    public final List<String> getGroupIndexes() {
        List<String> list;
        synchronized (this) {
            list = this.groupIndexes;
        }
        return list;
    }

    /**
     * Same live reference as getGroupIndexes; titles line up index for index with the header
     * positions.
     */
    public final List<String> getGroupTitles() {
        List<String> list;
        synchronized (this) {
            list = this.groupTitles;
        }
        return list;
    }

    /**
     * Live list in display order; its entries change whenever an updateGroupType method runs.
     */
    public final List<ExpandableFriendGroupModel> getGroupModels() {
        List<ExpandableFriendGroupModel> list;
        synchronized (this) {
            list = this.groupModels;
        }
        return list;
    }

    public final int getGroupCount() {
        int size;
        synchronized (this) {
            size = this.groupModels.size();
        }
        return size;
    }

    /**
     * Sorts in place with PinyinSearch.compareItems, so the caller's own list is reordered; an
     * empty list returns before any comparator is made.
     */
    private void sortItems(List<FriendItem> list) {
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, new Comparator() {
            @Override
            public final int compare(Object lhs, Object rhs) {
                return PinyinSearch.compareItems((FriendItem) lhs, (FriendItem) rhs);
            }
        });
    }

    /**
     * Loads the LBS groups the current user has joined, looked up by Variables.user_id, and makes
     * each room a group row; a null or empty result gives an empty list.
     */
    public static List<FriendItem> buildLbsGroupItems() {
        ArrayList arrayList = new ArrayList();
        List<Room> allJoinedGroup = LbsGroupDao.getAllJoinedGroup(String.valueOf(Variables.user_id));
        new StringBuilder(" - initLBSGroup - list = ").append(allJoinedGroup);
        if (allJoinedGroup != null) {
            new StringBuilder(" - initLBSGroup 从数据库读取LBS群组列表 - list.size = ").append(allJoinedGroup.size());
        }
        if (allJoinedGroup != null && !allJoinedGroup.isEmpty()) {
            Iterator it = allJoinedGroup.iterator();
            while (it.hasNext()) {
                Room room = (Room) it.next();
                FriendItem friendItem = new FriendItem();
                friendItem.type = 0;
                friendItem.name = room.roomName;
                friendItem.headUrl = room.groupHeadUrl;
                friendItem.isGroupItem = true;
                friendItem.chatRoom = room;
                // Pinyin is filled only for named items, so an unnamed room keeps the FriendItem
                // defaults for its pinyin fields.
                if (!TextUtils.isEmpty(friendItem.name)) {
                    PinyinUtils.fillPinyin(friendItem, null, null);
                }
                arrayList.add(friendItem);
            }
        }
        return arrayList;
    }

    /**
     * Makes one row per stored PublicAccount whose isFriend flag is set, reading every account
     * from the database through Model.all.
     */
    public static List<FriendItem> buildFriendPublicAccountItems() {
        ArrayList arrayList = new ArrayList();
        List all = Model.all(PublicAccount.class);
        if (!all.isEmpty()) {
            Iterator it = all.iterator();
            while (it.hasNext()) {
                PublicAccount publicAccount = (PublicAccount) it.next();
                if (publicAccount.isFriend) {
                    FriendItem friendItem = new FriendItem();
                    // accountId must be a decimal number: otherwise Long.parseLong throws
                    // NumberFormatException and the whole build fails.
                    friendItem.userId = Long.parseLong(publicAccount.accountId);
                    friendItem.type = 0;
                    friendItem.name = publicAccount.accountName;
                    friendItem.headUrl = publicAccount.headUrl;
                    friendItem.desc = publicAccount.desc;
                    friendItem.isPublicAccount = true;
                    if (!TextUtils.isEmpty(friendItem.name)) {
                        PinyinUtils.fillPinyin(friendItem, null, null);
                    }
                    arrayList.add(friendItem);
                }
            }
        }
        return arrayList;
    }

    /**
     * Same mapping as buildFriendPublicAccountItems but for the given accounts and with no
     * isFriend filter; the list must not be null.
     */
    public static List<FriendItem> buildPublicAccountItems(List<PublicAccount> list) {
        ArrayList arrayList = new ArrayList();
        if (!list.isEmpty()) {
            for (PublicAccount publicAccount : list) {
                FriendItem friendItem = new FriendItem();
                friendItem.userId = Long.parseLong(publicAccount.accountId);
                friendItem.type = 0;
                friendItem.name = publicAccount.accountName;
                friendItem.headUrl = publicAccount.headUrl;
                friendItem.desc = publicAccount.desc;
                friendItem.isPublicAccount = true;
                if (!TextUtils.isEmpty(friendItem.name)) {
                    PinyinUtils.fillPinyin(friendItem, null, null);
                }
                arrayList.add(friendItem);
            }
        }
        return arrayList;
    }

    /**
     * Not static because each room also refreshes its entry in disGroupMembers through
     * cacheDisGroupMembers; rows get the Room but no head URL.
     */
    public final List<FriendItem> buildCommonGroupItems() {
        ArrayList arrayList = new ArrayList();
        List<Room> commonGroup = GroupDao.getCommonGroup();
        if (!commonGroup.isEmpty()) {
            for (Room room : commonGroup) {
                FriendItem friendItem = new FriendItem();
                friendItem.type = 0;
                friendItem.name = room.roomName;
                friendItem.isDiscussionGroup = true;
                friendItem.room = room;
                if (!TextUtils.isEmpty(friendItem.name)) {
                    PinyinUtils.fillPinyin(friendItem, null, null);
                }
                arrayList.add(friendItem);
                cacheDisGroupMembers(room);
            }
        }
        return arrayList;
    }

    /**
     * Rows for every stored Room whose lbsgroup_has_joined column is true. Discussion groups carry
     * member avatars in tagList; other rooms carry the group head URL and chatRoom.
     */
    public final List<FriendItem> buildJoinedRoomItems() {
        ArrayList arrayList = new ArrayList();
        List execute = new Select().from(Room.class).where("lbsgroup_has_joined=?", true).execute();
        if (execute != null && !execute.isEmpty()) {
            for (Room room : (List<Room>) execute) {
                FriendItem friendItem = new FriendItem();
                friendItem.type = 0;
                // userId holds the room id, so roomId must parse as a long.
                friendItem.userId = Long.parseLong(room.roomId);
                friendItem.name = room.roomName;
                if (room.roomType == RoomType.DISCUESSION_GROUP) {
                    friendItem.isDiscussionGroup = true;
                    // Collect up to four member avatars, skipping the current user
                    for (Contact contact : room.getContacts()) {
                        // contact.userId must not be null, since equals is called on it.
                        if (!contact.userId.equals(String.valueOf(Variables.user_id))) {
                            friendItem.tagList.add(contact.headUrl);
                            // The size check follows the add, so the fourth avatar ends the loop;
                            // with six other members, only the first four are kept.
                            if (friendItem.tagList.size() >= 4) {
                                break;
                            }
                        }
                    }
                } else {
                    friendItem.isGroupItem = true;
                    friendItem.headUrl = room.groupHeadUrl;
                    friendItem.chatRoom = room;
                }
                friendItem.room = room;
                if (!TextUtils.isEmpty(friendItem.name)) {
                    PinyinUtils.fillPinyin(friendItem, null, null);
                }
                arrayList.add(friendItem);
                // Runs for every joined room, not only discussion groups, so group rooms with
                // contacts also get a summary.
                cacheDisGroupMembers(room);
            }
        }
        return arrayList;
    }

    /**
     * Live map; after buildLetterIndex, the entry for the last header is the currentLetters object
     * itself, so it changes when currentLetters is next cleared.
     */
    public final Map<Integer, Map<Integer, String>> getSectionLetters() {
        Map<Integer, Map<Integer, String>> map;
        synchronized (this) {
            map = this.sectionLetters;
        }
        return map;
    }

    /**
     * Replaces the section data with copies from MyFriendsDataManager, the same steps
     * updateGroupType2 runs inline; currentLetters is only emptied.
     */
    private void resetFromManager() {
        this.groupIndexes.clear();
        this.groupTitles.clear();
        this.sectionLetters.clear();
        this.currentLetters.clear();
        this.groupIndexes.addAll(MyFriendsDataManager.getInstance().getSectionPositions());
        this.groupTitles.addAll(MyFriendsDataManager.getInstance().getSectionLetters());
        this.sectionLetters.putAll(MyFriendsDataManager.getInstance().getSectionIndexMap());
    }

    /**
     * Replaces the room's summary from a fresh contact list: memberCount counts every contact, the
     * current user included, while headUrls skips that user and stops at four. Six contacts with
     * the current user second give memberCount 6 and the URLs of contacts 1, 3, 4 and 5.
     */
    public final void updateDisGroupMembers(Room room, ArrayList<Contact> arrayList) {
        synchronized (this.disGroupMembers) {
            ExpandableFriendsDataHolder$DisGroupMemberItem disGroupMemberItem = this.disGroupMembers.get(room.roomId);
            if (disGroupMemberItem != null) {
                this.disGroupMembers.remove(room.roomId);
            }
            ExpandableFriendsDataHolder$DisGroupMemberItem disGroupMemberItem2 = new ExpandableFriendsDataHolder$DisGroupMemberItem();
            disGroupMemberItem2.memberCount = arrayList.size();
            for (Contact contact : arrayList) {
                if (!String.valueOf(Variables.user_id).equals(contact.userId)) {
                    disGroupMemberItem2.headUrls.add(contact.headUrl);
                }
                if (disGroupMemberItem2.headUrls.size() == 4) {
                    break;
                }
            }
            new StringBuilder("parseDisGroupContactNode count = ").append(disGroupMemberItem2.memberCount).append(" urls = ").append(disGroupMemberItem2.headUrls.size());
            this.disGroupMembers.put(room.roomId, disGroupMemberItem2);
        }
    }

    /**
     * Builds the same summary from the contacts GroupDao holds for the room, with the four-URL cap
     * checked before each add. An empty contact list leaves any earlier entry for the room in
     * place.
     */
    private void cacheDisGroupMembers(Room room) {
        synchronized (this.disGroupMembers) {
            // The database read happens while the member map is locked, so getDisGroupMember waits
            // for it.
            List<Contact> contactFromRoom = GroupDao.getContactFromRoom(room);
            if (contactFromRoom.size() > 0) {
                ExpandableFriendsDataHolder$DisGroupMemberItem disGroupMemberItem = new ExpandableFriendsDataHolder$DisGroupMemberItem();
                disGroupMemberItem.memberCount = contactFromRoom.size();
                for (Contact contact : contactFromRoom) {
                    if (disGroupMemberItem.headUrls.size() >= 4) {
                        break;
                    }
                    if (!String.valueOf(Variables.user_id).equals(contact.userId)) {
                        disGroupMemberItem.headUrls.add(contact.headUrl);
                    }
                }
                this.disGroupMembers.put(room.roomId, disGroupMemberItem);
            }
        }
    }

    /**
     * Places group type 0. When z is true nothing changes; when z is false, a null or empty list
     * removes the group; otherwise the list replaces it.
     */
    public final void updateGroupType0(List<FriendItem> list, boolean z) {
        synchronized (this) {
            if (z || list == null || list.size() <= 0) {
                if (!z) {
                    if (hasGroupOfType(0)) {
                        removeGroupOfType(0);
                    }
                }
            } else {
                removeGroupOfType(0);
                ExpandableFriendGroupModel expandableFriendGroupModel = new ExpandableFriendGroupModel(0);
                expandableFriendGroupModel.setCount(list.size());
                expandableFriendGroupModel.setFriends(list);
                // Goes right after a leading type-1 group, else to the front: groups [1, 2] become
                // [1, 0, 2], and groups [2] become [0, 2].
                if (this.groupModels.size() > 0 && 1 == getGroupModel(0).getType()) {
                    this.groupModels.add(1, expandableFriendGroupModel);
                } else {
                    this.groupModels.add(0, expandableFriendGroupModel);
                }
            }
        }
    }

    /**
     * Same rules as updateGroupType0, but the new group always goes to index 0, ahead of any
     * type-0 group.
     */
    public final void updateGroupType1(List<FriendItem> list, boolean z) {
        synchronized (this) {
            if (z || list == null || list.size() <= 0) {
                if (!z) {
                    if (hasGroupOfType(1)) {
                        removeGroupOfType(1);
                    }
                }
            } else {
                removeGroupOfType(1);
                ExpandableFriendGroupModel expandableFriendGroupModel = new ExpandableFriendGroupModel(1);
                expandableFriendGroupModel.setCount(list.size());
                expandableFriendGroupModel.setFriends(list);
                this.groupModels.add(0, expandableFriendGroupModel);
            }
        }
    }

    /**
     * Places the main friends group, type 2, always at the end, and z is not read. A null list
     * only makes sure an empty type-2 group exists, keeping any current one.
     */
    public final void updateGroupType2(List<FriendItem> list, boolean z) {
        synchronized (this) {
            if (list == null) {
                if (!hasGroupOfType(2)) {
                    ExpandableFriendGroupModel expandableFriendGroupModel = new ExpandableFriendGroupModel(2);
                    this.groupModels.add(expandableFriendGroupModel);
                }
            } else {
                // No header rows are inserted here; positions, titles and letter maps are copied
                // from MyFriendsDataManager as they are.
                this.groupIndexes.clear();
                this.groupTitles.clear();
                this.sectionLetters.clear();
                this.currentLetters.clear();
                this.groupIndexes.addAll(MyFriendsDataManager.getInstance().getSectionPositions());
                this.groupTitles.addAll(MyFriendsDataManager.getInstance().getSectionLetters());
                this.sectionLetters.putAll(MyFriendsDataManager.getInstance().getSectionIndexMap());
                removeGroupOfType(2);
                ExpandableFriendGroupModel expandableFriendGroupModel2 = new ExpandableFriendGroupModel(2);
                // The count is the manager's total, not list.size().
                expandableFriendGroupModel2.setCount(MyFriendsDataManager.getInstance().getTotalCount());
                expandableFriendGroupModel2.setFriends(list);
                this.groupModels.add(expandableFriendGroupModel2);
            }
        }
    }

    /**
     * Unlike types 0 and 1, z set to true also removes an existing type-3 group; only a non-empty
     * list with z false builds a new one, sorted by pinyin first.
     */
    public final void updateGroupType3(List<FriendItem> list, boolean z) {
        synchronized (this) {
            if (z || list == null || list.size() <= 0) {
                if (!z || hasGroupOfType(3)) {
                    removeGroupOfType(3);
                }
            } else {
                sortItems(list);
                removeGroupOfType(3);
                ExpandableFriendGroupModel expandableFriendGroupModel = new ExpandableFriendGroupModel(3);
                expandableFriendGroupModel.setCount(list.size());
                expandableFriendGroupModel.setFriends(list);
                // Goes just before a trailing type-2 group so that group stays last: [1, 0, 2]
                // becomes [1, 0, 3, 2], while [1, 0] becomes [1, 0, 3].
                if (this.groupModels.size() <= 0 || 2 != getGroupModel(this.groupModels.size() - 1).getType()) {
                    this.groupModels.add(expandableFriendGroupModel);
                } else {
                    this.groupModels.add(this.groupModels.size() - 1, expandableFriendGroupModel);
                }
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the group list.
     */
    public final ExpandableFriendGroupModel getGroupModel(int i) {
        ExpandableFriendGroupModel expandableFriendGroupModel;
        synchronized (this) {
            expandableFriendGroupModel = this.groupModels.get(i);
        }
        return expandableFriendGroupModel;
    }

    /**
     * Drops items whose name is null or blank, stepping i back after each removal so the item
     * shifted into that slot is checked too. buildLetterIndex needs this, since it reads the first
     * character of every name.
     */
    private static void removeNullNameItems(ArrayList<FriendItem> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).name == null || arrayList.get(i).name.trim().length() == 0) {
                arrayList.remove(i);
                i--;
            }
        }
    }

    /**
     * A negative index passes the size check and makes getGroupModel throw.
     */
    public final boolean isGroupType2At(int i) {
        synchronized (this) {
            if (i < getGroupCount()) {
                if (getGroupModel(i).getType() == 2) {
                    return true;
                }
            }
            return false;
        }
    }

    // Inserts a section header item before each new initial letter and records
    // the header positions, titles and the first-character index of each section.
    private void buildLetterIndex(ArrayList<FriendItem> arrayList) {
        // All four section structures are rebuilt from scratch; an empty list leaves them all
        // empty.
        this.groupIndexes.clear();
        this.groupTitles.clear();
        this.sectionLetters.clear();
        this.currentLetters.clear();
        if (arrayList.size() != 0) {
            Methods.logInfo("", "--mFriendItems.size begin" + arrayList.size());
            for (int i = 0; i < arrayList.size(); i++) {
                // The first row always gets a header: the upper-cased initial when it is a to z,
                // otherwise '#'. A first item whose pinyin is "@" gets '@' and the new-friends
                // title instead.
                if (i == 0) {
                    FriendItem friendItem = new FriendItem();
                    friendItem.itemType = 1;
                    if ('a' <= arrayList.get(i).pinyinInitial && arrayList.get(i).pinyinInitial <= 'z') {
                        friendItem.pinyinInitial = Character.toUpperCase(arrayList.get(i).pinyinInitial);
                    } else {
                        friendItem.pinyinInitial = '#';
                    }
                    if ("@".equals(arrayList.get(i).pinyin)) {
                        friendItem.pinyinInitial = '@';
                        this.groupIndexes.add(i + "");
                        this.groupTitles.add(this.mContext.getResources().getString(R.string.newfriends));
                    } else {
                        this.groupIndexes.add(i + "");
                        this.groupTitles.add(String.valueOf(Character.toUpperCase(friendItem.pinyinInitial)));
                    }
                    // Inserting at i pushes the item to i + 1, so i is advanced to keep pointing
                    // at it. Each recorded header position equals its final index, since later
                    // inserts happen only further down.
                    arrayList.add(i, friendItem);
                    i++;
                    // A trimmed name's first character is kept only if no earlier row of this
                    // section starts with it, so each character maps to its first row in the
                    // section.
                    if (!"@".equals(arrayList.get(i).pinyin)) {
                        String valueOf = String.valueOf(arrayList.get(i).name.trim().charAt(0));
                        if (!this.currentLetters.containsValue(valueOf)) {
                            this.currentLetters.put(Integer.valueOf(i), valueOf);
                        }
                    }
                } else if ('a' <= arrayList.get(i).pinyinInitial && arrayList.get(i).pinyinInitial <= 'z') {
                    // i - 1 is always a real item here, because every header insert is followed by
                    // i++. A change of initial closes the section: a copy of currentLetters is
                    // filed under the previous header position and a new header is inserted.
                    if (arrayList.get(i).pinyinInitial != arrayList.get(i - 1).pinyinInitial) {
                        FriendItem friendItem2 = new FriendItem();
                        friendItem2.pinyinInitial = Character.toUpperCase(arrayList.get(i).pinyinInitial);
                        friendItem2.itemType = 1;
                        Map<Integer, String> treeMap = new TreeMap<>(this.currentLetters);
                        this.sectionLetters.put(Integer.valueOf(Integer.parseInt(this.groupIndexes.get(this.groupIndexes.size() - 1))), treeMap);
                        this.currentLetters.clear();
                        this.groupIndexes.add(i + "");
                        this.groupTitles.add(String.valueOf(Character.valueOf(friendItem2.pinyinInitial)));
                        arrayList.add(i, friendItem2);
                        i++;
                        String valueOf = String.valueOf(arrayList.get(i).name.trim().charAt(0));
                        if (!this.currentLetters.containsValue(valueOf)) {
                            this.currentLetters.put(Integer.valueOf(i), valueOf);
                        }
                    } else {
                        String valueOf = String.valueOf(arrayList.get(i).name.trim().charAt(0));
                        if (!this.currentLetters.containsValue(valueOf)) {
                            this.currentLetters.put(Integer.valueOf(i), valueOf);
                        }
                    }
                } else {
                    // Items with no a to z initial get no character recorded in the loop. A '#'
                    // header is inserted only when the previous item had a letter initial, so a
                    // run of such items shares one header.
                    if ('a' <= arrayList.get(i - 1).pinyinInitial && arrayList.get(i - 1).pinyinInitial <= 'z') {
                        FriendItem friendItem3 = new FriendItem();
                        friendItem3.pinyinInitial = '#';
                        friendItem3.itemType = 1;
                        Map<Integer, String> treeMap2 = new TreeMap<>(this.currentLetters);
                        this.sectionLetters.put(Integer.valueOf(Integer.parseInt(this.groupIndexes.get(this.groupIndexes.size() - 1))), treeMap2);
                        this.currentLetters.clear();
                        this.groupIndexes.add(i + "");
                        this.groupTitles.add(String.valueOf(Character.valueOf(Character.toUpperCase(friendItem3.pinyinInitial))));
                        arrayList.add(i, friendItem3);
                        i++;
                    }
                }
            }
            // For names Ann, Bob, Bud with initials a, b, b, the list becomes [A, Ann, B, Bob,
            // Bud], groupIndexes [0, 2], titles [A, B], and sectionLetters {0: {1: A}, 2: {3: B}}.
            int parseInt = Integer.parseInt(this.groupIndexes.get(this.groupIndexes.size() - 1));
            // Rows after the last header are scanned again so a trailing '#' section, whose
            // characters the loop skipped, gets them; characters already recorded are not added
            // twice.
            for (int i2 = parseInt + 1; i2 < arrayList.size(); i2++) {
                String valueOf2 = String.valueOf(arrayList.get(i2).name.trim().charAt(0));
                if (!this.currentLetters.containsValue(valueOf2)) {
                    this.currentLetters.put(Integer.valueOf(i2), valueOf2);
                }
            }
            // The last section stores currentLetters itself, not a copy, so the next clear of
            // currentLetters also empties this entry.
            this.sectionLetters.put(Integer.valueOf(parseInt), this.currentLetters);
            Methods.logInfo("", "--mFriendItems.size end" + arrayList.size());
        }
    }

    /**
     * Removes at most one group: the loop keeps the index of the last group of that type it sees,
     * and the result tells whether one was removed.
     */
    private boolean removeGroupOfType(int i) {
        if (this.groupModels != null && this.groupModels.size() > 0) {
            int i2 = -1;
            for (ExpandableFriendGroupModel expandableFriendGroupModel : this.groupModels) {
                if (i == expandableFriendGroupModel.getType()) {
                    i2 = this.groupModels.indexOf(expandableFriendGroupModel);
                }
            }
            if (i2 >= 0) {
                this.groupModels.remove(i2);
                return true;
            }
        }
        return false;
    }

    private boolean hasGroupOfType(int i) {
        if (this.groupModels != null && this.groupModels.size() > 0) {
            for (ExpandableFriendGroupModel expandableFriendGroupModel : this.groupModels) {
                if (i == expandableFriendGroupModel.getType()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Turns each item of the Iq query into a discussion-group row over a new in-memory Room. A
     * blank name falls back to the room id, and relationType "1" marks the room COMMON, anything
     * else UNCOMMON.
     */
    public static List<FriendItem> parseDisGroupItems(Iq iq) {
        ArrayList arrayList = new ArrayList();
        for (Item item : iq.query.items) {
            String roomId = item.id;
            String roomName = item.name;
            Room room = new Room();
            room.roomId = roomId;
            if (!TextUtils.isEmpty(roomName)) {
                room.roomName = roomName;
            } else {
                room.roomName = roomId;
            }
            room.isValid = true;
            room.commonGroup = "1".equals(item.relationType) ? CommonGroupFlag.COMMON : CommonGroupFlag.UNCOMMON;
            new StringBuilder("parseDisGroupNode room = ").append(roomId.toString());
            FriendItem friendItem = new FriendItem();
            friendItem.type = 0;
            friendItem.name = room.roomName;
            friendItem.isDiscussionGroup = true;
            friendItem.room = room;
            if (!TextUtils.isEmpty(friendItem.name)) {
                PinyinUtils.fillPinyin(friendItem, null, null);
            }
            arrayList.add(friendItem);
        }
        return arrayList;
    }

    /**
     * Builds one type-0 row per JSON object with FriendFactory.buildItemOfType, keeping array
     * order, with no pinyin filled and no sorting.
     */
    public static List<FriendItem> parseJsonFriendsUnsorted(JsonArray jsonArray) {
        ArrayList arrayList = new ArrayList();
        JsonObject[] jsonObjectArr = new JsonObject[jsonArray.size()];
        jsonArray.copyInto(jsonObjectArr);
        for (JsonObject jsonObject : jsonObjectArr) {
            arrayList.add(FriendFactory.buildItemOfType(jsonObject, 0));
        }
        return arrayList;
    }

    /**
     * A null array gives an empty list. Rows are built with FriendFactory.buildItemByType, then
     * the input array is cleared, so the caller's array is empty afterwards.
     */
    public static List<FriendItem> parseJsonFriends(JsonArray jsonArray) {
        if (jsonArray == null) {
            return new ArrayList();
        }
        int size = jsonArray.size();
        List<FriendItem> arrayList = new LinkedList();
        for (int i = 0; i < size; i++) {
            arrayList.add(FriendFactory.buildItemByType((JsonObject) jsonArray.get(i), 0));
        }
        jsonArray.clear();
        for (FriendItem friendItem : arrayList) {
            PinyinUtils.fillPinyin(friendItem, friendItem.pinyin, friendItem.pinyinName);
            // An item whose pinyin starts with no letter gets initial '#' and pinyin "~", which
            // buildLetterIndex files under the '#' header.
            friendItem.pinyinInitial = PinyinUtils.getFirstLetter(friendItem.pinyin);
            if (!PinyinUtils.isLetter(friendItem.pinyinInitial)) {
                friendItem.pinyinInitial = '#';
                friendItem.pinyin = "~";
            }
        }
        // Copied into an ArrayList so callers get index access instead of the LinkedList used
        // while building.
        return new ArrayList(arrayList);
    }

    /**
     * Returns null when no summary was cached for the room id.
     */
    public final ExpandableFriendsDataHolder$DisGroupMemberItem getDisGroupMember(String roomId) {
        ExpandableFriendsDataHolder$DisGroupMemberItem disGroupMemberItem;
        synchronized (this.disGroupMembers) {
            disGroupMemberItem = this.disGroupMembers.get(roomId);
        }
        return disGroupMemberItem;
    }

    /**
     * Builds the main friends group locally: sorts the given list in place, copies it, drops blank
     * names, then inserts section headers with buildLetterIndex. When z is true or the list is
     * null, it only makes sure an empty type-2 group exists.
     */
    public final void updateGroupType2Sorted(List<FriendItem> list, boolean z) {
        synchronized (this) {
            if (z || list == null) {
                if (!hasGroupOfType(2)) {
                    ExpandableFriendGroupModel expandableFriendGroupModel = new ExpandableFriendGroupModel(2);
                    this.groupModels.add(expandableFriendGroupModel);
                }
            } else {
                sortItems(list);
                ArrayList arrayList = new ArrayList(list);
                removeNullNameItems(arrayList);
                removeGroupOfType(2);
                ExpandableFriendGroupModel expandableFriendGroupModel2 = new ExpandableFriendGroupModel(2);
                // The count is taken before headers are inserted, so it counts friends only: three
                // friends under two letters give count 3 in a five-row list.
                expandableFriendGroupModel2.setCount(arrayList.size());
                buildLetterIndex(arrayList);
                expandableFriendGroupModel2.setFriends(arrayList);
                this.groupModels.add(expandableFriendGroupModel2);
                arrayList.clear();
            }
        }
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Falls back to the txt_me string when no name was set or it is empty.
     */
    public final String getUserName() {
        return TextUtils.isEmpty(this.userName) ? this.mContext.getResources().getString(R.string.txt_me) : this.userName;
    }
}

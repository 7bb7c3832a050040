/*
 * Holds one entry of a friend, page, group, service or search result list, with the fields that
 * FriendFactory's builders fill and the UI reads. The two static parsers turn search-response
 * arrays into items and tag them through resultType. onSelectionChanged rebuilds the inherited
 * selection flags from the pinyin of name, so it has to run after name is final, which
 * buildItemOfType does. Items are Serializable, but gotoProfile is transient and so comes back
 * null after deserialization.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.contact.AddFriendState;
import com.meltavex.camera.android.contact.Contact;
import com.meltavex.camera.android.network.talk.xmpp.node.GroupInfo;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.ui.base.BaseSearchItem;
import com.meltavex.camera.utils.PinyinUtils;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendItem extends BaseSearchItem implements AddFriendState, Serializable {
    /**
     * BLACK_LIST shares the value 12 with ONLINE_WEB. TYPE_GROUP and TYPE_SEARCH_GROUP are both
     * 16.
     */
    private static int BLACK_LIST = 12;
    private static int OFFLINE = 10;
    private static int TYPE_PAGE = 1;
    private static int TYPE_GROUP = 16;
    private static int TYPE_GROUP_SEARCH = 100;
    private static int TYPE_UNKNOWN;
    private static int FLAG_ONE = 1;
    private static int FLAG_TWO = 2;
    private static String FRIEND_KEY = "friend";
    private static int TYPE_SEARCH_GROUP = 16;
    private static int TYPE_SECTION_TWENTY = 20;
    private static int TYPE_SECTION_TWENTY_ONE = 21;
    /**
     * The type codes 1, 16, 22, 23, 24 and 100 are the values FriendFactory writes into type.
     */
    private static int TYPE_SERVICE = 22;
    private static int TYPE_UNIVERSITY = 23;
    private static int TYPE_USER = 24;
    /**
     * These match the values computeOnlineStatus returns, with 10 as the OFFLINE value.
     */
    private static int ONLINE_WEB = 12;
    private static int ONLINE_MOBILE = 14;
    private static int ONLINE_OTHER = 18;
    private static int DEFAULT_SORT_MODE;
    private static int MODE_TWO = 2;
    private static int MODE_ELEVEN = 11;
    private static int MODE_THREE = 3;
    private static int MODE_FOUR = 4;
    private static int MODE_FIVE = 5;
    private static int MODE_SIX = 6;
    private static int MODE_SEVEN = 7;
    private static int MODE_EIGHT = 8;
    private static int MODE_FIFTEEN = 15;
    private static int MODE_NINE = 9;
    private static int MODE_TEN = 10;
    private static int MODE_ELEVEN_ALT = 11;
    private static int MODE_THIRTEEN = 13;
    private static int MODE_FOURTEEN = 14;
    private static int MODE_FIFTEEN_ALT = 15;
    /**
     * Keep this fixed so that previously serialized items still deserialize.
     */
    private static final long serialVersionUID = 1484613515484L;
    /**
     * FriendFactory fills this from id, user_id, userId or group_id, depending on which builder
     * made the item.
     */
    public long userId;
    private Contact contact;
    public String title;
    public String gender;
    public long groupId;
    public String groupName;
    public String groupImgUrl;
    private boolean hasJoinedFlag;
    public String nickName;
    public String network;
    public String classification;
    public long fansCount;
    public long latestAtTime;
    private String cachedText;
    public int isChecked;
    private boolean selectedFlag;
    public boolean isSelectable;
    public int onlineFlags;
    public int subscriberCount;
    public int groupMembersCount;
    public String groupDescription;
    public Room chatRoom;
    public Session session;
    public int extraCode;
    public int serviceType;
    public boolean hasExtraFlag;
    public String vipIconUrl;
    public String groupDistance;
    public int sortIndex;
    public String pinyinName;
    private boolean pinyinReady;
    private int cachedPosition;
    /**
     * buildPageItemOfType derives this from pinyin through PinyinUtils.getSectionChar, so it
     * changes only when pinyin is set first.
     */
    public char pinyinInitial;
    public String webContactPhoneNum;
    public long extraNumber;
    public String levelIconUrl;
    public String specificId;
    public int extraIndex;
    public String univName;
    public String extraText;
    public boolean extraFlag;
    public String desc;
    public String flexHeadUrl;
    public String group;
    public int groupLevel;
    public long groupScore;
    public int groupVipType;
    public String headUrl;
    public long id;
    public boolean isFriend;
    /**
     * buildItemOfType derives this from onlineFlags; for example, flags 4 give 14 and flags 0 give
     * 10, the OFFLINE value.
     */
    public int onlineStatus;
    private int position;
    public Room room;
    /**
     * buildGroupItem writes 0 here in pinyin mode and 16 otherwise, so a group cannot be
     * recognised by this field alone; isGroupItem marks it.
     */
    public int type;
    public boolean markFlag = false;
    public boolean isGroupItem = false;
    public boolean displayFlag = false;
    public boolean checkFlag = false;
    public boolean isVipFlag = false;
    public boolean isStarFlag = false;
    /**
     * Stays 0 unless parseUserItems or parseGroupItems sets it, which is how search results are
     * split into the user and group kinds.
     */
    public int resultType = 0;
    public ArrayList<String> tagList = new ArrayList<>();
    public int extraState = 0;
    /**
     * buildUserItem always overwrites this, while buildItemOfType changes it only to SINGLE_WATCH,
     * so the default here decides what other items show.
     */
    public RelationStatus relationStatus = RelationStatus.NO_WATCH;
    public int itemType;
    public boolean isDiscussionGroup;
    public boolean isPublicAccount;
    public int relationState;
    public boolean isSession;
    public boolean appliedWatch;
    public boolean hasRequested;
    public int liveVipState;
    public String checkedSignature;
    public GroupInfo groupInfo;
    /**
     * Statistics source passed on when the profile is opened.
     */
    public String from;
    /**
     * Opens the profile instead of the default navigation when set.
     */
    public transient FriendItem$ProfileOpener gotoProfile;

    /**
     * Reads camelCase keys, unlike FriendFactory's snake_case user builders, and casts each
     * element to JsonObject, so an element of another type throws ClassCastException and stops the
     * whole parse.
     */
    public static List<FriendItem> parseUserItems(JsonArray userArray) {
        List<FriendItem> userItems = new ArrayList();
        // A null or empty array yields an empty list, never null.
        if (!(userArray == null || userArray.size() == 0)) {
            for (int i = 0; i < userArray.size(); i++) {
                JsonObject userObject = (JsonObject) userArray.get(i);
                FriendItem userItem = new FriendItem();
                userItem.userId = userObject.getNum("userId");
                // The long count is narrowed to int, so a value above Integer.MAX_VALUE wraps
                // around to a negative number.
                userItem.subscriberCount = (int) userObject.getNum("subscriberCount");
                userItem.headUrl = userObject.getString("headUrl");
                userItem.name = userObject.getString("name");
                // resultType 2 marks user results and resultType 3 marks group results.
                userItem.resultType = 2;
                userItems.add(userItem);
            }
        }
        return userItems;
    }

    /**
     * Reads the same snake_case group keys as FriendFactory.buildGroupItem but creates no Room and
     * sets no type or isGroupItem, so these items carry the group data only in their own fields.
     */
    public static ArrayList<FriendItem> parseGroupItems(JsonArray groupArray) {
        ArrayList<FriendItem> groupItems = new ArrayList();
        if (!(groupArray == null || groupArray.size() == 0)) {
            for (int i = 0; i < groupArray.size(); i++) {
                JsonObject groupObject = (JsonObject) groupArray.get(i);
                FriendItem groupItem = new FriendItem();
                groupItem.groupId = groupObject.getNum("group_id");
                groupItem.groupImgUrl = groupObject.getString("group_img_url");
                groupItem.groupName = groupObject.getString("group_name");
                // The member count is narrowed from long to int.
                groupItem.groupMembersCount = (int) groupObject.getNum("group_members_count");
                groupItem.groupDescription = groupObject.getString("group_description");
                groupItem.resultType = 3;
                // Only the group fields and name are filled. userId stays 0.
                groupItem.name = groupItem.groupName;
                groupItems.add(groupItem);
            }
        }
        return groupItems;
    }

    /**
     * Declared final, so subclasses cannot change how the selection state is reset.
     */
    @Override
    public final void onSelectionChanged() {
        // Makes one flag per character of the pinyin of name; for example, a pinyin of length 8
        // gives 8 flags, all false. Changing name afterwards without calling this again leaves the
        // array at the old length.
        this.selectedFlags = new boolean[PinyinUtils.toPinyin(this.name).length()];
        // Clearing this together with the new array means no earlier selection carries over to the
        // new name.
        this.hasSelection = false;
    }
}

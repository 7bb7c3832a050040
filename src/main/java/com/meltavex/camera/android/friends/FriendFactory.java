/*
 * Turns JSON objects from server responses into FriendItem and PublicAccount models for user,
 * page, group, service, university-account and public-account rows. Each builder reads a fixed set
 * of keys, copies them onto a new model and sets an integer type code for the kind of row.
 * buildItemByType and buildItemOfType dispatch on that code to the builders. Page and group
 * builders can fill pinyin sort keys through PinyinUtils so lists can be split into alphabetical
 * sections. All methods are static and share no mutable state.
 */
package com.meltavex.camera.android.friends;

import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.news.NewsFactory;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.utils.Dict;
import com.meltavex.camera.utils.PinyinUtils;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class FriendFactory extends NewsFactory {
    private static String becomePageFanPackage = "com.meltavex.camera.android.ui.becomepagefan";

    /**
     * Page row of type 1; isFriend is true only when is_fan equals 1, and desc is the literal
     * "content" rather than a value read from the JSON.
     */
    private static FriendItem buildPageItem(JsonObject pageJsonObject) {
        FriendItem friendItem = new FriendItem();
        friendItem.userId = pageJsonObject.getNum("id");
        friendItem.headUrl = pageJsonObject.getString("head_url");
        friendItem.name = pageJsonObject.getString("page_name");
        friendItem.classification = pageJsonObject.getString("classification");
        friendItem.fansCount = pageJsonObject.getNum("fans_count");
        friendItem.isChecked = (int) pageJsonObject.getNum("is_checked");
        friendItem.desc = "content";
        friendItem.type = 1;
        friendItem.isFriend = ((int) pageJsonObject.getNum("is_fan") == 1);
        return friendItem;
    }

    /**
     * Service row of type 22, which buildItemByType uses for that code; is_follow of 1 marks the
     * service as followed.
     */
    public static FriendItem buildServiceItem(JsonObject serviceObject) {
        FriendItem friendItem = new FriendItem();
        friendItem.userId = serviceObject.getNum("id");
        friendItem.headUrl = serviceObject.getString("head_url");
        friendItem.name = serviceObject.getString("name");
        friendItem.desc = serviceObject.getString("desc");
        friendItem.isFriend = ((int) serviceObject.getNum("is_follow") == 1);
        friendItem.serviceType = (int) serviceObject.getNum("service_type");
        friendItem.type = 22;
        return friendItem;
    }

    /**
     * Falls back from head_url to head_pic_100 and from desc to description when the first key
     * gives a null or empty string. miniAppSwitch is true only when mini_app_switch equals 1, so 0
     * or 2 both give false.
     */
    public static PublicAccount parsePublicAccount(JsonObject accountObject) {
        boolean z = true;
        PublicAccount account = new PublicAccount();
        account.accountName = accountObject.getString("name");
        account.headUrl = accountObject.getString("head_url");
        if (TextUtils.isEmpty(account.headUrl)) {
            account.headUrl = accountObject.getString("head_pic_100");
        }
        account.desc = accountObject.getString("desc");
        if (TextUtils.isEmpty(account.desc)) {
            account.desc = accountObject.getString("description");
        }
        // The numeric id is stored as text, so 42 becomes "42".
        account.accountId = String.valueOf(accountObject.getNum("id"));
        account.isFriend = accountObject.getNum("is_follow") == 1;
        account.mainUrl = accountObject.getString("main_url");
        account.type = (int) accountObject.getNum("type");
        account.followCount = accountObject.getNum("followcounts");
        account.isFriend = accountObject.getNum("is_follow") == 1;
        account.serviceType = (int) accountObject.getNum("service_type");
        account.miniAppUrl = accountObject.getString("mini_app_url");
        account.miniAppPic = accountObject.getString("mini_app_pic");
        if (accountObject.getNum("mini_app_switch") != 1) {
            z = false;
        }
        account.miniAppSwitch = z;
        return account;
    }

    /**
     * Search-result variant of the page row: it uses the same keys as buildPageItem but skips
     * is_checked and is_fan, and sets desc to the literal "desc".
     */
    public static FriendItem buildPageSearchItem(JsonObject pageJsonObject) {
        FriendItem friendItem = new FriendItem();
        friendItem.userId = pageJsonObject.getNum("id");
        friendItem.headUrl = pageJsonObject.getString("head_url");
        friendItem.name = pageJsonObject.getString("page_name");
        friendItem.classification = pageJsonObject.getString("classification");
        friendItem.fansCount = pageJsonObject.getNum("fans_count");
        friendItem.desc = "desc";
        friendItem.type = 1;
        return friendItem;
    }

    /**
     * Parses a user entry whose fields arrive as JSON arrays, joining each array into one string
     * with parseJsonArrayToString.
     */
    public static FriendItem parseUserItemFromArrays(JsonObject item) {
        boolean z = true;
        FriendItem friendItem = new FriendItem();
        item.getNum("new");
        // Long.parseLong throws NumberFormatException when the joined user_id is empty or not
        // numeric; ["12","34"] joins to "1234" and parses as 1234.
        friendItem.userId = Long.parseLong(parseJsonArrayToString(item.getJsonArray("user_id")));
        friendItem.headUrl = parseJsonArrayToString(item.getJsonArray("head_url"));
        if (item.containsKey("userVipInfo")) {
            JsonArray userVipArray = item.getJsonArray("userVipInfo");
            // Only the first object of userVipInfo is read: a redFlag of 1 sets isStarFlag and a
            // zhuboFlag of 6 sets isVipFlag.
            long redFlag = ((JsonObject) userVipArray.get(0)).getNum("redFlag");
            long vipFlag = ((JsonObject) userVipArray.get(0)).getNum("zhuboFlag");
            friendItem.isStarFlag = redFlag == 1;
            friendItem.isVipFlag = vipFlag == 6;
        }
        friendItem.name = parseJsonArrayToString(item.getJsonArray("user_name"));
        if (TextUtils.isEmpty(friendItem.name)) {
            // An empty name is replaced with a fixed string resource, so the row does not show a
            // blank name.
            friendItem.name = RenrenApplication.getContext().getResources().getString(2131427530);
        }
        friendItem.desc = item.getString("title") == null ? "" : item.getString("title");
        friendItem.fansCount = item.getNum("common_friend_count");
        // Server type 256 or 581 maps to row type 2, and 1089 maps to 100; any other value leaves
        // type as FriendItem set it.
        if (item.getNum("type") == 256 || item.getNum("type") == 581) {
            friendItem.type = 2;
        } else if (item.getNum("type") == 1089) {
            friendItem.type = 100;
        }
        return friendItem;
    }

    /**
     * University-account row of type 23; classification is filled only when authed is true, and in
     * that case isChecked becomes 1 instead of 0.
     */
    private static FriendItem buildUniversityAccountItem(JsonObject accountObject) {
        FriendItem friendItem = new FriendItem();
        friendItem.userId = accountObject.getNum("userId");
        friendItem.headUrl = accountObject.getString("headUrl");
        friendItem.name = accountObject.getString("name");
        friendItem.fansCount = accountObject.getNum("subscriberCount");
        friendItem.univName = accountObject.getString("univName");
        friendItem.isChecked = 0;
        if (accountObject.getBool("authed")) {
            friendItem.isChecked = 1;
            friendItem.classification = accountObject.getString("authDescription");
        }
        friendItem.type = 23;
        return friendItem;
    }

    /**
     * Returns null when user_id is missing, so callers must check the result before using it.
     */
    public static FriendItem buildUserItem(JsonObject userObject) {
        boolean z = false;
        if (!userObject.containsKey("user_id")) {
            return null;
        }
        FriendItem item = new FriendItem();
        item.userId = userObject.getNum("user_id");
        item.headUrl = userObject.getString("head_url");
        item.name = userObject.getString("user_name");
        item.isFriend = userObject.getBool("is_friend");
        item.specificId = userObject.getString("specific_id");
        // When the nested userRedAndVipInfoResponse object is present, star_icon_flag 1 sets the
        // star flag and red_host_flag 6 sets the VIP flag. Otherwise top-level keys are read,
        // vip_icon_url_new is preferred over vip_icon_url, and isVipFlag stays false.
        if (userObject.containsKey("userRedAndVipInfoResponse")) {
            JsonObject vipInfo = userObject.getJsonObject("userRedAndVipInfoResponse");
            item.vipIconUrl = vipInfo.getString("vip_icon_url_new");
            item.isStarFlag = vipInfo.getNum("star_icon_flag") == 1;
            if (vipInfo.getNum("red_host_flag") == 6) {
                z = true;
            }
            item.isVipFlag = z;
        } else {
            if (userObject.getString("vip_icon_url_new") != null) {
                item.vipIconUrl = userObject.getString("vip_icon_url_new");
            } else {
                item.vipIconUrl = userObject.getString("vip_icon_url");
            }
            item.isStarFlag = userObject.getNum("is_star") == 1;
        }
        // Relation is decided in priority order: a friend is a double watch even if is_follow is
        // false, a non-friend follower is a single watch, and anyone else is no watch.
        if (item.isFriend) {
            item.relationStatus = RelationStatus.DOUBLE_WATCH;
        } else if (userObject.getBool("is_follow")) {
            item.relationStatus = RelationStatus.SINGLE_WATCH;
        } else {
            item.relationStatus = RelationStatus.NO_WATCH;
        }
        item.type = 24;
        return item;
    }

    private static FriendItem buildDefaultPageItem(JsonObject pageJsonObject, boolean notifyChangeSortMode) {
        return buildPageItemOfType(pageJsonObject, true, 1);
    }

    /**
     * Shared builder for page rows of any type code. With sortPy, PinyinUtils fills the pinyin
     * fields from the name. Otherwise pinyin is only the initial of the first character from
     * Dict.toInitial, or "ZZ" when the name is null or empty.
     */
    private static FriendItem buildPageItemOfType(JsonObject pageObject, boolean sortPy, int type) {
        FriendItem friendItem = new FriendItem();
        friendItem.userId = pageObject.getNum("id");
        friendItem.headUrl = pageObject.getString("head_url");
        friendItem.name = pageObject.getString("page_name");
        friendItem.classification = pageObject.getString("classification");
        friendItem.fansCount = pageObject.getNum("fans_count");
        friendItem.isChecked = (int) pageObject.getNum("is_checked");
        friendItem.isFriend = ((int) pageObject.getNum("is_fan") == 1);
        friendItem.desc = "content";
        friendItem.type = type;
        if (sortPy) {
            PinyinUtils.fillPinyinInfo(friendItem, null, null);
        } else if (friendItem.name == null || friendItem.name.equals("")) {
            friendItem.pinyin = "ZZ";
        } else {
            friendItem.pinyin = String.valueOf(Dict.toInitial(friendItem.name.charAt(0)));
        }
        // The section character comes from whichever pinyin was set above, so this line must run
        // after both branches.
        friendItem.pinyinInitial = PinyinUtils.getSectionChar(friendItem.pinyin);
        return friendItem;
    }

    public static FriendItem buildGroupItem(JsonObject groupObject, boolean sortPy) {
        FriendItem friendItem = new FriendItem();
        // The Room hangs off the item; roomId is set to the same string as groupId, e.g. group_id
        // 42 gives "42" for both.
        Room chatRoom = friendItem.chatRoom = new Room();
        chatRoom.roomName = groupObject.getString("group_name");
        chatRoom.groupId = groupObject.getNum("group_id") + "";
        chatRoom.groupType = (int) groupObject.getNum("group_type");
        chatRoom.roomId = chatRoom.groupId;
        chatRoom.groupHeadUrl = groupObject.getString("group_img_url");
        chatRoom.groupOwnerName = groupObject.getString("group_owner_name");
        chatRoom.groupMemberCount = (int) groupObject.getNum("group_members_count");
        chatRoom.maxMemberCount = (int) groupObject.getNum("max_member_count");
        chatRoom.groupDescription = groupObject.getString("group_description");
        chatRoom.lbsgroupHasJoined = groupObject.getNum("has_already_joined") == 1;
        // notify_type 1 turns notifications on and 2 turns them off; any other value leaves
        // isSendNotification as the new Room had it.
        switch ((int) groupObject.getNum("notify_type")) {
            case 1:
                chatRoom.isSendNotification = true;
                break;
            case 2:
                chatRoom.isSendNotification = false;
                break;
        }
        friendItem.isGroupItem = true;
        friendItem.name = chatRoom.roomName;
        friendItem.userId = groupObject.getNum("group_id");
        friendItem.headUrl = groupObject.getString("group_img_url");
        friendItem.desc = groupObject.getString("group_description");
        friendItem.groupDistance = groupObject.getString("group_disatance");
        // With sortPy the row gets type 0 and pinyin keys, which are skipped for an empty name.
        // Without it the row gets type 16 and no pinyin; buildItemByType calls this method with
        // false for code 16.
        if (sortPy) {
            friendItem.type = 0;
            if (!TextUtils.isEmpty(friendItem.name)) {
                PinyinUtils.fillPinyinInfo(friendItem, null, null);
            }
        } else {
            friendItem.type = 16;
        }
        friendItem.groupLevel = (int) groupObject.getNum("level");
        groupObject.getNum("groupScore");
        groupObject.getNum("vipType");
        friendItem.levelIconUrl = groupObject.getString("level_icon");
        return friendItem;
    }

    /**
     * Codes 1 and 15 build page rows with pinyin sorting. Any other code is treated as a user, and
     * the row keeps that code as its type.
     */
    public static FriendItem buildItemOfType(JsonObject friendObject, int type) {
        boolean z = true;
        FriendItem friendItem;
        switch (type) {
            case 1:
                friendItem = buildPageItemOfType(friendObject, true, 1);
                break;
            case 15:
                friendItem = buildPageItemOfType(friendObject, true, 15);
                break;
            default:
                friendItem = new FriendItem();
                friendItem.userId = friendObject.getNum("user_id");
                friendItem.nickName = friendObject.getString("nickName");
                JsonObject user_urls = friendObject.getJsonObject("user_urls");
                // With user_urls present, the head URL is the first non-empty value of main_url,
                // head_url, tiny_url, large_url, then the top-level user_head. Without user_urls,
                // only the top-level head_url is read.
                if (user_urls != null) {
                    String userHead;
                    userHead = user_urls.getString("main_url");
                    if (TextUtils.isEmpty(userHead)) {
                        userHead = user_urls.getString("head_url");
                    }
                    if (TextUtils.isEmpty(userHead)) {
                        userHead = user_urls.getString("tiny_url");
                    }
                    if (TextUtils.isEmpty(userHead)) {
                        userHead = user_urls.getString("large_url");
                    }
                    if (TextUtils.isEmpty(userHead)) {
                        userHead = friendObject.getString("user_head");
                    }
                    friendItem.headUrl = userHead;
                } else {
                    friendItem.headUrl = friendObject.getString("head_url");
                }
                if (friendObject.containsKey("userRedAndVipInfoResponse")) {
                    // user_urls is reused to hold the VIP sub-object; the star and VIP rules are
                    // the same as in buildUserItem.
                    user_urls = friendObject.getJsonObject("userRedAndVipInfoResponse");
                    friendItem.vipIconUrl = user_urls.getString("vip_icon_url_new");
                    friendItem.isStarFlag = user_urls.getNum("star_icon_flag") == 1;
                    if (user_urls.getNum("red_host_flag") != 6) {
                        z = false;
                    }
                    friendItem.isVipFlag = z;
                } else {
                    if (friendObject.getString("vip_icon_url_new") != null) {
                        friendItem.vipIconUrl = friendObject.getString("vip_icon_url_new");
                    } else {
                        friendItem.vipIconUrl = friendObject.getString("vip_icon_url");
                    }
                    friendItem.isStarFlag = friendObject.getNum("is_star") == 1;
                }
                friendItem.name = friendObject.getString("user_name");
                if (TextUtils.isEmpty(friendItem.name)) {
                    friendItem.name = RenrenApplication.getContext().getResources().getString(2131427530);
                }
                // flexHeadUrl falls back to the head URL chosen above, so it has to be set after
                // headUrl.
                if (TextUtils.isEmpty(friendObject.getString("flexheadurl"))) {
                    friendItem.flexHeadUrl = friendItem.headUrl;
                } else {
                    friendItem.flexHeadUrl = friendObject.getString("flexheadurl");
                }
                friendItem.group = friendObject.getString("group");
                friendItem.network = friendObject.getString("network");
                friendItem.fansCount = friendObject.getNum("shared_friends_count");
                friendItem.gender = friendObject.getString("gender");
                friendItem.type = type;
                friendItem.isFriend = friendObject.getNum("is_friend") == 1;
                friendItem.latestAtTime = friendObject.getNum("latestAtTime");
                // name_pinyin becomes pinyinName, while the server's index value, not a locally
                // computed pinyin, becomes the pinyin sort key.
                String pinyin = friendObject.getString("name_pinyin");
                String sortKey = friendObject.getString("index");
                friendItem.webContactPhoneNum = friendObject.getString("web_contact_phone_num");
                // is_online is a bit mask that computeOnlineStatus reduces to one status code; for
                // example, 6 (bits 2 and 4) gives 12 because bit 2 is tested first.
                friendItem.onlineFlags = (int) friendObject.getNum("is_online");
                friendItem.onlineStatus = computeOnlineStatus(friendItem.onlineFlags);
                friendItem.charGrid = PinyinUtils.toCharGrid(friendObject.getString("name_pinyin"));
                friendItem.onSelectionChanged();
                friendObject.getNum("state");
                // hasFollowed of 1 marks a single watch; otherwise relationStatus is left as it
                // was.
                if (friendObject.getNum("hasFollowed") == 1) {
                    friendItem.relationStatus = RelationStatus.SINGLE_WATCH;
                }
                friendItem.pinyinName = pinyin;
                friendItem.pinyin = sortKey;
                break;
        }
        return friendItem;
    }

    /**
     * The values of a JSON array written one after another, e.g. ["42"] gives "42" and null gives
     * "".
     */
    public static String parseJsonArrayToString(JsonArray array) {
        StringBuilder builder = new StringBuilder();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                // Each element's toString is appended with no separator, so ["a","b"] gives "ab";
                // an empty array also gives "".
                builder.append(array.get(i).toString());
            }
        }
        return builder.toString();
    }

    /**
     * Maps a list type code to a builder: 0 to the user branch of buildItemOfType, 1 to an inline
     * page row, 16 to a group without pinyin, 22 to a service and 23 to a university account. Any
     * other code returns null.
     */
    public static FriendItem buildItemByType(JsonObject friendObject, int type) {
        FriendItem friendItem = null;
        switch (type) {
            case 0:
                friendItem = buildItemOfType(friendObject, 0);
                break;
            case 1:
                boolean z;
                // Builds the same page row as buildPageItem, field for field.
                friendItem = new FriendItem();
                friendItem.userId = friendObject.getNum("id");
                friendItem.headUrl = friendObject.getString("head_url");
                friendItem.name = friendObject.getString("page_name");
                friendItem.classification = friendObject.getString("classification");
                friendItem.fansCount = friendObject.getNum("fans_count");
                friendItem.isChecked = (int) friendObject.getNum("is_checked");
                friendItem.desc = "content";
                friendItem.type = 1;
                if (((int) friendObject.getNum("is_fan") == 1)) {
                    z = true;
                } else {
                    z = false;
                }
                friendItem.isFriend = z;
                break;
            case 16:
                friendItem = buildGroupItem(friendObject, false);
                break;
            case 22:
                friendItem = buildServiceItem(friendObject);
                break;
            case 23:
                friendItem = buildUniversityAccountItem(friendObject);
                break;
        }
        return friendItem;
    }

    // Any of the flag bits 8..2048 gives 18, else bit 2 gives 12, bit 4 gives 14, otherwise 10.
    private static int computeOnlineStatus(int onlineFlags) {
        int onlineStatus;
        // The higher bits win over bits 2 and 4; for example, a mask of 1026 (1024 plus 2) gives
        // 18, not 12.
        if ((onlineFlags & 2048) == 2048 || (onlineFlags & 1024) == 1024 || (onlineFlags & 512) == 512 || (onlineFlags & 256) == 256 || (onlineFlags & 128) == 128 || (onlineFlags & 64) == 64 || (onlineFlags & 32) == 32 || (onlineFlags & 16) == 16 || (onlineFlags & 8) == 8) {
            onlineStatus = 18;
        } else if ((onlineFlags & 2) == 2) {
            onlineStatus = 12;
        } else if ((onlineFlags & 4) == 4) {
            onlineStatus = 14;
        } else {
            onlineStatus = 10;
        }
        return onlineStatus;
    }

    /**
     * Each element becomes a public account, then an optional command is read from it. The command
     * value is a string holding a JSON array whose first element is an array, and that array's
     * first object maps an action name to the command text.
     */
    public static List<PublicAccount> parsePublicAccounts(JsonArray accountArray) {
        List<PublicAccount> list = new ArrayList();
        for (int i = 0; i < accountArray.size(); i++) {
            JsonObject object = (JsonObject) accountArray.get(i);
            PublicAccount account = parsePublicAccount(object);
            // For a command of [[{"open":"x"}]], the action is "open" and the command is "x"; if
            // either array is empty, both fields stay unset.
            JsonArray array = JsonArray.parseArray(object.getString("command"));
            if (array.size() > 0) {
                array = (JsonArray) array.get(0);
                if (array.size() > 0) {
                    JsonObject action = (JsonObject) array.get(0);
                    // Only the first key of that object is used; any further keys are ignored.
                    account.action = action.getKeys()[0];
                    account.command = action.getString(account.action);
                }
            }
            list.add(account);
        }
        return list;
    }

    /**
     * True for the three codes that computeOnlineStatus returns when a tested bit is set, and
     * false for 10, which means none of those bits is set.
     */
    private static boolean isValidOnlineStatus(int onlineStatus) {
        return onlineStatus == 12 || onlineStatus == 14 || onlineStatus == 18;
    }
}

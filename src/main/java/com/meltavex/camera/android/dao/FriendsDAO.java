/*
 * Reads and writes the friends table behind FriendsModel's content URI through the
 * ContentResolver, and mirrors friend rows into the talk database's contact table. The query
 * methods turn cursor rows into a name/head-URL pair, a pinyin lookup map, a JsonArray or a list
 * of FriendItem objects. Each query closes its cursor in a finally block and returns null when
 * nothing matches or the query fails. insertFriends first bulk-inserts into the provider, then
 * queues a database request that updates known contacts and batch-inserts new ones, and finally
 * reloads the session's contacts.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.model.FriendsModel;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.util.SQLiteUtils;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.Pinyin;
import com.meltavex.camera.utils.PinyinUtils;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class FriendsDAO implements DAO {

    /**
     * Shared instance handed out by getInstance; the class keeps no other state, so every call
     * works only through the Context it is given.
     */
    private static FriendsDAO mFriendsDAO = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FriendsDAO getInstance() {
        if (mFriendsDAO == null) {
            mFriendsDAO = new FriendsDAO();
            return mFriendsDAO;
        }
        return mFriendsDAO;
    }

    /**
     * Returns a two-element array, headurl first and username second, for the row whose uid
     * matches; returns null when no row matches or anything throws.
     */
    public static String[] getNameAndHeadUrlByUid(Context context, long userId) {
        Cursor cursor = null;
        String[] nameAndHeadUrl = new String[2];
        // The uid is passed as a bound selection argument rather than spliced into the SQL, so 42
        // becomes the string "42" matched against "uid=?".
        String sql = String.valueOf(userId);
        String[] args = { sql };
        try {
            cursor = context.getContentResolver().query(
                    FriendsModel.getInstance().getUri(),
                    new String[] { "headurl",
                            "username" }, "uid=?",
                    args, null);
            // Only the first matching row is read; any further rows with the same uid are ignored.
            if (cursor.moveToFirst()) {
                nameAndHeadUrl[0] = cursor.getString(cursor
                        .getColumnIndexOrThrow("headurl"));
                nameAndHeadUrl[1] = cursor.getString(cursor
                        .getColumnIndexOrThrow("username"));

            } else {
                // The early return still runs the finally block, so the cursor is closed on this
                // path too.
                return null;
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return nameAndHeadUrl;
    }

    public void clearFriendsList(Context appContext) {
        // A null selection with null arguments deletes every row in the friends table.
        appContext.getContentResolver().delete(
                FriendsModel.getInstance().getUri(), null, null);
    }

    public void deleteByUid(Context context, long uid) {
        // The uid is written directly into the where clause as a number, so uid 42 yields
        // "uid=42".
        String where = "uid" + "=" + uid;
        context.getContentResolver().delete(
                FriendsModel.getInstance().getUri(), where, null);
    }

    /**
     * Keys are PinyinUtils.makeSequence(username); when two rows map to the same key, the later row replaces
     * the earlier one. Returns null when the table has no rows or the query fails.
     */
    public HashMap<String, Pinyin> getFriendNamePinyin(Context context) {
        // Filled from every row; its keys come from the username and its values pair the nameindex
        // column with the split name_multi_pinyin string.
        HashMap<String, Pinyin> hashMap = new HashMap<String, Pinyin>();
        Cursor cursor = context.getContentResolver().query(
                FriendsModel.getInstance().getUri(),
                new String[] { "username",
                        "nameindex", "name_multi_pinyin"}, null,
                null, null);
        try {
            if (cursor.moveToFirst()) {
                int nameIndex = cursor
                        .getColumnIndexOrThrow("username");
                int absoluteNameIndex = cursor
                        .getColumnIndexOrThrow("nameindex");
                int multiPinyinIndex = cursor
                        .getColumnIndexOrThrow("name_multi_pinyin");

                // This inner catch stops the loop at a failing row but keeps the entries already
                // added, so the caller can receive a partial map instead of null.
                try {
                    do {
                        String name = cursor.getString(nameIndex);
                        String absoluteName = cursor
                                .getString(absoluteNameIndex);
                        String multiPinyin = cursor.getString(multiPinyinIndex);
                        // name_multi_pinyin holds the joined form written by insertFriends through
                        // PinyinUtils.join, and splitPinyin turns it back into separate readings.
                        hashMap.put(PinyinUtils.makeSequence(name), new Pinyin(
                                absoluteName, PinyinUtils.splitPinyin(multiPinyin)));
                    } while (cursor.moveToNext());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            cursor.close();
        }
        return hashMap;
    }

    /**
     * When userCheckVersion is true, only rows whose latestAtTime is non-zero are returned;
     * sortOrder is passed unchanged to the provider as its ORDER BY.
     */
    public JsonArray getFriends(Context context, String sortOrder, boolean userCheckVersion) {
        JsonArray jsonArray = new JsonArray();
        Cursor cursor = null;

        String selection = null;
        if (userCheckVersion) {
            selection = "latestAtTime" + " != 0 ";
        }

        try {
            cursor = context.getContentResolver().query(
                    FriendsModel.getInstance().getUri(), null, selection, null,
                    sortOrder);

            // A null cursor and an empty result are both reported as null, so callers cannot tell
            // "no friends" from "no cursor".
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }

            // Column indexes are looked up once before the loop; a missing column makes
            // getColumnIndexOrThrow throw, which the outer catch turns into a null return.
            int userIDnameIndex = cursor.getColumnIndexOrThrow("uid");
            int userNameIndex = cursor
                    .getColumnIndexOrThrow("username");
            int isUserHeadIcon = cursor
                    .getColumnIndexOrThrow("headurl");
            int userAbsoluteName = cursor
                    .getColumnIndexOrThrow("nameindex");
            int network = cursor
                    .getColumnIndexOrThrow("network");
            int userGroup = cursor
                    .getColumnIndexOrThrow("friendgroup");
            int userGender = cursor
                    .getColumnIndexOrThrow("gender");
            int userIsFriend = cursor
                    .getColumnIndexOrThrow("isfriend");
            int latestAtTime = cursor
                    .getColumnIndexOrThrow("latestAtTime");
            int webContactPhone = cursor
                    .getColumnIndexOrThrow("pboneNumber");
            int userFriendOnline = cursor
                    .getColumnIndexOrThrow("onlineInt");
            int userVipImage = cursor.getColumnIndexOrThrow("vip_icon_url");

            int userFlexHeadUrl = cursor.getColumnIndexOrThrow("flexheadurl");
            int starZhuboIndex = cursor.getColumnIndexOrThrow("is_star");
            int zhuboIndex = cursor.getColumnIndexOrThrow("is_zhubo");
            // As in the other readers, a failure partway through the rows keeps the objects
            // already added and still returns the array.
            try {
                do {
                    long uid = cursor.getLong(userIDnameIndex);
                    String username = cursor.getString(userNameIndex);
                    String head = cursor.getString(isUserHeadIcon);
                    String absoluteName = cursor.getString(userAbsoluteName);
                    String networkCursor = cursor.getString(network);
                    String group = cursor.getString(userGroup);
                    String gender = cursor.getString(userGender);
                    int isFriends = cursor.getInt(userIsFriend);
                    long latestTime = cursor.getLong(latestAtTime);
                    String phone = cursor.getString(webContactPhone);
                    int is_online = cursor.getInt(userFriendOnline);
                    String vipImageUrl = cursor.getString(userVipImage);
                    String flexHeadUrl = cursor.getString(userFlexHeadUrl);
                    int isStar = cursor.getInt(starZhuboIndex);
                    int isZhubo = cursor.getInt(zhuboIndex);

                    // Several JSON keys differ from the column names: nameindex becomes "index",
                    // friendgroup "group", isfriend "is_friend", onlineInt "is_online" and
                    // pboneNumber "web_contact_phone_num".
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.put("user_id", uid);
                    jsonObject.put("user_name", username);
                    jsonObject.put("head_url", head);
                    jsonObject.put("index", absoluteName);
                    jsonObject.put("network", networkCursor);
                    jsonObject.put("group", group);
                    jsonObject.put("gender", gender);
                    jsonObject.put("is_friend", isFriends);
                    jsonObject.put("latestAtTime", latestTime);
                    jsonObject.put("is_online", is_online);
                    jsonObject.put("web_contact_phone_num", phone);
                    jsonObject.put("vip_icon_url", vipImageUrl);
                    jsonObject.put("flexheadurl", flexHeadUrl);
                    jsonObject.put("is_star", isStar);
                    jsonObject.put("is_zhubo", isZhubo);
                    jsonArray.add(jsonObject);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return jsonArray;
    }

    /**
     * Applies the same latestAtTime filter and null-on-empty rule as getFriends, but builds
     * FriendItem objects and also reads name_first_letter.
     */
    public List<FriendItem> getFriendsForSync(Context context, String sortOrder, boolean userCheckVersion) {
        List<FriendItem> friendList = new ArrayList<FriendItem>();
        Cursor cursor = null;

        String selection = null;
        if (userCheckVersion) {
            selection = "latestAtTime" + " != 0 ";
        }
        try {
            cursor = context.getContentResolver().query(
                    FriendsModel.getInstance().getUri(), null, selection, null,
                    sortOrder);

            // Returns null rather than an empty list when there are no rows.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }

            int userIDnameIndex = cursor.getColumnIndexOrThrow("uid");
            int userNameIndex = cursor
                    .getColumnIndexOrThrow("username");
            int isUserHeadIcon = cursor
                    .getColumnIndexOrThrow("headurl");
            int userAbsoluteName = cursor
                    .getColumnIndexOrThrow("nameindex");
            int network = cursor
                    .getColumnIndexOrThrow("network");
            int userGroup = cursor
                    .getColumnIndexOrThrow("friendgroup");
            int userGender = cursor
                    .getColumnIndexOrThrow("gender");
            int userIsFriend = cursor
                    .getColumnIndexOrThrow("isfriend");
            int latestAtTime = cursor
                    .getColumnIndexOrThrow("latestAtTime");
            int webContactPhone = cursor
                    .getColumnIndexOrThrow("pboneNumber");
            int userFriendOnline = cursor
                    .getColumnIndexOrThrow("onlineInt");

            // This column is written by insertFriends as a single character produced by
            // PinyinUtils.getFirstLetter.
            int nameFristLetter = cursor.getColumnIndexOrThrow("name_first_letter");
            int userVipImage = cursor.getColumnIndexOrThrow("vip_icon_url");

            int starIndex = cursor.getColumnIndexOrThrow("is_star");
            int zhuboIndex = cursor.getColumnIndexOrThrow("is_zhubo");


            try {
                do {
                    long uid = cursor.getLong(userIDnameIndex);
                    String username = cursor.getString(userNameIndex);
                    String head = cursor.getString(isUserHeadIcon);
                    String absoluteName = cursor.getString(userAbsoluteName);
                    String firstLetter = cursor.getString(nameFristLetter);
                    String networkCursor = cursor.getString(network);
                    String group = cursor.getString(userGroup);
                    String gender = cursor.getString(userGender);
                    int isFriends = cursor.getInt(userIsFriend);
                    long latestTime = cursor.getLong(latestAtTime);
                    String phone = cursor.getString(webContactPhone);
                    cursor.getInt(userFriendOnline);
                    String vipImageUrl = cursor.getString(userVipImage);
                    // The flags count as set only when the stored value is exactly 1; 0 or any
                    // other number gives false.
                    boolean isStar=cursor.getInt(starIndex)==1;
                    boolean isZhubo=cursor.getInt(zhuboIndex)==1;

                    FriendItem friendItem = new FriendItem();
                    friendItem.userId = uid;
                    friendItem.name = username;
                    friendItem.headUrl = head;
                    friendItem.pinyin = absoluteName;
                    // Takes the first character of the stored first-letter string as the item's
                    // pinyin initial.
                    friendItem.pinyinInitial = firstLetter.toCharArray()[0];
                    friendItem.network = networkCursor;
                    friendItem.group = group;
                    friendItem.gender = gender;
                    friendItem.isFriend = (isFriends == 1);
                    friendItem.latestAtTime = latestTime;
                    friendItem.webContactPhoneNum = phone;
                    friendItem.vipIconUrl = vipImageUrl;
                    friendItem.isStarFlag=isStar;
                    // The is_zhubo column is read into isVipFlag, matching insertFriends, which
                    // writes isVipFlag back into is_zhubo.
                    friendItem.isVipFlag=isZhubo;
                    // put to friendItem
                    friendList.add(friendItem);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return friendList;
    }

    // Escapes single quotes for use inside a quoted SQL literal; null stays null
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Does nothing for a null or empty list; otherwise writes every item to the provider and then
     * queues the contact-table sync for the same list.
     */
    public void insertFriends(final List<FriendItem> _friendList, Context context) {
        if (_friendList != null && !_friendList.isEmpty()) {
            long startTime = System.currentTimeMillis();
            // One ContentValues is built per item, in list order, and copied into an array because
            // bulkInsert takes an array.
            Vector<ContentValues> valuesVector = new Vector<ContentValues>();
            for (FriendItem friendItem : _friendList) {
                ContentValues values = new ContentValues();
                values.put("uid", friendItem.userId);
                values.put("username", friendItem.name);
                values.put("headurl", friendItem.headUrl);
                values.put("flexheadurl", friendItem.flexHeadUrl);
                values.put("nameindex", friendItem.pinyin);
                // The keywords are joined into one string here; getFriendNamePinyin later splits
                // that string back into readings.
                values.put("name_multi_pinyin", PinyinUtils.join(friendItem.keywords));
                values.put("friendgroup", friendItem.group);
                values.put("network", friendItem.network);
                values.put("gender", friendItem.gender);
                values.put("isfriend", friendItem.isFriend ? 1
                        : 0);
                values.put("latestAtTime",
                        friendItem.latestAtTime);
                values.put("pboneNumber",
                        friendItem.webContactPhoneNum);
                values.put("onlineInt",
                        friendItem.onlineFlags);
                // Both suggestion columns carry the plain display name.
                values.put("suggest_text_1", friendItem.name);
                values.put("suggest_intent_query", friendItem.name);
                // 设置是否有明星和主播标志
                values.put("is_star",friendItem.isStarFlag?1:0);
                values.put("is_zhubo",friendItem.isVipFlag?1:0);
                // vip图标地址
                values.put("vip_icon_url",friendItem.vipIconUrl);
                // 拼音首字母
                values.put("name_first_letter", String.valueOf(PinyinUtils.getFirstLetter(PinyinUtils.join(friendItem.keywords))));
                // friendItem.name拼音
                values.put("name_single_pinyin",PinyinUtils.joinFirstReadings(friendItem.keywords));

                valuesVector.add(values);
            }

            ContentValues[] values = new ContentValues[valuesVector.size()];
            valuesVector.copyInto(values);
            // The provider insert runs on the calling thread before the contact request is queued,
            // so the friends table is written first.
            context.getContentResolver().bulkInsert(
                    FriendsModel.getInstance().getUri(), values);


            final List<FriendItem> final_friendList = _friendList;
            // The anonymous request does the contact-table work in dbOperation; the other two
            // overrides add no UI step and ask for a transaction.
            DBEvent.sendDbRequest(new SampleDBUIRequest() {
                @Override
                public void dbOperation() {

                    List<String> sqlList = new ArrayList<String>();
                    StringBuilder head = new StringBuilder();
                    // The insert lists twelve contact columns; each generated select row must
                    // supply exactly twelve values in this same order, vip_icon_url coming before
                    // flexheadurl.
                    head.append("insert into contact(userid, username, headurl, vip_icon_url, flexheadurl, is_star,");
                    head.append("is_zhubo, notification, ");
                    head.append("unread_count, max_msgid, notify_msgid, pending_msg_id) select * from (");
                    String sql = "";

                    // Existing contacts are loaded once into a map keyed by userId, so checking
                    // each friend is a lookup instead of a query per friend.
                    List<Contact> contactList = Model.all(Contact.class);
                    HashMap<String, Contact> contactHashMap = new HashMap<String, Contact>();
                    for (Contact contact : contactList) {
                        contactHashMap.put(contact.userId, contact);

                    }
                    // Friends are processed in pages of 400, each page producing at most one
                    // insert statement; for 950 friends the pages cover indexes 0–399, 400–799 and
                    // 800–949.
                    int sqlLimit = 400;
                    int size = final_friendList.size();
                    for (int pageStart = 0; pageStart * sqlLimit < size; pageStart++) {
                        // The last page stops at the list size instead of a full page boundary, so
                        // with 950 friends it ends at 950 rather than 1200.
                        int pageEnd = (pageStart + 1) * sqlLimit < size ?  (pageStart + 1) * sqlLimit : size;
                        StringBuffer sqlSB = null;
                        for (int j = pageStart * sqlLimit; j < pageEnd; j++) {
                            FriendItem friendItem = final_friendList.get(j);
                            // The long userId is turned into a string because the contact map is
                            // keyed by the contact's string userId.
                            String insertId = String.valueOf(friendItem.userId);
                            Contact contact = contactHashMap.get(insertId);
                            // A friend who already has a contact row is updated in place with
                            // bound arguments; an empty flex head URL or VIP icon URL is stored as
                            // an empty string.
                            if (contact != null){
                                String sql_update = "update contact set username = ?, headurl = ?, flexheadurl = ?, vip_icon_url = ?, is_star"
                                        + " = ? , is_zhubo = ?"
                                        + " where userid = ?";
                                SQLiteUtils.execSql(sql_update, friendItem.name,
                                        friendItem.headUrl, TextUtils.isEmpty(friendItem.flexHeadUrl) ? "" : friendItem.flexHeadUrl,
                                        TextUtils.isEmpty(friendItem.vipIconUrl) ? "" : friendItem.vipIconUrl,
                                        friendItem.isStarFlag
                                                ? 1 : 0,
                                        friendItem.isVipFlag
                                                ? 1 : 0, insertId);
                            }
                            else{
                                // The buffer is created only when a page holds its first new
                                // contact, so a page made up only of existing contacts produces no
                                // insert statement.
                                if(sqlSB == null){
                                    sqlSB = new StringBuffer();
                                    sqlSB.append(head);
                                }
                                // Each new friend adds one quoted select row ending in " union";
                                // the trailing fixed values set notification to 1, unread_count,
                                // max_msgid and notify_msgid to 0, and pending_msg_id to -1.
                                sqlSB.append(" select '").append(friendItem.userId).append("','").append(escapeSqlLiteral(friendItem.name)).append("','").append(escapeSqlLiteral(friendItem.headUrl))
                                        .append("','").append(TextUtils.isEmpty(friendItem.vipIconUrl) ? "" : escapeSqlLiteral(friendItem.vipIconUrl))
                                        .append("','").append(TextUtils.isEmpty(friendItem.flexHeadUrl) ? "" : escapeSqlLiteral(friendItem.flexHeadUrl))
                                        .append("','").append((friendItem.isStarFlag
                                                ? 1 : 0)).append("','").append((friendItem.isVipFlag
                                                ? 1 : 0))
                                        .append("','1','0','0','0','-1' union");
                            }
                        }
                        if(sqlSB != null){
                            // The dangling " union" after the last row is cut off and the subquery
                            // closed with ")"; the index is always past the header text, so it is
                            // greater than zero whenever rows were appended.
                            int index = sqlSB.lastIndexOf(" union");
                            if(index > 0){
                                sql = sqlSB.substring(0,index) + ")";
                                sqlList.add(sql);
                            }
                        }
                    }

                    // Insert statements run only after every page has been built, so by then all
                    // updates of existing contacts have already been done.
                    for (String sqlInsert : sqlList) {
                        Methods.log("insert sql = " + sqlInsert);
                        SQLiteUtils.execSql(sqlInsert);
                    }
                    // Reloading afterwards makes the session's contact data reflect both the
                    // updated and the newly inserted rows.
                    Session.reloadContact();

                }

                // No UI-thread follow-up is needed once the contact writes finish.
                @Override
                public void onDbOperationFinishInUI() {
                }

                // Asks for the request's database work to run as a transaction.
                @Override
                public boolean needTransaction() {
                    return true;
                }
            });

            // The logged duration starts from before the ContentValues are built and ends after
            // the request has been queued.
            Methods.logInfo("", "----bulkInsert time=="
                    + (System.currentTimeMillis() - startTime));
        }

    }

    /**
     * Returns true when the friends table has at least one row; a null cursor or any exception
     * gives false.
     */
    public boolean isHasLocalFriends(Context appContext) {
        Cursor cursor = null;
        boolean hasFriend = false;
        try {
            cursor = appContext.getContentResolver().query(
                    FriendsModel.getInstance().getUri(), null, null, null, null);

            // moveToFirst is false for an empty cursor, so the result is simply whether a first
            // row exists.
            hasFriend = cursor == null ? false : cursor.moveToFirst();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return hasFriend;
    }
}

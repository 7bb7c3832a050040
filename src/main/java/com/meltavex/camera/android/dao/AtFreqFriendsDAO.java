/*
 * Keeps a local table of friends together with the time each one was last @-mentioned, all reached
 * through the ContentResolver at AtFreqFriendsModel's URI. Rows are added one at a time or as a
 * list in a single bulkInsert, with the name also stored in pinyin form. getFriends returns the
 * rows as a JsonArray of small objects, optionally limited to friends mentioned at least once.
 * isUidExistsInDB tells whether a uid is already stored, and updateAtFriendsTime restamps an
 * existing row.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.model.AtFreqFriendsModel;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.PinyinUtils;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * @ 频率好友Dao
 * 
 */

public class AtFreqFriendsDAO implements DAO {

    private static AtFreqFriendsDAO mFriendsDAO;

    /**
     * 清掉表中所有数据
     * 
     * @param context
     */
    public void clearFriendsList(Context context) {
        long time = System.currentTimeMillis();
        // A null selection removes every row; the elapsed milliseconds are only logged.
        context.getContentResolver().delete(AtFreqFriendsModel.getInstance().getUri(), null, null);
        long endTime = System.currentTimeMillis() - time;
        Methods.logInfo("", "----delete friend executeTime==" + endTime);
    }

    /**
     * 获取我的频率好友
     * 
     * @param context
     * @return
     */
    public JsonArray getFriends(Context context, String orderby, boolean onlyLatestAt) {
        // Returns null, not an empty array, when the query throws or finds no rows. onlyLatestAt
        // keeps only rows with a non-zero latestAtTime, and orderby is passed to the provider
        // unchanged.
        JsonArray friends = new JsonArray();
        String selection = null;
        if (onlyLatestAt) {
            selection = "latestAtTime != 0 ";
        }
        Cursor c = null;
        try {
            c = context.getContentResolver().query(AtFreqFriendsModel.getInstance().getUri(),
                    null, selection, null, orderby);

            if (c != null && c.moveToFirst()) {
                final int userIndex = c
                        .getColumnIndexOrThrow("uid");
                final int nameIndex = c
                        .getColumnIndexOrThrow("username");
                final int headIndex = c
                        .getColumnIndexOrThrow("headurl");
                int qqConstruction = c
                        .getColumnIndexOrThrow("network");
                final int timeFlag = c
                        .getColumnIndexOrThrow("latestAtTime");
                try {
                    do {
                        long uid = 0;
                        String username = null;
                        long atTime = 0;
                        String headuri = null;
                        String network = null;

                        uid = c.getLong(userIndex);
                        username = c.getString(nameIndex);
                        headuri = c.getString(headIndex);
                        network = c.getString(qqConstruction);
                        atTime = c.getLong(timeFlag);
                        // Output keys differ from the columns (uid to user_id, username to
                        // user_name, headurl to head_url); flexheadurl and namepinyin are not
                        // returned.
                        JsonObject friendItem = new JsonObject();
                        friendItem.put("user_id", uid);
                        friendItem.put("user_name", username);
                        friendItem.put("head_url", headuri);
                        friendItem.put("network", network);
                        friendItem.put("latestAtTime", atTime);
                        friends.add(friendItem);
                    } while (c.moveToNext());
                } catch (Exception e) {
                    // keep the rows read so far
                    e.printStackTrace();
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return friends;
    }

    /**
     * 插入单个频率好友
     * 
     * @param context
     */
    public void insertFriends(Context context, long uid, String username, String headurl) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("username", username);
        values.put("headurl", headurl);
        // The stamp is 14 digits, HHmmss last, so 2:05:09 PM ends in 140509; the digits-only text
        // is non-zero for getFriends' filter and reads back through getLong.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String date = sdf.format(curDate);
        values.put("latestAtTime", date);
        // Pinyin is computed only for a non-empty name; otherwise namepinyin is left unset. The
        // network column is not set here.
        if (!TextUtils.isEmpty(username)) {
            values.put("namepinyin",
                    PinyinUtils.join(PinyinUtils.toPinyin(PinyinUtils.tokenize(username)).
                                    getPinyin()));
        }
        context.getContentResolver().insert(AtFreqFriendsModel.getInstance().getUri(), values);
    }

    /**
     * 常用好友存数据库
     */

    public void insertFriends(List<FriendItem> favoriteFriends, Context context) {
        // A null list writes nothing. Each FriendItem becomes one row, and all rows go in one
        // bulkInsert; pinyin is computed for every item here, with no empty-name check.
        if (favoriteFriends != null) {
            long time = System.currentTimeMillis();
            Vector<ContentValues> cvVector = new Vector<ContentValues>();
            for (FriendItem item : favoriteFriends) {
                ContentValues values = new ContentValues();
                values.put("uid", item.userId);
                values.put("username", item.name);
                values.put("headurl", item.headUrl);
                values.put("network", item.network);
                values.put("latestAtTime", item.latestAtTime);
                values.put("flexheadurl", item.flexHeadUrl);
                values.put("namepinyin",
                        PinyinUtils.join(PinyinUtils.toPinyin(PinyinUtils.tokenize(item.name)).
                                        getPinyin()));
                cvVector.add(values);
            }

            // bulkInsert takes an array, so the vector's contents are copied into one of exactly
            // its size.
            ContentValues[] cv = new ContentValues[cvVector.size()];
            cvVector.copyInto(cv);
            context.getContentResolver().bulkInsert(
                    AtFreqFriendsModel.getInstance().getUri(), cv);
            long endtime = System.currentTimeMillis() - time;
            Methods.logInfo("", "----bulkInsert time==" + endtime);
        }

    }

    /**
     * 判断uid是否存在数据库中
     * 
     * @param uid
     * @return <code>true</code> 存在 <code>false</code>不存在
     */
    public boolean isUidExistsInDB(Context context, long uid) {
        String selection = "uid = ?";
        String[] arg = new String[] {
            Long.toString(uid)
        };
        // True when at least one row has this uid; the cursor is closed before returning.
        Cursor c = context.getContentResolver().query(AtFreqFriendsModel.getInstance().getUri(),
                null, selection, arg,
                null);
        boolean exists = c != null && c.moveToFirst();
        if (c != null) {
            c.close();
        }
        return exists;
    }

    /**
     * 更新数据库中@时间字段
     * 
     * @param uid @的人的id
     */
    public void updateAtFriendsTime(Context context, long uid) {
        ContentValues values = new ContentValues();
        // Uses the same 14-digit yyyyMMddHHmmss stamp as the single insertFriends. A uid with no
        // row is left unchanged, and nothing is inserted for it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        final String date = sdf.format(curDate);
        values.put("latestAtTime", date);
        context.getContentResolver().update(AtFreqFriendsModel.getInstance().getUri(), values,
                "uid = ?", new String[] {
                    String.valueOf(uid)
                });
    }

}

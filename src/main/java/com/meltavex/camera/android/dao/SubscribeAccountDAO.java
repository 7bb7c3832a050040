/*
 * Caches public accounts per category and subcategory pair in a content-provider table.
 * insertAccounts writes a batch tagged with the pair it was fetched for, and getAccountsByCategory
 * reads back the rows for one pair. updateFriendState changes the isFriend flag of matching rows
 * in place, and deleteAll empties the table.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.camera.android.model.SubscribeAccountModel;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;

import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * 添加订阅公共主页DAO，用于存放数据库
 */
public class SubscribeAccountDAO implements DAO {

    /**
     * 获取不同类型下的公共主页
     */
    public static List<PublicAccount> getAccountsByCategory(Context context, long category, long subCategory) {
        List<PublicAccount> list = new LinkedList<PublicAccount>();
        // The ids are placed straight into the clause, so category 3 and subcategory 7 give
        // "categoryId=3 AND subCategoryId=7" with no selection arguments.
        String where = "categoryId" + "=" + String.valueOf(category) + " AND "
                + "subCategoryId" + "=" + String.valueOf(subCategory);
        Cursor cursor = null;
        try {

            Uri uri = SubscribeAccountModel.getInstance().getUri();
            // The projection lists exactly the nine columns read below, so adding a field means
            // adding it here and in the loop.
            cursor = context.getContentResolver().query(uri, new String[] { "accountId",
                    "accountName", "headUrl",
                    "mainUrl", "desc",
                    "type", "serviceType",
                    "isFriend", "followCount" }, where, null,
                    null);

            // A null cursor or an empty result returns null, not an empty list; the finally block
            // still closes the cursor on this early return.
            if (cursor != null && cursor.moveToFirst()) {
                try {
                    do {
                        // A missing column makes getColumnIndexOrThrow throw, and the inner catch
                        // then keeps the rows already added and returns that shorter list.
                        int account_id_index = cursor.getColumnIndexOrThrow("accountId");
                        int account_nanme_index = cursor.getColumnIndexOrThrow("accountName");
                        int account_head_url_index = cursor.getColumnIndexOrThrow("headUrl");
                        int account_main_url_index = cursor.getColumnIndexOrThrow("mainUrl");
                        int account_desc_index = cursor.getColumnIndexOrThrow("desc");
                        int account_type_index = cursor.getColumnIndexOrThrow("type");
                        int account_servie_type_index = cursor
                                .getColumnIndexOrThrow("serviceType");
                        int account_is_friend_index = cursor.getColumnIndexOrThrow("isFriend");
                        int account_follow_count_index = cursor
                                .getColumnIndexOrThrow("followCount");
                        PublicAccount item = new PublicAccount();
                        item.accountId = cursor.getString(account_id_index);
                        item.accountName = cursor.getString(account_nanme_index);
                        item.headUrl = cursor.getString(account_head_url_index);
                        item.mainUrl = cursor.getString(account_main_url_index);
                        item.desc = cursor.getString(account_desc_index);
                        item.type = cursor.getInt(account_type_index);
                        item.serviceType = cursor.getInt(account_servie_type_index);
                        // The boolean written by insertAccounts or updateFriendState is stored as
                        // 1 for true, so any other value reads back as false.
                        item.isFriend = cursor.getInt(account_is_friend_index) == 1 ? true : false;
                        item.followCount = cursor.getLong(account_follow_count_index);
                        list.add(item);
                    } while (cursor.moveToNext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures in the query itself give null, the same result as no rows.
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return list;
    }

    public static void insertAccounts(Context ctx, List<PublicAccount> accountlist, long categoryId, long subCategoryId) {
        // A null list does nothing; an empty list still reaches bulkInsert with a zero-length
        // array.
        if (accountlist != null) {
            Vector<ContentValues> tempValues = new Vector<ContentValues>();
            for (PublicAccount temp : accountlist) {
                ContentValues values = new ContentValues();

                values.put("accountId", temp.accountId);
                values.put("accountName", temp.accountName);
                values.put("headUrl", temp.headUrl);
                values.put("mainUrl", temp.mainUrl);
                values.put("desc", temp.desc);
                values.put("type", temp.type);
                values.put("serviceType", temp.serviceType);
                // Every row gets the caller's category pair, and that pair is what
                // getAccountsByCategory filters on.
                values.put("categoryId", categoryId);
                values.put("subCategoryId", subCategoryId);
                values.put("isFriend", temp.isFriend);
                values.put("followCount", temp.followCount);
                tempValues.add(values);
            }
            ContentValues[] valuesArray = new ContentValues[tempValues.size()];
            // bulkInsert takes an array, so the collected values are copied from the Vector into
            // one of matching size.
            tempValues.copyInto(valuesArray);

            Uri uri = SubscribeAccountModel.getInstance().getUri();

            ctx.getContentResolver().bulkInsert(uri, valuesArray);
        }
    }

    public static void deleteAll(Context context) {
        Uri uri = SubscribeAccountModel.getInstance().getUri();

        // A null selection deletes every row behind the URI, across all categories.
        context.getContentResolver().delete(uri, null, null);
    }

    /**
     * 同步更新关注列表
     */
    public static void updateFriendState(Context context, String accountId, boolean isFriend) {
        Uri uri = SubscribeAccountModel.getInstance().getUri();
        // The update hits every row with this accountId, so one account cached under several
        // categories changes in each of them.
        String where = "accountId" + "=?";
        String[] args = new String[] { accountId };

        ContentValues values = new ContentValues();
        values.put("isFriend", isFriend);

        context.getContentResolver().update(uri, values, where, args);
    }
}

/*
 * Static helpers that store and load reward notifications as NewsItem objects in the content
 * provider table at RewardNewsModel's Uri, using the same column names in both directions.
 * insertNews turns each NewsItem into ContentValues and bulk-inserts them, and queryNews reads
 * rows back into NewsItems, so a column added to one must also be added to the other. The "latest"
 * column acts as the unread flag: getUnreadNews selects rows where it is 1, and markAllRead and
 * setHasReadByNewsId set it to 0. Both read-marking methods then call notifyChange so observers of
 * the Uri re-query. No state is kept between calls; every method goes through the given Context's
 * ContentResolver.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.camera.android.model.RewardNewsModel;
import com.meltavex.camera.android.news.NewsItem;
import com.meltavex.camera.android.news.NewsSource;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 打赏助手数据
 */
public class RewardDAO implements DAO {

    /**
     * 批量删除打赏助手记录
     */
    public static int deleteByIds(Context context, String ids) {
        // The ids string is spliced as-is into the selection, so "3,7" becomes "id in (3,7)". The
        // result is the row count the provider reports as deleted.
        return context.getContentResolver().delete(
                RewardNewsModel.getInstance().getUri(), "id in ("
                        + ids + ")", null);
    }

    /**
     * With a null selection the update touches every row in the table, and the return value is how
     * many rows changed.
     */
    public static int markAllRead(Context context) {
        ContentValues cv = new ContentValues();
        cv.put("latest", 0);
        int rows = context.getContentResolver().update(RewardNewsModel.getInstance().getUri(), cv, null,
                null);
        // The update alone does not notify observers, so this call comes after it to make
        // observers of the Uri reload with the new read state.
        context.getContentResolver().notifyChange(RewardNewsModel.getInstance().getUri(), null);
        return rows;
    }

    /**
     * The null selection deletes every row, and the deleted count is dropped.
     */
    public static void clearAll(Context context) {
        Uri uri = RewardNewsModel.getInstance().getUri();
        context.getContentResolver().delete(uri, null, null);
    }

    /**
     * 按条件查询打赏消息，没有结果或出错时返回 null
     */
    public static Vector<NewsItem> queryNews(Context context, String selection, String orderBy) {
        // A null or blank orderBy falls back to "time DESC", newest first. For example "  " trims
        // to "" and takes the default, while "id ASC" is passed through unchanged.
        orderBy = orderBy == null || "".equals(orderBy.trim()) ? "time"
                + " DESC" : orderBy;

        Vector<NewsItem> vList = new Vector<NewsItem>();
        Cursor c = null;
        try {
            // Each column is looked up by name below, so the order of this projection does not
            // matter, but every name must exist in the table.
            c = context.getContentResolver().query(
                    RewardNewsModel.getInstance().getUri(),
                    new String[] {
                            "id", "type",
                            "user_id", "user_name",
                            "head_url", "head_star",
                            "time", "source_id",
                            "owner_id", "owner_name",
                            "prefix", "title",
                            "sufix", "brief",
                            "latest", "user_count",
                            "thumb_url", "comment_content",
                            "source_type", "source_content",
                            "to_id", "to_name",
                            "group_id", "album_id",
                            "floor", "ids",
                            "rewardAmount"
                    }, selection, null, orderBy);
            // A null cursor, or one with no rows, skips to the final return, so an empty result
            // comes back as null rather than an empty Vector and callers must check for null.
            if (c != null) {
                if (c.moveToFirst()) {

                    // Indices are resolved once, before the row loop. getColumnIndexOrThrow throws
                    // when a column is missing, and the outer catch then turns that into a null
                    // result.
                    final int newsIdIndex = c.getColumnIndexOrThrow("id");
                    final int typeIndex = c.getColumnIndexOrThrow("type");
                    final int userIdIndex = c.getColumnIndexOrThrow("user_id");
                    final int userNameIndex = c
                            .getColumnIndexOrThrow("user_name");
                    final int headUrlIndex = c.getColumnIndexOrThrow("head_url");
                    final int headStarIndex = c
                            .getColumnIndexOrThrow("head_star");
                    final int timeIndex = c.getColumnIndexOrThrow("time");
                    final int sourceIdIndex = c
                            .getColumnIndexOrThrow("source_id");
                    final int ownerIdIndex = c.getColumnIndexOrThrow("owner_id");
                    final int ownerNameIndex = c
                            .getColumnIndexOrThrow("owner_name");
                    final int prefixIndex = c.getColumnIndexOrThrow("prefix");
                    final int titleIndex = c.getColumnIndexOrThrow("title");
                    final int sufixIndex = c.getColumnIndexOrThrow("sufix");
                    final int briefIndex = c.getColumnIndexOrThrow("brief");

                    final int latestIndex = c.getColumnIndexOrThrow("latest");
                    final int userCountIndex = c
                            .getColumnIndexOrThrow("user_count");
                    final int thumbUrlIndex = c.getColumnIndexOrThrow("thumb_url");
                    final int commentContentIndex = c
                            .getColumnIndexOrThrow("comment_content");

                    final int mSourceTypeIndex = c
                            .getColumnIndexOrThrow("source_type");
                    final int mSourcecontentIndex = c
                            .getColumnIndexOrThrow("source_content");
                    final int mToIdIndex = c.getColumnIndexOrThrow("to_id");
                    final int mToNameIndex = c.getColumnIndexOrThrow("to_name");
                    final int mGroupIdIndex = c.getColumnIndexOrThrow("group_id");
                    final int mAlbumidIndex = c.getColumnIndexOrThrow("album_id");
                    final int mFloorIndex = c.getColumnIndexOrThrow("floor");
                    final int mIdsIndex = c.getColumnIndexOrThrow("ids");
                    final int mAmountIndex = c.getColumnIndexOrThrow("rewardAmount");

                    // This inner catch stops reading at the first failing row but keeps the rows
                    // already added, so a partial list can be returned.
                    try {
                        do {
                            long newsId = c.getLong(newsIdIndex);
                            int type = c.getInt(typeIndex);
                            String userId = c.getString(userIdIndex);
                            String userName = c.getString(userNameIndex);
                            String headUrl = c.getString(headUrlIndex);
                            String headStar = c.getString(headStarIndex);
                            long time = c.getLong(timeIndex);
                            long sourceId = c.getLong(sourceIdIndex);
                            long ownerId = c.getLong(ownerIdIndex);
                            String ownerName = c.getString(ownerNameIndex);
                            String prefix = c.getString(prefixIndex);
                            String title = c.getString(titleIndex);
                            String sufix = c.getString(sufixIndex);
                            String brief = c.getString(briefIndex);

                            int latest = c.getInt(latestIndex);
                            int userCount = c.getInt(userCountIndex);
                            String thumbUrl = c.getString(thumbUrlIndex);
                            String commentContent = c.getString(commentContentIndex);

                            String sourceType = c.getString(mSourceTypeIndex);
                            String sourceContent = c.getString(mSourcecontentIndex);
                            long toId = c.getLong(mToIdIndex);
                            String toName = c.getString(mToNameIndex);
                            long groupId = c.getLong(mGroupIdIndex);
                            long albumId = c.getLong(mAlbumidIndex);
                            long floor = c.getLong(mFloorIndex);
                            String ids = c.getString(mIdsIndex);
                            String amount = c.getString(mAmountIndex);

                            NewsItem news = new NewsItem();
                            news.id = newsId;
                            news.type = type;

                            news.userId = userId;
                            news.userName = userName;
                            news.headUrl = headUrl;
                            // The head_star column is carried in the vipInfo field, and insertNews
                            // writes vipInfo back to head_star.
                            news.vipInfo = headStar;
                            news.time = time;
                            news.sourceId = sourceId;
                            news.ownerId = ownerId;
                            news.ownerName = ownerName;

                            news.prefix = prefix;
                            news.title = title;
                            news.suffix = sufix;
                            news.brief = brief;
                            news.latest = latest;
                            news.userCount = userCount;

                            news.sourceType = sourceType;
                            news.sourceContent = sourceContent;
                            news.toId = toId;
                            news.toName = toName;
                            news.groupId = groupId;
                            news.albumId = albumId;
                            news.floor = floor;
                            news.idList = ids;
                            news.rewardAmount = amount;

                            // thumb_url and comment_content travel as the NewsSource name and URL,
                            // the same pairing insertNews uses when it writes them.
                            NewsSource source = new NewsSource();
                            source.setSourceName(thumbUrl);
                            source.setSourceUrl(commentContent);
                            news.newsSource = source;

                            vList.add(news);
                        } while (c.moveToNext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This return is inside the try, so the finally block still closes the cursor
                    // first.
                    return vList;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally block runs on every path (normal return, null return, or exception), so
            // the cursor is always released.
            if (c != null)
                c.close();
        }
        return null;

    }

    /**
     * A null list does nothing. An empty list still reaches bulkInsert, with a zero-length array.
     */
    public static void insertNews(ArrayList<NewsItem> list, Context context) {
        if (list != null) {
            final Vector<ContentValues> newsValues = new Vector<ContentValues>();

            for (NewsItem news : list) {
                ContentValues cv = new ContentValues();
                // These keys must match the projection in queryNews exactly, or the stored values
                // will not be read back.
                cv.put("id", news.id);
                cv.put("type", news.type);
                cv.put("user_id", news.userId);
                cv.put("user_name", news.userName);
                cv.put("head_url", news.headUrl);
                cv.put("head_star", news.vipInfo);
                cv.put("time", news.time);
                cv.put("source_id", news.sourceId);
                cv.put("owner_id", news.ownerId);
                cv.put("owner_name", news.ownerName);
                cv.put("prefix", news.prefix);
                cv.put("title", news.title);
                cv.put("sufix", news.suffix);
                cv.put("brief", news.brief);
                cv.put("latest", news.latest);
                cv.put("user_count", news.userCount);

                cv.put("source_type", news.sourceType);
                cv.put("source_content", news.sourceContent);
                cv.put("to_id", news.toId);
                cv.put("to_name", news.toName);
                cv.put("group_id", news.groupId);
                cv.put("album_id", news.albumId);
                cv.put("floor", news.floor);
                cv.put("ids", news.idList);
                cv.put("rewardAmount", news.rewardAmount);

                // When newsSource is null, thumb_url and comment_content are not put into the
                // values at all, so the row is inserted without them.
                if (news.newsSource != null) {
                    cv.put("thumb_url", news.newsSource.getSourceName());
                    cv.put("comment_content", news.newsSource.getSourceUrl());
                }
                newsValues.add(cv);
            }

            // bulkInsert takes an array, so the collected Vector is copied into one of the same
            // size.
            ContentValues[] cvs = new ContentValues[newsValues.size()];
            newsValues.copyInto(cvs);
            int res = context.getContentResolver().bulkInsert(
                    RewardNewsModel.getInstance().getUri(), cvs);
            // res is the number of rows the provider reports as inserted, and it is only logged.
            Methods.logInfo("RewardDAO", "打赏 insert = " + res);
        }

    }

    /**
     * lastUid is bound as a string argument, so 42 becomes "42" for "id=?". The method returns 0
     * when no row has that id, and notifyChange is sent either way.
     */
    public static int setHasReadByNewsId(Context context, long lastUid) {
        ContentValues cv = new ContentValues();
        cv.put("latest", 0);
        int rows = context.getContentResolver().update(RewardNewsModel.getInstance().getUri(), cv,
                "id=?", new String[] {
                    lastUid + ""
                });
        context.getContentResolver().notifyChange(RewardNewsModel.getInstance().getUri(), null);
        return rows;

    }

    // 查询未读新鲜事
    public final Vector<NewsItem> getUnreadNews(Context context, String orderBy) {
        // Unlike the static helpers, this is an instance method. A value of 1 in "latest" marks a
        // row as unread.
        return queryNews(context, "latest=1", orderBy);
    }

    // 查询所有新鲜事
    public final Vector<NewsItem> getNews(Context context) {
        // Passing null for both arguments returns every row in the default "time DESC" order, or
        // null when the table is empty.
        return queryNews(context, null, null);
    }
}

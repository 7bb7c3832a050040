/*
 * Keeps news items in a content-provider table reached through the URI from NewsModel, and maps
 * each NewsItem to and from a 34-column row. The public getters differ only in the selection and
 * arguments they hand to getNewsBySelection, which queries the table sorted oldest first and
 * builds one NewsItem per row. insertNews turns a list into ContentValues in the reverse direction
 * and writes it in one bulkInsert. The "latest" column marks read state: the unread queries match
 * 1, and the three setHasRead/readAll methods write 0 and then notify observers of the URI. Every
 * method takes the caller's Context and holds no state between calls.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.camera.android.model.NewsModel;
import com.meltavex.camera.android.news.NewsItem;
import com.meltavex.camera.android.news.NewsSource;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.Vector;

public class NewsDAO implements DAO {
    private final String TAG = "NewsDAO";

    // Returns null when the query fails or yields no rows; a row read error stops reading and keeps the rows read so far.
    private Vector<NewsItem> getNewsBySelection(Context context, String str, String[] strArr) {
        // Rows are added in cursor order, so with "time ASC" the vector runs from the oldest item
        // to the newest.
        Vector<NewsItem> vector = new Vector<>();
        Cursor cursor = null;
        try {
            // str and strArr are passed through as the selection and its arguments, so a null
            // selection returns every row; the projection names every column that the loop below
            // reads.
            cursor = context.getContentResolver().query(NewsModel.getInstance().getUri(), new String[]{"id", "type", "user_id", "user_name", "head_url", "head_star", "time", "source_id", "owner_id", "owner_name", "prefix", "title", "sufix", "brief", "latest", "user_count", "thumb_url", "comment_content", "source_type", "source_content", "to_id", "to_name", "group_id", "album_id", "floor", "ids", "share_id", "source_owner_id", "share_name", "share_time", "share_img", "like_count", "gift_name", "gift_count"}, str, strArr, "time ASC");
            // moveToFirst is false for an empty result, so callers get null rather than an empty
            // vector and must check for null before iterating.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // Each index is looked up once, before the loop; if any named column is absent,
            // getColumnIndexOrThrow throws, and the outer catch returns null before a single row
            // is read.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("type");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("user_id");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("user_name");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("head_url");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("head_star");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("time");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("source_id");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("owner_id");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("owner_name");
            int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("prefix");
            int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("title");
            int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow("sufix");
            int columnIndexOrThrow14 = cursor.getColumnIndexOrThrow("brief");
            int columnIndexOrThrow15 = cursor.getColumnIndexOrThrow("latest");
            int columnIndexOrThrow16 = cursor.getColumnIndexOrThrow("user_count");
            int columnIndexOrThrow17 = cursor.getColumnIndexOrThrow("thumb_url");
            int columnIndexOrThrow18 = cursor.getColumnIndexOrThrow("comment_content");
            int columnIndexOrThrow19 = cursor.getColumnIndexOrThrow("source_type");
            int columnIndexOrThrow20 = cursor.getColumnIndexOrThrow("source_content");
            int columnIndexOrThrow21 = cursor.getColumnIndexOrThrow("to_id");
            int columnIndexOrThrow22 = cursor.getColumnIndexOrThrow("to_name");
            int columnIndexOrThrow23 = cursor.getColumnIndexOrThrow("group_id");
            int columnIndexOrThrow24 = cursor.getColumnIndexOrThrow("album_id");
            int columnIndexOrThrow25 = cursor.getColumnIndexOrThrow("floor");
            int columnIndexOrThrow26 = cursor.getColumnIndexOrThrow("ids");
            int columnIndexOrThrow27 = cursor.getColumnIndexOrThrow("share_id");
            int columnIndexOrThrow28 = cursor.getColumnIndexOrThrow("source_owner_id");
            int columnIndexOrThrow29 = cursor.getColumnIndexOrThrow("share_name");
            int columnIndexOrThrow30 = cursor.getColumnIndexOrThrow("share_time");
            int columnIndexOrThrow31 = cursor.getColumnIndexOrThrow("share_img");
            int columnIndexOrThrow32 = cursor.getColumnIndexOrThrow("like_count");
            int columnIndexOrThrow33 = cursor.getColumnIndexOrThrow("gift_name");
            int columnIndexOrThrow34 = cursor.getColumnIndexOrThrow("gift_count");
            try {
                do {
                    NewsItem newsItem = new NewsItem();
                    long j = cursor.getLong(columnIndexOrThrow);
                    int i = cursor.getInt(columnIndexOrThrow2);
                    String string = cursor.getString(columnIndexOrThrow3);
                    String string2 = cursor.getString(columnIndexOrThrow4);
                    String string3 = cursor.getString(columnIndexOrThrow5);
                    String string4 = cursor.getString(columnIndexOrThrow6);
                    long j2 = cursor.getLong(columnIndexOrThrow7);
                    long j3 = cursor.getLong(columnIndexOrThrow8);
                    long i2 = cursor.getLong(columnIndexOrThrow9);
                    String string5 = cursor.getString(columnIndexOrThrow10);
                    String string6 = cursor.getString(columnIndexOrThrow11);
                    String string7 = cursor.getString(columnIndexOrThrow12);
                    String string8 = cursor.getString(columnIndexOrThrow13);
                    String string9 = cursor.getString(columnIndexOrThrow14);
                    int i3 = cursor.getInt(columnIndexOrThrow15);
                    int i4 = cursor.getInt(columnIndexOrThrow16);
                    String string10 = cursor.getString(columnIndexOrThrow17);
                    String string11 = cursor.getString(columnIndexOrThrow18);
                    String string12 = cursor.getString(columnIndexOrThrow19);
                    String string13 = cursor.getString(columnIndexOrThrow20);
                    long j4 = cursor.getLong(columnIndexOrThrow21);
                    String string14 = cursor.getString(columnIndexOrThrow22);
                    long j5 = cursor.getLong(columnIndexOrThrow23);
                    long j6 = cursor.getLong(columnIndexOrThrow24);
                    long j7 = cursor.getLong(columnIndexOrThrow25);
                    String string15 = cursor.getString(columnIndexOrThrow26);
                    long j8 = cursor.getLong(columnIndexOrThrow27);
                    long j9 = cursor.getLong(columnIndexOrThrow28);
                    // The index variables are numbered in projection order, so share_time is index
                    // 30 and share_name is 29; the reads here come in a different order, but each
                    // value still goes to the right field through its variable.
                    long j10 = cursor.getLong(columnIndexOrThrow30);
                    String string16 = cursor.getString(columnIndexOrThrow29);
                    String string17 = cursor.getString(columnIndexOrThrow31);
                    int i5 = cursor.getInt(columnIndexOrThrow32);
                    String string18 = columnIndexOrThrow33 != -1 ? cursor.getString(columnIndexOrThrow33) : "";
                    String string19 = columnIndexOrThrow34 != -1 ? cursor.getString(columnIndexOrThrow34) : "";
                    newsItem.id = j;
                    newsItem.type = i;
                    newsItem.userId = string;
                    newsItem.userName = string2;
                    newsItem.headUrl = string3;
                    newsItem.vipInfo = string4;
                    newsItem.time = j2;
                    newsItem.sourceId = j3;
                    newsItem.ownerId = i2;
                    newsItem.ownerName = string5;
                    newsItem.prefix = string6;
                    newsItem.title = string7;
                    newsItem.suffix = string8;
                    newsItem.brief = string9;
                    newsItem.latest = i3;
                    newsItem.userCount = i4;
                    newsItem.sourceType = string12;
                    newsItem.sourceContent = string13;
                    newsItem.toId = j4;
                    newsItem.toName = string14;
                    newsItem.groupId = j5;
                    newsItem.albumId = j6;
                    newsItem.floor = j7;
                    newsItem.idList = string15;
                    newsItem.shareId = j8;
                    newsItem.sourceOwnerId = j9;
                    newsItem.shareTime = j10;
                    newsItem.shareName = string16;
                    newsItem.shareImg = string17;
                    newsItem.likeCount = i5;
                    newsItem.giftName = string18;
                    newsItem.giftCount = string19;
                    // The thumb_url column supplies the source name and comment_content supplies
                    // the source URL; insertNews writes the same pairing, so both places must
                    // change together or items will not round-trip.
                    NewsSource newsSource = new NewsSource();
                    newsSource.setSourceName(string10);
                    newsSource.setSourceUrl(string11);
                    newsItem.newsSource = newsSource;
                    vector.add(newsItem);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return vector;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally block runs on every exit, including the early null return and both catch
            // paths, so the cursor is closed whenever the query returned one.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void clearAll(Context context) {
        // A null where clause matches every row, so the whole news table is emptied.
        context.getContentResolver().delete(NewsModel.getInstance().getUri(), null, null);
    }

    public void deleteNewsById(Context context, String str) {
        // str is placed verbatim inside the IN clause, so it must be a non-empty, comma-separated
        // id list; for example, "3,7,9" gives the selection "id in (3,7,9)".
        context.getContentResolver().delete(NewsModel.getInstance().getUri(), "id in (" + str + ")", null);
    }

    public int deleteNewsByNewsId(Context context, long j) {
        // The provider returns the number of rows it removed, which is 0 when no row has that id.
        int delete = context.getContentResolver().delete(NewsModel.getInstance().getUri(), "id=?", new String[]{String.valueOf(j)});
        new StringBuilder("deleteNewsByNewsId: newsId=").append(j).append("delete=").append(delete);
        return delete;
    }

    public void deleteNewsByUIdSourceIdType(Context context, String str, String str2, String str3) {
        // The log line shows the condition with user_id quoted, but the delete itself binds all
        // three values as arguments to the placeholders, in the order user, source and type.
        Methods.logInfo("message_test", "user_id = \"" + str + "\" and source_id = " + str2 + " and type = " + str3);
        context.getContentResolver().delete(NewsModel.getInstance().getUri(), "user_id = ? and source_id = ? and type = ?", new String[]{str, str2, str3});
    }

    public Vector<NewsItem> getNews(Context context) {
        // With no selection, every stored item is returned, oldest first.
        return getNewsBySelection(context, null, null);
    }

    public Vector<NewsItem> getNewsByNewsId(Context context, long j, int i) {
        // A row must match both the id and the type; for example, id 42 with type 3 binds the
        // arguments ["42", "3"].
        return getNewsBySelection(context, "id=? AND type=?", new String[]{Long.toString(j), Integer.toString(i)});
    }

    public Vector<NewsItem> getUnReadNews(Context context) {
        // Rows with latest equal to 1 are the unread ones; readAllNews and the setHasRead methods
        // clear the flag by writing 0.
        return getNewsBySelection(context, "latest=1", null);
    }

    public Vector<NewsItem> getUnreadNewsBySourceId(Context context, long j, int i) {
        // Selects unread items that share one source id and type; the same pair is what
        // setHasReadBySourceId uses to mark them read.
        return getNewsBySelection(context, "source_id=? AND latest='1' AND type=?", new String[]{Long.toString(j), Integer.toString(i)});
    }

    public void insertNews(ArrayList<NewsItem> arrayList, Context context) {
        // A null list writes nothing; an empty list still reaches bulkInsert, with a zero-length
        // array.
        if (arrayList == null) {
            return;
        }
        // The values are collected first and then copied into an array, because bulkInsert takes a
        // ContentValues[] and writes all rows in one call.
        Vector vector = new Vector();
        for (NewsItem next : arrayList) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", Long.valueOf(next.id));
            contentValues.put("type", Integer.valueOf(next.type));
            contentValues.put("user_id", next.userId);
            contentValues.put("user_name", next.userName);
            contentValues.put("head_url", next.headUrl);
            contentValues.put("head_star", next.vipInfo);
            contentValues.put("time", Long.valueOf(next.time));
            contentValues.put("source_id", Long.valueOf(next.sourceId));
            contentValues.put("owner_id", Long.valueOf(next.ownerId));
            contentValues.put("owner_name", next.ownerName);
            contentValues.put("prefix", next.prefix);
            contentValues.put("title", next.title);
            contentValues.put("sufix", next.suffix);
            contentValues.put("brief", next.brief);
            contentValues.put("latest", Integer.valueOf(next.latest));
            contentValues.put("user_count", Integer.valueOf(next.userCount));
            contentValues.put("source_type", next.sourceType);
            contentValues.put("source_content", next.sourceContent);
            contentValues.put("to_id", Long.valueOf(next.toId));
            contentValues.put("to_name", next.toName);
            contentValues.put("group_id", Long.valueOf(next.groupId));
            contentValues.put("album_id", Long.valueOf(next.albumId));
            contentValues.put("floor", Long.valueOf(next.floor));
            contentValues.put("ids", next.idList);
            contentValues.put("share_id", Long.valueOf(next.shareId));
            contentValues.put("source_owner_id", Long.valueOf(next.sourceOwnerId));
            contentValues.put("share_time", Long.valueOf(next.shareTime));
            contentValues.put("share_name", next.shareName);
            contentValues.put("share_img", next.shareImg);
            contentValues.put("like_count", Integer.valueOf(next.likeCount));
            contentValues.put("gift_name", next.giftName);
            contentValues.put("gift_count", next.giftCount);
            // With no newsSource, thumb_url and comment_content are left out of the row rather
            // than written as null, and read back through the two NewsSource setters.
            if (next.newsSource != null) {
                contentValues.put("thumb_url", next.newsSource.getSourceName());
                contentValues.put("comment_content", next.newsSource.getSourceUrl());
            }
            vector.add(contentValues);
        }
        ContentValues[] contentValuesArr = new ContentValues[vector.size()];
        vector.copyInto(contentValuesArr);
        context.getContentResolver().bulkInsert(NewsModel.getInstance().getUri(), contentValuesArr);
    }

    public int readAllNews(Context context) {
        ContentValues contentValues = new ContentValues();
        // The cast selects the put overload that takes an Integer, and 0 is the value the unread
        // queries exclude.
        contentValues.put("latest", (Integer) 0);
        // The null selection marks every row as read, and the return value is the number of rows
        // the provider reports as changed.
        int rows = context.getContentResolver().update(NewsModel.getInstance().getUri(), contentValues, null, null);
        // Observers of the URI are notified after the update, even when no row changed.
        context.getContentResolver().notifyChange(NewsModel.getInstance().getUri(), null);
        return rows;
    }

    public int setHasReadByNewsId(Context context, long j) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("latest", (Integer) 0);
        // Only the id is matched here, unlike getNewsByNewsId, which also requires the type, so
        // rows of any type that share the id are marked read together.
        int rows = context.getContentResolver().update(NewsModel.getInstance().getUri(), contentValues, "id=?", new String[]{String.valueOf(j)});
        context.getContentResolver().notifyChange(NewsModel.getInstance().getUri(), null);
        return rows;
    }

    public int setHasReadBySourceId(Context context, long j, int i) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("latest", (Integer) 0);
        // Marks read every item with the given source id and type, the same pair that
        // getUnreadNewsBySourceId selects; the count of changed rows is returned after observers
        // are notified.
        int rows = context.getContentResolver().update(NewsModel.getInstance().getUri(), contentValues, "source_id=? AND type=?", new String[]{String.valueOf(j), String.valueOf(i)});
        context.getContentResolver().notifyChange(NewsModel.getInstance().getUri(), null);
        return rows;
    }
}

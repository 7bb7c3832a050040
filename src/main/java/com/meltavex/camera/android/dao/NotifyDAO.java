/*
 * Reads and writes notification news rows through the content provider at NotifyNewsModel's URI,
 * converting between NewsItem objects and ContentValues or Cursor rows. insertNews and queryNews
 * use the same column names, so a column renamed in one must be renamed in the other. The "latest"
 * column acts as an unread flag: getUnreadNews selects latest=1, and clearLatestFlags and
 * setHasReadByNewsId set it to 0 and then call notifyChange so observers of that URI see the
 * update. All methods are stateless and take the Context they need.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.camera.android.model.NotifyNewsModel;
import com.meltavex.camera.android.news.NewsItem;
import com.meltavex.camera.android.news.NewsSource;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.Vector;

public class NotifyDAO implements DAO {
	
	/**
	 * Returns null when the query fails or finds no rows.
	 */
	public static Vector<NewsItem> queryNews(Context context, String whereClause) {
		Vector<NewsItem> items = new Vector<NewsItem>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(NotifyNewsModel.getInstance().getUri(),
					new String[] { "id", "type", "user_id", "user_name", "head_url", "head_star", "time",
							"source_id", "owner_id", "owner_name", "prefix", "title", "sufix", "brief", "latest",
							"user_count", "thumb_url", "comment_content", "source_type", "source_content",
							"to_id", "to_name", "group_id", "album_id", "floor", "ids" }, whereClause, null, "time ASC");

			if (cursor != null && cursor.moveToFirst()) {
				// Column indexes are looked up once before the loop, and getColumnIndexOrThrow
				// throws if the provider leaves out a requested column; the outer catch then turns
				// that into a null result.
				int idIndex = cursor.getColumnIndexOrThrow("id");
				int longIndex = cursor.getColumnIndexOrThrow("type");
				int longIndex2 = cursor.getColumnIndexOrThrow("user_id");
				int longIndex3 = cursor.getColumnIndexOrThrow("user_name");
				int longIndex4 = cursor.getColumnIndexOrThrow("head_url");
				int longIndex5 = cursor.getColumnIndexOrThrow("head_star");
				int longIndex6 = cursor.getColumnIndexOrThrow("time");
				int longIndex7 = cursor.getColumnIndexOrThrow("source_id");
				int longIndex8 = cursor.getColumnIndexOrThrow("owner_id");
				int longIndex9 = cursor.getColumnIndexOrThrow("owner_name");
				int longIndex10 = cursor.getColumnIndexOrThrow("prefix");
				int longIndex11 = cursor.getColumnIndexOrThrow("title");
				int longIndex12 = cursor.getColumnIndexOrThrow("sufix");
				int longIndex13 = cursor.getColumnIndexOrThrow("brief");
				int longIndex14 = cursor.getColumnIndexOrThrow("latest");
				int longIndex15 = cursor.getColumnIndexOrThrow("user_count");
				int longIndex16 = cursor.getColumnIndexOrThrow("thumb_url");
				int longIndex17 = cursor.getColumnIndexOrThrow("comment_content");
				int longIndex18 = cursor.getColumnIndexOrThrow("source_type");
				int longIndex19 = cursor.getColumnIndexOrThrow("source_content");
				int longIndex20 = cursor.getColumnIndexOrThrow("to_id");
				int longIndex21 = cursor.getColumnIndexOrThrow("to_name");
				int longIndex22 = cursor.getColumnIndexOrThrow("group_id");
				int longIndex23 = cursor.getColumnIndexOrThrow("album_id");
				int longIndex24 = cursor.getColumnIndexOrThrow("floor");
				int longIndex25 = cursor.getColumnIndexOrThrow("ids");
				try {
					do {
						long id = cursor.getLong(idIndex);
						int type = cursor.getInt(longIndex);
						String user_id = cursor.getString(longIndex2);
						String user_name = cursor.getString(longIndex3);
						String head_url = cursor.getString(longIndex4);
						String head_star = cursor.getString(longIndex5);
						long time = cursor.getLong(longIndex6);
						long source_id = cursor.getLong(longIndex7);
						long owner_id = cursor.getLong(longIndex8);
						String owner_name = cursor.getString(longIndex9);
						String prefix = cursor.getString(longIndex10);
						String title = cursor.getString(longIndex11);
						String sufix = cursor.getString(longIndex12);
						String brief = cursor.getString(longIndex13);
						int latest = cursor.getInt(longIndex14);
						int user_count = cursor.getInt(longIndex15);
						String thumb_url = cursor.getString(longIndex16);
						String comment_content = cursor.getString(longIndex17);
						String source_type = cursor.getString(longIndex18);
						String source_content = cursor.getString(longIndex19);
						long to_id = cursor.getLong(longIndex20);
						String to_name = cursor.getString(longIndex21);
						long group_id = cursor.getLong(longIndex22);
						long album_id = cursor.getLong(longIndex23);
						long floor = cursor.getLong(longIndex24);
						String ids = cursor.getString(longIndex25);
						
						NewsItem item = new NewsItem();
						item.id = id;
						item.type = type;
						item.userId = user_id;
						item.userName = user_name;
						item.headUrl = head_url;
						item.vipInfo = head_star;
						item.time = time;
						item.sourceId = source_id;
						item.ownerId = owner_id;
						item.ownerName = owner_name;
						item.prefix = prefix;
						item.title = title;
						item.suffix = sufix;
						item.brief = brief;
						item.latest = latest;
						item.userCount = user_count;
						item.sourceType = source_type;
						item.sourceContent = source_content;
						item.toId = to_id;
						item.toName = to_name;
						item.groupId = group_id;
						item.albumId = album_id;
						item.floor = floor;
						item.idList = ids;
						// The thumb_url and comment_content columns hold the NewsSource name and
						// URL; insertNews writes them back from the same getters.
						NewsSource newsSource = new NewsSource();
						newsSource.setSourceName(thumb_url);
						newsSource.setSourceUrl(comment_content);
						item.newsSource = newsSource;
						items.add(item);
					} while (cursor.moveToNext());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached only when the cursor had at least one row, so an empty list is never
				// returned from here.
				return items;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * The ids string is placed straight into the SQL text, so it must already be a comma-separated
	 * list: "3,7" becomes "id in (3,7)". The return value is the number of rows the provider
	 * reports as deleted.
	 */
	public static int deleteNewsByIds(Context context, String ids) {
		return context.getContentResolver().delete(NotifyNewsModel.getInstance().getUri(), "id in (" + ids + ")", null);
	}
	
	/**
	 * The null selection makes this update every row, marking all news as read. The count comes
	 * from the update, taken before the change notification is sent.
	 */
	public static int clearLatestFlags(Context context) {
		ContentValues values = new ContentValues();
		
		values.put("latest", 0);
		
		int rows = context.getContentResolver().update(NotifyNewsModel.getInstance().getUri(), values, null, null);
		context.getContentResolver().notifyChange(NotifyNewsModel.getInstance().getUri(), null);
		return rows;
	}
	
	public static void clearAll(Context context) {
		context.getContentResolver().delete(NotifyNewsModel.getInstance().getUri(), null, null);
	}
	
	/**
	 * A null list does nothing; an empty list still calls bulkInsert with a zero-length array. The
	 * result count is only logged and not returned.
	 */
	public static void insertNews(ArrayList<NewsItem> news, Context context) {
		if (news != null) {
			Vector<ContentValues> mContentValues = new Vector<ContentValues>();
			
			for (NewsItem item : news) {
				ContentValues values = new ContentValues();
				
				values.put("id", item.id);
				values.put("type", item.type);
				values.put("user_id", item.userId);
				values.put("user_name", item.userName);
				values.put("head_url", item.headUrl);
				values.put("head_star", item.vipInfo);
				values.put("time", item.time);
				values.put("source_id", item.sourceId);
				values.put("owner_id", item.ownerId);
				values.put("owner_name", item.ownerName);
				values.put("prefix", item.prefix);
				values.put("title", item.title);
				values.put("sufix", item.suffix);
				values.put("brief", item.brief);
				values.put("latest", item.latest);
				values.put("user_count", item.userCount);
				values.put("source_type", item.sourceType);
				values.put("source_content", item.sourceContent);
				values.put("to_id", item.toId);
				values.put("to_name", item.toName);
				values.put("group_id", item.groupId);
				values.put("album_id", item.albumId);
				values.put("floor", item.floor);
				values.put("ids", item.idList);

				// When an item has no NewsSource, thumb_url and comment_content are left out of
				// its values, so the provider fills them however its table defines.
				if (item.newsSource != null) {
					values.put("thumb_url", item.newsSource.getSourceName());
					values.put("comment_content", item.newsSource.getSourceUrl());
				}
				mContentValues.add(values);
			}
			// bulkInsert needs an array, so the collected values are copied into one of exactly
			// the right size.
			ContentValues[] valuesArray = new ContentValues[mContentValues.size()];
			mContentValues.copyInto(valuesArray);
			
			int rowsInserted = context.getContentResolver().bulkInsert(NotifyNewsModel.getInstance().getUri(),
					valuesArray);
			Methods.logInfo("NotifyDAO", "通知 insert = " + rowsInserted);
		}
	}
	
	/**
	 * The id is bound as a selection argument, so at most the rows with that id are marked read; 0
	 * means no row matched.
	 */
	public static int setHasReadByNewsId(Context context, long newsId) {
		ContentValues values = new ContentValues();
		values.put("latest", 0);
		int rows = context.getContentResolver().update(
				NotifyNewsModel.getInstance().getUri(), values, "id=?", new String[] { String.valueOf(newsId) });
		context.getContentResolver().notifyChange(NotifyNewsModel.getInstance().getUri(), null);
		return rows;
	}
	
	/**
	 * Returns null, not an empty Vector, when no row has latest=1, so callers must check for null.
	 */
	public final Vector<NewsItem> getUnreadNews(Context context) {
		return queryNews(context, "latest=1");
	}
	
	public final Vector<NewsItem> getNews(Context context) {
		return queryNews(context, null);
	}
}

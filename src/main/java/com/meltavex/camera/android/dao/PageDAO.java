/*
 * Stores and loads page entries, represented as FriendItem objects, through the content provider
 * at PageModel's URI. insertPages writes each page with its name, pinyin fields and
 * search-suggestion columns; getPages reads them back in name-index order and rebuilds the pinyin
 * fields on each item. Flags such as isfan are stored as "1"/"0" text and converted back to
 * boolean on read.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.model.PageModel;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PageDAO implements DAO {
	
	public static void insertPages(List<FriendItem> pages, Context context) {
		if (pages == null) {
			return;
		}
		Vector<ContentValues> valuesVector = new Vector<ContentValues>();
		for (FriendItem item : pages) {
			ContentValues values = new ContentValues();
			values.put("uid", item.userId);
			values.put("pagename", item.name);
			values.put("headurl", item.headUrl);
			values.put("fanscount", item.fansCount);
			values.put("classification", item.classification);
			values.put("ischecked", item.isChecked);
			// Keywords are joined into a single column here; getPages splits them back with
			// PinyinUtils.splitPinyin.
			values.put("nameindex", item.pinyin);
			values.put("namepinyin", PinyinUtils.join(item.keywords));
			// These column names match the platform's SearchManager suggestion columns, so the
			// page name serves as both the text shown and the query sent.
			values.put("suggest_text_1", item.name);
			values.put("suggest_intent_query", item.name);
			values.put("isfan", item.isFriend ? "1" : "0");
			valuesVector.add(values);
		}
		ContentValues[] valuesArray = new ContentValues[valuesVector.size()];
		valuesVector.copyInto(valuesArray);
		context.getContentResolver().bulkInsert(PageModel.getInstance().getUri(), valuesArray);
	}
	
	/**
	 * Unlike NotifyDAO.queryNews, this always returns a list, empty when the query fails or finds
	 * no rows. Rows are ordered by nameindex, then pagename.
	 */
	public static List<FriendItem> getPages(Context context) {
		List<FriendItem> itemList = new ArrayList<FriendItem>();
		Cursor cursor = null;
		Methods.logInfo("", "--getPages");
		try {
			cursor = context.getContentResolver().query(PageModel.getInstance().getUri(),
					new String[] { "uid", "pagename", "headurl", "fanscount", "classification",
							"ischecked", "nameindex", "namepinyin", "suggest_text_1", "suggest_intent_query",
							"isfan" }, null, null, "nameindex, pagename ASC");
			if (cursor != null && cursor.moveToFirst()) {
				int uidIndex = cursor.getColumnIndexOrThrow("uid");
				int longIndex = cursor.getColumnIndexOrThrow("pagename");
				int longIndex2 = cursor.getColumnIndexOrThrow("headurl");
				int longIndex3 = cursor.getColumnIndexOrThrow("nameindex");
				int longIndex4 = cursor.getColumnIndexOrThrow("classification");
				int longIndex5 = cursor.getColumnIndexOrThrow("fanscount");
				int longIndex6 = cursor.getColumnIndexOrThrow("ischecked");
				int longIndex7 = cursor.getColumnIndexOrThrow("namepinyin");
				int longIndex8 = cursor.getColumnIndexOrThrow("isfan");
				
				try {
					do {
						Long userId = cursor.getLong(uidIndex);
						FriendItem item = new FriendItem();
						item.userId = userId;
						item.headUrl = cursor.getString(longIndex2);
						item.name = cursor.getString(longIndex);
						item.classification = cursor.getString(longIndex4);
						item.fansCount = cursor.getLong(longIndex5);
						// ischecked and isfan are parsed from their string values; a null or
						// non-numeric value throws, and the inner catch ends the loop, keeping the
						// pages read so far.
						item.isChecked = Integer.parseInt(cursor.getString(longIndex6));
						item.desc = "content";
						// desc and type are not stored columns; every loaded page gets these fixed
						// values.
						item.type = 1;
						item.pinyin = cursor.getString(longIndex3);
						item.keywords = PinyinUtils.splitPinyin(cursor.getString(longIndex7));
						item.pinyinInitial = PinyinUtils.getFirstLetter(cursor.getString(longIndex7));
						PinyinUtils.fillPinyin(item, null, null);
						// The check runs after fillPinyin. A page whose initial is not a letter
						// gets '#' as its initial and "~" as its pinyin; "~" (code 126) compares
						// greater than every ASCII letter.
						if (!PinyinUtils.isLetter(item.pinyinInitial)) {
							item.pinyinInitial = '#';
							item.pinyin = "~";
						}
						// Only the stored text "1" gives true; "0", or any other number, gives
						// false.
						item.isFriend = Integer.valueOf(cursor.getString(longIndex8)) == 1;
						itemList.add(item);
					} while(cursor.moveToNext());
				} catch (Exception e) {
					e.printStackTrace();
				}
				Methods.logInfo("", "--list.size==" + itemList.size());
			}
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return itemList;
	}
	
	public static void clearPages(Context context) {
		context.getContentResolver().delete(PageModel.getInstance().getUri(), null, null);
	}
}

/*
 * Moves statistics records between StatisticsItem lists and the content-provider table whose URI
 * comes from StatisticsModel.getInstance(). saveItems turns each item into a ContentValues row and
 * bulk-inserts the rows, and popItems later reads the oldest rows by _id, rebuilds items from them
 * and deletes what it read, so each read also consumes. clearIfEmpty and getPendingCount both
 * count rows and delete the whole table when they find none. No state is kept between calls; the
 * table is the only shared store.
 */
package com.meltavex.camera.android.statisticsLog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.camera.android.dao.DAO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * All methods are static and use the Context only to reach its ContentResolver.
 */
public class StatisticsDAO implements DAO {
	private String TAG;

	// Reads up to n items in id order, then deletes the rows below the computed id bound
	public static ArrayList<StatisticsItem> popItems(int n, Context context) {
		ArrayList<StatisticsItem> sList = new ArrayList<StatisticsItem>();
		Cursor cur = null;
		// -1 marks that the first _id has not been parsed yet.
		int from = -1;
		String del_where = "_id < ";
		try {
			// The limit is appended to the sort clause, so the provider returns at most n rows,
			// lowest ids first; with n = 50 the clause is "_id asc limit 50".
			cur = context.getContentResolver().query(StatisticsModel.getInstance().getUri(),
					new String[] { "_id", "time", "identifier", "sample", "value", "extra1", "extra2", "extra3",
							"extra4", "extra5", "expand" }, null, null, "_id asc limit " + n);
			if (cur != null && cur.moveToFirst()) {
				// A missing column throws here, and the outer catch then returns an empty list
				// without deleting anything.
				int nColumn_id = cur.getColumnIndexOrThrow("_id");
				int nColumn_time = cur.getColumnIndexOrThrow("time");
				int nColumn_identifier = cur.getColumnIndexOrThrow("identifier");
				int nColumn_sample = cur.getColumnIndexOrThrow("sample");
				int nColumn_value = cur.getColumnIndexOrThrow("value");
				int nColumn_extra1 = cur.getColumnIndexOrThrow("extra1");
				int nColumn_extra2 = cur.getColumnIndexOrThrow("extra2");
				int nColumn_extra3 = cur.getColumnIndexOrThrow("extra3");
				int nColumn_extra4 = cur.getColumnIndexOrThrow("extra4");
				int nColumn_extra5 = cur.getColumnIndexOrThrow("extra5");
				int nColumn_expand = cur.getColumnIndexOrThrow("expand");

				String feedId = cur.getString(nColumn_id);
				new StringBuilder("MoveToFirst").append(feedId);
				try {
					from = Integer.parseInt(feedId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The delete bound comes from the rows read. If the first _id does not parse, rows
				// below 10000 are deleted. Otherwise the bound is one past the last id read: a last
				// id of 56 gives "_id < 57".
				if (from == -1) {
					from = 10000;
					del_where = "_id < " + 10000;
				} else {
					// Rows are in ascending order, so the last row holds the highest id read;
					// moveToFirst rewinds so the loop below starts at the first row.
					cur.moveToLast();
					// If this id does not parse, the outer catch is reached before any item is
					// added, so an empty list is returned and no delete runs.
					from = Integer.parseInt(cur.getString(nColumn_id)) + 1;
					cur.moveToFirst();
					del_where = "_id < " + from;
				}
				// A do-while is used because the cursor already sits on a row; each row becomes
				// one item.
				do {
					StatisticsItem.Builder builder = new StatisticsItem.Builder(cur.getLong(nColumn_time),
							cur.getString(nColumn_identifier), true).setSample(cur.getInt(nColumn_sample)).setValue(
							cur.getInt(nColumn_value)).setExtra1(cur.getString(nColumn_extra1)).setExtra2(
							cur.getString(nColumn_extra2)).setExtra3(cur.getString(nColumn_extra3)).setExtra4(
							cur.getString(nColumn_extra4)).setExtra5(cur.getString(nColumn_extra5)).setExpand(
							cur.getString(nColumn_expand));
					sList.add(builder.build());
				} while (cur.moveToNext());
			}
			// The ids were read lowest first, so every id below the bound was among the rows just
			// read, and the delete removes exactly those rows as they stood at query time.
			int count = context.getContentResolver().delete(StatisticsModel.getInstance().getUri(), del_where, null);
			new StringBuilder("POP Number: ").append(sList.size());
			new StringBuilder("Del Row: from ").append(from).append("to ").append(del_where).append(
					"Delete rows number = ").append(count);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return sList;
	}

	public static void saveItems(ArrayList<StatisticsItem> sList, Context context) {
		// A null list is ignored, but an empty list still calls bulkInsert with a zero-length
		// array.
		if (sList == null) {
			return;
		}
		Vector<ContentValues> v = new Vector<ContentValues>();

		for (Iterator<StatisticsItem> iter = sList.iterator(); iter.hasNext();) {
			StatisticsItem item = iter.next();
			ContentValues values = new ContentValues();

			// _id is not set, so the provider assigns it, and re-saved items get ids after the
			// rows already stored.
			values.put("identifier", item.getIdentifier());
			values.put("time", item.getTime());
			values.put("sample", item.getSample());
			values.put("value", item.getValue());
			values.put("extra1", item.getExtra1());
			values.put("extra2", item.getExtra2());
			values.put("extra3", item.getExtra3());
			values.put("extra4", item.getExtra4());
			values.put("extra5", item.getExtra5());
			values.put("expand", item.getExpand());
			v.add(values);
		}
		// bulkInsert takes an array, so the Vector is copied into one of the same size.
		ContentValues[] valuesArray = new ContentValues[v.size()];
		v.copyInto(valuesArray);
		context.getContentResolver().bulkInsert(StatisticsModel.getInstance().getUri(), valuesArray);
	}

	// Returns true and clears the table when it holds no rows or cannot be read
	public static boolean clearIfEmpty(Context context) {
		Cursor cur = null;
		// If the query throws, the catch leaves this at true, so true is returned although no
		// delete ran.
		boolean clear = true;
		try {
			// Only one column is projected because only the row count is used.
			cur = context.getContentResolver().query(StatisticsModel.getInstance().getUri(), new String[] { "time" },
					null, null, "time ASC");
			// A null cursor is treated like an empty table and also triggers the delete.
			if (cur != null && cur.getCount() > 0) {
				clear = false;
			} else {
				// delete all
				context.getContentResolver().delete(StatisticsModel.getInstance().getUri(), null, null);
				clear = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return clear;
	}

	/**
	 * Returns the row count, or 0 when the query throws; like clearIfEmpty it deletes all rows
	 * when it finds none.
	 */
	public static int getPendingCount(Context context) {
		Cursor cur = null;
		int count = 0;
		try {
			cur = context.getContentResolver().query(StatisticsModel.getInstance().getUri(), new String[] { "time" },
					null, null, "time ASC");
			if (cur != null && cur.getCount() > 0) {
				count = cur.getCount();
			} else {
				// delete all
				count = 0;
				context.getContentResolver().delete(StatisticsModel.getInstance().getUri(), null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return count;
	}

}

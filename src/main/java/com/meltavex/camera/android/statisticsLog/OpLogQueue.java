/*
 * Process-wide log queue: addLog buffers items in a lock-free queue and lazily starts a daemon
 * thread, which persists them to SQLite every few seconds and periodically posts them in batches
 * of 100 through OpLogSender, deleting each batch by its time_stamp key after sending.
 * pendingCount links the stages by counting rows stored since the last post; it triggers early
 * sends and keeps the daemon from exiting. Sending happens only in the app's main process; other
 * processes just store.
 */
package com.meltavex.camera.android.statisticsLog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.SysUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class OpLogQueue {
	/**
	 * True when the running process name equals the package name; it decides whether postLogs
	 * sends anything.
	 */
	private final boolean isMainProcess;
	/**
	 * Null when no daemon runs; it is set under this object's lock when a daemon starts and
	 * cleared by the idle-exit check under the same lock, and it is volatile for the unlocked
	 * first check.
	 */
	volatile OpLogQueue$DaemonThread daemonThread;
	/**
	 * Filled by any caller thread and drained by polling everything into the database.
	 */
	final ConcurrentLinkedQueue<OpLogItem> pendingLogs = new ConcurrentLinkedQueue();
	/**
	 * Counts items written since the last postLogs reset; rows left from an earlier process run
	 * are not counted.
	 */
	int pendingCount = 0;
	private final OpLogQueue$OpLogDbHelper dbHelper;
	private final OpLogSender sender = new OpLogSender();
	/**
	 * Both are built lazily on the first query, and the column indexes are cached from the first
	 * non-empty cursor.
	 */
	private SQLiteQueryBuilder queryBuilder;
	private Map<String, Integer> columnIndexes;

	private OpLogQueue() {
		Context context = RenrenApplication.getContext();
		this.dbHelper = new OpLogQueue$OpLogDbHelper(context, (byte) 0);
		String string = SysUtils.getProcessName(context);
		// A null process name counts as not the main process, so postLogs would only clear the
		// count.
		if (string == null) {
			string = "";
		}
		this.isMainProcess = string.equals(context.getPackageName());
	}

	OpLogQueue(byte b) {
		this();
	}

	/**
	 * Column mapping: startTime to time_stamp, sequence to uid, key to opkey, category to lparam,
	 * action to rparam, label to extra; saveLogs repeats it inline.
	 */
	private static ContentValues toContentValues(OpLogItem opLogItem) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("time_stamp", Long.valueOf(opLogItem.startTime));
		contentValues.put("uid", Long.valueOf(opLogItem.sequence));
		contentValues.put("opkey", opLogItem.key);
		contentValues.put("lparam", opLogItem.category);
		contentValues.put("rparam", opLogItem.action);
		contentValues.put("extra", opLogItem.label);
		return contentValues;
	}

	private void ensureDaemonStarted() {
		// Double-checked start: the volatile read skips the lock in the common case, and the
		// second check under the lock stops two callers from both creating a thread.
		if (this.daemonThread == null) {
			synchronized (this) {
				if (this.daemonThread == null) {
					this.daemonThread = new OpLogQueue$DaemonThread(this,
							(byte) 0);
					this.daemonThread.start();
				}
			}
		}
	}

	/**
	 * Drains pending items on the calling thread the same way PersistAction does, saving them and
	 * raising pendingCount.
	 */
	private void flushQueue() {
		List arrayList = null;
		while (true) {
			OpLogItem opLogItem = (OpLogItem) this.pendingLogs.poll();
			if (opLogItem == null) {
				break;
			}
			if (arrayList == null) {
				arrayList = new ArrayList(this.pendingLogs.size() + 10);
			}
			arrayList.add(opLogItem);
		}
		if (arrayList != null) {
			saveLogs(arrayList);
			this.pendingCount = arrayList.size() + this.pendingCount;
		}
	}

	/**
	 * Repeats read-send-delete rounds of up to 100 rows until a round returns fewer; for example,
	 * 230 rows give rounds of 100, 100 and 30, while exactly 200 rows end with an empty third
	 * read.
	 */
	final synchronized void postLogs() {
		if (this.isMainProcess) {
			boolean hasMore;
			do {
				long userId = Variables.user_id;
				if (this.queryBuilder == null) {
					this.queryBuilder = new SQLiteQueryBuilder();
					this.queryBuilder.setTables("oplog_item");
				}
				Object stringBuilder;
				// Rows with uid 0 are always included; with user 42 the filter is uid in (0,42),
				// and with no user it is just uid in (0).
				if (0 != userId) {
					stringBuilder = "," + userId;
				} else {
					stringBuilder = "";
				}
				SQLiteDatabase readableDatabase = this.dbHelper
						.getReadableDatabase();
				Cursor query = this.queryBuilder.query(readableDatabase, null,
						"uid in (0" + stringBuilder + ")", null, null, null,
						null, Integer.toString(100));
				// The list stays null when nothing matches, which skips sending and ends the
				// rounds.
				List arrayList = (query == null || query.getCount() <= 0) ? null
						: new ArrayList(query.getCount());
				if (query != null && query.getCount() > 0) {
					// Indexes are looked up once and reused, since every query reads all columns
					// of the same table.
					if (this.columnIndexes == null) {
						this.columnIndexes = new HashMap(8);
						this.columnIndexes.put("time_stamp", Integer
								.valueOf(query
										.getColumnIndexOrThrow("time_stamp")));
						this.columnIndexes.put("uid", Integer.valueOf(query
								.getColumnIndexOrThrow("uid")));
						this.columnIndexes.put("opkey", Integer.valueOf(query
								.getColumnIndexOrThrow("opkey")));
						this.columnIndexes.put("lparam", Integer.valueOf(query
								.getColumnIndexOrThrow("lparam")));
						this.columnIndexes.put("rparam", Integer.valueOf(query
								.getColumnIndexOrThrow("rparam")));
						this.columnIndexes.put("extra", Integer.valueOf(query
								.getColumnIndexOrThrow("extra")));
					}
					while (query.moveToNext()) {
						OpLogItem opLogItem = new OpLogItem(query.getString(this.columnIndexes
										        .get("opkey").intValue()));
						opLogItem.startTime = query.getLong(((Integer) this.columnIndexes
										.get("time_stamp")).intValue());
						opLogItem.sequence = query.getLong(((Integer) this.columnIndexes
										.get("uid")).intValue());
						opLogItem.category = query.getString(((Integer) this.columnIndexes
										        .get("lparam")).intValue());
						opLogItem.action = query.getString(((Integer) this.columnIndexes
										.get("rparam")).intValue());
						opLogItem.label = query.getString(((Integer) this.columnIndexes
										.get("extra")).intValue());
						arrayList.add(opLogItem);
					}
				}
				query.close();
				if (arrayList != null) {
					new StringBuilder("postLogs: ").append(arrayList.size());
					// Rows are deleted only after send returns; if send throws, they stay stored
					// and are read again on a later post.
					this.sender.send(arrayList);
					deleteLogs(arrayList);
					// Resetting to zero lets SendAction's threshold and the idle exit start
					// counting afresh.
					this.pendingCount = 0;
				}
				int size = arrayList == null ? 0 : arrayList.size();
				if (size == 100) {
					hasMore = true;
					continue;
				} else {
					hasMore = false;
					continue;
				}
			} while (hasMore);
			return;
		}
		// Outside the main process nothing is sent, but the count is still cleared so the
		// threshold does not fire on every pass.
		this.pendingCount = 0;
	}

	static OpLogQueue getInstance() {
		return OpLogQueue$Holder.INSTANCE;
	}

	/**
	 * Conflict mode 4 is ignore. An item whose startTime matches an existing row's time_stamp has
	 * its startTime moved forward one millisecond at a time until it is stored.
	 */
	final void saveLogs(Collection<OpLogItem> collection) {
		SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
		for (OpLogItem opLogItem : collection) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("time_stamp", Long.valueOf(opLogItem.startTime));
			contentValues.put("uid", Long.valueOf(opLogItem.sequence));
			contentValues.put("opkey", opLogItem.key);
			contentValues.put("lparam", opLogItem.category);
			contentValues.put("rparam", opLogItem.action);
			contentValues.put("extra", opLogItem.label);
			while (writableDatabase.insertWithOnConflict("oplog_item", null,
					contentValues, 4) == -1) {
				// Because startTime itself is advanced, the item carries the key it was stored
				// under; for example, two items at 1000 end up at 1000 and 1001.
				opLogItem.startTime++;
				contentValues.put("time_stamp", Long.valueOf(opLogItem.startTime));
			}
		}
	}

	/**
	 * Deletes by primary key: items at 1000 and 1001 give time_stamp in (1000,1001); postLogs
	 * calls it only with a non-empty batch.
	 */
	private void deleteLogs(Collection<OpLogItem> collection) {
		String str = "";
		for (OpLogItem opLogItem : collection) {
			if (str.length() > 0) {
				str = str + ",";
			}
			str = str + Long.toString(opLogItem.startTime);
		}
		this.dbHelper.getWritableDatabase().execSQL(
				"delete from oplog_item where time_stamp in (" + str + ")");
	}

	/**
	 * Reverse of the column mapping; it needs columnIndexes already filled by an earlier non-empty
	 * query.
	 */
	private OpLogItem readItem(Cursor cursor) {
		OpLogItem opLogItem = new OpLogItem(cursor.getString(((Integer) this.columnIndexes
						.get("opkey")).intValue()));
		opLogItem.startTime = cursor.getLong(((Integer) this.columnIndexes
						.get("time_stamp")).intValue());
		opLogItem.sequence = cursor.getLong(((Integer) this.columnIndexes
						.get("uid")).intValue());
		opLogItem.category = cursor.getString(((Integer) this.columnIndexes
						.get("lparam")).intValue());
		opLogItem.action = cursor.getString(((Integer) this.columnIndexes
						.get("rparam")).intValue());
		opLogItem.label = cursor.getString(((Integer) this.columnIndexes
						.get("extra")).intValue());
		return opLogItem;
	}

	/**
	 * Uses the same filter and 100-row limit as postLogs, and returns null rather than an empty
	 * collection when no row matches.
	 */
	private Collection<OpLogItem> loadLogs(long userId, int i) {
		List arrayList = null;
		if (this.queryBuilder == null) {
			this.queryBuilder = new SQLiteQueryBuilder();
			this.queryBuilder.setTables("oplog_item");
		}
		Object stringBuilder;
		if (0 != userId) {
			stringBuilder = "," + userId;
		} else {
			stringBuilder = "";
		}
		SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
		Cursor query = this.queryBuilder.query(readableDatabase, null, "uid in (0"
						+ stringBuilder + ")", null, null, null, null, Integer
						.toString(100));
		if (query != null && query.getCount() > 0) {
			if (this.columnIndexes == null) {
				this.columnIndexes = new HashMap(8);
				this.columnIndexes.put("time_stamp", Integer.valueOf(query
								.getColumnIndexOrThrow("time_stamp")));
				this.columnIndexes.put("uid", Integer.valueOf(query
						.getColumnIndexOrThrow("uid")));
				this.columnIndexes.put("opkey", Integer.valueOf(query
						.getColumnIndexOrThrow("opkey")));
				this.columnIndexes.put("lparam", Integer.valueOf(query
						.getColumnIndexOrThrow("lparam")));
				this.columnIndexes.put("rparam", Integer.valueOf(query
						.getColumnIndexOrThrow("rparam")));
				this.columnIndexes.put("extra", Integer.valueOf(query
						.getColumnIndexOrThrow("extra")));
			}
			arrayList = new ArrayList(query.getCount());
			while (query.moveToNext()) {
				OpLogItem opLogItem = new OpLogItem(query.getString(((Integer) this.columnIndexes
										.get("opkey")).intValue()));
				opLogItem.startTime = query.getLong(((Integer) this.columnIndexes
								.get("time_stamp")).intValue());
				opLogItem.sequence = query.getLong(((Integer) this.columnIndexes
								.get("uid")).intValue());
				opLogItem.category = query.getString(((Integer) this.columnIndexes
										.get("lparam")).intValue());
				opLogItem.action = query.getString(((Integer) this.columnIndexes
								.get("rparam")).intValue());
				opLogItem.label = query.getString(((Integer) this.columnIndexes
								.get("extra")).intValue());
				arrayList.add(opLogItem);
			}
		}
		query.close();
		return arrayList;
	}

	/**
	 * Callable from any thread: the item is queued without a lock and normally reaches the
	 * database on the daemon's next persist, about five to six seconds later.
	 */
	public final void addLog(OpLogItem opLogItem) {
		new StringBuilder("addLog: ").append(opLogItem.toLogString());
		this.pendingLogs.add(opLogItem);
		// Starts a daemon if none runs, including after an idle exit has cleared the field.
		if (this.daemonThread == null) {
			synchronized (this) {
				if (this.daemonThread == null) {
					this.daemonThread = new OpLogQueue$DaemonThread(this,
							(byte) 0);
					this.daemonThread.start();
				}
			}
			return;
		}
		return;
	}
}

/*
 * Keeps the ticket as a plain string plus a separate long creation time in SharedPreferences,
 * caching both in fields loaded at construction. Writes go through saveTicketValue, which sets the
 * fields and then commits. clearTicket removes both keys and resets the fields to an empty string
 * and -1. Validity depends only on the age of createTime.
 */
package com.meltavex.platform.sso.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.meltavex.platform.sso.IAppSessionManager;
import com.meltavex.platform.sso.bean.Ticket;
import com.meltavex.platform.sso.bean.UserBasic;

public class DbTicketManager implements IAppSessionManager {

	private static DbTicketManager instance;

	private Context mContext;

	private String ticket;

	private Long createTime;

	private DbTicketManager(Context context) {
		mContext = context;
		loadConfig();
	}

	@SuppressLint("CommitPrefEdits")
	private void saveTicketValue(String ticketString, boolean forceWriteInTime,
			long createTime) {
		// A null or empty string returns before anything changes, so stored values are left as
		// they were rather than cleared.
		if (ticketString == null || ticketString.length() <= 0) {
			return;
		}
		this.ticket = ticketString;
		this.createTime = createTime;
		checkContext();
		// 保存ticket
		Editor editor = mContext.getSharedPreferences(PREF_NAME, 0).edit();

		if (this.ticket != null) {
			editor.putString(TICKET_KEY, this.ticket);
			editor.putLong(CREATE_TIME_KEY, this.createTime);
		} else {
			clearTicket();
		}
		// commit writes synchronously and blocks until the values are stored.
		editor.commit();
	}

	@SuppressWarnings("static-access")
	private void loadConfig() {
		checkContext();
		SharedPreferences preferences = mContext.getSharedPreferences(
				PREF_NAME, mContext.MODE_PRIVATE);
		// Missing keys give an empty ticket and a creation time of -1, the same values clearTicket
		// leaves behind.
		ticket = preferences.getString(TICKET_KEY, "");
		createTime = preferences.getLong(CREATE_TIME_KEY, -1);
	}

	private void checkContext() {
		if (mContext == null) {
			throw new RuntimeException("Context不能为null");
		}
	}

	@SuppressLint("CommitPrefEdits")
	private void persistConfig() {
		checkContext();
		// 保存ticket
		Editor editor = mContext.getSharedPreferences(PREF_NAME, 0).edit();

		if (ticket != null) {
			editor.putString(TICKET_KEY, ticket);
			editor.putLong(CREATE_TIME_KEY, createTime);
		} else {// ticket为null,则清除ticket
			clearTicket();
		}
		editor.commit();
	}

	/**
	 * Lazy singleton; the context passed on the first call is kept for the life of the process.
	 */
	private static DbTicketManager getInstance(Context context) {
		if (instance == null) {
			instance = new DbTicketManager(context);
		}
		return instance;
	}

	@Override
	public final String getTicketString() {
		// Reloads only while the cached string is null.
		if(ticket==null){
			loadConfig();
		}
		return ticket;
	}

	@Override
	public final void saveTicket(Ticket ticket) {

	}

	@Override
	public final void saveUser(UserBasic user) {

	}

	@Override
	public final void updateTicket(Ticket ticket) {

	}

	@Override
	public final Ticket getTicket() {
		return null;
	}

	@Override
	public final UserBasic getUserBasic() {
		return null;
	}

	@SuppressLint("CommitPrefEdits")
	@SuppressWarnings("static-access")
	@Override
	public final void clearTicket() { // 清空ticket
		checkContext();
		Editor edit = mContext.getSharedPreferences(PREF_NAME,
				mContext.MODE_PRIVATE).edit();
		edit.remove(TICKET_KEY);
		edit.remove(CREATE_TIME_KEY);
		edit.commit();
		// Resets the fields to match what loadConfig reads back once the keys are absent.
		ticket = "";
		createTime = -1L;
	}

	@Override
	public final long getCreateTime() {
		return createTime;
	}

	@Override
	public final boolean isValid() {
		long curTime = System.currentTimeMillis(); // 当前时间
		// With createTime -1 from an empty store, the age is now + 1 ms, far beyond thirty days,
		// so an empty store reads as expired. A createTime in the future gives a negative age and
		// counts as valid.
		return curTime - createTime < TICKET_LIFETIME_MS;
	}

	@Override
	public final void storeTicket(String ticketString, long createTime) {
		saveTicketValue(ticketString, true, createTime);
	}

	@Override
	public final void storeTicketAt(String ticketString, long createTime) {
		saveTicketValue(ticketString, true, createTime);
	}

}

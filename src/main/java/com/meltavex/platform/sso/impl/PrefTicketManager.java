/*
 * Persists the ticket and the user as hex-encoded Java serialization in SharedPreferences: the
 * ticket under TICKET_KEY and the user under the UserBasic class name. The ticket is loaded into a
 * field at construction and written back by saveTicketValue, while the user is read lazily on the
 * first getUserBasic. Validity is the ticket's age measured against TICKET_LIFETIME_MS. A user is
 * written only while a ticket is held, so the ticket must be saved first.
 */
package com.meltavex.platform.sso.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences.Editor;

import com.meltavex.platform.sso.IAppSessionManager;
import com.meltavex.platform.sso.bean.Ticket;
import com.meltavex.platform.sso.bean.UserBasic;
import com.meltavex.platform.sso.util.Serializer;

import java.io.IOException;

public class PrefTicketManager implements IAppSessionManager {

	private static PrefTicketManager instance;

	private UserBasic userBasic;

	private Context mContext;

	private Ticket ticket;

	private PrefTicketManager(Context context) {
		mContext = context;
		loadTicket();
	}

	@SuppressLint("CommitPrefEdits")
	private void saveTicketValue(String ticketString, boolean forceWriteInTime,
			long createTime) {
		// A null or empty string returns before anything changes, so an empty ticket never
		// replaces the stored one.
		if (ticketString == null || ticketString.length() <= 0) {
			return;
		}
		Ticket ticket = new Ticket();
		ticket.setTicket(ticketString);
		ticket.setCreateTime(createTime);
		this.ticket = ticket;
		checkContext();
		/* 保存ticket */
		Editor editor = mContext.getSharedPreferences(PREF_NAME, 0).edit();

		if (this.ticket != null) {
			String hexString = null;
			try {
				hexString = Serializer.serializeToHex(this.ticket);
			} catch (IOException e) {
				e.printStackTrace();
			}
			editor.putString(TICKET_KEY, hexString);
		} else {
			clearTicket();
		}
		// commit blocks until the write reaches storage.
		editor.commit();
	}

	@SuppressWarnings("static-access")
	private void loadTicket() {
		checkContext();
		String string = mContext.getSharedPreferences(PREF_NAME,
				mContext.MODE_PRIVATE).getString(TICKET_KEY, "");
		Object object = null;
		try {
			// Any exception from decoding or from the cast is caught and leaves the field as it
			// was, which is null on first construction.
			object = Serializer.deserializeFromHex(string);
			ticket = (Ticket) object;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void checkContext() {
		if (mContext == null) {
			throw new RuntimeException("Context不能为null");
		}
	}

	@SuppressLint("CommitPrefEdits")
	private void persistTicket() {
		checkContext();
		// 保存ticket
		Editor editor = mContext.getSharedPreferences(PREF_NAME, 0).edit();

		if (ticket != null) {
			String hexString = null;
			try {
				hexString = Serializer.serializeToHex(ticket);
			} catch (IOException e) {
				e.printStackTrace();
			}
			editor.putString(TICKET_KEY, hexString);
		} else {// ticket为null,则清除ticket
			clearTicket();
		}
		editor.commit();
	}

	/**
	 * Lazy singleton shared by both sign-on implementations; only the first caller's context is
	 * kept.
	 */
	public static PrefTicketManager getInstance(Context context) {
		if (instance == null) {
			instance = new PrefTicketManager(context);
		}
		return instance;
	}

	/**
	 * Returns null if decoding throws; the exception is only printed.
	 */
	@SuppressWarnings("static-access")
	private Object getObject(String key) {
		checkContext();
		String stringValue = mContext.getSharedPreferences(PREF_NAME,
				mContext.MODE_PRIVATE).getString(key, "");
		Object object = null;
		try {
			object = Serializer.deserializeFromHex(stringValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	@SuppressLint("CommitPrefEdits")
	@SuppressWarnings("unused")
	private void putObject(String key, Object object) {
		checkContext();
		Editor editor = mContext.getSharedPreferences(PREF_NAME, 0).edit();

		if (ticket != null) {
			String hexString = null;
			try {
				hexString = Serializer.serializeToHex(object);
			} catch (IOException e) {
				e.printStackTrace();
			}
			editor.putString(key, hexString);
		} else {// ticket为null,则清除ticket
			clearTicket();
		}
		editor.commit();
	}

	/* ============================= implement methods ================================= */

	@Override
	public final String getTicketString() {
		// Reloads from storage only while no ticket is cached, and returns null if there is still
		// none.
		if (ticket == null) {
			loadTicket();
		}
		return ticket == null ? null : ticket.getTicketString();
	}

	@Override
	public final void saveTicket(Ticket ticket) {
		if (ticket != null) {
			saveTicketValue(ticket.getTicketString(), true,
					ticket.getCreateTime());
		}
	}

	@SuppressLint("CommitPrefEdits")
	@Override
	public final void saveUser(UserBasic user) {
		this.userBasic = user;
		String key = UserBasic.class.getName();
		checkContext();
		// 保存UserBasic
		Editor editor = mContext.getSharedPreferences(PREF_NAME, 0).edit();

		// The user is written only while a ticket is held. Otherwise the stored ticket is removed
		// and nothing is stored for the user, although the userBasic field above has already been
		// set.
		if (ticket != null) {
			String hexString = null;
			try {
				hexString = Serializer.serializeToHex(user);
			} catch (IOException e) {
				e.printStackTrace();
			}
			editor.putString(key, hexString);
		} else {// ticket为null,则清除ticket
			clearTicket();
		}
		editor.commit();
	}

	@Override
	public final void updateTicket(Ticket ticket) {
		// Unlike saveTicket, a null argument here throws NullPointerException.
		saveTicketValue(ticket.getTicketString(), true, ticket.getCreateTime());
	}

	@Override
	public final Ticket getTicket() {
		return this.ticket;
	}

	@Override
	public final UserBasic getUserBasic() {
		// Caches the first read. The cached user survives clearTicket, which resets only the
		// ticket.
		if (userBasic == null) {
			userBasic = (UserBasic) getObject(UserBasic.class.getName());
		}
		return userBasic;
	}

	@SuppressLint("CommitPrefEdits")
	@SuppressWarnings("static-access")
	@Override
	public final void clearTicket() {
		checkContext();
		// Only the ticket key is removed; the stored user entry stays.
		ticket = null;
		Editor edit = mContext.getSharedPreferences(PREF_NAME,mContext.MODE_PRIVATE).edit();
		edit.remove(TICKET_KEY);
		edit.commit();
	}

	@Override
	public final long getCreateTime() {
		// Returns 0 when there is no ticket; unboxing throws if a ticket has a null creation time.
		return ticket == null ? 0 : ticket.getCreateTime();
	}

	@Override
	public final boolean isValid() {
		long curTime = System.currentTimeMillis();
		// No ticket means invalid. Because parseTicket stamps the local clock, a login at time t
		// stays valid until t + 2,592,000,000 ms.
		return ticket != null
				&& curTime - ticket.getCreateTime() < TICKET_LIFETIME_MS;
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

/*
 * Network-backed sign-on. Login and refresh send form parameters, including the device ANDROID_ID,
 * through RequestUtil.requestAsync, and RequestUtil.parseUrl turns the response text into a
 * Bundle. A login response that yields a ticket is stored with its user through the
 * PrefTicketManager singleton, which also answers the session, ticket, user and logout calls here.
 * The returned boolean only reports that the request was dispatched without throwing, not that the
 * server accepted it.
 */
package com.meltavex.platform.sso.impl;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.meltavex.platform.sso.IAppSessionManager;
import com.meltavex.platform.sso.ISingleSignOn;
import com.meltavex.platform.sso.bean.Ticket;
import com.meltavex.platform.sso.bean.UserBasic;
import com.meltavex.platform.sso.exception.RenrenSSOError;
import com.meltavex.platform.sso.listener.LoginListener;
import com.meltavex.platform.sso.listener.RefreshTicketListener;
import com.meltavex.platform.sso.listener.RequestListener;
import com.meltavex.platform.sso.util.RequestUtil;

public class OnLineSingleSignOnImpl implements ISingleSignOn {

	private static OnLineSingleSignOnImpl instance;

	/**
	 * Static but assigned in the constructor, so it is set only once the singleton has been built.
	 */
	static IAppSessionManager sessionManager;

	private String androidId;

	private OnLineSingleSignOnImpl(Context context) {
		// ANDROID_ID is read once here and sent with both login and refresh requests.
		sessionManager = PrefTicketManager.getInstance(context);
		androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static OnLineSingleSignOnImpl getInstance(Context context) {
		if (instance == null) {
			instance = new OnLineSingleSignOnImpl(context);
		}
		return instance;
	}

	private String getAndroidId() {
		return androidId;
	}

	private static Ticket parseTicket(String response) {
		// Any non-null Bundle yields a Ticket, even one without a ticket key. The creation time is
		// the local clock at parse time, not a value from the server.
		Bundle b = RequestUtil.parseUrl(response);
		Ticket ticket = null;
		if (b != null) {
			ticket = new Ticket();
			ticket.setTicket(b.getString("ticket"));
			ticket.setCreateTime(System.currentTimeMillis());
		}
		return ticket;
	}

	static UserBasic parseUser(String response) {
		UserBasic user = null;
		// If parsing gives null, b.getString throws, and the catch leaves the result null. A
		// Bundle without uid or uname still yields a user, with null fields.
		Bundle b = RequestUtil.parseUrl(response);
		try {
			String uid = b.getString("uid");
			String uname = b.getString("uname");
			user = new UserBasic();
			user.setUserId(uid);
			user.setUserName(uname);
		} catch (Exception e) {
		}
		return user;
	}

	private void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	@Override
	public final boolean refreshTicket(final RefreshTicketListener listener) {
		boolean success = false;
		// A refresh is attempted only while the stored ticket is within its lifetime; otherwise
		// false is returned and no request is sent.
		if (isSessionValid()) {
			try {
				Bundle params = new Bundle();
				params.putString("ticket", getTicket().getTicketString());
				params.putString("uid", sessionManager.getUserBasic()
						.getUserId());
				params.putString("android_id", androidId);
				new RequestUtil().requestAsync(params, new RequestListener() {

					@Override
					public void onError(RenrenSSOError e) {
					}

					@Override
					public void onException(Throwable e) {
					}

					@Override
					public void onComplete(String response) {
						UserBasic user = parseUser(response);
						if (user != null) {
							Bundle data = new Bundle();
							data.putSerializable(user.getClass().getName(),
									user);
						} else {// 解析不到用户
							if (listener != null) {
								new RenrenSSOError("error",
										"解析不到用户！请重新登录", null);
							}
						}
					}

				}, "https://login.api.sso.example/ssoLogin/refresh");
				success = true;
			} catch (Exception e) {
				if (listener != null) {
					new RenrenSSOError("网络连接出错！");
				}
			}
		}
		return success;
	}

	@Override
	public final boolean login(String email, String password,
			final LoginListener listener) {
		boolean success = false;
		try {
			Bundle params = new Bundle();
			params.putString("user", email);
			// The password is sent only as its md5 hash.
			params.putString("password", RequestUtil.md5(password));
			params.putString("android_id", androidId);
			new RequestUtil().requestAsync(params, new RequestListener() {

				@Override
				public void onError(RenrenSSOError e) {
				}

				@Override
				public void onException(Throwable e) {
				}

				@Override
				public void onComplete(String response) {
					Ticket ticket = parseTicket(response);
					UserBasic user = parseUser(response);
					// Saving happens only when a ticket was parsed. saveTicket has to run before
					// saveUser, because PrefTicketManager writes the user only while it holds a
					// ticket.
					if (ticket != null) {
						sessionManager.saveTicket(ticket);
						sessionManager.saveUser(user);
						Bundle data = new Bundle();
						data.putSerializable(user.getClass().getName(), user);
						data.putSerializable(ticket.getClass().getName(),
								ticket);
					} else {// 解析不到用户
						if (listener != null) {
							new RenrenSSOError("error",
									"解析不到用户！请重新登录", null);
						}
					}
				}

			}, "https://login.api.sso.example/ssoLogin/login");
			// Reached once the request has been handed off; server outcomes arrive later in the
			// listener callbacks.
			success = true;
		} catch (Exception e) {
		}
		return success;
	}

	@Override
	public final UserBasic getUserBasic() {
		return sessionManager.getUserBasic();
	}

	@Override
	public final boolean logout() {
		sessionManager.clearTicket();
		// Always reports success after clearing the stored ticket.
		return true;
	}

	@Override
	public final boolean isSessionValid() {
		return sessionManager.isValid();
	}

	@Override
	public final Ticket getTicket() {
		return sessionManager.getTicket();
	}

}

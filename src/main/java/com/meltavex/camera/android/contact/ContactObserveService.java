package com.meltavex.camera.android.contact;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Watches the phone's address book while contact matching is on. A change marks the contacts as
 * pending, and pending contacts are uploaded to the server; the mark is cleared once an upload
 * succeeds, so a failed one is tried again by uploadPendingContacts.
 */
public class ContactObserveService extends Service {
	private static final String PREFS = "contact_observe";
	private static final String KEY_PENDING = "pending_upload";

	private ContentObserver contactObserver;

	@Override
	public void onCreate() {
		super.onCreate();
		contactObserver = new ContentObserver(new Handler()) {
			@Override
			public void onChange(boolean selfChange) {
				setPending(true);
				new Thread() {
					@Override
					public void run() {
						uploadPendingContacts();
					}
				}.start();
			}
		};
		getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactObserver);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		getContentResolver().unregisterContentObserver(contactObserver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private static void setPending(boolean pending) {
		RenrenApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putBoolean(KEY_PENDING, pending).commit();
	}

	/**
	 * Uploads the address book when a change is still pending. Call it off the UI thread.
	 */
	public static void uploadPendingContacts() {
		Context context = RenrenApplication.getContext();
		if (!context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_PENDING, false)) {
			return;
		}
		Contact[] contacts = ContactManager.getInstance(context).loadContacts();
		ServiceProvider.synchronizeContacts(contacts, new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue response) {
				if (response instanceof JsonObject && Methods.noError(request, (JsonObject) response, false)) {
					setPending(false);
				}
			}
		}, true, 0);
	}
}

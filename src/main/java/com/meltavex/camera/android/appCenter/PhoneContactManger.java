/*
 * A singleton that reads phone-number rows from the contacts provider and checks whether one
 * package is installed. loadContacts keeps only rows whose trimmed number has exactly 11
 * characters and builds a PhonePerson for each. The Context passed on the first getInstance call
 * is kept for every later call.
 */
package com.meltavex.camera.android.appCenter;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 1. 联系人加载的封装  只负责加载由phone实体 显示逻辑为PhoneContactAdapter
 *
 */

public class PhoneContactManger {

	private static final String WECHAT_PACKAGE = "com.tencent.mm";

	/**
	 * The column order fixes the indexes read in loadContacts: 0 name, 1 number, 2 photo id, 3
	 * contact id.
	 */
	private static final String[] CONTACT_PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID };

	private Context mContext;
	private static PhoneContactManger instance;

	private PhoneContactManger(Context context) {
		mContext = context;
	}

	/**
	 * Later calls ignore their context argument once an instance exists.
	 */
	public static PhoneContactManger getInstance(Context context) {
		if (instance == null) {
			instance = new PhoneContactManger(context);
		}
		return instance;
	}

	/**
	 * Returns false when the package manager throws NameNotFoundException, after printing the
	 * stack trace.
	 */
	public final boolean isWechatInstalled() {
		boolean installed = false;
		try {
			PackageInfo packageInfo = mContext.getPackageManager()
					.getPackageInfo(WECHAT_PACKAGE, 0);
			if (packageInfo != null) {
				installed = true;
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return installed;
	}

	public final List<PhonePerson> loadContacts() {

		final List<PhonePerson> retPersons = new ArrayList<PhonePerson>();

		// 得到contacts表的联系人数据，注意其中几个字段的使用
		Cursor cursor = mContext.getContentResolver().query(Phone.CONTENT_URI,
				CONTACT_PROJECTION, null, null, null);
		if (cursor != null) {
			try {
			while (cursor.moveToNext()) {
				String phone = cursor.getString(1);
				// trim removes only leading and trailing spaces, so "138 0000 0000" stays 13
				// characters and is skipped, while " 13800000000 " passes. The stored phone keeps
				// the untrimmed text.
				if (TextUtils.isEmpty(phone)
						|| phone.trim().length() != 11)
					continue;
				String name = cursor.getString(0);
				Long contactID = cursor.getLong(3);
				Long photoUri = cursor.getLong(2);

				PhonePerson person = new PhonePerson();
				person.name = name;
				person.phone = phone;
				// A positive photo id only signals that a photo exists. The URI itself is built
				// from the contact id, so contact id 42 yields Contacts.CONTENT_URI with "/42"
				// appended.
				if (photoUri > 0) {
					person.photoUri = ContentUris
							.withAppendedId(Contacts.CONTENT_URI, contactID)
							.toString();
				}
				retPersons.add(person);
			}
			} finally {
				// Runs even if reading a row throws, so the cursor is always released.
				cursor.close();
			}
		}
		return retPersons;
	}

}

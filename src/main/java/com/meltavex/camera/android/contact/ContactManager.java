/*
 * Links the device contacts provider to the server sync and import flows. A singleton built by
 * getInstance shares one static context that every query uses. startSync reads name, phone and
 * email rows on a worker thread through loadContacts and parseContacts, then hands them to
 * ServiceProvider on the UI thread. importContact fetches a URL, and its response classes call
 * back into doAssistContact and doUpdateContactPhoto. Photo rows written here carry the
 * large-image URL in SYNC2 and a tag value in SYNC3, which the two tag-check methods look for.
 */
package com.meltavex.camera.android.contact;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.http.HttpProviderWrapper;
import com.meltavex.newnet.HttpManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

public class ContactManager {
	/**
	 * The single shared manager, created lazily under the class lock in getInstance.
	 */
	private static ContactManager instance;
	/**
	 * Set on the UI thread when a sync request is sent, so that finishSync can later report
	 * completion to the same receiver.
	 */
	ContactManager$ContactSyncResponse syncResponse;

	private static String LOG_TAG = "CONTACT";
	private int pendingCount;
	private static int noValue = -1;

	/**
	 * Keeps only structured-name, phone and email rows; every other Data mimetype is left out of
	 * loadContacts.
	 */
	private static final String contactSelection = Data.MIMETYPE + "='" + CommonDataKinds.Phone.CONTENT_ITEM_TYPE
			+ "' OR " + Data.MIMETYPE + "='" + CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
			+ "' OR " + Data.MIMETYPE + "='" + CommonDataKinds.Email.CONTENT_ITEM_TYPE + "'";
	/**
	 * Columns that parseContacts reads; CONTACT_ID is the key that merges a person's rows into one
	 * Contact.
	 */
	private static final String[] contactProjection = { Data.RAW_CONTACT_ID, Data.MIMETYPE,
		CommonDataKinds.StructuredName.FAMILY_NAME, CommonDataKinds.StructuredName.GIVEN_NAME, CommonDataKinds.StructuredName.DISPLAY_NAME,
		CommonDataKinds.Phone.NUMBER, CommonDataKinds.Phone.TYPE, CommonDataKinds.Phone.LABEL, 
		CommonDataKinds.Email.ADDRESS, CommonDataKinds.Email.TYPE, CommonDataKinds.Email.LABEL,
		Data.CONTACT_ID };

	/**
	 * Static and shared by the instance and every static helper; all queries go through it, so
	 * getInstance must run before any of them.
	 */
	static Context context;

	private ContactManager() {}

	private ContactManager(Context context) {
		ContactManager.context = context;
	}

	/** 通讯录中是否存在人人导入的头像或链接数据 */
	public static boolean hasRenrenPhotoData() {
		boolean exists = false;
		Cursor query = null;
		ContentResolver cr = context.getContentResolver();
		String[] whereVal= new String[]{
				CommonDataKinds.Photo.CONTENT_ITEM_TYPE, 
				CommonDataKinds.Website.CONTENT_ITEM_TYPE,
				"%renren%", "renren_photo"};
		try {
			// AND binds tighter than OR. A row matches when it is a photo or website row whose URL
			// contains the pattern, or when any row holds the tag in SYNC3.
			query = cr.query(Data.CONTENT_URI, new String[]{Data._ID},
					Data.MIMETYPE+" in (?,?) AND "+CommonDataKinds.Website.URL+" LIKE ? OR "+Data.SYNC3+" = ?", whereVal, null);
			// Existence is enough, so only the first row is checked; a failed query leaves the
			// result false.
			if(query != null && query.moveToFirst()){
				exists = true;
			}
		} catch (Exception e) {
			// 查询失败时视为不存在
		} finally {
			if (query != null && !query.isClosed()) {
				try {
					query.close();
				} catch (Exception e) {
				}
			}
		}
		return exists;
	}

	/**
	 * 批量导入联系人
	 * @param contacts 联系人列表
	 */
	public static int importContacts(ArrayList<Contact> contacts, boolean importPhoto, boolean isCache){
		return ContactOperations.importContacts(context, contacts, importPhoto, isCache);
	}

	/**
	 * 根据操作结果，获取操作过程中新插入记录的ID
	 */
	private static long getInsertedId(ContactOperations options) {
		// Returns -1 when the batch has no results, has no result at offset, or that result has no
		// URI. Example: offset 0 with a first result URI ending in /42 gives 42, since parseId
		// reads the last path segment.
		long contactId = -1;
		ContentProviderResult[] operationResultes = options.operationResults;

		if (operationResultes != null && operationResultes.length > options.offset) {
			ContentProviderResult result = operationResultes[options.offset];
			if (result.uri != null) {
				contactId = ContentUris.parseId(result.uri);
			}
		}

		return contactId;
	}

	/**
	 * 批量删除本地通讯录联系人
	 * @param listener 删除进度监听器
	 */
	public static void deleteContacts(ContactManager$ContactDeleInfoProgressListener listener){
		// Runs with the shared context; progress and failures are reported only to the listener.
		ContactOperations.createDeleOperation(context, listener).execute();
	}

	/**
	 * Entry point for the import response classes; the manager argument selects the instance whose
	 * photo update runs.
	 */
	static void doUpdateContactPhoto(ContactManager manager, byte[] photo, long contactId, long rawContactId, String contactPhotoLarge) {
		manager.updateContactPhoto(photo, contactId, rawContactId, contactPhotoLarge);
	}

	/**
	 * 更新联系人头像
	 */
	private void updateContactPhoto(byte[] photo, long contactId, long rawContactId, String contactPhotoLarge) {
		// Builds one batch so that the photo replacement and the contact's photo pointer are
		// applied together by applyBatch.
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

		// The aggregate contact's photo pointer, or -1 when it has none; the tag check below
		// treats it as a Data row id.
		long dataId = getPhotoId(contactId);

		// 插入操作在列表中的位置，供联系人的photo_id回引
		int photoBackRef = 1;
		ContentResolver resolver = context.getContentResolver();
		// When the current photo row is not already tagged, it is first rewritten in place with
		// the new image and tags; that extra operation moves the insert one place later.
		if (!hasRenrenPhoto(dataId)) {
			// Worked positions: without the update the list is delete 0, insert 1, contact update
			// 2, so the back reference is 1. With the update it is update 0, delete 1, insert 2,
			// contact update 3, so the reference becomes 2.
			photoBackRef = 2;
			ops.add(ContentProviderOperation
					.newUpdate(Data.CONTENT_URI)
					.withValue(CommonDataKinds.Photo.PHOTO, photo)
					.withValue(Data.SYNC2, contactPhotoLarge)
					.withValue(Data.SYNC3, "renren_photo")
					.withSelection(Data._ID + " =?", new String[] { String.valueOf(dataId) }).build());
		}
		// Removes every photo row of the raw contact before the insert, so that raw contact ends
		// with the one tagged row added next.
		ops.add(ContentProviderOperation
				.newDelete(Data.CONTENT_URI)
				.withSelection(Data.RAW_CONTACT_ID + " =? AND " + Data.MIMETYPE + " =?",
						new String[] { String.valueOf(rawContactId), Photo.CONTENT_ITEM_TYPE }).build());
		
		
		// The new row records the large-image URL in SYNC2 and the tag in SYNC3, the same marks
		// the tag-check queries search for.
		ops.add(ContentProviderOperation
				.newInsert(Data.CONTENT_URI)
				.withValue(Data.RAW_CONTACT_ID, rawContactId)
				.withValue(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE)
				.withValue(Data.SYNC2, contactPhotoLarge)
				.withValue(Data.SYNC3, "renren_photo")
				.withValue(CommonDataKinds.Photo.PHOTO, photo).build());

		// PHOTO_ID takes the result of the operation at photoBackRef, which is the insert, so the
		// contact points at the new row's id.
		ops.add(ContentProviderOperation
				.newUpdate(ContactsContract.Contacts.CONTENT_URI)
				.withValueBackReference(ContactsContract.Contacts.PHOTO_ID, photoBackRef)
				.withSelection(ContactsContract.Contacts._ID + " =?", new String[] { String.valueOf(contactId) }).build());

		// Failures are printed and dropped; callers get no signal that the photo was not written.
		try {
			resolver.applyBatch(ContactsContract.AUTHORITY, ops);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}

	}

	/**
	 * True when ContactOperations reports that the assist operation succeeded; it runs with the
	 * shared context.
	 */
	private static boolean assistContact(Contact contact,	ContactOperations$ContactAssistConfig config) {
		return ContactOperations.createAssitOperation(contact, context, config).execute();
	}

	/**
	 * Lets the import response classes run the assist step; both of them ignore the returned
	 * result.
	 */
	static boolean doAssistContact(ContactManager manager, Contact contact, ContactOperations$ContactAssistConfig config) {
		return assistContact(contact, config);
	}

	/**
	 * Reads all Data rows of one aggregate contact. parseContacts keeps only name, phone and email
	 * rows and drops a contact without a display name, which gives an empty array.
	 */
	private Contact[] getContactsById(long id) {
		Cursor c = context.getContentResolver().query(Data.CONTENT_URI, contactProjection, Data.CONTACT_ID + "=?",
				new String[] { String.valueOf(id) }, null);
		Contact[] contacts = parseContacts(c);
		if (c != null && !c.isClosed()) {
			c.close();
		}

		return contacts;
	}
	/**
	 * 获取联系人姓名
	 * @param contactId
	 * @return
	 */
	public static String getDisplayName(long contactId) {
		// Returns an empty string for id -1, when no non-deleted raw contact exists, when no
		// matching Data row is found, or on any query exception.
		String name = "";
		if (contactId != -1) {
			ContentResolver contentResolver = context.getContentResolver();
			//由联系人id(contact_id)在RawContacts表中获取每个联系人各自的raw_id
			Cursor rawContact = contentResolver.query(RawContacts.CONTENT_URI, 
					new String[] { RawContacts._ID }, RawContacts.DELETED + " = 0 AND " + RawContacts.CONTACT_ID + " = ?", 
					new String[] { String.valueOf(contactId) },
					null);

			Cursor cursor = null;

			try {
				// Only the first non-deleted raw contact is used, and the first Data row matching
				// both ids supplies DISPLAY_NAME.
				if (rawContact!= null && rawContact.moveToFirst()) {
					long rawContactId = rawContact.getLong(rawContact.getColumnIndex(RawContacts._ID));
					//根据上面获取的每个联系人在RawContacts中的id(rawContactId)来找到在Data表中对应的name
					cursor = contentResolver.query(Data.CONTENT_URI, null, "raw_contact_id = ? AND contact_id=?",
							new String[] { String.valueOf(rawContactId), String.valueOf(contactId) }, null);
					if (cursor != null && cursor.moveToFirst()) {
						name = cursor.getString(cursor.getColumnIndexOrThrow(Data.DISPLAY_NAME));
						cursor.close();
					}
				}
			} catch (Exception e) {
			}finally{
				// Both cursors are closed here, even after an exception; cursor may already be
				// closed by the success path, hence the isClosed checks.
				if (rawContact != null && !rawContact.isClosed()) {
					rawContact.close();
				}
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return name;
	}

	/**
	 * True only when the Data row with this _ID has a non-null SYNC2 and the tag in SYNC3, the
	 * marks updateContactPhoto writes. A null cursor or a query error gives false.
	 */
	static boolean hasRenrenPhoto(long dataId) {
		boolean hasRenrenPhoto = false;

		ContentResolver contentResolver = context.getContentResolver();

		Cursor query2 = contentResolver.query(Data.CONTENT_URI, 
				null, Data._ID + " = ? AND " + Data.SYNC2 + " is not null  AND "
						+ Data.SYNC3 + " = 'renren_photo'", new String[] { String.valueOf(dataId) }, null);
		if (query2 != null) {
			try {
				if (query2.moveToFirst()) {
					hasRenrenPhoto = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if (query2 != null && !query2.isClosed()) {
					query2.close();
				}
			}
		}

		return hasRenrenPhoto;
	}

	/**
	 * Returns the contact's PHOTO_ID, or -1 when the contact is missing, has no photo, or the
	 * query throws.
	 */
	static long getPhotoId(long contactId) {
		long photoId = -1;
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor2 = contentResolver.query(
				Contacts.CONTENT_URI, 
				new String[] { Contacts.PHOTO_ID }, 
				Contacts._ID+ " =? AND " + Contacts.PHOTO_ID + " is not null",
				new String[] { String.valueOf(contactId) }, 
				null);
		try {
			if (cursor2 != null && cursor2.moveToFirst()) {
				photoId = cursor2
						.getLong(cursor2.getColumnIndexOrThrow(Contacts.PHOTO_ID));
			}
		} catch (Exception e) {
			photoId = -1;
		}finally{
			if (cursor2 != null) {
				cursor2.close();
			}
		}

		return photoId;
	}

	/**
	 * A context that is not an Activity is stored only through the constructor on first creation.
	 * After that, only an Activity replaces the shared context, which startSync needs because its
	 * thread casts it to Activity.
	 */
	public static ContactManager getInstance(Context context) {
		if (context instanceof Activity) {
			ContactManager.context = context;
		}
		// Double-checked creation: the outer test skips the lock once the instance exists, and the
		// inner test stops two threads that both saw null from each building one.
		if (instance == null) {
			synchronized (ContactManager.class) {
				if (instance == null) {
					instance = new ContactManager(context);
				}
			}
		}
		return instance;
	}
	/**
	 * A contact counts as having a photo when getPhotoId finds one for its serialNumber, used here
	 * as the aggregate contact id.
	 */
	private boolean hasPhoto(Contact contact) {
		long photoId = getPhotoId(contact.serialNumber);
		final boolean hasPhoto = photoId != -1;
		return hasPhoto;
	}
	private static Contact[] parseContacts(Cursor c) {	
		Contact[] contacts;

		// A null or empty cursor yields an empty array, never null.
		if (c != null && c.moveToFirst()) {
			// A contact's data arrives as separate rows per mimetype, so rows are merged by
			// CONTACT_ID. Example: rows (7, phone), (7, name Ann) and (9, email) build two
			// Contacts, and 9 is later dropped for lacking a name.
			Hashtable<Long, Contact> contactLookup = new Hashtable<Long, Contact>();

			do {
				String mime = c.getString(c.getColumnIndex(Data.MIMETYPE));
				long serialNumber = c.getLong(c.getColumnIndex(Data.CONTACT_ID));
				if (CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
					String fullName = c.getString(c.getColumnIndex(CommonDataKinds.StructuredName.DISPLAY_NAME));
					String lastName = c.getString(c.getColumnIndex(CommonDataKinds.StructuredName.FAMILY_NAME));
					String firstName = c.getString(c.getColumnIndex(CommonDataKinds.StructuredName.GIVEN_NAME));


					// A phone or email row may come before the name row, so the Contact is created
					// on whichever of its rows appears first.
					Contact contact = contactLookup.get(serialNumber);
					if (contact == null) {
						contact = new Contact();
						contactLookup.put(new Long(serialNumber), contact);
						contact.serialNumber=serialNumber;
					}		
					// If a contact has several name rows, each one overwrites the name fields, so
					// the last row read wins.
					contact.lastName=lastName;
					contact.firstName=firstName;
					contact.userName=fullName;
				} else if (CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mime)) {
					int type = c.getInt(c.getColumnIndex(CommonDataKinds.Phone.TYPE));
					String number = c.getString(c.getColumnIndex(CommonDataKinds.Phone.NUMBER));

					Contact contact = contactLookup.get(serialNumber);

					if (contact == null) {
						contact = new Contact();
						contactLookup.put(new Long(serialNumber), contact);
						contact.serialNumber=serialNumber;
					}
					String label;
					// A custom type takes its own label text, home, work and mobile map to fixed
					// words, and every other type becomes other. Example: a work number gets the
					// label work and keeps its raw type value.
					switch (type) {
					case CommonDataKinds.Phone.TYPE_CUSTOM:
						label = c.getString(c.getColumnIndex(CommonDataKinds.Phone.LABEL));
						break;
					case CommonDataKinds.Phone.TYPE_HOME:
						label = "home";
						break;
					case CommonDataKinds.Phone.TYPE_WORK:
						label = "work";
						break;
					case CommonDataKinds.Phone.TYPE_MOBILE:
						label = "mobile";
						break;
					default:
						label = "other";					
					}
					contact.addPhone(number, label, type);

				} else if (CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mime)) {
					String address = c.getString(c.getColumnIndex(CommonDataKinds.Email.ADDRESS));
					int type = c.getInt(c.getColumnIndex(CommonDataKinds.Email.TYPE));

					Contact contact = contactLookup.get(serialNumber);
					if (contact == null) {
						contact = new Contact();
						contactLookup.put(new Long(serialNumber), contact);
						contact.serialNumber=serialNumber;
					}

					String label;
					// Same label mapping as for phones, using the email type constants.
					switch (type) {
					case CommonDataKinds.Email.TYPE_CUSTOM:
						label = c.getString(c.getColumnIndex(CommonDataKinds.Email.LABEL));
						break;
					case CommonDataKinds.Email.TYPE_HOME:
						label = "home";
						break;
					case CommonDataKinds.Email.TYPE_WORK:
						label = "work";
						break;
					case CommonDataKinds.Email.TYPE_MOBILE:
						label = "mobile";
						break;
					default:
						label = "other";					
					}
					contact.addEmail(address, label, type);
				}	
			}
			while (c.moveToNext());

			// The values view is backed by the table, so removeAll below deletes the entries from
			// it directly. The resulting order follows the table and is not sorted.
			Collection<Contact> values = contactLookup.values();

			// 去掉没有姓名的联系人
			Collection<Contact> needListeners = new ArrayList<Contact>(); 

			Iterator<Contact> iter = values.iterator();
			while (iter.hasNext()) {
				Contact tmpcontact = iter.next();
				// A null or empty display name marks the contact for removal, even if it has
				// phones or emails.
				if (tmpcontact.userName == null || TextUtils.isEmpty(tmpcontact.userName)) {
					needListeners.add(tmpcontact);
				}
			}

			values.removeAll(needListeners);

			contacts = new Contact[values.size()];
			values.toArray(contacts);	
		} else {
			contacts = new Contact[0];
		}
		return contacts;
	}
	/**
	 * 获取通讯录联系人
	 * @return
	 */
	public final Contact[] loadContacts() {
		// Blocking provider query over all contacts, so call it off the UI thread as startSync
		// does. A missing contacts permission surfaces as SecurityException and gives an empty
		// array; other exceptions propagate after the cursor is closed.
		ContentResolver resolver = context.getContentResolver();
		Contact[] result;
		Cursor c = null;
		try {
			c = resolver.query(
					Data.CONTENT_URI, 
					contactProjection, 
					contactSelection, 
					null,
					null);
			result = parseContacts(c);

		} catch (SecurityException e) {
			result = new Contact[0];
			e.printStackTrace();
		} finally {
			if (c != null && !c.isClosed()) {
				try {
					c.close();
				} catch (Exception e) {
				}
			}
		}
		return result;
	}
	public final void finishSync() {		
		// Obtains the HTTP wrapper singleton and turns on HttpManager debug output before
		// reporting completion.
		HttpProviderWrapper.getInstance();
		HttpManager.setDebugEnabled(true);
		// Null until a sync request has been sent, so calling this before startSync reaches the UI
		// thread reports nothing.
		if (syncResponse != null) {
			syncResponse.onSyncComplete();
		}
	}	

	public final Contact synchronizeContact(Contact contact, boolean isLatest) {
		Contact joinedContact=null;
		// Reloads the local contact using serialNumber as an aggregate id; when nothing is found,
		// the given contact is returned unchanged.
		Contact[] contacts = getContactsById(contact.serialNumber);

		if (contacts != null && contacts.length > 0){
			joinedContact=contacts[0];
		}

		if(joinedContact == null || contact==null){
			Methods.logTrace(null, "synContact","Return Old Contact---"+contact.userName+"---"+contact.userId);
			return contact;
		}else{
			// Server-side fields are copied onto the fresh local record only when the ids match,
			// and the record is then written back through an update operation.
			if(contact.serialNumber==joinedContact.serialNumber){
				joinedContact.profileUrl=contact.profileUrl;
				joinedContact.userId=contact.userId;
				joinedContact.headUrl=contact.headUrl;
				joinedContact.mainUrl=contact.mainUrl;
				joinedContact.largeUrl=contact.largeUrl;
				joinedContact.tinyUrl=contact.tinyUrl;
				joinedContact.birthday=contact.birthday;
			}
			final ContactOperations assitOperation = ContactOperations.createUpdateOperation(joinedContact, context);
			assitOperation.execute();
			joinedContact.userName=joinedContact.userName;
			Methods.logTrace(null, "synContact","joinedContact.fullName---"+joinedContact.userName);
			// ContactOperations decides selected from the updated contact and isLatest.
			joinedContact.selected = assitOperation.isSelected(joinedContact, isLatest);
			return joinedContact;
		}
	}
	public final void importContact(Contact contact, ContactManager$ImportingProgressListner listner, ContactOperations$ContactAssistConfig config) {
		String contactPhotoLarge = contact.largeUrl;

		// Nothing is fetched, and the listener gets no callback, when largeUrl is null or both
		// timestamp and serialNumber are zero or below. Otherwise the large image is fetched and
		// written when config forces it or hasPhoto finds none; else only mainUrl is fetched and
		// the contact data is merged.
		if (contactPhotoLarge != null && (contact.timestamp > 0 || contact.serialNumber > 0)) {
			// fullsize url must exists for contact
			if (config.overrideHeadImage || !hasPhoto(contact)) {
				// 下载大图并写入联系人头像
				ServiceProvider.fetchUrl(contact.largeUrl, new ContactManager$3(this, contact, config, contactPhotoLarge, listner));
			}else {
				// 已有本地头像，只补充联系人信息
				ServiceProvider.fetchUrl(contact.mainUrl, new ContactManager$2(this, contact, config, listner));
			}
		}
	}
	/**
	 * Each call starts a new thread. synchronized only serializes the start and not the syncs
	 * themselves, so two calls run two syncs at once.
	 */
	public final synchronized void startSync(
			final ContactManager$ContactSyncResponse response, 
			final ContactManager$ContactSyncProgressListener progressListener, 
			final int flag) {
		new ContactManager$1(this, progressListener, response, flag).start();
	}
	/**
	 * On success contact.timestamp receives the id parsed from the batch result at the operation's
	 * offset, or -1 if there is none; the large-image import later passes this value as the raw
	 * contact id.
	 */
	public final boolean addContact(Contact contact) {
		final ContactOperations operation = ContactOperations.createAddOperation(contact, context);
		boolean addSuccess = operation.execute();
		if (addSuccess) {
			contact.timestamp = getInsertedId(operation);
		}
		return addSuccess;
	}
}

package com.meltavex.camera.android.contact;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * One batch of changes to the phone's address book, run by execute(). Rows the app writes carry
 * SYNC3 "renren" (details) or "renren_photo" (head photo), so the delete operation can remove
 * exactly those.
 */
public class ContactOperations {
	static final String RENREN_MARK = "renren";
	private static final String PHOTO_MARK = "renren_photo";

	private final Context context;
	private final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
	private ContactManager$ContactDeleInfoProgressListener deleteListener;
	/** Results of the last execute(). */
	ContentProviderResult[] operationResults;
	/** Index of the result holding the id of the inserted row that callers read. */
	int offset = 0;

	private ContactOperations(Context context) {
		this.context = context;
	}

	/**
	 * Adds each contact as a new phone contact and returns how many were added.
	 */
	static int importContacts(Context context, ArrayList<Contact> contacts, boolean importPhoto, boolean isCache) {
		int count = 0;
		for (Contact contact : contacts) {
			if (createAddOperation(contact, context).execute()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * A new raw contact with the contact's name, phones, emails and IMs; its id is result 0.
	 */
	static ContactOperations createAddOperation(Contact contact, Context context) {
		ContactOperations op = new ContactOperations(context);
		op.operations.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
				.withValue(RawContacts.ACCOUNT_TYPE, null).withValue(RawContacts.ACCOUNT_NAME, null).build());
		op.operations.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
				.withValueBackReference(Data.RAW_CONTACT_ID, 0)
				.withValue(Data.MIMETYPE, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
				.withValue(CommonDataKinds.StructuredName.DISPLAY_NAME, contact.userName)
				.withValue(CommonDataKinds.StructuredName.GIVEN_NAME, contact.firstName)
				.withValue(CommonDataKinds.StructuredName.FAMILY_NAME, contact.lastName).build());
		for (Contact$Phone phone : contact.phones) {
			op.operations.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
					.withValueBackReference(Data.RAW_CONTACT_ID, 0)
					.withValue(Data.MIMETYPE, CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
					.withValue(CommonDataKinds.Phone.NUMBER, phone.number)
					.withValue(CommonDataKinds.Phone.TYPE, phone.type)
					.withValue(CommonDataKinds.Phone.LABEL, phone.label).build());
		}
		for (Contact$EMail email : contact.emails) {
			op.operations.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
					.withValueBackReference(Data.RAW_CONTACT_ID, 0)
					.withValue(Data.MIMETYPE, CommonDataKinds.Email.CONTENT_ITEM_TYPE)
					.withValue(CommonDataKinds.Email.ADDRESS, email.address)
					.withValue(CommonDataKinds.Email.TYPE, email.type)
					.withValue(CommonDataKinds.Email.LABEL, email.label).build());
		}
		for (Contact$IM im : contact.ims) {
			op.addIm(-1, im);
		}
		return op;
	}

	/**
	 * Writes the Renren profile address of a contact that is already on the phone, replacing the
	 * one written before.
	 */
	static ContactOperations createUpdateOperation(Contact contact, Context context) {
		ContactOperations op = new ContactOperations(context);
		long rawId = op.rawContactIdOf(contact);
		op.operations.add(ContentProviderOperation.newDelete(Data.CONTENT_URI)
				.withSelection(Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=? AND " + Data.SYNC3 + "=?",
						new String[] {String.valueOf(rawId), CommonDataKinds.Website.CONTENT_ITEM_TYPE, RENREN_MARK})
				.build());
		op.addWebsite(rawId, contact);
		return op;
	}

	/**
	 * Writes the Renren details the config enables: school, home town, QQ and profile address.
	 */
	static ContactOperations createAssitOperation(Contact contact, Context context, ContactOperations$ContactAssistConfig config) {
		ContactOperations op = new ContactOperations(context);
		long rawId = op.rawContactIdOf(contact);
		if (config.schoolEnabled && !TextUtils.isEmpty(contact.college)) {
			op.deleteRenrenRows(rawId, CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
			op.operations.add(op.insertRow(rawId, CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
					.withValue(CommonDataKinds.Organization.COMPANY, contact.college).build());
		}
		if (config.hometownEnabled && !TextUtils.isEmpty(contact.homeTown)) {
			op.deleteRenrenRows(rawId, CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
			op.operations.add(op.insertRow(rawId, CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
					.withValue(CommonDataKinds.StructuredPostal.CITY, contact.homeTown).build());
		}
		if (config.qqEnabled) {
			op.operations.add(ContentProviderOperation.newDelete(Data.CONTENT_URI)
					.withSelection(Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=? AND " + Data.SYNC3 + "=? AND "
							+ CommonDataKinds.Im.PROTOCOL + "=?",
							new String[] {String.valueOf(rawId), CommonDataKinds.Im.CONTENT_ITEM_TYPE, RENREN_MARK,
									String.valueOf(CommonDataKinds.Im.PROTOCOL_QQ)})
					.build());
			for (Contact$IM im : contact.ims) {
				if ("qq".equalsIgnoreCase(im.type)) {
					op.addIm(rawId, im);
				}
			}
		}
		if (config.webSiteEnabled) {
			op.deleteRenrenRows(rawId, CommonDataKinds.Website.CONTENT_ITEM_TYPE);
			op.addWebsite(rawId, contact);
		}
		return op;
	}

	/**
	 * Removes every detail and head photo the app wrote, telling listener how far it got.
	 */
	static ContactOperations createDeleOperation(Context context, ContactManager$ContactDeleInfoProgressListener listener) {
		ContactOperations op = new ContactOperations(context);
		op.deleteListener = listener;
		op.operations.add(ContentProviderOperation.newDelete(Data.CONTENT_URI)
				.withSelection(Data.SYNC3 + " IN (?,?)", new String[] {RENREN_MARK, PHOTO_MARK}).build());
		return op;
	}

	/**
	 * A contact counts as selected for import when it has no head photo yet, or when isLatest
	 * says the Renren photo is newer.
	 */
	final boolean isSelected(Contact contact, boolean isLatest) {
		return isLatest || ContactManager.getPhotoId(contact.serialNumber) == -1;
	}

	final boolean execute() {
		if (deleteListener != null) {
			deleteListener.onDeleteBegin();
		}
		try {
			operationResults = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
			if (deleteListener != null) {
				deleteListener.onDeleteProgress(operations.size(), operations.size());
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			if (deleteListener != null) {
				deleteListener.onDeleteFailed(operations.size());
			}
			return false;
		}
	}

	private ContentProviderOperation.Builder insertRow(long rawId, String mimeType) {
		ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(Data.CONTENT_URI);
		if (rawId < 0) {
			builder.withValueBackReference(Data.RAW_CONTACT_ID, 0);
		} else {
			builder.withValue(Data.RAW_CONTACT_ID, rawId);
		}
		return builder.withValue(Data.MIMETYPE, mimeType).withValue(Data.SYNC3, RENREN_MARK);
	}

	private void deleteRenrenRows(long rawId, String mimeType) {
		operations.add(ContentProviderOperation.newDelete(Data.CONTENT_URI)
				.withSelection(Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=? AND " + Data.SYNC3 + "=?",
						new String[] {String.valueOf(rawId), mimeType, RENREN_MARK})
				.build());
	}

	private void addIm(long rawId, Contact$IM im) {
		boolean qq = "qq".equalsIgnoreCase(im.type);
		operations.add(insertRow(rawId, CommonDataKinds.Im.CONTENT_ITEM_TYPE)
				.withValue(CommonDataKinds.Im.DATA, im.info)
				.withValue(CommonDataKinds.Im.PROTOCOL, qq ? CommonDataKinds.Im.PROTOCOL_QQ : CommonDataKinds.Im.PROTOCOL_CUSTOM)
				.withValue(CommonDataKinds.Im.CUSTOM_PROTOCOL, qq ? null : im.type).build());
	}

	private void addWebsite(long rawId, Contact contact) {
		if (!TextUtils.isEmpty(contact.profileUrl)) {
			operations.add(insertRow(rawId, CommonDataKinds.Website.CONTENT_ITEM_TYPE)
					.withValue(CommonDataKinds.Website.URL, contact.profileUrl)
					.withValue(CommonDataKinds.Website.TYPE, CommonDataKinds.Website.TYPE_PROFILE).build());
		}
	}

	/**
	 * The raw contact to write into: the one addContact stored in timestamp, else the first raw
	 * contact of the phone contact serialNumber.
	 */
	private long rawContactIdOf(Contact contact) {
		if (contact.timestamp > 0) {
			return contact.timestamp;
		}
		long rawId = 0;
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = resolver.query(RawContacts.CONTENT_URI, new String[] {RawContacts._ID},
					RawContacts.CONTACT_ID + "=?", new String[] {String.valueOf(contact.serialNumber)}, null);
			if (cursor != null && cursor.moveToFirst()) {
				rawId = cursor.getLong(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return rawId;
	}
}

/*
 * A cached chat contact keyed by userid and saved through the ORM Model base. Its save hooks keep
 * related data in step: before saving it marks public accounts by type, and after saving it copies
 * itself into the matching single-chat Session and may broadcast a request to add a public
 * account. The static helpers find or create a row, filling a missing name and avatar from caller
 * data, the friends content provider or default values, and ask TalkManager to fetch full details
 * when those are missing.
 */
package com.meltavex.camera.android.network.talk.db.module;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.db.ContactType;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Column;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Table;
import com.meltavex.camera.android.network.talk.messagecenter.Utils;

@Table("contact")
public final class Contact extends Model {
    /**
     * Built from the app's package name when the class is initialised, so TalkManager.INSTANCE
     * must have a context before Contact is first used.
     */
    public static final String INSERT_PUBLIC_ACCOUT = TalkManager.INSTANCE.getContext().getPackageName() + ".publicaccount";
    @Column("department")
    public String department;
    @Column("flexheadurl")
    public String flexHeadUrl;
    @Column("gender")
    public Integer gender;
    @Column(notNull = true, value = "headurl")
    public String headUrl;
    @Column("is_zhubo")
    public Boolean isZhubo;
    @Column("jointime")
    public String joinTime;
    @Column("owner")
    public Integer owner;
    @Column("school")
    public String school;
    @Column("sn_set_unread")
    public boolean setUnreadCountFromSN;
    @Column(unique = true, notNull = true, value = "userid")
    public String userId;
    @Column(notNull = true, value = "username")
    public String userName;
    @Column("vip_icon_url")
    public String vipIconUrl;
    /**
     * New contacts start with no unread messages and a max message id of 0, while the pending id
     * starts at -1.
     */
    @Column("unread_count")
    public Integer unreadCount = 0;
    @Column("max_msgid")
    public Long maxMsgId = 0L;
    @Column("notification")
    public boolean isSendNotification = true;
    @Column(notNull = true, value = "pending_msg_id")
    public long pendingMaxMsgId = -1;
    @Column("notify_msgid")
    public long lastNotifyMsgId = 0;
    /**
     * Default type; onBeginSave switches it to PUBLIC_ACCOUNT when Utils.isPublicAccount accepts
     * the user id.
     */
    @Column("contacttype")
    public ContactType contactType = ContactType.COMMON_CONTACT;
    @Column("is_star")
    public Boolean isStar = false;

    /**
     * Reloads the single-chat Session whose sid is this user id and, if it exists, refreshes it
     * from this contact and saves it. A non-numeric id makes parseLong throw, and every Throwable
     * from the public-account check is swallowed, so no broadcast is sent in that case.
     */
    @Override
    public void onAfterSave(boolean isLoaded) {
        super.onAfterSave(isLoaded);
        Session session = Model.load(Session.class, "sid = ? and source = ?", this.userId, MessageSource.SINGLE);
        if (session != null) {
            session.loadFromContact(this);
            session.save();
        }
        try {
            long longUid = Long.parseLong(this.userId);
            // ids in this range belong to public accounts
            if (isLoaded && longUid >= 630000001 && longUid <= 639999999) {
                PublicAccount publicAccount = (PublicAccount) Model.load(PublicAccount.class, "account_id = ?", this.userId);
                if (publicAccount == null) {
                    TalkManager.INSTANCE.getContext().sendBroadcast(new Intent(INSERT_PUBLIC_ACCOUT));
                }
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public Contact clone() {
        try {
            return (Contact) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True at 40 or more unread; a null unreadCount throws NullPointerException on unboxing.
     */
    public boolean isTooManyUnreadcount() {
        return this.unreadCount.intValue() >= 40;
    }

    @Override
    public void onBeginSave(boolean isLoaded) {
        super.onBeginSave(isLoaded);
        if (Utils.isPublicAccount(this.userId)) {
            this.contactType = ContactType.PUBLIC_ACCOUNT;
        }
    }

    /**
     * Loads or creates the contact, then lets any non-empty userName or headUrl overwrite stored
     * values, and always saves. A new contact triggers TalkManager.fetchContactInfo when the name
     * or avatar is missing or the name equals the id, and gets a default avatar from the numeric
     * id, so userId must parse as a long. Example: an existing contact called with an empty name
     * and headUrl "h" keeps its name and changes only the avatar.
     */
    public static Contact getContact(String userId, String userName, String headUrl) {
        Contact contact = Model.load(Contact.class, "userid=?", userId);
        if (contact == null) {
            contact = new Contact();
            contact.userId = userId;
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(headUrl) || userId.equals(userName)) {
                TalkManager.fetchContactInfo(contact.userId);
            }
            if (TextUtils.isEmpty(userName)) {
                contact.userName = userId;
            }
            contact.headUrl = Utils.getDefaultHeadUrl(Long.parseLong(userId));
        }
        if (!TextUtils.isEmpty(userName)) {
            contact.userName = userName;
        }
        if (!TextUtils.isEmpty(headUrl)) {
            contact.headUrl = headUrl;
        }
        contact.save();
        return contact;
    }

    /**
     * Returns an existing row untouched and unsaved, and returns null for an empty userId with no
     * row. Otherwise it builds the contact from the friends provider, falling back to the id as
     * name, a default avatar and a remote fetch when the lookup fails or finds no username.
     */
    public static Contact getContactIfNull(String userId) {
        Contact contact = Model.load(Contact.class, "userid=?", userId);
        if (contact == null && !TextUtils.isEmpty(userId)) {
            contact = new Contact();
            contact.userId = userId;
            long parseLong = Long.parseLong(userId);
            String[] nameAndHeadUrlByUid = getNameAndHeadUrlByUid(TalkManager.INSTANCE.getContext(), parseLong);
            if (nameAndHeadUrlByUid == null || nameAndHeadUrlByUid[1] == null) {
                contact.userName = userId;
                TalkManager.fetchContactInfo(userId);
                contact.headUrl = Utils.getDefaultHeadUrl(Long.parseLong(userId));
            } else {
                contact.userName = nameAndHeadUrlByUid[1];
                contact.headUrl = nameAndHeadUrlByUid[0];
            }
            contact.save();
        }
        return contact;
    }

    /**
     * Looks up the friends content provider by uid and returns {headurl, username}; both entries
     * stay null when no row matches, and any exception, including one from a null cursor, yields
     * null. The cursor is closed in finally on every path.
     */
    public static String[] getNameAndHeadUrlByUid(Context context, long uid) {
        Cursor query = null;
        String[] strArr = new String[2];
        String[] selectionArgs = {Long.toString(uid)};
        try {
            query = context.getContentResolver().query(Uri.parse("content://com.meltavex.camera.base/friends"), new String[]{"headurl", "username"}, "uid=?", selectionArgs, null);
            if (query.moveToFirst()) {
                strArr[0] = query.getString(query.getColumnIndexOrThrow("headurl"));
                strArr[1] = query.getString(query.getColumnIndexOrThrow("username"));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return strArr;
    }

    /**
     * Creates the current user's contact, named from TalkManager, if it is missing, then sets and
     * saves the new avatar.
     */
    public static void updateSelfHeadurl(String headUrl) {
        Contact contact = Model.load(Contact.class, "userid = ?", Long.valueOf(TalkManager.INSTANCE.getUserId()));
        if (contact == null) {
            contact = new Contact();
            contact.userId = String.valueOf(TalkManager.INSTANCE.getUserId());
            contact.userName = TalkManager.INSTANCE.getUserName();
        }
        contact.headUrl = headUrl;
        contact.save();
    }

    @Override
    public String toString() {
        return "Contact{userId='" + this.userId + "', userName='" + this.userName + "', headUrl='" + this.headUrl + "', isSendNotification=" + this.isSendNotification + ", unreadCount=" + this.unreadCount + ", maxMsgId=" + this.maxMsgId + ", lastNotifyMsgId=" + this.lastNotifyMsgId + ", pendingMaxMsgId=" + this.pendingMaxMsgId + ", isStar=" + this.isStar + ", vipIconUrl=" + this.vipIconUrl + '}';
    }
}

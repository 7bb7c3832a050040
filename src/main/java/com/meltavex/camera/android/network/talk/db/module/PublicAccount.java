/*
 * Stores a public account row keyed by a unique account_id and keeps side effects in step with
 * each save. Before a flagged save, a matching stored row lends its id and activation flag, and
 * fills any empty twoDivCodeUrl or coverUrl. In the same step, an official account that is not yet
 * activated sends one activation request. After a save, the account is mirrored as a Contact of
 * type PUBLIC_ACCOUNT and its id joins the static PUBLIC_ACCOUNTS set, which onCreate also fills
 * from every stored row.
 */
package com.meltavex.camera.android.network.talk.db.module;

import android.text.TextUtils;

import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.actions.action.responsable.PublicAccountActivation;
import com.meltavex.camera.android.network.talk.db.ContactType;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Column;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Table;

import java.util.HashSet;
import java.util.Iterator;

@Table("public_account")
public class PublicAccount extends Model {
    /**
     * Of these constants, only SERVICE_TYPE_OFFICIAL is tested here: onBeginSave uses it to decide
     * whether an activation request is sent.
     */
    public static final int SERVICE_TYPE_OFFICIAL = 3;
    public static final int SERVICE_TYPE_SERVICE = 1;
    public static final int SERVICE_TYPE_SUBSCRIBLE = 2;
    /**
     * Account ids gathered by onAfterSave and onCreate; nothing here removes entries.
     */
    public static final HashSet<String> PUBLIC_ACCOUNTS = new HashSet();
    private static final long serialVersionUID = 1114115588639215460L;
    @Column(notNull = true, unique = true, value = "account_id")
    public String accountId;
    @Column(notNull = true, value = "account_name")
    public String accountName;
    @Column("action")
    public String action = "";
    @Column("actived")
    public boolean hasActived = false;
    @Column("command")
    public String command = "";
    @Column("cover_url")
    public String coverUrl;
    @Column("desc")
    public String desc;
    @Column("follow_count")
    public Long followCount = 0L;
    @Column("is_follow")
    public boolean isFriend = true;
    @Column("headurl")
    public String headUrl;
    @Column("mainurl")
    public String mainUrl;
    @Column("mini_app_switch")
    public boolean miniAppSwitch = false;
    @Column("mini_app_pic")
    public String miniAppPic = "";
    @Column("mini_app_url")
    public String miniAppUrl = "";
    @Column("service_type")
    public int serviceType;
    @Column("two_div_code_url")
    public String twoDivCodeUrl;
    @Column("type")
    public int type = 1;

    /**
     * Changes only the follow flag of an already stored account. With no row for the id, nothing
     * happens, and a failing save is printed rather than thrown.
     */
    public static void saveAfterFocus(String str, boolean z) {
        PublicAccount account = Model.load(PublicAccount.class, "account_id = ?", str);
        if (account != null) {
            account.isFriend = z;
            try {
                account.save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onAfterSave(boolean z) {
        super.onAfterSave(z);
        Contact contact = Contact.getContact(this.accountId, this.accountName, this.headUrl);
        contact.contactType = ContactType.PUBLIC_ACCOUNT;
        contact.save();
        if (!PUBLIC_ACCOUNTS.contains(this.accountId)) {
            PUBLIC_ACCOUNTS.add(this.accountId);
        }
    }

    /**
     * The stored values are copied before the activation check below, so an account already marked
     * active stays active and no second request goes out. For example, the first flagged save of a
     * serviceType 3 account finds no row, sees hasActived false, sets it and sends one request; a
     * later save inherits true and sends none.
     */
    public void onBeginSave(boolean z) {
        super.onBeginSave(z);
        if (z) {
            PublicAccount account;
            account = (PublicAccount) Model.load(PublicAccount.class, "account_id = ?", this.accountId);
            if (account != null) {
                setId(account.getId());
                this.hasActived = account.hasActived;
                if (TextUtils.isEmpty(this.twoDivCodeUrl)) {
                    this.twoDivCodeUrl = account.twoDivCodeUrl;
                }
                if (TextUtils.isEmpty(this.coverUrl)) {
                    this.coverUrl = account.coverUrl;
                }
            }
        }
        // hasActived is set before the request is sent and does not wait for its reply.
        if (!this.hasActived && z && this.serviceType == SERVICE_TYPE_OFFICIAL) {
            this.hasActived = true;
            new IqNodeMessage(PublicAccountActivation.buildActivationRequest((PublicAccount) this), new PublicAccountActivation()) {
            }.send();
        }
    }

    /**
     * Rebuilds the id set from every stored PublicAccount row, so it also holds ids of rows that
     * were never saved through onAfterSave in this run.
     */
    protected void onCreate() {
        Iterator it = Model.all(PublicAccount.class).iterator();
        while (it.hasNext()) {
            PublicAccount publicAccount = (PublicAccount) it.next();
            if (!PUBLIC_ACCOUNTS.contains(publicAccount.accountId)) {
                PUBLIC_ACCOUNTS.add(publicAccount.accountId);
            }
        }
    }

    public String toString() {
        return "PublicAccount{accountId='" + this.accountId + '\'' + ", accountName='" + this.accountName + '\'' + ", headUrl='" + this.headUrl + '\'' + ", mainUrl='" + this.mainUrl + '\'' + ", desc='" + this.desc + '\'' + ", type=" + this.type + ", followCount=" + this.followCount + ", command='" + this.command + '\'' + ", coverUrl='" + this.coverUrl + '\'' + ", serviceType='" + this.serviceType + '\'' + ", twoDivCodeUrl='" + this.twoDivCodeUrl + '\'' + ", action='" + this.action + '\'' + ", hasActived='" + this.hasActived + '\'' + ", isFriend='" + this.isFriend + '\'' + '}';
    }
}

/*
 * Fetches details for ids that arrive in a broadcast and stores the results locally. onReceive
 * splits the "uids" extra on "|" and, for each id, asks the server for either a public account or
 * a user profile. Profile requests are deduplicated through the static pendingUids set. An id
 * enters that set before its request and leaves it after a failed response or after its contact is
 * saved. Successful responses are not written directly; each is wrapped in a DB request and handed
 * to DBEvent, and that request's dbOperation does the save.
 */
package com.meltavex.camera.android.talk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.network.talk.messagecenter.Utils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.HashSet;
import java.util.Set;

public class QueryUnknownUserReceiver extends BroadcastReceiver {
    private static String UID_SEPARATOR_PATTERN = "\\|";
    private static String UIDS_EXTRA_KEY = "uids";
    private static int BUFFER_SIZE = 32 * 1024;

    /**
     * Holds the ids with a profile request in flight and is shared by every receiver instance and
     * by the response and DB callbacks. Public account ids are never added.
     */
    public static Set<String> pendingUids = new HashSet<String>();


    private String TAG;
    @Override
    public void onReceive(Context context, Intent intent) {
        Methods.logInfo("QueryUnknownUserReceiver", "@onReceive() ");
        if (!TextUtils.isEmpty(intent.getStringExtra(UIDS_EXTRA_KEY))) {
            Methods.logInfo("QueryUnknownUserReceiver", "uids = " + intent.getStringExtra(UIDS_EXTRA_KEY));
            // The separator is a regex, hence the escaped pipe; "100|200" gives "100" and "200".
            String[] uids = TextUtils.split(intent.getStringExtra(UIDS_EXTRA_KEY), UID_SEPARATOR_PATTERN);
            for (String uid : uids) {
                // Public account ids bypass pendingUids, so each broadcast that lists one sends a
                // fresh request.
                if (Utils.isPublicAccountId(uid)) {
                    ServiceProvider.getAccountById(new GetPublicAccountResponse(), uid);                    
                }
                else {
                    // An id that is already waiting is skipped, so repeated broadcasts for one
                    // user give one profile request until the id is cleared.
                    if (pendingUids.contains(uid)) continue;
                    else pendingUids.add(uid);
                    // 新增请求，请求查询详细信息
                    ServiceProvider.getProfileInfo(Long.parseLong(uid), 44560285696L, new GetProfileInfoResponse(uid), false, 1);
                }
            }
        }
    }

    /**
     * Handles one profile reply. The uid it was built with is cleared from pendingUids when the
     * reply is missing, is not a JSON object, or reports an error.
     */
    private static class GetProfileInfoResponse implements INetResponse {

        private String uid;

        GetProfileInfoResponse(String uid) {
            this.uid = uid;
        }

        @Override
        public void response(INetRequest request, JsonValue response) {
            if (null != response && response instanceof JsonObject) {
                JsonObject userInfoJo = (JsonObject) response;
                if (Methods.noError(request, userInfoJo, false)) {
                    // On success the id stays pending, and the return skips the removal below;
                    // ProfileInfoDbRequest clears the id after saving.
                    DBEvent.sendDbRequest(new ProfileInfoDbRequest(this, response));
                    return;
                }
            }
            pendingUids.remove(uid);
        }

    }

    static class ProfileInfoDbRequest extends NoArgDBRequest {

        private JsonValue jsonValue;
        ProfileInfoDbRequest(GetProfileInfoResponse response, JsonValue jsonValue) {
            super();
            this.jsonValue = jsonValue;
        }

        @Override
        public void dbOperation() {
            JsonObject userInfoJo = (JsonObject) jsonValue;
            // The id cleared after saving is the server's user_id formatted as text, so 12345
            // becomes "12345". It clears the pending entry only when that text equals the uid
            // string that was requested.
            String userId = String.valueOf(userInfoJo.getNum("user_id"));
            Contact contact = Contact.getContact(userId, userInfoJo.getString("user_name"), userInfoJo.getString("head_url"));
            JsonObject redIconResponse = userInfoJo.getJsonObject("userRedAndVipInfoResponse");
            if (redIconResponse != null) {
            	// The star and host flags are set only by these exact codes, 1 and 6. Without the
            	// userRedAndVipInfoResponse object, the contact keeps the values getContact gave
            	// it.
            	contact.isStar = redIconResponse.getNum("star_icon_flag") == 1 ? true : false;
                contact.isZhubo = redIconResponse.getNum("red_host_flag") == 6 ? true : false;
                contact.vipIconUrl = redIconResponse.getString("vip_icon_url_new");
            }
            contact.save();


            // Removed here after a successful save. A failed or errored response removes the id
            // in the response handler, so it can be requested again.
            pendingUids.remove(userId);
        }

        @Override
        public boolean needTransaction() {
            return true;
        }
    }
    public static class GetPublicAccountResponse implements INetResponse {

        @Override
        public void response(INetRequest request, JsonValue jsonValue) {
            if (null != jsonValue && jsonValue instanceof JsonObject) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(request, jsonObject, false)) {
                    // Failed or error replies are dropped, and nothing is stored.
                    DBEvent.sendDbRequest(new PublicAccountDbRequest(this, (JsonObject) jsonValue));
                }
            }
        }

    }

    static class PublicAccountDbRequest extends NoArgDBRequest {

        private JsonObject accountJson;

        PublicAccountDbRequest(GetPublicAccountResponse response, JsonObject jsonObject) {
            super();
            this.accountJson = jsonObject;
        }

        @Override
        public void dbOperation() {
            String accountId = String.valueOf(accountJson.getNum("id"));
            // Reuses the stored account with this id when one exists, so a later reply overwrites
            // its fields instead of building a second PublicAccount. Only a newly created account
            // needs accountId set.
            PublicAccount publicAccount = (PublicAccount) Model.load(PublicAccount.class, "account_id = ?", accountId);
            if (publicAccount == null) {
                publicAccount = new PublicAccount();
                publicAccount.accountId = accountId;
            }
            publicAccount.accountName = accountJson.getString("name");
            publicAccount.headUrl = accountJson.getString("head_url");
            publicAccount.mainUrl = accountJson.getString("main_url");
            publicAccount.desc = accountJson.getString("desc");
            publicAccount.type = (int) accountJson.getNum("type");
            publicAccount.followCount = accountJson.getNum("followcounts");
            publicAccount.command = accountJson.getString("command");

            publicAccount.save();
        }

        @Override
        public boolean needTransaction() {
            return true;
        }
    }
}

/*
 * Handles the reply to the account-list request. Replies that are not JSON objects are ignored. An
 * error reply hides the overlay on the UI thread. A successful reply with a non-empty account_list
 * waits for the first page build, then queues the database request that saves and shows the
 * accounts. A successful reply with an empty or missing list changes nothing.
 */
package com.meltavex.camera.android.world.publicAccount;

import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class PublicAccountsFragment$3 implements INetResponse {

    final PublicAccountsFragment fragment;

    PublicAccountsFragment$3(PublicAccountsFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest arg0, JsonValue arg1) {
        if (arg1 instanceof JsonObject) {
            JsonObject json = (JsonObject) arg1;
            if (Methods.noError(arg0, json, false)) {
                JsonArray accountList = json.getJsonArray("account_list");
                if (accountList != null && accountList.size() > 0) {
                    // accountsLoaded is set at the end of the UI-thread page build. This loop
                    // blocks the calling thread, checking every 100 ms, until that build has run.
                    // The reply's list therefore goes in after the database list has been shown.
                    while (!fragment.accountsLoaded) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            // An interrupt is only printed, and the loop keeps waiting.
                            e.printStackTrace();
                        }
                    }
                    DBEvent.sendDbRequest(new PublicAccountsFragment$3$1(this, null, accountList));
                }
            } else {
                fragment.runOnUiThread(new PublicAccountsFragment$3$2(this));
            }
        }
    }

}

/*
 * Runs the token request off the UI thread and turns its JSON reply into the activity's result.
 * doInBackground calls AuthUtil.requestAuthToken with the activity's sid and client fields, and
 * records an IOException in a flag. onPostExecute then takes one of three paths: the error dialog
 * on I/O failure, reloading the web authorize page when the reply is null, or parsing the fields
 * and handing them to finishWithToken.
 */
package com.meltavex.renren_account_manager.activity;

import android.os.AsyncTask;

import com.meltavex.renren_account_manager.util.AuthUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class AuthActivity$GetAuthTokenTask extends AsyncTask<Void, Void, String> {
    private AuthActivity authActivity;
    /**
     * Set on the worker thread and read in onPostExecute on the UI thread, hence volatile.
     */
    private volatile boolean ioFailed = false;

    AuthActivity$GetAuthTokenTask(AuthActivity authActivity) {
        this.authActivity = authActivity;
    }

    @Override
    protected String doInBackground(Void... params) {
        String result = null;
        try {
            result = AuthUtil.requestAuthToken(authActivity,
                    authActivity.sid, authActivity.clientId, authActivity.clientInfo, authActivity.scope, authActivity.apiVersion, authActivity.tokenType);
        } catch (IOException e) {
            e.printStackTrace();
            // Marks a network failure so that it is told apart from a plain null reply, which
            // falls back to the web page instead.
            ioFailed = true;
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        if (ioFailed) {
            authActivity.showErrorDialog();
            return;
        }
        if (result == null) {
            authActivity.startShowAuthTokenTask();
            return;
        }
        // access_token is required, so a reply without it throws JSONException and shows the error
        // dialog. A missing "expires" becomes "0" and a missing scope becomes empty; the other
        // three optional fields become empty strings.
        try {
            JSONObject json = new JSONObject(result);
            String accessToken = json.getString("access_token");
            String expires = json.optString("expires", "0");
            String scope = json.optString("scope", "");
            String tokenType = json.optString("token_type");
            String mac_key = json.optString("mac_key");
            String mac_algorithm = json.optString("mac_algorithm");
            authActivity.finishWithToken(accessToken, scope, expires, tokenType, mac_key, mac_algorithm);
        } catch (JSONException e) {
            authActivity.showErrorDialog();
        }
    }
}

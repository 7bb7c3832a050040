/*
 * Resets the web view and reloads the authorize page. onPreExecute sets up the client and proxy
 * through setupWebView and clears all cookies, doInBackground only waits one second, and
 * onPostExecute loads the authorize URL built from the current sid. startShowAuthTokenWebTask
 * starts it when the token request returns null.
 */
package com.meltavex.renren_account_manager.activity;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.meltavex.renren_account_manager.util.AuthUtil;

class AuthActivity$ShowAuthTokenWebTask extends
        AsyncTask<Void, Integer, Void> {
    private AuthActivity authActivity;

    AuthActivity$ShowAuthTokenWebTask(AuthActivity authActivity) {
        this.authActivity = authActivity;
    }

    private static void sleepOneSecond() {
        SystemClock.sleep(1000);
    }

    /**
     * Runs on the UI thread from onPostExecute. Nothing loads when sid is null or empty, and any
     * exception while building or loading the URL is dropped, which leaves the page blank.
     */
    private void loadAuthPage() {
        try {
            if (!TextUtils.isEmpty(authActivity.sid)) {
                authActivity.webView.loadUrl(AuthUtil.buildAuthorizeUrl(authActivity.clientId,
                        authActivity.clientInfo, authActivity.scope, authActivity.apiVersion, authActivity.sid));
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onPreExecute() {
        try {
            authActivity.setupWebView();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Clearing every cookie means the authorize page opens without an earlier web session.
            cookieManager.removeAllCookie();
            // Flushes the cookie change before the page is loaded after the pause.
            CookieSyncManager.getInstance().sync();
        } catch (Exception ex) {
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The only work off the UI thread is this one-second pause; onPostExecute runs once it
        // ends.
        sleepOneSecond();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        loadAuthPage();
    }
}

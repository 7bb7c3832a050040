/*
 * Drives the web login page: it hides the WebView while pages load and shows it only for the
 * authorize URL built from the current sid. It watches for the redirect URL and reads the token
 * from its query string. When the redirect has no token, it either starts a token task (when a sid
 * is known) or asks for a sid through a sub-activity, guarded by sidRequested. Loads under the
 * authorize prefix are probed by NetThread; a detected error either triggers a sid request or,
 * after three, the network-error dialog.
 */
package com.meltavex.renren_account_manager.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltavex.renren_account_manager.util.AuthUtil;

class AuthActivity$OAuthWebWebViewClient extends WebViewClient {
    final AuthActivity authActivity;
    /**
     * Written by NetThread on its own thread and read here after join, hence volatile.
     */
    volatile boolean timedOut = false;

    AuthActivity$OAuthWebWebViewClient(AuthActivity authActivity) {
        this.authActivity = authActivity;
    }

    /**
     * Blocks the calling thread for up to 5000 ms while NetThread reads the page. It returns
     * whatever timedOut holds at that moment, so a thread still running after the wait yields
     * false unless it has already seen an error line.
     */
    private boolean checkUrlError(String url) {
        try {
            // Reset before each probe so that a result from an earlier URL does not carry over.
            timedOut = false;
            AuthActivity$OAuthWebWebViewClient$NetThread t = new AuthActivity$OAuthWebWebViewClient$NetThread(this, url);
            t.start();
            t.join(5000);
        } catch (InterruptedException e) {
            authActivity.showErrorDialog();
        }
        return timedOut;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        authActivity.webView.setVisibility(View.INVISIBLE);
        // Only the exact authorize URL for the current sid is made visible; every other page,
        // redirects included, stays hidden.
        if(!TextUtils.isEmpty(authActivity.sid) && url.equals(AuthUtil.buildAuthorizeUrl(authActivity.clientId, authActivity.clientInfo, authActivity.scope, authActivity.apiVersion, authActivity.sid))){
            authActivity.webView.setVisibility(View.VISIBLE);
        }

        String redirectUrl = AuthUtil.getRedirectUrl(authActivity.apiVersion);

        // 重定向
        if (url.startsWith(redirectUrl)) {
            // 从 url 中获取 token
            Uri uri = Uri.parse(url);
            String accessToken = uri.getQueryParameter("access_token");
            String scope = uri.getQueryParameter("scope");
            String expires = uri.getQueryParameter("expires_in");
            String mac_key = uri.getQueryParameter("mac_key");
            String mac_algorithm = uri.getQueryParameter("mac_algorithm");
            // Both access_token and expires_in must be non-empty to return a token; otherwise a
            // new sid is requested.
            if(TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(expires)){

                // sidRequested stays true until onActivityResult clears it, so repeated page
                // callbacks do not start duplicate sid activities.
                if(authActivity.sidRequested == false){
                    authActivity.sidRequested = true;
                    Intent intent = new Intent("com.meltavex.renren_account_manager.getsid");
                    // 59 is the same value as REQUEST_GET_SID in AuthActivity.
                    authActivity.startActivityForResult(intent, 59);
                }
            }else{
                // 返回获取到的 token
                authActivity.finishWithToken(accessToken, scope, expires, authActivity.tokenType, mac_key,mac_algorithm);
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        authActivity.webView.setVisibility(View.INVISIBLE);

        String cancelUrl = AuthUtil.getCancelOauthUrl();
        // The cancel URL finishes the activity, but the method keeps running, so the checks below
        // still apply to the same URL.
        if (url.startsWith(cancelUrl)) {
            authActivity.finish();
        }

        String redirectUrl = AuthUtil.getRedirectUrl(authActivity.apiVersion);

        // 重定向
        if (url.startsWith(redirectUrl)) {
            // 从 url 中获取 token
            Uri uri = Uri.parse(url);
            String accessToken = uri.getQueryParameter("access_token");
            String scope = uri.getQueryParameter("scope");
            String expires = uri.getQueryParameter("expires_in");
            String mac_key = uri.getQueryParameter("mac_key");
            String mac_algorithm = uri.getQueryParameter("mac_algorithm");
            if(TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(expires)){
                // With a sid already stored, the token is requested directly instead of asking for
                // a new sid.
                if(!TextUtils.isEmpty(authActivity.sid)){
                    // Returns early while an earlier token task is pending; the return also skips
                    // the network check below.
                    if (authActivity.getAuthTokenTask != null && authActivity.getAuthTokenTask.getStatus() != AsyncTask.Status.FINISHED) {
                        return;
                    }
                    authActivity.getAuthTokenTask = new AuthActivity$GetAuthTokenTask(authActivity);
                    authActivity.getAuthTokenTask.execute();
                } else {
                    if (authActivity.sidRequested == false) {
                        authActivity.sidRequested = true;
                        Intent intent = new Intent("com.meltavex.renren_account_manager.getsid");
                        authActivity.startActivityForResult(intent, 59);
                    }
                }
            }else{
                // 返回获取到的 token
                authActivity.finishWithToken(accessToken, scope, expires, authActivity.tokenType, mac_key,mac_algorithm);
            }
        }

        // 授权发生网络错误
        String checkUrl = AuthUtil.getAuthorizeUrl(); 
        // The blocking probe runs only for URLs under the authorize prefix.
        if(url.startsWith(checkUrl) && checkUrlError(url)){
            try
            {
                // Worked example: three detected errors raise failureCount 0→1→2→3, and each may
                // start a sid request. A fourth error takes the else branch with totalFailureCount
                // at 3, which resets failureCount to 0 and shows the network dialog. Three more
                // errors bring the total to 6, so on the next overflow the account-verify error is
                // reported first.
                if (authActivity.failureCount < 3)
                {
                    authActivity.failureCount++;
                    authActivity.totalFailureCount++;
                    if(authActivity.sidRequested == false){
                        authActivity.sidRequested = true;
                        Intent intent = new Intent("com.meltavex.renren_account_manager.getsid");
                        authActivity.startActivityForResult(intent, 59);
                    }
                }
                else
                {
                    if (authActivity.totalFailureCount > 5)
                    {
                        authActivity.reportAccountVerifyError();
                    }
                    authActivity.failureCount = 0;
                    authActivity.showNetworkErrorDialog();
                }
            }
            catch (Exception e)
            {
                authActivity.showErrorDialog();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        authActivity.webView.setVisibility(View.INVISIBLE);
        // Any WebView load error hides the page and shows the generic error dialog.
        authActivity.showErrorDialog(); 
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling the handler stops the load for any SSL error instead of proceeding.
        handler.cancel();
    }

}

/*
 * Relays WebView chrome events into the owning BaseWebViewFragment by writing its fields directly.
 * Geolocation requests open an allow/deny dialog. Progress updates drive the progress bar, the
 * stored progress and the close button, and cancel the timeout task queued on the fragment's
 * handler. Page titles replace the title, and every openFileChooser overload ends in
 * openFileChooserLocal.
 */
package com.meltavex.camera.android.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltavex.camera.android.base.annotations.ProguardKeep;

public class BaseWebViewFragment$RenRenWebChromeClient extends WebChromeClient {

    private BaseWebViewFragment fragment;
    public BaseWebViewFragment$RenRenWebChromeClient(BaseWebViewFragment fragment){
    	this.fragment = fragment;
    }
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        Activity activity = fragment.getHostActivity();
        // With no usable activity the origin is denied at once, and the final false means the
        // answer is not remembered.
        if (activity == null || activity.isFinishing()) {
            callback.invoke(origin, false, false);
            return;
        }
        // The dialog cannot be cancelled, so only the two buttons close it. The callback is then
        // answered once, and neither answer is retained.
        new AlertDialog.Builder(activity)
                .setMessage(origin + " 请求获取您的位置信息")
                .setCancelable(false)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Example: 85 cancels the timeout task but keeps the bar shown, 100 hides the bar, and 40
        // shows it again.
        if(newProgress >= 80) {
        	fragment.handler.removeCallbacks(fragment.stopLoadingTask);
            if (fragment.progressBar != null) {
                if (newProgress >= 100)
                	fragment.progressBar.setVisibility(View.GONE);
            }
        }else{
            if (fragment.progressBar != null) {
            	fragment.progressBar.setVisibility(View.VISIBLE);
            }
        }
        // refreshPage reads this value and treats 1 to 99 as a page still loading.
        fragment.progress = newProgress;
        fragment.updateBackButton();
        
        if (fragment.progressBar != null) {
        	fragment.progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        // Empty titles are skipped so the current title stays.
        if (!TextUtils.isEmpty(title)) {
        	fragment.titleFromPage = true;
        	fragment.mTitle = title;
        	fragment.setTitle(fragment.mTitle);
        }
    }

    /**
     * These hooks are not part of WebChromeClient's public API, so the keep annotation preserves
     * their names.
     */
    @ProguardKeep
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        // With empty strings, openFileChooserLocal matches no MIME branch and opens the generic
        // chooser.
        fragment.openFileChooserLocal(valueCallback, "", "");
    }

    @ProguardKeep
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        if(fragment.filePathCallback == null){
            fragment.openFileChooserLocal(valueCallback, acceptType, "");
        }
    }

    @ProguardKeep
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        fragment.openFileChooserLocal(valueCallback, acceptType, capture);
    }

}

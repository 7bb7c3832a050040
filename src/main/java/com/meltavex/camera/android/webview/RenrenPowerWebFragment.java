/*
 * Opens a web page by URL, skips the web view cache and handles back navigation itself. The
 * title-bar button and the hardware back key apply one rule. They close the host page when the
 * current URL is the myrp page, when there is no history or when the network is down, and
 * otherwise step back in the web view's history. start launches the page only when the context is
 * a BaseActivity.
 */
package com.meltavex.camera.android.webview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;

import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;

public class RenrenPowerWebFragment extends BaseWebViewFragment {
    private ImageView titleBarButton;

    public static void start(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // Other context types are ignored, so nothing opens from, for example, an application
        // context.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context)
                    .startFragmentWithParams(RenrenPowerWebFragment.class, bundle, null);
        }
    }

    @Override
    public final void configureWebSettings() {
        super.configureWebSettings();
        // Set after the base settings, so this cache mode overrides whatever mode the base chose.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public final View createLeftView(Context context, ViewGroup viewGroup) {
        // Created once and reused on later calls.
        if (titleBarButton == null) {
            titleBarButton = TitleBarUtils.createThemedImageView(context);
            titleBarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 在 myrp 页面直接关闭
                    String mUrl = webView.getUrl();
                    // && binds tighter than ||, so this reads (on myrp) || no history || offline;
                    // on another page with history and the network up, goBack runs.
                    if (!TextUtils.isEmpty(mUrl) && mUrl.equals("http://renpin.app.example/wap/myrp") || !webView.canGoBack()
                            || !isNetworkAvailable()) {
                        getHostActivity().popFragmentOrFinish();
                    } else {
                        webView.goBack();
                    }
                }
            });
        }
        return titleBarButton;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 在 myrp 页面直接关闭
            String mUrl = webView.getUrl();
            if (!TextUtils.isEmpty(mUrl) && mUrl.equals("http://renpin.app.example/wap/myrp") || !webView.canGoBack()
                    || !isNetworkAvailable()) {
                getHostActivity().popFragmentOrFinish();
            } else {
                webView.goBack();
            }
            // Returns true in both branches, so the back key is always consumed.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}

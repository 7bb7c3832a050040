package com.meltavex.camera.android.webview;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.camera.android.ui.base.BaseActivity;

/**
 * A titled web page that may offer apps for download (the download handling is
 * SimpleAppWebViewFragment's).
 */
public class AppWebViewFragment extends SimpleAppWebViewFragment {

    public static void openWebPageSimple(Context context, String title, String url) {
        if (WebProtocolDealUtil.handleTopicUrl(context, url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("titleMiddle", title);
        bundle.putString("url", url);
        BaseActivity.startFragmentFromAnyContext(context, AppWebViewFragment.class, bundle);
    }

    public static void open(Context context, String title, String url) {
        openWebPageSimple(context, title, url);
    }
}

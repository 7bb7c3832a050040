package com.meltavex.camera.android.webview;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.camera.android.ui.base.BaseActivity;

/**
 * The gift ticket page. Opened from the menu, from a url handler and from a push (which passes
 * the url in the "url" argument). A GIFT_TICKET_ACTION broadcast reloads open web pages (it is
 * the refresh action every BaseWebViewFragment listens for).
 */
public class GiftTicketWebViewFragment extends BaseWebViewFragment {

    public static final String GIFT_TICKET_ACTION = "action.refresh.H5";

    public static void openWebPageSimple(Context context, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("titleMiddle", title);
        bundle.putString("url", url);
        BaseActivity.startFragmentFromAnyContext(context, GiftTicketWebViewFragment.class, bundle);
    }
}

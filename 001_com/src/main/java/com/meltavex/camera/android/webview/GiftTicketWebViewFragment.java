package com.meltavex.camera.android.webview;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.base.BaseActivity;

/**
 * The gift ticket page. Opened from the menu, from a url handler and from a push (which passes
 * the url in the "url" argument). A GIFT_TICKET_ACTION broadcast reloads an open page.
 */
public class GiftTicketWebViewFragment extends BaseWebViewFragment {

    public static final String GIFT_TICKET_ACTION = "com.meltavex.camera.android.action.GIFT_TICKET_REFRESH";

    private RefreshReceiver refreshReceiver;

    public static void openWebPageSimple(Context context, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("titleMiddle", title);
        bundle.putString("url", url);
        BaseActivity.startFragmentFromAnyContext(context, GiftTicketWebViewFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        refreshReceiver = new RefreshReceiver(this);
        RenrenApplication.getContext().registerReceiver(refreshReceiver, new IntentFilter(GIFT_TICKET_ACTION));
    }

    @Override
    public void onDestroy() {
        RenrenApplication.getContext().unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}

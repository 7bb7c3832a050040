package com.meltavex.camera.android.webview;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

/**
 * The in-app browser for a plain url. Subclasses may work the url out themselves in initUrl(),
 * which runs after the arguments are read.
 */
public class InnerWebViewFragment extends BaseWebViewFragment {

    public static void show(Context context, String url) {
        show(context, url, false);
    }

    /** needDecode: the url is URL-encoded; such pages open in their own TerminalIAcitvity. */
    public static void show(Context context, String url, boolean needDecode) {
        Bundle args = new Bundle();
        args.putBoolean("needDecode", needDecode);
        show(context, url, args);
    }

    /** args: further arguments for the page (title "titleMiddle", "needDecode", ...). */
    public static void show(Context context, String url, Bundle args) {
        if (WebProtocolDealUtil.handleTopicUrl(context, url)) {
            return;
        }
        Bundle bundle = args == null ? new Bundle() : new Bundle(args);
        bundle.putString("url", url);
        if (bundle.getBoolean("needDecode")) {
            TerminalIAcitvity.launch(context, InnerWebViewFragment.class, bundle);
        } else {
            BaseActivity.startFragmentFromAnyContext(context, InnerWebViewFragment.class, bundle);
        }
    }

    @Override
    protected void loadArguments() {
        super.loadArguments();
        initUrl();
    }

    /** Sets url for the page to load; by default the one given in the arguments stays. */
    protected void initUrl() {
    }

    // The names the callers use for show.
    public static void open(Context context, String url) {
        show(context, url);
    }

    public static void openUrl(Context context, String url) {
        show(context, url);
    }

    public static void openAdUrl(Context context, String url) {
        show(context, url);
    }

    public static void openPage(Context context, String url) {
        show(context, url);
    }

    public static void openUrl(Context context, String url, boolean needDecode) {
        show(context, url, needDecode);
    }
}

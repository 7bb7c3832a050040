/*
 * Shows a crowd-funding web page inside the inner web view host. show wraps the target URL in a
 * transfer URL and passes the unwrapped one separately. initUrl uses the "url" argument when it is
 * non-empty and otherwise falls back to the home page, with the current access token as sid.
 * Leaving the page through the right-hand title button or the back key pops the fragment and then
 * starts NewDesktopActivity in a new task with autoLogin false.
 */
package com.meltavex.camera.android.webview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Variables;

import java.net.URLEncoder;

/**
 * @Description: 众筹(有回退的情况)
 */
public class CrowdFundingWebViewFragment extends InnerWebViewFragment {
    private static String inviteUrl = "http://dream.app.example/invite/invitor";
    private static String homeUrl = "http://dream.app.example";
    private Dialog dialog;
    private ImageView imageView;

    public static void show(Context context, String url) {
        new StringBuilder("InnerWebViewFragment.show(), url:").append(url);

        Bundle bundle = new Bundle();
        // The title comes from a string resource and is read through the application context.
        bundle.putString("titleMiddle", RenrenApplication.getContext().getString(R.string.crowdfunding_title));
        bundle.putString("originalUrl", url);
        bundle.putString("url", "http://transfer.app.example/?src=" + URLEncoder.encode(url));

        TerminalIAcitvity.launch(context, CrowdFundingWebViewFragment.class, bundle);

    }

    /**
     * Copies the caller's extras first, so any titleMiddle, originalUrl or url keys they hold are
     * overwritten by the values put below.
     */
    public static void show(Context context, String url, Bundle bundle) {
        new StringBuilder("InnerWebViewFragment.show(), url:").append(url);

        Bundle b = new Bundle();
        if (bundle != null) {
            b.putAll(bundle);
        }
        b.putString("titleMiddle", RenrenApplication.getContext().getString(R.string.crowdfunding_title));
        b.putString("originalUrl", url);
        b.putString("url", "http://transfer.app.example/?src=" + URLEncoder.encode(url));

        TerminalIAcitvity.launch(context, CrowdFundingWebViewFragment.class, b);

    }

    static public interface RegisterCloseFragment {
        public void onRegisterClosed();
    }

    private void closeHostPage() {
        getHostActivity().popFragmentOrFinish();
    }

    @Override
    public final View createRightView(Context context, ViewGroup viewGroup) {
        TextView completeText = TitleBarUtils.createSelectorTitleText(context, "确定");
        completeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops this page first, then opens the desktop activity with autoLogin false and
                // FLAG_ACTIVITY_NEW_TASK.
                closeHostPage();
                Intent i = new Intent(getHostActivity(), NewDesktopActivity.class);
                i.putExtra("autoLogin", false);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        return completeText;
    }

    @Override
    protected final void initUrl() {
        // The default is the home page with the access token as sid, and a null token concatenates
        // as "sid=null"; only a non-empty url argument replaces it.
        url = "http://dream.app.example?sid=" + Variables.accessToken;
        if (arguments != null) {
            if (!TextUtils.isEmpty(arguments.getString("url"))) {
                url = arguments.getString("url");
            } else {
                url = "http://dream.app.example?sid=" + Variables.accessToken;
            }
        } else {
            url = "http://dream.app.example?sid=" + Variables.accessToken;
        }

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        InputMethodManager im;
        Intent i;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Hides the soft keyboard tied to the web view before leaving, then runs the same
            // close-and-open-desktop step as the confirm button.
            im = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(webView.getWindowToken(), 0);
            getHostActivity().popFragmentOrFinish();

            i = new Intent(getHostActivity(), NewDesktopActivity.class);
            i.putExtra("autoLogin", false);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            // Returning true consumes the back key, so the web view never steps back through its
            // history here.
            return true;
        } else {
            // Keys other than back go to the base handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final String getTitleText() {
        return "众筹";
    }

    @Override
    public final View createLeftView(Context context, ViewGroup viewGroup) {
        // Returns null for the left slot of the title bar.
        return null;
    }

}

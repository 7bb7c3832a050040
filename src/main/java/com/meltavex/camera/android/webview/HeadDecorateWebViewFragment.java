/*
 * Shows a web page under a custom title bar inflated from head_decorate_wapget_web_title, started
 * from any context with the title and URL bundled under titleMiddle and url. The back button steps
 * back through the web view's history when it can, and otherwise hides the keyboard and closes the
 * host page. The close button closes the page whatever the history holds. The title bar is built
 * once and cached in titleBarView.
 */
package com.meltavex.camera.android.webview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.view.SelectorImageView;

public class HeadDecorateWebViewFragment extends BaseWebViewFragment {

    /**
     * config is stored as the page URL under the url key.
     */
    public static void openWebPageSimple(Context context, String tiltleText, String config) {
        Bundle b = new Bundle();
        b.putString("titleMiddle", tiltleText);
        b.putString("url", config);
        BaseActivity.startFragmentFromAnyContext(context, HeadDecorateWebViewFragment.class, b);
    }

    /**
     * Builds the same bundle as openWebPageSimple.
     */
    private static void startPageWithFlag(Context context, String title, String url, boolean isShowShareButton) {
        Bundle b = new Bundle();
        b.putString("titleMiddle", title);
        b.putString("url", url);

        BaseActivity.startFragmentFromAnyContext(context, HeadDecorateWebViewFragment.class, b);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public final View createCenterView(Context context, ViewGroup viewGroup) {
        // Built only on the first call; later calls return the cached view, so the listeners are
        // attached once.
        if (titleBarView == null) {
            LayoutInflater inflater = (LayoutInflater) (RenrenApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            // Inflated with no parent, using the application context's inflater.
            titleBarView = inflater.inflate(R.layout.head_decorate_wapget_web_title, null);
            // back
            backButton = (ImageView) titleBarView.findViewById(R.id.back_button);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null web view makes the click do nothing.
                    if (webView != null) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                            // After goBack, a task posted 150 ms later stops any load in progress
                            // and loads the now-current page again.
                            webView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    webView.stopLoading();
                                    webView.reload();
                                }
                            }, 150);
                            // Runs at once, before the delayed reload.
                            updateBackButton();
                        } else {
                            // With no history left, the keyboard is hidden before the host pops
                            // this page.
                            InputMethodManager im = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            im.hideSoftInputFromWindow(webView.getWindowToken(), 0);
                            getHostActivity().popFragmentOrFinish();
                        }
                    }
                }
            });

            // close
            closeButton = (SelectorImageView) titleBarView.findViewById(R.id.close_button);
            // Visibility is decided here, at build time, from whether history exists; a web view
            // that is still null hides the button.
            if (webView != null && webView.canGoBack()) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes whatever the history holds, hiding the keyboard through the web
                    // view's window token first.
                    InputMethodManager im = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(webView.getWindowToken(), 0);
                    getHostActivity().popFragmentOrFinish();
                }
            });
        }
        return titleBarView;
    }

}

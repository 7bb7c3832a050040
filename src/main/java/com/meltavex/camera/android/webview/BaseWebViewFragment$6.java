/*
 * Close click handler that ignores webView history: it hides the soft keyboard for the webView's
 * window, then pops the fragment from the activity at once.
 */
package com.meltavex.camera.android.webview;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BaseWebViewFragment$6 implements View.OnClickListener {
    private BaseWebViewFragment fragment;

    BaseWebViewFragment$6(BaseWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((InputMethodManager) this.fragment.mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(this.fragment.webView.getWindowToken(), 0);
        this.fragment.getActivity().popFragment();
    }
}

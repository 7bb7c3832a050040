/*
 * Web view page that overrides loadPageOrShowError with an empty body, so calling it neither loads
 * nor shows an error.
 */
package com.meltavex.camera.android.webview;

public class LBSWebViewFragment extends BaseWebViewFragment {

    @Override
    protected final void loadPageOrShowError() {
    }

}

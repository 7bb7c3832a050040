/*
 * Web view page whose only change to its base is a fixed title text.
 */
package com.meltavex.camera.android.webview;

public class PushWebViewFragment extends BaseWebViewFragment {

    @Override
    public final String getTitleText() {
        return "运营推广";
    }  
    
}

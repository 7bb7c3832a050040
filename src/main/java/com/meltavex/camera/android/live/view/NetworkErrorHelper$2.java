/*
 * Positive-button handler for the error dialog shown with a non-zero code; its only action is
 * asking the helper to dismiss its full-screen error guide.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;

class NetworkErrorHelper$2 implements View.OnClickListener
{
    private NetworkErrorHelper helper;
    
    NetworkErrorHelper$2(NetworkErrorHelper helper) {
        this.helper = helper;
    }
    
    @Override
    public void onClick(View view) {
        helper.dismissErrorGuide();
    }
}

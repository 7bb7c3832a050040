/*
 * Negative-button handler for the error dialog shown with a non-zero code: it dismisses the
 * helper's full-screen guide, if any, and then finishes the activity that showed the dialog.
 */
package com.meltavex.camera.android.live.view;

import android.app.Activity;
import android.view.View;

class NetworkErrorHelper$1 implements View.OnClickListener
{
    private NetworkErrorHelper helper;
    private Activity activity;
    
    NetworkErrorHelper$1(NetworkErrorHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        helper.dismissErrorGuide();
        activity.finish();
    }
}

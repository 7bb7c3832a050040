/*
 * Receives the result of the sign-in data request that bindData starts when it has no data, and
 * moves each outcome onto the UI thread. Success rebinds the views; failure shows a network-error
 * toast and hides the loading view.
 */
package com.meltavex.camera.android.newuser.view;

import com.meltavex.camera.android.newuser.bean.SignInInfo;
import com.meltavex.camera.android.newuser.listener.OnGetSignInInfoListener;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

class NewUserSignInActivity$1 implements OnGetSignInInfoListener {
    final NewUserSignInActivity activity;
    NewUserSignInActivity$1(NewUserSignInActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onSignInInfo(SignInInfo info) {
        activity.runOnUiThread(new NewUserSignInActivity$1$1(this , info));
    }

    @Override
    public final void onSignInInfoError(JsonObject result) {
        Methods.showToastByNetworkError();
        activity.runOnUiThread(new NewUserSignInActivity$1$2(this));
    }    
}

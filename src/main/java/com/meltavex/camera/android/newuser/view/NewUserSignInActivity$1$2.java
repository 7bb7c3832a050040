/*
 * Runs on the UI thread when fetching sign-in data fails, and only hides the loading view shown
 * while the request ran.
 */
package com.meltavex.camera.android.newuser.view;

import android.view.View;

class NewUserSignInActivity$1$2 implements Runnable {
    private NewUserSignInActivity$1 owner;
    
    NewUserSignInActivity$1$2(NewUserSignInActivity$1 ownerActivity){
        this.owner = ownerActivity;
    }

    @Override
    public void run() {
        owner.activity.loadingView.setVisibility(View.GONE);
    }
}

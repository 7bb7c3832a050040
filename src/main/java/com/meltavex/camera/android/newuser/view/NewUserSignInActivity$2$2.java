/*
 * Runs on the UI thread when the sign-and-gift request fails, and only hides the loading view
 * shown by the sign button.
 */
package com.meltavex.camera.android.newuser.view;

import android.view.View;

class NewUserSignInActivity$2$2 implements Runnable {
    private NewUserSignInActivity$2 owner;
    
    NewUserSignInActivity$2$2(NewUserSignInActivity$2 ownerActivity){
        this.owner = ownerActivity;
    }

    @Override
    public void run() {
        owner.activity.loadingView.setVisibility(View.GONE);
    }
}

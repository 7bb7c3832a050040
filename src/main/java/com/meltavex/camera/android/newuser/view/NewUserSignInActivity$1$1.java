/*
 * Runs on the UI thread once sign-in data arrives: it binds the received info into the activity's
 * views and then hides the loading view.
 */
package com.meltavex.camera.android.newuser.view;

import android.view.View;

import com.meltavex.camera.android.newuser.bean.SignInInfo;

class NewUserSignInActivity$1$1 implements Runnable {
    private SignInInfo info;
    private NewUserSignInActivity$1 owner;
    
    NewUserSignInActivity$1$1(NewUserSignInActivity$1 ownerActivity, SignInInfo info){
        this.owner = ownerActivity;
        this.info = info;
    }
    
    @Override
    public void run() {
        owner.activity.bindData(info);
        owner.activity.loadingView.setVisibility(View.GONE);
    }
}

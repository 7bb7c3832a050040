/*
 * Click handler for the gift dialog's close image: it reaches the activity through the owner chain
 * and dismisses the dialog stored in its giftDialog field.
 */
package com.meltavex.camera.android.newuser.view;

import android.view.View;

class NewUserSignInActivity$2$1$1$1 implements View.OnClickListener {
    
    private NewUserSignInActivity$2$1$1 owner;
    NewUserSignInActivity$2$1$1$1(NewUserSignInActivity$2$1$1 ownerActivity){
        this.owner = ownerActivity;
    }

    @Override
    public void onClick(View v) {
        owner.owner.owner.activity.giftDialog.dismiss();
    }
}

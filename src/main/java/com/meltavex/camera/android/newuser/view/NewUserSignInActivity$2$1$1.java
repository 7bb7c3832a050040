/*
 * Dialog shown after a successful sign-in that displays the gift's name from the sign-and-gift
 * result and closes from its close image. Its layout is inflated in onCreate and reads the owner
 * chain, which the constructor sets before show() is called.
 */
package com.meltavex.camera.android.newuser.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;

class NewUserSignInActivity$2$1$1 extends Dialog {
    @Override
    protected void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = owner.owner.activity.mActivity.getLayoutInflater().inflate(R.layout.new_user_sign_in_got_gift_dialog, null);
        setContentView(v);
        ((TextView)v.findViewById(R.id.gift_text_view)).setText(owner.info.giftName);
        v.findViewById(R.id.confirm_close_imageview).setOnClickListener(new NewUserSignInActivity$2$1$1$1(this));
    }

    final NewUserSignInActivity$2$1 owner;
    NewUserSignInActivity$2$1$1(NewUserSignInActivity$2$1 ownerActivity, Context context , int style){
        super(context, R.style.MyDialogHasT);
        this.owner = ownerActivity;
    }
    
}

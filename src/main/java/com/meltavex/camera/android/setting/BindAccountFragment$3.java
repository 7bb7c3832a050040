/*
 * Positive-button action of the dialog shown when the only bound third-party account is tapped; it
 * sends the user to set up what unbinding needs.
 */
package com.meltavex.camera.android.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.loginB.bindphone.BindPhoneNumAddPwdFragment;
import com.meltavex.camera.android.loginB.bindphone.BindPhoneNumFragment;

class BindAccountFragment$3 implements View.OnClickListener {
    private BindAccountFragment fragment;

    BindAccountFragment$3(BindAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Tags the launch with 3, unlike the 2 used by the fragment's own phone and password rows.
        bundle.putInt("bind_from_type", 3);
        // With no mobile bound the phone screen opens; otherwise the add-password screen opens
        // with the bound number.
        if (TextUtils.isEmpty(fragment.bindMobile)) {
            BindPhoneNumFragment.start(fragment.getHostActivity(), bundle);
        } else {
            bundle.putString("phone_number", fragment.bindMobile);
            BindPhoneNumAddPwdFragment.launch(fragment.getHostActivity(), bundle);
        }

    }
}

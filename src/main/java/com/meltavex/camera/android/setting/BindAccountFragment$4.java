/*
 * Confirm action of the unbind dialog: it sends the unbind request for the captured account's
 * loginType, and the reply goes to BindAccountFragment$4$1, which reads both fields back.
 */
package com.meltavex.camera.android.setting;

import android.view.View;

import com.meltavex.camera.android.service.ServiceProvider;

class BindAccountFragment$4 implements View.OnClickListener {
    final BindAccountFragment fragment;
    final BindAccountFragment$ThirdAccountInfo accountInfo;

    BindAccountFragment$4(BindAccountFragment fragment, BindAccountFragment$ThirdAccountInfo info) {
        this.fragment = fragment;
        this.accountInfo = info;
    }

    @Override
    public void onClick(View v) {
        ServiceProvider.unbindThirdAccount(new BindAccountFragment$4$1(this), accountInfo.loginType);
    }
}

/*
 * Refreshes the account screen on the UI thread after applyBindInfo has stored the server values.
 * It fills the phone and password labels, shows or hides the password row, and then rebuilds the
 * third-party account list from those same fields.
 */
package com.meltavex.camera.android.setting;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.settingManager.SettingManager;

class BindAccountFragment$2 implements Runnable {
    private BindAccountFragment fragment;

    BindAccountFragment$2(BindAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(fragment.bindMobile)) {
            fragment.phoneText.setText("未绑定");
        } else {
            fragment.phoneText.setText(fragment.bindMobile);
        }

        if (fragment.isSetPwd) {
            fragment.pwdText.setText("已设置");
        } else {
            fragment.pwdText.setText("未填写");
        }

        // The password row and its divider are hidden only when SettingManager reports a login
        // type other than -1 and no mobile is bound; in every other case both are shown.
        if (SettingManager.getInstance().getThirdLoginType() != -1 && TextUtils.isEmpty(fragment.bindMobile)) {
            fragment.pwdLayout.setVisibility(View.GONE);
            fragment.pwdDivider.setVisibility(View.GONE);
        } else {
            fragment.pwdLayout.setVisibility(View.VISIBLE);
            fragment.pwdDivider.setVisibility(View.VISIBLE);
        }
        fragment.loadAccountList();
    }
}

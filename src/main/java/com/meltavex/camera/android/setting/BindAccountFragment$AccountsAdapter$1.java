/*
 * Click handler for one row's bind button. It logs the tap, then passes the account to
 * onAccountClick when its app is installed or it is already bound, so a bound account can still be
 * unbound without the app; otherwise it shows a toast naming the account.
 */
package com.meltavex.camera.android.setting;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class BindAccountFragment$AccountsAdapter$1 implements View.OnClickListener {
    private BindAccountFragment$ThirdAccountInfo accountInfo;
    private BindAccountFragment$AccountsAdapter adapter;

    BindAccountFragment$AccountsAdapter$1(BindAccountFragment$AccountsAdapter adapter, BindAccountFragment$ThirdAccountInfo info) {
        this.adapter = adapter;
        this.accountInfo = info;
    }

    @Override
    public void onClick(View v) {
        BindAccountFragment.logAccountStat(accountInfo);
        if (accountInfo.installed || accountInfo.bound) {
            adapter.fragment.onAccountClick(accountInfo);
        } else {
            Methods.showToast("对不起，你还没有安装" + accountInfo.accountName + "," + "安装后才可以绑定", true);
        }

    }
}

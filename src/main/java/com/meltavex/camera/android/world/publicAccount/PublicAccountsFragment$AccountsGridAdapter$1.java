/*
 * Click listener for account cells on the second tab. It opens the account profile screen, passing
 * the account's id as a long under the "accountId" bundle key.
 */
package com.meltavex.camera.android.world.publicAccount;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.world.profile.AccountFragment;

class PublicAccountsFragment$AccountsGridAdapter$1 implements View.OnClickListener {

    private PublicAccount account = null;
    private PublicAccountsFragment$AccountsGridAdapter adapter = null;

    PublicAccountsFragment$AccountsGridAdapter$1(PublicAccountsFragment$AccountsGridAdapter adapter, PublicAccount account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Long.parseLong throws NumberFormatException for a non-numeric accountId. Placeholder
        // cells get a different listener, so the "-1" id never gets here.
        bundle.putLong("accountId", Long.parseLong(account.accountId));
        adapter.fragment.getHostActivity().startFragmentWithParams(AccountFragment.class, bundle,null);
    }

}

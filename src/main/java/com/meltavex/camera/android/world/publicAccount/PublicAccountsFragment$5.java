/*
 * Click listener for the title bar's search button. It opens the recommended-accounts search mode
 * for the fragment's serviceType, which is read at click time so it follows the current tab.
 */
package com.meltavex.camera.android.world.publicAccount;

import android.view.View;

import com.meltavex.camera.android.world.BaseRecommendAccountFragmnet;

class PublicAccountsFragment$5 implements View.OnClickListener {
    private PublicAccountsFragment fragment = null;

    PublicAccountsFragment$5(PublicAccountsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BaseRecommendAccountFragmnet.openSearchMode(fragment.getHostActivity(), fragment.serviceType);
    }

}

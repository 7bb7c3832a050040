/*
 * Worker thread that starts the account request for friendItem.userId, passed as a string, with
 * the response chain attached. It stores the returned progress in the fragment, where
 * onBarCodeReady and clear can cancel it.
 */
package com.meltavex.camera.android.friends.publicaccount;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.net.INetResponse;

class PublicAccountNewBarCodeFragment$1 extends Thread {
    final PublicAccountNewBarCodeFragment fragment;

    PublicAccountNewBarCodeFragment$1(PublicAccountNewBarCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        INetResponse accountResponse = new PublicAccountNewBarCodeFragment$1$1(this);
        this.fragment.progress = ServiceProvider.getAccountProgress(String.valueOf(this.fragment.friendItem.userId), accountResponse);
    }
}

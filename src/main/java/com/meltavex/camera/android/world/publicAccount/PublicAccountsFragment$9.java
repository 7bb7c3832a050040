/*
 * Started on a new thread when the second tab is opened after its first visit. It only queues the
 * reload-and-rebuild database request.
 */
package com.meltavex.camera.android.world.publicAccount;

import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;

class PublicAccountsFragment$9 implements Runnable {

    final PublicAccountsFragment fragment;

    PublicAccountsFragment$9(PublicAccountsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DBEvent.sendDbRequest(new PublicAccountsFragment$9$1(this));

    }

}

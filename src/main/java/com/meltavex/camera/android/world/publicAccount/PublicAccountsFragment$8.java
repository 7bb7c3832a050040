/*
 * Started on a new thread when the user switches to the first tab. It only queues the
 * reload-and-rebuild database request.
 */
package com.meltavex.camera.android.world.publicAccount;

import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;

class PublicAccountsFragment$8 implements Runnable {

    final PublicAccountsFragment fragment;

    PublicAccountsFragment$8(PublicAccountsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DBEvent.sendDbRequest(new PublicAccountsFragment$8$1(this));
    }

}

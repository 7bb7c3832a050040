/*
 * Started on a new thread from onResume. It only queues the reload-and-rebuild database request
 * and returns at once.
 */
package com.meltavex.camera.android.world.publicAccount;

import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;

class PublicAccountsFragment$4 implements Runnable {

    final PublicAccountsFragment fragment;

    PublicAccountsFragment$4(PublicAccountsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DBEvent.sendDbRequest(new PublicAccountsFragment$4$1(this));
    }

}

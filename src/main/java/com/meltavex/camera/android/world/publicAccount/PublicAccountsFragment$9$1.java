/*
 * Database request used when returning to the second tab. It reloads the followed accounts for the
 * current serviceType from the database and rebuilds the pager pages.
 */
package com.meltavex.camera.android.world.publicAccount;

import com.meltavex.camera.android.network.talk.eventhandler.NoArgDBRequest;

class PublicAccountsFragment$9$1 extends NoArgDBRequest{

    private PublicAccountsFragment$9 outerTask = null;

    PublicAccountsFragment$9$1(PublicAccountsFragment$9 outerTask) {
        super();
        this.outerTask = outerTask;
    } 
    @Override
    public void dbOperation() {
        outerTask.fragment.loadAccountsFromDb();
        outerTask.fragment.rebuildPages();

    }

}

/*
 * Database request used after switching to the first tab. It loads that tab's followed accounts
 * from the database, then rebuilds the pages from them.
 */
package com.meltavex.camera.android.world.publicAccount;

import com.meltavex.camera.android.network.talk.eventhandler.NoArgDBRequest;

class PublicAccountsFragment$8$1 extends NoArgDBRequest {
    private PublicAccountsFragment$8 outerTask = null;
    PublicAccountsFragment$8$1(PublicAccountsFragment$8 outerTask) {
        super();
        this.outerTask = outerTask;
    }
    
    @Override
    public void dbOperation() {
        outerTask.fragment.loadAccountsFromDb();
        outerTask.fragment.rebuildPages();
    }

}

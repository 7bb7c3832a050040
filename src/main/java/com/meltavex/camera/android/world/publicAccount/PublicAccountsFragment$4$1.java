/*
 * Database request that reloads the current tab's followed accounts from the local database and
 * then rebuilds the pager pages from them.
 */
package com.meltavex.camera.android.world.publicAccount;

import com.meltavex.camera.android.network.talk.eventhandler.NoArgDBRequest;

class PublicAccountsFragment$4$1 extends NoArgDBRequest{

    private PublicAccountsFragment$4 outerTask = null;
    PublicAccountsFragment$4$1(PublicAccountsFragment$4 outerTask) {
        this.outerTask = outerTask;
    }
    
    @Override
    public void dbOperation() {
        outerTask.fragment.loadAccountsFromDb();
        outerTask.fragment.rebuildPages();
        
    }

}

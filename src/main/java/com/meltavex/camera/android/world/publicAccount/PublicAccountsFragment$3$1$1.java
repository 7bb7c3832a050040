/*
 * Database request that writes a list of accounts to storage in one transaction through
 * Model.transactionSave.
 */
package com.meltavex.camera.android.world.publicAccount;

import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.eventhandler.NoArgDBRequest;

import java.util.List;

class PublicAccountsFragment$3$1$1 extends NoArgDBRequest{
    private PublicAccountsFragment$3$1 outerRequest = null;
    private List accountList = null;
    
    PublicAccountsFragment$3$1$1(PublicAccountsFragment$3$1 outerRequest,List list) {
        this.accountList = list;
    }
    @Override
    public void dbOperation() {
        // The caller passes in its own ArrayList copy, so sorting or inserting into the fragment's
        // accounts afterwards does not change what gets saved here.
        Model.transactionSave(this.accountList);
        
    }
    
}

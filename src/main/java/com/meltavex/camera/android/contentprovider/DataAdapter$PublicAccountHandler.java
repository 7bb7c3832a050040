/*
 * Loads and fetches one public account by id. loadModel reads the PublicAccount row whose
 * account_id equals the id. requestData asks ServiceProvider for the same account and passes the
 * response callback through. loadAccount does the same local read with the narrower return type.
 */
package com.meltavex.camera.android.contentprovider;

import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.CommunicationProgress;
import com.meltavex.camera.net.INetResponse;

class DataAdapter$PublicAccountHandler implements DataAdapter$IAdapterHandler {
    private String accountId;

    public DataAdapter$PublicAccountHandler(String accountId) {
        this.accountId = accountId;
    }

    private PublicAccount loadAccount() {
        return (PublicAccount) Model.load(PublicAccount.class, "account_id=?", accountId);
    }

    @Override
    public final CommunicationProgress requestData(INetResponse iNetResponse) {
        return ServiceProvider.getAccountProgress(accountId, iNetResponse);
    }

    @Override
    public final Model loadModel() {
        return (PublicAccount) Model.load(PublicAccount.class, "account_id=?", accountId);
    }
}

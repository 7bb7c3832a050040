/*
 * Second database round trip after a successful network fetch: it saves the model parsed from the
 * response.
 */
package com.meltavex.camera.android.contentprovider;

import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;

class DataAdapter$1$1$1$1 extends SampleDBUIRequest {
    private DataAdapter$1$1$1 networkCallback;

    DataAdapter$1$1$1$1(DataAdapter$1$1$1 callback) {
        super();
        networkCallback = callback;
    }

    @Override
    public void dbOperation() {
        String tag = DataAdapter.TAG;
        networkCallback.responseHandler.adapterTask.loadedModel.save();
        String savedTag = DataAdapter.TAG;
    }

    @Override
    public void onDbOperationFinishInUI() {
        // This runs after save, so the caller gets a model that is already stored locally.
        networkCallback.responseHandler.adapterTask.response.onSuccess(networkCallback.responseHandler.adapterTask.loadedModel);
    }
}

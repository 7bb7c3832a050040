/*
 * First stage of a DataAdapter request: the DB step loads a local model, and the step after it
 * either delivers that model or falls back to the network. loadedModel, itemParser and response
 * are package-visible because the nested network callbacks reach back into this task through them.
 * The shared DataAdapter$Process carries the cancel flag and the progress of any network call.
 */
package com.meltavex.camera.android.contentprovider;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonArrayParser$IItemParser;

final class DataAdapter$1 extends SampleDBUIRequest {
    /**
     * Holds the local model first, and after a fetch the model parsed from the network.
     */
    Model loadedModel;
    private DataAdapter$IAdapterHandler adapterHandler;
    final JsonArrayParser$IItemParser itemParser;
    private DataAdapter$ILegalChecker legalChecker;
    final DataAdapter$IDataAdapterResponse response;
    private DataAdapter$Process process;

    DataAdapter$1(DataAdapter$IAdapterHandler iAdapterHandler, DataAdapter$ILegalChecker iLegalChecker, DataAdapter$Process process, DataAdapter$IDataAdapterResponse iDataAdapterResponse, JsonArrayParser$IItemParser iItemParser) {
        super();
        this.adapterHandler = iAdapterHandler;
        this.legalChecker = iLegalChecker;
        this.process = process;
        this.response = iDataAdapterResponse;
        this.itemParser = iItemParser;
    }

    /**
     * Starts the network request when a connection is reported and records its progress; otherwise
     * it reports network_not_available and then completes.
     */
    private void fetchFromNetwork() {
        RenrenApplication.getContext();
        if (Methods.isNetworkAvailable()) {
            DataAdapter$1$1 networkCallback = new DataAdapter$1$1(this);
            process.progress = adapterHandler.requestData(networkCallback);
             return;
        }
        try {
            response.onError(RenrenApplication.getContext().getResources().getString((int) R.string.network_not_available));
        } finally {
            response.onComplete();
        }
    }

    @Override
    public final void dbOperation() {
        String tag = DataAdapter.TAG;
        loadedModel = adapterHandler.loadModel();
    }

    @Override
    public final void onDbOperationFinishInUI() {
        // local data is usable
        if (legalChecker.isLegal(loadedModel)) {
            // A cancelled request gets no callback on either branch, not even onComplete.
            if (!process.cancelled) {
                String cachedTag = DataAdapter.TAG;
                try {
                    response.onSuccess(loadedModel);
                } finally {
                    // The finally block keeps onComplete firing even if onSuccess throws.
                    response.onComplete();
                }
            }
            return;
        }
        // local data missing or invalid, request it from the network
        String checkFailedTag = DataAdapter.TAG;
        if (!process.cancelled) {
            String requestTag = DataAdapter.TAG;
                RenrenApplication.getContext();
                if (Methods.isNetworkAvailable()) {
                     DataAdapter$1$1 networkCallback = new DataAdapter$1$1(this);
                    // Storing the progress lets DataAdapter$Process.cancel stop the fetch; the
                    // result comes back through DataAdapter$1$1.
                    process.progress = adapterHandler.requestData(networkCallback);
                    return;
                }
                try {
                    response.onError(RenrenApplication.getContext().getResources().getString((int) R.string.network_not_available));
                } finally {
                     response.onComplete();
                }
        }
    }
}

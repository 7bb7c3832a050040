/*
 * Handles the checked outcome of the account network request for one DataAdapter$1 task. On
 * success it parses and stores the model before reporting, errors pass their message through, and
 * onFinally reports completion.
 */
package com.meltavex.camera.android.contentprovider;

import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.net.NetworkHandleFramework$INetworkHandler;
import com.meltavex.camera.utils.json.JsonObject;

class DataAdapter$1$1$1 implements NetworkHandleFramework$INetworkHandler {
    final DataAdapter$1$1 responseHandler;

    DataAdapter$1$1$1(DataAdapter$1$1 handler) {
        responseHandler = handler;
    }

    @Override
    public final void onFinally() {
        responseHandler.adapterTask.response.onComplete();
    }

    // parse the fetched account, then store it before handing it out
    @Override
    public final void onSuccess(JsonObject jsonObject) {
        // Replaces the rejected local model with the parsed one, which the save request then
        // reads.
        responseHandler.adapterTask.loadedModel = (Model) responseHandler.adapterTask.itemParser.parse(jsonObject);
        DBEvent.sendDbRequest(new DataAdapter$1$1$1$1(this));
    }

    @Override
    public final void onError(int i, String message) {
        responseHandler.adapterTask.response.onError(message);
    }
}

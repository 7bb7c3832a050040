/*
 * Network response callback for one DataAdapter$1 task. It hands the request and the JSON to
 * NetworkHandleFramework.handleResultWithCheck, which reports through a DataAdapter$1$1$1 tied to
 * the same task.
 */
package com.meltavex.camera.android.contentprovider;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.NetworkHandleFramework;
import com.meltavex.camera.utils.json.JsonValue;

class DataAdapter$1$1 implements INetResponse {
    final DataAdapter$1 adapterTask;

    DataAdapter$1$1(DataAdapter$1 task) {
        adapterTask = task;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        NetworkHandleFramework.handleResultWithCheck(iNetRequest, jsonValue, new DataAdapter$1$1$1(this), false);
    }
}

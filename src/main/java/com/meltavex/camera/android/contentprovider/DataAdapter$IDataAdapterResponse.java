/*
 * Receives the outcome of a DataAdapter request: the model, an error message, and completion.
 */
package com.meltavex.camera.android.contentprovider;

import com.meltavex.camera.android.network.talk.db.orm.Model;

public interface DataAdapter$IDataAdapterResponse<T extends Model> {
    void onComplete();

    void onError(String message);

    void onSuccess(T model);
}

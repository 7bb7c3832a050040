/*
 * Gives a request its two sources: loadModel reads the local copy, and requestData starts a fetch
 * and returns its cancellable progress.
 */
package com.meltavex.camera.android.contentprovider;

import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.service.CommunicationProgress;
import com.meltavex.camera.net.INetResponse;

public interface DataAdapter$IAdapterHandler<T extends Model> {
    T loadModel();
    CommunicationProgress requestData(INetResponse iNetResponse);
}

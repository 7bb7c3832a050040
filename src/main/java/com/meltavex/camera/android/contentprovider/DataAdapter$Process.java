/*
 * Cancellation handle returned to callers. cancel stops any fetch already started and sets the
 * flag that DataAdapter$1 checks before it delivers or fetches.
 */
package com.meltavex.camera.android.contentprovider;

import com.meltavex.camera.android.service.CommunicationProgress;

public class DataAdapter$Process {
    CommunicationProgress progress;
    boolean cancelled = false;

    public final void cancel() {
        if (this.progress != null) {
            this.progress.cancel();
        }
        this.cancelled = true;
    }
}

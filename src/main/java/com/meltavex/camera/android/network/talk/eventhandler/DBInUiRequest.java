/*
 * DB request whose completion callback moves from the event thread to the Android main thread, so
 * subclasses only implement dbOperation and onDbOperationFinishInUI.
 */
package com.meltavex.camera.android.network.talk.eventhandler;

import android.os.Handler;
import android.os.Looper;

public abstract class DBInUiRequest<MODEL, ARG> extends DBRequest<MODEL, ARG> {

    public DBInUiRequest(ARG arg) {
        super(arg);
    }

    /**
     * One main-looper handler shared by all instances.
     */
    static final Handler UI_Handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onDbOperationFinish(final ARG arg, final MODEL model) {
        UI_Handler.post(new Runnable() {

            @Override
            public void run() {
                // A throwing callback is caught here so it cannot crash the main thread.
                try {
                    onDbOperationFinishInUI(arg, model);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public abstract void onDbOperationFinishInUI(ARG arg, MODEL model) ;
}

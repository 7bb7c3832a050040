/*
 * Base class for screen view models: it keeps the caller's parameter Bundle and its Trigger, cast
 * to TwowaysTrigger. Subclasses and views read typed values from the Bundle and call the trigger,
 * either directly or posted to the UI thread.
 */
package com.meltavex.camera.android.shortvideo.model;

import android.os.Bundle;
import android.os.Handler;

import com.meltavex.camera.android.shortvideo.ModInterface;

public class BaseViewModel {
    public ModInterface.Trigger.TwowaysTrigger callback;
    /**
     * The constructor replaces this empty Bundle with param; a null param makes every read below
     * throw NullPointerException.
     */
    protected Bundle bundle = new Bundle();

    public BaseViewModel(Bundle param, ModInterface.Trigger trigger) {
        bundle = param;
        // A non-null trigger that is not a TwowaysTrigger throws ClassCastException; null is
        // allowed and turns the callback methods into no-ops.
        callback = (ModInterface.Trigger.TwowaysTrigger) trigger;
    }

    public final Object invokeCallback(int id, Object param1, Object param2) {
        // Returns null when no callback is set, so callers cannot tell this apart from a callback
        // that returned null.
        return callback == null ? null : callback.invoke(id, param1, param2);
    }

    public final void postCallback(final int id, final Object param1, final Object param2, Handler uiHandler) {
        if (callback != null) {
            // callback.invoke runs later on the handler's thread, so the caller gets no return
            // value.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.invoke(id, param1, param2);
                }
            });
        }
    }

    public final long getMinRecordingMs() {
        // Uses a default of 2000 ms, and 300000 ms for the maximum below, when the Bundle lacks
        // the key.
        return bundle.getLong("MinRecordingMS", 2000l);
    }

    public final long getMaxRecordingMs() {
        return bundle.getLong("MaxRecordingMS", 300000L);
    }

    public final boolean getBoolean(String key) {
        // Missing keys give Bundle defaults: false, 0 or null.
        return bundle.getBoolean(key);
    }

    public final Bundle getBundle(String key) {
        return bundle.getBundle(key);
    }

    public final int getInt(String key) {
        return bundle.getInt(key);
    }

    public final String getString(String key) {
        return bundle.getString(key);
    }

    public final void registCallback(ModInterface.Trigger trigger) {
        // Forwards the new trigger to the held TwowaysTrigger and does nothing without one.
        if (callback != null) {
            callback.registCallback(trigger);
        }
    }
}

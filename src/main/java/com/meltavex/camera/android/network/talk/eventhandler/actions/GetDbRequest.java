package com.meltavex.camera.android.network.talk.eventhandler.actions;

import com.meltavex.camera.android.network.talk.eventhandler.DBRequest;

/**
 * A database read run on the event thread: act() does the work, there is no result callback.
 */
public abstract class GetDbRequest extends DBRequest<Object, Object> {
    public GetDbRequest(Object arg) {
        super(arg);
    }

    public abstract void act();

    @Override
    public final Object dbOperation(Object arg) {
        act();
        return null;
    }

    @Override
    public final void onDbOperationFinish(Object arg, Object model) {
    }
}

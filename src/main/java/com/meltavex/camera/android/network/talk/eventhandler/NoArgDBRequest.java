/*
 * DB request with no argument and no result: the Object-argument operation delegates to
 * dbOperation() and returns null, and the finish callback is a final no-op.
 */
package com.meltavex.camera.android.network.talk.eventhandler;

import com.meltavex.camera.android.network.talk.db.orm.Model;

public abstract class NoArgDBRequest extends DBRequest<Model, Object> {
    public NoArgDBRequest() {
        super(null);
    }

    @Override
    public final Model dbOperation(Object obj) {
        dbOperation();
        return null;
    }

    public abstract void dbOperation();

    @Override
    public final void onDbOperationFinish(Object arg, Model model) {}
}

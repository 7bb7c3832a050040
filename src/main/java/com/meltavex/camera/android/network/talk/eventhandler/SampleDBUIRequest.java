/*
 * DB request with no argument: dbOperation() runs on the event thread and returns null, then the
 * optional onDbOperationFinishInUI() override runs afterwards on the main thread.
 */
package com.meltavex.camera.android.network.talk.eventhandler;

public abstract class SampleDBUIRequest extends DBInUiRequest<Object, Object> {

    public SampleDBUIRequest() {
        super(null);
    }

    @Override
    public Object dbOperation(Object obj) {
        dbOperation();
        return null;
    }

    public abstract void dbOperation();

    @Override
    public void onDbOperationFinishInUI(Object arg, Object model) {
        onDbOperationFinishInUI();
    }

    public void onDbOperationFinishInUI() {
    }

}

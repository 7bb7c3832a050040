/*
 * Runnable run on the UI thread after a label refresh responds: it stores the response as the
 * shared label JSON, reparses labels, rebuilds the pages and wires listeners again, in that order
 * because setListener walks the holders that initData creates.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.utils.json.JsonValue;

class RegisterAddHotPeople$3$1 implements Runnable {
    private JsonValue result;
    private RegisterAddHotPeople$3 callback;

    RegisterAddHotPeople$3$1(RegisterAddHotPeople$3 callback, JsonValue jsonValue) {
        this.callback = callback;
        this.result = jsonValue;
    }

    @Override
    public final void run() {
        RegisterAddHotPeople.hotPeopleJson = this.result;
        this.callback.fragment.parseLabels(RegisterAddHotPeople.hotPeopleJson);
        this.callback.fragment.initData();
        this.callback.fragment.setListener();
    }
}

/*
 * Serves as the callback object that the add button's handler in NoviceTaskAddFriend$1 passes to
 * ServiceProvider.modifyRelationBatchWithSource when at least one friend is selected.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class NoviceTaskAddFriend$1$1 implements INetResponse {
    private NoviceTaskAddFriend$1 listener;
    NoviceTaskAddFriend$1$1(NoviceTaskAddFriend$1 enclosing) {
    }

    @Override
    public void response(
            INetRequest iNetRequest, JsonValue jsonValue) {

    }
}

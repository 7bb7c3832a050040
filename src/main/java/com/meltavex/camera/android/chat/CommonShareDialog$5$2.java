/*
 * Posted on the group-creation error path: it hides the loading overlay and shows the error
 * message carried by the failed IQ as a toast.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.utils.Methods;

class CommonShareDialog$5$2 implements Runnable {
    private CommonShareDialog$5 parent;
    private Iq iq;

    CommonShareDialog$5$2(CommonShareDialog$5 parent, Iq iq) {
        this.parent = parent;
        this.iq = iq;
    }

    @Override
    public void run() {
        parent.dialog.hideLoading();
        Methods.showToast(iq.getErrorMsg(), true);
    }
}

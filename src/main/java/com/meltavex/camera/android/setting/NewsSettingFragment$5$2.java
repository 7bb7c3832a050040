/*
 * Reports a failed block-stranger set request. It shows the error message carried by the reply
 * node as a toast, then posts the switch revert to the UI thread.
 */
package com.meltavex.camera.android.setting;

import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.utils.Methods;

class NewsSettingFragment$5$2 implements Runnable {
    final NewsSettingFragment$5 parent;
    private Iq iq;

    NewsSettingFragment$5$2(NewsSettingFragment$5 outer, Iq iq) {
        this.parent = outer;
        this.iq = iq;
    }

    @Override
    public void run() {
        Methods.showToast(iq.getErrorMsg(), false);
        parent.fragment.runOnUiThread(new NewsSettingFragment$5$2$1(this));
    }
}

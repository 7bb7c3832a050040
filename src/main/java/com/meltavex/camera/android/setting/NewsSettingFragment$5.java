/*
 * Callback for a block-stranger set request, holding the requested flag in enabled. Success
 * arrives through applyBlockValue and failure through onErrorResponse. Each first runs the
 * superclass handling, then posts a runnable to the application handler. On success that runnable
 * saves the flag; on failure it shows the error and reverts the switch.
 */
package com.meltavex.camera.android.setting;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.actions.action.responsable.SetBlockStranger;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

class NewsSettingFragment$5 extends SetBlockStranger {
       final NewsSettingFragment fragment;
       final boolean enabled;

    NewsSettingFragment$5(NewsSettingFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    private void handleIqError(Iq errorIQ) {
        super.onErrorResponse(errorIQ);
        RenrenApplication.getApplicationHandler().post(new NewsSettingFragment$5$2(this, errorIQ));
    }

    @Override
    public final void applyBlockValue(Iq iq) {
        super.applyBlockValue(iq);
        RenrenApplication.getApplicationHandler().post(new NewsSettingFragment$5$1(this));
    }

    @Override
    public final void onErrorResponse(XMPPNode node) {
        // Error replies are taken to be Iq nodes, whose error message is shown in the toast.
        Iq errorIQ = (Iq) node;
        handleIqError(errorIQ);
    }
};

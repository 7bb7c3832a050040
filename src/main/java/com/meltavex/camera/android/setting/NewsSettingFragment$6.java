/*
 * Wraps the block-stranger set request Iq together with its response handler, and watches the
 * message's status changes. Status codes 3 and 5 post a runnable that reverts the switch and shows
 * a failure toast. Every other code is ignored here.
 */
package com.meltavex.camera.android.setting;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.ResponseActionHandler;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

class NewsSettingFragment$6 extends IqNodeMessage {
       final NewsSettingFragment fragment;
       

    NewsSettingFragment$6(NewsSettingFragment newsSettingFragment,Iq iq,ResponseActionHandler handler) {
        super(iq,handler);
        fragment = newsSettingFragment;
    }
    
    @Override
    public void onStatusChanged(int statusCode) {

        switch (statusCode) {
        case 3:
        case 5:
            RenrenApplication.getApplicationHandler().post(new NewsSettingFragment$6$1(this));
            break;
        default:
            break;
        }
    }
};

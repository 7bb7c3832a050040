/*
 * Pairs an outgoing Iq request with the handler that will process its Iq reply. Status changes
 * pass straight through to the parent.
 */
package com.meltavex.camera.android.network.talk.actions.action.responsable;

import com.meltavex.camera.android.network.talk.ResponsableNodeMessage;
import com.meltavex.camera.android.network.talk.ResponseActionHandler;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

/**
 * 一个Iq请求的处理。
 *
 */
public class IqNodeMessage extends ResponsableNodeMessage<Iq, Iq> {
	
	public IqNodeMessage(Iq requestNode,
			ResponseActionHandler<Iq, Iq> requestActionHandler) {
		super(requestNode, requestActionHandler);
	}

	@Override
    public void onStatusChanged(int statusCode) {
    	super.onStatusChanged(statusCode);
    }

}

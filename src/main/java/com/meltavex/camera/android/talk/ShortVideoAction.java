/*
 * Recognises the XMPP message sent when a short video feed has been posted and only logs its
 * arrival.
 */
package com.meltavex.camera.android.talk;

import com.meltavex.camera.android.network.talk.Action;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Message;
import com.meltavex.camera.android.utils.Methods;

public class ShortVideoAction extends Action {
    private static final String TAG="ShortVideoAction";
	
    public ShortVideoAction() {
        super(Message.class);
    }
    
    /**
     * Matches only when the type is exactly "SEND_FEED_SUCCESS" and a video node is attached.
     */
    private static boolean isSendFeedSuccess(Message message) {
        if (message.type.equals("SEND_FEED_SUCCESS") && message.videoNode!=null) {
            return true;
        }
        return false;
    }
    
    private static void logOnRecvNode(){
    	Methods.logInfo(TAG,"@onRecvNode ShortVideoAction");
    }

	@Override
	public boolean checkActionType(XMPPNode node) {
		return isSendFeedSuccess((Message)node);
	}

	@Override
	public void onRecvNode(XMPPNode node) {
		// Nothing in the message is read or acted on; its receipt is only logged.
		logOnRecvNode();
	}
    
}

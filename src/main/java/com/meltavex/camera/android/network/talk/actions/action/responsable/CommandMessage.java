/*
 * Builds Command set-requests addressed to an admin and ignores any successful answer. The base
 * handler still does the matching and the routing of errors.
 */
package com.meltavex.camera.android.network.talk.actions.action.responsable;

import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.network.talk.xmpp.node.Item;
import com.meltavex.camera.android.network.talk.xmpp.node.Query;

public class CommandMessage extends BaseIqResponseActionHandler {
    
	@Override
	public final void handleResponse(Iq node) {
		// Do nothing
	}
    

    /**
     * 构建一个Command请求：action为Command名字，content为Command内容。
     */
    public static Iq buildCommandIq(String admin, String action, String content) {
    	Iq iq = new Iq();
    	iq.to = String.format("%s@talk.m.example", admin);
    	iq.from = String.format("%s@talk.m.example", TalkManager.INSTANCE.getUserId());
    	iq.type = "set";
    	
    	iq.query = new Query();
    	iq.query.xmlns = "http://talk.m.example/public/command";
    	Item item = new Item();
    	item.action = new XMPPNode("action");
    	item.action.setValue(action);
    	item.content = new XMPPNode("content");
    	// Only the content is passed through TalkManager.encodeContent; the action name goes out
    	// as given.
    	item.content.setValue(TalkManager.encodeContent(content));
    	iq.query.items.add(item);
    	return iq;
    }
    
    private static void init() {
    }
}

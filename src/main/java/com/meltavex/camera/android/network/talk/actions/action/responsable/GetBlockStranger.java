/*
 * Reads the user's stranger-blocking setting from the server and hands it to the subclass through
 * setBlockStranger. The request is a get with an empty query in the blockstranger namespace.
 */
package com.meltavex.camera.android.network.talk.actions.action.responsable;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.network.talk.xmpp.node.Query;

/**
 * 获取陌生人过滤设置。
 *
 */
public abstract class GetBlockStranger extends BaseIqResponseActionHandler {
	private void applyBlockValue(Iq iq) {
		// Only the exact value "1" means block, and any other value means accept. A reply without
		// a blockValue node throws.
		setBlockStranger(iq.query.blockValue.getValue().equals("1"));
	}

	@Override
	public final void handleResponse(Iq node) {
		applyBlockValue((Iq)node);
	}
	
	/**
	 * 应用获取到的设置。
	 * @param on true表示拒收陌生人的消息，false表示接受。
	 */
	public abstract void setBlockStranger(boolean on);

	/*
	 * 构建获取陌生人过滤设置的请求。
	 */
	public static Iq buildGetBlockStrangerIq() {
		Iq iq = new Iq();
		iq.type = "get";
		iq.query = new Query();
		iq.query.xmlns = "http://blockstranger.talk.example/blockstranger";
		return iq;
	}
}

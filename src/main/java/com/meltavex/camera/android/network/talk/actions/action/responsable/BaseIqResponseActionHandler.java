/*
 * Base for handlers that wait on the answer to one Iq request. A received Iq matches only when its
 * id equals the request's id and its type is result or error. Error answers then go to
 * onErrorResponse instead of the normal response path, and onErrorResponse does nothing unless a
 * subclass overrides it.
 */
package com.meltavex.camera.android.network.talk.actions.action.responsable;

import com.meltavex.camera.android.network.talk.ResponseActionHandler;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

/**
 * Iq请求的默认响应处理。
 *
 */
public abstract class BaseIqResponseActionHandler extends ResponseActionHandler<Iq, Iq> {
	
	public BaseIqResponseActionHandler() {
		super(Iq.class);
	}
	
	@Override
	public boolean checkActionType(XMPPNode node) {
		Iq iq = (Iq)node;
		return matchesResponse(iq);
	}
	
	/**
	 * 出错的回复交给onErrorResponse，其余交给handleResponse。
	 */
	@Override
	public void onRecvNode(XMPPNode node) {
		if ("error".equalsIgnoreCase(((Iq) node).type)) {
			onErrorResponse(node);
		} else {
			super.onRecvNode(node);
		}
	}

	/**
	 * 请求出错时的回复。
	 */
	public void onErrorResponse(XMPPNode node) {
	}
	
	/**
	 * The request's id must be non-null, because equals is called on it.
	 */
	private boolean matchesResponse(Iq iq) {
		return getRequestNode().id.equals(iq.id) && 
				// sometimes response is error
				("result".equalsIgnoreCase(iq.type) || "error".equalsIgnoreCase(iq.type));
	}

}

/*
 * Wraps a room-info Iq and its response handler in an IqNodeMessage so that requestRoomInfo can
 * send one query per room.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.network.talk.ResponseActionHandler;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

class MyGroupListFragment$10 extends IqNodeMessage
{
    private MyGroupListFragment fragment;

    MyGroupListFragment$10(MyGroupListFragment fragment, Iq iq,
            ResponseActionHandler responseHandler)
    {
        super(iq, responseHandler);
    }
}

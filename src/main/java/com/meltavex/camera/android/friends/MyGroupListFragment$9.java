/*
 * Answers one room info request sent by requestRoomInfo. After the base class reads the reply, the
 * room's members go to the data holder, and an empty message to refreshHandler asks the list to
 * redraw.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.network.talk.actions.action.responsable.QueryRoomInfo;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

class MyGroupListFragment$9 extends QueryRoomInfo
{
    private MyGroupListFragment fragment;
    MyGroupListFragment$9(MyGroupListFragment fragment){
        this.fragment = fragment;
    }

    private void handleRoomError(Iq iq) {
        super.onErrorResponse(iq);
    }

    @Override
    public final void onRoomInfoReceived(Iq info) {
        super.onRoomInfoReceived(info);
        // room and contacts are inherited fields, read here after super.onRoomInfoReceived has
        // run.
        fragment.dataHolder.updateDisGroupMembers(room, contacts);
        fragment.refreshHandler.obtainMessage().sendToTarget();
    }
}

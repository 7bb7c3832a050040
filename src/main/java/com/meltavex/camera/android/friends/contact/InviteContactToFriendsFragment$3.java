/*
 * Receives the network reply for a friend-list request and hands it, with its request, to a
 * Runnable posted through runOnUiThread, so all view changes happen on the UI thread.
 */
package com.meltavex.camera.android.friends.contact;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class InviteContactToFriendsFragment$3 implements INetResponse{
    
    final InviteContactToFriendsFragment fragment ;
    
    InviteContactToFriendsFragment$3(InviteContactToFriendsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void response(final INetRequest request, JsonValue value) {
        fragment.runOnUiThread(new InviteContactToFriendsFragment$3$1(this , value , request));

    }

}

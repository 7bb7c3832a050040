/*
 * Response listener for loadAccountInfo. It remembers the holder and the requested account id,
 * then hands each raw response to NetworkHandleFramework.handleResult with a handler that reads
 * accountId back through its outer field.
 */
package com.meltavex.camera.android.world.profile;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.NetworkHandleFramework;
import com.meltavex.camera.utils.json.JsonValue;

class MessageListAdapter$ViewHolder$AccountHolder$1 implements INetResponse {
    final MessageListAdapter$ViewHolder$AccountHolder holder;
    final long accountId;

    MessageListAdapter$ViewHolder$AccountHolder$1(MessageListAdapter$ViewHolder$AccountHolder accountholder, long l) {
        holder = accountholder;
        accountId = l;
    }

    public void response(INetRequest inetrequest, JsonValue jsonvalue) {
        NetworkHandleFramework.handleResult(inetrequest, jsonvalue, new MessageListAdapter$ViewHolder$AccountHolder$1$1(this));
    }
}

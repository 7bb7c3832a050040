/*
 * Click listener for the account action button. It logs the item's account id and name, then
 * starts the request through the holder's loadAccountInfo; the AccountHolder$1 chain handles the
 * response.
 */
package com.meltavex.camera.android.world.profile;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class MessageListAdapter$ViewHolder$AccountHolder$3 implements View.OnClickListener {
    private MessageListAdapter$ViewHolder$AccountHolder holder;
    private MessageItem item;

    MessageListAdapter$ViewHolder$AccountHolder$3(MessageListAdapter$ViewHolder$AccountHolder accountholder, MessageItem messageitem) {
        holder = accountholder;
        item = messageitem;
    }

    @Override
    public void onClick(View view) {
        Methods.logInfo("MessageListAdapter", "onclick  data.mAccountId = " + item.accountId + " name = " + item.userName);
        holder.loadAccountInfo(item.accountId);
    }
}

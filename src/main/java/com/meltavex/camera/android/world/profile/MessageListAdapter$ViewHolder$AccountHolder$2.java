/*
 * Click listener for an account row; it opens AccountFragment for the item's account id.
 */
package com.meltavex.camera.android.world.profile;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.network.talk.messagecenter.Utils;

class MessageListAdapter$ViewHolder$AccountHolder$2 implements View.OnClickListener {
    private MessageListAdapter$ViewHolder$AccountHolder holder;
    private MessageItem item;

    MessageListAdapter$ViewHolder$AccountHolder$2(MessageListAdapter$ViewHolder$AccountHolder accountholder, MessageItem messageitem) {
        item = messageitem;
    }

    @Override
    public void onClick(View view) {
        // Navigation happens only in server-sorted mode, and only when Utils.isValidId accepts the
        // id's decimal text; otherwise the click is ignored. The id travels in the bundle under
        // the key "accountId".
        if (MessageListAdapter.serverSorted && Utils.isValidId(String.valueOf(item.accountId))) {
            Bundle bundle = new Bundle();
            bundle.putLong("accountId", item.accountId);
            MessageListAdapter$ViewHolder.activity.startFragmentWithParams(AccountFragment.class, bundle, null);
        }
    }
}

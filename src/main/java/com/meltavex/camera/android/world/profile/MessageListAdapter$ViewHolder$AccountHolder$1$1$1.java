/*
 * Runs on the UI thread once the server answers with both result and successed equal to 1. It logs
 * the account id, broadcasts refreshes for that account and for the whole feed, shows a toast from
 * a string resource, and turns on notification sending for that account.
 */
package com.meltavex.camera.android.world.profile;

import com.meltavex.camera.android.chat.PublicServiceSettingFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.worldproxy.SeeTheWorldFragmentProxy;

class MessageListAdapter$ViewHolder$AccountHolder$1$1$1 implements Runnable {
    private MessageListAdapter$ViewHolder$AccountHolder$1$1 outer;

    MessageListAdapter$ViewHolder$AccountHolder$1$1$1(MessageListAdapter$ViewHolder$AccountHolder$1$1 handler) {
        outer = handler;
    }

    @Override
    public void run() {
        Methods.logInfo("MessageListAdapter", "success data.mAccountId = " + outer.outer.accountId);
        SeeTheWorldFragmentProxy.broadcastAccountRefresh(outer.outer.accountId, true);
        Methods.showToast(MessageListAdapter$ViewHolder.activity.getResources().getString(2131165223), false);
        SeeTheWorldFragmentProxy.broadcastRefresh();
        SeeTheWorldFragmentProxy.broadcastAccountRefresh(outer.outer.accountId, true);
        // The account id is passed to the notification setting as its decimal text.
        PublicServiceSettingFragment.setSendNotification(String.valueOf(outer.outer.accountId), true);
    }
}

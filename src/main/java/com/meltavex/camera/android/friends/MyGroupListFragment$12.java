/*
 * Receiver that onCreate registers for the delete-group and refresh actions. Each broadcast queues
 * a DB request that rebuilds the LBS groups and reloads the list.
 */
package com.meltavex.camera.android.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;

class MyGroupListFragment$12 extends BroadcastReceiver {
    final MyGroupListFragment fragment;

    MyGroupListFragment$12(MyGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DBEvent.sendDbRequest(new MyGroupListFragment$12$1(this));
    }
}

/*
 * Receiver for the common-group change broadcast that onCreate registers. Each broadcast queues a
 * DB request that rebuilds the discuss groups, so the receiver itself touches no list data.
 */
package com.meltavex.camera.android.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;

class MyGroupListFragment$11 extends BroadcastReceiver
{
    final MyGroupListFragment fragment;

    MyGroupListFragment$11(MyGroupListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        DBEvent.sendDbRequest(new MyGroupListFragment$11$1(this));
    }
}

// Stand-in for the Huawei push SDK's PushEventReceiver: the receiver Huawei push delivers tokens, messages and
// events to; with no Huawei push service here it is never given any.
package com.huawei.android.pushagent.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver$Event;

public class PushEventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onEvent(Context context, PushReceiver$Event event, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onToken(Context context, String token, Bundle bundle) {
    }
}

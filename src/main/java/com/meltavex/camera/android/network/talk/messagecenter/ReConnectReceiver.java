/*
 * Broadcast receiver that, for any intent it gets, starts a connection through ConnectionManager
 * unless TalkManager already reports being connected. The connect call uses the context stored in
 * TalkManager, not the context passed to onReceive, and passes null as the second argument.
 */
package com.meltavex.camera.android.network.talk.messagecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.utils.T;

/**
 * 网络连接重连广播接受者
 *
 */
public final class ReConnectReceiver extends BroadcastReceiver {

    private static ReConnectReceiver instance;

    static {
        new ReConnectReceiver();
    }

    /**
     * 网络配置类
     */
    private static ConnectionArgs connectionArgs = null;

    @Override
    public final void onReceive(Context context, Intent intent) {
        T.v("ReconntionReceiver onReceiver");
        if (!TalkManager.INSTANCE.isConnected()) {
            T.v("ReConnecionReceiver start connecion");
            // Using TalkManager's context rather than the receiver's short-lived context keeps the
            // connection tied to the context the rest of the talk code holds.
            ConnectionManager.connect(TalkManager.INSTANCE.getContext(), null);
        } else {
            T.v("ReConnecionReceiver do not restart connecion.");
        }
    }

}

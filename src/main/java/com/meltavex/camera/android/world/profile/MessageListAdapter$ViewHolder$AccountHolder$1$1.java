/*
 * Handles the response to one account request. onSuccess reads the numeric "result" and
 * "successed" fields and picks one of three outcomes; onError shows a toast, and onFinally does
 * nothing.
 */
package com.meltavex.camera.android.world.profile;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.NetworkHandleFramework$INetworkHandler;
import com.meltavex.camera.utils.json.JsonObject;

class MessageListAdapter$ViewHolder$AccountHolder$1$1 implements NetworkHandleFramework$INetworkHandler {

    final MessageListAdapter$ViewHolder$AccountHolder$1 outer;

    MessageListAdapter$ViewHolder$AccountHolder$1$1(MessageListAdapter$ViewHolder$AccountHolder$1 response) {
        outer = response;
    }

    public final void onFinally() {
    }

    public final void onSuccess(JsonObject jsonobject) {
        long result = jsonobject.getNum("result");
        long successed = jsonobject.getNum("successed");
        // Both fields equal to 1 post the first runnable, and result 1 with any other successed
        // posts the second. Any other result shows the toast directly on the thread that delivered
        // the response, without posting to the UI thread.
        if (result == 1L) {
            if (successed == 1L) {
                MessageListAdapter$ViewHolder.activity.runOnUiThread(new MessageListAdapter$ViewHolder$AccountHolder$1$1$1(this));
            } else {
                MessageListAdapter$ViewHolder.activity.runOnUiThread(new MessageListAdapter$ViewHolder$AccountHolder$1$1$2(this));
            }
        } else {
            Methods.showToast(MessageListAdapter$ViewHolder.activity.getResources().getString(2131165221), false);
        }
    }

    public final void onError(int i, String s) {
        Methods.showToast(MessageListAdapter$ViewHolder.activity.getResources().getString(2131165221), false);
    }
}

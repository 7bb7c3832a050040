/*
 * Broadcast receiver that cancels a queued network request whose id arrives in the "nf_id" extra.
 */
package com.meltavex.camera.android.publisher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.net.http.HttpProviderWrapper;
import com.meltavex.newnet.HttpManager;

class InputPublisherFragment$32 extends BroadcastReceiver {
    private InputPublisherFragment fragment;

    InputPublisherFragment$32(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 is the default when the extra is missing. In that case nothing is cancelled.
        int nfId = intent.getIntExtra("nf_id", -1);
        if (nfId != -1) {
            HttpProviderWrapper.getInstance();
            HttpManager.setDebugEnabled(false);
            InputPublisherFragment.getRequestQueue(this.fragment).cancelRequest(nfId);
        }
    }
}

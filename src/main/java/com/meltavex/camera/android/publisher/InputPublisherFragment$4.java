/*
 * Broadcast receiver for an auth result. A true "auth_result" extra marks the fragment's
 * weiboButton as selected and, unless privacy is 99, updates the share state through
 * updateWeiboState. A false or missing extra only logs.
 */
package com.meltavex.camera.android.publisher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.utils.Methods;

class InputPublisherFragment$4 extends BroadcastReceiver{
    
    InputPublisherFragment$4(InputPublisherFragment inputPublisherFragment) {
        fragment = inputPublisherFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored with no log.
        if (intent != null) {
            boolean authResult = intent.getBooleanExtra("auth_result", false);
            if (authResult) {
                Methods.log("Weibo Auth Success");
                fragment.views.weiboButton.setSelected(true);
                // Privacy 99 skips the state update, but the button above is still shown as
                // selected.
                if (fragment.privacy != 99) {
                	InputPublisherFragment.updateWeiboState(fragment, true);
                }
            } else {
                Methods.log("Weibo Auth Fail");
            }
        }
    }
    
    private InputPublisherFragment fragment;
}

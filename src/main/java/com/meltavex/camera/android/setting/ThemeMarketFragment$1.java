/*
 * Receives the theme change broadcast that the fragment registers in onCreateView and unregisters
 * in onDestroy, and posts an adapter refresh to the UI thread.
 */
package com.meltavex.camera.android.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ThemeMarketFragment$1 extends BroadcastReceiver {
     final ThemeMarketFragment fragment;

     ThemeMarketFragment$1(ThemeMarketFragment fragment) {
    	 this.fragment = fragment;
     }
     
     @Override
     public void onReceive(Context context, Intent intent) {
       fragment.runOnUiThread(new ThemeMarketFragment$1$1(this));
     }
}

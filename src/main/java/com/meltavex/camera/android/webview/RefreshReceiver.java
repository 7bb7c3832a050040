/*
 * Broadcast receiver that reloads the fragment's page for every intent it receives, passing the
 * fragment's upload suffix to refreshPage; the intent's action and extras are ignored.
 */
package com.meltavex.camera.android.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver{

			private BaseWebViewFragment fragment;
			
			RefreshReceiver(BaseWebViewFragment fragment){
				this.fragment = fragment;
			}
            @Override
            public void onReceive(Context context, Intent intent) {
            		
            		fragment.refreshPage(fragment.getUploadSuffix());
                  
            }
            
        }

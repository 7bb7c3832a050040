/*
 * Broadcast receiver that, on each intent it receives, makes the ImageController singleton read
 * the network type again and recompute its image mode. It acts through getInstance, not through
 * the controller passed to its constructor.
 */
package com.meltavex.camera.android.img;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ImageController$NetworkStateRecevier extends BroadcastReceiver
    {
        private ImageController        controller;
        
        ImageController$NetworkStateRecevier(ImageController controller)
        {
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            ImageController.getInstance().updateNetworkState();
        }
    }

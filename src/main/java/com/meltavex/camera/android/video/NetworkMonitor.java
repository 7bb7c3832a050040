/*
 * Tracks connectivity changes as a broadcast receiver: each broadcast reads the active network and
 * stores its kind in networkType. A switch to mobile data shows a toast once per transition. A
 * Wi-Fi connection turns Wi-Fi on and takes a Wi-Fi lock the first time it is seen. Any other or
 * missing connection records none. The connectivity manager is fetched lazily because the public
 * no-arg constructor leaves it unset.
 */
package com.meltavex.camera.android.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;

/**
 * @ClassName: NetworkMonitor.java
 * @Package com.meltavex.camera.android.video
 */
public class NetworkMonitor extends BroadcastReceiver {


    private ConnectivityManager connectivityManager = null;
    private Context context;
    private android.net.wifi.WifiManager.WifiLock wifiLock;

   
    private static final int TYPE_NONE = 0;
    private static final int TYPE_MOBILE = 1;
    private static final int TYPE_WIFI = 2;

    /**
     * Starting at Wi-Fi means the first broadcast shows a toast only if it reports mobile data.
     */
    private int networkType = TYPE_WIFI;

    private NetworkMonitor(Context context){
        this.connectivityManager =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public NetworkMonitor(){
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Once fetched from the receiving context, the manager is reused for later broadcasts.
        if(connectivityManager == null){
            connectivityManager =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }


        NetworkInfo workNetWorkInfo =connectivityManager.getActiveNetworkInfo();
        if(workNetWorkInfo != null && workNetWorkInfo.isConnected()){

            switch(workNetWorkInfo.getType()){
            case ConnectivityManager.TYPE_MOBILE:
                // Repeated mobile broadcasts leave networkType unchanged and show no further
                // toast.
                if(networkType != TYPE_MOBILE){
                    networkType = TYPE_MOBILE;
                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.rr_video_in_net), true);
                }
                break;
            case ConnectivityManager.TYPE_WIFI:
                // The lock is created and acquired only on the first Wi-Fi broadcast for this
                // instance, then kept in the field.
                if(wifiLock == null){
                    WifiManager wifiManager =(WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                    wifiManager.setWifiEnabled(true);
                    wifiLock =wifiManager.createWifiLock("renren_video");
                    wifiLock.acquire();   
                }
                
                if(networkType != TYPE_WIFI){
                    
                    networkType = TYPE_WIFI; 
                }
                break;

            // Connected types other than mobile and Wi-Fi are recorded as none.
            default:
                if(networkType != TYPE_NONE){
                    networkType =TYPE_NONE;
                }
                break;
            }

        }else{
            // A null network or one that is not connected is also recorded as none.
            if(networkType != TYPE_NONE){
                networkType =TYPE_NONE;
            }
        }



    }

}

/*
 * Handles connectivity broadcasts for ImageDownloader by updating its shared networkAvailable flag
 * and its proxyHost. With a connected active network it clears the proxy and then sets a fixed
 * HTTP proxy on port 80 only when the network's extra info names one of the listed APNs. When no
 * network is connected, only the flag changes and proxyHost keeps its last value.
 */
package com.meltavex.camera.android.img;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpHost;

final class ImageDownloader$1 extends BroadcastReceiver
        {

            @Override
            public final void onReceive(Context context, Intent intent)
            {
                NetworkInfo networkinfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
                if(networkinfo != null && networkinfo.isConnected())
                {
                    ImageDownloader.networkAvailable = true;
                    String s = networkinfo.getExtraInfo();
                    // Cleared first, so moving to Wi-Fi or to an unlisted APN drops a proxy set
                    // earlier.
                    ImageDownloader.proxyHost = null;
                    if(s != null)
                    {
                        StringBuilder stringbuilder = (new StringBuilder("apn: ")).append(s);
                        // Lower-cased so the APN match ignores case.
                        s = s.toLowerCase();
                        if(s.equals("cmwap") || s.equals("uniwap") || s.equals("3gwap"))
                            ImageDownloader.proxyHost = new HttpHost("10.0.0.172", 80, "http");
                        else
                        if(s.equals("ctwap"))
                            ImageDownloader.proxyHost = new HttpHost("10.0.0.200", 80, "http");
                    }
                    StringBuilder stringbuilder1 = (new StringBuilder("proxy: ")).append(ImageDownloader.proxyHost);
                } else
                {
                    ImageDownloader.networkAvailable = false;
                }
            }
        }

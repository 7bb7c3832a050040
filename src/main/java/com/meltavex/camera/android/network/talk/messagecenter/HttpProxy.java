/*
 * Looks up the system default proxy for the active network and returns it either as an Apache
 * HttpHost or as an HTTP-type java.net.Proxy. Both methods repeat the same lookup. Each returns
 * null when there is no active network, when that network is Wi-Fi, or when no default proxy host
 * is set.
 */
package com.meltavex.camera.android.network.talk.messagecenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import java.net.InetSocketAddress;

import org.apache.http.HttpHost;

/**
 * 获取网络连接的代理信息
 */
public final class HttpProxy {

    private static HttpHost getHttpHost(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();

        String hostname = null;
        int port = 0;
        // The port stays 0 when this branch is skipped, but then hostname is null too, so the zero
        // port is never used.
        if (ni != null && ni.getType() != ConnectivityManager.TYPE_WIFI) {
            hostname = Proxy.getDefaultHost();
            port = Proxy.getDefaultPort();
        }


        return hostname != null ? new HttpHost(hostname, port) : null;
    }

    public static java.net.Proxy getProxy(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();

        String hostname = null;
        int port = 0;
        if (ni != null && ni.getType() != ConnectivityManager.TYPE_WIFI) {
            hostname = Proxy.getDefaultHost();
            port = Proxy.getDefaultPort();
        }

        return hostname != null ? new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(hostname, port)) : null;
    }

}

/*
 * Holder whose static field creates the shared NetworkErrorHelper the first time the field is
 * read.
 */
package com.meltavex.camera.android.live.view;

class NetworkErrorHelper$SigleInstance {
    public static NetworkErrorHelper INSTANCE = new NetworkErrorHelper();

    private NetworkErrorHelper$SigleInstance() {}
}

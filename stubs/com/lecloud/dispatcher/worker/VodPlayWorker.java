// Stand-in for the LeCloud SDK's VodPlayWorker: looks up a VOD video for playing; LeCloud can't be reached here, so it finds nothing.
package com.lecloud.dispatcher.worker;

import android.content.Context;

import com.lecloud.ad.types.BaseAdReqParam;
import com.lecloud.dispatcher.play.entity.Video;
import com.lecloud.js.webview.JavaJsProxy;

import java.util.LinkedHashMap;

public abstract class VodPlayWorker {
    protected LinkedHashMap<String, Video> videoMap = new LinkedHashMap<String, Video>();
    protected DispacherCallback callback;

    public VodPlayWorker(Context context, JavaJsProxy javaJsProxy) {
    }

    public void registerCallback(DispacherCallback callback) {
        this.callback = callback;
    }

    public abstract BaseAdReqParam getArkAdReqParam();
}

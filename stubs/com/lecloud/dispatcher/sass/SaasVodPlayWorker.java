// Stand-in for the LeCloud SDK's SaasVodPlayWorker: the SaaS flavour of VodPlayWorker (finds nothing here either).
package com.lecloud.dispatcher.sass;

import android.content.Context;

import com.lecloud.dispatcher.worker.VodPlayWorker;
import com.lecloud.js.webview.JavaJsProxy;

public abstract class SaasVodPlayWorker extends VodPlayWorker {
    public SaasVodPlayWorker(Context context, JavaJsProxy javaJsProxy) {
        super(context, javaJsProxy);
    }
}

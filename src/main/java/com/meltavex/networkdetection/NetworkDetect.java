package com.meltavex.networkdetection;

import android.content.Context;

import com.meltavex.networkdetection.Utils.NetworkDetectUtil;
import com.meltavex.networkdetection.detectlog.DetectEntryceLog;

/**
 * 在后台线程中进行一次网络检测
 */
public class NetworkDetect {

    public void startDetect(final Context context, final DetectEntryceLog detectParam) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetworkDetectUtil.startDetect(context, detectParam);
            }
        }, "NetworkDetect").start();
    }
}

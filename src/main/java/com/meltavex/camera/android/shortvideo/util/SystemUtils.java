package com.meltavex.camera.android.shortvideo.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 系统状态查询
 */
public class SystemUtils {

    /** 当前可用内存（字节） */
    public static long getAvailableMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.availMem;
    }
}

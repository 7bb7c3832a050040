/*
 * Wraps android.util.Log so that every tag except those given to println gets the rsv_ prefix, and
 * nothing is logged unless enabled is true. Each method checks the flag on every call and returns
 * Log's result, or 0 when disabled. Only d and e are public; the other wrappers are private.
 */
package com.meltavex.camera.android.shortvideo.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class LogUtils
{
    /**
     * Same values as Log's priority constants, VERBOSE 2 through ASSERT 7.
     */
    private static int VERBOSE = 2;
    private static int DEBUG = 3;
    private static int INFO = 4;
    private static int WARN = 5;
    private static int ERROR = 6;
    private static int ASSERT = 7;
    private static String PREFIX = "rsv_";
    /**
     * Off by default; a change takes effect on the next call and also controls showToast.
     */
    public static boolean enabled = false;
    
    /**
     * Toasts, like log lines, appear only while enabled is true.
     */
    private static void showToast(Context ctx, String msg)
    {
        if(LogUtils.enabled)
        {
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Public debug entry; returns 0 without logging when disabled.
     */
    public static int d(String tag, String msg)
    {
        if(LogUtils.enabled)
        {
            return Log.d(PREFIX + tag, msg);
        }
        
        return 0;
    }
    
    private static int d(String tag, String msg, Throwable tr)
    {
        if(LogUtils.enabled)
        {
            return Log.d(PREFIX + tag, msg, tr);
        }
        
        return 0;
    }
    
    public static int e(String tag, String msg)
    {
        if(LogUtils.enabled)
        {
            return Log.e(PREFIX + tag, msg);
        }
        
        return 0;
    }
    
    /**
     * Also logs the stack trace of tr under the prefixed tag.
     */
    public static int e(String tag, String msg, Throwable tr)
    {
        if(LogUtils.enabled)
        {
            return Log.e(PREFIX + tag, msg, tr);
        }
        
        return 0;
    }
    
    /**
     * The only method here that ignores enabled.
     */
    private static String getStackTraceString(Throwable tr)
    {
        return Log.getStackTraceString(tr);
    }
    
    private static int i(String tag, String msg)
    {
        if(LogUtils.enabled)
        {
            return Log.i(PREFIX + tag, msg);
        }
        
        return 0;
    }
    
    private static int i(String tag, String msg, Throwable tr)
    {
        if(LogUtils.enabled)
        {
            return Log.i(PREFIX + tag, msg, tr);
        }
        
        return 0;
    }
    
    /**
     * Unlike the others, passes tag through without the rsv_ prefix, at the priority the caller
     * chooses.
     */
    private static int println(int priority, String tag, String msg)
    {
        if(LogUtils.enabled)
        {
            return Log.println(priority, tag, msg);
        }
        
        return 0;
    }
    
    private static int v(String tag, String msg)
    {
        if(LogUtils.enabled)
        {
            return Log.v(PREFIX + tag, msg);
        }
        
        return 0;
    }
    
    private static int v(String tag, String msg, Throwable tr)
    {
        if(LogUtils.enabled)
        {
            return Log.v(PREFIX + tag, msg, tr);
        }
        
        return 0;
    }
    
    private static int w(String tag, String msg)
    {
        if(LogUtils.enabled)
        {
            return Log.w(PREFIX + tag, msg);
        }
        
        return 0;
    }
    
    private static int w(String tag, String msg, Throwable tr)
    {
        if(LogUtils.enabled)
        {
            return Log.w(PREFIX + tag, msg, tr);
        }
        
        return 0;
    }
    
    /**
     * Logs only the throwable, with no message, under the prefixed tag.
     */
    private static int w(String tag, Throwable tr)
    {
        if(LogUtils.enabled)
        {
            return Log.w(PREFIX + tag, tr);
        }
        
        return 0;
    }
    
    private static int wtf(String tag, String msg)
    {
        if(LogUtils.enabled)
        {
            return Log.wtf(PREFIX + tag, msg);
        }
        
        return 0;
    }
    
    private static int wtf(String tag, String msg, Throwable tr)
    {
        if(LogUtils.enabled)
        {
            return Log.wtf(PREFIX + tag, msg, tr);
        }
        
        return 0;
    }
    
    /**
     * Passes tr alone to Log.wtf under the prefixed tag.
     */
    private static int wtf(String tag, Throwable tr)
    {
        if(LogUtils.enabled)
        {
            return Log.wtf(PREFIX + tag, tr);
        }
        
        return 0;
    }
    
}

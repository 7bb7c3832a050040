/*
 * Wraps android.util.Log so that each call is forwarded only when its level is at or above the
 * static threshold logLevel. Each wrapper returns Log's int result, or 0 when the call is held
 * back. logWithCaller builds an identifying string from an object and the method that called it.
 */
package com.meltavex.camera.android.log;

import android.text.TextUtils;
import android.util.Log;

public final class LogUtil {
    /**
     * Numeric levels, from VERBOSE (2) up to ERROR (6); a call passes when its level is at least
     * logLevel.
     */
    private static int ERROR = 6;
    private static int WARN = 5;
    private static int INFO = 4;
    private static int DEBUG = 3;
    private static int VERBOSE = 2;
    /**
     * NONE is 7, one above ERROR, so with it as the threshold every level check fails and nothing
     * is logged.
     */
    private static int NONE = VERBOSE + 5;
    
    /**
     * Starts at VERBOSE (2), so every level from 2 to 6 passes and all calls are forwarded.
     */
    private static int logLevel = VERBOSE;

    private LogUtil() {
        
    }
    
    public static int d(String tag, String msg) {
        // With DEBUG at 3 and logLevel at 2, 3 >= 2 holds and Log.d runs; with a threshold of 4
        // this returns 0.
        if (DEBUG >= logLevel) {
            return Log.d(tag, msg);
        }
        return 0;
    }
    
    private static int d(String tag, String msg, Throwable tr) {
        if (DEBUG >= logLevel) {
            return Log.d(tag, msg, tr);
        }
        return 0;
    }
    
    private static int e(String tag, String msg) {
        if (ERROR >= logLevel) {
            return Log.e(tag, msg);
        }
        return 0;
    }
    
    private static int e(String tag, String msg, Throwable tr) {
        if (ERROR >= logLevel) {
            return Log.e(tag, msg, tr);
        }
        return 0;
    }
    
    // Builds "Class|hash|callerMethod"; the result is not emitted.
    public static void logWithCaller(String tag, Object caller) {
        StringBuilder sb = new StringBuilder();
        // Calling getClass on a null caller throws NullPointerException.
        sb.append(caller.getClass().getSimpleName()).append("|").append(caller.hashCode());
        // Element 0 is this method and element 1 is the method that called it.
        StackTraceElement[] elements = new Throwable().fillInStackTrace().getStackTrace();
        if (elements != null) {
            int depth = 1;
            // Needs at least two frames; otherwise the string stays "Class|hash", for example
            // "Foo|42" in place of "Foo|42|onCreate".
            if ((elements.length >= 2) && (elements[depth] != null)) {
                String method = elements[depth].getMethodName();
                sb.append("|").append(method);
            }
        }
        
        if (!TextUtils.isEmpty(tag)) {
        } else {
            caller.getClass().getSimpleName();
        }

    }
    
    private static int i(String tag, String msg) {
        if (INFO >= logLevel) {
            return Log.i(tag, msg);
        }
        return 0;
    }
    
    private static int i(String tag, String msg, Throwable tr) {
        if (INFO >= logLevel) {
            return Log.i(tag, msg, tr);
        }
        return 0;
    }
    
    private static int v(String tag, String msg) {
        if (VERBOSE >= logLevel) {
            return Log.v(tag, msg);
        }
        return 0;
    }
    
    private static int v(String tag, String msg, Throwable tr) {
        if (VERBOSE >= logLevel) {
            return Log.v(tag, msg, tr);
        }
        return 0;
    }
    
    private static int w(String tag, String msg) {
        if (WARN >= logLevel) {
            return Log.w(tag, msg);
        }
        return 0;
    }
    
    private static int w(String tag, String msg, Throwable tr) {
        if (WARN >= logLevel) {
            return Log.w(tag, msg, tr);
        }
        return 0;
    }
    
    private static int w(String tag, Throwable tr) {
        if (WARN >= logLevel) {
            return Log.w(tag, tr);
        }
        return 0;
    }
}

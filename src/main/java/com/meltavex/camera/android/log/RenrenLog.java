/*
 * Prefixes a message with a "[file][method][line]" tag read from a fixed depth of the current
 * thread's stack. d, v and w each build the prefix through getCallerInfo and add the message after
 * it.
 */
package com.meltavex.camera.android.log;

public class RenrenLog {
    private static final int stackDepth = 5;
    private static final String TAG = RenrenLog.class.getSimpleName();

    // Returns "[file][method][line]" of the caller, or "[][][]" if the stack is too shallow.
    private static String getCallerInfo() {
        StringBuilder sb = new StringBuilder();
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        String callerInfo = "[][][]";
        // Index stackDepth - 1 is 4, so the stack needs at least 5 elements before that index can
        // be read.
        if (stackDepth <= elements.length) {
          
            sb.append("[").append(elements[stackDepth - 1].getFileName())
            .append("][").append(elements[stackDepth-1].getMethodName())
            .append("][").append(elements[stackDepth-1].getLineNumber()).append("]");
            callerInfo = sb.toString();
        }
        return callerInfo;
    }
    
    // The message is built but not emitted.
    public static void d(String tag, String msg) {
        String callerInfo = getCallerInfo();
        StringBuilder sb = new StringBuilder();
        sb.append(callerInfo).append(msg);
    }
    
    /**
     * Same steps as d; the tag argument is not read.
     */
    public static void v(String tag, String msg) {
        String callerInfo = getCallerInfo();
        StringBuilder sb = new StringBuilder();
        sb.append(callerInfo).append(msg);
    }
    
    public static void w(String tag, String msg) {
        String callerInfo = getCallerInfo();
        StringBuilder sb = new StringBuilder();
        sb.append(callerInfo).append(msg);
    }
}

/*
 * Accepts printf-style log calls but only formats the text and throws it away, so nothing reaches
 * logcat or a file. A malformed format string still throws from String.format.
 */
package com.meltavex.camera.android.network.talk.utils;

/**
 * talk消息的日志记录，当前只格式化消息，不输出任何内容.
 */
public final class L
{
    private static String TAG;

    static
    {
        TAG = "cylog";
    }

    private L()
    {
    }

    public static void v(String format, Object... args)
    {
        String.format(format, args);
    }

    private static void logDebug(String format, Object... args)
    {
        String.format(format, args);
    }

    private static void logInfo(String format, Object... args)
    {
        String.format(format, args);
    }

    /**
     * Has an empty body, so a priority and message passed here produce no output.
     */
    private static void printLog(int logPriority, String msg)
    {
    }

    private static void logError(String format, Object... args)
    {
        String.format(format, args);
    }

    public static void logWarn(String format, Object... args)
    {
        String.format(format, args);
    }
}

/*
 * Callback contract for reporting a live-feature error by type and message.
 */
package com.meltavex.camera.android.live;

public interface LiveErrorLogger {
    void logError(int errorType, String message);
}

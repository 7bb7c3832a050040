// Stand-in for the KSY streamer SDK's OnLogEventListener: receives the streamer's log lines.
package com.ksy.recordlib.service.stats;

public interface OnLogEventListener {
    void onLogEvent(StringBuffer msg);
}

/*
 * Holds one group of log lines together with a time string, a pid string and a synced flag; the
 * lines are changed through the list that getLogs returns.
 */
package com.meltavex.camera.android.log;

import java.util.ArrayList;

public class LogInfo {
    private ArrayList<String> logs = new ArrayList<String>();
    private String time;
    private boolean synced;
    private String pid;
    
    public final ArrayList<String> getLogs() {
        // Returns the stored list itself, so callers add lines to it directly.
        return logs;
    }
    
    public final void setTime(String time) {
        this.time = time;
    }

    public final String getTime() {
        return time;
    }

    public final String getPid() {
        return pid;
    }

    public final void setPid(String pid) {
        this.pid = pid;
    }
}

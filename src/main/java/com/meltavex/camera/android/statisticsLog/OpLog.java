/*
 * Static entry points for operation logging: every factory method returns the shared per-page
 * OpLogItem$Builder from getOrCreate, which also discards any item the calling thread had left
 * unfinished for that page.
 */
package com.meltavex.camera.android.statisticsLog;

public final class OpLog {

    public static OpLogItem$Builder create(String page) {
        return OpLogItem$Builder.getOrCreate(page);
    }

    public static OpLogItem$Builder of(String page) {
        return create(page);
    }

    public static OpLogItem$Builder forPage(String page) {
        return create(page);
    }

    public static OpLogItem$Builder forEvent(String page) {
        return create(page);
    }

    public static OpLogItem$Builder event(String page) {
        return create(page);
    }

    public static OpLogItem$Builder forAction(String page) {
        return create(page);
    }

    public static OpLogItem$Builder forKey(String page) {
        return create(page);
    }

}

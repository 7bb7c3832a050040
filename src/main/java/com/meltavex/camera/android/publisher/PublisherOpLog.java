package com.meltavex.camera.android.publisher;

import com.meltavex.camera.android.statisticsLog.OpLog;

/**
 * Operation log of the publisher screens. The method name carries the category ("Ca", "Cb", ...),
 * the argument the action; the pair forms add a label (a value such as a size or a filter name).
 */
public final class PublisherOpLog {
    private static final String PAGE = "Pb";

    public static void log(String action) {
        OpLog.create(PAGE).setAction(action).commit();
    }

    private static void log(String category, String action, String label) {
        OpLog.create(PAGE).setCategory(category).setAction(action).setLabel(label).commit();
    }

    public static void logCa(String action) {
        log("Ca", action, null);
    }

    public static void logCb(String action) {
        log("Cb", action, null);
    }

    public static void logCd(String action) {
        log("Cd", action, null);
    }

    public static void logCf(String action) {
        log("Cf", action, null);
    }

    public static void logPairCf(String action, String label) {
        log("Cf", action, label);
    }

    public static void logPairCl(String action, String label) {
        log("Cl", action, label);
    }
}

package com.meltavex.camera.android.utils;

/**
 * Turns the "info" text of an update answer into the message shown in the update dialog.
 */
public class ParseUpdateInfo {

    /** null gives ""; line breaks the server sends escaped ("\\n") become real ones. */
    public static String parseInfo(String info) {
        if (info == null) {
            return "";
        }
        return info.replace("\\r\\n", "\n").replace("\\n", "\n").trim();
    }
}

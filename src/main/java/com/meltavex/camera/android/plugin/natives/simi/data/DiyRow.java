/*
 * Holds three text parts that toString joins with single spaces; each part defaults to an empty
 * string, and the constructor is private.
 */
package com.meltavex.camera.android.plugin.natives.simi.data;

public class DiyRow {
    private String firstPart = "";
    private String secondPart = "";
    private String thirdPart = "";
    private long timestamp;

    private DiyRow(String f, String s, String t, long timestamp) {
        firstPart = f;
        secondPart = s;
        thirdPart = t;
    }

    @Override
    public String toString() {
        return firstPart + " " + secondPart + " " + thirdPart;
    }

}

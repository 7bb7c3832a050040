/*
 * Keeps three private static ints, set once in the static block to 1 for yes, 0 for no and -1 for
 * unset.
 */
package com.meltavex.camera.android.utils;

public final class Variables$BooleanType {
    private static int unsetValue;
    private static int no;
    private static int yes;

    static {
        Variables$BooleanType.yes = 1;
        Variables$BooleanType.no = 0;
        Variables$BooleanType.unsetValue = -1;
    }
}

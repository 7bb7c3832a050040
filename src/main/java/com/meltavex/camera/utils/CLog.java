/*
 * Holds a single static method, noOp, whose body is empty.
 */
package com.meltavex.camera.utils;

public final class CLog {
    public static void noOp() {
    }
}

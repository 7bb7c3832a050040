/*
 * Holds five private static boolean flags, each false when the class loads.
 */
package com.baidu.location.base;

public class StateFlags {

    private static boolean enabled = false;
    private static boolean active = false;
    private static boolean ready = false;
    private static boolean pending = false;
    private static boolean finished = false;
}

/*
 * Holds a single private int value and exposes no methods to read or change it.
 */
package com.meltavex.camera.android.newsfeed.lastest;

public class BaseLastestItem {
    private int itemValue;
}

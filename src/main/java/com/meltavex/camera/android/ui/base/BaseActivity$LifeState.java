/*
 * Values stored in BaseActivity.lifeState, one set by each lifecycle callback.
 */
package com.meltavex.camera.android.ui.base;

public interface BaseActivity$LifeState {
    int INIT = 0;
    int CREATE = 1;
    int START = 2;
    int RESUME = 3;
    int PAUSE = 4;
    int STOP = 5;
    int DESTROY = 6;
}

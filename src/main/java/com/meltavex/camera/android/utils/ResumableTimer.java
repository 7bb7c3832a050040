/*
 * A timer that can be started, paused, resumed and ended, and that reports its elapsed time and
 * state.
 */
package com.meltavex.camera.android.utils;

public interface ResumableTimer {
    void end();

    long getElapsedTime();

    boolean isExpired();

    boolean isFinished();

    boolean isPaused();

    boolean isRunning();

    void pause();

    void resume();

    void start();
}

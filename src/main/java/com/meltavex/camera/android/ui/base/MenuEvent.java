/*
 * Groups three nested callbacks: an empty `ExitCallback`, `RefreshCallback.refresh()` and
 * `ReturnTopCallback.returnTop()`.
 */
package com.meltavex.camera.android.ui.base;

public class MenuEvent {

    public interface ExitCallback {

    }

    public interface RefreshCallback {
        void refresh();
    }

    public interface ReturnTopCallback {
        void returnTop();
    }
}

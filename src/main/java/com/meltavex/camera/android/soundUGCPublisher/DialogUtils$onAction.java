/*
 * Single no-argument callback; createExitConfirmDialog hands one to DialogUtils$1.
 */
package com.meltavex.camera.android.soundUGCPublisher;

public interface DialogUtils$onAction {
    void perform();
}

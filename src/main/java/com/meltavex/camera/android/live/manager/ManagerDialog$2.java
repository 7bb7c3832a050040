/*
 * Runnable that rebuilds the whole dialog through updateView, so the redraw can be posted to a
 * view's queue.
 */
package com.meltavex.camera.android.live.manager;

class ManagerDialog$2 implements Runnable {
    private ManagerDialog dialog;

    ManagerDialog$2(ManagerDialog dialog) {
        this.dialog = dialog;
    }

    

    @Override
    public void run() {
          dialog.updateView();
    }
}

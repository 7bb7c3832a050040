/*
 * Runnable posted from LoginDialog.show that, when it runs, sets the held window's animations to 0
 * unless the window is null.
 */
package com.meltavex.camera.android.login;

import android.view.Window;

class LoginDialog$1 implements Runnable {
    private Window window;
    private LoginDialog dialog;

    LoginDialog$1(LoginDialog dialog, Window window) {
        this.window = window;
    }

    @Override
    public void run() {
        if (window != null) {
            window.setWindowAnimations(0);
        }
    }
}

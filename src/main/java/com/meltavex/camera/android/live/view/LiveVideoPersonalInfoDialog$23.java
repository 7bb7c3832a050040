/*
 * Listener stored as cancelListener; the menu handlers call it for their cancel entry, and its
 * click does nothing.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;

class LiveVideoPersonalInfoDialog$23 implements View.OnClickListener {
    private LiveVideoPersonalInfoDialog dialog;

    LiveVideoPersonalInfoDialog$23(LiveVideoPersonalInfoDialog dialog) {
    }

    @Override
    public void onClick(View v) {
    }
}

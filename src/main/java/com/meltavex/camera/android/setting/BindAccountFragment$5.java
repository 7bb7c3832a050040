/*
 * Click listener for the dialogs' cancel button; its handler takes no action of its own.
 */
package com.meltavex.camera.android.setting;

import android.view.View;

class BindAccountFragment$5 implements View.OnClickListener {

    BindAccountFragment$5(BindAccountFragment fragment) {
    }

    @Override
    public void onClick(View v) {
    }
}

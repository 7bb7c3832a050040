/*
 * Adds to ViewHelper14 by posting runnables for the next animation frame through the view itself.
 */
package com.meltavex.camera.android.friends.at.view;

import android.view.View;

public class ViewHelper16 extends ViewHelper14 {

    public ViewHelper16(View _view) {
        super(_view);
    }

    @Override
    public final void postOnAnimation(Runnable action) {
        this.view.postOnAnimation(action);
    }

}

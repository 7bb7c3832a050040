/*
 * Posted by SquareRectView.setStateLoading. It starts the loading animation and shows the cover
 * with the loading layout over it, hides the play icon and controls, then reloads the cover from
 * mUrl as it reads when the task runs.
 */
package com.meltavex.camera.android.newsfeed.video;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

class SquareRectView$5 implements Runnable {
    private SquareRectView owner;
    SquareRectView$5(SquareRectView test) {
        this.owner = test;

    }

    @Override
    public void run() {
        ((AnimationDrawable) owner.loadingIcon.getDrawable()).start();
        owner.loadingLayout.setVisibility(View.VISIBLE);
        owner.playIcon.setVisibility(View.INVISIBLE);
        owner.coverImage.setVisibility(View.VISIBLE);
        owner.controlBar.setVisibility(View.INVISIBLE);
        owner.setImage(owner.mUrl);
    }

}

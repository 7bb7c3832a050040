/*
 * Delayed step for a result shown without the reveal animation. After the text has been up, it
 * hides the large title and the message, then either starts the reveal or closes the result.
 */
package com.meltavex.camera.android.live.guessgame;

import android.animation.AnimatorSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

class LiveGuessGameLayerViewUtils$3 implements Runnable {
    /** 该类所属的LiveGuessGameLayerViewUtils */
    private LiveGuessGameLayerViewUtils owner;
    private TextView animatedView;
    private boolean showLayout;
    private FrameLayout layout;
    private AnimatorSet animatorSet;
    LiveGuessGameLayerViewUtils$3(LiveGuessGameLayerViewUtils liveGuessGameLayerViewUtils, TextView v1, boolean showLayout,
            FrameLayout layout,AnimatorSet animatorSet) {
        this.owner = liveGuessGameLayerViewUtils;
        this.animatedView = v1;
        this.showLayout = showLayout;
        this.layout = layout;
        this.animatorSet = animatorSet;
    }

    @Override
    public void run() {
        this.owner.titleView.setVisibility(View.GONE);
        this.animatedView.setVisibility(View.GONE);
        // showLayout comes from showTitle. When true, the mask layout is made visible before the
        // animator set starts, and the set's end listener decides what follows; otherwise the
        // result view is dismissed here.
        if(showLayout) {
            this.layout.setVisibility(View.VISIBLE);
            this.animatorSet.start();
        }else {
            if (this.owner.resultView != null) {
                this.owner.resultView.dismiss();
                this.owner.resultView = null;
            }
        }

    }
}

/*
 * Shows the correct answer fetched from the server. It fills the first label, records the answer
 * as pendingAnswer, mirrors it into the layer title when a layer exists, and reveals both labels.
 * It then schedules the hide step.
 */
package com.meltavex.camera.android.live.guessgame;

import com.meltavex.camera.android.base.RenrenApplication;

class LiveGuessGameViewHelperForViewer$7$1 implements Runnable {
    final LiveGuessGameViewHelperForViewer$7 outer;
    private String answer;

    LiveGuessGameViewHelperForViewer$7$1(LiveGuessGameViewHelperForViewer$7 liveGuessGameViewHelperForViewer$7, String answer) {
        this.outer = liveGuessGameViewHelperForViewer$7;
        this.answer = answer;
    }

    @Override
    public void run() {
        this.outer.viewer.resultText1.setText(this.answer);
        this.outer.viewer.pendingAnswer = this.answer;
        if (this.outer.viewer.layerViewUtils != null) {
            this.outer.viewer.layerViewUtils.setTitleText(this.outer.viewer.pendingAnswer);
        }
        this.outer.viewer.resultText1.setVisibility(0);
        this.outer.viewer.resultText2.setVisibility(0);
        // The hide runnable runs 2000 ms later through the application handler. It does not clear
        // pendingAnswer, so the answer stays recorded after the labels disappear.
        RenrenApplication.getApplicationHandler().postDelayed(new LiveGuessGameViewHelperForViewer$7$1$1(this), 2000);
    }
}

/*
 * Fades the indicator bar out step by step. Each run lowers the shared paint's alpha by fadeStep,
 * never below zero, redraws, and reschedules itself every 30 ms while fading stays on.
 */
package com.meltavex.camera.android.view.titlebarIndicator;

class FadeRunnable implements Runnable {
    private TitlebarLineIndicator indicator;

    FadeRunnable(TitlebarLineIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void run() {
        if (indicator.fading) {
            int alpha = Math.max(indicator.paint.getAlpha() - indicator.fadeStep, 0);
            indicator.paint.setAlpha(alpha);
            indicator.invalidate();
            // Rescheduling stops at zero alpha; with fadeStep 19, alpha 255 reaches 0 on the 14th
            // run.
            if (alpha > 0) {
                indicator.postDelayed(this, 30L);
            }
        }
    }
}

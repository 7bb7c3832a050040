/*
 * Posted when a ViewPager is bound, this starts the fade loop by posting the indicator's
 * fadeRunnable, but only if fading is on when it runs.
 */
package com.meltavex.camera.android.view.titlebarIndicator;

class FadeStartRunnable implements Runnable {
    private TitlebarLineIndicator indicator;

    FadeStartRunnable(TitlebarLineIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void run() {
        if (indicator.fading) {
            indicator.post(indicator.fadeRunnable);
        }
    }
}

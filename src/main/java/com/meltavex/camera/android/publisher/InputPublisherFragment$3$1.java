/*
 * Opens the emotion panel after its 80 ms delay: the panel is shown, page scrolling and the
 * emotion icon selection are turned off, and the ad view is hidden before the root is laid out
 * again.
 */
package com.meltavex.camera.android.publisher;

class InputPublisherFragment$3$1 implements Runnable {
    private InputPublisherFragment$3 clickListener;

    InputPublisherFragment$3$1(InputPublisherFragment$3 this$1) {
        this.clickListener = this$1;
    }

    @Override
    public void run() {
        // 0 is View.VISIBLE, and 8 on the ad view is View.GONE.
        this.clickListener.fragment.views.emotionPanel.setVisibility(0);
        this.clickListener.fragment.views.scrollView.setScrollable(false);
        this.clickListener.fragment.views.emotionIcon.setSelected(false);
        this.clickListener.fragment.views.adView.setVisibility(8);
        InputPublisherFragment.setEmotionPanelVisible(this.clickListener.fragment, true);
        this.clickListener.fragment.views.rootLayout.requestLayout();
    }
}

/*
 * Runnable posted when the keyboard hides; it hides the guide view (8 is View.GONE) and asks the
 * editor container to lay out again.
 */
package com.meltavex.camera.android.publisher;

class InputPublisherFragment$13$2 implements Runnable {
    private InputPublisherFragment$13 owner;

    InputPublisherFragment$13$2(InputPublisherFragment$13 listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        this.owner.fragment.activity.getResources().getDisplayMetrics();
        this.owner.fragment.views.guideView.setVisibility(8);
        this.owner.fragment.views.editorContainer.requestLayout();
    }
}

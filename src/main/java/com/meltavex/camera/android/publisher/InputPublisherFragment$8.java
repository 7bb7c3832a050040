package com.meltavex.camera.android.publisher;

/**
 * Makes the page row open the page picker, once the user's pages are known.
 */
class InputPublisherFragment$8 implements Runnable {
    final InputPublisherFragment fragment;

    InputPublisherFragment$8(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.views.pageInfoLayout.setOnClickListener(new InputPublisherFragment$8$1(this));
    }
}

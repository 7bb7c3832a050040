/*
 * Runnable calling the holder's onTextChanged; setText posts it to run on the UI thread.
 */
package com.meltavex.camera.android.newsfeed.interaction;

class AbsTabViewHolder$2 implements Runnable {
    private AbsTabViewHolder holder;

    AbsTabViewHolder$2(AbsTabViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.onTextChanged();
    }
}

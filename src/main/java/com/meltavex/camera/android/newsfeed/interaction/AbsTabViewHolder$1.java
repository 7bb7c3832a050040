/*
 * Runnable that calls the holder's onSelectedChanged; setSelected posts it to the UI thread.
 */
package com.meltavex.camera.android.newsfeed.interaction;

class AbsTabViewHolder$1 implements Runnable {
    private AbsTabViewHolder holder;

    AbsTabViewHolder$1(AbsTabViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.onSelectedChanged();
    }
}

/*
 * Runnable that refreshView posts to rerun both holder callbacks on the UI thread, text first,
 * then selection.
 */
package com.meltavex.camera.android.newsfeed.interaction;

class AbsTabViewHolder$3 implements Runnable {
    private AbsTabViewHolder holder;

    AbsTabViewHolder$3(AbsTabViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.onTextChanged();
        this.holder.onSelectedChanged();
    }
}

/*
 * Click listener that getView attaches to the tab view; it passes the holder's tabIndex, read at
 * click time, to tabClickListener, and does nothing while that is null.
 */
package com.meltavex.camera.android.newsfeed.interaction;

import android.view.View;

class AbsTabViewHolder$4 implements android.view.View.OnClickListener {
    private AbsTabViewHolder holder;

    AbsTabViewHolder$4(AbsTabViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (this.holder.tabClickListener != null) {
            this.holder.tabClickListener.onTabClick(this.holder.tabIndex);
        }
    }
}

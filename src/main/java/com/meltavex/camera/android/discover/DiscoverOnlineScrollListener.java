/*
 * Shows or hides a title bar as the list scrolls, based on where an anchor view sits in the
 * window. After the parent's onScroll runs, the anchor's y position is compared with
 * scrollThreshold: above it the listener gets false, at or below it true. This step runs only for
 * a ScrollOverListView and after both setTitleBarListener and setAnchorView have been called.
 */
package com.meltavex.camera.android.discover;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;

public class DiscoverOnlineScrollListener extends ListViewScrollListener {
    private View anchorView;
    private int[] anchorLocation = new int[2];
    /**
     * Pixel threshold equal to dpiCategory plus 50 dp, fixed when the listener is built.
     */
    private int scrollThreshold = (Variables.dpiCategory + Methods.densityToPx(50));
    private DiscoverContentListScrollListener$OperateTitleBarListener titleBarListener;

    public DiscoverOnlineScrollListener(BaseAdapter baseAdapter) {
        super(baseAdapter);
    }

    public void setTitleBarListener(DiscoverContentListScrollListener$OperateTitleBarListener operateTitleBarListener) {
        this.titleBarListener = operateTitleBarListener;
    }

    public void setAnchorView(View view) {
        this.anchorView = view;
    }

    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        super.onScroll(absListView, i, i2, i3);
        if ((absListView instanceof ScrollOverListView) && this.titleBarListener != null && this.anchorView != null) {
            // One array is reused for every scroll event, and index 1 holds the y coordinate; the
            // title-bar listener is called on each event even when the result is unchanged.
            this.anchorView.getLocationInWindow(this.anchorLocation);
            if (this.anchorLocation[1] > this.scrollThreshold) {
                this.titleBarListener.operateTitleBar(false);
            } else if (this.anchorLocation[1] <= this.scrollThreshold) {
                this.titleBarListener.operateTitleBar(true);
            }
        }
    }
}

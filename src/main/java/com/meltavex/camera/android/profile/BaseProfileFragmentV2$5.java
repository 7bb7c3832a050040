/*
 * List scroll listener for the profile page. After the base cover-list handling runs, it reads
 * where the cover anchor sits on screen and sends scrollHandler a message to show or hide the
 * floating layer. It then forwards the scroll to any listener registered through
 * setScrollListener.
 */
package com.meltavex.camera.android.profile;

import android.widget.AbsListView;

import com.meltavex.camera.android.utils.Methods;

class BaseProfileFragmentV2$5 extends CoverListOnScrollListener {
    private BaseProfileFragmentV2 fragment;

    BaseProfileFragmentV2$5(BaseProfileFragmentV2 fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        fragment.coverAnchor.getLocationOnScreen(fragment.location);

        // location[1] is the anchor's on-screen y. While that y is below the densityToPx(120)
        // threshold and the header is still attached, message 1 hides the float layer; otherwise
        // message 0 shows it.
        if (fragment.location[1] > Methods.densityToPx(120) && fragment.headerView.getParent() != null) {
            fragment.scrollHandler.sendEmptyMessage(1);
        } else {
            fragment.scrollHandler.sendEmptyMessage(0);
        }
        if (fragment.scrollListener != null) {
            // The titleBar is passed in the parameter position the interface names coverAnchor.
            fragment.scrollListener.onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount, fragment.titleBar);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
    }
}

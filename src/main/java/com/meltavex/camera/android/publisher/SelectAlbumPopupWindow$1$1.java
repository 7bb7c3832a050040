/*
 * Runs on the application handler to put one page of filtered albums into the adapter and end the
 * list view's pending refresh or load-more state. It then shows the footer only when the server
 * page had 20 or more entries.
 */
package com.meltavex.camera.android.publisher;

import java.util.ArrayList;

class SelectAlbumPopupWindow$1$1 implements Runnable {
    private ArrayList albums;
    private SelectAlbumPopupWindow$1 outer;

    SelectAlbumPopupWindow$1$1(SelectAlbumPopupWindow$1 outer, ArrayList alblums) {
        this.outer = outer;
        this.albums = alblums;
    }

    @Override
    public void run() {
        outer.owner.albumAdapter.setData(albums);
        if (outer.owner.isLoadingMore) {
            outer.owner.mListView.notifyLoadMoreComplete();
        } else {
            outer.owner.mListView.refreshComplete();
        }
        // albumCount is the server page size before filtering, so a full page of 20 keeps the
        // footer even when some entries were dropped.
        if (outer.owner.albumCount < 20) {
            outer.owner.mListView.setHideFooter();
        } else {
            outer.owner.mListView.setShowFooter();
        }
    }
}

/*
 * UI-thread task that stops the loading indicators after a failed ranking load and updates the
 * empty view.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.utils.Methods;

class RankLoadFailedTask implements Runnable {

    private GiftRankResponse owner;

    RankLoadFailedTask(GiftRankResponse owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The progress bar is dismissed only when it is both showing and enabled.
        if (owner.fragment.isProgressBarShowing() && owner.fragment.isProgressBarEnabled()) {
            owner.fragment.dismissProgressBar();
        }
        if (owner.fragment.isRefreshing) {
            // Pull-to-refresh completion is signalled only during a refresh, but load-more
            // completion is signalled every time.
            owner.fragment.mListView.refreshComplete();
        }
        owner.fragment.mListView.notifyLoadMoreComplete();
        // The first argument is true when the network is unavailable.
        owner.fragment.updateRankingEmptyView(!Methods.isNetworkAvailable(), owner.fragment.isRefreshing);
        owner.fragment.selectRankTab(owner.fragment.rankPageIndex, owner.fragment.month);
    }

}

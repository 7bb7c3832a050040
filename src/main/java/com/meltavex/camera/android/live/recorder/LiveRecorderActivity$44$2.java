/*
 * UI task that applies loaded rank data. It shows bottom view 1, ends the list refresh when
 * isLoading is set, and shows at most the first 50 entries of rankList. It then sets the footer,
 * resets the list's load state, updates the audience count and requests self rank data for the
 * current pageNumber and month.
 */
package com.meltavex.camera.android.live.recorder;

class LiveRecorderActivity$44$2 implements Runnable {
   private   LiveRecorderActivity$44 owner;
    private  int loadType;
    LiveRecorderActivity$44$2(LiveRecorderActivity$44 owner,int loadType) {
        this.owner = owner;
        this.loadType=loadType;
    }

    @Override
    public void run() {
        owner.activity.showHideBottomView(1);
        if (owner.activity.isLoading) {
            owner.activity.mListView.refreshComplete();
        }
        // 最多显示50条
        owner.activity.giftRankingAdapter.replaceItems(
                owner.activity.rankList.size() > 50 ? owner.activity.rankList.subList(
                        0, 50)
                        : owner.activity.rankList);
        // The footer shows only for loadType 1 with fewer than 50 entries: 30 entries show it,
        // while 50 or more, or any other loadType, hide it.
        if (loadType == 1
                && owner.activity.rankList.size() < 50) {
            owner.activity.mListView.setShowFooter(true,
                    1);
        } else {
            owner.activity.mListView.setHideFooter();
        }
        // 重置一些状态
        owner.activity.mListView.resetLoadState();
        owner.activity.updateAudienceNum(false, owner.activity.isLoading);
        owner.activity.getSelfRankData(
                owner.activity.pageNumber, owner.activity.month);
    }
}

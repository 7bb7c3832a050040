/*
 * Performs the same reset-and-reload steps as LiveRecorderActivity$44$1: page 0, clearing the list
 * only when audiencePage differed, then isLoading and both rank requests.
 */
package com.meltavex.camera.android.live.recorder;

 class LiveRecorderActivity$44$3 implements Runnable {
    private
    LiveRecorderActivity$44 owner;
    LiveRecorderActivity$44$3(LiveRecorderActivity$44 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 初始化数据
        owner.activity.pageNumber = 0;
        if (owner.activity.audiencePage != owner.activity.pageNumber) {
            owner.activity.audiencePage = owner.activity.pageNumber;
            owner.activity.rankList.clear();
            owner.activity.giftRankingAdapter.replaceItems(owner.activity.rankList);
            owner.activity.giftRankingAdapter.notifyDataSetChanged();
        }
        // Setting isLoading to true makes LiveRecorderActivity$44$2 call refreshComplete and pass
        // true to updateAudienceNum.
        owner.activity.isLoading=true;
        owner.activity.getPracticeRankData(0);
        owner.activity.getGiftRankList(false);
    }
}

/*
 * Brings the adapter and the footers in line with whichever list the current tab uses;
 * updateListUi runs it on the UI thread after each successful reply. offset becomes the list size,
 * so the next load-more starts after the last entry held.
 */
package com.meltavex.camera.android.lbsgroup.activities;

class LbsGroupActivitiesFragment$9 implements Runnable {
    private LbsGroupActivitiesFragment fragment;
    LbsGroupActivitiesFragment$9(LbsGroupActivitiesFragment ref){
        fragment = ref;
    }
    @Override
    public void run() {
        if (fragment.isFirstTab) {
            fragment.offset = fragment.firstList.size();
            fragment.adapter.updateList(fragment.firstList);
            // There are three cases. An empty list hides the list's load footer and shows the
            // footer text. A list shorter than its total keeps load-more on. A list at its total,
            // e.g. 45 of 45, turns it off. Unlike switchTab, an empty list here does not start
            // another load.
            if (fragment.offset < fragment.firstTotal || fragment.offset == 0) {
                if (fragment.offset == 0) {
                    fragment.mListView.setHideFooter();
                    fragment.showFooter();
                } else {
                    fragment.hideFooter();
                    fragment.hasMoreFirst = true;
                    fragment.mListView.setShowFooter();
                }
            } else {
                fragment.hideFooter();
                fragment.hasMoreFirst = false;
                fragment.mListView.setHideFooter();
            }
        } else {
            fragment.offset = fragment.secondList.size();
            fragment.adapter.updateList(fragment.secondList);
            if (fragment.offset < fragment.secondTotal || fragment.offset == 0) {
                if (fragment.offset == 0) {
                    fragment.mListView.setHideFooter();
                    fragment.showFooter();
                } else {
                    fragment.hideFooter();
                    fragment.hasMoreSecond = true;
                    fragment.mListView.setShowFooter();
                }
            } else {
                fragment.hideFooter();
                fragment.hasMoreSecond = false;
                fragment.mListView.setHideFooter();
            }
        }
        fragment.adapter.notifyDataSetChanged();
    }
}

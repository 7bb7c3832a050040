/*
 * Runs on the UI thread and loads recommendList into the adapter, redraws the grid, shows the
 * empty view only for an empty list, and refreshes the select-all label.
 */
package com.meltavex.camera.android.loginB.register.ui;

class NoviceTaskAddFriend$4 implements Runnable {
    private NoviceTaskAddFriend fragment;
    NoviceTaskAddFriend$4(NoviceTaskAddFriend enclosing) {
        this.fragment = enclosing;
    }

    @Override
    public void run() {
        this.fragment.adapter.setData(this.fragment.recommendList);
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.showEmptyView(this.fragment.recommendList.size() == 0);
        this.fragment.updateSelectAllText();
    }
}

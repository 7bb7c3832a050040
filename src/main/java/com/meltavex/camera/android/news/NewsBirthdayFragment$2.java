/*
 * Runs on the UI thread, where NewsBirthdayFragment$1 posts it after loading the list, and
 * switches the empty/error view by a flag computed beforehand.
 */
package com.meltavex.camera.android.news;

import com.meltavex.camera.android.R;

class NewsBirthdayFragment$2 implements Runnable {
    private boolean isEmpty;
    private NewsBirthdayFragment fragment;

    NewsBirthdayFragment$2(NewsBirthdayFragment this$0, boolean z) {
        this.fragment = this$0;
        this.isEmpty = z;
    }

    @Override
    public void run() {
        // The flag was captured when this task was created, so it reflects the list as it was
        // after loading.
        if (this.isEmpty) {
            this.fragment.emptyErrorView.showEmptyTip(R.drawable.empty_icon_queue, R.string.wedding_noconent_tip);
        } else {
            this.fragment.emptyErrorView.hide();
        }
    }
}

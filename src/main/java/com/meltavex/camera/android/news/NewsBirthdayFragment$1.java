package com.meltavex.camera.android.news;

/**
 * Loads the stored birthday list into the adapter and then updates the empty state.
 */
class NewsBirthdayFragment$1 implements Runnable {
    private NewsBirthdayFragment fragment;

    NewsBirthdayFragment$1(NewsBirthdayFragment this$0) {
        this.fragment = this$0;
    }

    @Override
    public void run() {
        // Items are set only when the adapter exists. The empty check below runs either way and
        // reads the store again.
        if (this.fragment.adapter != null && NewsBirthdayHelper.getInstance() != null) {
            this.fragment.adapter.setItems(NewsBirthdayHelper.getInstance().loadBirthdayList());
        }
        boolean isEmpty = this.fragment.isEmpty();
        this.fragment.runOnUiThread(new NewsBirthdayFragment$2(this.fragment, isEmpty));
    }
}

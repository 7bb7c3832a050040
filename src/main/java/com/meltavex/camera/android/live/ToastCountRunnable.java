/*
 * Shows a toast whose text is the guess_gift_count string formatted with the stored count.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

/**
 * 弹出带数量的 toast 提示
 */
class ToastCountRunnable implements Runnable {

    private BaseLiveRoomFragment fragment;
    private int count;

    ToastCountRunnable(BaseLiveRoomFragment fragment, int count) {
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public void run() {
        // count is boxed into the format arguments, so a count of 3 fills the string's placeholder
        // with 3. The false flag is passed to Methods.showToast unchanged.
        Methods.showToast(fragment.getResources().getString(
                R.string.guess_gift_count,
                new Object[] {
                    count
                }), false);
    }

}

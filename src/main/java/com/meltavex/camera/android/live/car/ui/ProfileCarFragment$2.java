/*
 * Appends a batch of loaded cars to the fragment's list, which its adapter also holds, then
 * refreshes the adapter; the fragment posts this to the UI thread.
 */
package com.meltavex.camera.android.live.car.ui;

import com.meltavex.camera.android.live.car.info.LiveCarInfo;
import com.meltavex.camera.android.utils.Methods;

import java.util.List;

class ProfileCarFragment$2 implements Runnable {
    private ProfileCarFragment fragment;
    private List<LiveCarInfo> results;

    ProfileCarFragment$2(ProfileCarFragment profileCarFragment, List<LiveCarInfo> results) {
        this.fragment = profileCarFragment;
        this.results = results;
    }

    @Override
    public void run() {
        this.fragment.carList.addAll(this.results);
        this.fragment.carAdapter.notifyDataSetChanged();
        // Checked after appending, so an empty batch shows the toast only when no earlier batch
        // added items.
        if (this.fragment.carList.size() == 0) {
            Methods.showToast("\u6682\u65e0\u5ea7\u9a7e", false);
        }
    }
}

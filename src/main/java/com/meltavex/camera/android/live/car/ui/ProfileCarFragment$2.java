package com.meltavex.camera.android.live.car.ui;

import com.meltavex.camera.android.utils.Methods;

class ProfileCarFragment$2 implements Runnable {
    private ProfileCarFragment fragment;

    ProfileCarFragment$2(ProfileCarFragment profileCarFragment) {
        this.fragment = profileCarFragment;
    }

    @Override
    public void run() {
        this.fragment.carAdapter.notifyDataSetChanged();
        if (this.fragment.carList.size() == 0) {
            Methods.showToast("\u6682\u65e0\u5ea7\u9a7e", false);
        }
    }
}

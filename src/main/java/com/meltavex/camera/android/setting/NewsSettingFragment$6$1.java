/*
 * Runs on the application handler when the set message reports status 3 or 5. It restores the
 * block-stranger switch from blockStranger and shows the send_failed toast.
 */
package com.meltavex.camera.android.setting;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

class NewsSettingFragment$6$1 implements Runnable {
    private NewsSettingFragment$6 parent;
    NewsSettingFragment$6$1(NewsSettingFragment$6 outer){
        parent = outer;
    }
    
    @Override
    public void run() {
        parent.fragment.blockStrangerSwitch.setStatus(parent.fragment.blockStranger);
        Methods.showToast(parent.fragment.activity.getString(R.string.send_failed), false);
    }
}

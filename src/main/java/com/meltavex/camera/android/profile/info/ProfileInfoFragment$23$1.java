/*
 * Handles a tap on the common-publishers row by submitting an OpLog entry and then opening
 * CommonPubsFragment with the fragment's userId under "uid". ProfileInfoFragment$23 attaches this
 * listener each time it runs.
 */
package com.meltavex.camera.android.profile.info;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.profile.CommonPubsFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;

class ProfileInfoFragment$23$1 implements View.OnClickListener {
    private ProfileInfoFragment$23 outerListener;

    ProfileInfoFragment$23$1(ProfileInfoFragment$23 profileInfoFragment$23) {
        this.outerListener = profileInfoFragment$23;
    }

    @Override
    public void onClick(View view) {
        OpLog.create("Dd").setAction("Aa").submit();
        Bundle bundle = new Bundle();
        bundle.putLong("uid", this.outerListener.fragment.userId);
        CommonPubsFragment.open(this.outerListener.fragment.getHostActivity(), bundle);
    }
}

/*
 * Button on the empty-state view: it logs an event and then opens the school input screen with
 * request code 18. The fragment's onActivityResult handles that code by reloading from the first
 * page.
 */
package com.meltavex.camera.android.discover;

import android.view.View;

import com.meltavex.camera.android.loginB.register.ui.InputSchoolInfoFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;

class SchoolmateFragment$5 implements View.OnClickListener {
    private SchoolmateFragment fragment;

    SchoolmateFragment$5(SchoolmateFragment schoolmateFragment) {
        this.fragment = schoolmateFragment;
    }

    @Override
    public void onClick(View v) {
        OpLog.create("Bd").setAction("Ab").commit();
        InputSchoolInfoFragment.launchFromLoginFlow(fragment.activity, 7, 18);
    }
}

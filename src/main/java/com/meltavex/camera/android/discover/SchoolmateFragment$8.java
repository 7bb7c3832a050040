/*
 * Positive-button listener for the confirm dialog. It opens the school editor with a flag saying
 * no default data exists and uses request code 3, which onActivityResult checks when deciding
 * whether to reload.
 */
package com.meltavex.camera.android.discover;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.profile.info.EditSchoolFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

class SchoolmateFragment$8 implements View.OnClickListener {
    private SchoolmateFragment fragment;

    SchoolmateFragment$8(SchoolmateFragment schoolmateFragment) {
        this.fragment = schoolmateFragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("have no default data", true);
        TerminalIAcitvity.launchForResult(fragment.getHostActivity(), EditSchoolFragment.class, bundle, 3);
    }

}

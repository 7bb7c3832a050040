/*
 * Click handler for the profile row: it opens the complete-profile screen and passes the
 * fragment's current isRealHeadImg under "is_real_head_img" as a long.
 */
package com.meltavex.camera.android.lbsgroup.create;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.lbsgroup.ComlpleteProfileFragment;

class LbsGroupCreateQualifyFragment$2 implements View.OnClickListener {
    private LbsGroupCreateQualifyFragment fragment;

    LbsGroupCreateQualifyFragment$2(LbsGroupCreateQualifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final Bundle args = new Bundle();
        args.putLong("is_real_head_img", fragment.isRealHeadImg);
        ComlpleteProfileFragment.launch(fragment.mActivity, args);
        
    }

}

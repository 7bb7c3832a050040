/*
 * Click handler for the create button. When the fragment's canCreate equals exactly 1, it either
 * leaves this screen or opens the group-creation screen; any other value shows the fragment's
 * tipMessage as a short toast.
 */
package com.meltavex.camera.android.lbsgroup.create;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.meltavex.camera.android.ui.base.BaseActivity;

class LbsGroupCreateQualifyFragment$1 implements View.OnClickListener {
    private LbsGroupCreateQualifyFragment fragment;

    LbsGroupCreateQualifyFragment$1(LbsGroupCreateQualifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if(fragment.canCreate == 1){
            // If the arguments set is_from_create_group to true, the screen is popped, or the
            // activity finished, instead of a new LbsGroupCreateFragment being launched.
            if (fragment.isFromCreateGroup) {
                ((BaseActivity) fragment.mActivity).popFragmentOrFinish();
            } else {
                LbsGroupCreateFragment.show((Context) fragment.mActivity, (Bundle) null);
            }
        }else{
                        Toast.makeText(fragment.getHostActivity(),fragment.tipMessage,Toast.LENGTH_SHORT).show();
        }
    }
}

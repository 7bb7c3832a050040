/*
 * Click handler for the completion screen's button. Opened from the near-group list, it pops back
 * or finishes. Otherwise it finishes the host activity with the default back animation and opens
 * LbsGroupNearGroupFragment.
 */
package com.meltavex.camera.android.lbsgroup.create;

import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import android.view.View;

import com.meltavex.camera.android.lbsgroup.neargroup.LbsGroupNearGroupFragment;
import com.meltavex.camera.android.ui.base.AnimationManager;

class LbsGroupCreateCompleteFragment$1
    implements android.view.View.OnClickListener
{

    LbsGroupCreateCompleteFragment$1(LbsGroupCreateCompleteFragment completeFragment)
    {
        fragment = completeFragment;
    }

    private LbsGroupCreateCompleteFragment fragment;

    @Override
    public void onClick(View view) {
        if(fragment.isFromNearGroup)
        {
            fragment.activity.popFragmentOrFinish();
        } else
        {
            // The transition is overridden before the finish so that the finish uses the back
            // animation.
            AnimationManager.overridePendingTransition2(fragment.activity, true, AnimationManager$ActivityAnimationType.RENREN_DEFAULT_BACK);
            fragment.activity.finishWithoutHooks(false);
            LbsGroupNearGroupFragment.show(fragment.activity, null);
        }
    }
}

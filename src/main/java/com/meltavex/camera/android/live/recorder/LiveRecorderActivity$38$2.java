/*
 * Click handler that only dismisses the confirm dialog and changes no recorder state, unlike
 * LiveRecorderActivity$38$1.
 */
package com.meltavex.camera.android.live.recorder;

import android.view.View;

class LiveRecorderActivity$38$2
    implements android.view.View.OnClickListener
{
    private LiveRecorderActivity$38 owner;
    LiveRecorderActivity$38$2(LiveRecorderActivity$38 outer)
    {
        owner = outer;
    }

    @Override
    public void onClick(View view)
    {
        owner.activity.dialogHelper.dismissConfirmDialog();
    }
}

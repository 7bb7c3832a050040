/*
 * Click handler for the prompt's positive button; it opens the LiveVipService membership dialog
 * over the current top activity.
 */
package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.live.vip.LiveVipService;
import com.meltavex.camera.android.utils.Variables;

class OpenVipClickListener implements View.OnClickListener
{
    private LiveVipSetCommentColor owner;
    OpenVipClickListener(LiveVipSetCommentColor live)
    {
    }
    @Override
    public void onClick(View v)
    {
        LiveVipService.showVipDialog(Variables.getTopActivity(),true,null,null);
    }
}

/*
 * Click handler for the share button: at item priority 99 it starts the share flow in the top
 * activity with type 2, and at any other priority it shows a permission toast instead.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;

class ProfileSharePhoto$1 implements View.OnClickListener
{
    private ProfileSharePhoto photo;

    ProfileSharePhoto$1(ProfileSharePhoto photo)
    {
        this.photo = photo;
    }

    public void onClick(View v)
    {
        // Sharing is allowed only at priority 99; any other priority shows a permission toast and
        // starts nothing.
        if (photo.newsfeedItem.getPriority() != 99)
        {
            Methods.showToast(this.photo.miniPublishFragment.getResources().getString(R.string.share_permission_special_type), false);
        }
        else
        {
            // Passes the item's rank and fetch time with two fixed label strings, and type 2 is
            // the same value the collect listener passes.
            this.photo.share(VarComponent.getTopActivity(), 2, this.photo.newsfeedItem.getRank(), this.photo.newsfeedItem.getFetchTime(), "分享照片", "分享");
        }
    }
}

/*
 * Click listener that asks the held ProfileSharePhoto to open its mini publisher, not as a draft,
 * with a mode built from fixed arguments.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class ProfileSharePhoto$2 implements View.OnClickListener
{
    private ProfileSharePhoto photo;

    ProfileSharePhoto$2(ProfileSharePhoto photo)
    {
        this.photo = photo;
    }

    public void onClick(View v)
    {
        MiniPublisherMode mMiniPublisherMode = new MiniPublisherMode(100, null, -1, -1);
        ProfileSharePhoto.openMiniPublisher(this.photo, mMiniPublisherMode, false);
    }
}

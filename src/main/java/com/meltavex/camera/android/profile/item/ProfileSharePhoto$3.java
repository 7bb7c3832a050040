/*
 * Click listener that calls share on the held photo with the top activity, share kind 2, the
 * item's rank and fetch time, and two fixed label strings.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

import com.meltavex.camera.android.service.VarComponent;

class ProfileSharePhoto$3 implements View.OnClickListener
{
    private ProfileSharePhoto photo;

    ProfileSharePhoto$3(ProfileSharePhoto photo)
    {
        this.photo = photo;
    }

    public void onClick(View v)
    {
        this.photo.share(VarComponent.getTopActivity(), 2, photo.newsfeedItem.getRank(), photo.newsfeedItem.getFetchTime(), "收藏照片", "收藏");
    }
}

/*
 * Holds one member row's views, each found by its ViewMapping id in the common user item layout;
 * the adapter gets the holder from the row's tag and fills it.
 */
package com.meltavex.camera.android.lbsgroup.activities;

import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.utils.ViewMapping;

@ViewMapping(R.layout.common_user_item)
public class LbsGroupActivityDetailParticipants$FreshmanMembersItemHolder {
    public int index;

    @ViewMapping(R.id.iv_sex)
    public ImageView gender;

    @ViewMapping(R.id.detail)
    public TextView school;

    @ViewMapping(R.id.title)
    public TextView name;

    @ViewMapping(R.id.view_headImage)
    public AutoAttachRecyclingImageView headImage;

}

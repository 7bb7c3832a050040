/*
 * View holder for a group row, mapping the row layout's head image, name, member count,
 * description and two distance views to fields. The adapter fills the first four and always hides
 * both distance views.
 */
package com.meltavex.camera.android.lbsgroup;

import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.utils.ViewMapping;

@ViewMapping(R.layout.profile_group_item)
public class ProfileGroupListFragment$ViewHolder {
    @ViewMapping(R.id.profile_group_head)
    AutoAttachRecyclingImageView groupHead;
    @ViewMapping(R.id.profile_group_name_text)
    TextView groupName;
    @ViewMapping(R.id.profile_group_member_count_text)
    TextView groupMemCount;
    @ViewMapping(R.id.profile_group_distance_text)
    TextView distanceIcon;
    @ViewMapping(R.id.profile_group_desc_text)
    TextView groupDesc;
    @ViewMapping(R.id.profile_group_distance_img)
    ImageView distanceImg;
}

/*
 * View holder for a member row. Its annotations name the row layout and each widget's resource id
 * for ViewMapUtil.bindOrInflate. The adapter reads it back from the row view's tag, fills the
 * photo, name, gender icon and school text, and shows or hides the manage button.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.R;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.utils.ViewMapping;

@ViewMapping(R.layout.freshman_members_item)
public class LbsGroupMembersFragment$FreshmanMembersItemHolder {

    @ViewMapping(R.id.freshman_member_photo)
    public RoundedImageView headImage;

    @ViewMapping(R.id.freshman_btn_manage)
    public Button manage;

    @ViewMapping(R.id.freshman_member_name)
    public TextView name;

    @ViewMapping(R.id.freshman_member_gender)
    public ImageView gender;

    @ViewMapping(R.id.freshman_member_school)
    public TextView school;

    public int index;
}

/*
 * Row holder whose annotated fields ViewMapUtil.bindClass fills from the row layout: the rounded
 * group image, the clickable row container and the name text.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.utils.ViewMapping;

@ViewMapping(2130968846)
public class LbsInviteGroupListFragment$ViewHolder {
    @ViewMapping(2131625201)
    RoundedImageView groupHead;
    @ViewMapping(2131625200)
    LinearLayout groupItemLayout;
    @ViewMapping(2131625202)
    TextView groupName;
}

/*
 * View holder for one group member cell. Its annotations map the group_member_item layout and its
 * user_head and user_name views onto these fields for ViewMapUtil.bindClass.
 */
package com.meltavex.camera.android.chat;

import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.utils.ViewMapping;

@ViewMapping(R.layout.group_member_item)
public class GroupChatInfoFragment$ViewHolder
{
    @ViewMapping(R.id.user_head)
    AutoAttachRecyclingImageView image;
    @ViewMapping(R.id.user_name)
    TextView userName;
}

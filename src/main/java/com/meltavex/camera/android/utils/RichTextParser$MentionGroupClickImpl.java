/*
 * Click listener for a group mention. It shows the group members screen from the top activity for
 * the stored group id. It uses the cached group info or, when none is cached, a new GroupInfo
 * holding only the id.
 */
package com.meltavex.camera.android.utils;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.camera.android.lbsgroup.groupprofile.LbsGroupMembersFragmentProxy;
import com.meltavex.camera.android.lbsgroup.model.GroupInfo;
import com.meltavex.camera.android.service.VarComponent;

class RichTextParser$MentionGroupClickImpl
  implements View.OnClickListener
{
  private RichTextParser parser;
  private String groupId;

  RichTextParser$MentionGroupClickImpl(RichTextParser parser, String groupId)
  {
    this.groupId = groupId;
  }
  
  @Override
  public void onClick(View v)
  {
    // A mention written as @name(0) leaves an empty group id once the caller strips the leading 0,
    // so the tap does nothing.
    if (!TextUtils.isEmpty(this.groupId))
    {
      GroupInfo groupInfo = GroupManager.INSTANCE.getGroupInfo(Long.valueOf(this.groupId));
      if (groupInfo == null) {
        groupInfo = new GroupInfo();
        groupInfo.groupId = Long.valueOf(this.groupId);
      }
      LbsGroupMembersFragmentProxy.show(VarComponent.getTopActivity(), groupInfo, 4);
    }
  }
}

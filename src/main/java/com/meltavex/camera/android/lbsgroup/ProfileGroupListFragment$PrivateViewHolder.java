/*
 * Empty holder that only names the layout for the private-group tip row; the adapter binds nothing
 * to it.
 */
package com.meltavex.camera.android.lbsgroup;

import com.meltavex.camera.android.R;
import com.meltavex.camera.utils.ViewMapping;

@ViewMapping(R.layout.profile_group_private_item)
public class ProfileGroupListFragment$PrivateViewHolder {
}

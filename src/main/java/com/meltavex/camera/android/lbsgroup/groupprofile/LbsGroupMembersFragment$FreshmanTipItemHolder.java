/*
 * View holder for tip rows, which are placeholders with a negative id; the adapter shows their
 * name text in it.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.R;
import android.widget.TextView;

import com.meltavex.camera.utils.ViewMapping;

@ViewMapping(R.layout.freshman_tip_item)
public class LbsGroupMembersFragment$FreshmanTipItemHolder {
    @ViewMapping(R.id.freshman_tip_name)
    public TextView name;
}

/*
 * View holder for section-header rows. For each one the adapter sets the single text view to the
 * placeholder row's name.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.R;
import android.widget.TextView;

import com.meltavex.camera.utils.ViewMapping;

@ViewMapping(R.layout.freshman_owner_item)
public class LbsGroupMembersFragment$FreshmanOwnerItemHolder {
    @ViewMapping(R.id.freshman_owner_name)
    public TextView name;
}

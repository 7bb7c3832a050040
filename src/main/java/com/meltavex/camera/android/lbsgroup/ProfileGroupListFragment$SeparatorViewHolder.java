/*
 * View holder for a section header row; groupType is the text view the adapter fills with the
 * header text.
 */
package com.meltavex.camera.android.lbsgroup;

import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.utils.ViewMapping;

@ViewMapping(R.layout.profile_group_separator)
public class ProfileGroupListFragment$SeparatorViewHolder {
    @ViewMapping(R.id.profile_group_type)
    TextView groupType;
}

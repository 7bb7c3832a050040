/*
 * Holds the four views of one group row, each tied by @ViewMapping to an id in the row layout.
 * AllGroupAdapter fills the head, name and count, and sets the click handler on the row layout.
 */
package com.meltavex.camera.android.chat;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.view.ChatHeadView;
import com.meltavex.camera.utils.ViewMapping;

@ViewMapping(R.layout.all_chatgroup_roster_item2)
public class AllGroupViewHolder {

    @ViewMapping(R.id.item_roster_head)
    ChatHeadView groupHead;

    @ViewMapping(R.id.item_roster_name)
    TextView groupName;

    @ViewMapping(R.id.item_roster_num)
    TextView groupCount;

    @ViewMapping(R.id.roster_item_layout)
    LinearLayout groupItemLayout;
}

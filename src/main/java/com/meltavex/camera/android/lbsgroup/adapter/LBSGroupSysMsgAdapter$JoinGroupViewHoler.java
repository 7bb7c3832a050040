/*
 * Holds the views of a join-request row, bound from the feed_item_system_join_group layout through
 * ViewMapping and filled by the adapter for messages whose groupMsgType is 1.
 */
package com.meltavex.camera.android.lbsgroup.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.view.MessageHeadView;
import com.meltavex.camera.utils.ViewMapping;

@ViewMapping(R.layout.feed_item_system_join_group)
public class LBSGroupSysMsgAdapter$JoinGroupViewHoler {
    @ViewMapping(R.id.item_normal_img)
    MessageHeadView headImg;
    @ViewMapping(R.id.item_normal_time)
    TextView time;
    @ViewMapping(R.id.item_normal_title)
    TextView title;
    @ViewMapping(R.id.item_normal_content)
    TextView msgContentTV;
    
    /**
     * Shown or hidden together with btnLeft and btnRight to reflect whether the request is
     * answered.
     */
    @ViewMapping(R.id.item_normal_panel)
    View btnLayout;
    @ViewMapping(R.id.item_normal_not)
    Button btnLeft;
    @ViewMapping(R.id.item_normal_agreen)
    Button btnRight;
    
    @ViewMapping(R.id.item_normal_root)
    View itemLayout;
}

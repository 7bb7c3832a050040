/*
 * Holds the views of a general system-message row, bound from the feed_item_system_msg_opera
 * layout and filled by the adapter for every groupMsgType other than 1.
 */
package com.meltavex.camera.android.lbsgroup.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.view.MessageHeadView;
import com.meltavex.camera.utils.ViewMapping;

@ViewMapping(R.layout.feed_item_system_msg_opera)
public class LBSGroupSysMsgAdapter$ViewHolder {
    @ViewMapping(R.id.item_normal_img)
    MessageHeadView headImg;
    @ViewMapping(R.id.item_normal_time)
    TextView time;
    @ViewMapping(R.id.item_normal_title)
    TextView title;
    @ViewMapping(2131628055)
    TextView msgContentTV;
    
    @ViewMapping(R.id.item_normal_panel)
    View btnLayout;
    @ViewMapping(R.id.item_normal_not)
    Button btnLeft;
    @ViewMapping(R.id.item_normal_agreen)
    Button btnRight;
    
    /**
     * Receives the row background and the row click listener, both of which the adapter sets per
     * groupMsgType.
     */
    @ViewMapping(2131628054)
    View itemLayout;
}

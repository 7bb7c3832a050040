/*
 * Caches the child views of one group row so a recycled row can be rebound without repeated view
 * lookups; the adapter creates it from an inflated row, stores it as the row's tag, and calls
 * clear before filling it again.
 */
package com.meltavex.camera.android.friends;

import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

class MyRelationFriendAdapter$GroupHolder{
    RoundedImageView avatarView;
    TextView nameText;
    TextView titleText;
    TextView countText;
    View lastDivider;
    View normalDivider;
    int position;  

    MyRelationFriendAdapter$GroupHolder(View view ) {		
        avatarView = (RoundedImageView) view.findViewById(R.id.group_pic);
        nameText = (TextView) view.findViewById(R.id.group_name);
        titleText = (TextView) view.findViewById(R.id.group_title);
        countText = (TextView) view.findViewById(R.id.group_member_count);	
        normalDivider = (View) view.findViewById(R.id.group_list_normal_divider);
        lastDivider = (View) view.findViewById(R.id.group_list_last_divider);
    }

    /**
     * Drops the previous bitmap so a recycled row does not keep the avatar of the group it showed
     * before.
     */
    public final void clear() {	

        if (avatarView != null) {
            avatarView.setImageBitmap(null);
        }
    }
}

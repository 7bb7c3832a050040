/*
 * Holds the views of one nearby-user row. The class annotation names the row layout and each field
 * annotation names the view bound to that field. The list adapter's getView gets an instance,
 * paired with the row view, from ViewMapUtil.mapView. The fields are public so the adapter and the
 * click listeners can write to them directly, and the watch-button listener reads mWatchTV's text
 * to choose between chat and follow.
 */
package com.meltavex.camera.android.friends.nearby;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.view.SelectorTextView;
import com.meltavex.camera.utils.ViewMapping;

@ViewMapping(R.layout.discover_nearby_user_list_item_layout)
public class NearbyUsersFragment$NearbyUserItemHolder {
    @ViewMapping(2131624173)
    public LinearLayout headLayout;
    @ViewMapping(R.id.checkbox)
    public CheckBox checkBox;
    @ViewMapping(R.id.head_image)
    public RoundedImageView headImage;
    @ViewMapping(R.id.star_image)
    public ImageView starImage;
    @ViewMapping(R.id.user_name)
    public TextView name;
    @ViewMapping(R.id.gender)
    public ImageView gender;
    @ViewMapping(R.id.common_friends)
    public TextView commonFriends;
    @ViewMapping(R.id.distance)
    public TextView distance;
    @ViewMapping(R.id.user_update_time)
    public TextView updateTime;
    @ViewMapping(R.id.listview_time)
    public ImageView listViewTime;
    @ViewMapping(R.id.user_watch)
    public SelectorTextView mWatchTV;
    @ViewMapping(R.id.divider)
    public View divider;
    @ViewMapping(R.id.phone_list)
    public HListView photoListView;
}

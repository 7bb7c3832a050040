/*
 * Feeds a grid of chosen people on the nearby-users screen from one shared item list. setData
 * rebuilds that list from NearbyUserData entries, keeping only id and head URL, and always appends
 * a type-2 item last. getView reuses cell views through a holder kept in the view tag. It loads an
 * avatar with a click handler for type-1 items, and shows a fixed add image with no click handler
 * for any other type.
 */
package com.meltavex.camera.android.friends.nearby;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.FriendSelectMemberItem;
import com.meltavex.camera.android.friends.nearby.data.NearbyUserData;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

class NearbyUsersFragment$SelectContactGridAdapter extends BaseAdapter {
    final NearbyUsersFragment fragment;
    /**
     * Rebuilt in place by setData. It is empty until the first setData call, and after that it
     * always holds at least the trailing type-2 item.
     */
    List<FriendSelectMemberItem> items;

    private NearbyUsersFragment$SelectContactGridAdapter(NearbyUsersFragment nearbyUsersFragment) {
        this.fragment = nearbyUsersFragment;
        this.items = new ArrayList<>();
    }

    NearbyUsersFragment$SelectContactGridAdapter(NearbyUsersFragment nearbyUsersFragment, byte b) {
        this(nearbyUsersFragment);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int index) {
        return this.items.get(index);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // Positions serve as ids, so an id is not stable across setData calls.
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        final FriendSelectMemberItem item = this.items.get(position);
        NearbyUsersFragment$SelectContactGridAdapter$ViewHolder holder;
        if (convertView == null) {
            holder = new NearbyUsersFragment$SelectContactGridAdapter$ViewHolder(this, (byte) 0);
            convertView = this.fragment.inflater.inflate(R.layout.v5_3_0_friend_select_member_gridview_item, (ViewGroup) null);
            holder.image = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.friend_select_member_gridview_item_image);
            convertView.setTag(holder);
        } else {
            holder = (NearbyUsersFragment$SelectContactGridAdapter$ViewHolder) convertView.getTag();
        }
        // Type 1 cells show a person's avatar. Every other type, including the type-2 item that
        // setData appends, shows the add image.
        if (item.getType() == 1) {
            holder.image.setTag(item.getHeadUrl());
            LoadOptions lop = new LoadOptions();
            lop.stubImage = R.drawable.common_default_head;
            lop.imageOnFail = R.drawable.common_default_head;
            // Requests the image at 70 dp square, converted to pixels, and uses the default head
            // both while loading and on failure.
            lop.setSize(Methods.densityToPx(70), Methods.densityToPx(70));
            if (item.getHeadUrl() != null) {
                holder.image.loadImage(item.getHeadUrl(), lop, null);
            } else {
                holder.image.loadImage("", lop, null);
            }
            // A fresh listener bound to this item is set on each bind, because the view may be
            // recycled from another position.
            holder.image.setOnClickListener(new NearbyUsersFragment$SelectContactGridAdapter$1(this, item));
        } else {
            holder.image.setImageResource(R.drawable.v5_3_0_add_friend_to_select);
            // Clearing the listener stops a recycled avatar cell from carrying an earlier person's
            // click handler into the add cell.
            holder.image.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * A null list gives a grid holding only the add item. This method does not notify the adapter
     * of the change.
     */
    public final void setData(List<NearbyUserData> list) {
        this.items.clear();
        if (list != null) {
            for (NearbyUserData item : list) {
                this.items.add(new FriendSelectMemberItem(item.id, item.headUrl));
            }
        }
        // trailing item of type 2 shows the "add" button
        FriendSelectMemberItem addFriendItem = new FriendSelectMemberItem();
        addFriendItem.setType(2);
        this.items.add(addFriendItem);
    }
}

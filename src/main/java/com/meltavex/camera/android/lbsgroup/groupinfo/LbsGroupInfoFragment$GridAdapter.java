/*
 * Feeds the member-avatar grid on the group profile page. The constructor wraps each URL as a
 * type-0 GridItem and keeps only the first three. getView inflates a rounded cell or reuses a
 * recycled one, keeping its image view in a ViewHolder stored as the cell's tag, then loads the
 * item's URL. The same placeholder drawable is shown while an image loads and if it fails.
 */
package com.meltavex.camera.android.lbsgroup.groupinfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

class LbsGroupInfoFragment$GridAdapter extends BaseAdapter {
    private LbsGroupInfoFragment fragment;
    private List<LbsGroupInfoFragment$GridItem> items = new ArrayList();
    private final LoadOptions options = new LoadOptions();
    private int type = 0;

    public LbsGroupInfoFragment$GridAdapter(LbsGroupInfoFragment lbsGroupInfoFragment, int type, List<String> coverPhotos) {
        fragment = lbsGroupInfoFragment;
        this.type = 0;
        for (String item : coverPhotos) {
            this.items.add(new LbsGroupInfoFragment$GridItem(0, item));
        }
        // keep at most three member avatars
        while (this.items.size() > 3) {
            // Removing from the tail keeps the first three URLs in their original order; for
            // example, five URLs leave indexes 0 to 2.
            this.items.remove(this.items.size() - 1);
        }
        this.options.imageOnFail = R.drawable.temp_group_member_profile;
        this.options.stubImage = R.drawable.temp_group_member_profile;
    }

    private String getUrlAt(int position) {
        return this.items.get(position).url;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getUrlAt(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).viewType;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types give the list separate recycle pools, but every item this constructor
        // creates has type 0.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LbsGroupInfoFragment$ViewHolder holder = null;
        if (convertView == null) {
            if (this.type == 0) {
                convertView = View.inflate(fragment.getHostActivity(), R.layout.lbs_group_profile_avatar_item, null);
            } else if (this.type == 1) {
                convertView = View.inflate(fragment.getHostActivity(), R.layout.lbs_group_grid_add_item, null);
            }
            holder = new LbsGroupInfoFragment$ViewHolder();
            holder.image = (RoundedImageView) convertView.findViewById(R.id.photo_item_layout);
            // A 35dp radius matches the 35dp cell width that refreshUi uses when it sizes this
            // grid.
            holder.image.setCornerRadius(Methods.dpToPx(35));
            convertView.setTag(holder);
        } else {
            holder = (LbsGroupInfoFragment$ViewHolder) convertView.getTag();
        }
        // Only type-0 items load an image. Every item built here is type 0, so every cell loads
        // its URL.
        if (getItemViewType(position) == 0) {
            holder.image.loadImage(getUrlAt(position), this.options, null);
        }
        return convertView;
    }
}

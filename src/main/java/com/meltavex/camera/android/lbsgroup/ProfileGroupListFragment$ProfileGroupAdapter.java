/*
 * List adapter for the profile group screen. It holds its own copy of the rows passed to setData
 * and picks a layout from each item's viewType: 1 is a separator showing header text, 3 is the
 * private-group tip, and 0 or 2 are group rows. Group rows show a head image, name, member count
 * and description. Only type 0 rows get a click listener, which opens the group's feed.
 */
package com.meltavex.camera.android.lbsgroup;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.lbsgroup.model.ProfileGroupItem;
import com.meltavex.camera.utils.ViewMapUtil;

import java.util.ArrayList;
import java.util.List;

class ProfileGroupListFragment$ProfileGroupAdapter extends BaseAdapter {
    /**
     * Replaced as a whole by setData; getCount, getItem and getView read it by position.
     */
    private List<ProfileGroupItem> items = new ArrayList<ProfileGroupItem>();
    final ProfileGroupListFragment fragment;

    public ProfileGroupListFragment$ProfileGroupAdapter(ProfileGroupListFragment profileGroupListFragment) {
        this.fragment = profileGroupListFragment;
    }

    /**
     * Clearing before copying means repeated calls never duplicate rows; notifyDataSetChanged
     * makes the list redraw.
     */
    public final void setData(List<ProfileGroupItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a different row after setData changes the
        // order.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each viewType must fall in 0 to 3, below getViewTypeCount, for the list's view recycling
        // to accept it.
        return ((ProfileGroupItem) getItem(position)).viewType;
    }

    @Override
    public int getViewTypeCount() {
        // Four types, 0 to 3, so the list recycles each layout only into rows of the same type.
        return 4;
    }

    private void bindItem(View view, ProfileGroupItem item) {
        // The tag must be a ViewHolder; that holds for views inflated for types 0 and 2 in
        // getView.
        ProfileGroupListFragment$ViewHolder holder = (ProfileGroupListFragment$ViewHolder) view.getTag();
        if (item != null) {
            // An empty URL sets the default head directly, because loadHeadImage skips empty URLs
            // and a recycled view would otherwise keep the previous row's image.
            if (TextUtils.isEmpty(item.groupHeadUrl)) {
                holder.groupHead.setImageResource(R.drawable.common_default_headshow_h);
            } else {
                ProfileGroupListFragment.loadHeadImage(holder.groupHead, item.groupHeadUrl);
            }
            holder.groupName.setText(item.groupName);
            // Joined groups show only the member count, in the normal subtitle color.
            if (item.groupType == 3) {
                holder.groupMemCount.setVisibility(View.VISIBLE);
                holder.groupMemCount.setText(Integer.toString(item.membersCount));
                holder.groupMemCount.setTextColor(fragment.getResources().getColor(R.color.common_subTitle_color));
            } else {
                holder.groupMemCount.setVisibility(View.VISIBLE);
                // Other groups show count/max and switch to the warning color at 80 percent full;
                // for example, 40/50 gives 0.8 and uses the warning color, while 39/50 does not.
                // With a max of 0, the float division gives Infinity or NaN, and neither is below
                // 0.8.
                if (((float) item.membersCount / item.maxMemberCount) < 0.8f) {
                    holder.groupMemCount.setTextColor(fragment.getResources().getColor(R.color.common_subTitle_color));
                } else {
                    holder.groupMemCount.setTextColor(fragment.getResources().getColor(R.color.common_off_btn_text_color));
                }
                holder.groupMemCount.setText(item.membersCount + "/" + item.maxMemberCount);
            }
            // Pending audit rows hide the count that was just set above.
            if (item.viewType == 2) {
                holder.groupMemCount.setVisibility(View.GONE);
            }
            // The distance views are always hidden on this screen, which also resets any state
            // left on a recycled view.
            holder.distanceIcon.setVisibility(View.GONE);
            holder.distanceImg.setVisibility(View.GONE);
            // The null listener on audit rows clears a listener left behind by a recycled type 0
            // row.
            if (item.viewType == 0) {
                holder.groupDesc.setText(item.groupDescription);
                view.setOnClickListener(new ProfileGroupListFragment$ProfileGroupAdapter$1(this, item));
            } else {
                holder.groupDesc.setText(fragment.getResources().getString(R.string.common_text_wait_for_approve));
                view.setOnClickListener(null);
            }
        }
    }

    /**
     * Separator rows only show their groupName as header text.
     */
    private static void bindSeparator(View view, ProfileGroupItem item) {
        ProfileGroupListFragment$SeparatorViewHolder holder = (ProfileGroupListFragment$SeparatorViewHolder) view.getTag();
        holder.groupType.setText(item.groupName);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProfileGroupItem item = items.get(position);
        // A view is inflated only when none is recycled; matching view types make a recycled view
        // fit this row's layout.
        if (convertView == null) {
            if (getItemViewType(position) == 1) {
                convertView = (View) ViewMapUtil.inflateClass(ProfileGroupListFragment$SeparatorViewHolder.class, null).second;
            } else if (getItemViewType(position) == 3) {
                convertView = (View) ViewMapUtil.inflateClass(ProfileGroupListFragment$PrivateViewHolder.class, null).second;
            } else {
                convertView = (View) ViewMapUtil.inflateClass(ProfileGroupListFragment$ViewHolder.class, null).second;
            }
        }
        if (getItemViewType(position) == 1) {
            bindSeparator(convertView, item);
        } else if (getItemViewType(position) == 0
                || getItemViewType(position) == 2) {
            bindItem(convertView, item);
        } else if (getItemViewType(position) == 3) {
            // The tip row gets no data, and any recycled listener is cleared.
            convertView.setOnClickListener(null);
        }
        return convertView;
    }
}

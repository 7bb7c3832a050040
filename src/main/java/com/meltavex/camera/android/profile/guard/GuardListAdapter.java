/*
 * Supplies the guard list rows to the list view. It reads the row count and each row's data
 * straight from the owning fragment's guardUserList. Each row view is inflated once, and its child
 * views are cached in a GuardListViewHolder stored as the view's tag. The fragment's bindItem
 * fills each row, and tapping a row opens that user's profile.
 */
package com.meltavex.camera.android.profile.guard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

public class GuardListAdapter extends BaseAdapter {

  final GuardListFragment fragment;

  public GuardListAdapter(GuardListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public int getCount() {
    // A null list counts as zero rows, so the list view shows nothing instead of failing.
    return this.fragment.guardUserList == null ? 0 : this.fragment.guardUserList.size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0L;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    GuardListViewHolder holder;
    // A null convertView means no recycled row is available, so a new one is inflated with its
    // holder attached as the tag; otherwise the cached holder is reused.
    if (convertView == null) {
      convertView = this.fragment.layoutInflater.inflate(2130969215, null);
      holder = new GuardListViewHolder(this.fragment);
      holder.avatarView = (AutoAttachRecyclingImageView)convertView.findViewById(2131625065);
      holder.actionButton = (Button)convertView.findViewById(2131626910);
      holder.expireView = (TextView)convertView.findViewById(2131626908);
      holder.nameView = (TextView)convertView.findViewById(2131625657);
      holder.dateView = (TextView)convertView.findViewById(2131626909);
      holder.divider = convertView.findViewById(2131626911);
      holder.vipIconView = (AutoAttachRecyclingImageView)convertView.findViewById(2131626906);
      convertView.setTag(holder);
    } else {
      holder = (GuardListViewHolder)convertView.getTag();
    }

    // Hides the divider under the last row: with 4 entries, position 3 gets no divider. The
    // VISIBLE branch is needed because a recycled last-row view must get its divider back.
    if (position == this.fragment.guardUserList.size() - 1) {
      holder.divider.setVisibility(View.GONE);
    } else {
      holder.divider.setVisibility(View.VISIBLE);
    }

    GuardUserInfoMode mode = this.fragment.guardUserList.get(position);
    this.fragment.bindItem(holder, mode);
    // A new listener is set on each bind because a recycled view may have shown a different entry
    // before.
    convertView.setOnClickListener(new GuardListItemClickListener(this, mode));
    return convertView;
  }
}

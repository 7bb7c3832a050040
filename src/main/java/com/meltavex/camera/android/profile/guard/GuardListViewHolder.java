/*
 * Caches the child views of one guard list row so recycled rows skip the view lookups.
 * GuardListAdapter.getView fills the fields after construction, and bindItem writes into them.
 */
package com.meltavex.camera.android.profile.guard;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

public class GuardListViewHolder {

  private GuardListFragment fragment;
  AutoAttachRecyclingImageView avatarView;
  TextView nameView;
  TextView dateView;
  TextView expireView;
  Button actionButton;
  View divider;
  private View unusedView;
  AutoAttachRecyclingImageView vipIconView;


  public GuardListViewHolder(GuardListFragment fragment) {
  }
}

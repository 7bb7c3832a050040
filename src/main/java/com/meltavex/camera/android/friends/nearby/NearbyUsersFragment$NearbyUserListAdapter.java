/*
 * Backs the nearby-users list with rows built from the fragment's loadedUsers, which getCount,
 * getItem and getItemId read on every call instead of keeping a copy. getView gets a holder and a
 * row view from ViewMapUtil.mapView, then fills the avatar, name, badges, relation button, time,
 * common friends or school, distance, photo strip, invite checkbox and tags from one
 * NearbyUserData. It reads the fragment's inviteMode and selectedUserIds, and it writes
 * relationStatus back into the user data for friends. The click listeners are created on each bind
 * and keep the holder and data they were bound with.
 */
package com.meltavex.camera.android.friends.nearby;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.discover.StarUtil;
import com.meltavex.camera.android.discover.adapter.NearbyPhotoListAdapter;
import com.meltavex.camera.android.friends.nearby.data.NearbyUserData;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.utils.ViewMapUtil;

class NearbyUsersFragment$NearbyUserListAdapter extends BaseAdapter {
    /**
     * The owning fragment; every list, flag, resource and host activity this adapter uses is
     * reached through it.
     */
    final NearbyUsersFragment fragment;

    /**
     * Binds one user into a holder with the same steps as getView, except the rule that hides the
     * divider on the last position.
     */
    private void bindHolder(NearbyUsersFragment$NearbyUserItemHolder nearbyUsersFragment$NearbyUserItemHolder, NearbyUserData nearbyUserData) {
        NearbyUserUtils.loadAvatar(nearbyUsersFragment$NearbyUserItemHolder.headImage, nearbyUserData.headUrl);
        nearbyUsersFragment$NearbyUserItemHolder.name.setText(nearbyUserData.name);
        StarUtil.setStarBadge(nearbyUsersFragment$NearbyUserItemHolder.starImage, nearbyUserData.redHostFlag, nearbyUserData.starIconFlag);
        NearbyUserUtils.setStatusIcon(nearbyUsersFragment$NearbyUserItemHolder.gender, nearbyUserData.gender);
        if (nearbyUserData.isFriend || nearbyUserData.followed == 1) {
            nearbyUserData.relationStatus = RelationStatus.DOUBLE_WATCH;
        }
        RelationUtils.updateRelationButton(nearbyUsersFragment$NearbyUserItemHolder.mWatchTV, nearbyUserData.relationStatus);
        nearbyUsersFragment$NearbyUserItemHolder.mWatchTV.setOnClickListener(new NearbyUsersFragment$NearbyUserListAdapter$1(this, nearbyUsersFragment$NearbyUserItemHolder, nearbyUserData));
        if (nearbyUserData.time != 0) {
            String timeText = NearbyUsersFragment.access$4800(nearbyUserData.time);
            nearbyUsersFragment$NearbyUserItemHolder.updateTime.setVisibility(0);
            nearbyUsersFragment$NearbyUserItemHolder.updateTime.setText(timeText);
        } else {
            nearbyUsersFragment$NearbyUserItemHolder.updateTime.setVisibility(8);
        }
        if (nearbyUserData.commonCount != 0) {
            nearbyUsersFragment$NearbyUserItemHolder.commonFriends.setVisibility(0);
            nearbyUsersFragment$NearbyUserItemHolder.commonFriends.setText(nearbyUserData.commonCount + "个共同好友");
        } else {
            nearbyUsersFragment$NearbyUserItemHolder.commonFriends.setVisibility(0);
            nearbyUsersFragment$NearbyUserItemHolder.commonFriends.setText(nearbyUserData.school);
        }
        if (!TextUtils.isEmpty(nearbyUserData.distance)) {
            String str = NearbyUsersFragment.formatDistance(nearbyUserData.distance);
            nearbyUsersFragment$NearbyUserItemHolder.distance.setText(str);
        } else {
            nearbyUsersFragment$NearbyUserItemHolder.distance.setText("");
        }
        NearbyPhotoListAdapter nearbyPhotoListAdapter = new NearbyPhotoListAdapter(RenrenApplication.getContext(), null);
        nearbyUsersFragment$NearbyUserItemHolder.photoListView.setAdapter(nearbyPhotoListAdapter);
        NearbyPhotoListAdapter nearbyPhotoListAdapter2 = (NearbyPhotoListAdapter) nearbyUsersFragment$NearbyUserItemHolder.photoListView.getAdapter();
        nearbyPhotoListAdapter2.userData = nearbyUserData;
        nearbyPhotoListAdapter2.photoList = nearbyPhotoListAdapter2.userData.photoList;
        nearbyPhotoListAdapter2.notifyDataSetChanged();
        if (nearbyUserData != null && (nearbyUserData.photoList == null || nearbyUserData.photoList.size() == 0)) {
            nearbyUsersFragment$NearbyUserItemHolder.divider.setVisibility(0);
        } else {
            nearbyUsersFragment$NearbyUserItemHolder.divider.setVisibility(8);
        }
        nearbyUsersFragment$NearbyUserItemHolder.headLayout.setOnClickListener(new NearbyUsersFragment$NearbyUserListAdapter$2(this, nearbyUserData));
        if (!TextUtils.isEmpty(nearbyUserData.distance) && nearbyUserData.time != 0) {
            nearbyUsersFragment$NearbyUserItemHolder.listViewTime.setVisibility(0);
        } else {
            nearbyUsersFragment$NearbyUserItemHolder.listViewTime.setVisibility(8);
        }
        if (this.fragment.inviteMode) {
            nearbyUsersFragment$NearbyUserItemHolder.checkBox.setVisibility(0);
        } else {
            nearbyUsersFragment$NearbyUserItemHolder.checkBox.setVisibility(8);
        }
        // Selection is looked up by user id in the fragment's selectedUserIds, not by list
        // position.
        boolean contains = this.fragment.selectedUserIds.contains(nearbyUserData.id);
        nearbyUsersFragment$NearbyUserItemHolder.checkBox.setChecked(contains);
        if (nearbyUserData.tags != null && nearbyUserData.tags.size() != 0) {
            for (int i = 0; i < nearbyUserData.tags.size(); i++) {
                new RelativeLayout(this.fragment.getHostActivity());
                AutoAttachRecyclingImageView autoAttachRecyclingImageView = new AutoAttachRecyclingImageView(this.fragment.getHostActivity());
                if (nearbyUserData.tags.get(i).containsKey("image") && !TextUtils.isEmpty(nearbyUserData.tags.get(i).getString("image"))) {
                    autoAttachRecyclingImageView.loadImage(nearbyUserData.tags.get(i).getString("image"), new LoadOptions(), null);
                }
                TextView textView = new TextView(this.fragment.getHostActivity());
                if (nearbyUserData.tags.get(i).containsKey("text") && !TextUtils.isEmpty(nearbyUserData.tags.get(i).getString("text"))) {
                    textView.setText(nearbyUserData.tags.get(i).getString("text"));
                    textView.setTextColor(this.fragment.getResources().getColor(R.color.nearby_user));
                    textView.setTextSize(10.0f);
                    textView.setIncludeFontPadding(false);
                    textView.setGravity(17);
                    int measureText = (int) textView.getPaint().measureText(nearbyUserData.tags.get(i).getString("text"));
                    autoAttachRecyclingImageView.setAdjustViewBounds(false);
                    autoAttachRecyclingImageView.setMinimumWidth(measureText);
                    autoAttachRecyclingImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
        }
    }

    /**
     * Hides the divider only on the last row: with 5 users, position 4 gets GONE (8) and positions
     * 0 to 3 get VISIBLE (0).
     */
    private void updateDividerVisibility(NearbyUsersFragment$NearbyUserItemHolder nearbyUsersFragment$NearbyUserItemHolder, int i) {
        if (i == getCount() - 1) {
            nearbyUsersFragment$NearbyUserItemHolder.divider.setVisibility(8);
        } else {
            nearbyUsersFragment$NearbyUserItemHolder.divider.setVisibility(0);
        }
    }

    @Override
    public int getCount() {
        return this.fragment.loadedUsers.size();
    }

    @Override
    public long getItemId(int i) {
        return this.fragment.loadedUsers.get(i).id;
    }

    @Override
    public Object getItem(int i) {
        return this.fragment.loadedUsers.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // mapView receives the recycled view, which can be null, and returns the holder to fill
        // paired with the row view that this method returns at the end.
        Pair<NearbyUsersFragment$NearbyUserItemHolder, View> pair = ViewMapUtil.mapView(NearbyUsersFragment$NearbyUserItemHolder.class, view);
        if (i == getCount() - 1) {
            pair.first.divider.setVisibility(8);
        } else {
            pair.first.divider.setVisibility(0);
        }
        NearbyUsersFragment$NearbyUserItemHolder nearbyUsersFragment$NearbyUserItemHolder = pair.first;
        NearbyUserData nearbyUserData = this.fragment.loadedUsers.get(i);
        NearbyUserUtils.loadAvatar(nearbyUsersFragment$NearbyUserItemHolder.headImage, nearbyUserData.headUrl);
        nearbyUsersFragment$NearbyUserItemHolder.name.setText(nearbyUserData.name);
        StarUtil.setStarBadge(nearbyUsersFragment$NearbyUserItemHolder.starImage, nearbyUserData.redHostFlag, nearbyUserData.starIconFlag);
        NearbyUserUtils.setStatusIcon(nearbyUsersFragment$NearbyUserItemHolder.gender, nearbyUserData.gender);
        // A friend, or a user whose followed equals 1, is set to DOUBLE_WATCH on the shared data
        // object, so later binds and the click listener see that status; other users keep the
        // status they already have.
        if (nearbyUserData.isFriend || nearbyUserData.followed == 1) {
            nearbyUserData.relationStatus = RelationStatus.DOUBLE_WATCH;
        }
        // The button is drawn from the status after that override.
        RelationUtils.updateRelationButton(nearbyUsersFragment$NearbyUserItemHolder.mWatchTV, nearbyUserData.relationStatus);
        // A new listener is made on each bind and captures this holder and data, so a tap acts on
        // the user the row showed when it was last bound.
        nearbyUsersFragment$NearbyUserItemHolder.mWatchTV.setOnClickListener(new NearbyUsersFragment$NearbyUserListAdapter$1(this, nearbyUsersFragment$NearbyUserItemHolder, nearbyUserData));
        // A time of zero hides the update-time text; any other value is turned into text by
        // access$4800 and shown.
        if (nearbyUserData.time != 0) {
            String timeText = NearbyUsersFragment.access$4800(nearbyUserData.time);
            nearbyUsersFragment$NearbyUserItemHolder.updateTime.setVisibility(0);
            nearbyUsersFragment$NearbyUserItemHolder.updateTime.setText(timeText);
        } else {
            nearbyUsersFragment$NearbyUserItemHolder.updateTime.setVisibility(8);
        }
        // A non-zero commonCount such as 3 shows "3个共同好友"; zero shows the school instead, and the
        // view is visible in both cases.
        if (nearbyUserData.commonCount != 0) {
            nearbyUsersFragment$NearbyUserItemHolder.commonFriends.setVisibility(0);
            nearbyUsersFragment$NearbyUserItemHolder.commonFriends.setText(nearbyUserData.commonCount + "个共同好友");
        } else {
            nearbyUsersFragment$NearbyUserItemHolder.commonFriends.setVisibility(0);
            nearbyUsersFragment$NearbyUserItemHolder.commonFriends.setText(nearbyUserData.school);
        }
        // An empty or null distance skips formatDistance and clears the distance text.
        if (!TextUtils.isEmpty(nearbyUserData.distance)) {
            String str = NearbyUsersFragment.formatDistance(nearbyUserData.distance);
            nearbyUsersFragment$NearbyUserItemHolder.distance.setText(str);
        } else {
            nearbyUsersFragment$NearbyUserItemHolder.distance.setText("");
        }
        // A fresh photo adapter is made on each bind and read back from the view to receive this
        // user's photo list, which may be null; notifyDataSetChanged makes the strip redraw from
        // that list.
        NearbyPhotoListAdapter nearbyPhotoListAdapter = new NearbyPhotoListAdapter(RenrenApplication.getContext(), null);
        nearbyUsersFragment$NearbyUserItemHolder.photoListView.setAdapter(nearbyPhotoListAdapter);
        NearbyPhotoListAdapter nearbyPhotoListAdapter2 = (NearbyPhotoListAdapter) nearbyUsersFragment$NearbyUserItemHolder.photoListView.getAdapter();
        nearbyPhotoListAdapter2.userData = nearbyUserData;
        nearbyPhotoListAdapter2.photoList = nearbyPhotoListAdapter2.userData.photoList;
        nearbyPhotoListAdapter2.notifyDataSetChanged();
        // The divider is shown when the user has no photos (a null or empty list) and hidden when
        // there is a photo strip.
        if (nearbyUserData != null && (nearbyUserData.photoList == null || nearbyUserData.photoList.size() == 0)) {
            nearbyUsersFragment$NearbyUserItemHolder.divider.setVisibility(0);
        } else {
            nearbyUsersFragment$NearbyUserItemHolder.divider.setVisibility(8);
        }
        // A header tap goes to NearbyUsersFragment$NearbyUserListAdapter$2 with this row's data.
        nearbyUsersFragment$NearbyUserItemHolder.headLayout.setOnClickListener(new NearbyUsersFragment$NearbyUserListAdapter$2(this, nearbyUserData));
        // The clock icon needs both a non-empty distance and a non-zero time; a distance with a
        // time of 0 hides it.
        if (!TextUtils.isEmpty(nearbyUserData.distance) && nearbyUserData.time != 0) {
            nearbyUsersFragment$NearbyUserItemHolder.listViewTime.setVisibility(0);
        } else {
            nearbyUsersFragment$NearbyUserItemHolder.listViewTime.setVisibility(8);
        }
        // The checkbox is visible only in invite mode, but its checked state is set on every bind
        // from selectedUserIds, so a reused row never keeps another user's check.
        if (this.fragment.inviteMode) {
            nearbyUsersFragment$NearbyUserItemHolder.checkBox.setVisibility(0);
        } else {
            nearbyUsersFragment$NearbyUserItemHolder.checkBox.setVisibility(8);
        }
        boolean contains = this.fragment.selectedUserIds.contains(nearbyUserData.id);
        nearbyUsersFragment$NearbyUserItemHolder.checkBox.setChecked(contains);
        // For each tag map, an image view loads the value under "image" when it is non-empty. A
        // non-empty "text" is set at 10 sp, centred (gravity 17), and measured in pixels to set
        // the image's minimum width; a tag with neither key leaves both views untouched.
        if (nearbyUserData.tags != null && nearbyUserData.tags.size() != 0) {
            for (int i2 = 0; i2 < nearbyUserData.tags.size(); i2++) {
                new RelativeLayout(this.fragment.getHostActivity());
                AutoAttachRecyclingImageView autoAttachRecyclingImageView = new AutoAttachRecyclingImageView(this.fragment.getHostActivity());
                if (nearbyUserData.tags.get(i2).containsKey("image") && !TextUtils.isEmpty(nearbyUserData.tags.get(i2).getString("image"))) {
                    autoAttachRecyclingImageView.loadImage(nearbyUserData.tags.get(i2).getString("image"), new LoadOptions(), null);
                }
                TextView textView = new TextView(this.fragment.getHostActivity());
                if (nearbyUserData.tags.get(i2).containsKey("text") && !TextUtils.isEmpty(nearbyUserData.tags.get(i2).getString("text"))) {
                    textView.setText(nearbyUserData.tags.get(i2).getString("text"));
                    textView.setTextColor(this.fragment.getResources().getColor(R.color.nearby_user));
                    textView.setTextSize(10.0f);
                    textView.setIncludeFontPadding(false);
                    textView.setGravity(17);
                    int measureText = (int) textView.getPaint().measureText(nearbyUserData.tags.get(i2).getString("text"));
                    autoAttachRecyclingImageView.setAdjustViewBounds(false);
                    autoAttachRecyclingImageView.setMinimumWidth(measureText);
                    autoAttachRecyclingImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
        }
        // Returns the row view that mapView paired with the holder just filled.
        return pair.second;
    }

    private NearbyUsersFragment$NearbyUserListAdapter(NearbyUsersFragment nearbyUsersFragment) {
        this.fragment = nearbyUsersFragment;
    }

    /**
     * The byte parameter only selects this constructor, which delegates to the private one.
     */
    NearbyUsersFragment$NearbyUserListAdapter(NearbyUsersFragment nearbyUsersFragment, byte b) {
        this(nearbyUsersFragment);
    }
}

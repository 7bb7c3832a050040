/*
 * Refreshes the photo wall when posted on the application handler by postUpdateView or updateView.
 * The wall is shown when it is editable or has photos, and hidden otherwise. The first qualifying
 * run inflates the wall layout from its view stub, looks up its views, sizes the list to one
 * cell's height and attaches a new adapter, and later runs reuse these. In edit mode the run then
 * pads the list to four cells before the adapter is refreshed.
 */
package com.meltavex.camera.android.profile;

import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.friends.at.view.HListView;

class ProfilePhotoWallUtil$3 implements Runnable {
    private ProfilePhotoWallUtil util;

    ProfilePhotoWallUtil$3(ProfilePhotoWallUtil util) {
        this.util = util;
    }

    @Override
    public void run() {
        if (this.util.editable || (this.util.photoList != null && this.util.photoList.size() != 0)) {
            // A null stub field means setup has not run yet; the views looked up below come from
            // the layout the stub inflates.
            if (this.util.emptyViewStub == null) {
                this.util.emptyViewStub = (ViewStub) this.util.rootView.findViewById(R.id.photo_wall_emtyp_layout_view_stub1);
                if (this.util.emptyViewStub != null) {
                    this.util.emptyViewStub.inflate();
                }
                this.util.photoWallContainer = this.util.rootView.findViewById(R.id.photo_wall_container);
                this.util.hintText = (TextView) this.util.rootView.findViewById(R.id.hint_text);
                // 0 is View.VISIBLE, and the 8 used below is View.GONE.
                this.util.photoWallContainer.setVisibility(0);
                this.util.listView = (HListView) this.util.rootView.findViewById(R.id.photo_wall_hlistview);
                this.util.footerView = this.util.rootView.findViewById(R.id.user_defined_footer_view);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.util.listView.getLayoutParams();
                params.height = this.util.photoSize;
                // -1 is MATCH_PARENT, so the horizontal list spans the full width while its height
                // equals one square cell.
                params.width = -1;
                this.util.listView.setLayoutParams(params);
                this.util.photoAdapter = new ProfilePhotoWallUtil$ProfilePhotoWallAdapter(this.util);
                this.util.listView.setAdapter(this.util.photoAdapter);
            }
            if (this.util.photoWallContainer != null) {
                this.util.photoWallContainer.setVisibility(0);
            }
            // Edit mode shows the hint, hides the footer and pads to four cells. The adapter
            // refresh is posted only when padding was added; with four or more entries, the adapter
            // is notified directly.
            if (this.util.editable) {
                this.util.hintText.setVisibility(0);
                this.util.footerView.setVisibility(8);
                int photoListLen = this.util.photoList.size();
                if (photoListLen < 4) {
                    // Example: with one photo, index 1 becomes the add cell and indices 2 and 3
                    // become placeholders, giving four cells; with zero photos the add cell goes
                    // at index 0.
                    for (int i = photoListLen; i < 4; i++) {
                        ProfilePhotoWallData data = new ProfilePhotoWallData();
                        if (i == photoListLen) {
                            if (data.flag != R.drawable.photo_wall_add_picture_icon) {
                                data.flag = R.drawable.photo_wall_add_picture_icon;
                            }
                        } else {
                            data.flag = R.drawable.photo_wall_placeholder_image;
                        }
                        // An empty URL makes getView draw the flag drawable instead of loading an
                        // image.
                        data.picUrl = "";
                        this.util.photoList.add(data);
                    }
                    RenrenApplication.getApplicationHandler().post(new ProfilePhotoWallUtil$4(this.util));
                    return;
                }
                this.util.photoAdapter.notifyDataSetChanged();
                return;
            }
            this.util.hintText.setVisibility(8);
            this.util.footerView.setVisibility(0);
            this.util.photoAdapter.notifyDataSetChanged();
        } else if (this.util.photoWallContainer != null) {
            this.util.photoWallContainer.setVisibility(8);
        }
    }
}

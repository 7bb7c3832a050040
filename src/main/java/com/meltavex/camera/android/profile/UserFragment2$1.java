/*
 * A Handler that switches the fragment's cover and profile views between states, with the message
 * code choosing the state. Code 1 enters cover editing with the local image at coverKey. Code 4
 * leaves editing and restores the saved cover from coverModel. Code 5 shows the saved cover
 * without editing. Code 3 fills the views once profile data is loaded, code 2 refreshes the intro
 * and code 6 hides progress. It reads and writes the fragment's fields directly, so those views
 * must be set before a message arrives.
 */
package com.meltavex.camera.android.profile;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingUtils.Scheme;

class UserFragment2$1 extends Handler {
    private UserFragment2 fragment;

    UserFragment2$1(UserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any code other than 1 to 6 falls to the default branch and is ignored.
        switch (msg.what) {
            case 1:
                this.fragment.coverView.setEditable(true);
                this.fragment.coverView.setSelectedCover(true);
                // coverKey is wrapped with the FILE scheme, so loadImage reads the picked cover
                // from local storage and not from a remote URL.
                String uri = RecyclingUtils.Scheme.FILE.wrap(this.fragment.coverKey);
                LoadOptions options = new LoadOptions();
                // The decoded image is limited to 1024 by 1024.
                options.setSize(1024, 1024);
                this.fragment.coverView.loadImage(uri, options, null);
                // The cover click listener is removed while editing. Cases 4 and 5 put
                // coverClickListener back.
                this.fragment.coverView.setOnClickListener(null);
                // Only a NewDesktopActivity host has its tab host hidden; other hosts skip this
                // step.
                if (this.fragment.getHostActivity() instanceof NewDesktopActivity) {
                    ((NewDesktopActivity) this.fragment.getHostActivity()).setTabHostVisible(false);
                }
                // Case 1 calls this with true and case 4 calls it with false, so the two cases
                // mirror each other.
                UserFragment2.access$6700(this.fragment, true);
                // The cover list stays disabled until case 4 enables it again.
                this.fragment.coverListView.setEnabled(false);
                // 0 is View.VISIBLE; case 4 hides the same layout with 8, View.GONE.
                this.fragment.optionLayout.setVisibility(0);
                this.fragment.switchCover(false);
                return;
            case 2:
                this.fragment.updateIntro();
                return;
            case 3:
                StringBuilder stringBuilder = new StringBuilder("in mHandler mModel.uid = ");
                stringBuilder.append(this.fragment.profileModel.uid);
                this.fragment.hideProgress();
                if (this.fragment.emptyView != null) {
                    this.fragment.emptyView.hide();
                }
                // Views are refreshed and the edit button is enabled only after progress and any
                // empty view are hidden.
                this.fragment.updateViews();
                this.fragment.loadBackdrop(this.fragment.profileModel.backdropUrl);
                this.fragment.editButton.setEnabled(true);
                return;
            case 4:
                if (this.fragment.getHostActivity() instanceof NewDesktopActivity) {
                    ((NewDesktopActivity) this.fragment.getHostActivity()).setTabHostVisible(true);
                }
                this.fragment.dismissProgress();
                UserFragment2.access$6700(this.fragment, false);
                this.fragment.optionLayout.setVisibility(8);
                this.fragment.coverView.setEditable(false);
                this.fragment.coverView.setOnClickListener(this.fragment.coverClickListener);
                this.fragment.coverView.resetCover();
                // A GIF cover switches the view to GIF mode and loads gifUrl; any other cover
                // returns to static mode and is applied from coverModel.
                if (this.fragment.coverModel.isGif()) {
                    this.fragment.switchCover(true);
                    this.fragment.loadGif(this.fragment.coverModel.gifUrl);
                } else {
                    this.fragment.switchCover(false);
                    this.fragment.coverView.setCoverInfo(this.fragment.coverModel);
                }
                this.fragment.coverListView.setEnabled(true);
                return;
            case 5:
                this.fragment.coverView.setCoverInfo(this.fragment.coverModel);
                this.fragment.coverView.setEditable(false);
                this.fragment.coverView.setOnClickListener(this.fragment.coverClickListener);
                this.fragment.switchCover(false);
                this.fragment.dismissProgress();
                return;
            case 6:
                this.fragment.hideProgress();
                return;
            default:
                return;
        }
    }
}

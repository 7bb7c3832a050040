/*
 * Runnable posted by updateViews that copies the loaded profile model into the header views on the
 * application handler's thread. It fills the id line, the avatar's secondary background, the
 * signature, the region label and the live status, then lays out up to three show images in the
 * photo card. updateViews posts it only after checking that profileModel is non-null; the run
 * itself does no such check.
 */
package com.meltavex.camera.android.profile;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

class ProfileHeaderLayout$11 implements Runnable {
    private ProfileHeaderLayout layout;

    ProfileHeaderLayout$11(ProfileHeaderLayout profileHeaderLayout) {
        layout = profileHeaderLayout;
    }

    @Override
    public void run() {
        layout.idLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(layout.profileModel.specificId)) {
            layout.nameView.setText("示例号  " + layout.profileModel.specificId);
        } else {
            layout.nameView.setText("示例号  " + layout.profileModel.uid);
        }
        ProfileIconUtils.getInstance();
        ProfileIconUtils.setSecondaryBackground(layout.avatarImage, layout.profileModel.hasStarIcon, layout.profileModel.isRedHost);
        // parseJson fills signature.content, which is read below; when userSign is empty the
        // content from an earlier update stays in place.
        if (!TextUtils.isEmpty(layout.profileModel.userSign)) {
            layout.signature.parseJson(layout.profileModel.userSign);
        }
        // getRegionName returns null when there is no usable city, and that hides both the label
        // and its divider.
        String cityName = layout.getRegionName();
        if (!TextUtils.isEmpty(cityName)) {
            layout.idView.setText(cityName);
            layout.idView.setVisibility(View.VISIBLE);
            layout.idDivider.setVisibility(View.VISIBLE);
        } else {
            layout.idView.setVisibility(View.GONE);
            layout.idDivider.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(layout.signature.content)) {
            layout.signatureView.setText(layout.signature.content);
            layout.signatureView.setVisibility(View.VISIBLE);
        } else {
            layout.signatureView.setVisibility(View.GONE);
        }
        // A living profile passes 0, which setLiveStatus treats as a running broadcast; the other
        // value, 8, takes the replay branch.
        layout.setLiveStatus(layout.profileModel.isLiving ? 0 : 8);
        // The three image slot view ids, filled in order starting from the first image.
        int[] ids = new int[] { 2131626788, 2131626789, 2131626790 };
        int count = 3;
        // With no images the owner still sees the card, with the placeholder view shown and all
        // three slots hidden, while other viewers get no card at all; the early return skips the
        // image loops.
        if (layout.profileModel.liveShowImages == null || layout.profileModel.liveShowImages.size() == 0) {
            if (layout.isSelf) {
                layout.photoCardLayout.setVisibility(View.VISIBLE);
                layout.cardView.setVisibility(View.VISIBLE);
                layout.photoCardLayout.findViewById(2131626791).setVisibility(View.VISIBLE);
                int i = 0;
                while (i < 3) {
                    int id = ids[i];
                    layout.photoCardLayout.findViewById(id).setVisibility(View.GONE);
                    i++;
                }
            } else {
                layout.photoCardLayout.setVisibility(View.GONE);
                layout.cardView.setVisibility(View.GONE);
            }
            return;
        }
        layout.photoCardLayout.setVisibility(View.VISIBLE);
        layout.cardView.setVisibility(View.VISIBLE);
        // Images exist, so the placeholder view is hidden.
        layout.photoCardLayout.findViewById(2131626791).setVisibility(View.GONE);
        // Shows at most three images: 5 images give count 3, and 2 images give count 2. Slots past
        // count are hidden.
        if (layout.profileModel.liveShowImages.size() <= 3) {
            count = layout.profileModel.liveShowImages.size();
        }
        for (int i = 0; i < count; i++) {
            RoundedImageView image = (RoundedImageView) layout.photoCardLayout.findViewById(ids[i]);
            image.loadImage(layout.profileModel.liveShowImages.get(i));
            image.setVisibility(View.VISIBLE);
        }
        for (int i = count; i < 3; i++) {
            layout.photoCardLayout.findViewById(ids[i]).setVisibility(View.GONE);
        }
    }
}

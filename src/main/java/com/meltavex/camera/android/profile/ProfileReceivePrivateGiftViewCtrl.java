/*
 * Binds a received gift record to a profile row: an avatar, the gift name, a count label, and up
 * to three gift image slots with status badges. initViews resolves the child views from the layout
 * returned by getLayoutId. bindModel then builds the image load options and fills the views from a
 * ReceiveGiftModel. The size of the model's reward list decides how many slots are shown, while
 * the images and badge states come from fixed fields of the model. updateViews repeats the fill
 * step with the load options that bindModel stored, so bindModel must run first.
 */
package com.meltavex.camera.android.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.ImageLoaderUtils;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.view.CommonViewControl;

public class ProfileReceivePrivateGiftViewCtrl extends CommonViewControl {
    private AutoAttachRecyclingImageView avatarView;
    private TextView nameText;
    private RoundedImageView giftImage1;
    private RoundedImageView giftImage2;
    private RoundedImageView giftImage3;
    private ImageView badge1;
    private ImageView badge2;
    private ImageView badge3;
    private TextView countText;

    /**
     * Created on each bindModel call, so both stay null until bindModel has run; updateViews reads
     * them without creating them.
     */
    private LoadOptions avatarOptions;
    private LoadOptions giftOptions;

    // parent boxes
    private RelativeLayout slot1Layout;
    /**
     * Shown or hidden by the reward list size; the first slot's container is never toggled here,
     * so it keeps the visibility it already had.
     */
    private RelativeLayout slot2Layout;
    private RelativeLayout slot3Layout;

    @Override
    public final int getLayoutId() {
        return R.layout.profile_receive_private_gift_view;
    }

    @Override
    protected final void initViews() {
        super.initViews();

        avatarView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.profile_receive_private_gift_avatar);
        // looked up but never stored
        rootView.findViewById(R.id.profile_receive_private_gift_slot1);
        slot2Layout = (RelativeLayout) rootView.findViewById(R.id.profile_receive_private_gift_slot2);
        slot3Layout = (RelativeLayout) rootView.findViewById(R.id.profile_receive_private_gift_slot3);
        giftImage1 = (RoundedImageView) rootView.findViewById(R.id.profile_receive_private_gift_img1);
        giftImage2 = (RoundedImageView) rootView.findViewById(R.id.profile_receive_private_gift_img2);
        giftImage3 = (RoundedImageView) rootView.findViewById(R.id.profile_receive_private_gift_img3);
        badge1 = (ImageView) rootView.findViewById(R.id.profile_receive_private_gift_badge1);
        badge2 = (ImageView) rootView.findViewById(R.id.profile_receive_private_gift_badge2);
        badge3 = (ImageView) rootView.findViewById(R.id.profile_receive_private_gift_badge3);
        nameText = (TextView) rootView.findViewById(R.id.profile_receive_private_gift_name);
        countText = (TextView) rootView.findViewById(R.id.profile_receive_private_gift_item_count);
    }

    public final void bindModel(ReceiveGiftModel model) {
        // Options are rebuilt on every bind; the avatar uses the default head image both as
        // placeholder and on failure, is cropped from the middle, and has the async animation
        // enabled.
        avatarOptions = new LoadOptions();
        avatarOptions.imageOnFail = R.drawable.common_default_head;
        avatarOptions.stubImage = R.drawable.common_default_head;
        avatarOptions.cropType = ImageLoaderUtils.CropType.CROP_MIDDLE;
        avatarOptions.animationForAsync = true;

        // Gift images use the failed-photo hint as both placeholder and failure image.
        giftOptions = new LoadOptions();
        giftOptions.stubImage = R.drawable.common_photo_failed_hint;
        giftOptions.imageOnFail = R.drawable.common_photo_failed_hint;

        // An empty or null name leaves whatever text the view already held.
        if (!TextUtils.isEmpty(model.giftName)) {
            nameText.setText(model.giftName);
        }
        // Counts above one show a multiplication-sign prefix, e.g. giftCount 3 gives ×3; a count
        // of 0 or 1 hides the label.
        if (model.giftCount > 1) {
            countText.setVisibility(View.VISIBLE);
            countText.setText("\u00d7" + model.giftCount);
        } else {
            countText.setVisibility(View.GONE);
        }

        avatarView.loadImage(model.picUrl, avatarOptions, null);

        // List entries are only counted: each index up to 2 fills one slot from a fixed model
        // field, and entries past the third are ignored. With one entry slots 2 and 3 are hidden,
        // with two only slot 3 is hidden, with three or more all show; an empty list leaves the
        // slots as they were.
        if (model.rewardList.size() > 0) {
            for (int index = 0; index < model.rewardList.size(); index++) {
                if (index == 0) {
                    giftImage1.loadImage(model.giftImageUrl, giftOptions, null);
                    // Slot 1's badge takes hasAccepted as the status and hasRead as the read flag;
                    // slots 2 and 3 pair their fields the same way.
                    updateBadge(badge1, model.hasAccepted, model.hasRead);
                    if (model.rewardList.size() == 1) {
                        slot2Layout.setVisibility(View.GONE);
                        slot3Layout.setVisibility(View.GONE);
                    }
                }
                if (index == 1) {
                    // Set explicitly because an earlier bind with a single entry may have hidden
                    // it.
                    slot2Layout.setVisibility(View.VISIBLE);
                    giftImage2.loadImage(model.giftDetailUrl, giftOptions, null);
                    updateBadge(badge2, model.hasThanked, model.hasReturned);
                    if (model.rewardList.size() == 2) {
                        slot3Layout.setVisibility(View.GONE);
                    }
                }
                if (index == 2) {
                    slot3Layout.setVisibility(View.VISIBLE);
                    giftImage3.loadImage(model.senderHeadUrl, giftOptions, null);
                    updateBadge(badge3, model.hasRefused, model.hasExpired);
                }
            }
        }
    }

    // status 6 takes precedence over a read flag of 1; otherwise the badge is hidden
    private static void updateBadge(ImageView badge, int status, int readFlag) {
        // A missing badge view is ignored.
        if (badge != null) {
            if (status == 6) {
                badge.setVisibility(View.VISIBLE);
                badge.setImageResource(R.drawable.gift_badge_expired);
            } else {
                if (readFlag == 1) {
                    badge.setVisibility(View.VISIBLE);
                    badge.setImageResource(R.drawable.gift_badge_new);
                } else {
                    // INVISIBLE keeps the badge's space in the layout, and clearing the drawable
                    // drops any previous badge image.
                    badge.setVisibility(View.INVISIBLE);
                    badge.setImageDrawable(null);
                }
            }
        }
    }

    /**
     * Refreshes the same views as bindModel without rebuilding the load options, so it depends on
     * avatarOptions and giftOptions from an earlier bindModel call.
     */
    private void updateViews(ReceiveGiftModel model) {
        if (!TextUtils.isEmpty(model.giftName)) {
            nameText.setText(model.giftName);
        }
        if (model.giftCount > 1) {
            countText.setVisibility(View.VISIBLE);
            countText.setText("\u00d7" + model.giftCount);
        } else {
            countText.setVisibility(View.GONE);
        }

        avatarView.loadImage(model.picUrl, avatarOptions, null);

        // Same slot rules as in bindModel: the list size picks the visible slots, fixed model
        // fields supply the images.
        if (model.rewardList.size() > 0) {
            for (int index = 0; index < model.rewardList.size(); index++) {
                if (index == 0) {
                    giftImage1.loadImage(model.giftImageUrl, giftOptions, null);
                    updateBadge(badge1, model.hasAccepted, model.hasRead);
                    if (model.rewardList.size() == 1) {
                        slot2Layout.setVisibility(View.GONE);
                        slot3Layout.setVisibility(View.GONE);
                    }
                }
                if (index == 1) {
                    slot2Layout.setVisibility(View.VISIBLE);
                    giftImage2.loadImage(model.giftDetailUrl, giftOptions, null);
                    updateBadge(badge2, model.hasThanked, model.hasReturned);
                    if (model.rewardList.size() == 2) {
                        slot3Layout.setVisibility(View.GONE);
                    }
                }
                if (index == 2) {
                    slot3Layout.setVisibility(View.VISIBLE);
                    giftImage3.loadImage(model.senderHeadUrl, giftOptions, null);
                    updateBadge(badge3, model.hasRefused, model.hasExpired);
                }
            }
        }
    }
}

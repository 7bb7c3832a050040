/*
 * Sets badge icons on image views from a user's VIP, celebrity, star and family flags. Each method
 * checks the flags in a fixed priority order: the first match shows its badge, and when nothing
 * matches the view is hidden and its drawable cleared. A null view makes the method return without
 * doing anything. Methods that take two views show at most one of them. tempBoom shows a local
 * drawable resource, while boom loads a VIP logo from a URL.
 */
package com.meltavex.camera.android.discover;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.ImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;

public class StarUtil {
    /**
     * 设置明星小标
     */
    public static void setStarIcon(ImageView boom, int vipType, long dIsStar) {
        if (null == boom) {
            return;
        }
        if (vipType == 6) {
            boom.setVisibility(View.VISIBLE);
            boom.setImageResource(R.drawable.live_v_star_logo);
        } else {
            if (dIsStar == 1) {
                boom.setVisibility(View.VISIBLE);
                boom.setImageResource(R.drawable.live_star_logo);
            } else {
                boom.setVisibility(View.INVISIBLE);
                // Clearing the drawable stops a reused view from still showing the badge it was
                // last given.
                boom.setImageDrawable(null);
            }
        }

    }

    /**
     * 设置明星小标
     */
    public static void setStarIconWithFlag(ImageView boom, int vipType, long dIsStar, boolean redStar) {
        // Uses the same priority order and the same INVISIBLE fallback as setStarIcon.
        if (null == boom) {
            return;
        }
        if (vipType == 6) {
            boom.setVisibility(View.VISIBLE);
            boom.setImageResource(R.drawable.live_v_star_logo);
        } else {
            if (dIsStar == 1) {
                boom.setVisibility(View.VISIBLE);
                boom.setImageResource(R.drawable.live_star_logo);
            } else {
                boom.setVisibility(View.INVISIBLE);
                boom.setImageDrawable(null);
            }
        }
    }

    /**
     * 设置明星状态图标 （vip+名人团 2+明星 家族）
     * 
     * @param vipLogoType vip标
     */
    public static void setStarState(ImageView tempBoom, AutoAttachRecyclingImageView boom, int vipType,
            long dIsStar, int vipLogoType, boolean holder, String vipLogoUrl) {
        // The checks run in this order: vipType 6, then vipLogoType 1, then dIsStar 1, otherwise
        // no badge. For example, vipType 6 with vipLogoType 1 shows the local celebrity badge, and
        // vipLogoUrl is never loaded.
        if ((tempBoom == null) || (boom == null)) {
            return;
        }
        if (vipType == 6) { // 名人团
            boom.setVisibility(View.GONE);
            tempBoom.setVisibility(View.VISIBLE);
            // holder chooses which of two local drawables is shown; the second one is given by its
            // raw resource id.
            if (holder) {
                tempBoom.setImageResource(R.drawable.live_v_star_logo);
            } else {
                tempBoom.setImageResource(2130837932);
            }
        } else { // 其他
            if (vipLogoType == 1) { // vip
                tempBoom.setVisibility(View.GONE);
                boom.setVisibility(View.VISIBLE);
                // This is the only branch in which boom is shown and fetches a remote image.
                boom.loadImage(vipLogoUrl);
            } else {
                if (dIsStar == 1) { // 明星 和 家族成员
                    boom.setVisibility(View.GONE);
                    tempBoom.setVisibility(View.VISIBLE);
                    if (holder) {
                        tempBoom.setImageResource(R.drawable.live_star_logo);
                    } else {
                        tempBoom.setImageResource(2130837924);
                    }
                } else { // 啥都不是
                    // Both views are hidden and cleared, so nothing from an earlier call stays on
                    // screen.
                    tempBoom.setVisibility(View.GONE);
                    tempBoom.setImageDrawable(null);
                    boom.setVisibility(View.GONE);
                    boom.setImageDrawable(null);
                }
            }
        }
    }

    /**
     * 直播顶部观众信息 的 图标 包含 vip2+名人团
     * 
     * @param holder 占位使用
     */
    public static void setLiveRoomStar(ImageView tempBoom, AutoAttachRecyclingImageView boom,
            final LiveRoomAudienceModel audienceBean,
            boolean holder) {
        // audienceBean is read without a null check, so callers must pass a non-null model.
        if ((tempBoom == null) || (boom == null)) {
            return;
        }
        // This check comes before the celebrity check. For example, plusLevel 2 with vipState 1
        // shows live_star_sanplus, and the VIP logo URL is not loaded.
        if ((audienceBean.plusLevel > 0 || audienceBean.isFamilyMember)) { // 判断是否 3+家族
            boom.setVisibility(View.GONE);
            tempBoom.setVisibility(View.VISIBLE);
            tempBoom.setImageResource(R.drawable.live_star_sanplus);
        } else {
            if (audienceBean.vipType == 6) { // 名人团
                boom.setVisibility(View.GONE);
                tempBoom.setVisibility(View.VISIBLE);
                tempBoom.setImageResource(R.drawable.live_v_star_logo);
            } else { // 其他
                if (audienceBean.vipState == 1) { // vip
                    tempBoom.setVisibility(View.GONE);
                    boom.setVisibility(View.VISIBLE);
                    // The default load options are used, and the listener below decides how the
                    // loaded drawable is displayed.
                    LoadOptions options = LoadOptions.defaultOption();
                    boom.loadImage(audienceBean.vipLogoUrl, options, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String url, RecyclingImageView view, LoadOptions options) {
                        }

                        @Override
                        public void onLoadingFailed(String url, RecyclingImageView view, LoadOptions options,
                                FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String url, RecyclingImageView view, LoadOptions options,
                                Drawable bitmap, boolean delayDisplay) {
                            // Setting the bounds to the drawable's intrinsic size before putting
                            // it on the view that loaded it makes it draw at its natural size.
                            bitmap.setBounds(0, 0, bitmap.getIntrinsicWidth(), bitmap.getIntrinsicHeight());
                            view.setImageDrawable(bitmap);
                        }

                        @Override
                        public boolean onNeedProgress() {
                            // Returning false opts out of progress updates, which is why
                            // onLoadingProgress is empty.
                            return false;
                        }

                        @Override
                        public void onLoadingProgress(int current, int total) {

                        }

                        @Override
                        public void onLoadingCancelled(String url, RecyclingImageView view, LoadOptions options) {
                        }
                    });
                } else {
                    // In this method, starIconFlag plays the role that dIsStar plays in
                    // setStarState.
                    if (audienceBean.starIconFlag == 1) { // 明星 和 家族成员
                        boom.setVisibility(View.GONE);
                        tempBoom.setVisibility(View.VISIBLE);
                        tempBoom.setImageResource(R.drawable.live_star_logo);
                    } else { // 啥都不是
                        tempBoom.setVisibility(View.GONE);
                        tempBoom.setImageDrawable(null);
                        boom.setVisibility(View.GONE);
                        boom.setImageDrawable(null);
                    }
                }
            }
        }
    }

    /** 设置名人和红名人 */
    public static void setStarBadge(ImageView starBadge, boolean isRedStar, boolean isStar) {
        // A null view means there is nothing to update.
        if (null == starBadge) {
            return;
        }
        // isRedStar takes priority over isStar. When neither is set, the view is set to GONE and
        // frees its layout space.
        if (isRedStar) {
            starBadge.setVisibility(View.VISIBLE);
            starBadge.setImageResource(R.drawable.live_v_star_logo);
        } else {
            if (isStar) {
                starBadge.setVisibility(View.VISIBLE);
                starBadge.setImageResource(R.drawable.live_star_logo);
            } else {
                starBadge.setVisibility(View.GONE);
                starBadge.setImageDrawable(null);
            }
        }
    }
}

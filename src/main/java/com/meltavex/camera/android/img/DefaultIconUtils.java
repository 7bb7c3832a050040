/*
 * Decodes default avatar and chat badge bitmaps from drawable resources on first use and keeps
 * them in static fields for the rest of the process. The six avatar getters each check their own
 * field inline. The badge getters pass their field to decode and then store the result back into
 * the same field. Every decode goes through the application context's resources, so
 * RenrenApplication.getContext() must return a context before the first call, or getResources
 * throws.
 */
package com.meltavex.camera.android.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;

/**
 * Lazily decoded default avatar bitmaps kept for the whole process. Each getter decodes again when
 * its cached bitmap is null or recycled, so a caller that recycles a returned bitmap gets a fresh
 * one on the next call.
 */
public class DefaultIconUtils
{
    /**
     * defaultIcon1 backs getDefaultHeadIcon, and each other numbered field backs the getter with
     * the same number.
     */
    private static Bitmap defaultIcon1;
    private static Bitmap defaultIcon2;
    private static Bitmap defaultIcon3;
    private static Bitmap defaultIcon4;
    private static Bitmap defaultIcon5;
    private static Bitmap defaultIcon6;


    /** 男用自己传递的bitmap */
    public static Bitmap getDefaultIcon4() {
        // A recycled bitmap can no longer be drawn, so it is treated as missing. These getters are
        // unsynchronized: concurrent first calls may each decode, and the last assignment is kept.
        if (defaultIcon4 == null || defaultIcon4.isRecycled()) {
            // decodeResource returns null when the resource cannot be decoded; the null is cached
            // and returned, and the next call tries to decode again.
            defaultIcon4 = BitmapFactory.decodeResource(
                    RenrenApplication.getContext().getResources(),
                    R.drawable.head_male);
        }
        return defaultIcon4;
    }

    /** 女用自己传递的bitmap */
    public static Bitmap getDefaultIcon5() {
        if (defaultIcon5 == null || defaultIcon5.isRecycled()) {
            defaultIcon5 = BitmapFactory.decodeResource(
                    RenrenApplication.getContext().getResources(),
                    R.drawable.head_female);
        }
        return defaultIcon5;
    }

    /** 未设置性别用自己传递的bitmap */
    public static Bitmap getDefaultIcon6() {
        if (defaultIcon6 == null || defaultIcon6.isRecycled()) {
            defaultIcon6 = BitmapFactory.decodeResource(
                    RenrenApplication.getContext().getResources(),
                    R.drawable.user_default_icon_filter);
        }
        return defaultIcon6;
    }

    /** 通用默认头像 */
    public static Bitmap getDefaultHeadIcon() {
        if (defaultIcon1 == null || defaultIcon1.isRecycled()) {
            defaultIcon1 = BitmapFactory.decodeResource(
                    RenrenApplication.getContext().getResources(),
                    R.drawable.default_1_g_1);
        }
        return defaultIcon1;
    }

    /** 男用缓存中的bitmap */
    public static Bitmap getDefaultIcon2() {
        if (defaultIcon2 == null || defaultIcon2.isRecycled()) {
            defaultIcon2 = BitmapFactory.decodeResource(
                    RenrenApplication.getContext().getResources(),
                    R.drawable.default_2_g_default_male_head);
        }
        return defaultIcon2;
    }

    /** 女用缓存中的bitmap */
    public static Bitmap getDefaultIcon3() {
        if (defaultIcon3 == null || defaultIcon3.isRecycled()) {
            defaultIcon3 = BitmapFactory.decodeResource(
                    RenrenApplication.getContext().getResources(),
                    R.drawable.default_2_g_default_female_head);
        }
        return defaultIcon3;
    }

    /**
     * Each badge field is written only by its own getter, through the value that decode returns.
     */
    private static Bitmap smallBadgeIcon;
    private static Bitmap largeBadgeIcon;
    private static Bitmap pushIcon;
    private static Bitmap reminderIcon;
    private static Bitmap primaryBadgeIcon;
    private static Bitmap secondaryBadgeIcon;

    /**
     * Java passes the field's reference by value, so assigning cached here leaves the caller's
     * field unchanged. A caller that dropped the returned value would decode on every call.
     */
    private static Bitmap decode(Bitmap cached, int resId) {
        if (cached == null || cached.isRecycled()) {
            cached = BitmapFactory.decodeResource(
                    RenrenApplication.getContext().getResources(), resId);
        }
        return cached;
    }

    /** 聊天头像上个位数的未读数角标 */
    public static Bitmap getSmallBadgeIcon() {
        // The assignment both stores the bitmap in the field and returns it, so the next call
        // finds it cached.
        return smallBadgeIcon = decode(smallBadgeIcon, R.drawable.common_icon_num);
    }

    /** 聊天头像上两位以上的未读数角标 */
    public static Bitmap getLargeBadgeIcon() {
        return largeBadgeIcon = decode(largeBadgeIcon, R.drawable.live_number_bg);
    }

    /** 聊天头像上的推送角标 */
    public static Bitmap getPushIcon() {
        return pushIcon = decode(pushIcon, R.drawable.chat_notify_icon);
    }

    /** 聊天头像上的提醒角标 */
    public static Bitmap getReminderIcon() {
        return reminderIcon = decode(reminderIcon, R.drawable.group_ic_remind);
    }

    /** 头像角标: 红人 */
    public static Bitmap getPrimaryBadgeIcon() {
        return primaryBadgeIcon = decode(primaryBadgeIcon, R.drawable.v5_2_1_newsfeed_ic_hot_identify);
    }

    /** 头像角标: 主播 */
    public static Bitmap getSecondaryBadgeIcon() {
        return secondaryBadgeIcon = decode(secondaryBadgeIcon, R.drawable.zhubo_ic_identify);
    }

}

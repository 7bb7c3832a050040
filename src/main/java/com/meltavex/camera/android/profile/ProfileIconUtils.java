/*
 * Static helpers that style profile views: level and VIP badges on TextViews for VIP grades 1 to
 * 4, a name with a verification icon to its right, and fixed backgrounds or left-hand icons chosen
 * from isNew, isMine or star flags. Each badge method maps vip to an array index (vip - 1) and
 * hides the view for any grade outside 1 to 4. Otherwise it sets exp as the text, plus a colored
 * rounded background or a left icon, a text size and a text color. Resources come from
 * RenrenApplication.getContext(), so that context must exist before any of these run. The instance
 * from getInstance is needed only for the non-static methods.
 */
package com.meltavex.camera.android.profile;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;

public class ProfileIconUtils
{
    @SuppressWarnings("unused")
    private int setupLevelView(int vip, int exp, int textSize, TextView lv, int type) {
        int imageId = -1;
        int textColor = R.color.setting_change_password_rules;
        if (lv != null) {
            // Guards the vip - 1 array lookups below, since vip 0 or 5 would index out of bounds.
            boolean vipValid = vip > 0 && vip <= 4;
            if (vipValid) {
                imageId = R.drawable.newsfeed_icon_level_orange_single;
                // Types 1 and 3 select the same single-icon drawables; every other type, including
                // 0 or 2, gets the white variants.
                if (type == 1)
                    imageId = new int[] {
                            R.drawable.newsfeed_icon_level_orange_single,
                            R.drawable.newsfeed_icon_level_deepblue_single,
                            R.drawable.newsfeed_icon_level_green_single,
                            R.drawable.newsfeed_icon_level_purple_single }[vip - 1];
                else
                    if (type == 3)
                        imageId = new int[] {
                                R.drawable.newsfeed_icon_level_orange_single,
                                R.drawable.newsfeed_icon_level_deepblue_single,
                                R.drawable.newsfeed_icon_level_green_single,
                                R.drawable.newsfeed_icon_level_purple_single
                        }[vip - 1];
                    else
                        imageId = new int[] {
                                R.drawable.newsfeed_icon_level_white_orange, R.drawable.newsfeed_icon_level_white_deepblue,
                                R.drawable.newsfeed_icon_level_white_green, R.drawable.newsfeed_icon_level_white_purple
                        }[vip - 1];
                if (vip == 1)
                    textColor = R.color.setting_change_password_rules;

                else
                    if (vip == 2)
                        textColor = R.color.blue_inactive;
                    else
                        if (vip == 3)
                            textColor = R.color.love_text;

                        else
                            if (vip == 4)
                                textColor = R.color.lottery;

                            else {
                                if (lv != null) {
                                    lv.setVisibility(View.GONE);
                                }
                                return imageId;
                            }
                if (lv != null) {
                    lv.setText(String.valueOf(exp));
                    lv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    lv.setVisibility(View.VISIBLE);
                    // Intrinsic bounds are used, so the icon keeps its own size to the left of the
                    // level number.
                    lv.setCompoundDrawablesWithIntrinsicBounds(RenrenApplication.getContext().getResources().getDrawable(imageId),
                            null, null, null);
                    lv.setTextColor(RenrenApplication.getContext().getResources().getColor(textColor));
                }
            }
            else {
                // Any grade outside 1 to 4 hides the view, and -1 is returned.
                lv.setVisibility(View.GONE);
            }
        }
        return imageId;
    }

    // The flag is not used.
    @SuppressWarnings("unused")
    private static int bindLevelView(int vip, int exp, int textSize, TextView lv, int type, boolean flag) {
        int imageId = -1;
        int textColor = R.color.setting_change_password_rules;
        if (lv != null) {
            boolean vipValid = vip > 0 && vip <= 4;
            if (vipValid) {
                imageId = R.drawable.newsfeed_icon_level_orange_single;
                if (type == 1)
                    imageId = new int[] {
                            R.drawable.newsfeed_icon_level_orange_single,
                            R.drawable.newsfeed_icon_level_deepblue_single,
                            R.drawable.newsfeed_icon_level_green_single,
                            R.drawable.newsfeed_icon_level_purple_single }[vip - 1];
                else
                    if (type == 3)
                        imageId = new int[] {
                                R.drawable.newsfeed_icon_level_orange_single,
                                R.drawable.newsfeed_icon_level_deepblue_single,
                                R.drawable.newsfeed_icon_level_green_single,
                                R.drawable.newsfeed_icon_level_purple_single
                        }[vip - 1];
                    else
                        imageId = new int[] {
                                R.drawable.newsfeed_icon_level_white_orange, R.drawable.newsfeed_icon_level_white_deepblue,
                                R.drawable.newsfeed_icon_level_white_green, R.drawable.newsfeed_icon_level_white_purple
                        }[vip - 1];
                if (vip == 1)
                    textColor = R.color.setting_change_password_rules;
                else
                    if (vip == 2)
                        textColor = R.color.blue_inactive;
                    else
                        if (vip == 3)
                            textColor = R.color.love_text;
                        else
                            if (vip == 4)
                                textColor = R.color.lottery;
                            else {
                                if (lv != null) {
                                    lv.setVisibility(View.GONE);
                                }
                                return imageId;
                            }
                if (lv != null) {
                    lv.setText(String.valueOf(exp));
                    lv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    lv.setVisibility(View.VISIBLE);
                    lv.setCompoundDrawablesWithIntrinsicBounds(RenrenApplication.getContext().getResources().getDrawable(imageId),
                            null, null, null);
                    lv.setTextColor(RenrenApplication.getContext().getResources().getColor(textColor));
                }
            }
            else {
                lv.setVisibility(View.GONE);
            }
        }
        return imageId;
    }

    /**
     * Draws a pill badge: the grade's color fills a 15 dp rounded background, with white exp text
     * at 11 sp and the matching newsfeed_icon_vip_N icon on the left. For vip 3 that is
     * R.color.green with newsfeed_icon_vip_3.
     */
    public final void setLargeBadgeView(int vip, int exp, TextView lv) {
        if (lv != null) {
            if (vip <= 0 || vip > 4) {
                lv.setVisibility(View.GONE);
            }
            else {
                // vip - 1 turns grades 1 to 4 into indexes 0 to 3; the guard above keeps it in
                // range.
                int background = new int[] {
                        R.color.orange, R.color.deepblue, R.color.green, R.color.purple
                }[vip - 1];
                int icon = new int[] {
                        R.drawable.newsfeed_icon_vip_1, R.drawable.newsfeed_icon_vip_2, R.drawable.newsfeed_icon_vip_3,
                        R.drawable.newsfeed_icon_vip_4
                }[vip - 1];
                Drawable levelIcon = RenrenApplication.getContext().getResources().getDrawable(icon);
                // createCornerDrawable takes a color resource id and resolves it itself, so these
                // arrays hold R.color ids, not ARGB values.
                lv.setBackgroundDrawable(createCornerDrawable(background));
                lv.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.white));
                lv.setText(String.valueOf(exp));
                lv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                lv.setCompoundDrawablesWithIntrinsicBounds(levelIcon, null, null, null);
                // Visibility is restored here because an earlier call with an out-of-range grade
                // may have set the view to GONE.
                lv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same layout as setLargeBadgeView, but static, with the badge_ color variants and 9 sp text.
     */
    public static void setSmallBadgeView(int vip, int exp, TextView lv) {
        if (lv != null) {
            if (vip <= 0 || vip > 4) {
                lv.setVisibility(View.GONE);
            }
            else {
                int background = new int[] {
                        R.color.badge_orange, R.color.badge_deepblue, R.color.badge_green, R.color.badge_purple
                }[vip - 1];
                int icon = new int[] {
                        R.drawable.newsfeed_icon_vip_1, R.drawable.newsfeed_icon_vip_2, R.drawable.newsfeed_icon_vip_3,
                        R.drawable.newsfeed_icon_vip_4
                }[vip - 1];
                Drawable levelIcon = RenrenApplication.getContext().getResources().getDrawable(icon);
                lv.setBackgroundDrawable(createCornerDrawable(background));
                lv.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.white));
                lv.setText(String.valueOf(exp));
                lv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                lv.setCompoundDrawablesWithIntrinsicBounds(levelIcon, null, null, null);
                lv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static copy of setLargeBadgeView's drawing, with the same colors, icons and 11 sp text; a
     * null lv leaves everything unchanged.
     */
    @SuppressWarnings("unused")
    private static void setupBadgeView(int vip, int exp, TextView lv, int type) {
        if (lv != null) {
            boolean vipValid = vip > 0 && vip <= 4;
            if (vipValid) {
                int background = new int[] {
                        R.color.orange, R.color.deepblue, R.color.green, R.color.purple
                }[vip - 1];
                int icon = new int[] {
                        R.drawable.newsfeed_icon_vip_1, R.drawable.newsfeed_icon_vip_2, R.drawable.newsfeed_icon_vip_3,
                        R.drawable.newsfeed_icon_vip_4
                }[vip - 1];
                Drawable levelIcon = RenrenApplication.getContext().getResources().getDrawable(icon);
                lv.setBackgroundDrawable(createCornerDrawable(background));
                lv.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.white));
                lv.setText(String.valueOf(exp));
                lv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                lv.setCompoundDrawablesWithIntrinsicBounds(levelIcon, null, null, null);
                lv.setVisibility(View.VISIBLE);
            }
            else {
                lv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the display name with line breaks removed, so "Top\nPick" shows as "TopPick". A null,
     * empty or whitespace-only name leaves the current text in place. The icon on the right then
     * follows ruser.verifyIcon.
     */
    public static void setNameWithBadge(TextView name_tv, ProfileModel ruser) {
        if (!(TextUtils.isEmpty(ruser.user_name) || TextUtils.isEmpty(ruser.user_name.trim()))) {
            if (ruser.user_name.contains("\n")) {
                name_tv.setText(ruser.user_name.replace("\n", ""));
            }
            else {
                name_tv.setText(ruser.user_name);
            }
        }
        // verifyIcon 0 and 1 put different icons on the right. Any other value leaves the existing
        // compound drawables as they are.
        if (ruser.verifyIcon == 0) {
            name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, RenrenApplication.getContext().getResources()
                    .getDrawable(R.drawable.renzheng_icon), null);
        }
        else {
            if (ruser.verifyIcon == 1) {
                name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, RenrenApplication.getContext().getResources()
                        .getDrawable(R.drawable.profile_verify_icon), null);
            }
        }
    }

    /**
     * Same name and icon rules as setNameWithBadge, taking the name and verifyIcon directly.
     */
    public static void setNameWithIcon(TextView name_tv, String name, int verifyIcon) {
        if (!(TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim()))) {
            if (name.contains("\n")) {
                name_tv.setText(name.replace("\n", ""));
            }
            else {
                name_tv.setText(name);
            }
        }
        // The 5 dp gap is applied even when verifyIcon is neither 0 nor 1 and no icon is set here.
        name_tv.setCompoundDrawablePadding(Methods.densityToPx(5));
        // 0 and 1 select two different icons on the right; other values keep whatever compound
        // drawables the view already had.
        if (verifyIcon == 0) {
            name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, RenrenApplication.getContext().getResources()
                    .getDrawable(R.drawable.renzheng_icon), null);
        }
        else if (verifyIcon == 1) {
            name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, RenrenApplication.getContext().getResources()
                    .getDrawable(R.drawable.profile_verify_icon), null);
        }
    }

    /**
     * The JVM initializes the holder class on first access, so the instance is built lazily,
     * exactly once, under thread-safe class initialization.
     */
    public static ProfileIconUtils getInstance() {
        return ProfileIconUtils$SingletonCreator.instance;
    }

    /**
     * isNew wins over isMine, so when both are true the isNew background is shown. The view is
     * hidden only when both are false; the backgrounds are fixed resource ids.
     */
    public static void setImageBackground(ImageView imageView, boolean isMine, boolean isNew) {
        if (isNew) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setBackgroundResource(2130837932);
        } else if (isMine) {
            imageView.setBackgroundResource(2130837924);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Same priority as setImageBackground, as an icon left of the text: the red-host icon, else the
     * star icon, else none.
     */
    public final void showIcons(boolean hasStar, boolean isRedHost, TextView textView) {
        // An id of 0 means no drawable, and the top, right and bottom slots are cleared as well.
        int iconId = isRedHost ? 2130837931 : (hasStar ? 2130837923 : 0);
        textView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
    }

    /**
     * Same isNew-over-isMine priority as setImageBackground, with a different pair of fixed
     * background ids.
     */
    public static void setSecondaryBackground(ImageView imageView, boolean isMine, boolean isNew) {
        if (isNew) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setBackgroundResource(2130839598);
        } else if (isMine) {
            imageView.setBackgroundResource(2130839569);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new shape filled with frameColor, which is an ARGB value rather than a resource id,
     * with corners of densityToPx(5) and a 1-pixel #c8c8c8 stroke.
     */
    public static GradientDrawable createRoundedDrawable(int cornerRadius, int frameColor) {
        GradientDrawable shape = new GradientDrawable();
        int radius = Methods.densityToPx(5);
        shape.setColor(frameColor);
        shape.setCornerRadius(radius);
        shape.setStroke(1, Color.parseColor("#c8c8c8"));
        return shape;
    }

    /**
     * Resolves the color resource through the application context and rounds the corners by
     * densityToPx(15). Each call returns a new drawable, so badges never share one shape.
     */
    private static GradientDrawable createCornerDrawable(int color) {
        GradientDrawable shape = new GradientDrawable();
        int radius = Methods.densityToPx(15);
        shape.setColor(RenrenApplication.getContext().getResources().getColor(color));
        shape.setCornerRadius(radius);
        return shape;
    }

}

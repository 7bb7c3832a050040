/*
 * Static factories that build title-bar views (text buttons, title texts and icon views) for a
 * horizontal LinearLayout. Each view gets its own new LinearLayout.LayoutParams, and sizes,
 * paddings and margins go through Methods.densityToPx. Several factories read resources from
 * RenrenApplication.getContext() and use the given Context only to construct the view. When
 * ThemeManager.getInstance().isUsingDefaultTheme() is false, text turns white and back icons use
 * another drawable. The public methods at the end are aliases of the factories above, so changing
 * a factory changes every alias that calls it.
 */
package com.meltavex.camera.android.ui.newui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.SelectorImageView;
import com.meltavex.camera.android.view.SelectorTextView;

public class TitleBarUtils {
    /**
     * Builds a single-line Button with 13 sp text (unit 2 is TypedValue.COMPLEX_UNIT_SP) and
     * centered text (gravity 17 is Gravity.CENTER). It uses the blue cancel-selector background
     * and admob_btn_color text, then gives the button a fixed size.
     */
    public static Button createTitleButton(Context context, String string) {
        Button button = new Button(context);
        button.setSingleLine();
        button.setTextSize(2, 13.0f);
        button.setGravity(17);
        int densityToPx = Methods.densityToPx(6);
        button.setPadding(densityToPx, densityToPx, densityToPx, densityToPx);
        button.setBackgroundResource(R.drawable.common_button_cancel_selector_blue);
        button.setTextColor(RenrenApplication.getContext().getResources().getColorStateList(R.color.admob_btn_color));
        // -2, -2 are WRAP_CONTENT for both sides, but the width and height are replaced a few
        // lines below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 17;
        layoutParams.leftMargin = Methods.densityToPx(10);
        layoutParams.rightMargin = Methods.densityToPx(10);
        button.setLayoutParams(layoutParams);
        button.setText(string);
        // getLayoutParams returns the same object set just above, so the gravity and the 10
        // margins stay. Only the height becomes densityToPx(30) and the width densityToPx(50), so
        // the button does not grow to fit longer text.
        ViewGroup.LayoutParams layoutParams2 = button.getLayoutParams();
        layoutParams2.height = Methods.densityToPx(30);
        layoutParams2.width = Methods.densityToPx(50);
        button.setLayoutParams(layoutParams2);
        return button;
    }

    /**
     * Builds a clickable title text whose size depends on its length, colored from
     * title_text_color, with wrap-content width and full parent height (-2, -1 are WRAP_CONTENT,
     * MATCH_PARENT).
     */
    public static TextView createTitleText(Context context, String string) {
        TextView textView = new TextView(context);
        textView.setSingleLine();
        // Unit 0 is pixels, which matches the pixel value that getDimension returns. Null or up to
        // 3 characters takes title_text_size; "Home" has 4 characters and so already takes
        // long_title_text_size.
        if (string == null || string.length() < 4) {
            textView.setTextSize(0, context.getResources().getDimension(R.dimen.title_text_size));
        } else {
            textView.setTextSize(0, context.getResources().getDimension(R.dimen.long_title_text_size));
        }
        textView.setGravity(17);
        textView.setTextColor(context.getResources().getColorStateList(R.color.title_text_color));
        textView.setClickable(true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
        // 16 is Gravity.CENTER_VERTICAL, which centers the view vertically in a horizontal
        // LinearLayout.
        layoutParams.gravity = 16;
        layoutParams.rightMargin = Methods.densityToPx(5);
        int densityToPx = Methods.densityToPx(10);
        textView.setPadding(densityToPx, 0, densityToPx, 0);
        textView.setLayoutParams(layoutParams);
        textView.setText(string);
        return textView;
    }

    /**
     * Uses the same length rule as createTitleText, but the view is a SelectorTextView and
     * resources come from the application context. It is not made clickable, and it takes the left
     * margin of createLeftMarginParams instead of a right margin.
     */
    public static TextView createSelectorTitleText(Context context, String string) {
        TextView textView = new SelectorTextView(context);
        textView.setSingleLine();
        if (string == null || string.length() < 4) {
            textView.setTextSize(0, RenrenApplication.getContext().getResources().getDimension(R.dimen.title_text_size));
        } else {
            textView.setTextSize(0, RenrenApplication.getContext().getResources().getDimension(R.dimen.long_title_text_size));
        }
        textView.setGravity(17);
        LinearLayout.LayoutParams layoutParams = createLeftMarginParams();
        int densityToPx = Methods.densityToPx(10);
        textView.setPadding(densityToPx, 0, densityToPx, 0);
        textView.setLayoutParams(layoutParams);
        textView.setText(string);
        // The default theme keeps the title_text_color state list; any other theme sets -1, which
        // is opaque white with no pressed state.
        if (ThemeManager.getInstance().isUsingDefaultTheme()) {
            textView.setTextColor(RenrenApplication.getContext().getResources().getColorStateList(R.color.title_text_color));
        } else {
            textView.setTextColor(-1);
        }
        return textView;
    }

    /**
     * Same styling and margins as createTitleButton, but as a plain TextView without the fixed 50
     * by 30 size, so it wraps its text.
     */
    public static TextView createBackgroundTitleText(Context context, String string) {
        TextView textView = new TextView(context);
        textView.setSingleLine();
        textView.setTextSize(2, 13.0f);
        textView.setGravity(17);
        int densityToPx = Methods.densityToPx(6);
        textView.setPadding(densityToPx, densityToPx, densityToPx, densityToPx);
        textView.setBackgroundResource(R.drawable.common_button_cancel_selector_blue);
        textView.setTextColor(RenrenApplication.getContext().getResources().getColorStateList(R.color.admob_btn_color));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 17;
        layoutParams.leftMargin = Methods.densityToPx(10);
        layoutParams.rightMargin = Methods.densityToPx(10);
        textView.setLayoutParams(layoutParams);
        textView.setText(string);
        return textView;
    }

    /**
     * Each of the three margin helpers returns a new object, so a caller can change it, as
     * createColoredTitleText does, without affecting other views. All three use WRAP_CONTENT
     * width, MATCH_PARENT height and vertical centering, and differ only in which side gets the 5
     * margin.
     */
    private static LinearLayout.LayoutParams createHorizontalMarginParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
        layoutParams.gravity = 16;
        layoutParams.leftMargin = Methods.densityToPx(5);
        layoutParams.rightMargin = Methods.densityToPx(5);
        return layoutParams;
    }

    public static LinearLayout.LayoutParams createLeftMarginParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
        layoutParams.gravity = 16;
        layoutParams.leftMargin = Methods.densityToPx(5);
        return layoutParams;
    }

    private static LinearLayout.LayoutParams createRightMarginParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
        layoutParams.gravity = 16;
        layoutParams.rightMargin = Methods.densityToPx(5);
        return layoutParams;
    }

    private static FrameLayout createTitleLayout() {
        // Inflating with a null root drops the root's XML layout params, which is why params and
        // padding are set below. The cast requires title_layout's root to be a FrameLayout.
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(RenrenApplication.getContext()).inflate(R.layout.title_layout, null);
        // Replaces any background from the XML with common_cover_panel.
        frameLayout.setBackgroundDrawable(RenrenApplication.getContext().getResources().getDrawable(R.drawable.common_cover_panel));
        LinearLayout.LayoutParams layoutParams = createLeftMarginParams();
        int densityToPx = Methods.densityToPx(10);
        frameLayout.setPadding(densityToPx, 0, densityToPx, 0);
        frameLayout.setLayoutParams(layoutParams);
        return frameLayout;
    }

    private static View inflateTitleView() {
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE. The layout is
        // inflated with a null root, so its XML layout params are replaced below.
        View inflate = ((LayoutInflater) RenrenApplication.getContext().getSystemService("layout_inflater")).inflate(R.layout.title_layout_ex, null);
        // The layout holds both groups; this shows title_area and hides title_common_layout.
        inflate.findViewById(R.id.title_common_layout).setVisibility(View.GONE);
        inflate.findViewById(R.id.title_area).setVisibility(View.VISIBLE);
        inflate.setLayoutParams(createLeftMarginParams());
        return inflate;
    }

    /**
     * Unlike the other text factories, string is read without a null check, so null throws
     * NullPointerException. A length of 4 or more selects long_title_text_size.
     */
    public static TextView createColoredTitleText(Context context, String string, int titleColor, int backgroundColor) {
        TextView textView = new TextView(context);
        textView.setSingleLine();
        if (string.length() >= 4) {
            textView.setTextSize(0, RenrenApplication.getContext().getResources().getDimension(R.dimen.long_title_text_size));
        } else {
            textView.setTextSize(0, RenrenApplication.getContext().getResources().getDimension(R.dimen.title_text_size));
        }
        textView.setGravity(17);
        LinearLayout.LayoutParams layoutParams = createLeftMarginParams();
        // Pins the height to densityToPx(30) instead of filling the bar.
        layoutParams.height = Methods.densityToPx(30);
        int densityToPx = Methods.densityToPx(10);
        // setMargins replaces all four margins and drops the left 5 from createLeftMarginParams.
        // The result is a left margin of 0 and a right margin of densityToPx(10), the same value
        // used for the horizontal padding.
        layoutParams.setMargins(0, 0, densityToPx, 0);
        textView.setPadding(densityToPx, 0, densityToPx, 0);
        textView.setLayoutParams(layoutParams);
        textView.setText(string);
        // backgroundColor goes to setBackgroundResource, so it must be a resource id, not a color
        // value. Outside the default theme both titleColor and backgroundColor are ignored and the
        // text is white.
        if (ThemeManager.getInstance().isUsingDefaultTheme()) {
            textView.setTextColor(titleColor);
            textView.setBackgroundResource(backgroundColor);
        } else {
            textView.setTextColor(-1);
        }
        return textView;
    }

    public static ImageView createImageView(Context context) {
        return createSelectorImageView(context);
    }

    /**
     * Builds a back-arrow icon view: common_backable_selector under the default theme,
     * themes_back_blue otherwise.
     */
    public static ImageView createThemedImageView(Context context) {
        ImageView createSelectorImageView = createSelectorImageView(context);
        if (ThemeManager.getInstance().isUsingDefaultTheme()) {
            createSelectorImageView.setImageDrawable(RenrenApplication.getContext().getResources().getDrawable(R.drawable.common_backable_selector));
        } else {
            createSelectorImageView.setImageDrawable(RenrenApplication.getContext().getResources().getDrawable(R.drawable.themes_back_blue));
        }
        return createSelectorImageView;
    }

    /**
     * The width comes from the menu_width dimension, replacing the -2 given to the constructor,
     * and the height fills the parent. ScaleType.CENTER draws the image at its own size, centered
     * and unscaled.
     */
    public static ImageView createSelectorImageView(Context context) {
        SelectorImageView selectorImageView = new SelectorImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
        layoutParams.gravity = 17;
        layoutParams.width = RenrenApplication.getContext().getResources().getDimensionPixelSize(R.dimen.menu_width);
        selectorImageView.setScaleType(ImageView.ScaleType.CENTER);
        selectorImageView.setLayoutParams(layoutParams);
        return selectorImageView;
    }

    /**
     * Builds a single-line title that ends in an ellipsis when the text is too long, vertically
     * centered with 5 margins on both sides.
     */
    public static TextView createEllipsizeTitleText(Context context) {
        TextView textView = new TextView(context);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(0, RenrenApplication.getContext().getResources().getDimension(R.dimen.little_long_title_text_size));
        textView.setGravity(17);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
        layoutParams.gravity = 16;
        layoutParams.leftMargin = Methods.densityToPx(5);
        layoutParams.rightMargin = Methods.densityToPx(5);
        textView.setLayoutParams(layoutParams);
        // The text color is not set directly. ThemeManager.bindThemeNode receives the view, the
        // method name setTextColor, the color resource and int as the parameter type.
        ThemeManager.getInstance().bindThemeNode(textView, "setTextColor", R.color.little_long_title_text_color, Integer.TYPE);
        return textView;
    }

    /**
     * Adds newsfeed_topright_arrow_down as the right-hand compound drawable (third argument) at
     * its intrinsic size, 10 away from the text.
     */
    private static TextView createDrawableTitleText(Context context) {
        TextView createEllipsizeTitleText = createEllipsizeTitleText(context);
        createEllipsizeTitleText.setCompoundDrawablePadding(Methods.densityToPx(10));
        createEllipsizeTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.newsfeed_topright_arrow_down, 0);
        return createEllipsizeTitleText;
    }

    private static TextView findTitleText(FrameLayout frameLayout) {
        // Looks up the view with id right_button; findViewById returns null when no such view
        // exists, and the cast requires that view to be a TextView.
        return (TextView) frameLayout.findViewById(R.id.right_button);
    }

    public static ImageView createDrawableImageView(Context context, int drawable) {
        ImageView createSelectorImageView = createSelectorImageView(context);
        // drawable is a resource id loaded through the given context's resources rather than the
        // application context's.
        createSelectorImageView.setImageDrawable(context.getResources().getDrawable(drawable));
        return createSelectorImageView;
    }

    // The names the callers use for the methods above.
    public static TextView createTitleTextView(Context context) {
        // Both title-text aliases return a new ellipsizing title on each call.
        return createEllipsizeTitleText(context);
    }

    public static TextView getTitleTextView(Context context) {
        return createEllipsizeTitleText(context);
    }

    public static Button createTextButton(Context context, String string) {
        return createTitleButton(context, string);
    }

    /**
     * These four aliases return an image view with no image set; the caller must supply the
     * drawable.
     */
    public static ImageView createRightImageView(Context context) {
        return createImageView(context);
    }

    public static ImageView getRightImageView(Context context) {
        return createImageView(context);
    }

    public static ImageView createTitleBarImageView(Context context) {
        return createImageView(context);
    }

    public static ImageView createImageButton(Context context) {
        return createImageView(context);
    }

    /**
     * This overload of createRightImageView also loads the given drawable resource.
     */
    public static ImageView createRightImageView(Context context, int drawable) {
        return createDrawableImageView(context, drawable);
    }
    /**
     * All four back-view aliases return a new themed back icon on each call.
     */
    public static ImageView createBackView(Context context) {
        return createThemedImageView(context);
    }

    public static ImageView createBackButton(Context context) {
        return createThemedImageView(context);
    }

    public static ImageView getBackView(Context context) {
        return createThemedImageView(context);
    }

    public static ImageView getLeftBackView(Context context) {
        return createThemedImageView(context);
    }
}

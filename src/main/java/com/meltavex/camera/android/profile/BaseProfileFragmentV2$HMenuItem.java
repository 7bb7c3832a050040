/*
 * One entry of the profile's horizontal menu. It inflates the menu-item layout the first time its
 * view is needed, then fills in the icon, title and click handler and shows or hides a badge. The
 * fragment collects these items from createMenuItems, adds each item's getView() result to the
 * menu row, and then gives every item the same size through applyLayoutParams.
 */
package com.meltavex.camera.android.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;

public class BaseProfileFragmentV2$HMenuItem {
    private ImageView badgeImage;
    private ImageView iconImage;
    private LayoutInflater inflater;
    private TextView labelText;
    private View.OnClickListener clickListener;
    private ViewGroup itemView;
    private int titleResId;
    private int iconId;
    private TextView titleText;
    private boolean badgeShown;
    private BaseProfileFragmentV2 fragment;

    private BaseProfileFragmentV2$HMenuItem (BaseProfileFragmentV2 fragment, LayoutInflater inflater, int iconId, int titleResId, View.OnClickListener clickListener,
                            boolean badgeShown) {
        this.inflater = inflater;
        // getView must run first, because it inflates the layout and assigns iconImage, titleText
        // and badgeImage, which the following lines dereference.
        getView();

        this.iconImage.setImageResource(iconId);

        this.titleResId = titleResId;
        titleText.setText(this.titleResId);

        this.itemView.setOnClickListener(clickListener);

        // A badge that is not shown is GONE, so it takes no space in the item.
        this.badgeImage.setVisibility(badgeShown ? View.VISIBLE : View.GONE);
    }

    private void setBadgeVisible(boolean show) {
        badgeImage.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void setIconRes(int iconId) {
        iconImage.setImageResource(iconId);
    }

    private void setTitleRes(int titleResId) {
        this.titleResId = titleResId;
        titleText.setText(this.titleResId);
    }

    private void setClickListener(View.OnClickListener clickListener) {
        itemView.setOnClickListener(clickListener);
    }

    public final void applyLayoutParams(LinearLayout.LayoutParams layoutParams) {
        itemView.setLayoutParams(layoutParams);
        // Requests a new layout pass so that the new width and height take effect.
        itemView.requestLayout();

    }

    public final ViewGroup getView() {
        // Inflation is lazy, so every call returns the same view. That means an item's view can
        // sit in only one parent at a time.
        if (itemView == null) {
            // initView
            itemView = (ViewGroup) inflater.inflate(R.layout.profile_menu_item, null);
            iconImage = (ImageView) itemView.findViewById(R.id.icon_image);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            itemView.findViewById(R.id.label_text);
            badgeImage = (ImageView) itemView.findViewById(R.id.badge_image);
        }
        return itemView;
    }
}

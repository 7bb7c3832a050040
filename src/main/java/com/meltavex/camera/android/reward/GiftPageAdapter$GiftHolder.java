/*
 * Caches the child views of one gift grid cell so GiftGridAdapter looks them up once per inflated
 * cell and reuses them through the view tag.
 */
package com.meltavex.camera.android.reward;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

public class GiftPageAdapter$GiftHolder {

    private GiftPageAdapter adapter;
    LinearLayout itemLayout;
    FrameLayout imageContainer;
    RoundedImageView giftImageView;
    RoundedImageView selectedIconView;
    TextView nameView;
    TextView countView;

    public GiftPageAdapter$GiftHolder(GiftPageAdapter giftPageAdapter) {
    }
}

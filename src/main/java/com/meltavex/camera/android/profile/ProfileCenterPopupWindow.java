package com.meltavex.camera.android.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * Full-screen popup over the profile, opened from the title's center view. It shows the bitmap
 * handed to inuseBgBitmap (the profile's background) and closes on a tap.
 */
public class ProfileCenterPopupWindow extends PopupWindow {
    private final ImageView contentView;

    public ProfileCenterPopupWindow(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView = new ImageView(context);
        contentView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void inuseBgBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            contentView.setImageBitmap(bitmap);
            setBackgroundDrawable(new BitmapDrawable(contentView.getResources(), bitmap));
        }
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}

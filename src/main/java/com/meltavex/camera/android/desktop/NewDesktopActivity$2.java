/*
 * Ad dialog shown by the desktop activity. It loads the ad image into a rounded view sized in
 * density-independent units, and wires two click targets: the image opens the link and a separate
 * icon closes the dialog.
 */
package com.meltavex.camera.android.desktop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.utils.Methods;

class NewDesktopActivity$2 extends Dialog {
    final NewDesktopActivity activity;
    private String imageUrl;
    final String jumpUrl;

    NewDesktopActivity$2(NewDesktopActivity newDesktopActivity, Context context, int i, String imageUrl, String jumpUrl) {
        super(context, 2131296353);
        this.activity = newDesktopActivity;
        this.imageUrl = imageUrl;
        this.jumpUrl = jumpUrl;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(2130968682, null);
        setContentView(inflate);
        RoundedImageView roundedImageView = (RoundedImageView) inflate.findViewById(2131624527);
        ImageView imageView = (ImageView) inflate.findViewById(2131624528);
        LoadOptions loadOptions = new LoadOptions();
        // Requests a 280 by 375 dp image, converted to pixels for the current screen density.
        loadOptions.setSize(Methods.densityToPx(280), Methods.densityToPx(375));
        // The same drawable is used while loading and on failure, so a broken URL still leaves a
        // placeholder.
        loadOptions.imageOnFail = 2130840333;
        loadOptions.stubImage = 2130840333;
        roundedImageView.loadImage(this.imageUrl, loadOptions, null);
        // With an empty or null jump URL the image gets no click handler, so only the close icon
        // responds.
        if (!TextUtils.isEmpty(this.jumpUrl)) {
            roundedImageView.setOnClickListener(new NewDesktopActivity$2$1(this));
        }
        imageView.setOnClickListener(new NewDesktopActivity$2$2(this));
    }
}

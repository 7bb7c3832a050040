/*
 * Runnable that shows a festival tip as the fragment's floating image and creates the image view
 * first if it does not exist yet. It loads the tip's picture as a GIF without WebP, with a fixed
 * image on failure. It passes a NewsfeedContentFragment$29 callback holding the fragment and the
 * view, and sends clicks to $28$1.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.FestivalActivityRemind.FestivalActivityRemindTip;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class NewsfeedContentFragment$28 implements Runnable {
    final NewsfeedContentFragment fragment;
    final FestivalActivityRemindTip tip;

    NewsfeedContentFragment$28(NewsfeedContentFragment fragment, FestivalActivityRemindTip tip) {
        this.fragment = fragment;
        this.tip = tip;
    }

    public void run() {
        // addFloatingImage has to run first because the lines below use floatingImage without a
        // null check.
        if (this.fragment.floatingImage == null) {
            this.fragment.addFloatingImage();
        }

        NewsfeedContentFragment fragment = this.fragment;
        AutoAttachRecyclingImageView imageView = this.fragment.floatingImage;
        String picUrl = this.tip.picUrl;
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.setRequestWebp(false);
        loadOptions.imageOnFail = 2130840333;
        loadOptions.resContext = RenrenApplication.getContext();
        loadOptions.isGif = true;
        imageView.loadImage(picUrl, loadOptions, new NewsfeedContentFragment$29(fragment, imageView));
        this.fragment.floatingImage.setOnClickListener(new NewsfeedContentFragment$28$1(this));
    }
}

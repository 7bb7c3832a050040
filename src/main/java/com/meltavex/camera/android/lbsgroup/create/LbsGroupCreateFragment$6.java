/*
 * Image-loading listener that adds nothing to BaseImageLoadingListener; its completion callback
 * just calls the base version with the same arguments.
 */
package com.meltavex.camera.android.lbsgroup.create;

import android.graphics.drawable.Drawable;

import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;

class LbsGroupCreateFragment$6 extends BaseImageLoadingListener {
    private LbsGroupCreateFragment createFragment;

    LbsGroupCreateFragment$6(LbsGroupCreateFragment lbsGroupCreateFragment) {
    }

    @Override
    public void onLoadingComplete(String str, RecyclingImageView recyclingImageView, LoadOptions loadOptions, Drawable drawable, boolean z) {
        super.onLoadingComplete(str, recyclingImageView, loadOptions, drawable, z);
    }
}

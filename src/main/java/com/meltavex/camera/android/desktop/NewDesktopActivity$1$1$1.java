/*
 * Image-load callback for one chosen ad. When the image has loaded, it hands the rest of the work
 * to the UI thread, where the dialog has to be shown.
 */
package com.meltavex.camera.android.desktop;

import android.graphics.drawable.Drawable;

import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;

class NewDesktopActivity$1$1$1 extends BaseImageLoadingListener {
    final NewDesktopActivity$1$1 loadTask;

    NewDesktopActivity$1$1$1(NewDesktopActivity$1$1 task) {
        this.loadTask = task;
    }

    @Override // com.meltavex.camera.android.img.recycling.BaseImageLoadingListener
    public void onLoadingComplete(String str, RecyclingImageView recyclingImageView, LoadOptions loadOptions, Drawable drawable, boolean z) {
        // The URL, view, options and drawable are ignored; only the completion signal matters.
        this.loadTask.adListResponse.activity.runOnUiThread(new NewDesktopActivity$1$1$1$1(this));
    }
}

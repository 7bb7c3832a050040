/*
 * Image-loader callback for the static ad image. When a bitmap is delivered, it posts an
 * AdBarManager$4$1 to the application handler, which sets the bitmap on the target view. A failed
 * load does nothing.
 */
package com.meltavex.camera.android.newsfeed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.ImageLoader$TagResponse;

class AdBarManager$4 extends ImageLoader$TagResponse {

/**
 * View that receives the delivered bitmap; the posted runnable reads it.
 */
final ImageView mTarget;

AdBarManager$4(AdBarManager mAdBarManager, String url, ImageView imageView) {
super(url);
mTarget = imageView;
}


private void postBitmap(final Bitmap result) {
RenrenApplication.getApplicationHandler().post(new AdBarManager$4$1(this, result));
}

@Override
protected final void deliver(final Bitmap result, Object data) {
RenrenApplication.getApplicationHandler().post(new AdBarManager$4$1(this, result));
}

@Override
public void failed() {
}
}

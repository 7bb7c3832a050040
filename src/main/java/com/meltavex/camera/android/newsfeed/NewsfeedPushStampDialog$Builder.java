/*
 * Collects settings for a push stamp dialog and applies them in build, which creates a new dialog
 * on each call: an image URI, an image resource, an image click listener and the close button's
 * visibility.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.R;

public class NewsfeedPushStampDialog$Builder {
    private Context context;
    private View.OnClickListener imageClickListener;
    private View.OnClickListener closeListener;
    private String uri;
    /**
     * -1 means no image resource was chosen, and build then skips setImageRes.
     */
    private int resId = -1;
    private boolean closeVisible = true;
    private boolean isCanceledOnTouchOutside;
    private boolean cancelOnBack;

    public final NewsfeedPushStampDialog$Builder setCloseVisible(boolean visible) {
        return this;
    }

    public NewsfeedPushStampDialog$Builder(Context context) {
        this.context = context;
    }

    public final NewsfeedPushStampDialog$Builder setUri(String uri) {
        this.uri = uri;
        return this;
    }

    public final NewsfeedPushStampDialog$Builder setImageClickListener(View.OnClickListener listener) {
        this.imageClickListener = listener;
        return this;
    }

    public final NewsfeedPushStampDialog build() {
        NewsfeedPushStampDialog dialog = new NewsfeedPushStampDialog(this.context, R.style.PushStampDialog);
        // TextUtils.isEmpty covers both null and empty, so either skips the image load.
        if (!TextUtils.isEmpty(this.uri)) {
            dialog.loadImage(this.uri, null);
        }
        // When both a URI and a resource are set, both are applied, with setImageRes running after
        // loadImage has started.
        if (this.resId != -1) {
            dialog.setImageRes(this.resId);
        }
        if (this.imageClickListener != null) {
            dialog.setImageClickListener(this.imageClickListener);
        }
        dialog.setCloseVisible(this.closeVisible);
        // Outside touches do not cancel the built dialog; it closes through its click handling.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}

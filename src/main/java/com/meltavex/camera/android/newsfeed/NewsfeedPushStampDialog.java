/*
 * Shows a single image with a close button in a dialog whose content view is built in the
 * constructor and attached in onCreate. The package-level setters change that view, and the
 * builder calls them right after construction, before the dialog is shown. A click on the image or
 * the close button first dismisses the dialog and then forwards the click to the matching listener
 * if one is set.
 */
package com.meltavex.camera.android.newsfeed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.ImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.utils.Methods;

public class NewsfeedPushStampDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    ImageView closeButton;
    private View.OnClickListener closeClickListener;
    View.OnClickListener imageClickListener;
    RoundedImageView image;
    private Context mContext;

    public NewsfeedPushStampDialog(Context context, int theme) {
        super(context, R.style.PushStampDialog);
        this.mContext = context;
        // Inflated with no parent and held until onCreate makes it the content, which lets the
        // setters reach the image and close views before the dialog is shown.
        this.contentView = View.inflate(this.mContext, R.layout.newsfeed_push_dialog, null);
        this.image = (RoundedImageView) this.contentView.findViewById(R.id.image);
        this.image.setOnClickListener(this);
        this.closeButton = (ImageView) this.contentView.findViewById(R.id.close);
        this.closeButton.setOnClickListener(this);
        // The changed layout attributes only take effect once written back through setAttributes.
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(17);
        wl.width = -1;
        window.setAttributes(wl);
    }

    /**
     * Makes the image visible, then has the rounded image view load the URI at 260 by 333 density
     * units converted to pixels, with a stub drawable set in the options; the listener may be
     * null, as the builder passes null.
     */
    void loadImage(String uri, ImageLoadingListener listener) {
        if (this.image.getVisibility() != 0) {
            this.image.setVisibility(View.VISIBLE);
        }
        LoadOptions options = new LoadOptions();
        options.setSize(Methods.densityToPx(260), Methods.densityToPx(333));
        options.stubImage = R.drawable.photo_background_nonetwork;
        // URIs with this assets prefix also get a default background drawable behind the loaded
        // image.
        if (uri.startsWith("assets://phototag")) {
            this.image.setBackgroundResource(R.drawable.common_default_bg_2);
        }
        this.image.loadImage(uri, options, listener);
    }

    /**
     * GONE rather than INVISIBLE also frees the close button's space in the layout.
     */
    void setCloseVisible(boolean visible) {
        if (visible) {
            this.closeButton.setVisibility(View.VISIBLE);
        } else {
            this.closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates a second content view and wires both click targets to this dialog, replacing the
     * image and close references set in the constructor.
     */
    private void initView() {
        this.contentView = View.inflate(this.mContext, R.layout.newsfeed_push_dialog, null);
        this.image = (RoundedImageView) this.contentView.findViewById(R.id.image);
        this.image.setOnClickListener(this);
        this.closeButton = (ImageView) this.contentView.findViewById(R.id.close);
        this.closeButton.setOnClickListener(this);
    }

    /**
     * Shows a bundled drawable scaled to fill the view while keeping its aspect ratio, cropping
     * any overflow.
     */
    void setImageRes(int resId) {
        if (this.image.getVisibility() != 0) {
            this.image.setVisibility(View.VISIBLE);
        }
        this.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.image.setImageResource(resId);
    }

    /**
     * A null listener is ignored, so a listener set earlier stays in place.
     */
    void setImageClickListener(View.OnClickListener listener) {
        if (listener != null) {
            this.imageClickListener = listener;
        }
    }

    /**
     * Stores the listener that onClick calls after dismissing; passing null clears it.
     */
    void setCloseClickListener(View.OnClickListener listener) {
        if (this.closeButton.getVisibility() != 0) {
            this.closeButton.setVisibility(View.GONE);
        }
        this.closeClickListener = listener;
    }

    /**
     * Every click dismisses first, so the listeners run with the dialog already closing; ids other
     * than image and close only dismiss.
     */
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.image:
                if (this.imageClickListener != null) {
                    this.imageClickListener.onClick(v);
                    return;
                }
                return;
            case R.id.close:
                if (this.closeClickListener != null) {
                    this.closeClickListener.onClick(v);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Uses the prebuilt content view instead of inflating again, so changes made through the
     * setters before show are kept.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.contentView);
    }
}

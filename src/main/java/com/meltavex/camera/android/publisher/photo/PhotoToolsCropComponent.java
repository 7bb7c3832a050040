/*
 * Crop panel with a confirm button and five aspect-ratio tabs that drive a CropImageView supplied
 * by the host activity. The host passes bitmaps through setBitmaps and gets the result through
 * OnPhotoCropListener. setCropImageView and setBitmaps can be called in either order, since each
 * forwards the bitmaps to the view once both are present. A ratio tab locks the view to that
 * aspect ratio; confirm marks the panel as cropped and reports the result of getCroppedImage.
 */
package com.meltavex.camera.android.publisher.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.publisher.photo.cropper.CropImageView;

public class PhotoToolsCropComponent extends RelativeLayout implements View.OnClickListener {
    private View confirmButton;
    private View ratio1x1Tab;
    private View ratio4x3Tab;
    private View ratio3x4Tab;
    private View ratio16x9Tab;
    private View ratio9x16Tab;
    private PhotoToolsCropComponent$OnPhotoCropListener cropListener;
    private CropImageView cropImageView;
    private Bitmap originBitmap;
    private Bitmap previewBitmap;
    /**
     * Filled in onFinishInflate in the order 1:1, 4:3, 3:4, 16:9, 9:16. selectTab needs all five
     * to be non-null.
     */
    private View[] ratioTabs;
    /**
     * Set on the first confirm and never cleared; the activity reads it to decide whether to write
     * a new file.
     */
    private boolean cropped;

    /**
     * All three constructors set up the same state, so the panel works however it is inflated or
     * created.
     */
    public PhotoToolsCropComponent(final Context context) {
        super(context);
        this.ratioTabs = new View[5];
        this.cropped = false;
    }

    public PhotoToolsCropComponent(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.ratioTabs = new View[5];
        this.cropped = false;
    }

    public PhotoToolsCropComponent(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.ratioTabs = new View[5];
        this.cropped = false;
    }

    @Override
    protected void onFinishInflate() {
        // Runs after the child views from the layout exist, so the findViewById lookups can
        // succeed.
        super.onFinishInflate();
        this.confirmButton = this.findViewById(R.id.cropper_confirm_button);
        this.ratio1x1Tab = this.findViewById(R.id.ratio_1x1_tab);
        this.ratioTabs[0] = this.ratio1x1Tab;
        this.ratio4x3Tab = this.findViewById(R.id.ratio_4x3_tab);
        this.ratioTabs[1] = this.ratio4x3Tab;
        this.ratio3x4Tab = this.findViewById(R.id.ratio_3x4_tab);
        this.ratioTabs[2] = this.ratio3x4Tab;
        this.ratio16x9Tab = this.findViewById(R.id.ratio_16x9_tab);
        this.ratioTabs[3] = this.ratio16x9Tab;
        this.ratio9x16Tab = this.findViewById(R.id.ratio_9x16_tab);
        this.ratioTabs[4] = this.ratio9x16Tab;
        // 1:1 is preselected to match the 1:1 ratio that setCropImageView sets on the view.
        this.selectTab(this.ratio1x1Tab);
        this.confirmButton.setOnClickListener(this);
        this.ratio1x1Tab.setOnClickListener(this);
        this.ratio4x3Tab.setOnClickListener(this);
        this.ratio3x4Tab.setOnClickListener(this);
        this.ratio16x9Tab.setOnClickListener(this);
        this.ratio9x16Tab.setOnClickListener(this);
    }

    public void setCropImageView(final CropImageView cropImageView) {
        this.cropImageView = cropImageView;
        // The view starts locked to 1:1. Bitmaps already received through setBitmaps are shown
        // right away.
        this.cropImageView.setFixedAspectRatio(true);
        this.cropImageView.setGuidelines(2);
        this.cropImageView.setAspectRatio(1, 1);
        if (this.originBitmap != null) {
            this.cropImageView.setImageBitmap(this.originBitmap, this.previewBitmap);
        }
    }

    private void selectTab(final View view) {
        for (int i = 0; i < this.ratioTabs.length; ++i) {
            if (this.ratioTabs[i].equals(view)) {
                this.ratioTabs[i].setSelected(true);
            } else {
                this.ratioTabs[i].setSelected(false);
            }
        }
    }

    public void setOnPhotoCropListener(final PhotoToolsCropComponent$OnPhotoCropListener cropListener) {
        this.cropListener = cropListener;
    }

    public void setBitmaps(final Bitmap originBitmap, final Bitmap previewBitmap) {
        // Stored even if no view is attached yet, so setCropImageView can show them later.
        this.originBitmap = originBitmap;
        this.previewBitmap = previewBitmap;
        if (this.cropImageView != null) {
            this.cropImageView.setImageBitmap(this.originBitmap, this.previewBitmap);
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.cropper_confirm_button:
                try {
                    // Set before getCroppedImage, so the panel counts as cropped even if that call
                    // throws.
                    this.cropped = true;
                    final Bitmap bitmap = this.cropImageView.getCroppedImage();
                    // Without a listener, the cropped bitmap is simply dropped.
                    if (this.cropListener != null) {
                        this.cropListener.onCrop(bitmap);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ratio_1x1_tab:
                // Clicking the ratio that is already selected does not reset the crop view's
                // aspect ratio.
                if (!this.ratio1x1Tab.isSelected()) {
                    this.selectTab(this.ratio1x1Tab);
                    this.cropImageView.setAspectRatio(1, 1);
                }
                break;
            case R.id.ratio_4x3_tab:
                if (!this.ratio4x3Tab.isSelected()) {
                    this.selectTab(this.ratio4x3Tab);
                    this.cropImageView.setAspectRatio(4, 3);
                }
                break;
            case R.id.ratio_3x4_tab:
                if (!this.ratio3x4Tab.isSelected()) {
                    this.selectTab(this.ratio3x4Tab);
                    this.cropImageView.setAspectRatio(3, 4);
                }
                break;
            case R.id.ratio_16x9_tab:
                if (!this.ratio16x9Tab.isSelected()) {
                    this.selectTab(this.ratio16x9Tab);
                    this.cropImageView.setAspectRatio(16, 9);
                }
                break;
            case R.id.ratio_9x16_tab:
                if (!this.ratio9x16Tab.isSelected()) {
                    this.selectTab(this.ratio9x16Tab);
                    this.cropImageView.setAspectRatio(9, 16);
                }
                break;
        }
    }

    /**
     * Requires setCropImageView to have been called first; the activity does this in initView.
     */
    public final void show() {
        this.setVisibility(View.VISIBLE);
        this.cropImageView.showCropOverlay();
    }

    /**
     * Hides the panel and the crop overlay together, so the image shows without crop handles in
     * the other modes.
     */
    public final void dismiss() {
        this.setVisibility(View.GONE);
        this.cropImageView.hideCropOverlay();
    }

    public final boolean isCropped() {
        return this.cropped;
    }
}

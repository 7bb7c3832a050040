/*
 * Toolbar that rotates by quarter turns and mirrors two bitmaps in step, an origin and a preview,
 * transforming each with the same Matrix through Bitmap.createBitmap. onClick maps the four
 * buttons wired in onFinishInflate to a transform, logs an op code, and then passes both bitmaps
 * to the listener. rotationDegrees and the two flip flags record the net change, so isModified can
 * tell whether the result differs from the input. Bitmaps come from setBitmaps; a null origin is
 * skipped, and a null preview adopts the transformed origin.
 */
package com.meltavex.camera.android.publisher.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.publisher.PublisherOpLog;

public class PhotoToolsRotateComponent extends LinearLayout implements View.OnClickListener {
    private View flipHorizontalView;
    private View flipVerticalView;
    private Bitmap originBitmap;
    private PhotoToolsRotateComponent$OnPhotoRotateListener photoRotateListener;
    private Bitmap previewBitmap;
    private View rotateLeftView;
    private View rotateRightView;
    /**
     * Running sum of rotations in degrees, never wrapped; two left turns give -180.
     */
    private int rotationDegrees = 0;
    /**
     * Toggled by each flip, so a second flip on the same axis clears it.
     */
    private boolean horizontallyFlipped = false;
    private boolean verticallyFlipped = false;

    public PhotoToolsRotateComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoToolsRotateComponent(Context context) {
        super(context);
    }

    /**
     * Rotates both bitmaps by degrees. createBitmap sizes the result to the rotated bounds, so a
     * quarter turn swaps width and height. No field is assigned until both bitmaps are built, so
     * if either createBitmap throws, the exception is printed and the bitmaps and rotationDegrees
     * stay as they were.
     */
    private void rotate(int degrees) {
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate((float) degrees);
            Bitmap rotatedOrigin = this.originBitmap;
            if (this.originBitmap != null) {
                rotatedOrigin = Bitmap.createBitmap(this.originBitmap, 0, 0, this.originBitmap.getWidth(), this.originBitmap.getHeight(), matrix, true);
            }
            if (this.previewBitmap != null) {
                this.previewBitmap = Bitmap.createBitmap(this.previewBitmap, 0, 0, this.previewBitmap.getWidth(), this.previewBitmap.getHeight(), matrix, true);
            } else {
                // With no preview, the rotated origin object itself becomes the preview. Both
                // fields then refer to one bitmap until the next transform builds separate copies.
                this.previewBitmap = rotatedOrigin;
            }
            this.originBitmap = rotatedOrigin;
            this.rotationDegrees += degrees;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors both bitmaps left to right, keeping their size, and toggles horizontallyFlipped.
     */
    private void flipHorizontal() {
        try {
            Matrix matrix = new Matrix();
            // mirrors the x axis
            matrix.setValues(new float[]{-1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f});
            // createBitmap shifts the mirrored image back into positive coordinates, so the output
            // has the same width and height.
            if (this.originBitmap != null) {
                this.originBitmap = Bitmap.createBitmap(this.originBitmap, 0, 0, this.originBitmap.getWidth(), this.originBitmap.getHeight(), matrix, true);
            }
            if (this.previewBitmap != null) {
                this.previewBitmap = Bitmap.createBitmap(this.previewBitmap, 0, 0, this.previewBitmap.getWidth(), this.previewBitmap.getHeight(), matrix, true);
            } else {
                this.previewBitmap = this.originBitmap;
            }
            this.horizontallyFlipped = !this.horizontallyFlipped;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Like flipHorizontal, but mirrors top to bottom and toggles verticallyFlipped.
     */
    private void flipVertical() {
        try {
            Matrix matrix = new Matrix();
            // mirrors the y axis
            matrix.setValues(new float[]{1.0f, 0.0f, 0.0f, 0.0f, -1.0f, 0.0f, 0.0f, 0.0f, 1.0f});
            if (this.originBitmap != null) {
                this.originBitmap = Bitmap.createBitmap(this.originBitmap, 0, 0, this.originBitmap.getWidth(), this.originBitmap.getHeight(), matrix, true);
            }
            if (this.previewBitmap != null) {
                this.previewBitmap = Bitmap.createBitmap(this.previewBitmap, 0, 0, this.previewBitmap.getWidth(), this.previewBitmap.getHeight(), matrix, true);
            } else {
                this.previewBitmap = this.originBitmap;
            }
            this.verticallyFlipped = !this.verticallyFlipped;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final boolean isModified() {
        // True when the net rotation isn't a whole turn or an axis has been flipped an odd number
        // of times. Four right turns give 360, and 360 % 360 is 0. A single left turn gives -90,
        // and Java's -90 % 360 is -90, not 0, so it counts as modified.
        return this.rotationDegrees % 360 != 0 | this.horizontallyFlipped | this.verticallyFlipped;
    }

    public final void dismiss() {
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rotateLeftLayout:
                rotate(-90);
                PublisherOpLog.logCf("Cb");
                break;
            case R.id.rotateRightLayout:
                rotate(90);
                PublisherOpLog.logCf("Cc");
                break;
            case R.id.flipHorizontal:
                try {
                    Matrix matrix = new Matrix();
                    // Same mirror matrix as flipHorizontal, applied inline.
                    matrix.setValues(new float[]{-1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f});
                    if (this.originBitmap != null) {
                        this.originBitmap = Bitmap.createBitmap(this.originBitmap, 0, 0, this.originBitmap.getWidth(), this.originBitmap.getHeight(), matrix, true);
                    }
                    if (this.previewBitmap != null) {
                        this.previewBitmap = Bitmap.createBitmap(this.previewBitmap, 0, 0, this.previewBitmap.getWidth(), this.previewBitmap.getHeight(), matrix, true);
                    } else {
                        this.previewBitmap = this.originBitmap;
                    }
                    this.horizontallyFlipped = !this.horizontallyFlipped;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                PublisherOpLog.logCf("Cd");
                break;
            case R.id.flipVerticalLayout:
                try {
                    Matrix matrix = new Matrix();
                    matrix.setValues(new float[]{1.0f, 0.0f, 0.0f, 0.0f, -1.0f, 0.0f, 0.0f, 0.0f, 1.0f});
                    if (this.originBitmap != null) {
                        this.originBitmap = Bitmap.createBitmap(this.originBitmap, 0, 0, this.originBitmap.getWidth(), this.originBitmap.getHeight(), matrix, true);
                    }
                    if (this.previewBitmap != null) {
                        this.previewBitmap = Bitmap.createBitmap(this.previewBitmap, 0, 0, this.previewBitmap.getWidth(), this.previewBitmap.getHeight(), matrix, true);
                    } else {
                        this.previewBitmap = this.originBitmap;
                    }
                    this.verticallyFlipped = !this.verticallyFlipped;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                PublisherOpLog.logCf("Ce");
                break;
        }
        // Called after every click, even when the transform threw and was only printed, so the
        // listener gets whatever bitmaps are current.
        if (this.photoRotateListener != null) {
            this.photoRotateListener.onPhotoRotated(this.originBitmap, this.previewBitmap);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All four views must exist in the inflated layout; a missing id makes the
        // setOnClickListener calls throw.
        this.rotateLeftView = findViewById(R.id.rotateLeftLayout);
        this.rotateRightView = findViewById(R.id.rotateRightLayout);
        this.flipHorizontalView = findViewById(R.id.flipHorizontal);
        this.flipVerticalView = findViewById(R.id.flipVerticalLayout);
        this.rotateLeftView.setOnClickListener(this);
        this.rotateRightView.setOnClickListener(this);
        this.flipHorizontalView.setOnClickListener(this);
        this.flipVerticalView.setOnClickListener(this);
    }

    /**
     * Only the references are stored. Transforms replace these fields with new bitmaps rather than
     * changing the ones passed in. rotationDegrees and the flip flags are not reset here.
     */
    public void setBitmaps(Bitmap originBitmap, Bitmap previewBitmap) {
        this.originBitmap = originBitmap;
        this.previewBitmap = previewBitmap;
    }

    public void setOnPhotoRotateListener(PhotoToolsRotateComponent$OnPhotoRotateListener listener) {
        this.photoRotateListener = listener;
    }

    public final void show() {
        setVisibility(View.VISIBLE);
    }
}

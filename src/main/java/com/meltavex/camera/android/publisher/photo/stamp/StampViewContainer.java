/*
 * Frame that holds StampEditView children and carries a pixel size set explicitly through setSize.
 * When the size changes after an earlier nonzero size, each StampEditView child is moved and
 * scaled by the width ratio, so stamps keep their place on the resized picture. When the previous
 * width or height was zero, no rescaling happens and the registered OnSizeInitListener is notified
 * instead.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class StampViewContainer extends FrameLayout {
    private static final String TAG = "StampViewContainer";
    private StampViewContainer.OnSizeInitListener sizeInitListener;
    private int mWidth;
    private int mHeight;

    public StampViewContainer(final Context context) {
        super(context);
    }

    public StampViewContainer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public StampViewContainer(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final int getContainerWidth() {
        return mWidth;
    }

    public final int getContainerHeight() {
        return mHeight;
    }

    public void setOnSizeInitListener(StampViewContainer.OnSizeInitListener sizeInitListener) {
        this.sizeInitListener = sizeInitListener;
    }

    public void setSize(int width, int height) {
        new StringBuilder("setSize() called").append(" with width = [")
                .append(width).append("], height = [").append(height).append("]");
        new StringBuilder("setSize() called").append(" with oldWidth = [")
                .append(mWidth).append("], oldHeight = [").append(mHeight)
                .append("]");
        //假如宽度或高度在改变，则需要去改变stamp的位置和大小
        if (this.mWidth != 0 && this.mHeight != 0 && (this.mWidth != width || this.mHeight != height)) {
            // Both axes use the width ratio. For example, a width change from 1080 to 720 gives a
            // ratio of 0.667, so a centre at (540, 300) moves to (360, 200) and a scale of 1.5
            // becomes 1.0.
            float ratio = ((float) width) / this.mWidth;
            int childNum = getChildCount();
            if (childNum > 0) {
                View childView = null;
                for (int i = 0; i < childNum; i++) {
                    childView = getChildAt(i);
                    if (childView instanceof StampEditView) {
                        StampEditView stampEditView = (StampEditView) childView;
                        //改变prev item的位置
                        PointF pointF = stampEditView.getCenterPoint();
                        pointF.x *= ratio;
                        pointF.y *= ratio;
                        stampEditView.setCenterPoint(pointF);

                        //改变prev item的大小
                        float scale = stampEditView.getImageScale();
                        stampEditView.setImageScale(scale * ratio);
                    }
                }
            }
        }

        // getLayoutParams() must be non-null here, so setSize can only be called once the view has
        // layout params, for example after it has been added to a parent.
        getLayoutParams().width = width;
        getLayoutParams().height = height;
        // The old size is saved before it is overwritten because the listener check below depends
        // on it. The listener fires after the new size is stored and layout is requested, so
        // getContainerWidth and getContainerHeight already return the new values inside the
        // callback.
        int oldWidth = this.mWidth;
        int oldHeight = this.mHeight;
        this.mWidth = width;
        this.mHeight = height;
        requestLayout();
        if ((oldWidth == 0 || oldHeight == 0) && (sizeInitListener != null)) {
            sizeInitListener.onSizeInitialized();
        }
    }

    public interface OnSizeInitListener {
        void onSizeInitialized();
    }
}

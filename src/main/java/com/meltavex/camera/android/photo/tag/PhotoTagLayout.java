package com.meltavex.camera.android.photo.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 加标签页的根布局：由自身高度的变化判断软键盘的打开、关闭和高度变化
 */
public class PhotoTagLayout extends FrameLayout {

    public interface OnSoftInputOpenListener {
        void onSoftInputOpened(int height);

        void onSoftInputClosed();

        void onSoftInputResized(int height);
    }

    /** 高度变化超过该值（像素）才算软键盘打开或关闭 */
    private static final int SOFT_INPUT_MIN_HEIGHT = 100;

    private OnSoftInputOpenListener listener;
    private boolean softInputOpen;

    public PhotoTagLayout(Context context) {
        super(context);
    }

    public PhotoTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSoftInputOpenListener(OnSoftInputOpenListener listener) {
        this.listener = listener;
    }

    public boolean isSoftInputOpen() {
        return softInputOpen;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0 || oldh == h) {
            return;
        }
        int shrink = oldh - h;
        if (!softInputOpen && shrink > SOFT_INPUT_MIN_HEIGHT) {
            softInputOpen = true;
            if (listener != null) {
                listener.onSoftInputOpened(shrink);
            }
        } else if (softInputOpen && -shrink > SOFT_INPUT_MIN_HEIGHT) {
            softInputOpen = false;
            if (listener != null) {
                listener.onSoftInputClosed();
            }
        } else if (softInputOpen && listener != null) {
            listener.onSoftInputResized(shrink);
        }
    }
}

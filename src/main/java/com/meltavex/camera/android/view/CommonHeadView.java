package com.meltavex.camera.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

/**
 * A round user head. loadUrl loads the head at the view's head_size, with the default head shown
 * while loading and on failure; recycle drops the image and the pending load.
 */
public class CommonHeadView extends RoundedImageView {

    private int headSize;

    public CommonHeadView(Context context) {
        this(context, null);
    }

    public CommonHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonHeadView, defStyle, 0);
        headSize = a.getDimensionPixelSize(R.styleable.CommonHeadView_head_size, 0);
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setCornerRadius(Math.min(w, h) / 2f);
    }

    public void loadUrl(String url) {
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.common_default_head;
        options.imageOnFail = R.drawable.common_default_head;
        if (headSize > 0) {
            options.setSize(headSize, headSize);
        }
        loadImage(url, options, null);
    }

    public void recycle() {
        reset();
        setImageDrawable(null);
    }
}

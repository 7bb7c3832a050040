package com.meltavex.camera.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.meltavex.camera.android.live.view.LiveAutoScrollLayout;

/**
 * The news screen's frame (NewsNewFragment): a top part over a content part, the top sliding away as the content
 * scrolls. It is the live screens' LiveAutoScrollLayout, which measures the top part's height itself.
 */
public class AutoScrollLayout extends LiveAutoScrollLayout {

    public AutoScrollLayout(Context context) {
        super(context);
    }

    public AutoScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViews(ViewGroup header, ViewGroup content, int headerHeight, boolean hideOnScroll) {
        setViews(header, content);
    }
}

/*
 * A ClickableSpan that passes clicks on to a View.OnClickListener and draws its text without an
 * underline, in a set color when one is given.
 */
package com.meltavex.camera.android.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class TextViewClickableSpan extends ClickableSpan {
    private View.OnClickListener clickListener;
    private String mText;
    /**
     * 0 means no color was given, so updateDrawState keeps the paint's own color. A fully
     * transparent color, which is also 0, therefore cannot be set.
     */
    private int textColor = 0;

    public TextViewClickableSpan(int color, View.OnClickListener l) {
        this.clickListener = l;
        this.textColor = color;
    }

    public TextViewClickableSpan(View.OnClickListener l) {
        this.clickListener = l;
    }

    public TextViewClickableSpan(String text, int color, View.OnClickListener l) {
        this.clickListener = l;
        this.textColor = color;
    }

    @Override
    public void onClick(View widget) {
        if (this.clickListener != null) {
            this.clickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (this.textColor != 0) {
            ds.setColor(this.textColor);
        }
        // Always cleared, which overrides ClickableSpan's default underlined link style.
        ds.setUnderlineText(false);
    }
}

/*
 * Abstract button whose every constructor calls initView right after the superclass constructor,
 * so subclass setup runs before the subclass's own constructor body and field initializers;
 * applyTheme is left to subclasses.
 */
package com.meltavex.camera.android.ui.newui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public abstract class BaseThemeButton extends Button {

    public BaseThemeButton(Context context) {
        super(context);
        this.initView();
    }

    public BaseThemeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView();
    }

    public BaseThemeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    protected abstract void initView();

    protected abstract void applyTheme();   
}

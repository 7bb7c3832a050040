/*
 * An EditText that keeps a clear drawable in the right compound slot while it holds text.
 * onTextChanged adds or removes that drawable on every edit. The view registers itself as its own
 * touch listener. A finger lifted right of a computed boundary empties the text and calls the
 * clear listener. Each event is then passed to any listener set from outside.
 */
package com.meltavex.camera.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.meltavex.camera.android.R;

/***
 * 可清空文字的EditText。（即右侧会有一个清空按钮，用于清空其中文字）
 * 
 */
public class EditTextWithClearButton extends EditText implements View.OnTouchListener {
    // //////////////////////////////////////////////////////////////////////////////////////////////////
    // Members

    private Drawable clearDrawable;
    /**
     * Pixel offset read from attribute index 1 and added to the drawable's left bound in
     * layoutClearButton.
     */
    private int clearButtonOffset;
    private OnClickListener clearButtonClickListener;
    /**
     * Set through the overridden setOnTouchListener and called after the clear-button check.
     */
    private OnTouchListener userTouchListener;

    // //////////////////////////////////////////////////////////////////////////////////////////////////
    // Public Functions

    /***
     * constructors
     */
    public EditTextWithClearButton(Context context) {
        this(context, null);
    }

    public EditTextWithClearButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public EditTextWithClearButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /***
     * 是否触摸在清空按钮上。
     * 
     * @param x 触摸点的横坐标
     */
    private final boolean isTouchOnClearButton(float x) {
        // x is in view coordinates. Example: width 300, right padding 10, bounds left 5 and width
        // 24 give w=266, so x must exceed 271.
        Rect r = clearDrawable.getBounds();
        int w = this.getWidth() - this.getPaddingRight() - r.width();
        return x > (w + r.left);
    }

    /***
     * 显示清空按钮。
     */
    private final void showClearButton() {
        Drawable drawables[] = this.getCompoundDrawables();
        this.setCompoundDrawables(drawables[0], drawables[1], clearDrawable, drawables[3]);
    }

    /***
     * 隐藏清空按钮。
     */
    private final void hideClearButton() {
        Drawable drawables[] = this.getCompoundDrawables();
        this.setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
    }

    /***
     * 当前是否存在清空按钮。
     */
    private final boolean hasClearButton() {
        Drawable drawables[] = this.getCompoundDrawables();
        // Any right drawable counts, not only clearDrawable.
        return drawables[2] != null;
    }

    /***
     * 布局清空按钮.
     */
    private void layoutClearButton() {
        // 按钮的起始位置由控件高度、按钮高度和偏移量clearButtonOffset决定
        int dw = (this.getHeight() - clearDrawable.getIntrinsicHeight()) / 2 + clearButtonOffset;
        clearDrawable.setBounds(dw, 0, clearDrawable.getIntrinsicWidth() + dw, clearDrawable.getIntrinsicHeight());
        // 根据按钮宽度和起始位置调整文字与按钮之间的间距
        this.setCompoundDrawablePadding(clearDrawable.getIntrinsicWidth() / 2 - dw);
    }

    private final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithClearButton);
        try {
            // Read before setClearButtonDrawable, whose layoutClearButton uses the offset.
            clearButtonOffset = (int) ta.getDimension(1, 0.0f);
            // Attribute index 0 names the drawable, with the platform presence_offline icon as the
            // default.
            setClearButtonDrawable(ta.getResourceId(0,
                    android.R.drawable.presence_offline));
            // Text present before clearDrawable existed could not show the button, so it is shown
            // here.
            if (!TextUtils.isEmpty(this.getText())) {
                showClearButton();
            }
            // The superclass method is needed because the overridden setOnTouchListener only
            // stores the listener.
            super.setOnTouchListener(this);// 让TextView处理点击事件，再决定交给谁。
        } finally {
            // In finally so the TypedArray is recycled even if reading an attribute throws.
            ta.recycle();
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////
    // Protected Functions

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // 根据文字是否为空，隐藏或显示清空按钮
        if (TextUtils.isEmpty(text)) {
            Drawable drawables[] = this.getCompoundDrawables();
            this.setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
        } else {
            Drawable drawables[] = this.getCompoundDrawables();
            this.setCompoundDrawables(drawables[0], drawables[1], clearDrawable, drawables[3]);
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////
    // Interface: OnTouchListener

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only the lift is checked, so a drag that ends over the button also clears.
        if (MotionEvent.ACTION_UP == event.getAction() && this.hasClearButton()) {
            if (this.isTouchOnClearButton(event.getX())) {
                // This fires onTextChanged with empty text, removing the button before the
                // listener runs.
                setText("");
                if (this.clearButtonClickListener != null) {
                    clearButtonClickListener.onClick(this);
                }
            }
        }

        // Returning false lets EditText's own touch handling, such as focus and cursor placement,
        // still run.
        if (this.userTouchListener != null) {
            return this.userTouchListener.onTouch(v, event);
        } else {
            return false;
        }
    }

    public void setClearButtonDrawable(int resId) {
        this.clearDrawable = this.getResources().getDrawable(resId);
        layoutClearButton();
    }

    /***
     * 设置清空按钮被点击时的处理。
     */
    public void setOnClearButtonClickListener(OnClickListener l) {
        this.clearButtonClickListener = l;
    }

    /***
     * 保存外部的touch监听，在处理清空按钮之后再交给它。
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Stored rather than registered, so an outside listener cannot replace this view's own
        // one.
        this.userTouchListener = l;
    }

}

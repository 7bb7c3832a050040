/*
 * An EditText that can show a left search icon and a right clear icon as compound drawables. init
 * loads the icons, using layout attributes where they are set. enableClearButton shows the right
 * icon and installs a listener that empties the text and removes the icon; disableClearButton
 * removes the icon and the listener again. onTouchEvent treats touches in the rightmost 80 pixels
 * as taps on the clear icon. The handleTouch flag keeps the rest of a gesture that started with a
 * clear from reaching normal EditText handling.
 */
package com.meltavex.camera.android.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Listener;

public class SearchEditText extends EditText{
    /**
     * False from a clear until the next ACTION_DOWN or ACTION_UP. It keeps onTouchEvent in its
     * custom branch after the right icon is gone.
     */
    boolean handleTouch = true;
    public SearchEditText(Context context) {
        super(context);
        init(null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private BitmapDrawable rightIcon;
    private BitmapDrawable clearIcon;
    private BitmapDrawable leftIcon;
    private int rightIconResId = R.drawable.renren_editext_search_clear_normal;
    private int clearIconResId = R.drawable.renren_editext_search_clear_normal;
    private Listener listener;
    private Context mContext;

    //是否显示左边的图片
    private boolean showLeftIcon = true;

    private void init(AttributeSet attrs) {
        mContext = RenrenApplication.getContext();

        if (attrs != null) {
            TypedArray def = mContext.obtainStyledAttributes(attrs, R.styleable.MyEditText);
            
            // Reads attributes at indexes 1 and 2 of the MyEditText styleable. Each falls back to
            // the clear-normal drawable when unset.
            rightIconResId   =def.getResourceId(1, R.drawable.renren_editext_search_clear_normal);
            clearIconResId   =def.getResourceId(2, R.drawable.renren_editext_search_clear_normal);

            def.recycle();
        }

        final Resources res = mContext.getResources();
        // The cast throws ClassCastException if the resource is not a bitmap drawable. Each icon's
        // bounds come from its bitmap size.
        rightIcon = (BitmapDrawable) res.getDrawable(rightIconResId);
        final Bitmap rightIconBitmap=rightIcon.getBitmap();
        rightIcon.setBounds(0, 0, rightIconBitmap.getWidth(), rightIconBitmap.getHeight());//为操作构件设定大小，否则不会显示
 
        clearIcon = (BitmapDrawable) res.getDrawable(clearIconResId);
        final Bitmap clearIconBitmap=clearIcon.getBitmap();
        clearIcon.setBounds(0, 0, clearIconBitmap.getWidth(), clearIconBitmap.getHeight());//为操作构件设定大小，否则不会显示
 
        leftIcon = (BitmapDrawable) res.getDrawable(R.drawable.renren_editext_search_icon);
        final Bitmap leftIconBitmap=leftIcon.getBitmap();
        leftIcon.setBounds(0, 0, leftIconBitmap.getWidth(), leftIconBitmap.getHeight());//为操作构件设定大小，否则不会显示
 
        setHintTextColor(res.getColor(R.color.renren_editext_search_hint_color));
    }

    //设置清除按钮的监听
    public final void enableClearButton() {
        // showLeftIcon is read only here and in disableClearButton, so setIsShowLeftIcon must be
        // called before these to take effect.
        if (showLeftIcon) {

            setCompoundDrawables(leftIcon, null, rightIcon, null);
        } else {

            setCompoundDrawables(null, null, rightIcon, null);
        }
        setListener(new Listener() {
            @Override
            public final void onComplete() {
                // The text is emptied before the icon is removed. handleTouch is then cleared so
                // the rest of the current gesture is still consumed.
                setText("");
                disableClearButton();
                handleTouch = false;
            }
        });
    }
 
    //取消清除按钮的监听
    public final void disableClearButton() {
        if (showLeftIcon) {

            setCompoundDrawables(leftIcon, null, null, null);
        } else {

            setCompoundDrawables(null, null, null, null);
        }
        setListener(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The custom branch runs while a right drawable is set, or right after a clear has turned
        // handleTouch off.
        if (getCompoundDrawables()[2] != null || !handleTouch) {
            float x = event.getX();
            //减去¡Á的宽度
            float mWidth=getWidth()-80;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                	handleTouch = true;
                    if (x>mWidth&&x<getWidth()
                            ) {
                        if (listener !=null) {

                            // A press inside the zone triggers the clear at once and is consumed.
                            // Without a listener it is still consumed.
                            listener.onComplete();
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                	handleTouch = true;
                    if (x>mWidth&&x<getWidth()
                            ) {
                        // The release inside the zone is consumed so it does not move the cursor
                        // or open the keyboard.
                        return true;
                    }
                    break;
                default:
                    // Moves and any other actions are consumed while this branch is active, so the
                    // text field never sees a drag that started on the icon.
                    return true;
            }
        } else {

            return super.onTouchEvent(event);
        }
        // Down and up events outside the zone fall through to normal EditText handling.
        return super.onTouchEvent(event);
    }

    public void setIsShowLeftIcon(boolean isShowLeftIcon) {
        showLeftIcon = isShowLeftIcon;
        
    }

    public void setLeftIcon(int leftIconResId) {
        leftIcon = (BitmapDrawable) getResources().getDrawable(leftIconResId);
        final Bitmap leftIconBitmap=leftIcon.getBitmap();
        leftIcon.setBounds(0, 0, leftIconBitmap.getWidth(), leftIconBitmap.getHeight());//为操作构件设定大小，否则不会显示
        // Sets only the left drawable, which also removes any right clear icon; the listener stays
        // in place.
        setCompoundDrawables(leftIcon, null, null, null);
    }
 
    public void setListener(Listener listener) {
        this.listener = listener;
    }

}

/*
 * Draws a TextView's left compound drawable and its text as one block centred horizontally. onDraw
 * shifts the canvas before the normal drawing. Build.MODEL is matched once, when the class loads,
 * against a list of substrings. On a matching device every instance is drawn in a software layer.
 */
package com.meltavex.camera.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.utils.Methods;

public class DrawableCenterTextView extends TextView{

    /**
     * Matched with contains, so any model name holding one of these strings counts.
     */
    private static String[] blacklistedModels = new String[]{
        "M040", "M030", "M031", "M032", "T528", "T329", "K860"
    };

    private static boolean layerTypeAllowed = true;

    // 这些机型上改用软件层绘制
    static {
        for (String blacklistedModel : blacklistedModels) {
            if (Build.MODEL != null && Build.MODEL.contains(blacklistedModel)) {
                layerTypeAllowed = false;
                break;
            }
        }
    }



    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // setLayerType exists only from API level 11, hence the version check alongside the model
        // flag.
        if (!layerTypeAllowed && Methods.isSdkAtLeast(11)) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 获得在左侧设置的drawables[0]
        Drawable[] drawables = getCompoundDrawables();
        float contentWidth;
        // Only the left slot is measured; views without a left drawable draw with no shift.
        if (drawables != null && drawables[0] != null) {
            // 文字和图标之间的padding
            int paddingBetween = getCompoundDrawablePadding();
            // 测量一个TextView中字符串的宽度
            float textWidth = getPaint().measureText(getText().toString());
            // 文字宽度加上drawables[0]的宽度和padding即为总的内容宽度
            contentWidth = (float) drawables[0].getIntrinsicWidth() + textWidth + (float) paddingBetween;
            // 进行偏移，偏移量为(TextView总宽度-内容宽度)/2，所要偏移的位置
            canvas.translate((float) ((this.getWidth() - contentWidth) / 2), 0.0F);
        }
        // super draws after the translate, so the drawable and the text move together.
        super.onDraw(canvas);
    }
}

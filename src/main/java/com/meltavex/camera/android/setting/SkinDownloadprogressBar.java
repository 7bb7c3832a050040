/*
 * A horizontal progress bar made from a LinearLayout that holds one child view, whose width is set
 * to a fraction of the bar's inner width. Margins come from styled attributes in dp. They are
 * clamped at zero and converted with densityToPx, and setProgress resizes the child from them.
 */
package com.meltavex.camera.android.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;

public class SkinDownloadprogressBar extends LinearLayout
{
    
    private float progress = 0;
    
    private int progress_length;

    private LinearLayout.LayoutParams progressParams;

    private int margin_top_bottom;

    private int margin_left_right;

    public SkinDownloadprogressBar(Context context)
    {
        super(context);

    }

    /**
     * Only this constructor adds the child view, and setProgress reads it with getChildAt(0), so
     * the bar must be built through this constructor.
     */
    public SkinDownloadprogressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        View view = new View(context);
        
        view.setBackgroundDrawable(RenrenApplication.getContext()
                
                .getResources().getDrawable(2130837883));
        
        // The child starts with zero width and the bar's full height.
        progressParams = new LinearLayout.LayoutParams((int) progress, LayoutParams.FILL_PARENT);

        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.SkinDownloadprogressBar);

        // attribute indices within R.styleable.SkinDownloadprogressBar
        margin_top_bottom = ta.getInt(0, 0);
        margin_left_right = ta.getInt(1, 0);
        ta.getInt(2, 0);
        ta.recycle();
        
        if (margin_top_bottom < 0)
        {
            margin_top_bottom = 0;
        }

        if (margin_left_right < 0)
        {
            margin_left_right = 0;
        }

        margin_top_bottom = Methods.densityToPx(margin_top_bottom);
        margin_left_right = Methods.densityToPx(margin_left_right);
        
        
        addView(view, progressParams);
    }

    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    /**
     * Negative values are clamped to 0 and values above 1 throw. The width is progress times
     * getWidth() minus both side margins: at 0.25 with a 600 px bar and 10 px margins it is 0.25 *
     * 580 = 145. Before layout getWidth() is 0, so the child stays at zero width. The same params
     * object is updated and set again each time.
     */
    public void setProgress(float progress) throws Exception
    {
        this.progress = progress;
        
        if (this.progress < 0)
        {
            this.progress = 0;
        }
        if (this.progress > 1)
        {
            throw new Exception("这个值应该是在0~1之间的小数");
        }
        
     
            new StringBuilder("总宽度  ").append(getWidth());
            new StringBuilder("减去的总宽度  ").append(margin_left_right*2);
            progressParams.width = (int)(this.progress*(getWidth()- margin_left_right*2));
            
            new StringBuilder("设置的宽度  ").append(progressParams.width);
  
            getChildAt(0).setLayoutParams(progressParams);
       
        invalidate();
    }

}

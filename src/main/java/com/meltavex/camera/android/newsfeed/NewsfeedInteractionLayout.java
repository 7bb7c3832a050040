/*
 * LinearLayout that sets up a fill Paint in the news_feed_interaction_background color, while
 * drawing follows the default LinearLayout path.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

public class NewsfeedInteractionLayout extends LinearLayout {
    private Paint fillPaint = new Paint();
    private int interactionMode;
    private boolean interactionEnabled;
    private int padding;

    public NewsfeedInteractionLayout(Context context) {
        // Delegates with null attributes, so code-built instances get the same paint setup as
        // inflated ones.
        this(context, null);
    }

    @Override // android.view.ViewGroup
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public NewsfeedInteractionLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // The color is read from resources once, at construction, and a later resource change does
        // not reach the paint.
        this.fillPaint.setColor(context.getResources().getColor(R.color.news_feed_interaction_background));
        Methods.densityToPx(10);
        context.getResources().getDimensionPixelSize(R.dimen.list_item_common_margin_left_right);
    }
}

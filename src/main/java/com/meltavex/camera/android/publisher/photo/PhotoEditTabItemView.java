/*
 * One tab cell: a centred TextView carrying the title with an icon drawn above it, plus a thin
 * indicator strip along the bottom that is coloured only while the cell is selected.
 */
package com.meltavex.camera.android.publisher.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.utils.Methods;

public class PhotoEditTabItemView extends RelativeLayout {
    private static final int COLOR_INDICATOR = -13262105;
    private static final int COLOR_TEXT = 2131558976;
    private static final int DP_HEIGHT_INDICATOR = 2;
    private static final int DP_PADDING_ICON = 3;
    private static final float DP_SIZE_TEXT = 10.0f;
    private static final int DP_WIDTH_INDICATOR = 30;
    private static final String TAG = "PhotoEditTabItemView";
    private View indicatorView;
    private TextView textView;

    public PhotoEditTabItemView(Context context) {
        super(context);
        init(context);
    }

    public PhotoEditTabItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public PhotoEditTabItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    private void init(Context context) {
        this.textView = new TextView(context);
        this.textView.setTextSize(10.0f);
        // The text colour comes from a colour state list; with duplicate-parent-state on, the text
        // follows this cell's selected and enabled state.
        this.textView.setTextColor(getResources().getColorStateList(COLOR_TEXT));
        // 17 is Gravity.CENTER; the text view wraps its content and is centred in the cell by rule
        // 13, CENTER_IN_PARENT.
        this.textView.setGravity(17);
        this.textView.setIncludeFontPadding(false);
        this.textView.setDuplicateParentStateEnabled(true);
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        layoutParams.addRule(13);
        addView(this.textView, layoutParams);
        this.indicatorView = new View(context);
        // The indicator is 30 by 2 dp, centred horizontally by rule 14 and pinned to the bottom
        // edge by rule 12.
        LayoutParams layoutParams2 = new LayoutParams(Methods.densityToPx((int) DP_WIDTH_INDICATOR), Methods.densityToPx((int) DP_HEIGHT_INDICATOR));
        layoutParams2.addRule(14);
        layoutParams2.addRule(12);
        addView(this.indicatorView, layoutParams2);
    }

    public void setIcon(int i) {
        this.textView.setCompoundDrawablePadding(Methods.densityToPx((int) DP_PADDING_ICON));
        // Places the drawable above the text at its intrinsic size; 0 for the other sides means no
        // drawable there.
        this.textView.setCompoundDrawablesWithIntrinsicBounds(0, i, 0, 0);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Selection changes only the strip: a colour when selected, no background and so nothing
        // visible otherwise.
        if (selected) {
            this.indicatorView.setBackgroundColor(COLOR_INDICATOR);
        } else {
            this.indicatorView.setBackgroundDrawable(null);
        }
    }

    public void setText(String text) {
        this.textView.setText(text);
    }
}

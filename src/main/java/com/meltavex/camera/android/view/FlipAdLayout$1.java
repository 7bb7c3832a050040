/*
 * Caps the description's line count using the title's and detail bar's state when run, so that the
 * three share a six-line budget.
 */
package com.meltavex.camera.android.view;

import android.view.View;

/**
 * 根据标题行数和详情栏是否显示调整描述的最大行数
 */
class FlipAdLayout$1 implements Runnable {
    
    private FlipAdLayout$ViewHolder holder;
    
    FlipAdLayout$1(FlipAdLayout$ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        int lineCount = 0;
        if (holder.titleView.getVisibility() == View.VISIBLE) {
               
            // A two-line title costs 3 lines, a one-line title costs 1, and other counts cost 0.
            // So a two-line title plus a visible detail bar leaves 6 − 4 = 2 lines.
            if (holder.titleView.getLineCount() == 2) {
                lineCount += 3;
            } else if (holder.titleView.getLineCount() == 1) {
                lineCount += 1;
            }
        }
        
        if (holder.detailLayout.getVisibility() == View.VISIBLE) {
            lineCount += 1;
        }
        
        holder.contentView.setMaxLines(6 - lineCount);
    }
    
}

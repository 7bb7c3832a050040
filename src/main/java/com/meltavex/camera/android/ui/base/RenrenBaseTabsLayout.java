/*
 * Frame layout whose height is fixed to a dimension resource, read through the application
 * context, whatever height its parent offers.
 */
package com.meltavex.camera.android.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meltavex.camera.android.base.RenrenApplication;

public class RenrenBaseTabsLayout extends FrameLayout
{

    public RenrenBaseTabsLayout(final Context context) {
        super(context);
    }

    public RenrenBaseTabsLayout(final Context context, final AttributeSet set) {
        super(context, set);
    }

    @Override
    protected void onMeasure(final int n, final int n2) {
        // The incoming height spec is dropped entirely, and the width spec passes through
        // unchanged.
        super.onMeasure(n, View.MeasureSpec.makeMeasureSpec((int)RenrenApplication.getContext().getResources().getDimension(2131231055), 1073741824));
    }
}

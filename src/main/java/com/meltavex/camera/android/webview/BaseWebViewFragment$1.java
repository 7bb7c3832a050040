/*
 * Click listener that shows the fragment's popupWindow as a drop-down anchored to the clicked
 * view, after first calling BaseWebViewFragment.access$3400 with the stored fragment and context.
 */
package com.meltavex.camera.android.webview;

import android.content.Context;
import android.view.View;

import com.meltavex.camera.android.R;

class BaseWebViewFragment$1 implements View.OnClickListener {
    private BaseWebViewFragment fragment;
    private Context context;

    BaseWebViewFragment$1(BaseWebViewFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        BaseWebViewFragment.access$3400(this.fragment, this.context);
        // getDimension returns pixels already scaled for screen density, and the int cast
        // truncates them, so 12.75 becomes 12.
        int xDip = (int) this.context.getResources().getDimension(
                R.dimen.title_bar_right_margin);
        int yDip = (int) this.context.getResources().getDimension(
                R.dimen.title_bar_top_margin);
        this.fragment.popupWindow.showAsDropDown(view, xDip, yDip);
    }
}

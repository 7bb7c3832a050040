/*
 * Popup dismiss listener that resets the title view's right-hand compound drawable, picking one of
 * two drawables by whether the default theme is active.
 */
package com.meltavex.camera.android.publisher;

import android.widget.PopupWindow;

import com.meltavex.camera.android.ui.base.resources.ThemeManager;

class InputPublisherFragment$11 implements PopupWindow.OnDismissListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$11(InputPublisherFragment inputPublisherFragment) {
        this.fragment = inputPublisherFragment;
    }

    @Override
    public void onDismiss() {
        // Only the right drawable is given; left, top and bottom are passed as null, so any other
        // compound drawable on the title is cleared.
        if (ThemeManager.getInstance().isUsingDefaultTheme()) {
            this.fragment.titleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.fragment.getResources().getDrawable(2130839162), null);
        } else {
            this.fragment.titleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.fragment.getResources().getDrawable(2130839164), null);
        }
    }
}

/*
 * Toggles the album drop-down under the title. If the popup is hidden, it hides the keyboard,
 * swaps the title's right-hand drawable and shows the popup centered under the title. If the popup
 * is already showing, it dismisses it. Nothing happens while albumPopup is null.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

import com.meltavex.camera.android.ui.base.resources.ThemeManager;

class InputPublisherFragment$10 implements View.OnClickListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$10(InputPublisherFragment inputPublisherFragment) {
        this.fragment = inputPublisherFragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.albumPopup != null) {
            if (!this.fragment.albumPopup.isShowing()) {
                this.fragment.hideKeyboard();
                // Which of the two drawables is set depends only on whether the default theme is
                // active.
                if (ThemeManager.getInstance().isUsingDefaultTheme()) {
                    this.fragment.titleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.fragment.getResources().getDrawable(2130839165), null);
                } else {
                    this.fragment.titleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.fragment.getResources().getDrawable(2130839166), null);
                }
                // The x offset centers the popup under the title, e.g. a 300 px title and a 200 px
                // popup give 150 - 100 = 50 px.
                this.fragment.albumPopup.showAsDropDown(this.fragment.titleTextView, this.fragment.titleTextView.getWidth() / 2 - (this.fragment.albumPopup.getWidth() / 2), 0);
                return;
            }
            this.fragment.albumPopup.dismiss();
        }
    }
}

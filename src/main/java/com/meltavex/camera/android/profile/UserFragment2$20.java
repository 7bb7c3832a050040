/*
 * Click handler for a two-step guide overlay. The first click fills the overlay with the second
 * step's image and texts and retags the button. The next click hides the overlay.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

class UserFragment2$20 implements View.OnClickListener {
    private UserFragment2 fragment;

    UserFragment2$20(UserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The button's tag tells which step of the guide is shown
        if (v.getTag().equals("\u4e0b\u4e00\u6b65")) {
            this.fragment.guideImage.setImageResource(2130839531);
            this.fragment.guideTitle.setText("\u70b9\u51fb");
            this.fragment.guideLine1.setText("\u8d44\u6599\u3001\u5171\u540c\u597d\u53cb\u3001\u65b0\u9c9c\u4e8b\u3001");
            this.fragment.guideLine2.setText("\u76f8\u518c\u3001\u7fa4\u7ec4\u65f6\uff0c\u624d\u4f1a\u7559\u4e0b\u811a\u5370\u3002");
            this.fragment.guideLine2.setVisibility(View.VISIBLE);
            this.fragment.guideButton.setText("\u77e5\u9053\u4e86");
            // Text and tag are set to the same string, so the next click fails the check above and
            // hides the guide.
            this.fragment.guideButton.setTag("\u77e5\u9053\u4e86");
            return;
        }
        // Any tag other than the first-step string hides guideLayout. A null tag would throw at
        // the equals call above before reaching this line.
        this.fragment.guideLayout.setVisibility(View.GONE);
    }
}

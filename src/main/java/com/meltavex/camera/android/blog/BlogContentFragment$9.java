/*
 * Click listener that gates sharing on the fragment's visible value. A value of -100 does nothing
 * at all. A fragment that cannot favorite gets a short toast. Otherwise only a final value of 99
 * reaches handleShareAction.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;

class BlogContentFragment$9 implements View.OnClickListener {
    private BlogContentFragment fragment;

    BlogContentFragment$9(BlogContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.visible != -100) {
            if (this.fragment.canFavorite) {
                // These writes change the fragment's stored visible value, which persists after
                // the click. For example, visible 0 with an empty or null password becomes 99 and
                // shares. Visible 0 with password "x" ends at 4 and shows the private toast.
                if (this.fragment.visible == 0) {
                    this.fragment.visible = 99;
                }
                if (!("".equals(this.fragment.password) || this.fragment.password == null)) {
                    this.fragment.visible = 4;
                }
                if (this.fragment.visible != 99) {
                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.blog_visible_private_toast), true);
                    return;
                } else {
                    this.fragment.handleShareAction("分享");
                    return;
                }
            }
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.feed_cannot_favorite_toast), false);
        }
    }
}

/*
 * Share click handler: when the fragment's visible field equals 99 it packs the blog's title,
 * content, ids, image URL and fixed type and origin tags into a Bundle for WXEntryActivity; any
 * other value shows the blog_content_unsupport_verify_share toast.
 */
package com.meltavex.camera.android.blog;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.wxapi.WXEntryActivity;

class BlogContentFragment$10 implements View.OnClickListener {
    private BlogContentFragment fragment;

    BlogContentFragment$10(BlogContentFragment blogContentFragment)
    {
        this.fragment = blogContentFragment;
    }

    public void onClick(View v) {
        // Visible is 0 after the 20001 error in $13$1, and defaults to 99 when the response omits
        // it.
        if (this.fragment.visible != 99)
        {
            Methods.showToast(this.fragment.resources.getString(R.string.blog_content_unsupport_verify_share), false);
        }
        else
        {
            Bundle bundle = new Bundle();
            bundle.putString("title", this.fragment.title);
            bundle.putString("description", this.fragment.content);
            bundle.putLong("source_id", this.fragment.getBlogId());
            bundle.putLong("onwerid", this.fragment.getOwnerId());
            bundle.putString("type", "blog");
            bundle.putString("img_url", this.fragment.imageUrl);
            bundle.putString("from", "fxfb");
            // The activity is started from VarComponent's fallback activity, not from the
            // fragment's host.
            WXEntryActivity.show(VarComponent.getFallbackActivity(), bundle);
        }
    }
}

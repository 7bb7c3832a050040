/*
 * Opens a blog post when a blog feed row is tapped, but only if a user id is already set or the
 * default account can be restored. The owner, source id, title, description and a friendly form of
 * the creation time are passed to the blog screen.
 */
package com.meltavex.camera.android.lookaround;

import android.view.View;

import com.meltavex.camera.android.blog.BlogContentFragment;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.DateFormat;

//点击博客跳转
class LookAroundFeedAdapter$1 implements View.OnClickListener {
    private LookAroundFeedItem item;
    private LookAroundFeedAdapter adapter;

    LookAroundFeedAdapter$1(LookAroundFeedAdapter adapter, LookAroundFeedItem item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (Variables.user_id != 0
                || Methods.restoreDefaultAccount(adapter.mContext)) {
            BlogContentFragment.startBlogActivity(
                    VarComponent.getTopActivity(), item.ownerUserId,
                    item.ownerName, item.sourceId, item.mTitle,
                    item.mDescription,
                    DateFormat.formatFriendlyTime(item.createTime),
                    0);
        }
    }
}

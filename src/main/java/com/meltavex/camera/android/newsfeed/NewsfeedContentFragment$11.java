/*
 * Click handler for a tag or link item built from a JSON object. A non-empty url opens an in-app
 * web view. Otherwise a complete set of tag id, type and name pushes the stamp-or-tag gather
 * fragment, and anything less does nothing.
 */
package com.meltavex.camera.android.newsfeed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.photo.stamportaggather.PhotoStampOrTagGatherFragment;
import com.meltavex.camera.android.webview.InnerWebViewFragment;
import com.meltavex.camera.utils.json.JsonObject;

class NewsfeedContentFragment$11 implements View.OnClickListener {
    private NewsfeedContentFragment fragment;
    private JsonObject jsonObject;

    NewsfeedContentFragment$11(NewsfeedContentFragment fragment, JsonObject jsonObject) {
        this.fragment = fragment;
        this.jsonObject = jsonObject;
    }

    @Override
    public void onClick(View v) {
        if (this.jsonObject != null) {
            String tagId = this.jsonObject.getString("tagId");
            String tagType = this.jsonObject.getString("tagType");
            String titleName = this.jsonObject.getString("tagName");
            String linkUrl = this.jsonObject.getString("url");
            if (TextUtils.isEmpty(linkUrl)) {
                // All three tag fields must be non-empty; if any one is missing, the click is
                // silently ignored.
                if (!TextUtils.isEmpty(tagId) && !TextUtils.isEmpty(tagType) && !TextUtils.isEmpty(titleName)) {
                    Bundle bundle = new Bundle();
                    // Integer.parseInt throws NumberFormatException if tagId or tagType is not a
                    // decimal integer, and nothing here catches it.
                    bundle.putInt("normal_id", Integer.parseInt(tagId));
                    bundle.putString("stamp_name", titleName);
                    bundle.putInt("stamp_type", Integer.parseInt(tagType));
                    this.fragment.getHostActivity().pushFragment(PhotoStampOrTagGatherFragment.class, bundle, null);
                    return;
                }
                return;
            }
            if (!(linkUrl.contains("http://") || linkUrl.contains("https://"))) {
                linkUrl = "http://" + linkUrl;
            }
            InnerWebViewFragment.show(RenrenApplication.getContext(), linkUrl);
        }
    }
}

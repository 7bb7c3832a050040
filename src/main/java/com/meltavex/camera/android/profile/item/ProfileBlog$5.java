/*
 * Click handler that ProfileBlog registers for the delete action only when its item is loaded.
 * Each click builds a new confirmation dialog on the fallback activity, and its positive button
 * hands this handler to ProfileBlog$5$1.
 */
package com.meltavex.camera.android.profile.item;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.RenrenConceptDialog.Builder;

class ProfileBlog$5 implements View.OnClickListener {
    /**
     * This field is package-visible, so code given this handler, such as ProfileBlog$5$1, can
     * reach the blog.
     */
    final ProfileBlog blog;

    ProfileBlog$5(ProfileBlog profileBlog) {
        this.blog = profileBlog;
    }

    @Override
    public void onClick(View view) {
        // The blog is deleted only after confirmation. The negative button has no listener
        // attached.
        new RenrenConceptDialog.Builder(VarComponent.getFallbackActivity()).setMessage("你的好友将无法看到此条新鲜事\n确认删除?").setPositiveButton(RenrenApplication.getContext().getResources().getString(2131427987), new ProfileBlog$5$1(this)).setNegativeButton(RenrenApplication.getContext().getResources().getString(2131427984), null).create().show();
    }
}

/*
 * Report click handler that builds report arguments from the fragment's blog id, content, title,
 * owner id and name and launches InformFragment through TerminalIAcitvity from the current top
 * activity.
 */
package com.meltavex.camera.android.blog;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.inform.InformFragment;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;

class BlogContentFragment$11 implements View.OnClickListener {
    private BlogContentFragment fragment;

    BlogContentFragment$11(BlogContentFragment blogContentFragment)
    {
        this.fragment = blogContentFragment;
    }

    public void onClick(View v) {
        // The first argument is 6 when Methods.isSpecialIdRange accepts the owner id and 3
        // otherwise; unused slots stay null.
        Bundle bundle = InformFragment.buildReportArgs(Methods.isSpecialIdRange(this.fragment.getOwnerId()) ? 6 : 3, Long.valueOf(this.fragment.blogId), this.fragment.content, null, this.fragment.title, null, Long.valueOf(this.fragment.ownerId), this.fragment.name, null);
        TerminalIAcitvity.launch(VarComponent.getTopActivity(), InformFragment.class, bundle);
    }
}

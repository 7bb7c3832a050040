/*
 * Click handler that, once the fragment's data has loaded, lets fillMenuItems fill an ordered
 * label-to-action map and shows the labels as a dialog list whose rows run the matching action.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

import java.util.LinkedHashMap;

class BlogContentFragment$1 implements View.OnClickListener {
    private BlogContentFragment fragment;

    BlogContentFragment$1(BlogContentFragment blogContentFragment)
    {
        this.fragment = blogContentFragment;
    }

    public void onClick(View paramView) {
        if (this.fragment.mDataLoaded)
        {
            // Insertion order is kept, so a row index in the dialog matches the same index in the
            // label array.
            LinkedHashMap banSetActions = new LinkedHashMap<>();
            this.fragment.fillMenuItems(banSetActions);
            String[] banSetMenu = new String[banSetActions.size()];
            banSetActions.keySet().toArray(banSetMenu);
            BlogContentFragment$1$1 listener = new BlogContentFragment$1$1(this, banSetMenu, banSetActions);
            new RenrenConceptDialog.Builder(this.fragment.getHostActivity()).setItems(banSetMenu, listener).create().show();
        }
    }
}

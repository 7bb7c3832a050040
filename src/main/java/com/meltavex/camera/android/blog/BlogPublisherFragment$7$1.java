/*
 * Shows the publish-failure dialog on the UI thread, building it on first use and reusing it for
 * later failures.
 */
package com.meltavex.camera.android.blog;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

import java.util.LinkedHashMap;

class BlogPublisherFragment$7$1 implements Runnable {
    final BlogPublisherFragment$7 owner;

    BlogPublisherFragment$7$1(BlogPublisherFragment$7 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // LinkedHashMap keeps insertion order, so the back-to-edit row comes first and the
        // republish row second.
        if (this.owner.fragment.confirmDialog == null) {
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            View.OnClickListener backListener = new BlogPublisherFragment$7$1$1(this);
            View.OnClickListener republishListener = new BlogPublisherFragment$7$1$2(this);
            linkedHashMap.put("返回编辑", backListener);
            linkedHashMap.put("重新发布", republishListener);
            // Labels are copied out of the key set so the row listener can turn a position back
            // into a key.
            String[] labels = new String[linkedHashMap.size()];
            linkedHashMap.keySet().toArray(labels);
            AdapterView.OnItemClickListener itemListener = new BlogPublisherFragment$7$1$3(this, linkedHashMap, labels);
            // Touches outside the dialog do not cancel it, so the user must pick one of the two
            // rows.
            this.owner.fragment.confirmDialog = new RenrenConceptDialog.Builder(this.owner.fragment.getHostActivity()).setItems(labels, itemListener).setCanceledOnTouchOutside(false).create();
        }
        this.owner.fragment.confirmDialog.show();
    }
}

/*
 * Item click listener of the failure dialog that maps a row position to its label and runs that
 * label's OnClickListener.
 */
package com.meltavex.camera.android.blog;

import android.view.View;
import android.widget.AdapterView;

import java.util.LinkedHashMap;

class BlogPublisherFragment$7$1$3 implements AdapterView.OnItemClickListener {
    private BlogPublisherFragment$7$1 owner;
    private LinkedHashMap callbacks;
    private String[] labels;

    BlogPublisherFragment$7$1$3(BlogPublisherFragment$7$1 owner, LinkedHashMap linkedHashMap, String[] labels) {
        this.callbacks = linkedHashMap;
        this.labels = labels;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // labels holds the map keys in insertion order, so row 0 runs the first listener put in,
        // and a position at or past the map size is ignored.
        if (i < this.callbacks.size()) {
            ((View.OnClickListener) this.callbacks.get(this.labels[i])).onClick(view);
        }
    }
}

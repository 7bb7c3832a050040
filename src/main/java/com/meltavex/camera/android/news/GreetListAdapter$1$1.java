/*
 * Handles the tap in the long-press menu built by GreetListAdapter$1. Whichever entry is tapped,
 * it starts deleting that row's greets in the background and then tells the adapter's delete
 * listener.
 */
package com.meltavex.camera.android.news;

import android.view.View;
import android.widget.AdapterView;

class GreetListAdapter$1$1 implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
         if (longClickListener.item != null) {
             longClickListener.adapter.deleteGreetAsync(longClickListener.item);
             // This runs right after the delete job is started, not after it finishes, and it
             // assumes a listener was set with setDelGreetListener.
             longClickListener.adapter.delGreetListener.onGreetDelete(longClickListener.item);
         }
    }
    private GreetListAdapter$1 longClickListener;
    GreetListAdapter$1$1(GreetListAdapter$1 longClickListener2) {
        longClickListener = longClickListener2;
    }
}

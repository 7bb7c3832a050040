/*
 * Handles a long press on one greet row. It opens a dialog with a single menu entry, whose text
 * comes from a string resource, and can be dismissed by touching outside it. The tap on that entry
 * is handed to GreetListAdapter$1$1, which acts on the adapter and item held here.
 */
package com.meltavex.camera.android.news;

import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.RenrenConceptDialog;

class GreetListAdapter$1 implements View.OnLongClickListener {
    final GreetListAdapter adapter;
    final GreetListItem item;

    @Override
    public boolean onLongClick(View v) {
        String[] items = new String[] {RenrenApplication
                .getContext().getResources().getString(2131428586)
            };
            new RenrenConceptDialog.Builder(
                    adapter.mContext)
                    .setItems(
                            items,
                            new GreetListAdapter$1$1(this))
                    .setCanceledOnTouchOutside(true).create().show();
            // Returning true consumes the long press, so the view does not also run its
            // normal click handling.
            return true;
    }
    /**
     * A new instance is made on every getView call, so item is always the row that the view
     * currently shows.
     */
    GreetListAdapter$1(GreetListAdapter adapter, GreetListItem item) {
        this.adapter = adapter;
        this.item = item;
    }
}

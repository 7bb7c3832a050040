/*
 * Click handler for a row's select box: it flips the bound item's isLive flag and redraws the box
 * with the matching one of the two image resources getView uses.
 */
package com.meltavex.camera.android.loginB.register.adapter;

import android.view.View;

import com.meltavex.camera.android.loginB.register.data.StarItem;

class StarListAdapter$1 implements View.OnClickListener {
    private StarItem item;
    private StarListAdapter$StarHolder holder;

    StarListAdapter$1(StarListAdapter adapter, StarItem item, StarListAdapter$StarHolder holder) {
        this.item = item;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        item.isLive = !item.isLive;
        if (item.isLive) {
            holder.selectBox.setImageResource(2130839804);
        } else {
            holder.selectBox.setImageResource(2130839805);
        }
    }
}

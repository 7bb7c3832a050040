/*
 * Click handler for one gift cell that maps the cell's item to its index in the pager's full gift
 * list and reports it to the pager's selection listener when the item is selectable.
 */
package com.meltavex.camera.android.reward;

import android.view.View;

class GiftPageAdapter$GiftGridAdapter$1 implements View.OnClickListener {
    private GiftPageAdapter$GiftGridAdapter gridAdapter;
    private MyGiftItem item;

    GiftPageAdapter$GiftGridAdapter$1(GiftPageAdapter$GiftGridAdapter gridAdapter, MyGiftItem item) {
        this.gridAdapter = gridAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The index comes from the pager's full list, not this page's list, matched by picUrl; for
        // example, the second cell of page two reports 9.
        int i = GiftPageAdapter.indexOfGift(this.gridAdapter.outer.gifts, this.item);
        // Cells that are not selectable, or whose picUrl no longer appears in the full list,
        // ignore the click.
        if ((!this.item.selectable) || (i == -1))
            return;
        this.gridAdapter.outer.giftSelectListener.onGiftSelected(this.item, i);
    }
}

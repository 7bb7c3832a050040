/*
 * Column used for fixed views such as footer rows, spanning every column. Its bottom is the
 * largest column bottom and its top is the smallest column top.
 */
package com.meltavex.camera.android.view.pinterestLikeAdapterView;

class MultiColumnListView$FixedColumn extends MultiColumnListView$Column {
    private MultiColumnListView listView;

    public MultiColumnListView$FixedColumn(final MultiColumnListView listView) {
        super(listView, Integer.MAX_VALUE);
        this.listView = listView;
    }

    @Override
    public final int getBottom() {
        return this.listView.getMaxColumnBottom();
    }

    @Override
    public final int getTop() {
        return this.listView.getMinColumnTop();
    }
}

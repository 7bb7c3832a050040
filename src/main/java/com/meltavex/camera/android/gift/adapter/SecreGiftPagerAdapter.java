/*
 * Splits a list of secret gifts into pages of eight, each page a four-column GridView built
 * eagerly in the constructor and kept in pages. The PagerAdapter methods only attach and detach
 * these cached grids; they never recreate them. A tap on a grid cell reports the gift, the tapped
 * cell, its left neighbour and the cell above it to the listener. selectItemDelayed selects a gift
 * by its position across all pages. It retries every 300 ms until the grid has laid out that cell,
 * counting attempts in the shared cycle field.
 */
package com.meltavex.camera.android.gift.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.gift.listener.OnSecretGiftSelectedListener;
import com.meltavex.camera.android.gift.model.SecretGift;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class SecreGiftPagerAdapter extends PagerAdapter {
    private static int pageSize = 8;
    private static final int columnCount = 4;
    private static int itemHeight = Methods.densityToPx(105);
    /**
     * Retry counter for selectItemDelayed. It is reset to 0 after a click or when the retries give
     * up, and it is shared by every pending call on this adapter.
     */
    int cycle;
    private int pageCount;
    List<GridView> pages;

    public SecreGiftPagerAdapter(Context context, List<SecretGift> list, OnSecretGiftSelectedListener onSecretGiftSelectedListener) {
        this.cycle = 0;
        initPages(context, list, columnCount, 2, itemHeight, onSecretGiftSelectedListener);
    }

    private void initPages(Context context, final List<SecretGift> list, int columns, int rows, int itemSize, final OnSecretGiftSelectedListener onSecretGiftSelectedListener) {
        this.pages = new ArrayList();
        // Ceiling division: 17 gifts give 17 % 8 = 1, so 2 + 1 = 3 pages; 16 gives exactly 2; an
        // empty list gives 0 pages and no grids.
        this.pageCount = list.size() % pageSize == 0 ? list.size() / pageSize : (list.size() / pageSize) + 1;
        for (int page = 0; page < this.pageCount; page++) {
            final GridView gridView = (GridView) View.inflate(context, R.layout.gift_grid_layout, null);
            gridView.setNumColumns(columnCount);
            // subList is a view backed by the caller's list, so that list must not change
            // structurally while these grids use it. For the third page of 17 gifts this covers
            // index 16 only.
            final List subList = list.subList(page * pageSize, Math.min((page + 1) * pageSize, list.size()));
            gridView.setAdapter(new SecterGiftGridAdapter(context, subList, itemSize));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                    if (onSecretGiftSelectedListener != null) {
                        // Neighbours are found by grid position: i % 4 == 0 is the left column,
                        // which has no left cell, and i >= 4 is the second row, which has a cell
                        // four places back. For example, i = 5 passes children 4 and 1.
                        onSecretGiftSelectedListener.onSecretGiftSelected((SecretGift) subList.get(i), view, i % SecreGiftPagerAdapter.columnCount == 0 ? null : gridView.getChildAt(i - 1), i >= SecreGiftPagerAdapter.columnCount ? gridView.getChildAt(i - 4) : null, i);
                    }
                }
            });
            this.pages.add(gridView);
        }
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // The grid is only detached from the container and stays in pages, so instantiateItem can
        // add the same instance again.
        viewGroup.removeView(this.pages.get(i));
    }

    @Override
    public final int getCount() {
        return this.pageCount;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        View view = this.pages.get(i);
        // A View can have only one parent, and addView throws if it already has one. The cached
        // grid is therefore removed from any ViewPager still holding it first.
        if (view.getParent() instanceof ViewPager) {
            ((ViewPager) view.getParent()).removeView(view);
        }
        viewGroup.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public final void selectItemDelayed(final int position) {
        // Guards the range: the last valid position is (pages - 1) * 8 + lastPageCount - 1. With
        // 17 gifts that is 2 * 8 + 1 - 1 = 16, so 17 or more posts nothing.
        if (this.pages != null && this.pages.size() != 0 && position <= (this.pages.size() - 1) * pageSize + ((GridView) this.pages.get(this.pages.size() - 1)).getAdapter().getCount() - 1) {
            // Handler() binds to the calling thread's Looper, so the click runs on that thread
            // after 300 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // Maps a global position to a page and a cell: position 10 becomes page 1,
                    // cell 2.
                    int pageIndex = position / SecreGiftPagerAdapter.pageSize;
                    int indexInPage = position % SecreGiftPagerAdapter.pageSize;
                    GridView gridView = (GridView) SecreGiftPagerAdapter.this.pages.get(pageIndex);
                    // getChildAt indexes only the visible children, so the first visible position
                    // is subtracted. The result is null while the grid has not laid out that cell.
                    View childAt = gridView.getChildAt(indexInPage - gridView.getFirstVisiblePosition());
                    if (childAt != null && SecreGiftPagerAdapter.this.cycle <= 6) {
                        new StringBuilder("cycle = ").append(SecreGiftPagerAdapter.this.cycle);
                        // performItemClick calls the OnItemClickListener set in initPages, so the
                        // listener gets the same arguments as for a real tap.
                        gridView.performItemClick(childAt, indexInPage, 0);
                        SecreGiftPagerAdapter.this.cycle = 0;
                    } else if (SecreGiftPagerAdapter.this.cycle <= 6) {
                        SecreGiftPagerAdapter.this.cycle++;
                        SecreGiftPagerAdapter.this.selectItemDelayed(position);
                    } else {
                        SecreGiftPagerAdapter.this.cycle = 0;
                    }
                }
            }, 300);
        }
    }
}

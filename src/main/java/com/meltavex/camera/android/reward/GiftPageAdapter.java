/*
 * Pages a gift list across a ViewPager, eight gifts per page, each page a GridView with its own
 * GiftGridAdapter. setGifts copies the gifts, computes the page count, builds or reuses the grids
 * and fills each with its slice. notifyDataSetChanged arms a counter so getItemPosition answers
 * POSITION_NONE for the next calls, making the pager rebuild its pages. instantiateItem attaches
 * the prepared grid for a position, moving it out of any previous ViewPager first. Clicks in any
 * grid reach giftSelectListener with the gift's index in the full list.
 */
package com.meltavex.camera.android.reward;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.meltavex.camera.android.R;

import java.util.ArrayList;
import java.util.List;

public class GiftPageAdapter extends PagerAdapter {

    private Context mContext;

    private int pageCount;

    /**
     * Gifts per page, which fills the grid's four columns over two rows.
     */
    private static int PAGE_SIZE = 8;
    private List<GridView> gridViews = new ArrayList<GridView>();
    /**
     * Counts down once per getItemPosition call, not per distinct page object.
     */
    private int pendingRefreshCount = 0; // 刷新后剩余需要返回 POSITION_NONE 的页数


    GiftPageAdapter$GiftSelect giftSelectListener;
    List<MyGiftItem> gifts;

    public GiftPageAdapter(Context context) {
        mContext = context;
        if(gifts == null){
            gifts = new ArrayList<MyGiftItem>();
        }
    }

    /**
     * Matches by picUrl and returns the first equal entry, or -1 when either argument is null or
     * nothing matches.
     */
    static int indexOfGift(List<MyGiftItem> gifts, MyGiftItem gift) {
        if (gifts == null || gift == null)
            return -1;
        for (int i = 0; i < gifts.size(); i++) {
            if (gifts.get(i).picUrl.equals(gift.picUrl)) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        GridView gridView = null;
        // Positions outside the built pages return null without touching the container.
        if (position >= 0 && position < pageCount) {
            gridView = gridViews.get(position);
            // A view may have only one parent, so a grid still attached to another ViewPager is
            // detached before addView.
            if (gridView.getParent() instanceof ViewPager) {
                ((ViewPager) gridView.getParent()).removeView(gridView);
            }
            container.addView(gridView);
        }

        return gridView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    final void setGiftSelectListener(GiftPageAdapter$GiftSelect listener) {
        this.giftSelectListener = listener;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final int getItemPosition(Object object) {
        // After a refresh, each of the next pageCount calls answers POSITION_NONE, so the pager
        // destroys and re-instantiates its current pages.
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public final int getCount() {
        return pageCount;
    }

    /**
     * 设置礼物列表
     *
     * @param gifts
     * @param inflate
     */
    public final void setGifts(List<MyGiftItem> gifts, boolean inflate) {
        if (gifts == null) {
            return;
        }
        if (!this.gifts.isEmpty()) {
            this.gifts.clear();
        }
        this.gifts.addAll(gifts);
        // Ceiling division. For example, 17 gifts give 17 / 8 + 1 = 3 pages holding 8, 8 and 1; 16
        // gifts give exactly 2.
        pageCount = this.gifts.size() % PAGE_SIZE == 0 ? (this.gifts.size() / PAGE_SIZE) : (this.gifts.size() / PAGE_SIZE + 1);

        GridView gridView = null;
        List<MyGiftItem> subGifts = null;
        // With inflate false, existing grids are reused, so a previous inflate call must already
        // have built at least pageCount of them.
        if (inflate) {
            gridViews.clear();
        }
        for (int i = 0; i < pageCount; i++) {
            if (inflate) {
                gridView = (GridView) View.inflate(mContext, R.layout.overall_gifts_grid, null);
                gridViews.add(gridView);
            } else {
                gridView = gridViews.get(i);
            }

            // A view into this.gifts; the grid adapter copies its elements in setData, so later
            // clears here do not empty the grid.
            subGifts = this.gifts.subList(i * PAGE_SIZE, Math.min((i + 1) * PAGE_SIZE, this.gifts.size()));
            GiftPageAdapter$GiftGridAdapter adapter = new GiftPageAdapter$GiftGridAdapter(this, mContext);
            gridView.setAdapter(adapter);
            adapter.setData(subGifts);
        }

        // Arms the refresh counter so every page is rebuilt with the new grids.
        notifyDataSetChanged();
    }

    // 让每一页在刷新后都返回 POSITION_NONE，从而重建页面
    @Override
    public final void notifyDataSetChanged() {
        // Set before the base call because the pager queries getItemPosition during that refresh.
        pendingRefreshCount = pageCount;
        super.notifyDataSetChanged();
    }

}

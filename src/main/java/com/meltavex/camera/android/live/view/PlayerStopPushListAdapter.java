/*
 * Pages a list of live rooms two at a time in a ViewPager, showing each room's cover image and
 * viewer count. instantiateItem inflates one page, fills the left tile from item 2p and the right
 * tile from item 2p+1 when it exists, and wires both tiles to the click handlers, which call the
 * stored listener with the matching item. getCount rounds up so an odd last item still gets a
 * page, and pages are added to and removed from the container directly, being their own keys.
 */
package com.meltavex.camera.android.live.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.live.LiveDataItem;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class PlayerStopPushListAdapter extends PagerAdapter {
    /**
     * The constructor replaces this default with the caller's list reference, so later changes to
     * that list change what newly built pages show.
     */
    public List<LiveDataItem> items = new ArrayList();
    PlayerStopPushListAdapter$OnRecomLiveRoomClick listener;
    private LoadOptions imageOptions;
    private Context mContext;

    public PlayerStopPushListAdapter(Context context, List<LiveDataItem> list, PlayerStopPushListAdapter$OnRecomLiveRoomClick playerStopPushListAdapter$OnRecomLiveRoomClick) {
        this.mContext = context;
        this.items = list;
        this.imageOptions = new LoadOptions();
        // All cover images are decoded at a fixed 110dp square, converted to pixels for the
        // current screen density.
        this.imageOptions.setSize(Methods.densityToPx(110), Methods.densityToPx(110));
        // The same drawable is used while loading and when loading fails.
        this.imageOptions.stubImage = 2130840333;
        this.imageOptions.imageOnFail = 2130840333;
        this.imageOptions.animationForAsync = true;
        this.listener = playerStopPushListAdapter$OnRecomLiveRoomClick;
    }

    // 动态加载ViewPager视图
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // 加载item视图layout
        View page = LayoutInflater.from(this.mContext).inflate(2130968943, null);
        // The left tile is always filled, because getCount only creates page p when item 2p
        // exists.
        AutoAttachRecyclingImageView autoAttachRecyclingImageView = (AutoAttachRecyclingImageView) page.findViewById(R.id.tv_play_roomphoto);
        autoAttachRecyclingImageView.loadImage(items.get(position * 2).coverImgUrl, imageOptions, new BaseImageLoadingListener());
        TextView textView = (TextView) page.findViewById(2131625665);
        textView.setText(items.get(position * 2).viewerCount + "");
        // The click handler keeps the page position and turns it into an item index only when
        // tapped.
        page.findViewById(2131625663).setOnClickListener(new PlayerStopPushListAdapter$1(this, position));
        // Checks that a right item exists; with 5 items, page 2 holds only item 4, so its right
        // tile is left unfilled and gets no click listener.
        if (position * 2 + 1 < items.size()) {
            ((AutoAttachRecyclingImageView) page.findViewById(2131625667)).loadImage(items.get((position * 2) + 1).coverImgUrl, imageOptions, new BaseImageLoadingListener());
            ((TextView) page.findViewById(2131625668)).setText(items.get((position * 2) + 1).viewerCount + "");
            page.findViewById(2131625666).setOnClickListener(new PlayerStopPushListAdapter$2(this, position));
        }
        // The page must be attached here; it is also returned as the key that isViewFromObject
        // compares against.
        container.addView(page);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The key returned by instantiateItem is the page view itself, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Matches by identity, because each page's key is its own view.
        return view == object;
    }

    @Override
    public final int getCount() {
        // Rounds up: 5 items give 3 pages, the last holding one item; 0 items give none.
        return (this.items.size() + 1) / 2;
    }
}

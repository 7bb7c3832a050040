/*
 * Builds the tag strip and one ViewPager page per tag once the tag list response is in, then loads
 * page 0 and schedules a prefetch of pages 1–3. Each page gets a holder in pageHolders keyed by
 * tag index, a list adapter chosen by tag name, its own list view, scroll listener and empty view,
 * and a preselection count. All fragment state is reached through outer.outer. The run must finish
 * building holders before loadStarList, which looks them up by selectedPosition.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.loginB.register.adapter.StarPagerAdapter$StarPagerHolder;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.loginB.register.adapter.LiveStarListAdapter;
import com.meltavex.camera.android.loginB.register.adapter.StarListAdapter;
import com.meltavex.camera.android.loginB.register.adapter.StarPagerAdapter;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;

import java.util.HashMap;

/**
 * Runs on the UI thread after the tag list arrives.
 */
class FollowStarFragment$7$1 implements Runnable {
    /**
     * Gives access to the fragment through its outer field; this class holds no fragment reference
     * of its own.
     */
    private FollowStarFragment$7 outer;
    private int tagCount;

    FollowStarFragment$7$1(FollowStarFragment$7 o, int tagCount) {
        outer = o;
        this.tagCount = tagCount;
    }

    @Override
    public void run() {
        // tagCount comes from the response's count field, not the list size. Zero, or no tag
        // names at all, shows the page-level empty message and builds nothing.
        if (tagCount == 0 || outer.outer.tagNames.isEmpty()) {
            // The overlay is hidden only when one exists and is showing, so a missing overlay is
            // not touched.
            if (outer.outer.hasOverlay() && outer.outer.isOverlayShowing()) {
                outer.outer.hideOverlay();
            }
            // updateEmptyState uses the same resource pair for an empty page without error.
            outer.outer.emptyErrorView.showMessageRes(2130837904, 2131428669);

        } else {
            outer.outer.contentView2.setVisibility(View.VISIBLE);
            outer.outer.tagAdapter.setTags(outer.outer.tagNames);
            // Pages are built only on the first load. Later tag responses just refresh the strip,
            // and tagNames keeps growing.
            if (outer.outer.firstLoad) {
                outer.outer.tagListView.setAdapter(outer.outer.tagAdapter);
                // A fresh map replaces any earlier holders, and the pager adapter below is pointed
                // at this same map.
                outer.outer.pageHolders = new HashMap<Integer, StarPagerAdapter$StarPagerHolder>();

                // Select-all is enabled only once pages exist, since it walks pageHolders.
                outer.outer.selectAllButton.setEnabled(true);
                ScrollOverListView lv = null;
                ListViewScrollListener st = null;
                // Keys follow the tagNames index, so holder i belongs to tag i and to tag strip
                // position i.
                for (int i = 0; i < outer.outer.tagNames.size(); i++) {
                    StarPagerAdapter$StarPagerHolder holder =
                            new StarPagerAdapter$StarPagerHolder();
                    FrameLayout frameLayout =
                            (FrameLayout) LayoutInflater.from(outer.outer.activity).inflate(
                                    R.layout.new_register_follow_star_page, null);
                    holder.pageView = frameLayout;

                    // The "主播" tag gets pageIndex 1 and the live adapter. Every later adapter cast
                    // depends on this.
                    if (outer.outer.tagNames.get(i).equals("主播")) {
                        // loadStarList and the prefetch below send live flag 1 for this page only.
                        holder.pageIndex = 1;
                        holder.listAdapter = new LiveStarListAdapter(outer.outer.activity);
                    } else {
                        holder.pageIndex = 0;
                        holder.listAdapter = new StarListAdapter(outer.outer.activity);
                    }
                    // lv and st are reassigned on each pass, so after the loop they hold the last
                    // page's list and listener.
                    lv =
                            (ScrollOverListView) frameLayout.findViewById(R.id.slv_recommend_lv);
                    lv.setAdapter(holder.listAdapter);
                    lv.setOnPullDownListener(outer.outer.pullDownListener);
                    st = new ListViewScrollListener(holder.listAdapter);
                    lv.setOnScrollListener(st);

                    EmptyErrorView error =
                            new EmptyErrorView(outer.outer.activity, frameLayout, lv);

                    holder.listView = lv;
                    // Pull refresh is turned off on every page list.
                    holder.listView.setRefreshable(false);
                    holder.emptyView = error;
                    // Same preselection table as setInitialCount: 8 for position 0, falling to 0
                    // from position 9.
                    switch (i) {
                        case 0:
                            holder.loadedCount = 8;
                            break;
                        case 1:
                            holder.loadedCount = 4;
                            break;
                        case 2:
                            holder.loadedCount = 4;
                            break;
                        case 3:
                            holder.loadedCount = 3;
                            break;
                        case 4:
                            holder.loadedCount = 3;
                            break;
                        case 5:
                            holder.loadedCount = 2;
                            break;
                        case 6:
                            holder.loadedCount = 2;
                            break;
                        case 7:
                            holder.loadedCount = 1;
                            break;
                        case 8:
                            holder.loadedCount = 1;
                            break;
                        default:
                            holder.loadedCount = 0;
                            break;
                    }
                    outer.outer.pageHolders.put(i, holder);
                }
                // This branch runs only with a non-empty tagNames, so the loop ran at least once
                // and lv and st are not null here; the call sets the last page's listener again.
                lv.setOnScrollListener(st);
                // The pager adapter gets the same map instance, not a copy.
                outer.outer.pagerAdapter.holders = outer.outer.pageHolders;
                outer.outer.starPager.setAdapter(outer.outer.pagerAdapter);
            } else {
                // Pages keep the holders built earlier; only the strip is redrawn.
                outer.outer.tagAdapter.notifyDataSetChanged();
            }
            // The first tag is selected and loaded at once, before the prefetch.
            outer.outer.tagAdapter.selectedPosition = 0;
            // Clearing firstLoad makes any later tag response take the else branch above, unless
            // loadTagList sets it again.
            outer.outer.firstLoad = false;
            // With selectedPosition 0 this requests page 0 of tag 0, and its response handler
            // captures position 0 when it is created.
            outer.outer.loadStarList();
            // Example: with three tags the method returns here after loading page 0, since pages
            // 1–3 would not all exist.
            if (outer.outer.pageHolders.size() < 4) {
                return;
            }
            // Pages 1–3 are marked loading before their requests, so switching to them meanwhile
            // sends nothing more. At least four tags are needed.
            outer.outer.pageHolders.get(1).isLoading = true;
            outer.outer.pageHolders.get(2).isLoading = true;
            outer.outer.pageHolders.get(3).isLoading = true;
            int liveFlags[] = new int[] { 0, 0, 0 };
            // Example: if tag 2 is "主播", its holder has pageIndex 1 and liveFlags becomes {0, 1,
            // 0}.
            for (int i = 1; i <= 3; i++) {
                if (outer.outer.pageHolders.get(i).pageIndex == 1) {
                    liveFlags[i - 1] = 1;
                }
            }

            // Each request carries its own page's pageNumber and tag name and its own handler:
            // FollowStarFragment$11, $12 and $13 for pages 1, 2 and 3.
            INetRequest requests[] =
                    new INetRequest[] {
                            ServiceProvider.getPopularRcdByTagWithLiveRoom(
                                    new FollowStarFragment$11(outer.outer),
                                    liveFlags[0], 1, 1, 4,
                                    outer.outer.pageHolders.get(1).pageNumber, 10, outer.outer.tagNames
                                            .get(1), true),
                            ServiceProvider.getPopularRcdByTagWithLiveRoom(
                                    new FollowStarFragment$12(outer.outer),
                                    liveFlags[1], 1, 1, 4,
                                    outer.outer.pageHolders.get(2).pageNumber, 10, outer.outer.tagNames
                                            .get(2), true),
                            ServiceProvider.getPopularRcdByTagWithLiveRoom(
                                    new FollowStarFragment$13(outer.outer),
                                    liveFlags[2], 1, 1, 4,
                                    outer.outer.pageHolders.get(3).pageNumber, 10, outer.outer.tagNames
                                            .get(3), true), };
            // The prefetch batch runs one second after the first page request.
            new Handler().postDelayed(new FollowStarFragment$14(outer.outer, requests), 1000);
        }
    }
}

/*
 * Shows a 3-by-5 block of translucent black cells over a layout and hands them one by one to an
 * explosion animation as a server-reported effect count rises. fetchEffect requests the count, and
 * its response handler passes the value to updateIndex on the UI thread unless destroy has been
 * called. The first valid updateIndex inflates the stub, builds the 15 cells into itemViews and
 * hides as many of them as the count says. Later calls go to animateToIndex, which queues each
 * newly passed cell into the ExplosionField at 1.5-second intervals. currentIndex is the state
 * these steps share.
 */
package com.meltavex.camera.android.live.blackActivity;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.live.animation.ExplosionField;
import com.meltavex.camera.android.live.animation.RecfParticleNewFactory;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

public class BlackActivityManager {
    private ViewStub viewStub;
    private LinearLayout topRowLayout;
    private LinearLayout middleLayout;
    private LinearLayout bottomRowLayout;
    private View containerView;
    /**
     * Cells in removal order: 0 to 4 are the top row, 5 to 9 the bottom row, and 10 and 11 the
     * middle row's outer cells. 12 to 14 are the stacked wide cells, in the order top, bottom,
     * middle.
     */
    private ArrayList<View> itemViews = new ArrayList<View>(15);
    /**
     * Number of cells already hidden or queued; cells below this index are never queued again.
     */
    private int currentIndex = 0;
    private int itemWidth;
    private int itemHeight;
    static final String TAG = BlackActivityManager.class.getSimpleName();
    private int lastHeight;
    private FrameLayout parentLayout;
    ExplosionField explosionField;
    Activity mActivity;
    /**
     * Set by destroy and read by the response handlers both when a response arrives and again
     * inside the UI-thread runnable, so a destroy in between still stops the update.
     */
    public boolean destroyed = false;
    private INetResponseWrapper responseHandler = null;
    private boolean firstInit = true;
    public boolean visible;

    public BlackActivityManager(FrameLayout parentLayout, Activity activity) {
        this.parentLayout = parentLayout;
        mActivity = activity;
        // The back-reference lets the explosion field call into this manager.
        explosionField = new ExplosionField(mActivity, new RecfParticleNewFactory());
        explosionField.blackActivityManager = this;
    }

    private View createBlackCell() {
        View view = new View(mActivity);
        // A fifth of the portrait width by a third of the portrait height, using integer division;
        // a 1080 by 1920 screen gives 216 by 640 pixels.
        int cellWidth = this.itemWidth / 5;
        int cellHeight = this.itemHeight / 3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth, cellHeight);
        // An alpha of bf is 191 of 255, about 75 percent opaque black.
        view.setBackgroundColor(Color.parseColor("#bf000000"));
        view.setLayoutParams(params);
        return view;
    }

    private View createWideCell() {
        View view = new View(mActivity);
        // Three fifths of the width, so that two side cells plus this column fill a row. A ninth
        // of the height, so that three stacked cells fill one row's height. A 1080 by 1920 screen
        // gives 648 by 213, so the three cells fill 639 of the 640-pixel column.
        int cellWidth = this.itemWidth / 5 * 3;
        int cellHeight = this.itemHeight / 9;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth, cellHeight);
        view.setBackgroundColor(Color.parseColor("#bf000000"));
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Creates the handler once and reuses it. fetchEffect uses the same field, so whichever runs
     * first builds the instance both use.
     */
    private INetResponseWrapper getResponseHandler() {
        if(this.responseHandler == null) {
            this.responseHandler = new INetResponseWrapper() {
                @Override
                public final void onSuccess(INetRequest request, JsonObject response) {
                    if((!BlackActivityManager.this.destroyed) && response != null) {
                        // The effect value is read inside the network callback, and every view
                        // change happens in the runnable posted to the UI thread.
                        final int effect = ((int)response.getNum("effect"));
                        if(mActivity != null) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!BlackActivityManager.this.destroyed) {
                                        BlackActivityManager.this.updateIndex(effect);
                                    }
                                }
                            });
                        }
                    }
                }
            };
        }

        return this.responseHandler;
    }

    private void init() {
        int i;
        // A ViewStub leaves the hierarchy once inflated, so a second lookup returns null and the
        // layout is built at most once.
        viewStub = (ViewStub) this.parentLayout.findViewById(R.id.update_activity_viewstub);
        if(viewStub != null) {
            viewStub.inflate();
            containerView = this.parentLayout.findViewById(R.id.update_activity_layout);
            topRowLayout = (LinearLayout) this.containerView.findViewById(R.id.activity_top_block_row_layout);
            middleLayout = (LinearLayout) this.containerView.findViewById(R.id.activity_middle_block_row_layout);
            bottomRowLayout = (LinearLayout) this.containerView.findViewById(R.id.activity_bottom_black_row_layout);
            this.itemHeight = Variables.screenHeightForPortrait;
            this.itemWidth = Variables.screenWidthForPortrait;
            for(i = 1; i < 6; ++i) {
                View bc0 = this.createBlackCell();
                this.itemViews.add(i - 1, bc0);
                this.topRowLayout.addView(bc0);
            }

            for(i = 6; i < 11; ++i) {
                View bc1 = this.createBlackCell();
                this.itemViews.add(i - 1, bc1);
                this.bottomRowLayout.addView(bc1);
            }

            View bc2 = this.createBlackCell();
            View bc3 = this.createBlackCell();
            // Inserting at fixed positions needs the list to already hold ten items, which the two
            // loops above provide.
            this.itemViews.add(10, bc2);
            this.itemViews.add(11, bc3);
            LinearLayout wideCellLayout = new LinearLayout(mActivity);
            wideCellLayout.setOrientation(1);
            wideCellLayout.setLayoutParams(new LinearLayout.LayoutParams(this.itemWidth / 5 * 3, this.itemHeight / 3));
            View wc0 = this.createWideCell();
            this.itemViews.add(12, wc0);
            wideCellLayout.addView(wc0);
            View wc1 = this.createWideCell();
            wideCellLayout.addView(wc1);
            View wc2 = this.createWideCell();
            wideCellLayout.addView(wc2);
            // The bottom wide cell is stored before the middle one, so the middle cell, tagged
            // "last", comes last.
            this.itemViews.add(13, wc2);
            this.itemViews.add(14, wc1);
            wc1.setTag("last");
            this.middleLayout.addView(bc2);
            this.middleLayout.addView(wideCellLayout);
            this.middleLayout.addView(bc3);
            // INVISIBLE keeps each cell's space, so the grid keeps its shape; with currentIndex 4,
            // cells 0 to 3 are hidden.
            for(i = 0; i <= this.currentIndex - 1; ++i) {
                if(this.itemViews.get(i) != null) {
                    this.itemViews.get(i).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Does nothing unless all 15 cells exist. An unchanged index only triggers the next explosion.
     * Otherwise it queues cells from currentIndex up to toIndex - 1, 1.5 s apart. From
     * 3 to 5, cells 3 and 4 are queued at 0 and 1500 ms. A lower toIndex queues nothing
     * but still lowers currentIndex.
     */
    private void animateToIndex(int toIndex) {
        String indexText = String.valueOf(toIndex);
        if(this.itemViews.size() == 15) {
            if(this.currentIndex == toIndex) {
                this.explosionField.scheduleNextExplosion();
            }
            else if(toIndex > 0 && toIndex <= 15) {
                int delayIndex = 0;
                // The 1 to 15 range check above keeps i inside the 15-entry list.
                for(int i = this.currentIndex; i < toIndex; ++i) {
                    final View itemView = this.itemViews.get(i);
                    if(this.containerView != null) {
                        View view = this.containerView;
                        final int index = i;
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String tag = BlackActivityManager.TAG;
                                new StringBuilder("加进去了 ").append(index);
                                explosionField.queueView(itemView);
                            }
                        }, ((long)(delayIndex * 1500)));
                        // The delay counter advances only when a cell is actually posted.
                        ++delayIndex;
                    }
                }

                // Set at once, before any delayed queueing runs, so a repeat of the same index
                // during the delays schedules the next explosion instead of queuing the cells
                // again.
                this.currentIndex = toIndex;
            }
        }
    }

    public final void clearViews() {
        // Emptying the list makes animateToIndex's size check fail, so later updates do nothing.
        // firstInit stays false, so the layout is not rebuilt.
        this.itemViews.clear();
        this.parentLayout.removeView(this.containerView);
        this.topRowLayout = null;
        this.middleLayout = null;
        this.bottomRowLayout = null;
    }

    public final void destroy() {
        // Only sets the flag; queueing runnables already posted to the container view are not
        // cancelled here.
        this.destroyed = true;
    }

    public final void fetchEffect(long ownerId, long roomId) {
        // Builds the same lazily created handler that getResponseHandler builds, if neither has
        // built it yet.
        if(this.responseHandler == null) {
            this.responseHandler = new INetResponseWrapper() {
                @Override
                public final void onSuccess(INetRequest request, JsonObject response) {
                    if((!BlackActivityManager.this.destroyed) && response != null) {
                        final int effect = ((int)response.getNum("effect"));
                        if(BlackActivityManager.this.mActivity != null) {
                            BlackActivityManager.this.mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!BlackActivityManager.this.destroyed) {
                                        BlackActivityManager.this.updateIndex(effect);
                                    }
                                }
                            });
                        }
                    }
                }
            };
        }

        // Passes roomId before ownerId, the reverse of this method's parameter order.
        ServiceProvider.getLayerEffect(roomId, ownerId, this.responseHandler, false);
    }

    public final void updateIndex(int index) {
        int i;
        // -2 and values outside 0..15 are ignored
        if(index != -2 && index >= 0 && index <= 15) {
            // The first accepted index is applied without animation: its cells are hidden at once
            // and currentIndex starts there.
            if(this.firstInit) {
                this.firstInit = false;
                this.currentIndex = index;
                viewStub = (ViewStub) this.parentLayout.findViewById(R.id.update_activity_viewstub);
                // If the stub was already inflated, itemViews stays empty and every later
                // animateToIndex call does nothing.
                if(viewStub != null) {
                    viewStub.inflate();
                    containerView = this.parentLayout.findViewById(R.id.update_activity_layout);
                    topRowLayout = (LinearLayout) this.containerView.findViewById(R.id.activity_top_block_row_layout);
                    middleLayout = (LinearLayout) this.containerView.findViewById(R.id.activity_middle_block_row_layout);
                    bottomRowLayout = (LinearLayout) this.containerView.findViewById(R.id.activity_bottom_black_row_layout);
                    this.itemHeight = Variables.screenHeightForPortrait;
                    this.itemWidth = Variables.screenWidthForPortrait;
                    // Top-row cells take indices 0 to 4 from left to right.
                    for(i = 1; i < 6; ++i) {
                        View bc0 = this.createBlackCell();
                        this.itemViews.add(i - 1, bc0);
                        this.topRowLayout.addView(bc0);
                    }

                    // Bottom-row cells take indices 5 to 9 from left to right.
                    for(i = 6; i < 11; ++i) {
                        View bc1 = this.createBlackCell();
                        this.itemViews.add(i - 1, bc1);
                        this.bottomRowLayout.addView(bc1);
                    }

                    View bc2 = this.createBlackCell();
                    View bc3 = this.createBlackCell();
                    this.itemViews.add(10, bc2);
                    this.itemViews.add(11, bc3);
                    LinearLayout wideCellLayout = new LinearLayout(mActivity);
                    wideCellLayout.setOrientation(1);
                    wideCellLayout.setLayoutParams(new LinearLayout.LayoutParams(this.itemWidth / 5 * 3, this.itemHeight / 3));
                    View wc0 = this.createWideCell();
                    this.itemViews.add(12, wc0);
                    wideCellLayout.addView(wc0);
                    View wc1 = this.createWideCell();
                    wideCellLayout.addView(wc1);
                    View wc2 = this.createWideCell();
                    wideCellLayout.addView(wc2);
                    this.itemViews.add(13, wc2);
                    this.itemViews.add(14, wc1);
                    wc1.setTag("last");
                    this.middleLayout.addView(bc2);
                    this.middleLayout.addView(wideCellLayout);
                    this.middleLayout.addView(bc3);
                    for(i = 0; i <= this.currentIndex - 1; ++i) {
                        if(this.itemViews.get(i) != null) {
                            this.itemViews.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
            else {
                // For index 0 this only schedules the next explosion when currentIndex is also 0,
                // and otherwise does nothing, because animateToIndex accepts 1 to 15.
                this.animateToIndex(index);
            }
        }
    }
}

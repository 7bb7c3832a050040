package com.meltavex.camera.android.view;

import android.util.SparseArray;
import android.view.View;

/**
 * Keeps views for reuse. Active views are moved to per-type scrap heaps,
 * from which they can be taken again by position and view type.
 */
public class RecycleBin {
    private View[] activeViews = new View[0];
    private int[] activeViewPositions = new int[0];

    private SparseArray<View> mainScrap;
    /**
     * setViewTypeCount must run before any other method; until then mainScrap and scrapViews are
     * null.
     */
    private SparseArray<View>[] scrapViews;
    private int viewTypeCount;
    
    /**
     * Trims every scrap heap down to the number of active view slots.
     **/
    private void trimScrapViews() {
        // Each heap keeps at most as many views as there are active slots. SparseArray keeps its
        // keys sorted, so views at the highest position keys are dropped first.
        final int cnt = activeViews.length;
        final int typeCount = viewTypeCount;
        final SparseArray<View>[] scrapViews = this.scrapViews;
        for (int j2 = 0; j2 < typeCount; j2++) {
            SparseArray<View> scrap = scrapViews[j2];
            int scrapCount = scrap.size();
            if (scrapCount > cnt) {
                for (int j = 0, i = scrapCount - 1, toRemove = scrapCount - cnt; j < toRemove; j++, i--) {
                    scrap.remove(scrap.keyAt(i));
                }
            }
        }
    }
    
    /**
     * Takes the view stored for the given position out of the heap,
     * or else the last one in it.
     **/
    private static View pollScrapView(SparseArray<View> scrap, int position) {
        // An exact position match is preferred, so a view goes back to the row it last showed.
        // Otherwise the highest-keyed view is taken. Returns null only for an empty heap.
        final int size = scrap.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                int fromPosition = scrap.keyAt(i);
                View view = scrap.get(fromPosition);
                if (fromPosition == position) {
                    scrap.remove(fromPosition);
                    return view;
                }
            }
            final int index = size - 1;
            View view = scrap.valueAt(index);
            scrap.remove(scrap.keyAt(index));
            return view;
        }
        return null;
    }
    
    /**
     * Whether the given view type id is non-negative.
     **/
    private static boolean isNonNegative(int id){
        return id >= 0;
    }

    /**
     * This method removes all active views and puts them in scrap heap
     **/
    final void scrapActiveViews() {
        final View[] activeViews = this.activeViews;
        final int[] activePositions = activeViewPositions;
       
        // With one type, every view goes to mainScrap. With several, the value stored for the slot
        // picks the heap.
        final boolean multipleScraps = viewTypeCount > 1;
        
        SparseArray<View> scrapViews = mainScrap;
        
        for (int i = activeViews.length - 1; i >= 0; i--) {
            View victim = activeViews[i];
            if (victim != null) {
                // The stored per-slot value is used as the heap index. A negative value drops the
                // view instead of scrapping it, and scrapped views are keyed by slot index i.
                int whichScrap = activePositions[i];
                
                activeViews[i] = null;
                activePositions[i] = -1;

                final boolean scrap =  isNonNegative(whichScrap);
                if (scrap) {
                    if (multipleScraps) {
                        scrapViews = this.scrapViews[whichScrap];
                    }
                    scrapViews.put(i, victim);

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        // Clears any delegate so a reused view carries no accessibility behaviour
                        // from its old row. The method exists only from API 14.
                        victim.setAccessibilityDelegate(null);
                    }
                }
            }
        }
        this.trimScrapViews();
    }
    
    /**
     * @return A view from the ScrapViews collection. These are unordered.
     **/
    final View getScrapView(int position, int type) {
        if (viewTypeCount == 1) {
            return RecycleBin.pollScrapView(mainScrap, position);
        } else {
            final int whichScrap = type;
            // An out-of-range type gives null rather than an exception.
            if (whichScrap >= 0 && whichScrap < scrapViews.length) {
                return pollScrapView(scrapViews[whichScrap], position);
            }
        }
        return null;
    }
    
    /**
     * Sets the number of view types and creates one scrap heap per type.
     */
    @SuppressWarnings("unchecked")
    public final void setViewTypeCount(int viewTypeCount) {
        // Replaces all existing heaps, so views already scrapped are discarded.
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        //noinspection unchecked
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }
        this.viewTypeCount = viewTypeCount;
        mainScrap = scrapViews[0];
        this.scrapViews = scrapViews;
    }
    
    final void addScrapView(View scrap, int position, int viewTypeId) {
        if (viewTypeCount == 1) {
            mainScrap.put(position, scrap);
        } else {
            // viewTypeId is not range-checked here, unlike in getScrapView. A put at an occupied
            // position replaces the earlier view.
            scrapViews[viewTypeId].put(position, scrap);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            scrap.setAccessibilityDelegate(null);
        }
    }
}

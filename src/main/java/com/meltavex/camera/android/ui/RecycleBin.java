package com.meltavex.camera.android.ui;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * Scrap cache of views keyed by position, with one SparseArray per view type. setViewTypeCount
 * must be called before anything else; until then the caches are null.
 */
public class RecycleBin {

    /**
     * Active views, moved to the scrap caches by moveActiveViewsToScrap().
     */
    private View[] activeViews = new View[0];

    private int[] activeViewPositions = new int[0];

    /**
     * Unsorted views that can be used by the adapter as a convert view.
     */
    private SparseArray<View>[] viewTypeCaches;

    private SparseArray<View> defaultScrapCache;

    private int viewTypeCount;

    /**
     * Return the view at position {@code position} from the appropriate
     * scrap heap, removing it in the process. If no such view is available,
     * return null.
     *
     * @param position The position to look up in the scrap heap.
     * @return A view previously used to display the specified position,
     *         or null if there is no appropriate view.
     */
    final View getScrapView(int position, int viewType) {
        // With one type, the viewType argument is ignored.
        if (viewTypeCount == 1) {
            return pollView(defaultScrapCache, position);
        }
        // An out-of-range type yields null instead of throwing.
        return (viewType >= 0 && viewType < viewTypeCaches.length)
                ? pollView(viewTypeCaches[viewType], position)
                        : null;
    }
    /**
     * Caps each type's scrap at the number of active slots, dropping the highest keys first. For
     * example, with 3 active slots and 5 entries, the 2 highest keys go. With no active slots,
     * every cache is emptied.
     */
    private void trimCachesToActive() {
        final int activeCount = activeViews.length;
        final int typeCount = viewTypeCount;
        final SparseArray<View>[] cache = viewTypeCaches;

        for (int i = 0; i < typeCount; ++i) {
            final SparseArray<View> scrap = cache[i];
            final int scrapCount = scrap.size();
            final int extras = scrapCount - activeCount;
            int index = scrapCount - 1;
            for (int j = 0; j < extras; ++j) {
                scrap.remove(scrap.keyAt(index--));
            }
        }
    }

    private static boolean hasValidPosition(int position) {
        return position >= 0;
    }

    /**
     * Sets the type count to {@code typeCount}
     */
    public final void setViewTypeCount(int typeCount) {
        if (typeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        //noinspection unchecked
        SparseArray<View>[] scrapViews = new SparseArray[typeCount];
        for (int i = 0; i < typeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }
        viewTypeCount = typeCount;
        defaultScrapCache = scrapViews[0];
        viewTypeCaches = scrapViews;
    }

    /**
     * An exact position match wins. Otherwise the entry with the highest key is taken, since
     * SparseArray keeps its keys sorted. An empty scrap yields null.
     */
    private static View pollView(SparseArray<View> scrap, int position) {
        View view = null;
        if (scrap.size() > 0) {
            View v;
            for (int i = 0; i < scrap.size(); i++) {
                int id = scrap.keyAt(i);
                // only remove the view if it is at the position that is sought
                v = scrap.get(id);
                if (id == position) {
                    scrap.remove(id);
                    return v;
                }
            }
            // get the last view available
            int lastId = scrap.size() - 1;
            view = scrap.valueAt(lastId);
            scrap.remove(scrap.keyAt(lastId));
        }
        return view;
    }

    final void moveActiveViewsToScrap() {
        final View[] activeViews = this.activeViews;
        final int[] activeViewPositions = this.activeViewPositions;
        final boolean multipleScraps = (viewTypeCount > 1);

        SparseArray<View> scrapViews = defaultScrapCache;
        final int count = activeViews.length;
        // Each slot is reset to null and -1 before its stored value is checked, so skipped slots
        // are emptied too.
        for (int i = count - 1; i >= 0; --i) {
            final View victim = activeViews[i];
            if (victim != null) {
                int whichScrap = activeViewPositions[i];

                activeViews[i] = null;
                activeViewPositions[i] = -1;

                if (!hasValidPosition(whichScrap)) {
                    continue;
                }

                if (multipleScraps) {
                    // the stored value selects the cache of the view's type
                    scrapViews = viewTypeCaches[whichScrap];
                }

                // Keyed by the slot index i, not by the stored value.
                scrapViews.put(i, victim);
                // setAccessibilityDelegate exists from API 14; this drops the delegate the view
                // held while displayed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    victim.setAccessibilityDelegate(null);
                }
            }
        }

        trimCachesToActive();
    }

    /**
     * put replaces any view already scrapped at this position. With several types, viewType must
     * be in range or the array access throws.
     */
    final void addScrapView(View scrap, int position, int viewType) {
        if (viewTypeCount == 1) {
            defaultScrapCache.put(position, scrap);
        } else {
            viewTypeCaches[viewType].put(position, scrap);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            scrap.setAccessibilityDelegate(null);
        }
    }
}

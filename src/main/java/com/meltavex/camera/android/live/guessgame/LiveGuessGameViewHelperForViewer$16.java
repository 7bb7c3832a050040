/*
 * Comparator that orders guess-game joiners by score from highest to lowest.
 */
package com.meltavex.camera.android.live.guessgame;

import java.util.Comparator;

class LiveGuessGameViewHelperForViewer$16 implements Comparator {
    private LiveGuessGameViewHelperForViewer viewer;
    
    LiveGuessGameViewHelperForViewer$16(LiveGuessGameViewHelperForViewer roomGameViewHelper) {
        viewer = roomGameViewHelper;
    }

    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        LiveGuessGameJoinerInfo m1 = (LiveGuessGameJoinerInfo) obj;
        LiveGuessGameJoinerInfo m2 = (LiveGuessGameJoinerInfo) obj2;
        // A lower first score returns 1 and sorts it later; for scores 3 and 7 the result is 1, so
        // 7 comes first, and equal scores give 0, keeping their relative order in a stable sort.
        if (m1.score < m2.score) {
            return 1;
        }
        if (m1.score > m2.score) {
            return -1;
        }
        return 0;
    }
}

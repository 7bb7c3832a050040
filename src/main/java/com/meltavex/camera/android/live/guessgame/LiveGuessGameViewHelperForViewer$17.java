/*
 * Orders word entries by id from highest to lowest, for use as a comparator when sorting them;
 * compare reads only the two ids.
 */
package com.meltavex.camera.android.live.guessgame;

import java.util.Comparator;

class LiveGuessGameViewHelperForViewer$17 implements Comparator {
    private LiveGuessGameViewHelperForViewer viewer;

    LiveGuessGameViewHelperForViewer$17(LiveGuessGameViewHelperForViewer roomGameViewHelper) {
        viewer = roomGameViewHelper;
    }

    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        LiveGuessGameJoinerInfo.WordInfo w1 = (LiveGuessGameJoinerInfo.WordInfo) obj;
        LiveGuessGameJoinerInfo.WordInfo w2 = (LiveGuessGameJoinerInfo.WordInfo) obj2;
        // A smaller first id returns 1, so ids 3 and 5 sort as 5 then 3; equal ids return 0.
        if (w1.id < w2.id) {
            return 1;
        }
        if (w1.id > w2.id) {
            return -1;
        }
        return 0;
    }
}

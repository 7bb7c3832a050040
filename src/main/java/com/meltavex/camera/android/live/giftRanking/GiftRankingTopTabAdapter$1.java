/*
 * Declares an empty package-private class that has no fields and no methods.
 */
package com.meltavex.camera.android.live.giftRanking;

class GiftRankingTopTabAdapter$1 {
}

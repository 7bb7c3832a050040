/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.meltavex.camera.android.like.likeRanking;

class LikeRankingTopTabAdapter$1 {
}

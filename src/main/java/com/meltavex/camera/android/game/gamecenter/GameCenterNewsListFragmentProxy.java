/*
 * Declares an empty class with no fields or methods.
 */
package com.meltavex.camera.android.game.gamecenter;

public class GameCenterNewsListFragmentProxy {
}

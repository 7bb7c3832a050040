/*
 * Declares private int constants TYPE_ALL, 0, and TYPE_GAME, 1.
 */
package com.meltavex.camera.android.game.ui;

public class GameListFragmentProxy$GameType {
    private static int TYPE_ALL = 0;
    private static int TYPE_GAME = 1;
}

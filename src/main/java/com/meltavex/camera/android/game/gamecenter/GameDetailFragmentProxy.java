/*
 * Declares a class whose only member is a private static boolean flag, initialised to false.
 */
package com.meltavex.camera.android.game.gamecenter;

public class GameDetailFragmentProxy {
    
    private static boolean sLoaded = false;
}

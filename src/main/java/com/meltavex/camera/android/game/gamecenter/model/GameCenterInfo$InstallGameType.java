/*
 * Holds two private install-type numbers and a GameCenterInfo field, which the private constructor
 * leaves unset.
 */
package com.meltavex.camera.android.game.gamecenter.model;

public class GameCenterInfo$InstallGameType
{
    private static int INSTALL_NEW = 1;
    private static int INSTALL_UPDATE = 2;
    private GameCenterInfo gameInfo;

    private GameCenterInfo$InstallGameType(GameCenterInfo gameInfo)
    {
    }
}

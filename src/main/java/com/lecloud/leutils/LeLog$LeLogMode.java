/*
 * Chooses whether LeLog logs to the console only or to the console plus file.
 */
package com.lecloud.leutils;

public enum LeLog$LeLogMode
{
    KLogConsoleOnly, KLogConsoleFile;

    private LeLog$LeLogMode()
    {
    }
}

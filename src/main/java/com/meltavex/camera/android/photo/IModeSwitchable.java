/*
 * Contract for an object that switches between its modes when switchMode is called.
 */
package com.meltavex.camera.android.photo;

public interface IModeSwitchable
{
    public abstract void switchMode();
}

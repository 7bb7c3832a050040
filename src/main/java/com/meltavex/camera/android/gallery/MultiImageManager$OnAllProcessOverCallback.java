/*
 * Declares two callbacks, one for a failed and one for a successful processing run.
 */
package com.meltavex.camera.android.gallery;

public abstract interface MultiImageManager$OnAllProcessOverCallback
{
    public abstract void onAllProcessFailed();

    public abstract void onAllProcessSucceeded();
}

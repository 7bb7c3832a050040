/*
 * Lets callers hand work to a UI thread without knowing whether an Activity or a fragment supplies
 * it.
 */
package com.meltavex.camera.android.like;

public interface AbsLikeUiUpdater$RunOnUiThreadHandler
{
   void runOnUiThread(Runnable runnable);
}

/*
 * Adapts an Activity to RunOnUiThreadHandler, sending each Runnable through the activity's own
 * runOnUiThread.
 */
package com.meltavex.camera.android.like;

import android.app.Activity;

 class AbsLikeUiUpdater$1 implements AbsLikeUiUpdater$RunOnUiThreadHandler
    {
   private Activity activity;

   AbsLikeUiUpdater$1 (Activity activity)
   {
       this.activity = activity;
   }

   @Override
   public final void runOnUiThread(Runnable r)
   {
       activity.runOnUiThread(r);
   }
}

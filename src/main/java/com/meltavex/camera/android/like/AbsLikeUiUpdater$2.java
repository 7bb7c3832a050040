/*
 * Adapts a BaseFragment to RunOnUiThreadHandler: Runnables go to the host activity's UI thread,
 * but once the fragment is detached they are dropped without any signal to the caller.
 */
package com.meltavex.camera.android.like;

import com.meltavex.camera.android.ui.base.fragment.BaseFragment;

 class AbsLikeUiUpdater$2 implements AbsLikeUiUpdater$RunOnUiThreadHandler
   {
   private BaseFragment fragment;

   AbsLikeUiUpdater$2 (BaseFragment fragment)
   {
       this.fragment = fragment;
   }

   @Override
   public final void runOnUiThread(Runnable r)
   {
       if (!fragment.isDetached()) {
           fragment.getHostActivity().runOnUiThread(r);
       }
   }
}

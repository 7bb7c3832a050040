/*
 * Runnable that shows or hides the footer of the fragment's list view, depending on the flag
 * captured when refreshFooter creates it and hands it to runOnUiThread.
 */
package com.meltavex.camera.android.profile;

class BaseProfileFragmentV2$3 implements Runnable {
   private BaseProfileFragmentV2  fragment;
   private boolean showFooter;

   BaseProfileFragmentV2$3(BaseProfileFragmentV2 fragment,boolean showFooter){
      this.fragment = fragment;
      this.showFooter = showFooter;
   }

   @Override
   public void run(){
      // A true flag shows the footer and a false flag hides it.
      if (showFooter){
         fragment.listView.setShowFooter();
      } else{
         fragment.listView.setHideFooter();
      }

   }
}

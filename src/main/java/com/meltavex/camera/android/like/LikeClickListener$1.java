/*
 * Re-enables the click animation in its LikeClickListener once the animation finishes, so the next
 * click can play it again; start and repeat events are ignored.
 */
package com.meltavex.camera.android.like;

import android.view.animation.Animation;

 class LikeClickListener$1 implements Animation.AnimationListener
 {
     private LikeClickListener listener;

     LikeClickListener$1(LikeClickListener clickListener)
     {
         listener = clickListener;
     }

     @Override
     public void onAnimationEnd(Animation animation)
     {
         listener.animationAllowed = true;
     }

     @Override
     public void onAnimationRepeat(Animation animation)
     {
     }

     @Override
     public void onAnimationStart(Animation animation)
     {
     }

}

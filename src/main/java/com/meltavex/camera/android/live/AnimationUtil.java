/*
 * Builds horizontal slide animations between a view's left edge and the portrait screen width,
 * then attaches them to views. The public methods pick views by visibility: visible ones slide out
 * and hidden ones slide in. The private methods do the same for one view without checking
 * visibility. Each animation gets a listener that clears it from its view when it ends.
 */
package com.meltavex.camera.android.live;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.meltavex.camera.android.utils.Variables;

import java.util.List;

public class AnimationUtil
{
    /**
     * Only views that are VISIBLE get a slide-out animation; the other views in the list are
     * skipped.
     */
    public static void slideOutVisible(List<? extends View> viewList)
    {
        for (View view : viewList)
        {
            if (view.getVisibility() == View.VISIBLE)
            {
                int left = view.getLeft();
                // The end offset is the portrait screen width read from shared Variables, so the
                // slide goes toward the right edge whatever the view's own width is.
                int right = Variables.screenWidthForPortrait;

                // All four deltas are absolute pixels, and both Y deltas are 0, so the movement is
                // horizontal only.
                TranslateAnimation anim
                        = new TranslateAnimation(
                        TranslateAnimation.ABSOLUTE, left,
                        TranslateAnimation.ABSOLUTE, right,
                        TranslateAnimation.ABSOLUTE, 0.0f,
                        TranslateAnimation.ABSOLUTE, 0.0f
                );

                // Duration is one millisecond per 10 pixels of travel, using integer division;
                // left 80 with width 1080 gives 1000/10 = 100 ms. A view whose left edge equals
                // the width gets 0 ms.
                anim.setDuration(Math.abs(left - right) / 10);
                anim.setAnimationListener(new AnimationUtil$1(view));

                // Any running animation is cleared first, so the new slide replaces it instead of
                // stacking with it.
                view.clearAnimation();
                view.setAnimation(anim);
            }
        }
    }

    /**
     * Mirror of slideOutVisible: only views that are not VISIBLE (INVISIBLE or GONE) get an
     * animation, going from the screen width back to their left edge.
     */
    public static void slideInHidden(List<? extends View> viewList)
    {
        for (View view : viewList)
        {
            if (view.getVisibility() != View.VISIBLE)
            {
                int left = Variables.screenWidthForPortrait;
                int right = view.getLeft();

                TranslateAnimation anim
                        = new TranslateAnimation(
                        TranslateAnimation.ABSOLUTE, left,
                        TranslateAnimation.ABSOLUTE, right,
                        TranslateAnimation.ABSOLUTE, 0.0f,
                        TranslateAnimation.ABSOLUTE, 0.0f
                );
                // Same rule, 10 pixels per millisecond: width 720 and left 20 give 700/10 = 70 ms.
                anim.setDuration(Math.abs(left - right) / 10);
                anim.setAnimationListener(new AnimationUtil$2(view));

                view.clearAnimation();
                view.setAnimation(anim);
            }
        }
    }

    /**
     * Single-view slide-out with no visibility check; it uses the same offsets, duration and end
     * listener as slideOutVisible.
     */
    private static void slideViewOut(View view)
    {
        int left = view.getLeft();
        int right = Variables.screenWidthForPortrait;

        TranslateAnimation anim
                = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, left,
                TranslateAnimation.ABSOLUTE, right,
                TranslateAnimation.ABSOLUTE, 0.0f,
                TranslateAnimation.ABSOLUTE, 0.0f
        );

        anim.setDuration(Math.abs(left - right) / 10);
        anim.setAnimationListener(new AnimationUtil$1(view));

        view.clearAnimation();
        view.setAnimation(anim);
    }

    /**
     * Single-view slide-in with no visibility check, matching slideInHidden.
     */
    private static void slideViewIn(View view)
    {

        int left = Variables.screenWidthForPortrait;
        int right = view.getLeft();

        TranslateAnimation anim
                = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, left,
                TranslateAnimation.ABSOLUTE, right,
                TranslateAnimation.ABSOLUTE, 0.0f,
                TranslateAnimation.ABSOLUTE, 0.0f
        );

        anim.setDuration(Math.abs(left - right) / 10);
        anim.setAnimationListener(new AnimationUtil$2(view));

        view.clearAnimation();
        view.setAnimation(anim);
    }
}

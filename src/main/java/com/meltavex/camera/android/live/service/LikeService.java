/*
 * Plays a like animation rising from a base view, such as the like icon handed over by
 * DataService$2. It works out the view's position relative to the container. It picks a bitmap
 * from the active activity like pack if one exists, or else a random common like. It then posts a
 * LikeService$1 that shows the bitmap through a fresh LikeAnimationManager. Callers may be on a
 * worker thread, so drawing is always posted to the UI thread.
 */
package com.meltavex.camera.android.live.service;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;

import com.meltavex.camera.android.like.LikeAnimationManager;
import com.meltavex.camera.android.like.type.ActivityLikePkg;
import com.meltavex.camera.android.like.type.ActivityLikePkgManager;
import com.meltavex.camera.android.like.type.Like;
import com.meltavex.camera.android.like.type.LikePkgManager;
import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.utils.Methods;

import java.util.Random;

public class LikeService
{
  /**
   * Cached after the first lookup that finds an active pack, then reused by every later call;
   * while it is null, each call looks again.
   */
  private static ActivityLikePkg activityPkg = null;

  private static Random random = new Random();

  public static void playLikeAnimation(LiveVideoActivity activity,
                                       FrameLayout contentParent, View baseView, int count)
  {
    // Nothing happens without a base view or when the activity is flagged destroyed; a null
    // activity is allowed and falls back to posting on the view.
    if ((baseView != null) && ((activity == null) || (!activity.isDestroyed)))
    {
      int[] location = Methods.getLocationOnScreen(baseView);
      float ox = 0.0F;
      float oy = 0.0F;
      if (contentParent != null)
      {
        int[] p = Methods.getLocationOnScreen(contentParent);
        // The offset is taken relative to the container, and the vertical start is then pushed
        // down by 80 dp.
        ox = location[0] - p[0];
        oy = location[1] - p[1] + Methods.densityToPx(80);
      }
      else
      {
        ox = location[0];
        oy = location[1];
      }
      // Skips the animation when the view's screen position is zero or negative on either axis.
      if ((location[0] > 0) && (location[1] > 0))
      {
        // Both axes are shifted by 24 dp converted to pixels, moving the start point inward from
        // the view's corner.
        int offset = Methods.densityToPx(24);
        ox += offset;
        oy += offset;
        PointF basePoint = new PointF(ox, oy);
        LikeAnimationManager manager = new LikeAnimationManager();
        if (contentParent != null)
        {
          manager.setContainer(contentParent);
        }
        // The body runs exactly once: on the second pass i is 1 and the method returns.
        for (int i = 0; ; i++)
        {
          if (i > 0)
          {
            return;
          }

          if ((activity != null) && (activity.isDestroyed))
			break;

          PointF relative = new PointF(basePoint.x, basePoint.y);

          // Only index 0 is filled, and LikeService$1 reads only that slot.
          Bitmap[] bitmap = new Bitmap[2];
          if (activityPkg == null)
          {
            activityPkg = ActivityLikePkgManager.getActivePkg();
          }
          if (activityPkg != null)
          {
            bitmap[0] = ActivityLikePkgManager.getBitmap(activityPkg);
          }
          else
          {
            int type = 0;
            int commonCount = LikePkgManager.getCommonLikeCount();
            // With no common likes, type stays 0 and the bitmap for type 0 is requested.
            if (commonCount > 0)
            {
              type = ((Like)LikePkgManager.getCommonLikes().get(random
                      .nextInt(commonCount))).type;
            }

            bitmap[0] = LikePkgManager.getCommonLikeBitmap(type);
          }

          // Posts through the activity when there is one, otherwise through the base view's own
          // queue; both run the animation on the UI thread.
          if (activity != null)
          {
            activity.runOnUiThread(new LikeService$1(manager, relative, bitmap));
          }
          else
          {
            baseView.post(new LikeService$1(manager, relative, bitmap));
          }

        }

      }

    }

  }

}

/*
 * Moves a view up by the title bar's height over 150 ms, hides a second view, then opens a
 * SearchSubscribeAccountView dialog. When the dialog is dismissed, animateIn waits 300 ms, shows
 * the second view again and slides the first view back down from above. The two methods share
 * static state: animateOutAndShow stores the title height that animateIn later uses as its start
 * offset, so they are meant to run in that order.
 */
package com.meltavex.camera.android.world;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.ui.base.BaseActivity;

import java.util.List;

public class SearchSubscribeAccountUtil {

    /**
     * Holds the activity only while the slide-out runs; it is set in animateOutAndShow and set
     * back to null when that animation ends.
     */
    private static BaseActivity activity;
    private static long animationDuration;

    static {
        // The same duration is used for sliding out and sliding back in.
        SearchSubscribeAccountUtil.animationDuration = 150L;
    }

    /**
     * Stays 0 until animateOutAndShow first runs, so an earlier animateIn would move the view by
     * zero pixels.
     */
    private static int titleHeight;

    public static void animateIn(final BaseActivity activity, final View view, final View view2) {
        activity.setAnimationEnabled(true);
        final TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, (float) (-SearchSubscribeAccountUtil.titleHeight), 0.0f);
        animation.setDuration(SearchSubscribeAccountUtil.animationDuration);
        // The delay is posted on the view. The second view becomes visible (0 is View.VISIBLE) in
        // the same step in which the slide back starts.
        view.postDelayed(new Runnable() {
            @Override
            public final void run() {
                view2.setVisibility(0);
                view.startAnimation(animation);
            }
        }, 300L);
    }

    public static void animateOutAndShow(final BaseActivity activity, final View view, final View view2, final int searchMode, final List<PublicAccount> publicAccounts) {
        new StringBuilder("onclick title.getHeight = ").append(SearchSubscribeAccountUtil.titleHeight);
        SearchSubscribeAccountUtil.activity = activity;
        // Read here and kept in a static field so the later animateIn moves by the same distance. The title bar's
        // height is the app's (the plug-in's own number is another type's here).
        SearchSubscribeAccountUtil.titleHeight = activity.getResources().getDimensionPixelSize(com.meltavex.camera.android.R.dimen.titlebar_height);
        final TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) (-SearchSubscribeAccountUtil.titleHeight));
        animation.setDuration(SearchSubscribeAccountUtil.animationDuration);
        // Fill-after keeps the view at its raised position until onAnimationEnd calls
        // clearAnimation, which returns it to its layout position.
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

			private int mode = searchMode;
			// the account view is opened without a preset list
			private List<PublicAccount> accounts = null;

            @Override
            public final void onAnimationEnd(final Animation animation) {
                // 8 is View.GONE, which removes the second view from layout while the dialog is
                // open.
                view2.setVisibility(8);
                view.clearAnimation();
                // Only the static reference is cleared; the captured activity parameter is still
                // used below.
                SearchSubscribeAccountUtil.activity = null;
                activity.setAnimationEnabled(false);
                final SearchSubscribeAccountView searchAccountView = new SearchSubscribeAccountView(activity, mode, accounts);
                searchAccountView.show();
                // The listener is added after show; dismissing the dialog starts animateIn, which
                // reverses the slide-out.
                searchAccountView.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface di) {
                    	animateIn(activity, view, view2);
                    }
                });
            }

            @Override
            public final void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public final void onAnimationStart(final Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}

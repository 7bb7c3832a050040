/*
 * Shows a content view as a popup-style screen that grows in over a dimmed backdrop. `launch` puts
 * a class name and an argument bundle into the intent under the_show_fragment and
 * the_fragment_args, and suppresses the default transition. `setContentView` wraps the given view
 * in a full-screen FrameLayout and hides it. `onStart` then scales it in while the backdrop
 * darkens. `finish` clears the backdrop before the exit animation runs.
 */
package com.meltavex.camera.android.comment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

public class CommentActivity extends TerminalIAcitvity {
    private FrameLayout container;

    /**
     * Starts nothing when `Methods.isRapidCall` reports a repeated call. It also starts nothing
     * when the context is not an Activity, because the start call sits inside the instanceof
     * check.
     */
    public static void launch(Context ctx, Class<?> sf, Bundle args) {
        if (Methods.isRapidCall()) {
            return;
        }
        final Intent intent = new Intent(ctx, CommentActivity.class);
        intent.putExtra("the_show_fragment", sf.getName());
        intent.putExtra("the_fragment_args", args);
        if (ctx instanceof Activity) {
            ctx.startActivity(intent);
            ((Activity) ctx).overridePendingTransition(0, 0);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Removes the dim black backdrop, so only the content box takes part in the exit
        // transition chosen on the next line.
        container.setBackgroundDrawable(null);
        overridePendingTransition(R.anim.alpha_to_alpha_anim, R.anim.comment_alpha_to_alpha_anim);
    }

    /**
     * The view passed to `setContentView`. It starts INVISIBLE, and its visibility tells `onStart`
     * whether the entrance animation has already run.
     */
    private View contentView;
    private Animation contentAnimation;

    @Override
    protected void onStart() {
        super.onStart();
        // Only the first `onStart` after `setContentView` animates; once the content is VISIBLE,
        // later restarts skip this block.
        if (contentView.getVisibility() != View.VISIBLE) {
            // Animates the backdrop alpha from 0 to 166 of 255 over 200 ms, ending at about 65%
            // opaque black.
            Animator backAnimator = ObjectAnimator.ofInt(new ViewHolder(container), "color", 0, 166)
                    .setDuration(200);
            backAnimator.setInterpolator(new AccelerateInterpolator());
            // With the pivot at x 0 and y equal to the portrait screen height, the box grows out
            // from its lower left.
            contentView.setPivotX(0);
            contentView.setPivotY(Variables.screenHeightForPortrait);
            Animator animatorXX = ObjectAnimator.ofFloat(contentView, "scaleX", 0.0F, 1.0F).setDuration(300);
            animatorXX.setInterpolator(new DecelerateInterpolator());
            Animator animatorYY = ObjectAnimator.ofFloat(contentView, "scaleY", 0.0F, 1.0F).setDuration(300);
            animatorYY.setInterpolator(new DecelerateInterpolator());
            AnimatorSet set = new AnimatorSet();
            set.playTogether(backAnimator, animatorXX, animatorYY);
            set.start();
            // Marks the entrance as done so later `onStart` calls skip it.
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setContentView(View view) {
        // Must run before `onStart` or `finish`, since both use container and contentView set
        // here.
        container = new FrameLayout(this);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setPadding(0, Methods.densityToPx(10), 0, 0);
        container.addView(view);
        view.setVisibility(View.INVISIBLE);
        view.setBackgroundResource(R.drawable.comment_box_bg);
        view.setPadding(0, Methods.densityToPx(3), 0, 0);
        contentView = view;
        super.setContentView(container);
    }

    /** Animatable "color" property that sets a translucent black background alpha on the view. */
    public static class ViewHolder {

        /**
         * Kept under ProGuard because ObjectAnimator finds `getColor` and `setColor` by reflection
         * from the property name color.
         */
        @ProguardKeep
        public int getColor() {
            return color;
        }

        @ProguardKeep
        public void setColor(int color) {
            this.color = color;
            // The stored value is used as the alpha of black, so 0 is transparent and 166 is the
            // animation's end shade.
            view.setBackgroundColor(Color.argb(color, 0,0,0));
            view.invalidate();
        }

        private int color;
        private View view;
        public ViewHolder(View view){
            this.view = view;
        }
    }
}

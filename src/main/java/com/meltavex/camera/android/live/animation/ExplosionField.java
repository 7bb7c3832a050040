/*
 * An overlay view that adds itself over the activity's content area and plays particle bursts over
 * other views. explodeView measures a target's on-screen rectangle, moves it into this overlay's
 * coordinates and starts an ExplosionAnimator, which onDraw then draws each frame. queueView and
 * scheduleNextExplosion take queued views one at a time, three seconds apart, and the animating
 * flag blocks a start while a burst runs. A view tagged "last" ends the sequence and removes the
 * overlay.
 */
package com.meltavex.camera.android.live.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.live.blackActivity.BlackActivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class ExplosionField extends View {

    /**
     * Each animator draws its particles and invalidates this view, so frames keep coming while any
     * burst runs.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ExplosionAnimator animator : animators) {
            animator.draw(canvas);
        }
    }

    public BlackActivityManager blackActivityManager;
	 ArrayList<ExplosionAnimator> animators;
	    /**
	     * Maps each exploding view to its animator, so a view with a started burst is not exploded
	     * again.
	     */
	    HashMap<View, ExplosionAnimator> viewAnimators;
	    private ParticleFactory particleFactory;
	    private View.OnClickListener clickListener;

	    /**
	     * True from a burst's start to its end, and checked before the next queued view is taken.
	     */
	    boolean animating = false;


    public ExplosionField(Context context, ParticleFactory factory) {
        super(context);
        init(factory);
    }

    private ExplosionField(Context context, AttributeSet attrs, ParticleFactory factory) {
        super(context, attrs);
        init(factory);
    }

    /**
     * The context must be an Activity, because the cast here and in attachToActivity throws
     * ClassCastException otherwise.
     */
    private void init(ParticleFactory particleFactory) {
        animators = new ArrayList<ExplosionAnimator>();
        viewAnimators = new HashMap<View, ExplosionAnimator>();
        this.particleFactory = particleFactory;
        attachToActivity((Activity) getContext());
    }

    private void attachToActivity(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        rootView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void detachFromActivity(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.removeView(this);
    }
    private View.OnClickListener getClickListener() {
        if (clickListener == null) {
            clickListener = new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					explodeView(arg0);
					
				}
			};
        }
        return clickListener;
    }

    private void startExplosion(final View view, Rect bound) {
        ExplosionAnimator animator = new ExplosionAnimator(this, null, bound, particleFactory);
        animators.add(animator);
        viewAnimators.put(view, animator);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
              animating=true;
              view.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
              // Removing the finished animator stops onDraw from drawing it, and removing the map
              // entry lets the view explode again.
              animators.remove(animation);
              viewAnimators.remove(view);
              if(view!=null) {
                view.setBackgroundColor(Color.TRANSPARENT);
                Object tag=view.getTag();
                // A view tagged "last" ends the sequence. Manager views are cleared and this
                // overlay removes itself from the content view. A non-String tag never matches.
                if(tag!=null&&"last".equals(tag)){
                    if(blackActivityManager!=null)
                      blackActivityManager.clearViews();
                    detachFromActivity((Activity) getContext());
                }
              }
              System.gc();
              animating=false;
              // Chains the queue, so the next queued view is tried three seconds after this burst
              // ends.
              scheduleNextExplosion();
            }
        });
        animator.start();
    }

    /**
     * Recurses through groups so that only leaf views become clickable, and every leaf shares one
     * listener that explodes the clicked view.
     */
    private void setupClickable(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, len = group.getChildCount(); i < len; i++) {
                View child = group.getChildAt(i);
                setupClickable(child);
            }
        } else {
            view.setClickable(true);
            if(clickListener==null){
                clickListener=new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        explodeView(v);
                    }
                };
            }
            view.setOnClickListener(clickListener);
        }
    }

    public final void scheduleNextExplosion(){
      postDelayed(new Runnable() {
        @Override
        public void run() {
          new StringBuilder("准备执行").append(animating);
          // An empty queue or a running burst skips this run without rescheduling it, so the queue
          // resumes from onAnimationEnd or a later queueView.
          if(pendingViews!=null&&pendingViews.size()>0&&!animating){
            View next=pendingViews.remove();
            explode(next);
            // If nothing started (the view was hidden, transparent or zero-size), no end callback
            // will come, so the next view is scheduled here.
            if(!viewAnimators.containsKey(next)){
              scheduleNextExplosion();
            }
          }
        }
      },3000);
    }
    LinkedList<View> pendingViews;
    public final void queueView(View v){
      if(pendingViews==null){
        pendingViews=new LinkedList<>();
      }
      pendingViews.add(v);
      scheduleNextExplosion();
    }
    public final void explodeView(View view) {
      if (view != null) {
        ExplosionAnimator animator=viewAnimators.get(view);
        if(animator==null||!animator.isStarted()){
          if(view.getVisibility() == View.VISIBLE&&view.getAlpha()!=0){
            Rect bound = new Rect();
            // The global rectangle is in window coordinates, and subtracting the parent's top and
            // the visible frame's top moves it into this overlay; for example, global top 300,
            // parent top 0 and frame top 72 give 228.
            view.getGlobalVisibleRect(bound);
            int offset=((ViewGroup)this.getParent()).getTop();
            Rect frame=new Rect();
            ((Activity)getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            bound.offset(0,-offset-frame.top);
            // A fully clipped view has an empty rectangle and starts no burst.
            if(bound.width()!=0&&bound.height()!=0){
              startExplosion(view, bound);
            }
          }
        }
      }
    }
  public final void explode(View view){
    explodeView(view);
  }
}

/*
 * An activity showing two images, where a click on either starts a flip about that image's centre
 * and registers the activity as the animation's time listener. onClick sets the animating flag,
 * and onInterpolatedTime consumes it on the first frame past the midpoint: firstImage becomes
 * visible and secondImage is hidden, so the swap happens once per click while the view is edge-on.
 * onCreate must run first because it looks up the views the other callbacks use. An item click
 * replaces the first image with the itemImages entry at that position.
 */
package com.meltavex.camera.android.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.meltavex.camera.android.R;

public class Transition3d extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
        RotateAnimation$InterpolatedTimeListener {

    private ImageView firstImage;
    private ImageView secondImage;
    private boolean animating;
    private ViewGroup rootContainer;
    
    private static final String[] itemNames = {"Lyon", "Livermore", "Tahoe Pier", "Lake Tahoe", "Grand Canyon", "Bodie"};
    /**
     * This array runs parallel to itemNames, and all six entries use the same drawable;
     * onItemClick indexes it by position, so positions above 5 throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] itemImages = {R.drawable.loginb_guide_1, R.drawable.loginb_guide_1, R.drawable.loginb_guide_1, R.drawable.loginb_guide_1, R.drawable.loginb_guide_1,
        R.drawable.loginb_guide_1};
    
    @Override
    public final void onInterpolatedTime(float interpolatedTime) {
        // Resetting the flag stops later frames of the same animation from repeating the swap;
        // whichever image was clicked, the result is firstImage shown and secondImage gone.
        if (animating && interpolatedTime > .5f) {
            firstImage.setVisibility(View.VISIBLE);
            secondImage.setVisibility(View.GONE);
            animating = false;
        }
    }
    
    @Override
    public void onClick(View v) {
        animating = true;
        
        RotateAnimation rotateAnimation = null;
        
        // Views other than the two images leave rotateAnimation null, so nothing starts, although
        // animating has already been set.
        if (v == firstImage) {
            float centerX = firstImage.getWidth() / 2.0f;
            float centerY = firstImage.getHeight() / 2.0f;
            rotateAnimation = new RotateAnimation(centerX, centerY, true);
        }
        else if (v == secondImage) {
            float centerX = secondImage.getWidth() / 2.0f;
            float centerY = secondImage.getHeight() / 2.0f;
            rotateAnimation = new RotateAnimation(centerX, centerY, false);
        }

        if (rotateAnimation != null) {   
            
            rotateAnimation.setInterpolatedTimeListener(this);
            // Fill-after keeps the last frame's matrix applied once the animation ends instead of
            // snapping back.
            rotateAnimation.setFillAfter(true);
            v.startAnimation(rotateAnimation);
        }
    }
    
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.transition_3d);

        firstImage = (ImageView) findViewById(R.id.iv_count_number);
        rootContainer = (ViewGroup) findViewById(R.id.btn_next_counter);
        secondImage = (ImageView) findViewById(R.id.iv_number);
        
        new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, itemNames);
        
        firstImage.setClickable(true);
        firstImage.setFocusable(true);
        firstImage.setOnClickListener(this);
        secondImage.setOnClickListener(this);
        
        firstImage.setImageResource(itemImages[0]);
        secondImage.setImageResource(itemImages[0]);
        
        // This keeps the container's drawing caches around for animations rather than discarding
        // them after each one.
        rootContainer.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        firstImage.setImageResource(itemImages[position]);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
}

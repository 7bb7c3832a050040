/*
 * Touch listener on the default overlay view. Returning true consumes every touch, so none reach
 * the views underneath the overlay.
 */
package com.meltavex.camera.android.friends;

import android.view.MotionEvent;
import android.view.View;

class MyGroupListFragment$15 implements View.OnTouchListener
{
    private MyGroupListFragment fragment;
    
    MyGroupListFragment$15(MyGroupListFragment fragment){}
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return true;
    }
    
}

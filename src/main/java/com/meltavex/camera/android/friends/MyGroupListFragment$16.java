/*
 * Key listener on the default overlay. Back hides a showing overlay and consumes the key. Every
 * other key, and Back while the overlay is hidden, returns false so that normal key handling
 * continues.
 */
package com.meltavex.camera.android.friends;

import android.view.KeyEvent;
import android.view.View;

import com.meltavex.camera.net.http.HttpProviderWrapper;
import com.meltavex.newnet.HttpManager;

class MyGroupListFragment$16 implements View.OnKeyListener
{
    private MyGroupListFragment fragment;
    
    MyGroupListFragment$16(MyGroupListFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        boolean ret = false;
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
            {
                if (fragment.isOverlayShowing())
                {
                    HttpProviderWrapper.getInstance();
                    HttpManager.setDebugEnabled(true);
                    fragment.hideOverlay();
                    ret = true;
                }
            }
        }
        return ret;
    }
}

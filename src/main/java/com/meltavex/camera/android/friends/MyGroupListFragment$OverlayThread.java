/*
 * Runnable that the letter listener posts with a 500 ms delay. It hides the letter overlay view
 * and skips that step when the view is null.
 */
package com.meltavex.camera.android.friends;

class MyGroupListFragment$OverlayThread implements Runnable
{
    private MyGroupListFragment fragment;

    MyGroupListFragment$OverlayThread(MyGroupListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        if (fragment.overlayView3 != null)
        {
            fragment.overlayView3.setVisibility(android.view.View.GONE);
        }
    }

}

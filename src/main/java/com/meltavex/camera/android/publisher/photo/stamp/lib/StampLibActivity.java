/*
 * Hosts StampLibFragment as its single fragment, and clears the recycling image loader's memory
 * cache followed by a garbage collection request both when it is created and when it is destroyed.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.log.LogUtil;
import com.meltavex.camera.android.ui.base.SingleFragmentActivity;

public class StampLibActivity extends SingleFragmentActivity
{

    @Override
    protected final Fragment createFragment()
    {
        return StampLibFragment.newInstance();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        RecyclingImageLoader.clearMemoryCache();
        System.gc();
        LogUtil.logWithCaller("fraglife", this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        RecyclingImageLoader.clearMemoryCache();
        System.gc();
        LogUtil.logWithCaller("fraglife", this);
    }
}

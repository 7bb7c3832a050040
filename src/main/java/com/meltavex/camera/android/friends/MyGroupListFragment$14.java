/*
 * Handler behind refreshHandler. Every message, whatever its what or payload, only tells the list
 * adapter that its data changed, which redraws the list.
 */
package com.meltavex.camera.android.friends;

import android.os.Handler;
import android.os.Message;

class MyGroupListFragment$14 extends Handler{
    private MyGroupListFragment fragment;
    
    MyGroupListFragment$14(MyGroupListFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg)
    {
        fragment.listAdapter.notifyDataSetChanged();
    }
    
}

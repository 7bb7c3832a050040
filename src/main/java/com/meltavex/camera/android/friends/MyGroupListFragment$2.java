/*
 * Expand listener for the group list. After each expansion it scrolls the list by one pixel with
 * zero duration.
 */
package com.meltavex.camera.android.friends;

import android.widget.ExpandableListView;

class MyGroupListFragment$2 implements ExpandableListView.OnGroupExpandListener
{
    private MyGroupListFragment fragment;
    
    MyGroupListFragment$2(MyGroupListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onGroupExpand(int groupPosition)
    {
        fragment.listView.smoothScrollBy(1, 0);
    }
    
}

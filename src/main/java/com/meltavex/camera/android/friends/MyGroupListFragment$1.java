/*
 * Collapse listener for the group list. Collapsing a group runs no extra code, so only the list's
 * default collapse happens.
 */
package com.meltavex.camera.android.friends;

import android.widget.ExpandableListView;

class MyGroupListFragment$1 implements ExpandableListView.OnGroupCollapseListener
{
    private MyGroupListFragment fragment;
    
    MyGroupListFragment$1(MyGroupListFragment fragment){}
    @Override
    public void onGroupCollapse(int groupPosition)
    {
        
    }
    
}

/*
 * Click listener for the title bar's left text view, which createLeftView creates. A tap opens the
 * LBS group creation screen.
 */
package com.meltavex.camera.android.friends;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.lbsgroup.create.LbsGroupCreateFragment;

class MyGroupListFragment$13 implements View.OnClickListener
{
    private MyGroupListFragment fragment;
    
    MyGroupListFragment$13(MyGroupListFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view)
    {
        // No arguments are passed, and the host activity that onCreate stores serves as the
        // context.
        LbsGroupCreateFragment.show((Context) this.fragment.activity, (Bundle) null);
    }
    
}

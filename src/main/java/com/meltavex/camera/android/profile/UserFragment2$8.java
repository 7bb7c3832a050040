/*
 * Cancels by posting message 4 to the fragment's handler, the same message UserFragment2$7 sends
 * when it cannot upload.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

class UserFragment2$8 implements View.OnClickListener
{
    private UserFragment2 fragment;

    UserFragment2$8(UserFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        this.fragment.mHandler.sendEmptyMessage(4);
    }
}

/*
 * Click listener whose onClick body is empty, so a click on its view does nothing.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

final class ChatContentFragment$35 implements android.view.View.OnClickListener
{
    private ChatContentFragment fragment;
    ChatContentFragment$35(ChatContentFragment fragment)
    {
        super();
    }

    public final void onClick(View view)
    {
    }
}

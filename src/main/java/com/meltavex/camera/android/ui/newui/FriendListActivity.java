/*
 * Friend list screen; launch wraps the target class and bundle in a WrapIntent hosted by this
 * activity and shows it, doing nothing when the context is null.
 */
package com.meltavex.camera.android.ui.newui;

import android.content.Context;
import android.os.Bundle;

// 好友列表界面
public class FriendListActivity extends TerminalIAcitvity{
    public static void launch(Context context, Class<?> classType, Bundle bundle){
        if(context != null){
            TerminalIAcitvity$WrapIntent wpi = new TerminalIAcitvity$WrapIntent(context, classType, bundle, null, FriendListActivity.class);
            wpi.show();
        }
    }

}

package com.meltavex.camera.android.chat.utils;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.FeedDataModel;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.InnerWebViewFragment;

/**
 * Third-party video shares use the shared-video card; a tap opens the shared url with the open
 * platform parameters, as ChatItemFacade_ThirdAppShareVoice does.
 */
public class ChatItemFacade_ThirdAppShareVideo extends ChatItemFacade_FeedVideo {

    @Override
    public final View.OnClickListener getDefaultClickListener(final FeedDataModel model, ChatListAdapter adapter) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(model.url)) {
                    String appendUrl = "/?rrtransfer=openplatform&rruid=" + Long.toString(Variables.user_id)
                            + "&rrappid=" + model.chatMessage.getMessageHistory().appMsg.appId;
                    InnerWebViewFragment.show(VarComponent.getTopActivity(), model.url + appendUrl);
                }
            }
        };
    }
}

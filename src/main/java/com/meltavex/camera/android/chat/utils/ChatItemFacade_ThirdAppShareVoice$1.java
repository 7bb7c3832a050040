/*
 * Click handler for a shared third-party voice item. If the feed model has a URL, it opens that
 * URL with a query suffix in the in-app web view. An empty or null URL does nothing.
 */
package com.meltavex.camera.android.chat.utils;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.chat.FeedDataModel;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.InnerWebViewFragment;

class ChatItemFacade_ThirdAppShareVoice$1
	implements android.view.View.OnClickListener
{
	
	@Override
	public void onClick(View view)
	{
		if (!TextUtils.isEmpty(model.url))
		{
				String url = model.url;
				// With user id 5 and app id 9 the suffix is
				// /?rrtransfer=openplatform&rruid=5&rrappid=9, appended directly after the model's
				// URL.
				String appendUrl = (new StringBuilder("/?rrtransfer=openplatform&rruid=")).append(Long.toString(Variables.user_id)).append("&rrappid=").append(model.chatMessage.getMessageHistory().appMsg.appId).toString();
				InnerWebViewFragment.show(VarComponent.getCurrentActivity(), url + appendUrl);
		}
	}
	
	private ChatItemFacade_ThirdAppShareVoice facade;
	private FeedDataModel model;
	
	ChatItemFacade_ThirdAppShareVoice$1(ChatItemFacade_ThirdAppShareVoice facade, FeedDataModel model)
	{
		this.model = model;
	}
}

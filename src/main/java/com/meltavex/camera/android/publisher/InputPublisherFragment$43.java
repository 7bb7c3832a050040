/*
 * Click handler that cancels publishing. It logs the click, sets needRefresh, hides the keyboard,
 * disables and unfocuses the text input, detaches the keyboard listener and resends message 0 to
 * the UI handler. A third-party share with a SharePublishLinkTheme broadcasts a cancel for its
 * message key and finishes. A video theme with a callback URL opens that URL in a web page.
 */
package com.meltavex.camera.android.publisher;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.thirdapp.share.ThirdAppShare;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.webview.BaseWebViewFragment;

class InputPublisherFragment$43 implements View.OnClickListener {
	
	InputPublisherFragment$43(InputPublisherFragment inputPublisherFragment) {
		fragment = inputPublisherFragment;
	}

	@Override
	public void onClick(View v) {
	    StatisticsManager.logPhotoPub("5");
		InputPublisherFragment.needRefresh = true;
		fragment.hideKeyboard();
		fragment.views.editText.clearFocus();
		fragment.views.editText.setEnabled(false);
		fragment.views.rootLayout.clearFocus();
		fragment.views.rootLayout.setOnKeyboardChangeListener(null);
		// Removing pending message 0 first keeps just one of them queued, however often this runs.
		fragment.uiHandler.removeMessages(0);
		fragment.uiHandler.sendEmptyMessage(0);
		if (fragment.isThirdShare && fragment.theme instanceof SharePublishLinkTheme) {
		    ThirdAppShare.broadcastCancel(((InputPublisherFragment) fragment).arguments.getString("share_messageKey"));
		    InputPublisherFragment.finishAfterShareCancel(fragment);
		} else if(fragment.theme instanceof VideoPublisherTheme){
		    String url = ((VideoPublisherTheme) fragment.theme).callbackUrl;
		    if (!TextUtils.isEmpty(url)) {
		        // Built as callbackUrl + fullUrl + "&status=1", so fullUrl must supply
		        // any leading "?".
		        url += ((VideoPublisherTheme) fragment.theme).fullUrl + "&status=1";
		        BaseWebViewFragment.openWebPageWithTitle(RenrenApplication.getContext(), "", url, true);
		    } 
		}
		// The cancel toast depends only on the activity's static isFromThirdShare, so it can show
		// after either branch above or after neither.
		if(InputPublisherActivity.isFromThirdShare){
			Methods.showToast("人人网分享取消", false);
		}
	}
	
	private InputPublisherFragment fragment;
}

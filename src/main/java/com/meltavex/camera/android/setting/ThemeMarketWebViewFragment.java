/*
 * Builds the address the theme-market web view loads and adds the session id and a version
 * parameter to it. loadArguments reads the shared AdBarManager.sJumpType and resets it to 0, so a
 * pending ad-bar jump is used for one load only.
 */
package com.meltavex.camera.android.setting;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.AdBarManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.BaseWebViewFragment;

public class ThemeMarketWebViewFragment extends BaseWebViewFragment {

	private static final String TAG= "ThemeMarkerWebViewFragmnet";
	
	@Override
	public final String getTitleText() {
		return this.getHostActivity().getString(
				R.string.theme_market_web_view_fragment_title_text);
	}
	
	@Override
	protected final void loadArguments() {
		
		// A single-skin jump uses the URL stored by the ad bar, and a skin-mall jump uses the
		// service's market URL. Any other value takes the market URL without changing the flag.
		if (AdBarManager.sJumpType == AdBarManager.JUMP_ONE_SKIN) {
			AdBarManager.sJumpType = 0;
			String url = AdBarManager.sJumpUrl;
			if (url.contains("?")) {
				url = url + "&sid=" + Variables.sessionId + "&version=2";
			} else {
				url = url + "?sid=" + Variables.sessionId + "&version=2";
			}
			this.url = url;
		} else if (AdBarManager.sJumpType == AdBarManager.JUMP_SKIN_MALL) {
			AdBarManager.sJumpType = 0;
			String url = ServiceProvider.getThemeMarketUrl();
			if (url.contains("?")) {
				url = url + "&sid=" + Variables.sessionId + "&version=2";
			} else {
				url = url + "?sid=" + Variables.sessionId + "&version=2";
			}
			this.url = url;
		} else {
			String url = ServiceProvider.getThemeMarketUrl();
			if (url.contains("?")) {
				url = url + "&sid=" + Variables.sessionId + "&version=2";
			} else {
				url = url + "?sid=" + Variables.sessionId + "&version=2";
			}
			this.url = url;
			
			new StringBuilder("getData ").append(url);
		}

	}
}

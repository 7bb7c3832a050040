/*
 * Receives HTML events from the bar's ad web view and turns them into actions. Link events delete
 * the cached ad page and post expandAdv to the UI thread. expandAdv decodes the link and then does
 * one of three things: it opens an in-app screen chosen by a jump-type parameter, it opens the
 * link directly, or it expands the full-screen web view inside the header with a five-second
 * timeout. Load-start, error and finish events collapse or reopen the header through posted
 * runnables. The listener's id ties close requests, the multimedia listener and timeout tasks to
 * the web ad applied last.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.barcode.CaptureActivityProxy;
import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.setting.ThemeMarketFragment;
import com.meltavex.camera.android.ui.AdWebView$WebViewHtmlEventListener;
import com.meltavex.camera.android.ui.emotion.common.BigEmotionDetailFragment;
import com.meltavex.camera.android.ui.emotion.common.EmotionSettingFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.AppWebViewFragment;
import com.meltavex.camera.android.webview.InnerWebViewFragment;
import com.meltavex.camera.net.INetResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.Timer;

class AdBarManager$AdvertisementListener implements
			AdWebView$WebViewHtmlEventListener {

		final AdBarManager mAdBarManager;

		/**
		 * Id of the last applied web ad. It is sent with close requests and copied to the
		 * multimedia listener and each timeout task.
		 */
		long id = 0;


		/**
		 * One timer carries every timeout task this listener schedules.
		 */
		Timer mTimer = new Timer();

		/**
		 * Web-type codes that expandAdv compares to tell outer links (1) from inner links (2).
		 */
		int mOuterWebType = 1;

		int mInnerWebType = 2;
		// 广告关闭请求的结果回调接口
		INetResponse mCloseResponse;


		AdBarManager$AdvertisementListener(AdBarManager m) {
			this.mAdBarManager = m;
			mCloseResponse = new AdBarManager$AdvertisementListener$1(this);
		}


		/**
		 * 从参数中取出跳转地址，存入 sJumpUrl
		 */
		static void parseJumpUrl(int index, String[] params) {
			// The expected slot is checked first. If that slot is out of range or holds another
			// key, every parameter is scanned and the last match wins. Only the first '=' splits,
			// so a parameter key=abc=1 yields abc=1. If nothing matches, sJumpUrl keeps its
			// earlier value.
			if (index < params.length && params[index].startsWith("renren_banner_ad_jump_url")) {
				int start = params[index].indexOf("=");
				AdBarManager.sJumpUrl = params[index].substring(start + 1, params[index].length());
			} else {
				for (int i = 0; i < params.length; i++) {
					if (params[i].contains("renren_banner_ad_jump_url") && params[i].startsWith("renren_banner_ad_jump_url")) {
						int start = params[i].indexOf("=");
						AdBarManager.sJumpUrl = params[i].substring(start + 1, params[i].length());
					}
				}
			}
		}

		/**
		 * 判断链接是否指向 app.example 域名下的页面
		 */
		private static boolean isAppHostUrl(String url) {
			// Empty URLs, URLs containing backslashes and URLs with user info are rejected, so
			// only a plain http or https host is compared.
			if (TextUtils.isEmpty(url) || url.indexOf('\\') >= 0) {
				return false;
			}
			Uri uri = Uri.parse(url.trim());
			String scheme = uri.getScheme();
			String host = uri.getHost();
			if (scheme == null || host == null || uri.getUserInfo() != null) {
				return false;
			}
			scheme = scheme.toLowerCase(Locale.US);
			if (!scheme.equals("http") && !scheme.equals("https")) {
				return false;
			}
			host = host.toLowerCase(Locale.US);
			// Example: a subdomain host matches, but a host that merely begins with the domain and
			// continues past it does not.
			return host.equals("app.example") || host.endsWith(".app.example");
		}

		/**
		 * Static entry point the posted runnables use to reach the private expandAdv.
		 */
		static void expandAdv(AdBarManager$AdvertisementListener listener, String tmpUrl, int webType) {
			listener.expandAdv(tmpUrl, webType);
		}

		/**
		 * Ends each expandAdv call made while a network is available. The header collapse is
		 * scheduled 200 ms later on the list view, and the ads close request is sent with the
		 * current id.
		 */
		final void finishAdShow() {
			Methods.logInfo("AdBarManager", "finishAdShow called... ");
			if (mAdBarManager.mListView != null) {
				mAdBarManager.mListView.postDelayed(new AdBarManager$AdvertisementListener$7(this), 200);
			}
			ServiceProvider.closeAds(mCloseResponse, id, false);
		}

		/**
		 * 取出链接参数中 clickurl 的值并解码
		 */
		static String extractClickUrl(String url) {
			String clickUrl = "";
			// Takes the text after the first '?', or the whole URL when there is none, and splits
			// it on '&'. The first parameter whose trimmed form starts with clickurl wins, and its
			// value after '=' is URL-decoded once. Example: clickurl=a%2Fb gives a/b. The result
			// is an empty string when no parameter matches or decoding fails.
			String[] params = url.substring(url.indexOf('?') + 1).split("&");
			for (int i = 0; i < params.length; i++) {
				String param = params[i];
				if (!param.trim().startsWith("clickurl")) {
					continue;
				}
				String value = param.indexOf('=') >= 0 ? param.substring(param.indexOf('=') + 1) : "";
				try {
					clickUrl = URLDecoder.decode(value, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			}
			return clickUrl;
		}

@Override
public final void onOuterUrl(String url) {
    Methods.logInfo("AdBarManager",
            "WebViewHtmlEventListener OpenOuterWebViewEvent callback...");

    // Deleting the cached page means the next initViews finds no cache and switches to the static
    // position code.
    mAdBarManager.deleteAdCache();
    // expandAdv starts screens and touches views, so it is posted to the UI thread.
    mAdBarManager.mActivity.runOnUiThread(new AdBarManager$AdvertisementListener$5(this, url));
}

@Override
public final void onInnerUrl(String url) {
    Methods.logInfo("AdBarManager",
            "WebViewHtmlEventListener OpenInnerWebViewEvent callback...");

    mAdBarManager.deleteAdCache();
    mAdBarManager.mActivity.runOnUiThread(new AdBarManager$AdvertisementListener$6(this, url));
}

/**
 * 解析广告链接，跳转到对应页面或展开全屏广告
 */
private void expandAdv(String tmpUrl, int webType) {
    Methods.logInfo("AdBarManager", "expandAdv get... url = " + tmpUrl
            + " webType = " + webType);
    // Without a network nothing happens, not even finishAdShow.
    if (Methods.isNetworkAvailable()) {

        String url = tmpUrl;
        int count = 0;
        try {
            // Decodes up to three times to undo nested encoding; for example, %253D becomes %3D
            // and then =. A malformed escape throws, which ends the loop and keeps the last value
            // that decoded.
            while (count < 3) {
                url = URLDecoder.decode(url, "UTF-8");
                count++;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Jump-type links open an in-app screen and skip the web handling below. Every &-separated
        // part is checked, and the suffix of each matching part selects its screen.
        if (url.contains("renren_banner_ad_jump_type")) {
            final String[] split = url.split("&");
            for (int i = 0; i < split.length; i++) {
                if (split[i].contains("renren_banner_ad_jump_type")
                        && split[i]
                                .endsWith("renren_banner_ad_jump_type=emotion_mall")) {
                	AdBarManager.sJumpType = AdBarManager.JUMP_EMOTION_MALL;
                    TerminalIAcitvity.launch(mAdBarManager.mActivity,
                            EmotionSettingFragment.class, null);
                } else if (split[i].contains("renren_banner_ad_jump_type")
                        && split[i]
                                .endsWith("renren_banner_ad_jump_type=skin_mall")) {
                	AdBarManager.sJumpType = AdBarManager.JUMP_SKIN_MALL;
                    TerminalIAcitvity.launchWithMap(mAdBarManager.mActivity,
                            ThemeMarketFragment.class, null, null);
                } else if (split[i].contains("renren_banner_ad_jump_type")
                        && split[i]
                                .endsWith("renren_banner_ad_jump_type=one_emotion")) {
                    // The emotion id is the next part's value after '='. If that part is missing
                    // or is not a number, id stays 0 and nothing opens.
                    int id = 0;
                    try {
                        id = Integer.valueOf(split[i + 1]
                                .substring(split[i + 1].indexOf("=") + 1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (id != 0) {
                        Bundle args = new Bundle();
                        args.putInt("emotion_id", id);
                        args.putString("emotion_code", "");
                        TerminalIAcitvity.launch(mAdBarManager.mActivity,
                                BigEmotionDetailFragment.class, args);
                    }
                } else if (split[i].contains("renren_banner_ad_jump_type")
                        && split[i]
                                .endsWith("renren_banner_ad_jump_type=one_skin")) {
                	AdBarManager.sJumpType = AdBarManager.JUMP_ONE_SKIN;
                    parseJumpUrl(i + 1, split);
                    TerminalIAcitvity.launchWithMap(mAdBarManager.mActivity,
                            ThemeMarketFragment.class, null, null);
                } else if (split[i].contains("renren_banner_ad_jump_type")
                        && split[i]
                                .endsWith("renren_banner_ad_jump_type=app_center")) {
                	AdBarManager.sJumpType = AdBarManager.JUMP_APP_CENTER;
                    AppWebViewFragment.open(mAdBarManager.mActivity, "发现",
                            "http://appbox.app.example/index?sid="
                                    + Variables.sessionId + "&os=2");
                } else if (split[i].contains("renren_banner_ad_jump_type")
                        && split[i]
                                .endsWith("renren_banner_ad_jump_type=one_app")) {
                	AdBarManager.sJumpType = AdBarManager.JUMP_ONE_APP;
                    parseJumpUrl(i + 1, split);
                    String targetUrl = "";
                    // Only jump URLs on the app host get the session id and os parameters; any
                    // other jump URL opens unchanged.
                    if (!isAppHostUrl(AdBarManager.sJumpUrl)) {
                        targetUrl = AdBarManager.sJumpUrl;
                    } else if (AdBarManager.sJumpUrl.contains("?")) {
                        targetUrl = AdBarManager.sJumpUrl + "&sid=" + Variables.sessionId
                                + "&os=2";
                    } else {
                        targetUrl = AdBarManager.sJumpUrl + "?sid=" + Variables.sessionId
                                + "&os=2";
                    }
                    AppWebViewFragment.open(mAdBarManager.mActivity, "发现", targetUrl);
                } else if (split[i].contains("renren_banner_ad_jump_type")
                        && split[i]
                                .endsWith("renren_banner_ad_jump_type=qr_scanner")) {
                	AdBarManager.sJumpType = AdBarManager.JUMP_QR_SCANNER;
                    CaptureActivityProxy.startCapture(mAdBarManager.mActivity);
                }
            }
            // sJumpType is static. A positive value, set above or by an earlier call, sends the
            // stored click URL as a statistic when one exists.
            if (AdBarManager.sJumpType > 0) {
                if (!TextUtils.isEmpty(mAdBarManager.mClickUrl)) {
                    NewsfeedInsertUtil.sendStatisticsUrl(mAdBarManager.mClickUrl);
                }
            }
            this.finishAdShow();
            return;
        }
        // For app-host links, the decoded url is replaced by the raw tmpUrl plus the session id;
        // other links keep the decoded form.
        if (isAppHostUrl(tmpUrl)) {
            if (tmpUrl.contains("?")) {
                url = tmpUrl + "&sid=" + Variables.sessionId;
            } else {
                url = tmpUrl + "?sid=" + Variables.sessionId;
            }
        }

        // mIsGoH5 comes from the ad's app status and is persisted. When true, the link opens
        // directly; when false, the full-screen web view expands inside the header.
        if (mAdBarManager.mIsGoH5) { // 直接跳转H5
            if (webType == mOuterWebType) {
                // For a link that carries clickurl, the decoded clickurl value opens in an
                // external viewer and the whole link is reported as a statistic. Without clickurl,
                // the link itself opens externally.
                if (url.contains("clickurl")) { // 应用推广，统计url
                    String clickUrl = extractClickUrl(url);

                    if (!TextUtils.isEmpty(clickUrl)) {
                        Uri uri = Uri.parse(clickUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                uri);
                        mAdBarManager.mActivity.startActivity(intent);
                    }

                    NewsfeedInsertUtil.sendStatisticsUrl(url);
                } else {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mAdBarManager.mActivity.startActivity(intent);
                }
            } else if (webType == mInnerWebType) {
                // Profile links open the user's profile, and anything else opens the inner ad web
                // view. In both cases the bar web view's finish callback is turned off.
                if (!AdBarManager.tryOpenProfileUrl(mAdBarManager, url)) {
                    InnerWebViewFragment.openAdUrl(mAdBarManager.mActivity, url);
                }
                mAdBarManager.mWebView.setNeedFinishCallback(false);
            }
        } else {
            // Tagging the multimedia listener with this ad's id lets the timeout task and
            // performCloseClick tell whether the same ad is still loading.
            if (mAdBarManager.mMultiMediaWebView != null && mAdBarManager.mMultiMediaListener != null) {
                mAdBarManager.mMultiMediaListener.setId(id);
                mAdBarManager.mMultiMediaWebView.loadUrl(url);
            }
            // 设置一个定时器，如果5秒内没有加载完成，则自动关闭
            mTimer.schedule(new AdBarManager$AdvertisementListener$TimeoutTask(this, id), 5000);
            // The loading overlay stays until the multimedia page finishes at a URL without
            // redirect. The container then opens to mMinHeight when mFullScreenType is 0, and to
            // mMaxHeight otherwise.
            if (mAdBarManager.mLoadingContainer != null) {
                mAdBarManager.mLoadingContainer.setVisibility(View.VISIBLE);
            }
            // 启动下拉动画
            mAdBarManager.mAnimHandler.obtainMessage(
            		mAdBarManager.mAnimHandler.OPEN_AD,
                    mAdBarManager.mFullScreenType == 0 ? mAdBarManager.mMinHeight : mAdBarManager.mMaxHeight, 0)
                    .sendToTarget();
        }
        // This runs in both branches, so the bar collapses 200 ms later and the close is reported
        // even while the full-screen ad expands.
        finishAdShow();
    }
}

@Override
public final void onLoadStart() {
    Methods.logInfo("AdBarManager", "adWebViewCloseEvent called... "
            + System.currentTimeMillis());
    Methods.logInfo("AdBarManager", "isAderAdData" + mAdBarManager.mFromAder);
    // Handled as the bar's close event: the cached page is deleted, then a UI-thread runnable
    // collapses the header and sends the close.
    mAdBarManager.deleteAdCache();
    mAdBarManager.mActivity.runOnUiThread(new AdBarManager$AdvertisementListener$4(this));
}

@Override
public final void onLoadError() {
    Methods.logInfo("AdBarManager", "adWebViewLoadError...");
    // A failed load only collapses the header; the cache and the closed-by-user flag are left
    // unchanged.
    mAdBarManager.mActivity.runOnUiThread(new AdBarManager$AdvertisementListener$3(this));
}

@Override
public final void onPageFinished(String url) {
    Methods.logInfo("AdBarManager", "adWebViewLoadOverEvent called... "
            + System.currentTimeMillis());
    Methods.logInfo("AdBarManager", "tmpUrl = " + url);
    // Reopens the header on the UI thread once the bar page has loaded, subject to the visibility
    // and portrait checks in the runnable.
    mAdBarManager.mActivity.runOnUiThread(new AdBarManager$AdvertisementListener$2(this));
}

/**
 * applyWebAdItem sets this before loading the ad HTML, so later close requests carry the matching
 * id.
 */
public final void setId(long id) {
    this.id = id;
}
}

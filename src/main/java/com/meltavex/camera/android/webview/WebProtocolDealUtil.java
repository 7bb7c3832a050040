/*
 * Routes URLs met inside a WebView either to native screens or to system intents, or lets the
 * WebView load them itself. handleUrl tests the URL against an ordered chain of schemes and
 * prefixes, and the first match wins. Action URLs go to RenrenUrlParser and RenrenUrlHandler, and
 * join-group invites post a join request. Public page links are split into ids by openRenrenLink,
 * and tel, sms and wtai links open the dialer or messaging app. Links containing ".apk" go to the
 * download manager, the pay-complete page sets a VIP flag, and anything else is tried as a profile
 * link. openTopic and isSupportedUrl form a separate filter for topic pages.
 */
package com.meltavex.camera.android.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.blog.BlogContentFragment;
import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.PublicAccountChatFragment;
import com.meltavex.camera.android.chat.PublicServiceSettingFragment;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.photo.PhotosNew;
import com.meltavex.camera.android.photo.RenrenPhotoActivity;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.setting.APKDownloadFragment;
import com.meltavex.camera.android.setting.APKDownloadManager;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.topic.TopicCollectionFragment;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RenrenUrlHandler;
import com.meltavex.camera.android.utils.RenrenUrlParser;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.worldproxy.AccountFragmentProxy;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.File;

public class WebProtocolDealUtil {
	public static boolean openRenrenLink(View view, String url,
			final Context context) {
		String[] array;
		// Ids are taken from path segments 4 and 5
		array = url.split("/");
		boolean bool = false;
		try {
			if (url.contains("blog")) {
				if (array.length >= 6 && !TextUtils.isEmpty(array[4])
						&& !TextUtils.isEmpty(array[5])) {
					final long userId = Long.valueOf(array[4]).longValue();
					final long blogId = Long.valueOf(array[5]).longValue();

					BlogContentFragment.startBlogFromContext(
							RenrenApplication.getContext(), userId, "",
							blogId, "", "", null, 1,
							BlogContentFragment.blogFromTypeOwn);
					bool = true;
				}
			} else if (url.contains("account")) {
				if (array.length >= 5 && !TextUtils.isEmpty(array[4])) {
					final long accountId = Long.valueOf(array[4]).longValue();
					// context is cast to BaseActivity; with any other Context the cast throws, the
					// catch below runs, and the method returns false.
					AccountFragmentProxy.openAccount((BaseActivity) context,
							accountId);
					bool = true;
				}

			} else if (url.contains("service")) {
				if (array.length >= 5 && !TextUtils.isEmpty(array[4])) {
					// Looks up the locally stored account by id. An unknown account or one that
					// isn't a friend opens the settings page; a friend opens the chat directly.
					PublicAccount account = Model.load(PublicAccount.class,
							"account_id = ?",
							Long.valueOf(array[4]));
					if (account == null || !account.isFriend) {
						PublicServiceSettingFragment.launch(VarComponent.getCurrentActivity(),
								array[4], false);
					} else {
						PublicAccountChatFragment.startChat(VarComponent.getCurrentActivity(),
								Long.parseLong(array[4]), account.accountName,
								MessageSource.SINGLE,
								ChatAction.NORMAL_MESSAGE);
					}
					bool = true;
				}

			} else if (url.contains("album")) {
				if (array.length >= 6 && !TextUtils.isEmpty(array[4])
						&& !TextUtils.isEmpty(array[5])) {
					final long uid = Long.valueOf(array[4]).longValue();
					final long id = Long.valueOf(array[5]).longValue();
					PhotosNew.launch(VarComponent.getCurrentActivity(), uid, "", id, 0L,
							"", null, null, null, null, null, null, null, 0,
							"", 0, 0, -100, 1);
					bool = true;
				}

			} else if (url.contains("photo")) {
				// Unlike album, which accepts six or more segments, photo needs exactly six, so a
				// trailing slash or extra segment makes the URL fall through and return false.
				if (array.length == 6 && !TextUtils.isEmpty(array[4])
						&& !TextUtils.isEmpty(array[5])) {
					RenrenPhotoActivity.openPhotoViewer(VarComponent.getCurrentActivity(),
							Long.valueOf(array[4]).longValue(), "", 0L,
							"", Long.valueOf(array[5]).longValue(), 0, view, 1);
					bool = true;
				}
			}
		} catch (Exception e) {
			Log.e("jordan.leeWebView", e.getMessage(), e);
			bool = false;
		}

		return bool;
	}

	/**
	 * Returns true when the app consumed the URL and false when the WebView should load it as a
	 * normal page. Branch order matters: a "tel:" URL that also contains ".apk" is dialled, not
	 * downloaded.
	 */
	public static boolean handleUrl(final BaseActivity context,
			final WebView webView, final String url) {

		boolean shouldOverideUrl = true;
		new StringBuilder("url = ").append(url);
		url.contains("renrenaction");
		RenrenUrlParser urlParser = new RenrenUrlParser(url);
		String protocol = urlParser.getProtocol();
		if (protocol != null && protocol.equals("renrenaction")) {
			// parse() runs only after the protocol is confirmed, and the parsed parser is then
			// handed to RenrenUrlHandler.
			urlParser.parse();
			RenrenUrlHandler.handleUrl(context, webView, urlParser);
		} else if (url.startsWith("renreninvited://joingroup")) {
			Uri uri = Uri.parse(url);
			if (uri != null) {
				uri.toString();
				String scheme = uri.getScheme();
				String host = uri.getHost();
				if ("renreninvited".equals(scheme)
						&& "joingroup".equals(host)) {
					// Any missing parameter is null, and Long.parseLong or Integer.parseInt of
					// null throws NumberFormatException, so the request is skipped. phone alone
					// may be null.
					String linkId = uri.getQueryParameter("linkId");
					String groupId = uri.getQueryParameter("groupId");
					String operatorId = uri.getQueryParameter("operatorId");
					String type = uri.getQueryParameter("type");
					String phone = uri.getQueryParameter("phone");
					try {
						ServiceProvider.handleJoinGroupRequest(
								new INetResponse() {

									@Override
									public final void response(
											INetRequest request, JsonValue value) {
										Methods.noError(request, (JsonObject) value);
									}
								}, Long.parseLong(groupId),
								Long.parseLong(operatorId),
								Integer.parseInt(type), Long.parseLong(linkId),
								phone);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
			// The current screen is closed whether or not the join request was sent.
			context.popFragmentOrFinish();
		} else if (url.startsWith("http://public.social.example/")) {

			boolean openRenrenLink = openRenrenLink(webView, url, context);
			// Links that openRenrenLink cannot map, such as an unknown path or bad ids, are left
			// for the WebView to load.
			if (!openRenrenLink) {
				shouldOverideUrl = false;
			}
		} else if (url.startsWith("tel:")) {
			dialPhone(context, url);
		} else if (url.startsWith("sms:")) {
			sendSms(context, url);
		} else if (url.startsWith("wtai://wp/mc")) {
			dialWtai(context, url);
		} else if (!TextUtils.isEmpty(url) && url.contains(".apk")) {
			int download = APKDownloadManager.getInstance().download(context,
					url);
			// 3: handed to the system browser, 0: added to the download queue
			if (download == 3) {
				Toast toast = Toast.makeText(context, "已加入系统浏览器下载", 1);
				toast.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			} else {

				if (download == 0) {
					Toast toast = Toast.makeText(context, "已加入下载队列", 1);
					toast.setGravity(Gravity.CENTER_HORIZONTAL
							| Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
				// Any result other than 3 opens the download list. Only 0 also shows the queued
				// toast first.
				TerminalIAcitvity.launchWithMap(context,
						APKDownloadFragment.class, null, null);
			}
		} else if (url.startsWith("http://i.social.example/clientpay/payover")) {
			SettingManager.getInstance().setVipPayResult(true);
			// The flag is recorded, but false still lets the WebView show the pay-complete page.
			shouldOverideUrl = false;
		} else {

			long parseProfileId = RichTextParser.parseProfileUserId(url);
			// 0 means no profile id could be read from the URL, so the WebView loads it.
			if (parseProfileId == 0L) {
				shouldOverideUrl = false;
			} else {
				UserFragment2.openProfile(VarComponent.getCurrentContext(), parseProfileId,
						"");
			}
		}
		return shouldOverideUrl;
	}

	public static boolean handleTopicUrl(Context context, String url) {
		return openTopic(context, url);
	}

	/**
	 * Succeeds only for a non-empty URL that passes isSupportedUrl and starts with the topic host.
	 * Any exception thrown while opening the topic screen is caught and reported as false.
	 */
	private static boolean openTopic(Context context, final String url) {
		boolean success = true;
		if (TextUtils.isEmpty(url) || !isSupportedUrl(url)) {
			success = false;
		} else {
			try {
				if (url.startsWith("http://huati.social.example")
						&& !TextUtils.isEmpty(url)) {
					Bundle args = new Bundle();
					args.putString("source", "h5");
					TopicCollectionFragment.open(context, null, url, args);
				} else {
					success = false;
				}
			} catch (NumberFormatException e) {
				success = false;
				e.printStackTrace();
			} catch (NullPointerException e) {
				success = false;
				e.printStackTrace();
			} catch (IndexOutOfBoundsException e) {
				success = false;
				e.printStackTrace();
			} catch (Exception e) {
				success = false;
				e.printStackTrace();
			}
		}
		return success;
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in and does not place the call. If no
	 * app can handle the intent, a toast is shown instead.
	 */
	public static void dialPhone(BaseActivity context, String url) {
		final Uri uri = Uri.parse(url);
		final Intent intent = new Intent("android.intent.action.DIAL", uri);
		if (Methods.hasActivityFor(intent)) {
			context.startActivity(intent);
		} else {
			Methods.showToast(2131428245, false);
		}
	}

	public static void sendSms(BaseActivity context, String url) {
		// Drops the four-character "sms:" prefix, so "sms:123" becomes "smsto:123", the form
		// SENDTO expects. The body extra is set to an empty string.
		url = "smsto:" + url.substring(4, url.length());
		final Uri uri = Uri.parse(url);
		final Intent intent = new Intent("android.intent.action.SENDTO", uri);
		intent.putExtra("sms_body", "");
		if (Methods.hasActivityFor(intent)) {
			context.startActivity(intent);
		} else {
			Methods.showToast(2131428245, false);
		}
	}

	public static void dialWtai(BaseActivity context, final String url) {
		String[] split = url.split(";");
		if (split.length == 2) {
			final Uri uri = Uri.parse("tel://" + split[1]);
			final Intent intent = new Intent("android.intent.action.DIAL", uri);
			if (Methods.hasActivityFor(intent)) {
				context.startActivity(intent);
			} else {
				Methods.showToast(2131428245, false);
			}
		}
	}

	public static boolean ensureStorageDir(String path) {
		boolean isOk = false;
		// An empty path returns false without a toast. Unmounted external storage shows a toast
		// and returns false.
		if (!TextUtils.isEmpty(path)) {
			String pathState = Environment.getExternalStorageState();
			if (pathState.equals(Environment.MEDIA_MOUNTED)) {
				final File folder = new File(path);

				if (!folder.exists()) {
					folder.mkdirs();
				}
				isOk = true;
			} else {

				Methods.showToast(RenrenApplication.getContext().getResources()
						.getString(2131427756),
						false, true);
			}
		}
		return isOk;
	}

	public static boolean isSupportedUrl(String url) {
		boolean bool = true;
		String lowerUrl = url.toLowerCase();
		// The prefix check is case-insensitive because of toLowerCase; a null url throws before
		// it.
		if (!lowerUrl.startsWith("http:") && !lowerUrl.startsWith("https:")
				&& !lowerUrl.startsWith("ftp:") && !lowerUrl.startsWith("file:")
				&& !lowerUrl.startsWith("tel:") && !lowerUrl.startsWith("sms:")
				&& !lowerUrl.startsWith("wtai://wp/mc")
				&& !lowerUrl.startsWith("renrenaction:")
				&& !lowerUrl.startsWith("renreninvited:")) {
			new StringBuilder("don't support this url:").append(url);
			bool = false;
		}
		return bool;
	}

	/**
	 * Same behavior and return value as openRenrenLink.
	 */
	public static boolean openPublicPageLink(View view, String url, Context context) {
		return openRenrenLink(view, url, context);
	}
}

/*
 * Web view client for the blog body that leaves most callbacks to the base class and takes over
 * every tapped link. shouldOverrideUrlLoading routes each URL by form: tel: to the dialer, .mp4
 * and .swf to VideoWebViewActivity, non-HTTP(S) to an error toast, and HTTP(S) links first as
 * profile links, then as public-host links via WebProtocolDealUtil, and finally through
 * Methods.openWebPage.
 */
package com.meltavex.camera.android.blog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.webview.VideoWebViewActivity;
import com.meltavex.camera.android.webview.WebProtocolDealUtil;

class BlogContentFragment$12 extends WebViewClient {
    private BlogContentFragment fragment;

    BlogContentFragment$12(BlogContentFragment blogContentFragment)
    {
        this.fragment = blogContentFragment;
    }

    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // URLs containing .apk are also opened externally, yet the page start still goes on to the
        // super call.
        if (!TextUtils.isEmpty(url) && url.contains(".apk"))
        {
            Methods.openWebPage(url, this.fragment.mActivity);
        }
        super.onPageStarted(view, url, favicon);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        new StringBuilder("BlogContentFragment.shouldOverrideUrlLoading(), url:").append(url);
        // Order matters: tel: and video URLs are caught here before the scheme check, so they
        // never reach the HTTP handling.
        if (url.startsWith("tel:"))
        {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.DIAL", uri);
            this.fragment.startActivityForResult(intent, -1);
        }
        else if (url.indexOf(".mp4") != -1)
        {
            VideoWebViewActivity.startVideoPage(this.fragment.mActivity, "", "", url);
        }
        else if (url.indexOf(".swf") != -1)
        {
            // Without the Flash plugin only a toast is shown.
            if (BlogContentFragment.isFlashPluginInstalled())
            {
                VideoWebViewActivity.startVideoPage(this.fragment.mActivity, "", "", url);
            }
            else
            {
                Methods.showToast(RenrenApplication.getContext().getString(R.string.network_gprs), false);
            }
        }
        else if (!url.startsWith("http://") && !url.startsWith("https://"))
        {
            Methods.showToast(this.fragment.mActivity.getResources().getString(R.string.url_wrong), false);
        }
        else
        {
            // Profile links end with the numeric user id
            if (BlogContentFragment.emojiUrlPattern.matcher(url).matches())
            {
                long uid = 0L;
                try
                {
                    // Takes the text after the last slash: a URL ending in /12345 gives uid 12345,
                    // while a non-numeric tail throws, is caught, and leaves uid at 0.
                    String userString = url.substring(url.lastIndexOf("/") + 1);
                    uid = Long.parseLong(userString);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // A uid of 0 falls through to the generic HTTP handling below.
                if (uid != 0L)
                {
                    UserFragment2.openProfile(this.fragment.getHostActivity(), uid, "");
                    return true;
                }
            }
            boolean openRenrenLink = false;
            if (url.contains("//public.social.example/"))
            {
                // Public-host links reach openWebPage only when WebProtocolDealUtil does not
                // handle them.
                if (WebProtocolDealUtil.openRenrenLink(view, url, this.fragment.mActivity))
                {
                    openRenrenLink =  true;
                }
            }
            if (!openRenrenLink)
            {
                Methods.openWebPage(url, this.fragment.mActivity);
            }
        }
        // Returning true on every path means the WebView never loads a tapped URL itself.
        return true;
    }
}

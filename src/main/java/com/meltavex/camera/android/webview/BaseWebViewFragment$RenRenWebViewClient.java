/*
 * Follows navigation for BaseWebViewFragment and writes the results into its fields: cacheUrl,
 * lastUrl, isErrorPage, initUrl, and the APK download path and file name. Links are filtered in
 * shouldOverrideUrlLoading, which drops empty or unsupported URLs and lets WebProtocolDealUtil
 * consume app-protocol links. For any other link it arms the fragment's load-timeout task and lets
 * the WebView load it. Page callbacks derive download names from .apk URLs, log statistics on
 * certain page transitions, and check whether a detail page's code is installed. Load errors
 * either delete a broken APK download or show the bundled network error page. lastOverrideUrl is
 * the state shared between page-finish and override handling.
 */
package com.meltavex.camera.android.webview;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.setting.APKDownloadManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.io.File;

public class BaseWebViewFragment$RenRenWebViewClient extends WebViewClient {

    final BaseWebViewFragment fragment;

    // 用于检测重复加载同一url
    private String lastOverrideUrl = null;

    public BaseWebViewFragment$RenRenWebViewClient(BaseWebViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        new StringBuilder("onPageFinished(), url:").append(url);

        // Recording the finished URL lets the next override tell when the same URL is requested
        // again.
        lastOverrideUrl = url;

        super.onPageFinished(view, url);

        // 主题or表情
        if (url.contains("code") && url.contains("detail")) {
            new StringBuilder("Theme and Emotion url:").append(url);
            // urls[1] is the text between the first and any second '?'.
            String[] urls = url.split("\\?");
            if (urls.length > 1) {
                boolean isInstalled = false;
                try {
                    String codeParam = urls[1];
                    // The first five characters of the query are dropped, so a query of code=42
                    // yields 42. A shorter query throws, and the catch leaves isInstalled false.
                    String code = codeParam.substring(5, codeParam.length());
                    new StringBuilder("Page APK Code: ").append(code);

                    // The installed list is kept on the fragment. The loop has no break, so
                    // duplicate codes make no difference.
                    fragment.apkCodes = APKDownloadManager.getInstance().getInstalledThemeCodes();
                    for (String item : fragment.apkCodes) {
                        if (item.equals(code)) {
                            isInstalled = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isInstalled) {
                    // The button-state runnable is posted only when the page's code matches an
                    // installed code.
                    fragment.getHostActivity().runOnUiThread(new ChangeBtnStateRunnable(this));
                }
            }
        }

        // The chrome client's onReceivedTitle applies the title the same way, so whichever
        // callback comes first sets it.
        String title = view.getTitle();
        if (!TextUtils.isEmpty(title)) {
            fragment.titleFromPage = true;
            fragment.mTitle = title;
            fragment.setTitle(fragment.mTitle);
        }
        if ("http://i.webapp.example/clientcenter/like".equals(url)) {
            OpLog.create("Hk").setAction("Ba").commit();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        new StringBuilder("onPageStarted(), url:").append(url);

        // This compares the previous cacheUrl before it is overwritten below, so the event fires
        // only on a move from one given page to another. Variables.isVip picks which of the two
        // actions is logged.
        if ("http://i.webapp.example/clientcenter/like".equals(fragment.cacheUrl)
                && "http://i.webapp.example/client/home?wc=android12".equals(url)) {
            if (Variables.isVip) {
                OpLog.create("Hk").setAction("Ca").commit();
            } else {
                OpLog.create("Hk").setAction("Cb").commit();
            }
        }
        fragment.cacheUrl = url;

        // The bundled error page never becomes lastUrl, so lastUrl keeps the last real page while
        // isErrorPage marks the error state.
        if (!"file:///android_asset/web/network.html".equals(fragment.cacheUrl)) {
            fragment.lastUrl = fragment.cacheUrl;
            fragment.isErrorPage = false;
        } else {
            fragment.isErrorPage = true;
        }

        if (!TextUtils.isEmpty(url) && url.contains(".apk")) {
            File dd = Environment.getExternalStorageDirectory();
            // Whatever downloadPath held before, it becomes PhotoApp/downloads under the external
            // storage root.
            if (null == fragment.downloadPath || !fragment.downloadPath.equals(dd.getPath() + "/PhotoApp/downloads"))
                fragment.downloadPath = dd.getPath() + "/PhotoApp/downloads";

            boolean isSDCardMount = WebProtocolDealUtil.ensureStorageDir(fragment.downloadPath);
            // The file name is derived only when ensureStorageDir returns true.
            if (isSDCardMount) {

                fragment.mURL = url;
                if(fragment.mURL.indexOf(".apk") >= 0){
                    if(fragment.mURL.contains("?")){
                        // The query is cut off, so a path ending in x/theme.apk?v=2 becomes
                        // x/theme.apk.
                        String[] apkUrls = fragment.mURL.split("\\?");
                        fragment.mURL = apkUrls[0];
                        new StringBuilder("onPageStarted  remove ? url=").append(fragment.mURL);
                    }
                    String[] urls = fragment.mURL.split("/");


                    if(fragment.apkFileName != null || !"".equals(fragment.apkFileName)){
                    	fragment.apkFileName = "";
                    }
                    // Taking the last path segment and cutting after ".apk" turns theme.apk.tmp
                    // into theme.apk. Without ".apk", indexOf returns -1, lastIndex is 3, and the
                    // check keeps the whole segment.
                    fragment.apkFileName = urls[urls.length - 1];
                    int lastIndex = fragment.apkFileName.indexOf(".apk") + 4;
                    if (lastIndex >= 4) {
                        fragment.apkFileName = fragment.apkFileName.substring(0, lastIndex);
                    }
                }

                new File(fragment.downloadPath + "/" + fragment.apkFileName).exists();
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        new StringBuilder("onReceivedError(), errorCode:").append(errorCode).append(", description:")
                .append(description).append(", failingUrl:").append(failingUrl);

        // WebViewClient error codes are negative constants. A stored file name with a downloadId
        // above zero counts as a running download, which gets its partial file deleted, a toast,
        // and removal from the DownloadManager. Any other failure shows the network error page.
        if (errorCode < 0) {

            if (fragment.apkFileName != null && fragment.downloadId > 0) {
                String fileName = fragment.downloadPath + "/" + fragment.apkFileName;
                File t = new File(fileName);
                if (t.exists()) {
                    t.delete();
                }

                Methods.showToast(RenrenApplication.getContext().getResources()
                        .getString(R.string.download_network_error), false, true);

                fragment.downloadManager.remove(fragment.downloadId);
            }else{
                fragment.showNetworkErrorPage();
            }
        }

        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // Form resubmission is always accepted, so reloading a POSTed page resends it without
        // asking the user.
        resend.sendToTarget();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        new StringBuilder("shouldOverrideUrlLoading(), url:").append(url);

        // Returning true stops the WebView from loading the URL, so empty and unsupported URLs go
        // nowhere.
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (!WebProtocolDealUtil.isSupportedUrl(url)) {
            new StringBuilder("don't support this url:").append(url);
            return true;
        }
        // If this url is using to download apk as theme file.
        if (!TextUtils.isEmpty(url) && url.contains(".apk")) {

            File dd = Environment.getExternalStorageDirectory();
            if (null == fragment.downloadPath || !fragment.downloadPath.equals(dd.getPath() + "/PhotoApp/downloads"))
            	fragment.downloadPath = dd.getPath() + "/PhotoApp/downloads";

            boolean isSDCardMount = WebProtocolDealUtil.ensureStorageDir(fragment.downloadPath);
            // An APK link is cancelled when the download folder is unavailable. Otherwise mURL
            // keeps the link and handling goes on below.
            if (!isSDCardMount) {
                return true;
            } else {
            	fragment.mURL = url;
                new StringBuilder("Click APK link ").append(fragment.mURL);
            }
        }

        //判断url格式是否属于app内部协议。
        if(WebProtocolDealUtil.handleUrl((BaseActivity) fragment.mActivity, view, url)){
            return true;
        }

        // initUrl becomes refreshPage's and getUploadSuffix's fallback when cacheUrl is missing or
        // is the error page.
        fragment.initUrl = url;

        if (url.equals(lastOverrideUrl)) {
            new StringBuilder("shouldOverrideUrlLoading() Send to View LoadURl Duplicate:").append(url);
        }
        lastOverrideUrl = url;

        fragment.progressBar.setVisibility(View.VISIBLE);
        // The timeout task fires loadTimeoutSeconds seconds from now (30000 ms at the default of
        // 30) unless onProgressChanged removes it on reaching 80.
        fragment.handler.postAtTime(fragment.stopLoadingTask, SystemClock.uptimeMillis() + fragment.loadTimeoutSeconds * 1000);

        // Returning false lets the WebView load the URL itself.
        return false;
    }
}

/*
 * Shows a web page in a WebView and turns any APK link or download it triggers into an app
 * download for an ad, described by the ad id, app id, card position, app name and report URL
 * passed through start. A custom WebViewClient and a DownloadListener both store the target
 * address in mURL and call checkNetworkThenDownload, which downloads at once on Wi-Fi or asks
 * first otherwise. Once a download starts or the prompt is declined, the fragment closes itself.
 * The client also tracks the current and last non-error page, adopts the page title, and routes
 * tel, sms and wtai links to system apps.
 */
package com.meltavex.camera.android.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.camera.android.newsfeed.monitor.report.AppStatusReport;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.io.File;

/**
 * 这个fragment是用来加载有app下载是功能的网页的
 */
public class SimpleAppWebViewFragment extends BaseWebViewFragment {

    private static final String TAG = "SimpleAppWebView";

    /**
     * Packs the arguments under the same keys that loadArguments reads back; the fragment is
     * opened only when context is a BaseActivity, otherwise the call does nothing.
     */
    public static void start(Context context, String title, String url, String adId, int cardPos, String adAppId, String appName, String reportUrl) {
        Bundle args = new Bundle();
        args.putString("titleMiddle", title);
        args.putString("url", url);
        args.putString("adId", adId);
        args.putString("adAppId", adAppId);
        args.putInt("card_pos", cardPos);
        args.putString("app_name", appName);
        args.putString("reportUrl", reportUrl);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startFragmentWithParams(SimpleAppWebViewFragment.class, args, null);
        }
    }

    public class SimpleAppWebViewClient extends WebViewClient {

        private String lastOverrideUrl = null;

        public SimpleAppWebViewClient() {
            super();
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend,
                                       Message resend) {
            // Always resends the form data when a page asks to reload after a POST, instead of
            // WebViewClient's default of not resending.
            resend.sendToTarget();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("onPageFinished(), url:");
            logBuilder.append(url);

            super.onPageFinished(view, url);
            // A non-empty document title replaces the title passed in and is marked as coming from
            // the page.
            String title = view.getTitle();
            if (!TextUtils.isEmpty(title)) {
                titleFromPage = true;
                mTitle = title;
                setTitle(mTitle);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("onPageStarted(), url:");
            logBuilder.append(url);

            cacheUrl = url;

            // The bundled network error page is flagged as an error and does not overwrite
            // lastUrl, so lastUrl keeps the last real page.
            if (!"file:///android_asset/web/network.html".equals(cacheUrl)) {
                lastUrl = cacheUrl;
                isErrorPage = false;
            } else {
                isErrorPage = true;
            }
            if (!TextUtils.isEmpty(url) && url.contains(".apk")) {
                if (!WebProtocolDealUtil.ensureStorageDir(downloadDir)) {
                    return;
                }
                mURL = url;
                if (mURL.indexOf(".apk") >= 0) {
                    if (mURL.contains("?")) {
                        String[] splitSrt = mURL.split("\\?");
                        mURL = splitSrt[0];
                        logBuilder = new StringBuilder();
                        logBuilder.append("onPageStarted  remove ? url=");
                        logBuilder.append(mURL);
                    }
                    String[] splitFileNameStr = mURL.split("/");

                    if (apkFileName != null || !("").equals(apkFileName)) {
                        apkFileName = "";
                    }
                    apkFileName = splitFileNameStr[splitFileNameStr.length - 1];
                    int index = apkFileName.indexOf(".apk");
                    apkFileName = index >= 0 ? apkFileName.substring(0, index + 4) : null;
                }

            }

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("onReceivedError(), url:");
            logBuilder.append(url);
            // WebViewClient error codes are negative constants, so this covers every reported load
            // failure. With a known APK name and a download id above zero, the partial file is
            // deleted, a toast is shown and the download is removed from the manager; otherwise
            // the network error page is shown.
            if (errorCode < 0) {
                if (apkFileName != null && downloadId > 0) {
                    String fileAddress = downloadDir + "/" + apkFileName;
                    File file = new File(fileAddress);
                    if (file.exists()) {
                        file.delete();
                    }

                    Methods.showToast(mActivity.getResources().getString(R.string.label_download_error), false, true);
                    downloadManager.remove(downloadId);
                } else {
                    showNetworkErrorPage();
                }
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {

            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("shouldOverrideUrlLoading(), url:");
            logBuilder.append(url);

            // Returning true tells the WebView the URL was handled here and must not be loaded;
            // empty URLs and unsupported schemes end up there too.
            if (!TextUtils.isEmpty(url)) {
                String urlTmp = url.toLowerCase();
                // 只有不含已知协议且包含"t_js"的地址不处理
                if (urlTmp.startsWith("http:") || urlTmp.startsWith("https:") || urlTmp.startsWith("ftp:")
                        || urlTmp.startsWith("file:") || (!urlTmp.contains("t_js"))
                        || urlTmp.startsWith("tel:") || urlTmp.startsWith("sms:")
                        || urlTmp.startsWith("wtai://wp/mc")) {

                    initUrl = url;

                    // 当协议为tel时,打开系统拨号功能
                    if (url.startsWith("tel:")) {
                        WebProtocolDealUtil.dialPhone(getHostActivity(), url);
                    } else if (url.startsWith("sms:")) {
                        // 当协议为sms时,打开系统短信息功能
                        WebProtocolDealUtil.sendSms(getHostActivity(), url);
                    } else if (url.startsWith("wtai://wp/mc")) {
                        // 当协议为wtai时,打开系统电话功能
                        WebProtocolDealUtil.dialWtai(getHostActivity(), url);
                    } else {
                        // APK links are downloaded rather than displayed; if the download
                        // directory cannot be ensured, the link is swallowed without loading.
                        if (!TextUtils.isEmpty(url) && url.contains(".apk")) {
                            if (!WebProtocolDealUtil.ensureStorageDir(downloadDir)) {
                                return true;
                            }

                            mURL = url;
                            checkNetworkThenDownload();
                        } else {

                            logBuilder = new StringBuilder();
                            logBuilder.append("shouldOverrideUrlLoading() Send to View LoadURl");

                            if (url.equals(lastOverrideUrl)) {
                                logBuilder.append(" Duplicate:");
                                logBuilder.append(url);
                            }

                            // Remembers this URL so an identical request that follows can be
                            // recognised as a repeat; a repeat is still loaded.
                            lastOverrideUrl = url;
                            progressBar.setVisibility(View.VISIBLE);
                            // Shows progress and schedules stopLoadingTask loadTimeoutSeconds from
                            // now, e.g. 20 seconds becomes current uptime plus 20000 ms; returning
                            // false lets the WebView load the page itself.
                            handler.postAtTime(stopLoadingTask, SystemClock.uptimeMillis() + loadTimeoutSeconds * 1000);
                            String title = view.getTitle();
                            if (!TextUtils.isEmpty(title)) {
                                setTitle(title);
                            }
                            return false;
                        }
                    }
                } else {
                    logBuilder = new StringBuilder();
                    logBuilder.append("don't support this url:");
                    logBuilder.append(url);
                }

            }

            return true;
        }
    }

    /**
     * Catches responses the WebView decides to download rather than display, so files reached
     * without an ".apk" link still go through the same network check.
     */
    class SimpleAppDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {

            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("onDownloadStart()... ");
            logBuilder.append(url);

            mURL = url;
            checkNetworkThenDownload();
        }
    }

    /**
     * Ad details read from the arguments and passed unchanged to the download and to the
     * wait-for-Wi-Fi record.
     */
    String adId;
    int cardPos;
    String adAppId;
    String appName;
    String reportUrl;

    /**
     * Set by onPageStarted; null when the last path segment holds no ".apk".
     */
    String apkFileName;
    String downloadDir = Methods.getLogDirPath("downloads");
    /**
     * Address of the pending download, written by the client and the download listener and read
     * when a dialog button is pressed, so it holds whichever link arrived last.
     */
    String mURL;

    // 非wifi网络下先弹框确认再下载
    private void checkNetworkThenDownload() {
        // On Wi-Fi the download starts at once; otherwise a dialog on the top activity asks first
        // and cannot be dismissed by touching outside it.
        if (Methods.isWifiActive(RenrenApplication.getContext()))
            startDownload();
        else {
            new RenrenConceptDialog.Builder(VarComponent.getTopActivity()).setMessage(
                    RenrenApplication.getContext().getResources().getString(R.string.download_tip_msg)).setPositiveButton(RenrenApplication.getContext().getResources().getString(R.string.download_tip_continue),
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startDownload();
                        }
                    }).setNegativeButton(RenrenApplication.getContext().getResources().getString(R.string.download_tip_cancel),
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining stores a wait-for-Wi-Fi record with the current user id
                            // and ad details, then closes the fragment; dismissing with back
                            // closes without storing anything.
                            AppStatusReport.getInstance(RenrenApplication.getContext()).storeWaitWifi(String.valueOf(Variables.user_id), adId, adAppId, appName, mURL, reportUrl, cardPos, !TextUtils.isEmpty(reportUrl));
                            finishWithDelay();
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    finishWithDelay();
                }
            }).setCanceledOnTouchOutside(false).create().show();
        }
    }

    final void startDownload() {
        // Download speed is shown only for ads that carry a report URL.
        boolean showSpeed = !TextUtils.isEmpty(reportUrl);
        NewsfeedInsertUtil.startDownloadNoJudge(appName, mURL, adId, cardPos, adAppId, reportUrl, showSpeed);
        finishWithDelay();
    }

    /**
     * Blocks the calling thread for 300 ms, then pops this fragment or finishes the activity; does
     * nothing if the host is not a BaseActivity.
     */
    final void finishWithDelay() {
        if (mActivity instanceof BaseActivity) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            ((BaseActivity) mActivity).popFragmentOrFinish();
        }
    }

    @Override
    public final void loadArguments() {
        mTitle = arguments.getString("titleMiddle");
        url = arguments.getString("url");
        // A missing URL shows a failure toast and requests closing, but the remaining arguments
        // are still read.
        if (TextUtils.isEmpty(url)) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.web_fragment_loading_fail), true);
            if (mActivity instanceof BaseActivity) {
                ((BaseActivity) mActivity).popFragmentOrFinish();
            }
        }
        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        }

        cardPos = arguments.getInt("card_pos");
        adAppId = arguments.getString("adAppId");
        adId = arguments.getString("adId");
        appName = arguments.getString("app_name");
        reportUrl = arguments.getString("reportUrl");
    }

    @Override
    public final void configureWebSettings() {
        // Base settings are applied first, then this class's client and download listener are
        // installed on the WebView.
        super.configureWebSettings();
        webView.setWebViewClient(new SimpleAppWebViewClient());
        webView.setDownloadListener(new SimpleAppDownLoadListener());
    }
}

/*
 * Sets up a WebView inside an Activity and runs its page loading, refresh, file upload,
 * geolocation prompts and .apk link tracking. The constructor applies the settings, installs the
 * nested RenRenWebViewClient and RenRenWebChromeClient, and registers a broadcast receiver that
 * calls refresh. It then loads the given url, or a bundled network error page when no network is
 * active. The two clients write shared state back into the owning instance: cacheUrl when a page
 * starts, initUrl when a navigation is let through, progress as loading advances, and the apk
 * fields. A StopLoading task is posted on the handler when a navigation starts and is removed once
 * progress reaches 80. onDestroy must be called to tear down the WebView and unregister the
 * receiver.
 */
package com.meltavex.camera.android.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.setting.APKDownloadManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RenRenWebPluginSetting;
import com.meltavex.camera.android.utils.RenRenWebSetting;
import com.meltavex.camera.android.utils.Variables;
import android.app.DownloadManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

@SuppressWarnings("deprecation")
public class WebViewParamSettedUtil {
    
    private static int pendingRequestCode;

    private static String refreshAction = "action.refresh.H5"; // 刷新广播的action
    private static int fileChooserRequestCode = 1; // fileChooser的请求代码

    // WebView相关的配置参数
    private static int minimumFontSize = 8;
    private static int minimumLogicalFontSize = 8;
    private static int defaultFontSize = 16;
    private static int defaultFixedFontSize = 13;
    

    protected WebView webView;
    protected Activity mActivity;
    protected Handler handler;
    /**
     * The clients post and remove this one instance; Handler.removeCallbacks matches by identity,
     * so it has to stay the same object for the timeout to be cancelled.
     */
    protected StopLoading stopLoadingTask; 
    protected ProgressBar progressBar;
    protected DownloadManager downloadManager;
    /**
     * Set by the WebViewClient to the external storage path plus "/PhotoApp/downloads" whenever an
     * .apk URL is seen.
     */
    protected String downloadDir;
    /**
     * Holds the error page URL after loadNetworkErrorPage, or the .apk URL that was seen last;
     * onPageStarted strips its query, shouldOverrideUrlLoading keeps it whole.
     */
    protected String mURL;
    protected String apkFileName;
    /**
     * Last URL that shouldOverrideUrlLoading let the WebView load itself; refresh and
     * getUploadSuccessSuffix fall back to it when cacheUrl is unusable.
     */
    protected String initUrl;
    /**
     * URL passed to the most recent onPageStarted; refresh tries it first unless it is the bundled
     * network error page.
     */
    protected String cacheUrl;
    protected String lastLoadedUrl;
    /**
     * -1 means no download; onReceivedError only treats an error as a failed download when this is
     * above 0 and apkFileName is set.
     */
    protected long downloadId = -1;
    protected int loadTimeoutSeconds = 30; // 载入某url超时时间, 单位: 秒
    protected boolean loadFailed;

    String url;
    /**
     * Last value from onProgressChanged, from 0 to 100; refresh reads it to decide between
     * stopping a load and reloading.
     */
    int progress;
    /**
     * Filled in onPageFinished from APKDownloadManager and compared against the theme code in the
     * page URL.
     */
    List<String> themeCodes;
    private BroadcastReceiver refreshReceiver;
    private String captureImagePath = ""; // 照相时图片的保存路径
    /**
     * While this is non-null, openFileChooserLocal ignores further chooser requests.
     */
    ValueCallback<Uri> fileChooserCallback = null;
    
    
    /**
     * Order matters here: stopLoadingTask is created before the clients that post it are
     * installed, and the receiver is registered on mActivity, so onDestroy must run to unregister
     * it.
     */
    public WebViewParamSettedUtil(Activity mActivity, WebView webView, ProgressBar progressBar, Handler handler, String url) {
            
            this.mActivity = mActivity;
            this.webView = webView;
            this.progressBar = progressBar;
            this.url = url;
            this.handler = handler;
                        
            // 停止载入消息的实现
            stopLoadingTask = new StopLoading(this);
            
            // 刷新广播接收者的初始化
            refreshReceiver = new BroadcastReceiver(){
                @Override
                public void onReceive(Context context, Intent intent) {
                    WebViewParamSettedUtil.this.refresh(getUploadSuccessSuffix());
                }
            };
            mActivity.registerReceiver(refreshReceiver, new IntentFilter(refreshAction));
            this.webView.setScrollBarStyle(android.view.View.SCROLLBARS_OUTSIDE_OVERLAY);  
            this.webView.setDownloadListener(new APKDownLoadListener(this));
            WebSettings webSettings = this.webView.getSettings();  
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setSaveFormData(false);
            webSettings.setSavePassword(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
            webSettings.setMinimumFontSize(minimumFontSize);
            webSettings.setMinimumLogicalFontSize(minimumLogicalFontSize);
            webSettings.setDefaultFontSize(defaultFontSize);
            webSettings.setDefaultFixedFontSize(defaultFixedFontSize);
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // App cache is turned on only from API 7, and plugins only from API 8.
            if (Methods.isSdkAtLeast(7)) {
                RenRenWebSetting.enableAppCache(webSettings);
            }
            if (Methods.isSdkAtLeast(8)) {
                RenRenWebPluginSetting.enablePlugins(webSettings);
            }
            webSettings.setAllowFileAccess(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDomStorageEnabled(true);
            // Both clients keep a reference to this instance and write its fields during loading.
            webView.setWebViewClient(new RenRenWebViewClient(this));
            webView.setWebChromeClient(new RenRenWebChromeClient(this));
            progressBar.setVisibility(View.VISIBLE);
            webView.requestFocusFromTouch();
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            
            Methods.syncWebCookies(mActivity);
        
            downloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
            // 检查网络连接
            ConnectivityManager conn = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, so both null and an
            // unavailable network lead to the error page.
            NetworkInfo info = conn.getActiveNetworkInfo();
            if (info == null || !info.isAvailable()) {
                loadNetworkErrorPage();
            } else {
                // When url is null or empty nothing is loaded, and the WebView stays blank.
                if (!TextUtils.isEmpty(url)) {
                    
                    new StringBuilder("setView the url is:").append(url);
                    webView.loadUrl(url);
                }
            }
    }
    
    /**
     * Applies the same settings and clients as the constructor, but does not register the
     * receiver, check the network or load a page.
     */
    private void configureWebView() {
    	
    	webView.setScrollBarStyle(android.view.View.SCROLLBARS_OUTSIDE_OVERLAY);  
        webView.setDownloadListener(new APKDownLoadListener(this));
        WebSettings webSettings = webView.getSettings();  
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
        webSettings.setMinimumFontSize(minimumFontSize);
        webSettings.setMinimumLogicalFontSize(minimumLogicalFontSize);
        webSettings.setDefaultFontSize(defaultFontSize);
        webSettings.setDefaultFixedFontSize(defaultFixedFontSize);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Methods.isSdkAtLeast(7)) {
            RenRenWebSetting.enableAppCache(webSettings);
        }
        if (Methods.isSdkAtLeast(8)) {
            RenRenWebPluginSetting.enablePlugins(webSettings);
        }
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        
        webView.setWebViewClient(new RenRenWebViewClient(this));
        webView.setWebChromeClient(new RenRenWebChromeClient(this));
        
        progressBar.setVisibility(View.VISIBLE);
        webView.requestFocusFromTouch();
        
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }
    
    @SuppressLint("NewApi") 
    private static Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择应用");
        return chooser;
    }
    
    private static void enableJavaScript(WebView wv) {
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }
    
    /**
     * Offers any openable file plus camera and camcorder choices; building the camera intent also
     * sets captureImagePath as a side effect.
     */
    private Intent createFileChooserIntent() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        Intent chooser = createChooserIntent(createImageCaptureIntent(), createVideoCaptureIntent()); 
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        return chooser;
    }
    
    /**
     * Creates DCIM/Camera if needed and tells the camera to write to
     * DCIM/Camera/IMG_<yyyyMMdd_kkmmss>.jpg, where kk is the hour from 1 to 24; the path is also
     * stored in captureImagePath.
     */
    private Intent createImageCaptureIntent() {
        Intent imageCaptureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File dir = new File(path.getAbsolutePath() + File.separator + "Camera");
        dir.mkdirs();
        long timeInMill = System.currentTimeMillis(); 
        String timestamp = ""; 
        // A time of 0 leaves the timestamp empty, which gives the file name "IMG_.jpg".
        if (timeInMill != 0) {
            timestamp = DateFormat.format("yyyyMMdd_kkmmss", timeInMill).toString(); 
        }
        captureImagePath = dir.getAbsolutePath() + File.separator + "IMG_" + timestamp + ".jpg"; 
        imageCaptureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(captureImagePath)));
        return imageCaptureIntent;
    }
    
    private static Intent createVideoCaptureIntent() {
        return new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
    }
    
    private static Intent createSoundRecordIntent() {
        return new Intent(android.provider.MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }
    
    private void registerRefreshReceiver() {
        refreshReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                refresh(getUploadSuccessSuffix());
            }
        };
        mActivity.registerReceiver(refreshReceiver, new IntentFilter(refreshAction));
    }
    
    /**
     * Follows the same fallback as refresh: cacheUrl unless it is null or the error page, then
     * initUrl, then url. url must be non-null when the first two are both unusable, because
     * contains is called on it.
     */
    private String getUploadSuccessSuffix() {
        String oldUrl = cacheUrl;
        if (oldUrl == null || oldUrl.equals("file:///android_asset/web/network.html")) {
            oldUrl = initUrl;
        }
        if (oldUrl == null) {
            oldUrl = url;
        }            
        return oldUrl.contains("?") ? "&upload_success=1" : "?upload_success=1";
    }
    
    /**
     * Null-guarded so teardown works even if registration never happened.
     */
    private void unregisterRefreshReceiver() {
        if (mActivity != null && refreshReceiver != null) {
            mActivity.unregisterReceiver(refreshReceiver);
        }
    }
    
    /**
     * Passing true also removes cached files on disk, not only the in-memory cache.
     */
    private void onLowMemory() {
        webView.clearCache(true);
    }
    
    /**
     * Calls WebView.onPause through reflection; any lookup or invocation failure is swallowed and
     * leaves the WebView running.
     */
    private void onPause() {
        if (webView != null) {
            try {
                Class<?> cWebView = Class.forName("android.webkit.WebView");
                Method onPause = cWebView.getMethod("onPause");
                onPause.invoke(webView);
            } catch (ClassNotFoundException e) {
            } catch (NoSuchMethodException e) {
            } catch (InvocationTargetException e) {
            } catch (IllegalAccessException e) {
            }
        }
    }
    
    /**
     * Calls WebView.onResume through reflection, mirroring onPause; failures are swallowed.
     */
    private void onResume() {
        if (webView != null) {
            try {
                Class<?> cWebView = Class.forName("android.webkit.WebView");
                Method onResume = cWebView.getMethod("onResume");
                onResume.invoke(webView);
            } catch (ClassNotFoundException e) {
            } catch (NoSuchMethodException e) {
            } catch (InvocationTargetException e) {
            } catch (IllegalAccessException e) {
            }
        }
    }

    /**
     * When there is a page to go back to, it steps back before loading the error page. Otherwise
     * it loads the page and clears history, so history is cleared only in the no-back case.
     */
    protected final void loadNetworkErrorPage() {
        mURL = "file:///android_asset/web/network.html";
        
        boolean needClearHistory = false;
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            needClearHistory = true;
        }
        
        webView.loadUrl("file:///android_asset/web/network.html");
        if (needClearHistory) {
            webView.clearHistory();
        }
    }
    
    private static Intent createGetContentIntent(String mimeType) {
        Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        fileIntent.setType(mimeType);
        return fileIntent;
    }
    /**
     * Stops the load, swaps in empty content, detaches both clients so no further callbacks reach
     * this instance, and removes the view from its parent before destroy. The receiver is
     * unregistered outside the try, so it is unregistered even if teardown throws.
     */
    public final void onDestroy() {
        
        new StringBuilder("onDestroy(), url:").append(url);
        if (webView != null) {
            try {
                webView.stopLoading();
                webView.loadData("", "text/html", "utf-8");
                webView.reload();
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                ViewGroup parentView = (ViewGroup) webView.getParent();
                if (parentView != null) {
                    parentView.removeView(webView);
                }
                webView.removeAllViews();
                webView.freeMemory();
                webView.clearHistory();
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        unregisterRefreshReceiver();
    }

    @SuppressLint({ "JavascriptInterface", "NewApi" }) 
    @ProguardKeep
    void openFileChooserLocal(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        String mediaSource = "filesystem";
        // A request that arrives while a callback is already pending is dropped without calling
        // its callback.
        if (fileChooserCallback == null) {
            fileChooserCallback = uploadMsg;
            String[] params = acceptType.split(";");
            String mimeType = params[0];
    
            if (capture.length() > 0) {
                mediaSource = capture;
            }

            if (capture.equals("filesystem")) {
                for (String p : params) {
                    String[] keyValue = p.split("=");
                    if (keyValue.length == 2) {
                        String key = keyValue[0];
                        if ("capture".equals(key)) {
                            mediaSource = keyValue[1];
                        }
                    }
                }
            }
            // Cleared here; the image branches and the generic branch set it again through
            // createImageCaptureIntent, while the video and audio branches leave it null.
            captureImagePath = null;
            if (mimeType.equals("image/*")) {
                if (mediaSource.equals("camera")) {
                    mActivity.startActivityForResult(createImageCaptureIntent(), fileChooserRequestCode);
                } else {
                    Intent i = createChooserIntent(createImageCaptureIntent());
                    i.putExtra(Intent.EXTRA_INTENT, createGetContentIntent("image/*"));
                    mActivity.startActivityForResult(i, fileChooserRequestCode);
                }
            } else if (mimeType.equals("video/*")) {
                if (mediaSource.equals("camcorder")) {
                    mActivity.startActivityForResult(createVideoCaptureIntent(), fileChooserRequestCode);
                } else {
                    Intent i = createChooserIntent(createVideoCaptureIntent());
                    i.putExtra(Intent.EXTRA_INTENT, createGetContentIntent("video/*"));
                    mActivity.startActivityForResult(i, fileChooserRequestCode);
                }
            } else if (mimeType.equals("audio/*")) {
                if (mediaSource.equals("microphone")) {
                    mActivity.startActivityForResult(createSoundRecordIntent(), fileChooserRequestCode);
                } else {
                    Intent i = createChooserIntent(createSoundRecordIntent());
                    i.putExtra(Intent.EXTRA_INTENT, createGetContentIntent("audio/*"));
                    mActivity.startActivityForResult(i, fileChooserRequestCode);
                }
            } else {
                mActivity.startActivityForResult(createFileChooserIntent(), fileChooserRequestCode);
            }  
        }
    }
    
    public final void refresh(String uploadSuccessParam) {
        if (webView == null) {
            return;

        }
        if (progress <= 99 && progress != 0) {
            webView.stopLoading();
            progress = 0;
        } else {

            // 刷新当前URL
            if (cacheUrl != null && !cacheUrl.equals("file:///android_asset/web/network.html"))

            {
                webView.loadUrl(cacheUrl + uploadSuccessParam);
                new StringBuilder("refresh ::   load cacheUrl --- ").append(cacheUrl);
            }

            else if (initUrl != null) {
                webView.loadUrl(initUrl + uploadSuccessParam);
                new StringBuilder("refresh ::   load initUrl --- ").append(initUrl);
            } else {
                webView.loadUrl(url + uploadSuccessParam);
                new StringBuilder("refresh ::   load url --- ").append(url);
            }
        }
    }

    /**
     * If external storage is not mounted, shows a long toast in the middle of the screen; when
     * storage is mounted it returns without doing anything here.
     */
    private static class APKDownLoadListener implements DownloadListener {

        private WebViewParamSettedUtil util;
        
        APKDownLoadListener(WebViewParamSettedUtil paramUtil) {
            util = paramUtil;
        }
        
        @SuppressWarnings("deprecation")
    	@Override
        public void onDownloadStart(String url, String userAgent,
                String contentDisposition, String mimetype, long contentLength) {
            if (!android.os.Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED)) {
                Toast toast = Toast.makeText(util.mActivity, "需要SD卡", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
        }
    }

    public static class RenRenWebChromeClient extends WebChromeClient {
        
        private WebViewParamSettedUtil util;
        
        public RenRenWebChromeClient(WebViewParamSettedUtil paramUtil) {
            util = paramUtil;
        }
        
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            final String requestOrigin = origin;
            final GeolocationPermissions.Callback permissionCallback = callback;
            if (util.mActivity == null || util.mActivity.isFinishing()) {
                permissionCallback.invoke(requestOrigin, false, false);
                return;
            }
            new AlertDialog.Builder(util.mActivity)
                    .setMessage(requestOrigin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionCallback.invoke(requestOrigin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionCallback.invoke(requestOrigin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            permissionCallback.invoke(requestOrigin, false, false);
                        }
                    })
                    .show();
        }
        
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress >= 80) {
                // 加载进度大于80%, 撤销停止加载消息
                util.handler.removeCallbacks(util.stopLoadingTask);
                if (util.progressBar != null) {
                    if (newProgress >= 100) {
                        util.progressBar.setVisibility(View.GONE);
                    }
                }
            } else {
                if (util.progressBar != null) {
                    util.progressBar.setVisibility(View.VISIBLE);
                }
            }
            
            util.progress = newProgress;
            if (util.progressBar != null) {
                util.progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            TextUtils.isEmpty(title);
        }

        /**
         * With empty acceptType and capture, "".split(";") yields a single empty MIME type, so
         * openFileChooserLocal uses the generic file chooser.
         */
        @SuppressWarnings("unused")
        @ProguardKeep
        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            util.openFileChooserLocal(uploadFile, "", "");
        }

        @SuppressWarnings("unused")
        @ProguardKeep
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            if (util.fileChooserCallback == null) {
                // openFileChooserLocal stores the callback itself
                util.openFileChooserLocal(uploadFile, acceptType, "");
            }
        }

        @SuppressWarnings("unused")
        @ProguardKeep
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // Passes capture through unchanged, so a non-empty value overrides the "filesystem"
            // default.
            util.openFileChooserLocal(uploadMsg, acceptType, capture);
        }
    }

    public static class RenRenWebViewClient extends WebViewClient {

        final WebViewParamSettedUtil util;



        public RenRenWebViewClient(WebViewParamSettedUtil paramUtil) {
            util = paramUtil;
        }

        /**
         * Always resends the form data without asking the user.
         */
        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            resend.sendToTarget();
        }
        
        /**
         * Last URL that finished loading or was let through shouldOverrideUrlLoading; it is only
         * compared to spot repeated navigations.
         */
        private String lastUrl = null;
        
        @Override
        public void onPageFinished(WebView view, String url) {
            new StringBuilder("onPageFinished(), url:").append(url);
            lastUrl = url;
            super.onPageFinished(view, url);
            
            if (url.contains("code") && url.contains("detail")) {
                new StringBuilder("Theme and Emotion url:").append(url);
                String[] arrs = url.split("\\?");
                if (arrs.length > 1) {
                    boolean isInstall = false;
                    try {
                        String arr1 = arrs[1];
                        String themeCode = arr1.substring(5, arr1.length());
                        
                        util.themeCodes = APKDownloadManager.getInstance().getInstalledThemeCodes();
                        for (String code : util.themeCodes) {
                            if (code.equals(themeCode)) {
                                isInstall = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    // H5安装主题后，需要改变按钮显示逻辑
                    if (isInstall) {
                        util.mActivity.runOnUiThread(new Runnable() {
                            
                            @Override
                            public void run() {
                                util.webView.loadUrl("javascript:changeBtnState(2)");
                            }
                        });
                    }
                }
            }

            TextUtils.isEmpty(view.getTitle());
            
            // Commits an OpLog event when this one page finishes loading.
            if ("http://i.app.example/clientcenter/like".equals(url)) {
                OpLog.create("Hk").setAction("Ba").commit();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            new StringBuilder("onPageStarted(), url:").append(url);        
            
            if ("http://i.app.example/clientcenter/like".equals(util.cacheUrl) &&
                "http://i.app.example/client/home?wc=android12".equals(url)
            ) {
                if (Variables.isVip) {
                    OpLog.create("Hk").setAction("Ca").commit();
                } else {
                    OpLog.create("Hk").setAction("Cb").commit();
                }
            }
            
            util.cacheUrl = url;
            "file:///android_asset/web/network.html".equals(util.cacheUrl);
            
            if (!TextUtils.isEmpty(url) && url.contains(".apk")) {
                File file = Environment.getExternalStorageDirectory();
                if (util.downloadDir != null && util.downloadDir.equals(file.getPath() + "/PhotoApp/downloads")) {
                } else {
                    util.downloadDir = file.getPath() + "/PhotoApp/downloads";
                }
                // If the directory cannot be ensured, the method returns before mURL or
                // apkFileName change.
                if (!WebProtocolDealUtil.ensureStorageDir(util.downloadDir)) {
                    return;
                }
                util.mURL = url;
                if (util.mURL.indexOf(".apk") >= 0) {

                    // 去除URL中含有的参数
                    if (util.mURL.contains("?")) {
                        String[] arrays = util.mURL.split("\\?");
                        util.mURL = arrays[0];
                        new StringBuilder("onPageStarted  remove ? url=").append(util.mURL);
                    }
                    String[] temp = util.mURL.split("/");
                    if (util.apkFileName != null || "".equals(util.apkFileName)) {
                        util.apkFileName = "";
                    }
                    util.apkFileName = temp[temp.length - 1];
                    int index = util.apkFileName.indexOf(".apk");
                    if (index >= 0) {
                        util.apkFileName = util.apkFileName.substring(0, index + 4);
                    }
                }
                File f = new File(util.downloadDir + "/" + util.apkFileName);
                if (f.exists()) {

                    return;
                }

            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            new StringBuilder("onReceivedError(), errorCode:").append(errorCode).append(", description:").append(description).append(", failingUrl:").append(failingUrl);
            if (errorCode < 0 && util.apkFileName != null && util.downloadId > 0) {
                StringBuilder fileName = new StringBuilder(util.downloadDir).append("/").append(util.apkFileName);
                File file = new File(fileName.toString());
                if (file.exists()) {
                    file.delete();
                }
                String text = RenrenApplication.getContext().getResources().getString(R.string.webview2_8);
                Methods.showToast(text, false, true);
                util.downloadManager.remove(util.downloadId);
            } else if (errorCode < 0) {
                util.loadNetworkErrorPage();
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            new StringBuilder("shouldOverrideUrlLoading(), url:").append(url);
            
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            

            if (!WebProtocolDealUtil.isSupportedUrl(url)) {
                new StringBuilder("don't support this url:").append(url);
                return true;
            }
            
            if (!TextUtils.isEmpty(url) && url.contains(".apk")) {
                File file = Environment.getExternalStorageDirectory();
                if (util.downloadDir != null && util.downloadDir.equals(file.getPath() + "/PhotoApp/downloads")) {
                } else {
                    util.downloadDir = file.getPath() + "/PhotoApp/downloads";
                }
                if (!WebProtocolDealUtil.ensureStorageDir(util.downloadDir)) {
                    return true;
                }

                util.mURL = url;

                new StringBuilder("Click APK link ").append(util.mURL);
            }
            
            if (WebProtocolDealUtil.handleUrl((BaseActivity) util.mActivity, view, url)) {
                return true;
            } else {
                // Only URLs the WebView will load itself become initUrl, which is refresh's second
                // choice.
                util.initUrl = url;
                
                if (url.equals(lastUrl)) {
                    new StringBuilder("shouldOverrideUrlLoading() Send to View LoadURl Duplicate:").append(url);
                }
                lastUrl = url;
                util.progressBar.setVisibility(View.VISIBLE);
                // 加载新的url时开始处理载入超时任务
                util.handler.postAtTime(util.stopLoadingTask, SystemClock.uptimeMillis() + 1000 * util.loadTimeoutSeconds);
                // With loadTimeoutSeconds at 30, StopLoading runs 30000 ms of uptime later unless
                // onProgressChanged reaches 80 first. Returning false lets the WebView perform the
                // load itself.
                return false;
            }
        }
    }

    /**
     * When it runs it only hides the progress bar; the page itself keeps loading.
     */
    static class StopLoading implements Runnable {

        private WebViewParamSettedUtil util;
        
        StopLoading(WebViewParamSettedUtil paramUtil) {
            util = paramUtil;
        }
        
        @Override
        public void run() {
            if (util.progressBar != null) {
                util.progressBar.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Shows one web page inside a fragment and holds the state that its two client classes and
 * download listener read and write. The static open methods put the URL, titles and flags into a
 * Bundle, unless WebProtocolDealUtil already handled the URL, and then start the fragment.
 * onCreate reads the arguments and registers a refresh receiver, and createContentView builds the
 * WebView and attaches the clients. The first page loads only in onAnimationStart. Page file
 * uploads run in two steps: openFileChooserLocal stores one pending ValueCallback and starts a
 * picker or capture intent, and onActivityResult turns the result into a file Uri, delivers it and
 * clears the callback. onDestroy takes the WebView apart and unregisters the receiver.
 */
package com.meltavex.camera.android.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.loginfree.WelcomeActivity;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RenRenWebPluginSetting;
import com.meltavex.camera.android.utils.RenRenWebSetting;
import com.meltavex.camera.android.view.SelectorImageView;
import android.app.DownloadManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;
import java.util.List;

public class BaseWebViewFragment extends MiniPublishFragment {

    private static final String logTag = "BaseWebViewFragment";

    protected View titleBarView;

    protected ImageView backButton;

    protected SelectorImageView closeButton;

    protected WebView webView;

    /**
     * The view client sets this to an APK link, and showNetworkErrorPage sets it to the error page
     * path.
     */
    protected String mURL;

    /**
     * URL of the page most recently started, including the bundled error page.
     */
    protected String cacheUrl;

    /**
     * Download folder and APK file name derived by the view client; onReceivedError deletes the
     * file they name.
     */
    protected String downloadPath;
    protected String apkFileName;
    protected Activity mActivity;
    
    private boolean fromUnloginPush = false;

    /**
     * Stays -1 until a download is started; onReceivedError treats any value above zero as a
     * running download.
     */
    protected long downloadId = -1l;

    /**
     * Last URL the view client let the WebView load.
     */
    protected String initUrl;

    private static String refreshAction = "action.refresh.H5";
    private BroadcastReceiver refreshReceiver;
    /**
     * Last started URL that was not the error page, first set from the arguments.
     */
    protected String lastUrl;
    protected boolean isErrorPage = false;

    private static int minimumFontSize = 8;
    private static int minimumLogicalFontSize = 8;
    private static int defaultFontSize = 16;
    private static int defaultFixedFontSize = 13;
    /**
     * Every chooser is launched with pickRequestCode; an OK result for otherRequestCode is ignored
     * by onActivityResult.
     */
    private static int pickRequestCode = 1;
    private static int otherRequestCode = 2;

    protected RelativeLayout rootView;

    /**
     * Initial URL from the arguments, URL-decoded when needDecode is set.
     */
    protected String url;

    protected ProgressBar progressBar;

    protected DownloadManager downloadManager;
    
    /**
     * Non-null while a chooser is open; openFileChooserLocal ignores new requests until
     * onActivityResult clears it.
     */
    ValueCallback<Uri> filePathCallback = null;
    /**
     * Output file given to the camera by createCameraIntent, used when the result comes back
     * without data.
     */
    private String cameraImagePath = "";

    /**
     * Seconds before the view client's timeout task runs for a link it lets load.
     */
    protected int loadTimeoutSeconds = 30;

    protected BaseWebViewFragment$stoploading stopLoadingTask;

    private boolean needDecode = true;

    protected boolean titleFromPage = false;
    protected String mTitle = "";

    private boolean showTitleBar2 = true;

    String rightUrl;
    private String rightTitle;

    List<String> apkCodes;

    protected Handler handler = new UiHandler(this);

    private boolean isLiveH5Page = false;

    private boolean isFlagSet;

    /**
     * Last progress value from 0 to 100, written by the chrome client.
     */
    int progress;

    /**
     * Nothing opens when handleTopicUrl consumes the URL. Otherwise the bundle carries the url,
     * right_title and right_url keys that loadArguments reads.
     */
    public static void openWebPage(Context context, String url, String rightTitle, String rightUrl, boolean isShowNormal) {

        if (WebProtocolDealUtil.handleTopicUrl(context, url)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("right_title", rightTitle);
        bundle.putString("url", url);
        bundle.putString("right_url", rightUrl);
        BaseActivity.startFragmentFromAnyContext(context, BaseWebViewFragment.class, bundle);
    }

    public static void openWebPageWithTitle(Context context, String title, String url, boolean needDecode) {
        if (WebProtocolDealUtil.handleTopicUrl(context, url)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("titleMiddle", title);
        bundle.putString("url", url);
        bundle.putBoolean("needDecode", needDecode);

        // needDecode picks the launcher and is also stored, so loadArguments decodes the URL only
        // on the TerminalIAcitvity path.
        if (needDecode)
            TerminalIAcitvity.launch(context, BaseWebViewFragment.class, bundle);
        else
            BaseActivity.startFragmentFromAnyContext(context, BaseWebViewFragment.class, bundle);
    }

    public static void openLiveWebPage(Context context, String title, String url, boolean needDecode,
            int isOpenLiveH5Page) {
        if (WebProtocolDealUtil.handleTopicUrl(context, url)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("titleMiddle", title);
        bundle.putString("url", url);
        // needDecode only picks the launcher here and is not stored, so loadArguments reads false
        // and keeps the URL as given. An isOpenLiveH5Page value of 1 turns on the live-page title
        // bar styling.
        bundle.putInt("isOpenLiveH5Page", isOpenLiveH5Page);

        if (needDecode)
            TerminalIAcitvity.launch(context, BaseWebViewFragment.class, bundle);
        else
            BaseActivity.startFragmentFromAnyContext(context, BaseWebViewFragment.class, bundle);
    }

    public static void openWebPageNoTitleBar(Context context, String title, String url, boolean needDecode,
            boolean showTitleBar) {
        if (WebProtocolDealUtil.handleTopicUrl(context, url)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("titleMiddle", title);
        bundle.putString("url", url);
        // ishowtitlebar is stored as false, so loadArguments hides the title bar, and the page
        // always opens through TerminalIAcitvity.
        bundle.putBoolean("ishowtitlebar", false);
        TerminalIAcitvity.launch(context, BaseWebViewFragment.class, bundle);
    }

    private static void openWebPageWithLeftTitle(Context context, String leftTitle, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("titleLeft", leftTitle);
        bundle.putString("titleMiddle", title);
        bundle.putString("url", url);
        // The page opens only when the context is a TerminalIAcitvity; for any other context
        // nothing happens.
        if (context instanceof TerminalIAcitvity) {
            TerminalIAcitvity.launch(context, BaseWebViewFragment.class, bundle);
        }

    }

    public static void openWebPageSimple(Context context, String title, String url) {
        openWebPageWithTitle(context, title, url, false);
    }

    /**
     * A BaseActivity context is passed to handleUrl; any other context falls back to
     * VarComponent's activity. The page opens, undecoded and without a title, only if neither
     * handleUrl nor handleTopicUrl consumes the URL.
     */
    public static void openWebPageIfAllowed(Context context, String title, String url) {
        boolean handled;
        if(context instanceof BaseActivity) {
            handled = WebProtocolDealUtil.handleUrl((BaseActivity) context, null, url)
                    || WebProtocolDealUtil.handleTopicUrl(context, url);
        }else{
            handled = WebProtocolDealUtil.handleUrl(VarComponent.getFallbackActivity(), null, url)
                    || WebProtocolDealUtil.handleTopicUrl(context, url);
        }
        if (!handled) {
            openWebPageWithTitle(context, null, url, false);
        }
    }

    /**
     * Opens a live page with no title, no decoding and the live flag set to 1.
     */
    public static void openLiveWebPageDefault(Context context, String title, String url) {
        openLiveWebPage(context, null, url, false, 1);
    }

    @ProguardKeep
    void openFileChooserLocal(ValueCallback<Uri> valueCallback, String acceptType, String capture){
        // Only one chooser runs at a time; while one is pending, the new request returns without
        // its callback ever being answered.
        if(filePathCallback != null){
            return;
        }
        filePathCallback = valueCallback;

        String[] fileTypes = acceptType.split(";");
        String fileType = fileTypes[0];
        String mediaSource = "filesystem";
        if(capture.length() > 0){
            mediaSource = capture;
        }
        if(capture.equals("filesystem")){
            for (String type : fileTypes){
                String[] strings = type.split("=");
                if(strings.length != 2){
                    continue;
                }
                if("capture".equals(strings[0])){
                    mediaSource = strings[1];
                }
            }
        }

        // Cleared before any intent is built; only createCameraIntent sets a new path, so a path
        // left over from an earlier chooser cannot be returned.
        cameraImagePath = null;

        // Each media type works the same way: a matching mediaSource starts the capture intent
        // directly. Otherwise a chooser opens with a GET_CONTENT picker for that type as
        // EXTRA_INTENT and the capture intent offered alongside it.
        if(fileType.equals("image/*")){
            if(mediaSource.equals("camera")){
                startActivityForResult(createCameraIntent(), pickRequestCode);
            }else{
                Intent content = createContentIntent("image/*");
                Intent I = createChooserIntent(createCameraIntent());
                I.putExtra(Intent.EXTRA_INTENT, content);
                startActivityForResult(I, pickRequestCode);
            }

        }else if(fileType.equals("video/*")){
            if(mediaSource.equals("camcorder")){
                startActivityForResult(createVideoCaptureIntent(), pickRequestCode);
            }else{
                Intent content = createContentIntent("video/*");
                Intent I = createChooserIntent(createVideoCaptureIntent());
                I.putExtra(Intent.EXTRA_INTENT, content);
                startActivityForResult(I, pickRequestCode);

            }

        }else if(fileType.equals("audio/*")){
            if(mediaSource.equals("microphone")){
                startActivityForResult(createSoundRecordIntent(), pickRequestCode);
            }else{
                Intent content = createContentIntent("audio/*");
                Intent I = createChooserIntent(createSoundRecordIntent());
                I.putExtra(Intent.EXTRA_INTENT, content);
                startActivityForResult(I, pickRequestCode);
            }

        }else{
            // Any other type gets a picker for all files, with photo and video capture offered
            // next to it.
            Intent fileSystemIntent = new Intent(Intent.ACTION_GET_CONTENT);
            fileSystemIntent.addCategory(Intent.CATEGORY_OPENABLE);
            fileSystemIntent.setType("*/*");

            Intent I = createChooserIntent(createCameraIntent(), createVideoCaptureIntent());
            I.putExtra(Intent.EXTRA_INTENT, fileSystemIntent);
            startActivityForResult(I, pickRequestCode);
        }
    }

    /**
     * The given intents become the extra choices beside the EXTRA_INTENT that each caller adds.
     */
    private static Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择应用");
        return chooser;
    }

    private Intent createFileSystemChooserIntent() {
        Intent fileSystemIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileSystemIntent.addCategory(Intent.CATEGORY_OPENABLE);
        fileSystemIntent.setType("*/*");

        Intent I = createChooserIntent(createCameraIntent(), createVideoCaptureIntent());
        I.putExtra(Intent.EXTRA_INTENT, fileSystemIntent);
        return I;
    }

    private static Intent createVideoCaptureIntent() {
        Intent i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        return i;
    }

    private static Intent createSoundRecordIntent() {
        Intent i = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        return i;
    }

    private static Intent createContentIntent(String type) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(type);
        return i;
    }

    /**
     * Besides building the intent, this creates DCIM/Camera if needed and sets cameraImagePath to
     * an IMG_ file named by the current time.
     */
    private Intent createCameraIntent() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "Camera");

        cameraDataDir.mkdirs();

        long dateTaken = System.currentTimeMillis();
        String fileName = "";
        if(dateTaken != 0){
            fileName = DateFormat.format("yyyyMMdd_kkmmss", dateTaken).toString();
        }

        cameraImagePath = cameraDataDir.getAbsolutePath() + File.separator + "IMG_" + fileName + ".jpg";

        // With EXTRA_OUTPUT the camera writes to this file, so onActivityResult falls back to
        // cameraImagePath when the result has no data.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));

        return captureIntent;
    }

    /**
     * webView must already be assigned. The settings are applied first and the two client classes
     * are attached last.
     */
    public void configureWebSettings() {
        WebSettings settings = webView.getSettings();

        settings.setLoadsImagesAutomatically(true);

        // Form entries and passwords typed into pages are not stored by the WebView.
        settings.setSaveFormData(false);
        settings.setSavePassword(false);

        settings.setJavaScriptEnabled(true);

        settings.setGeolocationEnabled(true);

        settings.setCacheMode(WebSettings.LOAD_NORMAL);

        // 设置WebView的最小字体
        settings.setMinimumFontSize(minimumFontSize);
        // 设置WebView的最小逻辑字体
        settings.setMinimumLogicalFontSize(minimumLogicalFontSize);
        // 设置WebView的默认字体大小
        settings.setDefaultFontSize(defaultFontSize);
        // 设置WebView的默认定宽字体大小
        settings.setDefaultFixedFontSize(defaultFixedFontSize);
        settings.setTextSize(WebSettings.TextSize.NORMAL);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // App cache is switched on from SDK 7 and plugins from SDK 8, both through helper classes.
        if (Methods.isSdkAtLeast(7)) {
            RenRenWebSetting.enableAppCache(settings);
        }
        if (Methods.isSdkAtLeast(8)) {
            RenRenWebPluginSetting.enablePlugins(settings);
        }
        // 设置是否可以访问文件
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        // Together with overview mode, the page is laid out at its viewport width and zoomed out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        /******** support HTML5 features begin ********/
        // enable Dom storage
        settings.setDomStorageEnabled(true);
        /******** support HTML5 features end ********/

        webView.setWebViewClient(new BaseWebViewFragment$RenRenWebViewClient(this));
        webView.setWebChromeClient(new BaseWebViewFragment$RenRenWebChromeClient(this));
    }

    /**
     * Runs after configureWebSettings and also lets scripts open windows without a user gesture.
     */
    private void enableJavaScript() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private View findTitleView() {
        return rootView.findViewById(R.id.titlebar);
    }

    private void registerRefreshReceiver() {
        refreshReceiver = new RefreshReceiver(this);
        // The receiver is registered on the host activity for refreshAction and removed in
        // onDestroy.
        getHostActivity().registerReceiver(refreshReceiver, new IntentFilter(refreshAction));
    }

    private void unregisterRefreshReceiver() {
        if (getHostActivity() != null && refreshReceiver != null) {
            getHostActivity().unregisterReceiver(refreshReceiver);
        }
    }

    private void initData() {
        if (arguments != null) {
            // A stored value of 1 switches on the live-page title bar views; initData reads the
            // arguments only when any are present.
            isLiveH5Page = arguments.getInt("isOpenLiveH5Page", 0) == 1;
            loadArguments();
        }
    }

    /**
     * The close button is shown only while the WebView has history to go back to. Each progress
     * change and refresh calls this.
     */
    public final void updateBackButton() {
        if (closeButton != null) {
            if (null != webView && webView.canGoBack())
                closeButton.setVisibility(View.VISIBLE);
            else
                closeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // stopLoadingTask must exist before the view client posts it, and mActivity must be set
        // before loadArguments uses it.
        progress = 0;
        stopLoadingTask = new BaseWebViewFragment$stoploading(this);
        mActivity = getHostActivity();
        registerRefreshReceiver();
        initData();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view without loading a page, since onAnimationStart starts the load.
        rootView = (RelativeLayout) ((LayoutInflater) getHostActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(RenrenApplication
                .getContext().getResources().getLayout(R.layout.webview_dialog_layout), container, false);
        webView = (WebView) rootView.findViewById(R.id.theme_webview);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setDownloadListener(new BaseWebViewFragment$APKDownLoadListener(this));
        configureWebSettings();
        progressBar = (ProgressBar) (rootView.findViewById(R.id.progress_bar_theme));
        progressBar.setVisibility(View.VISIBLE);

        webView.requestFocusFromTouch();
        enableJavaScript();

        return rootView;
    }

    @Override
    public String getTitleText() {
        return mTitle;
    }

    protected void loadArguments() {
        Bundle bundle = arguments;
        if (bundle != null) {
            // needDecode defaults to false and ishowtitlebar to true when the key is absent.
            this.needDecode = bundle.getBoolean("needDecode");
            this.mTitle = bundle.getString("titleMiddle");
            this.showTitleBar2 = bundle.getBoolean("ishowtitlebar", true);
            if (!showTitleBar2) {
                setTitleBarShown(false);
            }

            if (!TextUtils.isEmpty(bundle.getString("url"))) {
                if (needDecode) {
                    // The one-argument decode uses the platform default charset; a%2Fb becomes a/b
                    // and '+' becomes a space.
                    url = URLDecoder.decode(bundle.getString("url"));
                } else {
                    url = bundle.getString("url");
                }

               
                lastUrl = url;

                // Pages under one specific description path are laid out in a single column.
                if (!TextUtils.isEmpty(url) && url.startsWith("http://pai.webapp.example/desc")) {
                    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                }
            } else {
                // Without a URL the user gets a toast, and the fragment is popped or its activity
                // finished when the host is a BaseActivity.
                Methods.showToast(RenrenApplication.getContext().getResources()
                        .getString(R.string.appconfig_html), true);
                if (mActivity instanceof BaseActivity) {
                    ((BaseActivity) mActivity).popFragmentOrFinish();
                }
            }
            if (!TextUtils.isEmpty(mTitle)) {
                setTitle(mTitle);
            }
            // Read in onDestroy, where it brings up the welcome screen.
            this.fromUnloginPush = bundle.getBoolean("is_from_unlogin_push", false);
            rightUrl = bundle.getString("right_url");
            rightTitle = bundle.getString("right_title");
        }
        
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager conMan = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMan.getActiveNetworkInfo();
        // No active network counts as unavailable.
        if (netInfo == null) {
            return false;
        }
        return netInfo.isAvailable();
    }

    /**
     * With a network but an empty URL, nothing loads and no error page appears.
     */
    protected void loadPageOrShowError() {
        if (isNetworkAvailable()) {
            if (!TextUtils.isEmpty(url)) {
                new StringBuilder("setView the url is:").append(url);
                webView.loadUrl(url);
            }
        } else {
            showNetworkErrorPage();
        }
    }

    protected void showNetworkErrorPage() {
        mURL = "file:///android_asset/web/network.html";
        boolean clearHistory = true;
        // With history the WebView steps back once and the error page loads after it, so back
        // history stays. Without history, the history is cleared after the load is issued, so the
        // error page has nothing to go back to.
        if (webView.canGoBack()) {
            clearHistory = false;
            webView.goBack();
        }
        webView.loadUrl("file:///android_asset/web/network.html");
        if (clearHistory) {
            // 没有可后退的页面时清除历史记录
            webView.clearHistory();
        }
    }

    @Override
    public View createLeftView(Context context, ViewGroup container) {
        // Live pages get a FAQ text button. Other pages show right_title when set, clickable only
        // when right_url is set, and otherwise fall back to the inherited view.
        if (isLiveH5Page) {
            TextView text = TitleBarUtils.createSelectorTitleText(mActivity, "FAQ");
            text.setTextColor(context.getResources().getColorStateList(R.color.selector_title_text_color));
            text.setOnClickListener(new FaqClickListener(this));

            return text;
        } else {
            if (!TextUtils.isEmpty(rightTitle)) {
                TextView text = TitleBarUtils.createSelectorTitleText(mActivity, rightTitle);
                if (!TextUtils.isEmpty(rightUrl)) {
                    text.setOnClickListener(new RightUrlClickListener(this));
                }

                return text;
            } else {
                return super.createLeftView(context, container);
            }
        }
    }

    @Override
    public View createCenterView(Context context, ViewGroup container) {
        // Built once and cached, so later calls return the same view and listeners.
        if (titleBarView == null) {
            titleBarView = LayoutInflater.from(RenrenApplication.getContext()).inflate(R.layout.title_bar, null);
            backButton = (ImageView) titleBarView.findViewById(R.id.back_btn);
            backButton.setOnClickListener(new BackClickListener(this));
            closeButton = (SelectorImageView) titleBarView.findViewById(R.id.close_iv);

            if (isLiveH5Page) {
                backButton.setImageResource(R.drawable.titlebar_btn_back_selector);
                closeButton.setImageResource(R.drawable.title_bar_close_selector);
            } else {
                // Non-live pages register each button with two drawables through addTitleBarNode;
                // live pages set a single fixed image.
                addTitleBarNode(backButton, R.drawable.title_btn_back_image_selector_new,
                        R.drawable.titlebar_btn_back_selector);
                addTitleBarNode(closeButton, R.drawable.title_bar_closeable_selector,
                        R.drawable.title_bar_close_selector);
            }

            // Called here because closeButton was null until this block assigned it.
            updateBackButton();
            closeButton.setOnClickListener(new CloseClickListener(this));
        }
        return titleBarView;
    }

    @Override
    public View createRightView(Context context, ViewGroup container) {
        if (isLiveH5Page) {
            // On live pages the inherited right view is cast to TextView and its text set to
            // white.
            TextView text = (TextView) super.createRightView(context, container);
            text.setTextColor(Color.WHITE);

            return text;
        } else {
            return super.createRightView(context, container);
        }
    }

    @Override
    public final void detachFrom(ViewGroup container) {
        super.detachFrom(container);

        if (isLiveH5Page) {
            // Live pages leave the container with a black background.
            container.setBackgroundResource(R.color.Black);
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);

        // Cookies are synced and the DownloadManager fetched before the first load, which starts
        // here.
        Methods.syncWebCookies(mActivity);
        downloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        
        loadPageOrShowError();	
    }

    @SuppressLint("NewApi")
    private void createWebView(ViewGroup container) {
        // Repeats createContentView's setup without returning rootView.
        rootView = (RelativeLayout) ((LayoutInflater) getHostActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(RenrenApplication
                .getContext().getResources().getLayout(R.layout.webview_dialog_layout), container, false);
        webView = (WebView) rootView.findViewById(R.id.theme_webview);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setDownloadListener(new BaseWebViewFragment$APKDownLoadListener(this));
        configureWebSettings();
        progressBar = (ProgressBar) (rootView.findViewById(R.id.progress_bar_theme));
        progressBar.setVisibility(View.VISIBLE);

        webView.requestFocusFromTouch();
        enableJavaScript();
    }

    @Override
    public void onDestroy() {
        new StringBuilder("onDestroy(), url:").append(url);

        if (webView != null) {
            try {
                // Stopping, loading an empty document and clearing the clients come before
                // destroy().
                webView.stopLoading();
                webView.loadData("", "text/html", "utf-8");
                webView.reload();
                //设置空的client，这样销毁的时候就不会走回调了
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                ViewGroup parent = (ViewGroup)webView.getParent();
                // The WebView is detached from its parent before it is destroyed.
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.removeAllViews();
                webView.freeMemory();
                webView.clearHistory();
                webView.destroy();
                
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // A page opened from a not-logged-in push brings up the welcome screen when it closes.
        if (fromUnloginPush) {
            Intent result = new Intent();
            WelcomeActivity.startWelcomeSimple(mActivity, result);
        }
        super.onDestroy();
        
        unregisterRefreshReceiver();
    }

    @Override
    public final void onLowMemory() {
        // With true, the cache files on disk are removed as well.
        webView.clearCache(true);
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            try {
                // onPause is called through reflection, and any lookup or invocation failure is
                // ignored so the fragment still pauses.
                Class.forName("android.webkit.WebView").getMethod("onPause").invoke(webView, (Object[]) null);
            } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException
                    | IllegalAccessException ignored) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            try {
                // Same reflective call as in onPause, for onResume.
                Class.forName("android.webkit.WebView").getMethod("onResume").invoke(webView, (Object[]) null);
            } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException
                    | IllegalAccessException ignored) {
            }
        }
    }

    /**
     * Picks the same base URL as refreshPage: cacheUrl unless it is null or the error page, then
     * initUrl, then url. A base of p?id=3 gives &upload_success=1, and a base of p gives
     * ?upload_success=1.
     */
    String getUploadSuffix(){
        String suffix;
        String url;
        if(cacheUrl != null && !cacheUrl.equals("file:///android_asset/web/network.html")){
            url = cacheUrl;
        }else{
            if(initUrl != null){
                url = initUrl;
            }else{
                url = this.url;
            }
        }
        if(url.contains("?")){
            suffix = "&upload_success=1";
        }else{
            suffix = "?upload_success=1";
        }
        return suffix;
    }

    public final String getUrl(){
        return url;
    }

    public static void doNothing(){
        return;
    }

    /**
     * refreshPage either stops a page that is still loading or reloads the base URL with suffix
     * added.
     */
    public final void refreshPage(String suffix) {

        
        if (webView != null) {
            // 页面加载中时停止加载，否则带后缀重新加载
            if(progress <=  99 && progress != 0){
                webView.stopLoading();
                progress = 0 ;
            }else {
                if (cacheUrl != null && !cacheUrl.equals("file:///android_asset/web/network.html")) {
                    webView.loadUrl(cacheUrl + suffix);
                    new StringBuilder("refresh ::   load cacheUrl --- ").append(cacheUrl);
                } else {
                    if (!(initUrl == null)) {
                        webView.loadUrl(initUrl + suffix);
                        new StringBuilder("refresh ::   load initUrl --- ").append(initUrl);
                    } else {
                        webView.loadUrl(url + suffix);
                        new StringBuilder("refresh ::   load url --- ").append(url);
                    }
                }
            }

            updateBackButton();
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // An OK result for otherRequestCode is left alone and the pending callback stays.
        if(requestCode == otherRequestCode && resultCode == Activity.RESULT_OK){
            return;
        }
        if((filePathCallback == null)){
            return;
        }

        // A cancelled or foreign result answers the page with null and clears the callback, so the
        // next chooser can open.
        if(requestCode != pickRequestCode || resultCode != Activity.RESULT_OK) {
            cameraImagePath = "";
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
            return;
        }

        // A returned content Uri is turned into a file path through its DATA column and sent as a
        // file Uri. Any failure on the way (no Uri, no cursor, no column) is caught and answered
        // with null.
        if (data != null) {
            String path = null;

            Cursor cursor = null;
            try {
                Uri uri = data.getData();
                String[] proj = { MediaStore.Images.Media.DATA };
                cursor = getHostActivity().getContentResolver().query(uri, proj, null, null, null);
                cursor.moveToFirst();

                int column_index = cursor.getColumnIndex(proj[0]);
                path = cursor.getString(column_index);
                cursor.close();

                Uri newUri = Uri.fromFile(new File(path));
                filePathCallback.onReceiveValue(newUri);
            } catch (Exception e) {
                e.printStackTrace();
                filePathCallback.onReceiveValue(null);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (!TextUtils.isEmpty(cameraImagePath)) {

            // With no data, the capture was written to the file createCameraIntent chose, and that
            // file is delivered.
            filePathCallback.onReceiveValue(Uri.fromFile(new File(cameraImagePath)));
            cameraImagePath = "";
        }


        // Cleared so openFileChooserLocal accepts the next request.
        filePathCallback = null;
    }

    /**
     * Same as openWebPageSimple: a titled page without URL decoding.
     */
    public static void show(Context context, String title, String url) {
        openWebPageSimple(context, title, url);
    }

    public static void show(Context context, String title, String url, boolean needDecode) {
        openWebPageWithTitle(context, title, url, needDecode);
    }
}

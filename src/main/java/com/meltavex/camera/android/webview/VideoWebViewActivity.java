/*
 * Shows a video given as a share url or video url: it asks a service for the video's details, then
 * plays an mp4 in the native player or loads a web page in an embedded WebView. onCreate sets up
 * the title bar and WebView, then either sends the info request through loadVideoFromIntent or
 * shows a bundled offline page. The helper classes handle the reply and page events by reading and
 * writing the package-private fields. The lifecycle methods pause, reload and tear down the
 * WebView, and the finished flag tells late callbacks that the screen has closed.
 */
package com.meltavex.camera.android.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.ITitleBar;
import com.meltavex.camera.android.ui.newui.TitleBar;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RenRenWebPluginSetting;
import com.meltavex.camera.android.utils.RenRenWebSetting;
import com.meltavex.camera.net.INetRequest;

import java.lang.reflect.Method;
import java.net.URLDecoder;

public class VideoWebViewActivity extends BaseActivity implements ITitleBar {
    private static final String TAG = "VIDEO";
    private View closeView;
    private String imageUrl;
    RelativeLayout loadingLayout;
    private RelativeLayout rootLayout;
    private TitleBar titleBar;
    /**
     * Assigned only in createRightView; both web clients write page titles into it.
     */
    TextView titleView;
    /**
     * Set to null in onDestroy, and the reply handler checks for that before loading.
     */
    WebView webView;
    private static int minimumFontSize = 8;
    private static int minimumLogicalFontSize = 8;
    private static int defaultFontSize = 16;
    private static int defaultFixedFontSize = 13;
    private String shareUrl = null;
    /**
     * Video url from the intent, URL-decoded when needDecode is true; stays null when the extra is
     * empty.
     */
    String mVideoUrl = null;
    /**
     * Written by the reply handler from html5_url; once it is non-null, onResume reloads a page on
     * every resume.
     */
    String html5Url = null;
    /**
     * Url sent to the info service: the share url when non-empty, otherwise the video url.
     */
    String mRequestUrl;
    private String title;
    private boolean needDecode = true;
    /**
     * Set by finish(); the reply handler and shouldOverrideUrlLoading test it to ignore events
     * that arrive after closing.
     */
    boolean finished = false;

    /**
     * Writes no needDecode extra, so the video url gets decoded, and adds no
     * FLAG_ACTIVITY_NEW_TASK, so the context must be able to start an activity without it, such as
     * an Activity.
     */
    public static void startVideoPage(Context context, String backName, String title, String videoUrl) {
        Intent intent = new Intent(context, VideoWebViewActivity.class);
        intent.putExtra("titleLeft", backName);
        intent.putExtra("titleMiddle", title);
        intent.putExtra("video_url", videoUrl);
        context.startActivity(intent);
    }

    /**
     * The needDecode extra is written as given, so the video url is URL-decoded only when it is true.
     */
    public static void launchVideo(Context context, String backName, String title, String videoUrl, String iconUrl, String shareUrl, boolean needDecode) {
        Intent intent = new Intent(context, VideoWebViewActivity.class);
        intent.putExtra("titleLeft", backName);
        intent.putExtra("titleMiddle", title);
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("needDecode", needDecode);
        intent.putExtra("imgUrl", iconUrl);
        intent.putExtra("urlByShare", shareUrl);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets a non-Activity context start this
        // screen.
        intent.addFlags(268435456);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.video_web_view);
        findViewById(R.id.root_layout);
        this.titleBar = (TitleBar) findViewById(R.id.title_bar);
        this.titleBar.setTitleBarListener(this);
        this.webView = (WebView) findViewById(R.id.webview);
        this.loadingLayout = (RelativeLayout) findViewById(R.id.video_loading);
        // 33554432 is View.SCROLLBARS_OUTSIDE_OVERLAY, which draws the scroll bars at the view's
        // edge over the content.
        this.webView.setScrollBarStyle(33554432);
        this.webView.requestFocusFromTouch();
        WebSettings settings = this.webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so pages are loaded from the network rather
        // than the cache.
        settings.setCacheMode(2);
        settings.setMinimumFontSize(minimumFontSize);
        settings.setMinimumLogicalFontSize(minimumLogicalFontSize);
        settings.setDefaultFontSize(defaultFontSize);
        settings.setDefaultFixedFontSize(defaultFixedFontSize);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // An app token with the version name is appended to the default user agent, giving
        // "<default UA> <token>/<versionName>"; if the default is empty, the token alone becomes
        // the user agent.
        String rrVersion = "RenRenAndroid2015/" + AppConfig.getVersionName();
        String uaString = settings.getUserAgentString();
        if (!TextUtils.isEmpty(uaString)) {
            rrVersion = String.valueOf(uaString) + " " + rrVersion;
        }
        settings.setLightTouchEnabled(true);
        settings.setUserAgentString(rrVersion);
        // The app cache and plugin helpers are called only when the SDK level reaches 7 and 8
        // respectively.
        if (Methods.isSdkAtLeast(7)) {
            RenRenWebSetting.enableAppCache(settings);
        }
        if (Methods.isSdkAtLeast(8)) {
            RenRenWebPluginSetting.enablePlugins(settings);
        }
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        // Both clients keep this activity so their callbacks can update its title and loading
        // views and close it.
        this.webView.setWebViewClient(new VideoWebViewActivity$RenRenWebViewClient(this));
        this.webView.setWebChromeClient(new VideoWebViewActivity$RenRenWebChromeClient(this));
        // With no network connection, the bundled network.html asset is shown and no video info is
        // requested.
        if (Methods.isConnectedAnyNetwork()) {
            loadVideoFromIntent();
        } else {
            this.webView.loadUrl("file:///android_asset/web/network.html");
        }
        Configuration configuration = getResources().getConfiguration();
        // Applies title bar visibility for the starting orientation; onConfigurationChanged
        // repeats this on later changes.
        updateTitleBarVisibility(configuration);
    }

    private void loadVideoIfOnline() {
        if (Methods.isConnectedAnyNetwork()) {
            loadVideoFromIntent();
        } else {
            this.webView.loadUrl("file:///android_asset/web/network.html");
        }
    }

    /**
     * Copies the intent extras into fields and sends the info request, whose reply goes to
     * VideoWebViewActivity$1. If both the share url and the video url are empty, a
     * network_exception toast is shown and the activity finishes without a request.
     */
    private void loadVideoFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing needDecode extra means decode, which matches startVideoPage.
            this.needDecode = intent.getBooleanExtra("needDecode", true);
            this.title = intent.getStringExtra("titleMiddle");
            this.imageUrl = intent.getStringExtra("imgUrl");
            this.shareUrl = intent.getStringExtra("urlByShare");
            new StringBuilder("urlByShare: ").append(this.shareUrl);
            new StringBuilder("video_url: ").append(intent.getStringExtra("video_url"));
            if (!TextUtils.isEmpty(intent.getStringExtra("video_url"))) {
                if (this.needDecode) {
                    // URLDecoder.decode turns "%2F" into "/" and "+" into a space, using the
                    // platform default charset.
                    this.mVideoUrl = URLDecoder.decode(intent.getStringExtra("video_url"));
                } else {
                    this.mVideoUrl = intent.getStringExtra("video_url");
                }
            }
        }
        if (TextUtils.isEmpty(this.shareUrl) && TextUtils.isEmpty(this.mVideoUrl)) {
            Methods.showToast(getResources().getString(R.string.network_exception), false);
            finish();
            return;
        }
        VideoWebViewActivity$1 response = new VideoWebViewActivity$1(this);
        // The share url takes precedence over the video url.
        String requestUrl = TextUtils.isEmpty(this.shareUrl) ? "" : this.shareUrl;
        this.mRequestUrl = TextUtils.isEmpty(requestUrl) ? !TextUtils.isEmpty(this.mVideoUrl) ? this.mVideoUrl : requestUrl : requestUrl;
        new StringBuilder("request video url: ").append(this.mRequestUrl);
        ServiceProvider.requestVideoInfo(response, this.mRequestUrl, false, this.title, this.imageUrl);
    }

    /**
     * Uses the current fields without rereading the intent: the share url, else the video url,
     * else "". It stores the choice in mRequestUrl and returns the request that
     * ServiceProvider.requestVideoInfo creates.
     */
    private INetRequest fetchVideoRequest(boolean reEdit) {
        if (TextUtils.isEmpty(this.shareUrl) && TextUtils.isEmpty(this.mVideoUrl)) {
            Methods.showToast(getResources().getString(R.string.network_exception), false);
            finish();
        }
        VideoWebViewActivity$1 response = new VideoWebViewActivity$1(this);
        String str = "";
        if (!TextUtils.isEmpty(this.shareUrl)) {
            str = this.shareUrl;
        } else if (!TextUtils.isEmpty(this.mVideoUrl)) {
            str = this.mVideoUrl;
        }
        this.mRequestUrl = str;
        new StringBuilder("request video url: ").append(str);
        return ServiceProvider.requestVideoInfo(response, str, false, this.title, this.imageUrl);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateTitleBarVisibility(newConfig);
    }

    /**
     * Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, which hides the title bar; portrait or
     * undefined shows it.
     */
    private void updateTitleBarVisibility(Configuration configuration) {
        if (configuration.orientation == 2) {
            this.titleBar.setVisibility(View.GONE);
        } else {
            this.titleBar.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void configureWebView() {
        WebSettings settings = this.webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setCacheMode(2);
        settings.setMinimumFontSize(minimumFontSize);
        settings.setMinimumLogicalFontSize(minimumLogicalFontSize);
        settings.setDefaultFontSize(defaultFontSize);
        settings.setDefaultFixedFontSize(defaultFixedFontSize);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        String rrVersion = "RenRenAndroid2015/" + AppConfig.getVersionName();
        String uaString = settings.getUserAgentString();
        if (!TextUtils.isEmpty(uaString)) {
            rrVersion = String.valueOf(uaString) + " " + rrVersion;
        }
        settings.setLightTouchEnabled(true);
        settings.setUserAgentString(rrVersion);
        if (Methods.isSdkAtLeast(7)) {
            RenRenWebSetting.enableAppCache(settings);
        }
        if (Methods.isSdkAtLeast(8)) {
            RenRenWebPluginSetting.enablePlugins(settings);
        }
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        this.webView.setWebViewClient(new VideoWebViewActivity$RenRenWebViewClient(this));
        this.webView.setWebChromeClient(new VideoWebViewActivity$RenRenWebChromeClient(this));
    }

    /**
     * Binds the title bar, web view and loading overlay as onCreate does, then calls
     * configureWebView.
     */
    private void initViews() {
        findViewById(R.id.root_layout);
        this.titleBar = (TitleBar) findViewById(R.id.title_bar);
        this.titleBar.setTitleBarListener(this);
        this.webView = (WebView) findViewById(R.id.webview);
        this.loadingLayout = (RelativeLayout) findViewById(R.id.video_loading);
        this.webView.setScrollBarStyle(33554432);
        this.webView.requestFocusFromTouch();
        configureWebView();
    }

    // Calls a no-argument WebView method by reflection, ignoring any failure.
    private void invokeWebViewMethod(String methodName) {
        try {
            Method method = WebView.class.getMethod(methodName, new Class[0]);
            method.invoke(this.webView, new Object[0]);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        // Only the reply handler stores html5Url, so a resume before any reply loads nothing;
        // later resumes reload mRequestUrl, or html5Url when the request url is empty.
        if (this.html5Url != null) {
            if (!TextUtils.isEmpty(this.mRequestUrl)) {
                this.webView.loadUrl(this.mRequestUrl);
            } else {
                this.webView.loadUrl(this.html5Url);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        invokeWebViewMethod("onPause");
        // When the activity is finishing, about:blank replaces the video page before the activity
        // is destroyed.
        if (isFinishing()) {
            this.webView.loadUrl("about:blank");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK: it steps back through the WebView history and closes the
        // activity only when no history is left; both cases consume the event.
        if (keyCode == 4) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLowMemory() {
        // Passing true also clears the cached disk files.
        this.webView.clearCache(true);
        super.onLowMemory();
    }

    @Override
    public final View createLeftView(Context context, ViewGroup titleBar) {
        return null;
    }

    @Override
    public final View createCenterView(Context context, ViewGroup titleBar) {
        // The close view is built once and reused on later calls.
        if (this.closeView == null) {
            this.closeView = TitleBarUtils.createThemedImageView(context);
            this.closeView.setOnClickListener(new VideoWebViewActivity$2(this));
        }
        return this.closeView;
    }

    @Override
    public final View createRightView(Context context, ViewGroup titleBar) {
        // Built once with the title_webapp text, which later page titles replace.
        if (this.titleView == null) {
            this.titleView = TitleBarUtils.createEllipsizeTitleText(context);
            this.titleView.setText(R.string.title_webapp);
        }
        return this.titleView;
    }

    @Override
    public final void attachTo(ViewGroup titleBar) {
    }

    @Override
    public final void detachFrom(ViewGroup titleBar) {
    }

    @Override
    public void finish() {
        super.finish();
        this.finished = true;
    }

    @Override
    protected void onDestroy() {
        // Teardown order: stop loading and blank the page, detach both clients so no callback
        // reaches this activity, and remove the view from its parent, since WebView.destroy
        // expects a view outside the view tree. Only then is the view destroyed and the reference
        // dropped.
        if (this.webView != null) {
            try {
                this.webView.stopLoading();
                this.webView.loadData("", "text/html", "utf-8");
                this.webView.reload();
                this.webView.setWebChromeClient(null);
                this.webView.setWebViewClient(null);
                ViewGroup parent = (ViewGroup) this.webView.getParent();
                if (parent != null) {
                    parent.removeView(this.webView);
                }
                this.webView.removeAllViews();
                this.webView.freeMemory();
                this.webView.clearHistory();
                this.webView.destroy();
                this.webView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }
}

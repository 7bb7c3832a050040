/*
 * Full-screen detail page for an app promoted in a video entry. start() packs the
 * IntegralVideoData, report URL and ad id into the intent, and onCreate reads them back. The page
 * shows videoData.tagList as a single-row image grid inside a horizontal scroll view, with small
 * dots that follow the scroll position. Taps on the icon, description or action button report the
 * click, then open or download the app. The installed flag is computed in onCreate and again by
 * AppInstallReceiver after each package install; that receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.meltavex.camera.android.newsfeed.insert.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.ImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.camera.android.newsfeed.insert.model.IntegralVideoData;
import com.meltavex.camera.android.newsfeed.monitor.utils.DeviceInfoUtils;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.SimpleAppWebViewFragment;

import java.util.ArrayList;

public class IntegralVideoAppDetailActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "marion";
    private ViewPager viewPager;
    private RelativeLayout rootLayout;
    private RelativeLayout relativeLayout;
    private ScrollListenerHorizontalScrollView scrollView;
    private ImageView closeButton;
    private LinearLayout dotsLayout;
    private LinearLayout smallDotsLayout;
    /**
     * Read by ImageAdapter to construct its image views.
     */
    Context mContext;
    /**
     * Package-private so AppInstallReceiver can read it after calling refreshInstalledState.
     */
    boolean installed = false;

    private AutoAttachRecyclingImageView appIcon;
    private TextView descriptionText;
    private TextView downloadCountText;
    Button actionButton;
    private RatingBar ratingBar;

    private GridView gridView;

    /**
     * Cell dimensions computed in initView and read by ImageAdapter for layout and decode size.
     */
    int itemWidth;
    int itemHeight;

    IntegralVideoData videoData;
    private String reportUrl;
    private String adId;

    private ArrayList<View> pageViews = new ArrayList<View>();
    /**
     * Shared by createDots, createDotsWithMargin, onPageSelected, updateDots and
     * updateDotsByScroll; whichever builder ran last sets its length.
     */
    ImageView[] dots;
    /**
     * Read by GuidePagerAdapter; readIntentExtras replaces it with the very tagList object, not a
     * copy.
     */
    ArrayList<String> imageUrls = new ArrayList<String>();

    private String appPackageName;

    private IntegralVideoAppDetailActivity$AppInstallReceiver installReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2130969050);
        mContext = this;

        // Extras are read first because initView dereferences videoData and imageUrls.
        // refreshInstalledState runs before initView so the button label starts correct.
        readIntentExtras();

        registerReceiver();

        refreshInstalledState();

        initView();

    }

    private void registerReceiver() {
        installReceiver = new IntegralVideoAppDetailActivity$AppInstallReceiver(this);
        IntentFilter filter = new IntentFilter();
        // PACKAGE_ADDED broadcasts carry a package: URI, so without this data scheme the filter
        // would never match.
        filter.addDataScheme("package");
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        registerReceiver(installReceiver, filter);
    }

    private void initView() {
        // root
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        rootLayout.setOnClickListener(this);

        // scrollview
        scrollView = (ScrollListenerHorizontalScrollView) findViewById(R.id.scrollview);
        scrollView
                .setHorizontalScrollViewListener(new ScrollListenerHorizontalScrollView$HorizontalScrollViewListener() {

                    @Override
                    public void onHorizontalScroll(final int x, int y) {
                        updateDotsByScroll(x);
                    }
                });

        // grid

        int width = Variables.screenWidthForPortrait;// 使用固定的宽度啊
        gridView = (GridView) findViewById(R.id.gridview);
        // One column per tag makes the grid lay out as a single horizontal row.
        gridView.setNumColumns(videoData.tagList.size());

        // With a screen width of 720, itemHeight = 720 * 6 / 9 = 480 and itemWidth = 480 * 7 / 4 =
        // 840.
        itemHeight = width * 6 / 9;
        itemWidth = itemHeight * 7 / 4;

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = itemHeight;
        // Width is URL count times cell width, so the grid is wider than the screen and scrolls
        // inside scrollView; imageUrls is the same list as tagList.
        params.width = imageUrls.size() * itemWidth;
        gridView.setLayoutParams(params);

        IntegralVideoAppDetailActivity$ImageAdapter imageAdapter = new IntegralVideoAppDetailActivity$ImageAdapter(
                IntegralVideoAppDetailActivity.this, videoData.tagList);
        gridView.setAdapter(imageAdapter);

        gridView.setOnItemClickListener(this);

        // close
        closeButton = (ImageView) findViewById(R.id.close);
        closeButton.setOnClickListener(this);

        // button
        actionButton = (Button) findViewById(R.id.action_button);
        // Otherwise the button keeps the text from the layout.
        if (installed) {
            actionButton.setText("打开");
        }
        actionButton.setOnClickListener(this);

        // text
        descriptionText = (TextView) findViewById(R.id.description_text);
        descriptionText.setOnClickListener(this);
        descriptionText.setText(null);
        downloadCountText = (TextView) findViewById(R.id.downloadCountText);
        downloadCountText.setText("0" + "人已下载");

        // image
        appIcon = (AutoAttachRecyclingImageView) findViewById(R.id.app_icon);
        appIcon.setOnClickListener(this);
        LoadOptions options = new LoadOptions();
        options.imageOnFail = 2130838282;
        options.stubImage = 2130838282;
        appIcon.loadImage((String) null, options, (ImageLoadingListener) null);

        // rating bar
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        ratingBar.setRating(0.0F);

        // dots
        createDots();
    }

    /**
     * Builds one dot per entry of pageViews into the dots layout, sized by wrap_content with
     * margins, and reassigns the shared dots array.
     */
    private void createDotsWithMargin() {
        dotsLayout = (LinearLayout) findViewById(R.id.dots);
        dots = new ImageView[pageViews.size()];
        for (int i = 0; i < dots.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 0, 5);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(2130840268);

            dots[i] = imageView;

            dotsLayout.addView(imageView);
        }
    }

    /**
     * One small dot per tag image, with the first marked current. The dots array is also read by
     * onPageSelected and updateDots, which use other backgrounds.
     */
    private void createDots() {
        smallDotsLayout = (LinearLayout) findViewById(R.id.small_dots);
        dots = new ImageView[videoData.tagList.size()];
        for (int i = 0; i < dots.length; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    10, 10);
            params.setMargins(10, 0, 0, 0);
            imageView.setLayoutParams(params);
            if (i == 0) {
                imageView.setBackgroundResource(2130839101);
            } else {
                imageView.setBackgroundResource(2130839102);
            }

            dots[i] = imageView;

            smallDotsLayout.addView(imageView);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        for (int i = 0; i < dots.length; i++) {
            if (i == arg0) {
                dots[i].setBackgroundResource(2130840269);
            } else {
                dots[i].setBackgroundResource(2130840268);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.close:
            finish();
            break;
        case R.id.app_icon:
        case R.id.action_button:
        case R.id.description_text:
            // The click is reported before acting, on every tap of these three views, whether or
            // not the app is installed.
            NewsfeedInsertUtil.reportFeedDetail(reportUrl, adId, "0", 0, 1, 14);

            if (installed) {
                DeviceInfoUtils.openApp2(appPackageName);
            } else {
                downloadApp();
            }
            break;
        default:
            break;
        }

    }

    /**
     * An empty URL only shows a toast. URLs ending in .apk go through download-with-confirmation,
     * and anything else opens in a web view on the top activity.
     */
    private void downloadApp() {
        String url = null;
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(mContext, "下载连接无效!", Toast.LENGTH_SHORT).show();
        } else {
            if (url.endsWith(".apk")) {
                NewsfeedInsertUtil.downloadAppWithConfirm(
                        null, null, adId, 1,
                        "0", reportUrl, true);
            } else {
                SimpleAppWebViewFragment.start(
                        VarComponent.getTopActivity(), "",
                        null, adId, 1, "0",
                        null, reportUrl);
            }
        }
    }

    private void unregisterInstallReceiver() {
        // Skips unregistering if registration never ran, since unregistering an unknown receiver
        // throws.
        if (installReceiver != null) {
            unregisterReceiver(installReceiver);
        }
    }

    /**
     * Package-private so AppInstallReceiver can call it. Sets appPackageName for openApp2 in
     * onClick and the installed flag read by initView, onClick and the receiver.
     */
    final void refreshInstalledState() {
        appPackageName = DeviceInfoUtils
                .getPackageNameByAppName(null);
        installed = Methods.isPackageInstalled(Methods.getApplication(),
                appPackageName.trim());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int i,
            long id) {

        if (i >= 0 && i > pageViews.size()) {
        }

    }

    /**
     * Same highlighting as onPageSelected, callable with any position.
     */
    private void updateDots(int position) {
        for (int i = 0; i < dots.length; i++) {
            if (i == position) {
                dots[i].setBackgroundResource(2130840269);
            } else {
                dots[i].setBackgroundResource(2130840268);
            }
        }
    }

    private void updateDotsByScroll(int x) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;

        int imageCount = videoData.tagList.size();
        // Example: itemWidth 840 on a 720-pixel screen gives margin (1680 - 720) / 2 = 480.
        int margin = (itemWidth * 2 - screenWidth) / 2;
        int currentI = 0;
        for (int i = 0; i < imageCount; i++) {
            // Index i matches when x is in [itemWidth*(i-1)+margin, itemWidth*i+margin). With the
            // numbers above, x = 600 fails i = 0 ([-360, 480)) but fits i = 1 ([480, 1320)), so
            // dot 1 lights.
            if (x < itemWidth * i + margin
                    && x >= itemWidth * (i - 1) + margin) {
                currentI = i;
                break;
            } else {
                // Each miss defaults to the last dot, so an x past every range highlights the
                // final image. With no tags, currentI stays 0 and nothing is recolored.
                currentI = imageCount - 1;
            }
        }
        for (int i = 0; i < imageCount; i++) {
            if (i == currentI) {
                // Uses the same current and other backgrounds as createDots. Indexes line up
                // because createDots sized dots to tagList.
                dots[i].setBackgroundResource(2130839101);
            } else {
                dots[i].setBackgroundResource(2130839102);
            }
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Keys match those written by start(), which launches only when videoData is non-null;
        // this line relies on that.
        videoData = (IntegralVideoData) intent
                .getSerializableExtra("videoData");
        reportUrl = intent.getStringExtra("reportUrl");
        adId = intent.getStringExtra("adId");

        imageUrls = videoData.tagList;
    }

    @Override
    protected void onDestroy() {
        unregisterInstallReceiver();
        super.onDestroy();
    }

    /**
     * 启动Activity
     */
    public static void start(Activity context, IntegralVideoData videoData,
            String reportUrl, String adId) {
        // A null videoData starts nothing.
        if (videoData != null) {
            Intent intent = new Intent(context, IntegralVideoAppDetailActivity.class);
            intent.putExtra("videoData", videoData);
            intent.putExtra("reportUrl", reportUrl);
            intent.putExtra("adId", adId);
            context.startActivity(intent);
            // Replaces the default transition with the given enter and exit animations.
            context.overridePendingTransition(2131034112, 2131034113);
        }

    }

}

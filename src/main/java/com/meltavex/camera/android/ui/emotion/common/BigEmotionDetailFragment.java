/*
 * Shows the detail page of one big emotion pack: a header with cover, title and a download button
 * or progress ring, a grid of tiny thumbnails and a footer. onCreate reads the pack id, code,
 * status, VIP flag and name from the arguments and looks up any running download task.
 * onCreateView inflates the layouts and presets the button from the passed status.
 * onAnimationStart binds to the task's package for progress and requests the pack detail, whose
 * response is posted back to the UI thread. updateView maps the package status 0, 1 or 2 to the
 * downloaded label, the progress ring or the download/VIP button.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.setting.SkinDownloadprogressBar;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.emotion.gifemotion.GifDetailData;
import com.meltavex.camera.android.ui.emotion.gifemotion.GifPictureData;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.List;
import java.util.Map;

public class BigEmotionDetailFragment extends BaseFragment {
    /**
     * Host activity, set in onCreate; the thumbnail adapter inflates its views and popup with it.
     */
    Context mContext;
    /**
     * Handler that updateView installs on the running download task.
     */
    Handler mHandler;

    GifDetailData detailData;
    /**
     * Package whose mStatus, mProgress and vipOnly fields drive the header state; onAnimationStart
     * takes it from the download task when one exists.
     */
    BigEmotionPkg emotionPkg;
    int emotionId;
    private String emotionCode;
    private String emotionName = "";
    /**
     * -1 means the arguments carried no status, and initView then leaves the button as laid out.
     */
    int emotionStatus = -1;

    private FrameLayout rootView;
    private View headerView;
    private View footerView;
    private ScrollView scrollView;

    LinearLayout bottomLayout;
    LinearLayout progressLayout;
    AutoAttachRecyclingImageView coverImage;
    TextView titleView21;
    ImageView vipBadge;
    private ImageView retryButton;
    TextView actionButton;
    ImageView errorImage;
    SkinDownloadprogressBar progressBar;
    private ListView thumbList;
    TextView authorView;
    TextView descriptionView;

    /**
     * Running download tasks from DIYEmotionDownLoadManager, keyed by emotion id.
     */
    Map<Integer, DIYEmotionDownLoadManager$DownloadTask> downloadTasks;
    DIYEmotionDownLoadManager$DownloadTask downloadTask;

    BigEmotionDetailFragment$TinyThumbAdapter thumbAdapter;
    List<GifPictureData> picList;

    private boolean isVip;
    private String mTitle;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this.getHostActivity();
        Bundle args = this.arguments;
        if (args != null) {
            // A missing "emotion_id" key leaves emotionId at 0, the Bundle.getInt default.
            emotionId = args.getInt("emotion_id");
            if( args.containsKey( "emotion_status" )){
                emotionStatus = args.getInt("emotion_status");
            }
            if( args.containsKey("is_vip" )){
                isVip = args.getBoolean( "is_vip" );
            }
            emotionCode = args.getString("emotion_code");
            if( args.containsKey( "emotion_name")){
                emotionName = args.getString( "emotion_name" );
            }
        }
        downloadTasks = DIYEmotionDownLoadManager.getInstance().getDownloadTasks();
        // Null when no download task is registered for this id.
        downloadTask = downloadTasks.get(emotionId);
        mHandler = new BigEmotionDetailFragment$1(this);
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Methods.logInfo("emotionqbb", "onCreateView");
        // Root, header and footer are all inflated before initView, which looks up views in each
        // of them.
        rootView = (FrameLayout) inflater.inflate(R.layout.big_emotion_detail__pager_layout, null);
        headerView = inflater.inflate(R.layout.big_emotion_detail_header_layout, null);
        footerView = inflater.inflate(R.layout.big_emotion_detail_footer_layout, null);
        this.initView();
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Methods.logInfo("emotionqbb", "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        Methods.logInfo("emotionqbb", "onEnterAnimationEnd");
        Methods.logInfo("emotionqbb", "mEmotionPkg: " + emotionPkg);
        // With a running task, its package is reused and given a progress listener that forwards
        // updates through runOnUiThread.
        if (downloadTask != null) {
            Methods.logInfo("emotionqbb", "downloadTask != null");
            emotionPkg = (BigEmotionPkg) downloadTask.emotionPackage;
            emotionPkg.progressListener = new BigEmotionDetailFragment$2(this);
        }
        // offline is 1 only when an id is set and the code is empty; for example, id 12 with a
        // null code gives 1, while id -1 always gives 0.
        int offline = 0;
        if (emotionId != -1 && TextUtils.isEmpty(emotionCode)) {
            offline = 1;
        }
        // The response arrives in BigEmotionDetailFragment$3, which posts the JSON back to the UI
        // thread.
        ServiceProvider.getSkinDetail(new BigEmotionDetailFragment$3(this), emotionId, emotionCode, offline);
        super.onAnimationStart(animation);
    }

    /** 由表情详情数据生成表情包 */
    @SuppressWarnings("unused")
    private static BigEmotionPkg toEmotionPkg(final GifDetailData data) {
        BigEmotionPkg pkg = new BigEmotionPkg();
        pkg.author = data.author;
        pkg.bigThumb = data.bigThumb;
        pkg.description = data.describe;
        pkg.downloadUrl = data.downloadUrl;
        pkg.id = data.id;
        pkg.name = data.name;
        pkg.showInBanner = data.showInBanner;
        pkg.tinyThumb = data.tinyThumb;
        pkg.vipOnly = data.vipOnly;
        return pkg;
    }

    /**
     * Shows the action button and hides the progress ring; a VIP-only pack shows the VIP label to
     * a non-VIP user, and every other case shows the free-download label.
     */
    private void updateDownloadButton() {
        if (actionButton.getVisibility() == View.GONE) {
            actionButton.setVisibility(View.VISIBLE);
        }
        if (progressLayout.getVisibility() == View.VISIBLE) {
            progressLayout.setVisibility(View.GONE);
        }
        if (emotionPkg.vipOnly && !Variables.isVip) {
            actionButton.setText(R.string.diy_upload_image_vip_upload);
            actionButton.setEnabled(true);
            actionButton.setBackgroundResource(R.drawable.download_emmotion_vip_normal);
        } else {
            actionButton.setText("免费下载");
            actionButton.setBackgroundResource(R.drawable.download_emmotion_download_bg_normal);
        }
    }

    /**
     * Swaps the button for the progress ring and feeds the bar a fraction; for example, mProgress
     * 45 gives 0.45.
     */
    private void updateProgress() {
        if (actionButton.getVisibility() == View.VISIBLE) {
            actionButton.setVisibility(View.GONE);
        }
        if (progressLayout.getVisibility() == View.GONE) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        progressLayout.getMeasuredWidth();
        float progress = emotionPkg.mProgress / 100f;
        // A progress of 0 skips setProgress, so the bar keeps whatever value it already shows.
        if (progress != 0) {
            try {
                progressBar.setProgress(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the downloaded label in green with the downloaded background and installs a click
     * listener that ignores taps.
     */
    private void updateDownloadedState() {
        if (actionButton.getVisibility() == View.GONE) {
            actionButton.setVisibility(View.VISIBLE);
        }
        if (progressLayout.getVisibility() == View.VISIBLE) {
            progressLayout.setVisibility(View.GONE);
        }
        actionButton.setText("已下载");
        actionButton.setTextColor(this.getResources().getColor(R.color.setting_diy_download_green_color));
        actionButton.setBackgroundResource(R.drawable.download_emmotion_downloaded_bg_normal);
        actionButton.setOnClickListener(new BigEmotionDetailFragment$6(this));
    }

    private void updateView() {
        Methods.logInfo("emotionqbb", "updateView");
        Methods.logInfo("emotionqbb", "mEmotionPkg: " + emotionPkg);
        // The task is looked up again by the package id, which can differ from the id passed in
        // the arguments.
        downloadTask = downloadTasks.get(emotionPkg.id);
        if (downloadTask != null) {
            // Points the task at this fragment's mHandler whenever it holds a different handler or
            // none.
            if (downloadTask.getHandler() == null || downloadTask.getHandler() != mHandler) {
                Methods.logInfo("emotionqbb1", "detail downloadTask.setViewWeakReference(mHandler)");
                downloadTask.setHandler(mHandler);
            }
        }
        // Case 0 repeats updateDownloadedState, case 1 updateProgress and case 2
        // updateDownloadButton; any other status leaves the header unchanged.
        switch (emotionPkg.mStatus) {
        case 0:
            if (actionButton.getVisibility() == View.GONE) {
                actionButton.setVisibility(View.VISIBLE);
            }
            if (progressLayout.getVisibility() == View.VISIBLE) {
                progressLayout.setVisibility(View.GONE);
            }
            actionButton.setText("已下载");
            actionButton.setTextColor(this.getResources().getColor(R.color.setting_diy_download_green_color));
            actionButton.setBackgroundResource(R.drawable.download_emmotion_downloaded_bg_normal);
            actionButton.setOnClickListener(new BigEmotionDetailFragment$6(this));
            break;
        case 1:
            if (actionButton.getVisibility() == View.VISIBLE) {
                actionButton.setVisibility(View.GONE);
            }
            if (progressLayout.getVisibility() == View.GONE) {
                progressLayout.setVisibility(View.VISIBLE);
            }
            progressLayout.getMeasuredWidth();
            float progress = emotionPkg.mProgress / 100f;
            if (progress != 0) {
                try {
                    progressBar.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        case 2:
            if (actionButton.getVisibility() == View.GONE) {
                actionButton.setVisibility(View.VISIBLE);
            }
            if (progressLayout.getVisibility() == View.VISIBLE) {
                progressLayout.setVisibility(View.GONE);
            }
            if (emotionPkg.vipOnly && !Variables.isVip) {
                actionButton.setText(R.string.diy_upload_image_vip_upload);
                actionButton.setEnabled(true);
                actionButton.setBackgroundResource(R.drawable.download_emmotion_vip_normal);
            } else {
                actionButton.setText("免费下载");
                actionButton.setBackgroundResource(R.drawable.download_emmotion_download_bg_normal);
            }
            break;
        default:
            break;
        }
    }

    private void initView() {
        // Header widgets are found in headerView, not rootView, because the header is only
        // attached to the list later in this method.
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.bottom_layout);
        coverImage = (AutoAttachRecyclingImageView) headerView.findViewById(R.id.cover);
        titleView21 = (TextView) headerView.findViewById(R.id.title);
        vipBadge = (ImageView) headerView.findViewById(R.id.vip_badge);
        progressLayout = (LinearLayout) headerView.findViewById(R.id.circle_progress_layout);
        retryButton = (ImageView) headerView.findViewById(R.id.retry_icon);
        actionButton = (TextView) headerView.findViewById(R.id.progress_bar_text);
        errorImage = (ImageView) rootView.findViewById(R.id.error_image);
        progressBar = (SkinDownloadprogressBar) headerView.findViewById(R.id.circle_progress_bar);

        // The status from the arguments presets the button before any detail response arrives.
        if( emotionStatus != -1 ){
            switch( emotionStatus ){
            case 0:
                actionButton.setText( "已下载" );
                actionButton.setBackgroundResource( R.drawable.download_emmotion_downloaded_bg_normal );
                actionButton.setTextColor( getResources().getColor( 2131558967 ) );
                break;

            case 2:
                // This condition reduces to "user is not VIP and the pack is VIP"; for example, if
                // Variables.isVip is true the else branch shows free download.
                if( !Variables.isVip && (Variables.isVip || isVip) ){
                    if( !Variables.isVip && isVip ){
                        actionButton.setText(R.string.diy_upload_image_vip_upload);
                        actionButton.setEnabled(true);
                        actionButton.setBackgroundResource(R.drawable.download_emmotion_vip_normal);
                    }
                } else {
                    actionButton.setText( "免费下载" );
                    actionButton.setBackgroundResource( R.drawable.download_emmotion_download_bg_normal );
                }
                break;

            case 1:
                actionButton.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                break;
            }
            if( emotionStatus == 0 ){
                actionButton.setText( "已下载" );
            }
        }
        // The click listener is set for every status; the downloaded state later replaces it with
        // BigEmotionDetailFragment$6.
        actionButton.setOnClickListener(new BigEmotionDetailFragment$4(this));
        // With no network at all, the bottom layout is hidden.
        if (!Methods.isConnectedAnyNetwork()) {
            bottomLayout.setVisibility(View.GONE);
        }
        retryButton.setOnClickListener(new BigEmotionDetailFragment$5(this));
        thumbList = (ListView) rootView.findViewById(R.id.thumb_list);
        thumbList.addHeaderView(headerView);
        // The adapter's constructor inflates the preview popup with mContext, so it must run after
        // onCreate has set it.
        thumbAdapter = new BigEmotionDetailFragment$TinyThumbAdapter(this);
        thumbList.setAdapter(thumbAdapter);

        authorView = (TextView) footerView.findViewById(R.id.author);
        descriptionView = (TextView) footerView.findViewById(R.id.description);

        // emotionName defaults to an empty string, so the title is blank when the arguments omit
        // it.
        titleView21.setText( emotionName );
        setTitle( emotionName );

        thumbList.addFooterView(footerView);
    }

    /**
     * This override and the lifecycle overrides after it only log and defer to BaseFragment.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        Methods.logInfo("emotionqbb", "onResume");
        super.onResume();
    }

    @Override
    public final void onStop() {
        Methods.logInfo("emotionqbb", "onStop");
        super.onStop();
    }

}

/*
 * Full-screen fragment that fetches info for a named addon APK and downloads it, closing its host
 * activity with RESULT_OK on success or RESULT_CANCELED on abort. show() stores a blurred snapshot
 * of the caller in a static bitmap and launches the host for a result. onCreateView reads
 * apk_name, uses the snapshot as background and shows an overlay. onAnimationStart then sends the
 * info request, whose callback starts or prompts for the download, and onDestroy cancels the task
 * and recycles the bitmap.
 */
package com.meltavex.addon.onlineload;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.publisher.parser.AeroGlassUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;

public class OnlineApkLoadFragment extends BaseFragment implements View.OnClickListener {
    private static int requestCode = 0x11;
    private static String actionSimsimiToggle = "action_open_or_close_simsimi";
    private static String simiServiceFlagKey = "open_or_close_simi_service_flag";
    private static String apkNameKey = "apk_name";
    private static String currentVersionKey = "currentVersion";
    /**
     * Static because show() runs before the fragment exists: set in show(), drawn in onCreateView,
     * recycled in onDestroy.
     */
    private static Bitmap bitmap;


    OnlineApkLoadFragment$AddonAPKInfo addonInfo;
    ProgressBar progressBar;
    RenrenConceptDialog confirmDialog;
    private TextView cancelButton;
    TextView statusText;
    LinearLayout downloadLayout;
    /**
     * Current download task; it is null until the first download starts, and each new start
     * replaces it.
     */
    OnlineApkLoadFragment$ResDownloadAsyTask downloadTask;

    private String apkName;

    private void requestApkInfo() {
        ServiceProvider.getPluginInfo(new OnlineApkLoadFragment$1(this), false, Methods.getVersionCode(getHostActivity()), apkName);
    }

    private void confirmCancelDownload() {
        new RenrenConceptDialog.Builder(getHostActivity())
                .setMessage("\u662f\u5426\u786e\u8ba4\u53d6\u6d88\u4e0b\u8f7d\uff1f")
                .setPositiveButton("\u786e\u8ba4", new OnlineApkLoadFragment$3(this))
                .setNegativeButton("\u53d6\u6d88", new OnlineApkLoadFragment$2(this))
                .setCanceledOnTouchOutside(false).create().show();
    }

    /**
     * 该方法嵌入到Activity环境中进行调用，提供显示窗口的操作。
     *
     * @param activity   Activity启动类
     * @param intentArgs 已经封装好信息的bundle
     */
    public static void show(Activity activity, Bundle intentArgs) {
        // Captured before the launch so that onCreateView in the new host can use it as the
        // background.
        bitmap = AeroGlassUtils.captureBlurredBitmap(activity);
        TerminalIAcitvity.launchForResult(activity, OnlineApkLoadFragment.class, intentArgs, requestCode);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        // Sends the info request once the entry animation begins, which relies on onCreateView
        // having already read apkName.
        ServiceProvider.getPluginInfo(new OnlineApkLoadFragment$1(this), false, Methods.getVersionCode(getHostActivity()), apkName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addon_res_cancel:
                confirmCancelDownload();
                break;
        }
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without an apk_name argument the host is finished as cancelled, but the view is still
        // built and returned.
        if (arguments != null && arguments.containsKey(apkNameKey)) {
            apkName = arguments.getString(apkNameKey);
        } else {
            getHostActivity().setResult(Activity.RESULT_CANCELED);
            getHostActivity().finish();
        }
        FrameLayout rootView = (FrameLayout) inflater.inflate(R.layout.online_load_apk_dialog, null);
        rootView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        downloadLayout = (LinearLayout) rootView.findViewById(R.id.addon_res_download_area);
        cancelButton = (TextView) rootView.findViewById(R.id.addon_res_cancel);
        cancelButton.setOnClickListener(this);
        progressBar = (ProgressBar) rootView.findViewById(R.id.addon_res_download_pb);
        statusText = (TextView) rootView.findViewById(R.id.addon_res_download_status_tv);
        // The overlay stays up until the info callback hides it on the UI thread.
        addDefaultOverlay(rootView);
        showOverlay();
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling makes the task's request host report inactive.
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        // The static bitmap is recycled and cleared here so it is released once this screen
        // closes.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // A non-null confirmDialog means the non-Wi-Fi prompt was built, so Back then closes the
        // host as cancelled.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && confirmDialog != null) {
            getHostActivity().setResult(Activity.RESULT_CANCELED);
            getHostActivity().finish();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setTitleBarShown(false);
    }
}

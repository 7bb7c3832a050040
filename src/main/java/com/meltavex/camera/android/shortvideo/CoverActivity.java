/*
 * Shows a cover-picking fragment supplied by the plugin and returns the chosen cover position to
 * the caller as an activity result. onResume builds an argument Bundle from the launch intent's
 * extras and view IDs, gets the fragment from Loader.loadPlugin().newCoverView and places it in
 * content_frame. onPause asks the registered Trigger for a state Bundle, stores it as the intent's
 * middle_state extra, then removes the fragment and drops the trigger. The plugin calls invoke to
 * close the screen or to hand back a cover position, and a FINISH_RECORDER_ACTION broadcast closes
 * it from elsewhere. All four startActivity overrides and finish() apply custom transitions.
 */
package com.meltavex.camera.android.shortvideo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.shortvideo.ModInterface.Loader;
import com.meltavex.camera.android.shortvideo.ModInterface.Trigger;
import com.meltavex.camera.android.shortvideo.ModInterface.Trigger.TwowaysTrigger;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;

/**
 * Hosts the cover-picking fragment that Loader.loadPlugin() creates. The plugin talks back through
 * invoke, and registCallback hands this activity the plugin's own Trigger.
 */
public class CoverActivity extends FragmentActivity implements TwowaysTrigger {
    private static final String TAG = "CoverActivity";
    private static int magicId = 6481;
    /**
     * mode, filterType, frameCount, backward and coverPos hold the extras as last read; onResume
     * reads them again on each resume, and invoke overwrites coverPos with the plugin's choice.
     */
    private int mode;
    private int filterType;
    private int frameCount;
    private boolean backward;
    private int coverPos;
    private String pendingState;
    private View contentView;
    /**
     * Set only by registCallback and set to null in onPause, so it is non-null only between a
     * registration and the next pause.
     */
    private Trigger trigger;
    /**
     * Filled on first use by lazyFragmentManager and reused after that.
     */
    private FragmentManager fragmentManager;
    /**
     * The fragment currently placed in content_frame, or null once removeCoverFragment has
     * committed its removal.
     */
    private Fragment coverFragment;

    /**
     * Closes this screen when a FINISH_RECORDER_ACTION broadcast arrives. The isFinishing check
     * skips finish() when the activity is already closing.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                finish();
            }
        }
    };

    /**
     * Copies the launch extras into the fragment arguments. Missing extras fall back to mode 1,
     * filter type 0, frame count 0, backward false and cover position 0.
     */
    private void showCoverFragment() {

        // onResume builds exactly the same keys and values, so a key added or changed here must
        // also change there, or the fragment gets different arguments depending on which path
        // built them.
        Bundle args = new Bundle();
        args.putInt("shortvideo_fragment_cover", 2130969351);
        args.putInt("cover_drag_btn_bg", 2130840386);
        args.putInt("cover_listview_default_bg",
                2130838158);
        args.putInt("btnBack", R.id.btnBack);
        args.putInt("btnNextStep", R.id.btnNextStep);
        args.putInt("backSurfaceView", R.id.backSurfaceView);
        args.putInt("cover_bottm", R.id.cover_bottm);
        mode = getIntent().getIntExtra("current_mode",
                1);
        args.putInt("current_mode", mode);
        // The extra named short_vedio_filter_type is passed on under a different key, filter_type.
        filterType = getIntent().getIntExtra("short_vedio_filter_type",
                0
        );

        args.putInt("filter_type", filterType);
        frameCount = getIntent().getIntExtra("frame_count", 0);
        args.putInt("frame_count", frameCount);
        backward = getIntent().getBooleanExtra("backward", false);
        args.putBoolean("backward", backward);
        coverPos = getIntent().getIntExtra("cover_pos", 0);
        args.putInt("cover_pos", coverPos);
        args.putString("inputDirectory",
                getIntent().getStringExtra("inputDirectory"));
        args.putString("short_vedio_thumb_path",getIntent().getStringExtra("short_vedio_thumb_path"));
        registerReceiver(finishReceiver, new IntentFilter("FINISH_RECORDER_ACTION"));
        // 通过Loader加载封面对应的Fragment
        coverFragment = Loader.loadPlugin().newCoverView(args, this);
        // replace clears whatever already sits in content_frame, so a new cover fragment does not
        // pile up on an older one.
        this.lazyFragmentManager().beginTransaction().replace(R.id.content_frame, coverFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Fetches the support FragmentManager on the first call and returns the cached one on every
     * later call.
     */
    private FragmentManager lazyFragmentManager() {
        if (null == fragmentManager) {
            fragmentManager = this.getSupportFragmentManager();
        }
        return fragmentManager;
    }

    /**
     * A second call does nothing because of the null check. coverFragment is cleared only if the
     * commit did not throw. commitAllowingStateLoss lets this run from onPause even after state
     * has been saved.
     */
    private void removeCoverFragment() {
        if (null != coverFragment) {
            try {
                this.lazyFragmentManager().beginTransaction().remove(coverFragment)
                        .commitAllowingStateLoss();
                coverFragment = null;
            } catch (Exception e) {
                Log.e(TAG, "移除Fragment遇到错误", e);
            }
        }
    }

    /**
     * Runs right after each startActivity variant, so this transition replaces the default one for
     * the launched screen.
     */
    private void applyCloseAnimation(boolean isForward) {
        AnimationManager.overridePendingTransition2(this, true,
                AnimationManager$ActivityAnimationType.RENREN_DEFAULT);
    }

    @Override
    public void finish() {
        // super.finish() runs first, because overridePendingTransition called right after finish()
        // sets the animation for this closing.
        super.finish();
        // 关闭时使用的进出动画
        int[] animations = {2131034168, 2131034171};
        // Both constants are positive, so the check passes and the override always runs.
        if (animations[0] >= 0 && animations[1] >= 0) {
            overridePendingTransition(animations[0], animations[1]);
        }
    }

    /**
     * Code 16777217 closes the screen. Code 16777231 returns the chosen cover position to the
     * caller. Any other code does nothing. Every path returns null.
     */
    @Override
    public Object invoke(int code, Object arg, Object arg2) {
        switch (code) {
            case 16777217:
                this.finish();
                break;

            case 16777231:
                // For code 16777231, arg2 must be a non-null Bundle, or this throws.
                Bundle bundle = (Bundle) arg2;
                // A Bundle with no cover_pos gives 0, the first position.
                coverPos = bundle.getInt("cover_pos", 0);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("cover_pos", coverPos);
                // The result has to be set before finish() so the caller receives cover_pos with
                // RESULT_OK.
                setResult(RESULT_OK, returnIntent);
                this.finish();
            default:
                break;
        }
        return null;
    }

    @Override
    //当startActivityForResult(intent)调用结束后会回调此方法
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == InputPublisherActivity.REQUEST_CODE_SHORT_VIDEO && data != null) {
            if (resultCode == RESULT_OK) {
                data.getStringExtra("text");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; the fragment is added in onResume, so it appears only once
        // the activity is resumed.
        setContentView(2130968590);
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs before the receiver is unregistered, and an IllegalStateException
        // from either call is swallowed so the teardown does not crash.
        try {
            super.onDestroy();

            if (finishReceiver != null) this.unregisterReceiver(finishReceiver);
        } catch (IllegalStateException e) {
        }
    }

    @Override
    protected void onPause() {
        try {
            // When no Trigger has been registered, trigger is null and the exception is caught, so
            // no middle_state is written. A reply that is not a Bundle also lands in the catch.
            Bundle bundle = (Bundle) trigger.invoke(50331650, null, null);
            this.getIntent().putExtra("middle_state", bundle);
        } catch (Exception e) {

        }
        // The fragment is torn down on every pause and rebuilt in onResume. The trigger stays null
        // until registCallback is called again.
        removeCoverFragment();
        trigger = null;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // super.onResume runs first, and the fragment is then rebuilt from the current intent
        // extras each time the activity resumes.
        super.onResume();
        try {
            Bundle args = new Bundle();
            args.putInt("shortvideo_fragment_cover", 2130969351);
            args.putInt("cover_drag_btn_bg", 2130840386);
            args.putInt("cover_listview_default_bg",
                    2130838158);
            args.putInt("btnBack", R.id.btnBack);
            args.putInt("btnNextStep", R.id.btnNextStep);
            args.putInt("backSurfaceView", R.id.backSurfaceView);
            args.putInt("cover_bottm", R.id.cover_bottm);
            mode = getIntent().getIntExtra("current_mode",
                    1);
            args.putInt("current_mode", mode);

            filterType = getIntent().getIntExtra("short_vedio_filter_type",
                            0
            );

            args.putInt("filter_type", filterType);
            frameCount = getIntent().getIntExtra("frame_count", 0);
            args.putInt("frame_count", frameCount);
            backward = getIntent().getBooleanExtra("backward", false);
            args.putBoolean("backward", backward);
            coverPos = getIntent().getIntExtra("cover_pos", 0);
            args.putInt("cover_pos", coverPos);
            args.putString("inputDirectory",
                    getIntent().getStringExtra("inputDirectory"));
            args.putString("short_vedio_thumb_path",getIntent().getStringExtra("short_vedio_thumb_path"));
            registerReceiver(finishReceiver, new IntentFilter("FINISH_RECORDER_ACTION"));
            // 通过Loader加载封面对应的Fragment
            coverFragment = Loader.loadPlugin().newCoverView(args, this);
            this.lazyFragmentManager().beginTransaction().replace(R.id.content_frame, coverFragment)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            // Any exception from building the arguments, registering, loading the plugin or
            // committing ends up here, and the screen is then closed.
            Log.e(TAG, "加载Fragment失败", e);
            invoke(16777219, e, "加载Fragment失败");
            finish();

        }
    }

    @Override
    public void registCallback(Trigger trigger) {
        // Replaces any earlier trigger; the value lasts only until the next onPause.
        this.trigger = trigger;
    }

    @Override
    public void startActivity(Intent intent) {

        super.startActivity(intent);
        applyCloseAnimation(true);
    }

    /**
     * This overload with options needs a newer API level than the minimum, so the NewApi lint
     * check is suppressed.
     */
    @SuppressLint("NewApi")
    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        applyCloseAnimation(true);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The transition is applied after the launch call so that it belongs to the activity that
        // was just requested.
        super.startActivityForResult(intent, requestCode);
        applyCloseAnimation(true);
    }

    @SuppressLint("NewApi")
    @Override
    public void startActivityForResult(Intent intent, int requestCode,
                                       Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        applyCloseAnimation(true);
    }

}

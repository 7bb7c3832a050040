/*
 * Base class for the app's activities that ties lifecycle callbacks to shared state in Variables,
 * an optional in-activity fragment stack, photo flows and broadcast receivers. When
 * usesFragmentContainer is true, onCreate builds a FragmentManager and FragmentHelper, and back
 * presses, keys, results and saved state are routed to the fragment stack; otherwise fragment
 * requests open TerminalIAcitvity. Every startActivity variant attaches the fromExtras bundle,
 * which the next activity merges in onCreate, so source parameters travel along the chain. onStop
 * posts a delayed background check that onStart cancels; together they detect the app leaving and
 * returning to the foreground.
 */
package com.meltavex.camera.android.ui.base;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.desktop.LiveToGetShareCodeView;
import com.meltavex.camera.android.img.recycling.RecyclingLoadImageEngine;
import com.meltavex.camera.android.like.LikeExecutor;
import com.meltavex.camera.android.live.GiftGetPromptActivity;
import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.loginfree.WelcomeActivity;
import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.eventhandler.EventType;
import com.meltavex.camera.android.network.talk.eventhandler.NodeMessage;
import com.meltavex.camera.android.newsfeed.AdBarManager;
import com.meltavex.camera.android.publisher.camera.CameraService;
import com.meltavex.camera.android.publisher.photo.PhotoManager;
import com.meltavex.camera.android.publisher.photo.PhotoManager$CropListener;
import com.meltavex.camera.android.publisher.photo.PhotoManager$PickListener;
import com.meltavex.camera.android.publisher.photo.PhotoManager$TakeListener;
import com.meltavex.camera.android.service.PhoneReceiver;
import com.meltavex.camera.android.service.ScreenOnOrOffReceiver;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.BrightnessSetting;
import com.meltavex.camera.android.ui.WelcomeScreen;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.fragment.FragmentHelper;
import com.meltavex.camera.android.ui.base.fragment.FragmentManager;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.ModeSwitcher;
import com.meltavex.camera.android.utils.NetworkType;
import com.meltavex.camera.android.utils.ShareCommandUtils;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Key under which onSaveInstanceState stores the fragment stack state and
     * onRestoreInstanceState reads it back.
     */
    private static final String FRAGMENTS_TAG = "renren:fragments";

    /** 日志TAG */
    private static final String TAG = "BaseActivity";

    private static String messageKeyExtra = "messageKey";

    private static String messageTypeExtra = "messageType";
    private static String cashRedPacketDialogAction = "open_cash_red_packets_dialog";
    private static String cashRedPacketH5Action = "open_cash_red_packets_h5";

    /**
     * Static, so it holds the class name of whichever activity most recently ran onCreate or
     * onStart, across all instances.
     */
    public static String currentActivityName = null;
    public static String currentFragmentName = null;

    /**
     * recordCurrentFragment resets both extras to null whenever it records a new fragment name.
     */
    public static String currentFragmentExtraA = null;

    public static String currentFragmentExtraB = null;

    /**
     * Both fragment fields stay null unless usesFragmentContainer returns true during onCreate.
     * Most methods null-check them and fall back to activity-level behaviour.
     */
    private FragmentHelper fragmentHelper;

    private FragmentManager fragmentManager;

    /**
     * Read by ensureLoggedIn: when pendingMessageType is 1, this value is forwarded to the login
     * screen as messageKey.
     */
    public String messageValue = null;

    public int pendingMessageType = 0;

    /**
     * 来源中间的参数包裹
     */
    private Bundle fromExtras = new Bundle();

    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the
     * activity. onStop and onStart use it to post and cancel delayedCleanupTask.
     */
    protected Handler mainHandler;

    /**
     * A BaseActivity$1 instance. onStop posts it with a 3000 ms delay and onStart removes it, so
     * coming back within that time skips the background check.
     */
    private Runnable delayedCleanupTask;

    private BroadcastReceiver nightModeReceiver;
    private ModeSwitcher modeSwitcher;
    private BroadcastReceiver conceptNoticeReceiver;

    private ClipboardManager clipboardManager;

    private ContentResolver contentResolver;

    private BrightnessSetting brightnessSetting;

    /**
     * Null until the first registerReceiver call. Every receiver registered through this class is
     * appended here, and unregisterAllReceivers drains the list and sets it back to null.
     */
    private ArrayList<BroadcastReceiver> registeredReceivers;

    /**
     * Set in onCreate, onStart, onResume, onPause, onStop and onDestroy to the matching
     * BaseActivity$LifeState value; it starts at INIT.
     */
    private int lifeState = BaseActivity$LifeState.INIT;

    private String pendingTag;

    /**
     * Each photo entry point replaces this with a new PhotoManager, so onActivityResult forwards
     * results only to the manager of the latest photo flow.
     */
    private PhotoManager photoManager;

    private ScreenOnOrOffReceiver screenStateReceiver;

    private PhoneReceiver phoneStateReceiver;

    /**
     * When false, applyExitAnimation skips the transition on finish and on every startActivity
     * variant.
     */
    protected boolean animationEnabled = true;

    private boolean backInterceptEnabled = true;

    /**
     * The receivers and the delayed task are created once per instance, so the same objects are
     * registered in one callback and unregistered in its counterpart.
     */
    protected BaseActivity() {
        this.mainHandler = new Handler();
        this.delayedCleanupTask = new BaseActivity$1(this);
        this.screenStateReceiver = new ScreenOnOrOffReceiver();
        this.phoneStateReceiver = new PhoneReceiver();
        this.nightModeReceiver = new BaseActivity$5(this);
        this.conceptNoticeReceiver = new BaseActivity$6(this);
    }

    /* 内部处理方法 */

    private void initFromExtras(Bundle savedInstanceState) {
        // Saved state takes precedence over the launch intent's extras. With neither present,
        // fromExtras keeps whatever it already holds.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null) {
            // putAll merges, so a key already in fromExtras is overwritten when the incoming
            // bundle carries the same key.
            Bundle extras = savedInstanceState.getBundle("from_extra");
            if (extras != null)
                fromExtras.putAll(extras);
        }
        Methods.log(getClass().getSimpleName() + " from =" + fromExtras.toString());
    }

    /**
     * Requires a fragment container: without fragmentHelper a RuntimeException is thrown.
     * Otherwise the fragment is added to R.id.fragmentContainer.
     */
    private void pushFragmentToContainer(String fname, BaseFragment fragment, Bundle args) {
        if (fragmentHelper == null) {
            throw new RuntimeException("error function call, pushFragment(BaseContainer)");
        }
        fragmentHelper.addFragment(fragment, args, R.id.fragmentContainer);

    }

    /**
     * Same as pushFragmentToContainer, except the fragment goes into the given container id.
     */
    private void pushFragmentToContainerAt(String fname, BaseFragment fragment, Bundle args,
            int containerId) {
        if (fragmentHelper == null) {
            throw new RuntimeException("error function call, pushFragment(BaseContainer)");
        }
        fragmentHelper.addFragment(fragment, args, containerId);
    }

    /**
     * 从任意Context打开一个fragment, 非BaseActivity时通过TerminalIAcitvity打开
     * 
     * @param context
     *            上下文
     * @param cls
     *            fragment类
     * @param args
     *            参数列表
     */
    public static void startFragmentFromAnyContext(Context context,
            Class<? extends BaseFragment> cls, Bundle args) {
        // A BaseActivity opens the fragment through startFragmentWithParams, in its own container
        // or via TerminalIAcitvity. Any other context, such as an application context, goes
        // straight to TerminalIAcitvity.launch.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startFragmentWithParams(cls, args, null);
        } else {
            TerminalIAcitvity.launch(context, cls, args);
        }
    }

    private static void emptyHook() {
    }

    private void unregisterAllReceivers() {
        if (registeredReceivers != null) {
            // The size is read once before the loop. Each receiver is passed to super directly,
            // bypassing this class's override, and exceptions such as one for a receiver that is
            // no longer registered are swallowed so the rest are still released.
            int len = registeredReceivers.size();
            for (int i = 0; i < len; i++) {
                try {
                    super.unregisterReceiver(registeredReceivers.get(i));
                } catch (Exception e) {
                    // ignore
                }
            }
            // Once the list is null, this class's unregisterReceiver no longer calls super for any
            // receiver.
            registeredReceivers = null;
        }
    }

    /** 是否使用fragment容器 */
    public boolean usesFragmentContainer() {
        // onCreate builds fragmentManager and fragmentHelper only when this returns true. The base
        // answer is false, so a plain BaseActivity has no fragment stack.
        return false;
    }

    /** 如果有fragment返回栈, 则pop一个, 否则结束Activity */
    public void popFragmentOrFinish() {
        // Requiring more than one fragment keeps the last one in place. With a count of 1 the
        // activity finishes instead of emptying the container.
        if (fragmentHelper != null && fragmentHelper.getCount() > 1) {
            fragmentHelper.popFragment();
        } else {
            finish();
        }
    }

    /** 如果有fragment返回栈, 则pop一个, 否则结束Activity */
    public void finishWithResult(int resultCode, Intent data) {
        // With two or more fragments, resultCode and data are handed to
        // fragmentHelper.popFragment. Otherwise they become the activity result before finishing.
        if (fragmentHelper != null && fragmentHelper.getCount() > 1) {
            fragmentHelper.popFragment(resultCode, data);
        } else {
            setResult(resultCode, data);
            finish();
        }
    }

    public final void startPhotoCapture(int multipload, Bundle bundle, int flag) {
        // Uses request code 10013, the same code startPhotoSelect uses, so
        // PhotoManager.onActivityResult sees one code for both.
        startPhotoCaptureWithIds(multipload, bundle, flag, 10013);
    }

    /** 打开一个Fragment */
    public void startFragmentWithParams(Class<? extends BaseFragment> cls, Bundle args,
            HashMap<String, Object> map) {
        // Without a fragment container, the fragment opens in a new TerminalIAcitvity, and the map
        // is passed along.
        if (fragmentHelper != null) {
            fragmentHelper.openFragmentInContainer(cls, args, map, R.id.fragmentContainer);
        } else {
            TerminalIAcitvity.launchWithMap(this, cls, args, map);
        }
    }

    /** 打开一个Fragment */
    public void startFragmentWithParamsForResult(Class<? extends BaseFragment> cls, Bundle args,
            HashMap<String, Object> map, int requestCode) {
        // Same fallback as startFragmentWithParams, but the request code is kept so the result can
        // come back through onActivityResult.
        if (fragmentHelper != null) {
            fragmentHelper.openFragment(cls, args, map, R.id.fragmentContainer, requestCode);
        } else {
            TerminalIAcitvity.launchForResultWithMap(this, cls, args, requestCode, map);
        }
    }

    public final void putFromExtra(String key, String value) {
        // Entries put here reach every activity started afterwards from this one, because each
        // startActivity variant attaches fromExtras under from_extra.
        fromExtras.putString(key, value);
    }

    /** 有fragment返回栈时回传结果给fragment, 否则以RESULT_OK结束Activity */
    public void finishWithFragmentResult(int action, int resultCode, Intent arguments) {
        // Unlike finishWithResult, the activity fallback always sets RESULT_OK, whatever
        // resultCode holds.
        if (fragmentHelper != null && fragmentHelper.getCount() > 1) {
            fragmentHelper.dispatchActivityResult(action, resultCode, arguments);
        } else {
            setResult(RESULT_OK, arguments);
            finish();
        }
    }

    public final void startPhotoSelect(int multipload, Bundle bundle, int flag) {
        // A fresh PhotoManager is built on each call, so the previous one stops receiving results.
        photoManager = new PhotoManager(this);
        photoManager.selectPhotos(multipload, bundle, 0, 10013);
    }

    public final void startPhotoPick(PhotoManager$PickListener listener, int multiSelect,
            int photoSource) {
        photoManager = new PhotoManager(this);
        photoManager.startPick(listener, multiSelect, photoSource);
    }
    
    public final void startPhotoPickWithBundle(PhotoManager$PickListener listener, Bundle bundle, int photoNum, int photoSource) {
        photoManager = new PhotoManager(this);
        photoManager.startPickWithBundle(listener, bundle, photoNum, photoSource);
    }

    public final void startPhotoTake(PhotoManager$TakeListener listener, int multiSelect,
            int photoSource) {
        photoManager = new PhotoManager(this);
        photoManager.startTake(listener, 1, 32);
    }

    public void applyActivityAnimation(boolean forward) {
        // forward is true when startActivity variants open a screen and false when finish closes
        // one; both reach here through applyExitAnimation.
        AnimationManager.setPendingTransition(this, forward, AnimationManager$ActivityAnimationType.RENREN_DEFAULT);
    }

    /**
     * Returning true makes onResume and onStop call LikeExecutor.SINGLETON.sync.
     */
    public boolean needsLikeSync() {
        return true;
    }

    /** 暴露FragmentManager */
    public final FragmentManager getContainerFragmentManager() {
        return fragmentManager;
    }

    public final Handler getMainHandler() {
        return mainHandler;
    }

    /** 暴露生命周期标志位 */
    public final int getLifeState() {
        // One of the BaseActivity$LifeState values; it reflects the last lifecycle callback that
        // set it.
        return lifeState;
    }

    public final void recordCurrentFragment() {
        // Nothing is recorded without a container or when the stack has no top fragment, and the
        // previous name stays.
        if (fragmentManager != null) {
            BaseFragment fragment = fragmentManager.getTopFragment();
            if (fragment != null) {
                currentFragmentName = fragment.getClass().getName();
                currentFragmentExtraA = null;
                currentFragmentExtraB = null;
            }
        }
    }

    /** 确认用户登录状态 */
    public final boolean ensureLoggedIn() {
        boolean logined = true;
        // The user is sent to the welcome screen only when no user id is set and loading the
        // default account fails. In every other case the method returns true.
        if (Variables.user_id == 0L && !Methods.loadDefaultAccount(this)) {
            Intent intent = new Intent();
            if (getIntent() != null) {
                // The current intent's extras are copied into the login intent, and a pending
                // message of type 1 is added as messageType true plus messageKey.
                intent.putExtras(getIntent());
                // 加入当前要处理的消息
                if (pendingMessageType == 1) {
                    intent.putExtra("messageType", true);
                    intent.putExtra("messageKey", messageValue);
                }
            }
            intent.putExtra("showDesktopAfterLogin", false);
            // 记录重新登陆的入口
            intent.putExtra("from", getClass().getName());
            WelcomeActivity.startWelcomeSimple(BaseActivity.this, intent);
            // This activity finishes right after launching the welcome screen, so callers must
            // stop their work when false comes back.
            finish();
            logined = false;
        }
        return logined;
    }

    /** 暴露当前容器内栈顶的fragemnet */
    public final BaseFragment getCurrentFragment() {
        // Null when there is no fragment container.
        return fragmentManager != null ? fragmentManager.getTopFragment() : null;
    }

    public final void clearFragments() {
        if (fragmentHelper != null) {
            fragmentHelper.clear();
        }
    }

    public final ModeSwitcher getModeSwitcher() {
        // Created lazily here or in onResume, and set back to null in onDestroy.
        if (modeSwitcher == null) {
            modeSwitcher = new ModeSwitcher(this);
        }
        return modeSwitcher;
    }

    /** 启动相机service */
    public final void startCameraService() {
        // Start and stop build identical explicit intents for CameraService, so stopCameraService
        // targets the service that startCameraService started.
        Intent intent = new Intent(this, CameraService.class);
        startService(intent);
    }

    /** 停止相机service */
    public final void stopCameraService() {
        Intent intent = new Intent(this, CameraService.class);
        stopService(intent);
    }

    public final void startPhotoCaptureWithIds(int multipload, Bundle bundle, int flag,
            int requestCode) {
        // requestCode goes to PhotoManager and comes back through onActivityResult, which hands
        // every result to photoManager.
        photoManager = new PhotoManager(this);
        photoManager.selectPhotos(multipload, bundle, flag, requestCode);
    }

    /**
     * 开始裁剪照片
     * 
     * @param listener
     *            裁剪监听器
     */
    public final void startPhotoCrop(PhotoManager$CropListener listener) {
        photoManager = new PhotoManager(this);
        photoManager.startCrop(listener);
    }

    /**
     * 如何栈顶fragment是指定fragment，则弹出栈顶
     * 
     * @param fragment
     */
    public final void popIfCurrent(BaseFragment fragment) {
        // Requires a fragment container, because fragmentHelper is dereferenced without a null
        // check. The comparison is by identity, so only the exact instance on top triggers the
        // pop. popFragmentOrFinish may finish the activity when that fragment is the only one.
        if (fragment == fragmentHelper.getTopFragment()) {
            popFragmentOrFinish();
        }
    }

    /**
     * 绑定一个裁剪监听器
     * 
     * @param listener
     */
    public final void bindCropListener(PhotoManager$CropListener listener) {
        photoManager = new PhotoManager(this);
        photoManager.startCropGallery(listener);
    }

    public final void showRequestError(JsonObject result) {
        // When ServiceProvider.isNotErrorCodeMinus99 returns false, the fixed network message is
        // shown; otherwise the result's error_msg is shown. Both go through runOnUiThread because
        // a toast has to be shown on the UI thread, so this may be called from a worker thread.
        if (!ServiceProvider.isNotErrorCodeMinus99(result)) {
            runOnUiThread(new BaseActivity$3(this));
            return;
        }
        final String errorMessage = result.getString("error_msg");
        runOnUiThread(new BaseActivity$4(this, errorMessage));
    }

    /* 覆写Activity的方法 */

    @Override
    public void finish() {
        super.finish();
        applyExitAnimation(false);
        // The activity leaves Variables.activityStack at finish time instead of waiting for
        // onDestroy, which removes it again.
        Variables.activityStack.remove(this);
    }

    protected void applyExitAnimation(boolean animate) {
        if (animationEnabled) {
            // Passes the flag straight through: finish passes false and the startActivity variants
            // pass true.
            applyActivityAnimation(animate);
        }
    }

    public final void setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
    }

    public final void finishWithoutHooks(boolean animate) {
        // Skips the exit animation and the activityStack removal that this class's finish
        // performs.
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        new StringBuilder("onActivityResult in BaseActivity ").append(requestCode).append(" ")
                .append(resultCode).append(" data ").append(data);
        super.onActivityResult(requestCode, resultCode, data);

        // The fragment stack receives every result first, then the photo manager; both are given
        // every request code.
        if (fragmentManager != null) {
            fragmentManager.onActivityResult(requestCode, resultCode, data);
        }

        if (photoManager != null) {
            photoManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // The top fragment gets the first chance to consume back, even when it is the only
            // one. Only after that does a stack of two or more pop; a single fragment falls
            // through to super.onBackPressed.
            if (backInterceptEnabled && fragmentHelper != null) {
                int count = fragmentHelper.getCount();
                BaseFragment topFragment = fragmentHelper.getTopFragment();
                if (topFragment.shouldInterceptBack()) {
                    return;
                }
                if (count > 1) {
                    fragmentHelper.popFragment();
                    return;
                }
            }
            super.onBackPressed();
        } catch(IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        lifeState = BaseActivity$LifeState.CREATE;
        currentActivityName = getClass().getName();

        // Built before super.onCreate and before the window feature request, from the
        // savedInstanceState passed in.
        if (usesFragmentContainer()) {
            fragmentManager = new FragmentManager(savedInstanceState, this);
            fragmentHelper = new FragmentHelper(fragmentManager);
        }

        // Android accepts window features only before content is added, so this has to run before
        // any subclass calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // Same merge as initFromExtras: saved state wins, otherwise the launch intent's extras are
        // used. The from_extra bundle that the previous activity's startActivity attached ends up
        // in fromExtras this way.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }

        if (savedInstanceState != null) {
            Bundle extras = savedInstanceState.getBundle("from_extra");
            if (extras != null)
                fromExtras.putAll(extras);
        }
        Methods.log(getClass().getSimpleName() + " from =" + fromExtras.toString());

        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // The fallback activity is reset to this one here, in onRestart and in onResume, so it
        // follows the most recently shown activity.
        VarComponent.setFallbackActivity(this);

        brightnessSetting = new BrightnessSetting(this);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setAttributes(wl);

        // 初始化第一次的Toast
        if (null == Variables.toastMessage) {
            // The shared Toast is created once with the application context, so it is not tied to
            // this activity.
            Variables.toastMessage = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
        }

        // While the cached string is empty, a throwaway WebView is built just to read its default
        // user agent. On failure the exception is printed and the string stays empty, so the next
        // activity tries again.
        if (TextUtils.isEmpty(Variables.lastErrorText)) {
            try {
                WebView wv = new WebView(this);
                wv.layout(0, 0, 0, 0);
                Variables.lastErrorText = wv.getSettings().getUserAgentString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        contentResolver = getContentResolver();

        // Pushed here and removed in finish and onDestroy.
        Variables.activityStack.push(this);

        // 初始化Variables
        if (Variables.splashBitmap == null || Variables.splashBitmap.isRecycled()) {
            // Variables.init runs again whenever the splash bitmap is missing or has been
            // recycled.
            Variables.init(this.getApplicationContext());
        }

        Variables.updateDisplayMetrics(this, false);

        // 初始化全局变量
        if (TextUtils.isEmpty(Variables.user_name)) {
            // Account info is reloaded when the user name is empty; onResume repeats this check
            // and also checks the head URL.
            initGlobals();
        }

        IntentFilter filter = new IntentFilter("action_setting_night_mode");
        // Goes through this class's registerReceiver, so the receiver is tracked and released by
        // unregisterAllReceivers in onDestroy.
        this.registerReceiver(nightModeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        Methods.log("onDestroy");
        // DESTROY is set and the stack entry removed before any teardown that might throw.
        lifeState = BaseActivity$LifeState.DESTROY;
        Variables.activityStack.remove(this);

        // Every tracked receiver, including those a subclass registered through this class, is
        // released before super.onDestroy.
        unregisterAllReceivers();

        // Exceptions from super.onDestroy or from fragment teardown are swallowed. If super
        // throws, destroyAllFragments is skipped.
        try {
            super.onDestroy();

            if (fragmentManager != null) {
                fragmentManager.destroyAllFragments();
            }
        } catch (Exception e) {
            // ignored
        }
        unregisterReceiver(nightModeReceiver);
        modeSwitcher = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean stop = false;
        // The fragment stack gets the key first, and if it consumes the key the activity never
        // sees it. Exceptions from super are printed, and the key is then reported as not handled.
        if (fragmentManager != null && fragmentManager.onKeyDown(keyCode, event)) {
            stop = true;
        } else {
            try {
                stop = super.onKeyDown(keyCode, event);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return stop;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean stop = false;
        // Context menu selections the activity did not consume are passed to the fragment stack;
        // other feature ids yield false.
        if (super.onMenuItemSelected(featureId, item)) {
            stop = true;
        } else {
            switch (featureId) {
            case Window.FEATURE_CONTEXT_MENU:
                if (fragmentManager != null) {
                    stop = fragmentManager.dispatchContextItemSelected(item);
                }
                break;
            }
        }
        return stop;
    }

    @Override
    protected void onPause() {
        lifeState = BaseActivity$LifeState.PAUSE;
        super.onPause();
        if (fragmentManager != null) {
            fragmentManager.pauseTopFragment();
        }
        // Set to true on pause and back to false near the end of onResume, so it reads true
        // between a pause and the next resume.
        Variables.isFirstLaunch = true;

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        VarComponent.setFallbackActivity(this);
        if (fragmentManager != null) {
            fragmentManager.peekTopFragment();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if (fragmentManager != null) {
                // Restores the stack saved under FRAGMENTS_TAG. The value may be null when
                // onSaveInstanceState had nothing to store.
                Parcelable fragments = savedInstanceState.getParcelable(FRAGMENTS_TAG);
                fragmentManager.restoreAllState(fragments);
            }
            // Only a bare PhotoManager is recreated, with no listener, so a result arriving after
            // recreation in the middle of a photo flow still has a receiver.
            if (photoManager == null
                    && savedInstanceState.getBoolean("is_init_photo_manager", false)) {
                photoManager = new PhotoManager(this);
            }

        }
    }

    @Override
    protected void onResume() {
        // A logged-in user's online acknowledgement with value "0" is sent before any other resume
        // work. onStop sends "1" or "0" depending on whether the app is still in the foreground.
        if (Variables.user_id > 0){
            @SuppressWarnings({ "rawtypes", "unchecked" })
            AckOnline ack = new AckOnline("0");
            NodeMessage msg = new NodeMessage(ack, EventType.DIRECT);
            msg.send();
        }

        lifeState = BaseActivity$LifeState.RESUME;

        if (needsLikeSync()) {
            LikeExecutor.SINGLETON.sync();
        }
        if (modeSwitcher == null) {
            modeSwitcher = new ModeSwitcher(this);
        }
        SettingManager settingManager = SettingManager.getInstance();
        // The stored night mode flag decides whether the mode switcher's overlay is shown, so a
        // change made elsewhere is applied on every resume.
        boolean isNightMode = settingManager.isUserFlag25Set();
        modeSwitcher.setOverlayVisible(isNightMode);

        TalkManager.INSTANCE.checkConnection();

        super.onResume();

        VarComponent.setFallbackActivity(this);

        // 确保用户信息不为空
        if (RenrenApplication.getContext() == null
                || TextUtils.isEmpty(Variables.head_url) || TextUtils.isEmpty(Variables.user_name)) {
            initGlobals();
        }

        Variables.isFirstLaunch = false;
        this.sendBroadcast(new Intent("manual_reconnect_server"));
        if (fragmentManager != null) {
            fragmentManager.resumeTopFragment();
        }

        RecyclingLoadImageEngine.resume();

        NetworkType.update();
        // Runs on every resume, so a share code copied in another app is picked up when the user
        // comes back.
        checkClipboardShareCode();
        IntentFilter filter = new IntentFilter("open_cash_red_packets_dialog");
        // Paired with the unregister in onStop, and tracked through this class's registerReceiver.
        registerReceiver(conceptNoticeReceiver, filter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // fromExtras, the fragment state and a photo manager marker are saved so that onCreate and
        // onRestoreInstanceState can rebuild them.
        if (fromExtras != null) {
            outState.putBundle("from_extra", fromExtras);
        }

        if (fragmentManager != null) {
            Parcelable fragments = fragmentManager.saveAllState();
            if (fragments != null) {
                outState.putParcelable(FRAGMENTS_TAG, fragments);
            }
        }
        if (photoManager != null) {
            // Only a marker is stored; onRestoreInstanceState creates an empty PhotoManager when
            // it finds it.
            outState.putBoolean("is_init_photo_manager", true);
        }
    }

    @Override
    protected void onStart() {
        Methods.logInfo(TAG, ">>>onStart()>>");
        lifeState = BaseActivity$LifeState.START;
        currentActivityName = getClass().getName();
        super.onStart();
        // The screen and phone state receivers are registered here and released in onStop, so they
        // listen only while the activity is started.
        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenStateReceiver, screenStateFilter);
        IntentFilter phoneStateFilter = new IntentFilter();
        phoneStateFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(phoneStateReceiver, phoneStateFilter);

        if (fragmentManager != null) {
            fragmentManager.startTopFragment();
        }

        // The config refresh needs both an expired cache and the setting manager's consent.
        if (Methods.isCacheExpired()) {
            if (SettingManager.getInstance().shouldRefreshConfig()) {
                ServiceProvider.refreshConfig();
            }
        }

        // Cancels a background check posted by a recent onStop. If the app had already left the
        // foreground, BaseActivity$1 has set the flag read below.
        mainHandler.removeCallbacks(delayedCleanupTask);
        // 如果之前app退下前台，启动后台任务
        if (RenrenApplication.isAppActive()) {
            // The flag is cleared before the task starts, so only the first activity to start
            // after the return executes BaseActivity$2.
            RenrenApplication.setAppActive(false);
            new BaseActivity$2(this).execute();
        }
    }
 
    @Override
    protected void onStop() {
        Methods.log("onStop");
        // The acknowledgement value depends on whether the app still has a foreground activity:
        // "1" when it does not, "0" when another screen of the app is taking over.
        if (!Methods.isAppInForeground(this)) {
            @SuppressWarnings({ "rawtypes", "unchecked" })
            AckOnline ack = new AckOnline("1");
            NodeMessage msg = new NodeMessage(ack, EventType.DIRECT);
            msg.send();
        } else {
            @SuppressWarnings({ "rawtypes", "unchecked" })
            AckOnline ack = new AckOnline("0");
            NodeMessage msg = new NodeMessage(ack, EventType.DIRECT);
            msg.send();
        }

        lifeState = BaseActivity$LifeState.STOP;

        if (needsLikeSync()) {
            LikeExecutor.SINGLETON.sync();
        }

        try {
            // These go through this class's unregisterReceiver, which calls the framework only for
            // receivers still in the tracked list.
            unregisterReceiver(screenStateReceiver);
            unregisterReceiver(phoneStateReceiver);
            unregisterReceiver(conceptNoticeReceiver);
        } catch (Exception e) {
            // ignore
        }

        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the front task is checked. When its base activity belongs to another package, the
        // ad bar is marked closed.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(5);
        if (tasks != null && tasks.size() > 0) {
            ActivityManager.RunningTaskInfo task = tasks.get(0);
            if (!"com.meltavex.camera.android".equals(task.baseActivity.getPackageName())) {
                if (!AdBarManager.sIsAdClosed) {
                    AdBarManager.sIsAdClosed = true;
                }
            }
        }

        super.onStop();
        if (fragmentManager != null) {
            fragmentManager.stopTopFragment();
        }

        // 延时检查应用是否已退到后台
        mainHandler.postDelayed(delayedCleanupTask, 3000);
    }

    /** 放入本Activity的intent，随之后从这里打开的页面一起带出 */
    public final void putExtra(String key, String value) {
        // Writes into this activity's own intent, which the startActivity overrides do not read;
        // only fromExtras travels under from_extra.
        getIntent().putExtra(key, value);
    }

    public final void putExtra(String key, int value) {
        getIntent().putExtra(key, value);
    }

    public final void removeFromExtra(String key) {
        fromExtras.remove(key);
    }

    public final String getFromExtra(String key) {
        // Returns null when the key is absent.
        return fromExtras.getString(key);
    }
    
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver,
                                   IntentFilter filter) {
        // The list is created on first use. The receiver is recorded even when the framework
        // rejects it with an IllegalArgumentException, and in that case null is returned.
        if (registeredReceivers == null) {
            registeredReceivers = new ArrayList<BroadcastReceiver>();
        }

        registeredReceivers.add(receiver);
        
        Intent intent = null;

        try {
            intent = super.registerReceiver(receiver, filter);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return intent;
    }

    @Override
    public void startActivity(Intent intent) {
        // Every start variant attaches fromExtras under from_extra and then plays the forward
        // transition, so the next activity's onCreate merges the same source parameters.
        intent.putExtra("from_extra", fromExtras);
        super.startActivity(intent);
        applyExitAnimation(true);
    }

    @SuppressLint("NewApi")
    @Override
    public void startActivity(Intent intent, Bundle options) {
        intent.putExtra("from_extra", fromExtras);
        super.startActivity(intent, options);
        applyExitAnimation(true);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        intent.putExtra("from_extra", fromExtras);
        super.startActivityForResult(intent, requestCode);
        applyExitAnimation(true);
    }

    @SuppressLint("NewApi")
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent.putExtra("from_extra", fromExtras);
        super.startActivityForResult(intent, requestCode, options);
        applyExitAnimation(true);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // List.remove drops a single occurrence, so a receiver added twice needs two calls.
        // Receivers not registered through this class are never passed to super.
        if (registeredReceivers != null && registeredReceivers.remove(receiver)) {

            try {
                super.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    private void initGlobals() {
        // Called from onCreate and onResume when user fields are empty.
        Variables.init(getApplicationContext());
        Methods.loadAccountInfo(this);
    }

    private void finishOrPopFragment() {
        if (fragmentHelper != null) {
            // Unlike popFragmentOrFinish, this pops even the last fragment, and it never finishes
            // an activity that has a container.
            if (fragmentHelper.getCount() > 0) {
                fragmentHelper.popFragment();
            }
        } else {
            finish();
        }
    }
    
    /** 检查剪贴板中的分享口令, 有效时清空剪贴板并弹出分享口令对话框 */
    private void checkClipboardShareCode(){
        // No check runs for a logged-out user, or on the welcome, live video, welcome screen and
        // gift prompt activities.
        if (Variables.user_id == 0L || this instanceof WelcomeActivity || this instanceof LiveVideoActivity || this instanceof WelcomeScreen || this instanceof GiftGetPromptActivity){
            return;
        }

        android.content.ClipboardManager cmb = (android.content.ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
        if (!cmb.hasPrimaryClip()) {
            return;
        }
        ClipData item = cmb.getPrimaryClip();
        if (item != null) {
            ClipData.Item text = item.getItemAt(0);
            if (text == null || text.getText() == null) {
                return;
            }
            String clip = text.getText().toString();
            if (ShareCommandUtils.isShareCommand(clip)) {
                // A recognized share command is replaced by an empty plain-text clip, so the same
                // command does not open the dialog again on the next resume. Any other clip text
                // is left untouched.
                ClipData clipData = ClipData.newPlainText(null, null);
                cmb.setPrimaryClip(clipData);
            } else {
                return;
            }

            String commandString = "";
            commandString += " clipborad: " + ShareCommandUtils.decryptCommand(clip);
            
            String decryptCommandString = ShareCommandUtils.decryptCommand(clip);
            String name = ShareCommandUtils.extractName(decryptCommandString);
            String roomId = ShareCommandUtils.extractSecondField(decryptCommandString);
            String headUrl = ShareCommandUtils.extractFirstField(decryptCommandString);
            String shareUserId = ShareCommandUtils.extractExtraFields(decryptCommandString);
            commandString += "shareUserId = " + ShareCommandUtils.extractExtraFields(decryptCommandString);
            commandString += " ROOMID (GET) : " + roomId;

            // The dialog needs a name, a room id and a head URL, while the share user id may be
            // empty. When a required field is missing, the clipboard has already been cleared and
            // nothing is shown.
            if (!TextUtils.isEmpty(name) 
                    && !TextUtils.isEmpty(roomId) 
                    && !TextUtils.isEmpty(headUrl)){
                // The share code flag is cleared both in settings and in Variables, and a
                // broadcast carrying share_code_dialog_show true goes out before the dialog
                // appears.
                SettingManager.getInstance().setShareCodeFlag(false);
                Variables.shareCodeFlag = false;
                Intent intent = new Intent(LiveToGetShareCodeView.dismissShareCodeAction);
                intent.putExtra("share_code_dialog_show", true);
                RenrenApplication.getContext().sendBroadcast(intent);
                
                Dialog e = new AlertDialog.Builder(this).create();
                // The dialog is shown before its window content is set, so the share code view
                // replaces the AlertDialog's own layout.
                e.show();
                LiveToGetShareCodeView shareCodeView = new LiveToGetShareCodeView(this, name,
                        roomId, headUrl, shareUserId);
                shareCodeView.setDialog(e);
                e.getWindow().setContentView(shareCodeView.rootView);
            }
        }
    }

    // The names the callers use for the methods above.
    public void popFragment() {
        // These alias names forward to the methods above; popFragment and goBack behave exactly
        // like popFragmentOrFinish.
        popFragmentOrFinish();
    }

    public void goBack() {
        popFragmentOrFinish();
    }

    public void pushFragment(Class<? extends BaseFragment> cls, Bundle args, HashMap<String, Object> map) {
        startFragmentWithParams(cls, args, map);
    }

    public void startFragmentForResult(Class<? extends BaseFragment> cls, Bundle args,
            HashMap<String, Object> map, int requestCode) {
        startFragmentWithParamsForResult(cls, args, map, requestCode);
    }

    public void setResultAndFinish(int resultCode, Intent data) {
        // Both result aliases go through finishWithResult, so with fewer than two fragments they
        // set the activity result and finish.
        finishWithResult(resultCode, data);
    }

    public void popFragmentWithResult(int resultCode, Intent data) {
        finishWithResult(resultCode, data);
    }

    public final Handler getHandler() {
        return getMainHandler();
    }

    public final FragmentManager getBaseFragmentManager() {
        return getContainerFragmentManager();
    }

    public final void takePhoto(PhotoManager$TakeListener listener, int multiSelect, int photoSource) {
        // takePhoto and pickPhotos pass their arguments unchanged to startPhotoTake and
        // startPhotoPick.
        startPhotoTake(listener, multiSelect, photoSource);
    }

    public final void pickPhotos(PhotoManager$PickListener listener, int multiSelect, int photoSource) {
        startPhotoPick(listener, multiSelect, photoSource);
    }
}

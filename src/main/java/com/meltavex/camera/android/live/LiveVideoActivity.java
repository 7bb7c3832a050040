/*
 * Runs the screen for watching a live or replayed room. The static start methods put a room id, an
 * optional player id and the current user id into intent extras. onCreate reads those extras into
 * the shared arguments bundle. A listed device model gets a blocking dialog. Otherwise the room
 * opens straight from LiveInfoHelper's cached info, or RoomUserService.enterRoom picks
 * LiveRoomFragment for live, VODRoomFragment for replay or an error dialog, with every callback
 * touching views through runOnUiThread. A four-thread pool serves executeTask until onDestroy
 * shuts it down, and finish also closes a LiveVideoActivity found on top of
 * Variables.activityStack.
 */
package com.meltavex.camera.android.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.live.service.LiveInfoHelper;
import com.meltavex.camera.android.live.service.LiveVideoInitService;
import com.meltavex.camera.android.live.service.RoomUserService;
import com.meltavex.camera.android.live.service.RoomUserService$EnterRoomResponse;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.StackLayout;
import com.meltavex.camera.android.utils.DialogUtils;
import com.meltavex.camera.android.utils.Variables;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LiveVideoActivity extends BaseActivity {
    /**
     * Holds the intent extras read in onCreate. The cache path and the enterRoom callbacks add
     * url, headUrl, playerId, clientType and similar keys to it. They then pass this same bundle
     * to the fragment they start, so whatever is written here is what the fragment receives.
     */
    Bundle arguments;

    public boolean isPaused;
    String TAG = LiveVideoActivity.class.getName();
    ImageView loadingImage;
    LinearLayout loadingLayout;
    View maskView;
    protected EmptyErrorView errorView;
    /**
     * Set to true at the very start of onDestroy, before the pool is shut down and before the
     * superclass teardown runs.
     */
    public boolean isDestroyed = false;
    /** Set by the room fragment: true for a replay room. */
    public boolean isVodRoom;

    private StackLayout stackLayout;
    private LinearLayout errorContainer;
    private ImageView closeButton;
    private AutoAttachRecyclingImageView recyclingImage;
    private FrameLayout frameContainer;
    private String pendingUrl;
    private int retryCount;
    /**
     * Holds exact Build.MODEL strings. isUnsupportedDevice compares a trimmed model against them.
     * HashSet.contains is case-sensitive, so a model reported in another case, or with any extra
     * suffix, is not matched.
     */
    private HashSet<String> unsupportedModels;
    private InputOnTouchListener touchListener;
    private Activity mActivity;
    /**
     * A fixed pool of four worker threads, created with each instance. executeTask feeds it, and
     * shutdownThreadPool ends it with shutdownNow. A pool that has been shut down cannot be
     * restarted, so only a new activity instance gets a working pool again.
     */
    public ExecutorService threadPool = Executors.newFixedThreadPool(4);

    /**
     * The handler is created while the activity is constructed on the main thread, so it binds to
     * that thread's looper. Message 0 hides loadingLayout, and any other what value is ignored.
     * The callbacks send message 0 before posting their UI work, so the loading view is hidden by
     * the time the dialog or fragment appears.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    LiveVideoActivity.this.loadingLayout.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Fills the blocklist once per instance, before onCreate runs, so isUnsupportedDevice can
     * consult it during creation.
     */
    public LiveVideoActivity() {
        this.unsupportedModels = new HashSet<String>();
        this.unsupportedModels.add("GT-N7100");
        this.unsupportedModels.add("GT-N7108");
        this.unsupportedModels.add("GT-N7105");
        this.unsupportedModels.add("GT-N719");
        this.unsupportedModels.add("GT-N7102");
        this.unsupportedModels.add("GT-N7108D");
        this.unsupportedModels.add("GT-I9300");
        this.unsupportedModels.add("GT-I939");
        this.unsupportedModels.add("GT-I9305");
        this.unsupportedModels.add("GT-I939D");
        this.unsupportedModels.add("GT-E201S");
        this.unsupportedModels.add("GT-I9308");
    }

    /**
     * Binds the same views that onCreate binds and wires the close button. It expects
     * live_video_container to be the content view already, because every findViewById result is
     * cast and then used without a null check.
     */
    private void initViews() {

        this.loadingLayout = (LinearLayout) findViewById(R.id.live_loading_layout);

        this.loadingImage = (ImageView) findViewById(R.id.live_loading_image);
        this.stackLayout = (StackLayout) findViewById(R.id.container);
        this.stackLayout.setAnimationEnabled(false);

        // The animation is restarted after 100 ms instead of immediately, which gives the image
        // view time to attach to the window. AnimationDrawable.start does nothing while the
        // animation is already running, so the stop call forces the restart from the first frame.
        this.loadingImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                Drawable loadingAni = LiveVideoActivity.this.loadingImage.getDrawable();
                if (loadingAni instanceof AnimationDrawable) {
                    ((AnimationDrawable) loadingAni).stop();
                    ((AnimationDrawable) loadingAni).start();
                }
            }
        }, 100L);

        this.closeButton = (ImageView) findViewById(R.id.live_close_btn);
        this.errorContainer = (LinearLayout) findViewById(R.id.new_empty_error_view);
        this.maskView = findViewById(R.id.live_loading_mask_view);
        this.errorView = new EmptyErrorView(this, this.errorContainer);

        findViewById(R.id.live_entry_page);
        findViewById(R.id.circle_bg);

        // Closing goes through the overridden finish, so the close button also triggers the
        // activityStack cascade.
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LiveVideoActivity.this.finish();
            }
        });
    }

    /**
     * Launches the viewing screen and also stores act_url and hasBackground in the extras.
     * arg_is_for_reg_demo is always false on this path. When LiveVideoUtils.isDoubleClick reports
     * a repeated tap, no intent is sent and the call does nothing.
     */
    public static void startWithActUrl(
            Context context,
            long liveRoomId,
            long playerId,
            String actUrl,
            boolean hasBackground) {

        if (!LiveVideoUtils.isDoubleClick()) {

            // Starts a timing that the enterRoom callbacks later mark with
            // logSegment("LiveRoomGetLiveRoom").
            CaculateTimeUtil.startTiming("点击播放");

            Intent intent = new Intent(context, LiveVideoActivity.class);
            Bundle bundle = new Bundle();
            // The user id is captured at launch time from Variables.user_id. The cache path later
            // compares it with playerId to reject a user entering their own room.
            bundle.putLong("userId", Variables.user_id);
            bundle.putLong("liveRoomId", liveRoomId);
            bundle.putLong("playerId", playerId);
            bundle.putString("act_url", actUrl);
            bundle.putBoolean("hasBackground", hasBackground);
            bundle.putBoolean("arg_is_for_reg_demo", false);
            // This flag goes on the intent directly rather than into the bundle. putExtras merges
            // both into the same extras, so onCreate's getIntent().getExtras() returns it together
            // with the bundle keys.
            intent.putExtra("showDesktopAfterLogin", false);
            intent.putExtras(bundle);
            // With CLEAR_TOP, launching while a LiveVideoActivity already sits in the task clears
            // the activities above that instance rather than piling another one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);

            return;
        }
    }

    /**
     * Same launch as startWithActUrl, but without act_url or hasBackground; isForRegDemo is passed
     * through as arg_is_for_reg_demo. startLiveRoom calls this method with false.
     */
    public static void startWithFlag(
            Context context,
            long liveRoomId,
            long playerId,
            boolean isForRegDemo) {

        if (!LiveVideoUtils.isDoubleClick()) {

            CaculateTimeUtil.startTiming("点击播放");
            Intent intent = new Intent(context, LiveVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("userId", Variables.user_id);
            bundle.putLong("liveRoomId", liveRoomId);
            bundle.putLong("playerId", playerId);
            bundle.putBoolean("arg_is_for_reg_demo", isForRegDemo);
            intent.putExtra("showDesktopAfterLogin", false);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);

            return;
        }
    }

    /**
     * Launches without a playerId extra, so arguments.getLong("playerId") later yields 0. With a
     * cached url, the self-entry check then trips only when the user id is also 0.
     */
    private static void startFromRoom(
            Context context,
            long liveRoomId,
            boolean isForRegDemo) {

        if (!LiveVideoUtils.isDoubleClick()) {

            CaculateTimeUtil.startTiming("点击播放");
            Intent intent = new Intent(context, LiveVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("liveRoomId", liveRoomId);
            bundle.putLong("userId", Variables.user_id);
            bundle.putBoolean("arg_is_for_reg_demo", false);
            intent.putExtra("showDesktopAfterLogin", false);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);

            return;
        }
    }

    private void setTouchListener(InputOnTouchListener l) {
    }

    // Returns true when the model may play live video, i.e. it is empty or not in the blocked list.
    private boolean isUnsupportedDevice() {
        // Trimming means that surrounding whitespace in the reported model never stops a listed
        // name from matching.
        String mobile_model = Build.MODEL.trim();

        // An empty model skips the lookup and counts as allowed. For example, a MODEL of
        // "GT-I9300" is in the set and returns false, which onCreate treats as the blocked case.
        if ((!TextUtils.isEmpty(mobile_model))
                && (this.unsupportedModels.contains(mobile_model))) {
            return false;
        }

        return true;
    }

    /**
     * Sends mHandler message 0 so the loading layout is hidden first. Then, on the UI thread, it
     * shows the mask, the timed error view and a dialog whose 确定 button finishes the activity.
     * These are the same steps onCreate runs inline for a blocked device.
     */
    private void showUnsupportedDialog() {

        this.mHandler.sendEmptyMessage(0);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LiveVideoActivity.this.maskView.setVisibility(View.VISIBLE);
                LiveVideoActivity.this.errorView.showTimedMessage();
                DialogUtils.showConceptDialog(LiveVideoActivity.this,
                        "抱歉，您的设备不支持直播播放~", true, "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LiveVideoActivity.this.finish();
                            }
                        }, false, false, "", null, false);
            }
        });
    }

    /**
     * Opens the room described by arguments and does nothing when arguments is null. A cached
     * entry with a non-empty url takes priority and skips the network call. Otherwise enterRoom's
     * callbacks choose live, replay, the room-over dialog or an error dialog. maskView and
     * errorView must be bound before this runs, because those branches use them.
     */
    private void joinRoom() {

        if (this.arguments != null) {
            final long liveRoomId = this.arguments.getLong("liveRoomId");
            long playerId = this.arguments.getLong("playerId");
            long userId = this.arguments.getLong("userId");

            this.arguments.getString("playerName");

            // Looks up cached info keyed by room id. A null bundle, or one whose url is null or
            // empty, falls through to enterRoom below.
            final Bundle bundle = LiveInfoHelper.Instance.getCachedInfo(liveRoomId);

            if (null != bundle) {
                String url = bundle.getString("url");
                new StringBuilder("cache中Url").append(url);
                if (!TextUtils.isEmpty(url)) {
                    //主播进入自己直播间是不允许的
                    if (userId == playerId) {
                        showSelfEnterDialog();
                        return;
                    }
                    // The cached values overwrite the launch extras, including playerId.
                    // fromCache="yes" is the only key that distinguishes a bundle filled here from
                    // one filled by enterRoom.
                    arguments.putString("url", bundle.getString("url"));
                    arguments.putString("activityId", bundle.getString("activityId"));
                    arguments.putString("fromCache", "yes");
                    arguments.putString("headUrl", bundle.getString("headUrl"));
                    arguments.putLong("playerId", bundle.getLong("playerId"));
                    arguments.putInt("clientType", bundle.getInt("clientType"));
                    new StringBuilder("url").append(bundle.getString("url"));
                    new StringBuilder("activityId  ").append(bundle.getString("activityId"));
                    startFragmentFromAnyContext(LiveVideoActivity.this,
                            LiveRoomFragment.class, arguments);
                    // Returning here keeps enterRoom from also running and starting a second
                    // fragment over the cached one.
                    return;
                }
            }

            // Each callback below changes views only inside runOnUiThread. This keeps the view
            // work on the main thread whichever thread RoomUserService answers on.
            RoomUserService.enterRoom(this, liveRoomId, playerId,
                    userId, 0, 0, false, new RoomUserService$EnterRoomResponse() {

                        @Override
                        public final void onNoPlayUrl() {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final LiveRoomInfo roomInfo = new LiveRoomInfo();
                                    roomInfo.id = liveRoomId;
                                    LiveVideoUtils.showOverDialog(LiveVideoActivity.this, roomInfo, false, new LiveVideoOverDialog.LiveVideoOverResponse() {

                                        @Override
                                        public final void close() {

                                            LiveVideoActivity.this.finish();
                                        }

                                        @Override
                                        public final void openPreRoom() {

                                        }
                                    }, 1);
                                }
                            });
                        }

                        @Override
                        public final void onEnterReplay(final Bundle roomData) {

                            // Hides the loading view first, then copies the replay fields,
                            // including VODuu and VODvu, into arguments before starting
                            // VODRoomFragment. Any key missing from roomData arrives as null for
                            // strings and 0 for playerId and clientType.
                            LiveVideoActivity.this.mHandler.sendEmptyMessage(0);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CaculateTimeUtil.logSegment("LiveRoomGetLiveRoom");
                                    LiveVideoActivity.this.arguments
                                            .putString("url", roomData
                                                    .getString("url"));
                                    new StringBuilder("vod中Url").append(roomData.getString("url"));
                                    LiveVideoActivity.this.arguments
                                            .putString("VODuu", roomData
                                                    .getString("VODuu"));
                                    LiveVideoActivity.this.arguments
                                            .putString("VODvu", roomData
                                                    .getString("VODvu"));
                                    LiveVideoActivity.this.arguments.putString(
                                            "headUrl",
                                            roomData.getString("headUrl"));
                                    LiveVideoActivity.this.arguments.putLong(
                                            "playerId",
                                            roomData.getLong("playerId"));
                                    LiveVideoActivity.this.arguments.putInt(
                                            "clientType", roomData
                                                    .getInt("clientType"));

                                    // INVISIBLE, unlike GONE, keeps the mask's space in the layout
                                    // while the fragment takes over.
                                    LiveVideoActivity.this.maskView
                                            .setVisibility(View.INVISIBLE);
                                    LiveVideoActivity.this.startFragmentFromAnyContext(
                                            LiveVideoActivity.this,
                                            VODRoomFragment.class,
                                            LiveVideoActivity.this.arguments);
                                }

                            });
                        }

                        @Override
                        public final void onEnterLive(final Bundle roomData) {

                            // Same steps as the replay branch, except that activityId is copied
                            // instead of the VOD fields and the fragment started is
                            // LiveRoomFragment.
                            LiveVideoActivity.this.mHandler.sendEmptyMessage(0);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CaculateTimeUtil.logSegment("LiveRoomGetLiveRoom");
                                    LiveVideoActivity.this.arguments
                                            .putString("url", roomData
                                                    .getString("url"));
                                    new StringBuilder("live中Url").append(roomData.getString("url"));
                                    LiveVideoActivity.this.arguments
                                            .putString("activityId", roomData
                                                    .getString("activityId"));
                                    LiveVideoActivity.this.arguments.putString(
                                            "headUrl",
                                            roomData.getString("headUrl"));
                                    LiveVideoActivity.this.arguments.putLong(
                                            "playerId",
                                            roomData.getLong("playerId"));
                                    LiveVideoActivity.this.arguments.putInt(
                                            "clientType", roomData
                                                    .getInt("clientType"));

                                    new StringBuilder("url").append(roomData.getString("url"));
                                    new StringBuilder("activityId  ").append(roomData.getString("activityId"));
                                    LiveVideoActivity.this.maskView
                                            .setVisibility(View.INVISIBLE);
                                    LiveVideoActivity.this.startFragmentFromAnyContext(
                                            LiveVideoActivity.this,
                                            LiveRoomFragment.class,
                                            LiveVideoActivity.this.arguments);
                                }

                            });
                        }

                        @Override
                        public final void onNetworkError() {

                            // All three error callbacks share one shape: hide the loading view,
                            // show the mask and the timed error view, then open a dialog whose
                            // button finishes the activity. This one uses fixed text; the two
                            // below show the string they receive.
                            LiveVideoActivity.this.mHandler.sendEmptyMessage(0);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LiveVideoActivity.this.maskView
                                            .setVisibility(View.VISIBLE);
                                    LiveVideoActivity.this.errorView
                                            .showTimedMessage();
                                    DialogUtils.showConceptDialog(
                                            LiveVideoActivity.this, "请检查您的网络",
                                            true, "确定",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    LiveVideoActivity.this
                                                            .finish();
                                                }
                                            }, false, false, "", null, false);
                                }
                            });
                        }

                        @Override
                        public final void onServerError(final String error) {
                            // The server's error string is shown verbatim; whatever arrives,
                            // including null or empty, is passed to DialogUtils unchanged.
                            LiveVideoActivity.this.mHandler.sendEmptyMessage(0);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LiveVideoActivity.this.maskView
                                            .setVisibility(View.VISIBLE);
                                    LiveVideoActivity.this.errorView
                                            .showTimedMessage();
                                    DialogUtils.showConceptDialog(
                                            LiveVideoActivity.this, error, true,
                                            "确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    LiveVideoActivity.this
                                                            .finish();
                                                }
                                            }, false, false, "", null, false);
                                }
                            });
                        }

                        @Override
                        public final void onEnterFailed(final String error) {
                            // Enter failures get the same mask, error view and finishing dialog,
                            // carrying the failure text from RoomUserService.
                            LiveVideoActivity.this.mHandler.sendEmptyMessage(0);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LiveVideoActivity.this.maskView
                                            .setVisibility(View.VISIBLE);
                                    LiveVideoActivity.this.errorView
                                            .showTimedMessage();
                                    DialogUtils.showConceptDialog(
                                            LiveVideoActivity.this, error, true,
                                            "确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    LiveVideoActivity.this
                                                            .finish();
                                                }
                                            }, false, false, "", null, false);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Looks only at the first visible fragment that getVisibleFragment returns. If another visible
     * fragment comes earlier in the list, this reports false even while a gift mall is shown.
     */
    private boolean isGiftMallShowing() {
        Fragment fragment = this.getVisibleFragment();

        if (fragment != null) {
            return (fragment instanceof LiveGiftMallFragment);
        }
        return false;
    }

    /**
     * Walks getFragments in order and returns the first non-null, visible entry, or null if none
     * is visible. The support FragmentManager can return a null list or keep null slots for
     * removed fragments, which is why both are checked.
     */
    private Fragment getVisibleFragment() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (null != fragments) {
            for (Fragment fragment : fragments) {
                if ((fragment != null) && (fragment.isVisible()))
                    return fragment;
            }
        }
        return null;
    }

    /**
     * Convenience launch with a player id and no registration-demo flag.
     */
    public static void startLiveRoom(
            Context context,
            long liveRoomId,
            long playerId) {

        startWithFlag(context, liveRoomId, playerId, false);
    }

    /**
     * Launches with only a room id, so playerId reads as 0 downstream and neither act_url nor
     * hasBackground is present.
     */
    public static void startLive(Context context, long liveRoomId) {

        if (!LiveVideoUtils.isDoubleClick()) {

            CaculateTimeUtil.startTiming("点击播放");
            Intent intent = new Intent(context, LiveVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("liveRoomId", liveRoomId);
            bundle.putLong("userId", Variables.user_id);
            bundle.putBoolean("arg_is_for_reg_demo", false);
            intent.putExtra("showDesktopAfterLogin", false);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);

            return;
        }
    }

    private void setArguments(Bundle bundle) {

        this.arguments = bundle;
    }

    @Override
    public final boolean usesFragmentContainer() {
        return true;
    }

    /**
     * Returns -1 when the extras lack liveRoomId. arguments must be non-null, which is true only
     * when the launching intent carried extras.
     */
    public final long getLiveRoomId() {

        return this.arguments.getLong("liveRoomId", -1L);
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. Unlike showUnsupportedDialog it
     * does not send message 0, so loadingLayout stays visible behind the dialog.
     */
    public final void showSelfEnterDialog() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LiveVideoActivity.this.maskView.setVisibility(View.VISIBLE);
                LiveVideoActivity.this.errorView.showTimedMessage();
                DialogUtils.showConceptDialog(LiveVideoActivity.this,
                        "您自己不能进入您自己正在直播的房间", true, "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LiveVideoActivity.this.finish();
                            }
                        }, false, false, "", null, false);
            }
        });
    }

    /**
     * shutdownNow interrupts running tasks and drops queued ones. The null and isShutdown checks
     * make any repeated call, such as one from onDestroy after an earlier call, a no-op.
     */
    public final void shutdownThreadPool() {

        if (this.threadPool != null && !this.threadPool.isShutdown()) {
            this.threadPool.shutdownNow();
        }
    }

    /**
     * Finishes this activity, then checks the top of Variables.activityStack. If that top entry is
     * a LiveVideoActivity, it is finished too, so a viewing screen left above this one closes with
     * it. An empty stack skips the lookup.
     */
    @Override
    public void finish() {

        super.finish();
        if (Variables.activityStack.size() > 0) {
            new StringBuilder("大小").append(
                    Variables.activityStack.size());
            BaseActivity activity = Variables.getTopActivity();
            if (activity instanceof LiveVideoActivity) {
                ((LiveVideoActivity) activity).finish();
            }

        } else
            new StringBuilder("大小").append(
                    Variables.activityStack.size());
    }

    /**
     * Runs the task only while the pool is open. After shutdownThreadPool, the runnable is
     * silently dropped and never runs.
     */
    public final void executeTask(Runnable runnable) {

        if (!this.threadPool.isShutdown()) {
            this.threadPool.execute(runnable);
        }
    }

    /**
     * Back goes straight to finish and its stack cascade. onKeyDown below intercepts the back key
     * first when the gift mall is the visible fragment.
     */
    @Override
    public void onBackPressed() {

        this.finish();
    }

    /**
     * The order here matters. requestWindowFeature has to come before setContentView. The views
     * are bound before the device check and the room flow, because their dialogs and callbacks use
     * maskView, errorView and loadingLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empties the recycling image cache and requests a garbage collection before the video
        // layout is inflated.
        RecyclingImageLoader.clearMemoryCache();
        System.gc();
        // FLAG_KEEP_SCREEN_ON stops the display from sleeping while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Android requires window features to be requested before content is added, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LiveVideoInitService.startLiveService(getApplicationContext());

        setContentView(R.layout.live_video_container);
        this.loadingLayout = (LinearLayout) findViewById(R.id.live_loading_layout);

        this.loadingImage = (ImageView) findViewById(R.id.live_loading_image);
        this.stackLayout = (StackLayout) findViewById(R.id.container);
        this.stackLayout.setAnimationEnabled(false);

        // Uses the same delayed restart as initViews, so the loading animation begins once the
        // image view is attached and always starts from its first frame.
        this.loadingImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                Drawable loadingAni = LiveVideoActivity.this.loadingImage.getDrawable();
                if (loadingAni instanceof AnimationDrawable) {
                    ((AnimationDrawable) loadingAni).stop();
                    ((AnimationDrawable) loadingAni).start();
                }
            }
        }, 100L);

        this.closeButton = (ImageView) findViewById(R.id.live_close_btn);
        this.errorContainer = (LinearLayout) findViewById(R.id.new_empty_error_view);
        this.maskView = findViewById(R.id.live_loading_mask_view);
        this.errorView = new EmptyErrorView(this, this.errorContainer);

        findViewById(R.id.live_entry_page);
        findViewById(R.id.circle_bg);

        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LiveVideoActivity.this.finish();
            }
        });
        new StringBuilder("onCreate  EXTRA_KEY_SHOW_DESKTOP_AFTER_LOGIN = ").append(getIntent()
                .getBooleanExtra("showDesktopAfterLogin", true));
        // Null when the intent has no extras. In that case, on an allowed device, no entry flow
        // runs and the loading layout stays on screen.
        this.arguments = getIntent().getExtras();
        ((ThreadPoolExecutor) this.threadPool).setKeepAliveTime(40L, TimeUnit.SECONDS);

        if (this.arguments != null) {

            // Records the current room id, storing -1 when liveRoomId is absent from the extras.
            LiveRoomListDataSaver.INSTANCE.saveCurrentRoomId(this.arguments.getLong(
                    "liveRoomId", -1));
        }

        // isUnsupportedDevice returns true for allowed devices, so the !flag branch below is the
        // blocked one.
        boolean flag = isUnsupportedDevice();

        if (!flag) {

            // These are the blocked-device steps of showUnsupportedDialog, run inline; no room
            // lookup happens on this branch.
            this.mHandler.sendEmptyMessage(0);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    LiveVideoActivity.this.maskView.setVisibility(View.VISIBLE);
                    LiveVideoActivity.this.errorView.showTimedMessage();
                    DialogUtils.showConceptDialog(LiveVideoActivity.this,
                            "抱歉，您的设备不支持直播播放~", true, "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LiveVideoActivity.this.finish();
                                }
                            }, false, false, "", null, false);
                }
            });

        } else if (this.arguments != null) {
            // Runs the same cache-then-enterRoom flow as joinRoom, with the same self-entry check
            // that exists only on the cached path.
            final long liveRoomId = this.arguments.getLong("liveRoomId");
            long playerId = this.arguments.getLong("playerId");
            long userId = this.arguments.getLong("userId");

            this.arguments.getString("playerName");

            final Bundle bundle = LiveInfoHelper.Instance.getCachedInfo(liveRoomId);

            if (null != bundle) {
                String url = bundle.getString("url");
                new StringBuilder("cache中Url").append(url);
                if (!TextUtils.isEmpty(url)) {
                    //主播进入自己直播间是不允许的
                    if (userId == playerId) {
                        showSelfEnterDialog();
                        return;
                    }
                    arguments.putString("url", bundle.getString("url"));
                    arguments.putString("activityId", bundle.getString("activityId"));
                    arguments.putString("fromCache", "yes");
                    arguments.putString("headUrl", bundle.getString("headUrl"));
                    arguments.putLong("playerId", bundle.getLong("playerId"));
                    arguments.putInt("clientType", bundle.getInt("clientType"));
                    new StringBuilder("url").append(bundle.getString("url"));
                    new StringBuilder("activityId  ").append(bundle.getString("activityId"));
                    startFragmentFromAnyContext(LiveVideoActivity.this,
                            LiveRoomFragment.class, arguments);
                    return;
                }
            }

            RoomUserService.enterRoom(this, liveRoomId, playerId,
                    userId, 0, 0, false, new RoomUserService$EnterRoomResponse() {

                        @Override
                        public final void onNoPlayUrl() {

                            // Leaves the loading view visible and shows the over dialog for this
                            // room id; only close finishes the activity.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final LiveRoomInfo roomInfo = new LiveRoomInfo();
                                    roomInfo.id = liveRoomId;
                                    LiveVideoUtils.showOverDialog(LiveVideoActivity.this, roomInfo, false, new LiveVideoOverDialog.LiveVideoOverResponse() {

                                        @Override
                                        public final void close() {

                                            LiveVideoActivity.this.finish();
                                        }

                                        @Override
                                        public final void openPreRoom() {

                                        }
                                    }, 1);
                                }
                            });
                        }

                        @Override
                        public final void onEnterReplay(final Bundle roomData) {

                            // The loading view is hidden before the UI-thread post, so it is gone
                            // before VODRoomFragment is added.
                            LiveVideoActivity.this.mHandler.sendEmptyMessage(0);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CaculateTimeUtil.logSegment("LiveRoomGetLiveRoom");
                                    LiveVideoActivity.this.arguments
                                            .putString("url", roomData
                                                    .getString("url"));
                                    new StringBuilder("vod中Url").append(roomData.getString("url"));
                                    LiveVideoActivity.this.arguments
                                            .putString("VODuu", roomData
                                                    .getString("VODuu"));
                                    LiveVideoActivity.this.arguments
                                            .putString("VODvu", roomData
                                                    .getString("VODvu"));
                                    LiveVideoActivity.this.arguments.putString(
                                            "headUrl",
                                            roomData.getString("headUrl"));
                                    LiveVideoActivity.this.arguments.putLong(
                                            "playerId",
                                            roomData.getLong("playerId"));
                                    LiveVideoActivity.this.arguments.putInt(
                                            "clientType", roomData
                                                    .getInt("clientType"));

                                    LiveVideoActivity.this.maskView
                                            .setVisibility(View.INVISIBLE);
                                    LiveVideoActivity.this.startFragmentFromAnyContext(
                                            LiveVideoActivity.this,
                                            VODRoomFragment.class,
                                            LiveVideoActivity.this.arguments);
                                }

                            });
                        }

                        @Override
                        public final void onEnterLive(final Bundle roomData) {

                            LiveVideoActivity.this.mHandler.sendEmptyMessage(0);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // logSegment marks this point in the timing started by the
                                    // launch method's startTiming("点击播放").
                                    CaculateTimeUtil.logSegment("LiveRoomGetLiveRoom");
                                    LiveVideoActivity.this.arguments
                                            .putString("url", roomData
                                                    .getString("url"));
                                    new StringBuilder("live中Url").append(roomData.getString("url"));
                                    LiveVideoActivity.this.arguments
                                            .putString("activityId", roomData
                                                    .getString("activityId"));
                                    LiveVideoActivity.this.arguments.putString(
                                            "headUrl",
                                            roomData.getString("headUrl"));
                                    LiveVideoActivity.this.arguments.putLong(
                                            "playerId",
                                            roomData.getLong("playerId"));
                                    LiveVideoActivity.this.arguments.putInt(
                                            "clientType", roomData
                                                    .getInt("clientType"));

                                    new StringBuilder("url").append(roomData.getString("url"));
                                    new StringBuilder("activityId  ").append(roomData.getString("activityId"));
                                    LiveVideoActivity.this.maskView
                                            .setVisibility(View.INVISIBLE);
                                    LiveVideoActivity.this.startFragmentFromAnyContext(
                                            LiveVideoActivity.this,
                                            LiveRoomFragment.class,
                                            LiveVideoActivity.this.arguments);
                                }

                            });
                        }

                        @Override
                        public final void onNetworkError() {

                            // Network failure uses fixed dialog text; the server and enter-failed
                            // callbacks below show the string they receive instead.
                            LiveVideoActivity.this.mHandler.sendEmptyMessage(0);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LiveVideoActivity.this.maskView
                                            .setVisibility(View.VISIBLE);
                                    LiveVideoActivity.this.errorView
                                            .showTimedMessage();
                                    DialogUtils.showConceptDialog(
                                            LiveVideoActivity.this, "请检查您的网络",
                                            true, "确定",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    LiveVideoActivity.this
                                                            .finish();
                                                }
                                            }, false, false, "", null, false);
                                }
                            });
                        }

                        @Override
                        public final void onServerError(final String error) {
                            LiveVideoActivity.this.mHandler.sendEmptyMessage(0);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LiveVideoActivity.this.maskView
                                            .setVisibility(View.VISIBLE);
                                    LiveVideoActivity.this.errorView
                                            .showTimedMessage();
                                    DialogUtils.showConceptDialog(
                                            LiveVideoActivity.this, error, true,
                                            "确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    LiveVideoActivity.this
                                                            .finish();
                                                }
                                            }, false, false, "", null, false);
                                }
                            });
                        }

                        @Override
                        public final void onEnterFailed(final String error) {
                            LiveVideoActivity.this.mHandler.sendEmptyMessage(0);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LiveVideoActivity.this.maskView
                                            .setVisibility(View.VISIBLE);
                                    LiveVideoActivity.this.errorView
                                            .showTimedMessage();
                                    DialogUtils.showConceptDialog(
                                            LiveVideoActivity.this, error, true,
                                            "确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    LiveVideoActivity.this
                                                            .finish();
                                                }
                                            }, false, false, "", null, false);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Marks the activity destroyed and stops the pool before the superclass teardown. Running
     * tasks are interrupted, and later executeTask calls are dropped.
     */
    @Override
    protected void onDestroy() {

        this.isDestroyed = true;
        shutdownThreadPool();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean res = false;
        // 4 is KeyEvent.KEYCODE_BACK. When the first visible fragment is the gift mall,
        // closeFragment's result decides whether the event counts as handled, and the superclass
        // handling of back is skipped. Every other key, and back without the gift mall, goes to
        // the superclass.
        if (keyCode == 4) {
            Fragment fragment = getVisibleFragment();
            if ((fragment != null) && (fragment instanceof LiveGiftMallFragment)) {

                res = ((LiveGiftMallFragment) fragment).closeFragment();
            } else {
                res = super.onKeyDown(keyCode, event);
            }
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }

    /**
     * onPause through onStop only forward to the superclass; none of them changes isPaused or any
     * other field here.
     */
    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onRestart() {

        super.onRestart();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    /**
     * One-method callback type, stored in touchListener and taken by setTouchListener.
     */
    public static abstract interface InputOnTouchListener {
        public abstract boolean onInputTouch();
    }
}

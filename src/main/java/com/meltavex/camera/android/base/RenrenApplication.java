/*
 * Sets up process-wide state when the app process starts and exposes it through static accessors:
 * the Application context, a main-thread Handler, the main Thread and an app-active flag. onCreate
 * runs a fixed sequence: multidex, AppConfig and network context, crash handler, push and talk
 * managers, debug settings, and emotion and theme setup. It then queues chat, room and
 * notification handlers in ActionEvent.pendingActions and registers the two chat handlers with
 * TalkManager. getResources keeps font scale at its default, caches are wiped once per version
 * name on a background thread, and one Bitmap is held through a weak reference.
 */
package com.meltavex.camera.android.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;

import com.meltavex.camera.android.chat.RenrenGroupChatMessage;
import com.meltavex.camera.android.chat.RenrenInfoMessage;
import com.meltavex.camera.android.chat.RenrenPresenceMessage;
import com.meltavex.camera.android.chat.RenrenSingleChatMessage;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.PicDAO;
import com.meltavex.camera.android.debugtools.DebugManager;
import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.actions.action.InvitedNewRoomAction;
import com.meltavex.camera.android.network.talk.actions.action.NotifyRoomInfoAction;
import com.meltavex.camera.android.network.talk.actions.action.SomeoneKickedAction;
import com.meltavex.camera.android.network.talk.actions.action.SomeoneQuitRoomAction;
import com.meltavex.camera.android.network.talk.eventhandler.actions.ActionEvent;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Presence;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.talk.CommonMessageAction;
import com.meltavex.camera.android.talk.GroupSysMessageAction;
import com.meltavex.camera.android.talk.LiveRoomAction;
import com.meltavex.camera.android.talk.NearFieldAction;
import com.meltavex.camera.android.talk.NewsStatusAction;
import com.meltavex.camera.android.talk.NotifyAction;
import com.meltavex.camera.android.talk.NotifyFeedAction;
import com.meltavex.camera.android.talk.ShortVideoAction;
import com.meltavex.camera.android.talk.SpecialFocusAction;
import com.meltavex.camera.android.talk.StatusNotificationAction;
import com.meltavex.camera.android.talk.ThirdPushManager;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.ui.emotion.common.EmotionComponent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.SharedPrefHelper;
import com.meltavex.camera.utils.SysUtils;
import com.meltavex.camera.utils.logger.Logger;
import com.meltavex.newnet.HttpManager;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 总的application.
 */
public class RenrenApplication extends Application {
    private static final String TAG = "RenrenApplication";
    /**
     * Sent by the four room presence actions queued in onCreate, after their base handling.
     */
    static final Intent chatSoftMessageIntent = new Intent(
            "com.meltavex.camera.chat_soft_message_action");
    /**
     * Shared with getApplicationHandler; whichever runs first creates the one Handler, always on
     * the main Looper.
     */
    private static Handler mainHandler = null;
    private static Thread mainThread = null;
    /**
     * Starts true and changes only through setAppActive.
     */
    private static boolean appActive = true;
    /**
     * Null until onCreate assigns it, so getContext returns null for any caller before that.
     */
    static Application appContext;
    public boolean stateFlag;
    /**
     * Weak, so the bitmap can be collected once nothing else references it; getBitmap then returns
     * null.
     */
    private WeakReference<Bitmap> bitmapRef = null;

    public static Thread getMainThread() {
        return mainThread;
    }

    public static boolean isAppActive() {
        return appActive;
    }

    public static void setAppActive(boolean appActive) {
        RenrenApplication.appActive = appActive;
    }
    
    /**
     * Wipes picture, audio and cache directories once per versionName. The preference key ends
     * with the version name, so each new name gets one wipe and later launches of the same build
     * skip it.
     */
    private static void clearImgCacheOnUpdate(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            String appVersionName = packageInfo.versionName;
            boolean isClear = SharedPrefHelper.getBoolean("is_clear_img_cache_" + appVersionName, false);
            if (!isClear) {
                // The wipe runs on its own thread so startup does not wait on file deletion.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure clearing the picture store is only printed, so the audio and
                        // directory deletions still run.
                        try {
                            PicDAO picDAO = (PicDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PIC);
                            picDAO.clearPicStore(appContext);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Methods.clearAudioCache(appContext);
                        // 删除外置缓存
                        File extCacheDir = RenrenApplication.getContext().getExternalCacheDir();
                        // getExternalCacheDir returns null when external storage is not available.
                        if (extCacheDir != null) {
                            Methods.deleteFile(extCacheDir);
                        }
                        // 删除内置缓存
                        File cacheDir = RenrenApplication.getContext().getCacheDir();
                        if (cacheDir != null) {
                            Methods.deleteFile(cacheDir);
                        }
                    }
                }).start();
                // Written right after the thread starts, not when it finishes, so a wipe that is
                // cut short still counts as done for this version.
                SharedPrefHelper.putBoolean2("is_clear_img_cache_" + appVersionName, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same wipe as the thread in clearImgCacheOnUpdate, but unconditional and without touching the
     * preference flag.
     */
    private static void clearCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PicDAO picDAO = (PicDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PIC);
                    picDAO.clearPicStore(appContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Methods.clearAudioCache(appContext);
                // 删除外置缓存
                File extCacheDir = RenrenApplication.getContext().getExternalCacheDir();
                if (extCacheDir != null) {
                    Methods.deleteFile(extCacheDir);
                }
                // 删除内置缓存
                File cacheDir = RenrenApplication.getContext().getCacheDir();
                if (cacheDir != null) {
                    Methods.deleteFile(cacheDir);
                }
            }
        }).start();
    }

    /**
     * 获取全局主线程Handler，避免多次创建.
     *
     * @return handler
     */
    public static Handler getApplicationHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        return mainHandler;
    }

    /**
     * 获取全局Application
     *
     * @return Application
     */
    public static Application getContext() {
        return appContext;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Resets the configuration to defaults whenever font scale is not 1.0, so text keeps its
        // default size whatever the system font setting. With scale 1.3, the first call resets it;
        // later calls read 1.0 and skip the update until the configuration changes again.
        if (res.getConfiguration().fontScale != 1.0f) {
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called for its reset side effect before the change reaches super.
        if (newConfig.fontScale != 1.0f) {
            // 非默认值
            getResources();
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        new StringBuilder("app start time:").append(System.currentTimeMillis());
        super.onCreate();
        MultiDex.install(this);
        // From here on getContext returns this Application, before AppConfig, TalkManager and
        // HttpManager receive it.
        RenrenApplication.appContext = this;
        AppConfig.init(this);
        TalkManager.INSTANCE.init(RenrenApplication.appContext);
        // 只创建，不执行
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                return null;
            }
        };
        RenrenApplication.appContext = this;
        HttpManager.getInstance().setContext(RenrenApplication.appContext);
        // 初始化handler
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // 记录主线程
        if (mainThread == null) {
            // onCreate runs on the main thread, so this records that thread.
            mainThread = Thread.currentThread();
        }


        Context context = getApplicationContext();
        CrashHandler crashHandler = CrashHandler.getInstance();
        // Uncaught exceptions before this point go to whatever default handler was installed
        // earlier.
        crashHandler.init(context);

        ThirdPushManager.getInstance().init(context);
        TalkManager.INSTANCE.init(this);
        // TalkManager is initialised with the Application and then disabled; the actions below are
        // still queued and registered.
        TalkManager.INSTANCE.setEnabled(false);

        DebugManager debugManger = DebugManager.getInstance();
        // Debug settings load only when getInstance returns a manager.
        if (debugManger != null){
            debugManger.loadSettings();
        }

        /**
         *  talk模块初始化各种action
         */
        EmotionComponent.startEmotionWatcher();

        ThemeManager.getInstance().scanThemePackages(this);

        ThemeManager.getInstance().init(this);

        // Kept in locals because both are queued here and also registered directly with
        // TalkManager after the queue is filled.
        final RenrenSingleChatMessage singleChatMessage = new RenrenSingleChatMessage();
        final RenrenGroupChatMessage groupChatMessage = new RenrenGroupChatMessage();
        ActionEvent.pendingActions.add(singleChatMessage);
        ActionEvent.pendingActions.add(groupChatMessage);
        // This and the next three room actions share one pattern: onRecvNode casts the node to
        // Presence, runs the base handlePresence, then broadcasts chatSoftMessageIntent. A node of
        // another type would therefore throw ClassCastException.
        ActionEvent.pendingActions.add(new InvitedNewRoomAction() {

            @Override
            public final void handlePresence(Presence presence) {
                super.handlePresence(presence);
                RenrenApplication.getContext().sendBroadcast(RenrenApplication.chatSoftMessageIntent);
            }

            @Override
            public void onRecvNode(XMPPNode node) {
                handlePresence((Presence) node);
            }
        });
        ActionEvent.pendingActions.add(new SpecialFocusAction());
        ActionEvent.pendingActions.add(new CommonMessageAction());
        ActionEvent.pendingActions.add(new SomeoneQuitRoomAction() {

            @Override
            public final void handlePresence(Presence presence) {
                super.handlePresence(presence);
                RenrenApplication.getContext().sendBroadcast(RenrenApplication.chatSoftMessageIntent);
            }

            @Override
            public void onRecvNode(XMPPNode node) {
                handlePresence((Presence) node);
            }
        });
        ActionEvent.pendingActions.add(new SomeoneKickedAction() {

            @Override
            public final void handlePresence(Presence presence) {
                super.handlePresence(presence);
                RenrenApplication.getContext().sendBroadcast(RenrenApplication.chatSoftMessageIntent);
            }

            @Override
            public void onRecvNode(XMPPNode node) {
                handlePresence((Presence) node);
            }
        });
        ActionEvent.pendingActions.add(new NotifyRoomInfoAction() {

            @Override
            public final void handlePresence(Presence presence) {
                super.handlePresence(presence);
                RenrenApplication.getContext().sendBroadcast(RenrenApplication.chatSoftMessageIntent);
            }

            @Override
            public void onRecvNode(XMPPNode node) {
                handlePresence((Presence) node);
            }
        });
        // The remaining handlers are queued with their default behaviour, in this order.
        ActionEvent.pendingActions.add(new StatusNotificationAction());
        ActionEvent.pendingActions.add(new RenrenInfoMessage());
        ActionEvent.pendingActions.add(new RenrenPresenceMessage());
        ActionEvent.pendingActions.add(new NewsStatusAction());
        ActionEvent.pendingActions.add(new GroupSysMessageAction());
        ActionEvent.pendingActions.add(new NotifyAction());
        ActionEvent.pendingActions.add(new NotifyFeedAction());
        ActionEvent.pendingActions.add(new ShortVideoAction());
        ActionEvent.pendingActions.add(new NearFieldAction());
        ActionEvent.pendingActions.add(new LiveRoomAction());

        TalkManager.INSTANCE.registerAction(singleChatMessage);
        TalkManager.INSTANCE.registerAction(groupChatMessage);

        // onCreate runs in every process that creates this Application, but the op log entry is
        // committed only from the main process.
        if (SysUtils.isMainProcess(RenrenApplication.appContext)) {
            OpLog.create("Zg").commit();
        }
        // The once-per-version cache wipe starts near the end, just before the logger.
        clearImgCacheOnUpdate(RenrenApplication.appContext);
        /**
         * 这部分最后做。
         */
        Logger.start();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Returns null when nothing was set, when the reference was cleared, or when the bitmap is
     * recycled at the moment of the call.
     */
    public final Bitmap getBitmap() {
        if (bitmapRef != null) {
            Bitmap b = bitmapRef.get();
            if (b == null || b.isRecycled()) {
                return null;
            } else {
                return b;
            }
        }
        return null;
    }

    public final void setBitmap(Bitmap bitmap) {
        // Replaces any earlier reference; passing null makes getBitmap return null.
        bitmapRef = new WeakReference<Bitmap>(bitmap);
    }
}

/*
 * Builds the common settings screen: it mirrors stored preferences from SettingManager into
 * SlipButton toggles, saves the user's changes back, and sends some of them to the server. Push
 * notification flags and the shield-watch option go through ServiceProvider, and the
 * stranger-block option goes through an XMPP IQ request; on failure, switches are reverted to
 * their previous state. A background thread totals the size of the app's cache and files
 * directories and hands the text to a main-looper Handler for display, and an AsyncTask wipes
 * those caches. The lifecycle sets the order: onCreate captures directories and registers the
 * day/night receiver, onCreateView binds views and listeners, onStart reloads stored values and
 * queries the server, onAnimationStart starts cache sizing, onPause stops it, and onDestroy
 * unregisters the receiver. Fields such as strangerBlocked, notifyEnabled and timeRangeEnabled
 * hold the last known values between clicks and network callbacks.
 */
package com.meltavex.camera.android.setting;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.PicDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.loginfree.register.ChangePasswordFragment;
import com.meltavex.camera.android.network.talk.ResponsableNodeMessage;
import com.meltavex.camera.android.network.talk.actions.action.responsable.GetBlockStranger;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.actions.action.responsable.SetBlockStranger;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.service.CrashHandlerService;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.shortvideo.ModInterface;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.DexLoadActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.SlipButton;
import com.meltavex.camera.android.webview.InnerWebViewFragment;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Row clicks arrive through onClick and switch slides arrive through onStatusChanged; for most
 * options both paths lead into the same helper methods, so the stored value and the switch stay in
 * step whichever control the user touches.
 */
public class CommonSettingFragment extends BaseFragment implements View.OnClickListener, SlipButton.OnChangedListener {
    private static final int TOGGLE_DELAY_MS = 1900;
    /**
     * Message code that GetCacheSizeThread sends to uiHandler once cacheSizeText has been written.
     */
    private static int msgRefreshCache = R.id.msgRefreshCache;
    /**
     * Broadcast action handled by dayNightReceiver; the intent carries a boolean extra named
     * "type".
     */
    public static String dayNightAction = "com.meltavex.camera.android.commonsetting.daynightswitch";
    /**
     * Last known block state. The stranger switch shows the inverse of this value, so the switch
     * is on when strangers are not blocked.
     */
    boolean strangerBlocked;
    private TextView clearCacheText;
    private SlipButton strangerBlockSwitch;
    BaseActivity activity;
    /**
     * Set by the updateNotifyState callback; false there means the push change did not take effect
     * and the notify switch is rolled back.
     */
    boolean updating;
    /**
     * Holds the error code of the last failed push-flag request and picks which toast is shown; it
     * is only written on the error branch.
     */
    int errorCode;
    /**
     * Written by the worker thread before it posts msgRefreshCache, then read on the main thread
     * by uiHandler.
     */
    String cacheSizeText;
    /**
     * These four directories are captured in onCreate; the two external ones can be null when
     * external storage is unavailable, and the size thread checks for that.
     */
    File cacheDir;
    File externalCacheDir;
    File filesDir;
    File externalFilesDir;
    private INetResponse settingResponse;
    /**
     * Both flags default to true until refreshSettings loads the stored values.
     */
    private boolean timeRangeEnabled = true;
    boolean notifyEnabled = true;
    private String TAG;
    SlipButton shieldSwitch;
    /**
     * Count of quick taps on the title, used with lastClickTime to detect a burst of taps.
     */
    int clickCount = 0;
    long lastClickTime = 0L;

    private TextView titleView;
    private TextView bindMobileText;
    private TextView changePasswordText;
    private Dialog clearCacheDialog;
    private static String nightModeAction = "action_setting_night_mode";
    /**
     * The option value is stored as these resource ids themselves, not as a boolean.
     */
    private static int optionOn = R.id.option_on;
    private static int optionOff = R.id.option_off;
    /**
     * Static flags set to true after a cache clear finishes.
     */
    public static boolean needRefresh = false;
    public static boolean coverChanged = false;
    private ViewGroup rootView;
    private SlipButton shieldWatchSwitch;
    private SlipButton dayNightSwitch;
    private SlipButton nightAutoSwitch;
    private SlipButton timeRangeSwitch;
    private SlipButton notifySwitch;
    private LinearLayout timeRangeRow;
    private TextView timeRangeStartText;
    private TextView timeRangeText;
    private LinearLayout nightDetailRow;
    private LinearLayout timeRangeToggleRow;
    private Handler mHandler;
    private SlipButton optionSwitch;
    private LinearLayout optionSwitchRow;
    private SlipButton liveQualitySwitch;
    private LinearLayout liveQualitySwitchRow;
    private LinearLayout shieldSwitchRow;
    /**
     * A Thread can be started only once, so stopCacheSizeThread drops this reference and the next
     * start creates a new instance; cacheSizeRunning blocks a second start() on the same object.
     */
    private GetCacheSizeThread cacheSizeThread = null;
    private boolean cacheSizeRunning = false;
    /**
     * Runs on the main looper so the label can be updated from the worker thread's message.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.msgRefreshCache:
                    // Appends the size in parentheses to the clean-cache label, giving for example
                    // the label text followed by " (1.50M)".
                    CommonSettingFragment.this.clearCacheText.setText(getHostActivity().getResources().getString(R.string.html_cleancache) + " (" + CommonSettingFragment.this.cacheSizeText + ")");
                    // Clears the finished thread so that a later startCacheSizeThread, for example
                    // after a cache clear, builds a fresh one.
                    CommonSettingFragment.this.stopCacheSizeThread();
                    break;
            }
        }
    };
    /**
     * Sets the shield switch from the broadcast's "type" extra and then locks the shield row for
     * 1.9 seconds, the same throttle that toggleShield uses.
     */
    private BroadcastReceiver dayNightReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras().getBoolean("type")) {
                shieldSwitch.setStatus(true);
            } else {
                shieldSwitch.setStatus(false);
            }

            // Disabling the row and switch keeps further toggles from arriving until the delayed
            // runnable turns them back on.
            setShieldRowEnabled(false);

            // Created lazily on the thread that first needs it; receivers registered without a
            // handler run on the main thread, so the re-enable runnable also runs there.
            if (mHandler == null) {
                mHandler = new Handler();
            }

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setShieldRowEnabled(true);
                }
            }, 1900L);
        }
    };


    /**
     * Zero-pads to two digits: 0 becomes "00", 7 becomes "07", 15 stays "15".
     */
    private static String formatTimeUnit(int val) {
        if (val == 0) {
            return "00";
        } else {
            return val <= 9 ? ("0" + val) : (val + "");
        }
    }

    /**
     * Adds file lengths recursively. Any directory named "addon", at any depth and including the
     * starting directory, counts as zero. A directory whose listFiles returns null adds nothing,
     * and an OutOfMemoryError returns the sum gathered so far.
     */
    private static long getDirSize(File dir) {
        long size = 0L;
        if (dir != null) {
            try {
                if (!dir.getName().equals("addon")) {
                    File[] dirList = dir.listFiles();
                    if (dirList != null) {
                        for (int i = 0; i < dirList.length; i++) {
                            if (dirList[i].isDirectory()) {
                                size += getDirSize(dirList[i]);
                            } else {
                                size += dirList[i].length();
                            }
                        }
                    }
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * Returns 0 for a null or empty path and for a path that does not exist. A directory is summed
     * through getDirSize and a plain file returns its length. The path is trimmed first, so the
     * trailing "/" that callers append does not matter.
     */
    public static long getFileSize(String path) {
        long size = 0L;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path.trim());
            if (file != null && file.exists()) {
                if (file.isDirectory()) {
                    size = getDirSize(file);
                } else if (file.isFile()) {
                    size = file.length();
                }
            }
        }
        return size;
    }

    /**
     * Stores the chosen resource id and moves the switch to match; any id other than the two
     * option ids is ignored.
     */
    private void applyOption(int option) {
        switch (option) {
            case R.id.option_off:
                SettingManager.getInstance().setOptionValue(optionOff);
                optionSwitch.setStatus(false);
                break;
            case R.id.option_on:
                SettingManager.getInstance().setOptionValue(optionOn);
                optionSwitch.setStatus(true);
                break;
        }
    }

    /**
     * If the stored value matches neither option id, for instance when nothing was ever saved, the
     * switch keeps its layout default.
     */
    private void syncOptionState() {
        int intOption = SettingManager.getInstance().getOptionValue();
        switch (intOption) {
            case R.id.option_off:
                optionSwitch.setStatus(false);
                break;
            case R.id.option_on:
                optionSwitch.setStatus(true);
                break;
        }
    }

    private void syncLiveQualityState() {
        liveQualitySwitch.setStatus(SettingManager.getInstance().isLiveQualityHigh());
    }

    /**
     * Flips the stored quality flag and the switch together. Both the row click and the switch
     * listener call it, and the listener ignores the new state, so the stored flag alone decides
     * the direction.
     */
    final void toggleLiveQuality() {
        if (SettingManager.getInstance().isLiveQualityHigh()) {
            liveQualitySwitch.setStatus(false);
            SettingManager.getInstance().setLiveQualityHigh(false);
            return;
        }

        liveQualitySwitch.setStatus(true);
        SettingManager.getInstance().setLiveQualityHigh(true);
    }

    private void syncShieldState() {
        if (SettingManager.getInstance().isShieldEnabled()) {
            shieldSwitch.setStatus(true);
            return;
        }

        shieldSwitch.setStatus(false);
    }

    /**
     * Flips the stored shield flag, the switch and the mode switcher's overlay visibility
     * together, then locks the row for 1.9 seconds to throttle repeated taps.
     */
    final void toggleShield() {
        if (SettingManager.getInstance().isShieldEnabled()) {
            SettingManager.getInstance().setShieldEnabled(false);
            shieldSwitch.setStatus(false);
            getHostActivity().getModeSwitcher().setOverlayVisible(false);
        } else {
            SettingManager.getInstance().setShieldEnabled(true);
            shieldSwitch.setStatus(true);
            getHostActivity().getModeSwitcher().setOverlayVisible(true);
        }

        setShieldRowEnabled(false);

        if (mHandler == null) {
            mHandler = new Handler();
        }
        // Re-enables the row after the delay on the handler's thread; a tap made before then is
        // ignored because the row is not clickable.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                setShieldRowEnabled(true);
            }
        }, 1900L);
    }

    /**
     * Any earlier dialog is dismissed first so that only one confirmation is showing. Confirming
     * shows a progress dialog and runs ClearPicDaoAsyncTask, which dismisses that progress dialog
     * when it finishes; the cancel listener does nothing.
     */
    private void showClearCacheDialog() {
        if (clearCacheDialog != null) {
            clearCacheDialog.dismiss();
        }

        clearCacheDialog = new RenrenConceptDialog.Builder(activity)
                .setMessage(R.string.html_renewcache_confirm)
                .setPositiveButton(
                        R.string.html_ok,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ProgressDialog dialog = new ProgressDialog(activity);
                                dialog.setMessage(RenrenApplication.getContext().getResources().getString(R.string.html_wattingchat));
                                dialog.show();
                                // The array holding a single null exists only to satisfy execute;
                                // doInBackground ignores its params.
                                new ClearPicDaoAsyncTask(CommonSettingFragment.this, dialog).execute(new Void[]{null});
                            }
                        })
                .setNegativeButton(R.string.html_cancel, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                }).create();

        clearCacheDialog.show();
    }

    /**
     * Requires rootView to be inflated already, and must run before bindListeners, which
     * dereferences every view found here.
     */
    private void bindViews() {
        optionSwitch = (SlipButton) rootView.findViewById(R.id.option_switch);
        optionSwitchRow = (LinearLayout) rootView.findViewById(R.id.option_switch_btn);
        liveQualitySwitch = (SlipButton) rootView.findViewById(R.id.live_quality_switch);
        liveQualitySwitchRow = (LinearLayout) rootView.findViewById(R.id.live_quality_switch_btn);
        shieldSwitch = (SlipButton) rootView.findViewById(R.id.shield_switch);
        shieldSwitchRow = (LinearLayout) rootView.findViewById(R.id.shield_switch_btn);
        bindMobileText = (TextView) rootView.findViewById(R.id.bind_mobile);
        changePasswordText = (TextView) rootView.findViewById(R.id.reset_password);
        clearCacheText = (TextView) rootView.findViewById(R.id.cleancache);
    }

    private void bindListeners() {
        optionSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public final void onStatusChanged(View view, boolean state) {
                // Converts the slide state into the matching option id, so sliding and tapping the
                // row store the same value.
                applyOption(state ? optionOn : optionOff);
            }
        });
        optionSwitchRow.setOnClickListener(this);
        liveQualitySwitch.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public final void onStatusChanged(View view, boolean state) {
                toggleLiveQuality();
            }
        });
        liveQualitySwitchRow.setOnClickListener(this);
        shieldSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public final void onStatusChanged(View view, boolean state) {
                // Skips the change when the stored flag already equals the new state, so a switch
                // that is already in line with SettingManager is not flipped back by toggleShield.
                if (SettingManager.getInstance().isShieldEnabled() == state) {
                    return;
                }
                toggleShield();
            }
        });
        shieldSwitchRow.setOnClickListener(this);
        bindMobileText.setOnClickListener(this);
        changePasswordText.setOnClickListener(this);
        clearCacheText.setOnClickListener(this);
    }

    /**
     * Pushes timeRangeEnabled and notifyEnabled into their switches and shows or hides both
     * time-range views. It runs after every click and slide and from network callbacks, so those
     * fields are the source of truth for the two switches.
     */
    final void updateVisibility() {
        if (timeRangeEnabled) {
            timeRangeRow.setVisibility(View.VISIBLE);
            timeRangeText.setVisibility(View.VISIBLE);
        } else {
            timeRangeRow.setVisibility(View.GONE);
            timeRangeText.setVisibility(View.GONE);
        }
        timeRangeSwitch.setStatus(timeRangeEnabled);
        notifySwitch.setStatus(notifyEnabled);
    }

    /**
     * Creates the thread on demand and starts it only when it is not alive and not already marked
     * running. Calling it again while sizing is in progress does nothing.
     */
    final void startCacheSizeThread() {
        if (cacheSizeThread == null) {
            this.cacheSizeThread = new GetCacheSizeThread(this);
        }

        if (!cacheSizeThread.isAlive() && !cacheSizeRunning) {
            cacheSizeThread.start();
            cacheSizeRunning = true;
        }
    }

    /**
     * Interrupts a live thread, then drops the reference and the running flag so that the next
     * start creates and starts a new thread.
     */
    final void stopCacheSizeThread() {
        if (cacheSizeThread != null) {
            if (cacheSizeThread.isAlive()) {
                cacheSizeThread.interrupt();
            }
            this.cacheSizeThread = null;
        }
        cacheSizeRunning = false;
    }

    /**
     * Returns true only for the "mounted" state. A read-only mount ("mounted_ro") is readable but
     * not writable, so it also returns false.
     */
    static boolean isExternalStorageMounted() {
        boolean result = true;
        String state = Environment.getExternalStorageState();
        boolean writable;
        boolean readable;
        if ("mounted".equals(state)) {
            writable = true;
            readable = true;
        } else if ("mounted_ro".equals(state)) {
            writable = false;
            readable = true;
        } else {
            writable = false;
            readable = false;
        }
        if (!readable || !writable) {
            result = false;
        }
        return result;
    }

    /**
     * Asks the server for the current stranger-block value. The callback hops to the application
     * handler, stores the value in strangerBlocked and SettingManager, and updates the switch on
     * the UI thread.
     */
    private void requestStrangerBlockStatus() {
        GetBlockStranger getBlockSN = new GetBlockStranger() {
            @Override
            public final void setBlockStranger(final boolean value) {

                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    public void run() {
                        strangerBlocked = value;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // The switch shows the inverse of the block flag: a blocked value
                                // of true turns the switch off.
                                strangerBlockSwitch.setStatus(!strangerBlocked);
                            }
                        });
                        SettingManager.getInstance().setStrangerBlocked(strangerBlocked);
                    }
                });
            }
        };
        ResponsableNodeMessage<?, ?> sendNodeMsg = new ResponsableNodeMessage<>(GetBlockStranger.buildGetBlockStrangerIq(),
                getBlockSN);
        sendNodeMsg.send();
    }

    /**
     * A result of 0 means notifications are off, and any other result means they are on. On an
     * error the previous notifyEnabled is kept, but the UI is still refreshed and the value is
     * saved again.
     */
    private void requestPollStatus() {
        ServiceProvider.pollPushMessages(new INetResponse() {
            @Override
            public void response(INetRequest request,
                                 JsonValue response) {
                JsonObject object = (JsonObject) response;
                if (Methods.noError(request, object)) {
                    if ((int) object.getNum("result") == 0) {
                        notifyEnabled = false;
                    } else {
                        notifyEnabled = true;
                    }
                }

                runOnUiThread(new Runnable() {
                    public void run() {
                        updateVisibility();
                    }
                });

                SettingManager.getInstance().setNotifyEnabled(notifyEnabled);
            }
        });
    }

    /**
     * Sends 1 or 0 for the requested state. A nonzero result saves the new state; a zero result or
     * an error leaves updating false, and the UI-thread runnable then restores the previous value
     * and shows a toast.
     */
    private void updateNotifyState(final boolean checked) {
        int flag = checked == true ? 1 : 0;
        ServiceProvider.setPushFlag(new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue response) {
                JsonObject object = (JsonObject) response;
                if (Methods.noError(request, object)) {
                    // The server answered but refused the change, so nothing is saved.
                    if ((int) object.getNum("result") == 0) {
                        updating = false;
                    } else {
                        updating = true;
                        SettingManager.getInstance()
                                .setNotifyEnabled(checked);
                    }
                } else {
                    updating = false;
                    errorCode = (int) object
                            .getNum("error_code");
                }

                runOnUiThread(new Runnable() {

                    public void run() {
                        if (!updating) {
                            // Rolls back the optimistic flip made by the caller; updateVisibility
                            // then moves the switch back.
                            notifyEnabled = !checked;
                            updateVisibility();
                            // Error codes -99 and -97 get the network-error toast and every other
                            // failure gets the generic retry message. When the result is 0,
                            // errorCode keeps its earlier value, which starts at 0.
                            if (errorCode == -99
                                    || errorCode == -97) {
                                Methods.showToastByNetworkError();
                            } else {
                                Methods.showToast(activity
                                        .getString(R.string.network_error_later),
                                        false);
                            }
                        }
                    }
                });
            }
        }, flag);
    }

    private void hideNightModeDetail() {
        nightDetailRow.setVisibility(View.GONE);
    }

    private void showNightModeDetail() {
        nightDetailRow.setVisibility(View.VISIBLE);
    }

    /**
     * Saves the day/night flag. Turning it off also turns off auto night mode, both on the switch
     * and in storage, and logs a statistics event. The detail row is visible only while the mode
     * is on.
     */
    private void updateDayNightState(boolean dayNightEnable) {
        SettingManager.getInstance().setDayNightEnabled(dayNightEnable);
        if (!dayNightEnable) {
            nightAutoSwitch.setStatus(dayNightEnable);
            SettingManager.getInstance().setNightAutoEnabled(dayNightEnable);
        }
        if (!dayNightEnable) {
            StatisticsLog.SETTINGS.createBuilder().addParam("2").commit();
        }

        if (dayNightEnable) {
            showNightModeDetail();
        } else {
            hideNightModeDetail();
        }
    }

    /**
     * Sends the new block flag over XMPP. Success saves it in SettingManager; an error response
     * shows the server's message and puts the switch back; transport statuses 3 and 5 put the
     * switch back and show a generic network toast.
     */
    private void updateStrangerBlock(final boolean block) {
        SetBlockStranger setBlockSN = new SetBlockStranger() {
            private void handleIqError(final Iq xmppNode) {
                super.onErrorResponse(xmppNode);
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    public void run() {
                        Methods.showToast(xmppNode.getErrorMsg(), false);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // The switch shows the inverse of strangerBlocked, which already
                                // holds the new value, so setting the switch to that value returns
                                // it to its previous position.
                                strangerBlockSwitch.setStatus(strangerBlocked);
                            }
                        });
                    }
                });
            }

            // Runs when the server accepts the change; the value is saved on the application
            // handler.
            @Override
            public final void applyBlockValue(Iq xmppNode) {
                super.applyBlockValue(xmppNode);
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    public void run() {
                        SettingManager.getInstance().setStrangerBlocked(block);
                    }
                });
            }

            @Override
            public final void onErrorResponse(final XMPPNode xmppNode) {
                super.onErrorResponse(xmppNode);
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    public void run() {
                        Methods.showToast(((Iq) xmppNode).getErrorMsg(), false);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Returns the switch to its prior position, as explained above,
                                // after showing the server's error text.
                                strangerBlockSwitch.setStatus(strangerBlocked);
                            }
                        });
                    }
                });
            }
        };

        // Converts the boolean into the 1 or 0 that buildBlockRequest expects.
        int flag = block == true ? 1 : 0;
        IqNodeMessage setBlockNodeMessage = new IqNodeMessage(
                SetBlockStranger.buildBlockRequest(flag), setBlockSN) {
            @Override
            public void onStatusChanged(int status) {
                // Only statuses 3 and 5 are handled; every other status is ignored.
                switch (status) {
                    case 3:
                    case 5:
                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                            public void run() {
                                strangerBlockSwitch.setStatus(strangerBlocked);
                                Methods.showToast(
                                        activity.getString(R.string.network_error_later), false);
                            }
                        });
                        break;
                }
            }
        };
        setBlockNodeMessage.send();
    }

    /**
     * Finds the remaining switches and rows and routes row clicks to onClick and switch slides to
     * onStatusChanged. Only the shield-watch switch is set here; the others get their state in
     * refreshSettings.
     */
    private void initViews(ViewGroup v) {
        /** shield watch */
        shieldWatchSwitch = (SlipButton) v.findViewById(R.id.shield_watch_switch);
        shieldWatchSwitch.setStatus(SettingManager.getInstance().isShieldWatch());

        /** day night change*/
        dayNightSwitch = (SlipButton) v.findViewById(R.id.day_night_switch);

        /** auto night switch */
        nightAutoSwitch = (SlipButton) v.findViewById(R.id.auto_nightmode_switch);

        /** time range switch */
        timeRangeSwitch = (SlipButton) v.findViewById(R.id.timerage_switch);

        /** subscrible switch */
        notifySwitch = (SlipButton) v.findViewById(R.id.subscribe_notification_switch);

        /** time range start*/
        timeRangeRow = (LinearLayout) v.findViewById(R.id.timerage_all_detail_row);
        timeRangeStartText = (TextView) v.findViewById(R.id.timerage_start_detail_text);
        timeRangeText = (TextView) v.findViewById(R.id.timerage_detail);


        nightDetailRow = (LinearLayout) v.findViewById(R.id.auto_night_mode_detail);

        /** stranger block*/
        strangerBlockSwitch = (SlipButton) v.findViewById(R.id.user_stranger_check);

        /** add listeners*/
        v.findViewById(R.id.shield_watch_row).setOnClickListener(this);
        v.findViewById(R.id.day_night_row).setOnClickListener(this);

        timeRangeToggleRow = (LinearLayout) v.findViewById(R.id.timerage_all_row);
        timeRangeToggleRow.setOnClickListener(this);
        v.findViewById(R.id.subscribe_notification_row).setOnClickListener(this);
        v.findViewById(R.id.auto_night_mode).setOnClickListener(this);

        v.findViewById(R.id.stranger_check_row).setOnClickListener(this);

        /** add toggle listeners*/
        shieldWatchSwitch.setOnChangedListener(this);
        dayNightSwitch.setOnChangedListener(this);
        nightAutoSwitch.setOnChangedListener(this);
        timeRangeSwitch.setOnChangedListener(this);
        notifySwitch.setOnChangedListener(this);

        // Tapping the time-range detail row opens the time picker through onClick.
        timeRangeRow.setOnClickListener(this);
        strangerBlockSwitch.setOnChangedListener(this);
    }

    /**
     * Reloads the stored values into the fields and switches, then asks the server for the push
     * and stranger-block states. Because it runs in onStart, times picked on the time-picker
     * screen show up when the user returns.
     */
    private void refreshSettings() {
        timeRangeEnabled = SettingManager.getInstance().isTimeRangeEnabled();
        notifyEnabled = SettingManager.getInstance().isNotifyEnabled();

        strangerBlocked = SettingManager.getInstance().isStrangerBlocked();

        int startHour = SettingManager.getInstance().getStartHour();
        int startMinute = SettingManager.getInstance().getStartMinute();

        int endHour = SettingManager.getInstance().getEndHour();
        int endMinute = SettingManager.getInstance().getEndMinute();

        // For example, a start of 22:05 and an end of 7:00 format to "22:05 - 07:00".
        String timeSpare = formatTimeUnit(startHour) + ":"
                + formatTimeUnit(startMinute) + " - "
                + formatTimeUnit(endHour) + ":"
                + formatTimeUnit(endMinute);

        timeRangeStartText.setText(timeSpare);
        timeRangeText.setText(timeSpare + getHostActivity().getResources().getString(R.string.news_setting_subscrible));
        // Uses the inverse again, so a stored block value of true shows the switch off.
        strangerBlockSwitch.setStatus(!strangerBlocked);

        boolean dayNightEnable = SettingManager.getInstance().isDayNightEnabled();
        dayNightSwitch.setStatus(dayNightEnable);

        boolean nightAutoEnable = SettingManager.getInstance().isNightAutoEnabled();
        nightAutoSwitch.setStatus(nightAutoEnable);

        if (dayNightEnable) {
            showNightModeDetail();
        } else {
            hideNightModeDetail();
        }

        // Applies the time-range and notify flags that were just loaded to their switches and
        // rows.
        updateVisibility();
        /** request polld status*/
        requestPollStatus();
        requestStrangerBlockStatus();
    }

    /**
     * Turns both the row's click handling and the switch itself on or off.
     */
    void setShieldRowEnabled(boolean flag) {
        shieldSwitchRow.setClickable(flag);
        shieldSwitch.setEnabled(flag);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.option_switch_btn:
                // An open switch means the option is currently on, so a tap stores the off id.
                applyOption(optionSwitch.isOpen() ? optionOff : optionOn);
                break;
            case R.id.live_quality_switch_btn:
                toggleLiveQuality();
                break;
            case R.id.shield_switch_btn:
                toggleShield();
                break;
            case R.id.day_night_row:
                // The switch is flipped first, and updateDayNightState then reads the new
                // position.
                boolean isDayNightOn = dayNightSwitch.isOpen();
                dayNightSwitch.setStatus(!isDayNightOn);
                updateDayNightState(dayNightSwitch.isOpen());
                break;
            case R.id.cleancache:
                showClearCacheDialog();
                break;
            case R.id.reset_password:
                ChangePasswordFragment.startWithMode(activity, false);
                break;
            case R.id.bind_mobile:
                // Opens the bind-mobile web page only when a positive user id is present.
                if (Variables.user_id > 0) {
                    String url = "https://safe.social.example/redirect/3g/bindmobile?id=" + Variables.user_id;
                    InnerWebViewFragment.open(activity, url);
                }
                break;
            case R.id.shield_watch_row:
                boolean isShieldWatchOn = shieldWatchSwitch.isOpen();
                shieldWatchSwitch.setStatus(!isShieldWatchOn);
                // The new push value is the inverse of the old switch position. settingResponse
                // later saves it or puts the switch back, depending on the server result.
                ServiceProvider.setPush(false, isShieldWatchOn ? 0 : 1, 5, settingResponse);
                break;
            case R.id.auto_night_mode:
                boolean isNightAutoEnabled = nightAutoSwitch.isOpen();
                nightAutoSwitch.setStatus(!isNightAutoEnabled);
                SettingManager.getInstance().setNightAutoEnabled(!isNightAutoEnabled);
                break;
            case R.id.timerage_all_row:
                // Only the field and storage change here; updateVisibility at the end of the
                // method moves the switch and the rows.
                timeRangeEnabled = !timeRangeEnabled;
                SettingManager.getInstance().setTimeRangeEnabled(timeRangeEnabled);
                break;
            case R.id.timerage_all_detail_row:
                activity.startFragmentWithParams(NewsTimePickerFragment.class, null, null);
                break;
            case R.id.subscribe_notification_row:
                // Flips optimistically; updateNotifyState restores the old value if the server
                // does not confirm.
                notifyEnabled = !notifyEnabled;
                updateNotifyState(notifyEnabled);
                break;
            case R.id.stranger_check_row:
                // The old switch position equals the new block value, because the switch shows
                // not-blocked.
                boolean strangerBlock = strangerBlockSwitch.isOpen();
                strangerBlockSwitch.setStatus(!strangerBlock);

                strangerBlocked = strangerBlock;
                updateStrangerBlock(strangerBlocked);
                break;
        }
        updateVisibility();
    }

    @Override
    public String getTitleText() {
        return getHostActivity().getResources().getString(R.string.more_setup);
    }

    @Override
    public View createRightView(Context context, ViewGroup container) {
        // Created once and reused whenever the title bar asks for the right view again.
        if (titleView == null) {
            titleView = TitleBarUtils.createEllipsizeTitleText(context);
        }
        titleView.setText(getHostActivity().getResources().getString(R.string.more_setup));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long curTime = System.currentTimeMillis();
                // A tap within 2000 ms of the previous one adds 1, and a slower tap resets the
                // count to 0. The first tap of a burst only resets, so the count reaches 5 on the
                // sixth quick tap.
                if (curTime - lastClickTime < 2000) {
                    clickCount++;
                } else {
                    clickCount = 0;
                }
                lastClickTime = curTime;
                // five quick taps on the title start the crash handler service
                if (clickCount >= 5) {
                    clickCount = 0;
                    Intent startIntent = new Intent(activity, CrashHandlerService.class);
                    // The intent flag value depends on whether the SDK level is at least 14.
                    if (Methods.isSdkAtLeast(14)) {
                        startIntent.setFlags(1);
                    } else {
                        startIntent.setFlags(3);
                    }
                    activity.startService(startIntent);
                }
            }
        });
        return titleView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        externalCacheDir = RenrenApplication.getContext().getExternalCacheDir();
        cacheDir = RenrenApplication.getContext().getCacheDir();
        filesDir = RenrenApplication.getContext().getFilesDir();
        externalFilesDir = RenrenApplication.getContext().getExternalFilesDir(null);

        activity = getHostActivity();
        this.settingResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    // Reads the switch when the response arrives, which is the value the user just
                    // chose. A result of 1 saves it; anything else, including an error, puts the
                    // switch back on the UI thread.
                    final boolean status = shieldWatchSwitch.isOpen();
                    JsonObject obj = (JsonObject) response;
                    if (Methods.noError(request, obj)) {
                        if (obj.getNum("result") == 1) {
                            SettingManager.getInstance().setShieldWatch(status);
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    shieldWatchSwitch.setStatus(!status);
                                }
                            });
                        }
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                shieldWatchSwitch.setStatus(!status);
                            }
                        });
                    }
                }
            }
        };

        IntentFilter daynightFilter = new IntentFilter(dayNightAction);
        activity.registerReceiver(dayNightReceiver, daynightFilter);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: views are bound before listeners are attached, and the sync methods
        // run last so they find every switch in place.
        rootView = (ViewGroup) inflater.inflate(R.layout.setting_common_setting_layout, container, false);
        bindViews();
        bindListeners();
        initViews(rootView);
        syncOptionState();
        syncShieldState();
        syncLiveQualityState();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment becomes visible, so the values shown are reloaded from
        // storage and from the server.
        refreshSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stops cache sizing when the fragment leaves the foreground. It starts again only from
        // onAnimationStart or after a cache clear.
        stopCacheSizeThread();
        super.onPause();
    }

    @Override
    public void onStop() {
        // Closes the confirmation so that it does not stay attached to a fragment that is no
        // longer visible.
        if (clearCacheDialog != null) {
            clearCacheDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Matches the registerReceiver call in onCreate.
        activity.unregisterReceiver(dayNightReceiver);
        super.onDestroy();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        // Cache sizing starts here rather than in onStart, so the label shows only the layout text
        // until the worker posts its result.
        startCacheSizeThread();
    }

    @Override
    public void onStatusChanged(View view, boolean checkState) {
        switch (view.getId()) {
            case R.id.shield_watch_switch:
                ServiceProvider.setPush(false, checkState ? 1 : 0, 5, settingResponse);
                break;
            case R.id.user_stranger_check:
                // An on switch means strangers are allowed, so the block flag is the inverse of
                // checkState.
                strangerBlocked = !checkState;
                updateStrangerBlock(strangerBlocked);
                break;
            case R.id.day_night_switch:
                updateDayNightState(checkState);
                break;
            case R.id.auto_nightmode_switch:
                SettingManager.getInstance().setNightAutoEnabled(checkState);
                break;
            case R.id.timerage_switch:
                timeRangeEnabled = checkState;
                SettingManager.getInstance().setTimeRangeEnabled(timeRangeEnabled);
                break;
            case R.id.subscribe_notification_switch:
                // Applied optimistically before the request; updateNotifyState reverts it on
                // failure.
                notifyEnabled = checkState;
                updateVisibility();
                updateNotifyState(checkState);
                break;
        }
        updateVisibility();
    }

    /**
     * Adds the cache and files directories. Their external counterparts are included only when
     * external storage is mounted read-write and both directories in the pair are non-null;
     * otherwise only the internal directory of that pair is counted. It writes cacheSizeText and
     * then posts msgRefreshCache to the main thread.
     */
    private class GetCacheSizeThread extends Thread {
        private CommonSettingFragment fragment;

        private GetCacheSizeThread(CommonSettingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            long totalSize = 0L;
            String path;
            long size;
            if (CommonSettingFragment.isExternalStorageMounted() && fragment.cacheDir != null && fragment.externalCacheDir != null) {
                path = fragment.cacheDir.getAbsolutePath() + "/";
                String externalPath = fragment.externalCacheDir.getAbsolutePath() + "/";
                size = CommonSettingFragment.getFileSize(path);
                totalSize = CommonSettingFragment.getFileSize(externalPath) + size;
            } else if (fragment.cacheDir != null) {
                totalSize = CommonSettingFragment.getFileSize(fragment.cacheDir.getAbsolutePath() + "/");
            }

            if (CommonSettingFragment.isExternalStorageMounted() && fragment.filesDir != null && fragment.externalFilesDir != null) {
                path = fragment.filesDir.getAbsolutePath() + "/";
                String externalPath = fragment.externalFilesDir.getAbsolutePath() + "/";
                size = CommonSettingFragment.getFileSize(path);
                totalSize += CommonSettingFragment.getFileSize(externalPath) + size;
            } else if (fragment.filesDir != null) {
                totalSize += CommonSettingFragment.getFileSize(fragment.filesDir.getAbsolutePath() + "/");
            }

            // For example, 3,145,728 bytes in total formats as "3.00M".
            fragment.cacheSizeText = CommonSettingFragment.formatSizeBytes(totalSize);
            if (fragment.uiHandler != null) {
                fragment.uiHandler.sendEmptyMessage(CommonSettingFragment.msgRefreshCache);
            }

        }

    }

    /**
     * Returns "0M" for anything under 1024 bytes and otherwise uses K, M or G with two decimals.
     * For example, 1536 bytes gives "1.50K" and 5,000,000 bytes gives "4.77M".
     */
    static String formatSizeBytes(long sizeBytes) {
        String size = null;
        if (sizeBytes == 0L) {
            size = "0M";
        } else {
            DecimalFormat format = new DecimalFormat("#.00");
            if (sizeBytes < 1024L) {
                size = "0M";
            } else if (sizeBytes < 1048576L) {
                size = format.format((double) sizeBytes / (double) 1024.0F) + "K";
            } else if (sizeBytes < 1073741824L) {
                size = format.format((double) sizeBytes / (double) 1048576.0F) + "M";
            } else {
                size = format.format((double) sizeBytes / (double) 1.0737418E9F) + "G";
            }
        }
        return size;
    }

    /**
     * In the background it clears the plugin cache, the picture store, the audio cache and the
     * general cache (apart from the add-on data), then deletes the external cache, files and
     * external files directories. On the main thread it then re-measures, sets the static refresh
     * flags and clears the in-memory image cache.
     */
    class ClearPicDaoAsyncTask extends AsyncTask {
        private CommonSettingFragment fragment;
        private ProgressDialog progressDialog;

        public ClearPicDaoAsyncTask(CommonSettingFragment fragment, ProgressDialog dialog) {
            this.fragment = fragment;
            progressDialog = dialog;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                // Any Throwable from the plugin is caught here so the remaining steps still run,
                // and the finally block unloads the plugin even when clearCache fails.
                try {
                    ModInterface.Loader.loadPlugin().clearCache(RenrenApplication.getContext());
                } catch (Throwable e1) {
                    e1.printStackTrace();
                } finally {
                    ModInterface.Loader.unload();
                }
                ((PicDAO) DAOFactory.getInstance()
                        .getDAO(DAOFactory.DAOTYPE.PIC))
                        .clearPicStore(fragment.activity);
                Methods.clearAudioCache(fragment.activity.getApplicationContext());
                Methods.clearCacheExceptAddon();
                Methods.deleteFile(fragment.externalCacheDir);
                Methods.deleteFile(fragment.filesDir);
                Methods.deleteFile(fragment.externalFilesDir);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Because the reference was cleared after the previous measurement, this creates a new
            // thread that shows the reduced size.
            fragment.startCacheSizeThread();
            needRefresh = true;
            coverChanged = true;
            RecyclingImageLoader.clearMemoryCache();
            Methods.showToast("缓存已清除", false);
        }

    }

    public static void launch(Activity activity, int openFromType) {
        // A DexLoadActivity host, or an open from the detail screen, goes through
        // TerminalIAcitvity. Every other caller must be a BaseActivity, because the else branch
        // casts to it.
        if (activity instanceof DexLoadActivity || openFromType == BaseCommentFragment.fromTypeDetail) {
            TerminalIAcitvity.launch(activity, CommonSettingFragment.class, null);
        } else {
            ((BaseActivity) activity).startFragmentWithParams(CommonSettingFragment.class, null, null);
        }
    }
}

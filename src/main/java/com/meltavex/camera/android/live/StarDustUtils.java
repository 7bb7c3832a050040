/*
 * Tracks watch time toward a periodic stardust reward in a live room and claims the reward from
 * the server. The state is persisted in SettingManager: seconds watched, seconds needed, reward
 * size, a claimable flag and the last entry date. checkDailyReset clears this on a new day and
 * silently asks the server for the next target. updateCountdown starts a one-second ticker for the
 * remaining seconds; each tick saves the watched time and broadcasts the countdown, and the final
 * tick marks the reward claimable and calls end(). requestStarDust sends a claim, and its reply
 * either starts the next countdown, opens a verify-code dialog, requests again, or clears
 * everything for the day. TimeDownListener lets a host screen react to these changes.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.util.LiveTimeCounterUtil$UpdateUi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.live.util.LiveTimeCounterUtil;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 业务统一的星尘辅助类
 */
public class StarDustUtils {
    /**
     * REWARD_TYPE_VERIFY is the type passed when a code entered in the verify dialog is
     * resubmitted.
     */
    public static int REWARD_TYPE_NONE = 0;
    public static int REWARD_TYPE_FIRST = 1;
    public static int REWARD_TYPE_SECOND = 2;
    public static int REWARD_TYPE_VERIFY = 3;

    /**
     * Tick length in ms. remainingMillis starts at 300 ticks (300000 ms) until updateCountdown
     * recomputes it.
     */
    int tickInterval = 1000;
    int remainingMillis = tickInterval * 300;
    /**
     * Verify image URL from the last reply with result 1. It is kept across calls so a result-2
     * reply (wrong code) can reopen the dialog with the same image.
     */
    String codeUrl = "";

    LiveTimeCounterUtil timeCounter;

    /**
     * Prevents a second verify dialog from opening while one is up; set after show and cleared on
     * dismiss.
     */
    boolean verifyDialogShowing = false;
    int startStarCount = 0; // 此时的值，是包含达到领取的计时的秒数
    public boolean canGetStar = false;
    public int starCount;
    /**
     * Seconds needed for the next reward, as last stored from a server reply; 0 makes
     * updateCountdown reload it from settings and, if still 0, return without counting.
     */
    int maxSeconds = SettingManager.getInstance().getNextGetStarTime();
    Activity mActivity;

    /**
     * Restores the saved state only; no counter runs until updateCountdown or refresh is called.
     */
    public StarDustUtils(Activity mActivity) {
        this.startStarCount = SettingManager.getInstance().getHasWatchedLiveTime();
        this.starCount = SettingManager.getInstance().getNextGetStarCount();
        this.canGetStar = SettingManager.getInstance().canGetStarDust();
        this.mActivity = mActivity;
    }

    /**
     * Stops any running counter before creating a new one, so two tickers never write watched time
     * at once.
     */
    private void restartCounter() {
        if (timeCounter != null) {
            timeCounter.stop();
            timeCounter = null;
        }
        timeCounter = new LiveTimeCounterUtil(remainingMillis, tickInterval,
                new LiveTimeCounterUtil$UpdateUi() {
                    @Override
                    public final void onTick(long millisUntilFinished) {
                        if (millisUntilFinished >= 0L) {
                            int usedSeconds = (int) (remainingMillis / tickInterval - millisUntilFinished + startStarCount);
                            // 本地计时不能超过服务器结果的总时间
                            if (usedSeconds >= maxSeconds) {
                                usedSeconds = maxSeconds;
                            }
                            // Saved on every tick so a later refresh or updateCountdown resumes
                            // from the stored watched time.
                            SettingManager.getInstance()
                                    .setHasWatchedLiveTime(usedSeconds);
                            Intent intent = new Intent(
                                    LiveMallGiftAdapter.ACTION_UPDATE_STAR_TIME_DOWN);
                            intent.putExtra("downTime", (int) millisUntilFinished);
                            intent.putExtra("canGetStar", false);
                            intent.putExtra("nextCanGetStarTime", maxSeconds);
                            canGetStar = false;
                            // Only the zero tick flips the claim flag, in settings, in the intent
                            // and in the field; every earlier tick reports false.
                            if (millisUntilFinished == 0L) {
                                SettingManager.getInstance().setCanGetStarDust(true);
                                intent.putExtra("canGetStar", true);
                                canGetStar = true;
                                if (timeDownListener != null) {
                                    timeDownListener.end();
                                }
                            }
                            // The broadcast goes through the activity if one was given, else
                            // through the application context; if both are null the tick is saved
                            // but not announced.
                            if (mActivity != null) {
                                mActivity.sendBroadcast(intent);
                            } else if (RenrenApplication.getContext() != null) {
                                RenrenApplication.getContext().sendBroadcast(intent);
                            }
                        }
                    }
                });
    }

    /**
     * Builds a tick handler with the same logic as the inline one in restartCounter.
     */
    private LiveTimeCounterUtil$UpdateUi createUpdateUi() {
        return new LiveTimeCounterUtil$UpdateUi() {
            @Override
            public final void onTick(long millisUntilFinished) {
                if (millisUntilFinished >= 0L) {
                    int usedSeconds = (int) (remainingMillis / tickInterval
                            - millisUntilFinished + startStarCount);
                    // 本地计时不能超过服务器结果的总时间
                    if (usedSeconds >= maxSeconds) {
                        usedSeconds = maxSeconds;
                    }
                    SettingManager.getInstance().setHasWatchedLiveTime(usedSeconds);
                    Intent intent = new Intent(
                            LiveMallGiftAdapter.ACTION_UPDATE_STAR_TIME_DOWN);
                    intent.putExtra("downTime", (int) millisUntilFinished);
                    intent.putExtra("canGetStar", false);
                    intent.putExtra("nextCanGetStarTime", maxSeconds);
                    canGetStar = false;
                    if (millisUntilFinished == 0L) {
                        SettingManager.getInstance().setCanGetStarDust(true);
                        intent.putExtra("canGetStar", true);
                        canGetStar = true;
                        if (timeDownListener != null) {
                            timeDownListener.end();
                        }
                    }
                    if (mActivity != null) {
                        mActivity.sendBroadcast(intent);
                    } else if (RenrenApplication.getContext() != null) {
                        RenrenApplication.getContext().sendBroadcast(intent);
                    }
                }
            }
        };
    }

    /**
     * Optional; every call site checks it for null.
     */
    StarDustUtils.TimeDownListener timeDownListener;
    
    public final void setTimeDownListener(StarDustUtils.TimeDownListener timeDownListener) {
        this.timeDownListener = timeDownListener;
    }
    
    /**
     * The watched time already saved in settings is kept, so refresh or updateCountdown can resume
     * the count.
     */
    public final void stopCounter() {
        if (timeCounter != null) {
            timeCounter.stop();
            timeCounter = null;
        }
    }

    /**
     * Reloads watched seconds and the claim flag, then recomputes the countdown. starCount and
     * maxSeconds are not reloaded here, but updateCountdown reads maxSeconds from settings when it
     * is 0.
     */
    public final void refresh() {
        this.startStarCount = SettingManager.getInstance().getHasWatchedLiveTime();
        this.canGetStar = SettingManager.getInstance().canGetStarDust();
        updateCountdown(startStarCount);
    }

    /**
     * 
     * @param showToast
     * @param code
     *            只有在showToast为1的时候才填充
     */
    public final void requestStarDust(final int showToast, final String code, final int type) {
        // showToast nonzero marks a user-visible claim (success toast and broadcast); 0 is a
        // silent call whose reply sets up the next target. Reply codes: 0 success, 1 verify
        // needed, 2 wrong code, 3 too early, 5 done for today, 6 this round done; anything else
        // shows a failure toast.
        ServiceProvider.getStarDust(false, new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue response) {
                JsonObject res = (JsonObject) response;
                if (Methods.noError(request, res, false)) {
                    if (res != null) {
                        int result = (int) res.getNum("code");

                        if (result == 0) {
                            if (showToast != 0) {
                                Methods.showToast("成功领取" + starCount + "个星尘", true);
                                Intent intent = new Intent(
                                        LiveMallGiftAdapter.ACTION_UPDATE_STAR_TIME_DOWN);
                                intent.putExtra("get_star_count", starCount);
                                intent.putExtra("downTime", -10);
                                intent.putExtra("canGetStar", false);
                                if (mActivity != null) {
                                    mActivity.sendBroadcast(intent);
                                } else if (RenrenApplication.getContext() != null) {
                                    RenrenApplication.getContext().sendBroadcast(intent);
                                }
                            }
                            // On success, watched time and the claim flag are cleared locally and
                            // in settings, and the next reward size and target seconds from the
                            // reply are stored.
                            startStarCount = 0;
                            canGetStar = false;
                            SettingManager.getInstance().setCanGetStarDust(false);
                            SettingManager
                                    .getInstance()
                                    .setHasWatchedLiveTime(
                                            startStarCount);
                            starCount = (int) res.getNum("starCount");
                            maxSeconds = (int) res.getNum("second");
                            SettingManager.getInstance().setNextGetStarCount(starCount);
                            SettingManager.getInstance().setNextGetStarTime(maxSeconds);
                            // A positive target starts the next count from 0. Example: second =
                            // 600 gives remainingMillis = 1000 * 600 = 600000. With no positive
                            // target the UI is told, with downTime -10, that no countdown follows.
                            if (maxSeconds > 0) {
                                updateCountdown(0);
                            } else {
                                Intent intent = new Intent(
                                        LiveMallGiftAdapter.ACTION_UPDATE_STAR_TIME_DOWN);
                                intent.putExtra("downTime", -10);
                                intent.putExtra("canGetStar", false);
                                if (mActivity != null) {
                                    mActivity.sendBroadcast(intent);
                                } else if (RenrenApplication.getContext() != null) {
                                    RenrenApplication.getContext().sendBroadcast(
                                            intent);
                                }
                            }

                            if (timeDownListener!= null) {
                                timeDownListener.hide();
                            }
                        } else if (result == 1 || result == 2) {
                            // Result 1 stores a new verify image URL, while result 2 keeps the
                            // previous one and warns that the code was wrong. In both cases the
                            // dialog opens only if a URL is known.
                            if (result == 2) {
                                Methods.showToast("验证码错误，请输入正确的验证码", true);
                            } else if (result == 1) {
                                codeUrl = res.getString("codeUrl");
                            }

                            if (!TextUtils.isEmpty(codeUrl)) {
                                // The dialog is built in a Runnable posted to the application
                                // handler rather than in the response callback itself.
                                RenrenApplication.getApplicationHandler().post(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (!verifyDialogShowing) {
                                            StarDustVerifyDialog dialog = new StarDustVerifyDialog(
                                                    VarComponent.getFallbackActivity(), codeUrl);
                                            dialog.setOnOkButtonClickListener(new StarDustVerifyDialog$OnOkButtonClickListener() {
                                                @Override
                                                public final void onOkClick(int from, String code) {
                                                    // Resubmits with showToast 1, the entered code and
                                                    // the verify type; that reply comes back through
                                                    // this same method.
                                                    requestStarDust(1, code, REWARD_TYPE_VERIFY);
                                                }
                                            });
                                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    verifyDialogShowing = false;
                                                }
                                            });
                                            dialog.show();
                                            verifyDialogShowing = true;

                                            if (timeDownListener != null) {
                                                timeDownListener.showDialog(type);
                                            }
                                        }
                                    }
                                });
                            }
                        } else if (result == 3) {
                            // Too early: after the toast, a silent request fetches the current
                            // state, as result 6 also does.
                            Methods.showToast("还木有到领取时间呢，再看会吧", true);
                            requestStarDust(0, "0", 0);
                        } else if (result == 5) {
                            // Clears every counter locally and in settings, so updateCountdown
                            // returns early until a later reply gives a new target.
                            Methods.showToast("今天的星尘领完了哟", true);
                            SettingManager.getInstance().setHasWatchedLiveTime(0);
                            SettingManager.getInstance().setNextGetStarTime(0);
                            SettingManager.getInstance().setCanGetStarDust(false);
                            canGetStar = false;
                            SettingManager.getInstance().setNextGetStarCount(0);
                            startStarCount = 0;
                            maxSeconds = 0;
                            starCount = 0;
                            if (timeDownListener != null) {
                                timeDownListener.hide();
                            }
                        } else if (result == 6) {
                            Methods.showToast("本次星尘领完了哟", true);
                            requestStarDust(0, "0", 0);
                        } else {
                            Methods.showToast("领取失败，请稍候再试哟", true);
                        }
                    }
                } else {
                    // Also reached when Methods.noError rejects the reply.
                    Methods.showToast("领取失败，请稍候再试哟", true);
                }
            }
        }, showToast, code);
    }

    /**
     * Runs only when the settings flag is set or the screen received a new intent. On the same
     * calendar day the countdown resumes from the saved seconds. On a new day all saved state is
     * wiped, today is stored, and the next target is requested silently.
     */
    public final void checkDailyReset(boolean isNewIntent) {

        if (SettingManager.getInstance().isUserFlag2Set() || isNewIntent) {
            Date nowDate = new Date();
            // SimpleDateFormat uses the default time zone, so the day changes at the device's
            // local midnight.
            String nowTime = new SimpleDateFormat("yyyy-MM-dd").format(nowDate);
            String lastTime = SettingManager.getInstance().getLastEnterLiveRoom();
            if (nowTime.equals(lastTime)) {
                updateCountdown(startStarCount);
            } else {// 清零
                SettingManager.getInstance().setHasWatchedLiveTime(0);
                SettingManager.getInstance().setNextGetStarTime(0);
                SettingManager.getInstance().setCanGetStarDust(false);
                SettingManager.getInstance().setNextGetStarCount(0);
                SettingManager.getInstance().setLastEnterLiveRoom(nowTime);
                startStarCount = 0;
                canGetStar = false;
                requestStarDust(0, "0", 0);
            }
        }
    }

    /**
     * startCount is the number of seconds already watched. Example: maxSeconds 300 and startCount
     * 120 give remainingMillis 1000 * 180 = 180000, so the counter restarts and hide() is called.
     * With startCount 300 the remainder is 0, and end() fires only if settings already mark the
     * reward claimable.
     */
    public final void updateCountdown(int startCount) {
        if (maxSeconds == 0) { // 若从未成功到领取星尘的本地读取值为0
            maxSeconds = SettingManager.getInstance().getNextGetStarTime();
        }
        // Returns without touching any counter already running.
        if (maxSeconds == 0 || starCount == 0) {
            return;
        }
        remainingMillis = tickInterval * (maxSeconds - startCount);
        if (remainingMillis <= 0 && startCount != 0 && maxSeconds != 0) {
            if (SettingManager.getInstance().canGetStarDust()) {
                if (timeDownListener != null) {
                    timeDownListener.end();
                }
            }
        } else if (remainingMillis > 0) {
            restartCounter();
            if (timeDownListener != null) {
                timeDownListener.hide();
            }
        }
    }

    /**
     * end() fires when the countdown reaches zero or a saved countdown is already complete and
     * claimable. hide() follows a new countdown, a successful claim, or an exhausted day.
     * showDialog(type) fires when the verify dialog opens.
     */
    public static interface TimeDownListener {

        public void end();

        public void hide();

        public void showDialog(int type);

    }
}

/*
 * Runs a timed task tied to a live room: it asks the server whether the task is available, signs
 * the user up, times the task locally and tells the server when it ends. requestStatus fills
 * collegeInfo from the response and shows or hides logoView by the activity state. requestSignup
 * starts the task when collegeInfo has a positive taskId and, on success, stores the returned id,
 * marks skillActive and starts the timer. checkTimeout compares the clock with the end time and
 * sends the stop request once that time has passed; a zero result sets skillFinished. UI changes
 * run on the recorder activity's UI thread through its weak reference and are skipped when the
 * activity is gone.
 */
package com.meltavex.camera.android.live.blackActivity;

import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.live.LiveRoomInfo;
import com.meltavex.camera.android.live.recorder.LiveRecorderActivity;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.lang.ref.WeakReference;

public class CollegeActivityHelper {
    LiveCollegeAndTaskInfo collegeInfo;
    private LiveRoomInfo roomInfo;
    static final String TAG = CollegeActivityHelper.class.getSimpleName();
    /**
     * Task length in milliseconds, set by startTimer; it stays zero until then, which keeps
     * checkTimeout idle.
     */
    private long durationMillis = 0;
    /**
     * startTimer runs only while this is zero or less, so the timer starts once per helper.
     */
    private long beginTime = 0;
    private long endTime = 0;
    private INetResponseWrapper queryHandler;
    private INetResponseWrapper signupHandler;
    private INetResponseWrapper taskHandler;
    /**
     * A weak reference does not keep the activity alive, so every use checks get() for null first.
     */
    WeakReference<LiveRecorderActivity> activityRef;
    AutoAttachRecyclingImageView logoView;
    /**
     * Set when signup succeeds; checkTimeout does nothing until it is true.
     */
    public boolean skillActive = false;
    /**
     * Set when the stop request returns result 0, which ends checkTimeout's work.
     */
    public boolean skillFinished = false;

    public CollegeActivityHelper(LiveRoomInfo roomInfo, WeakReference<LiveRecorderActivity> activityRef) {
        super();
        this.collegeInfo = new LiveCollegeAndTaskInfo();
        this.roomInfo = roomInfo;
        this.activityRef = activityRef;
        if(this.activityRef != null && this.activityRef.get() != null) {
            // logoView is the activity's closeButton; it stays null if the activity was already
            // gone at construction.
            this.logoView = this.activityRef.get().closeButton;
        }
    }

    /**
     * Reads a SettingManager flag that disableTask clears when the server reports state 2.
     */
    public static boolean isTaskEnabled() {
        return SettingManager.getInstance().isCollegeTaskActivity();
    }

    public static void disableTask() {
        SettingManager.getInstance().setCollegeTaskActivity(false);
    }

    private void requestEndTask() {
        if(this.taskHandler == null) {
            this.taskHandler = new INetResponseWrapper() {
                @Override
                public final void onSuccess(INetRequest request, JsonObject response) {
                    if(((int) response.getNum("result")) == 0) {
                        CollegeActivityHelper.this.skillFinished = true;
                        String tag = CollegeActivityHelper.TAG;
                    }
                    else {
                        String tag = CollegeActivityHelper.TAG;
                    }
                }
            };
        }

        // score holds the id from a successful signup; a negative value sends nothing.
        if(this.collegeInfo.score >= 0) {
            ServiceProvider.stopTask(Variables.user_id, ((long) this.collegeInfo.score), this.taskHandler, false);
        }
    }

    public final void requestSignup() {
        if(this.signupHandler == null) {
            this.signupHandler = new INetResponseWrapper() {
                @Override
                public final void onSuccess(INetRequest request, JsonObject response) {
                    // Missing fields fall back to -10086, so a missing result matches no case and
                    // a missing id is not stored.
                    int result = ((int)response.getNum("result", -10086L));
                    int recordId = ((int)response.getNum("id", -10086L));
                    switch(result) {
                        case 0: {
                            String tag = CollegeActivityHelper.TAG;
                            if(recordId >= 0) {
                                // The signup record id is kept in score and later sent to
                                // stopTask.
                                CollegeActivityHelper.this.collegeInfo.score = recordId;
                            }

                            if(CollegeActivityHelper.this.activityRef != null && CollegeActivityHelper.this.activityRef.get() != null) {
                                ((LiveRecorderActivity) CollegeActivityHelper.this.activityRef.get()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CollegeActivityHelper.this.skillActive = true;
                                        // The timer starts only after a successful signup, so the
                                        // task is timed from that moment.
                                        CollegeActivityHelper.this.startTimer();
                                        String tag = CollegeActivityHelper.TAG;
                                        // The duration argument 1 equals Toast.LENGTH_LONG.
                                        Toast.makeText(activityRef.get(), CollegeActivityHelper.this.collegeInfo.taskName + "技能已开启", 1).show();
                                        logoView.setVisibility(View.GONE);
                                        // Tag 0 marks the logo hidden and 1 marks it shown, as
                                        // requestStatus also sets them.
                                        logoView.setTag(Integer.valueOf(0));
                                    }
                                });
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            };
        }

        // Nothing is sent unless collegeInfo holds a positive taskId, which within this class only
        // the parse call in requestStatus fills in.
        if(this.collegeInfo.taskId > 0) {
            ServiceProvider.startTask(this.roomInfo.playerId, this.roomInfo.id, Variables.user_id, ((long) this.collegeInfo.taskId), (INetResponse) this.signupHandler, false);
        }
    }

    public final void startTimer() {
        if(this.beginTime <= 0) {
            // On API 17 and up, both this and checkTimeout use time since boot, which does not
            // jump when the wall clock is changed. Both take the same branch, so start and now
            // come from one clock.
            if(Build.VERSION.SDK_INT >= 17) {
                this.beginTime = SystemClock.elapsedRealtime();
            }
            else {
                this.beginTime = System.currentTimeMillis();
            }

            StringBuilder message = new StringBuilder("beginTime ").append(String.valueOf(this.beginTime));
            // Duration is in minutes: 5 gives 300000 ms, so a beginTime of 1000000 gives an
            // endTime of 1300000.
            this.durationMillis = this.collegeInfo.duration * 60 * 1000;
            message = new StringBuilder("during ").append(String.valueOf(this.durationMillis));
            this.endTime = this.beginTime + this.durationMillis;
            message = new StringBuilder("endTime ").append(String.valueOf(this.endTime));
        }
    }

    public final void checkTimeout() {
        if(this.skillActive && !this.skillFinished) {
            // Both are positive only after startTimer ran with a positive duration.
            if(this.durationMillis > (((long)0)) && this.endTime > (((long)0))) {
                // Turning the setting off, as state 2 does, stops the timeout check.
                if(SettingManager.getInstance().isCollegeTaskActivity()) {
                    long now;
                    if(Build.VERSION.SDK_INT >= 17) {
                        now = SystemClock.elapsedRealtime();
                    }
                    else {
                        now = System.currentTimeMillis();
                    }

                    StringBuilder message = new StringBuilder("now ").append(String.valueOf(now));
                    message = new StringBuilder("endTime ").append(String.valueOf(this.endTime));
                    // Until a zero result sets skillFinished, each later call past endTime sends
                    // the stop request again.
                    if(now >= this.endTime && !this.skillFinished) {
                        if(this.taskHandler == null) {
                            this.taskHandler = new INetResponseWrapper() {
                                @Override
                                public final void onSuccess(INetRequest request, JsonObject response) {
                                    if(((int) response.getNum("result")) == 0) {
                                        CollegeActivityHelper.this.skillFinished = true;
                                        String tag = CollegeActivityHelper.TAG;
                                    }
                                    else {
                                        String tag = CollegeActivityHelper.TAG;
                                    }
                                }
                            };
                        }

                        if(this.collegeInfo.score >= 0) {
                            ServiceProvider.stopTask(Variables.user_id, ((long) this.collegeInfo.score), this.taskHandler, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the request created by getUserCollege, which receives the current user id for both
     * id arguments.
     */
    public final INetRequest requestStatus(boolean signup) {
        if(this.queryHandler == null) {
            this.queryHandler = new INetResponseWrapper() {
                @Override
                public final void onFailure(INetRequest request, JsonValue value) {
                    // On failure the logo is hidden with tag 0, the same as an inactive state.
                    super.onFailure(request, value);
                    if(CollegeActivityHelper.this.logoView != null && CollegeActivityHelper.this.activityRef != null && CollegeActivityHelper.this.activityRef.get() != null) {
                        ((LiveRecorderActivity) CollegeActivityHelper.this.activityRef.get()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CollegeActivityHelper.this.logoView.setVisibility(View.GONE);
                                CollegeActivityHelper.this.logoView.setTag(Integer.valueOf(0));
                            }
                        });
                    }
                }

                @Override
                public final void onSuccess(INetRequest request, JsonObject response) {
                    String tag = CollegeActivityHelper.TAG;
                    StringBuilder message = new StringBuilder("信息：").append(response.toJsonString());
                    // parse fills collegeInfo before the runnable reads its logo, and it also
                    // supplies the taskId that requestSignup checks.
                    CollegeActivityHelper.this.collegeInfo.parse(response);
                    final boolean hasUsed = response.getBool("hasUsed");
                    // A missing activityState becomes -1 and takes the default branch, which hides
                    // the logo.
                    final int state = ((int)response.getNum("activityState", -1L));
                    if(CollegeActivityHelper.this.activityRef != null && CollegeActivityHelper.this.activityRef.get() != null) {
                        ((LiveRecorderActivity) CollegeActivityHelper.this.activityRef.get()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                switch(state) {
                                    case 0:
                                        CollegeActivityHelper.this.logoView.setVisibility(View.GONE);
                                        CollegeActivityHelper.this.logoView.setTag(Integer.valueOf(0));
                                        break;
                                    case 1:
                                        // State 1 shows the logo only if the task has not been
                                        // used; when hasUsed is true the logo is hidden.
                                        if(!hasUsed) {
                                            LoadOptions options = new LoadOptions();
                                            options.resContext = CollegeActivityHelper.this.logoView.getContext();
                                            CollegeActivityHelper.this.logoView.loadImage(CollegeActivityHelper.this.collegeInfo.logo, options, null);
                                            CollegeActivityHelper.this.logoView.setVisibility(View.VISIBLE);
                                            CollegeActivityHelper.this.logoView.setTag(Integer.valueOf(1));
                                            break;
                                        }
                                        CollegeActivityHelper.this.logoView.setVisibility(View.GONE);
                                        CollegeActivityHelper.this.logoView.setTag(Integer.valueOf(0));
                                        break;
                                    case 2:
                                        // State 2 also clears the setting, which makes
                                        // isTaskEnabled return false and stops checkTimeout.
                                        CollegeActivityHelper.disableTask();
                                        // falls through to hide the logo
                                    default:
                                        CollegeActivityHelper.this.logoView.setVisibility(View.GONE);
                                        CollegeActivityHelper.this.logoView.setTag(Integer.valueOf(0));
                                        break;
                                }
                            }
                        });
                    }
                }
            };
        }

        return ServiceProvider.getUserCollege(Variables.user_id, Variables.user_id, this.queryHandler, true);
    }
}

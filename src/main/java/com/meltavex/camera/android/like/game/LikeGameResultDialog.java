/*
 * Shows the result of a finished game round, reports the score to the server and lets the user
 * spend vitality to play again. show() turns on the loading state, sends an MD5-signed score
 * request and starts LikeGameService. The response callbacks write likeCount, reward and
 * vitalityNum, then post to the application handler so refreshViews and host.onGameResult run on
 * the main thread. The vitality button calls useVitality, and on success that starts a new round
 * through LikeGameMonitor and closes the dialog without stopping the service. The close button and
 * the back key stop LikeGameService.
 */
package com.meltavex.camera.android.like.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.Md5;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Handles its own clicks, telling the close and vitality buttons apart by view id in onClick.
 */
public class LikeGameResultDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "LikeGameResultDialog";

    int score;
    /**
     * Reward text from the score response; it stays null if the response has no reward key, and it
     * is only shown when goldCount is above zero.
     */
    String reward;
    /**
     * Filled from the score response and zero until then; vitalityNum also decides in onClick
     * whether a new round can be requested.
     */
    int likeCount;
    int vitalityNum;
    Activity mActivity;
    ILikeGameHost host;
    private int goldCount;
    /**
     * Values from the constructor, sent as extra arguments near the end of the score request,
     * apart from the host's own source id and type.
     */
    private int sourceId;
    private int sourceType;

    /**
     * Set by show() and cleared only inside runnables posted to the main thread, so refreshViews
     * always runs on the UI thread.
     */
    boolean loading = false;
    /**
     * Given by the constructor and part of the score token; useVitality overwrites it with the
     * server's isSpecial before the next round starts.
     */
    int specialFlag = 0;

    ProgressBar progressBar;
    private View contentView;
    private View closeButton;
    private View resultPanel;
    private ResultScoreView scoreView;
    private ResultGoldView goldView;
    private View actionPanel;
    private TextView vitalityText;
    private View vitalityButton;

    public LikeGameResultDialog(Activity activity, int score, int goldCount, int specialFlag, int sourceId, int sourceType, ILikeGameHost host) {
        super(activity, R.style.dialogStyle);
        mActivity = activity;
        this.score = score;
        this.goldCount = goldCount;
        this.specialFlag = specialFlag;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        this.host = host;
    }

    /**
     * Needs the views from initView, so it is only valid after onCreate. While loading, only the
     * spinner shows and the vitality button is disabled, so it can't be pressed before vitalityNum
     * arrives.
     */
    final void refreshViews() {
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);
            resultPanel.setVisibility(View.INVISIBLE);
            actionPanel.setVisibility(View.INVISIBLE);
            vitalityButton.setEnabled(false);
        } else {
            progressBar.setVisibility(View.GONE);
            resultPanel.setVisibility(View.VISIBLE);
            actionPanel.setVisibility(View.VISIBLE);
            scoreView.setScore(score);
            scoreView.setLikeCount(likeCount);
            // Zero or negative gold hides the gold panel; goldCount 3, for example, shows the
            // panel with 3 and the reward text.
            if (goldCount > 0) {
                goldView.setVisibility(View.VISIBLE);
                goldView.setGoldCount(goldCount);
                goldView.setReward(reward);
            } else {
                goldView.setVisibility(View.GONE);
            }
            // Two vitality points, for example, show as "X2".
            vitalityText.setText("X" + vitalityNum);
            vitalityButton.setEnabled(true);
        }
    }

    private void updateScore() {
        // These locals shadow the fields: the host's source id and type come first in the request,
        // while this.sourceId and this.sourceType are passed near the end.
        long sourceId = host.getSourceId();
        int sourceType = host.getSourceType();
        long rankId = host.getFeedId();
        // The same timestamp goes both into the token and into the request.
        long timeStamp = System.currentTimeMillis();
        StringBuilder tokenSb = new StringBuilder();
        // Joins the values with underscores before hashing; sourceId 12, user 34, score 50, gold
        // 0, flag 1 and timestamp 1000 give "12_34_50_0_1_1000".
        tokenSb.append(String.valueOf(sourceId))
                .append("_")
                .append(String.valueOf(Variables.user_id))
                .append("_")
                .append(String.valueOf(score))
                .append("_")
                .append(String.valueOf(goldCount))
                .append("_")
                .append(String.valueOf(specialFlag))
                .append("_")
                .append(timeStamp);
        new StringBuilder("updateLikeGameScore tokenString = ").append(tokenSb.toString());
        String token = Md5.toMD5(tokenSb.toString());
        // If the hash is empty, no request is sent.
        if (!TextUtils.isEmpty(token)) {
            new StringBuilder("updateLikeGameScore token = ").append(token);
            ServiceProvider.updateLikeGameScore(new INetResponseWrapper() {
                @Override
                public final void onFailure(INetRequest iNetRequest, JsonValue jsonValue) {
                    super.onFailure(iNetRequest, jsonValue);
                    // Only error codes -97 and -99 raise the network-error toast, but every
                    // failure still ends loading through showLoaded.
                    if (jsonValue != null && jsonValue instanceof JsonObject) {
                        int errorCode = (int) ((JsonObject) jsonValue).getNum("error_code");
                        if (errorCode == -97 || errorCode == -99) {
                            Methods.showToastByNetworkError();
                        }
                    }

                    showLoaded();
                }

                @Override
                public final void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                    new StringBuilder("updateLikeGameScore onSuccess obj = ").append(jsonObject.toJsonString());
                    // The fields are written here, while views are touched only in the runnable
                    // posted to the application handler.
                    boolean isSuccess = jsonObject.getBool("isSuccess");
                    if (isSuccess) {
                        likeCount = (int) jsonObject.getNum("likeCount");
                        // When the key is missing, reward keeps its earlier value.
                        if (jsonObject.containsKey("reward")) {
                            reward = jsonObject.getString("reward");
                        }

                        JsonObject vitality = jsonObject.getJsonObject("vitality");
                        // Without a vitality object, vitalityNum stays at its earlier value, which
                        // is zero on first load.
                        if (vitality != null) {
                            vitalityNum = (int) vitality.getNum("vitalityNum");
                        }

                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (LikeGameResultDialog.this != null && LikeGameResultDialog.this.isShowing()) {
                                    loading = false;
                                    refreshViews();

                                    // The host is told the result only on success and after the
                                    // views are refreshed; failure paths never call onGameResult.
                                    host.onGameResult(score, likeCount);
                                }
                            }
                        });
                    } else {
                        // A reply with isSuccess false ends loading like a failure, but without a
                        // toast.
                        showLoaded();
                    }
                }
            }, sourceId, score, goldCount, sourceType, rankId, timeStamp, specialFlag, token, this.sourceId, this.sourceType, false);
        }
    }

    /** Ends the score request's loading on the main thread, if the dialog still shows. */
    private void showLoaded() {
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                if (LikeGameResultDialog.this.isShowing()) {
                    loading = false;
                    refreshViews();
                }
            }
        });
    }

    /**
     * onClick shows the progress bar before this runs; failure or a false isSuccess hides it
     * again, and success starts the next round.
     */
    private void useVitality() {
        ServiceProvider.useVitality(new INetResponseWrapper() {
            @Override
            public final void onFailure(INetRequest iNetRequest, JsonValue jsonValue) {
                super.onFailure(iNetRequest, jsonValue);
                if (jsonValue != null && jsonValue instanceof JsonObject) {
                    int errorCode = (int) ((JsonObject) jsonValue).getNum("error_code");
                    if (errorCode == -97 || errorCode == -99) {
                        Methods.showToastByNetworkError();
                    }
                }

                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (LikeGameResultDialog.this != null && LikeGameResultDialog.this.isShowing()) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public final void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                new StringBuilder("useVitality onSuccess() called with obj = ").append(jsonObject.toJsonString());
                if (jsonObject.getBool("isSuccess")) {
                    // The new isSpecial value is stored, then handed to the next game through
                    // startGame.
                    specialFlag = (int) jsonObject.getNum("isSpecial");
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (LikeGameResultDialog.this != null && LikeGameResultDialog.this.isShowing()) {
                                LikeGameMonitor.getInstance().startGame(mActivity, host, specialFlag);
                                // Passing false means this dismissal does not stop
                                // LikeGameService.
                                dismissDialog(false);
                            }
                        }
                    });
                } else {
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (LikeGameResultDialog.this != null && LikeGameResultDialog.this.isShowing()) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }, false);
    }

    private void initView() {
        // Inflated with no parent; onCreate supplies the layout parameters through setContentView.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.like_game_result_dialog, null);
        closeButton = contentView.findViewById(R.id.like_game_result_close_button);
        resultPanel = contentView.findViewById(R.id.like_game_result_result_panel);
        scoreView = (ResultScoreView) contentView.findViewById(R.id.like_game_result_score_view);
        goldView = (ResultGoldView) contentView.findViewById(R.id.like_game_result_gold_view);
        actionPanel = contentView.findViewById(R.id.like_game_result_action_panel);
        vitalityText = (TextView) contentView.findViewById(R.id.like_game_result_vitality_text);
        vitalityButton = contentView.findViewById(R.id.like_game_result_vitality_button);
        progressBar = (ProgressBar) contentView.findViewById(R.id.like_game_result_progress_bar);

        closeButton.setOnClickListener(this);
        vitalityButton.setOnClickListener(this);
    }

    /**
     * Only a user cancel stops LikeGameService; dismissal for a new round leaves it alone.
     */
    public final void dismissDialog(boolean isUserCancel) {
        super.dismiss();

        if (isUserCancel) {
            getContext().stopService(new Intent(getContext(), LikeGameService.class));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.like_game_result_vitality_button:
                // A count of zero or less shows a toast and sends no request.
                if (vitalityNum <= 0) {
                    Methods.showToast("当前体力值为0，请稍后重试", true);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    useVitality();
                }
                break;
            case R.id.like_game_result_close_button:
                // The close button counts as a user cancel, so the service is stopped.
                dismissDialog(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        // Wrap-content sizing, because the inflated view had no parent to take parameters from.
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Outside touches do nothing, so the dialog ends through the close button, the back key or
        // a successful vitality request.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按返回键时停止游戏服务
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getContext().stopService(new Intent(getContext(), LikeGameService.class));
        }
        // After the service is stopped, back goes on to the default Dialog handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        // On its first call, super.show() runs onCreate and so initView, which means the views
        // exist before refreshViews.
        super.show();

        loading = true;
        refreshViews();

        // A new score request is sent on every call to show().
        updateScore();

        // The service is started on each show; the close button and the back key stop it.
        getContext().startService(new Intent(getContext(), LikeGameService.class));
    }
}

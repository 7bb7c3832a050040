/*
 * Runs the viewer side of a live-room word-guessing game: it binds the game panel's views, reacts
 * to the current game state, runs each question's countdown, and sends join and answer requests.
 * Requests go through LiveRoomService or ServiceProvider, each with a handler object built here,
 * and the polling LiveGuessGameThread is given gameHandler. Shared fields such as gameState,
 * currentStage, currentRound, isJoiner and joinerList carry progress from one call to the next,
 * and resetGame restores their starting values. bindViews must run before dispatchGameState or any
 * other screen method, because most of them use the views without null checks.
 */
package com.meltavex.camera.android.live.guessgame;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.live.BaseLiveRoomFragment;
import com.meltavex.camera.android.live.service.LiveRoomService;
import com.meltavex.camera.android.live.util.LiveTimeCounterUtil;
import com.meltavex.camera.android.live.util.LiveTimeCounterUtil$UpdateUi;
import com.meltavex.camera.android.publisher.PublisherEditText;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.SelectorImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds a Context that several methods cast to Activity, so it must be created with an Activity.
 */
public class LiveGuessGameViewHelperForViewer {

    // 对外暴露的公共控件
    public ImageView toggleButton;
    /**
     * Collapsed and expanded by togglePanel; isPanelShown tracks its visibility, and resetGame
     * hides it.
     */
    public RelativeLayout panelLayout;
    /**
     * Built in bindViews from the Activity and null until then, which is why showAnswerLayer and
     * updateLayerView check it.
     */
    public LiveGuessGameLayerViewUtils layerViewUtils;
    public RenrenConceptDialog confirmDialog;
    /**
     * Created on the first startGameThread call and reused after that; pauseGame and resetGame
     * stop it but never clear it.
     */
    public LiveGuessGameThread gameThread;

    // TextViews
    TextView joinButton;
    TextView readyButton;
    TextView actionButton;
    TextView secondsText;
    TextView joinerCountText;
    TextView resultText1;
    TextView resultText2;
    TextView roundEndText;
    TextView gameOverText;
    TextView waitingText;
    private TextView questionText;

    // 容器
    private HorizontalScrollView scrollView;
    LinearLayout joinerContainer;

    private LayoutInflater inflater;

    RenrenConceptDialog resultDialog;
    RenrenConceptDialog hintDialog;

    /**
     * Handed to the polling thread in startGameThread, and given this helper only inside a
     * WeakReference.
     */
    private Handler gameHandler = new LiveGuessGameViewHelperForViewer$GameHandler(
            new WeakReference<LiveGuessGameViewHelperForViewer>(this));
    private LiveGuessGameJoinerHelper.OnHeaderClickListener headerClickListener;
    LiveGuessGameJoinerHelper joinerHelper;

    /**
     * A new counter replaces this one for each question in showQuestion; the old one is stopped
     * first. Round end, game over and resetGame also stop it.
     */
    public LiveTimeCounterUtil timeCounter;
    private LiveTimeCounterUtil$UpdateUi timerUpdater;

    LiveGuessGameViewHelperForViewer$GameViewHelperListener viewHelperListener;

    Context mContext;
    BaseLiveRoomFragment roomFragment;

    /**
     * Sent with every game request and passed to the thread through setGameId; resetGame puts it
     * back to 0.
     */
    public long liveId = 0;
    // 是否为参与者
    public boolean isJoiner = false;
    /**
     * Sent to getAnswersAndPlayers by refreshGameStatus and fetchGameInfo.
     */
    long joinerUid;
    // 参与者总数
    int joinerCount;
    // 房间id
    long roomId;
    // 当前轮次
    private int currentRound;
    // 参与状态，0表示未参与
    int joinState;
    int pendingCount;
    // joiner list
    ArrayList<LiveGuessGameJoinerInfo> joinerList = new ArrayList<LiveGuessGameJoinerInfo>();
    // 每题倒计时秒数
    public int roundTimeSeconds = 90;
    // 本轮已流逝的秒数
    int elapsedSeconds;
    // 进入房间时所处的阶段，-1表示尚未确定
    int currentStage = -1;
    /**
     * Set by onTimeOut when the countdown runs out, and cleared by resetGame.
     */
    public boolean isFinished = false;
    public boolean isAnswering;
    /**
     * Only updateRound writes this, and only with a non-null state; LIVE_OVER is both its start
     * value and its reset value.
     */
    LiveGuessGameStateUtils$GAMESTATE lastGameState = LiveGuessGameStateUtils$GAMESTATE.LIVE_OVER;
    // 游戏状态 初始化为直播
    public LiveGuessGameStateUtils$GAMESTATE gameState = LiveGuessGameStateUtils$GAMESTATE.LIVE_NORMAL;
    // 游戏已经开始
    public boolean hasStarted = false;
    // 面板是否显示
    public boolean isPanelShown = false;

    // 自己的答案
    String pendingAnswer = "";
    boolean hasSubmitted = false;
    
    /**
     * Only stores its references. The views, listeners and helpers are created later in bindViews.
     */
    public LiveGuessGameViewHelperForViewer(Context context, BaseLiveRoomFragment fragment, long rId,
            LiveGuessGameViewHelperForViewer$GameViewHelperListener helperListener) {
        mContext = context;
        roomFragment = fragment;
        roomId = rId;
        viewHelperListener = helperListener;
        mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Sorts the caller's list in place with comparator $16 and returns that same list, so
     * joinerList itself is reordered. Returns null for a null or empty list, so callers must check
     * for null.
     */
    final ArrayList<LiveGuessGameJoinerInfo> sortJoinersByScore(ArrayList<LiveGuessGameJoinerInfo> joiners) {
        if (joiners == null || joiners.size() == 0) {
            return null;
        } else {
            Collections.sort(joiners, new LiveGuessGameViewHelperForViewer$16(this));
            return joiners;
        }
    }
    
    /**
     * Merges every joiner's words into one list, sorts it with comparator $17 and returns the id
     * of the first word. Joiners with no words add nothing. With no joiners, or no words at all,
     * the result is 0.
     */
    private long findTopWordId(ArrayList<LiveGuessGameJoinerInfo> joiners) {
        long topId = 0;
        if (joiners == null || joiners.size() == 0) {
            return topId;
        } else {
            ArrayList<LiveGuessGameJoinerInfo.WordInfo> firstWords = new ArrayList<LiveGuessGameJoinerInfo.WordInfo>();
            for (int i = 0; i < joiners.size(); i++) {
                if (joiners.get(i).words.size() == 0) {
                    continue;
                } else {
                    firstWords.addAll(joiners.get(i).words);
                }
            }

            if (firstWords.size() != 0) {
                Collections.sort(firstWords, new LiveGuessGameViewHelperForViewer$17(this));
                topId = firstWords.get(0).id;
            }

            return topId;

        }
    }

    /**
     * Records a non-null state, then acts only when the round differs from currentRound, so a
     * repeated poll for the same round does nothing. Round 1 shows its question at once. Any later
     * round first shows the end screen of the round before it for five seconds. For example, with
     * currentRound 2 and round 3, it fetches round 2's answer, shows "第二题结束" and, for a joiner, an
     * answer layer titled "第三题".
     */
    final void updateRound(final int round, final LiveGuessGameStateUtils$GAMESTATE state) {

        if (state != null) {
            lastGameState = state;
        }

        // 轮次不一样才切换ui
        if (currentRound != round) {

            // Stored before the UI changes, so a second call with the same round returns early
            // even while the five-second pause runs.
            currentRound = round;
            if (round == 1) {
                showQuestion(round);
            } else { // 上一题结束页面停留五秒钟
                // The finished round is round - 1, so its correct word is requested here.
                requestRoundInfo(round - 1, false);
                questionText.setVisibility(View.GONE);
                readyButton.setVisibility(View.GONE);
                joinButton.setVisibility(View.GONE);
                waitingText.setVisibility(View.GONE);
                joinerCountText.setVisibility(View.VISIBLE);
                if (isJoiner) {
                    actionButton.setBackgroundResource(R.drawable.live_guess_game_next_disable);
                    actionButton.setEnabled(false);
                    actionButton.setVisibility(View.VISIBLE);
                } else {
                    actionButton.setVisibility(View.GONE);
                }
                // The countdown is stopped and forced to "0秒" so it does not keep ticking during
                // the pause between questions.
                if (timeCounter != null) {
                    timeCounter.stop();
                }
                secondsText.setText("0秒");
                roundEndText.setVisibility(View.VISIBLE);
                roundEndText.setText("第" + toChineseNumber(round - 1) + "题结束");
                gameOverText.setVisibility(View.GONE);
                // After 5000 ms, $10 continues with the new round and the state given here.
                RenrenApplication.getApplicationHandler().postDelayed(new LiveGuessGameViewHelperForViewer$10(this, round, state), 5000);
                if (isJoiner) {
                    // Shows the joiner's own pending answer with correct set to false, under the
                    // next question's title.
                    showAnswerLayer(pendingAnswer, false, "正确答案", true, "第" + toChineseNumber(round) + "题");
                }

            }
        }

    }

    /**
     * Gives rank 1 to every joiner with the top score, rank 2 to every joiner with the next
     * distinct score, and 0 to the rest, so tied players share a rank. Scores 5, 5, 3, 1 become
     * ranks 1, 1, 2, 0. When all scores are equal, midScore stays 0 and everyone gets rank 1.
     */
    final void assignRanks() {
        // 排名按照分数重新分配
        ArrayList<LiveGuessGameJoinerInfo> sortedJoiners = sortJoinersByScore(joinerList);
        if (sortedJoiners == null || sortedJoiners.size() == 0) {
            return;
        } else {
            // Reads the first element after sorting as the top score, so this depends on
            // comparator $16 putting the highest score first.
            int maxScore = sortedJoiners.get(0).score;
            int midScore = 0;
            // 找出与第一个不同的下一个分数
            for (int i = 1; i < sortedJoiners.size(); i++) {
                if (sortedJoiners.get(i).score == maxScore) {
                    // 打平的就遍历下一个咯
                    continue;
                } else {
                    // 比较出两个分数后
                    midScore = sortedJoiners.get(i).score;
                    break;
                }
            }
            // 思路是遍历原数组，给最大的打1，次大的打2 其余打0;
            for (int i = 0; i < joinerList.size(); i++) {
                // joinerList is the same list that was just sorted, so this loop walks it in
                // sorted order. Ranks are matched by score, not by position.
                if (joinerList.get(i).score == maxScore) {
                    joinerList.get(i).rank = 1;
                } else if (joinerList.get(i).score == midScore) {
                    joinerList.get(i).rank = 2;
                } else {
                    joinerList.get(i).rank = 0;
                }
            }
        }
    }
    
    /**
     * The thread is created once and reused. setGameId runs before every start, so it polls the
     * current liveId.
     */
    final void startGameThread() {
        if (gameThread == null) {
            gameThread = new LiveGuessGameThread(gameHandler, roomId);
        }
        // The id is set again before every start, so a reused thread polls whatever liveId holds
        // at that moment.
        gameThread.setGameId(liveId);
        gameThread.start();
    }

    /**
     * Stops polling the game state; fetchLiveInfo restarts it.
     */
    public final void pauseGame() {
        if (gameThread != null) {
            gameThread.stop();
        }
    }

    /**
     * Makes the same join-check request, with the same $8 callback, as the second branch of
     * onJoinClicked.
     */
    private void loadJoinerList() {
        ServiceProvider.requestJoinCheck(false, new LiveGuessGameViewHelperForViewer$8(this));
    }

    /**
     * currentStage records the first stage this viewer saw: 0 for the invitation, 1 to 5 for a
     * question, and -1 until then. Each question state compares its number with currentStage. If
     * they match, the viewer arrived during that question and it is shown with the remaining time.
     * If they differ, a non-joiner gets the round-end screen through updateRound. For example,
     * arriving during FIRST_WORD_OVER sets currentStage to 2 and shows question 2; a later
     * SECOND_WORD_OVER then calls updateRound(3, null).
     */
    final void dispatchGameState() {
        switch (gameState) {
            case GAME_CLOSED:
                // 关闭游戏并且释放所有资源
                resetGame();
                break;
            case GAME_ASK:// 邀请阶段
                hasStarted = true;
                // Clears joiners carried over from an earlier game when a new invitation starts.
                if (joinerList != null) {
                    joinerList.clear();
                }
                if (currentStage == -1) {
                    currentStage = 0;
                }
                // 以下都是邀请阶段的通用内容
                if (isJoiner) {
                    joinerHelper.showPlaceholders((Activity) mContext, joinerContainer);
                    readyButton.setVisibility(View.VISIBLE);
                    joinButton.setText("参加");
                    joinButton.setBackgroundResource(R.drawable.live_guess_game_join);
                    joinButton.setEnabled(true);
                    joinButton.setVisibility(View.VISIBLE);
                    waitingText.setVisibility(View.VISIBLE);
                    joinerCountText.setText(String.valueOf(joinerCount));
                    joinerCountText.setVisibility(View.VISIBLE);

                    actionButton.setVisibility(View.GONE);
                    secondsText.setVisibility(View.GONE);
                    resultText1.setVisibility(View.GONE);
                    resultText2.setVisibility(View.GONE);
                    roundEndText.setVisibility(View.GONE);
                    gameOverText.setVisibility(View.GONE);
                } else {
                    joinerHelper.showPlaceholders((Activity) mContext, joinerContainer);
                    readyButton.setVisibility(View.VISIBLE);
                    joinButton.setText("参加");
                    joinButton.setBackgroundResource(R.drawable.live_guess_game_join);
                    joinButton.setEnabled(true);
                    joinButton.setVisibility(View.VISIBLE);
                    waitingText.setVisibility(View.VISIBLE);
                    joinerCountText.setText(String.valueOf(joinerCount));
                    joinerCountText.setVisibility(View.VISIBLE);

                    actionButton.setVisibility(View.GONE);
                    secondsText.setVisibility(View.GONE);
                    resultText1.setVisibility(View.GONE);
                    resultText2.setVisibility(View.GONE);
                    roundEndText.setVisibility(View.GONE);
                    gameOverText.setVisibility(View.GONE);
                }
                
                break;
            case GAME_START:
                // In the joiner branch, showQuestion runs only when this question is the first
                // stage seen; otherwise this state changes nothing here.
                if (isJoiner) {
                    if (currentStage == -1) {
                        currentStage = 1;
                        hasStarted = true;
                    }

                    if (currentStage == 1) {
                        showQuestion(1);
                    }
                } else {
                    if (currentStage == -1) {
                        currentStage = 1;
                        hasStarted = true;
                    }
                    if (currentStage == 1) {
                        showQuestion(1);
                    } else {
                        // A viewer who arrived during the invitation (currentStage 0) loses the
                        // join controls, and $9 runs 5000 ms later.
                        joinButton.setVisibility(View.GONE);
                        waitingText.setVisibility(View.GONE);
                        RenrenApplication.getApplicationHandler().postDelayed(new LiveGuessGameViewHelperForViewer$9(this), 5000);
                    }
                }
                break;
            case FIRST_WORD_OVER: // 第二题开始
                if (isJoiner) {

                    if (currentStage == -1) {
                        currentStage = 2;
                        hasStarted = true;
                    }
                    if (currentStage == 2) {
                        showQuestion(2);
                    }
                } else {
                    if (currentStage == -1) {
                        currentStage = 2;
                        hasStarted = true;
                    }
                    if (currentStage == 2) {
                        showQuestion(2);
                    } else {
                        // Passing null leaves lastGameState as it was.
                        updateRound(2, null);
                    }
                }
                break;
            case SECOND_WORD_OVER: // 第三题开始
                if (isJoiner) {

                    if (currentStage == -1) {
                        currentStage = 3;
                        hasStarted = true;
                    }
                    if (currentStage == 3) {
                        showQuestion(3);
                    }
                } else {
                    if (currentStage == -1) {
                        currentStage = 3;
                        hasStarted = true;
                    }
                    if (currentStage == 3) {
                        showQuestion(3);
                    } else {
                        updateRound(3, null);
                    }
                }
                break;
            case THIRD_WORD_OVER: // 第四题开始
                if (isJoiner) {

                    if (currentStage == -1) {
                        currentStage = 4;
                        hasStarted = true;
                    }
                    if (currentStage == 4) {
                        showQuestion(4);
                    }
                } else {
                    if (currentStage == -1) {
                        currentStage = 4;
                        hasStarted = true;
                    }
                    if (currentStage == 4) {
                        showQuestion(4);
                    } else {
                        updateRound(4, null);
                    }
                }
                break;
            case FORTH_WORD_OVER: // 第五题开始
                if (isJoiner) {

                    if (currentStage == -1) {
                        currentStage = 5;
                        hasStarted = true;
                    }
                    if (currentStage == 5) {
                        showQuestion(5);
                    }
                } else {
                    if (currentStage == -1) {
                        currentStage = 5;
                        hasStarted = true;
                    }
                    if (currentStage == 5) {
                        showQuestion(5);
                    } else {
                        updateRound(5, null);
                    }
                }
                break;
            // Arriving when the game is already over (currentStage -1) hides the toggle and panel
            // and reports the collapsed height of 65 dp. A non-joiner who watched earlier rounds
            // gets the game-over screen instead.
            case GAME_OVER:// 游戏结束
                if (isJoiner) {

                    if (currentStage == -1) {
                        toggleButton.setVisibility(View.GONE);
                        panelLayout.setVisibility(View.GONE);
                        if (viewHelperListener != null) {
                            viewHelperListener.onGameUpdate(0, 0, 0,
                                    Methods.dipToPx(65));
                        }
                    }
                } else {
                    if (currentStage == -1) {
                        toggleButton.setVisibility(View.GONE);
                        panelLayout.setVisibility(View.GONE);
                        if (viewHelperListener != null) {
                            viewHelperListener.onGameUpdate(0, 0, 0,
                                    Methods.dipToPx(65));
                        }
                    } else {
                        showGameOver();

                    }

                }

                break;
            default:
                break;
        }
    }

    /**
     * Sets the same view visibilities and texts as the GAME_ASK branch of dispatchGameState.
     */
    private void showAskUi() {
        readyButton.setVisibility(View.VISIBLE);
        joinButton.setText("参加");
        joinButton.setBackgroundResource(R.drawable.live_guess_game_join);
        joinButton.setEnabled(true);
        joinButton.setVisibility(View.VISIBLE);
        waitingText.setVisibility(View.VISIBLE);
        joinerCountText.setText(String.valueOf(joinerCount));
        joinerCountText.setVisibility(View.VISIBLE);

        actionButton.setVisibility(View.GONE);
        secondsText.setVisibility(View.GONE);
        resultText1.setVisibility(View.GONE);
        resultText2.setVisibility(View.GONE);
        roundEndText.setVisibility(View.GONE);
        gameOverText.setVisibility(View.GONE);
    }

    /**
     * 显示游戏结束，不足五题就结束时视为游戏异常中断。
     */
    final void showGameOver() {
        // Fewer than five rounds means the game ended early, so a server-error toast is shown. The
        // end screen still follows.
        if (currentRound < 5) {
            // 游戏异常
            Methods.showToast("非常抱歉，服务器异常，游戏临时中断。", true);

        }

        hasStarted = false;
        // Reloads answers and players through $4 with the round, ask and status flags set.
        refreshGameStatus(true, true, true, false);

        // Asks for the correct word of the last round reached.
        requestRoundInfo(currentRound, false);
        readyButton.setVisibility(View.GONE);
        joinButton.setVisibility(View.GONE);
        waitingText.setVisibility(View.GONE);
        joinerCountText.setVisibility(View.VISIBLE);

        if (isJoiner) {
            actionButton.setBackgroundResource(R.drawable.live_guess_game_next_disable);
            actionButton.setEnabled(false);
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
        }

        if (timeCounter != null) {
            timeCounter.stop();
        }
        secondsText.setText("0秒");

        roundEndText.setVisibility(View.GONE);
        questionText.setVisibility(View.GONE);
        gameOverText.setVisibility(View.VISIBLE);
        gameOverText.setText("该局游戏结束");
        if (isJoiner) {
            showAnswerLayer(pendingAnswer, false, "正确答案", false, null);
        }

        // $11 runs 5000 ms later, so the end screen stays up for that long first.
        RenrenApplication.getApplicationHandler().postDelayed(new LiveGuessGameViewHelperForViewer$11(this), 5000);

    }

    /**
     * Methods.isActionBlocked guards against repeated taps. With joinState 0, it sends player
     * action 0, which handleJoinResult's doc describes as joining; otherwise it asks for a join
     * check.
     */
    final void onJoinClicked() {
        if (!Methods.isActionBlocked()) {
            if (joinState == 0) {
                // 未参与时请求参加
                requestJoinerStatus(0, false);
            } else {
                ServiceProvider.requestJoinCheck(false, new LiveGuessGameViewHelperForViewer$8(this));
            }
        }
    }

    /**
     * Flips the panel between shown and hidden and updates the toggle's selected state and
     * background. It reports 178 dp when expanded and 65 dp when collapsed, and stops the room's
     * star-dust effect in both cases.
     */
    final void togglePanel() {
        if (panelLayout.getVisibility() == View.VISIBLE) {
            panelLayout.setVisibility(View.GONE);
            isPanelShown = false;
            toggleButton.setSelected(false);
            toggleButton.setBackgroundResource(R.drawable.live_photo_hand_selector);
            if (viewHelperListener != null) {
                viewHelperListener.onGameUpdate(0, 0, 0, Methods.dipToPx(65));
            }
        } else {
            panelLayout.setVisibility(View.VISIBLE);
            isPanelShown = true;
            toggleButton.setSelected(true);
            toggleButton.setBackgroundResource(R.drawable.live_guess_game_punch);
            if (viewHelperListener != null) {
                viewHelperListener.onGameUpdate(0, 0, 0, Methods.dipToPx(178));
            }
        }

        if (roomFragment != null) {
            roomFragment.stopStarDust();
        }

    }

    final void updateLayerView() {
        if (layerViewUtils != null) {
            // The guide is given the current roundTimeSeconds, so set that value before calling
            // this.
            layerViewUtils.showStartGuide(roundTimeSeconds);
        }
    }
    
    /**
     * Called when the countdown runs out. It marks the round finished and tells the listener, if
     * there is one.
     */
    private void onTimeOut() {
        isFinished = true;
        if (viewHelperListener != null) {
            viewHelperListener.onRoundEnd();
        }
    }

    /**
     * Installs the same four listeners as bindViews. Only joinButton is null-checked, so call this
     * only after bindViews.
     */
    private void bindClickListeners() {

        if (joinButton != null) {
            joinButton.setOnClickListener(new LiveGuessGameViewHelperForViewer$12(this));
        }

        toggleButton.setOnClickListener(new LiveGuessGameViewHelperForViewer$13(this));

        readyButton.setOnClickListener(new LiveGuessGameViewHelperForViewer$14(this));

        actionButton.setOnClickListener(new LiveGuessGameViewHelperForViewer$15(this));

    }

    /**
     * Makes the same answers-and-players request as refreshGameStatus, but with the $18 handler
     * and no flags.
     */
    final void fetchGameInfo() {
        LiveGuessGameViewHelperForViewer$18 handler = new LiveGuessGameViewHelperForViewer$18(this);
        LiveRoomService.getAnswersAndPlayers(liveId, roomId, joinerUid, true,
                true, handler, false);
    }
    
    /**
     * Repeats the round-end steps of updateRound, but without the same-round check and without
     * updating currentRound or lastGameState.
     */
    private void showNextRound(final int round, final LiveGuessGameStateUtils$GAMESTATE state) {
        // 上一题结束页面停留五秒钟
        requestRoundInfo(round - 1, false);
        questionText.setVisibility(View.GONE);
        readyButton.setVisibility(View.GONE);
        joinButton.setVisibility(View.GONE);
        waitingText.setVisibility(View.GONE);
        joinerCountText.setVisibility(View.VISIBLE);
        if (isJoiner) {
            actionButton.setBackgroundResource(R.drawable.live_guess_game_next_disable);
            actionButton.setEnabled(false);
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
        }
        
        if (timeCounter != null) {
            timeCounter.stop();
        }
        secondsText.setText("0秒");
        roundEndText.setVisibility(View.VISIBLE);
        roundEndText.setText("第" + toChineseNumber(round - 1) + "题结束");
        gameOverText.setVisibility(View.GONE);
        RenrenApplication.getApplicationHandler().postDelayed(new LiveGuessGameViewHelperForViewer$10(this, round, state), 5000);
        if (isJoiner) {
            showAnswerLayer(pendingAnswer, false, "正确答案", true, "第" + toChineseNumber(round) + "题");
        }
    }

    /**
     * Does nothing before bindViews has created layerViewUtils.
     */
    final void showAnswerLayer(String yourAnswer, boolean correct, String correctAnswer,
            boolean showNextTitle, String nextTitle) {
        if (layerViewUtils != null) {
            layerViewUtils.showResultView(yourAnswer, correct, correctAnswer, showNextTitle,
                    nextTitle);
        }
    }

    /**
     * @param role
     *            请求的动作，0表示参加游戏
     * @param type
     *            服务器返回的结果,0/1/2/3 分别表示失败/成功/人人果不够/玩家已满
     */
    final void handleJoinResult(int role, int type) {
        // If joining (role 0) succeeds, polling starts, the join button turns into a disabled "等待"
        // and the viewer becomes a joiner. If any other role succeeds, the game state is reset,
        // the listener is told of leaving and closing, and the Activity finishes. Failure, too few
        // credits and a full room only show a toast; a full room also hides the join controls.
        switch (type) {
            case 0:// 失败
                Methods.showToast("主人，操作失败，麻烦您稍后重试哦～", false);
                break;
            case 1:// 成功
                if (role == 0) {
                    startGameThread();
                    joinButton.setText("等待");
                    joinButton.setBackgroundResource(R.drawable.live_guess_game_disabled);
                    joinButton.setEnabled(false);
                    isJoiner = true;
                } else {
                    resetGame();
                    if (viewHelperListener != null) {
                        viewHelperListener.onLeaveGame();
                        viewHelperListener.onCloseRoom();
                    }
                    ((Activity) mContext).finish();
                }
                break;
            case 2:// 人人果不够
                Methods.showToast("主人，人人果不够哦～", false);
                break;
            case 3:// 玩家已满
                Methods.showToast("抱歉，玩家已满哦～", false);
                // A full room cannot be joined, so the join button and waiting text are removed.
                joinButton.setVisibility(View.GONE);
                waitingText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    
    /**
     * Rejects empty or all-blank text with a toast. If PublisherEditText counts more than 140, it
     * shows the length-exceeded message and puts the text back into the room's comment input for
     * editing. Otherwise it sends the text as the guess for currentRound, with handler $6.
     */
    private void submitAnswerText(String text) {
        if (TextUtils.isEmpty(text) || Methods.isBlankText(text)) {
            Toast.makeText(mContext, "答案不能为空", Toast.LENGTH_SHORT).show();
        } else {

            long realLength = 0;
            if (text != null) {
                realLength = PublisherEditText.countTextLength(text);
            }

            if (realLength > 140) {
                // 比较长度是否已经很长了
                Methods.showToast(mContext.getResources().getString(R.string.publisher_replylength_exceed), false);
                roomFragment.commentInput.setText(text);
            } else {
                // 开始提交答案
                String answer = text;
                LiveGuessGameViewHelperForViewer$6 handler = new LiveGuessGameViewHelperForViewer$6(this);
                LiveRoomService.guessOneWord(liveId, roomId, currentRound,
                        answer, handler, false);
                
            }
        }
    }
    
    /**
     * Maps 1 to 4 to their Chinese numerals; any other value, including 0 or 6, gives "五".
     */
    private static String toChineseNumber(int num) {
        String chineseNum = "一";
        if (num == 1) {
            chineseNum = "一";
        } else if (num == 2) {
            chineseNum = "二";
        } else if (num == 3) {
            chineseNum = "三";
        } else if (num == 4) {
            chineseNum = "四";
        } else {
            chineseNum = "五";
        }
        return chineseNum;
    }

    /**
     * 注意参与者的轮次可能和观众轮次不一样。
     * 
     */
    final void showQuestion(int round) {
        // 观众在进入时所处的这一轮，同一轮不再重复切换
        if (!isJoiner && currentStage == round) {
            if (this.currentRound == round) {
                return;
            }
            this.currentRound = round;
        }
        
        if (!isJoiner && currentStage == round) {
            refreshGameStatus(false, true, false, false);
        } else {
            refreshGameStatus(false, true, true, false);
        }
        
        if (timeCounter != null) {
            timeCounter.stop();
        }

        // The label follows currentRound, not the round argument, so the two can differ for a
        // joiner.
        questionText.setText("题目" + toChineseNumber(currentRound));
        questionText.setVisibility(View.VISIBLE);
        readyButton.setVisibility(View.GONE);
        joinButton.setVisibility(View.GONE);
        waitingText.setVisibility(View.GONE);
        resultText1.setVisibility(View.GONE);
        resultText2.setVisibility(View.GONE);
        roundEndText.setVisibility(View.GONE);
        gameOverText.setVisibility(View.GONE);

        if (isJoiner) {
            actionButton.setBackgroundResource(R.drawable.live_guess_game_join);
            actionButton.setEnabled(true);
            actionButton.setVisibility(View.VISIBLE);
            if (currentStage == round) {
                // 中途进入时，倒计时需要扣除已流逝的时间
                int startSeconds = roundTimeSeconds - elapsedSeconds + 5;
                if (startSeconds > roundTimeSeconds) {
                    startSeconds = roundTimeSeconds;
                } else if (startSeconds < 0) {
                    startSeconds = 0;
                }
                // The counter takes milliseconds, with a one-second step, and reports through
                // timerUpdater from bindViews.
                timeCounter = new LiveTimeCounterUtil(startSeconds * 1000, 1000, timerUpdater);
                // A joiner who arrived mid-question starts polling here, because no join request
                // was made to start it.
                startGameThread();
            } else {
                timeCounter = new LiveTimeCounterUtil(roundTimeSeconds * 1000, 1000, timerUpdater);
            }
            secondsText.setVisibility(View.VISIBLE);

        } else {
            actionButton.setVisibility(View.GONE);
            if (currentStage == round) {
                // 中途进入时，倒计时需要扣除已流逝的时间
                int startSeconds = roundTimeSeconds - elapsedSeconds + 5;
                if (startSeconds > roundTimeSeconds) {
                    startSeconds = roundTimeSeconds;
                } else if (startSeconds < 0) {
                    startSeconds = 0;
                }
                timeCounter = new LiveTimeCounterUtil(startSeconds * 1000, 1000, timerUpdater);
            } else {
                timeCounter = new LiveTimeCounterUtil(roundTimeSeconds * 1000, 1000, timerUpdater);
            }
            secondsText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Assumes scrollView's parent is a RelativeLayout; any other parent makes the LayoutParams
     * cast throw.
     */
    final void setScrollWidth(int width) {
        if (scrollView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView
                    .getLayoutParams();
            params.width = width;
            scrollView.setLayoutParams(params);
        }
    }

    /**
     * 获取某题的结果
     * 
     * @param round
     *            题号
     */
    private void requestRoundInfo(final int round, boolean isWeak) {
        // Asks for the correct word of the given round, with handler $7. Callers pass round - 1
        // when a round ends and currentRound at game over.
        LiveGuessGameViewHelperForViewer$7 wordHandler = new LiveGuessGameViewHelperForViewer$7(this);
        LiveRoomService.getRightWord(liveId, round, wordHandler, false);
    }
    /**
     * Sends a guess for currentRound with handler $6, the same request the two submit methods
     * make.
     */
    private void sendAnswer(String answerText, final boolean isJoin) {
        LiveGuessGameViewHelperForViewer$6 resultHandler = new LiveGuessGameViewHelperForViewer$6(this);
        LiveRoomService.guessOneWord(liveId, roomId, currentRound,
                answerText, resultHandler, false);
    }

    /**
     * Looks up every panel view under panelRoot; the toggle must be a SelectorImageView or the
     * cast throws. It then creates the layer helper, the countdown updater $1, the click
     * listeners, and the joiner helper with header listener $2.
     */
    public final void bindViews(RelativeLayout panelRoot) {
        toggleButton = (SelectorImageView) panelRoot.findViewById(R.id.live_toggle_button);
        panelLayout = (RelativeLayout) panelRoot.findViewById(R.id.live_joiner_panel_layout);
        scrollView = (HorizontalScrollView) panelRoot.findViewById(R.id.live_joiner_scroll_view);
        // The scroll area is the portrait screen width minus 71 dp. For example, if 71 dp is 213
        // px, a 1080 px screen gives 867 px.
        setScrollWidth(Variables.screenWidthForPortrait - Methods.dipToPx(71));
        joinerContainer = (LinearLayout) panelRoot.findViewById(R.id.live_joiner_container);
        joinButton = (TextView) panelRoot.findViewById(R.id.live_join_button);
        readyButton = (TextView) panelRoot.findViewById(R.id.live_ready);
        joinerCountText = (TextView) panelRoot.findViewById(R.id.live_joiner_count_text);
        actionButton = (TextView) panelRoot.findViewById(R.id.live_action_button);
        secondsText = (TextView) panelRoot.findViewById(R.id.live_seconds_text);
        resultText1 = (TextView) panelRoot.findViewById(R.id.live_result_text_1);
        resultText2 = (TextView) panelRoot.findViewById(R.id.live_result_text_2);
        roundEndText = (TextView) panelRoot.findViewById(R.id.live_round_end_text);
        gameOverText = (TextView) panelRoot.findViewById(R.id.live_game_over_text);
        waitingText = (TextView) panelRoot.findViewById(R.id.live_guess_game_wait_text);
        questionText = (TextView) panelRoot.findViewById(R.id.live_question_number);

        layerViewUtils = new LiveGuessGameLayerViewUtils((Activity) mContext);
        timerUpdater = new LiveGuessGameViewHelperForViewer$1(this);

        if (joinButton != null) {
            joinButton.setOnClickListener(new LiveGuessGameViewHelperForViewer$12(this));
        }

        toggleButton.setOnClickListener(new LiveGuessGameViewHelperForViewer$13(this));

        readyButton.setOnClickListener(new LiveGuessGameViewHelperForViewer$14(this));

        actionButton.setOnClickListener(new LiveGuessGameViewHelperForViewer$15(this));

        headerClickListener = new LiveGuessGameViewHelperForViewer$2(this);
        joinerHelper = new LiveGuessGameJoinerHelper(headerClickListener);

    }

    /**
     * Asks for answers and players. The flags reach $4 in the order isAsk, isStatus, isRound,
     * which is not the order of these parameters, so keep the two in step when editing.
     */
    public final void refreshGameStatus(final boolean isRound,
            final boolean isAsk, final boolean isStatus, final boolean isExit) {
        LiveGuessGameViewHelperForViewer$4 mHandler = new LiveGuessGameViewHelperForViewer$4(this, isAsk, isStatus, isRound);
        LiveRoomService.getAnswersAndPlayers(liveId, roomId, joinerUid, true,
                true, mHandler, false);
    }

    /**
     * Clears the joiner list and dialogs, zeroes ids and counters, stops the thread and the
     * countdown, and restores the defaults: 90-second rounds, stage -1 and LIVE_NORMAL. It then
     * hides the panel and empties the joiner row. Views are null-checked, but roomFragment is used
     * directly at the end.
     */
    public final void resetGame() {
        // 清空数据
        if (joinerList != null) {
            joinerList.clear();
        }
        resultDialog = null;
        hintDialog = null;
        confirmDialog = null;

        liveId = 0;
        joinerUid = 0;
        joinerCount = 0;
        currentRound = 0;
        joinState = 0;
        isJoiner = false;
        pendingCount = 0;

        if (gameThread != null) {
            gameThread.stop();
        }
        if (timeCounter != null) {
            timeCounter.stop();
        }

        // 时间圈
        roundTimeSeconds = 90;
        elapsedSeconds = 0;
        // Resetting the stage to -1 lets the next state received set a new entry stage.
        currentStage = -1;
        isFinished = false;
        hasStarted = false;
        hasSubmitted = false;
        lastGameState = LiveGuessGameStateUtils$GAMESTATE.LIVE_OVER;
        gameState = LiveGuessGameStateUtils$GAMESTATE.LIVE_NORMAL;
        if (toggleButton != null) {
            toggleButton.setVisibility(View.GONE);
        }

        if (panelLayout != null) {
            panelLayout.setVisibility(View.GONE);
            if (viewHelperListener != null) {
                viewHelperListener.onGameUpdate(0, 0, 0,
                        Methods.dipToPx(65));
            }
        }
        if (readyButton != null) {
            readyButton.setVisibility(View.GONE);
        }
        if (joinButton != null) {
            joinButton.setVisibility(View.GONE);
        }
        if (waitingText != null) {
            waitingText.setVisibility(View.GONE);
        }
        if (questionText != null) {
            questionText.setVisibility(View.GONE);
        }
        if (resultText1 != null) {
            resultText1.setVisibility(View.GONE);
        }
        if (resultText2 != null) {
            resultText2.setVisibility(View.GONE);
        }
        if (gameOverText != null) {
            gameOverText.setVisibility(View.GONE);
        }
        if (gameOverText != null) {
            joinerContainer.removeAllViews();
        }

        roomFragment.stopStarDust();
    }
    
    /**
     * The answer button turns the room's comment input into the answer input until an answer is
     * sent.
     */
    final void startAnswering() {
        isAnswering = true;
        roomFragment.updateInputHint();
        roomFragment.showKeyboard();
    }

    /**
     * Ends answering mode and clears the input before checking the text. An empty answer is simply
     * dropped. One that PublisherEditText counts as over 140 is written back into the input with
     * the length-exceeded message. Anything else is sent as the guess for currentRound.
     */
    public final void submitTypedAnswer() {
        isAnswering = false;
        String text = roomFragment.commentInput.getText().toString();
        roomFragment.commentInput.setText("");
        if (TextUtils.isEmpty(text) || Methods.isBlankText(text)) {
            Toast.makeText(mContext, "答案不能为空", Toast.LENGTH_SHORT).show();
        } else {

            long realLength = 0;
            if (text != null) {
                realLength = PublisherEditText.countTextLength(text);
            }

            if (realLength > 140) {
                // 比较长度是否已经很长了
                Methods.showToast(mContext.getResources().getString(R.string.publisher_replylength_exceed), false);
                roomFragment.commentInput.setText(text);
            } else {
                // 开始提交答案
                LiveGuessGameViewHelperForViewer$6 handler = new LiveGuessGameViewHelperForViewer$6(this);
                LiveRoomService.guessOneWord(liveId, roomId, currentRound, text, handler, false);

                
            }
        }
    }

    /**
     * Looks up this room's game by roomId alone, and handles the reply with $3.
     */
    public final void fetchLiveInfo(boolean isCover) {
        LiveGuessGameViewHelperForViewer$3 handler = new LiveGuessGameViewHelperForViewer$3(this);
        LiveRoomService.getGameByViewer(roomId, handler, false);
    }

    /**
     * Sends a player action for this game and room. Action 0 is the join request made by
     * onJoinClicked, and $5 gets the same action type to handle the reply.
     */
    public final void requestJoinerStatus(final int actionType, boolean isWeak) {
        LiveGuessGameViewHelperForViewer$5 mHandler = new LiveGuessGameViewHelperForViewer$5(this, actionType);
        LiveRoomService.playerAction(liveId, roomId, actionType, mHandler,
                false);
    }
    
    

}

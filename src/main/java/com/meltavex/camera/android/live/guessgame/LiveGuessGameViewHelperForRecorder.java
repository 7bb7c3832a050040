/*
 * Runs the host side of a live word-guessing game: picking a ticket cost, launching a game and
 * loading its words, waiting for joiners, stepping through timed questions, showing scores and
 * rankings, and resetting the panel. A round runs in this order: a ticket click calls
 * requestJoiners and then startGame; the start button calls requestNextRound; each server-accepted
 * state change calls postRoundResult, which either opens the next question through
 * showQuestionPhase and startRoundAndReport or finishes the round. Countdown callbacks and
 * mHandler messages move currentWordIndex forward through advanceQuestion and setRoundUi. These
 * steps share gameState, currentWordIndex, wordList, joinerList and countdownTimer. initIds must
 * run before any method that touches views.
 */
package com.meltavex.camera.android.live.guessgame;

import com.meltavex.camera.android.live.util.LiveTimeCounterUtil$UpdateUi;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.friends.at.view.AdapterView;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.live.LiveHeart;
import com.meltavex.camera.android.live.service.LiveRoomService;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.live.util.LiveTimeCounterUtil;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LiveGuessGameViewHelperForRecorder implements
                                                View.OnClickListener {

    Context mContext;
    LayoutInflater inflater;
    LiveGuessGameJoinerHelper joinerHelper;
    FrameLayout gameRootLayout;
    
    private RelativeLayout tipLayout;
    TextView exitButton;
    TextView timerLabel;
    TextView waitingLabel;
    TextView startLabel;
    TextView roundLabel;
    TextView scoreLabel;
    TextView questionLabel;
    TextView statusLabel;
    
    TextView closeButton;

    /**
     * 代币布局ViewGroup
     */
    RelativeLayout ticketLayout;

    /**
     * 代币Adapter
     */
    TicketListAdapter ticketAdapter;
    /**
     * 代币ListView
     */
    private HListView ticketListView;

    /**
     * 发起游戏按钮
     */
    TextView ticketButton;

    /**
     * 开始游戏按钮
     */
    TextView startButton;

    /**
     * 用户列表ViewGroup
     */
    RelativeLayout joinerLayout;
    private HorizontalScrollView joinerScrollView;

    /**
     * 参赛者列表容器
     */
    LinearLayout joinerContainer;

    Chronometer countdownChronometer;

    /**
     * Holds at most one countdown at a time; every phase stops the old one and drops its reference
     * before creating the next, so a stale timer cannot fire advanceQuestion or
     * startRoundAndReport.
     */
    LiveTimeCounterUtil countdownTimer;
    private int ticketSelectedIndex;

    LiveGuessGameLayerViewUtils layerViewUtils;

    private int joinerItemWidth;
    private int joinerItemHeight;
    private long groupId;
    
    /**
     * 参赛者列表
     */
    ArrayList<LiveGuessGameJoinerInfo> joinerList = new ArrayList<LiveGuessGameJoinerInfo>();
    
    /**
     * 当前题号
     */
    int currentWordIndex = 0;
    
    /**
     * 代币消费列表
     */
    ArrayList<String> ticketCosts =new ArrayList<String>();
    
    /**
     * 游戏时长（毫秒）
     */
    int gameDurationMs = 90000;
    
    /**
     * 游戏阶段：1 为初始，-1 为本局结束，-3 为关闭游戏
     */
    int gameState = 1;
    
    /**
     * 游戏是否进行
     */
    public boolean gameRunning = false;
    
    /**
     * 是否刚点击开始游戏
     */
    boolean startPending = false;
    
    /**
     * Set by stopGame, by the start button and by the first two-minute reminder. Cleared by a
     * ticket click and by resetGame. While it is true, scheduleAutoStart posts nothing and pending
     * reminders stay silent.
     */
    boolean gameEnded = false;
    
    /**
     * Receives the launched gameId through setRoomId whenever a game starts.
     */
    LiveHeart liveHeart = null;
    
    /**
     * 关闭游戏的确认框
     */
    RenrenConceptDialog confirmDialog = null;
    
    /**
     * 开始游戏所需的最少玩家数量
     */
    private final static int MIN_PLAYER_COUNT = 2;
    
    /**
     * 是否已安排提前进入下一题
     */
    boolean countdownWarned = false;
    
    /**
     * 猜词游戏剩余秒数
     */
    long remainingSeconds = 0;
    
    /**
     * Notified from resetGame once the panel has been returned to its idle layout.
     */
    UpdateGameUi updateGameUi = null;
    
    /**
     * 服务器错误重试次数，最多重试两次
     */
    int serverErrorCount = 0;
    
    /**
     * 游戏总线程
     */
    LiveGuessGameThread gameThread;
    
    /**
     * 本局的单词列表
     */
    ArrayList<LiveGuessGameWordInfo> wordList = new ArrayList<LiveGuessGameWordInfo>();
    
    /**
     * 选中的代币下标
     */
    int selectedTicketIndex = -1;
    
    /**
     * 已收到的最大单词ID
     */
    long maxWordId;
    
    /**
     * 选中的代币数额
     */
    int ticketCost = 0 ;
    
    /**
     * Holds -1 between games; it is sent with each state update and answer request.
     */
    public int gameId;
    
    /**
     * Receives messages from gameThread, which is built with this handler in createGameThread. A
     * message whose what equals the next question number arms one early advance when more than 5
     * seconds remain. Example: with currentWordIndex 0 and remainingSeconds 40, a message with
     * what 1 sets countdownWarned, and 5 seconds later the timer stops and advanceQuestion ends
     * question one. countdownWarned is cleared only after a successful state update, so repeated
     * messages schedule nothing more.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int msgId = msg.what;
			if (remainingSeconds > 5) {
				if (msgId == currentWordIndex + 1 && countdownWarned == false) {
					countdownWarned = true;
					RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (countdownTimer != null) {
								countdownTimer.stop();
								// Resets the remaining time to the full duration in seconds (90000
								// ms gives 90), so the > 5 check applies afresh to the next
								// question.
								remainingSeconds = gameDurationMs / 1000;
							}
							advanceQuestion();
						}
					}, 5000);
				} else {
					super.handleMessage(msg);
				}
			}
		}
	};

	/**
	 * Needs a Context that is an Activity, because later code casts mContext to Activity for
	 * runOnUiThread and for resources.
	 */
	public LiveGuessGameViewHelperForRecorder(Context context,
			LiveGuessGameJoinerHelper joinerHelper) {
		this.mContext = context;
		this.joinerHelper = joinerHelper;
		this.inflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

    /**
     * 按积分从高到低排序玩家列表，列表为空时返回null
     */
    final ArrayList<LiveGuessGameJoinerInfo> sortJoiners(
			ArrayList<LiveGuessGameJoinerInfo> joiners) {

		// Returns null, not an empty list, for empty input; callers must check for null.
		if (joiners == null || joiners.size() == 0) {
			return null;
		}

		// Sorts the given list in place, highest score first, and returns that same list.
		// Collections.sort is stable, so tied players keep their relative order. Example: scores
		// [3,7,7] become [7,7,3].
		Collections.sort(joiners, new Comparator() {

			@Override
			public int compare(Object object, Object object2) {
				LiveGuessGameJoinerInfo info = (LiveGuessGameJoinerInfo) object;
				LiveGuessGameJoinerInfo info2 = (LiveGuessGameJoinerInfo) object2;
				return info.score < info2.score ? 1 : info.score > info2.score ? -1 : 0;
			}
		});
		return joiners;
	}

    /**
     * Casts to RelativeLayout.LayoutParams, so the view's parent must be a RelativeLayout. A null
     * view is skipped.
     */
    private static void setViewWidth(View v, int w) {
		if(null != v) {
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)v.getLayoutParams();
			param.width = w;
			v.setLayoutParams(param);
		}
    }

    /**
     * Runs after the server accepts a non-final state change. It shows the upcoming word on the
     * layer through showResultView, which requires currentWordIndex < wordList.size(). It then
     * starts a 5000 ms pre-question countdown of type 1, whose zero tick calls
     * startRoundAndReport.
     */
    private void showQuestionPhase() {
        startButton.setVisibility(View.GONE);
        statusLabel.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        scoreLabel.setVisibility(View.VISIBLE);
        roundLabel.setVisibility(View.VISIBLE);
        startLabel.setVisibility(View.GONE);
        waitingLabel.setVisibility(View.GONE);
        // The start button sets startPending; the flag is cleared right away so only the first
        // question shows this text.
        if (startPending) {
            statusLabel.setText("3秒后开始游戏");
        }
        startPending = false;
        if (layerViewUtils != null) {
            layerViewUtils.showResultView(wordList.get(currentWordIndex).content, true, "题目", false, null);
        }
        if (countdownTimer != null) {
            countdownTimer.stop();
            countdownTimer = null;
        }
        countdownTimer = new LiveTimeCounterUtil(5000L, 1000, (createCountdownUi(1)));
    }

	/**
	 * Binds every view, wires the click handlers, and creates the layer helper and the ticket
	 * adapter. It must run before any other method that touches views, and it returns the game
	 * root so the caller can attach it.
	 */
	public final FrameLayout initIds(View rootView) {
		gameRootLayout = (FrameLayout) rootView
				.findViewById(R.id.guess_game_root_layout);
		rootView.findViewById(R.id.guess_game_tip_layout);
		roundLabel = (TextView) rootView.findViewById(R.id.round_label);
		waitingLabel = (TextView) rootView.findViewById(R.id.waiting_label);
		startLabel = (TextView) rootView.findViewById(R.id.start_label);
		questionLabel = (TextView) rootView.findViewById(R.id.question_label);
		statusLabel = (TextView) rootView.findViewById(R.id.status_label);
		scoreLabel = (TextView) rootView.findViewById(R.id.score_label);
		exitButton = (TextView) rootView.findViewById(R.id.exit_button);
		timerLabel = (TextView) rootView.findViewById(R.id.timer_label);
		countdownChronometer = (Chronometer) rootView
				.findViewById(R.id.countdown_chronometer);
		ticketLayout = (RelativeLayout) rootView
				.findViewById(R.id.ticket_layout);
		ticketListView = (HListView) rootView
				.findViewById(R.id.ticket_scroll_view);
		// Sizes the ticket list to the portrait screen width minus 100dp; the joiner scroll below
		// uses 76dp.
		setViewWidth(ticketListView, Variables.screenWidthForPortrait - Methods.densityToPx(100));
		ticketAdapter = new TicketListAdapter(this);
		ticketListView.setAdapter(ticketAdapter);
		ticketListView.setCacheColorHint(0);
		ticketListView.setVerticalFadingEdgeEnabled(false);
		ticketListView.setItemsCanFocus(true);
		ticketListView.setFooterDividersEnabled(false);
		ticketListView.setDivider(null);
		// A ticket tap records its index and price, then enables the ticket button and redraws the
		// list so the chosen item gets the selected style. Each cost entry must be an integer
		// string, because Integer.valueOf throws NumberFormatException otherwise.
		ticketListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
				selectedTicketIndex = i;
				ticketCost = Integer.valueOf(ticketCosts.get(i));
				((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ticketButton.setBackgroundResource(R.drawable.bg_live_quiz_act_ticket_button_click);
								ticketButton.setTextColor(((Activity) mContext).getResources().getColor(R.color.common_btn_text_color));
								ticketButton.setEnabled(true);
								ticketAdapter.notifyDataSetChanged();
							}
				});
			}
		});
		ticketButton = (TextView) rootView.findViewById(R.id.ticket_button);
		joinerLayout = (RelativeLayout) rootView
				.findViewById(R.id.joiner_layout);
		joinerScrollView = (HorizontalScrollView) rootView
				.findViewById(R.id.base_game_joiner_scroll);
		joinerContainer = (LinearLayout) rootView
				.findViewById(R.id.joiner_container);
		setViewWidth(joinerScrollView, Variables.screenWidthForPortrait - Methods.densityToPx(76));
		startButton = (TextView) rootView.findViewById(R.id.start_button);
		closeButton = (TextView) rootView.findViewById(R.id.close_button);

		ticketButton.setEnabled(false);

		exitButton.setOnClickListener(this);
		timerLabel.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		ticketButton.setOnClickListener(this);
		startButton.setOnClickListener(this);

		layerViewUtils = new LiveGuessGameLayerViewUtils((Activity) mContext);

		// Fetches ticket costs the first time, when none are loaded yet.
		toggleTicketPanel();
		return gameRootLayout;
	}

	/**
	 * Gives rank 1 to every player with the top score, rank 2 to every player with the next
	 * distinct score, and rank 0 to the rest. Example: scores [9,9,5,5,2] give ranks 1,1,2,2,0.
	 * sortJoiners sorts joinerList itself, so both loops walk the sorted list.
	 */
	private void updateJoinerRanks() {
		ArrayList<LiveGuessGameJoinerInfo> sortedJoiners = sortJoiners(joinerList);
		if (null == sortedJoiners || sortedJoiners.size() == 0) {
			return;
		}

		int firstRank = sortedJoiners.get(0).score;
		// Stays 0 when every player ties for first; those players already matched firstRank, so
		// none of them receives rank 2.
		int secondRank = 0;
		for (int i = 1; i < sortedJoiners.size(); i++) {
			if (sortedJoiners.get(i).score != firstRank) {
				secondRank = sortedJoiners.get(i).score;
				break;
			}
		}
		for (int i = 0; i < joinerList.size(); i++) {
			if (joinerList.get(i).score == firstRank) {// 第一
				joinerList.get(i).rank = 1;
			} else if (joinerList.get(i).score == secondRank) {// 第二
				joinerList.get(i).rank = 2;
			} else {
				joinerList.get(i).rank = 0;
			}
		}
	}

    /**
     * 发起游戏并获取本局单词
     */
    private void requestJoiners() {
    	// Sends the group and the chosen ticketCost. On success, a response that carries
    	// guessWords becomes the new game. A successful response without guessWords changes
    	// nothing.
    	LiveRoomService.launchGame(false, new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue jsonVal) {

				JsonObject jsonObj = (JsonObject) jsonVal;
				if (LiveMethods.noError(req, jsonObj, false)) {
					if (null != jsonObj) {
						JsonArray guessWords = jsonObj
								.getJsonArray("guessWords");
						if (null != guessWords) {
							// 获取游戏id
							gameId = (int) jsonObj.getNum("gameId");

							// The thread is created once and reused; later games only change its
							// game id.
							if (null == gameThread) {
								// 创建gameThread
								LiveGuessGameViewHelperForRecorder.this
										.createGameThread();
							}
							gameThread.setGameId(gameId);
							if (null != liveHeart) {
								liveHeart.setRoomId(gameId);
							}
							// The server gives the time in seconds. Example: gameTime 60 becomes
							// 60000 ms.
							gameDurationMs = (int) jsonObj.getNum("gameTime") * 1000;
							if (null != wordList) {
								wordList.clear();
							}
							int i, j = guessWords.size();
							JsonObject obj[] = new JsonObject[j];
							guessWords.copyInto(obj);
							// Copies the words in order and skips entries that fromJson returns as
							// null, so wordList can be shorter than guessWords.
							for (i = 0; i < j; i++) {
								LiveGuessGameWordInfo word = LiveGuessGameWordInfo
										.fromJson(obj[i], gameId);
								if (null != word) {
									wordList.add(word);
								}
							}
							startGame();
						}
					}
				} else {// 错误
					Methods.showToast("sorry,获取单词失败，请重新发起游戏", true);
				}
			}
		}, groupId,ticketCost);
    }

    /**
     * 两分钟后参赛人数仍够时，提示主播可以开始游戏
     */
    private void scheduleAutoStart() {
        // Runs on every joiner refresh, so several reminders may be pending. The first one to fire
        // sets gameEnded, which silences the rest; each one shows its toast at most once after
        // 120000 ms.
        if (gameEnded || null == joinerList || (joinerList.size() < MIN_PLAYER_COUNT)) {
            return;
        }
        startButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != joinerList && (joinerList.size() >= MIN_PLAYER_COUNT) && !gameEnded) {
                    gameEnded = true;
                    Methods.showToast("2个参赛者就可以开始游戏了呦~", true);
                }
            }
        }, 120000);
    }

    /**
     * 显示空的参赛者列表
     */
    private void requestWordsDelayed() {
    	// Clears the joiner row back to placeholders and zeroes the score on the application
    	// handler. It is used when an answer response brings no joiners.
    	RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                scoreLabel.setText("0");
                scoreLabel.setVisibility(View.VISIBLE);
                roundLabel.setVisibility(View.VISIBLE);
                joinerContainer.removeAllViews();
                joinerHelper.showPlaceholders(mContext, joinerContainer);
            }
        });
    }

    /**
     * Requires a non-empty ticketCosts because it reads entry 0. It ends with ticketCost at 8
     * whatever that first entry is.
     */
    private void requestTicketCosts() {
    	RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
            	ticketCost = Integer.valueOf(ticketCosts.get(0));
            	if( ticketCost != 8 ){
            		ticketCost = 8 ; 
            	}
            }
        });
    }
    
	/**
	 * Ends the round through requestNextRound(true) after setting gameState to -1. Retries stop
	 * after two failures in a row, because serverErrorCount resets only on success. Example: a
	 * first failure retries with the count going 0 to 1, a second retries with 1 to 2, and a third
	 * is ignored. Failures while closing (-3) are never retried.
	 */
	private void handleServerError() {
		if (gameState != -3 && serverErrorCount < 2) {
			gameState = -1;
			Methods.showToast("非常抱歉，服务器异常，游戏临时中断",true);
			requestNextRound(true);
			serverErrorCount++;
		}
	}

	/**
	 * 检查最小人数
	 * 
	 * @return 是否可以开始游戏
	 */
	private boolean checkMinPlayers() {
		// In the closing state (-3), a short player list does not block.
		if (null == joinerList || (joinerList.size() < MIN_PLAYER_COUNT)) {
	        if (gameState == -3) {
	        	return true;
	        }else{
				Methods.showToast("最少需要2名参赛者才能开始游戏呦~", true);
				return false;
	        }
		}
		return true;
	}

    /**
     * 关闭游戏
     */
    private void showCloseDialog() {
        // Builds the dialog only once and reuses it. Confirming sets gameState to -3, which lets
        // requestNextRound skip both of its guards; a successful reply then calls resetGame.
        if (confirmDialog == null) {
            confirmDialog = new RenrenConceptDialog.Builder(
                    mContext).create();
            confirmDialog.setTitle("是否确定关闭游戏");
            confirmDialog.setPositiveButton("确定关闭", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gameState = -3;
                    requestNextRound(false);
                }
            });
            confirmDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
        }
        confirmDialog.show();
    }

    /**
     * 游戏关闭后复位
     */
    private void resetGame() {
        gameState = 1;
        gameId = -1;
        gameEnded = false;
        selectedTicketIndex = -1;
        if (gameThread != null) {
            gameThread.stop();
        }
        
        gameRootLayout.post(new Runnable() {
        	@Override
        	public void run() {
        		if (ticketAdapter != null) {
        			ticketAdapter.notifyDataSetChanged();
        		}
        		ticketButton.setBackgroundResource(R.drawable.bg_live_quiz_act_ticket_button_dis);
        		ticketButton.setTextColor(((Activity) mContext).getResources().getColor(R.color.learndrive_txt_right_color));
        		ticketButton.setEnabled(false);
        		
        		ticketLayout.setVisibility(View.VISIBLE);
        		timerLabel.setVisibility(View.VISIBLE);
        		waitingLabel.setVisibility(View.VISIBLE);
        		startLabel.setVisibility(View.GONE);
        		roundLabel.setVisibility(View.GONE);
        		scoreLabel.setVisibility(View.GONE);
        		exitButton.setVisibility(View.GONE);
        		countdownChronometer.setVisibility(View.GONE);
        		statusLabel.setVisibility(View.GONE);
        		questionLabel.setVisibility(View.GONE);

        		joinerLayout.setVisibility(View.GONE);
        		gameRootLayout.setVisibility(View.GONE);
        		if (updateGameUi != null) {
        			updateGameUi.onGameReset();
        		}
        		postQuestionDelayed(0, false);
        	}
        });
    }

    /**
     * 代币列表为空时去请求
     */
    public void toggleTicketPanel() {
        if (ticketListView != null) {
            if (ticketCosts == null) {
                ticketCosts = new ArrayList<String>();
            }
            // Fetches costs only when none are loaded, so repeated calls cost nothing once the
            // list is filled.
            if (ticketCosts.size() == 0) {
                requestJoinerList(); 
            }
        }
    }

    /**
     * 开始游戏
     */
    private void startGame() {
        // gameRunning must be true before restartGameThread, because that method does nothing
        // while the game is not running.
        gameRunning = true;
        restartGameThread();
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                // Drops the previous round's joiners, so the row starts from placeholders until
                // sendAnswerRequest fills it.
                if (null != joinerList) {
                    joinerList.clear();
                }
                joinerLayout.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.VISIBLE);
                startLabel.setVisibility(View.VISIBLE);
                exitButton.setVisibility(View.VISIBLE);

                waitingLabel.setVisibility(View.GONE);
                timerLabel.setVisibility(View.GONE);
                countdownChronometer.setVisibility(View.GONE);
                questionLabel.setVisibility(View.GONE);
                statusLabel.setVisibility(View.GONE);
                ticketLayout.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);

                scoreLabel.setText("0");
                scoreLabel.setVisibility(View.VISIBLE);
                roundLabel.setVisibility(View.VISIBLE);

                joinerContainer.removeAllViews();
                joinerHelper.showPlaceholders(mContext, joinerContainer);
            }
        });
    }

    /**
     * Ends the current question and then moves the index forward. setRoundUi runs first, so its
     * requestNextRound guard (currentWordIndex < wordList.size()) and its "question N ended" text
     * both use the question that just finished. Example: with 3 words and index 2, the last-round
     * path runs and the index becomes 3. After that, further calls do nothing.
     */
    private void advanceQuestion() {
        if (currentWordIndex < wordList.size()) {
            if (currentWordIndex == wordList.size() - 1) {
                setRoundUi(true, true);
            } else {
                setRoundUi(true, false);
            }
            currentWordIndex++;
        }
    }

    private void startRoundAndReport() {
        // Fetches answers and scores when a question starts, without recalculating ranks.
        sendAnswerRequest(true, true, false);
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                if (currentWordIndex < wordList.size()) {
                    setRoundUi(false, false);
                    statusLabel.setVisibility(View.GONE);
                    countdownChronometer.setVisibility(View.VISIBLE);
                    scoreLabel.setVisibility(View.VISIBLE);
                    questionLabel.setVisibility(View.VISIBLE);
                    // Builds the question line as "题目" plus the ordinal plus the word. The span
                    // colors the first 3 characters white, which covers "题目" and the one-character
                    // ordinal.
                    SpannableString questionPrefix = new SpannableString("题目"
                            + ordinalText(currentWordIndex)
                            + wordList.get(currentWordIndex).content);
                    questionPrefix.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0xff, 0xff)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    questionLabel.setText(questionPrefix);

                    if (countdownTimer != null) {
                        countdownTimer.stop();
                        countdownTimer = null;
                    }
                    
                    // Starts the answer countdown of type 2 for the full game duration; its zero
                    // tick calls advanceQuestion.
                    countdownTimer = new LiveTimeCounterUtil(gameDurationMs, 1000, createCountdownUi(2));
                }
            }
        });
    }

    /**
     * 请求服务器进入下一个游戏阶段
     * @param isWin 是否为本局结束
     */
    private void requestNextRound(final boolean isWin) {
        // Requires at least MIN_PLAYER_COUNT joiners and a question still in range, unless closing
        // (-3) bypasses both. When the question index is out of range, nothing is sent and nothing
        // is shown. The current gameState is sent, and the local value changes only after the
        // server returns result 1.
        if ((null != joinerList && joinerList.size() >= MIN_PLAYER_COUNT) || gameState == -3) {
            if (currentWordIndex < wordList.size() || gameState == -3) {
                LiveRoomService.updateGameState(false, new INetResponse() {
                    @Override
                    public void response(INetRequest arg0, JsonValue arg1) {
                        JsonObject jsonObj = (JsonObject) arg1;
                        if (LiveMethods.noError(arg0, jsonObj, false)) {
                            if (null != jsonObj) {
                                final long errorCode = jsonObj.getNum("result");
                                //1表示操作成功
                                if ( errorCode == 1) {
                                    if (gameState == -3) {
                                        resetGame();
                                    } else {
                                        // Moves the phase forward locally. Examples: the start
                                        // button sends 1, which becomes 2; the last question sends
                                        // -1, which becomes 0. Success also clears the error count
                                        // and allows a new early advance.
                                        gameState++;
                                        postRoundResult(isWin);
                                        serverErrorCount = 0;
                                        countdownWarned = false;
                                    }
                                }else {
                                    handleServerError();
                                }
                            }
                        } else {
                            handleServerError();
                        }
                    }
                }, groupId, gameState, gameId);
            }
        } else {
            Methods.showToast("最少需要2名参赛者才能开始游戏呦~", true);
        }
    }

    /**
     * A finished round (isWin) fetches final scores with rank recalculation, then shows the
     * ranking and resets after 5000 ms. Any other accepted state opens the next question.
     */
    private void postRoundResult(final boolean isWin) {
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                if (isWin) {
                    sendAnswerRequest(true, true, true);
                    postQuestionDelayed(5000, true);
                } else {
                    showQuestionPhase();
                }

            }
        });
    }


    /**
	 * 倒计时回调：1 为开题前倒计时，2 为答题倒计时
	 */
    final LiveTimeCounterUtil$UpdateUi createCountdownUi(final int i) {
		// The tick value is treated as whole seconds: it is shown with "秒" and kept in
		// remainingSeconds. A tick of -1 changes neither the text nor the phase. Type 1 always
		// shows "0秒" while it counts down; at 0, type 1 starts the question and type 2 ends it.
		return new LiveTimeCounterUtil$UpdateUi() {
			@Override
			public final void onTick(long l) {
				final long ll = l;
				if (i == 2 && l != -1) {
					remainingSeconds = ll;
				}
				if (l != -1) {
					if (i == 1) {
						countdownChronometer.setText("0秒");
					} else {
						countdownChronometer.setText(ll + "秒");
					}
				}
				if (l == 0) {
					if (i == 1) {
						startRoundAndReport();
					} else if (i == 2) {
						advanceQuestion();
					}
				}
			}
		};
    }

    /**
     * 剩余时间足够且收到下一题消息时，5秒后提前进入下一题
     * @param index 消息中的题号
     */
    private void maybeWarnCountdown(int index) {
        // Applies the same rule as mHandler: only the next question's number arms the 5-second
        // advance, and only once until a successful state update clears countdownWarned.
        if (remainingSeconds > 5 && index == currentWordIndex + 1 && countdownWarned == false) {
            countdownWarned = true;
            RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (countdownTimer != null) {
                        countdownTimer.stop();
                        remainingSeconds = gameDurationMs / 1000;
                    }
                    advanceQuestion();
                }
            }, 5000);
        }
    }

    /**
     * 延后复位游戏界面
     * @param delay 延迟毫秒数
     * @param statusVisibility 是否显示玩家排名
     */
    private void postQuestionDelayed(int delay, final boolean statusVisibility) {
        // Runs on the application handler after delay ms. It shows the ranking first, while
        // joinerList still holds the players, and then clears round data. sortJoiners can return
        // null for an empty list.
        RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (layerViewUtils != null && statusVisibility) {
                    layerViewUtils.showJoinerRanking(sortJoiners(joinerList));
                }
                // Cleared before resetGameViews so later sendAnswerRequest calls stop fetching.
                gameRunning = false;
                resetGameViews();
                // Keeps the ticket button disabled until a new ticket is tapped, because
                // resetGameViews clears selectedTicketIndex to -1.
                ticketButton.setBackgroundResource(R.drawable.bg_live_quiz_act_ticket_button_dis);
                ticketButton.setTextColor(((Activity) mContext).getResources().getColor(R.color.learndrive_txt_right_color));
                ticketButton.setEnabled(false);
                ticketLayout.setVisibility(View.VISIBLE);
                timerLabel.setVisibility(View.VISIBLE);
                waitingLabel.setVisibility(View.VISIBLE);
                roundLabel.setVisibility(View.GONE);
                scoreLabel.setVisibility(View.GONE);
                startLabel.setVisibility(View.GONE);
                exitButton.setVisibility(View.GONE);
                countdownChronometer.setVisibility(View.GONE);
                statusLabel.setVisibility(View.GONE);
                questionLabel.setVisibility(View.GONE);

                joinerLayout.setVisibility(View.GONE);

            }
        }, delay);
    }

    /**
     * Emptying wordList lets the ticket button launch again, since onClick ignores it while words
     * are loaded. maxWordId returns to 0 so the next answer fetch starts from the beginning.
     * stopGame also sets gameEnded.
     */
    private void resetGameViews() {
        if (wordList != null) {
            wordList.clear();
        }
        maxWordId = 0L;
        selectedTicketIndex = -1;
        if (ticketAdapter != null) {
            ticketAdapter.notifyDataSetChanged();
        }
        if (joinerContainer != null) {
            joinerContainer.removeAllViews();
        }
        stopGame();
    }

    /**
     * Set Ui for displaying round result
     * @param started: whether or not the round has started, or has ended (between two rounds)
     * @param lastRound: whether or not this is the last round
     */
    final void setRoundUi(boolean started, boolean lastRound) {
        // started true shows the between-questions state and sends the next state request; started
        // false shows the question line and hides the status, timer, round and score views.
        // Callers may re-show those views afterwards.
        statusLabel.setVisibility(started ? View.VISIBLE : View.GONE);
        countdownChronometer.setVisibility(started ? View.VISIBLE : View.GONE);
        roundLabel.setVisibility(started ? View.VISIBLE : View.GONE);
        scoreLabel.setVisibility(started ? View.VISIBLE : View.GONE);
        questionLabel.setVisibility(started ? View.GONE : View.VISIBLE);
        waitingLabel.setVisibility(View.GONE);
        startLabel.setVisibility(View.GONE);
        timerLabel.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        if (started) {
            if (lastRound) {
                // Sets -1 before the request because requestNextRound sends the current gameState;
                // -1 marks the end of the round.
                gameState = -1;
                statusLabel.setText("该局游戏结束");
                requestNextRound(true);
            } else {
                statusLabel.setText("第" + ordinalText(currentWordIndex) + "题结束");
                requestNextRound(false);
            }
        }
    }

    public final void setUpdateGameUi(UpdateGameUi updateGameUi) {
        this.updateGameUi = updateGameUi;
    }

    public final void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * 游戏进行中时重启游戏线程
     */
    public final void restartGameThread() {
        // Stops and starts the thread only while a game is running and a thread exists.
        if (gameThread != null && gameRunning) {
            gameThread.stop();
            gameThread.start();
        }
    }

    public final void stopGame() {
        if (gameThread != null) {
            gameThread.stop();
        }
        gameEnded = true;
    }

    /**
	 * 是否显示有layer
	 * 
	 * @return 是否有显示layer
	 */
	public final boolean isLayerShowing() {
		// Requires initIds to have run, since layerViewUtils is created there.
		return layerViewUtils.isAnyShowing();
	}

    /**
     * 创建gameThread
     */
    public final void createGameThread() {
        // The thread copies groupId at creation, so setGroupId must be called before the first
        // game launches.
        gameThread = new LiveGuessGameThread(mHandler, this.groupId);
    }

    /**
     * 请求代币列表，失败时使用默认值
     */
    public final void requestJoinerList() {
    	// Fetches ticket costs as a comma-separated "cost" string. Example: "0,8,15" gives three
    	// entries, and 0 shows as "免费". A failed request or an empty string falls back to 8, 15
    	// and 30. The adapter is refreshed on the UI thread either way.
    	LiveRoomService.getCosts(false, new INetResponse() {
			@Override
				public void response(INetRequest arg0, JsonValue arg1) {
				JsonObject jsonObj = (JsonObject) arg1;
				// 如果服务器状态没有问题而且返回的结果不为空
				if (LiveMethods.noError(arg0, jsonObj, false) && null != jsonObj
						&& !TextUtils.isEmpty(jsonObj.getString("cost"))) {
					String[] t = jsonObj.getString("cost")
							.split(",");
					if (null != t) {
						ticketCosts.clear();
						for (String cost : t) {
							ticketCosts.add(cost);
						}
					}
				} else {
					ticketCosts.clear();
					ticketCosts.add("8");
					ticketCosts.add("15");
					ticketCosts.add("30");
				}

				((Activity) mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (ticketAdapter != null) {
							ticketAdapter.notifyDataSetChanged();
						}

					}
				});
			}
		});

    }

    /**
     * 显示游戏说明，参数为游戏时长（秒）
     */
    public final void setGameLayerShow() {
        if (this.layerViewUtils != null) {
            // Converts milliseconds to seconds for the guide. Example: 90000 gives 90.
            layerViewUtils.showStartGuide(gameDurationMs / 1000);
        }
    }

    public final void setLiveHeart(LiveHeart heart) {
        this.liveHeart = heart;
    }

    /**
     * 拉取答案和参赛者积分
     * @param isRight 传给参赛者解析
     * @param requestBothOnly 传给参赛者解析
     * @param isFirstRound 为true时重新计算名次
     */
    public final void sendAnswerRequest(final boolean isRight, final boolean requestBothOnly, final boolean isFirstRound) {
        // Fetches nothing once gameRunning is false, so late calls after a reset have no effect.
        if (gameRunning) {
            LiveRoomService.getAnswersAndPlayers(
                    gameId,
                    groupId,
                    maxWordId,
                    true,
                    true,
                    new INetResponse() {
                        @Override
                        public void response(INetRequest arg0, JsonValue arg1) {
                            JsonObject jsonObj = (JsonObject) arg1;
                            if (LiveMethods.noError(arg0, jsonObj, false)) {
                                if (null == jsonObj) {
                                    requestWordsDelayed();
                                } else {
                                    // Keeps the largest word id seen; it is sent on the next
                                    // request.
                                    if (jsonObj.getNum("maxWordId") > maxWordId) {
                                        maxWordId = jsonObj.getNum("maxWordId");
                                    }
                                    final int i = (int) jsonObj.getNum("totalMoney");
                                    ArrayList<LiveGuessGameJoinerInfo> joiners = LiveGuessGameJoinerInfo
                                                    .parseJoiners(joinerList, jsonObj, isRight, requestBothOnly);
		// The parsed list replaces the old one. When it is empty, placeholders are shown and no
		// ranks or reminders are computed.
		joinerList.clear();
		if (null != joiners) {
			joinerList.addAll(joiners);
		}
		if (null == joinerList || joinerList.size() == 0) {
			requestWordsDelayed();
			return;
		}
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
				joinerContainer.removeAllViews();
				int count = joinerList.size();
				scoreLabel.setText(String.valueOf(i));
				scoreLabel.setVisibility(View.VISIBLE);
				roundLabel.setVisibility(View.VISIBLE);
				if (isFirstRound) {
					updateJoinerRanks();
				}
				// Splits the width into six joiner slots. Example: if densityToPx(82) gives 164 on
				// a 720-pixel screen, each slot is 556/6 = 92 pixels after integer division.
				int w = (Variables.screenWidthForPortrait - Methods
						.densityToPx(82)) / 6;
				joinerContainer.removeAllViews();
				scheduleAutoStart();
				joinerHelper.renderJoiners(mContext, joinerContainer,
						joinerList, w);
			}
		});
                                }
                            }
                        }
                    }, false);
        }
    }

    @Override
    public void onClick(View button) {
        switch (button.getId()) {
            case R.id.ticket_button: {
                // Ignored during a fast repeat tap or while a round's words are still loaded.
                if (Methods.isFastRepeatCall()
                        || (wordList != null && wordList.size() > 0)) {
                    return;
                }
                OpLog.create("Br").setAction("Aa").commit();
                // Starts a fresh launch from phase 1 with no game id, and re-allows the two-minute
                // reminder.
                gameState = 1;
                gameId = -1;
                gameEnded = false;
                requestJoiners();
                }
                break;
                //关闭游戏
            case R.id.exit_button:
                showCloseDialog();
                break;
            case R.id.timer_label:
            // Both the timer label and the close button open the start guide.
            case R.id.close_button:
                setGameLayerShow();
                break;

            case R.id.start_button:
                if (Methods.isFastRepeatCall()) {
                    return;
                }
                boolean shouldReturn = true;
                // checkMinPlayers shows its own toast when there are too few players.
                if (!checkMinPlayers()) {
                    shouldReturn = false;
                }
                if (shouldReturn) {
                	// Setting gameEnded stops further two-minute reminders. startPending makes the
                	// first question show the countdown text.
                	gameEnded = true;
                	startPending = true;
                	currentWordIndex = 0;
                	if(exitButton.getVisibility() == View.VISIBLE){
                		exitButton.setVisibility(View.GONE);
                	}
                	requestNextRound(false);
                }
                
                break;
            default:
                break;
        }
    }

    /**
     * 题目的序号（一、二、三、四、五）
     * @param i 从0开始的题号
     */
    static String ordinalText(int i) {
        // Maps 0 to 3 to their Chinese numerals; every other value, including 4 and negative
        // numbers, gives "五".
        if (i == 0) {
            return "一";
        }
        if (i == 1) {
            return "二";
        }
        if (i == 2) {
            return "三";
        }
        if (i == 3) {
            return "四";
        }
        return "五";
    }
    
    /**
     * Implemented by the host screen to learn when resetGame has put the panel back to idle.
     */
    public interface UpdateGameUi {
        void onGameReset();
    }
    
	/**
	 * Shows ticketCosts from the helper and highlights the entry at the helper's
	 * selectedTicketIndex. The list is refreshed through notifyDataSetChanged whenever either
	 * value changes.
	 */
	public static class TicketListAdapter extends BaseAdapter {

		private LiveGuessGameViewHelperForRecorder viewHelper;

		public TicketListAdapter(LiveGuessGameViewHelperForRecorder viewHelper) {
			this.viewHelper = viewHelper;
		}

		@Override
		public int getCount() {
			if (null == viewHelper.ticketCosts) {
				return 0;
			} else {
				return viewHelper.ticketCosts.size();
			}
		}

		@Override
		public Object getItem(int position) {
			if (null == viewHelper.ticketCosts) {
				return null;
			} else {
				return viewHelper.ticketCosts.get(position);
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Reuses a recycled row when one is given. Inflating with a null parent leaves
				// layout sizing to the row's own attributes.
				convertView = viewHelper.inflater
						.inflate(R.layout.live_guess_game_ticket_list_item_v,null);
			}
			RelativeLayout itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_ticket_layout);
			TextView ticketCostTextView = (TextView) convertView
					.findViewById(R.id.ticket_text);
			int price = Integer.valueOf(viewHelper.ticketCosts.get(position));
			// Both branches render alike: a price of 0 shows "免费" at size 12 with no icon, and any
			// other price shows its text at size 13 with an icon on the right. Only the
			// background, color and icon change for the selected entry.
			if (viewHelper.selectedTicketIndex != position) {
				itemLayout
						.setBackgroundResource(R.drawable.bg_live_quiz_act_ticket_item);
				ticketCostTextView.setTextColor(((Activity) viewHelper.mContext)
						.getResources().getColor(R.color.ticket_text_default));
				if (price == 0) {
					ticketCostTextView.setText("免费");
					ticketCostTextView.setTextSize(12);
					ticketCostTextView.setCompoundDrawables(null, null, null,
							null);
				} else {
					ticketCostTextView.setText(viewHelper.ticketCosts.get(position));
					ticketCostTextView.setTextSize(13);
					Drawable drawable = viewHelper.mContext.getResources()
							.getDrawable(
									R.drawable.bg_live_quiz_act_ticket_text_icon);
					// setCompoundDrawables uses the drawable's bounds, so they are set to its
					// minimum size first.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					ticketCostTextView.setCompoundDrawables(null, null,
							drawable, null);
					ticketCostTextView.setCompoundDrawablePadding(Methods
							.densityToPx(5));
				}
			} else {
				itemLayout
						.setBackgroundResource(R.drawable.bg_live_quiz_act_ticket_item_selected);
				ticketCostTextView.setTextColor(((Activity) viewHelper.mContext)
						.getResources().getColor(R.color.ticket_text_selected));
				if (price == 0) {
					ticketCostTextView.setText("免费");
					ticketCostTextView.setTextSize(12);
					ticketCostTextView.setCompoundDrawables(null, null, null,
							null);
				} else {
					ticketCostTextView.setText(viewHelper.ticketCosts
							.get(position));
					ticketCostTextView.setTextSize(13);
					Drawable drawable = viewHelper.mContext.getResources()
							.getDrawable(
									R.drawable.bg_live_quiz_act_ticket_text_icon_selected);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					ticketCostTextView.setCompoundDrawables(null, null,
							drawable, null);
					ticketCostTextView.setCompoundDrawablePadding(Methods
							.densityToPx(5));
				}
			}
			return convertView;
		}
	}
}

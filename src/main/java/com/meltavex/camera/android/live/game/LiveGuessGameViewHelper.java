/*
 * Runs a word-guessing game panel inside a live room: it binds the panel's views, loads words,
 * ticket prices and joiner scores through LiveRoomService, and moves the panel through its ready,
 * play and between-words states. Pressing start loads the words and a game id. Pressing the ticket
 * button then asks the server for each word in turn: the word is shown for five seconds, timed by
 * a chronometer counting down from gameTime, and ended at zero or early by a message to mHandler,
 * after which the next word is requested. After the last word, a ranking is shown and the state is
 * reset. Network callbacks share wordIndex, round, countdown, lastTick, timeUp and retryCount, and
 * post their view work to the application handler; initViews and setTicketList must run before any
 * button is pressed.
 */
package com.meltavex.camera.android.live.game;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.live.LiveHeart;
import com.meltavex.camera.android.live.service.LiveRoomService;
import com.meltavex.camera.android.statisticsLog.OpLog;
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

public class LiveGuessGameViewHelper implements View.OnClickListener{

    /**
     * Used both for inflating ticket rows and for building GameLayerViewUtils, which casts it to
     * Activity.
     */
    Context mContext;
    /**
     * Words of the current game, filled by requestGameStart and cleared by resetGame; the start
     * button only acts while this list is empty.
     */
    ArrayList<GameWordInfo> words;
    /**
     * Latest joiner list from the server; sorted in place by sortJoiners, so its order changes
     * whenever ranks are assigned.
     */
    ArrayList<GameJoinerInfo> joiners;
    private FrameLayout rootLayout;
    RelativeLayout readyLayout;
    LinearLayout playLayout;
    LinearLayout joinerContainer;
    HorizontalScrollView wordScrollView;
    private TextView startButton;
    TextView ticketText;
    TextView ticketButton;
    Chronometer gameTimer;
    TextView wordText;
    TextView waitLabel;
    TextView moneyText;
    TextView statusText;
    private TextView refreshButton;
    ListView ticketList;
    LayoutInflater inflater;
    /**
     * Set from the server's gameId when words load, and -1 while a start request is pending.
     */
    int gameId;
    private long roomId;
    GameLayerViewUtils layerViewUtils;
    LiveHeart liveHeart;
    LiveGussWordGameThread wordGameThread;
    /**
     * Highest maxWordId seen in joiner responses, sent back on each joiner request; it only grows
     * until resetGame sets it to 0.
     */
    long maxWordId;
    /**
     * Index of the word in play; showNextWord advances it after the word ends, and the ticket
     * button resets it to 0.
     */
    int wordIndex = 0;
    /**
     * Ticket price sent with the word request; rows whose value is 0 are labelled free instead of
     * with the currency suffix.
     */
    int ticketCount = 8;
    /**
     * Price options as strings, appended by addTicketOptions on the application handler and read
     * by the adapter and click handlers via Integer.valueOf.
     */
    ArrayList<String> ticketOptions = new ArrayList<String>();
    /**
     * Seconds each word is timed; defaults to 90 and is replaced by the server's gameTime when
     * words load.
     */
    int gameTime = 90;
    /**
     * Round number sent to nextGuessWord: 1 at start and incremented on each successful response;
     * set to -1 before an end-of-game or retry request, so a successful one leaves it at 0.
     */
    int round = 1;
    /**
     * Mirrors joiners.size() after each joiner refresh; the total is written to moneyText only
     * while this is above 0.
     */
    int joinerCount = 2;
    /**
     * Gates requestJoiners; true from startGame until the delayed reset in scheduleRoundEnd.
     */
    public boolean gameRunning = false;
    /**
     * True only between the ticket-button press and the first showWordRound, which is the only
     * time the starting-in-five-seconds text is set.
     */
    boolean firstRound = false;
    private int wordHeight;
    private int wordWidth;
    /**
     * Kept equal to whether ticketList is visible by each toggle and selection path.
     */
    public boolean ticketListShown = false;

    /**
     * Field initializers run before this body, so the values set here are the ones that count; the
     * inflater comes from the layout-inflater system service.
     */
    public LiveGuessGameViewHelper(Context context) {
        this.maxWordId = 0L;
        this.words = new ArrayList<GameWordInfo>();
        this.joiners = new ArrayList<GameJoinerInfo>();
        this.liveHeart = null;
        this.timeUp = false;
        this.lastTick = 0;
        // Receives messages from the word game thread, which is created with this handler; a
        // message ends the current word early only when it matches the next word number.
        this.mHandler = new Handler() {
            @Override
            public void handleMessage(final Message message) {
                final int what = message.what;
                // Messages are ignored unless more than 5 seconds remain on the countdown; near
                // the end, the chronometer itself ends the word at zero.
                if (LiveGuessGameViewHelper.this.lastTick > 5) {
                    // Example: while word 0 is in play with 40 seconds left, a message whose what
                    // is 1 marks timeUp, so duplicates are dropped until requestNextWord clears
                    // the flag.
                    if (what == LiveGuessGameViewHelper.this.wordIndex + 1 && !LiveGuessGameViewHelper.this.timeUp) {
                        LiveGuessGameViewHelper.this.timeUp = true;
                        // Waits 5 seconds before ending the word, then stops the timer and resets
                        // countdown so a late tick cannot end the same word again.
                        RenrenApplication.getApplicationHandler().postDelayed((Runnable)new Runnable() {
                            @Override
                            public void run() {
                                if (LiveGuessGameViewHelper.this.gameTimer != null) {
                                    LiveGuessGameViewHelper.this.countdown = LiveGuessGameViewHelper.this.gameTime + 1;
                                    LiveGuessGameViewHelper.this.gameTimer.stop();
                                }
                                // Clearing lastTick makes the handler ignore further messages
                                // until the next countdown starts.
                                LiveGuessGameViewHelper.this.lastTick = 0;
                                LiveGuessGameViewHelper.this.showNextWord();
                            }
                        }, 5000L);
                    }
                    else {
                        super.handleMessage(message);
                    }
                }
            }
        };
        this.retryCount = 0;
        this.countdown = 90;
        this.mContext = context;
        this.inflater = (LayoutInflater)this.mContext.getSystemService("layout_inflater");
    }

    /**
     * Sorts the given list in place with ScoreComparator and returns that same list; it returns
     * null for a null or empty list, so callers must check for it.
     */
    final ArrayList<GameJoinerInfo> sortJoiners(final ArrayList<GameJoinerInfo> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        Collections.sort(list, (Comparator)new ScoreComparator());
        return list;
    }

    /**
     * Asks the server to advance to the next word; the flag is passed on to postWordResult, so
     * true ends the game on success and false shows the next word.
     */
    final void requestNextWord(final boolean b) {
        // A word is never requested with fewer than two joiners; the user sees a toast asking them
        // to wait.
        if (this.joiners == null || this.joiners.size() < 2) {
            Methods.showToast("参赛人数不得小于2人，请稍等", true);
            return;
        }
        // Stops once wordIndex has passed the last word, so a late call cannot index beyond the
        // word list.
        if (this.wordIndex >= this.words.size()) {
            return;
        }
        LiveRoomService.nextGuessWord(false, new INetResponse() {
            @Override
            public void response(final INetRequest net, final JsonValue jsonResponse) {
                final JsonObject jsonObject = (JsonObject)jsonResponse;
                if (Methods.noError(net, jsonObject, false)) {
                    if (jsonObject == null) {
                        return;
                    }
                    // A result of 1 means success: the round is advanced, and the retry count and
                    // timeUp flag are cleared for the next word.
                    if (jsonObject.getNum("result") == 1L) {
                        LiveGuessGameViewHelper.this.round += 1;
                        LiveGuessGameViewHelper.this.postWordResult(b);
                        LiveGuessGameViewHelper.this.retryCount = 0;
                        LiveGuessGameViewHelper.this.timeUp = false;
                    }
                    else if (LiveGuessGameViewHelper.this.retryCount < 2) {
                        LiveGuessGameViewHelper.this.round = -1;
                        Methods.showToast("非常抱歉，服务器异常，游戏临时中断", true);
                        LiveGuessGameViewHelper.this.requestNextWord(true);
                        // retryCount goes up after the call returns, but the reply is
                        // asynchronous, so the next response still sees the new count.
                        LiveGuessGameViewHelper.this.retryCount++;
                    }
                }
                else if (LiveGuessGameViewHelper.this.retryCount < 2) {
                    LiveGuessGameViewHelper.this.round = -1;
                    Methods.showToast("非常抱歉，服务器异常，游戏临时中断", true);
                    LiveGuessGameViewHelper.this.requestNextWord(true);
                    LiveGuessGameViewHelper.this.retryCount++;
                }
            }
        }, this.roomId, this.round, this.gameId);
    }

    /**
     * Moves the follow-up onto the application handler, because the network response may arrive on
     * another thread and views are changed afterwards.
     */
    private void postWordResult(boolean b) {
        RenrenApplication.getApplicationHandler().post((Runnable)new Runnable() {
            @Override
            public void run() {
                if (b) {
                    LiveGuessGameViewHelper.this.requestJoiners(true, true, true);
                    LiveGuessGameViewHelper.this.scheduleRoundEnd();
                }
                else {
                    LiveGuessGameViewHelper.this.showWordRound();
                }
            }
        });
    }

    /**
     * Refreshes joiners and the money total only while gameRunning; the first two flags are passed
     * to GameJoinerInfo.parseJoiners along with the old list, and the third decides whether ranks
     * are assigned before drawing.
     */
    public final void requestJoiners(final boolean b, final boolean b2, final boolean b3) {
        if (!LiveGuessGameViewHelper.this.gameRunning) {
            return;
        }
        LiveRoomService.getGuessGameJoiners(this.gameId, this.roomId, this.maxWordId, true, true, new INetResponse() {
            @Override
            public void response(final INetRequest net, final JsonValue jsonResponse) {
                final JsonObject jsonObject = (JsonObject)jsonResponse;
                if (Methods.noError(net, jsonObject, false)) {
                    if (jsonObject == null) {
                        // A successful reply with no body shows the empty joiner placeholders.
                        LiveGuessGameViewHelper.this.showJoinerList();
                    }
                    else {
                        if (jsonObject.getNum("maxWordId") > LiveGuessGameViewHelper.this.maxWordId) {
                            LiveGuessGameViewHelper.this.maxWordId = jsonObject.getNum("maxWordId");
                        }
                        // Read before the list is replaced, then captured by the posted runnable
                        // for moneyText.
                        final int money = (int)jsonObject.getNum("totalMoney");
                        // The list is parsed against the old joiners before clearing, because
                        // clear() would empty the list that parseJoiners receives.
                        final ArrayList list = GameJoinerInfo.parseJoiners(LiveGuessGameViewHelper.this.joiners, jsonObject, b, b2);
                        LiveGuessGameViewHelper.this.joiners.clear();
                        if (list != null) {
                            LiveGuessGameViewHelper.this.joiners.addAll(list);
                        }
                        if (LiveGuessGameViewHelper.this.joiners == null || LiveGuessGameViewHelper.this.joiners.size() == 0) {
                            LiveGuessGameViewHelper.this.showJoinerList();
                        }
                        else {
                            // The view rebuild is posted so the containers are only touched on the
                            // application handler.
                            RenrenApplication.getApplicationHandler().post((Runnable)new Runnable() {
                                @Override
                                public void run() {
                                    LiveGuessGameViewHelper.this.joinerContainer.removeAllViews();
                                    if (LiveGuessGameViewHelper.this.joiners != null) {
                                        LiveGuessGameViewHelper.this.joinerCount = LiveGuessGameViewHelper.this.joiners.size();
                                    }
                                    if (LiveGuessGameViewHelper.this.joinerCount > 0) {
                                        LiveGuessGameViewHelper.this.moneyText.setText((CharSequence)String.valueOf(money));
                                    }
                                    if (b3) {
                                        // Ranks are assigned before addJoiners so the redrawn rows
                                        // carry them; assignRanks also sorts joiners, changing the
                                        // drawing order.
                                        LiveGuessGameViewHelper.this.assignRanks();
                                    }
                                    LiveGuessGameViewHelper.this.joinerContainer.removeAllViews();
                                    GameJoinerHelper.addJoiners(LiveGuessGameViewHelper.this.mContext, LiveGuessGameViewHelper.this.joinerContainer, LiveGuessGameViewHelper.this.joiners);
                                }
                            });
                        }
                    }
                }
            }
        }, false);
    }

    /**
     * Gives rank 1 to every joiner with the top score, rank 2 to every joiner with the first lower
     * score, and 0 to the rest; for example, scores 9, 9, 7, 5 give ranks 1, 1, 2, 0.
     */
    private void assignRanks() {
        final ArrayList<GameJoinerInfo> sortJoiners = this.sortJoiners(this.joiners);
        if (sortJoiners == null || sortJoiners.size() == 0) {
            return;
        }
        final int score = sortJoiners.get(0).score;
        // Stays 0 when all joiners tie, so then only rank-1 assignments are made, except for any
        // joiner who has a score of 0.
        int score2 = 0;
        for (int i = 1; i < sortJoiners.size(); ++i) {
            if (sortJoiners.get(i).score != score) {
                score2 = sortJoiners.get(i).score;
                break;
            }
        }
        for (int j = 0; j < this.joiners.size(); ++j) {
            if (this.joiners.get(j).score == score) {
                this.joiners.get(j).rank = 1;
            }
            else if (this.joiners.get(j).score == score2) {
                this.joiners.get(j).rank = 2;
            }
            else {
                this.joiners.get(j).rank = 0;
            }
        }
    }

    public final void setRoomId(final long roomId) {
        this.roomId = roomId;
    }

    /**
     * Requires initViews to have run, since layerViewUtils is created there.
     */
    public final boolean isLayerShowing() {
        return this.layerViewUtils.isShowing();
    }

    /**
     * Loads the word list for a new game at the chosen ticket price, and on success sets gameId,
     * gameTime and the word thread's round id before startGame.
     */
    private void requestGameStart() {
        LiveRoomService.getGuessWords(false, new INetResponse() {
            @Override
            public void response(final INetRequest net, final JsonValue jsonResponse) {
                final JsonObject jsonObject = (JsonObject)jsonResponse;
                if (Methods.noError(net, jsonObject, false)) {
                    if (jsonObject == null) {
                        return;
                    }
                    final JsonArray jsonArray = jsonObject.getJsonArray("guessWords");
                    if (jsonArray == null) {
                        return;
                    }
                    LiveGuessGameViewHelper.this.gameId = (int)jsonObject.getNum("gameId");
                    // The word thread is created lazily on the first game and reused afterwards,
                    // with only its round id updated.
                    if (LiveGuessGameViewHelper.this.wordGameThread == null) {
                        LiveGuessGameViewHelper.this.createWordGameThread();
                    }
                    LiveGuessGameViewHelper.this.wordGameThread.setRoundId(LiveGuessGameViewHelper.this.gameId);
                    if (LiveGuessGameViewHelper.this.liveHeart != null) {
                        LiveGuessGameViewHelper.this.liveHeart.setGameId(LiveGuessGameViewHelper.this.gameId);
                    }
                    LiveGuessGameViewHelper.this.gameTime = (int)jsonObject.getNum("gameTime");
                    // Old words are dropped so a new game never mixes in words from the previous
                    // one.
                    if (LiveGuessGameViewHelper.this.words != null) {
                        LiveGuessGameViewHelper.this.words.clear();
                    }
                    final int size = jsonArray.size();
                    final JsonObject[] array = new JsonObject[size];
                    jsonArray.copyInto(array);
                    // Entries that GameWordInfo.parse rejects (returns null for) are skipped, so
                    // words may hold fewer entries than the array.
                    for (int i = 0; i < size; ++i) {
                        final GameWordInfo info = GameWordInfo.parse(array[i], LiveGuessGameViewHelper.this.gameId);
                        if (info != null) {
                            LiveGuessGameViewHelper.this.words.add(info);
                        }
                    }
                    LiveGuessGameViewHelper.this.startGame();
                }
                else {
                    // On failure the user is asked by toast to start the game again; no state has
                    // changed yet.
                    Methods.showToast("sorry,获取单词失败，请重新发起游戏", true);
                }
            }
        }, this.roomId, this.ticketCount);
    }

    /**
     * Replaces joiner rows with the empty placeholders; posted because it is called from network
     * callbacks.
     */
    private void showJoinerList() {
        RenrenApplication.getApplicationHandler().post((Runnable)new Runnable() {
            @Override
            public void run() {
                LiveGuessGameViewHelper.this.joinerContainer.removeAllViews();
                GameJoinerHelper.addEmptyJoiners(LiveGuessGameViewHelper.this.mContext, LiveGuessGameViewHelper.this.joinerContainer);
            }
        });
    }

    /**
     * Posted after addTicketOptions in the same callback, so on the shared handler the options are
     * already added when get(0) runs.
     */
    private void showTicketDefault() {
        RenrenApplication.getApplicationHandler().post((Runnable)new Runnable() {
            @Override
            public void run() {
                LiveGuessGameViewHelper.this.ticketCount = Integer.valueOf(LiveGuessGameViewHelper.this.ticketOptions.get(0));
                // Whatever the first option was, the default price ends up as 8.
                if (LiveGuessGameViewHelper.this.ticketCount != 8) {
                    LiveGuessGameViewHelper.this.ticketCount = 8;
                }
                if (LiveGuessGameViewHelper.this.ticketText != null) {
                    LiveGuessGameViewHelper.this.ticketText.setText((CharSequence)(LiveGuessGameViewHelper.this.ticketCount + "人人果"));
                }
            }
        });
    }

    /**
     * Same toggle as the ticketText branch of onClick: it fetches options when none are loaded and
     * flips visibility, where 0 is View.VISIBLE.
     */
    private void toggleTicketList() {
        if (this.ticketList == null) {
            return;
        }
        if (this.ticketOptions == null) {
            this.ticketOptions = new ArrayList<String>();
        }
        if (this.ticketOptions.size() == 0) {
            this.requestTicketOptions();
        }
        if (this.ticketList.getVisibility() == 0) {
            this.ticketList.setVisibility(View.GONE);
            this.ticketListShown = false;
        }
        else {
            this.ticketList.setVisibility(View.VISIBLE);
            this.ticketListShown = true;
        }
    }

    /**
     * gameRunning is set first so the thread restart and later joiner requests are allowed.
     */
    private void startGame() {
        this.gameRunning = true;
        if (this.wordGameThread != null && this.gameRunning) {
            // Stopping before starting lets a reused thread begin again from a stopped state.
            this.wordGameThread.stop();
            this.wordGameThread.start();
        }
        RenrenApplication.getApplicationHandler().post((Runnable)new Runnable() {
            @Override
            public void run() {
                // Joiners from an earlier game are cleared so requestNextWord's two-joiner check
                // waits for fresh data.
                if (LiveGuessGameViewHelper.this.joiners != null) {
                    LiveGuessGameViewHelper.this.joiners.clear();
                }
                LiveGuessGameViewHelper.this.gameTimer.setVisibility(View.GONE);
                LiveGuessGameViewHelper.this.moneyText.setVisibility(View.GONE);
                LiveGuessGameViewHelper.this.waitLabel.setVisibility(View.GONE);
                LiveGuessGameViewHelper.this.wordText.setVisibility(View.GONE);
                LiveGuessGameViewHelper.this.readyLayout.setVisibility(View.GONE);
                // Shows the play layout with the ticket button, which now begins the first word,
                // and hides the per-word views until a word is in play.
                LiveGuessGameViewHelper.this.wordScrollView.setVisibility(View.VISIBLE);
                LiveGuessGameViewHelper.this.playLayout.setVisibility(View.VISIBLE);
                LiveGuessGameViewHelper.this.ticketButton.setVisibility(View.VISIBLE);
                LiveGuessGameViewHelper.this.joinerContainer.removeAllViews();
                LiveGuessGameViewHelper.this.wordScrollView.setVisibility(View.VISIBLE);
                GameJoinerHelper.addEmptyJoiners(LiveGuessGameViewHelper.this.mContext, LiveGuessGameViewHelper.this.joinerContainer);
            }
        });
    }

    /**
     * Ends the word in play: the last word triggers the end-of-game request, any other the
     * next-word request, and then wordIndex moves on.
     */
    private void showNextWord() {
        if (this.wordIndex < this.words.size()) {
            if (this.wordIndex == this.words.size() - 1) {
                // Runs before the increment, so the status text still counts the word that just
                // ended, and requestNextWord's bound check sees the old index.
                this.setRoundState(true, true);
            }
            else {
                this.setRoundState(true, false);
            }
            ++this.wordIndex;
        }
    }

    /**
     * Starts timing the current word after its 5-second preview: joiners are refreshed without
     * ranks, then the word and chronometer are shown.
     */
    private void startCountdown() {
        this.requestJoiners(true, true, false);
        RenrenApplication.getApplicationHandler().post((Runnable)new Runnable() {
            @Override
            public void run() {
                if (LiveGuessGameViewHelper.this.wordIndex < LiveGuessGameViewHelper.this.words.size()) {
                    LiveGuessGameViewHelper.this.setRoundState(false, false);
                    LiveGuessGameViewHelper.this.statusText.setVisibility(View.GONE);
                    LiveGuessGameViewHelper.this.gameTimer.setVisibility(View.VISIBLE);
                    LiveGuessGameViewHelper.this.moneyText.setVisibility(View.VISIBLE);
                    LiveGuessGameViewHelper.this.waitLabel.setVisibility(View.VISIBLE);
                    LiveGuessGameViewHelper.this.wordText.setVisibility(View.VISIBLE);
                    LiveGuessGameViewHelper.this.wordText.setText(LiveGuessGameViewHelper.this.words.get(LiveGuessGameViewHelper.this.wordIndex).content);
                    // Starting at gameTime + 1 makes the first tick show gameTime, for example 91
                    // then "90s" when gameTime is 90.
                    LiveGuessGameViewHelper.this.countdown = LiveGuessGameViewHelper.this.gameTime + 1;
                    LiveGuessGameViewHelper.this.gameTimer.setOnChronometerTickListener((Chronometer.OnChronometerTickListener)new CountdownTickListener());
                    LiveGuessGameViewHelper.this.gameTimer.start();
                }
            }
        });
    }

    /**
     * The first flag selects the between-words view (status shown, word, timer and money hidden)
     * instead of the in-play view. When it is set, the second flag picks the game-over text and
     * end request over the word-ended text and next-word request.
     */
    final void setRoundState(final boolean b, final boolean b2) {
        this.statusText.setVisibility(b ? View.VISIBLE : View.GONE);
        this.waitLabel.setVisibility(b ? View.GONE : View.VISIBLE);
        this.gameTimer.setVisibility(b ? View.GONE : View.VISIBLE);
        this.moneyText.setVisibility(b ? View.GONE : View.VISIBLE);
        this.wordText.setVisibility(b ? View.GONE : View.VISIBLE);
        if (b) {
            if (b2) {
                // Set before the request so the final nextGuessWord is sent with round -1.
                this.round = -1;
                this.statusText.setText("本局游戏结束");
                this.requestNextWord(true);
            }
            else {
                this.statusText.setText((CharSequence)("第" + (this.wordIndex + 1) + "个词结束"));
                this.requestNextWord(false);
            }
        }
    }

    /**
     * Five seconds after the final word, shows the ranking of joiners sorted by score, then
     * returns the panel to its ready state.
     */
    private void scheduleRoundEnd() {
        RenrenApplication.getApplicationHandler().postDelayed((Runnable)new Runnable() {
            @Override
            public void run() {
                if (LiveGuessGameViewHelper.this.layerViewUtils != null) {
                    LiveGuessGameViewHelper.this.layerViewUtils.showRanking(sortJoiners(LiveGuessGameViewHelper.this.joiners));
                }
                // Cleared before resetGame so joiner refreshes still in flight stop updating the
                // panel.
                LiveGuessGameViewHelper.this.gameRunning = false;
                LiveGuessGameViewHelper.this.resetGame();
                LiveGuessGameViewHelper.this.wordScrollView.setVisibility(View.GONE);
                LiveGuessGameViewHelper.this.readyLayout.setVisibility(View.VISIBLE);
                LiveGuessGameViewHelper.this.playLayout.setVisibility(View.GONE);
                LiveGuessGameViewHelper.this.wordScrollView.setVisibility(View.GONE);
                // Only visibility changes here; with a false first flag, no word request is made.
                LiveGuessGameViewHelper.this.setRoundState(false, false);
            }
        }, 5000L);
    }

    /**
     * Shows the upcoming word on the layer with a question label, then starts its countdown after
     * 5 seconds; wordIndex must point at a loaded word.
     */
    private void showWordRound() {
        this.ticketButton.setVisibility(View.GONE);
        this.statusText.setVisibility(View.VISIBLE);
        // Only the first word after a ticket-button press gets the starting-in-five-seconds text.
        if (this.firstRound) {
            this.statusText.setText("5秒后开始游戏");
        }
        this.firstRound = false;
        if (this.layerViewUtils != null) {
            this.layerViewUtils.showLayer(this.words.get(this.wordIndex).content, true, "题目", false);
        }
        RenrenApplication.getApplicationHandler().postDelayed((Runnable)new Runnable() {
            @Override
            public void run() {
                LiveGuessGameViewHelper.this.startCountdown();
            }
        }, 5000L);
    }

    /**
     * Clearing words re-enables the start button, which only acts on an empty list; wordIndex is
     * not reset here but on the next ticket-button press.
     */
    private void resetGame() {
        if (this.words != null) {
            this.words.clear();
        }
        this.maxWordId = 0L;
        this.joinerContainer.removeAllViews();
        this.stopGameThread();
    }

    /**
     * Passes mHandler, so messages from this thread go to the early-end logic built in the
     * constructor.
     */
    public final void createWordGameThread() {
        this.wordGameThread = new LiveGussWordGameThread(this.mHandler, this.roomId);
    }

    public final void refreshLayer() {
        if (this.layerViewUtils != null) {
            this.layerViewUtils.showTimeLayer(this.gameTime);
        }
    }

    /**
     * Restarts the word thread only while a game is running, in the same stop-then-start order as
     * startGame.
     */
    private void restartGameThread() {
        if (this.wordGameThread != null && this.gameRunning) {
            this.wordGameThread.stop();
            this.wordGameThread.start();
        }
    }

    public final void stopGameThread() {
        if (this.wordGameThread != null) {
            this.wordGameThread.stop();
        }
    }

    /**
     * Reserves 15dp×6 + 10dp×2 + 20dp of width and gives the word scroller the rest of the
     * portrait screen width; for example, if those convert to 180, 40 and 40 px, n is 260 and a
     * 1080 px screen leaves 820.
     */
    private void layoutWordScroll() {
        final int n = Methods.densityToPx(15) * 6 + Methods.densityToPx(10) * 2 + Methods.densityToPx(20);
        final int actualWidth = Variables.screenWidthForPortrait - n;
        // The reserved width also serves as the scroller's minimum width.
        this.wordScrollView.setMinimumWidth(n);
        // Assumes the scroller's parent is a FrameLayout; other params would fail this cast.
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.wordScrollView.getLayoutParams();
        layoutParams.width = actualWidth;
        this.wordScrollView.setHorizontalFadingEdgeEnabled(false);
        this.wordScrollView.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
    }

    /**
     * Must be called before the start, ticket or ticketText buttons are used, since those paths
     * use ticketList.
     */
    public final void setTicketList(final ListView ticketList) {
        this.ticketList = ticketList;
        final TicketListAdapter adapter = new TicketListAdapter();
        this.ticketList.setAdapter(adapter);
        this.ticketList.setOnItemClickListener((AdapterView.OnItemClickListener)new TicketItemClickListener());
    }

    public final void setLiveHeart(final LiveHeart liveHeart) {
        this.liveHeart = liveHeart;
    }

    /**
     * Fetches the comma-separated price list, such as "8,15,30", and appends each piece as an
     * option; a failed request falls back to 8, 15 and 30.
     */
    public final void requestTicketOptions() {
        LiveRoomService.getCosts(false, new INetResponse() {
            @Override
            public void response(final INetRequest net, final JsonValue jsonResponse) {
                final JsonObject jsonObject = (JsonObject)jsonResponse;
                if (Methods.noError(net, jsonObject, false)) {
                    if (jsonObject == null) {
                        return;
                    }
                    final String string = jsonObject.getString("cost");
                    // An empty cost string leaves the options unchanged and the default label
                    // untouched.
                    if (TextUtils.isEmpty((CharSequence)string)) {
                        return;
                    }
                    final String[] split = string.split(",");
                    if (split != null) {
                        LiveGuessGameViewHelper.this.addTicketOptions(split);
                    }
                    LiveGuessGameViewHelper.this.showTicketDefault();
                }
                else {
                    // On the fallback path showTicketDefault is not called, so ticketText keeps
                    // its current label.
                    LiveGuessGameViewHelper.this.addTicketOptions(new String[] { "8", "15", "30" });
                }
            }
        });
    }

    /**
     * Appends on the application handler, so it only adds to what is already there; callers
     * request options only when the list is empty.
     */
    private void addTicketOptions(final String[] options) {
        RenrenApplication.getApplicationHandler().post((Runnable)new Runnable() {
            @Override
            public void run() {
                Collections.addAll(LiveGuessGameViewHelper.this.ticketOptions, options);
                // The adapter is told about the change so the open list shows the new rows.
                if (LiveGuessGameViewHelper.this.ticketList != null && LiveGuessGameViewHelper.this.ticketList.getAdapter() instanceof BaseAdapter) {
                    ((BaseAdapter)LiveGuessGameViewHelper.this.ticketList.getAdapter()).notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Binds every view and click listener and builds the layer helper; mContext must be an
     * Activity because of the cast below. Returns the root layout for the caller to attach.
     */
    public final FrameLayout initViews(final View view) {
        this.rootLayout = (FrameLayout)view.findViewById(2131625364);
        this.readyLayout = (RelativeLayout)view.findViewById(2131625365);
        this.playLayout = (LinearLayout)view.findViewById(2131625371);
        this.joinerContainer = (LinearLayout)view.findViewById(2131625370);
        this.wordScrollView = (HorizontalScrollView)view.findViewById(2131625369);
        this.startButton = (TextView)view.findViewById(2131625367);
        this.ticketButton = (TextView)view.findViewById(2131625376);
        this.gameTimer = (Chronometer)view.findViewById(2131625373);
        this.wordText = (TextView)view.findViewById(2131625374);
        this.ticketText = (TextView)view.findViewById(2131625366);
        this.statusText = (TextView)view.findViewById(2131625375);
        this.waitLabel = (TextView)view.findViewById(2131624936);
        this.moneyText = (TextView)view.findViewById(2131625372);
        this.refreshButton = (TextView)view.findViewById(2131625368);
        this.refreshButton.setOnClickListener((View.OnClickListener)this);
        this.startButton.setOnClickListener((View.OnClickListener)this);
        this.ticketButton.setOnClickListener((View.OnClickListener)this);
        this.ticketText.setOnClickListener((View.OnClickListener)this);
        // The scroller width is set once here from the portrait screen width.
        this.layoutWordScroll();
        this.layerViewUtils = new GameLayerViewUtils((Activity)this.mContext);
        return this.rootLayout;
    }

    /**
     * Dispatches by the view ids bound in initViews: ticketText toggles the price list,
     * startButton starts a game, refreshButton shows the time layer, and ticketButton begins the
     * first word.
     */
    @Override
    public void onClick(final View view) {
        if (view.getId() != 2131625366) {
            if (view.getId() != 2131625367) {
                if (view.getId() != 2131625368) {
                    // Quick repeat taps are ignored, so one press starts just one word request.
                    if (view.getId() == 2131625376 && !Methods.isFastRepeatCall()) {
                        this.firstRound = true;
                        // The word count restarts at 0, and firstRound marks the 5-second start
                        // text for the first preview.
                        this.wordIndex = 0;
                        this.ticketList.setVisibility(View.GONE);
                        this.ticketListShown = false;
                        this.requestNextWord(false);
                    }
                }
                else if (this.layerViewUtils != null) {
                    this.layerViewUtils.showTimeLayer(this.gameTime);
                }
            }
            else if (!Methods.isFastRepeatCall() && (this.words == null || this.words.size() <= 0)) {
                OpLog.create("Br").setAction("Aa").commit();
                // round and gameId are reset before the request; gameId stays -1 until the
                // response supplies one.
                this.round = 1;
                this.gameId = -1;
                this.ticketList.setVisibility(View.GONE);
                this.ticketListShown = false;
                this.requestGameStart();
            }
        }
        else if (this.ticketList != null) {
            // A missing or empty option list triggers a fetch; the list is still toggled now and
            // fills in when the reply arrives.
            if (this.ticketOptions == null) {
                this.ticketOptions = new ArrayList<String>();
            }
            if (this.ticketOptions.size() == 0) {
                this.requestTicketOptions();
            }
            if (this.ticketList.getVisibility() == 0) {
                this.ticketList.setVisibility(View.GONE);
                this.ticketListShown = false;
            }
            else {
                this.ticketList.setVisibility(View.VISIBLE);
                this.ticketListShown = true;
            }
        }
    }

    /**
     * Set when a thread message ends the word early, and cleared by a successful next-word
     * response, so only one early end is scheduled per word.
     */
    boolean timeUp = false;
    /**
     * Copy of the remaining seconds from each tick, read by mHandler to ignore messages in the
     * last 5 seconds.
     */
    int lastTick = 0;
    private Handler mHandler;
    /**
     * Counts failed next-word attempts; retries stop at 2 and the count returns to 0 on success.
     */
    int retryCount = 0;
    /**
     * Seconds left for the current word, counted down by CountdownTickListener.
     */
    int countdown = 90;

    class CountdownTickListener implements Chronometer.OnChronometerTickListener {
        @Override
        public void onChronometerTick(final Chronometer chronometer) {
            // lastTick follows every decrement so the handler sees the same remaining time.
            LiveGuessGameViewHelper.this.lastTick = --countdown;
            chronometer.setText((CharSequence)(countdown + "s"));
            // At zero the word ends; countdown is then refilled so a stray tick on the stopped
            // timer cannot reach zero again.
            if (countdown == 0) {
                LiveGuessGameViewHelper.this.showNextWord();
                LiveGuessGameViewHelper.this.gameTimer.stop();
                countdown = gameTime + 1;
            }
        }
    }

    /**
     * Sets ticketCount from the chosen row's option, updates the label, and closes the list; a
     * non-numeric option would throw NumberFormatException.
     */
    class TicketItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
            LiveGuessGameViewHelper.this.ticketCount = Integer.valueOf(LiveGuessGameViewHelper.this.ticketOptions.get(n));
            if (LiveGuessGameViewHelper.this.ticketCount == 0) {
                LiveGuessGameViewHelper.this.ticketText.setText((CharSequence)"免费");
            }
            else {
                LiveGuessGameViewHelper.this.ticketText.setText((CharSequence)(LiveGuessGameViewHelper.this.ticketCount + "人人果"));
            }
            LiveGuessGameViewHelper.this.ticketList.setVisibility(View.GONE);
            LiveGuessGameViewHelper.this.ticketListShown = false;
        }
    }

    /**
     * Shows ticketOptions as price rows, with 0 shown as free and other values followed by the
     * currency suffix.
     */
    public class TicketListAdapter extends BaseAdapter
    {
        @Override
        public int getCount() {
            // A null list is treated as empty, so the ListView then shows no rows.
            return (LiveGuessGameViewHelper.this.ticketOptions == null) ? 0 : LiveGuessGameViewHelper.this.ticketOptions.size();
        }

        @Override
        public Object getItem(final int n) {
            return (LiveGuessGameViewHelper.this.ticketOptions == null) ? null : LiveGuessGameViewHelper.this.ticketOptions.get(n);
        }

        @Override
        public long getItemId(final int n) {
            return n;
        }

        @Override
        public View getView(final int n, View inflate, final ViewGroup viewGroup) {
            // Recycled rows are reused; only new ones are inflated.
            if (inflate == null) {
                inflate = LiveGuessGameViewHelper.this.inflater.inflate(2130968876, (ViewGroup)null);
            }
            final TextView textView = (TextView)inflate.findViewById(2131625290);
            if (Integer.valueOf(LiveGuessGameViewHelper.this.ticketOptions.get(n)) == 0) {
                textView.setText((CharSequence)"免费");
            }
            else {
                textView.setText((CharSequence)(LiveGuessGameViewHelper.this.ticketOptions.get(n) + "人人果"));
            }
            // Each row's text view gets its own click handler doing the same selection as
            // TicketItemClickListener, capturing this row's position n.
            textView.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    LiveGuessGameViewHelper.this.ticketCount = Integer.valueOf(LiveGuessGameViewHelper.this.ticketOptions.get(n));
                    if (LiveGuessGameViewHelper.this.ticketCount == 0) {
                        LiveGuessGameViewHelper.this.ticketText.setText((CharSequence)"免费");
                    }
                    else {
                        LiveGuessGameViewHelper.this.ticketText.setText((CharSequence)(LiveGuessGameViewHelper.this.ticketCount + "人人果"));
                    }
                    LiveGuessGameViewHelper.this.ticketList.setVisibility(View.GONE);
                    LiveGuessGameViewHelper.this.ticketListShown = false;
                }
            });
            return inflate;
        }
    }

    // Orders joiners by score, highest first
    class ScoreComparator implements Comparator {
        /**
         * Ties return 0, and Collections.sort is stable, so tied joiners keep the order the server
         * sent.
         */
        @Override
        public int compare(final Object o, final Object o2) {
            return ((GameJoinerInfo)o).score < ((GameJoinerInfo)o2).score ? 1 : (((GameJoinerInfo)o).score > ((GameJoinerInfo)o2).score ? -1 : 0);
        }
    }

}

/*
 * Builds the game center home screen: a list header with an auto-rotating banner pager, an
 * unread-message bar and a paged strip of installed games, above an expandable list of games that
 * are not installed. Each onAnimationStart calls requestData, which sends five requests in one
 * batch, and their response handlers fill the shared lists. The game-list handler, or its cached
 * copy when the server reports an error, then runs parseBanners, parseGameItems, setData,
 * refreshViews and updateMessageBar on the UI thread. setData splits games into gameList
 * (installed) and installedItems (not installed). Download and package callbacks from broadManager
 * later move games between these two lists and rebuild the group. The nested adapters and
 * listeners read and change the fragment's fields directly.
 */
package com.meltavex.camera.android.game.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.gamecenter.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.game.base.manager.GameManager;
import com.meltavex.camera.android.game.base.manager.GameStatus;
import com.meltavex.camera.android.game.base.manager.SDCardNotMountedException;
import com.meltavex.camera.android.game.gamecenter.model.CameCenterBroadManager;
import com.meltavex.camera.android.game.gamecenter.model.GameBaseInfo;
import com.meltavex.camera.android.game.gamecenter.model.GameCenterBroadInterface;
import com.meltavex.camera.android.game.gamecenter.model.GameCenterInfo;
import com.meltavex.camera.android.game.gamecenter.model.GameNewsDetailsInfo;
import com.meltavex.camera.android.game.ui.AdvertiseMentFragment;
import com.meltavex.camera.android.game.ui.GameListFragment;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverExpandableListView;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.android.webview.GameCenterWebvieFragment;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GameCenterMainFragment extends BaseFragment implements GameCenterBroadInterface {
    public static boolean needsRefresh;
    EmptyErrorView emptyView;
    LinearLayout messageBar;
    TextView newBadge;
    ImageView titleImageView;
    ScrollOverExpandableListView listView;
    GameCenterExtandableAdapter expandableAdapter;
    String moreUrl;
    BaseActivity activity;
    ViewPager bannerPager;
    GameCenterBannerPaggerAdapter bannerAdapter;
    RadioGroup bannerIndicator;
    LinearLayout myGameLayout;
    ViewPager myGamePager;
    MyGameViewPaperAdapter myGameAdapter;
    LinearLayout myGameIndicator;
    RelativeLayout myGameContainer;
    TextView messageCountText;
    private LinearLayout messageEntry;
    AutoAttachRecyclingImageView gameIconView;
    /**
     * First visible list row, saved in onStop and restored in onRestoreViewState with
     * savedListOffset so the list returns to the same scroll spot.
     */
    private int savedListPosition;
    /**
     * Pixel top of the first visible child at the last onStop; it keeps its earlier value when the
     * list had no children.
     */
    private int savedListOffset;
    TextView myGameTitle;
    LayoutInflater layoutInflater;
    SharedPreferences mSharedPreferences;
    /**
     * Games parsed from app_game_model_list; setData removes the installed entries from this list
     * itself, so only not-installed games remain in it afterwards.
     */
    ArrayList<GameCenterInfo> gameItems = new ArrayList<>();
    /**
     * News items from the app_message_list of the game-list response; setData places one after
     * every eight not-installed games.
     */
    ArrayList<GameCenterInfo> newsBanners = new ArrayList<>();
    /**
     * Unread messages from the unread-message request; their count drives the message bar, and the
     * entry click depends on whether there is exactly one.
     */
    ArrayList<GameCenterInfo> messageItems = new ArrayList<>();
    /**
     * Games with a download status (not installed), plus any news items placed into it; this same
     * list object is the single group handed to the expandable adapter, so changes to it show up
     * in the list.
     */
    ArrayList<GameCenterInfo> installedItems = new ArrayList<>();
    /**
     * Installed games shown four per page in the my-game pager, sorted by GameInfoComparator;
     * setData replaces this reference with the list returned by GameManager.markInstalledGames.
     */
    ArrayList<GameCenterInfo> gameList = new ArrayList<>();
    /**
     * Group titles, kept in step index by index with groupItems; both are passed together to
     * expandableAdapter.setData.
     */
    ArrayList<String> groupTitles = new ArrayList<>();
    ArrayList<ArrayList<GameCenterInfo>> groupItems = new ArrayList<>();
    private CameCenterBroadManager broadManager = new CameCenterBroadManager();
    /**
     * Banner pages filled by bannerResponse; both the banner adapter count and the rotation bound
     * read its size.
     */
    ArrayList<GameCenterInfo> gameBanners = new ArrayList<>();
    /**
     * Page the auto-rotation moves from; bannerRunnable advances it and PageChangeLintener sets it
     * on every page change, manual or automatic.
     */
    int currentBannerIndex = 0;

    /**
     * Appends the parsed banners to gameBanners on the calling thread, then on the UI thread
     * refreshes the pager, jumps to page 0 and shows dots only for two or more banners. A missing
     * or empty list returns without touching visibility, so the pager stays hidden as onCreateView
     * left it; a server error hides both pager and dots.
     */
    private INetResponse bannerResponse = new INetResponse() {
        @Override
        public void response(INetRequest iNetRequest, JsonValue jsonValue) {
            if (jsonValue instanceof JsonObject) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jsonObject)) {
                    JsonArray jsonArray = jsonObject.getJsonArray("app_message_list");
                    if (jsonArray != null && jsonArray.size() != 0) {
                        int size = jsonArray.size();
                        JsonObject[] jsonObjectArr = new JsonObject[size];
                        jsonArray.copyInto(jsonObjectArr);
                        for (int i = 0; i < size; i++) {
                            GameCenterMainFragment.this.gameBanners.add(GameCenterParseUtil.parseGameCenterInfo(jsonObjectArr[i]));
                        }
                        GameCenterMainFragment.this.getHostActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                GameCenterMainFragment.this.bannerAdapter.notifyDataSetChanged();
                                GameCenterMainFragment.this.bannerPager.setCurrentItem(0);
                                if (GameCenterMainFragment.this.bannerAdapter.getBannerCount() > 1) {
                                    GameCenterMainFragment.this.setupBannerIndicator();
                                    GameCenterMainFragment.this.bannerIndicator.setVisibility(0);
                                } else {
                                    GameCenterMainFragment.this.bannerIndicator.setVisibility(8);
                                }
                                GameCenterMainFragment.this.bannerPager.setVisibility(0);
                            }
                        });
                        return;
                    }
                    return;
                }
                GameCenterMainFragment.this.getHostActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GameCenterMainFragment.this.bannerIndicator.setVisibility(8);
                        GameCenterMainFragment.this.bannerPager.setVisibility(8);
                    }
                });
            }
        }
    };
    /**
     * Opens the advertisement screen from the layer-message response; the two-part test on code
     * passes only when code is 0, so any other code, including 1, shows nothing.
     */
    private INetResponse layerResponse = new INetResponse() {
        @Override
        public void response(INetRequest iNetRequest, JsonValue jsonValue) {
            if (jsonValue instanceof JsonObject) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jsonObject)) {
                    int num = (int) jsonObject.getNum("code");
                    new StringBuilder("code=").append(num).append(jsonObject);
                    if (num != 1 && num == 0) {
                        final GameNewsDetailsInfo parse = GameNewsDetailsInfo.parse(jsonObject);
                        GameCenterMainFragment.this.getHostActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AdvertiseMentFragment.launch(parse, GameCenterMainFragment.this.getHostActivity());
                            }
                        });
                    }
                }
            }
        }
    };
    /**
     * On success, caches the raw game and message arrays in default shared preferences and renders
     * them. On a server error, it renders the cached game list instead, or, with no cache, hides
     * the loading overlay and for error_code -99 shows a timed empty-view message and a toast with
     * error_msg.
     */
    private INetResponse gameListResponse = new INetResponse() {
        @Override
        public void response(INetRequest iNetRequest, JsonValue jsonValue) {
            if (jsonValue instanceof JsonObject) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jsonObject)) {
                    new StringBuilder("gamelist").append(jsonObject.toJsonString());
                    final JsonArray jsonArray = jsonObject.getJsonArray("app_game_model_list");
                    final JsonArray jsonArray2 = jsonObject.getJsonArray("app_message_list");
                    // An empty or missing game array skips parsing and caching; refreshViews then
                    // shows the empty view if no group has been built yet.
                    if (jsonArray == null || jsonArray.size() == 0) {
                        GameCenterMainFragment.this.refreshViews();
                    } else {
                        // This cached copy is the only source the error branch below can fall back
                        // on.
                        GameCenterMainFragment.this.mSharedPreferences.edit().putString("game_center_gamelist", jsonArray.toJsonString()).commit();
                        if (jsonArray2 != null) {
                            // The message array is cached only when present, so an earlier cached
                            // message list stays when this response has none.
                            GameCenterMainFragment.this.mSharedPreferences.edit().putString("game_center_message_list", jsonArray2.toJsonString()).commit();
                        }
                        GameCenterMainFragment.this.getHostActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Banners must be parsed before setData, because setData reads
                                // newsBanners to place news items among the games.
                                GameCenterMainFragment.this.parseBanners(jsonArray2);
                                GameCenterMainFragment.this.parseGameItems(jsonArray);
                                GameCenterMainFragment.this.setData(GameCenterMainFragment.this.gameItems);
                                GameCenterMainFragment.this.refreshViews();
                                GameCenterMainFragment.this.updateMessageBar();
                            }
                        });
                    }
                } else {
                    String string = GameCenterMainFragment.this.mSharedPreferences.getString("game_center_gamelist", "");
                    // The cached message list is emptied on every error, while the cached game
                    // list is kept.
                    GameCenterMainFragment.this.mSharedPreferences.edit().putString("game_center_message_list", "").commit();
                    if (!TextUtils.isEmpty(string)) {
                        // Fall back to the last cached game list
                        final JsonArray jsonArray3 = (JsonArray) JsonParser.parse(string);
                        if (jsonArray3 != null) {
                            // The fallback path never calls parseBanners, so the games rendered
                            // from the cache have no news items placed among them.
                            GameCenterMainFragment.this.getHostActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    GameCenterMainFragment.this.parseGameItems(jsonArray3);
                                    GameCenterMainFragment.this.setData(GameCenterMainFragment.this.gameItems);
                                    GameCenterMainFragment.this.refreshViews();
                                    GameCenterMainFragment.this.updateMessageBar();
                                }
                            });
                        }
                    } else {
                        GameCenterMainFragment.this.getHostActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (GameCenterMainFragment.this.isOverlayShowing()) {
                                    GameCenterMainFragment.this.hideOverlay();
                                }
                            }
                        });
                        String string2 = jsonObject.getString("error_msg");
                        if (((int) jsonObject.getNum("error_code")) == -99) {
                            GameCenterMainFragment.this.getHostActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    GameCenterMainFragment.this.emptyView.showTimedMessage();
                                }
                            });
                            Methods.showToast(string2, true);
                        }
                    }
                }
            }
        }
    };
    /**
     * Appends unread messages to messageItems; unlike the other handlers it casts the response
     * without checking its type. It does not refresh the bar itself; updateMessageBar, called from
     * the game-list handling, reads messageItems.
     */
    private INetResponse messageResponse = new INetResponse() {
        @Override
        public void response(INetRequest iNetRequest, JsonValue jsonValue) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                JsonArray jsonArray = jsonObject.getJsonArray("app_message_list");
                if (jsonArray != null && jsonArray.size() != 0) {
                    int num = (int) jsonObject.getNum("count");
                    GameCenterMainFragment.this.parseMessages(jsonArray);
                }
            }
        }
    };
    /**
     * Keeps more_url for showMoreDialog; while it is null or empty the dialog offers only two
     * entries.
     */
    private INetResponse moreResponse = new INetResponse() {
        @Override
        public void response(INetRequest iNetRequest, JsonValue jsonValue) {
            if (jsonValue instanceof JsonObject) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jsonObject)) {
                    GameCenterMainFragment.this.moreUrl = jsonObject.getString("more_url");
                }
            }
        }
    };
    int insertedBannerCount = 0;
    Handler handler = new Handler();
    /**
     * Advances the banner pager one page and reposts itself every 5000 ms. With 3 banners the
     * index goes 1, 2, then 3 wraps to 0. setupBannerIndicator and PageChangeLintener restart it,
     * and onDestroy removes it.
     */
    Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            GameCenterMainFragment.this.currentBannerIndex++;
            if (GameCenterMainFragment.this.currentBannerIndex >= GameCenterMainFragment.this.bannerAdapter.getBannerCount()) {
                GameCenterMainFragment.this.currentBannerIndex = 0;
            }
            // The null check lets a pending run end without touching the pager, though the
            // runnable still reposts itself.
            if (GameCenterMainFragment.this.bannerPager != null) {
                GameCenterMainFragment.this.bannerPager.setCurrentItem(GameCenterMainFragment.this.currentBannerIndex);
            }
            GameCenterMainFragment.this.handler.postDelayed(this, 5000L);
        }
    };

    @Override
    public final String getTitleText() {
        return getResources().getString(R.string.gamecenter_main_title);
    }

    @Override
    protected final void onRestoreViewState() {
        super.onRestoreViewState();
        if (this.listView != null) {
            // Uses the position and pixel offset saved in onStop, so the first visible row is
            // placed at its old top.
            this.listView.setSelectionFromTop(this.savedListPosition, this.savedListOffset);
        }
    }

    @Override
    public final View createLeftView(Context context, ViewGroup viewGroup) {
        // Created once and reused, so later title-bar builds return the same view with its
        // listener; a click opens showMoreDialog because the listener compares the clicked view
        // with titleImageView.
        if (this.titleImageView == null) {
            this.titleImageView = TitleBarUtils.createImageView(context);
            this.titleImageView.setOnClickListener(createItemClickListener(this.titleImageView, null));
            // The default theme gets the game center icon, any other theme the generic more icon.
            if (ThemeManager.getInstance().isUsingDefaultTheme()) {
                this.titleImageView.setImageResource(R.drawable.icon_gamecenter_for_home);
            } else {
                this.titleImageView.setImageResource(R.drawable.short_more_icon);
            }
        }
        return this.titleImageView;
    }

    /**
     * Rebuilds the dot row with i dots, each with a right margin of 4 dp scaled by
     * Variables.density (density 2 gives 8 px), and lights the first. When i is 0 it returns
     * before clearing, so the old dots stay.
     */
    public final void addIndicatorDots(LinearLayout linearLayout, int i) {
        if (i == 0) {
            return;
        }
        if (linearLayout.getChildCount() != 0) {
            linearLayout.removeAllViews();
        }
        for (int i2 = 0; i2 < i; i2++) {
            ImageView imageView = new ImageView(this.activity);
            imageView.setImageResource(R.drawable.mygame_dot_out);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.rightMargin = (int) (Variables.density * 4.0f);
            imageView.setLayoutParams(layoutParams);
            linearLayout.addView(imageView);
        }
        ((ImageView) linearLayout.getChildAt(0)).setImageResource(R.drawable.mygame_dot_on);
    }

    /**
     * A canceled download leaves the game marked as partly downloaded, the same status a failed
     * download gets.
     */
    @Override
    public final void onDownloadCanceled(String appPackageName) {
        findAndUpdateGame(appPackageName, this.installedItems, GameStatus.hasDownloadPart);
    }

    /**
     * Download callbacks update only installedItems; each match triggers a refreshViews so the
     * shown status follows.
     */
    @Override
    public final void downLoadSuccess(String appPackageName) {
        findAndUpdateGame(appPackageName, this.installedItems, GameStatus.hasDownloaded);
    }

    @Override
    public final void onDownloadFailed(String appPackageName) {
        findAndUpdateGame(appPackageName, this.installedItems, GameStatus.hasDownloadPart);
    }

    @Override
    public final void onDownloadStart(String appPackageName) {
        findAndUpdateGame(appPackageName, this.installedItems, GameStatus.isDownloading);
    }

    /**
     * Moves a newly installed game from installedItems to gameList. Its size field is set to the
     * current time so that GameInfoComparator, which sorts by size descending, puts it first in
     * the my-game strip; refreshAfterChange then rebuilds the group and its count.
     */
    @Override
    public final void onPackageAdded(String appPackageName) {
        GameCenterInfo findAndUpdateGame = findAndUpdateGame(appPackageName, this.installedItems, null);
        if (findAndUpdateGame != null) {
            findAndUpdateGame.size = System.currentTimeMillis();
            this.installedItems.remove(findAndUpdateGame);
            findAndUpdateGame.status = GameStatus.installed;
            this.gameList.add(findAndUpdateGame);
            refreshAfterChange();
        }
    }

    /**
     * Moves an uninstalled game from gameList back to the end of installedItems. The status first
     * falls back to needToDown and keeps that value if the user-behavior lookup throws any of the
     * three caught exceptions. An empty package name or an unknown package changes nothing.
     */
    @Override
    public final void onPackageRemoved(String appPackageName) {
        if (!TextUtils.isEmpty(appPackageName)) {
            GameCenterInfo findAndUpdateGame = findAndUpdateGame(appPackageName, this.gameList, null);
            if (findAndUpdateGame != null) {
                // The package name is trimmed before removal, so a name stored without surrounding
                // spaces still matches.
                GameManager.installedPackageNames.remove(appPackageName.trim());
                findAndUpdateGame.status = GameStatus.needToDown;
                try {
                    findAndUpdateGame.status = GameManager.getUserBehavior().getGameStatus(findAndUpdateGame);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                } catch (SDCardNotMountedException e3) {
                    e3.printStackTrace();
                }
                this.installedItems.add(findAndUpdateGame);
                this.gameList.remove(findAndUpdateGame);
                refreshAfterChange();
            }
        }
    }

    /**
     * Each start of the fragment's animation reloads all data and broadcasts a reset of the game
     * message count (type 4, count 0). The stored message count is set to 0 unless it holds -2,
     * and the has-new flag is cleared.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        requestData();
        Intent intent = new Intent();
        intent.putExtra("gamenewscount", 0);
        intent.putExtra("extra_int_update_message_type", 4);
        intent.setAction("com.meltavex.camera.android.update_message_count");
        getHostActivity().sendBroadcast(intent);
        if (SettingManager.getInstance().getGameCenterMessageCount() != -2) {
            SettingManager.getInstance().setGameCenterMessageCount(0);
        }
        SettingManager.getInstance().setGameCenterHasNew(false);
        super.onAnimationStart(animation);
    }

    /**
     * The header view inflated here holds the banner pager, message bar and my-game strip, and is
     * added as the list header, so it scrolls with the games. Banner pager, dots, message bar and
     * my-game strip all start hidden until data arrives.
     */
    @Override
    protected final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.layoutInflater = layoutInflater;
        this.activity = getHostActivity();
        new StringBuilder("game------>").append(this.activity).append("resouce--------->").append(getHostActivity().getResources());
        this.arguments.getBoolean("isFromOtherFragment");
        FrameLayout frameLayout = (FrameLayout) layoutInflater.inflate(R.layout.gamecenter_main, (ViewGroup) null);
        this.listView = (ScrollOverExpandableListView) frameLayout.findViewById(R.id.listView);
        View inflate = layoutInflater.inflate(R.layout.gamecenter_banner, (ViewGroup) null);
        this.bannerPager = (ViewPager) inflate.findViewById(R.id.pager_banner);
        this.bannerAdapter = new GameCenterBannerPaggerAdapter(this);
        this.bannerPager.setAdapter(this.bannerAdapter);
        this.bannerPager.setVisibility(8);
        // Asks the pager's parent not to intercept touch events, so horizontal swipes on the
        // banner reach the pager.
        this.bannerPager.getParent().requestDisallowInterceptTouchEvent(true);
        this.bannerPager.setCurrentItem(0);
        this.bannerPager.setOnPageChangeListener(new PageChangeLintener(this));
        this.bannerIndicator = (RadioGroup) inflate.findViewById(R.id.viewGroup_indication);
        this.bannerIndicator.setVisibility(8);
        this.messageBar = (LinearLayout) inflate.findViewById(R.id.message_bar);
        this.messageEntry = (LinearLayout) inflate.findViewById(R.id.message_entry);
        this.messageCountText = (TextView) inflate.findViewById(R.id.message_count);
        this.messageEntry.setOnClickListener(createMessageEntryListener());
        this.messageBar.setVisibility(8);
        // Only the message entry inside the bar reacts to clicks; the bar itself has none.
        this.messageBar.setOnClickListener(null);
        this.myGameLayout = (LinearLayout) inflate.findViewById(R.id.layout_myGame_bg);
        this.myGameTitle = (TextView) inflate.findViewById(R.id.downloded_game_title);
        this.myGamePager = (ViewPager) inflate.findViewById(R.id.myGame_pager);
        this.myGameAdapter = new MyGameViewPaperAdapter(this);
        this.myGamePager.setAdapter(this.myGameAdapter);
        this.myGameContainer = (RelativeLayout) inflate.findViewById(R.id.layout_myGame_container);
        this.myGamePager.setOnPageChangeListener(new MyGamePageChangeLintener(this));
        this.myGameIndicator = (LinearLayout) inflate.findViewById(R.id.layout_myGame_indecator);
        this.myGameLayout.setVisibility(8);
        this.myGamePager.setCurrentItem(0);
        // The overlay covers the screen until refreshViews, or the game-list error branch, hides
        // it.
        addDefaultOverlay(frameLayout);
        if (hasOverlay()) {
            showOverlay();
        }
        this.expandableAdapter = new GameCenterExtandableAdapter(this.activity);
        this.listView.addHeaderView(inflate);
        this.listView.setRefreshable(false);
        this.listView.setAdapter(this.expandableAdapter);
        // Returning true consumes group clicks, so tapping a header never collapses the group that
        // refreshViews expanded.
        this.listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long j) {
                return true;
            }
        });
        // gameListResponse writes and reads the cached game and message lists through this field.
        this.mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getHostActivity());
        this.emptyView = new EmptyErrorView(this.activity, frameLayout, this.listView);
        // Download and package events arrive from here through the GameCenterBroadInterface
        // callbacks; onDestroy unregisters them.
        this.broadManager.startListening(this);
        return frameLayout;
    }

    /**
     * Unregisters the broadcast receivers, empties every data list and the adapter, and removes
     * the pending banner runnable so it stops reposting itself.
     */
    @Override
    public final void onDestroy() {
        this.broadManager.unregisterReceivers();
        if (this.groupItems != null) {
            this.groupItems.clear();
        }
        if (this.gameList != null) {
            this.gameList.clear();
        }
        if (this.installedItems != null) {
            this.installedItems.clear();
        }
        if (this.groupTitles != null) {
            this.groupTitles.clear();
        }
        if (this.gameItems != null) {
            this.gameItems.clear();
        }
        if (this.messageItems != null) {
            this.messageItems.clear();
        }
        if (this.gameBanners != null) {
            this.gameBanners.clear();
        }
        this.expandableAdapter.clearData();
        this.handler.removeCallbacks(this.bannerRunnable);
        super.onDestroy();
    }

    /**
     * Always posts to the UI thread, so network callbacks and broadcast callbacks may call it
     * directly. With no groups it shows the empty view; otherwise it expands every group and hides
     * the empty view. It then shows or hides the my-game strip and finally hides the loading
     * overlay.
     */
    final void refreshViews() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (GameCenterMainFragment.this.groupItems != null && GameCenterMainFragment.this.groupItems.size() == 0) {
                    GameCenterMainFragment.this.emptyView.showDrawableAndText(GameCenterMainFragment.this.getResources().getDrawable(R.drawable.common_icon_no_more), GameCenterMainFragment.this.getHostActivity().getResources().getString(R.string.game_no_permision_tishi));
                    GameCenterMainFragment.this.expandableAdapter.setData(GameCenterMainFragment.this.groupItems, GameCenterMainFragment.this.groupTitles);
                    GameCenterMainFragment.this.myGameAdapter.notifyDataSetChanged();
                } else {
                    GameCenterMainFragment.this.myGameAdapter.notifyDataSetChanged();
                    GameCenterMainFragment.this.expandableAdapter.setData(GameCenterMainFragment.this.groupItems, GameCenterMainFragment.this.groupTitles);
                    int groupCount = GameCenterMainFragment.this.expandableAdapter.getGroupCount();
                    for (int i = 0; i < groupCount; i++) {
                        GameCenterMainFragment.this.listView.expandGroup(i);
                    }
                    GameCenterMainFragment.this.emptyView.hide();
                }
                if (GameCenterMainFragment.this.gameList.size() > 0) {
                    // The strip title is a fixed prefix followed by the installed count in
                    // parentheses, for example "(6)" for six games.
                    GameCenterMainFragment.this.myGameTitle.setText("\u6211\u7684\u6e38\u620f(" + GameCenterMainFragment.this.gameList.size() + ")");
                    // Sorting before notifyDataSetChanged matters because the pager adapter
                    // returns POSITION_NONE, so every page is rebuilt from the newly sorted
                    // gameList.
                    GameCenterMainFragment.this.sortGames();
                    GameCenterMainFragment.this.myGameAdapter.notifyDataSetChanged();
                    GameCenterMainFragment.this.myGameLayout.setVisibility(0);
                    GameCenterMainFragment.this.myGamePager.setVisibility(0);
                    GameCenterMainFragment.this.myGameContainer.setVisibility(0);
                    // Dots appear only with two or more pages: 6 games give 2 pages, dots and a 20
                    // dp container; 3 games give 1 page, no dots and a 10 dp container.
                    if (GameCenterMainFragment.this.myGameAdapter.getCount() > 1) {
                        GameCenterMainFragment.this.addIndicatorDots(GameCenterMainFragment.this.myGameIndicator, GameCenterMainFragment.this.myGameAdapter.getCount());
                        GameCenterMainFragment.this.myGameContainer.setLayoutParams(new LinearLayout.LayoutParams(Variables.screenWidthForPortrait, DisplayUtil.dipToPx(20.0f)));
                        GameCenterMainFragment.this.myGameIndicator.setVisibility(0);
                    } else {
                        GameCenterMainFragment.this.myGameContainer.setLayoutParams(new LinearLayout.LayoutParams(Variables.screenWidthForPortrait, DisplayUtil.dipToPx(10.0f)));
                        GameCenterMainFragment.this.myGameIndicator.setVisibility(8);
                    }
                } else {
                    GameCenterMainFragment.this.myGameLayout.setVisibility(8);
                }
                if (GameCenterMainFragment.this.isOverlayShowing()) {
                    GameCenterMainFragment.this.hideOverlay();
                }
            }
        });
    }

    /**
     * With exactly one message, opens its h5 page, or else its news detail page tagged with source
     * and action values. With zero or several messages it opens the news list. Every branch hides
     * the message bar afterwards.
     */
    private View.OnClickListener createMessageEntryListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GameCenterMainFragment.this.messageItems.size() == 1) {
                    if (!TextUtils.isEmpty(((GameCenterInfo) GameCenterMainFragment.this.messageItems.get(0)).h5Url)) {
                        String str = ((GameCenterInfo) GameCenterMainFragment.this.messageItems.get(0)).h5Url;
                        // appState is 1 for installed, 0 for downloaded and -1 for any other
                        // status.
                        int i = -1;
                        if (((GameCenterInfo) GameCenterMainFragment.this.messageItems.get(0)).status == GameStatus.installed) {
                            i = 1;
                        } else if (((GameCenterInfo) GameCenterMainFragment.this.messageItems.get(0)).status == GameStatus.hasDownloaded) {
                            i = 0;
                        }
                        // The token is joined with "?" when the URL has no query yet and with "&"
                        // otherwise, so "page" becomes
                        // "page?sid=TOKEN&appState=1&appId=...&os=2&appPackageName=...".
                        GameCenterWebvieFragment.launch(VarComponent.getTopActivity(), null, ((!str.contains("?") ? str + "?sid=" + Variables.accessToken : str + "&sid=" + Variables.accessToken) + "&appState=" + i + "&appId=" + ((GameCenterInfo) GameCenterMainFragment.this.messageItems.get(0)).appId + "&os=2&appPackageName=" + ((GameCenterInfo) GameCenterMainFragment.this.messageItems.get(0)).packageName), (GameBaseInfo) GameCenterMainFragment.this.messageItems.get(0));
                        GameCenterMainFragment.this.messageBar.setVisibility(8);
                    } else {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.put("source", "gamemsgdtl-msg");
                        jsonObject.put("action", "click");
                        GameCenterNewsDetailsFragment.start(GameCenterMainFragment.this.activity, ((GameCenterInfo) GameCenterMainFragment.this.messageItems.get(0)).messageId, jsonObject);
                        GameCenterMainFragment.this.messageBar.setVisibility(8);
                    }
                } else {
                    GameCenterNewsListFragment.launch(GameCenterMainFragment.this.activity);
                    GameCenterMainFragment.this.messageBar.setVisibility(8);
                }
            }
        };
    }

    /**
     * Starts this fragment with an empty bundle only when the context is a BaseActivity; any other
     * context does nothing.
     */
    private static void launch(Context context) {
        Bundle bundle = new Bundle();
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startFragmentWithParams(GameCenterMainFragment.class, bundle, null);
        }
    }

    /**
     * Lights the dot for position i modulo the banner count, for example position 4 with 3 banners
     * lights dot 1. It does nothing when the indicator has fewer dots than that index.
     */
    private void updateBannerDots(int i) {
        int bannerCount = i % this.bannerAdapter.getBannerCount();
        if (this.bannerIndicator != null && this.bannerIndicator.getChildCount() > bannerCount) {
            for (int i2 = 0; i2 != this.bannerIndicator.getChildCount(); i2++) {
                ((ImageView) this.bannerIndicator.getChildAt(i2)).setImageResource(R.drawable.home_adapter_dot_out);
            }
            ((ImageView) this.bannerIndicator.getChildAt(bannerCount)).setImageResource(R.drawable.home_adapter_dot_on);
        }
    }

    /**
     * Shows the bar with the message count followed by the unread suffix when messages exist, and
     * hides it otherwise; it posts to the UI thread.
     */
    private void updateMessageBar() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (GameCenterMainFragment.this.messageItems.size() > 0) {
                    GameCenterMainFragment.this.messageBar.setVisibility(0);
                    GameCenterMainFragment.this.messageCountText.setText(GameCenterMainFragment.this.messageItems.size() + GameCenterMainFragment.this.activity.getResources().getString(R.string.game_center_message_unread));
                    return;
                }
                GameCenterMainFragment.this.messageBar.setVisibility(8);
            }
        });
    }

    /**
     * Groups are cleared first, so buildGroups adds one fresh group with the current count instead
     * of appending a second group.
     */
    private void refreshAfterChange() {
        this.groupItems.clear();
        this.groupTitles.clear();
        buildGroups();
        refreshViews();
    }

    /**
     * Click behavior depends on the captured view and item. The title icon opens the more dialog.
     * Otherwise gameType 1 opens news details, 2 opens the h5 page with the same query parameters
     * as the message entry, and 3 opens the game detail tab. Other types, a null item or an empty
     * h5Url do nothing.
     */
    private View.OnClickListener createItemClickListener(final View view, final GameCenterInfo gameCenterInfo) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                String str;
                if (view == GameCenterMainFragment.this.titleImageView) {
                    GameCenterMainFragment.this.showMoreDialog(GameCenterMainFragment.this.moreUrl);
                } else if (gameCenterInfo != null) {
                    if (gameCenterInfo.gameType == 1) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.put("source", "gamemsgdtl-msg");
                        jsonObject.put("action", "click");
                        GameCenterNewsDetailsFragment.start(GameCenterMainFragment.this.activity, gameCenterInfo.messageId, jsonObject);
                    } else if (gameCenterInfo.gameType == 2) {
                        String h5Url = gameCenterInfo.h5Url;
                        if (!TextUtils.isEmpty(h5Url)) {
                            if (!h5Url.contains("?")) {
                                str = h5Url + "?sid=" + Variables.accessToken;
                            } else {
                                str = h5Url + "&sid=" + Variables.accessToken;
                            }
                            GameCenterWebvieFragment.launch(GameCenterMainFragment.this.activity, null, (str + "&appState=" + (gameCenterInfo.status == GameStatus.installed ? 1 : gameCenterInfo.status == GameStatus.hasDownloaded ? 0 : -1) + "&appId=" + gameCenterInfo.appId + "&os=2&appPackageName=" + gameCenterInfo.packageName), gameCenterInfo);
                        }
                    } else if (gameCenterInfo.gameType == 3) {
                        GameDetailTabFragment.launch(GameCenterMainFragment.this.activity, gameCenterInfo.appId, 1);
                    }
                }
            }
        };
    }

    /**
     * Orders gameList by GameInfoComparator, largest size field first.
     */
    final void sortGames() {
        Collections.sort(this.gameList, new GameInfoComparator(this));
    }

    /**
     * Adds the single not-installed group when installedItems has entries. Its count leaves out
     * placed news items, so 17 entries with 2 news items give "(15)". In setData this runs before
     * any news is placed, so the count there is only the games. When installedItems is empty,
     * groupItems is cleared, and refreshViews then shows the empty view.
     */
    final void buildGroups() {
        // The group count excludes the news items inserted between the games
        if (this.installedItems != null && this.installedItems.size() > 0 && !this.groupTitles.contains(this.activity.getResources().getString(R.string.game_installed_tishi))) {
            this.groupTitles.add(this.activity.getResources().getString(R.string.game_installed_tishi) + "(" + (this.insertedBannerCount == 0 ? this.installedItems.size() : this.installedItems.size() - this.insertedBannerCount) + ")");
            this.groupItems.add(this.installedItems);
        }
        if (this.installedItems != null && this.installedItems.size() == 0) {
            this.groupItems.clear();
        }
    }

    /**
     * Empties every data list and the expandable adapter, like onDestroy but without unregistering
     * receivers or stopping the banner rotation.
     */
    private void clearAll() {
        if (this.groupItems != null) {
            this.groupItems.clear();
        }
        if (this.gameList != null) {
            this.gameList.clear();
        }
        if (this.installedItems != null) {
            this.installedItems.clear();
        }
        if (this.groupTitles != null) {
            this.groupTitles.clear();
        }
        if (this.gameItems != null) {
            this.gameItems.clear();
        }
        if (this.messageItems != null) {
            this.messageItems.clear();
        }
        if (this.gameBanners != null) {
            this.gameBanners.clear();
        }
        this.expandableAdapter.clearData();
    }

    /**
     * Sends the more-URL, banner, unread-message, game-list and layer-message requests as one
     * batch; each response handler moves its UI work onto the UI thread itself.
     */
    private void requestData() {
        INetRequest[] iNetRequestArr = {ServiceProvider.getGameMore(this.moreResponse, true), ServiceProvider.getGameBannerList(this.bannerResponse, true), ServiceProvider.getUnreadGameMessage(this.messageResponse, true), ServiceProvider.getGameList(this.gameListResponse, true), ServiceProvider.getGameCenterLayerMessage(this.layerResponse, true)};
        ServiceProvider.runBatch(iNetRequestArr);
    }

    /**
     * Sends the same count-reset broadcast that onAnimationStart sends.
     */
    private void sendUpdateBroadcast() {
        Intent intent = new Intent();
        intent.putExtra("gamenewscount", 0);
        intent.putExtra("extra_int_update_message_type", 4);
        intent.setAction("com.meltavex.camera.android.update_message_count");
        getHostActivity().sendBroadcast(intent);
    }

    /**
     * Adds one dot per banner, with the first lit, and then restarts rotation. Removing pending
     * callbacks before posting keeps a single pending runnable, so the next page turns 5000 ms
     * after the banners load.
     */
    private void setupBannerIndicator() {
        if (this.bannerAdapter != null) {
            int bannerCount = this.bannerAdapter.getBannerCount();
            for (int i = 0; i != bannerCount; i++) {
                ImageView imageView = new ImageView(getHostActivity());
                if (i == 0) {
                    imageView.setImageResource(R.drawable.home_adapter_dot_on);
                } else {
                    imageView.setImageResource(R.drawable.home_adapter_dot_out);
                }
                imageView.setPadding(4, 0, 0, 0);
                this.bannerIndicator.addView(imageView);
            }
        }
        this.handler.removeCallbacks(this.bannerRunnable);
        this.handler.postDelayed(this.bannerRunnable, 5000L);
    }

    /**
     * Splits arrayList, normally gameItems, into installed games and games still to get. It then
     * places news items into installedItems after every eight games. Entries with a status not
     * listed below, such as installed, are dropped from both lists.
     */
    private void setData(ArrayList<GameCenterInfo> arrayList) {
        // Every entry of the returned list is marked installed and removed from arrayList, so the
        // second loop sees only the remaining games.
        this.gameList = (ArrayList) GameManager.markInstalledGames(arrayList);
        for (GameCenterInfo gameCenterInfo : this.gameList) {
            gameCenterInfo.status = GameStatus.installed;
            if (arrayList.contains(gameCenterInfo)) {
                arrayList.remove(gameCenterInfo);
            }
        }
        for (GameCenterInfo gameCenterInfo2 : arrayList) {
            // An unknown status becomes needToDown; the four download statuses are kept as they
            // are.
            if (gameCenterInfo2.status == GameStatus.unKnown) {
                this.installedItems.add(gameCenterInfo2);
                gameCenterInfo2.status = GameStatus.needToDown;
            } else if (gameCenterInfo2.status == GameStatus.hasDownloaded || gameCenterInfo2.status == GameStatus.needToDown || gameCenterInfo2.status == GameStatus.isDownloading || gameCenterInfo2.status == GameStatus.hasDownloadPart) {
                this.installedItems.add(gameCenterInfo2);
            }
        }
        buildGroups();
        // Insert one news item after every eight games
        int size = this.installedItems.size() / 8;
        if (size != 0 && this.newsBanners != null && this.newsBanners.size() != 0) {
            for (int i = 0; i < size; i++) {
                if (i > this.newsBanners.size() - 1) {
                    return;
                }
                GameCenterInfo gameCenterInfo3 = this.newsBanners.get(i);
                // The index adds i to count the news items already placed, so positions are 8, 17,
                // 26 and so on. With 20 games and 3 news items, slots 8 and 17 are filled and the
                // list grows to 22.
                int i2 = ((i + 1) * 8) + i;
                // Placing stops when the news items run out or the index passes the end of the
                // list.
                if (i2 > this.installedItems.size()) {
                    return;
                }
                this.installedItems.add(i2, gameCenterInfo3);
                // buildGroups subtracts this counter from the group count so the news items are
                // not counted as games.
                this.insertedBannerCount++;
            }
            sortGames();
        }
    }

    /**
     * With a status given, sets it on every entry with the package name, refreshes once per match
     * and returns null. With a null status, returns the first match without changing anything. An
     * empty name, or no match, returns null.
     */
    private GameCenterInfo findAndUpdateGame(String packageName, ArrayList<GameCenterInfo> arrayList, GameStatus gameStatus) {
        if (!TextUtils.isEmpty(packageName)) {
            for (GameCenterInfo gameCenterInfo : arrayList) {
                if (packageName.equals(gameCenterInfo.packageName)) {
                    if (gameStatus != null) {
                        gameCenterInfo.status = gameStatus;
                        refreshViews();
                    } else {
                        return gameCenterInfo;
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Same lazy creation as createLeftView, returning the one shared title image view.
     */
    private ImageView createLeftIcon(Context context) {
        if (this.titleImageView == null) {
            this.titleImageView = TitleBarUtils.createImageView(context);
            this.titleImageView.setOnClickListener(createItemClickListener(this.titleImageView, null));
            if (ThemeManager.getInstance().isUsingDefaultTheme()) {
                this.titleImageView.setImageResource(R.drawable.icon_gamecenter_for_home);
            } else {
                this.titleImageView.setImageResource(R.drawable.short_more_icon);
            }
        }
        return this.titleImageView;
    }

    /**
     * Loads the icon with the default square as both placeholder and failure image. The view is
     * tagged with the URL, and an empty URL leaves the view unchanged.
     */
    private static void loadIcon(String iconUrl, AutoAttachRecyclingImageView imageView) {
        if (!TextUtils.isEmpty(iconUrl)) {
            imageView.setTag(iconUrl);
            LoadOptions loadOptions = new LoadOptions();
            loadOptions.stubImage = R.drawable.common_default_square;
            loadOptions.imageOnFail = R.drawable.common_default_square;
            imageView.loadImage(iconUrl, loadOptions, null);
        }
    }

    /**
     * Appends without clearing, so messages from earlier responses stay in messageItems and add to
     * the bar count.
     */
    private void parseMessages(JsonArray jsonArray) {
        if (jsonArray != null && jsonArray.size() > 0) {
            int size = jsonArray.size();
            JsonObject[] jsonObjectArr = new JsonObject[size];
            jsonArray.copyInto(jsonObjectArr);
            for (int i = 0; i < size; i++) {
                this.messageItems.add(GameCenterParseUtil.parseMessageInfo(jsonObjectArr[i]));
            }
        }
    }

    /**
     * Appends to gameItems without clearing; setData later removes the installed entries from the
     * same list.
     */
    private void parseGameItems(JsonArray jsonArray) {
        if (jsonArray != null && jsonArray.size() > 0) {
            int size = jsonArray.size();
            JsonObject[] jsonObjectArr = new JsonObject[size];
            jsonArray.copyInto(jsonObjectArr);
            for (int i = 0; i < size; i++) {
                this.gameItems.add(GameCenterParseUtil.parseAppInfo(jsonObjectArr[i]));
            }
            new StringBuilder("mGameItems size=").append(this.gameItems.size());
        }
    }

    /**
     * Appends to newsBanners without clearing, so news items from earlier responses stay available
     * for setData.
     */
    private void parseBanners(JsonArray jsonArray) {
        if (jsonArray != null && jsonArray.size() > 0) {
            int size = jsonArray.size();
            JsonObject[] jsonObjectArr = new JsonObject[size];
            jsonArray.copyInto(jsonObjectArr);
            for (int i = 0; i < size; i++) {
                this.newsBanners.add(GameCenterParseUtil.parseNewsInfo(jsonObjectArr[i]));
            }
            new StringBuilder("banner size=").append(this.newsBanners.size());
        }
    }

    /**
     * Lights the dot for page i modulo the page count and skips the update when the indicator has
     * too few dots.
     */
    private void updateMyGameDots(int i) {
        int count = i % this.myGameAdapter.getCount();
        if (this.myGameIndicator != null && this.myGameIndicator.getChildCount() > count) {
            for (int i2 = 0; i2 < this.myGameIndicator.getChildCount(); i2++) {
                ((ImageView) this.myGameIndicator.getChildAt(i2)).setImageResource(R.drawable.mygame_dot_out);
            }
            ((ImageView) this.myGameIndicator.getChildAt(count)).setImageResource(R.drawable.mygame_dot_on);
        }
    }

    /**
     * Always lists notification settings (index 0) and the news list (index 1). The web entry
     * (index 2) is added only when the more URL is non-empty, so index 2 can only be picked with a
     * usable URL, which gets the sid token added with "?" or "&".
     */
    private void showMoreDialog(final String str) {
        String[] strArr;
        if (TextUtils.isEmpty(str)) {
            strArr = new String[]{getHostActivity().getResources().getString(R.string.game_center_notification_setting), getHostActivity().getResources().getString(R.string.game_center_title_more)};
        } else {
            strArr = new String[]{getHostActivity().getResources().getString(R.string.game_center_notification_setting), getHostActivity().getResources().getString(R.string.game_center_title_more), getHostActivity().getResources().getString(R.string.game_center_news_title)};
        }
        new RenrenConceptDialog.Builder(getHostActivity()).setItems(strArr, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                if (i == 1) {
                    GameCenterNewsListFragment.launch(GameCenterMainFragment.this.activity);
                } else if (i == 2) {
                    String url = str;
                    if (!url.contains("?")) {
                        url = url + "?sid=" + Variables.accessToken;
                    } else {
                        url = url + "&sid=" + Variables.accessToken;
                    }
                    BaseWebViewFragment.openWebPageSimple(GameCenterMainFragment.this.activity, null, url);
                } else if (i == 0) {
                    SetGameNotificationFragment.launch(GameCenterMainFragment.this.activity);
                }
            }
        }).create(R.style.v5_0_0_common_transmit_dialog).show();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Saves the scroll spot when the fragment stops; onRestoreViewState puts it back.
     */
    @Override
    public final void onStop() {
        super.onStop();
        if (this.listView != null) {
            this.savedListPosition = this.listView.getFirstVisiblePosition();
            if (this.listView.getChildCount() > 0 && this.listView.getChildAt(0) != null) {
                this.savedListOffset = this.listView.getChildAt(0).getTop();
            }
        }
    }

    /**
     * Keeps the rotation in step with the pager: any page change, swiped or automatic, updates
     * currentBannerIndex and the dots, and restarts the 5000 ms timer, so a manual swipe delays
     * the next automatic turn.
     */
    public static class PageChangeLintener implements ViewPager.OnPageChangeListener {
        private GameCenterMainFragment fragment;

        @Override
        public final void onPageScrollStateChanged(int i) {
        }

        @Override
        public final void onPageScrolled(int i, float f, int i2) {
        }

        public PageChangeLintener(GameCenterMainFragment gameCenterMainFragment) {
            this.fragment = gameCenterMainFragment;
        }

        @Override
        public final void onPageSelected(int i) {
            this.fragment.currentBannerIndex = i;
            this.fragment.updateBannerDots(i);
            this.fragment.handler.removeCallbacks(this.fragment.bannerRunnable);
            this.fragment.handler.postDelayed(this.fragment.bannerRunnable, 5000L);
        }
    }

    /**
     * Pages the banners in gameBanners. getCount and getBannerCount give the same size, and
     * positions are taken modulo that size.
     */
    public static class GameCenterBannerPaggerAdapter extends PagerAdapter {
        private GameCenterMainFragment fragment;

        public GameCenterBannerPaggerAdapter(GameCenterMainFragment gameCenterMainFragment) {
            this.fragment = gameCenterMainFragment;
        }

        @Override
        public final int getCount() {
            return this.fragment.gameBanners == null ? 0 : this.fragment.gameBanners.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        /**
         * Inflates a fresh page per position, loads its image and gives it a click listener for
         * its banner item. The page is returned even if adding it to the container throws.
         */
        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int i) {
            int bannerCount = i % getBannerCount();
            View inflate = this.fragment.layoutInflater.inflate(R.layout.gamecenter_banner_item, (ViewGroup) null);
            AutoAttachRecyclingImageView autoAttachRecyclingImageView = (AutoAttachRecyclingImageView) inflate.findViewById(R.id.img_bannerItem);
            GameCenterInfo gameCenterInfo = this.fragment.gameBanners.get(bannerCount);
            GameCenterMainFragment.loadIcon(gameCenterInfo.iconUrl2, autoAttachRecyclingImageView);
            inflate.setOnClickListener(this.fragment.createItemClickListener(inflate, gameCenterInfo));
            try {
                viewGroup.addView(inflate);
                return inflate;
            } catch (Exception e) {
                return inflate;
            }
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            try {
                viewGroup.removeView((View) obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public final int getBannerCount() {
            return this.fragment.gameBanners == null ? 0 : this.fragment.gameBanners.size();
        }
    }

    /**
     * Orders games by their size field, largest first; onPackageAdded stores the install time
     * there, so the most recently installed game leads the my-game strip.
     */
    static class GameInfoComparator implements Comparator {
        private GameCenterMainFragment fragment;

        GameInfoComparator(GameCenterMainFragment gameCenterMainFragment) {
        }

        @Override
        public int compare(Object obj, Object obj2) {
            GameBaseInfo gameBaseInfo = (GameBaseInfo) obj2;
            return compareByTime((GameBaseInfo) obj, gameBaseInfo);
        }

        // Newest first
        private static int compareByTime(GameBaseInfo gameBaseInfo, GameBaseInfo gameBaseInfo2) {
            if (gameBaseInfo.size > gameBaseInfo2.size) {
                return -1;
            }
            return gameBaseInfo.size == gameBaseInfo2.size ? 0 : 1;
        }
    }

    /**
     * Keeps the my-game dots on the selected page; unlike the banner listener, it starts no timer.
     */
    public static class MyGamePageChangeLintener implements ViewPager.OnPageChangeListener {
        private GameCenterMainFragment fragment;

        @Override
        public final void onPageScrollStateChanged(int i) {
        }

        @Override
        public final void onPageScrolled(int i, float f, int i2) {
        }

        public MyGamePageChangeLintener(GameCenterMainFragment gameCenterMainFragment) {
            this.fragment = gameCenterMainFragment;
        }

        @Override
        public final void onPageSelected(int i) {
            this.fragment.updateMyGameDots(i);
        }
    }

    /**
     * Shows gameList four games per page. The page count rounds up: 9 games give 3 pages, 8 give
     * 2, and 0 give none, which also hides the strip.
     */
    public static class MyGameViewPaperAdapter extends PagerAdapter {
        final GameCenterMainFragment fragment;

        public MyGameViewPaperAdapter(GameCenterMainFragment gameCenterMainFragment) {
            this.fragment = gameCenterMainFragment;
        }

        @Override
        public final int getCount() {
            return this.fragment.gameList.size() % 4 == 0 ? this.fragment.gameList.size() / 4 : (this.fragment.gameList.size() / 4) + 1;
        }

        @Override
        public final boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int i) {
            // Page 2 of 9 games shows indexes 8 to 11 cut at the list end, so just index 8.
            final int count = i % this.fragment.myGameAdapter.getCount();
            final LinearLayout linearLayout = (LinearLayout) this.fragment.layoutInflater.inflate(R.layout.gamecenter_mygame_item, (ViewGroup) null);
            // Four games per page
            for (int i2 = count * 4; i2 < this.fragment.gameList.size() && i2 < (count + 1) * 4; i2++) {
                final GameCenterInfo gameCenterInfo = this.fragment.gameList.get(i2);
                final RelativeLayout relativeLayout = (RelativeLayout) this.fragment.layoutInflater.inflate(R.layout.gamecenter_mygame_childitem, (ViewGroup) null);
                this.fragment.gameIconView = (AutoAttachRecyclingImageView) relativeLayout.findViewById(R.id.img_mygame_icon);
                this.fragment.newBadge = (TextView) relativeLayout.findViewById(R.id.text_newbage);
                TextView textView = (TextView) relativeLayout.findViewById(R.id.text_game_title);
                // Each cell is a quarter of the portrait screen width and 97 dp high, so four
                // cells fill one page.
                relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(Variables.screenWidthForPortrait / 4, DisplayUtil.dipToPx(97.0f)));
                GameCenterMainFragment.loadIcon(gameCenterInfo.iconUrl2, this.fragment.gameIconView);
                // Tag 2 makes a click open this game's detail tab; the tag 1 branch would open the
                // game list and hide the newest badge.
                this.fragment.gameIconView.setTag(2);
                textView.setText(gameCenterInfo.name);
                textView.setVisibility(0);
                this.fragment.gameIconView.setVisibility(0);
                this.fragment.gameIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        int intValue = ((Integer) view2.getTag()).intValue();
                        if (intValue == 1) {
                            GameListFragment.launch(MyGameViewPaperAdapter.this.fragment.activity, 1);
                            MyGameViewPaperAdapter.this.fragment.newBadge.setVisibility(8);
                        } else if (intValue == 2) {
                            GameDetailTabFragment.launch(MyGameViewPaperAdapter.this.fragment.activity, gameCenterInfo.appId, 1);
                        }
                    }
                });
                linearLayout.addView(relativeLayout);
                relativeLayout.setVisibility(0);
            }
            // The inflated page is added to the container and returned as the key that
            // isViewFromObject compares by identity.
            viewGroup.addView(linearLayout);
            return linearLayout;
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            try {
                viewGroup.removeView((View) obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final Parcelable saveState() {
            // No pager state is saved, so a restored pager starts from its default page.
            return null;
        }

        @Override
        public final int getItemPosition(Object obj) {
            // Returning POSITION_NONE makes notifyDataSetChanged discard and rebuild every page,
            // which refreshViews relies on after gameList changes or is re-sorted.
            return -2;
        }
    }
}

/*
 * Shows one game-center message in detail and runs a download, open or launch button for the game
 * it describes. onCreateView builds the views, starts listening for download and package
 * broadcasts, and shows a loading panel. When the entry animation starts, the message id from the
 * arguments is requested, handleResponse parses the reply into newsInfo and its GameStatus, and
 * onLoadStart fills the views. Button clicks act on gameStatus through GameManager, then read the
 * status again and redraw the button; onResume and the broadcast callbacks also change the button
 * label. The listening started in initViews is stopped in onDestroy.
 */
package com.meltavex.camera.android.game.gamecenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.game.base.manager.BaseOnGameDownloadListener;
import com.meltavex.camera.android.game.base.manager.GameManager;
import com.meltavex.camera.android.game.base.manager.GameStatus;
import com.meltavex.camera.android.game.base.manager.SDCardNotMountedException;
import com.meltavex.camera.android.game.gamecenter.model.CameCenterBroadManager;
import com.meltavex.camera.android.game.gamecenter.model.GameCenterBroadInterface;
import com.meltavex.camera.android.game.gamecenter.model.GameNewsDetailsInfo;
import com.meltavex.camera.android.game.gamecenter.model.ListViewResponseImp;
import com.meltavex.camera.android.game.gamecenter.model.ResponseData;
import com.meltavex.camera.android.game.gamecenter.model.ResponseImp;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.DexLoadActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;

import java.io.FileNotFoundException;

public class GameCenterNewsDetailsFragment extends BaseFragment implements GameCenterBroadInterface, ResponseData {
    /**
     * Host activity, cached in initViews; it is used for the error view, for resources and for the
     * download listener.
     */
    BaseActivity activity;
    private AutoAttachRecyclingImageView coverImage;
    
    private AutoAttachRecyclingImageView thumbImage;
    
    private TextView actionButton;
    
    private RelativeLayout contentLayout;
    
    private TextView titleView4;
    
    private WebView contentWebView;
    
    private FrameLayout rootLayout;
    
    /**
     * Parsed message reply; it is null until handleResponse runs, and the click, package and
     * resume handlers skip their work while it is null.
     */
    GameNewsDetailsInfo newsInfo;
    /**
     * Last known state of the game; it chooses both the click action and the button label.
     */
    GameStatus gameStatus = GameStatus.needToDown;
    /**
     * Id read from the "mgs_id" argument; it is -1 when the argument is absent, and then no
     * request is sent.
     */
    private long messageId;
    
    /**
     * Logging payload sent along with the detail request; the message id is added to it under
     * "other".
     */
    private JsonObject logInfo;
    private CameCenterBroadManager broadManager = new CameCenterBroadManager();
    private ListViewResponseImp responseImp;
    private RelativeLayout loadingLayout;
    private EmptyErrorView emptyErrorView;
    /**
     * Value of newsInfo.os that marks the game as closed; the button then shows a fixed label and
     * stops taking clicks.
     */
    private static int closedFlag = 1;
    
    
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (FrameLayout) inflater.inflate(2130903058, null);
        
        initViews(rootLayout);
        bindClickListener();
        return rootLayout;
    }
    
    /**
     * Must run before loadArguments, because it creates responseImp, which the request uses, and
     * starts the broadcast listening that the download callbacks rely on.
     */
    private void initViews(ViewGroup rootLayout) {
        this.activity = getHostActivity();
        titleView4 = (TextView) rootLayout.findViewById(2131296287);
        coverImage = (AutoAttachRecyclingImageView) rootLayout.findViewById(2131296331);
        thumbImage = (AutoAttachRecyclingImageView) rootLayout.findViewById(2131296333);
        actionButton = (TextView) rootLayout.findViewById(2131296334);
        contentWebView = (WebView) rootLayout.findViewById(2131296336);
        
        emptyErrorView = new EmptyErrorView(activity);
        emptyErrorView.showDrawableAndText(activity.getResources().getDrawable(2130837515), "暂时的分别为了更美妙的重逢");
        
        // The response helper reports back to this fragment through the ResponseData methods and
        // is set to expect a single JSON object rather than an array.
        responseImp = new ListViewResponseImp(GameCenterNewsDetailsFragment.this, rootLayout,
                emptyErrorView.emptyLayout);
        responseImp.setJsonSymbolAndKey(ResponseImp.JsonSmybol.IS_JSON_OBJ, null);
        
        broadManager.startListening(this);
        
        // Only the loading panel shows until onLoadStart swaps it for the content.
        loadingLayout = (RelativeLayout) rootLayout.findViewById(2131296337);
        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout = (RelativeLayout) rootLayout.findViewById(2131296330);
        contentLayout.setVisibility(View.GONE);
    }
    
    
    public final String getTitleText() {
        return "消息详情";
    }
    
    /**
     * Reads the arguments written by start and sends the detail request. For example, messageId 42
     * with a log payload puts "other": 42 into that payload before the request goes out.
     */
    private void loadArguments() {
        
        if (this.arguments != null) {
            messageId = arguments.getLong("mgs_id", -1);
            logInfo = (JsonObject) arguments.getSerializable("log_info");
            if (logInfo != null) {
                logInfo.put("other", messageId);
            }
            if (messageId != -1) {
                ServiceProvider.getMessageDetail(responseImp, messageId, logInfo, false);
            }
        }
    }
    
    /**
     * The detail request is sent when the fragment's animation starts, not when the view is
     * created.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        loadArguments();
    }
    
    private void requestNews() {
        ServiceProvider.getMessageDetail(responseImp, messageId, logInfo, false);
    }
    
    private void bindClickListener() {
        // Clicks made before the message has loaded are ignored.
        actionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (newsInfo != null) {
                    handleGameAction();
                }
            }
        });
    }
    
    /**
     * 处理按钮点击事件
     */
    private void handleGameAction() {
        // If any step throws, the status refresh and button redraw below are skipped; only an
        // unmounted SD card is reported to the user, as a toast.
        try {
            // Not downloaded and partly downloaded games start a download, but only with a network.
            // The download is reported whenever appId is non-zero, even with no network.
            switch (gameStatus) {
                case needToDown:
                case hasDownloadPart:
                    if (Methods.isNetworkAvailable()) {
                        GameManager.getUserBehavior().download(newsInfo,
                                new BaseOnGameDownloadListener(activity, newsInfo.packageName.hashCode()));
                        
                    }
                    if (newsInfo.appId != 0) {
                        GameDetailTabFragment.reportDownload(newsInfo.appId);
                    }
                    break;
                
                case hasDownloaded:
                    GameManager.getUserBehavior().openApk(newsInfo);
                    break;
                
                case isDownloading:
                    GameManager.getUserBehavior().cancel(newsInfo);
                    break;
                
                case installed:
                    StatisticsLog.GAME_FEED.createBuilder().setActionType("4").setTargetId(String.valueOf(newsInfo.appId)).commit();
                    GameManager.getUserBehavior().launch(newsInfo);
                    break;
            }
            // Reads the status again after the action, so the label reflects whatever state the
            // action left the game in.
            gameStatus = GameManager.getUserBehavior().getGameStatus(newsInfo);
            updateActionButton(gameStatus);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SDCardNotMountedException e) {
            Methods.showToast(2131165188, true);
            e.printStackTrace();
        }
    }
    
    /**
     * Replaces newsInfo on every reply and works out gameStatus again; the views are updated in
     * onLoadStart, not here.
     */
    private void applyNewsInfo(JsonObject object) {
        newsInfo = GameNewsDetailsInfo.parse(object);
        // Stays needToDown if the status lookup throws.
        gameStatus = GameStatus.needToDown;
        try {
            gameStatus = GameManager.getUserBehavior().getGameStatus(newsInfo);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SDCardNotMountedException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Packs messageId and logInfo under the keys that loadArguments reads; nothing is launched
     * unless context is a BaseActivity.
     */
    public static void start(Context context, long messageId, JsonObject logInfo) {
        Bundle bundle = new Bundle();
        bundle.putLong("mgs_id", messageId);
        bundle.putSerializable("log_info", logInfo);
        if (context instanceof BaseActivity) {
            DexLoadActivity.launch(context, AddonConstants.GameCenter.class, GameCenterNewsDetailsFragment.class.getName(), null, bundle, -1, true, false, -1);
        }
    }
    
    /**
     * The download callbacks set the label for any package name; only the package added and
     * removed callbacks below compare it with newsInfo.
     */
    public final void downLoadSuccess(String packageName) {
        actionButton.setText(2131165202);
    }
    
    public final void onDownloadStart(String packageName) {
    }
    
    public final void onDownloadFailed(String packageName) {
        actionButton.setText(2131165206);
    }
    
    public final void onDownloadCanceled(String packageName) {
        actionButton.setText(2131165206);
    }
    
    public final void onPackageRemoved(String packageName) {
        // TextUtils.equals treats two nulls as equal, and the newsInfo check lets a broadcast that
        // arrives before the reply pass without effect.
        if (newsInfo != null && TextUtils.equals(packageName, newsInfo.packageName)) {
            actionButton.setText(2131165201);
        }
    }
    
    public final void onPackageAdded(String packageName) {
        if (newsInfo != null && TextUtils.equals(packageName, newsInfo.packageName)) {
            actionButton.setText(2131165202);
        }
    }
    
    /**
     * Maps each GameStatus to a label; the installed state also changes the button's background
     * and text appearance.
     */
    private void updateActionButton(GameStatus gameStatus) {
        switch (gameStatus) {
            case needToDown:
                actionButton.setText(getHostActivity().getString(2131165201));
                break;
            case isDownloading:
                actionButton.setText(getHostActivity().getString(2131165198));
                break;
            case hasDownloaded:
                actionButton.setText(getHostActivity().getString(2131165202));
                break;
            case installed:
                actionButton.setBackgroundResource(2130837530);
                actionButton.setText(getHostActivity().getString(2131165208));
                actionButton.setBackgroundResource(2130837508);
                actionButton.setTextAppearance(getHostActivity(), 2131034119);
                break;
            case hasDownloadPart:
                actionButton.setText(getHostActivity().getString(2131165206));
                break;
        }
    }
    
    private static void loadImage(AutoAttachRecyclingImageView imageView, String url) {
        imageView.loadImage(url);
    }
    
    private void showEmptyError(String message) {
        rootLayout.removeAllViews();
        emptyErrorView.showMessage(2130837515, message);
        rootLayout.addView(emptyErrorView.emptyLayout);
    }
    
    /**
     * Stops the broadcast listening started in initViews before the base class teardown runs.
     */
    @Override
    public final void onDestroy() {
        broadManager.unregisterReceivers();
        super.onDestroy();
    }
    
    /**
     * Expects newsInfo to have been set by handleResponse; fills the images, web content, title
     * and button, then swaps the loading panel for the content.
     */
    @Override
    public final void onLoadStart() {
        loadImage(coverImage, newsInfo.bannerUrl);
        loadImage(thumbImage, newsInfo.iconUrl4);
        if (!TextUtils.isEmpty(newsInfo.content)) {
            // The HTML body is loaded only when it is not empty, with an empty base URL and no
            // history URL.
            contentWebView.loadDataWithBaseURL("", newsInfo.content, "text/html", "UTF-8", "");
        }
        // A closed game, whose os equals closedFlag, gets the fixed label and a button that cannot
        // be clicked, instead of a label based on its status.
        if (newsInfo.os == closedFlag) {
            actionButton.setText(getHostActivity().getString(2131165210));
            actionButton.setClickable(false);
        } else {
            updateActionButton(gameStatus);
        }
        titleView4.setText(newsInfo.name);
        
        contentLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }
    
    /**
     * Any empty reply replaces the whole screen with the error view, whatever pageEmptyType is.
     */
    @Override
    public final void handleEmptyType(ResponseImp.ResponseEmptyType pageEmptyType) {
        rootLayout.removeAllViews();
        emptyErrorView.showMessage(2130837515, "暂时的分别为了更美妙的重逢");
        rootLayout.addView(emptyErrorView.emptyLayout);
    }
    
    @Override
    public final void handleResponse(INetRequest iNetRequest, JsonObject jsonObject, Object o) {
        applyNewsInfo(jsonObject);
    }
    
    /**
     * Checks the status on every resume, so the label reflects installs or removals done while the
     * fragment was paused; if the lookup throws, the status falls back to needToDown.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (newsInfo != null) {
            gameStatus = GameStatus.needToDown;
            try {
                gameStatus = GameManager.getUserBehavior().getGameStatus(newsInfo);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (SDCardNotMountedException e) {
                e.printStackTrace();
            }
            updateActionButton(gameStatus);
        }
    }
}

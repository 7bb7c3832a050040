/*
 * Shows a game's web page in a pushed fragment and keeps that page's appState query value in step
 * with download and install events for that one game. launch packs title, URL and game into the
 * arguments Bundle, and loadArguments reads the game back. onCreate registers this fragment with
 * broadManager for callbacks, and onDestroy unregisters it. downLoadSuccess, onPackageAdded and
 * onPackageRemoved ignore every package except the game's own, then reload the URL through
 * updateAppState.
 */
package com.meltavex.camera.android.game.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.game.base.manager.GameManager;
import com.meltavex.camera.android.game.base.manager.GameStatus;
import com.meltavex.camera.android.game.base.manager.SDCardNotMountedException;
import com.meltavex.camera.android.game.gamecenter.model.CameCenterBroadManager;
import com.meltavex.camera.android.game.gamecenter.model.GameBaseInfo;
import com.meltavex.camera.android.game.gamecenter.model.GameCenterBroadInterface;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.RenrenBaseTabsLayout;
import com.meltavex.camera.android.webview.BaseWebViewFragment;

import java.io.FileNotFoundException;

public class GameCenterWebViewFragment extends BaseWebViewFragment implements GameCenterBroadInterface {
    /**
     * Created with the fragment; it is started in onCreate and must be unregistered in onDestroy
     * so callbacks stop after the fragment is gone.
     */
    private CameCenterBroadManager broadManager = new CameCenterBroadManager();
    /**
     * Null until loadArguments finds "game_info"; the callbacks check it before use.
     */
    private GameBaseInfo gameInfo;
    private RenrenBaseTabsLayout tabsLayout;

    public static void launch(Context context, String title, String url, GameBaseInfo gameInfo) {
        Bundle args = new Bundle();
        args.putString("titleMiddle", title);
        args.putString("url", url);
        args.putSerializable("game_info", gameInfo);
        // With any other kind of Context the call does nothing and opens no screen.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).pushFragment(GameCenterWebViewFragment.class, args, null);
        }
    }

    @Override
    protected final void loadArguments() {
        super.loadArguments();
        if (this.arguments != null) {
            // The key must match the one written in launch.
            this.gameInfo = (GameBaseInfo) this.arguments.getSerializable("game_info");
        }
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.createContentView(inflater, container, savedInstanceState);
        return this.rootView;
    }

    // Reloads the current page with the given appState replacing the existing query tail.
    private void updateAppState(int appState) {
        int index;
        if (this.webView != null) {
            String url = getUrl();
            if (!TextUtils.isEmpty(url)) {
                // The page is reloaded only when the URL already holds "&appState=". Everything
                // from that marker on is replaced. For example, "...?id=3&appState=1&x=y" becomes
                // "...?id=3&appState=0&appId=<appId>&os=2&appPackageName=<package>".
                if (url.contains("&appState=")) {
                    index = url.indexOf("&appState=");
                } else {
                    index = -1;
                }
                if (index != -1) {
                    // gameInfo is dereferenced without a check, so callers must confirm it is
                    // non-null first, as the three callbacks do.
                    this.webView.loadUrl(url.substring(0, index) + "&appState=" + appState + "&appId=" + this.gameInfo.appId + "&os=2&appPackageName=" + this.gameInfo.packageName);
                }
            }
        }
    }

    @Override
    public final void downLoadSuccess(String pagename) {
        if (!TextUtils.isEmpty(pagename) && this.gameInfo != null && pagename.equals(this.gameInfo.packageName)) {
            // A finished download of this game sets appState 0.
            updateAppState(0);
        }
    }

    @Override
    public final void onDownloadStart(String pagename) {
    }

    @Override
    public final void onDownloadFailed(String pagename) {
    }

    @Override
    public final void onDownloadCanceled(String pagename) {
    }

    @Override
    public final void onPackageRemoved(String pagename) {
        int appState;
        if (!TextUtils.isEmpty(pagename) && this.gameInfo != null && pagename.equals(this.gameInfo.packageName)) {
            // If the status lookup throws, status stays unKnown, which yields appState -1 below.
            GameStatus status = GameStatus.unKnown;
            try {
                status = GameManager.getUserBehavior().getGameStatus(this.gameInfo);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
            } catch (SDCardNotMountedException e3) {
                e3.printStackTrace();
            }
            // After uninstall, appState is 0 when the downloaded package is still reported, else
            // -1.
            if (status == GameStatus.hasDownloaded) {
                appState = 0;
            } else {
                appState = -1;
            }
            if (pagename.equals(this.gameInfo.packageName)) {
                updateAppState(appState);
            }
        }
    }

    @Override
    public final void onPackageAdded(String pagename) {
        if (!TextUtils.isEmpty(pagename) && this.gameInfo != null && pagename.equals(this.gameInfo.packageName)) {
            // Installing this game sets appState 1.
            updateAppState(1);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From here on this fragment receives the GameCenterBroadInterface callbacks.
        this.broadManager.startListening(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.broadManager.unregisterReceivers();
    }
}

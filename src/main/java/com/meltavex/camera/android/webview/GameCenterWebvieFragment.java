/*
 * Hosts one game's web page and links it to that game's install state. launch() packs the URL and
 * game info into a Bundle, and loadArguments() reads the game info back into gameInfo.
 * handleGameUrl() fills any empty fields of gameInfo from a link's parameters, then launches,
 * downloads or opens the APK. broadManager delivers download and package callbacks between
 * onCreate() and onDestroy(); those for gameInfo's package call updateAppState(), which reloads
 * the page with a new appState code.
 */
package com.meltavex.camera.android.webview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.game.base.manager.BaseOnGameDownloadListener;
import com.meltavex.camera.android.game.base.manager.GameManager;
import com.meltavex.camera.android.game.base.manager.GameStatus;
import com.meltavex.camera.android.game.base.manager.SDCardNotMountedException;
import com.meltavex.camera.android.game.gamecenter.model.CameCenterBroadManager;
import com.meltavex.camera.android.game.gamecenter.model.GameBaseInfo;
import com.meltavex.camera.android.game.gamecenter.model.GameCenterBroadInterface;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.RenrenUrlParser;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class GameCenterWebvieFragment extends BaseWebViewFragment implements GameCenterBroadInterface {

    /**
     * 应用锁定状态 未安装（可下载）
     */
    private static final int APP_UNINSTALL_BUT_CAN_DOWNLOAD = -1;
    /**
     * 应用锁定状态 已安装下载回调成功
     */
    private static final int APP_INSTALLED_CALLBACK_DOWNLOAD_SUCCESS = 0;

    /**
     * State code sent to the page when the game's package is added.
     */
    private static final int APP_INSTALLED = 1;

    /**
     * 跳转方法
     * 
     * @param context
     * @param title
     *            未使用，标题栏中间文字始终为空
     * @param url
     * @param gameInfo
     */
    public static void launch(Context context, String title, String url, GameBaseInfo gameInfo) {
        // The title argument is ignored, so "titleMiddle" is always null; loadArguments() reads
        // back the "game_info" key.
        Bundle bundle = new Bundle();
        bundle.putString("titleMiddle", null);
        bundle.putString("url", url);
        bundle.putSerializable("game_info", gameInfo);

        // Nothing is opened unless the context is a BaseActivity.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startFragmentWithParams(GameCenterWebvieFragment.class, bundle, null);
        }
    }

    /**
     * Null when the fragment was started without game info; handleGameUrl() creates it on demand.
     */
    private GameBaseInfo gameInfo;

    private CameCenterBroadManager broadManager = new CameCenterBroadManager();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy(), so the callbacks below only arrive
        // while the fragment exists.
        broadManager.startListening(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        broadManager.unregisterReceivers();
    }

    /**
     * 处理游戏相关的链接：applaunch 启动应用，download 下载，appinstall 安装。
     * 参数 appId: 游戏应用的ID号；appPackageName: 应用包名；appName: 应用名称（URL 编码）；appDownloadUrl: 下载地址
     */
    private void handleGameUrl(RenrenUrlParser renrenUrlParser) {

        // The link path picks the action; only "applaunch", "download" and "appinstall" are
        // handled, and any other path does nothing.
        String type = renrenUrlParser.getPath();
        if (type != null) {
            HashMap<String, String> params = renrenUrlParser.getParams();
            if (type.equals("applaunch")
                    || type.equals("download")
                    || type.equals("appinstall")) {

                if (gameInfo == null) {
                    gameInfo = new GameBaseInfo();
                }

                // Values already in gameInfo take priority, and link parameters only fill fields
                // that are empty; an appId of 0 counts as unset.
                if (TextUtils.isEmpty(gameInfo.packageName)) {
                    gameInfo.packageName = params.get("appPackageName");
                }

                // 应用ID可以不选
                if (gameInfo.appId == 0L) {
                    String appId = params.get("appId");

                    if (!TextUtils.isEmpty(appId)) {
                        gameInfo.appId = Long.valueOf(appId);
                    }
                }

                if (TextUtils.isEmpty(gameInfo.name)) {
                    String appName = params.get("appName");

                    if (!TextUtils.isEmpty(appName)) {
                        try {
                            gameInfo.name = URLDecoder.decode(appName, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Unlike the other fields, the download URL is always overwritten, and it becomes
                // null when the link has no appDownloadUrl.
                String appDownloadUrl = params.get("appDownloadUrl");
                gameInfo.downloadUrl = appDownloadUrl;

                try {
                    if (type.equals("applaunch")) {
                        GameManager.getUserBehavior().launch(gameInfo);
                    } else if (type.equals("download")) {
                        // The package name's hash is passed to the listener; a null package name
                        // makes hashCode() throw, which the catch below prints and the action is
                        // skipped.
                        GameManager.getUserBehavior().download(gameInfo,
                                new BaseOnGameDownloadListener(getHostActivity(), gameInfo.packageName.hashCode()));
                    } else if (type.equals("appinstall")) {
                        GameManager.getUserBehavior().openApk(gameInfo);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (SDCardNotMountedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 改变应用锁定的状态，替换 URL 中 appState 及其后的参数并重新加载
     * 
     * @param code
     */
    private void updateAppState(int code) {
        // Nothing is reloaded before the web view exists or while the current URL is empty.
        if (webView != null) {
            String url = getUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }

            int changeAppStatePosition = -1;

            String changeAppStateString = "&appState=";
            if (url.contains(changeAppStateString)) {
                changeAppStatePosition = url.indexOf(changeAppStateString);
            }

            // Everything from "&appState=" onward is replaced. For example,
            // "h?a=1&appState=-1&x=2" with code 1, appId 5 and package "com.x" becomes
            // "h?a=1&appState=1&appId=5&os=2&appPackageName=com.x". A URL without "&appState=" is
            // left alone.
            if (changeAppStatePosition != -1) {
                String newUrl = url.substring(0, changeAppStatePosition) + changeAppStateString + code + "&appId="
                        + gameInfo.appId + "&os=2" + "&appPackageName=" + gameInfo.packageName;

                webView.loadUrl(newUrl);
            }
        }
    }

    @Override
    protected final void loadArguments() {
        super.loadArguments();
        if (arguments != null) {
            gameInfo = (GameBaseInfo) arguments.getSerializable("game_info");
        }
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflater passed in is ignored and the application context's inflater is used; the
        // method returns the rootView field rather than any value from super.
        super.createContentView((LayoutInflater) RenrenApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                container, savedInstanceState);

        return rootView;
    }

    /**
     * A finished download of this game sets state 0, the same code used for a package that has
     * been downloaded but not installed.
     */
    public final void downLoadSuccess(String packageName) {
        if (!TextUtils.isEmpty(packageName) && gameInfo != null) {
            if (packageName.equals(gameInfo.packageName)) {
                updateAppState(APP_INSTALLED_CALLBACK_DOWNLOAD_SUCCESS);
            }
        }
    }

    /**
     * Start, failure and cancel events do not reload the page.
     */
    public final void onDownloadStart(String packageName) {
    }

    public final void onDownloadFailed(String packageName) {
    }

    public final void onDownloadCanceled(String packageName) {
    }

    public final void onPackageRemoved(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            if (gameInfo != null && packageName.equals(gameInfo.packageName)) {

                // needToDown stays the status if the lookup throws, which leads to code -1.
                GameStatus gameStatus = GameStatus.needToDown;
                try {
                    gameStatus = GameManager.getUserBehavior().getGameStatus(gameInfo);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (SDCardNotMountedException e) {
                    e.printStackTrace();
                }

                int code = APP_UNINSTALL_BUT_CAN_DOWNLOAD;
                // Only a package that is still downloaded maps to 0, so the page can offer an
                // install; every other status maps to -1, meaning it can be downloaded.
                if (gameStatus == GameStatus.hasDownloaded) {// 已经下载了
                    code = APP_INSTALLED_CALLBACK_DOWNLOAD_SUCCESS;
                }

                if (packageName.equals(gameInfo.packageName)) {
                    updateAppState(code);
                }
            }
        }
    }

    /**
     * Installing this game's package sets state 1; packages of other games are ignored.
     */
    public final void onPackageAdded(String packageName) {
        if (!TextUtils.isEmpty(packageName) && gameInfo != null) {
            if (packageName.equals(gameInfo.packageName)) {
                updateAppState(APP_INSTALLED);
            }
        }
    }
}

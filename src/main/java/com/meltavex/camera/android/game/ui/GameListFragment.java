/*
 * Game list screen for two list kinds, chosen by the gameType argument: 0 for starting a game and
 * 1 for mini games. onCreateView reads the arguments, sets up the list and shows a loading
 * overlay; onAnimationStart then loads data through initData. Each server reply that passes
 * Methods.noError is parsed by bindGameList into a new GameListAdapter, and updateAdapter installs
 * it on the UI thread and hides the overlay. Types other than 0 first show a reply cached in
 * SharedPrefHelper under localJsonKey, and only type 1 writes that cache.
 */
package com.meltavex.camera.android.game.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.camera.android.gamecenter.R;
import com.meltavex.camera.android.game.gamecenter.adapter.GameListAdapter;
import com.meltavex.camera.android.game.gamecenter.model.GameLitter;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.DexLoadActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.SharedPrefHelper;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.List;

public class GameListFragment extends BaseFragment implements
    ScrollOverListView.OnPullDownListener {

  /**
   * Values match the gameType argument and the cases of getGameTitle; the fields are private but
   * reachable from the enclosing class.
   */
  public static class GameType {
    private static int startGameType = 0;// 发起游戏
    private static int miniGameType = 1;// 迷你小游戏
  }

  static String localJsonKey = "local_json_key";
  ScrollOverListView listView;
  // 显示数据
  GameListAdapter adapter;
  private long sendId;

  private int gameType;

  // 请求接口的type参数
  private int requestType;

  private FrameLayout rootLayout;

  private Activity activity;

  public final void onLoadMore() {
  }

  // 分状态加载：获取本地缓存，或者服务器获取(异步&缓存)，更新adapter
  private void initData() {
    // Only type 0 sets requestType to 1; other types keep the field's default of 0 as the
    // request's type parameter.
    if (gameType == GameType.startGameType) {
      requestType = 1;
      requestGameList();
    } else {
      // The cached reply is bound first so the list fills at once, and the server request then
      // replaces the adapter when it answers. If parsing gives null, only the request runs.
      JsonObject json = JsonObject.parseObject(SharedPrefHelper
          .getStringWithContext(localJsonKey, getHostActivity()));
      if (json != null)
        bindGameList(json);
      requestGameList();
    }
  }

  final void updateAdapter() {
    // Posted through runOnUiThread so it can be called from the network callback.
    runOnUiThread(new Runnable() {
      public void run() {
        if (isOverlayShowing()) {
          hideOverlay();
        }
        // On the error path the adapter may still be null or the previous one; the overlay is
        // hidden either way.
        listView.setAdapter(adapter);
      }
    });
  }

  // 下拉刷新回调
  public final void onRefresh() {
    // 网络请求回调->数据准备绑定->updateAdapter
    reloadData();
  }

  @Override
  public final void onAnimationStart(Animation animation) {
    super.onAnimationStart(animation);
    initData();
  }

  private void reloadData() {
    requestGameList();
  }

  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootLayout = (FrameLayout) inflater.inflate(R.layout.game_list_layout,
        null);
    if (arguments != null) {
      // gameType defaults to 0 when absent; sendId is handed to every adapter built later.
      sendId = arguments.getLong("sendId");
      gameType = arguments.getInt("gameType", 0);
    }

    listView = (ScrollOverListView) rootLayout
        .findViewById(R.id.game_list_layout_listview);
    listView.setItemsCanFocus(true);
    listView.setRefreshable(false);
    listView.setDivider(null);
    listView.setDividerHeight(0);
    addDefaultOverlay(rootLayout);
    showOverlay();
    setTitle(getGameTitle(gameType));
    return rootLayout;
  }

  private void requestGameList() {

    ServiceProvider.getGameHallList(requestType, new INetResponse() {
      public void response(INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
          JsonObject json = (JsonObject) response;
          new StringBuilder("gameHall------------>").append(json
              .toJsonString());
          // An error reply keeps the current adapter and only removes the overlay; a non-object
          // reply changes nothing, so the overlay stays.
          if (Methods.noError(request, json)) {
            bindGameList(json);
            // Only type 1 caches the raw reply, which initData reads back the next time the screen
            // opens.
            if (gameType == GameType.miniGameType)
              SharedPrefHelper.putStringWithContext(localJsonKey,
                  json.toJsonString(), getHostActivity());
          } else {
            updateAdapter();
          }
        }
      }
    }, false);
  }

  private static void launchWithSendId(Context context, int gameType,
      long sendId) {
    Bundle bundle = new Bundle();
    bundle.putLong("sendId", sendId);
    bundle.putInt("gameType", gameType);
    // Only a BaseActivity can host this fragment; with any other context the call has no effect.
    if (context instanceof BaseActivity) {
      ((BaseActivity) context).startFragmentWithParams(GameListFragment.class,
          bundle, null);
    }
  }

  final void bindGameList(JsonObject json) {
    List list = GameLitter.parseList(json);
    // A null parse result keeps the old adapter and leaves the overlay as it is.
    if (list != null) {
      adapter = new GameListAdapter(list, getHostActivity(), gameType, sendId);
      updateAdapter();
    }
  }

  private void saveLocalCache(JsonObject json) {
    SharedPrefHelper.putStringWithContext(localJsonKey, json.toJsonString(),
        getHostActivity());
  }

  private JsonObject loadLocalJson(String jsonKey) {
    return JsonObject.parseObject(SharedPrefHelper.getStringWithContext(
        jsonKey, getHostActivity()));

  }

  /**
   * 0 and 1 give the two titles; any other type gives null.
   */
  private static String getGameTitle(int gameType) {
    String title = null;
    switch (gameType) {
    case 0: {
      title = "发起游戏";
    }
      break;
    case 1: {
      title = "迷你小游戏";
    }
      break;
    default:
      break;
    }
    return title;
  }

  public static void launch(Context context, int gameType) {
    Bundle bundle = new Bundle();
    bundle.putInt("gameType", gameType);
    // BaseActivity hosts go through the add-on loader; any other context falls back to
    // TerminalIAcitvity.
    if (context instanceof BaseActivity) {
      DexLoadActivity.launch(context, AddonConstants.GameCenter.class,
          GameListFragment.class.getName(), null, bundle,
          -1, true, false,
          -1);
    } else {
      TerminalIAcitvity.launch(context, GameListFragment.class,
          bundle);
    }

  }
}

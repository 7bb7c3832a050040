/*
 * Handles a tap on a news row. An item with an H5 URL gets the session token, its install state,
 * app id, a fixed os value and its package name added as query parameters, and the URL opens in
 * the game-center web fragment on the top activity. An item without one opens the native
 * news-detail fragment with its message id and a small source and action JSON.
 */
package com.meltavex.camera.android.game.gamecenter.model;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.game.base.manager.GameStatus;
import com.meltavex.camera.android.game.gamecenter.GameCenterNewsDetailsFragment;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.GameCenterWebvieFragment;
import com.meltavex.camera.utils.json.JsonObject;

/**
 * Listener
 */
class ItemClickListener implements View.OnClickListener {

	private GameCenterInfo info;
	private GameCenterNewsAdapter owner;

	ItemClickListener(GameCenterNewsAdapter owner, GameCenterInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(info.h5Url)) {
			String h5Url = info.h5Url;
			GameStatus status = info.status;
			// The app state is 1 for an installed game, 0 for a downloaded one and -1 for any
			// other status.
			int appState = -1;
			if (status == GameStatus.installed) {
				appState = 1;
			} else if (status == GameStatus.hasDownloaded) {
				appState = 0;
			}

			// The separator depends on whether a query is already present: a path with no query
			// gets "?sid=…", and one ending in "?id=3" gets "&sid=…".
			if (h5Url.contains("?")) {
				h5Url += "&sid=" + Variables.accessToken;
			} else {
				h5Url += "?sid=" + Variables.accessToken;
			}
			h5Url += "&appState=" + appState + "&appId=" + info.appId
					+ "&os=2&appPackageName=" + info.packageName;
			GameCenterWebvieFragment.launch(VarComponent.getTopActivity(), null,
					h5Url, info);

		} else {
			// This tag tells the detail screen that it was opened by a click in the message list.
			JsonObject jsonObject = new JsonObject();
			jsonObject.put("source", "gamemsgdtl-msglist");
			jsonObject.put("action", "click");
			GameCenterNewsDetailsFragment.start(VarComponent.getTopActivity(),
					info.messageId, jsonObject);
		}

	}

}

/*
 * Fills a game score section inside a larger view from JSON. The constructor finds the container,
 * the item row and the count label once. bindFromJson converts each entry of the gameScoreInfoList
 * array into a GameUser and reads the total count. It passes the result to showInfo, which posts
 * the rendering Runnable to the application handler instead of changing views itself.
 */
package com.meltavex.camera.android.photo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.newsfeed.model.GameScoreInfo;
import com.meltavex.camera.android.newsfeed.model.GameUser;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

import java.util.ArrayList;

public class GameScoreLayoutManager {
	View container;
	TextView countView;
	LinearLayout itemsLayout;
	
	public GameScoreLayoutManager(View viewRoot) {
		this.container = viewRoot.findViewById(R.id.game_like_container);
		this.itemsLayout = (LinearLayout) this.container.findViewById(R.id.game_like_items);
		this.countView = (TextView) this.container.findViewById(R.id.game_like_count);
	}
	
	public final void showInfo(final GameScoreInfo info, final long id, final int position, final LikeData likeData) {
		// Rendering is posted rather than run inline, so the views change only when the handler
		// processes the message.
		RenrenApplication.getApplicationHandler().post(new GameScoreLayoutManager$1(this, info, likeData, id, position));
	}
	
	public final void bindFromJson(JsonObject json, long id, int position, LikeData likeData) {
		// A null json posts nothing, so a strip drawn earlier stays as it was.
		if (null == json) {
			return;
		}
		
		GameScoreInfo info = new GameScoreInfo();
        ArrayList<GameUser> likes = new ArrayList<GameUser>();
        JsonObject[] objs = JsonParser.getJsonObjectArray(json, "gameScoreInfoList");
        // A missing or empty array leaves users as an empty list, which makes the posted Runnable
        // skip rendering.
        if (objs != null && objs.length > 0) {
            for (int i = 0; i < objs.length; i++) {
            	GameUser tmpLike = new GameUser();
                tmpLike.user_id = objs[i].getNum("userId");
                tmpLike.user_name = objs[i].getString("userName");
                tmpLike.head_url = objs[i].getString("headUrl");
                tmpLike.score = (int) objs[i].getNum("score");
                
                likes.add(tmpLike);
            }
        }
        info.users = likes;
        // The total comes from a separate count field, not from the number of parsed entries.
        info.playerCount = (int) json.getNum("count");
        
        showInfo(info, id, position, likeData);
	}
}

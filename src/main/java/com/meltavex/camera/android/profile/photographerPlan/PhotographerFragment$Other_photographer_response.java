/*
 * Parses one page of photographers from a server reply and appends it to the fragment's list. Each
 * entry of photographer_list becomes a PhotographerMoudle holding head URL, name, description, id
 * and follow state, plus four parallel lists built from its nested photo_list. The parsed page is
 * collected in a local list and only added to fragment.photographers inside runOnUiThread, just
 * before the adapter refresh. That same step drops the load-more footer once the list size equals
 * totalCount. On an error reply the footer is reset and a toast is shown.
 */
package com.meltavex.camera.android.profile.photographerPlan;

import android.view.View;

import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

class PhotographerFragment$Other_photographer_response implements INetResponse {
	final PhotographerFragment fragment;

	PhotographerFragment$Other_photographer_response(PhotographerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void response(INetRequest req, JsonValue response) {

		final JsonObject jsonObject = (JsonObject) response;
		if (Methods.noError(req, jsonObject, false)) {
			JsonArray jArray = jsonObject.getJsonArray("photographer_list");
			final List<PhotographerMoudle> inData = new ArrayList<PhotographerMoudle>();
			for (int i = 0; i < jArray.size(); i++) {
				PhotographerMoudle pm = new PhotographerMoudle();
				JsonObject object0 = (JsonObject) jArray.get(i);
				pm.head_url = object0.getString("head_url"); // 摄影师头像路径
				pm.name = object0.getString("photographer_name"); // 摄影师姓名
				pm.description = object0.getString("description");
				pm.photographerId = object0.getNum("photographer_id");
				// A has_followed value of 1 maps to SINGLE_WATCH; every other value maps to
				// NO_WATCH.
				if (object0.getNum("has_followed") == 1) {
					pm.relationStatus = RelationStatus.SINGLE_WATCH;
				} else {
					pm.relationStatus = RelationStatus.NO_WATCH;
				}
				;
				// photo_list is an object that wraps an array of the same name. The four lists are
				// appended together per photo, so index j matches across titles, subtitles,
				// userIds and fanIds.
				JsonArray jArray0 = object0.getJsonObject("photo_list").getJsonArray("photo_list");
				for (int j = 0; j < jArray0.size(); j++) {
					pm.titles.add(((JsonObject) jArray0.get(j)).getString("img_origin"));
					// Removes the size segment from the thumbnail URL, so
					// ".../p/m3w200h200q85lt_a.jpg" becomes ".../a.jpg".
					pm.subtitles.add(((JsonObject) jArray0.get(j)).getString("img_main").replace(
							"/p/m3w200h200q85lt_", ""));
					pm.userIds.add(Long.valueOf(((JsonObject) jArray0.get(j)).getNum("user_id")));
					pm.fanIds.add(Long.valueOf(((JsonObject) jArray0.get(j)).getNum("id")));
				}
				inData.add(pm);
			}
			fragment.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Appended on the UI thread before the refresh, so notifyDataSetChanged sees the new entries.
					fragment.photographers.addAll(inData);
					fragment.loadMoreView.setClickable(true);
					fragment.loadMoreView.setFocusable(true);
					// The footer is removed only when the list size equals totalCount exactly. Any
					// exception from hiding or removing it is printed, so the refresh below still
					// runs.
					if (fragment.totalCount == fragment.photographers.size()) {
						try {
							fragment.loadMoreView.setVisibility(View.GONE);
							fragment.mlist.removeFooterView(fragment.loadMoreView);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					fragment.adapter.notifyDataSetChanged();
					// Resets the footer after each page so the next load can start.
					fragment.loadMoreView.resetDelayed();

				}
			});

		} else {

			fragment.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					fragment.loadMoreView.resetDelayed();
					Methods.showToast("网络不给力，稍后再试吧", true);
				}
			});

		}
	}
}

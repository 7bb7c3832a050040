/*
 * Success handler for the festival activity reminder request. It parses the tips and replaces the
 * shared FestivalActivityRemindManager.tipBitmaps map with a new one. For each tip it restores the
 * dismissed flag from shared preferences and loads the tip's picture, then posts $27$1 to the UI
 * thread.
 */
package com.meltavex.camera.android.newsfeed;

import android.graphics.Bitmap;

import com.meltavex.camera.android.FestivalActivityRemind.FestivalActivityRemindManager;
import com.meltavex.camera.android.FestivalActivityRemind.FestivalActivityRemindTip;
import com.meltavex.camera.android.utils.SharedPrefHelper;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;

class NewsfeedContentFragment$27 extends INetResponseWrapper {
    final NewsfeedContentFragment fragment;

    NewsfeedContentFragment$27(NewsfeedContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(INetRequest req, JsonObject response) {
        List<FestivalActivityRemindTip> tips = FestivalActivityRemindManager.parseTips(response);
        // A LinkedHashMap keeps the tips in the order they were parsed.
        FestivalActivityRemindManager.tipBitmaps = new LinkedHashMap<FestivalActivityRemindTip, Bitmap>();
        for (FestivalActivityRemindTip tip : tips) {
            // The key joins the prefix, the current user id and the tip id, so dismissal is kept
            // per user and per tip; $28$1 writes the same key.
            tip.dismissed = SharedPrefHelper.getBoolean("festival_activity_show_tip_" + Variables.user_id + tip.id, false);
            Bitmap bitmap = NewsfeedUtils.loadBitmapFromUrl(tip.picUrl);
            FestivalActivityRemindManager.tipBitmaps.put(tip, bitmap);
        }

        fragment.runOnUiThread(new NewsfeedContentFragment$27$1(this));
    }
}

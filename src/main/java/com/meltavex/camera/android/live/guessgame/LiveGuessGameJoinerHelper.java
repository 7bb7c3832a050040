/*
 * Lays out a row of guess-game participant slots inside a LinearLayout, one LiveGuessGameItemView
 * per joiner, and passes taps on a slot to the OnHeaderClickListener given at construction.
 * showPlaceholders gives renderJoiners six blank entries. renderJoiners clears the container, adds
 * one view per entry and then pads with blank views up to six.
 */
package com.meltavex.camera.android.live.guessgame;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;

public class LiveGuessGameJoinerHelper {

    public interface OnHeaderClickListener {
        void onHeaderClick(LiveRoomAudienceModel model);
    }

    /**
     * May be null, and clicks are then ignored.
     */
    OnHeaderClickListener headerClickListener;

    public LiveGuessGameJoinerHelper(OnHeaderClickListener listener) {
        headerClickListener = listener;
    }

    public final void showPlaceholders(final Context ctx, final LinearLayout mContainer) {
        ArrayList<LiveGuessGameJoinerInfo> data = new ArrayList<LiveGuessGameJoinerInfo>();

        for (int i = 0; i < 6; i++) {
            data.add(new LiveGuessGameJoinerInfo());
        }
        // Passing exactly the slot width keeps the margin test in renderJoiners false, so
        // placeholder slots get no side margins.
        renderJoiners(ctx, mContainer, data, (Variables.screenWidthForPortrait - Methods.densityToPx(82)) / 6);
    }

    public final void renderJoiners(Context ctx, final LinearLayout mContainer, ArrayList<LiveGuessGameJoinerInfo> data, int avgMargin) {
        if (ctx == null || data == null || data.size() <= 0 || mContainer == null) {
            return;
        }

        mContainer.removeAllViews();
        // Every item shares this one params object: its width is a sixth of the portrait width
        // minus 82 dp, and its height is 63 dp. For example, with a 1080 px width and
        // densityToPx(82) returning 246, each slot is 139 px wide.
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((Variables.screenWidthForPortrait - Methods.densityToPx(82)) / 6, Methods.densityToPx(63));
        // Side margins of 5 dp are set only when the caller's avgMargin is greater than the slot
        // width.
        if (avgMargin > (Variables.screenWidthForPortrait - Methods.densityToPx(82)) / 6)
            lp.setMargins(Methods.densityToPx(5), 0, Methods.densityToPx(5), 0);

        for (int i = 0; i < data.size(); i++) {
            final LiveGuessGameJoinerInfo info = data.get(i);
            String url = info.headUrl;
            if (TextUtils.isEmpty(url)) {
                url = info.mainUrl;
            }
            LiveGuessGameItemView item = new LiveGuessGameItemView(ctx);
            item.setLayoutParams(lp);
            // A nonzero scoreDelta is shown as text and hides the word. The first word shows only
            // when scoreDelta is 0 and words is not empty. Ranks 1 and 2 set the flag, and a score
            // of 0 passes null.
            item.setData(info.scoreDelta != 0 ? String.valueOf(info.scoreDelta) : null, info.scoreDelta == 0 && info.words.size() != 0 ? info.words.get(0).word : null, url, info.rank == 1 || info.rank == 2, info.rank, info.score != 0 ? String.valueOf(info.score) : null,
                    info.isLeave);

            final LiveRoomAudienceModel model = new LiveRoomAudienceModel();
            item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (headerClickListener != null) {
                        // Fields are copied when the slot is tapped, so the model reflects the
                        // info as it is at that moment.
                        model.headUrl = TextUtils.isEmpty(info.headUrl) ? info.mainUrl : info.headUrl;
                        model.userId = info.userId;
                        model.name = info.userName;
                        headerClickListener.onHeaderClick(model);
                    }
                }
            });
            mContainer.addView(item);
        }
        // Lists longer than six are all added and get no padding.
        if (data.size() != 6) {
            for (int i = data.size(); i < 6; i++) {
                LiveGuessGameItemView item = new LiveGuessGameItemView(ctx);
                item.setLayoutParams(lp);
                item.setData(null, null, null, false, 0, null, false);
                mContainer.addView(item);
            }
        }
    }

}

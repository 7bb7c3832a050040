/*
 * Backs a list of live-room audience entries: each row shows the viewer's avatar loaded from
 * headUrl, sized 30 dp square with a default head on load failure, plus a star badge set by
 * StarUtil. audienceList is public, and getCount and getView read it directly, so callers that
 * change it must call notifyDataSetChanged for the list to redraw.
 */
package com.meltavex.camera.android.live;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.discover.StarUtil;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;

public class LiveRoomAudienceListAdapter extends BaseAdapter {

    /**
     * getItemId returns the position, so item IDs are not stable when entries are inserted or
     * removed.
     */
    public ArrayList<LiveRoomAudienceModel> audienceList = new ArrayList<LiveRoomAudienceModel>();

    private Activity mActivity;

    public LiveRoomAudienceListAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return audienceList.size();
    }

    @Override
    public Object getItem(int position) {
        return audienceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; its child views are cached in a
        // ViewHolder tag and reused afterwards.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mActivity, R.layout.ra_1_live_room_audience_item, null);
            holder.avatarView = (RoundedImageView) convertView.findViewById(R.id.live_room_user_head);
            holder.imageView = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.star_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LiveRoomAudienceModel model = audienceList.get(position);
        StarUtil.setLiveRoomStar(holder.imageView, holder.imageView, model, true);
        LoadOptions options = new LoadOptions();
        options.imageOnFail = R.drawable.common_head;
        // Converts 30 dp to pixels so the loaded avatar matches the view size at any screen
        // density.
        options.setSize(Methods.densityToPx(30), Methods.densityToPx(30));
        holder.avatarView.loadImage(audienceList.get(position).headUrl, options, null);
        return convertView;
    }

    class ViewHolder {
        RoundedImageView avatarView;
        AutoAttachRecyclingImageView imageView;
    }
}

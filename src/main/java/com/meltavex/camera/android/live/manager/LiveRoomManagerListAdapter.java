package com.meltavex.camera.android.live.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.profile.ProfileIconUtils;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;

/**
 * Adapts a list of room managers for a ListView, giving each model one row with an avatar, name,
 * badge and a remove icon. setData copies the given models into the adapter's own list, getView
 * inflates or reuses a row through a ViewHolder, and bindView fills that row in. Tapping the icon
 * hands the model to the manager helper, which must be set through setManagerHelper before any
 * tap.
 */
public class LiveRoomManagerListAdapter extends BaseAdapter {
	LiveRoomManagerHelper managerHelper;
	public ArrayList<LiveRoomAudienceModel> audienceList = new ArrayList<LiveRoomAudienceModel>();
	private Context mContext;
	private LayoutInflater inflater;

	private void bindView(ViewHolder holder, final LiveRoomAudienceModel model) {
		LoadOptions options = new LoadOptions();
		// The avatar is decoded as a 30dp square and falls back to the default head drawable if
		// loading fails.
		int size = Methods.densityToPx(30);
		options.setSize(size, size);
		options.imageOnFail = R.drawable.common_default_head;
		holder.avatarView.loadImage(model.headUrl, options, null);

		// Concatenating an empty string turns a null name into the text "null" instead of
		// throwing.
		holder.nameView.setText(model.name + "");

		ProfileIconUtils.getInstance().setLargeBadgeView(model.badgeType, model.badgeLevel,
				holder.levelView);

		holder.actionView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				managerHelper.postCancelManagerDialog(model);
			}
		});
	}

	public LiveRoomManagerListAdapter(Context c) {
		mContext = c;
		inflater = LayoutInflater.from(mContext);
	}

	public final void setData(ArrayList<LiveRoomAudienceModel> list) {
		// The adapter keeps its own list; clearing it and then adding everything means later
		// additions or removals in the caller's list do not change the rows.
		audienceList.clear();
		audienceList.addAll(list);
	}

	public final void setManagerHelper(LiveRoomManagerHelper helper) {
		this.managerHelper = helper;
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
		// Ids are positions, so they do not stay stable across setData calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.live_room_item_manager,
					null);
			holder = new ViewHolder();
			holder.avatarView = (RoundedImageView) convertView
					.findViewById(R.id.user_avatar);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.user_name);
			holder.levelView = (TextView) convertView
					.findViewById(R.id.user_profile_icon);
			holder.actionView = (ImageView) convertView
					.findViewById(R.id.user_action);
			// The tag carries the holder, so a recycled row skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bindView(holder, audienceList.get(position));
		return convertView;
	}

	class ViewHolder {
		RoundedImageView avatarView;
		TextView nameView;
		TextView levelView;
		ImageView actionView;
	}

}

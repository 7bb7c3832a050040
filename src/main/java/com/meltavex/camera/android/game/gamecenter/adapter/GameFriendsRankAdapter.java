/*
 * Shows a friends' score ranking, one row per GameFriendsRankData with rank, user name, score and
 * avatar. getView inflates a row only when no recycled view is offered and stores its four views
 * in a ViewHolder tag. It then calls bindView for fresh and recycled rows alike, which reads the
 * holder back from the tag and fills it from the item at that position. setData replaces the
 * adapter's own list contents and triggers a refresh.
 */
package com.meltavex.camera.android.game.gamecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.game.gamecenter.model.GameFriendsRankData;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.utils.DisplayUtil;

import java.util.ArrayList;

public class GameFriendsRankAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater layoutInflater;
	private ArrayList<GameFriendsRankData> rankData = new ArrayList<GameFriendsRankData>();
	
	private GameFriendsRankAdapter(Context context) {
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	private void setData(ArrayList<GameFriendsRankData> data) {
		this.rankData.clear();
		this.rankData.addAll(data);
		this.notifyDataSetChanged();
	}
	
	private void bindView(View itemView, int position) {
		GameFriendsRankData data = rankData.get(position);
		// A null entry leaves the row's views untouched.
		if(null == data || null == itemView) return;
		// Precondition: itemView was built by getView, which stores the ViewHolder as its tag.
		ViewHolder holder = (ViewHolder)itemView.getTag();
		holder.rankText.setText(data.rank);
		holder.name.setText(data.userName);
		holder.scoreText.setText(data.score);
		LoadOptions options = new LoadOptions();
		options.stubImage = 2130837557;
		options.imageOnFail = 2130837557;
		// The avatar is requested at the same 30 dp square as its layout params, with one drawable
		// shown both while loading and on failure.
		options.setSize(DisplayUtil.dipToPx(30.0F), DisplayUtil.dipToPx(30.0F));
		holder.avatarView.loadImage(data.headUrl, options, null);
	}
	
	@Override
	public int getCount() {
		return rankData.size();
	}

	@Override
	public Object getItem(int position) {
		return rankData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if( convertView == null ) {
			holder = new ViewHolder();
			LinearLayout layout = (LinearLayout)layoutInflater.inflate(2130903043, null);		
			holder.avatarView = (AutoAttachRecyclingImageView)layout.findViewById(2131296273);
			holder.name = (TextView)layout.findViewById(2131296274);
			holder.rankText = (TextView)layout.findViewById(2131296272);
			holder.scoreText = (TextView)layout.findViewById(2131296275);
			
			// 设定头像大小为 30dp x 30dp
			holder.avatarView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dipToPx(30.0F),
					DisplayUtil.dipToPx(30.0F)));
			layout.setTag(holder);
			convertView = layout;
		}						

		// Runs for recycled rows too, so each row shows the item now at this position.
		bindView(convertView, position);
		return convertView;
	}

	private class ViewHolder {
		AutoAttachRecyclingImageView avatarView;
		TextView name;
		TextView rankText;
		TextView scoreText;

		private void clear() {
			if( avatarView != null ) {
				avatarView.setImageBitmap(null);
			}
		}
	}
}

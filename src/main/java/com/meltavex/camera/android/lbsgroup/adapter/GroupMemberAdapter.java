/*
 * Supplies rows for a list of group members. getView inflates layout_group_member_item only for a
 * fresh row, caches its avatar, name and two icon views in a ViewHolder kept as the view tag, and
 * fills them from the FreshmanMembersData at that position. The avatar uses common_default_head
 * while loading and on failure. isGroupAdmin chooses which icon is shown. The public currentUserId
 * starts at -1 and is read on every bind to pick the flag drawable, so changing it affects only
 * rows bound afterwards.
 */
package com.meltavex.camera.android.lbsgroup.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.lbsgroup.model.FreshmanMembersData;

import java.util.ArrayList;

public class GroupMemberAdapter extends BaseAdapter {
	/**
	 * Holds the child views found once at inflation, so a recycled row can be rebound without
	 * calling findViewById again.
	 */
	class ViewHolder{
		private GroupMemberAdapter outerAdapter;
		AutoAttachRecyclingImageView avatar;
		TextView nameText;
		ImageView flagIcon;
		ImageView altIcon;
		ViewHolder(){
						
		}
		

	}
	
	private ArrayList<FreshmanMembersData> members;
	private LayoutInflater inflater;
	/**
	 * Compared with each member's id on every bind; with the default -1, only a member whose id is
	 * -1 would get the huangguanflag drawable.
	 */
	public Long currentUserId = Long.valueOf(-1);

	/**
	 * Keeps the given list itself, not a copy, so changes the caller makes to it show up in
	 * getCount and getView on the next redraw.
	 */
	public GroupMemberAdapter(Activity activity, ArrayList<FreshmanMembersData> users) {
		inflater = activity.getLayoutInflater();
		members = users;
	}	
	
	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an id stays tied to a member only while the list order does
		// not change.
		return position;
	}
	 /**
	  * Fills an already inflated row from the member at positon; the row's tag must be a
	  * ViewHolder. A position past the end or a null member leaves the row as it was.
	  */
	 private void bindView(View convertView, int positon){

		 ViewHolder holder = (ViewHolder) convertView.getTag();
		 
		 if(positon < members.size()){
			
			 FreshmanMembersData data = members.get(positon);
			 if(data!=null){
					LoadOptions options = new LoadOptions();
					options.stubImage = R.drawable.common_default_head;
					options.imageOnFail = R.drawable.common_default_head;
					
					if(data.headUrl != null){
						holder.avatar.loadImage(data.headUrl, options,null);
					}else{
						holder.avatar.loadImage("", options,null);
					}	
					holder.nameText.setText(data.name);
					if(data.isGroupAdmin == 0){						
						holder.flagIcon.setVisibility(View.VISIBLE);
						holder.altIcon.setVisibility(View.GONE );
					}else{
						holder.altIcon.setVisibility(View.VISIBLE);
						holder.flagIcon.setVisibility(View.INVISIBLE);
					}

					//创建人 id == 当前人id  显示皇冠
					if(data.id != currentUserId.longValue()){
						holder.flagIcon.setImageResource(R.drawable.lbsgroup_group_admin_aio_adminflag);
					}else{
						holder.flagIcon.setImageResource(R.drawable.lbsgroup_group_admin_aio_huangguanflag);
					}
					
				}
		 }
	 }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView already carries its ViewHolder as its tag, so only a fresh row is
		// inflated and given one.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.layout_group_member_item, null);
			ViewHolder holder = new ViewHolder();			
			holder.avatar = (AutoAttachRecyclingImageView)convertView.findViewById(R.id.group_member_avatar);
						
			holder.nameText = (TextView) convertView.findViewById(R.id.group_member_item_name);
			holder.flagIcon= (ImageView) convertView.findViewById(R.id.admin_flag);
			holder.altIcon= (ImageView) convertView.findViewById(R.id.alt_icon_top);
			convertView.setTag(holder);
		}
		
		ViewHolder holder = (ViewHolder) convertView.getTag();

		// A position at or past the end, or a null member, leaves a recycled row showing its
		// previous content.
		if(position < members.size()){

			FreshmanMembersData data = members.get(position);
			 if(data!=null){
				 	LoadOptions options = new LoadOptions();
					options.stubImage = R.drawable.common_default_head;
					options.imageOnFail = R.drawable.common_default_head;
					
					// A null headUrl is replaced by an empty string before loading; the stub and
					// failure images are both common_default_head.
					if(data.headUrl != null){
						holder.avatar.loadImage(data.headUrl, options,null);
					}else{
						holder.avatar.loadImage("", options,null);
					}	
					holder.nameText.setText(data.name);
					// isGroupAdmin 0 shows flagIcon and removes altIcon from the layout. Any other
					// value shows altIcon and hides flagIcon as INVISIBLE, so the flag still keeps
					// its space.
					if(data.isGroupAdmin == 0){						
						holder.flagIcon.setVisibility(View.VISIBLE);
						holder.altIcon.setVisibility(View.GONE );
					}else{
						holder.altIcon.setVisibility(View.VISIBLE);
						holder.flagIcon.setVisibility(View.INVISIBLE);
					}
				
					//创建人 id == 当前人id  显示皇冠
					if(data.id != currentUserId.longValue()){
						holder.flagIcon.setImageResource(R.drawable.lbsgroup_group_admin_aio_adminflag);
					}else{
						holder.flagIcon.setImageResource(R.drawable.lbsgroup_group_admin_aio_huangguanflag);
					}
			 }
		}
		
		return convertView;
	}

}

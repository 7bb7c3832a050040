/*
 * Grid adapter for one page of stamps in a category, binding each stamp's tiny image and badge
 * into fixed-size cells. A tap first pops any open back-stack entry, then acts on the stamp
 * according to the category id and editMode. In category -1 the stamp goes straight to
 * onStampLongClick. Otherwise, edit mode dispatches by stamp status, and normal mode opens a
 * MiniStampGroupFragment detail on top. The same class serves as the OnClickStampListener for the
 * StampUtils calls it makes.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.publisher.photo.StampCategoryInfo;
import com.meltavex.camera.android.publisher.photo.UploadImageUtil;
import com.meltavex.camera.android.publisher.photo.stamp.OnClickStampListener;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Variables;

import java.util.List;

public class MiniStampGroupPageAdapter extends BaseAdapter implements AdapterView.OnItemClickListener,
		OnClickStampListener {

	private List<Stamp> stamps;
	private FragmentActivity activity;
	private LayoutInflater inflater;
	private StampCategoryInfo categoryInfo;
	private AbsListView.LayoutParams itemLayoutParams;
	private boolean editMode; // 是否是编辑模式

	public MiniStampGroupPageAdapter(FragmentActivity activity, StampCategoryInfo category,
			List<Stamp> stamps) {
		super();
		this.activity = activity;
		this.categoryInfo = category;
		this.stamps = stamps;
		// 一行四个，间隔为8dp
		int size = (Variables.screenWidthForPortrait - DisplayUtil
				.dipToPx(8.0F) * 5) / 4;
		new StringBuilder().append("size = ").append(size);
		// Every new cell gets this fixed 72dp square, converted to pixels by DisplayUtil.
		itemLayoutParams = new AbsListView.LayoutParams(DisplayUtil.dipToPx(72.0F),
				DisplayUtil.dipToPx(72.0F));
		inflater = LayoutInflater.from(activity);
	}

	private void setEditMode(boolean flag) {
		this.editMode = flag;
	}

	/**
	 * The stamp's serverTime becomes the group id: above zero, the detail loads that group; at
	 * zero, it shows this stamp alone. The detail is added to the back stack so that its back
	 * button and the next tap here can pop it.
	 */
	private void showDetail(int position) {
		Stamp stamp = this.getStamp(position);
		FragmentManager fm = activity.getSupportFragmentManager();
		MiniStampGroupFragment groupFragment = MiniStampGroupFragment.newInstance(this.categoryInfo, stamp.serverTime, stamp);
		fm.beginTransaction()
				.add(2131626594, groupFragment).addToBackStack(null).commit();
	}

	@Override
	public int getCount() {
		return stamps.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getStamp(position);
	}

	private Stamp getStamp(int position) {
		return this.stamps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MiniStampGroupPageItemHolder holder;
		if (convertView == null) {
			holder = new MiniStampGroupPageItemHolder();
			convertView = inflater.inflate(2130969022, null);
			holder.stampImage = (AutoAttachRecyclingImageView) convertView
					.findViewById(2131626074);
			holder.vipIcon = (ImageView) convertView
					.findViewById(2131626075);
			// Layout params are set only on newly inflated cells; recycled cells keep the ones
			// they already have.
			convertView.setLayoutParams(itemLayoutParams);
			convertView.setTag(holder);
		} else {
			holder = (MiniStampGroupPageItemHolder) convertView.getTag();
		}
		Stamp stamp = this.getStamp(position);
		holder.stampImage.loadImage(stamp.tinyUrl);
		StampUtils.showStampBadge(stamp, holder.vipIcon);
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Runs before every tap whatever branch follows, popping the top back-stack entry only when
		// one exists, so a detail that the tap opens is added after the pop and stays.
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		if (fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStack();
		}
		// Category -1 ignores editMode and status and sends the tap to onStampLongClick. For -2, 0
		// and any other id, editMode chooses between status handling and the detail view; editMode
		// starts out false.
		if (-1L == categoryInfo.categoryId) {
			handleLocalStampClick(position);
		} else if (-2L == categoryInfo.categoryId) {
			if (this.editMode) {
				handleStampClickFirst(position);
			} else {
				showDetail(position);
			}
		} else if (0L == categoryInfo.categoryId) {
			if (this.editMode) {
				handleStampClickThird(position);
			} else {
				showDetail(position);
			}
		} else {
			if (this.editMode) {
				handleStampClickSecond(position);
			} else {
				showDetail(position);
			}
		}
	}

	private void handleLocalStampClick(int position) {
		this.onStampLongClick(this.getStamp(position));
	}

	/**
	 * Status 1 goes to onStampClick, status 3 to onStampLongClick, and any other status is
	 * ignored; the handlers for -2 and for other categories follow the same rule.
	 */
	private void handleStampClickThird(int position) {
		Stamp stamp = this.getStamp(position);
		switch (stamp.status) {
		case 1:
			onStampClick(stamp);
			break;
		case 3:
			onStampLongClick(stamp);
			break;
		default:
			break;
		}
	}

	private void handleStampClickSecond(int position) {
		Stamp stamp = this.getStamp(position);
		switch (stamp.status) {
		case 1:
			onStampClick(stamp);
			break;
		case 3:
			onStampLongClick(stamp);
			break;
		default:
			break;
		}
	}

	private void handleStampClickFirst(int position) {
		Stamp stamp = this.getStamp(position);
		switch (stamp.status) {
		case 1:
			onStampClick(stamp);
			break;
		case 3:
			onStampLongClick(stamp);
			break;
		default:
			break;
		}
	}

	@Override
	public void onStampClick(Stamp stamp) {
		// Passes true to checkLocalStamp only when the stamp has vip 1 and the user is not VIP;
		// this adapter is handed over as the listener.
		if (stamp.vip == 1 && !UploadImageUtil.isVipUser())
			StampUtils.checkLocalStamp(stamp, this, true, this.activity);
		else
			StampUtils.checkLocalStamp(stamp, this, false,
					this.activity);
	}

	@Override
	public void onStampLongClick(Stamp stamp) {
		// Reached for every tap in category -1 and for status-3 stamps in edit mode: it broadcasts
		// the change, updates the stamp's time in the background and logs it.
		StampUtils.sendStampChangedBroadcast(stamp);
		StampUtils.updateStampTimeInBackground(stamp);
		// 统计用
		OpLog.create("Cm").append("Ca").commit();
	}

	@Override
	public void onBlankAreaClick() {

	}

	public static final class MiniStampGroupPageItemHolder {
		AutoAttachRecyclingImageView stampImage;
		ImageView vipIcon;
	}
}

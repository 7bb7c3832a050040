/*
 * Binds a list of RewardHistoryData records to wallet_list_item rows, and mType (0 to 4) chooses
 * which record fields and fixed labels fill the title, amount, value and status texts. Row
 * backgrounds depend on position: the first row shows a header block, and the last row shows a
 * bottom block instead of the top one. Tapping a row puts the record and mType into a Bundle and
 * asks the activity to push RewardTixianDetailFragment. setItems swaps the list and the type
 * together and refreshes the view.
 */
package com.meltavex.camera.android.reward.rewardHistory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.BaseActivity;

import java.util.ArrayList;

public class RewardHistoryAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Read directly by getView and by the click handlers; when it is null, getCount reports zero
	 * rows.
	 */
	ArrayList<RewardHistoryData> items;
	BaseActivity activity;
	/**
	 * Only 0 to 4 are handled; any other value leaves the row texts unchanged and makes taps do
	 * nothing.
	 */
	int mType;

	/**
	 * Replaces list and type together, then notifies so every visible row is redrawn in the new
	 * mode.
	 */
	public final void setItems(ArrayList<RewardHistoryData> items, int type) {
		this.items = items;
		this.mType = type;
		notifyDataSetChanged();
	}

	/**
	 * Caches a row's child views so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {

		public TextView subtitleA;
		public TextView subtitleB;
		public TextView titleText;
		public TextView amountText;
		public TextView valueText;
		public TextView statusText;
		public LinearLayout topLayout;
		public LinearLayout bottomLayout;
		public LinearLayout firstItemLayout;
		public LinearLayout contentLayout;
		public LinearLayout emptyLayout;
	}

	public RewardHistoryAdapter(BaseActivity activity, Context context, ArrayList<RewardHistoryData> items, int type) {
		mContext = context;
		this.activity = activity;
		this.items = items;
		mType = type;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Reuses convertView when one is given, sets the background blocks by position, fills the
	 * texts for the current mType, and attaches a new click listener on every call.
	 */
	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.wallet_list_item, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.title);
			holder.amountText = (TextView) convertView.findViewById(R.id.income_amount);
			holder.valueText = (TextView) convertView.findViewById(R.id.image_use_amount);
			holder.statusText = (TextView) convertView.findViewById(R.id.balance_amount);
			holder.topLayout = (LinearLayout) convertView.findViewById(R.id.top_background);
			holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.bottom_background);
			holder.firstItemLayout = (LinearLayout) convertView.findViewById(R.id.search_item_background);
			holder.subtitleA = (TextView) convertView.findViewById(R.id.sub_title_a);
			holder.subtitleB = (TextView) convertView.findViewById(R.id.sub_title_b);
			holder.emptyLayout = (LinearLayout) convertView.findViewById(R.id.empty_layout);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.item_content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// With a single row, the header and bottom blocks show together. With five rows, index 0
		// gets header plus top, indexes 1 to 3 get top only, and index 4 gets bottom only.
		if (getCount() == 1) {
			holder.firstItemLayout.setVisibility(View.VISIBLE);
			holder.topLayout.setVisibility(View.GONE);
			holder.bottomLayout.setVisibility(View.VISIBLE);
		} else {
			if (index == 0) {
				holder.firstItemLayout.setVisibility(View.VISIBLE);
				holder.topLayout.setVisibility(View.VISIBLE);
				holder.bottomLayout.setVisibility(View.GONE);
			} else if (index < getCount() - 1) {
				holder.firstItemLayout.setVisibility(View.GONE);
				holder.topLayout.setVisibility(View.VISIBLE);
				holder.bottomLayout.setVisibility(View.GONE);
			} else {
				holder.firstItemLayout.setVisibility(View.GONE);
				holder.bottomLayout.setVisibility(View.VISIBLE);
				holder.topLayout.setVisibility(View.GONE);
			}
		}

		RewardHistoryData data = items.get(index);
		if (mType == 2) {
			if (data != null) {
				holder.contentLayout.setVisibility(View.VISIBLE);
				holder.emptyLayout.setVisibility(View.GONE);
				holder.titleText.setText(data.titleLabel);
				// Prefixing with "" turns the value into text, so a null field shows as "null".
				holder.amountText.setText("" + data.amount);
				holder.valueText.setText("" + data.valueLabel);
				holder.statusText.setText("" + data.secondaryValue);
			}
		} else if (mType == 3) {
			if (data != null) {
				holder.contentLayout.setVisibility(View.VISIBLE);
				holder.emptyLayout.setVisibility(View.GONE);
				// Type 3 uses a fixed title, with count and status taken from the record.
				holder.titleText.setText("提现");
				holder.amountText.setText("" + data.amount);
				holder.valueText.setText("" + data.count);
				holder.statusText.setText("" + data.status);
			}
		}else if(mType == 1){
			if(data != null){
				holder.contentLayout.setVisibility(View.VISIBLE);
				holder.emptyLayout.setVisibility(View.GONE);
				// Types 1 and 0 both show earnedAmount and earnedCount with the same fixed status
				// label.
				holder.titleText.setText("人气收益");
				holder.amountText.setText(data.earnedAmount+"");
				holder.valueText.setText(data.earnedCount+"");
				holder.statusText.setText("已存入余额");
			}
		}else if(mType == 0){
			if(data != null){
				holder.contentLayout.setVisibility(View.VISIBLE);
				holder.emptyLayout.setVisibility(View.GONE);
				// Falls back to a fixed title when description is null or empty.
				if (!TextUtils.isEmpty(data.description)) {
					holder.titleText.setText(data.description);
				}else{
					holder.titleText.setText("活动奖励");
				}
				holder.amountText.setText(data.earnedAmount+"");
				holder.valueText.setText(data.earnedCount+"");
				holder.statusText.setText("已存入余额");
			}
		}else if(mType == 4){
			if(data != null){
				holder.contentLayout.setVisibility(View.VISIBLE);
				holder.emptyLayout.setVisibility(View.GONE);
				holder.titleText.setText(data.detailTitle);
				holder.amountText.setText(data.earnedAmount+"");
				holder.valueText.setText(data.earnedCount+"");
				// Status is passed as is here, so a null status shows as empty text rather than
				// "null".
				holder.statusText.setText(data.status);
			}
		}
		
		
		// The handler reads mType and items at tap time, not at bind time, so a setItems call
		// before the tap changes what opens.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", mType);
				if (mType == 2) {
					// entries of type 0 open no detail page
					if (items.get(index).type == 0) {
						return;
					}
					bundle.putSerializable("data", items.get(index));
					activity.pushFragment(RewardTixianDetailFragment.class, bundle, null);
				} else if (mType == 3) {
					// Same rule as type 2: a record whose own type is 0 opens nothing.
					if (items.get(index).type == 0) {
						return;
					}
					bundle.putSerializable("data", items.get(index));
					activity.pushFragment(RewardTixianDetailFragment.class, bundle, null);
				}else if(mType == 0){
					bundle.putSerializable("data", items.get(index));
					activity.pushFragment(RewardTixianDetailFragment.class, bundle, null);
				}else if(mType == 1){
					bundle.putSerializable("data", items.get(index));
					activity.pushFragment(RewardTixianDetailFragment.class, bundle, null);
				}else if(mType == 4){
					bundle.putSerializable("data", items.get(index));
					activity.pushFragment(RewardTixianDetailFragment.class, bundle, null);
				}

			}
		});
		return convertView;
	}

}

/*
 * Adapter that shows the car list two cars per row. The row count is the car count divided by two
 * and rounded up. getView maps row p to the cars at 2p and 2p + 1, reuses inflated rows through a
 * ViewHolder stored in the row's tag, and hides the right half when the last row has only one car.
 */
package com.meltavex.camera.android.live.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.live.car.info.LiveCarInfo;

import java.util.List;

public class CarListAdapter extends BaseAdapter {

	private List<LiveCarInfo> cars;
	private Context context;
	/**
	 * Held as a float so that the division in getCount is not integer division. With 5 cars, 5 /
	 * 2.0 = 2.5, which rounds up to 3 rows.
	 */
	private static final float columnCount = 2.0f;
	private BaseImageLoadingListener imageLoadingListener;
	private LoadOptions options;

	public CarListAdapter(Context context, List<LiveCarInfo> cars) {
		this.context = context;
		this.cars = cars;

		// One set of load options is shared by every row and shows default_image both while an
		// image is loading and if it fails.
		this.options = new LoadOptions();
		options.stubImage = R.drawable.default_image;
		options.imageOnFail = R.drawable.default_image;
		imageLoadingListener = new BaseImageLoadingListener();
	}

	private static LiveCarInfo emptyCarInfo() {
		return null;
	}

	@Override
	public int getCount() {
		// A null list gives no rows.
		return cars == null ? 0 : (int) Math.ceil(cars.size() / columnCount);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled convertView comes with its holder in the tag, so the findViewById lookups run
	 * only when a row is first inflated.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarListAdapter$ViewHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.car_list_item, null);
			holder = new CarListAdapter$ViewHolder(this);
			holder.leftItem = (View) convertView.findViewById(R.id.item_left);
			holder.rightItem = (View) convertView.findViewById(R.id.item_right);

			holder.leftTypeIcon = (AutoAttachRecyclingImageView) holder.leftItem
					.findViewById(R.id.shop_type_icon);
			holder.leftImage = (AutoAttachRecyclingImageView) holder.leftItem
					.findViewById(R.id.shop_item_img);
			holder.leftName = (TextView) holder.leftItem
					.findViewById(R.id.shop_item_name);
			holder.leftScore = (TextView) holder.leftItem
					.findViewById(R.id.shop_item_score);
			holder.leftDescription = (TextView) holder.leftItem
					.findViewById(R.id.shop_item_description);

			holder.rightTypeIcon = (AutoAttachRecyclingImageView) holder.rightItem
					.findViewById(R.id.shop_type_icon);
			holder.rightImage = (AutoAttachRecyclingImageView) holder.rightItem
					.findViewById(R.id.shop_item_img);
			holder.rightName = (TextView) holder.rightItem
					.findViewById(R.id.shop_item_name);
			holder.rightScore = (TextView) holder.rightItem
					.findViewById(R.id.shop_item_score);
			holder.rightDescription = (TextView) holder.rightItem
					.findViewById(R.id.shop_item_description);
			convertView.setTag(holder);
		} else {
			holder = (CarListAdapter$ViewHolder) convertView.getTag();
		}

		// Row p starts at car index 2p; for example, row 2 shows cars 4 and 5.
		LiveCarInfo left = cars.get((int) (position * columnCount));
		LiveCarInfo right = null;
		// With 5 cars, row 2 checks whether 2 * 2 + 1 = 5 is less than 5. It is not, so right
		// stays null and the right half is hidden further down.
		if ((position * columnCount + 1) < cars.size()) {
			right = cars.get((int) (position * columnCount + 1));
		}

		if (null != left) {
			// Type 1 shows the big badge and type 2 the mid badge. Type 0 clears the icon, so a
			// recycled row does not keep the badge from the car it showed before.
			switch (left.type) {
			case 0:
				holder.leftTypeIcon.setImageDrawable(null);
				break;
			case 1:
				holder.leftTypeIcon.setImageResource(R.drawable.big_icon);
				break;
			case 2:
				holder.leftTypeIcon.setImageResource(R.drawable.mid_icon);
				break;
			default:
				break;
			}
			holder.leftImage.loadImage(left.showUrl, options, imageLoadingListener);
			holder.leftName.setText(left.name);
			// Adding "" turns the count into text; setText with a bare int would treat the number
			// as a string resource id.
			holder.leftScore.setText(left.tokenCount + "");
			holder.leftDescription.setText(left.description);
		}

		if (null != right) {
			holder.rightItem.setVisibility(View.VISIBLE);
			switch (right.type) {
			case 0:
				holder.rightTypeIcon.setImageDrawable(null);
				break;
			case 1:
				holder.rightTypeIcon.setImageResource(R.drawable.big_icon);
				break;
			case 2:
				holder.rightTypeIcon.setImageResource(R.drawable.mid_icon);
				break;
			default:
				break;
			}
			holder.rightImage.loadImage(right.showUrl, options, imageLoadingListener);
			holder.rightName.setText(right.name);
			holder.rightScore.setText(right.tokenCount + "");
			holder.rightDescription.setText(right.description);
		} else {
			// INVISIBLE rather than GONE keeps the empty right half's space, so the left car stays
			// in its column.
			holder.rightItem.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

}

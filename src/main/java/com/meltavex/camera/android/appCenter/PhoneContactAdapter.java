/*
 * Lists contacts with avatar, name, phone and a select mark, and keeps a multi-selection. Rows are
 * recycled through a Holder kept in the view tag. Each getView rebinds the data, redraws the mark
 * from selectedPersons and attaches a fresh click listener that calls toggleSelection.
 * joinSelectedPhones turns the selection into one string.
 */
package com.meltavex.camera.android.appCenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 1. 封装联系人在UI呈现的对象 
 * 2. 选择框为自定义 修改为图片 
 * 3. 联系人多选功能
 * 
 */
public class PhoneContactAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;

	private List<PhonePerson> persons;
	/**
	 * Kept in click order. Membership uses PhonePerson.equals, so rows with equal name, phone and
	 * photo URI share one selection state.
	 */
	private List<PhonePerson> selectedPersons = new ArrayList<PhonePerson>();
	/**
	 * Raised once per phone by joinSelectedPhones and not reset there, so repeated calls add up.
	 */
	public int count;

	public PhoneContactAdapter(List<PhonePerson> persons, Context context) {
		mContext = context;
		this.persons = persons;
		inflater = LayoutInflater.from(mContext);
	}

	private void bindClick(final Holder holder, final PhonePerson person) {
		holder.checkArea.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleSelection(person, holder.imageView);
			}
		});
	}

	/**
	 * The default head must be set explicitly, otherwise a recycled row would keep the previous
	 * contact's avatar.
	 */
	private static void bindPerson(PhonePerson person, Holder holder) {
		if (person.photoUri != null) {
			// 实现通讯录头像
			holder.avatar.loadImage(person.photoUri);
		} else {
			holder.avatar.setImageResource(R.drawable.common_default_head);
		}
		holder.nameView.setText(person.name);
		holder.phoneView.setText(person.phone);
	}

	/**
	 * Phones are trimmed and each is followed by ";". Selecting " 13800000000 " and "13900000000"
	 * gives "13800000000;13900000000;". An empty selection gives "".
	 */
	public final String joinSelectedPhones() {
		StringBuffer ret = new StringBuffer();
		for (PhonePerson person : selectedPersons) {
			ret.append(person.phone.trim()).append(";");
			count++;
		}
		return ret.toString();
	}

	/**
	 * Flips membership and swaps the row's mark to match the new state.
	 */
	public final void toggleSelection(PhonePerson person, ImageView view) {
		if (selectedPersons.contains(person)) {
			selectedPersons.remove(person);
			view.setImageResource(R.drawable.app_center_view_select_off);
		} else {
			selectedPersons.add(person);
			view.setImageResource(R.drawable.app_center_view_select_on);
		}
	}

	@Override
	public int getCount() {
		return persons.size();
	}

	@Override
	public Object getItem(int position) {
		return persons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.app_phone_invitation_person_item, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		PhonePerson person = persons.get(position);

		bindPerson(person, holder);
		// Both states are set because a recycled view keeps whatever mark it showed last.
		holder.imageView.setImageResource(selectedPersons.contains(person)
				? R.drawable.app_center_view_select_on
				: R.drawable.app_center_view_select_off);

		final PhonePerson person1 = persons.get(position);

		// Reattached on every bind so a recycled row toggles the person now shown, not the one it
		// was first built for.
		holder.checkArea.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleSelection(person1, holder.imageView);
			}
		});

		return convertView;
	}

	/**
	 * Looks up the row's views once per inflated row, so scrolling reuses them without new
	 * findViewById calls.
	 */
	static class Holder {
		AutoAttachRecyclingImageView avatar;
		TextView nameView;
		TextView phoneView;
		ImageView imageView;
		RelativeLayout checkArea;

		Holder(View view) {
			this.avatar = (AutoAttachRecyclingImageView) view
					.findViewById(R.id.user_avatar);
			this.nameView = (TextView) view.findViewById(R.id.user_name);
			this.phoneView = (TextView) view.findViewById(R.id.user_phone);
			this.imageView = (ImageView) view
					.findViewById(R.id.account_list_item_icon);
			this.checkArea = (RelativeLayout) view
					.findViewById(R.id.invite_phone_line);
		}
	}

}

/*
 * List adapter that shows the fragment's contacts as checkable rows. It reads contacts and checked
 * from the fragment on every call, so it follows the new arrays after removeImported or clear.
 * Each row shows the contact name, its first phone number and an avatar loaded from tinyUrl, with
 * a default head as the stub and failure image. Checkbox changes go back through a per-row
 * listener into the fragment's checked array and button labels.
 */
package com.meltavex.camera.android.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.ui.ListViewScrollListener;

public class ContactImportContentFragment$SyncInfoImportAdapter extends BaseAdapter {
	final ContactImportContentFragment fragment;
	private LayoutInflater inflater;
	private Context mContext;
	private AbsListView listView;
	private ListViewScrollListener scrollListener;

	ContactImportContentFragment$SyncInfoImportAdapter(ContactImportContentFragment fragment, Context context,
			AbsListView listView) {
		super();
		this.fragment = fragment;
		mContext = context;
		// The inflater comes from the context passed in, which the fragment supplies as the
		// application context.
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.listView = listView;
		// Setting this listener at construction replaces any scroll listener the list already had.
		scrollListener = new ListViewScrollListener(this);
		this.listView.setOnScrollListener(scrollListener);
	}

	/**
	 * Fills a row that was already inflated, with the same steps as getView after its inflation
	 * branch; convertView must carry a Holder tag.
	 */
	private View bindView(int position, View convertView) {
		ContactImportContentFragment$SyncInfoImportAdapter$Holder holder = (ContactImportContentFragment$SyncInfoImportAdapter$Holder) convertView.getTag();
		if (holder.avatar != null) {
			holder.avatar.setImageBitmap(null);
		}

		Contact contact = fragment.contacts[position];
		String contactName = contact.userName;
		// Each contact must have at least one phone entry; the first one becomes the subtitle.
		String phoneNumber = contact.phones.get(0).number;
		String url = contact.tinyUrl;

		// The listener is removed before setChecked so that restoring a recycled row does not fire
		// the old position's listener and write a check to the wrong contact.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(fragment.checked[position]);
		holder.checkBox.setOnCheckedChangeListener(new ContactImportContentFragment$SyncInfoImportAdapter$1(this, position));

		holder.name.setText(contactName);
		holder.subtitle.setText(phoneNumber);
		LoadOptions options = new LoadOptions();
		options.stubImage = R.drawable.common_default_head;
		options.imageOnFail = R.drawable.common_default_head;
		// A missing URL is replaced by an empty string so loadImage still runs with the
		// default-head options.
		if (url != null) {
			holder.avatar.loadImage(url, options, null);
		} else {
			holder.avatar.loadImage("", options, null);
		}
		return convertView;
	}

	@Override
	public int getCount() {
		// A null contacts array, as left by the fragment's clear, gives an empty list.
		return fragment.contacts == null ? 0 : fragment.contacts.length;
	}

	@Override
	public Object getItem(int position) {
		return fragment.contacts == null ? null : fragment.contacts[position];
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so ids shift when imported contacts are removed and the array is
		// rebuilt.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactImportContentFragment$SyncInfoImportAdapter$Holder holder;
		// Only a new row is inflated and given a Holder; a recycled row reuses the tag set here.
		if (convertView == null) {
			holder = new ContactImportContentFragment$SyncInfoImportAdapter$Holder(this);
			convertView = inflater.inflate(R.layout.contact_import_item, parent, false);
			holder.avatar = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.new_contact_friend_icon);
			holder.name = (TextView) convertView.findViewById(R.id.sync_recommend_title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.sync_contact_name);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.new_contact_selectit_cb);
			convertView.setTag(holder);
		}
		holder = (ContactImportContentFragment$SyncInfoImportAdapter$Holder) convertView.getTag();
		// The old bitmap is cleared first so a recycled row does not keep the previous contact's
		// avatar while the new image loads.
		if (holder.avatar != null) {
			holder.avatar.setImageBitmap(null);
		}

		// Needs position to be within both contacts and checked, which the fragment keeps the same
		// length.
		Contact contact = fragment.contacts[position];
		String contactName = contact.userName;
		String phoneNumber = contact.phones.get(0).number;
		String url = contact.tinyUrl;

		// The listener is detached before the state is restored, as in bindView, so the new
		// position's listener is attached afterwards.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(fragment.checked[position]);
		holder.checkBox.setOnCheckedChangeListener(new ContactImportContentFragment$SyncInfoImportAdapter$1(this, position));

		holder.name.setText(contactName);
		holder.subtitle.setText(phoneNumber);
		LoadOptions options = new LoadOptions();
		options.stubImage = R.drawable.common_default_head;
		options.imageOnFail = R.drawable.common_default_head;
		if (url != null) {
			holder.avatar.loadImage(url, options, null);
		} else {
			holder.avatar.loadImage("", options, null);
		}
		return convertView;
	}

	/**
	 * Drops only the adapter's own references; the scroll listener stays set on the list itself.
	 */
	protected final void clear() {
		if (listView != null) {
			listView = null;
		}
		if (scrollListener != null) {
			scrollListener = null;
		}
	}

}

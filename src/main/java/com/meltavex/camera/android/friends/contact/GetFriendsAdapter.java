/*
 * Backs a ListView of phone contacts, each a LoginFreeItem. A registered user is shown with
 * nickname, avatar and photo strip, and an unregistered contact with a name only. setItems
 * supplies the list, getView inflates or reuses a row, and bindItem fills it and picks the action
 * button's listener from the item's relation status. Button clicks reach addFriend, which sends
 * either a quasi-friend request by phone number or a watch request by user id. Resulting status
 * changes come back through callbacks that refresh the list on the UI thread. When built for
 * GetFriendsFragment, the adapter also registers with RelationSynchManager for relation changes.
 */
package com.meltavex.camera.android.friends.contact;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.friends.contact.adapter.ContactFriendPhotoListAdapter;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.loginfree.LoginFreeItem;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.relation.RelationSynchManager$IRelationChangedListener;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;

public class GetFriendsAdapter extends BaseAdapter {
    /**
     * Bound to the looper of the thread that runs the constructor. The relation-change listener
     * posts its list refresh through it.
     */
    Handler handler;
    public boolean checked;
    Context context;
    /**
     * Holds the caller's list itself, not a copy. Listeners change the relationStatus of its
     * elements in place. It is null until setItems is called, and getCount treats null as empty.
     */
    ArrayList<Object> items;
    private LayoutInflater mInflater;
    private ListView mListView;
    private BaseFragment mParentFragment;
    private ListViewScrollListener mScrollListener;
    Resources mResources;
    private RelationSynchManager$IRelationChangedListener relationListener;
    /**
     * One shared instance serves every SINGLE_WATCH row, because the listener holds no per-item
     * data.
     */
    private View.OnClickListener emptyClickListener = new GetFriendsAdapter$4(this);
    /**
     * One shared instance serves every APPLY_WATCH row, for the same reason.
     */
    private View.OnClickListener applyClickListener = new GetFriendsAdapter$5(this);
    
    public GetFriendsAdapter(Context context, BaseFragment fragment) {
		this.context = context;
		mInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mResources = this.context.getResources();
		if (fragment != null) {
			this.mParentFragment = fragment;
			// Only GetFriendsFragment also gets a relation-change listener.
			// InviteContactToFriendsFragment gets the scroll listener alone. Any other fragment,
			// or null, leaves mListView null.
			if (fragment instanceof GetFriendsFragment) {
				mListView = ((GetFriendsFragment)this.mParentFragment).getListView();
				
				// 添加滚动监听
				mScrollListener = new ListViewScrollListener(this);
				mListView.setOnScrollListener(mScrollListener);
				
				// 添加关系变化监听
				relationListener = new GetFriendsAdapter$1(this);
				RelationSynchManager.getInstance();
				RelationSynchManager.addListener("key_address", relationListener);
			} else if (fragment instanceof InviteContactToFriendsFragment) {
				mListView = ((InviteContactToFriendsFragment)this.mParentFragment).getListView();
				
				// 添加滚动监听
				mScrollListener = new ListViewScrollListener(this);
				mListView.setOnScrollListener(mScrollListener);
			}
		}
		handler = new Handler();
	}
    
    /**
     * Fills a row whose holder getView has already set as its tag. The position must index a
     * LoginFreeItem in items.
     */
    private void bindItem(int position, View view) {
		GetFriendsAdapter$Holder holder = (GetFriendsAdapter$Holder)view.getTag();
		// The old avatar is cleared first, so a recycled row shows no stale picture even when the
		// item turns out to be null.
		if (holder.avatar != null) {
			holder.avatar.setImageDrawable(null);
		}
		LoginFreeItem item = (LoginFreeItem)this.items.get(position);

		if (item == null) {
			return;
		}
		
		String userName = item.getUserName();
		if (TextUtils.isEmpty(userName)) {
			userName = "";
		}
		
		String userHead = item.getHeadUrl();
		String userNickName = item.renrenName;
		// A nonzero user id means the contact has an account. The row then shows the nickname as
		// title and a fixed prefix plus the address-book name as subtitle. A zero id shows only
		// the unregistered area, holding the address-book name.
		if (item.getUserId() != 0) {
			holder.registeredArea.setVisibility(View.VISIBLE);
			holder.subtitle.setText("\u901a\u8baf\u5f55\u597d\u53cb\uff1a"+userName);
			holder.name.setText(userNickName);
			holder.unregisteredArea.setVisibility(View.GONE);
		} else {
			holder.unregisteredArea.setVisibility(View.VISIBLE);
			holder.registeredArea.setVisibility(View.GONE);
			holder.unregisteredText.setText(userName);
		}
		// updateRelationButton styles the button first. The NO_WATCH case then overrides text
		// appearance, background and label, depending on whether the contact is registered.
		RelationUtils.updateRelationButton(holder.actionButton, item.relationStatus);
		switch (item.relationStatus) {
		case NO_WATCH:
			holder.actionButton.setEnabled(true);
			if (item.getUserId() == 0) {
				holder.actionButton.setTextAppearance(RenrenApplication.getContext(), 2131296314);
				holder.actionButton.setBackgroundResource(2130837774);
				holder.actionButton.setText(2131428395);
			} else {
				holder.actionButton.setTextAppearance(RenrenApplication.getContext(), 2131296329);
				holder.actionButton.setBackgroundResource(2130837787);
				holder.actionButton.setText(2131428396);
			}
			// A new listener is built on each bind to capture this row's item, since rows are
			// recycled across positions.
			holder.actionButton.setOnClickListener(new GetFriendsAdapter$2(this, item));
			break;
		case SINGLE_WATCH:
			holder.actionButton.setOnClickListener(this.emptyClickListener);
			break;
		case APPLY_WATCH:
			holder.actionButton.setOnClickListener(this.applyClickListener);
			break;
		default:
			break;
		}
		AutoAttachRecyclingImageView avatarView = holder.avatar;
		LoadOptions options = new LoadOptions();
		options.stubImage = 2130837879;
		options.imageOnFail = 2130837879;
		avatarView.loadImage(userHead, options, null);
		
		view.setOnClickListener(new GetFriendsAdapter$3(this, item));
		// With no photos the row gets a plain background and the strip is hidden. Otherwise the
		// strip's adapter, created once per row in getView, is pointed at this item's photos and
		// refreshed.
		if (item.photos == null || item.photos.size() <= 0) {
			holder.photoArea.setBackgroundResource(2130839870);
			holder.photoListView.setVisibility(View.GONE);
		} else {
			holder.photoArea.setBackgroundResource(2130840522);
			holder.photoListView.setVisibility(View.VISIBLE);
			ContactFriendPhotoListAdapter contactFriendPhotoListAdapter = (ContactFriendPhotoListAdapter) holder.photoListView.getAdapter();
			contactFriendPhotoListAdapter.loginItem = item;
			contactFriendPhotoListAdapter.photoList = contactFriendPhotoListAdapter.loginItem.photos;
			contactFriendPhotoListAdapter.notifyDataSetChanged();
		}
	}
    
    private static void loadAvatar(AutoAttachRecyclingImageView image, String head) {
    	LoadOptions options = new LoadOptions();
    	options.stubImage = 2130837879;
    	options.imageOnFail = 2130837879;
    	image.loadImage(head, options, null);
    }
    
    private void openProfile(long userId, String userName) {
    	UserFragment2.openProfileWithStats(this.context, userId, userName, null, NewsfeedUtils.buildTerminalHomeParams(5));
	}
    
    /**
     * Null items are ignored.
     */
    public final void addFriend(LoginFreeItem item) {
		if (item == null) {
			return;
		}
		long userId = item.getUserId();
		if (userId != 0) {
			long currentUserId = Variables.user_id;
		}
		this.mResources.getString(2131428493, Variables.user_name);
		// Contacts without an account, or whose id equals the current user's, get a quasi-friend
		// request keyed by phone number. Anyone else gets a watch request, whose callback updates
		// the item and refreshes the list.
		if (item.getUserId() == 0 || item.getUserId() == Variables.user_id) {
			ServiceProvider.quasiFriendRequest(item.getPhoneNumber(), null, false);
		} else {
			// The stored context is cast to Activity, so this path needs the adapter built with an
			// Activity context. The callback uses it to reach the UI thread.
			Activity context = (Activity) this.context;
			RelationUtils.requestWatch(context, item.getUserId(), true, new GetFriendsAdapter$6(this, item, context), "3G_ANDROID_ADDRESSBOOK");
		}
	}
    
    /**
     * Unhooks the scroll listener and drops the references to the list view, fragment, resources
     * and inflater. getView inflates new rows with mInflater, which is null afterwards, so call
     * this only when the adapter is finished.
     */
    protected final void clear() {
		if (this.mListView != null) {
			this.mListView.setOnScrollListener(null);
			this.mListView = null;
		}
		if (this.mScrollListener != null) {
			this.mScrollListener = null;
		}
		if (this.mParentFragment != null) {
			this.mParentFragment = null;
		}
		if (this.mResources != null) {
			this.mResources = null;
		}
		if (this.items != null) {
			// The list is emptied in place. Because setItems keeps the caller's reference, the
			// caller's list is emptied too, and the view is told to show no rows.
			this.items.clear();
			this.notifyDataSetChanged();
		}
		if (this.mInflater != null) {
			this.mInflater = null;
		}
		if (this.mParentFragment != null) {
			this.mParentFragment = null;
		}
		if (this.mResources != null) {
			this.mResources = null;
		}
	}
    
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view may exist before setItems is called.
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items == null ? null : this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getCount returns zero while items is null, so the list view only calls this method with
		// a position inside the list.
		Object obj = this.items.get(position);
		GetFriendsAdapter$Holder holder;
		// A new row is inflated and its child views are looked up once. A recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			holder = new GetFriendsAdapter$Holder();
			convertView = this.mInflater.inflate(2130968600, null);
			holder.avatar = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.get_friend_item_avatar_image);
			holder.name = (TextView) convertView.findViewById(R.id.get_friend_item_name_text);
			holder.subtitle = (TextView) convertView.findViewById(R.id.get_friend_item_sub_title_text);
			holder.actionButton = (TextView) convertView.findViewById(R.id.get_friend_item_action_button);
			holder.photoListView = (HListView) convertView.findViewById(R.id.get_friend_item_photo_list);
			holder.photoArea = (RelativeLayout) convertView.findViewById(R.id.get_friend_item_photo_area);
			holder.registeredArea = (RelativeLayout) convertView
					.findViewById(R.id.get_friend_item_registered_area);
			holder.unregisteredArea = (RelativeLayout) convertView
					.findViewById(R.id.get_friend_item_unregistered_area);
			holder.unregisteredText = (TextView) convertView
					.findViewById(R.id.get_friend_item_unregistered_text);
			// Each row gets its own photo adapter, starting with no data. bindItem later points it
			// at an item's photos.
			ContactFriendPhotoListAdapter adapter = new ContactFriendPhotoListAdapter(
					RenrenApplication.getContext(), null);
			holder.photoListView.setAdapter(adapter);
		} else {
			holder = (GetFriendsAdapter$Holder) convertView.getTag();
		}
		convertView.setTag(holder);
		// Only LoginFreeItem elements are bound. Any other element gets the row as inflated or
		// recycled.
		if ((obj instanceof LoginFreeItem)) {
			bindItem(position, convertView);
		}
		return convertView;
	}
    
	/**
	 * Replaces the list reference and redraws. The relation callbacks then change these same
	 * elements.
	 */
	public final void setItems(ArrayList<Object> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}
}

/*
 * Click handler for the import button; it acts on fragment.importState. In the idle state with a
 * network it switches the screen to syncing, loads local contacts and sends them to
 * ServiceProvider.importFriendInfo with the response handler. Without a network it shows a toast
 * and enables the button again. In the finished state it leaves the fragment; in the empty state
 * it also opens AddFriendFragment when isFromAddFriend is set.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.contact.Contact;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetResponse;

class ImportFriendsHeadImageFragment$3 implements View.OnClickListener {

	private ImportFriendsHeadImageFragment fragment;

	ImportFriendsHeadImageFragment$3(ImportFriendsHeadImageFragment importFriendsHeadImageFragment) {
		this.fragment = importFriendsHeadImageFragment;
	}
	
	@Override
	public void onClick(View v) {
		// The button is disabled before anything else, so repeated taps are ignored while a
		// request or an exit is under way.
		fragment.mImportBtn.setEnabled(false);
			switch (fragment.importState) {
			case 0:
				if(Methods.isNetworkAvailable()){
					fragment.mOverrideLocalFriendsHeadCheck.setVisibility(View.INVISIBLE);
					fragment.mImportProgressBar.setVisibility(View.VISIBLE);
					fragment.mIcon.setImageResource(R.drawable.add_friend_sync_icon);
					fragment.mHintTextTop.setText(R.string.friend_synchroning);
					fragment.mHintTextBottom.setVisibility(View.GONE);
					fragment.leftTitleView.setVisibility(View.GONE);
					// The state is set to loading before the request goes out, because the
					// response handler acts on the reply only while the state is still 1.
					fragment.importState = 1;
					Contact[] contacts = fragment.contactManager.loadContacts();
					
					// The bar shows 70 while the request is pending; the response handler resets
					// it to 0 before writing starts.
					fragment.mImportProgressBar.setProgress(70);
					INetResponse response = new ImportFriendsHeadImageFragment$8(fragment);
					ServiceProvider.importFriendInfo(contacts, response);
				}else{
					Methods.showToast(fragment.getResources().getString(R.string.net_unused), true);
					fragment.mImportBtn.setEnabled(true);
				}
				break;
			case 3:
				fragment.getHostActivity().popFragmentOrFinish();
				break;
			case 5://一个也没导入时
				if (fragment.isFromAddFriend) {
					fragment.getHostActivity().popFragmentOrFinish();
					fragment.getHostActivity().startFragmentWithParams(AddFriendFragment.class,null,null);
				} else {
					fragment.getHostActivity().popFragmentOrFinish();
				}
				break;
			// Any other state (loading, importing, canceled) leaves the button disabled.
			default:
			}
		}
}

/*
 * Handles one contact's import result on the UI thread. A non-null name and URL add a cell to the
 * grid, scroll to it, and advance the progress bar and hint; a null in either counts as a failure.
 * After the last contact it switches the screen to finished, clears the import-head-image setting
 * and resets importedCount. Clearing FriendsLock.importing at the end lets the writer thread hand
 * over the next contact.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.settingManager.SettingManager;

class ImportFriendsHeadImageFragment$WrittingThread$1$1 implements Runnable {
	
	private String headUrl;
	
	private String name;
	
	final ImportFriendsHeadImageFragment$WrittingThread$1 listener;
	
	ImportFriendsHeadImageFragment$WrittingThread$1$1(ImportFriendsHeadImageFragment$WrittingThread$1 outer,String headUrl, String name) {
		this.listener = outer;
		this.headUrl = headUrl;
		this.name = name;
	}
	@Override
	public void run() {
		// Counted on every run; the delay branch undoes this before reposting, so a contact is
		// counted once however often it waits.
		listener.writingThread.fragment.importedCount++;

		if(headUrl != null && name != null){
			// 除第一个外，距上次刷新不足300ms时先等待
			if(listener.writingThread.fragment.importedCount - listener.writingThread.fragment.failedCount == 1){
				listener.writingThread.fragment.mScrollView.setVisibility(View.VISIBLE);
				listener.writingThread.fragment.mFriendsHeadGrid.setVisibility(View.VISIBLE);
				listener.writingThread.fragment.mIcon.setVisibility(View.GONE);
				listener.writingThread.fragment.lastUpdateTime = System.currentTimeMillis();
			}else{
				long delayedTime = System.currentTimeMillis() - listener.writingThread.fragment.lastUpdateTime;
				// Under 300 ms since the last head, this run is posted again for the remainder, so
				// heads appear at most about three per second. Example: last at 1000 ms, now 1120 ms,
				// so it waits 180.
				if(delayedTime< 300){
					listener.writingThread.fragment.importedCount--;
					listener.writingThread.fragment.mScrollView.postDelayed(this, 300-delayedTime);
					// Returning here skips clearing FriendsLock.importing, so the writer thread
					// keeps waiting until this contact's head is actually shown.
					return;
				}
				listener.writingThread.fragment.lastUpdateTime = System.currentTimeMillis();
			}
		
			ImportFriendsHeadImageFragment$FriendsHeadAndName headAndName = new ImportFriendsHeadImageFragment$FriendsHeadAndName(listener.writingThread.fragment);
			headAndName.name = name;
			headAndName.headUrl = headUrl;
			listener.writingThread.fragment.gridAdapter.addItem(headAndName);
			listener.writingThread.fragment.gridAdapter.notifyDataSetChanged();
			listener.writingThread.fragment.mScrollView.post(new ImportFriendsHeadImageFragment$WrittingThread$1$1$1(this));
			
			// Integer percentage of successful heads out of the total. Example: total 8,
			// importedCount 4, failedCount 1 gives 3 * 100 / 8 = 37.
			listener.writingThread.fragment.mImportProgressBar.setProgress( (listener.writingThread.fragment.importedCount-listener.writingThread.fragment.failedCount) * 100/listener.total);

			// The second value is the ordinal of the contact now being written; with 3 heads shown
			// it reads 4.
			listener.writingThread.fragment.mHintTextTop.setText(String.format(listener.writingThread.fragment.getResources().getString(R.string.friend_synchronizing),listener.writingThread.fragment.contacts.size() , 
					 listener.writingThread.fragment.importedCount-listener.writingThread.fragment.failedCount + 1));
		}else{
			// A failure still counts toward importedCount, so the completion check below fires
			// even when the last contact fails.
			listener.writingThread.fragment.failedCount++;
		}
		// All contacts have reported. State 3 makes the import button leave the fragment on its
		// next tap.
		if(listener.writingThread.fragment.importedCount == listener.total){
			listener.writingThread.fragment.importState = 3;
			listener.writingThread.fragment.mHintTextTop.setText(String.format(listener.writingThread.fragment.getResources().getString(R.string.finish_sync_friend_head_image),
					listener.writingThread.fragment.importedCount-listener.writingThread.fragment.failedCount));
			listener.writingThread.fragment.mImportProgressBar.setVisibility(View.GONE);
			listener.writingThread.fragment.mOverrideText.setText("");
			listener.writingThread.fragment.mOverrideLocalFriendsHeadCheck.setVisibility(View.INVISIBLE);
			if(SettingManager.getInstance().getImportHeadImageFlag()){
				SettingManager.getInstance().setImportHeadImageFlag(false);
			}
			listener.writingThread.fragment.mImportBtn.setText(R.string.sync_finish_add_friend_button_text);
			listener.writingThread.fragment.mImportBtn.setBackgroundResource(R.drawable.import_friends_head_image_btn_selector);
			listener.writingThread.fragment.mImportBtn.setEnabled(true);
			// Reset so the completion check cannot match again on a later run.
			listener.writingThread.fragment.importedCount = 0;
		}
		ImportFriendsHeadImageFragment$FriendsLock.importing = false;
	}
}

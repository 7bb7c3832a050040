/*
 * Background thread that writes the fetched contacts into local contacts one at a time. Before
 * each contact it polls every 500 ms until FriendsLock.importing is clear. It then sets the flag
 * and calls contactManager.importContact with a listener that forwards results to the UI thread.
 * The UI handler clears the flag, so at most one contact is in flight. stopWriting clears running,
 * which ends the loop at its next check.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.contact.ContactManager$ImportingProgressListner;
import com.meltavex.camera.android.contact.ContactOperations$ContactAssistConfig;

/**
 * 同步头像的写入线程 
 */
class ImportFriendsHeadImageFragment$WrittingThread extends Thread{

	final ImportFriendsHeadImageFragment fragment;
	
	/**
	 * Volatile because stopWriting is called from the UI thread while this thread reads the field.
	 */
	volatile boolean running = true;
	
	ImportFriendsHeadImageFragment$WrittingThread(ImportFriendsHeadImageFragment fragment) {
		this.fragment = fragment;
	}
	public final void stopWriting(){
		running = false;
	}
	
	@Override
	public void run() {
		
		// Fixed at the start; contacts is expected not to change during the run.
		int total = fragment.contacts.size() ;
		ContactOperations$ContactAssistConfig config = ContactOperations$ContactAssistConfig.obtain(fragment.activity);
		// Read once here, so toggling the checkbox after writing starts does not affect this run.
		config.overrideHeadImage = fragment.mOverrideLocalHeadImageCheckBox.isChecked();//是否覆盖本地头像
		
		ContactManager$ImportingProgressListner listener = new ImportFriendsHeadImageFragment$WrittingThread$1(this, total);
		for(int i = 0 ;i < total ;){
			
			// Checked before the wait and again after it, so a stop that arrives during the wait
			// starts no further contact.
			if(!running)
				break;
			
			while(ImportFriendsHeadImageFragment$FriendsLock.importing && running){
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					// An interrupt is printed and the wait continues; only running or the flag
					// ends it.
					e.printStackTrace();
				}
			}
			
			if(!running)
				break;
			
			// Set before the call and cleared by the UI result handler, which holds this loop
			// until the contact's result has been shown.
			ImportFriendsHeadImageFragment$FriendsLock.importing = true;
			fragment.contactManager.importContact(fragment.contacts.get(i), listener, config);
			// i advances only after a contact has been handed over, so a stop never skips a
			// contact it has not tried.
			i++;
		}		
	}
}

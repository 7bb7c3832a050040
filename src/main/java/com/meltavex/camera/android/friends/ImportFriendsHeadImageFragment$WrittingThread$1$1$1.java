/*
 * Scrolls the main scroll view to its bottom so the head just added stays in view. It is posted
 * from the result handler, so it runs after that handler's task has finished.
 */
package com.meltavex.camera.android.friends;

import android.widget.ScrollView;

class ImportFriendsHeadImageFragment$WrittingThread$1$1$1 implements Runnable {
	private ImportFriendsHeadImageFragment$WrittingThread$1$1 outer;

	ImportFriendsHeadImageFragment$WrittingThread$1$1$1(ImportFriendsHeadImageFragment$WrittingThread$1$1 outer) {
          this.outer = outer;
      }
      @Override
      public void run() {
             outer.listener.writingThread.fragment.mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
     }
}

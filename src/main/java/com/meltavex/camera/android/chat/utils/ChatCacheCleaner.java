/*
 * Empties the static ChatSessionContentFragment.sessionList; clearCache does nothing else.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.chat.ChatSessionContentFragment;

public class ChatCacheCleaner {

	public static void clearCache()
	{
		ChatSessionContentFragment.sessionList.clear();
	}
	
}

/*
 * Keeps broadcast action strings in a shared static stack. When broadcastActions runs, it sends
 * each stored action as an application-wide broadcast, empties the stack, then sends three fixed
 * finish broadcasts. Callers queue actions with addAction before that call.
 */
package com.meltavex.camera.android.reward.bindphone;

import android.content.Intent;

import com.meltavex.camera.android.loginfree.WelcomeActivity;
import com.meltavex.camera.android.utils.Methods;

import java.util.Stack;

public enum RegisterFragmentManager {
	INSTANCE;

	/**
	 * Static, so every caller shares one queue through INSTANCE; it is emptied only by
	 * broadcastActions.
	 */
	private static Stack<String> pendingActions = new Stack<String>();
	private static String finishAction = "com.meltavex.camera.android.FINISH_RECO4UNREG";

	public static void addAction(final String action) {
		pendingActions.push(action);
	}

	private static void clear() {
		pendingActions.clear();
	}

	public final synchronized void broadcastActions(final boolean isTop) {
		Intent intent = null;
		// Stack iterates from bottom to top, so actions go out in the order they were added.
		for (final String action : pendingActions) {
			intent = new Intent(action);
			new StringBuilder("Actions :").append(action.toString());
			Methods.getApplication().sendBroadcast(intent);
		}
		clear();
		intent = new Intent(WelcomeActivity.FINISH_WELCOME_ACTION);
		Methods.getApplication().sendBroadcast(intent);
		intent = new Intent(WelcomeActivity.FINISH_LOGIN_ACTION);
		Methods.getApplication().sendBroadcast(intent);
		intent = new Intent(finishAction);
		Methods.getApplication().sendBroadcast(intent);
	}
}

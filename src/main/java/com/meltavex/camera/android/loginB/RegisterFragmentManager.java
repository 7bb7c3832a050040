/*
 * An enum singleton that queues broadcast action names and later sends them together. addAction
 * pushes names onto a static stack. sendPendingActions broadcasts each queued name, empties the
 * queue, and then always broadcasts the welcome-finish, login-finish and finishAction intents.
 * needRestart is a flag set through its setter.
 */
package com.meltavex.camera.android.loginB;

import android.content.Intent;

import com.meltavex.camera.android.loginfree.WelcomeActivity;
import com.meltavex.camera.android.utils.Methods;

import java.util.Stack;

public enum RegisterFragmentManager {
	
	INSTANCE(0);
	
	private static Stack<String> pendingActions = new Stack<String>();
	
	private static String finishAction = "com.meltavex.camera.android.FINISH_RECO4UNREG";

	/** 切换帐号后桌面需要重新启动 */
	boolean needRestart;

	RegisterFragmentManager(int value) {
	}

	public final void setNeedRestart(boolean needRestart) {
		this.needRestart = needRestart;
	}

	public static void addAction(final String action) {
		pendingActions.push(action);
	}
	
	private static void clear() {
		pendingActions.clear();
	}

	public final synchronized void sendPendingActions(final boolean closeLogin) {
		// Iterating a Stack walks it from bottom to top, so the oldest queued action is sent
		// first.
		for (String action : pendingActions) {
			Intent actionIntent = new Intent(action);
			new StringBuilder("Actions :").append(action.toString());
			Methods.getApplication().sendBroadcast(actionIntent);
		}
		// Clearing after sending means each queued action goes out only once, even if this method
		// is called again.
		pendingActions.clear();
		Methods.getApplication().sendBroadcast(new Intent(WelcomeActivity.FINISH_WELCOME_ACTION));
		Methods.getApplication().sendBroadcast(new Intent(WelcomeActivity.FINISH_LOGIN_ACTION));
		Methods.getApplication().sendBroadcast(new Intent(finishAction));
	}

}

package com.meltavex.camera.android.chat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.utils.Variables;

/**
 * Helpers of the chat screens: outgoing message rows, storage and network checks.
 */
public class ChatUtil {

	/**
	 * An unsaved single-chat row from the current user, state SEND_ING; the caller saves it.
	 */
	public static MessageHistory createSingleMessage(long sessionId, String data0, String data1, MessageType type, int playTime) {
		MessageHistory history = ChatMessageModel.createMessageHistory(sessionId, data0, type);
		history.data1 = data1;
		history.playTime = playTime;
		return history;
	}

	/**
	 * An unsaved group-chat row in room from the current user, state SEND_ING; the caller saves it.
	 */
	public static MessageHistory createGroupMessage(Room room, String data0, String data1, MessageType type, int playTime) {
		MessageHistory history = new MessageHistory();
		history.type = type;
		history.source = MessageSource.GROUP;
		history.status = MessageStatus.SEND_ING;
		history.direction = MessageDirection.SEND_TO_SERVER;
		history.sessionId = room.roomId;
		history.room = room;
		history.data0 = data0;
		history.data1 = data1;
		history.playTime = playTime;
		history.fname = Variables.user_name;
		history.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
		return history;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

	public static boolean checkHasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void hideSoftInput(EditText editText, InputMethodManager inputMethodManager) {
		if (editText != null && inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/**
	 * A session id is a user or room id, so only positive ids are valid.
	 */
	public static boolean isValidSession(long sessionId) {
		return sessionId > 0;
	}

	/**
	 * The head image of a user at the given size, e.g. uid 42 at 200x200 gives
	 * .../head?uid=42&width=200&height=200.
	 */
	public static String getResizedImageUrl(long userId, int width, int height) {
		return "http://head.example/head?uid=" + userId + "&width=" + width + "&height=" + height;
	}
}

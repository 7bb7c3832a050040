/*
 * Orders message items newest first when the adapter sorts the items itself. compare turns each
 * item's newsfeed time into its decimal text, compares those strings, and negates the result.
 */
package com.meltavex.camera.android.world.profile;

import java.util.Comparator;

class MessageListAdapter$1 implements Comparator {
	private MessageListAdapter adapter;

	MessageListAdapter$1(MessageListAdapter mlAdapter) {
	}

	private static int compareByTime(
			MessageItem messageItem, MessageItem otherItem) {
		long time1 = messageItem.newsfeedItem.getTime();
		long time2 = otherItem.newsfeedItem.getTime();
		String s1 = String.valueOf(time1);
		String s2 = String.valueOf(time2);
		int result = s1.compareTo(s2);
		return -result;
	}

	@Override
	public int compare(Object obj, Object obj1) {
		MessageItem newsfeedItem = (MessageItem) obj;
		MessageItem otherNewsfeedItem = (MessageItem) obj1;
		long time1 = newsfeedItem.newsfeedItem.getTime();
		long time2 = otherNewsfeedItem.newsfeedItem.getTime();
		// Example: times 1500 and 1200 give "1500".compareTo("1200") > 0, which is negated to a
		// negative value, so the 1500 item sorts first.
		return -String.valueOf(time1).compareTo(String.valueOf(time2));
	}
}

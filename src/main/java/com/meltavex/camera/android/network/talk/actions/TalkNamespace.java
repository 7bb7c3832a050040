/*
 * Holds the chat service's host names, base URIs and XML namespace strings as private constants,
 * grouped by host.
 */
package com.meltavex.camera.android.network.talk.actions;

public final class TalkNamespace {

	/**
	 * User and group namespaces, both under the group-chat host.
	 */
	private static String GROUP = "http://muc.talk.example/group";
	private static String USER = "http://muc.talk.example/user";
	/**
	 * Bare host names without a scheme; MOBILE_DOMAIN and MUC_DOMAIN equal the suffixes
	 * buildReadAck appends after an @ to user and room ids.
	 */
	private static String MOBILE_DOMAIN = "talk.m.example";
	private static String SIXIN_DOMAIN = "messages.example";
	private static String CHAT_DOMAIN = "chat.talk.example";
	private static String MUC_DOMAIN = "muc.talk.example";
	/**
	 * Each base URI ends with a slash, so a path segment can follow it directly.
	 */
	private static String MUC_BASE_URI = "http://muc.talk.example/";
	private static String CHAT_BASE_URI = "http://chat.talk.example/";
	private static String MOBILE_BASE_URI = "http://talk.m.example/";

	/**
	 * Namespaces for group operations, each a path under the group host.
	 */
	private static String MUC_ITEMS_NS = "http://muc.talk.example/items";
	private static String MUC_INVITE_NS = "http://muc.talk.example/invite";
	private static String MUC_ADMIN_NS = "http://muc.talk.example/admin";
	private static String MUC_CONFIG_NS = "http://muc.talk.example/config";
	private static String MUC_QUIT_NS = "http://muc.talk.example/quit";
	private static String MUC_OFFLINE_MSG_NS = "http://muc.talk.example/offlinemsg";
	private static String MUC_CREATE_NS = "http://muc.talk.example/create";
	private static String MUC_MESSAGE_NS = "http://muc.talk.example/message";
	/**
	 * Paired variants of one operation differ only in host, chat.talk.example or muc.talk.example,
	 * and share the same final path segment.
	 */
	private static String CHAT_UNKNOWN_MSG_NS = "http://chat.talk.example/unknownmsg";
	private static String MUC_UNKNOWN_MSG_NS = "http://muc.talk.example/unknownmsg";
	private static String CHAT_OFFLINE_MSG_NS = "http://chat.talk.example/offlinemsg";
	private static String MUC_OFFLINE_MSG_ALT_NS = "http://muc.talk.example/offlinemsg";
	private static String MUC_GROUP_LIST_NS = "http://muc.talk.example/grouplist";
	private static String MUC_KICK_NS = "http://muc.talk.example/kick";
	private static String CHAT_DEL_MSG_NS = "http://chat.talk.example/delmsg";
	private static String MUC_DEL_MSG_NS = "http://muc.talk.example/delmsg";
	private static String CHAT_DEL_SESSION_NS = "http://chat.talk.example/delsession";
	private static String MUC_DEL_SESSION_NS = "http://muc.talk.example/delsession";
	private static String CHAT_LATEST_MSGS_NS = "http://chat.talk.example/latestmsgs";
	private static String MUC_LATEST_MSGS_NS = "http://muc.talk.example/latestmsgs";
	private static String CHAT_MSGS_NS = "http://chat.talk.example/msgs";
	private static String MUC_MSGS_NS = "http://muc.talk.example/msgs";
	/**
	 * The stranger-block namespace has its own host, cold start sits on the chat host and public
	 * commands on the mobile host.
	 */
	private static String BLOCK_STRANGER_NS = "http://blockstranger.talk.example/blockstranger";
	private static String CHAT_COLD_START_NS = "http://chat.talk.example/coldstart";
	private static String MOBILE_PUBLIC_COMMAND_NS = "http://talk.m.example/public/command";

}

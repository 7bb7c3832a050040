/*
 * Picks how each chat message is drawn: every constant pairs one facade instance with a
 * received-side layout and a sent-side layout. getFacade routes a MessageHistory by its type.
 * Feed-to-talk messages go through feedTalkFacades, app messages go through their numeric app
 * code, and group feeds go through a numeric feed code. Group-feed comments get one fixed entry,
 * and all other types go through messageTypeFacades. The lookup tables are static and shared. Any
 * miss, or an invite payload in data0, falls back to CHAT_UNKNOWN_FACADE.
 */
package com.meltavex.camera.android.chat.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import com.meltavex.camera.android.chat.utils.feed2talk.Feed2TalkCommand;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.orm.Feed2TalkType;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;

import java.util.HashMap;

public enum ChatItemfacades {
	// CHAT_MSG_FACADE
	CHAT_UNKNOWN_FACADE(new ChatItemFacade_SoftMessage() ,
			ChatItemLayouts.CHAT_UNKNOWN_FACADE_FROM,ChatItemLayouts.CHAT_UNKNOWN_FACADE_TO),// 未知类型消息
	/**
	 * Reached from both MessageType.TEXT and MessageType.OTHER in messageTypeFacades, so both
	 * kinds render alike.
	 */
	CHAT_TEXT_FACADE(new ChatItemFacade_Text(),ChatItemLayouts.CHAT_TEXT_FACADE_FROM,ChatItemLayouts.CHAT_TEXT_FACADE_TO),
	/**
	 * These voice layouts are also reused by CHAT_AUDIO_FACADE, which pairs them with a different
	 * facade.
	 */
	CHAT_VOICE_FACADE(new ChatItemFacade_Voice(),ChatItemLayouts.CHAT_VOICE_FACADE_FROM,ChatItemLayouts.CHAT_VOICE_FACADE_TO),
	CHAT_IMAGE_FACADE(new ChatItemFacade_Image(),ChatItemLayouts.CHAT_IMAGE_FACADE_FROM,ChatItemLayouts.CHAT_IMAGE_FACADE_TO),
	/**
	 * Uses the same facade class as CHAT_UNKNOWN_FACADE but a separate instance and its own
	 * layouts.
	 */
	CHAT_INFO_FACADE(new ChatItemFacade_SoftMessage() ,ChatItemLayouts.CHAT_INFO_FACADE_FROM, ChatItemLayouts.CHAT_INFO_FACADE_TO),
	CHAT_GIFEMOTION_FACADE(new ChatItemFacade_Gif(),ChatItemLayouts.CHAT_GIFEMOTION_FACADE_FROM,ChatItemLayouts.CHAT_GIFEMOTION_FACADE_TO),
	CHAT_SECRET_IMAGE_FACADE(new ChatItemFacade_SecretImage(), ChatItemLayouts.CHAT_SECRET_IMAGE_FACADE_FROM,ChatItemLayouts.CHAT_SECRET_IMAGE_FACADE_TO),
	CHAT_SECRET_GIFT_FACADE(new ChatItemFacade_SecretGift(),ChatItemLayouts.CHAT_SECRET_GIFT_FACADE_FROM,ChatItemLayouts.CHAT_SECRET_GIFT_FACADE_TO),
	CHAT_LBS_GROUP_FACADE(new ChatItemFacade_LBSGroupInvite(),ChatItemLayouts.CHAT_LBS_GROUP_FACADE_FROM,ChatItemLayouts.CHAT_LBS_GROUP_FACADE_TO),
	CHAT_POI_FACADE(new ChatItemFacade_Poi(),ChatItemLayouts.CHAT_POI_FACADE_FROM,ChatItemLayouts.CHAT_POI_FACADE_TO),
	CHAT_BUSINESS_CARD_FACADE(new ChatItemFacade_BusinessCard(), ChatItemLayouts.CHAT_BUSINESS_CARD_FACADE_FROM,ChatItemLayouts.CHAT_BUSINESS_CARD_FACADE_TO),
	// FEED_TO_MSG_FACADE
	FEED_TEXT_STATUS(new ChatItemFacade_FeedStatus(), ChatItemLayouts.FEED_TEXT_STATUS_FROM, ChatItemLayouts.FEED_TEXT_STATUS_TO),
	/**
	 * Within this enum the FEED_* entries are put into a table only by registerFeedTalkType, so
	 * they are reachable only after that registration has run.
	 */
	FEED_TEXT_BLOG(new ChatItemFacade_FeedBlog() ,ChatItemLayouts.FEED_TEXT_BLOG_FROM,ChatItemLayouts.FEED_TEXT_BLOG_TO),
	FEED_IMAGE_ALBUM(new ChatItemFacade_FeedAlbum() ,ChatItemLayouts.FEED_IMAGE_ALBUM_FROM,ChatItemLayouts.FEED_IMAGE_ALBUM_TO),
	FEED_VIDEO(new ChatItemFacade_FeedVideo() ,ChatItemLayouts.FEED_VIDEO_FROM, ChatItemLayouts.FEED_VIDEO_TO),
	FEED_LINK(new ChatItemFacade_FeedLink() ,ChatItemLayouts.FEED_LINK_FROM, ChatItemLayouts.FEED_LINK_TO),
	FEED_NAME_CARD(new ChatItemFacade_FeedNameCard() ,ChatItemLayouts.FEED_NAME_CARD_FROM, ChatItemLayouts.FEED_NAME_CARD_TO),
	FEED_IMAGE_PHOTO(new ChatItemFacade_FeedPhoto() ,ChatItemLayouts.FEED_IMAGE_PHOTO_FROM, ChatItemLayouts.FEED_IMAGE_PHOTO_TO),
	//LBS_GROUP_MSG_FACADE
	LBS_GROUP_CREATE_ACTIVITY(new ChatItemFacade_LBSGroupCreateActivity(),ChatItemLayouts.LBS_GROUP_CREATE_ACTIVITY_FROM,ChatItemLayouts.LBS_GROUP_CREATE_ACTIVITY_TO),
	/**
	 * The LBS group entries are mapped one-to-one from the MessageType values of the same names.
	 */
	LBS_GROUP_CANCEL_ACTIVITY(new ChatItemFacade_LBSGroupCancelActivity(),ChatItemLayouts.LBS_GROUP_CANCEL_ACTIVITY_FROM,ChatItemLayouts.LBS_GROUP_CANCEL_ACTIVITY_TO),
	LBS_GROUP_UPLOAD_PHOTOS(new ChatItemFacade_LBSGroupUploadPhoto(),ChatItemLayouts.LBS_GROUP_UPLOAD_PHOTOS_FROM,ChatItemLayouts.LBS_GROUP_UPLOAD_PHOTOS_TO),
	//GROUP_FEED_MSG_FACADE
	GROUP_FEED_STATUS(new ChatItemFacade_GroupFeedStatus(),ChatItemLayouts.GROUP_FEED_STATUS_FROM,ChatItemLayouts.GROUP_FEED_STATUS_TO),
	/**
	 * Group feed entries are reached by numeric newsFeedType codes in groupFeedFacades.
	 * GROUP_FEED_STATUS_COMMENT is assigned directly in getFacade.
	 */
	GROUP_FEED_SINGLE_PHOTO(new ChatItemFacade_GroupFeedSinglePhoto(),ChatItemLayouts.GROUP_FEED_SINGLE_PHOTO_FROM,ChatItemLayouts.GROUP_FEED_SINGLE_PHOTO_TO),
	GROUP_FEED_MULTI_PHOTO(new ChatItemFacade_GroupFeedMultiPhoto(),ChatItemLayouts.GROUP_FEED_MULTI_PHOTO_FROM,ChatItemLayouts.GROUP_FEED_MULTI_PHOTO_TO),
	GROUP_FEED_STATUS_COMMENT(new ChatItemFacade_GroupFeedStatusComment(),ChatItemLayouts.GROUP_FEED_STATUS_COMMENT_FROM,ChatItemLayouts.GROUP_FEED_STATUS_COMMENT_TO),
	//APPMESSAGE_MSG_FACADE
	APPMSG_ONLY_TEXT(new ChatItemFacade_OnlyText(),ChatItemLayouts.APPMSG_ONLY_TEXT_FROM,ChatItemLayouts.APPMSG_ONLY_TEXT_TO),
	/**
	 * APPMSG entries come from commonChatItemFacades, except SINGLE_IMAGE and MUTLI_IMAGE, which
	 * getAppMsgFacade chooses by counting news items.
	 */
	APPMSG_ONLY_PHOTO(new ChatItemFacade_OnlyPhoto(),ChatItemLayouts.APPMSG_ONLY_PHOTO_FROM,ChatItemLayouts.APPMSG_ONLY_PHOTO_TO),
	APPMSG_PHOTO_TEXT(new ChatItemFacade_PhotoText(),ChatItemLayouts.APPMSG_PHOTO_TEXT_FROM,ChatItemLayouts.APPMSG_PHOTO_TEXT_TO),
	APPMSG_SINGLE_IMAGE(new ChatItemFacade_SingleImageText(),ChatItemLayouts.APPMSG_SINGLE_IMAGE_FROM,ChatItemLayouts.APPMSG_SINGLE_IMAGE_TO),
	APPMSG_MUTLI_IMAGE(new ChatItemFacade_MultiImageText(),ChatItemLayouts.APPMSG_MUTLI_IMAGE_FROM,ChatItemLayouts.APPMSG_MUTLI_IMAGE_TO),
	/**
	 * Four CommonChatItemType codes all resolve to this one game entry.
	 */
	APPMSG_GAME(new ChatItemFacade_AppGame(),ChatItemLayouts.APPMSG_GAME_FROM,ChatItemLayouts.APPMSG_GAME_TO),
	APPMSG_VIDEO(new ChatItemFacade_ThirdAppShareVideo(),ChatItemLayouts.APPMSG_VIDEO_FROM,ChatItemLayouts.APPMSG_VIDEO_TO),
	APPMSG_VOICE(new ChatItemFacade_ThirdAppShareVoice(),ChatItemLayouts.APPMSG_VOICE_FROM,ChatItemLayouts.APPMSG_VOICE_TO),
	CHAT_VIDEO_FACADE(new ChatItemFacade_Video() ,ChatItemLayouts.CHAT_VIDEO_FACADE_FROM,ChatItemLayouts.CHAT_VIDEO_FACADE_TO),
	/**
	 * Has its own facade but borrows the voice layouts rather than separate audio ones.
	 */
	CHAT_AUDIO_FACADE(new ChatItemFacade_Audio() ,ChatItemLayouts.CHAT_VOICE_FACADE_FROM,ChatItemLayouts.CHAT_VOICE_FACADE_TO),
	// group vote
	CHAT_GROUP_VOTE_FACADE(new ChatItemFacade_GroupVote(), ChatItemLayouts.CHAT_GROUP_VOTE_FACADE_FROM, ChatItemLayouts.CHAT_GROUP_VOTE_FACADE_TO);
	;
	
	// =======================================================================

	/**
	 * logic implemention of this facade
	 */
	private final ChatItemFacade chatItemFacade;

	/**
	 * the layout of receive message
	 */
	private final ChatItemLayouts fromLayout;

	/**
	 * the layout of sent message
	 */
	private final ChatItemLayouts toLayout;

	// =======================================================================

	public final ChatItemFacade getChatItemFacade() {
		// There is one facade object per constant, so any state it keeps is shared by every
		// message drawn through this entry.
		return this.chatItemFacade;
	}

	public final ChatItemLayouts getFromLayout() {
		return this.fromLayout;
	}

	public final ChatItemLayouts getToLayout() {
		return this.toLayout;
	}

	// =======================================================================
	ChatItemfacades(ChatItemFacade chatItemFacade, ChatItemLayouts fromLayout,
			ChatItemLayouts toLayout) {
		// The facade and the two layouts are fixed when the constant is created and never
		// reassigned.
		this.chatItemFacade = chatItemFacade;
		this.fromLayout = fromLayout;
		this.toLayout = toLayout;
	}

	// =======================================================================
	private static final HashMap<MessageType, ChatItemfacades> messageTypeFacades = new HashMap<MessageType, ChatItemfacades>() {
		{
			// Types such as FEED_TO_TALK, APPMSG and GROUP_FEED are absent because getFacade
			// handles them before reaching this map. Any other unlisted type yields null and then
			// the unknown entry.
			put(MessageType.TEXT, CHAT_TEXT_FACADE);
			put(MessageType.AUDIO, CHAT_VOICE_FACADE);
			put(MessageType.IMAGE, CHAT_IMAGE_FACADE);
			put(MessageType.INFO, CHAT_INFO_FACADE);
			put(MessageType.BIG_EMJ, CHAT_GIFEMOTION_FACADE);
			put(MessageType.SECRET_IMAGE, CHAT_SECRET_IMAGE_FACADE);
			put(MessageType.POI, CHAT_POI_FACADE);
			put(MessageType.BUSINESS_CARD, CHAT_BUSINESS_CARD_FACADE);
			put(MessageType.OTHER, CHAT_TEXT_FACADE);
			put(MessageType.SECRET_GIFT, CHAT_SECRET_GIFT_FACADE);
			put(MessageType.LBS_GROUP_INVITE, CHAT_LBS_GROUP_FACADE);
			// LBS_GROUP_MSGs
			put(MessageType.LBS_GROUP_CREATE_ACTIVITY,
					LBS_GROUP_CREATE_ACTIVITY);
			put(MessageType.LBS_GROUP_CANCEL_ACTIVITY,
					LBS_GROUP_CANCEL_ACTIVITY);
			put(MessageType.LBS_GROUP_UPLOAD_PHOTOS, LBS_GROUP_UPLOAD_PHOTOS);
			put(MessageType.VIDEO, CHAT_VIDEO_FACADE);
			put(MessageType.MUSIC_AUDIO, CHAT_AUDIO_FACADE);
			put(MessageType.GROUP_VOTE, CHAT_GROUP_VOTE_FACADE);
		}
	};

	/**
	 * This map starts empty and is filled only through registerFeedTalkType. Static initializers
	 * run top to bottom, so if registerAllFeedTypes calls back into registerFeedTalkType, this
	 * declaration must stay above the static block or the map would still be null.
	 */
	private static final HashMap<Integer, ChatItemfacades> feedTalkFacades = new HashMap<Integer, ChatItemfacades>();
	static {
		// 初始化chat中需要支持展示的FTT
		Feed2TalkCommand.getInstance().registerAllFeedTypes();
	}

	/**
	 * This map and groupFeedFacades are initialized after the static block above runs.
	 * registerFeedTalkType therefore must touch only feedTalkFacades, or it would find these maps
	 * still null.
	 */
	private static final HashMap<CommonChatItemType, ChatItemfacades> commonChatItemFacades = new HashMap<CommonChatItemType, ChatItemfacades>() {
		{
			put(CommonChatItemType.ONLY_TEXT, APPMSG_ONLY_TEXT);
			put(CommonChatItemType.ONLY_PHOTO, APPMSG_ONLY_PHOTO);
			put(CommonChatItemType.PHOTO_TEXT, APPMSG_PHOTO_TEXT);
			put(CommonChatItemType.APPGAME, APPMSG_GAME);
			put(CommonChatItemType.NEWAPPGAME, APPMSG_GAME);
			put(CommonChatItemType.VOICE, APPMSG_VOICE);
			put(CommonChatItemType.VIDEO, APPMSG_VIDEO);
			put(CommonChatItemType.INSETAPPGAME, APPMSG_GAME);// !!!一样
			put(CommonChatItemType.NEWINSETAPPGAME, APPMSG_GAME);// !!!一样
		}
	};

	/**
	 * Keyed by int codes parsed from groupFeed.newsFeedType. For example, "1621" gives
	 * GROUP_FEED_SINGLE_PHOTO, and an unlisted code gives null, which becomes CHAT_UNKNOWN_FACADE.
	 */
	private static final SparseArray<ChatItemfacades> groupFeedFacades = new SparseArray<ChatItemfacades>() {
		{
			put(1620, GROUP_FEED_STATUS);// 状态
			put(1621, GROUP_FEED_SINGLE_PHOTO);// 单张图片+文字
			put(1622, GROUP_FEED_MULTI_PHOTO);// 多张图片+文字
		}
	};

	/**
	 * Resolves the id to a Feed2TalkType and records which FEED_* entry draws it. Registering the
	 * same id twice just rewrites the same value. If getFeed2TalkType returns null, the switch
	 * throws NullPointerException.
	 */
	public static void registerFeedTalkType(int feedTalkTypeId) {
		Feed2TalkType tpye = Feed2TalkType
				.getFeed2TalkType(feedTalkTypeId);
		switch (tpye) {
		case STATUS:
			feedTalkFacades.put(feedTalkTypeId, FEED_TEXT_STATUS);
			break;
		case BLOG:
		// Shared variants map to the same entry as their plain counterparts, so a shared blog
		// looks like a blog.
		case SHARE_BLOG:
			feedTalkFacades.put(feedTalkTypeId, FEED_TEXT_BLOG);
			break;
		case PHOTO:
		case SHARE_PHOTO:
			feedTalkFacades.put(feedTalkTypeId, FEED_IMAGE_PHOTO);
			break;
		case ALBUM:
		case SHARE_ALBUM:
			feedTalkFacades.put(feedTalkTypeId, FEED_IMAGE_ALBUM);
			break;
		case LIVE:
		case SHARE_LIVE:
		// Live, shared live, video and short video all render with the one FEED_VIDEO entry.
		case VIDEO:
		case SHORT_VIDEO:
			feedTalkFacades.put(feedTalkTypeId, FEED_VIDEO);
			break;
		case LINK:
			feedTalkFacades.put(feedTalkTypeId, FEED_LINK);
			break;
		case NAME_CARD:
			feedTalkFacades.put(feedTalkTypeId, FEED_NAME_CARD);
			break;
		// Types not listed are left unregistered, so messages of those ids later resolve to
		// CHAT_UNKNOWN_FACADE.
		default:
			break;
		}
	}

	/**
	 * 根据MessageHistory获得其对应的ChatItemfacades
	 */
	public static ChatItemfacades getFacade(MessageHistory messageHistory) {
		ChatItemfacades facade = null;
		// Each branch reads a different sub-object: feedTalk for FEED_TO_TALK, appMsg for APPMSG
		// and groupFeed for GROUP_FEED.
		if (messageHistory.type == MessageType.FEED_TO_TALK) {
			facade = getFeedTalkFacade(messageHistory.feedTalk.type);
		} else if (messageHistory.type == MessageType.APPMSG) {
			facade = getAppMsgFacade(messageHistory);
		} else if (messageHistory.type == MessageType.GROUP_FEED) {
			facade = getGroupFeedFacade(messageHistory.groupFeed.newsFeedType);
		} else if (messageHistory.type == MessageType.GROUP_FEED_COMMENT) {
			// Every group-feed comment gets the same entry, whatever its content.
			facade = GROUP_FEED_STATUS_COMMENT;
		} else {
			facade = getMessageTypeFacade(messageHistory.type);
		}

		// The invite check runs after the lookup, so it overrides even a match. For example, a
		// TEXT message whose data0 is an invite is drawn with CHAT_UNKNOWN_FACADE.
		if (facade == null || NewsfeedUtils.isInviteMessage(messageHistory.data0)) {
			facade = CHAT_UNKNOWN_FACADE;
		}

		return facade;
	}

	private static ChatItemfacades getAppMsgFacade(
			MessageHistory messageHistory) {
		ChatItemfacades facade = null;
		// The app type's string value is parsed as an int. A non-numeric value throws
		// NumberFormatException, which is not caught here and leaves getFacade.
		String appMessageType = messageHistory.appMsg.type.getValue();
		CommonChatItemType chatItemType = CommonChatItemType
				.fromCode(Integer.parseInt(appMessageType));
		// Multi-photo-text is split by item count: 3 news items give APPMSG_MUTLI_IMAGE, while 1
		// or 0 give APPMSG_SINGLE_IMAGE.
		if (chatItemType == CommonChatItemType.MULTI_PHOTO_TEXT) {
			boolean hasMultiImage = messageHistory.appMsg.newsItems.newsItems
					.size() > 1;
			if (hasMultiImage) {
				facade = APPMSG_MUTLI_IMAGE;
			} else {
				facade = APPMSG_SINGLE_IMAGE;
			}
		} else if (chatItemType == CommonChatItemType.FEEDTOTALK) {
			// An app message that embeds a feed shares feedTalkFacades with plain feed-to-talk
			// messages.
			facade = getFeedTalkFacade(messageHistory.appMsg.feedToTalk.type);
		} else {
			// Re-parses the same code. A code with no entry in commonChatItemFacades returns null,
			// and getFacade then uses the unknown entry.
			facade = commonChatItemFacades.get(CommonChatItemType
					.fromCode(Integer.parseInt(appMessageType)));
		}
		return facade;
	}

	private static ChatItemfacades getGroupFeedFacade(String newsFeedType) {
		// Null or empty codes return null, which becomes the unknown entry. A non-empty,
		// non-numeric code still throws NumberFormatException in parseInt.
		if (TextUtils.isEmpty(newsFeedType)) {
			return null;
		}
		// SparseArray.get returns null for a key that is absent.
		return groupFeedFacades.get(Integer.parseInt(newsFeedType));
	}

	private static ChatItemfacades getGroupFeedStatusCommentFacade() {
		return GROUP_FEED_STATUS_COMMENT;
	}

	private static ChatItemfacades getMessageTypeFacade(MessageType type) {

		return messageTypeFacades.get(type);
	}

	private static ChatItemfacades getFeedTalkFacade(String feedTalkTypeIdStr) {
		// Integer.valueOf throws NumberFormatException for a null or non-numeric string. An id
		// that was never registered returns null.
		int feedTalkTypeId = (Integer.valueOf(feedTalkTypeIdStr)).intValue();
		ChatItemfacades facade = feedTalkFacades.get(feedTalkTypeId);
		return facade;
	}

}

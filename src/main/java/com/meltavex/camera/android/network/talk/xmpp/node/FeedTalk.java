/*
 * Node named "feed_to_talk" that carries a shared news-feed entry, with its author, title,
 * description, photo, like and name-card data held as strings.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class FeedTalk extends XMPPNode {
	/**
	 * Most fields default to the empty string, so an unset value reads as "" rather than null.
	 */
	@Xml("news_feed_type")
	public String type = "";
	@Xml("news_feed_sub_type")
	public String subType = "";
	@Xml("news_feed_id")
	public String feedId = "";
	@Xml("news_feed_source_id")
	public String sourceId = "";
	@Xml("news_feed_user_name")
	public String userName = "";
	@Xml("news_feed_user_id")
	public String userId = "";
	@Xml("title")
	public String title = "";
	@Xml("description")
	public String content = "";
	@Xml("is_share")
	public String isFoward = "";
	@Xml("photo_id")
	public String mediaId = "";
	@Xml("photo_url")
	public String mainUrl = "";
	@Xml("good_id")
	public String goodId = "";
	@Xml("like_count")
	public String likeCount = "";
	@Xml("is_like")
	public String isLike = "";
	/**
	 * The four hyphenated keys, video-url through share-icon, have no default and stay null when
	 * unset, unlike the fields around them.
	 */
	@Xml("video-url")
	public String videoUrl;
	@Xml("photo-count")
	public String photoCount;
	@Xml("share-url")
	public String shareUrl;
	@Xml("share-icon")
	public String shareIcon;
	@Xml("from_type")
	public String fromType = "";
	@Xml("news_feed_name_card_gender")
	public String nameCardGender = "";
	@Xml("news_feed_name_card_description")
	public String nameCardDes = "";

	public FeedTalk() {
		super("feed_to_talk");
	}
}

/*
 * Maps chat messages between XMPP Message nodes and rows of the "history" table. Incoming nodes go
 * through getModulesFromNode. That method uses getTemplateFromNode for the fields all rows share
 * (direction, session, speaker, room), clones the template once per rich-body child, lets
 * postProcessMessage copy the keys, and lets parseRichBody spread each child over the generic
 * columns. Outgoing rows go the other way through getMessageNode, which rebuilds a Message from
 * those columns. The save hooks assign message keys, carry secret-image and secret-gift states
 * between related rows, and copy the typed node field to and from the xml column. Static state is
 * shared by all instances: INNER_NODE_FIELD_MAP, filled in onCreate, and mStaticsFlowSizeByKB,
 * reset by buildGprsNotification.
 */
package com.meltavex.camera.android.network.talk.db.module;

import android.text.TextUtils;
import android.util.Pair;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.actions.IObtainHistory;
import com.meltavex.camera.android.network.talk.actions.action.message.BaseSendAction;
import com.meltavex.camera.android.network.talk.db.BaseTalkDao;
import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.orm.ChatAtType;
import com.meltavex.camera.android.network.talk.db.orm.Feed2TalkType;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Column;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Table;
import com.meltavex.camera.android.network.talk.db.orm.query.Delete;
import com.meltavex.camera.android.network.talk.db.orm.query.Select;
import com.meltavex.camera.android.network.talk.db.orm.query.Update;
import com.meltavex.camera.android.network.talk.db.orm.util.ReflectionUtils;
import com.meltavex.camera.android.network.talk.messagecenter.Utils;
import com.meltavex.camera.android.network.talk.utils.TalkNetLogger;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Address;
import com.meltavex.camera.android.network.talk.xmpp.node.Album;
import com.meltavex.camera.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.camera.android.network.talk.xmpp.node.BusinessCard;
import com.meltavex.camera.android.network.talk.xmpp.node.FeedTalk;
import com.meltavex.camera.android.network.talk.xmpp.node.GroupFeed;
import com.meltavex.camera.android.network.talk.xmpp.node.GroupFeedComment;
import com.meltavex.camera.android.network.talk.xmpp.node.GroupInfo;
import com.meltavex.camera.android.network.talk.xmpp.node.GroupVote;
import com.meltavex.camera.android.network.talk.xmpp.node.Id;
import com.meltavex.camera.android.network.talk.xmpp.node.Img;
import com.meltavex.camera.android.network.talk.xmpp.node.LbsActivity;
import com.meltavex.camera.android.network.talk.xmpp.node.Location;
import com.meltavex.camera.android.network.talk.xmpp.node.Message;
import com.meltavex.camera.android.network.talk.xmpp.node.Photo;
import com.meltavex.camera.android.network.talk.xmpp.node.Photos;
import com.meltavex.camera.android.network.talk.xmpp.node.Poi;
import com.meltavex.camera.android.network.talk.xmpp.node.Privategift;
import com.meltavex.camera.android.network.talk.xmpp.node.RichBody;
import com.meltavex.camera.android.network.talk.xmpp.node.Subject;
import com.meltavex.camera.android.network.talk.xmpp.node.Time;
import com.meltavex.camera.android.network.talk.xmpp.node.Video;
import com.meltavex.camera.android.network.talk.xmpp.node.Voice;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One instance is one row. The data0..data6, num0 and num1 columns are generic slots whose meaning
 * is fixed per MessageType by parseRichBody and getMessageNode. For IMAGE, for example, data0 is
 * the head src, data1 the original src, num0/num1 the width/height and data6 the image type.
 */
@Table("history")
public final class MessageHistory extends Model implements IObtainHistory {

	/**
	 * VOICE_PLAYED and VOICE_UNPLAYED are written into data1 of AUDIO and MUSIC_AUDIO rows.
	 * DESTORY and CAPTURE are written into data3 of SECRET_IMAGE rows by the save hooks.
	 */
	public static final String POEN_ED = "opened";
	public static final String VOICE_PLAYED = "voice_played";
	public static final String VOICE_UNPLAYED = "voice_unplayed";
	public static final String CAN_POEN = "canopen";
	public static final String READ = "read";
	public static final String UNREAD = "unread";
	public static final String CAPTURE = "capture";
	public static final String DESTORY = "destory";
	public static final String OVERDUE = "overdue";
	public static final String INVALID = "invalid";
	
	/**
	 * Values for secretServiceState. The field starts at 0, which matches neither constant.
	 */
	public static final int SECRET_SERVICE_STAUE_INVALID = 1; //secret服务异常
	public static final int SECRET_SERVICE_STAUE_SUCCESS = 2; //secret服务正常

	@Column(notNull = true, value = "msg_source")
	public MessageSource source;

	@Column(notNull = true, value = "direction")
	public MessageDirection direction;

	/**
	 * Defaults to the creation time. getTemplateFromNode replaces it with the server time from the
	 * node.
	 */
	@Column(notNull = true, value = "time_stamp")
	public long timeStamp = System.currentTimeMillis();

	/**
	 * Starts as a nanoTime string, and clone issues a fresh one. postProcessMessage replaces it
	 * with richBody.localId when that is present, so rows split from one message share it.
	 * needInsert detects duplicates by localId, direction and location.
	 */
	@Column("local_id")
	public String localId = String.valueOf(System.nanoTime());
	
	/**
	 * Index of the rich-body child that produced this row; it is 0 for messages stored as a single
	 * row. It is part of the duplicate key in needInsert.
	 */
	@Column("location")
	public int location = 0;

	/**
	 * For types that have a node class, setXmlNodeFromField overwrites this with the class name on
	 * every save.
	 */
	@Column(notNull = true, value = "data0")
	public String data0;

	@Column("data1")
	public String data1;

	@Column("data2")
	public String data2;

	@Column("data3")
	public String data3;
	
	@Column("data4")
	public String data4;
	
	@Column("data5")
	public String data5;
	
	@Column("data6")
	public String data6;
	
	/**
	 * num0 and num1 carry image width and height. parseRichBody sets both to 0 unless both values
	 * are numeric.
	 */
	@Column("num0")
	public int num0;
	
	@Column("num1")
	public int num1;
	
	@Column(notNull = true, value = "type")
	public MessageType type;

	/**
	 * Holds the peer user id for single chats and the room id for group chats. onBeginSave,
	 * onAfterSave and getFromAndToUid parse it with Long.parseLong, so it must hold a numeric id.
	 */
	@Column(notNull = true, value = "to_id")
	public String sessionId = null;

	@Column("contact")
	public Contact speaker;

	@Column("room")
	public Room room;

	@Column("status")
	public MessageStatus status;

	/**
	 * The persisted node. For node-backed types it mirrors the matching public node field through
	 * INNER_NODE_FIELD_MAP. For messages that could not be parsed it holds the whole root Message.
	 */
	@Column("xml")
	private XMPPNode xmlNode;

	@Column("playtime")
	public Integer playTime = 0;                  
	
	/**
	 * Comes from the server msgkey for received rows. For outgoing rows onBeginSave takes it from
	 * the BaseSendAction counters while the row is SEND_ING.
	 */
	@Column("msg_key")
	public long msgKey = -1;
	
	@Column("last_msg_key")
	public long lastMsgKey = 0;

	@Column("removed")
	public boolean isRemoveFromList = false;

	@Column("deleted")
	public boolean isDeleted = false;

	@Column("fname")
	public String fname;

	/**
	 * Set to "2" when a gift is opened, both in parseRichBody and in the update made by
	 * onAfterSave for OPEN_SECRET_GIFT rows.
	 */
	@Column("secret_gift_stute")
	public String secretGiftState;

	@Column("secret_gift_level")
	public String secretGiftLevel;

	@Column("secret_gift_postscript")
	public String secretGiftPostscript;

	@Column("secret_gift_img")
	public String secretGiftImg;

	@Column("secret_gift_name")
	public String secretGiftName;

	@Column("secret_gift_acturl")
	public String secretGiftActurl;

	@Column("secret_gift_acturl_ios")
	public String secretGiftActurlForIos;

	@Column("recordId")
	public String recordId;

	public BusinessCard businessCard;
	
	/**
	 * Set only for group messages, from richBody.atType: "1" gives AT_PART and "2" gives AT_ALL.
	 * getMessageNode writes the same codes back.
	 */
	@Column("at_type")
	public ChatAtType atType;
	
	@Column("at_ids")
	public String atIds;
	
	public FeedTalk feedTalk;

	public GroupVote groupVote;
	
	public AppMsg appMsg;

	public GroupFeed groupFeed;

	public GroupFeedComment groupFeedComment;
	
	@Column("secret_fromId")
	public String secretFromId;

	@Column("secret_toId")
	public String secretToId;
	
	@Column("secretServiceState")
	public int secretServiceState = 0;

	// Maps a node class to the public field holding it; fields are made accessible on insert
	static final HashMap<Class<?>, Field> INNER_NODE_FIELD_MAP = new HashMap<Class<?>, Field>() {
		// Making each field accessible as it is registered lets setXmlNodeFromField and
		// setXmlNodeFieldFromDB read and write it reflectively. The key is the field type, so a
		// second field of the same type would replace the first.
		@Override
		public Field put(Class<?> key, Field value) {
			value.setAccessible(true);
			return super.put(key, value);
		}
	};

	/**
	 * Static counter shared by the whole process. buildGprsNotification reads it and then resets
	 * it to 0.
	 */
	public static int mStaticsFlowSizeByKB = 0;

	public MessageHistory() {
		this.secretServiceState = 0;
	}
	
	/**
	 * Returns one row per rich-body child, or a single row when there are no children or the body
	 * type is "voip". Every row is a clone of one template, so all rows share the sender, session,
	 * room and keys and differ only in location and content. When the template is null the result
	 * is an empty list. Rows that fail parseRichBody still appear in the list, turned into OTHER
	 * or INFO rows by setUnknownMessage.
	 */
	public static List<MessageHistory> getModulesFromNode(Message message) {
		final List<MessageHistory> result = new ArrayList<MessageHistory>();
		
		final MessageHistory template = getTemplateFromNode(message);
		if (template == null) {
			return result;
		}

		// Without child nodes, or for voip, one row is built. A private gift with a recordId is
		// parsed from its gift node; everything else becomes an unknown message.
		if (message.richBody == null || message.richBody.mChilds == null
				|| message.richBody.mChilds.isEmpty() || "voip".equals(message.richBody.type)) {
			
			// clone gives each row its own copies of speaker and room, a fresh localId and no id.
			// postProcessMessage then restores the shared localId from the body.
			MessageHistory module = template.clone();
			result.add(module);

			module.postProcessMessage(message, template);

			// A private gift that carries a recordId is parsed through its gift node even without
			// children. parseRichBody still compares against richBody.type, so that type decides
			// SECRET_GIFT, OPEN_SECRET_GIFT or SECRET_GIFT_RESET.
			if (message.richBody != null
					&& message.richBody.privategift != null
					&& !TextUtils.isEmpty(message.richBody.privategift.recordId)) {
				if (!parseRichBody(module, message.richBody.privategift, message)) {
					module.xmlNode = message;
					module.setUnknownMessage(message);
				}
			}else
			module.setUnknownMessage(message);
		} else {

			// Children are sorted before the rows are built, so the order of the result and each
			// row's location follow that sort.
			message.richBody.sortChilds();

			for (final XMPPNode xmppNode : message.richBody.mChilds) {

				MessageHistory module = template.clone();
				result.add(module);

				module.postProcessMessage(message, template);

				// This runs after postProcessMessage because postProcessMessage resets location to
				// 0. Each sibling row needs its own location so that needInsert does not treat it
				// as a duplicate of the first row.
				module.location = xmppNode.getLocation();
				
				final String rootType = message.richBody.type;

				// On failure the whole root Message is kept in xmlNode, and the row falls back to
				// the body text or the unknown-message string.
				if (!parseRichBody(module, xmppNode, message)) {
					module.xmlNode = message;
					module.setUnknownMessage(message);
				}
			}
		}

		return result;
	}
	
	/**
	 * Builds an unsaved INFO row reporting data use. Its timestamp is serverTime + 1 so it sorts
	 * just after the message at serverTime. The figure is 1.086 × KB + 15, truncated: 100 KB gives
	 * (int)123.6 = 123, and 0 KB gives 15. The counter is then cleared, so the next call starts
	 * from zero.
	 */
	public static MessageHistory buildGprsNotification(long serverTime, String sessionId) {
		final MessageHistory modules = new MessageHistory();
		modules.source = MessageSource.SINGLE;
		modules.direction = MessageDirection.RECV_FROM_SERVER;
		modules.timeStamp = serverTime + 1;
		modules.sessionId = sessionId;
		modules.type = MessageType.INFO;
		
		int dataUsed = (int)(1.086*mStaticsFlowSizeByKB+15);
		modules.data0 = "本次通话消耗手机流量" + dataUsed + "KB";
		
		mStaticsFlowSizeByKB = 0;
		
		return modules;
	}

	/**
	 * Deletes every row of this session and source. For SINGLE it resets the contact's max_msgid
	 * and pending_msg_id to 0. Any other source is treated as a room, which also gets unread_count
	 * reset. Session.reloadMessageHistory runs last so views reread the emptied history.
	 */
	public static void clearLocalMesg(String sessionId, MessageSource status) {
		new Delete()
				.from(MessageHistory.class)
				.where("msg_source=? and to_id=?",
						new Object[] {status, sessionId})
				.execute();
		if (status == MessageSource.SINGLE) {
			new Update(Contact.class)
					.set("max_msgid = ?, pending_msg_id = ?", 0, 0).where(
							"userid = ?", sessionId).execute();
		} else {
			new Update(Room.class).set(
					"max_msgid = ?, pending_msg_id = ?, unread_count = ?", 0, 0, 0).
					where("room_id = ?", sessionId).execute();
		}
		Session.reloadMessageHistory();
	}
	
	/**
	 * Builds an unsaved TEXT row that looks as if the contact sent it, with both keys 0 and
	 * SEND_SUCCESS status. contact is dereferenced immediately, so it must not be null.
	 */
	public static MessageHistory getFakeMessage(Contact contact, String message) {
		final MessageHistory localMessage = new MessageHistory();
		localMessage.source = MessageSource.SINGLE;
		localMessage.direction = MessageDirection.RECV_FROM_SERVER;
		localMessage.sessionId = contact.userId;
		localMessage.speaker = contact;
		localMessage.fname = contact.userName;

		localMessage.lastMsgKey = 0;
		localMessage.msgKey = 0;
		localMessage.type = MessageType.TEXT;
		localMessage.data0 = message;
		localMessage.status = MessageStatus.SEND_SUCCESS;
		return localMessage;
	}
	
	/**
	 * Counts rows whose direction is anything other than SEND_TO_SERVER, skipping the READ_SECRET,
	 * CAPTURE_SREEN_SECRET and SECRET_GIFT_RESET control types. Status and the played flag are not
	 * checked. Example: a received TEXT, a received READ_SECRET and a sent IMAGE give 1.
	 */
	public static int getUnreadCount(final List<MessageHistory> messages) {
		int count = 0;
		for (MessageHistory history : messages) {
			if (history.type != MessageType.READ_SECRET && history.type != MessageType.CAPTURE_SREEN_SECRET
					&& history.type != MessageType.SECRET_GIFT_RESET && history.direction != MessageDirection.SEND_TO_SERVER)
				count++;
		}
		return count;
	}
	
	/**
	 * Changes only the in-memory objects. Callers must save the rows for the flag in data1 to
	 * persist.
	 */
	public static void setAudioPlayed(List<MessageHistory> messages, boolean played) {
		for (MessageHistory history : messages) {
			if (history.type == MessageType.AUDIO || history.type == MessageType.MUSIC_AUDIO) {
				history.data1 = played ? MessageHistory.VOICE_PLAYED : MessageHistory.VOICE_UNPLAYED;
			}
		}
	}
	
	/**
	 * Builds the fields shared by all rows of one message. If time is empty the current time is
	 * used. "chat…" types are single chats: when the sender is the current user the row is
	 * outgoing and the session is the recipient, otherwise the session is the sender. "muc…" types
	 * use the recipient as the room and the sender as the speaker. Any other type counts as
	 * received, and the from-domain decides between group and single. Ids are parsed with
	 * Long.parseLong, so a non-numeric id throws. An unknown speaker is saved as a new Contact
	 * before the row exists.
	 */
	public static MessageHistory getTemplateFromNode(Message rootXmppNode) {
		MessageHistory modules = new MessageHistory();
		final long serverTime = TextUtils.isEmpty(rootXmppNode.time) ? System
				.currentTimeMillis() : Long.parseLong(rootXmppNode.time);

		long sessionId;
		long mainSrcId;
		MessageSource source;
		MessageDirection direction;

		if (rootXmppNode.type.startsWith("chat")) {
			source = MessageSource.SINGLE;
			long from = Long.parseLong(rootXmppNode.getFromId());
			long to = Long.parseLong(rootXmppNode.getToId());
			if (from == TalkManager.INSTANCE.getUserId()) {
				direction = MessageDirection.SEND_TO_SERVER;
				sessionId = to;
				mainSrcId = from;
			} else {
				direction = MessageDirection.RECV_FROM_SERVER;
				sessionId = mainSrcId = from;
			}
		} else if (rootXmppNode.type.startsWith("muc")) {
			source = MessageSource.GROUP;
			sessionId = Long.parseLong(rootXmppNode.getToId());
			mainSrcId = Long.parseLong(rootXmppNode.getFromId());
			if (mainSrcId == TalkManager.INSTANCE.getUserId()) {
				direction = MessageDirection.SEND_TO_SERVER;
			} else {
				direction = MessageDirection.RECV_FROM_SERVER;
			}
		} else {
			long from = Long.parseLong(rootXmppNode.getFromId());
			long to = Long.parseLong(rootXmppNode.getToId());
			long me = TalkManager.INSTANCE.getUserId();
			if ("muc.talk.example"
					.equals(rootXmppNode.getFromDomain())) {
				source = MessageSource.GROUP;
				sessionId = to;
				mainSrcId = from;
			} else {
				source = MessageSource.SINGLE;
				// The session is the other party. With me = 7, from 7 to 42 gives 42, and from 42
				// to 7 also gives 42.
				sessionId = mainSrcId = from == me ? to : from;
			}
			direction = MessageDirection.RECV_FROM_SERVER;
		}
		// Loaded before direction is set on the row, but the fallback name below reads
		// modules.direction, so these two lines must stay ahead of that use.
		Contact speaker = Model.load(Contact.class, "userid = ?", mainSrcId);
		modules.direction = direction;
		modules.sessionId = String.valueOf(sessionId);
		if (speaker == null) {
			speaker = new Contact();
			speaker.userId = String.valueOf(mainSrcId);
			// A received message names the new contact from the node's fname. An outgoing one has
			// no such name and uses the session id as text.
			speaker.userName = modules.direction == MessageDirection.RECV_FROM_SERVER ? rootXmppNode.fname
					: String.valueOf(modules.sessionId);
			speaker.headUrl = Utils.getHeadUrl(mainSrcId);
			speaker.save();
			TalkManager.onContactCreated(speaker.userId);
		}
		modules.source = source;
		modules.status = MessageStatus.SEND_SUCCESS;
		modules.timeStamp = serverTime;
		modules.speaker = speaker;
		TalkNetLogger.v("set speaker:%s", speaker);
		modules.fname = rootXmppNode.fname;
		if (modules.source == MessageSource.GROUP) {
			// Loads the room or creates one with a placeholder title. The Boolean tells whether it
			// was just created, which decides whether room info is requested from the server.
			final Pair<Room, Boolean> result = Room.getRoomAndIsNew(modules.sessionId, TalkManager.getString(R.string.unknown_room, modules.sessionId));
			final Room room = result.first;
			assert room != null;
			
			final boolean isNew = result.second; 
			
			final RoomContactRelation relation = 
					Model.load(RoomContactRelation.class, "room = ? and contact = ?", room, modules.speaker);
			if (isNew || relation == null) {
				// 1. 新创建的Room对象
				// 2. 未加入过当前Room对象
				Room.sendQueryRoomInfo(modules.sessionId);
			}
			modules.room = room;
		}
		return modules;
	}

	/**
	 * Rebuilds the static map from the public fields of this class; getFields also includes
	 * inherited public fields. It clears first so repeated calls do not keep stale entries.
	 * setXmlNodeFromField and setXmlNodeFieldFromDB look fields up here, so this must have run
	 * before a node-backed type is saved or loaded.
	 */
	@Override
	protected void onCreate() {
		super.onCreate();

		INNER_NODE_FIELD_MAP.clear();
		for (Field field : MessageHistory.class.getFields()) {
			if (isFieldTypeEqualsXMPPNode(field)) {
				INNER_NODE_FIELD_MAP.put(field.getType(), field);
			}
		}
	}
	
	private static boolean isFieldTypeEqualsXMPPNode(Field f) {
		return f.getAnnotation(Column.class) == null
				&& ReflectionUtils.isSubclassOf(f.getType(), XMPPNode.class);
	}

	/**
	 * Returns an unsaved row with only type and appMsg set. The not-null columns such as source,
	 * direction and sessionId are left for the caller.
	 */
	public static MessageHistory getMessageHistoryFromAppMsgXML(String appMsgXML) {
		MessageHistory mHis = new MessageHistory();
		mHis.type = MessageType.APPMSG;
		AppMsg am = Utils.parseXml(appMsgXML, AppMsg.class);
		mHis.appMsg = am;
		return mHis;
	}

	/**
	 * A shallow copy from Model.clone, then adjusted. Delete and remove flags are cleared, a new
	 * localId is issued, speaker and room are cloned so edits do not leak between rows, and the id
	 * is cleared so the copy does not carry the original row's id. If cloning is not supported the
	 * stack trace is printed and null is returned.
	 */
	@Override
	public MessageHistory clone() {
		MessageHistory result = null;
		try {
			result = (MessageHistory) super.clone();

			result.isDeleted = false;
			result.isRemoveFromList = false;
			result.localId = String.valueOf(System.nanoTime());
			if (speaker != null) {
				result.speaker = speaker.clone();
			}
			if (room != null) {
				result.room = room.clone();
			}

			result.setId(null);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Runs before every write. For group rows it fills sessionId from the room, or reloads the
	 * room by sessionId. For outgoing rows it assigns message keys. On insert it reconciles secret
	 * states with control rows that may already be stored. Last, it copies the typed node field
	 * into xmlNode.
	 */
	@Override
	public void onBeginSave(boolean insert) {
		super.onBeginSave(insert);

		if (source == MessageSource.GROUP) {
			if (TextUtils.isEmpty(sessionId) && room != null) {
				sessionId = room.roomId;
			} else if (!TextUtils.isEmpty(sessionId) ){
				// The room is reloaded on every save, so a sessionId with no room row leaves room
				// null.
				room = Model.load(Room.class, "room_id = ?", sessionId);
			}
		}

		// SEND_ING takes the next key from the per-session counter of the source. SEND_FAILED
		// rereads the key already stored for this id, so a retried message keeps its key. Other
		// statuses leave both keys unchanged.
		if (direction == MessageDirection.SEND_TO_SERVER
				&& type != MessageType.INFO) {
			switch (status) {
			case SEND_ING:
				switch (source) {
				case GROUP:
					msgKey = BaseSendAction.groupMsgInfo.getMsgKey(Long.parseLong(sessionId));
					break;
				default:
					msgKey = BaseSendAction.singleMsgInfo.getMsgKey(Long.parseLong(sessionId));
					break;
				}
				lastMsgKey = msgKey;
				break;
			case SEND_FAILED:
				msgKey = BaseTalkDao
						.queryLong("select msg_key from history where Id = ?",
								new String[] { String.valueOf(getId()) });
				lastMsgKey = msgKey;
				break;
			}
			
			// Audio the user sent is never shown as unplayed.
			if (type == MessageType.AUDIO || type == MessageType.MUSIC_AUDIO)
				data1 = MessageHistory.VOICE_PLAYED;
		}
		
		if (direction == MessageDirection.SEND_TO_SERVER && speaker == null) {
			speaker = Model.load(Contact.class, "userid = ?", TalkManager.INSTANCE.getUserId());
		}

		// Handles a READ_SECRET or CAPTURE_SREEN_SECRET row that was stored before its image; both
		// are matched on the resourceId in data1. The opposite order is handled in onAfterSave,
		// which updates images that already exist.
		if (insert && type == MessageType.SECRET_IMAGE) {
			MessageHistory messageHistory = load(this.getClass(),
					"data1 = ? and type = ?", data1,
					MessageType.READ_SECRET);
			if (messageHistory != null) {
				this.data3 = DESTORY;
			}else {
				MessageHistory captureHistory = load(this.getClass(),
						"data1 = ? and type = ?", data1, MessageType.CAPTURE_SREEN_SECRET);
				if (captureHistory != null)
					this.data3 = CAPTURE;
			}
		}
		
		// Same reconciliation for gifts, matched on recordId: an open row wins over a reset row.
		// OPEN_SECRET_GIFT and SECRET_GIFT_RESET rows update gifts that already exist in
		// onAfterSave.
		if (insert && type == MessageType.SECRET_GIFT) {
			MessageHistory messageHistory = load(this.getClass(),
					"recordId = ? and type = ?", recordId,
					MessageType.OPEN_SECRET_GIFT);
			if (messageHistory != null) {
				this.secretGiftState = messageHistory.secretGiftState;
				
			}else {
				MessageHistory msgHistory = load(this.getClass(),
						"recordId = ? and type = ?", recordId, MessageType.SECRET_GIFT_RESET);
				if (msgHistory != null) {
					this.secretGiftState = msgHistory.secretGiftState;
				}
			}
		}
		
		// On every insert, INFO rows of this session that still have msg_key 0 take this row's
		// key, which gives them a position in key order.
		if (insert) {
			new Update(MessageHistory.class)
					.set("msg_key = ?", msgKey)
					.where("msg_key = ? and type = ? and to_id = ?", 
							0, MessageType.INFO, sessionId)
					.execute();
		}
		// Must run last because earlier steps may change the row. For node-backed types it also
		// rewrites data0 with the node class name.
		setXmlNodeFromField();
	}

	/**
	 * Uses the plain body text as an OTHER message when it is non-empty. Otherwise the row becomes
	 * an INFO row with the localized unknown-message text.
	 */
	private void setUnknownMessage(Message message) {
		if (message != null &&  message.body != null && message.body.text != null
				&& !TextUtils.isEmpty(message.body.text.getValue())) {
			data0 = message.body.text.getValue();
			type = MessageType.OTHER;
		} else {
			data0 = TalkManager.getString(R.string.unknown_message);
			type = MessageType.INFO;
		}
	}

	/**
	 * Runs after every write. It gives later pending outgoing rows the key of a delivered message,
	 * applies control messages to their target rows, and updates the session. For received rows it
	 * checks for a burst. It then restores the typed node field from xmlNode.
	 */
	@Override
	public void onAfterSave(boolean insert) {
		super.onAfterSave(insert);

		if (this.status == MessageStatus.SEND_SUCCESS
				&& this.direction == MessageDirection.SEND_TO_SERVER
				&& this.type != MessageType.INFO) {

			// Outgoing rows with a higher Id in the same session that are still SEND_ING get this
			// key. Example: if row 10 succeeds with key 55, pending rows 11 and 12 also get
			// msg_key 55.
			new Update(MessageHistory.class)
					.set("msg_key = ?", msgKey)
					.where("Id > ? and status = ? and direction = ? and to_id = ? and msg_source = ?",
							getId(), MessageStatus.SEND_ING,
							MessageDirection.SEND_TO_SERVER, sessionId, source)
					.execute();
		}

		// The four control types only update their target rows. Every other type refreshes the
		// session through Session.updateSession.
		switch (type) {
		// The image is matched by resourceId in data1 within the same session. This covers a read
		// notice that arrives after the image.
		case READ_SECRET:
			new Update(MessageHistory.class)
			.set("data3 = ?", DESTORY)
			.where("data1 = ? and type = ? and to_id = ?", data1, MessageType.SECRET_IMAGE, this.sessionId)
			.execute();
			break;
		// "2" is the same opened state that parseRichBody sets for OPEN_SECRET_GIFT.
		case OPEN_SECRET_GIFT:
			new Update(MessageHistory.class).set("secret_gift_stute = ?",
					"2")
					.where("type = ? and to_id = ? and recordId = ?",
							MessageType.SECRET_GIFT, this.sessionId, recordId)
					.execute();

			break;
		// A reset copies its own state onto every gift row of the session with the same recordId.
		case SECRET_GIFT_RESET:
			new Update(MessageHistory.class).set("secret_gift_stute = ?",
					this.secretGiftState)
					.where("type = ? and to_id = ? and recordId = ?",
							MessageType.SECRET_GIFT, this.sessionId, recordId)
					.execute();

			break;
		case CAPTURE_SREEN_SECRET:
			new Update(MessageHistory.class)
			.set("data3 = ?", CAPTURE)
			.where("data1 = ? and type = ? and to_id = ?", data1, MessageType.SECRET_IMAGE, this.sessionId)
			.execute();
			break;
		default:
			Session.updateSession(this);
		}

		if (this.direction == MessageDirection.RECV_FROM_SERVER) {
			// Counts received rows of this session and source newer than two seconds before this
			// one. For timeStamp 10000 that means time_stamp > 8000.
			int count = (int) BaseTalkDao.queryLong("select COUNT(*) from history "
					+ "where to_id = ? and msg_source = ? and direction = ? and time_stamp > ?", 
					new String[] { this.sessionId,this.source.name(),
							MessageDirection.RECV_FROM_SERVER.name(), String.valueOf(this.timeStamp - TimeUnit.SECONDS.toMillis(2))}); 
			boolean updateSuccess = false;
			long sessionId = Long.parseLong(this.sessionId);
			switch (this.source) {
			case GROUP:
				// True when this key has reached the current counter for the session. The switch
				// covers only GROUP and SINGLE, and any other source leaves it false.
				updateSuccess = this.msgKey >= BaseSendAction.groupMsgInfo.getMsgKey(sessionId);
				break;
			case SINGLE:
				updateSuccess = this.msgKey >= BaseSendAction.singleMsgInfo.getMsgKey(sessionId);
				break;
			}
			// more than 20 messages received within the last two seconds
			if (count > 20 && updateSuccess && insert) 
				TalkManager.INSTANCE.handleMessageBurst(this.sessionId, this.source);
		}
		setXmlNodeFieldFromDB();
	}

	/**
	 * Rebuilds feedTalk from columns for rows that have no stored node. data0 is split on '|' into
	 * type, feedId, userId and sourceId, data6 into goodId, likeCount and isLike, and data1 holds
	 * the user name. "2|900|31|44" gives type "2" and feedId "900". Both strings need enough
	 * parts, or indexing throws. The remaining columns are read per Feed2TalkType. isFoward is "0"
	 * for BLOG, PHOTO, ALBUM and LIVE, and "1" for their SHARE_ variants and for VIDEO, LINK and
	 * NAME_CARD.
	 */
	private void processFeedMessage() {
		String[] dataNodeValue0 = this.data0.split("\\|");

		int newsFeedType = Integer.parseInt(dataNodeValue0[0]);
		
		this.feedTalk = new FeedTalk();
		this.feedTalk.type = dataNodeValue0[0];
		this.feedTalk.feedId = dataNodeValue0[1];
		this.feedTalk.userId = dataNodeValue0[2];
		this.feedTalk.sourceId = dataNodeValue0[3];
		this.feedTalk.userName = this.data1;
		

		String[] dataNodeValus6 = this.data6.split("\\|");
		
		this.feedTalk.goodId = dataNodeValus6[0];
		this.feedTalk.likeCount = dataNodeValus6[1];
		this.feedTalk.isLike = dataNodeValus6[2];

		Feed2TalkType type = Feed2TalkType.getFeed2TalkType(newsFeedType);
		switch (type) {
		case STATUS:
			this.feedTalk.content = this.data2;
			this.feedTalk.isFoward = this.data3;
			break;
		case BLOG:
		case SHARE_BLOG:
			this.feedTalk.title = this.data2;
			this.feedTalk.content = this.data3;
			this.feedTalk.isFoward = type == Feed2TalkType.BLOG ? "0" : "1";
			break;
		case PHOTO:
		case SHARE_PHOTO:
			this.feedTalk.mainUrl = this.data3;
			this.feedTalk.mediaId = this.data4;
			this.feedTalk.isFoward = type == Feed2TalkType.PHOTO ? "0" : "1";
			break;
		case ALBUM:
		case SHARE_ALBUM:
			this.feedTalk.title = this.data2;
			this.feedTalk.mainUrl = this.data3;
			this.feedTalk.mediaId = this.data4;
			this.feedTalk.content = this.data5;
			this.feedTalk.isFoward = type == Feed2TalkType.ALBUM ? "0" : "1";
			break;
		case LIVE:
		case SHARE_LIVE:
			this.feedTalk.content = this.data2;
			this.feedTalk.mainUrl = this.data3;
			this.feedTalk.mediaId = this.data4;
			this.feedTalk.isFoward = type == Feed2TalkType.LIVE ? "0" : "1";
			break;
		case VIDEO:
			this.feedTalk.content = this.data2;
			this.feedTalk.mainUrl = this.data3;
			this.feedTalk.videoUrl = this.data4;
			this.feedTalk.isFoward = "1";
			break;
		case LINK:
			this.feedTalk.content = this.data2;
			this.feedTalk.mainUrl = this.data3;
			this.feedTalk.shareIcon = this.data4;
			this.feedTalk.shareUrl = this.data5;
			this.feedTalk.isFoward = "1";
			break;
		case NAME_CARD:
			this.feedTalk.content = this.data2;
			this.feedTalk.mainUrl = this.data3;
			this.feedTalk.shareIcon = this.data4;
			this.feedTalk.shareUrl = this.data5;
			this.feedTalk.isFoward = "1";
			break;
		}	
	}
	
	/**
	 * For types that have a node class, stores the class name in data0 and the value of the
	 * matching public field in xmlNode. Other types are left unchanged. INNER_NODE_FIELD_MAP must
	 * already hold that class.
	 */
	private void setXmlNodeFromField() {
		Class<?> clazz = type.getNodeClass();
		if (clazz != null) {
			this.data0 = clazz.getName();
			try {
				xmlNode = (XMPPNode) INNER_NODE_FIELD_MAP.get(clazz).get(this);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reverse of setXmlNodeFromField: puts the loaded xmlNode back into the typed public field so
	 * callers can read, for example, appMsg directly.
	 */
	private void setXmlNodeFieldFromDB() {
		Class<?> clazz = type.getNodeClass();
		if (clazz != null) {
			try {
				INNER_NODE_FIELD_MAP.get(clazz).set(this, xmlNode);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies what every row of one message shares from the root node. The body localId, when
	 * present, replaces the fresh one from clone. location is reset for the caller to set. Both
	 * keys are parsed with Long.parseLong, so missing or non-numeric keys throw. Group rows take
	 * the template's room, the at-type ("1" → AT_PART, "2" → AT_ALL, other values leave it
	 * unchanged) and atIds.
	 */
	private void postProcessMessage(Message rootNode, MessageHistory modules) {
		if (rootNode.richBody != null) {
			this.localId = rootNode.richBody.localId == null ? this.localId : rootNode.richBody.localId;
		}
		this.location = 0;
		this.lastMsgKey = Long.parseLong(rootNode.lastMsgkey);
		this.msgKey = Long.parseLong(rootNode.msgkey);
		if (this.source == MessageSource.GROUP) {
			this.room = modules.room;

			if (rootNode.richBody != null && !TextUtils.isEmpty(rootNode.richBody.atType)) {
				if (rootNode.richBody.atType.equals("1")) {
					this.atType = ChatAtType.AT_PART;
				} else if (rootNode.richBody.atType.equals("2")) {
					this.atType = ChatAtType.AT_ALL;
				}
			}

			if (rootNode.richBody != null)
				this.atIds = rootNode.richBody.atIds;
		}
	}
	
	/**
	 * Fills module from one child, choosing the case by node name and, in most cases, by
	 * richBody.type. It returns false when the pair is not recognized or a subtype check fails;
	 * the caller then stores the row as an unknown message. Node-backed cases also keep the node
	 * in xmlNode and in the typed field.
	 */
	public static boolean parseRichBody(MessageHistory module,
			XMPPNode xmppNode, Message rootNode) {
		final String nodeName = xmppNode.getNodeName();
		final String entityType = rootNode.richBody.type;
		if ("font".equals(nodeName) && "dialog".equals(entityType)) {
			module.type = MessageType.TEXT;
			module.data0 = xmppNode.getValue();
		} else if ("voice".equals(nodeName) && "dialog".equals(entityType)) {
			module.type = MessageType.AUDIO;
			Voice voice = (Voice) xmppNode;
			module.data0 = voice.src;
			final String rank = voice.playTime;
			// Only a non-empty, all-digit value is parsed. "12" gives 12, while "12s" or empty
			// gives 0.
			if (!TextUtils.isEmpty(rank) && TextUtils.isDigitsOnly(rank)) {
				module.playTime = Integer.parseInt(rank);
			} else {
				module.playTime = 0;
			}
			module.data1 = MessageHistory.VOICE_PLAYED;
			module.data3 = voice.mp3src;
		} else if ("img".equals(nodeName)) {
			Img img = (Img) xmppNode;
			if ("dialog".equals(entityType)) {
				module.type = MessageType.IMAGE;
				module.data0 = img.headSrc;
				module.data1 = img.originalSrc;
				// Both sizes must be non-empty digits or both become 0. Example: "640" with "abc"
				// gives 0 and 0.
				if (!TextUtils.isEmpty(img.width)
						&& !TextUtils.isEmpty(img.height)
						&& TextUtils.isDigitsOnly(img.width)
						&& TextUtils.isDigitsOnly(img.height)) {
					module.num0 = Integer.parseInt(img.width);
					module.num1 = Integer.parseInt(img.height);
				} else {
					module.num0 = module.num1 = 0;
				}
				module.data6 = img.imageType;
			} else if ("secret".equals(entityType)) {
				module.type = MessageType.SECRET_IMAGE;
				module.data0 = "";
				module.data1 = img.resourceId;
			} else if ("readsecret".equals(entityType)) {
				module.type = MessageType.READ_SECRET;
				module.data0 = "";
				module.data1 = img.resourceId;
			} else if ("capturesreensecret".equals(entityType)) {
				module.type = MessageType.CAPTURE_SREEN_SECRET;
				module.data0 = img.msgkey;
				module.data1 = img.resourceId;
			} else {
				return false;
			}
		} else if ("secret_gift".equals(nodeName)) {
			final Privategift privategiftXml = (Privategift) xmppNode;
			if (privategiftXml != null) {
				module.recordId = privategiftXml.recordId;
				module.secretGiftState = privategiftXml.status;
				module.secretGiftPostscript = privategiftXml.postscript;
				module.secretGiftImg = privategiftXml.picUrl;
				module.secretGiftActurl = privategiftXml.actUrl;
				module.secretFromId = privategiftXml.recordFromId;
				module.secretToId = privategiftXml.recordToId;
				module.secretGiftActurlForIos = privategiftXml.giftUrlforIos;
				module.secretGiftName = privategiftXml.giftName;
				module.secretGiftLevel = privategiftXml.level;
				module.data0 = module.fname;
				module.data1 = privategiftXml.content;
			}

			if ("secret_gift".equals(entityType)) {
				module.type = MessageType.SECRET_GIFT;
			} else if ("open_secret_gift".equals(entityType)) {
				module.secretGiftState = "2";
				module.type = MessageType.OPEN_SECRET_GIFT;
			} else if ("secret_gift_reset".equals(entityType)) {
				module.type = MessageType.SECRET_GIFT_RESET;
			}
		} else if ("emotion".equals(nodeName) && "bigemj".equals(entityType)) {
			module.type = MessageType.BIG_EMJ;
			module.data0 = xmppNode.getValue();
		} else if ("poi".equals(nodeName) && "location".equals(entityType)) {
			module.type = MessageType.POI;
			final Poi poi = (Poi) xmppNode;
			module.data0 = poi.longitude;
			module.data1 = poi.latitude;
			module.data2 = poi.address;
			module.data3 = poi.mapurl;
		} else if ("businesscard".equals(nodeName)
				&& "icard".equals(entityType)) {
			module.type = MessageType.BUSINESS_CARD;
			module.data0 = BusinessCard.class.getName();

			module.xmlNode = xmppNode;
			module.businessCard = (BusinessCard) xmppNode;
		}else if ("groupinfo".equals(nodeName)
				&& "invitetogroup".equals(entityType)) {
			module.type = MessageType.LBS_GROUP_INVITE;
			final GroupInfo groupInfo = (GroupInfo) xmppNode;
			module.data0 = groupInfo.groupId;
			module.data1 = groupInfo.groupType;
			module.data2 = groupInfo.groupTitle;
			module.data3 = groupInfo.groupDescription;
			module.data4 = groupInfo.groupHeadUrl;
			module.data5 = groupInfo.inviteDesc;
		}else if ("activity".equals(nodeName)){
			if ("createactivity".equals(entityType)){
				final LbsActivity activity = (LbsActivity)xmppNode;
				module.type = MessageType.LBS_GROUP_CREATE_ACTIVITY;
				module.data0 = activity.id.getValue();
				module.data1 = activity.subject.getValue();
				module.data2 = activity.time.getValue();
				if (activity.location != null){
					module.data5 = activity.location.address.getValue();
				}
			}else if("cancelactivity".equals(entityType)){
				final LbsActivity activity = (LbsActivity)xmppNode;
				module.type = MessageType.LBS_GROUP_CANCEL_ACTIVITY;
				module.data0 = activity.id.getValue();
				module.data1 = activity.subject.getValue();
				module.data2 = activity.time.getValue();
				if (activity.location != null){
					module.data5 = activity.location.address.getValue();
				}
			}else{
				return false;
			}
		} else if ("album".equals(nodeName)) {
			// data2 holds the photo count. The id, main-URL and large-URL lists are serialized
			// into data3 to data5, and getMessageNode splits them again and pairs them by index.
			if ("uploadphotos".equals(entityType)) {
				final Album album = (Album) xmppNode;
				module.type = MessageType.LBS_GROUP_UPLOAD_PHOTOS;

				module.data0 = album.id;
				module.data1 = album.title;

				final Photos photos = album.photos;
				if (photos != null && photos.photoList != null) {
					module.data2 = String.valueOf(photos.photoList.size());
					ArrayList<String> photoIdsList = new ArrayList<String>();
					ArrayList<String> imgMainUrlList = new ArrayList<String>();
					ArrayList<String> imgLargeUrlList = new ArrayList<String>();

					for (int ii = 0; ii < photos.photoList.size(); ii++) {
						Photo photo = photos.photoList.get(ii);
						photoIdsList.add(photo.id);
						imgMainUrlList.add(photo.imgMainUrl);
						imgLargeUrlList.add(photo.imgLargeUrl);
					}

					module.data3 = ReflectionUtils.getStringFromArrayList(photoIdsList);
					module.data4 = ReflectionUtils.getStringFromArrayList(imgMainUrlList);
					module.data5 = ReflectionUtils.getStringFromArrayList(imgLargeUrlList);
				}
			} else {
				return false;
			}
		} else if ("feed_to_talk".equals(nodeName)
				&& "feed_to_talk".equals(entityType)) {
			module.type = MessageType.FEED_TO_TALK;

			module.feedTalk = (FeedTalk) xmppNode;

			// Only the Feed2TalkType values listed here are accepted. A type that is not numeric
			// makes Integer.parseInt throw.
			switch (Feed2TalkType.getFeed2TalkType(Integer
					.parseInt(module.feedTalk.type))) {
			case STATUS:
			case BLOG:
			case SHARE_BLOG:
			case PHOTO:
			case SHARE_PHOTO:
			case ALBUM:
			case SHARE_ALBUM:
			case LIVE:
			case SHARE_LIVE:
			case VIDEO:
			case LINK:
			case NAME_CARD:
			case SHORT_VIDEO:
				break;
			default:
				return false;
			}
		} else if ("appmsg".equals(nodeName) && "appmsg".equals(entityType)) {
			module.type = MessageType.APPMSG;
			module.data0 = AppMsg.class.getName();

			module.xmlNode = xmppNode;
			module.appMsg = (AppMsg) xmppNode;

			// Only sdkVer "1.0" is accepted, with the number extracted from the type between 1 and
			// 11. Example: an extracted "12" returns false.
			if ("1.0".equals(module.appMsg.sdkVer)) {
				String appMsgType = Utils.extractNumber(module.appMsg.type);
				if (TextUtils.isEmpty(appMsgType)) {
					return false;
				} else {
					switch (Integer.parseInt(appMsgType)) {
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
						break;
					default:
						return false;
					}
				}
			} else {
				return false;
			}
		} else if ("group_feed".equals(nodeName)
				&& "group_feed".equals(entityType)) {
			module.type = MessageType.GROUP_FEED;
			module.data0 = GroupFeed.class.getName();
			module.xmlNode = xmppNode;
			module.groupFeed = (GroupFeed) xmppNode;
			// Accepted only for these three newsFeedType values. The comment branch below applies
			// the same check.
			switch (Integer.parseInt(module.groupFeed.newsFeedType)) {
			case 1620:
			case 1621:
			case 1622:
				break;
			default:
				return false;
			}
		} else if ("group_feed_comment".equals(nodeName)
				&& "group_feed_comment".equals(entityType)) {
			module.type = MessageType.GROUP_FEED_COMMENT;
			module.data0 = GroupFeedComment.class.getName();
			module.xmlNode = xmppNode;
			module.groupFeedComment = (GroupFeedComment) xmppNode;
			switch (Integer.parseInt(module.groupFeedComment.newsFeedType)) {
			case 1620:
			case 1621:
			case 1622:
				break;
			default:
				return false;
			}
		} else if ("video".equals(nodeName) && "video".equals(entityType)) {
			module.type = MessageType.VIDEO;
			final Video video = (Video) xmppNode;
			module.data0 = video.videoUrl;
			module.data1 = video.thumbnail;
			module.data2 = video.size;
			final String rank = video.playtime;
			if (!TextUtils.isEmpty(rank) && TextUtils.isDigitsOnly(rank)) {
				module.playTime = Integer.parseInt(rank);
			} else {
				module.playTime = 0;
			}
		} else if ("voice".equals(nodeName) && "audio".equals(entityType)) {
			module.type = MessageType.MUSIC_AUDIO;
			final Voice voiceXml = (Voice) xmppNode;
			module.data0 = voiceXml.src;
			final String playTime = voiceXml.playTime;
			if (!TextUtils.isEmpty(playTime) && TextUtils.isDigitsOnly(playTime)) {
				module.playTime = Integer.parseInt(playTime);
			} else {
				module.playTime = 0;
			}
			module.data1 = MessageHistory.VOICE_PLAYED;
			module.data3 = voiceXml.mp3src;
			module.data4 = voiceXml.filetype;
			module.data5 = voiceXml.filesize;
		} else if ("group_vote".equals(nodeName)
				&& "group_vote".equals(entityType)) {
			module.type = MessageType.GROUP_VOTE;
			module.data0 = GroupVote.class.getName();

			module.xmlNode = xmppNode;
			module.groupVote = (GroupVote) xmppNode;
		} else {
			// Any other node-name and rich-body-type pair keeps the whole root so the raw message
			// is still persisted.
			module.xmlNode = rootNode;
			return false;
		}
		return true;
	}

	@Override
	public MessageSource getSource() {
		return source;
	}

	/**
	 * String.valueOf on a String field returns "null" when sessionId is null.
	 */
	@Override
	public String getSessionId() {
		return String.valueOf(sessionId);
	}

	/**
	 * Looks for a stored row with the same localId, direction and location. A new message returns
	 * true. For an outgoing duplicate, this object takes the stored id and is saved over it.
	 * Received duplicates are dropped. Either duplicate case returns false.
	 */
	@Override
	public boolean needInsert() {
		MessageHistory module = (MessageHistory) new Select().from(MessageHistory.class).where(
				"local_id = ? and direction = ? and location = ?",
				localId, direction, location).executeSingle();
		if (module == null)
			return true;
		else if (this.direction == MessageDirection.SEND_TO_SERVER) {
			setId(module.getId());
			save();
		}
		return false;
	}

	/**
	 * Example with self 7 and session "42": an outgoing row gives (7, 42), and any other direction
	 * gives (42, 7). For group rows the session value is the room id.
	 */
	public Pair<Long, Long> getFromAndToUid() {
		assert (!TextUtils.isEmpty(sessionId));
		long from;
		long to = Long.parseLong(sessionId);
		long self = TalkManager.INSTANCE.getUserId();
		switch (direction) {
		case SEND_TO_SERVER:
			from = self;
			break;
		default:
			from = to;
			to = self;
			break;
		}
		return Pair.create(from, to);
	}

	public Message getMessageNode() {
		return getMessageNode(false);
	}
	
	/**
	 * Rebuilds an outgoing XMPP Message from the columns, the inverse of parseRichBody. Group rows
	 * address the room and dereference room, so room must be set. Single chats use subType "1000"
	 * for public accounts and "1" otherwise. manualSync adds retry="1". The body carries localId,
	 * which postProcessMessage reads back and needInsert matches on.
	 */
	public Message getMessageNode(boolean manualSync) {
		final Message rootNode = new Message();
		switch (source) {
		case GROUP:
			rootNode.from = String.format("%s@%s/%d", room.roomId,
					"muc.talk.example", TalkManager.INSTANCE.getUserId());
			rootNode.to = String.format("%s@%s", room.roomId,
					"muc.talk.example");
			rootNode.type = "muc";
			rootNode.fname = fname;
			break;
		default:
			rootNode.from = String.format("%d@%s", TalkManager.INSTANCE.getUserId(),
					"talk.m.example");
			rootNode.to = String.format("%s@%s", sessionId, "talk.m.example");
			rootNode.type = "chat";
			rootNode.fname = fname;
			if (PublicAccount.PUBLIC_ACCOUNTS.contains(sessionId))
				rootNode.subType = "1000";
			else
				rootNode.subType = "1";
			break;
		}
		if (manualSync) {
			rootNode.retry = "1";
		}
		rootNode.richBody = new RichBody();
		rootNode.richBody.localId = this.localId;
		switch (type) {
		case TEXT: {
			XMPPNode fontNode = new XMPPNode("font");
			fontNode.setValue(data0);
			if (this.atType == ChatAtType.AT_PART) {
				rootNode.richBody.atType = "1";
				rootNode.richBody.atIds = this.atIds;
			}
			else if (this.atType == ChatAtType.AT_ALL)
				rootNode.richBody.atType = "2";
			rootNode.richBody.fonts.add(fontNode);
			break;
		}
		case IMAGE: {
			Img img = new Img();
			img.headSrc = data0;
			img.originalSrc = data1;
			img.width = String.valueOf(num0);
			img.height = String.valueOf(num1);
			// A missing or empty image type is sent as "0".
			if (data6 != null && !data6.equals(""))
				img.imageType = data6;
			else
				img.imageType = "0";
			rootNode.richBody.imgs.add(img);
			break;
		}
		case AUDIO: {
			Voice voice = new Voice();
			voice.src = data0;
			voice.playTime = String.valueOf(playTime);
			voice.mp3src = data3;
			rootNode.richBody.voices.add(voice);
			break;
		}
		case MUSIC_AUDIO: {
			Voice voice = new Voice();
			voice.src = data0;
			voice.playTime = String.valueOf(playTime);
			voice.mp3src = data3;
			voice.filetype = data4;
			voice.filesize = data5;
			rootNode.richBody.voices.add(voice);
			break;
		}
		case VIDEO: {
			Video video = new Video();
			video.videoUrl = data0;
			video.thumbnail = data1;
			video.size = data2;
			video.playtime = String.valueOf(playTime);
			rootNode.richBody.video = video;
			break;
		}
		case POI: {
			Poi poi = new Poi();
			poi.longitude = data0;
			poi.latitude = data1;
			poi.address = data2;
			poi.mapurl = data3;
			rootNode.richBody.pois.add(poi);
			break;
		}
		case SECRET_IMAGE: {
			Img img = new Img();
			img.resourceId = data1;
			rootNode.richBody.imgs.add(img);
			break;
		}
		case READ_SECRET: {
			Img img = new Img();
			img.resourceId = data1;
			img.msgkey = data0;
			rootNode.richBody.imgs.add(img);
			break;
		}
		case CAPTURE_SREEN_SECRET: {
			Img img = new Img();
			img.resourceId = data1;
			img.msgkey = data0;
			rootNode.richBody.imgs.add(img);
			break;
		}
		case SECRET_GIFT_RESET: {
			Privategift privategift = new Privategift();
			privategift.recordId = recordId;
			privategift.postscript = secretGiftPostscript;
			privategift.status = secretGiftState;
			privategift.level = secretGiftLevel;
			privategift.picUrl = secretGiftImg;
			privategift.actUrl = secretGiftActurl;
			privategift.giftName = secretGiftName;
			privategift.giftUrlforIos = secretGiftActurlForIos;
			privategift.recordFromId = secretFromId;
			privategift.recordToId = secretToId;
			rootNode.richBody.privategift = privategift;
			break;
		}
		case SECRET_GIFT: {
			Privategift privategift = new Privategift();
			privategift.recordId = recordId;
			privategift.postscript = secretGiftPostscript;
			privategift.status = secretGiftState;
			privategift.level = secretGiftLevel;
			privategift.picUrl = secretGiftImg;
			privategift.actUrl = secretGiftActurl;
			privategift.giftUrlforIos = secretGiftActurlForIos;
			privategift.giftName = secretGiftName;
			privategift.recordFromId = secretFromId;
			privategift.recordToId = secretToId;
			rootNode.richBody.privategift = privategift;
			break;
		}
		case OPEN_SECRET_GIFT: {
			Privategift privategift = new Privategift();
			privategift.recordId = recordId;
			privategift.postscript = secretGiftPostscript;
			privategift.status = secretGiftState;
			privategift.level = secretGiftLevel;
			privategift.picUrl = secretGiftImg;
			privategift.actUrl = secretGiftActurl;
			privategift.giftName = secretGiftName;
			privategift.giftUrlforIos = secretGiftActurlForIos;
			privategift.recordFromId = secretFromId;
			privategift.recordToId = secretToId;
			privategift.content = data1;
			rootNode.richBody.privategift = privategift;
			break;
		}
		case BIG_EMJ: {
			XMPPNode emotionNode = new XMPPNode("emotion");
			emotionNode.setValue(data0);
			rootNode.richBody.emotions.add(emotionNode);
			break;
		}
		case FEED_TO_TALK:
			rootNode.richBody.feed = feedTalk;
			break;
		case LBS_GROUP_INVITE: {
			GroupInfo groupInfo = new GroupInfo();
			groupInfo.groupId = data0;
			groupInfo.groupType = data1;
			groupInfo.groupTitle = data2;
			groupInfo.groupDescription = data3;
			groupInfo.groupHeadUrl = data4;
			groupInfo.inviteDesc = data5;
			rootNode.richBody.groupInfos.add(groupInfo);
			break;
		}
		
		case LBS_GROUP_CREATE_ACTIVITY: {
			LbsActivity activity = new LbsActivity();
			Id id = new Id();
			id.setValue(data0);
			Subject subject = new Subject();
			subject.setValue(data1);
			Time time = new Time();
			time.setValue(data2);
			Location location = new Location();
			Address address = new Address();
			address.setValue(data5);
			location.address = address;
			activity.id = id;
			activity.subject = subject;
			activity.time = time;
			activity.location = location;
			rootNode.richBody.activities.add(activity);
			break;
		}
		case LBS_GROUP_CANCEL_ACTIVITY: {
			LbsActivity activity = new LbsActivity();
			Id id = new Id();
			id.setValue(data0);
			Subject subject = new Subject();
			subject.setValue(data1);
			Time time = new Time();
			time.setValue(data2);
			Location location = new Location();
			Address address = new Address();
			address.setValue(data5);
			location.address = address;
			activity.id = id;
			activity.subject = subject;
			activity.time = time;
			activity.location = location;
			rootNode.richBody.activities.add(activity);
			break;
		}
		case LBS_GROUP_UPLOAD_PHOTOS:
			Album album = new Album();
			album.id = data0;
			album.title =data1;
			Photos photos= new Photos();
			
			// Lists are paired by index, up to the shortest one. With 3 ids but 2 URLs, only 2
			// photos are sent.
			ArrayList<String> photoIdList = ReflectionUtils.getArrayListFromString(data3);
			ArrayList<String> imgMainUrlList = ReflectionUtils.getArrayListFromString(data4);
			ArrayList<String> imgLargeUrlList = ReflectionUtils.getArrayListFromString(data5);
			
			for(int ii = 0; ii < photoIdList.size()
					&& ii < imgMainUrlList.size()
					&& ii < imgLargeUrlList.size();ii++){
				Photo photo = new Photo();
				photo.id = photoIdList.get(ii);
				photo.imgMainUrl = imgMainUrlList.get(ii);
				photo.imgLargeUrl = imgLargeUrlList.get(ii);
				photos.photoList.add(photo);
			}
			album.photos = photos;
			rootNode.richBody.albums.add(album);
			break;
		case BUSINESS_CARD: {
			rootNode.richBody.businessCards.add(businessCard);
			break;
		}
		case APPMSG: {
			rootNode.richBody.appMsg = appMsg;
			break;
		}
		case GROUP_FEED: {
			rootNode.richBody.groupFeed = groupFeed;
			break;
		}
		case GROUP_VOTE:
			rootNode.richBody.groupVote = groupVote;
			break;
		
		case GROUP_FEED_COMMENT: {
			rootNode.richBody.groupFeedComment = groupFeedComment;
			break;
		}
		// Types without their own case, such as OTHER and INFO, are sent as font text from data0
		// with the same at handling as TEXT.
		default:
			XMPPNode fontNode = new XMPPNode("font");
			fontNode.setValue(data0);
			if (this.atType == ChatAtType.AT_PART) {
				rootNode.richBody.atType = "1";
				rootNode.richBody.atIds = this.atIds;
			}
			else if (this.atType == ChatAtType.AT_ALL) {
				rootNode.richBody.atType = "2";
			}
			rootNode.richBody.fonts.add(fontNode);
		}
		rootNode.richBody.type = type.getRichbodyType();
		return rootNode;
	}

	@Override
	public String getMsgkey() {
		return String.valueOf(msgKey);
	}

	/**
	 * && binds tighter than ||. A received row is always valid, while an outgoing row is valid
	 * only once its status is SEND_SUCCESS.
	 */
	@Override
	public boolean isValid() {
		return this.direction == MessageDirection.RECV_FROM_SERVER
				|| this.direction == MessageDirection.SEND_TO_SERVER
				&& this.status == MessageStatus.SEND_SUCCESS;
	}
	
	public final XMPPNode getSavedXmlNode() {
		return xmlNode;
	}

	/**
	 * Restores the typed node from xmlNode after a load. A business-card or feed row loaded
	 * without its node gets one rebuilt from the columns and is saved at once. That save runs
	 * onBeginSave, which copies the rebuilt node into xmlNode when the type has a node class.
	 */
	@Override
	public void onQueryFinish() {
		super.onQueryFinish();

		setXmlNodeFieldFromDB();
		if (type == MessageType.BUSINESS_CARD) {
			if (businessCard == null) {
				businessCard = new BusinessCard();
				businessCard.username = data0;
				businessCard.description = data1;
				businessCard.userid = data2;
				businessCard.headurl = data3;
				businessCard.type = data4;
				businessCard.subtype = data5;
				save();
			}
		} else if (type == MessageType.FEED_TO_TALK) {
			if (feedTalk == null) {
				processFeedMessage();
				save();
			}

		}
	}
}

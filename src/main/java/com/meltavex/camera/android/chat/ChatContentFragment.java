/*
 * Runs one chat screen, either a one-to-one session or a group room, as a fragment. Arguments give
 * the session id, source and action. onCreateView inflates the list and input bar, and the
 * emotion, publisher, voice and tip panels are inflated from view stubs the first time they are
 * needed. Each kind of message is built as a MessageHistory, wrapped in a ChatMessageModel, added
 * to ChatListAdapter and handed to a send callback or an upload request; the static resend helpers
 * pick the same callbacks for failed records. Receivers registered in onAnimationStart let other
 * screens push content in, and onDestroy saves the draft and clears shared state in Variables.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.Manifest$permission;
import com.meltavex.camera.android.chat.utils.CommonChatItemType;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.chat.utils.BusinessCardSendImpl;
import com.meltavex.camera.android.chat.utils.ChatPublisherComponent;
import com.meltavex.camera.android.chat.utils.CoolEmotionSendImpl;
import com.meltavex.camera.android.chat.utils.ImageSendImpl;
import com.meltavex.camera.android.chat.utils.MessageSendCallBack;
import com.meltavex.camera.android.chat.utils.PoiSendImpl;
import com.meltavex.camera.android.chat.utils.SecretGiftSendImpl;
import com.meltavex.camera.android.chat.utils.SecretImageSendImpl;
import com.meltavex.camera.android.chat.utils.SecretPopView;
import com.meltavex.camera.android.chat.utils.TextSendImpl;
import com.meltavex.camera.android.chat.utils.VideoSendImpl;
import com.meltavex.camera.android.chat.utils.VoiceSendImpl;
import com.meltavex.camera.android.chat.utils.VoiceUploadResponse;
import com.meltavex.camera.android.chat.utils.feed2talk.Feed2TalkSendCallBack;
import com.meltavex.camera.android.chat.view.ChatListView;
import com.meltavex.camera.android.chat.view.ChatVoiceMicView;
import com.meltavex.camera.android.chat.view.ChatVoicePublisherView;
import com.meltavex.camera.android.chat.view.MessageHeadView;
import com.meltavex.camera.android.friends.at.AtFreqFriendsTools;
import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.lbsgroup.activities.ActivityDataWapper;
import com.meltavex.camera.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.camera.android.lbsgroup.model.GroupInfo;
import com.meltavex.camera.android.network.talk.actions.IGetHistoryMessage;
import com.meltavex.camera.android.network.talk.actions.MessageUtils;
import com.meltavex.camera.android.network.talk.actions.SessionRecevier;
import com.meltavex.camera.android.network.talk.actions.action.responsable.CreateRoom;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.db.GroupDao;
import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.network.talk.db.SingleDao;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.network.talk.db.orm.ChatAtType;
import com.meltavex.camera.android.network.talk.eventhandler.actions.ActionEvent;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.network.talk.messagecenter.Utils;
import com.meltavex.camera.android.network.talk.utils.L;
import com.meltavex.camera.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.camera.android.network.talk.xmpp.node.BusinessCard;
import com.meltavex.camera.android.network.talk.xmpp.node.FeedTalk;
import com.meltavex.camera.android.network.talk.xmpp.node.GroupFeed;
import com.meltavex.camera.android.network.talk.xmpp.node.GroupFeedComment;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.photo.PhotoManager$PickListener;
import com.meltavex.camera.android.publisher.photo.PhotoManager$TakeListener;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.ui.GifView;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.resources.RRResources;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.ui.emotion.common.EmotionComponent;
import com.meltavex.camera.android.ui.emotion.common.EmotionComponent$CoolEmotionSelectListener;
import com.meltavex.camera.android.ui.emotion.common.EmotionComponent$EmotionType;
import com.meltavex.camera.android.ui.emotion.common.EmotionService;
import com.meltavex.camera.android.ui.emotion.privacyimage.DoodleActivity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.apng.ApngAnimManager;
import com.meltavex.camera.android.view.apng.assist.ApngDownloadUtil;
import com.meltavex.camera.android.voice.RenrenAudioManager;
import com.meltavex.camera.android.voice.VoiceManager;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.http.HttpRequestWrapper;
import com.meltavex.filter.gpuimage.FilterType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

@BackTop(methodName = "returnTop")
@SuppressLint("NewApi")
public class ChatContentFragment extends BaseFragment implements SensorEventListener, IGetHistoryMessage,
		PhotoManager$PickListener, PhotoManager$TakeListener, EmotionComponent$CoolEmotionSelectListener,
		ScrollOverListView.OnPullDownListener, Runnable {

	private static int NORMAL;
	/**
	 * Number of records asked for on each pull-to-refresh page in loadMoreMessages. The first
	 * screen in loadLastMessages uses its own literal 15, so changing this field does not change
	 * the initial load.
	 */
	private static int PAGE_SIZE = 15;
	private static String TAG = "ChatContentFragment";
	private static Long oneDayMillis;
	/**
	 * Action matched by finishSelfReceiver. Like the other action strings below, it becomes a
	 * single-action IntentFilter in registerReceivers, so a sender must use exactly this text.
	 */
	private static String finishSelfAction = "chatcontentfragment_finish_self_action";
	/**
	 * Request code for the DoodleActivity that onPicked starts when pickAction is 1.
	 * onActivityResult turns its result into a secret photo send.
	 */
	private static final int REQUEST_DOODLE = 1001;
	private static final int MAX_IMAGE_SIZE = 256;
	private static String BIRTHDAY_BLESS = "birthday_bless";
	private static boolean isBirthdayMode;
	private static final int REQUEST_PICK_IMAGE = 200;
	private static final int REQUEST_VIDEO_GALLERY = 300;
	private static String SEPARATOR = ";";
	/**
	 * broadcastBusinessCard repeats the business card action as a literal rather than using
	 * businessCardAction. The two must stay identical or the card broadcast will not reach its
	 * receiver.
	 */
	private static String softMessageAction = "com.meltavex.camera.chat_soft_message_action";
	private static String groupNotifyMemberAction = "com.meltavex.camera.group_fill_notification_member";
	private static String groupNotifyUploadAction = "com.meltavex.camera.group_fill_notification_uploadphoto";
	private static String groupNotifyShareAction = "com.meltavex.camera.group_fill_notification_share";
	private static String lbsGroupAction = "com.meltavex.camera.lbsgroup.activity";
	private static String businessCardAction = "com.meltavex.camera.chat_business_card_action";
	private static String groupCardDialogAction = "com.meltavex.camera.android.chat.ChatContentFragment.group.card.dialog.action";
	private static String poiAction = "com.meltavex.camera.chat_poi_action";
	private static String groupCardSendAction = "com.meltavex.camera.ChatContentFragment.gourp_card_send_to_current_group";
	private static String messageListReloadAction = "com.meltavex.camera.chat.ChatContentFragment.message_list_reload";
	private static boolean isSpeakerOn;
	private static int savedPickMode;
	private static String updateBackgroundAction = "com.meltavex.camera.chat.ChatContentFragment.update_chat_background";
	private static int DEFAULT_PICK_MODE = 1;
	private static String CHAT_VIDEO_KEY = "chat_video";
	/**
	 * Read at each use, so it names the user logged in at that moment.
	 */
	public static String newestActivitiesKey() {
		// With user_id 42 this returns "newestactivities42".
		return "newestactivities" + Variables.user_id;
	}
	/**
	 * Both offsets are negative pixel values computed once, when the class loads, from 116 and 150
	 * density units.
	 */
	static final int topOffsetSmall = -Methods.densityToPx(116);
	static final int topOffsetLarge = -Methods.densityToPx(150);
	protected static boolean isFirstLoad = false;
	/**
	 * Static, so drafts outlive the fragment. The key is sessionId followed by the action name:
	 * session 123 with NORMAL_MESSAGE gives "123NORMAL_MESSAGE". onDestroy writes an entry only
	 * when draftChanged is set.
	 */
	public static final HashMap<String, String> draftCache = new HashMap<String, String>();
	/**
	 * Uses the same key as draftCache. onDestroy stores false when the voice panel was showing and
	 * true otherwise.
	 */
	protected static final HashMap<String, Boolean> inputVisibleCache = new HashMap<String, Boolean>();
	/**
	 * Keyed by group id. initData clears the whole map, for every group, when a group chat opens,
	 * and removeActivityData deletes single entries from it.
	 */
	public static final HashMap<Long, ArrayList<ActivityDataWapper>> activityDataCache = new HashMap<Long, ArrayList<ActivityDataWapper>>();
	/**
	 * Keyed by message localId. registerRequest stores one fresh wrapper per upload, and a later
	 * upload for the same localId replaces the earlier entry.
	 */
	public static final HashMap<String, HttpRequestWrapper> requestWrapperCache = new HashMap<String, HttpRequestWrapper>();
	/**
	 * Keyed by message localId. resendVideoMessage fills it when it has to upload the file again.
	 */
	public static final HashMap<String, VideoUploadResponse> videoResponseCache = new HashMap<String, VideoUploadResponse>();

	private ImageView rightIcon;
	protected BaseActivity activity;
	MultiImageManager multiImageManager;
	GroupInfo groupInfo;
	Room room;
	Contact contact;
	AutoAttachRecyclingImageView chatBackgroundView;
	ChatListView chatListView;
	RelativeLayout tipBar;
	TextView tipText;
	ImageView tipIcon;
	int pendingCount;
	RelativeLayout inputBar;
	private Thread runnerThread;
	Contact speakerContact;
	MessageHistory toSendMessage;
	String extraComment;
	private String fromType;
	ArrayList<Contact> selectedContacts;
	protected View titleBackView;
	private ChatContentFragment$ChatSpeakerEarcapSwitcher speakerEarcapSwitcher;
	View statusView;
	PopupWindow popupWindow;
	private int lastSelection;
	private View chatBodyView;
	ChatPublisherComponent publisherComponent;
	Room groupRoom;
	ImageView voiceCancelView;
	private SharedPreferences speakerPrefs;
	RelativeLayout emotionPanel;
	EmotionComponent emotionComponent;
	private LinearLayout titleContainer;
	TextView titleText;
	private RelativeLayout rightContainer;
	private boolean isTitleAnimating;
	RenrenConceptDialog confirmDialog;
	View apngOverlay;
	ProgressBar apngProgress;
	AutoAttachRecyclingImageView apngImage;
	private ApngAnimManager apngAnimManager;
	boolean isApngShown;
	ChatAtType atType;
	private long mStartTime;
	/**
	 * Stays SINGLE unless readArguments finds a non-empty "sessionType" argument.
	 */
	MessageSource sessionSource = MessageSource.SINGLE;
	boolean draftChanged = false;
	boolean fromGreet = false;
	/**
	 * Emptied in onDestroy.
	 */
	List<ChatMessageModel> pendingMessages = new ArrayList<ChatMessageModel>();
	ArrayList<Contact> contacts = new ArrayList<Contact>();
	int maxMessageCount = 10000;
	Handler chatHandler = new ChatContentFragment$1(this);
	AudioChatChangeByPadLayout rootLayout = null;
	boolean isInputLocked = false;
	EditText mEditText = null;
	Button sendButton = null;
	ImageView keyboardToggle = null;
	ImageView emotionToggle = null;
	ImageView plusButton = null;
	InputMethodManager inputMethodManager = null;
	boolean sendEnabled = false;
	int sendMode = 0;
	/**
	 * Remains 0 until readArguments reads "sessionId". The adapter, the file names and the cache
	 * keys all take this value when they are built.
	 */
	long sessionId = 0L;
	String sessionName = "";
	/**
	 * A zero-length array used only as a monitor. run, waitForSignal and notifyRunner all
	 * synchronize on it.
	 */
	private byte[] waitLock = new byte[0];
	/**
	 * Set by stopRunner during onDestroy. The run loop checks it each time it wakes.
	 */
	private boolean isStopped = false;
	public View publisherPanel = null;
	public ChatListAdapter chatAdapter = null;
	public ChatContentFragment$ChatEvent chatEvent = new ChatContentFragment$ChatEvent(this);
	ChatContentFragment$InputEvent inputEvent = new ChatContentFragment$InputEvent(this);
	ChatVoicePublisherView voicePublisherView = null;
	ChatVoiceMicView voiceMicView = null;
	private boolean isVoiceMode = false;
	private MotionEvent voiceTouchEvent = null;
	private View.OnTouchListener voiceTouchListener = null;
	private int savedOrientation = -1;
	protected ChatAction chatAction = ChatAction.NORMAL_MESSAGE;
	/**
	 * Set to false once a history load returns nothing. onRefresh then stops asking for more
	 * pages.
	 */
	private boolean hasMoreHistory = true;
	/**
	 * Lets onRefresh show the no-more-history status once. Every later pull only completes the
	 * refresh.
	 */
	private boolean isFirstPullRefresh = true;
	String pendingSecretText = null;
	Session session = new Session();
	Handler mHandler = new Handler();
	/**
	 * Comma-separated ids of the mentioned users, rebuilt by updateAtMentions. buildMessageHistory
	 * copies it into a group message and empties it, so the mentions apply to that one message
	 * only.
	 */
	StringBuffer atIdsBuffer = new StringBuffer();
	private String recordId = "";
	private String secretGiftState = "";
	private String secretGiftPostscript = "";
	private String secretGiftImg = "";
	private String secretGiftActurl = "";
	private String secretGiftActurlForIos = "";
	private String secretGiftName = "";
	private String secretGiftLevel = "";
	/**
	 * Receives the friendship check from requestSessionState and the batched request in
	 * onAnimationStart.
	 */
	private INetResponse sessionResponse = new ChatContentFragment$2(this);
	/**
	 * When true, onDestroy leaves this session's entries in Variables.chatListAdapters and
	 * Variables.chatStateHolder.
	 */
	protected boolean keepVariables = false;
	private BroadcastReceiver finishSelfReceiver = new ChatContentFragment$5(this);
	/**
	 * Decides what onPicked does with chosen photos: 0 uploads them, 1 opens the doodle editor on
	 * the first one, and any other value is ignored.
	 */
	int pickAction = 0;
	private BroadcastReceiver messageListReloadReceiver = new ChatContentFragment$6(this);
	private BroadcastReceiver tooManyUnreadReceiver = new ChatContentFragment$7(this);
	private BroadcastReceiver lbsGroupReceiver = new ChatContentFragment$8(this);
	private BroadcastReceiver groupCardDialogReceiver = new ChatContentFragment$9(this);
	private BroadcastReceiver businessCardReceiver = new ChatContentFragment$10(this);
	private BroadcastReceiver groupCardSendReceiver = new ChatContentFragment$11(this);
	private BroadcastReceiver poiReceiver = new ChatContentFragment$12(this);
	String lastInput = "";
	Handler mMainHandler = new ChatContentFragment$13(this, Looper.getMainLooper());
	private BroadcastReceiver videoPathReceiver = new ChatContentFragment$15(this);
	private BroadcastReceiver softMessageReceiver = new ChatContentFragment$16(this);
	private BroadcastReceiver backgroundReceiver = new ChatContentFragment$17(this);
	private BroadcastReceiver groupMemberReceiver = new ChatContentFragment$18(this);
	/**
	 * Set when updateAtMentions rewrites the input. onResume then focuses the field and toggles
	 * the soft keyboard once, and clears the flag.
	 */
	boolean isAtTextPending = false;
	/**
	 * Raised only around the setText call in the deletion branch of updateAtMentions.
	 */
	boolean ignoreTextChange = false;
	private Handler voiceHandler = new ChatContentFragment$29(this);
	Runnable hideTipRunnable = new ChatContentFragment$32(this);
	protected View.OnClickListener defaultClickListener = new ChatContentFragment$49(this);
	private View.OnClickListener rightClickListener = new ChatContentFragment$52(this);

	static {
		Long.valueOf(86400000L);
	}

	/**
	 * Static bridges like this one let the numbered nested classes call private members of the
	 * fragment. Each one only forwards its arguments.
	 */
	static void access$3000(ChatContentFragment fragment) {
		fragment.initEmotionPanel();
	}

	/**
	 * Queues the same ChatContentFragment$34 database request that initData queues.
	 */
	private void loadLocalMessages() {
		DBEvent.sendDbRequest(new ChatContentFragment$34(this));
	}

	static boolean access$3800(ChatContentFragment fragment) {
		return fragment.isVoicePanelShowing();
	}

	/**
	 * Registers twelve receivers, each with a single-action filter. onDestroy unregisters the same
	 * twelve, so a receiver added here also needs its own line there.
	 */
	private void registerReceivers() {
		IntentFilter softMessageFilter = new IntentFilter(softMessageAction);
		registerAppReceiver(softMessageReceiver, softMessageFilter);
		IntentFilter finishSelfFilter = new IntentFilter(finishSelfAction);
		registerAppReceiver(finishSelfReceiver, finishSelfFilter);

		IntentFilter tooManyUnreadFilter = new IntentFilter(
				"com.meltavex.camera.android.toomanyunread");
		registerAppReceiver(tooManyUnreadReceiver, tooManyUnreadFilter);

		IntentFilter lbsGroupFilter = new IntentFilter(lbsGroupAction);
		registerAppReceiver(lbsGroupReceiver, lbsGroupFilter);
		IntentFilter msgReloadAction = new IntentFilter(messageListReloadAction);
		registerAppReceiver(messageListReloadReceiver, msgReloadAction);

		IntentFilter businessCardFilter = new IntentFilter(businessCardAction);
		registerAppReceiver(businessCardReceiver, businessCardFilter);

		IntentFilter groupCardSendFilter = new IntentFilter(groupCardSendAction);
		registerAppReceiver(groupCardSendReceiver, groupCardSendFilter);

		IntentFilter poiFilter = new IntentFilter(poiAction);
		registerAppReceiver(poiReceiver, poiFilter);
		IntentFilter groupCardDialogFilter = new IntentFilter(
				groupCardDialogAction);
		registerAppReceiver(groupCardDialogReceiver,
				groupCardDialogFilter);

		IntentFilter videoPathFilter = new IntentFilter(
				"com.meltavex.camera.android.video.getpath");
		registerAppReceiver(videoPathReceiver, videoPathFilter);
		registerAppReceiver(backgroundReceiver, new IntentFilter(
				updateBackgroundAction));
		IntentFilter atMemberBackFilter = new IntentFilter(GroupMembersForAtFriendsFragment.ACTION_AT_MEMBER_BACK);
		registerAppReceiver(groupMemberReceiver, atMemberBackFilter);
	}

	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// On API 33 and above the receiver is registered as not exported, so only broadcasts from
		// this app reach it. Older platforms have no overload with that flag, so there the receiver
		// asks for the app's signature permission, held only by apps signed as this one.
		if (Build.VERSION.SDK_INT >= 33) {
			activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(receiver, filter, Manifest$permission.APP_BROADCAST, null);
		}
	}

	/**
	 * initViews calls this last, after initData, so the adapter and the list already exist when
	 * the request is queued.
	 */
	final void loadSessionInfo() {
		DBEvent.sendDbRequest(new ChatContentFragment$19(this, null));
	}

	/**
	 * The path is the files subdirectory "apng/nomedia/" followed by a fixed file name.
	 */
	private void playDefaultApng() {
		Methods.getFilesSubdir("apng/nomedia/");
		apngAnimManager.showApng(Methods.getFilesSubdir("apng/nomedia/")
				+ "/1080shoukao_60_.png");
	}

	/**
	 * Puts sendButton in place of keyboardToggle by hiding one and showing the other.
	 */
	final void enableSendButton() {
		sendEnabled = true;
		sendButton.setEnabled(true);
		keyboardToggle.setVisibility(View.GONE);
		sendButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Asks the server whether the current user and sessionId are friends. sessionResponse handles
	 * the answer.
	 */
	private void requestSessionState() {
		ServiceProvider.areFriends(sessionResponse, Variables.user_id,
				sessionId);
	}

	/**
	 * Publishes this session's adapter in the global map and marks the global holder pending. An
	 * existing holder is updated in place rather than replaced. onCreateView and onResume both
	 * call this, and onPause clears pending.
	 */
	private void registerChatStateHolder() {
		if (Variables.chatListAdapters != null)
			Variables.chatListAdapters.put(sessionId, chatAdapter);

		if (Variables.chatStateHolder != null) {
			Methods.logTrace(null, "screen",
					"initVariablesTable ChatContent-----" + sessionId);
			Variables.chatStateHolder.userId = sessionId;
			Variables.chatStateHolder.source = sessionSource;
			Variables.chatStateHolder.pending = true;
		} else {
			Methods.logTrace(null, "screen",
					"initVariablesTable ChatContent---NULL--" + sessionId);
			Variables.chatStateHolder = new ChatContentFragment$ChatStateHolder(
					sessionId, sessionSource, true);
		}
	}

	/**
	 * A ViewStub can be inflated only once, because afterwards it is no longer in the layout. The
	 * null check on emotionPanel is what makes repeated calls do nothing instead of failing.
	 */
	private void initEmotionPanel() {
		if (emotionPanel == null) {
			emotionPanel = (RelativeLayout) ((ViewStub) rootLayout
					.findViewById(2131624326))
					.inflate();
			emotionComponent = new EmotionComponent(activity, mEditText, true);
			emotionComponent.bindView(rootLayout);
			emotionComponent.setContentVisible(true);
			emotionComponent.startHandlerPolling();
			emotionComponent.setSelectListener(this);
			emotionComponent
			.setCurrentEmotionType(new EmotionComponent$EmotionType("nearestEmtion", true));

			// The EmotionService gets the same EditText as the component. The pager adapter is set
			// only after bindView has attached the component to rootLayout.
			EmotionService emotionService = new EmotionService(activity);
			emotionService.setEditText(mEditText);
			emotionComponent.getEmotionPager().setAdapter(
					emotionComponent.getRenrenPageAdapter());
		}
	}

	/**
	 * Inflates the stub once, like initEmotionPanel. onPause calls this before it reads tipText,
	 * so tipText is never null there.
	 */
	final void initTipBar() {
		if (tipBar == null) {
			tipBar = (RelativeLayout) ((ViewStub) rootLayout
					.findViewById(2131624314)).inflate();
			tipIcon = (ImageView) tipBar.findViewById(2131624338);
			tipText = (TextView) tipBar.findViewById(2131624337);
			tipText.setOnClickListener(new ChatContentFragment$33(this));
		}
	}

	/**
	 * Does anything only for GROUP_CHAT, and needs publisherComponent to exist already, which
	 * initPublisher ensures.
	 */
	private void initGroupPublisher() {
		if (chatAction == ChatAction.GROUP_CHAT) {
			publisherComponent.init(rootLayout, sessionSource, RoomType.FRESH_MAN_GROUP);
		}
	}

	/**
	 * Picks the icon and click handler from the session source and the room type, and works out
	 * from the notification flag whether to show the mute mark. Example: a single chat whose
	 * contact has isSendNotification false gives show false, so the title gets the mute drawable.
	 * Public accounts and special ids use the overridable getRightClickListener, while other
	 * single chats use rightClickListener. A group room that matches no branch keeps its old icon,
	 * and show stays true.
	 */
	final void updateRightIcon() {
		boolean show = true;
		if (sessionSource == MessageSource.SINGLE) {
			show = (contact == null || contact.isSendNotification);
			if (Methods.isSpecialIdRange(sessionId) || Utils.isPublicAccount(sessionId)) {
				rightIcon.setOnClickListener(getRightClickListener());
				if (ThemeManager.getInstance().isUsingDefaultTheme()) {
					rightIcon.setImageResource(2130837736);
				} else {
					rightIcon.setImageResource(2130837737);
				}
			} else {
				if (ThemeManager.getInstance().isUsingDefaultTheme()) {
					rightIcon.setImageResource(2130837736);
				} else {
					rightIcon.setImageResource(2130837737);
				}
				rightIcon.setOnClickListener(rightClickListener);
			}
		} else if (sessionSource == MessageSource.GROUP && room != null
				&& room.roomType == RoomType.DISCUESSION_GROUP) {
			show = room.isSendNotification;
			if (ThemeManager.getInstance().isUsingDefaultTheme()) {
				rightIcon.setImageResource(2130837736);
			} else {
				rightIcon.setImageResource(2130837737);
			}
			rightIcon.setOnClickListener(getRightClickListener());
		} else if ((room != null && room.roomType == RoomType.FRESH_MAN_GROUP)
				|| chatAction == ChatAction.GROUP_CHAT) {
			show = room == null || room.isSendNotification;
			rightIcon.setOnClickListener(getRightClickListener());
			if (ThemeManager.getInstance().isUsingDefaultTheme()) {
				rightIcon.setImageResource(2130837727);
			} else {
				rightIcon.setImageResource(2130837728);
			}
		}
		if (!show) {
			updateTitleDrawable(true);
		} else {
			updateTitleDrawable(false);
		}
	}

	/**
	 * Returns false and shows a toast in two cases: a FRESH_MAN_GROUP room the user has not
	 * joined, and a single chat with no contact loaded. Every other combination may send.
	 */
	private boolean checkSendable() {
		boolean result = false;
		if (sessionSource == MessageSource.GROUP) {
			if (room != null
					&& room.roomType == RoomType.FRESH_MAN_GROUP
					&& !room.lbsgroupHasJoined) {
				Methods.showToast(2131427853, false);
			} else {
				result = true;
			}
		} else if (sessionSource == MessageSource.SINGLE && contact == null) {
			Methods.showToast(2131427852, false);
		} else {
			result = true;
		}
		return result;
	}

	private void showDeleteDialog() {
		RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(
				activity);
		builder.setMessage(2131427867);
		builder.setPositiveButton(2131427869, new ChatContentFragment$36(this))
				.setNegativeButton(2131427868, new ChatContentFragment$35(this)).create().show();
	}

	/**
	 * The first init call takes its room type from chatAction and room. The two checks after it
	 * may call init again with FRESH_MAN_GROUP, for a fresh-man room that has a groupId or for a
	 * GROUP_CHAT action.
	 */
	private void initPublisher() {
		if (publisherPanel == null) {
			publisherPanel = ((ViewStub) rootLayout
					.findViewById(2131624324))
					.inflate();
			publisherComponent = new ChatPublisherComponent(activity, inputEvent);
			if (chatAction == ChatAction.GROUP_CHAT && room != null) {
				publisherComponent.init(rootLayout, sessionSource, RoomType.FRESH_MAN_GROUP);
			} else {
				publisherComponent.init(rootLayout, sessionSource, null);
			}
			if ((room != null && room.roomType == RoomType.FRESH_MAN_GROUP && !TextUtils.isEmpty(room.groupId))) {
				publisherComponent.init(rootLayout, sessionSource, RoomType.FRESH_MAN_GROUP);
			}
			if (chatAction == ChatAction.GROUP_CHAT) {
				publisherComponent.init(rootLayout, sessionSource, RoomType.FRESH_MAN_GROUP);
			}
		}
	}

	/**
	 * Unlike dismissPanels, this calls keyboardToggle and plusButton without null checks, so it
	 * must run only after initViews.
	 */
	final void hidePanels() {
		if (publisherPanel != null) {
			publisherPanel.setVisibility(View.GONE);
		}
		if (emotionPanel != null) {
			emotionPanel.setVisibility(View.GONE);
		}

		keyboardToggle.setImageResource(2130840095);
		plusButton.setImageResource(2130837704);
	}

	private boolean isVoicePanelShowing() {
		return voicePublisherView != null
				&& voicePublisherView.getVisibility() == View.VISIBLE;
	}

	/**
	 * showTextInput runs right after the first inflation, so the new voice panel starts hidden
	 * until showVoiceInput shows it.
	 */
	final void initVoicePanel() {
		if (voicePublisherView == null) {
			voicePublisherView = (ChatVoicePublisherView) ((ViewStub) rootLayout
					.findViewById(2131624325)).inflate();
			showTextInput();
			voiceMicView = (ChatVoiceMicView) voicePublisherView
					.findViewById(2131624357);
			voicePublisherView.setVoiceManagerHandler(voiceHandler);
		}
	}

	/**
	 * The 200 ms delay gives the list time to lay out new rows before it scrolls.
	 */
	private void postScrollToBottom() {
		mHandler.postDelayed(new ChatContentFragment$38(this), 200L);
	}

	/**
	 * bind listener to input components/
	 */
	private void bindInputListeners() {
		emotionToggle.setOnClickListener(chatEvent.plusButtonListener);
		keyboardToggle.setOnClickListener(chatEvent.toggleInputListener);
		sendButton.setOnClickListener(chatEvent.sendListener);
		mEditText.addTextChangedListener(chatEvent.textWatcher);
		mEditText.setOnFocusChangeListener(chatEvent.focusChangeListener);
		mEditText.setOnClickListener(chatEvent.hideEmotionListener);
		plusButton.setOnClickListener(chatEvent.createVoteListener);
		voiceCancelView.setOnClickListener(chatEvent.emojiButtonListener);
	}

	/**
	 * The next page is anchored on the record at index 0 of the adapter's list, and the current
	 * list size is passed along. The results come back through onMessagesLoaded. When the list is
	 * empty, a new ChatContentFragment$43 and an offset of 0 are passed instead.
	 */
	private void loadMoreMessages() {
		if (!chatAdapter.messageList.isEmpty()) {
			MessageHistory latest = chatAdapter.messageList.get(0)
					.getMessageHistory();
			MessageUtils.INSTANCE.fetchHistory(latest, PAGE_SIZE,
					ChatContentFragment.this, chatAdapter.messageList.size());
		} else {
			MessageUtils.INSTANCE.fetchHistory(new ChatContentFragment$43(this),
					PAGE_SIZE, ChatContentFragment.this, 0);
		}
	}

	private void readPhoneStateFlag() {
		speakerPrefs.getBoolean("phone_state", true);
	}

	/**
	 * Blocks until notifyRunner is called. An interrupt is printed and the method returns.
	 */
	private void waitForSignal() {
		synchronized (waitLock) {
			try {
				waitLock.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The flag is set before the notify, so a loop woken by it sees isStopped and leaves.
	 */
	private void stopRunner() {
		isStopped = true;
		notifyRunner();
	}

	/**
	 * Reverses showVoiceInput by hiding the voice panel and its cancel view, showing the text
	 * field and restoring the toggle icon.
	 */
	final void showTextInput() {
		if (voicePublisherView != null) {
			voicePublisherView.setVisibility(View.GONE);
		}
		voiceCancelView.setVisibility(View.GONE);
		mEditText.setVisibility(View.VISIBLE);
		emotionToggle.setImageResource(2130840096);
	}

	/**
	 * mEditText is made INVISIBLE rather than GONE, so it keeps its space in the layout while the
	 * voice panel covers it.
	 */
	private void showVoiceInput() {
		if (voicePublisherView == null) {
			initVoicePanel();
		}
		voicePublisherView.setVisibility(View.VISIBLE);
		voiceCancelView.setVisibility(View.VISIBLE);
		mEditText.setVisibility(View.INVISIBLE);
		emotionToggle.setImageResource(2130840097);
	}

	private void postUiRefresh() {
		RenrenApplication.getApplicationHandler().post(new ChatContentFragment$51(this));
	}

	/**
	 * Asks the server for activity ids with sessionId used as the group id. ChatContentFragment$53
	 * handles the reply.
	 */
	private void requestGroupMembers() {
		ChatContentFragment$53 handler = new ChatContentFragment$53(this);
		ServiceProvider.getUserGroupActivityIds(sessionId, handler);
	}

	static void access$4600(ChatContentFragment fragment) {
		fragment.initPublisher();
	}

	private void onSessionIdChanged(long sessionId) {
	}

	static void access$4800(ChatContentFragment fragment) {
		fragment.postScrollToBottom();
	}

	/**
	 * Closes any confirmDialog already showing, so only one is open at a time. The message
	 * includes the formatted file size. The positive button passes filePath and tag to
	 * ChatContentFragment$14, and the negative button only closes the dialog.
	 */
	private void showErrorDialog(String filePath, String tag) {
		String fileSize = Methods.formatSizeBytes(Methods
				.getFileSize(filePath));
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
		confirmDialog = new RenrenConceptDialog.Builder(getHostActivity())
				.setMessage(getHostActivity().getResources().getString(2131429448, fileSize))
				.setPositiveButton(2131429447, new ChatContentFragment$14(this, filePath, tag))
				.setNegativeButton(2131429446, null)
				.create();
		confirmDialog.show();
	}

	static boolean access$4900(ChatContentFragment fragment) {
		return fragment.checkSendable();
	}

	/**
	 * The pattern is compiled on every call. find() looks for the pattern anywhere in the text, so
	 * "ab" matches "cab".
	 */
	public static boolean matchesRegex(String text, String reg) {
		boolean find = Pattern.compile(reg).matcher(text).find();
		String.valueOf(find);
		return find;
	}

	/**
	 * A null or empty path does nothing. Otherwise building and sending the record is queued on
	 * the database thread.
	 */
	final void sendVideoMessage(String strFilePath, String strDuration) {
		if (!TextUtils.isEmpty(strFilePath)) {
			DBEvent.sendDbRequest(new ChatContentFragment$41(this, null, strFilePath, strDuration));
		}
	}

	/**
	 * Registers the wrapper under the message's localId before returning it, so the caller can use
	 * the same wrapper for its upload.
	 */
	private static HttpRequestWrapper registerRequest(ChatMessageModel model) {
		HttpRequestWrapper wrapper = new HttpRequestWrapper();
		requestWrapperCache.put(model.getMessageHistory().localId, wrapper);
		return wrapper;
	}

	static String access$6100(ChatContentFragment fragment, PhotoInfoModel model) {
		return filterTagOf(model);
	}

	/**
	 * Returns the crop mode as text only when it equals the STARLIGHT ordinal, and "" for a null
	 * model or any other mode.
	 */
	private static String filterTagOf(PhotoInfoModel model) {
		if (model == null) {
			return "";
		}
		if (model.cropMode == FilterType.STARLIGHT.ordinal()) {
			return String.valueOf(model.cropMode);
		}
		return "";
	}

	/**
	 * Longitude goes into data0 through buildMessageHistory, then latitude into data1, name into
	 * data2 and address into data3. The bubble is added to the list at once, and saving and
	 * sending are queued as a database request.
	 */
	private void sendPoiMessage(double latitude, double longitude,
			String name, String address) {
		MessageHistory temp = buildMessageHistory(
				sessionId, String.valueOf(longitude), MessageType.POI, 0,
				sessionSource);
		temp.data1 = String.valueOf(latitude);
		temp.data2 = name;
		temp.data3 = address;
		ChatMessageModel msg = new ChatMessageModel(temp);
		chatAdapter.addMessageToListView(msg, true);
		DBEvent.sendDbRequest(new ChatContentFragment$40(this, null, temp, msg));
	}

	/**
	 * The two parts run independently. A forwarded record is saved, sent and shown first, then any
	 * extra text is sent as its own TEXT message. Each part saves the record before sending it and
	 * scrolls the list to the last row.
	 */
	private void sendForwardedMessages(long sessionId, MessageHistory messageHistory, String message) {
		MessageHistory history;
		ChatMessageModel model;
		if (messageHistory != null) {
			history = ChatMessageModel.fillSendHistory(messageHistory, sessionId);
			history.save();
			model = new ChatMessageModel(history);
			Feed2TalkSendCallBack feedCallback = new Feed2TalkSendCallBack(model);
			model.setMessagSendCallBack(feedCallback);
			model.sendNodeMessage();
			chatAdapter.addMessageToListView(model, true);
			chatListView.setSelection(chatListView.getCount() - 1);
		}
		if (message != null && !"".equals(message)) {
			// Only spaces, CR and LF are removed for this check. "  \n" becomes "" and sends
			// nothing, while a tab counts as content. The text that is sent is the original
			// message, not the stripped one.
			String temp = message.replace(" ", "");
			temp = temp.replace("\r", "");
			temp = temp.replace("\n", "");
			if ("".equals(temp)) {
				return;
			}
			history = ChatMessageModel.createMessageHistory(sessionId,
					message, MessageType.TEXT);
			history.save();
			model = new ChatMessageModel(history);
			TextSendImpl textSendImpl = new TextSendImpl(model);
			model.setMessagSendCallBack(textSendImpl);
			model.sendNodeMessage();
			chatAdapter.addMessageToListView(model, true);
			chatListView.setSelection(chatListView.getCount() - 1);
		}
	}

	/**
	 * Packs the card into extras under the card_* keys and broadcasts the business card action
	 * that businessCardReceiver is registered for.
	 */
	public static void broadcastBusinessCard(long rowId, String name,
			String headUrl, String stats, int type, int subType) {
		Intent intent = new Intent("com.meltavex.camera.chat_business_card_action");
		intent.putExtra("card_uid", rowId);
		intent.putExtra("card_name", name);
		intent.putExtra("card_headurl", headUrl);
		intent.putExtra("card_desc", stats);
		intent.putExtra("card_type", type);
		intent.putExtra("card_subtype", subType);
		RenrenApplication.getContext().sendBroadcast(intent);
	}

	/**
	 * name is also the data0 text of the message. The bubble is shown before the database request
	 * is queued, as in sendPoiMessage.
	 */
	private void sendBusinessCardMessage(long rowId, String name,
			String headurl, String description, String type, String subtype) {
		MessageHistory temp = buildMessageHistory(sessionId, name,
				MessageType.BUSINESS_CARD, 0, sessionSource);
		temp.businessCard = new BusinessCard();
		temp.businessCard.username = name;
		temp.businessCard.description = description;
		temp.businessCard.userid = String.valueOf(rowId);
		temp.businessCard.headurl = headurl;
		temp.businessCard.type = type;
		temp.businessCard.subtype = subtype;
		ChatMessageModel msg = new ChatMessageModel(temp);
		chatAdapter.addMessageToListView(msg, true);
		DBEvent.sendDbRequest(new ChatContentFragment$39(this, null, temp, msg));
	}

	/**
	 * This and the following start methods are static entry points that pass their arguments to
	 * ChatContentActivity.
	 */
	public static void startChat(Context context, long sessionId,
			String title, MessageSource source, ChatAction action) {
		ChatContentActivity.startChat(context, sessionId, title, source, action);
	}

	public static void startChatWithHistory(Context context, long sessionId,
			String title, MessageSource source, ChatAction action,
			MessageHistory history) {
		ChatContentActivity.startChatWithMessage(context, sessionId, title,
				source, action, history);
	}

	private static void startChatWithExtra(Context context, long sessionId,
			String title, MessageSource source, ChatAction action,
			MessageHistory history, String comment) {
		ChatContentActivity.startChatWithComment(context, sessionId, title,
				source, action, history, comment);
	}

	public static void startChatWithType(Context context, long sessionId,
			String title, MessageSource source, String from, ChatAction action) {
		ChatContentActivity.startChatFrom(context, sessionId, title, source,
				from, action);
	}

	/**
	 * Uses sessionId, sessionSource and fromType, so readArguments must have run first, which
	 * onCreate does. initData and loadSessionInfo come last because their requests use the adapter
	 * and list built here.
	 */
	private void initViews(LayoutInflater rawInflater, ViewGroup group) {
		rootLayout = (AudioChatChangeByPadLayout) rawInflater.inflate(
				2130968630, group, false);
		chatListView = (ChatListView) rootLayout
				.findViewById(2131624313);
		RRResources resources = ThemeManager.getInstance().getResources();

		chatListView.setBackgroundColor(resources.getColor(2131558445));
		chatListView.setVerticalFadingEdgeEnabled(false);
		chatListView.setItemsCanFocus(true);
		inputBar = (RelativeLayout) rootLayout
				.findViewById(2131624318);
		sendButton = (Button) rootLayout
				.findViewById(2131624322);
		plusButton = (ImageView) rootLayout
				.findViewById(2131624321);
		mEditText = (EditText) rootLayout
				.findViewById(2131624319);
		mEditText.requestFocus();
		mEditText.setSelection(0);
		keyboardToggle = (ImageView) rootLayout
				.findViewById(2131624323);
		emotionToggle = (ImageView) rootLayout
				.findViewById(2131624317);
		// Only when fromType is "birthday_notice" is the input prefilled with a fixed greeting and
		// the send button enabled. Otherwise the field just gets a hint.
		if (fromType != null && fromType.equals("birthday_notice")) {
			mEditText.setText("\u751f\u65e5\u5feb\u4e50~");
			enableSendButton();
		} else {
			mEditText.setHint(2131427818);
		}

		// The adapter takes sessionId and sessionSource as they are at this moment.
		chatAdapter = new ChatListAdapter(activity, sessionId, sessionSource,
				chatListView, new ChatContentFragment$30(this));
		chatAdapter.mEditText = mEditText;
		chatListView.setAdapter(chatAdapter);
		chatListView.setOnPullDownListener(this);
		chatListView.setVerticalFadingEdgeEnabled(false);
		chatListView.setFooterDividersEnabled(false);
		chatListView.setHideFooter();

		chatBodyView = rootLayout.findViewById(2131624315);
		chatBodyView.setVisibility(View.VISIBLE);
		chatListView.setVisibility(View.VISIBLE);

		// One listener object handles both scroll and touch events on the list.
		ChatListViewScrollListener listener = new ChatListViewScrollListener(chatAdapter, this);
		chatListView.setOnScrollListener(listener);
		chatListView.setOnTouchListener(listener);
		chatListView.setRecyclerListener(new ChatContentFragment$31(this));

		voiceCancelView = (ImageView) rootLayout.findViewById(2131624320);
		initData();
		loadSessionInfo();
	}

	static void access$6500(ChatContentFragment fragment) {
		fragment.postUiRefresh();
	}

	static void access$6600(ChatContentFragment fragment, double latitude, double longitude, String name,
			String address) {
		fragment.sendPoiMessage(latitude, longitude, name, address);
	}

	static void access$6700(ChatContentFragment fragment, long sessionId) {
		fragment.onSessionIdChanged(sessionId);
	}

	static void access$6800(ChatContentFragment fragment, long sessionId, MessageHistory messageHistory,
			String message) {
		fragment.sendForwardedMessages(sessionId, messageHistory, message);
	}

	static void access$6900(ChatContentFragment fragment, long rowId, String name, String headurl,
			String description, String type, String subtype) {
		fragment.sendBusinessCardMessage(rowId, name, headurl, description, type, subtype);
	}

	static void access$7000(ChatContentFragment fragment, AutoAttachRecyclingImageView view, View loadingView,
			String url) {
		fragment.loadApngAnim(view, loadingView, url);
	}

	static void access$7100(ChatContentFragment fragment, String filePath, String tag) {
		fragment.showErrorDialog(filePath, tag);
	}

	/**
	 * When data0 equals the string resource, the voice file is read and uploaded in a single "end"
	 * chunk, with uploadedCount 1, vid "0" and totalCount from playTime. Otherwise the message is
	 * sent directly. The user ids are cast to int, so only their low 32 bits are kept.
	 */
	public static void sendVoiceMessage(ChatMessageModel vmsg,
			ChatListAdapter adapter) {
		UploadVoiceModel uvm = new UploadVoiceModel();
		MessageHistory history = vmsg.getMessageHistory();
		uvm.fileName = history.data2;
		ChatMessageModel msg = new ChatMessageModel(history);
		if (RenrenApplication.getContext().getString(
				2131427429).equals(history.data0)) {
			uvm.data = Methods.readFileBytes(uvm.fileName);
			uvm.fromId = (int) Variables.user_id;
			uvm.toId = (int) vmsg.toUid;
			uvm.vid = "0";
			uvm.totalCount = vmsg.getMessageHistory().playTime;
			uvm.uploadedCount = 1;
			uvm.mode = "end";
			adapter.addMessageToListView(msg, true);
			VoiceSendImpl voiceSendImpl = new VoiceSendImpl(msg, adapter);
			msg.setMessagSendCallBack(voiceSendImpl);
			ServiceProvider.uploadVoice(uvm, new VoiceUploadResponse(
					voiceSendImpl, msg));
		} else {
			adapter.addMessageToListView(msg, true);
			msg.setMessagSendCallBack(new VoiceSendImpl(msg, adapter));
			msg.sendMessage(true);
		}
	}

	/**
	 * A null view or an empty url does nothing. A cached animation hides the view, shows the
	 * loading view and waits for the message queue to go idle before playing. Otherwise the UI
	 * preparation is posted and the download starts, with one callback for success and one for
	 * failure.
	 */
	private void loadApngAnim(AutoAttachRecyclingImageView view, View loadingView, String url) {
		new StringBuilder("loadAPngAnim\uff1a").append(url);
		if (view != null && !TextUtils.isEmpty(url)) {
			apngOverlay.setVisibility(View.VISIBLE);
			if (ApngDownloadUtil.isApngCached(url)) {
				String fileCachePath = ApngDownloadUtil.getFileCachePath(url);
				if (!TextUtils.isEmpty(fileCachePath)) {
					view.setVisibility(View.INVISIBLE);
					loadingView.setVisibility(View.VISIBLE);
					Looper.myQueue().addIdleHandler(new ChatContentFragment$22(this, fileCachePath, view, loadingView));
				}
			} else {
				RenrenApplication.getApplicationHandler().post(new ChatContentFragment$23(this, view, loadingView));
				String savePath = ApngDownloadUtil.getSavePath(url);
				new StringBuilder("loadAPngAnim downLoadApngFiles: ").append(url);
				ApngDownloadUtil.downloadApngFiles(url, savePath,
						new ChatContentFragment$24(this, savePath, url, view, loadingView),
						new ChatContentFragment$25(this));
			}
		}
	}

	/**
	 * An empty giftId does nothing. The gift is otherwise built and sent on the database thread.
	 */
	private void sendSecretGiftMessage(String giftId, String secretGiftState, String secretGiftPostscript,
			String secretGiftImg, String secretGiftActurl, String secretGiftActurlForIos, String secretGiftName,
			String secretGiftLevel) {
		new StringBuilder("uploadSecretGiftToChat  secretGiftImg =").append(secretGiftImg);
		if (!TextUtils.isEmpty(giftId)) {
			DBEvent.sendDbRequest(new ChatContentFragment$47(this, null, giftId, secretGiftState,
					secretGiftPostscript, secretGiftImg, secretGiftActurl, secretGiftActurlForIos, secretGiftName,
					secretGiftLevel));
		}
	}

	/**
	 * Removes the first entry whose activityId matches and returns true. It returns false when the
	 * group has no list, the list is empty or nothing matches. get(groupId) boxes the long key, so
	 * it finds the same entry as get(Long.valueOf(groupId)).
	 */
	public static boolean removeActivityData(long activityId, long groupId) {
		boolean removed = false;
		if (activityDataCache.get(groupId) != null && activityDataCache.get(Long.valueOf(groupId)).size() != 0) {
			for (int i = 0; i < activityDataCache.get(groupId).size(); i++) {
				if (activityDataCache.get(Long.valueOf(groupId)).get(i).activityId == activityId) {
					activityDataCache.get(groupId).remove(i);
					return true;
				}
			}
			return removed;
		}
		return removed;
	}

	/**
	 * setCompoundDrawables draws a drawable at its own bounds, so setBounds from the minimum size
	 * must come first or the mute icon has zero size.
	 */
	private void updateTitleDrawable(boolean showMuteIcon) {
		if (showMuteIcon) {
			Drawable drawable = getResources().getDrawable(2130837712);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			titleText.setCompoundDrawables(null, null, drawable, null);
		} else {
			titleText.setCompoundDrawables(null, null, null, null);
		}
	}

	static HttpRequestWrapper access$7600(ChatMessageModel model) {
		return registerRequest(model);
	}

	/**
	 * Public accounts go to PublicAccountChatFragment, and all other sessions go to
	 * ChatContentActivity with the same arguments.
	 */
	public static void startSecretGiftChat(Context context, long sessionId, String title, MessageSource source,
			ChatAction action, String recordId, String secretGiftState, String secretGiftPostscript,
			String secretGiftImg, String secretGiftActurl, String secretGiftActurlForIos, String secretGiftName,
			String secretGiftLevel) {
		if (Utils.isPublicAccount(sessionId)) {
			PublicAccountChatFragment.startSecretGiftChat(context, sessionId, title, source, action, recordId,
					secretGiftState, secretGiftPostscript, secretGiftImg, secretGiftActurl, secretGiftActurlForIos,
					secretGiftName, secretGiftLevel);
		} else {
			ChatContentActivity.startSecretGiftChat(context, sessionId, title, source, action, recordId,
					secretGiftState, secretGiftPostscript, secretGiftImg, secretGiftActurl, secretGiftActurlForIos,
					secretGiftName, secretGiftLevel);
		}
	}

	static void access$7800(ChatContentFragment fragment, int num) {
		fragment.updateCountTip(num);
	}

	/**
	 * A new model wraps the same history and is shown before the callback is chosen. A type not
	 * listed in the switch gets no callback, so it appears in the list but is not sent.
	 */
	public static void resendMessage(ChatMessageModel model,
			ChatListAdapter adapter) {

		MessageHistory history = model.getMessageHistory();
		ChatMessageModel msg = new ChatMessageModel(history);
		adapter.addMessageToListView(msg, true);

		MessageSendCallBack callBack = null;
		switch (history.type) {
		case TEXT:
		case FEED_TO_TALK:
		case LBS_GROUP_INVITE:
		case LBS_GROUP_CREATE_ACTIVITY:
		case LBS_GROUP_CANCEL_ACTIVITY:
		case LBS_GROUP_UPLOAD_PHOTOS:
			callBack = new TextSendImpl(msg);
			break;
		case MUSIC_AUDIO:
			callBack = new VoiceSendImpl(msg, adapter);
			break;
		case BIG_EMJ:
			callBack = new CoolEmotionSendImpl(msg);
			break;
		case BUSINESS_CARD:
			callBack = new BusinessCardSendImpl(msg);
			break;
		case POI:
			callBack = new PoiSendImpl(msg);
			break;
		default:
			break;
		}
		if (callBack != null) {
			msg.setMessagSendCallBack(callBack);
			msg.sendMessage(true);
		}
	}

	/**
	 * Sets draftChanged and returns true, whatever value is passed in.
	 */
	static boolean access$8000(ChatContentFragment fragment, boolean changed) {
		fragment.draftChanged = true;
		return true;
	}

	/**
	 * Walks the tree depth first. Only views that are not groups are cleared, so a ViewGroup is
	 * entered but never itself reset. Each leaf can match more than one instanceof check.
	 */
	public static void recycleViewTree(View view) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				recycleViewTree(group.getChildAt(i));
			}
		} else {
			if (view instanceof AutoAttachRecyclingImageView) {
				((AutoAttachRecyclingImageView) view).setImageDrawable(null);
				((AutoAttachRecyclingImageView) view).reset();
				new StringBuilder().append(view);
			}
			if (view instanceof MessageHeadView) {
				((MessageHeadView) view).clearImage();
				new StringBuilder().append(view);
			}
			if (view instanceof GifView) {
				new StringBuilder("clean gif view :").append(view);
				((GifView) view).release();
				((GifView) view).setImageDrawable(null);
			}
		}
	}

	static void access$8300(ChatContentFragment fragment, String sb) {
		fragment.updateAtMentions(sb);
	}

	/**
	 * There are three cases. With data0 and data1 both set, the message is sent again directly.
	 * With only data1 set, the file in data3 is uploaded and its response is cached under the
	 * localId. With neither, a thumbnail is uploaded first, taken from the video, else from the
	 * image in data4, else from a bundled resource.
	 */
	public static void resendVideoMessage(ChatMessageModel model,
			ChatListAdapter adapter) {
		StatisticsManager.logShortVideo(null, null, "2");
		MessageHistory history = model.getMessageHistory();
		ChatMessageModel msg = new ChatMessageModel(history);
		if (!TextUtils.isEmpty(history.data0)
				&& !TextUtils.isEmpty(history.data1)) {
			msg.setMessagSendCallBack(new VideoSendImpl(msg, adapter));
			msg.sendMessage(true);
			adapter.addMessageToListView(msg, true);
		} else if (!TextUtils.isEmpty(history.data1)) {
			VideoSendImpl videoSendImpl = new VideoSendImpl(msg, adapter);
			msg.setMessagSendCallBack(videoSendImpl);
			VideoUploadResponse videoRes = new VideoUploadResponse(
					videoSendImpl, msg);
			videoResponseCache.put(msg.getMessageHistory().localId, videoRes);

			ServiceProvider.uploadFile(videoRes, Methods.readFileBytes(history.data3), registerRequest(model));
			adapter.addMessageToListView(msg, true);
		} else {
			MessageSendCallBack callBack = new VideoSendImpl(msg, adapter);
			msg.setMessagSendCallBack(callBack);
			String filePath = msg.getMessageHistory().data3;
			Bitmap bitmap1 = ThumbnailUtils.createVideoThumbnail(filePath, 3);

			if (null == bitmap1) {
				bitmap1 = BitmapFactory.decodeFile(history.data4);
			}
			if (null == bitmap1) {
				bitmap1 = BitmapFactory.decodeResource(RenrenApplication
						.getContext().getResources(),
						2130837738);
			}
			byte[] thumbnail = Methods.bitmapToPngBytes(bitmap1);
			adapter.addMessageToListView(msg, true);
			callBack.onSendStart();
			ServiceProvider.uploadPhotoOnly(new ChatContentFragment$42(msg, callBack, filePath), thumbnail, "",
					false, null);
		}
	}

	/**
	 * Nothing happens unless data6 is empty or "0". With data0 and data1 set, the message is sent
	 * again. With data2 set, that file is uploaded again; data4 parsed as a boolean chooses high
	 * resolution, and data5 is passed only in that case. Any other record is not even added to the
	 * list.
	 */
	public static void resendImageMessage(ChatMessageModel model,
			ChatListAdapter adapter) {
		MessageHistory history = model.getMessageHistory();
		ChatMessageModel msg = new ChatMessageModel(history);
		if (TextUtils.isEmpty(history.data6) || history.data6.equals("0")) {
			if (!TextUtils.isEmpty(history.data0)
					&& !TextUtils.isEmpty(history.data1)) {
				msg.setMessagSendCallBack(new ImageSendImpl(msg));
				msg.sendMessage(true);
				adapter.addMessageToListView(msg, true);
			} else if (!TextUtils.isEmpty(history.data2)) {
				byte[] imageBytes = Methods.readFileBytes(history.data2);
				ImageSendImpl imageSendImpl = new ImageSendImpl(msg);
				msg.setMessagSendCallBack(imageSendImpl);
				ImageUploadResponse res = new ImageUploadResponse(imageSendImpl,
						msg);
				boolean isHighResolution = Boolean
						.parseBoolean(history.data4);
				String extraData = null;
				if (isHighResolution) {
					extraData = history.data5;
				}
				ServiceProvider.uploadPhotoOnly(res, imageBytes,
						history.data3, isHighResolution, extraData);

				adapter.addMessageToListView(msg, true);
			}
		}
	}

	/**
	 * An empty sb handles deleting the character before the cursor. A non-empty sb inserts new
	 * mention text at that point and merges it with the mentions already there. Where a mention is
	 * removed and room.groupId is found at an index above 0, the one character before that id is
	 * removed as well.
	 */
	private void updateAtMentions(String sb) {
		if (mEditText != null) {
			if (TextUtils.isEmpty(sb)) {
				// With the cursor at 0 nothing changes. Example: with "abc" and the cursor at 2,
				// before is "a" and after is "c", so the "b" is dropped. Mentions found in either
				// part are removed before the text is rebuilt.
				int selectionStart = mEditText.getSelectionStart();
				if (selectionStart > 0) {
					String before = mEditText.getText().subSequence(0, selectionStart - 1).toString();
					String after = mEditText.getText().subSequence(selectionStart, mEditText.length()).toString();
					ArrayList<Long> befreIds = AtFreqFriendsTools.extractAtUids(before);
					ArrayList<Long> afterIds = AtFreqFriendsTools.extractAtUids(after);
					if (befreIds.size() > 0) {
						int indexOf = before.indexOf(room.groupId);
						before = indexOf > 0 ? before.subSequence(0, indexOf - 1) + before.substring(indexOf) : before;
						for (int i = 0; i < befreIds.size(); i++) {
							before = AtFreqFriendsTools.removeAtMention(before, befreIds.get(i).longValue());
						}
					}
					if (afterIds.size() > 0) {
						int indexOf = after.indexOf(room.groupId);
						after = indexOf > 0 ? after.substring(0, indexOf - 1) + after.substring(indexOf) : after;
						for (int i = 0; i < afterIds.size(); i++) {
							after = AtFreqFriendsTools.removeAtMention(after, afterIds.get(i).longValue());
						}
					}
					SpannableString span = AtFreqFriendsTools.buildAtSpannable(activity, before + after, 2131558597);
					ignoreTextChange = true;
					mEditText.setText(span);
					ignoreTextChange = false;
					// The cursor goes to the end of the shortened part before the old cursor.
					mEditText.setSelection(before.length());
				}
			} else {
				// before here is the whole text with the character before the cursor removed. st,
				// one less than the cursor, is where sb will be inserted.
				int selectionStart = mEditText.getSelectionStart();
				if (selectionStart > 0) {
					String before = mEditText.getText().subSequence(0, selectionStart - 1).toString()
							+ mEditText.getText().subSequence(selectionStart, mEditText.length());
					ArrayList<Long> befreIds = AtFreqFriendsTools.extractAtUids(before);
					ArrayList<Long> befreIdsRem = new ArrayList<Long>();
					befreIdsRem.addAll(befreIds);
					ArrayList<Long> oldIds = AtFreqFriendsTools.extractAtUids(sb);
					ArrayList<Long> oldIdsRem = new ArrayList<Long>();
					oldIdsRem.addAll(oldIds);
					int st = selectionStart - 1;
					// ids that were already mentioned before the edit
					for (int i = 0; i < befreIdsRem.size(); i++) {
						long id = befreIdsRem.get(i);
						if (oldIds.contains(id)) {
							if (room.groupId.equals(String.valueOf(id))) {
								int indexOf = before.indexOf(room.groupId);
								if (indexOf > 0) {
									before = AtFreqFriendsTools.removeAtMention(
											before.substring(0, indexOf - 1) + before.substring(indexOf), id);
									if (st > before.length()) {
										st -= room.groupId.length() + 8;
									}
								}
							}
							befreIdsRem.remove(Long.valueOf(id));
							i--;
						}
					}
					// Keeps only the ids that appear both in sb and in the current text. Those are
					// then removed from sb, so the insertion does not mention anyone twice.
					for (int i = 0; i < oldIdsRem.size(); i++) {
						long id = oldIdsRem.get(i);
						if (!befreIds.contains(id)) {
							oldIdsRem.remove(Long.valueOf(id));
							i--;
						}
					}
					if (oldIdsRem.size() != 0) {
						for (int i = 0; i < oldIdsRem.size(); i++) {
							sb = AtFreqFriendsTools.removeAtMention(sb, oldIdsRem.get(i));
						}
					}
					// The cleaned sb goes in at st. Mentions that were only in the old text are
					// then removed from the result.
					String result = before.substring(0, st) + sb + before.substring(st);
					if (befreIdsRem.size() != 0) {
						for (int i = 0; i < befreIdsRem.size(); i++) {
							if (room.groupId.equals(String.valueOf(befreIdsRem.get(i)))) {
								int indexOf;
								if (result.indexOf(room.groupId, st) == -1) {
									indexOf = result.lastIndexOf(room.groupId, st);
								} else {
									indexOf = result.indexOf(room.groupId, st);
								}
								if (indexOf > 0) {
									result = result.substring(0, indexOf - 1) + result.substring(indexOf);
								}
							}
							result = AtFreqFriendsTools.removeAtMention(result, befreIdsRem.get(i));
						}
					}

					// atIdsBuffer is rebuilt from every mention in the result. With ids 5 and 7 it
					// becomes "5,7," and the trim below leaves "5,7".
					atIdsBuffer.setLength(0);
					for (Long id : AtFreqFriendsTools.extractAtUids(result)) {
						atIdsBuffer.append(id);
						atIdsBuffer.append(",");
					}
					if (atIdsBuffer.length() > 1) {
						String subStr = atIdsBuffer.subSequence(0, atIdsBuffer.length() - 1).toString();
						atIdsBuffer.setLength(0);
						atIdsBuffer.append(subStr);
					}
					SpannableString span = AtFreqFriendsTools.buildAtSpannable(activity, result, 2131558597);
					mEditText.setText(span);
					if (sb != null && sb.length() != 0) {
						// The cursor goes right after the inserted text. When sb ended up empty,
						// it goes to the end of the result.
						mEditText.setSelection(result.indexOf(sb) + sb.length());
					} else {
						mEditText.setSelection(result.length());
					}
					isAtTextPending = true;
				}
			}
		}
	}

	/**
	 * 处理聊天界面上应用消息类型的消息的重新发送
	 * @param model
	 * @param adapter
	 */
	public static void resendAppMsg(ChatMessageModel model, ChatListAdapter adapter) {
		MessageHistory history = model.getMessageHistory();
		// Records with no app message type are dropped before anything is shown. Integer.parseInt
		// throws NumberFormatException when the type value is not numeric.
		if (history.appMsg == null || history.appMsg.type == null
				|| TextUtils.isEmpty(history.appMsg.type.getValue())) {
			return;
		}
		ChatMessageModel msg = new ChatMessageModel(history);
		CommonChatItemType type = CommonChatItemType.fromCode(Integer.parseInt(history.appMsg.type.getValue()));
		switch (type) {
		case ONLY_TEXT:
			msg.setMessagSendCallBack(new TextSendImpl(msg));
			msg.sendMessage(true);
			adapter.addMessageToListView(msg, true);
			break;
		// Both urls present means a direct send. A low url alone uploads the data2 image scaled
		// within 2048 by 2048. A high url alone uploads the raw data1 file. With neither, both
		// files go up as a batch of 2. The static counters are reset before each batch because
		// every MultiImageUploadResponse shares them.
		case ONLY_PHOTO: {
			boolean hasLowResUrl = !TextUtils.isEmpty(history.appMsg.resLowUrl.getValue());
			boolean hasHighResUrl = !TextUtils.isEmpty(history.appMsg.resHighUrl.getValue());
			if (hasLowResUrl && hasHighResUrl) {
				msg.setMessagSendCallBack(new ImageSendImpl(msg));
				msg.sendMessage(true);
				adapter.addMessageToListView(msg, true);
				break;
			}
			if (hasLowResUrl) {
				ImageSendImpl imageSendImpl = new ImageSendImpl(msg);
				msg.setMessagSendCallBack(imageSendImpl);
				MultiImageUploadResponse.completedCount = 0;
				MultiImageUploadResponse.successCount = 0;
				byte[] readDataFile = ImageUtil.bitmapToBytes(ImageUtil.decodeScaledBitmap(history.data2, 2048, 2048));
				ServiceProvider.uploadPhotoOnly(new MultiImageUploadResponse(imageSendImpl, msg, 1, 2, null),
						readDataFile, null, false, null);
				adapter.addMessageToListView(msg, true);
				break;
			}
			if (hasHighResUrl) {
				ImageSendImpl imageSendImpl = new ImageSendImpl(msg);
				msg.setMessagSendCallBack(imageSendImpl);
				MultiImageUploadResponse.completedCount = 0;
				MultiImageUploadResponse.successCount = 0;
				byte[] readDataFile = Methods.readFileBytes(history.data1);
				ServiceProvider.uploadPhotoOnly(new MultiImageUploadResponse(imageSendImpl, msg, 1, 1, null),
						readDataFile, null, false, null);
				adapter.addMessageToListView(msg, true);
				break;
			}
			byte[] readDataFile = Methods.readFileBytes(history.data1);
			byte[] readDataFile1 = ImageUtil.bitmapToBytes(ImageUtil.decodeScaledBitmap(history.data2, 2048, 2048));
			ImageSendImpl imageSendImpl = new ImageSendImpl(msg);
			msg.setMessagSendCallBack(imageSendImpl);
			MultiImageUploadResponse.completedCount = 0;
			MultiImageUploadResponse.successCount = 0;
			ServiceProvider.uploadPhotoOnly(new MultiImageUploadResponse(imageSendImpl, msg, 2, 2, null),
					readDataFile1, null, false, null);
			ServiceProvider.uploadPhotoOnly(new MultiImageUploadResponse(imageSendImpl, msg, 2, 1, null),
					readDataFile, null, false, null);
			adapter.addMessageToListView(msg, true);
			break;
		}
		// PHOTO_TEXT, VOICE and VIDEO follow the same logic. A low url present, or no data1 file,
		// sends directly. Otherwise the counters are reset and the data1 file is uploaded as a
		// batch of one.
		case PHOTO_TEXT:
			if (history.appMsg.resLowUrl == null || TextUtils.isEmpty(history.appMsg.resLowUrl.getValue())) {
				if (TextUtils.isEmpty(history.data1)) {
					msg.setMessagSendCallBack(new ImageSendImpl(msg));
					msg.sendMessage(true);
					adapter.addMessageToListView(msg, true);
				} else {
					MultiImageUploadResponse.completedCount = 0;
					MultiImageUploadResponse.successCount = 0;
					ImageSendImpl imageSendImpl = new ImageSendImpl(msg);
					msg.setMessagSendCallBack(imageSendImpl);
					ServiceProvider.uploadPhotoOnly(new MultiImageUploadResponse(imageSendImpl, msg, 1, 1, null),
							Methods.readFileBytes(history.data1), null, false, null);
					adapter.addMessageToListView(msg, true);
				}
			} else {
				msg.setMessagSendCallBack(new ImageSendImpl(msg));
				msg.sendMessage(true);
				adapter.addMessageToListView(msg, true);
			}
			break;
		case APPGAME:
		case NEWAPPGAME:
		case INSETAPPGAME:
		case NEWINSETAPPGAME:
			msg.setMessagSendCallBack(new TextSendImpl(msg));
			msg.sendMessage(true);
			adapter.addMessageToListView(msg, true);
			break;
		case VOICE:
			if (history.appMsg.resLowUrl == null || TextUtils.isEmpty(history.appMsg.resLowUrl.getValue())) {
				if (TextUtils.isEmpty(history.data1)) {
					msg.setMessagSendCallBack(new ImageSendImpl(msg));
					msg.sendMessage(true);
					adapter.addMessageToListView(msg, true);
				} else {
					MultiImageUploadResponse.completedCount = 0;
					MultiImageUploadResponse.successCount = 0;
					ImageSendImpl imageSendImpl = new ImageSendImpl(msg);
					msg.setMessagSendCallBack(imageSendImpl);
					ServiceProvider.uploadPhotoOnly(new MultiImageUploadResponse(imageSendImpl, msg, 1, 1, null),
							Methods.readFileBytes(history.data1), null, false, null);
					adapter.addMessageToListView(msg, true);
				}
			} else {
				msg.setMessagSendCallBack(new ImageSendImpl(msg));
				msg.sendMessage(true);
				adapter.addMessageToListView(msg, true);
			}
			break;
		case VIDEO:
			if (history.appMsg.resLowUrl == null || TextUtils.isEmpty(history.appMsg.resLowUrl.getValue())) {
				if (TextUtils.isEmpty(history.data1)) {
					msg.setMessagSendCallBack(new ImageSendImpl(msg));
					msg.sendMessage(true);
					adapter.addMessageToListView(msg, true);
				} else {
					MultiImageUploadResponse.completedCount = 0;
					MultiImageUploadResponse.successCount = 0;
					ImageSendImpl imageSendImpl = new ImageSendImpl(msg);
					msg.setMessagSendCallBack(imageSendImpl);
					ServiceProvider.uploadPhotoOnly(new MultiImageUploadResponse(imageSendImpl, msg, 1, 1, null),
							Methods.readFileBytes(history.data1), null, false, null);
					adapter.addMessageToListView(msg, true);
				}
			} else {
				msg.setMessagSendCallBack(new ImageSendImpl(msg));
				msg.sendMessage(true);
				adapter.addMessageToListView(msg, true);
			}
			break;
		case FEEDTOTALK:
			msg.setMessagSendCallBack(new TextSendImpl(msg));
			msg.sendMessage(true);
			adapter.addMessageToListView(msg, true);
			break;
		default:
			break;
		}
	}

	/**
	 * The model is shown first. Then data1 means send directly, data0 means store a secret status
	 * with playTime and the user's head url, and data2 means upload that file. A record with none
	 * of these is shown but not sent.
	 */
	public static void resendSecretImage(ChatMessageModel model,
			ChatListAdapter adapter) {
		MessageHistory history = model.getMessageHistory();
		ChatMessageModel msg = new ChatMessageModel(history);
		adapter.addMessageToListView(msg, true);
		if (!TextUtils.isEmpty(history.data1)) {
			msg.setMessagSendCallBack(new SecretImageSendImpl(msg));
			msg.sendMessage(true);
		} else if (!TextUtils.isEmpty(history.data0)) {
			SecretImageSendImpl secretImageSendImpl = new SecretImageSendImpl(
					msg);
			msg.setMessagSendCallBack(secretImageSendImpl);
			ServiceProvider.storeSecretStatus(
					new ImageSecretUploadResponse(history.playTime.intValue(),
							secretImageSendImpl, msg), history.playTime
							.intValue(), Variables.head_url, history.data0);

		} else if (!TextUtils.isEmpty(history.data2)) {
			SecretImageSendImpl secretImageSendImpl = new SecretImageSendImpl(
					msg);
			msg.setMessagSendCallBack(secretImageSendImpl);
			ServiceProvider.uploadPhotoOnly(
					new ImageSecretUploadResponse(history.playTime.intValue(),
							secretImageSendImpl, msg), Methods.readFileBytes(history.data2), null, false, null);
		}
	}

	/**
	 * The code treats index 6 as where the number starts. For num 25, count is 2 and end is 8:
	 * characters 0 to 4 get 12sp, 6 and 7 get 15sp, and 9 onward get 12sp. Indexes 5 and 8 get no
	 * size span.
	 */
	private void updateCountTip(int num) {
		String auxString = getResources().getString(2131428300, Integer.valueOf(num));
		SpannableString spannableString = new SpannableString(auxString);

		int count = String.valueOf(num).length();
		int start = 6;
		int end = start + count;

		spannableString.setSpan(new AbsoluteSizeSpan(
				Methods.spToPx(12)), 0, start - 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new AbsoluteSizeSpan(
				Methods.spToPx(15)), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new AbsoluteSizeSpan(
				Methods.spToPx(12)), end + 1, spannableString
				.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tipText.setText(spannableString);
	}

	/**
	 * The model is always shown, but it is sent only when recordId is not empty.
	 */
	public static void resendSecretGift(ChatMessageModel model,
			ChatListAdapter adapter) {
		MessageHistory history = model.getMessageHistory();
		ChatMessageModel msg = new ChatMessageModel(history);
		adapter.addMessageToListView(msg, true);
		if (!TextUtils.isEmpty(history.recordId)) {
			msg.setMessagSendCallBack(new SecretGiftSendImpl(msg));
			msg.sendMessage(true);
		}
	}

	/**
	 * More than one photo runs ChatContentFragment$26 on a new thread. A single photo, an empty
	 * list or null runs ChatContentFragment$27. Each call starts its own thread.
	 */
	private void uploadPhotos(ArrayList<PhotoInfoModel> photos) {
		boolean multi = false;
		if (photos != null && photos.size() > 1) {
			multi = true;
		}
		if (multi) {
			new Thread(new ChatContentFragment$26(this, photos)).start();
		} else {
			new Thread(new ChatContentFragment$27(this, photos)).start();
		}
	}

	/**
	 * An empty path does nothing. The duration comes from the doodle result, where
	 * onActivityResult defaults it to 10.
	 */
	private void sendSecretPhoto(int duration, String filePath) {
		new StringBuilder("uploadSecretPhotoToChat ").append(duration).append(" path ").append(filePath);
		if (!TextUtils.isEmpty(filePath)) {
			DBEvent.sendDbRequest(new ChatContentFragment$46(this, null, duration, filePath));
		}
	}

	/**
	 * Queues the same request as loadLocalMessages. A group chat also empties the static
	 * activityDataCache for every group before it asks for member activity ids.
	 */
	private void initData() {
		DBEvent.sendDbRequest(new ChatContentFragment$34(this));
		if (sessionSource == MessageSource.GROUP && chatAction == ChatAction.GROUP_CHAT) {
			activityDataCache.clear();
			requestGroupMembers();
		}
	}

	static void access$9700(ChatContentFragment fragment) {
		fragment.showVoiceInput();
	}

	static void access$10400(ChatContentFragment fragment) {
		fragment.showDeleteDialog();
	}

	@Override
	public final void onLoadMore() {
	}

	@Override
	public final void onCancel() {
	}

	protected void inflateMiniAppView() {
	}

	/**
	 * if one panel is visible ,then dismiss it.
	 */
	public final void dismissPanels() {
		// Every view is checked for null, so this can run before the panels or even the input
		// views exist, as it does from onPause and onClose.
		if (keyboardToggle != null) {
			keyboardToggle.setImageResource(2130840095);
		}
		if (publisherPanel != null) {
			publisherPanel.setVisibility(View.GONE);
		}
		if (emotionPanel != null) {
			emotionPanel.setVisibility(View.GONE);
		}
		if (plusButton != null) {
			plusButton.setImageResource(2130837704);
		}
	}

	/**
	 * The run loop uses this to decide between polling and waiting.
	 */
	protected final boolean isPanelShowing() {
		return (publisherPanel != null && publisherPanel.getVisibility() == View.VISIBLE)
				|| (emotionPanel != null && emotionPanel.getVisibility() == View.VISIBLE);
	}

	/**
	 * Reads the 15 newest records for the session; any other source gives an empty list. A record
	 * whose localId is still in ActionEvent's pending list is saved as SEND_FAILED, so it shows
	 * with a resend option.
	 */
	public final List<ChatMessageModel> loadLastMessages() {
		List<MessageHistory> listMsg = null;
		List<ChatMessageModel> models = new ArrayList<ChatMessageModel>();
		switch (sessionSource) {
		case SINGLE:
			listMsg = SingleDao.getLastMessageByUid(sessionId, 15);
			break;
		case GROUP:
			listMsg = GroupDao.getLastMessageByUid(room, 15);
			break;
		default:
			break;
		}
		List<String> pendingIds = ActionEvent.getPendingLocalIds();
		if (listMsg != null && !listMsg.isEmpty()) {
			for (MessageHistory record : listMsg) {
				if (pendingIds.contains(record.localId)) {
					record.status = MessageStatus.SEND_FAILED;
					record.save();
				}
				models.add(new ChatMessageModel(record));
			}
		}
		return models;
	}

	/**
	 * notify wakes one thread waiting on waitLock, which is shared by run and waitForSignal.
	 */
	public final void notifyRunner() {
		synchronized (waitLock) {
			waitLock.notify();
		}
	}

	/**
	 * The parts are joined with no separator. User 42, session 7 and time 1000 give "4271000.spx".
	 */
	public final String createVoiceFileName() {
		return "" + Variables.user_id + sessionId + System.currentTimeMillis() + ".spx";
	}

	protected void clearInput() {
		mEditText.setText("");
	}

	/**
	 * Subclasses can override this to change the right-icon action in the branches of
	 * updateRightIcon that call it.
	 */
	protected View.OnClickListener getRightClickListener() {
		return defaultClickListener;
	}

	@Override
	public final void onLoadFailed() {
		if (chatListView != null) {
			chatListView.onRefreshComplete();
		}
	}

	/**
	 * The same selectedContacts list builds the create-room IQ and goes to the response handler.
	 */
	public final void createRoom() {
		ChatContentFragment$56 response = new ChatContentFragment$56(this, selectedContacts);
		new IqNodeMessage(CreateRoom.buildCreateRoomIq(selectedContacts), response).send();
	}

	public final void onTakeCanceled() {
	}

	/**
	 * The icon is created only once. updateRightIcon may replace the image just set, depending on
	 * the session.
	 */
	@Override
	public final View createRightView(Context context, ViewGroup group) {
		Methods.logInfo("ChatContentFragment", "getRightView()");
		if (rightIcon == null) {
			rightIcon = TitleBarUtils.getRightImageView(context);
			if (ThemeManager.getInstance().isUsingDefaultTheme()) {
				rightIcon.setImageResource(2130837736);
			} else {
				rightIcon.setImageResource(2130837737);
			}
			updateRightIcon();
		}
		return rightIcon;
	}

	/**
	 * For GROUP, the pending mention type and ids are copied in and then cleared, so they apply to
	 * this message only. For a source other than SINGLE or GROUP, the source stays unset. Only
	 * AUDIO and MUSIC_AUDIO use playTime, and they also get data1 "voice_played".
	 */
	public final MessageHistory buildMessageHistory(long sessionRowId, String data0, MessageType type, int playTime,
			MessageSource source) {
		MessageHistory history = new MessageHistory();
		history.type = type;
		if (source == MessageSource.SINGLE) {
			history.source = MessageSource.SINGLE;
		} else if (source == MessageSource.GROUP) {
			history.source = MessageSource.GROUP;
			history.room = room;
			history.atType = atType;
			history.atIds = atIdsBuffer.toString();
			atType = null;
			atIdsBuffer.setLength(0);
		}
		history.status = MessageStatus.SEND_ING;
		history.direction = MessageDirection.SEND_TO_SERVER;
		history.sessionId = String.valueOf(sessionRowId);
		history.data0 = data0;
		history.fname = Variables.user_name;
		if (speakerContact != null) {
			history.speaker = speakerContact;
		} else {
			history.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name,
					Variables.head_url);
		}
		if (type == MessageType.AUDIO || type == MessageType.MUSIC_AUDIO) {
			history.data1 = "voice_played";
			history.playTime = playTime;
		}
		return history;
	}

	/**
	 * Records of other types come back unchanged. A record that already has a sessionId is
	 * replaced by a new one pointing at the same FeedTalk object. Otherwise the argument itself is
	 * changed and returned.
	 */
	public final MessageHistory copyFeedTalk(MessageHistory messageHistory, long sessionRowId,
			MessageSource sessionSource) {
		if (messageHistory.type == MessageType.FEED_TO_TALK) {
			if (messageHistory.sessionId != null) {
				MessageHistory temp = new MessageHistory();
				temp.type = MessageType.FEED_TO_TALK;
				temp.feedTalk = new FeedTalk();
				temp.feedTalk = messageHistory.feedTalk;
				messageHistory = temp;
			}

			if (sessionSource == MessageSource.SINGLE) {
				messageHistory.source = MessageSource.SINGLE;
			} else if (sessionSource == MessageSource.GROUP) {
				messageHistory.source = MessageSource.GROUP;
				messageHistory.room = room;
			}

			messageHistory.status = MessageStatus.SEND_ING;
			messageHistory.direction = MessageDirection.SEND_TO_SERVER;
			messageHistory.sessionId = String.valueOf(sessionRowId);
			messageHistory.fname = Variables.user_name;
			if (speakerContact != null) {
				messageHistory.speaker = speakerContact;
			} else {
				messageHistory.speaker = Contact.getContact(String.valueOf(Variables.user_id),
						Variables.user_name, Variables.head_url);
			}
		}

		return messageHistory;
	}

	/**
	 * A null contact does nothing. The card, type "100", goes to another session, so it is saved
	 * and sent without being added to this screen's list.
	 */
	public final void sendGroupCardToContact(GroupInfo info, Contact contact) {
		if (contact != null) {
			MessageHistory history = new MessageHistory();
			history.type = MessageType.BUSINESS_CARD;
			history.businessCard = new BusinessCard();
			history.businessCard.username = info.groupName;
			history.businessCard.description = info.description;
			history.businessCard.userid = String.valueOf(info.groupId);
			history.businessCard.headurl = info.groupHeadUrl;
			history.businessCard.type = "100";
			history.status = MessageStatus.SEND_ING;
			history.direction = MessageDirection.SEND_TO_SERVER;
			history.sessionId = contact.userId;
			history.fname = Variables.user_name;
			history.source = MessageSource.SINGLE;
			history.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name,
					Variables.head_url);
			DBEvent.sendDbRequest(new ChatContentFragment$57(this, null, history));
		}
	}

	/**
	 * The bubble is shown here only when the target room is this fragment's room. this.room must
	 * be non-null for the comparison.
	 */
	public final void sendGroupCardToRoom(GroupInfo info, Room room) {
		MessageHistory history = new MessageHistory();
		history.type = MessageType.BUSINESS_CARD;
		history.businessCard = new BusinessCard();
		history.businessCard.username = info.groupName;
		history.businessCard.description = info.description;
		history.businessCard.userid = String.valueOf(info.groupId);
		history.businessCard.headurl = info.groupHeadUrl;
		history.businessCard.type = "100";
		history.status = MessageStatus.SEND_ING;
		history.direction = MessageDirection.SEND_TO_SERVER;
		history.sessionId = room.roomId;
		history.source = MessageSource.GROUP;
		history.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name,
				Variables.head_url);
		ChatMessageModel model = new ChatMessageModel(history);
		if (room.roomId.equals(this.room.roomId)) {
			chatAdapter.addMessageToListView(model, true);
		}
		DBEvent.sendDbRequest(new ChatContentFragment$55(this, null, history, room, model));
	}

	/**
	 * The bubble is shown only for a FRESH_MAN_GROUP session whose sid equals this room's id. The
	 * speaker is filled in before the database request is queued.
	 */
	public final void sendGroupCardToSession(GroupInfo info, Session session) {
		MessageHistory history = new MessageHistory();
		history.type = MessageType.BUSINESS_CARD;
		history.businessCard = new BusinessCard();
		history.businessCard.username = info.groupName;
		history.businessCard.description = info.description;
		history.businessCard.userid = String.valueOf(info.groupId);
		history.businessCard.headurl = info.groupHeadUrl;
		history.businessCard.type = "100";
		history.status = MessageStatus.SEND_ING;
		history.direction = MessageDirection.SEND_TO_SERVER;
		history.sessionId = session.sid;
		history.source = session.source;
		ChatMessageModel model = new ChatMessageModel(history);
		if (session.roomType == RoomType.FRESH_MAN_GROUP && session.sid.equals(room.roomId)) {
			chatAdapter.addMessageToListView(model, true);
		}
		history.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name,
				Variables.head_url);
		DBEvent.sendDbRequest(new ChatContentFragment$54(this, null, history, session, model));
	}

	/**
	 * Does anything only when the screen was opened with FORWARD_MESSAGE and there is a record to
	 * forward.
	 */
	public final void forwardMessage(MessageHistory messageHistory) {
		if (chatAction == ChatAction.FORWARD_MESSAGE && messageHistory != null) {
			DBEvent.sendDbRequest(new ChatContentFragment$37(this, null, messageHistory));
		}
	}

	@Override
	public View createLeftView(Context context, ViewGroup group) {
		// The back view and its click handler are created once. onKeyDown performs a click on it
		// for the back key.
		if (titleBackView == null) {
			titleBackView = TitleBarUtils.getLeftBackView(context);
			titleBackView.setOnClickListener(new ChatContentFragment$58(this));
		}
		return titleBackView;
	}

	/**
	 * Works like copyFeedTalk for APPMSG records. The new record also takes data1 and data2, which
	 * the resend code for app messages reads.
	 */
	public final MessageHistory copyAppMsg(MessageHistory messageHistory, long sessionRowId,
			MessageSource sessionSource) {
		if (messageHistory.type == MessageType.APPMSG) {
			if (messageHistory.sessionId != null) {
				MessageHistory temp = new MessageHistory();
				temp.type = MessageType.APPMSG;
				temp.appMsg = new AppMsg();
				temp.appMsg = messageHistory.appMsg;
				temp.data1 = messageHistory.data1;
				temp.data2 = messageHistory.data2;
				messageHistory = temp;
			}

			if (sessionSource == MessageSource.SINGLE) {
				messageHistory.source = MessageSource.SINGLE;
			} else if (sessionSource == MessageSource.GROUP) {
				messageHistory.source = MessageSource.GROUP;
				messageHistory.room = room;
			}

			messageHistory.status = MessageStatus.SEND_ING;
			messageHistory.direction = MessageDirection.SEND_TO_SERVER;
			messageHistory.sessionId = String.valueOf(sessionRowId);
			messageHistory.fname = Variables.user_name;
			if (speakerContact != null) {
				messageHistory.speaker = speakerContact;
			} else {
				messageHistory.speaker = Contact.getContact(String.valueOf(Variables.user_id),
						Variables.user_name, Variables.head_url);
			}
		}
		return messageHistory;
	}

	@Override
	public View createCenterView(Context context, ViewGroup group) {
		// The container and title are built once. The theme is applied again on every call.
		if (titleContainer == null) {
			if (titleText == null) {
				titleText = TitleBarUtils.getTitleTextView(context);
			}
			titleText.setText(sessionName);
			titleContainer = new LinearLayout(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
			titleContainer.setLayoutParams(params);
			titleContainer.setGravity(16);
			titleContainer.setOrientation(0);
			titleContainer.addView(titleText);
		}
		applyTitleTheme(titleText);
		return titleContainer;
	}

	/**
	 * Works like copyFeedTalk for GROUP_FEED_COMMENT records.
	 */
	public final MessageHistory copyGroupFeedComment(MessageHistory messageHistory, long sessionRowId,
			MessageSource sessionSource) {
		if (messageHistory.type == MessageType.GROUP_FEED_COMMENT) {
			if (messageHistory.sessionId != null) {
				MessageHistory temp = new MessageHistory();
				temp.type = MessageType.GROUP_FEED_COMMENT;
				temp.groupFeedComment = new GroupFeedComment();
				temp.groupFeedComment = messageHistory.groupFeedComment;
				messageHistory = temp;
			}

			if (sessionSource == MessageSource.SINGLE) {
				messageHistory.source = MessageSource.SINGLE;
			} else if (sessionSource == MessageSource.GROUP) {
				messageHistory.source = MessageSource.GROUP;
				messageHistory.room = room;
			}

			messageHistory.status = MessageStatus.SEND_ING;
			messageHistory.direction = MessageDirection.SEND_TO_SERVER;
			messageHistory.sessionId = String.valueOf(sessionRowId);
			messageHistory.fname = Variables.user_name;
			if (speakerContact != null) {
				messageHistory.speaker = speakerContact;
			} else {
				messageHistory.speaker = Contact.getContact(String.valueOf(Variables.user_id),
						Variables.user_name, Variables.head_url);
			}
		}
		return messageHistory;
	}

	/**
	 * Receivers are registered here and not in onCreate. Ordinary single chats then check
	 * friendship; when opened from a greeting, that check is batched with a profile request.
	 */
	@Override
	public final void onAnimationStart(Animation animation) {
		registerReceivers();
		if (sessionSource == MessageSource.SINGLE && !Methods.isSpecialIdRange(sessionId)
				&& !Utils.isPublicAccount(sessionId)) {
			if (fromGreet) {
				ServiceProvider.batchRequest(new INetRequest[]{
						ServiceProvider.areFriendsRequest(Variables.user_id, sessionId, true, sessionResponse),
						ServiceProvider.getProfileRequest(String.valueOf(sessionId), true, null)});
			} else {
				requestSessionState();
			}
		}
	}

	@Override
	public final void clear() {
	}

	/**
	 * Works like copyFeedTalk for GROUP_FEED records.
	 */
	public final MessageHistory copyGroupFeed(MessageHistory messageHistory, long sessionRowId,
			MessageSource sessionSource) {
		if (messageHistory.type == MessageType.GROUP_FEED) {
			if (messageHistory.sessionId != null) {
				MessageHistory temp = new MessageHistory();
				temp.type = MessageType.GROUP_FEED;
				temp.groupFeed = new GroupFeed();
				temp.groupFeed = messageHistory.groupFeed;
				messageHistory = temp;
			}

			if (sessionSource == MessageSource.SINGLE) {
				messageHistory.source = MessageSource.SINGLE;
			} else if (sessionSource == MessageSource.GROUP) {
				messageHistory.source = MessageSource.GROUP;
				messageHistory.room = room;
			}

			messageHistory.status = MessageStatus.SEND_ING;
			messageHistory.direction = MessageDirection.SEND_TO_SERVER;
			messageHistory.sessionId = String.valueOf(sessionRowId);
			messageHistory.fname = Variables.user_name;
			if (speakerContact != null) {
				messageHistory.speaker = speakerContact;
			} else {
				messageHistory.speaker = Contact.getContact(String.valueOf(Variables.user_id),
						Variables.user_name, Variables.head_url);
			}
		}
		return messageHistory;
	}

	/**
	 * The selection is handed to the ChatEvent's database request, which sends the chosen emotion
	 * code.
	 */
	@Override
	public final void onEmotionSelected(String code) {
		ChatContentFragment$ChatEvent event = this.chatEvent;
		new StringBuilder("onCoolEmotionClick ").append(code);
		DBEvent.sendDbRequest(new ChatContentFragment$ChatEvent$8(event, null, code));
	}

	@Override
	public final void onClose() {
		dismissPanels();
	}

	@Override
	public final void onPicked(ArrayList<PhotoInfoModel> photos) {
		// The doodle branch uses only the first photo, so it expects a non-empty list.
		if (pickAction == 0) {
			uploadPhotos(photos);
		} else if (pickAction == 1) {
			Intent intent = new Intent(getHostActivity(), DoodleActivity.class);
			intent.putExtra("doodle_path", photos.get(0).filePath);
			startActivityForResult(intent, REQUEST_DOODLE);
		}
	}

	@Override
	public final void onTaken(ArrayList<PhotoInfoModel> photos) {
		uploadPhotos(photos);
	}

	/**
	 * Runs from both setArguments and onCreate. valueOf throws IllegalArgumentException for a type
	 * or action name that is not in the enum.
	 */
	protected final void readArguments(Bundle bundle) {
		sessionId = bundle.getLong("sessionId", 0L);
		sessionName = bundle.getString("sessionName");
		toSendMessage = (MessageHistory) bundle.getSerializable("toSendMessage");
		extraComment = bundle.getString("extraComment");
		fromType = bundle.getString("fromType");
		String sessionSourceString = bundle.getString("sessionType");
		if (!TextUtils.isEmpty(sessionSourceString)) {
			sessionSource = MessageSource.valueOf(sessionSourceString);
		}
		String actionTypeString = bundle.getString("actionType");
		if (!TextUtils.isEmpty(actionTypeString)) {
			chatAction = ChatAction.valueOf(actionTypeString);
		}
		if (TextUtils.isEmpty(sessionName)) {
			sessionName = RenrenApplication.getContext().getResources()
					.getString(2131427530);
		}
		fromGreet = bundle.getBoolean("fromGreet");

		recordId = bundle.getString("recordId");
		secretGiftState = bundle.getString("secretGiftState");
		secretGiftPostscript = bundle.getString("secretGiftPostscript");
		secretGiftImg = bundle.getString("secretGiftImg");
		secretGiftActurl = bundle.getString("secretGiftActurl");
		secretGiftActurlForIos = bundle.getString("secretGiftActurlForIos");
		secretGiftName = bundle.getString("secretGiftName");
		secretGiftLevel = bundle.getString("secretGiftLevel");
		// A non-empty recordId queues a gift send, and is then removed from the bundle so a later
		// call on the same bundle does not queue it again.
		if (!TextUtils.isEmpty(recordId)) {
			sendSecretGiftMessage(recordId, secretGiftState,
					secretGiftPostscript, secretGiftImg, secretGiftActurl,
					secretGiftActurlForIos, secretGiftName, secretGiftLevel);
			bundle.remove("recordId");
		}
	}

	@Override
	public final void onRefresh() {
		// With no more history, auto refresh is turned off. The first pull shows a status message,
		// and later pulls just complete.
		if (!hasMoreHistory) {
			chatListView.setAutoRefresh(false);
			if (isFirstPullRefresh) {
				chatListView.showStatus(getResources().getString(2131428664));
				isFirstPullRefresh = false;
			} else {
				chatListView.onRefreshComplete();
			}
		} else {
			loadMoreMessages();
		}
	}

	@Override
	public boolean isArgumentsChanged(Bundle bundle) {
		return false;
	}

	@Override
	public void setArguments(Bundle bundle) {
		// Reading the arguments here lets the session fields be set before onCreate runs.
		super.setArguments(bundle);
		readArguments(bundle);
	}

	public final void sendFileMessage(String path, String extra1, String extra2) {
		if (!TextUtils.isEmpty(path)) {
			DBEvent.sendDbRequest(new ChatContentFragment$48(this, null, path, extra1, extra2));
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The doodle result gives the lifetime, defaulting to 10, and the path. The code 7 result
		// finishes the host only on RESULT_OK (-1) with the flag set. A picked image only shows
		// its URI in a toast. A gallery video is sent with an empty duration.
		if (requestCode == REQUEST_DOODLE) {
			if (data != null) {
				new StringBuilder("onActivityResult ")
						.append(requestCode).append("  ").append(resultCode).append(
								data.getStringExtra("doodle_path"));
				int duration = data
						.getIntExtra("doodle_livetime", 10);
				String filePath = data
						.getStringExtra("doodle_path");
				sendSecretPhoto(duration, filePath);
			}
		} else if (requestCode == 7) {
			if (resultCode == -1 && data != null && data.getBooleanExtra("finishMeAndParent", false)) {
				activity.finish();
			}
		} else if (requestCode == REQUEST_PICK_IMAGE) {
			if (resultCode == -1 && data != null) {
				Methods.showToast(data.getData().toString(), true);
			}
		} else if (requestCode == REQUEST_VIDEO_GALLERY && resultCode == -1 && data != null) {
			new StringBuilder("jordan    video gallery return ok").append(data.getLongExtra("play_time", 0L));
			sendVideoMessage(data.getStringExtra("video_path"), "");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// activity must be assigned before the managers and the switcher that use it.
		// startCameraService here is paired with stopCameraService in onDestroy.
		super.onCreate(savedInstanceState);
		GifView.animationEnabled = true;
		activity = getHostActivity();
		multiImageManager = new MultiImageManager();
		apngAnimManager = new ApngAnimManager(activity);
		setFlipPage(false);
		speakerEarcapSwitcher = new ChatContentFragment$ChatSpeakerEarcapSwitcher(this, activity);
		inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		new Thread(this);
		speakerPrefs = activity.getSharedPreferences(
				"speaker_phone_state", Context.MODE_PRIVATE);
		readArguments(arguments);
		activity.startCameraService();
	}

	/**
	 * The views are built first, because registerChatStateHolder and bindInputListeners need the
	 * adapter and the input views.
	 */
	@Override
	public final View onCreateView(LayoutInflater rawInflater, ViewGroup group, Bundle savedInstanceState) {
		initViews(rawInflater, group);
		inflateMiniAppView();
		registerChatStateHolder();

		bindInputListeners();

		rootLayout.setSizeChangeCallBack(new ChatContentFragment$20(this));
		DBEvent.sendDbRequest(new ChatContentFragment$21(this, null));

		readPhoneStateFlag();
		activity.setVolumeControlStream(3);
		rootLayout.setFocusable(true);
		rootLayout.setFocusableInTouchMode(true);
		rootLayout.requestFocus();

		// The overlay sits on the window's decor view, over the whole screen. After the first
		// addView its parent is set, so the check removes it and adds it back, leaving it attached
		// once.
		apngOverlay = rawInflater.inflate(2130968642, group, false);
		FrameLayout layout = (FrameLayout) getHostActivity().getWindow().getDecorView();
		layout.addView(apngOverlay);
		apngProgress = (ProgressBar) apngOverlay.findViewById(2131624350);
		apngImage = (AutoAttachRecyclingImageView) apngOverlay.findViewById(2131624349);
		apngOverlay.setVisibility(View.GONE);
		apngOverlay.setOnClickListener(null);
		if (apngOverlay.getParent() != null) {
			((FrameLayout) activity.getWindow().getDecorView()).removeView(apngOverlay);
		}
		((FrameLayout) activity.getWindow().getDecorView()).addView(apngOverlay);
		return rootLayout;
	}

	@Override
	public final void onDestroy() {
		// Receivers are registered only in onAnimationStart. unregisterReceiver throws for a
		// receiver that was never registered. Because all the calls share one try, the first
		// failure skips the ones after it.
		try {
			activity.stopCameraService();
			activity.unregisterReceiver(softMessageReceiver);
			activity.unregisterReceiver(finishSelfReceiver);
			activity.unregisterReceiver(tooManyUnreadReceiver);
			activity.unregisterReceiver(lbsGroupReceiver);
			activity.unregisterReceiver(poiReceiver);
			activity.unregisterReceiver(businessCardReceiver);
			activity.unregisterReceiver(groupCardSendReceiver);
			activity.unregisterReceiver(videoPathReceiver);
			activity.unregisterReceiver(messageListReloadReceiver);
			activity.unregisterReceiver(backgroundReceiver);
			activity.unregisterReceiver(groupMemberReceiver);
			activity.unregisterReceiver(groupCardDialogReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.chatAdapter.lastAudioMessage = null;
		VoiceManager.getInstance().stopAllPlay();
		RenrenAudioManager.getInstance(RenrenApplication.getContext()).resetAudioMode();
		ChatListAdapter.clearRecordingFlags();
		// The draft is saved only when draftChanged is set, under the same key that draftCache
		// uses.
		String draft = mEditText.getText().toString();
		if (draftChanged) {
			draftCache.put(sessionId + chatAction.name(), draft);
			DBEvent.sendDbRequest(new ChatContentFragment$45(this, draft));
		}
		if (isVoicePanelShowing()) {
			inputVisibleCache.put(sessionId + chatAction.name(), false);
		} else {
			inputVisibleCache.put(sessionId + chatAction.name(), true);
		}
		new ChatContentFragment$HandleRRThread(this, false).start();
		// Unless keepVariables is set, the global adapter entry is removed. The state holder is
		// cleared only when it still names this session and source.
		if (!keepVariables) {
			Methods.logTrace(null, "screen", "chatContent onDestory notToDestroyVariables");
			Variables.chatListAdapters.remove(Long.valueOf(sessionId));
			if (Variables.chatStateHolder != null && Variables.chatStateHolder.userId == sessionId
					&& Variables.chatStateHolder.source == sessionSource) {
				Variables.chatStateHolder = null;
			}
		}
		if (this.chatAdapter != null) {
			this.chatAdapter.destroy();
			ChatListAdapter adapter = this.chatAdapter;
			adapter.timeUpdateRunnable.stop();
			adapter.viewsUpdateRunnable.stop();
		}
		// Ends the runner loop before the pending list and the emotion component are released.
		stopRunner();
		pendingMessages.clear();
		if (emotionComponent != null) {
			emotionComponent.destroy();
		}
		SecretPopView.getInstance().release();
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// For a back-key press (keyCode 4, action down), an open panel is closed first. Otherwise
		// the press acts as a click on the title back view. Back is always reported as handled,
		// and other keys go to super.
		if (event.getAction() == 0 && keyCode == 4) {
			if (emotionPanel != null && emotionPanel.getVisibility() == View.VISIBLE
					|| publisherPanel != null && publisherPanel.getVisibility() == View.VISIBLE) {
				hidePanels();
			} else {
				titleBackView.performClick();
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public final void onPause() {
		Methods.logTrace(null, "screen", " chatcontent onPause");
		// Marks the session inactive and the holder not pending, hides the keyboard and panels,
		// and stops the sensor listener. initTipBar makes sure tipText exists before its
		// visibility is read.
		super.onPause();
		RenrenAudioManager.getInstance(RenrenApplication.getContext()).resetAudioMode();
		ChatListAdapter.clearRecordingFlags();
		SessionRecevier.setSessionActive(String.valueOf(sessionId), sessionSource, false);
		ChatUtil.hideSoftInput(mEditText, inputMethodManager);
		chatAdapter.lastAudioMessage = null;
		VoiceManager.getInstance();
		VoiceManager.releaseRecorder();
		if (Variables.chatStateHolder != null) {
			Variables.chatStateHolder.pending = false;
		} else {
			Variables.chatStateHolder = new ChatContentFragment$ChatStateHolder(sessionId, sessionSource, false);
		}
		dismissPanels();
		speakerEarcapSwitcher.unregisterListener();
		if (tipBar == null) {
			initTipBar();
		}
		if (tipText.getVisibility() == View.VISIBLE) {
			RenrenApplication.getApplicationHandler().removeCallbacks(hideTipRunnable);
			RenrenApplication.getApplicationHandler().postDelayed(new ChatContentFragment$44(this), 800L);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Methods.logInfo("ChatContentFragment", "onResume ");
		L.v("ChatContentFragment: onResume, to_id:%d, type:%s, room:%s, contact:%s", sessionId, sessionSource,
				room, contact);
		// After this, groupInfo is never null; an unknown group gets an empty GroupInfo.
		SessionRecevier.setSessionActive(String.valueOf(sessionId), sessionSource, true);
		speakerEarcapSwitcher.registerListener();
		GroupInfo info = GroupManager.INSTANCE.getGroupInfo(sessionId);
		if (info != null) {
			groupInfo = info;
		} else {
			groupInfo = new GroupInfo();
		}
		if (isAtTextPending) {
			mEditText.requestFocus();
			inputMethodManager.toggleSoftInput(0, 1);
			isAtTextPending = false;
		} else if (mEditText != null) {
			Methods.hideKeyboard(mEditText);
		}
		if (chatBodyView != null) {
			chatBodyView.setBackgroundResource(2130838932);
		}
		// The previous orientation is saved before portrait (1) is forced. onStop restores it.
		savedOrientation = activity.getRequestedOrientation();
		activity.setRequestedOrientation(1);
		activity.setVolumeControlStream(3);
		DBEvent.sendDbRequest(new ChatContentFragment$28(this, null));
		registerChatStateHolder();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	@Override
	public final void onStart() {
		// Set before super.onStart, and onStop clears it.
		Variables.inChatPage = true;
		super.onStart();
	}

	@Override
	public final void onStop() {
		Variables.inChatPage = false;
		activity.setRequestedOrientation(savedOrientation);
		if (emotionComponent != null) {
			emotionComponent.stopPolling();
		}
		speakerEarcapSwitcher.unregisterListener();
		super.onStop();
	}

	@ProguardKeep
	public void returnTop() {
		// Nothing happens when the first row is already at the top. From a first visible position
		// of 25, the list scrolls smoothly to 16; from 9 or less, it scrolls to 0. Two follow-up
		// runnables run after 200 ms and 250 ms.
		if (chatListView != null) {
			int offset = 0;
			int selection = chatListView.getFirstVisiblePosition();
			if (selection == 0 && chatListView.getChildAt(0).getTop() == 0) {
				return;
			}
			if (selection > 9)
				offset = selection - 9;

			chatListView.smoothScrollToPosition(offset);
			chatListView.postDelayed(new ChatContentFragment$3(this), 200L);
			chatListView.postDelayed(new ChatContentFragment$4(this), 250L);
		}
	}

	/**
	 * Polls every 150 ms while a panel is shown, otherwise waits on the lock
	 * until notified or stopped.
	 */
	@Override
	public void run() {
		try {
			// The loop ends only after stopRunner. An interrupt during the sleep leaves the loop
			// through the outer catch.
			while (!isStopped) {
				if (!isPanelShowing()) {
					synchronized (waitLock) {
						try {
							waitLock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					continue;
				}
				Thread.sleep(150L);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onMessagesLoaded(List<MessageHistory> world) {
		// Null or empty input marks the history as used up. The models are posted to the UI thread
		// only while the activity, adapter and list exist; otherwise they are dropped.
		if (world == null || world.size() == 0) {
			hasMoreHistory = false;
		}
		List<ChatMessageModel> models = new ArrayList<ChatMessageModel>();
		if (world != null && !world.isEmpty()) {
			for (MessageHistory msg : world) {
				models.add(new ChatMessageModel(msg));
			}
		}
		if (activity != null && chatAdapter != null && chatListView != null) {
			activity.runOnUiThread(new ChatContentFragment$50(this, models));
		}
	}
}

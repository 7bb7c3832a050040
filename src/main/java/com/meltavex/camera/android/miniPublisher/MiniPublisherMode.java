/*
 * Holds the settings and callbacks for one mini publisher: a mode code, the draft text with its
 * minimum and maximum counts, visibility and enable flags, like data, at-friend info and many
 * listener slots. Callers build it with one of two constructors, fill it through the set methods,
 * and hand it to the view, which reads the values back through the getters. The send listeners
 * receive the whole object, so they read its current text and counts at the moment of sending.
 * Each set method overwrites its field, so the last call wins and passing null empties a slot.
 * getBackClickListener is the only getter that puts a fallback object in place of a null field;
 * apart from getTextLength, which measures text, the other getters return the field as stored,
 * possibly null.
 */
package com.meltavex.camera.android.miniPublisher;

import android.view.View;

import com.meltavex.camera.android.friends.at.AtFriendsInfo;
import com.meltavex.camera.android.like.LikeClickListener;
import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.like.LikeOnTouchListener;
import com.meltavex.camera.android.music.ugc.model.AudioModel;

/**
 * Settings and callbacks for one mini publisher session. The view reads these flags and listeners
 * through the getters. Values are stored as given and nothing is validated.
 */
public class MiniPublisherMode implements PublisherMode {
	/**
	 * mode is a plain int and is never compared with these codes, so whatever value the
	 * constructor or resetMode receives is kept and returned by getMode.
	 */
	private static int MODE_TEXT = 100;
	private static int MODE_PHOTO = 101;
	private static int MODE_LINK = 102;
	private static int MODE_AT_FRIEND = 103;
	private static int MODE_EMOTION = 104;
	private static int MODE_VOICE = 105;
	private static int MODE_LOCATION = 106;

	/**
	 * Only the back slot has a fallback; getLeftClickListener and getRightClickListener return
	 * null until their setters have run.
	 */
	private View.OnClickListener backClickListener;
	private View.OnClickListener leftClickListener;
	private View.OnClickListener rightClickListener;

	/**
	 * The cancel, emoticon and at listeners are read and written only through private accessors,
	 * so code outside this class cannot set or read them.
	 */
	private View.OnClickListener cancelClickListener;
	private View.OnClickListener emoticonClickListener;
	private View.OnClickListener atClickListener;
	private View.OnClickListener moreClickListener;

	/**
	 * These slots start null and their getters return them unchanged, so the view must check for
	 * null before calling them.
	 */
	private onSendTextListener sendTextListener;
	private onSendCoolEmotionListener sendCoolEmotionListener;
	private onSaveModeListener saveModeListener;
	private onClickCommentListener clickCommentListener;
	private onGotoCommentListener gotoCommentListener;
	private OnInputStateChangeListener inputStateChangeListener;

	private LikeOnTouchListener likeOnTouchListener;
	private LikeClickListener likeClickListener;

	/**
	 * mode can change after construction through resetMode, so read getMode at the time of use
	 * instead of caching it.
	 */
	private int mode;
	/**
	 * hint starts as null, while content starts as an empty string. getHint can therefore return
	 * null, but getContent returns "" until setContent stores something else, which may itself be
	 * null.
	 */
	private String hint = null;
	private String content = "";
	/**
	 * text and content are separate fields: the constructors and setText write text, which
	 * getTextLength measures, while setContent writes content, which getContent returns.
	 */
	private String text;
	private boolean tipVisible;
	private boolean shareVisible;
	private String placeholder;

	/**
	 * minCount and maxCount are kept as passed in. Nothing checks that minCount is at most
	 * maxCount or that either is non-negative.
	 */
	private int minCount;
	private int maxCount;

	/**
	 * titleVisible has a single writer, hideTitle, which stores false, so once hidden the title
	 * stays hidden for the life of this object.
	 */
	private boolean titleVisible = true;
	private boolean photoEnabled = true;
	private boolean cameraEnabled = true;

	private boolean emoticonEnabled = true;
	private boolean emoticonVisible = false;
	/**
	 * state defaults to 0 and saveEnabled to false; the private setters are the only writers of
	 * both.
	 */
	private int state;
	private boolean saveEnabled;

	/**
	 * markEdited stores true and nothing in this class stores false, so after the first call
	 * getEdited returns true from then on.
	 */
	private boolean edited = false;

	/**
	 * draftSaved, pickerVisible and pendingSend are public fields that callers write directly.
	 * getPickerVisible returns the same field, so both paths always agree.
	 */
	public boolean draftSaved;

	public boolean pickerVisible = true;

	public boolean pendingSend;

	/**
	 * Stays null unless the five-argument constructor or setAtFriendsInfo supplies a value.
	 */
	private AtFriendsInfo atFriendsInfo;

	private LikeData likeData;
	private boolean campusMode;

	/**
	 * No argument is checked. text may be null, and getTextLength treats that as 0.
	 */
	public MiniPublisherMode(int mode, String text, int minCount, int maxCount) {
		// All fields not set here keep their declared defaults, for example titleVisible,
		// photoEnabled and cameraEnabled start true and tipVisible starts false.
		this.mode = mode;
		this.text = text;
		this.minCount = minCount;
		this.maxCount = maxCount;
	}

	public MiniPublisherMode(int mode, String text, int minCount, int maxCount, AtFriendsInfo atFriendsInfo) {
		// The four-argument constructor runs first, so passing null here gives the same state as
		// the shorter constructor.
		this(mode, text, minCount, maxCount);
		this.atFriendsInfo = atFriendsInfo;
	}

	/**
	 * Only mode changes; text, counts, flags and listeners keep their current values.
	 */
	final public void resetMode(int mode) {
		this.mode = mode;
	}

	public final void setLikeData(LikeData l) {
		likeData = l;
	}

	public final LikeData getLikeData() {
		return likeData;
	}

	final public int getMode() {
		return mode;
	}

	final public String getText() {
		return text;
	}

	final public int getMaxCount() {
		return maxCount;
	}

	final public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	final public int getMinCount() {
		return minCount;
	}

	final public void setMinCount(int minCount) {
		this.minCount = minCount;
	}

	final public boolean getPhotoEnabled() {
		return photoEnabled;
	}

	final public boolean getCameraEnabled() {
		return cameraEnabled;
	}

	final public boolean getEmoticonEnabled() {
		return emoticonEnabled;
	}

	private boolean getEmoticonVisible() {
		return emoticonVisible;
	}

	private int getState() {
		return state;
	}

	private boolean getSaveEnabled() {
		return saveEnabled;
	}

	final public AtFriendsInfo getAtFriendsInfo() {
		return atFriendsInfo;
	}

	private View.OnClickListener getAtClickListener() {
		return atClickListener;
	}

	private View.OnClickListener getEmoticonClickListener() {
		return emoticonClickListener;
	}

	final public View.OnClickListener getLeftClickListener() {
		return leftClickListener;
	}

	final public View.OnClickListener getRightClickListener() {
		return rightClickListener;
	}

	private View.OnClickListener getCancelClickListener() {
		return cancelClickListener;
	}

	private String getPlaceholder() {
		return placeholder;
	}

	final public onSendCoolEmotionListener getSendCoolEmotionListener() {
		return sendCoolEmotionListener;
	}

	final public onGotoCommentListener getGotoCommentListener() {
		return gotoCommentListener;
	}

	final public onSendTextListener getSendTextListener() {
		return sendTextListener;
	}

	final public onClickCommentListener getClickCommentListener() {
		return clickCommentListener;
	}

	final public onSaveModeListener getSaveModeListener() {
		return saveModeListener;
	}

	final public OnInputStateChangeListener getInputStateChangeListener() {
		return inputStateChangeListener;
	}

	/**
	 * A null text counts as 0 characters; "ab" gives 2. length() counts UTF-16 units, so a
	 * character outside the basic plane, such as many emoji, counts as 2.
	 */
	final public int getTextLength() {
		return text == null ? 0 : text.length();
	}

	final public boolean getPickerVisible() {
		return pickerVisible;
	}

	final public boolean getTitleVisible() {
		return titleVisible;
	}

	final public boolean getEdited() {
		return edited;
	}

	public final boolean getTipVisible() {
		return tipVisible;
	}

	public final boolean getShareVisible() {
		return shareVisible;
	}

	final public LikeOnTouchListener getLikeOnTouchListener() {
		return likeOnTouchListener;
	}

	final public LikeClickListener getLikeClickListener() {
		return likeClickListener;
	}

	/**
	 * 返回backClickListener，如果没有设置，则返回一个空的Listener
	 * <p/>
	 * 通过这种方式避免了手动检查返回的Listener是否为空
	 */
	final public View.OnClickListener getBackClickListener() {

		// A stored listener is returned as is, so each call yields the same instance until
		// setBackClickListener replaces it.
		if (backClickListener != null) {
			return backClickListener;
		}
		// While no back listener is set, every call builds a new no-op listener. Callers can
		// attach it without a null check, but two calls never return the same instance.
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		};
		return clickListener;
	}

	final public void setAtFriendsInfo(AtFriendsInfo atFriendsInfo) {
		this.atFriendsInfo = atFriendsInfo;
	}

	final public void markEdited(boolean value) {
		edited = true;
	}

	public final void setTipVisible(boolean tipVisible) {
		this.tipVisible = tipVisible;
	}

	public final void setShareVisible(boolean shareVisible) {
		this.shareVisible = shareVisible;
	}

	final public void setPhotoEnabled(boolean value) {
		photoEnabled = value;
	}

	private void setCameraEnabled(boolean value) {
		cameraEnabled = value;
	}

	private void setEmoticonEnabled(boolean value) {
		emoticonEnabled = value;
	}

	private void setEmoticonVisible(boolean value) {
		this.emoticonVisible = value;
	}

	private void setState(int value) {
		state = value;
	}

	private void setSaveEnabled(boolean value) {
		saveEnabled = value;
	}

	private void setAtClickListener(View.OnClickListener value) {
		atClickListener = value;
	}

	private void setEmoticonClickListener(View.OnClickListener value) {
		emoticonClickListener = value;
	}

	final public void hideTitle(boolean value) {
		titleVisible = false;
	}

	final public String getContent() {
		return content;
	}

	final public String getHint() {
		return hint;
	}

	final public void setHint(String value) {
		hint = value;
	}

	final public void setLeftClickListener(View.OnClickListener value) {
		leftClickListener = value;
	}

	final public void setRightClickListener(View.OnClickListener value) {
		rightClickListener = value;
	}

	private void setCancelClickListener(View.OnClickListener value) {
		cancelClickListener = value;
	}

	public final void setLikeClickListener(LikeClickListener v) {
		likeClickListener = v;
	}

	private void setPlaceholder(String value) {
		placeholder = value;
	}

	final public void setText(String text) {
		this.text = text;
	}

	private void setPickerVisible(boolean value) {
		pickerVisible = value;
	}

	final public void setLikeOnTouchListener(LikeOnTouchListener v) {
		likeOnTouchListener = v;
	}

	final public void setOnSendCoolEmotionListener(onSendCoolEmotionListener v) {
		sendCoolEmotionListener = v;
	}

	final public void setOnClickCommentListener(onClickCommentListener v) {
		clickCommentListener = v;
	}

	final public void setOnGotoCommentListener(onGotoCommentListener v) {
		gotoCommentListener = v;
	}

	final public void setOnSendTextListener(onSendTextListener v) {
		sendTextListener = v;
	}

	final public void setOnSaveModeListener(onSaveModeListener v) {
		saveModeListener = v;
	}

	final public void setOnInputStateChangeListener(OnInputStateChangeListener v) {
		inputStateChangeListener = v;
	}

	/**
	 * Passing null brings back the no-op fallback in getBackClickListener.
	 */
	final public void setBackClickListener(View.OnClickListener backClickListener) {
		this.backClickListener = backClickListener;
	}

	final public void setContent(String editContent) {
		this.content = editContent;
	}

	/* 评论页设置的分享数、评论数、关系与转发/评论按钮；视图尚不显示转发与评论按钮 */
	private int shareCount;
	/**
	 * Only shareCount has a getter here; commentCount and relationShip can be set but are not read
	 * back by this class. atEnabled starts true, while forwardEnabled and ecommentEnabled start
	 * false.
	 */
	private int commentCount;
	private long relationShip;
	private boolean atEnabled = true;
	private boolean forwardEnabled;
	private boolean ecommentEnabled;
	private View.OnClickListener forwardClickListener;
	private View.OnClickListener ecommentClickListener;

	/**
	 * Returns 0 until setShareCount is called.
	 */
	final public int getShareCount() {
		return shareCount;
	}

	final public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	final public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	final public void setRelationShip(long relationShip) {
		this.relationShip = relationShip;
	}

	final public void setAtEnabled(boolean atEnabled) {
		this.atEnabled = atEnabled;
	}

	final public void setForwardEnabled(boolean forwardEnabled) {
		this.forwardEnabled = forwardEnabled;
	}

	final public void setEcommentEnabled(boolean ecommentEnabled) {
		this.ecommentEnabled = ecommentEnabled;
	}

	final public void setOnForwardClickListener(View.OnClickListener listener) {
		this.forwardClickListener = listener;
	}

	final public void setOnEcommentClickListener(View.OnClickListener listener) {
		this.ecommentClickListener = listener;
	}

	/* 评论页与日志页设置的回调；视图在输入变化、发送、收起与弹出时调用，语音与礼物暂无按钮 */
	OnTextChangeListener textChangeListener;
	/**
	 * These fields are package-private and have no getters, so only classes in this package can
	 * read them, and each is null until its setter runs.
	 */
	OnCommitListener commitListener;
	OnVoiceCommitListener voiceCommitListener;
	OnGiftClickListener giftClickListener;
	PublisherSendCallback sendCallback;
	PublisherContentChangeCallback contentChangeCallback;
	PublisherDismissCallback dismissCallback;
	PublisherShowCallback showCallback;

	/**
	 * Each slot holds one listener, so a second call replaces the first instead of adding to it.
	 */
	final public void setOnTextChangeListener(OnTextChangeListener v) {
		textChangeListener = v;
	}

	final public void setOnCommitListener(OnCommitListener v) {
		commitListener = v;
	}

	final public void setOnVoiceCommitListener(OnVoiceCommitListener v) {
		voiceCommitListener = v;
	}

	final public void setOnGiftClickListener(OnGiftClickListener v) {
		giftClickListener = v;
	}

	final public void setSendCallback(PublisherSendCallback v) {
		sendCallback = v;
	}

	final public void setContentChangeCallback(PublisherContentChangeCallback v) {
		contentChangeCallback = v;
	}

	final public void setDismissCallback(PublisherDismissCallback v) {
		dismissCallback = v;
	}

	final public void setShowCallback(PublisherShowCallback v) {
		showCallback = v;
	}

	public static interface OnTextChangeListener {
		/**
		 * Receives the new text together with a long id passed by the caller.
		 */
		public void onTextChanged(String text, long id);
	}

	public static interface OnCommitListener {
		/**
		 * Returns a boolean to whoever invokes it; this class stores the listener but never calls
		 * it.
		 */
		public boolean onCommit(String text);
	}

	public static interface OnVoiceCommitListener {
		/**
		 * Receives the recorded audio as an AudioModel instead of text.
		 */
		public void onVoiceCommit(AudioModel audio);
	}

	public static interface OnGiftClickListener {
		public void onGiftClick(View view);
	}

	/**
	 * Member interfaces are implicitly static, so this one behaves like the interfaces below that
	 * are declared static.
	 */
	public interface OnInputStateChangeListener {
		/**
		 * These four callbacks share one listener object, so a single implementation handles
		 * close, change, blur and focus.
		 */
		public void onClose();

		public void onInputChange();

		public void onInputBlur();

		public void onInputFocus();
	}

	public static interface onCancelListener {
		public void onCancel();
	}

	/**
	 * Send listeners receive the whole mode object, so they can read the text, counts and
	 * at-friend info from it.
	 */
	public static interface onSendTextListener {
		public void onSendText(MiniPublisherMode mode);
	}

	public static interface onSendCoolEmotionListener {
		public void onSendCoolEmotion(MiniPublisherMode mode);
	}

	/**
	 * Unlike the send callbacks, the save callback receives only the text and not the mode.
	 */
	public static interface onSaveModeListener {
		public void onSaveMode(String text);
	}

	public static interface onGotoCommentListener {
		/**
		 * Takes no arguments, so an implementation must already hold whatever it needs to open the
		 * comments.
		 */
		public void onGotoComment();
	}

	public static interface onClickCommentListener {
		public void onCommentClicked();
	}
}

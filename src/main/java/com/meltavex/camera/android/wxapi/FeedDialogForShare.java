/*
 * Dialog that previews a chat message carrying a feed (status, blog, photo, album, video or link)
 * and sends it, with an optional note, to one chat target. The caller must call a setShareTarget
 * overload before the dialog is shown, or onCreate dismisses it at once. onCreate inflates the
 * layout, fills the preview from a FeedShareDialogDataModel and wires the buttons. The send button
 * calls sendShare, or createRoomAndSend for several contacts, and both lead to the $6 and $7
 * database requests. mHandler resizes the layout and also carries the network callbacks back to
 * the dialog.
 */
package com.meltavex.camera.android.wxapi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.chat.FeedShareDialogDataModel;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.network.talk.actions.action.responsable.CreateRoom;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.camera.android.network.talk.xmpp.node.FeedTalk;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;

public class FeedDialogForShare extends Dialog{
	
	public int DEFAULT_SIZE = 0;
	private ImageView picView;
	private Button sendButton;
	private Button cancelButton;
	private View placeholderView;
	private View loadingView;
	private TextView titleText;
	private LayoutInflater layoutInflater;
	//status
	private View statusContainer;
	//photo
	private View photoContainer;
	//album
	private View albumContainer;
	//blog
	private View blogContainer;
	//video
	private View videoContainer;
	// link
	private View linkContainer;
	/**
	 * Package-private so the send handlers in $3 and $4$1 can read the typed note.
	 */
	EditText messageInput;
	
	/**
	 * Built from history in onCreate; supplies the title, content, image URL, feed type and
	 * forward flag shown in the preview.
	 */
	private FeedShareDialogDataModel dataModel;
	
	/**
	 * The message being shared, set by setShareTarget; shown through dataModel and copied for
	 * sending by cloneForSend in $6.
	 */
	MessageHistory history;
	/**
	 * Each setShareTarget overload fills one of session, room and contacts; the send handler
	 * checks them in that order and uses the first that is set.
	 */
	Session session;
	Room room;
	ArrayList<Contact> contacts;
	/**
	 * Root layout that SizeHandler switches between defaultLayoutParams, the params it has after
	 * inflation, and resizeLayoutParams, a copy whose height is WRAP_CONTENT or a height taken
	 * from a message.
	 */
	CommonDialogResizeFrameLayoutForShare resizeLayout;
	/**
	 * Set only by setShareTarget; onCreate dismisses the dialog while it is false.
	 */
	private boolean dataSet = false;
	public FrameLayout.LayoutParams defaultLayoutParams;
	public FrameLayout.LayoutParams resizeLayoutParams;
	
	/**
	 * True while the root layout uses its default params; SizeHandler clears it when it applies
	 * the resize params and sets it again when the reported height reaches defaultHeight.
	 */
	boolean fullHeight = true;
	/**
	 * Static, so all instances share it, and each onCreate overwrites it with the pixel size of a
	 * dimension resource.
	 */
	protected static int defaultHeight = 0;
	/**
	 * 用于调整Dialog输入法遮挡
	 */
	public int resizeWhat = 1;
	/**
	 * Created during field initialization, so it is bound to the looper of the thread that
	 * constructs the dialog and exists before onCreate. It handles the resize messages and the
	 * Runnables posted by the network callbacks.
	 */
	public Handler mHandler = new FeedDialogForShare$SizeHandler(this);
	
	Context mContext = null;
	
	public FeedDialogForShare(Context context) {
		super(context, 2131165185);
		mContext = context;
	}

	private FeedDialogForShare(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	/**
	 * Runs on every focus change, gained or lost, and sends what 0 so SizeHandler restores the
	 * default layout params.
	 */
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // restore the default layout params
        Message msg = new Message();
        msg.what = 0;
        mHandler.sendMessage(msg);
    }
	 
	private void showLoading() {
		this.loadingView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Fills the preview and wires the buttons the same way as the second half of onCreate, using
	 * the view fields that findViews assigns.
	 */
	private void bindContent() {
		LoadOptions options = new LoadOptions();  
		options.stubImage = 2130837505;
		options.imageOnFail = 2130837505;
		titleText.setText(dataModel.getShareText());
		
		if(dataModel.isForward()) {
			picView.setVisibility(View.VISIBLE);
			placeholderView.setVisibility(View.GONE);
		}else {
			picView.setVisibility(View.GONE);
			placeholderView.setVisibility(View.VISIBLE);
		}
		
		// Only the container for the feed type is made visible; the others keep the visibility set
		// in the layout, and feed types not listed show no container.
		switch (dataModel.getFeedType()) {
		case STATUS:
			statusContainer.setVisibility(View.VISIBLE);
			TextView statusContent = (TextView)findViewById(R.id.dialog_feed_status_content);
			setRichText(statusContent,dataModel.getContent());
			break;
		case BLOG:
		case SHARE_BLOG:
			blogContainer.setVisibility(View.VISIBLE);
			TextView blogTitle = (TextView)findViewById(R.id.dialog_feed_blog_title);
			TextView blogContent = (TextView)findViewById(R.id.dialog_feed_blog_content);
			blogTitle.setText(dataModel.getTitle());
			setRichText(blogContent,dataModel.getContent());
			break;
		case PHOTO:
		case SHARE_PHOTO:
			photoContainer.setVisibility(View.VISIBLE); 
			AutoAttachRecyclingImageView photoImage = (AutoAttachRecyclingImageView)findViewById(R.id.dialog_feed_pic_content);
			// TextUtils.isEmpty treats null and an empty string alike, so loadImage is never given
			// a null URL.
			if(!TextUtils.isEmpty(dataModel.getPicUrl())) {
				photoImage.loadImage(dataModel.getPicUrl(),null,null);
			}else {
				photoImage.loadImage("",null,null);
			}
			break;
		case ALBUM:
		case SHARE_ALBUM:
			albumContainer.setVisibility(View.VISIBLE);
			AutoAttachRecyclingImageView albunImage = (AutoAttachRecyclingImageView)findViewById(R.id.dialog_feed_album_content_pic);
			TextView albumTitle = (TextView)findViewById(R.id.dialog_feed_album_content_text);
			TextView albumContent = (TextView)findViewById(R.id.dialog_feed_album_text);
			if(!TextUtils.isEmpty(dataModel.getPicUrl())) {
				albunImage.loadImage(dataModel.getPicUrl(),options,null);
			}else {
				albunImage.loadImage("",options,null);
			}
			albumTitle.setText(dataModel.getTitle());
			albumContent.setText(dataModel.getContent());
			break;
		case VIDEO:
		case SHORT_VIDEO:
			videoContainer.setVisibility(View.VISIBLE);
			AutoAttachRecyclingImageView videoImage = (AutoAttachRecyclingImageView)findViewById(R.id.dialog_feed_video_thumbnail);
			TextView videoContent = (TextView)findViewById(R.id.dialog_feed_video_content);
			if(!TextUtils.isEmpty(dataModel.getPicUrl())) {
				videoImage.loadImage(dataModel.getPicUrl(),options,null);
			}else {
				videoImage.loadImage("",options,null);
			}
			setRichText(videoContent,dataModel.getContent());
			break;
		case LINK:
			linkContainer.setVisibility(View.VISIBLE);
			AutoAttachRecyclingImageView linkImage = (AutoAttachRecyclingImageView)findViewById(R.id.dialog_feed_link_pic);
			TextView linkContent = (TextView)findViewById(R.id.dialog_feed_link_text);
			if(!TextUtils.isEmpty(dataModel.getPicUrl())) {
				linkImage.loadImage(dataModel.getPicUrl(),options,null);
			}else {
				linkImage.loadImage("",options,null);
			}
			setRichText(linkContent,dataModel.getContent());
			break;
		default:
			break;
		}
		
		this.cancelButton.setOnClickListener(new FeedDialogForShare$2(this));
		this.sendButton.setOnClickListener(new FeedDialogForShare$3(this));
		// STATE_HIDDEN keeps the keyboard closed when the dialog opens; ADJUST_RESIZE resizes the
		// window when the keyboard does open, so the layout change listener on resizeLayout sees
		// the new size.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	/**
	 * Looks up the same views as onCreate, then derives the wrap-content params from the inflated
	 * ones and attaches the layout change listener.
	 */
	private void findViews() {
		statusContainer = findViewById(R.id.dialog_feed_status_container);
		videoContainer = findViewById(R.id.dialog_feed_video_container);
		blogContainer = findViewById(R.id.dialog_feed_blog_container);
		photoContainer = findViewById(R.id.dialog_feed_pic_container);
		albumContainer = findViewById(R.id.dialog_feed_album_container);
		linkContainer = findViewById(R.id.dialog_feed_link_container);
		cancelButton = (Button) findViewById(R.id.dialog_cancel);
		sendButton = (Button) findViewById(R.id.dialog_confirm);
		
		titleText = (TextView)findViewById(R.id.dialog_feed_text);
		placeholderView = findViewById(R.id.dialog_feed_place_holder_pic);
		picView = (ImageView)findViewById(R.id.dialog_feed_preview_pic);
		messageInput = (EditText)findViewById(R.id.dialog_message);
		
		resizeLayout = (CommonDialogResizeFrameLayoutForShare)findViewById(R.id.parent);
		defaultLayoutParams = (FrameLayout.LayoutParams)resizeLayout.getLayoutParams();
		resizeLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams)defaultLayoutParams);
		resizeLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
		
		defaultHeight = mContext.getResources().getDimensionPixelSize(2131034126);
		resizeLayout.setOnLayoutChangeListener(new CommonDialogForShare.CommonShareDialogLayoutChangeListener(defaultHeight, mHandler));
	}
	
	/**
	 * Null or empty content leaves the TextView as it is; otherwise the parsed rich text is shown,
	 * or the raw content when the parser returns null.
	 */
	private void setRichText(TextView textView,String content) {
		if (!TextUtils.isEmpty(content)) {
			SpannableStringBuilder richText = RichTextParser.getInstance().parseText(getContext(), content);
			if(richText != null) {
				textView.setText(richText);
			}else {
				textView.setText(content);
			}
		}
	}
	
	/**
	 * Builds the dialog only when a share target was set; without one it dismisses at once and
	 * skips super.onCreate and inflation, so the view fields stay null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if(!dataSet) {
			this.dismiss();
		}else {
			super.onCreate(savedInstanceState);
			setContentView(LayoutInflater.from(mContext).inflate(2130903043, (ViewGroup)findViewById(R.id.parent)));
			
			layoutInflater = LayoutInflater.from(mContext);
			loadingView = layoutInflater.inflate(2130903041, null);
			// While visible, this view takes focus and its touch listener $1 consumes every touch.
			loadingView.setFocusable(true);
			// consumes every touch while loading
			loadingView.setOnTouchListener(new FeedDialogForShare$1(this));
			//status
			statusContainer = findViewById(R.id.dialog_feed_status_container);
			//video
			videoContainer = findViewById(R.id.dialog_feed_video_container);
			//blog
			blogContainer = findViewById(R.id.dialog_feed_blog_container);
			//photo
			photoContainer = findViewById(R.id.dialog_feed_pic_container);
			//album
			albumContainer = findViewById(R.id.dialog_feed_album_container);
			//link
			linkContainer = findViewById(R.id.dialog_feed_link_container);
			
			cancelButton = (Button) findViewById(R.id.dialog_cancel);
			sendButton = (Button) findViewById(R.id.dialog_confirm);
			
			titleText = (TextView)findViewById(R.id.dialog_feed_text);
			placeholderView = findViewById(R.id.dialog_feed_place_holder_pic);
			picView = (ImageView)findViewById(R.id.dialog_feed_preview_pic);
			messageInput = (EditText)findViewById(R.id.dialog_message);
			
			// The params are captured after setContentView, so they come from the inflated layout;
			// the copy starts as WRAP_CONTENT, and SizeHandler overwrites its height for
			// resizeWhat messages.
			resizeLayout = (CommonDialogResizeFrameLayoutForShare)findViewById(R.id.parent);
			defaultLayoutParams = (FrameLayout.LayoutParams)resizeLayout.getLayoutParams();
			resizeLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams)defaultLayoutParams);
			resizeLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
			
			// The layout change listener receives defaultHeight and mHandler, the handler whose
			// messages resize the layout.
			defaultHeight = mContext.getResources().getDimensionPixelSize(2131034126);
			resizeLayout.setOnLayoutChangeListener(new CommonDialogForShare.CommonShareDialogLayoutChangeListener(defaultHeight, mHandler));
			// The data model is created here because history is known only after setShareTarget.
			dataModel = new FeedShareDialogDataModel(history);
			
			LoadOptions options = new LoadOptions();  
			options.stubImage = 2130837505;
			options.imageOnFail = 2130837505;
			titleText.setText(dataModel.getShareText());
			
			if(dataModel.isForward()) {
				picView.setVisibility(View.VISIBLE);
				placeholderView.setVisibility(View.GONE);
			}else {
				picView.setVisibility(View.GONE);
				placeholderView.setVisibility(View.VISIBLE);
			}
			
			switch (dataModel.getFeedType()) {
			case STATUS:
				statusContainer.setVisibility(View.VISIBLE);
				TextView statusContent = (TextView)findViewById(R.id.dialog_feed_status_content);
				setRichText(statusContent,dataModel.getContent());
				break;
			case BLOG:
			case SHARE_BLOG:
				blogContainer.setVisibility(View.VISIBLE);
				TextView blogTitle = (TextView)findViewById(R.id.dialog_feed_blog_title);
				TextView blogContent = (TextView)findViewById(R.id.dialog_feed_blog_content);
				blogTitle.setText(dataModel.getTitle());
				setRichText(blogContent,dataModel.getContent());
				break;
			case PHOTO:
			case SHARE_PHOTO:
				photoContainer.setVisibility(View.VISIBLE); 
				AutoAttachRecyclingImageView photoImage = (AutoAttachRecyclingImageView)findViewById(R.id.dialog_feed_pic_content);
				if(!TextUtils.isEmpty(dataModel.getPicUrl())) {
					// Photo images load without options, so unlike album, video and link they get
					// no stub or failure image.
					photoImage.loadImage(dataModel.getPicUrl(),null,null);
				}else {
					photoImage.loadImage("",null,null);
				}
				break;
			case ALBUM:
			case SHARE_ALBUM:
				albumContainer.setVisibility(View.VISIBLE);
				AutoAttachRecyclingImageView albunImage = (AutoAttachRecyclingImageView)findViewById(R.id.dialog_feed_album_content_pic);
				TextView albumTitle = (TextView)findViewById(R.id.dialog_feed_album_content_text);
				TextView albumContent = (TextView)findViewById(R.id.dialog_feed_album_text);
				if(!TextUtils.isEmpty(dataModel.getPicUrl())) {
					albunImage.loadImage(dataModel.getPicUrl(),options,null);
				}else {
					albunImage.loadImage("",options,null);
				}
				albumTitle.setText(dataModel.getTitle());
				albumContent.setText(dataModel.getContent());
				break;
			case VIDEO:
			case SHORT_VIDEO:
				videoContainer.setVisibility(View.VISIBLE);
				AutoAttachRecyclingImageView videoImage = (AutoAttachRecyclingImageView)findViewById(R.id.dialog_feed_video_thumbnail);
				TextView videoContent = (TextView)findViewById(R.id.dialog_feed_video_content);
				if(!TextUtils.isEmpty(dataModel.getPicUrl())) {
					videoImage.loadImage(dataModel.getPicUrl(),options,null);
				}else {
					videoImage.loadImage("",options,null);
				}
				setRichText(videoContent,dataModel.getContent());
				break;
			case LINK:
				linkContainer.setVisibility(View.VISIBLE);
				AutoAttachRecyclingImageView linkImage = (AutoAttachRecyclingImageView)findViewById(R.id.dialog_feed_link_pic);
				TextView linkContent = (TextView)findViewById(R.id.dialog_feed_link_text);
				if(!TextUtils.isEmpty(dataModel.getPicUrl())) {
					linkImage.loadImage(dataModel.getPicUrl(),options,null);
				}else {
					linkImage.loadImage("",options,null);
				}
				setRichText(linkContent,dataModel.getContent());
				break;
			default:
				break;
			}
			
			// Cancel ($2) closes without sending; send ($3) routes to sendShare or
			// createRoomAndSend and then closes.
			cancelButton.setOnClickListener(new FeedDialogForShare$2(this));
			sendButton.setOnClickListener(new FeedDialogForShare$3(this));
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
	}
	
	private void initData() {
		this.dataModel = new FeedShareDialogDataModel(history);
	}
	
	/**
	 * The null check covers calls made before onCreate, or after onCreate dismissed early, when
	 * loadingView was never inflated.
	 */
	public final void hideLoading() {
		if(this.loadingView != null) {
			this.loadingView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Multi-contact path: asks the server to create a group room with the selected contacts and
	 * sends the share there once it exists. $4 handles the reply and is the response handler of
	 * the Iq wrapper $5, which reports failing send statuses; each outcome posts back through
	 * mHandler and hides the loading view.
	 */
	protected final void createRoomAndSend() {
		CreateRoom createRoom = new FeedDialogForShare$4(this, contacts);
		loadingView.setVisibility(View.VISIBLE);
		Iq createRoomIq = CreateRoom.buildCreateRoomIq(contacts);
		IqNodeMessage iqNode = new FeedDialogForShare$5(this, createRoomIq, createRoom);
		iqNode.send();
	}
	
	/**
	 * Builds a new outgoing text history for chat id: sending status, direction to server, session
	 * id as the decimal string of id (12345 gives "12345"), data0 as the note, and sender name and
	 * contact from Variables.
	 */
	public final MessageHistory buildHistory(long id, String text, MessageType type, MessageSource source) {
		
		MessageHistory history = new MessageHistory();
		history.type = type;
		// SINGLE sets only the source; GROUP also attaches this dialog's room field; any other
		// source leaves history.source unassigned.
		if(source == MessageSource.SINGLE) {
			history.source = MessageSource.SINGLE;
		}else if(source == MessageSource.GROUP) {
			history.source = MessageSource.GROUP;
			history.room = this.room;
		}
		history.status = MessageStatus.SEND_ING;
		history.direction = MessageDirection.SEND_TO_SERVER;
		history.sessionId = String.valueOf(id);
		history.data0 = text;
		history.fname = Variables.user_name;
		// If getContact returns null it is called once more with the same arguments and that
		// result is used.
		Contact sendContact = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
		if(sendContact != null) {
			history.speaker = sendContact;
		}else {
			history.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
		}
		return history;
	}
	
	/**
	 * Only FEED_TO_TALK and APPMSG histories are changed; a history of any other type comes back
	 * as passed, untouched.
	 */
	public final MessageHistory cloneForSend(MessageHistory history,long id,MessageSource source) {
		
		if(history.type == MessageType.FEED_TO_TALK || history.type == MessageType.APPMSG) {
			// With a sessionId the original is left as it is, and a fresh history carrying just
			// the type and payload reference is filled in instead; with a null sessionId the
			// passed history itself is modified and returned.
			if(history.sessionId != null) {
				MessageHistory clone = new MessageHistory();
				if(history.type == MessageType.APPMSG) {
					clone.type = MessageType.APPMSG;					
					clone.appMsg = new AppMsg();
					// The AppMsg just created is replaced by the original's reference, so clone
					// and original share one payload object; the same holds for feedTalk.
					clone.appMsg = history.appMsg;
				}else{
					clone.type = MessageType.FEED_TO_TALK;					
					clone.feedTalk = new FeedTalk();
					clone.feedTalk = history.feedTalk;
				}
				history = clone;
			}
			if(source == MessageSource.SINGLE) {
				history.source = MessageSource.SINGLE;
			}else if(source == MessageSource.GROUP) {
				history.source = MessageSource.GROUP;
				history.room = this.room;
			}
			// These fields are set as in buildHistory: sending status, direction to server,
			// session id from id, and sender from Variables.
			history.status = MessageStatus.SEND_ING;
			history.direction = MessageDirection.SEND_TO_SERVER;
			history.sessionId = String.valueOf(id);
			history.fname = Variables.user_name;
			Contact sendContact = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
			if(sendContact != null) {
				history.speaker = sendContact;
			}else {
				history.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
			}
		}
		return history;
	}
	
	/**
	 * The feed copy request ($6) is queued on every call; a second request ($7) for the note
	 * follows only when the note is not blank.
	 */
	protected final void sendShare(long id, MessageSource source,String text) {
		DBEvent.sendDbRequest(new FeedDialogForShare$6(this, null, id, source));
		
		// Blank means null, empty, or made only of spaces, carriage returns and newlines, so a tab
		// counts as content. A note of two spaces and a newline sends nothing extra, while " hi "
		// is sent with its spaces kept.
		if(text != null && !("".equals(text)) && !("".equals(text.replace(" ", "").replace("\r", "").replace("\n", "")))) {
			//非空白消息
            DBEvent.sendDbRequest(new FeedDialogForShare$7(this, null, id, text, source));
       }
	}
	
	/**
	 * Must be called before the dialog is shown, because onCreate checks dataSet; each overload
	 * records the message and one target.
	 */
	public final void setShareTarget(MessageHistory history,Session session) {
		this.history = history;
		this.session = session;
		this.dataSet = true;
	}
	public final void setShareTarget(MessageHistory history,Room room) {
		this.history = history;
		this.room = room;
		this.dataSet = true;
	}
	/**
	 * The list itself is stored, not copied, so when $4$1 clears it after a room is created, the
	 * caller's list is emptied too.
	 */
	public final void setShareTarget(MessageHistory history,ArrayList<Contact> contacts) {
		this.history = history;
		this.contacts = contacts;
		this.dataSet = true;
	}
}

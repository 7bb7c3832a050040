/*
 * Shows a preview of one chat message that carries a feed item and sends it, plus any typed text,
 * to a chosen conversation. A caller must call one setTarget overload before the dialog is shown.
 * onCreate then finds the views, builds the data model and binds the preview. Confirm sends to the
 * session, the room or the single contact, or first creates a group room when several contacts
 * were picked. Window focus changes and layout-size reports post messages to SizeHandler, which
 * swaps the content frame between its original layout params and a resized copy.
 */
package com.meltavex.camera.android.chat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.utils.feed2talk.Feed2TalkSendCallBack;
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
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.camera.android.network.talk.xmpp.node.FeedTalk;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.utils.Variables;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FeedShareDialog extends Dialog {
    /**
     * Static, so it is shared by every instance. findViews sets it from a dimension resource, and
     * SizeHandler reads it as the minimum height for restoring the original layout.
     */
    protected static int defaultHeight = 0;
    Context mContext;

    private View liveLayout;
    private View statusLayout;
    private View blogLayout;
    private View photoLayout;
    private View albumLayout;
    private View linkLayout;
    private View nameCardLayout;

    private TextView shareTextView;
    private View nonForwardIcon;
    private ImageView forwardIcon;

    private Button cancelButton;
    private Button confirmButton;
    private FeedShareDialogDataModel dataModel;
    Session session;
    Room room;
    ArrayList<Contact> contacts;
    MessageHistory messageHistory;
    FeedShareDialogResizeFrameLayout resizeLayout;
    public FrameLayout.LayoutParams originalParams;
    public FrameLayout.LayoutParams resizedParams;
    private LayoutInflater layoutInflater;
    private View loadingView;
    /**
     * Set only by the setTarget overloads. onCreate dismisses the dialog without building any
     * content while this is false.
     */
    private boolean dataReady = false;
    EditText messageInput;

    /**
     * Starts true and is changed only by SizeHandler's message 2. It is true while originalParams
     * is applied and false after the frame switched to resizedParams.
     */
    boolean isExpanded = true;
    private int pendingHeight;

    public int DEFAULT_SIZE = 0;
    /**
     * Message code for an explicit resize: SizeHandler applies arg1 as the height of
     * resizedParams.
     */
    public int resizeWhat = 1;

    /**
     * Created in the constructor, so a Handler built with no Looper argument runs its messages on
     * the thread that constructed the dialog. All view changes from network callbacks are posted
     * through it.
     */
    public Handler mHandler = new SizeHandler(this);

    public FeedShareDialog(Context context) {
        super(context, R.style.feed_share_dialog);

        RenrenApplication.getContext().getResources().getDimension(R.dimen.status_bar_height);
        mContext = context;
    }

    /**
     * Must run after findViews and initData, because it reads the cached views and dataModel. Only
     * the layout that matches the feed type is made visible. The other six keep whatever
     * visibility the layout file gives them.
     */
    private void bindData() {
        // The same placeholder drawable serves as both stub and failure image. The photo case
        // passes null options and so does not use it.
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.feed_forward;
        options.imageOnFail = R.drawable.feed_forward;

        shareTextView.setText(dataModel.getShareText());

        if (dataModel.isForward()) {
            forwardIcon.setVisibility(View.VISIBLE);
            nonForwardIcon.setVisibility(View.GONE);
        } else {
            forwardIcon.setVisibility(View.GONE);
            nonForwardIcon.setVisibility(View.VISIBLE);
        }

        // Feed types with no case here make no preview layout visible; only the share text and
        // icon are shown.
        switch (dataModel.getFeedType()) {
            case LIVE:
            case SHARE_LIVE:
            case VIDEO:
            case SHORT_VIDEO: {
                liveLayout.setVisibility(View.VISIBLE);
                AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView) findViewById(R.id.feed_live_picture);
                TextView liveLayoutTitle = (TextView)findViewById(R.id.feed_live_content);
                // Both branches call loadImage. A missing or empty URL is passed as an empty
                // string, not skipped.
                if (!TextUtils.isEmpty(dataModel.getPicUrl()))
                    imageView.loadImage(dataModel.getPicUrl(), options, null);
                else
                    imageView.loadImage("", options, null);
                setRichText(liveLayoutTitle, dataModel.getContent());
                break;
            }
            case BLOG:
            case SHARE_BLOG: {
                blogLayout.setVisibility(View.VISIBLE);
                TextView title = (TextView) findViewById(R.id.feed_blog_title);
                TextView content = (TextView) findViewById(R.id.feed_blog_content);
                title.setText(dataModel.getTitle());
                setRichText(content, dataModel.getContent());
                break;
            }
            case STATUS: {
                statusLayout.setVisibility(View.VISIBLE);
                TextView content = (TextView) findViewById(R.id.feed_status_content);
                setRichText(content, dataModel.getContent());
                break;
            }
            case LINK: {
                linkLayout.setVisibility(View.VISIBLE);
                AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView) findViewById(R.id.feed_link_image);
                TextView content = (TextView) findViewById(R.id.feed_link_content);
                if (!TextUtils.isEmpty(dataModel.getPicUrl()))
                	imageView.loadImage(dataModel.getPicUrl(), options, null);
                else
                	imageView.loadImage("", options, null);
                setRichText(content, dataModel.getContent());
                break;
            }
            case ALBUM:
            case SHARE_ALBUM: {
                albumLayout.setVisibility(View.VISIBLE);
                AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView) findViewById(R.id.feed_album_image);
                TextView title = (TextView) findViewById(R.id.feed_album_title);
                TextView content = (TextView) findViewById(R.id.feed_album_content);
                if (!TextUtils.isEmpty(dataModel.getPicUrl()))
                	imageView.loadImage(dataModel.getPicUrl(), options, null);
                else
                	imageView.loadImage("", options, null);
                title.setText(dataModel.getTitle());
                // Unlike the other cases, album content is set as plain text and not run through
                // setRichText.
                content.setText(dataModel.getContent());
                break;
            }
            case PHOTO:
            case SHARE_PHOTO: {
                photoLayout.setVisibility(View.VISIBLE);
                AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView) findViewById(R.id.feed_photo_image);
                // Here the options are null, so none of the placeholder settings above apply to
                // photo previews.
                if (!TextUtils.isEmpty(dataModel.getPicUrl()))
                	imageView.loadImage(dataModel.getPicUrl(), null, null);
                else
                	imageView.loadImage("", null, null);
                break;
            }
            case NAME_CARD: {
                nameCardLayout.setVisibility(View.VISIBLE);
                AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView) findViewById(R.id.feed_namecard_image);
                TextView title = (TextView) findViewById(R.id.feed_namecard_username);
                ImageView genderView = (ImageView) findViewById(R.id.feed_namecard_gender);
                TextView description = (TextView) findViewById(R.id.feed_namecard_description);
                if (!TextUtils.isEmpty(dataModel.getPicUrl()))
                    imageView.loadImage(dataModel.getPicUrl(), options, null);
                else
                	imageView.loadImage("", options, null);
                setRichText(title, dataModel.getContent());
                String gender = dataModel.getCardGender();
                if (!TextUtils.isEmpty(gender)) {
                    // Only this exact string selects the male icon. Any other non-empty value gets
                    // the female icon, and an empty value hides the view.
                    if (gender.equals("男生")) {
                        genderView.setImageResource(R.drawable.chat_feed_male);
                    } else {
                        genderView.setImageResource(R.drawable.chat_feed_female);
                    }
                    genderView.setVisibility(View.VISIBLE);
                } else {
                    genderView.setVisibility(View.GONE);
                }
                // An empty card description hides its view instead of leaving a blank line.
                String descriptionString = dataModel.getCardDescription();
                if (!TextUtils.isEmpty(descriptionString)) {
                    description.setText(descriptionString);
                    description.setVisibility(View.VISIBLE);
                } else {
                    description.setVisibility(View.GONE);
                }
                break;
            }
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// The keyboard is hidden only when some view in the dialog holds focus.
            	// getCurrentFocus returns null otherwise.
            	if (getCurrentFocus() != null)
            		((InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).
     	            hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Stays null if the EditText returns no text. sendShare treats null as "no extra
            	// text message".
            	String input = null;
            	if (messageInput.getText() != null)
            		input = messageInput.getText().toString();
            	
                // Targets are checked in a fixed order: session, then room, then contacts. For
                // example, three picked contacts lead to createRoomAndSend, one leads to a
                // single-chat send to that user, and an empty list sends nothing while the dialog
                // still closes. The IDs are parsed with Long.parseLong, so a non-numeric ID throws
                // NumberFormatException.
                if (session != null) {
                    sendShare(Long.parseLong(session.sid), session.source, input);

                } else if (room != null) {
                    sendShare(Long.parseLong(room.roomId), MessageSource.GROUP, input);

                } else if (contacts.size() == 1) {
                    Contact target = contacts.get(0);

                    sendShare(Long.parseLong(target.userId), MessageSource.SINGLE,input);
                } else if (contacts.size() > 1) {
                    createRoomAndSend();
                }
                
                if (getCurrentFocus() != null)
            		((InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).
     	            hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Runs right after createRoomAndSend starts the request, so room creation finishes
                // after the dialog is dismissed. Its callbacks still reach this instance through
                // mHandler.
                dismiss();

            }
        });

        // The keyboard starts hidden. ADJUST_RESIZE shrinks the window when the keyboard appears,
        // and the resulting layout change is what drives the resize messages.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Must run after setContentView. It caches every view bindData uses. resizedParams copies the
     * margins of the frame's original params but uses MATCH_PARENT height, and SizeHandler swaps
     * between these two objects.
     */
    private void findViews() {
        statusLayout = findViewById(R.id.feed_status_layout);
        liveLayout = findViewById(R.id.feed_live_layout);
        blogLayout = findViewById(R.id.feed_blog_layout);
        photoLayout = findViewById(R.id.feed_photo_layout);
        albumLayout = findViewById(R.id.feed_album_layout);
        linkLayout = findViewById(R.id.feed_link_layout);
        nameCardLayout = findViewById(R.id.feed_namecard_layout);
        cancelButton = (Button) findViewById(R.id.forward_message_cancel);
        confirmButton = (Button) findViewById(R.id.forward_message_send);
        shareTextView = (TextView) findViewById(R.id.forward_message_text);
        nonForwardIcon = findViewById(R.id.forward_message_icon);
        forwardIcon = (ImageView) findViewById(R.id.forward_message_icon_gif);
        messageInput = (EditText) findViewById(R.id.forward_message_edittext);
        resizeLayout = (FeedShareDialogResizeFrameLayout) findViewById(R.id.forward_message_content);
        originalParams = (android.widget.FrameLayout.LayoutParams) resizeLayout.getLayoutParams();
        resizedParams = new android.widget.FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) originalParams);
        resizedParams.height = ViewGroup.MarginLayoutParams.MATCH_PARENT;
        // This overwrites the shared static value every time a dialog builds its views. The layout
        // listener is handed the same number.
        defaultHeight = mContext.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.photo_gallery_text_height);
        FeedShareDialogLayoutChangeListener listener = new FeedShareDialogLayoutChangeListener(this, defaultHeight);
        resizeLayout.setOnLayoutChangeListener(listener);
    }

    /**
     * Same rule as the inline NAME_CARD branch: the male icon for the one matching string, the
     * female icon for any other non-empty value, and the view hidden when the value is empty.
     */
    private static void setGenderIcon(ImageView genderView, String gender) {
        if (!TextUtils.isEmpty(gender)) {
            if (gender.equals("男生")) {
                genderView.setImageResource(R.drawable.chat_feed_male);
            } else {
                genderView.setImageResource(R.drawable.chat_feed_female);
            }
            genderView.setVisibility(View.VISIBLE);
        } else {
            genderView.setVisibility(View.GONE);
        }
    }

    /**
     * Empty or null text leaves the TextView untouched, so any text from the layout stays. If the
     * parser returns null, the raw string is shown instead.
     */
    private void setRichText(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder spannable = RichTextParser.getInstance().buildText(getContext(), text);
            if (spannable != null) {
                textView.setText(spannable);
            } else {
                textView.setText(text);
            }
        }
    }

    /**
     * Unlike setRichText, this hides the view when the text is empty, and shows it again when
     * there is text.
     */
    private static void setPlainText(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Depends on messageHistory having been set by setTarget. onCreate calls this only when
     * dataReady is true.
     */
    private void initData() {
        dataModel = new FeedShareDialogDataModel(messageHistory);
    }

    /**
     * Each overload sets the message and one target kind, then marks the data ready. Fields from
     * an earlier call are not cleared, so a session set earlier still wins over a later room in
     * the confirm handler.
     */
    public final void setTarget(MessageHistory msgHistory, Session mSession) {
        messageHistory = msgHistory;
        session = mSession;
        dataReady = true;
    }

    public final void setTarget(MessageHistory msgHistory, Room mRoom) {
        messageHistory = msgHistory;
        room = mRoom;
        dataReady = true;
    }

    public final void setTarget(MessageHistory msgHistory, ArrayList<Contact> contactsSection) {
        messageHistory = msgHistory;
        contacts = contactsSection;
        dataReady = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without target data the dialog closes before super.onCreate and setContentView, so none
        // of the view fields are ever assigned.
        if (!dataReady) {
            dismiss();
        } else {
            super.onCreate(savedInstanceState);
            setContentView(LayoutInflater.from(mContext.getApplicationContext())
                    .inflate(R.layout.feed_share_dialog, (ViewGroup) findViewById(R.id.forward_message_content)));
            layoutInflater = LayoutInflater.from(mContext.getApplicationContext());
            // Inflated without a parent. Its touch listener returns true, so it consumes every
            // touch it receives while visible.
            loadingView = layoutInflater.inflate(R.layout.common_loading, null);
            loadingView.setFocusable(true);
            loadingView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            findViews();
            initData();
            bindData();
        }
    }

    /**
     * 显示loading
     */
    private void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏loading
     */
    public final void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading view and sends a create-room IQ built from the current contacts. Each
     * callback posts its UI work through mHandler. On success, the new room becomes the send
     * target and the share goes out as a group message. On an error response or a failed send
     * status, a toast is shown and nothing is sent.
     */
    protected final void createRoomAndSend() {
        CreateRoom roomRequest = new CreateRoom(contacts) {
            private void onError(final Iq node) {
                mHandler.post(new Runnable() {
                    public void run() {
                        Methods.logTrace(null, "jdoe", "onReceiveErrorNode create room");
                        hideLoading();
                        Methods.showToast(node.getErrorMsg(),true);
                    }
                });

            }

            @Override
            public final void onCreated(final Iq userMapIq) {
                // getRoom is read only after the superclass handler has processed the response IQ.
                super.onCreated(userMapIq);
                final Room createRoom = getRoom();
                mHandler.post(new Runnable() {
                    public void run() {
                        Methods.logTrace(null, "jdoe", "onProcessNode create room");
                        hideLoading();
                        Methods.logTrace(null, "jdoe", "create room return name " + createRoom.roomName);
                        String input = null;
                        if (messageInput.getText() != null)
                        	input = messageInput.getText().toString();
                        // Must be set before sendShare, because createHistory and prepareHistory
                        // copy this field into group histories.
                        room = createRoom;
                        sendShare(Long.parseLong(createRoom.roomId), MessageSource.GROUP, input);
                        // Cleared after the send is queued. A second confirm then finds an empty
                        // list and does not create another room.
                        contacts.clear();
                    }
                });

            }

            @Override
            public final void onErrorResponse(XMPPNode node) {
                // The node is cast to Iq so its error message can be shown. Any other XMPPNode
                // subtype here would throw ClassCastException.
                final Iq userMapIq = (Iq) node;
                super.onErrorResponse(userMapIq);
                mHandler.post(new Runnable() {
                    public void run() {
                        Methods.logTrace(null, "jdoe", "onReceiveErrorNode create room");
                        hideLoading();
                        Methods.showToast(userMapIq.getErrorMsg(), true);
                    }
                });
            }

        };

        showLoadingView();
        IqNodeMessage roomCreatedMessage = new IqNodeMessage(CreateRoom.buildCreateRoomIq(contacts), roomRequest) {
            @Override
            public void onStatusChanged(int status) {
                // Only status 3 or 5 hides the loading view and shows the network-exception toast.
                // Every other status is ignored here.
                switch (status) {
                    case 3:
                    case 5:
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                hideLoading();
                                Methods.showToast(R.string.network_exception_toast, true);

                            }
                        });
                        break;

                    default:
                        break;
                }
            }
        };
        roomCreatedMessage.send();
    }

    /**
     * Builds a new outgoing history for a plain message. It is marked as sending to the server and
     * spoken by the current user from Variables. A source other than SINGLE or GROUP leaves the
     * source unset, and only GROUP gets the room.
     */
    public final MessageHistory createHistory(long sessionId, String data0, MessageType type, MessageSource source) {
        MessageHistory messageHistory = new MessageHistory();
        messageHistory.type = type;
        if (source == MessageSource.SINGLE) {
            messageHistory.source = MessageSource.SINGLE;
        } else if (source == MessageSource.GROUP) {
            messageHistory.source = MessageSource.GROUP;
            messageHistory.room = room;
        }
        messageHistory.status = MessageStatus.SEND_ING;
        messageHistory.direction = MessageDirection.SEND_TO_SERVER;
        messageHistory.sessionId = String.valueOf(sessionId);
        messageHistory.data0 = data0;
        messageHistory.fname = Variables.user_name;
        Contact speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
        if (speaker != null) {
            messageHistory.speaker = speaker;
        } else {
            messageHistory.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name,
                    Variables.head_url);
        }
        return messageHistory;
    }

    /**
     * Only FEED_TO_TALK and APPMSG histories are retargeted; any other type is returned unchanged.
     * A history that already has a sessionId is copied into a fresh object, so the stored original
     * is not overwritten. For example, a feed message from chat "123" sent to room 456 yields a
     * new GROUP history with sessionId "456". A history without a sessionId is changed in place.
     */
    public final MessageHistory prepareHistory(MessageHistory messageHistory, long sessionId, MessageSource source) {
        if (messageHistory.type == MessageType.FEED_TO_TALK
                || messageHistory.type == MessageType.APPMSG) {
            if (messageHistory.sessionId != null) {
                MessageHistory history = new MessageHistory();
                if (messageHistory.type == MessageType.APPMSG) {
                    history.type = MessageType.APPMSG;
                    history.appMsg = new AppMsg();
                    // The payload object is shared by reference with the source history, not
                    // copied.
                    history.appMsg = messageHistory.appMsg;
                } else {
                    history.type = MessageType.FEED_TO_TALK;
                    history.feedTalk = new FeedTalk();
                    history.feedTalk = messageHistory.feedTalk;
                }

                messageHistory = history;
            }
            if (source == MessageSource.SINGLE) {
                messageHistory.source = MessageSource.SINGLE;
            } else if (source == MessageSource.GROUP) {
                messageHistory.source = MessageSource.GROUP;
                messageHistory.room = room;
            }
            messageHistory.status = MessageStatus.SEND_ING;
            messageHistory.direction = MessageDirection.SEND_TO_SERVER;
            messageHistory.sessionId = String.valueOf(sessionId);
            messageHistory.fname = Variables.user_name;
            Contact speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
            if (speaker != null) {
                messageHistory.speaker = speaker;
            } else {
                messageHistory.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name,
                        Variables.head_url);
            }
        }
        return messageHistory;
    }

    /**
     * Queues up to two database requests: first the shared message, then an optional text message.
     * The text is skipped when it is null, empty, or made only of spaces, CR and LF. For example,
     * "  \n" is skipped, while a lone tab is still sent.
     */
    protected final void sendShare(final long sessionId, final MessageSource source, final String text) {
        DBEvent.sendDbRequest(new DBInUiRequest(null) {

            @Override
            public Object dbOperation(Object result) {
                // Saved before sending so the history exists locally. The model is then sent over
                // the network and handed to ChatMessageDispatcher, which updates listeners.
                MessageHistory history = prepareHistory(messageHistory, sessionId, source);
                history.save();
                ChatMessageModel model = new ChatMessageModel(history);
                model.setMessagSendCallBack(new Feed2TalkSendCallBack(model));
                model.sendNodeMessage();
                ChatMessageDispatcher.getInstance().dispatch(model.getMessageHistory());
                return model;
            }

            @Override
            public void onDbOperationFinishInUI(Object result,
                                                Object response) {

            }

        });

        if (text != null && !"".equals(text) && !"".equals(text.replace(" ", "").replace("\r", "").replace("\n", ""))) {
            DBEvent.sendDbRequest(new DBInUiRequest(null) {

                @Override
                public Object dbOperation(Object result) {
                    MessageHistory history = createHistory(sessionId, text, MessageType.TEXT, source);
                    history.save();
                    ChatMessageModel model = new ChatMessageModel(history);
                    // Plain text gets no send callback, unlike the shared feed message, which uses
                    // Feed2TalkSendCallBack.
                    model.setMessagSendCallBack(null);
                    model.sendNodeMessage();
                    ChatMessageDispatcher.getInstance().dispatch(model.getMessageHistory());
                    return model;
                }

                @Override
                public void onDbOperationFinishInUI(Object result,
                                                    Object response) {

                }

            });
        }
    }

    /**
     * Any focus change, gained or lost, posts message 0, which puts the content frame back on
     * originalParams.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Message msg = new Message();
        msg.what = 0;
        mHandler.sendMessage(msg);
    }

    /**
     * Turns a pair of measured heights into message 2 on the dialog's handler, so the layout swap
     * happens on the handler's thread rather than during layout.
     */
    public static class FeedShareDialogLayoutChangeListener {
        private int height = 0;
        final FeedShareDialog dialog;

        public FeedShareDialogLayoutChangeListener(FeedShareDialog dialog, int screenHeight) {
            this.dialog = dialog;
            // Holds the height passed in, which findViews supplies as defaultHeight. getHeight
            // returns it unchanged.
            this.height = screenHeight;
        }

        public final int getHeight() {
            return height;
        }

        public final void notifySizeChanged(int originalMeasuredHeight, int resizedMeasuredHeight) {
            Message msg = new Message();
            msg.what = 2;
            msg.arg1 = originalMeasuredHeight;
            msg.arg2 = resizedMeasuredHeight;
            dialog.mHandler.sendMessage(msg);
        }
    }

    /**
     * Holds the dialog only through a WeakReference, so a queued message does not keep a dismissed
     * dialog reachable. Messages that arrive after the dialog is collected are dropped.
     */
    public static class SizeHandler extends Handler {
        private WeakReference<FeedShareDialog> dialogRef;

        public SizeHandler(FeedShareDialog dialog) {
            dialogRef = new WeakReference<FeedShareDialog>(dialog);
        }

        /**
         * Message 0 restores originalParams. Message 1 applies arg1 as an explicit resized height.
         * Message 2 compares two heights: if arg1 is smaller than arg2, the frame collapses to
         * resizedParams. If not, it expands only when it is currently collapsed and arg1 reaches
         * defaultHeight. For example, 400 vs 900 collapses, and a later 1000 with defaultHeight
         * 120 restores the original. Unknown codes return before invalidate.
         */
        public void handleMessage(Message message) {
            FeedShareDialog dialog = dialogRef.get();
            if (dialog != null) {
                if (message.what == 0) {
                    dialog.resizeLayout.setLayoutParams(dialog.originalParams);
                } else if (message.what == dialog.resizeWhat) {
                    // This changes the shared resizedParams object, so later message-2 collapses
                    // reuse this height instead of MATCH_PARENT.
                    dialog.resizedParams.height = message.arg1;
                    dialog.resizeLayout.setLayoutParams(dialog.resizedParams);
                } else if (message.what == 2) {
                    if (message.arg1 < message.arg2) {
                        dialog.isExpanded = false;
                        dialog.resizeLayout.setLayoutParams(dialog.resizedParams);
                    } else {
                        if (!dialog.isExpanded && message.arg1 >= FeedShareDialog.defaultHeight) {
                            dialog.isExpanded = true;
                            dialog.resizeLayout.setLayoutParams(dialog.originalParams);
                        }
                    }
                } else {
                    return;
                }
                // Runs for every handled code, including a message 2 that changed nothing.
                dialog.resizeLayout.invalidate();
            }
        }
    }
}

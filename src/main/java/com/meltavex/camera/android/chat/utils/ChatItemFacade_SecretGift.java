/*
 * Renders a chat row for a secret gift message and keeps its stored gift state in step with the
 * server. bindContent reads the message history's secretGiftState string and secretServiceState
 * int. An empty state, or a service state of 0, starts querySecretGift, whose reply stores the
 * server's status through updateSecretGiftState. Once the service state is 2, the row is drawn by
 * state and level. On received gifts a tap sends the open request and, by the returned status,
 * goes through openSecretGift or updateSecretGiftState; both save the history and ask the
 * session's adapter to reload the record, so the next bind shows the new state.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.apng.ApngAnimManager;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.text.SimpleDateFormat;

public class ChatItemFacade_SecretGift extends ChatItemFacade {

    private static final String TAG = "ChatItemFacade_SecretGift";
    private Context context;
    /**
     * One options object is shared by every image load in this facade; the constructor sets it up
     * once.
     */
    LoadOptions options = new LoadOptions();
    private static final float offsetX = 0 * Variables.density;
    private static final float offsetY = 0 * Variables.density;
    /**
     * Holds the adapter from the latest bindContent call; onDbOperationFinishInUI and the tap
     * callbacks use it.
     */
    ChatListAdapter adapter;
    ApngAnimManager animManager;
    private static int STATE_1 = 1;
    private static int STATE_2 = 2;
    private static int STATE_3 = 3;
    private static int STATE_4 = 4;
    private static int STATE_5 = 5;
    private static int STATE_6 = 6;

    /**
     * The fail image and the stub image are the same drawable, so a gift image still loading or
     * failing to load shows the open-gift picture, sized 60 dp square.
     */
    public ChatItemFacade_SecretGift() {
        options.imageOnFail = R.drawable.secret_gift_open;
        options.stubImage = R.drawable.secret_gift_open;
        options.setSize(Methods.dipToPx(60), Methods.dipToPx(60));//设置拉伸大小
    }

    /**
     * 点击收取礼物的时候
     */
    private void openSecretGift(final ChatMessageModel message) {
        // Marks the gift as opened ("2") on the DB thread, then refreshes the row on the main
        // thread. This is the same path as updateSecretGiftState, plus the sender told (sendOpenSecretGift).
        DBEvent.sendDbRequest(new SampleDBUIRequest() {

            @Override
            public void dbOperation() {
                // "2" is the opened state, which bindContent draws with the gift's own image from
                // secretGiftImg.
                message.getMessageHistory().secretGiftState = "2";
                ReadSecretMessageSendImpl sendMessageCallBack = new ReadSecretMessageSendImpl();
                // The callback is attached before the save and the open notice that follow.
                message.setMessagSendCallBack(sendMessageCallBack);

                message.getMessageHistory().save();
                // Sent after save(), so the local record already holds "2" when the notice goes
                // out.
                ChatMessageModel.sendOpenSecretGift(message.getMessageHistory());

                // The record id is copied into a final local so the posted runnable can use it.
                final String id = message.getMessageHistory().recordId;

                RenrenApplication.getApplicationHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        // sessionId must parse as a long, since it is the key into
                        // chatListAdapters; when no adapter is registered for that session, only
                        // the saved record changes.
                        long userId = Long.parseLong(message.getMessageHistory().sessionId);
                        ChatListAdapter adapter =
                                Variables.chatListAdapters.get(userId);
                        if (adapter != null) {
                            adapter.reloadSecretGift(id);
                        }

                    }
                });
            }

            @Override
            public void onDbOperationFinishInUI() {
                // Uses the adapter field from the last bind, not the per-session adapter looked up
                // above.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Asks the server for a gift's status when the local state is unknown. The sender and receiver
     * ids depend on the direction: for a received gift, the peer (sessionId) is the sender and the
     * current user is the receiver; for a sent gift the two are swapped.
     */
    private void querySecretGift(final ChatMessageModel messageModel, final MessageHistory messageHistory) {

        if (messageHistory == null) {
            return;
        }

        String fromId = "";
        String toId = "";
        // Direction comes from the model's history while the ids come from the messageHistory
        // argument; bindContent passes the model's own history for both.
        MessageDirection direction = messageModel.getMessageHistory().direction;
        if (direction == MessageDirection.RECV_FROM_SERVER) {
            fromId = messageHistory.sessionId;
            toId = Variables.user_id + "";
        } else if (direction == MessageDirection.SEND_TO_SERVER) {
            fromId = Variables.user_id + "";
            toId = messageHistory.sessionId;
        }
        // A direction other than received or sent leaves both ids empty, so no request is made.
        if (TextUtils.isEmpty(fromId) || TextUtils.isEmpty(toId)) {
            return;
        }

        ServiceProvider.getPrivateGiftStatus(messageHistory.recordId, fromId, toId, new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue response) {
                JsonObject responseJson = (JsonObject) response;
                if (Methods.noError(request, responseJson)) {
                    if (responseJson.containsKey("status")) {
                        // The numeric status is narrowed to int so it can be switched on.
                        int giftStatus = (int) responseJson.getNum("status");

                        // Setting the service state to 2 before storing the status lets the next
                        // bind pass its secretServiceState check and draw the row; the value is
                        // written in memory on the passed history.
                        messageHistory.secretServiceState = 2;
                        // Statuses 1 to 6 are stored as their decimal string, and only 5 also
                        // sends a reset. Any other status stores nothing, so the row stays hidden
                        // until the next query.
                        switch (giftStatus) {
                            case 1:
                                updateSecretGiftState(messageModel, "" + giftStatus, false);
                                break;
                            case 2:

                                updateSecretGiftState(messageModel, "" + giftStatus, false);
                                break;
                            case 3:

                                updateSecretGiftState(messageModel, "" + giftStatus, false);
                                break;
                            case 4:
                                updateSecretGiftState(messageModel, "" + giftStatus, false);

                                break;
                            case 5:
                                updateSecretGiftState(messageModel, "" + giftStatus, true);
                                break;
                            case 6:
                                updateSecretGiftState(messageModel, "" + 6, false);
                                break;
                        }
                    }
                } else {
                    responseJson.getNum("status");
                }

            }
        }, false);
    }

    /**
     * Stores a new gift state on the DB request path and refreshes the session's row. It is the
     * shared writer for server replies; when reset is true it also sends a reset notice for the
     * record.
     */
    private void updateSecretGiftState(final ChatMessageModel message, final String state, final boolean reset) {
        DBEvent.sendDbRequest(new SampleDBUIRequest() {

            @Override
            public void dbOperation() {
                message.getMessageHistory().secretGiftState = state;
                ReadSecretMessageSendImpl sendMessageCallBack = new ReadSecretMessageSendImpl();
                message.setMessagSendCallBack(sendMessageCallBack);

                message.getMessageHistory().save();
                RenrenApplication.getApplicationHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        // Same lookup as in openSecretGift: the session id parsed as a long
                        // selects the adapter to reload.
                        long userId = Long.parseLong(message.getMessageHistory().sessionId);
                        ChatListAdapter adapter =
                                Variables.chatListAdapters.get(userId);
                        if (adapter != null) {
                            adapter.reloadSecretGift(message.getMessageHistory().recordId);
                        }


                    }
                });
                // The reset notice goes out after the save and after the reload is posted, so the
                // record already holds the new state.
                if (reset) {
                    ChatMessageModel.sendSecretGiftReset(message.getMessageHistory());
                }
            }

            @Override
            public void onDbOperationFinishInUI() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Each bind first handles the cases that hide the row: unknown state, service state not yet 2,
     * or states 4 and 5. Otherwise it picks text, image, background and click behaviour from
     * state, level and direction.
     */
    @Override
    protected final void bindContent(View convertView, final ChatMessageModel message, final ChatListAdapter adapter) {
        animManager = new ApngAnimManager(adapter.activity);
        this.adapter = adapter;
        final View secretGiftPage = convertView.findViewById(R.id.chat_item_secret_gift_page_layout);
        // The message is tagged on the page view so async callbacks can check the recycled row
        // still shows this message before touching it.
        secretGiftPage.setTag(R.id.chat_item_secret_gift_page_layout, message);
        final AutoAttachRecyclingImageView imagegift = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.list_secret_gift);
        final TextView postScriptText = (TextView) convertView.findViewById(R.id.secret_gift_postscript);
        final TextView secretGiftText = (TextView) convertView.findViewById(R.id.secret_gift_text);
        convertView.findViewById(R.id.secret_gift_text_time);

        MessageDirection direction = message.getMessageHistory().direction;
        final String secretGiftState = message.getMessageHistory().secretGiftState;

        int giftServiceState = message.getMessageHistory().secretServiceState;
        Methods.log("giftServiceState = " + giftServiceState + ",message.getMessageHistory().recordId = " + message.getMessageHistory().recordId + ", giftState = " + secretGiftState);
        // With no local state the row is hidden and the server is queried; the reply stores a
        // state and triggers a reload.
        if (TextUtils.isEmpty(secretGiftState)) {
            convertView.findViewById(R.id.chat_item_giftImage).setVisibility(View.GONE);
            convertView.findViewById(R.id.yzi_chat_ballon_status).setVisibility(View.GONE);
            secretGiftPage.setVisibility(View.GONE);
            convertView.findViewById(R.id.chat_item_recv_progress).setVisibility(View.GONE);
            secretGiftPage.setOnClickListener(null);
            querySecretGift(message, message.getMessageHistory());
            return;
        }

        if (giftServiceState != 2) {
            convertView.findViewById(R.id.chat_item_giftImage).setVisibility(View.GONE);
            convertView.findViewById(R.id.yzi_chat_ballon_status).setVisibility(View.GONE);
            secretGiftPage.setVisibility(View.GONE);
            convertView.findViewById(R.id.chat_item_recv_progress).setVisibility(View.GONE);
            secretGiftPage.setOnClickListener(null);
            // Only service state 0 starts a query; other values that are not 2 just keep the row
            // hidden.
            if (giftServiceState == 0) {
                querySecretGift(message, message.getMessageHistory());

            }
            return;
        }

        // 未拆开的礼物（状态1、3）显示对应等级的礼物图标
        boolean bClosed = false;
        // For example, state "1" with level "2" sets bClosed, shows the receive label and, further
        // down, the thanks icon.
        if (secretGiftState.equals("1")) {
            bClosed = true;
            secretGiftText.setText(RenrenApplication.getContext().getString(R.string.secret_gift_popup_receive_label));
        } else if (secretGiftState.equals("2")) {
            secretGiftText.setText(RenrenApplication.getContext().getString(R.string.secret_gift_secret));
            imagegift.loadImage(message.getMessageHistory().secretGiftImg, options, null);
        } else if (secretGiftState.equals("3")) {
            bClosed = true;
            secretGiftText.setText(RenrenApplication.getContext().getString(R.string.secret_gift_expired));
        } else if (secretGiftState.equals("4") || secretGiftState.equals("5")) {
            // States 4 and 5 hide the whole row and drop its click listener, on either direction.
            secretGiftPage.setVisibility(View.GONE);
            convertView.findViewById(R.id.chat_item_giftImage).setVisibility(View.GONE);
            convertView.findViewById(R.id.yzi_chat_ballon_status).setVisibility(View.GONE);
            convertView.findViewById(R.id.chat_item_recv_progress).setVisibility(View.GONE);
            secretGiftPage.setOnClickListener(null);
            return;
        } else if (secretGiftState.equals("6")) {
            // State 6 is drawn the same way as opened state 2.
            secretGiftText.setText(RenrenApplication.getContext().getString(R.string.secret_gift_secret));
            imagegift.loadImage(message.getMessageHistory().secretGiftImg, options, null);
        }
        // A state outside "1" to "6" also reaches here, with neither text nor image changed from
        // what the recycled view held.
        secretGiftPage.setVisibility(View.VISIBLE);
        postScriptText.setText(message.getMessageHistory().secretGiftPostscript);

        String level = message.getMessageHistory().secretGiftLevel;

        // The level picks the closed-gift icon only when bClosed is set; levels 3 and 4 share the
        // same icon, and opened gifts keep the loaded image.
        if ("1".equals(level)) {
            if (bClosed) {
                imagegift.setImageResource(R.drawable.secret_gift_common_open);
            }
        } else if ("2".equals(level)) {
            if (bClosed) {
                imagegift.setImageResource(R.drawable.secret_gift_thanks_open);
            }
        } else if ("3".equals(level)) {
            if (bClosed) {
                imagegift.setImageResource(R.drawable.secret_gift_love_open);
            }
        } else if ("4".equals(level)) {
            if (bClosed) {
                imagegift.setImageResource(R.drawable.secret_gift_love_open);
            }
        }

        // Only received gifts get a tap action and use the right-hand backgrounds.
        if (direction == MessageDirection.RECV_FROM_SERVER) {
            secretGiftPage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // secretGiftState is the value captured at bind time, so a tap acts on the
                    // state the row was last drawn with.
                    if (secretGiftState.equals("1") || secretGiftState.equals("3")) {
                        final long targetId = Variables.user_id;
                        ServiceProvider.openPrivateGift(message.getMessageHistory().recordId, message.getMessageHistory().sessionId,
                                targetId + "", new INetResponse() {
                                    @Override
                                    public void response(INetRequest request, JsonValue response) {
                                        // A null reply is ignored and leaves the stored state
                                        // unchanged.
                                        if (response == null) {
                                            return;
                                        }
                                        JsonObject responseJson = (JsonObject) response;
                                        if (Methods.noError(request, responseJson)) {
                                            if (responseJson.containsKey("status")) {
                                                int giftStatus = (int) responseJson.getNum("status");
                                                // Each server status maps to a stored state, a
                                                // toast, or both; the row is refreshed through the
                                                // reload that updateSecretGiftState or
                                                // openSecretGift posts.
                                                switch (giftStatus) {
                                                    case 1:
                                                        updateSecretGiftState(message, "" + giftStatus, false);
                                                        break;
                                                    case 2:

                                                        // Status 2 means the open succeeded: openSecretGift
                                                        // saves "2" and tells the sender, then the runnable
                                                        // below runs the gift action and redraws this row.
                                                        openSecretGift(message);
                                                        if (animManager != null) {

                                                            RenrenApplication.getApplicationHandler().post(
                                                                    new Runnable() {

                                                                        @Override
                                                                        public void run() {
                                                                            if (adapter != null) {
                                                                                if (adapter.giftActionListener != null) {
                                                                                    // The gift's action URL is passed to the adapter's
                                                                                    // gift listener, if one is set.
                                                                                    adapter.giftActionListener.onGiftAction(message.getMessageHistory().secretGiftActurl);
                                                                                }
                                                                            }
                                                                            // Reference comparison against the tag skips the
                                                                            // redraw if the view has since been rebound to
                                                                            // another message.
                                                                            if (secretGiftPage.getTag(R.id.chat_item_secret_gift_page_layout) == message) {
                                                                                secretGiftText.setText(RenrenApplication.getContext().getString(R.string.secret_gift_secret));
                                                                                imagegift.loadImage(message.getMessageHistory().secretGiftImg, options, null);
                                                                            }
                                                                        }
                                                                    });
                                                        }
                                                        break;
                                                    case 3:

                                                        updateSecretGiftState(message, "" + giftStatus, false);
                                                        // The expiry toast says the gift was not opened
                                                        // within 24 hours; when the reply has sendTime, it
                                                        // also shows that time formatted as HH:mm.
                                                        if (responseJson.containsKey("sendTime")) {
                                                            long time = responseJson.getNum("sendTime");
                                                            Methods.showToast("该礼物24小时未拆开,已于" + new SimpleDateFormat("HH:mm").format(time) + "过期", false);
                                                        } else {
                                                            Methods.showToast("该礼物24小时未拆开,已过期", false);
                                                        }
                                                        break;
                                                    case 4:

                                                        // Status 4 shows an insufficient-balance toast and
                                                        // stores no state, so the gift stays closed and can
                                                        // be tapped again.
                                                        Methods.showToast("余额不足!", false);
                                                        break;
                                                    case 5:
                                                        // Status 5 stores state 5 with a reset notice and
                                                        // shows an unknown-error toast; the next bind hides
                                                        // the row.
                                                        updateSecretGiftState(message, "" + giftStatus, true);
                                                        Methods.showToast("未知错误!", false);
                                                        break;
                                                    case 6:
                                                        // Status 6 stores the already-opened state and
                                                        // redraws this row as opened if it still shows the
                                                        // same message.
                                                        updateSecretGiftState(message, "" + 6, false);
                                                        Methods.showToast(RenrenApplication.getContext().getString(R.string.secret_gift_opened), false);

                                                        RenrenApplication.getApplicationHandler().post(
                                                                new Runnable() {

                                                                    @Override
                                                                    public void run() {

                                                                        if (secretGiftPage.getTag(R.id.chat_item_secret_gift_page_layout) == message) {
                                                                            secretGiftText.setText(RenrenApplication.getContext().getString(R.string.secret_gift_secret));
                                                                            imagegift.loadImage(message.getMessageHistory().secretGiftImg, options, null);
                                                                        }
                                                                    }
                                                                });
                                                        break;
                                                }
                                            }
                                        } else {
                                            responseJson.getNum("status");
                                        }

                                    }
                                }, false);
                    } else if (secretGiftState.equals("2")) {
                        // Tapping an opened gift (state 2 or 6) only shows the already-opened
                        // toast.
                        Methods.showToast(RenrenApplication.getContext().getString(R.string.secret_gift_opened), false);
                    } else if (secretGiftState.equals("4")) {
                        // States 4 and 5 show the same not-exist toast, though bindContent hides
                        // those rows and removes their listener.
                        Methods.showToast(RenrenApplication.getContext().getString(R.string.secret_gift_not_exit), false);
                    } else if (secretGiftState.equals("5")) {
                        Methods.showToast(RenrenApplication.getContext().getString(R.string.secret_gift_not_exit), false);
                    } else if (secretGiftState.equals("6")) {
                        Methods.showToast(RenrenApplication.getContext().getString(R.string.secret_gift_opened), false);
                    }
                }
            });
            // Level selects the right-hand bubble background; levels 3 and 4 use the same
            // drawable.
            if ("1".equals(level)) {
                secretGiftPage.setBackgroundResource(R.drawable.chat_xml_talk_hongbao_right);
            } else if ("2".equals(level)) {
                secretGiftPage.setBackgroundResource(R.drawable.chat_xml_talk_hongbao_customtime_right);
            } else if ("3".equals(level)) {
                secretGiftPage.setBackgroundResource(R.drawable.chat_xml_talk_hongbao_beizhu_right);
            } else if ("4".equals(level)) {
                secretGiftPage.setBackgroundResource(R.drawable.chat_xml_talk_hongbao_beizhu_right);
            }
        } else if (direction == MessageDirection.SEND_TO_SERVER) {
            // Sent gifts in states 1 and 3 show the send label; states 2 and 6 keep the text set
            // above.
            if (secretGiftState.equals("1")) {
                secretGiftText.setText(RenrenApplication.getContext().getString(R.string.secret_gift_popup_send_label));
            } else if (secretGiftState.equals("3")) {
                secretGiftText.setText(RenrenApplication.getContext().getString(R.string.secret_gift_popup_send_label));
            }
            // Same level mapping as for received gifts, using the left-hand drawables.
            if ("1".equals(level)) {
                secretGiftPage.setBackgroundResource(R.drawable.chat_xml_talk_hongbao_left);
            } else if ("2".equals(level)) {
                secretGiftPage.setBackgroundResource(R.drawable.chat_xml_talk_hongbao_customtime_left);
            } else if ("3".equals(level)) {
                secretGiftPage.setBackgroundResource(R.drawable.chat_xml_talk_hongbao_beizhu_left);
            } else if ("4".equals(level)) {
                secretGiftPage.setBackgroundResource(R.drawable.chat_xml_talk_hongbao_beizhu_left);
            }
            // The sender cannot open their own gift, so the tap listener is cleared for this
            // recycled view.
            secretGiftPage.setOnClickListener(null);
        }

        // A long-press handler bound to this adapter and message is attached to every visible gift
        // row, whatever its direction.
        ChatItemFacade.OnGroupActivityLongClickImpl groupActivityLongClick = new ChatItemFacade.OnGroupActivityLongClickImpl(
                adapter, message);
        secretGiftPage.setOnLongClickListener(groupActivityLongClick);
    }
}

package com.meltavex.camera.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.chat.utils.CommonChatItemType;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.Session;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Chat: an app message's XML read into the card the chat list shows, the session list order, the share dialog's content
 * and target, a feed post shared to a friend's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessagesTest extends AppSession {
    private static Bundle share(String appName) {
        Bundle bundle = new Bundle();
        bundle.putInt("share_type", 3);
        bundle.putString("share_title", "Title");
        bundle.putString("share_description", "Text");
        bundle.putString("share_thumb_image_url", "http://127.0.0.1/t.jpg");
        bundle.putString("share_thumb_local_path_low", "/low.jpg");
        bundle.putString("share_thumb_local_path", "/high.jpg");
        bundle.putString("share_app_name", appName);
        return bundle;
    }

    private static Contact contact(String id, String name) {
        Contact contact = new Contact();
        contact.userId = id;
        contact.userName = name;
        return contact;
    }

    @Test
    public void anAppMessageBecomesATextCard() {
        MessageHistory message = MessageHistory.getMessageHistoryFromAppMsgXML("<appmsg><type>1</type><title>Hi</title>"
                + "<url>http://127.0.0.1/x</url><appinfo><appname>LongApplication</appname><appurl>http://127.0.0.1/a</appurl>"
                + "</appinfo></appmsg>");
        message.sessionId = "2";
        message.direction = MessageDirection.RECV_FROM_SERVER;
        FeedDataModel card = new ChatMessageModel(message).getFeedDataModel();
        assertEquals("Hi", card.getDisplayTitle());
        assertEquals("http://127.0.0.1/x", card.getUrl());
        assertEquals("http://127.0.0.1/a", card.getAppUrl());
        assertEquals("LongAppl...", card.getAppName());
        // no description: the card names the whole app
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.chat_talking_list_item_app_content,
                "LongApplication"), card.getContent());
    }

    private static MessageHistory text(String sessionId, long time, String text) {
        MessageHistory message = new MessageHistory();
        message.sessionId = sessionId;
        message.source = MessageSource.SINGLE;
        message.type = MessageType.TEXT;
        message.timeStamp = time;
        message.data0 = text;
        return message;
    }

    @Test
    public void aNewMessagePutsItsSessionOnTop() {
        TalkManager.INSTANCE.initUser(RuntimeEnvironment.getApplication(), "me", 4242L, "key"); // opens the chat database
        Session.updateSession(text("11", 1000, "first"));
        Session.updateSession(text("12", 2000, "second"));
        Session.updateSession(text("11", 3000, "third"));
        List<Session> sessions = Session.getSessionList();
        assertEquals(2, sessions.size());
        assertEquals("11", sessions.get(0).sid);
        assertEquals("third", sessions.get(0).lastMsgText);
        assertEquals("12", sessions.get(1).sid);
    }

    @Test
    public void aShareFromAnotherAppGoesToTheRoom() {
        Room room = new Room();
        room.roomId = "123";
        room.roomName = "Group";
        MessageHistory message = CommonShareDialogDataModel.getMessageHistoryFromBundle(share("App"));
        CommonShareDialogDataModel model = CommonShareDialogDataModel.createFromRoom(message, room);
        assertEquals(CommonChatItemType.PHOTO_TEXT, model.shareType);
        assertEquals("Title", model.title);
        assertEquals("Text", model.description);
        assertEquals("/low.jpg", model.lowResLocalPath);
        assertEquals("/high.jpg", model.highResLocalPath);
        assertTrue(model.valid);
        assertEquals(123, model.targetId);
        assertEquals(MessageSource.GROUP, model.source);
        assertEquals("Group", model.sourceName);
    }

    @Test
    public void severalContactsAreNoSingleTarget() {
        MessageHistory message = CommonShareDialogDataModel.getMessageHistoryFromBundle(share(null));
        ArrayList<Contact> contacts = new ArrayList<Contact>();
        contacts.add(contact("7", "Li"));
        CommonShareDialogDataModel one = CommonShareDialogDataModel.createFromContacts(message, contacts);
        assertFalse(one.valid);
        assertFalse(one.multiRecipient);
        assertEquals(7, one.targetId);
        assertEquals("Li", one.sourceName);
        assertEquals(MessageSource.SINGLE, one.source);

        contacts.add(contact("8", "Wang"));
        CommonShareDialogDataModel two = CommonShareDialogDataModel.createFromContacts(message, contacts);
        assertTrue(two.multiRecipient);
        assertEquals(0, two.targetId);
    }

    @Test
    public void aSharedBlogFromTheFeedSharedToAFriendShowsInHerChatWithItsTitle() throws Exception {
        Activity desktop = AppSession.logIn();
        NewsfeedEvent post = null; // Carla's share of Bo's blog, with her line "Worth a read"
        for (NewsfeedEvent event : FeedStart.events((ListView) desktop.findViewById(R.id.pullDownListView))) {
            post = event.getNewsfeedItem().getId() == 5031 ? event : post;
        }
        post.getClickListeners().get(NewsfeedEvent.ACTION_REPORT).onClick(null); // its share to chat: the friend picker
        Activity picker = AppSession.follow(desktop).get();
        ListView friends = (ListView) picker.findViewById(R.id.friend_list);
        for (int i = 0; i < friends.getAdapter().getCount(); i++) {
            Object item = friends.getAdapter().getItem(i);
            if (item instanceof FriendItem && "Anna".equals(((FriendItem) item).name)) {
                friends.getAdapter().getView(i, null, friends).performClick();
            }
        }
        picker.findViewById(R.id.confirm_selection_button).performClick();
        AppSession.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.forward_message_send).performClick(); // the feed's share dialog
        AppSession.settle();
        assertEquals(1, AppSession.talk.messages(100001, 100002).size());

        ChatContentFragment.startChat(desktop, 100002, "Anna", MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
        Activity chat = AppSession.follow(desktop).get();
        String shown = AppSession.rows((ListView) chat.findViewById(2131624313));
        assertTrue(shown, shown.contains("|Worth a read |We took the early bus and walked up to the lake."));
    }

    /** A location a friend sends shows in the conversation with its address and its map picture. */
    @Test
    public void aLocationFromAFriendShowsItsMapPicture() throws Exception {
        Activity desktop = AppSession.logIn();
        AppSession.sendNodeAs("anna@example.com", "anna-pass", 100001, "location",
                "<poi lat='39.9' lon='116.4' address='By the lake' mapurl='" + ChatImageTest.picture() + "'/>");
        AppSession.settle();

        ChatContentFragment.startChat(desktop, 100002, "Anna", MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
        Activity chat = AppSession.follow(desktop).get();
        View map = ChatImageTest.row(chat, R.id.img_post_bg);
        assertEquals("By the lake", ((TextView) ((View) map.getParent()).findViewById(R.id.txt_post)).getText().toString());
        assertEquals(View.VISIBLE, map.getVisibility());
    }
}

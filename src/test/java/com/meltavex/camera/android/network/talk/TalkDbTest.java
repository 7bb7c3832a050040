package com.meltavex.camera.android.network.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentValues;

import com.meltavex.camera.android.model.FriendsModel;
import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.query.Select;
import com.meltavex.camera.android.network.talk.messagecenter.Utils;
import com.meltavex.camera.android.network.talk.xmpp.node.Message;
import com.meltavex.camera.android.utils.Variables;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat store: messages saved through the app's ORM on Robolectric's SQLite, and stanzas turned into rows. */
@RunWith(RobolectricTestRunner.class)
public class TalkDbTest {
    private static final long ME = 100001L;

    @Before
    public void openUserDatabase() {
        TalkManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        TalkManager.INSTANCE.initUser(RuntimeEnvironment.getApplication(), "Demo", ME, "secret");
    }

    private static MessageHistory sent(String localId, String text) {
        MessageHistory message = new MessageHistory();
        message.source = MessageSource.SINGLE;
        message.direction = MessageDirection.SEND_TO_SERVER;
        message.type = MessageType.TEXT;
        message.status = MessageStatus.SEND_SUCCESS;
        message.sessionId = "200";
        message.localId = localId;
        message.data0 = text;
        return message;
    }

    @Test
    public void savedMessageIsFoundByItsLocalIdAndUpdatesItsSession() {
        sent("local-1", "hello").save();

        MessageHistory found = new Select().from(MessageHistory.class).where("local_id = ?", "local-1").executeSingle();
        assertNotNull(found);
        assertEquals("hello", found.data0);
        assertEquals(MessageSource.SINGLE, found.source);
        assertEquals(MessageDirection.SEND_TO_SERVER, found.direction);
        assertEquals(MessageType.TEXT, found.type);
        assertEquals("200", found.sessionId);

        Session session = Model.load(Session.class, "sid = ?", "200");
        assertNotNull(session);
        assertEquals("hello", session.lastMsgText);
    }

    @Test
    public void aSentDuplicateSavesOverTheFirstRow() {
        MessageHistory first = sent("local-2", "draft");
        first.save();
        MessageHistory again = sent("local-2", "final");
        again.save();

        List<MessageHistory> rows = new Select().from(MessageHistory.class).where("local_id = ?", "local-2").execute();
        assertEquals(1, rows.size());
        assertEquals("final", rows.get(0).data0);
        assertEquals(first.getId(), again.getId());
    }

    @Test
    public void aReceivedStanzaBecomesOneRowPerRichBodyChild() {
        Message stanza = Utils.parseXml("<message from=\"200@talk.example/android\" to=\"" + ME + "@talk.example\""
                + " type=\"chat\" time=\"1700000000000\" fname=\"Bob\" msgkey=\"5\" last_msgkey=\"4\">"
                + "<richbody type=\"dialog\"><font>hi &amp; bye</font>"
                + "<img headsrc=\"http://127.0.0.1/h.jpg\" originalsrc=\"http://127.0.0.1/o.jpg\"/></richbody></message>",
                Message.class);
        assertNotNull(stanza);

        List<MessageHistory> rows = MessageHistory.getModulesFromNode(stanza);
        assertEquals(2, rows.size());
        MessageHistory text = rows.get(0);
        assertEquals(MessageType.TEXT, text.type);
        assertEquals("hi & bye", text.data0);
        assertEquals(MessageDirection.RECV_FROM_SERVER, text.direction);
        assertEquals("200", text.sessionId);
        assertEquals(1700000000000L, text.timeStamp);
        assertEquals(5L, text.msgKey);
        assertEquals(MessageType.IMAGE, rows.get(1).type);
        assertEquals(1, rows.get(1).location);

        Contact speaker = Model.load(Contact.class, "userid = ?", "200");
        assertNotNull(speaker);
        assertEquals("Bob", speaker.userName);
    }

    @Test
    public void aNewContactWhoIsAFriendTakesTheFriendsNameAndHead() {
        long signedIn = Variables.user_id;
        Variables.user_id = ME;
        try {
            ContentValues friend = new ContentValues();
            friend.put("uid", 300L);
            friend.put("username", "Carl");
            friend.put("headurl", "http://127.0.0.1/carl.jpg");
            RuntimeEnvironment.getApplication().getContentResolver().insert(FriendsModel.getInstance().getUri(), friend);

            Contact carl = Contact.getContactIfNull("300");
            assertEquals("Carl", carl.userName);
            assertEquals("http://127.0.0.1/carl.jpg", carl.headUrl);
            assertEquals("301", Contact.getContactIfNull("301").userName); // no friend: the uid until the fetch answers
        } finally {
            Variables.user_id = signedIn;
        }
    }
}

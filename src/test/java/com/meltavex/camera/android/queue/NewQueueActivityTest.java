package com.meltavex.camera.android.queue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.news.NewsPushService;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.service.ServiceProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The upload queue's screen: an upload that could not be sent stays there, and the queue's retry sends it; one that
 * failed while the device's network was off is sent when it comes back; a share without words shows its kind, and a
 * row reused for an upload still sending offers no menu of the upload it showed.
 */
@RunWith(RobolectricTestRunner.class)
public class NewQueueActivityTest extends AppSession {

    static volatile boolean online;

    /** A relay to the API server that drops each connection while the network is gone. */
    static String relay() throws Exception {
        HttpServer relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        relay.createContext("/", exchange -> {
            if (!online) {
                exchange.close();
                return;
            }
            HttpURLConnection to = (HttpURLConnection) new URL(api.url() + exchange.getRequestURI()).openConnection();
            to.setDoOutput(true);
            to.setRequestProperty("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
            copy(exchange.getRequestBody(), to.getOutputStream());
            exchange.sendResponseHeaders(200, 0);
            copy(to.getInputStream(), exchange.getResponseBody());
            exchange.close();
        });
        relay.start();
        return "http://127.0.0.1:" + relay.getAddress().getPort();
    }

    static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        out.close();
    }

    @Test
    public void aFailedUploadStaysOnTheQueueScreenAndItsRetrySendsIt() throws Exception {
        logIn();
        ServiceProvider.setApiUrl(relay() + "/api"); // the way to the server, and the network is gone
        long id = System.currentTimeMillis();
        StatusSetRequestModel status = new StatusSetRequestModel(id, "from the queue", "", 0L, null, null, null, false, null, 0, 99);
        status.setGroupId(id);
        status.setRequestType(25);
        status.addRequest();
        QueueManager.getInstance().addModel(status, false);
        for (int i = 0; i < 50 && status.getSendStatus() != 2; i++) {
            settle();
        }
        assertEquals(2, status.getSendStatus());

        NewQueueActivity queue = Robolectric.buildActivity(NewQueueActivity.class).setup().get();
        settle();
        ListView list = list(queue.getWindow().getDecorView(), NewQueueActivity$UploadTaskAdapter.class);
        assertTrue(rows(list), rows(list).contains("from the queue"));
        online = true; // back on line: the push service's send thread retries the queue
        QueueManager.getInstance().syncQueues();
        for (int i = 0; i < 50 && QueueCommend.getInstance().getModel(id) != null; i++) {
            settle();
        }
        assertNull(QueueCommend.getInstance().getModel(id));
        assertTrue(api.methods().contains("status.createSetStatusRequest"));
        queue.onRefresh();
        settle();
        assertFalse(rows(list).contains("from the queue"));
    }

    @Test
    public void aFailedShareWithoutWordsShowsItsKindOnTheQueueScreen() throws Exception {
        logIn();
        long id = System.currentTimeMillis();
        // a blog share (type 1) whose comment, the share's title, is null
        ShareRequestModel share = new ShareRequestModel(id, 100003L, 5023L, 1, 1, 0, null, "A good read", 0L, 0L, false, null, null);
        share.setGroupId(id);
        share.setRequestType(1);
        share.addRequest();
        share.setSendStatus(2);
        QueueCommend.getInstance().addModel(share, true); // as the queue restores a failed one: not sent again
        NewQueueActivity queue = Robolectric.buildActivity(NewQueueActivity.class).setup().get();
        settle();
        String shown = rows(list(queue.getWindow().getDecorView(), NewQueueActivity$UploadTaskAdapter.class));
        String label = queue.getString(R.string.request_comment_title) + queue.getString(2131428939);
        QueueCommend.getInstance().clearAll(true);
        assertTrue(shown, shown.contains(label + "|"));
        assertFalse(shown, shown.contains("null"));
    }

    @Test
    public void aRowReusedForAnUploadStillSendingKeepsNoMenuOfTheUploadItShowedBefore() throws Exception {
        logIn();
        long id = System.currentTimeMillis();
        queued(id, "to send again", 1); // its row offers the long-press menu that discards it
        queued(id + 1, "on its way", 0); // still sending: its row offers none
        NewQueueActivity queue = Robolectric.buildActivity(NewQueueActivity.class).setup().get();
        settle();
        ListView list = list(queue.getWindow().getDecorView(), NewQueueActivity$UploadTaskAdapter.class);
        ListAdapter adapter = list.getAdapter();
        int waiting = -1, sending = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            StringBuilder texts = new StringBuilder();
            texts(adapter.getView(i, null, list), texts);
            waiting = texts.toString().contains("to send again") ? i : waiting;
            sending = texts.toString().contains("on its way") ? i : sending;
        }
        View row = adapter.getView(waiting, null, list);
        adapter.getView(sending, row, list); // the list recycles the row for the upload still sending
        new FrameLayout(queue).addView(row); // a parent, as the list's rows have
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        row.performLongClick();
        QueueCommend.getInstance().clearAll(true);
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /** A share in the queue with those words and send status, as the queue restores it: not sent again. */
    private static void queued(long id, String words, int status) {
        ShareRequestModel share = new ShareRequestModel(id, 100003L, 5023L, 1, 1, 0, words, "A good read", 0L, 0L, false, null, null);
        share.setGroupId(id);
        share.setRequestType(1);
        share.addRequest();
        share.setSendStatus(status);
        QueueCommend.getInstance().addModel(share, true);
    }

    @Test
    public void aPhotoStatusPublishedOfflineIsSentWhenTheNetworkIsBackAndTopsTheFeed() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/river.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<PhotoInfoModel> photos = new ArrayList<PhotoInfoModel>();
        photos.add(new PhotoInfoModel("1", picture.getAbsolutePath()));
        BaseActivity desktop = (BaseActivity) logIn();
        Robolectric.buildService(NewsPushService.class).create(); // the desktop starts it: it hears the network come back
        network(false);
        InputPublisherActivity.showPhotoPublisher(desktop, 0, photos);
        Activity publisher = Robolectric.buildActivity(InputPublisherActivity.class, started(desktop)).setup().get();
        ((EditText) publisher.findViewById(R.id.inputpublisher_edittext)).setText("By the river");
        FeedStart.click(publisher.getWindow().getDecorView(), "发布");
        waitFor(() -> QueueCommend.getInstance().getQueueSize() == 1
                && QueueCommend.getInstance().getQueueItems().get(0).getSendStatus() == 2); // failed
        assertEquals(2, QueueCommend.getInstance().getQueueItems().get(0).getSendStatus());

        network(true);
        waitFor(() -> QueueCommend.getInstance().getQueueSize() == 0);
        Activity again = Robolectric.buildActivity(NewDesktopActivity.class, desktop.getIntent()).setup().get();
        settle(); // the feed, opened again, loads
        ListView feed = (ListView) again.findViewById(R.id.pullDownListView);
        assertEquals("By the river", FeedStart.events(feed).get(0).getNewsfeedItem().getTitle());
    }
}

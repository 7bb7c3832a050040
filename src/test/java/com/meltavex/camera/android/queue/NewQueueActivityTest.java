package com.meltavex.camera.android.queue;

import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.service.ServiceProvider;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The upload queue's screen: an upload that could not be sent stays there, and the queue's retry sends it. */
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
}

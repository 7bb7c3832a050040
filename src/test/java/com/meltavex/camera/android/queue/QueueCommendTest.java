package com.meltavex.camera.android.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.QueueGroupDAO;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.ShareBarView;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.camera.utils.json.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * The upload queue outlives the app: what it stored is queued again on the next start; a share it sends is posted, a
 * share in the feed shared again shares what that one shares; a multi-photo post shared from the feed shares its album; a
 * short video shared from the feed is a video share. A public photo status, once posted, offers the feed's share bar.
 */
@RunWith(RobolectricTestRunner.class)
public class QueueCommendTest extends AppSession {
    // Error answers are reported to the API server: this one.
    /** The queue's tables live in the signed-in user's database. */
    @Before
    public void signIn() {
        Variables.user_id = 100001L;
    }

    @After
    public void signOut() {
        QueueCommend.getInstance().clearAll(true);
        Variables.user_id = 0;
    }

    private static StatusSetRequestModel stored(long groupId, String text, int status) {
        StatusSetRequestModel model = new StatusSetRequestModel(groupId, text, "", 0L, null, null, null, false, null, 0, 4);
        model.setGroupId(groupId);
        model.addRequest();
        model.setRequestType(25);
        model.setSendStatus(status);
        model.saveToQueue();
        return model;
    }

    @Test
    public void aStatusCutOffWhileSendingComesBackAsFailedAndResendable() {
        stored(1001L, "was sending", 1);
        stored(1002L, "already sent", 3);

        QueueCommend.getInstance().recoverFromDAO();

        Vector<BaseRequestModel> queue = QueueCommend.getInstance().getQueueItems();
        assertEquals(1, queue.size());
        StatusSetRequestModel back = (StatusSetRequestModel) queue.get(0);
        assertEquals(1001L, back.getGroupId());
        assertEquals("was sending", back.getComment());
        assertEquals(4, back.getPrivacy());
        assertEquals(25, back.getRequestType());
        assertEquals(2, back.getSendStatus());
        assertTrue(back.canResend());
        assertEquals(1, back.getItems().size());
        assertEquals(1001L, back.getItems().get(0).getGroupId());
    }

    @Test
    public void aStoredPhotoGroupComesBackWithItsPrivacy() throws Exception {
        GroupRequestModel model = new GroupRequestModel(1, 1, "Holiday", "", "", 4);
        model.setGroupId(1501L);
        model.addImageRequest(1502L, File.createTempFile("holiday", ".jpg").getPath(), 0);
        model.saveToQueue();

        Vector<GroupRequestModel> back = QueueGroupDAO.getInstance().getQueueGroupItems(RenrenApplication.getContext());
        assertEquals(1, back.size());
        assertEquals(1501L, back.get(0).getGroupId());
        assertEquals(4, back.get(0).getPriority());
        back.get(0).restoreRequests(null);
        assertEquals(4, back.get(0).getItems().get(0).getHeight());
    }

    @Test
    public void aNetworkErrorLeavesTheStatusResendableAServerErrorDoesNot() throws Exception {
        stored(2001L, "no network", 1);
        stored(2002L, "refused", 1);
        QueueCommend.getInstance().recoverFromDAO();
        BaseRequestModel noNet = QueueCommend.getInstance().getModel(2001L);
        BaseRequestModel refused = QueueCommend.getInstance().getModel(2002L);

        answer(noNet, "{\"error_code\":-99,\"error_msg\":\"no network\"}");
        answer(refused, "{\"error_code\":200,\"error_msg\":\"not allowed\"}");
        for (int i = 0; i < 50 && (refused.canResend() || noNet.getProcessCount() == 0); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, noNet.getProcessCount());
        assertEquals(2, noNet.getSendStatus());
        assertTrue(noNet.canResend());
        assertEquals(2, refused.getSendStatus());
        assertFalse(refused.canResend());
    }

    @Test
    public void aSentStatusLeavesTheQueueAndItsStore() throws Exception {
        stored(3001L, "sent", 1);
        QueueCommend.getInstance().recoverFromDAO();
        answer(QueueCommend.getInstance().getModel(3001L), "{\"result\":1}");
        for (int i = 0; i < 50 && QueueCommend.getInstance().getModel(3001L) != null; i++) {
            Thread.sleep(100);
        }
        assertNull(QueueCommend.getInstance().getModel(3001L));
        QueueCommend.getInstance().recoverFromDAO();
        assertEquals(0, QueueCommend.getInstance().getQueueSize());
    }

    @Test
    public void aBlogSharedThroughTheQueueIsPostedAndLeavesIt() throws Exception {
        logIn();
        // Bo's blog (5023) shared from its comment screen, as BlogCommentFragment queues it
        com.meltavex.camera.android.service.ServiceProvider.shareResource(null, 5023L, 100003L, 1, 0, "A good read", null,
                0L, 0L, null, false, null, 0, null, null);
        java.util.concurrent.Callable<Boolean> posted =
                () -> askAs(api.account, api.password, "feed.get", "type=102").toString().contains("A good read");
        waitFor(posted);
        assertTrue(posted.call());
        waitFor(() -> QueueCommend.getInstance().getQueueSize() == 0);
        assertEquals(0, QueueCommend.getInstance().getQueueSize());
    }

    @Test
    public void aBlogShareInTheFeedSharedAgainSharesTheBlogAndLeavesTheQueue() throws Exception {
        shareFromTheFeed(5031L, "Good one"); // Carla's share of Bo's blog (feed.json)
        waitFor(() -> askAs(api.account, api.password, "feed.get", "type=102").toString().contains("Good one"));
        JSONObject mine = askAs(api.account, api.password, "feed.get", "type=102").getJSONArray("feed_list").getJSONObject(0);
        assertEquals("Good one", mine.getJSONObject("share").getString("comment"));
        assertEquals(5023L, mine.getJSONObject("share").getLong("source_id")); // the blog itself, not Carla's share
        waitFor(() -> QueueCommend.getInstance().getQueueSize() == 0);
        assertEquals(0, QueueCommend.getInstance().getQueueSize());
    }

    @Test
    public void aMultiPhotoPostSharedFromTheFeedSharesItsAlbum() throws Exception {
        shareFromTheFeed(300002L, "Nice walk"); // Anna's photos of her album 300002 (feed.json 5038, type 709)
        waitFor(() -> askAs(api.account, api.password, "feed.get", "type=104").toString().contains("Nice walk"));
        JSONObject mine = askAs(api.account, api.password, "feed.get", "type=104").getJSONArray("feed_list").getJSONObject(0);
        assertEquals(100001L, mine.getLong("user_id"));
        assertEquals("Spring walk", mine.getString("title"));
        assertEquals(300002L, mine.getJSONObject("share").getLong("source_id"));
    }

    @Test
    public void aShortVideoSharedFromTheFeedIsAVideoShare() throws Exception {
        shareFromTheFeed(5035L, "Look at this"); // Carla's short video (feed.json)
        waitFor(() -> askAs(api.account, api.password, "feed.get", "type=110").toString().contains("Look at this"));
        JSONObject mine = askAs(api.account, api.password, "feed.get", "type=110").getJSONArray("feed_list").getJSONObject(0);
        assertEquals("Waves at the pier", mine.getString("title"));
        assertEquals(1, mine.getJSONObject("share").getInt("is_shortvideo"));
        waitFor(() -> QueueCommend.getInstance().getQueueSize() == 0);
        assertEquals(0, QueueCommend.getInstance().getQueueSize());
    }

    @Test
    public void aPublicPhotoStatusPublishedShowsTheShareBarWhoseButtonsAnswerAsTheirAppsDo() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/beach.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<PhotoInfoModel> photos = new ArrayList<PhotoInfoModel>();
        photos.add(new PhotoInfoModel("1", picture.getAbsolutePath()));
        BaseActivity desktop = (BaseActivity) logIn();
        ShareBarView bar = find(desktop.getWindow().getDecorView(), ShareBarView.class);
        InputPublisherActivity.showPhotoPublisher(desktop, 0, photos);
        InputPublisherActivity publisher = Robolectric.buildActivity(InputPublisherActivity.class, started(desktop)).setup().get();
        FeedStart.click(publisher.getWindow().getDecorView(), "发布");
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        assertTrue(api.methods().contains("photos.uploadbin"));
        assertEquals(View.VISIBLE, bar.getVisibility());
        for (int id : new int[] {R.id.wb_button, R.id.pyq_button, R.id.wx_button}) {
            assertEquals(View.VISIBLE, bar.findViewById(id).getVisibility());
        }

        touch(bar.findViewById(R.id.wx_button));
        settle(desktop);
        WXEntryActivity share = Robolectric.buildActivity(WXEntryActivity.class,
                Shadows.shadowOf(VarComponent.getFallbackActivity()).getNextStartedActivity()).setup().get();
        until(share, () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("请先安装微信"));
        assertTrue(share.isFinishing());
    }

    /** The share button of the feed's post with that id (source_id), the words typed in the publisher, 发布. */
    private static void shareFromTheFeed(long post, String words) throws Exception {
        Activity desktop = logIn();
        ListView feed = (ListView) desktop.findViewById(R.id.pullDownListView);
        int row = 0;
        while (!(feed.getAdapter().getItem(row) instanceof NewsfeedEvent)
                || ((NewsfeedEvent) feed.getAdapter().getItem(row)).getNewsfeedItem().getRank() != post) {
            row++;
        }
        feed.getAdapter().getView(row, null, feed).findViewById(R.id.share_btn).performClick();
        Activity publisher = follow(desktop).get();
        ((EditText) publisher.findViewById(R.id.inputpublisher_edittext)).setText(words);
        FeedStart.click(publisher.getWindow().getDecorView(), "发布");
    }

    /** The server's answer, delivered the way the network layer delivers it: to the request's response. */
    private static void answer(BaseRequestModel model, String json) {
        BaseRequest request = (BaseRequest) model.getItems().get(0);
        request.getResponse().response(request, JsonObject.parseObject(json));
    }
}

/*
 * Runnable, run on the UI thread by $13, that applies the blog-detail response to the fragment. It
 * hides the loading overlay, then on success copies author, title, visibility, share control,
 * image URL, time and counters into fragment fields and views, wraps the returned HTML content in
 * a fixed page and loads it into the web view, and sets up the publisher bar. On failure it reacts
 * by error code.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.debugtools.DebugManager;
import com.meltavex.camera.android.like.LikeJsonParser;
import com.meltavex.camera.android.network.talk.messagecenter.Utils;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.DateFormat;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.File;
import java.io.FileOutputStream;

class BlogContentFragment$13$1 implements Runnable {
    final BlogContentFragment$13 callback;
    private JsonValue response;
    private INetRequest request;

    BlogContentFragment$13$1(BlogContentFragment$13 blogContentFragment$13, JsonValue response, INetRequest request)
    {
        this.callback = blogContentFragment$13;
        this.response = response;
        this.request = request;
    }

    public void run() {
        // Runs for every response, success or failure, before any field is read.
        if (this.callback.fragment.isOverlayShowing())
        {
            this.callback.fragment.hideOverlay();
        }
        // $13 posts this runnable only for JsonObject responses, so this cast and those in the
        // error branch hold.
        JsonObject result = (JsonObject)this.response;
        if (Methods.noError(this.request, result))
        {
            // Favoriting is enabled on success; the 20001 branch below turns it off.
            this.callback.fragment.canFavorite = true;
            if (result != null) {
                long time = result.getNum("time");
                String content = result.getString("content");
                long userId = result.getNum("user_id");
                String userName = result.getString("user_name");
                if (userName == null)
                {
                    userName = "";
                }
                // The response's name replaces the fragment's name when none is set yet, or
                // whenever Utils.isSpecialUserId accepts the user id; a missing name becomes an
                // empty string first.
                if ((this.callback.fragment.name == null) || ("".equals(this.callback.fragment.name)) || (Utils.isSpecialUserId(userId)))
                {
                    this.callback.fragment.name = userName;
                    this.callback.fragment.userName.setText(this.callback.fragment.name);
                }
                this.callback.fragment.loadHeadImage(this.callback.fragment.avatarView);
                // Missing visible and sourceControl fields default to 99, the only visible value
                // $10 allows sharing for.
                this.callback.fragment.visible = (int)result.getNum("visible", 99L);
                // A title already set is kept, but the summary view below always shows the
                // response's title.
                if ((this.callback.fragment.title == null) || ("".equals(this.callback.fragment.title)))
                {
                    this.callback.fragment.title = result.getString("title");
                }
                this.callback.fragment.shareState = (int)result.getNum("sourceControl", 99L);
                this.callback.fragment.summaryView.setText(result.getString("title"));
                this.callback.fragment.imageUrl = result.getString("blog_origin_url");
                this.callback.fragment.timeView.setSingleLine(true);
                this.callback.fragment.timeView.setText(DateFormat.formatFriendlyTime(time));
                this.callback.fragment.time = DateFormat.formatFriendlyTime(time);
                // The page is built as head meta tags, then the stylesheet link, then the script
                // tag, then a contentBox div holding the raw content, then closing tags.
                String header = "<html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8' /><meta content='telephone=no' name='format-detection' /><meta name='viewport' content='width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0' />";
                String item = new StringBuilder("<link href=\"").append("http://cdn.example/a78186/wap/mobile/note/note.css").append("\" rel=\"stylesheet\" type=\"text/css\"/>").toString();
                header = header + item;
                item = new StringBuilder("<script src=\"").append("http://cdn.example/a78186/wap/mobile/note/logModule.js").append("\" type=\"text/javascript\"></script>").toString();
                header = new StringBuilder(String.valueOf(header + item)).append("</head><body><div class=\"contentBox\">").toString();
                StringBuilder content2 = new StringBuilder(String.valueOf(header));
                header = content2.append(content).append("</div></body></html>").toString();
                Methods.log(header);
                try {
                    this.callback.fragment.webView.loadDataWithBaseURL(null, header, "text/html", "utf-8", null);
                    // Debug builds also write the page to temp.html in the blog log directory; any
                    // throwable here or in loading is caught and reported with the
                    // blog_content_load_failed toast.
                    if (DebugManager.isDebugBuild())
                    {
                        File blogTempLogFile = new File(Methods.getLogDirPath("blog"), "temp.html");
                        FileOutputStream fos = new FileOutputStream(blogTempLogFile);
                        fos.write(header.getBytes());
                        fos.close();
                    }
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.blog_content_load_failed), false);
                }
                // mFirstIndex holds the comment count and mLastIndex the share count, passed to
                // createPublisherMode in that order.
                this.callback.fragment.mFirstIndex = (int)result.getNum("comment_count");
                this.callback.fragment.mLastIndex = (int)result.getNum("share_count");
                this.callback.fragment.viewCount = (int)result.getNum("view_count");
                // A view_count of -1 hides the counter; any other value, e.g. 12, is shown as 12
                // followed by the counter suffix.
                if (this.callback.fragment.viewCount != -1)
                {
                    this.callback.fragment.viewCountView.setText(this.callback.fragment.viewCount + "\u6b21\u6d4f\u89c8");
                    this.callback.fragment.viewCountView.setVisibility(View.VISIBLE);
                }
                else
                {
                    this.callback.fragment.viewCountView.setVisibility(View.GONE);
                }
                JsonObject likeDataJson = result.getJsonObject("like");
                this.callback.fragment.likeData = LikeJsonParser.parseLikeData(likeDataJson, userId);
                this.callback.fragment.mSkipRefresh = true;
                // The mode is built, stored, applied and then shown, so showPublisher sees the
                // counts just read.
                this.callback.fragment.publisherMode = this.callback.fragment.createPublisherMode(this.callback.fragment.mFirstIndex, this.callback.fragment.mLastIndex);
                this.callback.fragment.setPublisherMode(this.callback.fragment.publisherMode);
                this.callback.fragment.showPublisher();
                BlogContentFragment blogFragment = this.callback.fragment;
                new BlogContentFragment$34(blogFragment);
            }
        }
        else
        {
            int erorCode = (int)((JsonObject)this.response).getNum("error_code");
            String erorMsg = ((JsonObject)this.response).getString("error_msg");
            // Codes 20701 and 20003 post the password dialog and skip the access$3900 call below.
            if ((erorCode == 20701) || (erorCode == 20003))
            {
                this.callback.fragment.runOnUiThread(new BlogContentFragment$13$1$1(this));
            }
            else
            {
                // Code 200 leaves the screen only when the host is a BaseActivity.
                if (erorCode == 200)
                {
                    if (this.callback.fragment.mActivity instanceof BaseActivity)
                    {
                        ((BaseActivity)this.callback.fragment.mActivity).popFragmentOrFinish();
                    }
                }
                else if (Methods.isSessionError(result))
                {
                    // Session errors show the network-error view and a network toast.
                    this.callback.fragment.errorView.showError(RenrenApplication.getContext().getResources().getDrawable(R.drawable.common_icon_wrong), RenrenApplication.getContext().getString(R.string.sending_activity_photo_network_error));
                    Methods.showToastByNetworkError();
                }
                else if (erorCode == 20001)
                {
                    // Code 20001 disables favoriting, sets visible to 0 so $10 refuses sharing,
                    // and posts the $13$1$2 dialog.
                    this.callback.fragment.canFavorite = false;
                    this.callback.fragment.visible = 0;
                    this.callback.fragment.runOnUiThread(new BlogContentFragment$13$1$2(this));
                }
                // Reached by every error other than 20701 and 20003, including codes with no
                // branch above.
                BlogContentFragment.access$3900(this.callback.fragment, true);
            }
        }
    }
}

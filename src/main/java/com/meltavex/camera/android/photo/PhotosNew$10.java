/*
 * Handles the album-info network response for the photo screen. On success it copies the comment
 * and share counts, album type, privacy and like data into the host, then posts two runnables to
 * the UI thread: one sets the title and cover image, the other applies the newly built publisher
 * mode. The cover URL is also kept in host.coverUri, which PhotosNew$19 prefers over the first
 * large photo URL. On failure, only error code 20001 gets a response: a dialog that finishes the
 * screen.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.like.LikeDataImpl;
import com.meltavex.camera.android.like.LikeJsonParser;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class PhotosNew$10
implements INetResponse {
    final PhotosNew host;

    PhotosNew$10(PhotosNew host) {
        this.host = host;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject objects = (JsonObject)jsonValue;
        // The third argument to noError is false only when the held priority is exactly 4; every
        // other value, including the default 99, passes true.
        boolean reportError = this.host.picsDataHolder.priority != 4;
        if (Methods.noError(iNetRequest, objects, reportError)) {
            this.host.modeFlagOne = (int)objects.getNum("comment_count");
            this.host.modeFlagTwo = (int)objects.getNum("share_count");
            this.host.displayMode = (int)objects.getNum("album_type");
            String title = objects.getString("title");
            String imageUrl = objects.getString("large_img");
            // The raw large_img value is rewritten by the image helper, and that rewritten URL is
            // what both the header image and coverUri receive.
            imageUrl = NewsfeedImageHelper.getInstance().buildImageUrl(NewsfeedImageHelper.PhotoType.SINGLE_NOMAL, imageUrl);
            LoadOptions loadOptions = NewsfeedImageHelper.createLoadOptions(0, 0);
            LoadOptions webpOptions = new LoadOptions();
            webpOptions.animationForAsync = true;
            webpOptions.setRequestWebp(true);
            webpOptions.imageOnFail = 2130838282;
            webpOptions.stubImage = 2130840333;
            // Title, URL and options are captured now, so later changes to host fields don't alter
            // what this runnable shows.
            this.host.runOnUiThread(new PhotosNew$10$1(this, title, imageUrl, loadOptions));
            this.host.coverUri = imageUrl;
            if (this.host.likeData == null) {
                this.host.likeData = new LikeDataImpl();
            }
            // A missing sourceControl falls back to 99; the privacy dialog in PhotosNew$17 reads
            // this same priority field.
            this.host.picsDataHolder.priority = (int)objects.getNum("sourceControl", 99L);
            this.host.picsDataHolder.totalCount = this.host.displayMode;
            JsonObject jsonObject = objects.getJsonObject("like");
            this.host.likeData = LikeJsonParser.parseLikeData(jsonObject, objects.getNum("user_id"));
            // miniPublisherMode must be assigned before PhotosNew$10$2 is posted, because that
            // runnable reads the host field when it runs.
            this.host.miniPublisherMode = this.host.createPublisherMode();
            this.host.runOnUiThread(new PhotosNew$10$2(this));
        } else {
            int errorCode = (int)objects.getNum("error_code");
            // Any other error code leaves the screen unchanged.
            if (errorCode == 20001) {
                this.host.runOnUiThread(new PhotosNew$10$3(this));
            }
        }
    }
}

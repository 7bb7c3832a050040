/*
 * Holds the state of a profile photo wall and drives its loading. The constructor computes the
 * square cell size and starts a photo list request. The reply rebuilds photoList and posts a
 * refresh that inflates the wall, pads it in edit mode and redraws the adapter. The callback and
 * adapter classes read and write most fields directly, so the click handlers must set the index
 * and action fields before a crop and upload finish.
 */
package com.meltavex.camera.android.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.Vector;

public class ProfilePhotoWallUtil {
    /**
     * Photos plus, in edit mode, padding cells; the adapter reads this list directly and the reply
     * handlers rebuild it.
     */
    Vector<ProfilePhotoWallData> photoList = new Vector<ProfilePhotoWallData>();
    HListView listView;

    View footerView;
    boolean editable = true;
    int photoSize = 0;
    /**
     * Slot that a replace upload overwrites; -1 means no slot is recorded.
     */
    int replaceIndex = -1;

    boolean isReplacing = false;
    int clickedIndex = -1;
    Context mContext;
    LayoutInflater layoutInflater;
    FrameLayout.LayoutParams photoLayoutParams;
    ProfilePhotoWallUtil$ProfilePhotoWallAdapter photoAdapter;
    TextView hintText;
    ViewStub emptyViewStub;
    View photoWallContainer;
    int actionType = 0; // 0代表新增，1代表替换。
    private static int defaultIndex = -1;
    private long userId;
    View rootView;
    /**
     * Photo id sent with an upload: 0 for a new photo, or the old photo's id for a replace.
     */
    long selectedPhotoId = 0;

    public ProfilePhotoWallUtil(Context context, View rootView, boolean editable, long userId) {
        mContext = context;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.editable = editable;
        this.userId = userId;
        // Four square cells share the portrait width after five 5-dp gaps. For example, a width of
        // 1080 with 15 px per gap gives (1080 - 75) / 4 = 251 after integer division.
        photoSize = (Variables.screenWidthForPortrait - Methods.densityToPx(5) * 5) / 4;
        this.rootView = rootView;

        // The request starts at once; when the reply arrives, the posted refresh looks up and
        // inflates the wall inside rootView.
        loadPhotos(false);
    }

    private void updateView() {
        RenrenApplication.getApplicationHandler().post(new ProfilePhotoWallUtil$3(this));
    }

    private void deletePhoto(ProfilePhotoWallData data) {
        ProfilePhotoWallUtil$1 iNetResponse = new ProfilePhotoWallUtil$1(this);
        ServiceProvider.deleteProfilePhoto(data.photoId, iNetResponse);
    }

    // 以下静态方法供同包的回调类调用
    static void requestDeletePhoto(ProfilePhotoWallUtil util, ProfilePhotoWallData data) {
        // Called from the options dialog; the reply handler reloads the list only when the
        // server's result is 1.
        ProfilePhotoWallUtil$1 iNetResponse = new ProfilePhotoWallUtil$1(util);
        ServiceProvider.deleteProfilePhoto(data.photoId, iNetResponse);
    }

    static void reloadAfterDelete(ProfilePhotoWallUtil util, boolean success) {
        // Passes true whatever the second argument is, so a nonempty reload shows the success
        // toast.
        util.loadPhotos(true);
    }

    private void fillPlaceholders() {
        // Example: with two entries, index 2 becomes the add cell and index 3 a placeholder; with
        // four or more entries nothing is added and nothing is posted.
        int photoListLen = photoList.size();
        if (photoListLen < 4) {
            for (int i = photoListLen; i < 4; i++) {
                ProfilePhotoWallData data = new ProfilePhotoWallData();
                if (i == photoListLen) {
                    // 标识为“++”
                    if (data.flag != R.drawable.photo_wall_add_picture_icon) {
                        data.flag = R.drawable.photo_wall_add_picture_icon;
                    }
                } else {
                    // 标识为“占位图”
                    data.flag = R.drawable.photo_wall_placeholder_image;

                }
                // 空标识，区别占位图id相同的情况
                data.picUrl = "";
                photoList.add(data);
            }
            // handler刷新界面
            RenrenApplication.getApplicationHandler().post(new ProfilePhotoWallUtil$4(this));
        }
    }

    private void adjustListHeight() {
        // listView must already have been looked up, which the first refresh does.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        params.height = photoSize;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        listView.setLayoutParams(params);
    }

    static void postUpdateView(ProfilePhotoWallUtil util) {
        // Static entry point for reply handlers; the refresh runs on the application handler, not
        // in the caller.
        RenrenApplication.getApplicationHandler().post(new ProfilePhotoWallUtil$3(util));
    }

    final void loadPhotos(boolean success) {
        // success only reaches the reply handler, which shows a toast after a nonempty reload.
        ProfilePhotoWallUtil$2 iNetResponse = new ProfilePhotoWallUtil$2(this, success);
        ServiceProvider.getProfilePhotos(userId, iNetResponse);
    }

    static void applyListHeight(ProfilePhotoWallUtil util) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) util.listView.getLayoutParams();
        params.height = util.photoSize;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        util.listView.setLayoutParams(params);
    }

    static void addPlaceholders(ProfilePhotoWallUtil util) {
        int photoListLen = util.photoList.size();
        if (photoListLen < 4) {
            for (int i = photoListLen; i < 4; i++) {
                ProfilePhotoWallData data = new ProfilePhotoWallData();
                if (i == photoListLen) {
                    if (data.flag != R.drawable.photo_wall_add_picture_icon) {
                        data.flag = R.drawable.photo_wall_add_picture_icon;
                    }
                } else {
                    data.flag = R.drawable.photo_wall_placeholder_image;
                }
                data.picUrl = "";
                util.photoList.add(data);
            }
            RenrenApplication.getApplicationHandler().post(new ProfilePhotoWallUtil$4(util));
        }
    }

    static long getUserId(ProfilePhotoWallUtil util) {
        return util.userId;
    }

    public final void refresh() {
        loadPhotos(false);
    }
}

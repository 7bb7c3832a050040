/*
 * Runs on the application handler after a delete request returns without error, and reads the
 * server's result number: 1 reloads the wall's photo list, and any other value shows a failure
 * toast.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

class ProfilePhotoWallUtil$1$1 implements Runnable {
    private ProfilePhotoWallUtil$1 deleteResponse;
    private JsonObject result;

    ProfilePhotoWallUtil$1$1(ProfilePhotoWallUtil$1 deleteResponse, JsonObject jsonObject) {
        this.deleteResponse = deleteResponse;
        this.result = jsonObject;
    }

    @Override
    public void run() {
        if (this.result.getNum("result") == 1) {
            this.deleteResponse.util.loadPhotos(true);
            return;
        }
        Methods.showToast("照片删除失败，请稍后再试", true);
    }
}

/*
 * Handles the fragment's UI messages: what 0 polls every 500 ms until the static needRefresh flag
 * turns true and then tears the publisher down, what 1 clears the text field's error, what 2 keeps
 * polling while soundEdited is true, and what 4 retries a send. Teardown deletes the photo files,
 * clears the input cache, stops the theme and then either hands over to the blog fragment's draft
 * prompt or finishes the activity.
 */
package com.meltavex.camera.android.publisher;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.FileUtils;

class InputPublisherFragment$27 extends Handler {
    private InputPublisherFragment fragment;

    InputPublisherFragment$27(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (InputPublisherFragment.needRefresh) {
                    StatisticsManager.logPhotoPub("5");
                    // Pending what-0 messages on uiHandler are dropped so that a queued poll does
                    // not run the teardown a second time.
                    this.fragment.uiHandler.removeMessages(0);
                    Methods.logTrace(null, "jz", "send--0");
                    this.fragment.hideKeyboard();
                    // Every photo file in the list is deleted from disk. A null or empty list
                    // skips deletion.
                    if (this.fragment.photoList != null && this.fragment.photoList.size() > 0) {
                        for (int i = 0; i < this.fragment.photoList.size(); i++) {
                            FileUtils.deletefile(((PhotoInfoModel) this.fragment.photoList.get(i)).filePath);
                        }
                    }
                    this.fragment.clearInputCache();
                    // With a status theme and a blog fragment, control passes to the draft-save
                    // prompt and the activity is not finished here. Otherwise control falls
                    // through to stop the theme and finish.
                    if (this.fragment.theme instanceof StatusPublisherTheme) {
                        if (this.fragment.blogFragment != null) {
                            this.fragment.blogFragment.confirmSaveDraft("\u662f\u5426\u9700\u8981\u4fdd\u5b58\u5df2\u7f16\u8f91\u7684\u65e5\u5fd7\u8349\u7a3f\uff1f");
                            if (this.fragment.theme != null) {
                                this.fragment.theme.onStop();
                                return;
                            }
                            return;
                        }
                    }
                    if (this.fragment.theme != null) {
                        this.fragment.theme.onStop();
                    }
                    this.fragment.activity.finish();
                    return;
                }
                Methods.logTrace(null, "jz", "send--1");
                // needRefresh is still false, so the same check is queued again 500 ms later. The
                // loop continues until the flag is set.
                this.fragment.uiHandler.sendEmptyMessageDelayed(0, 500);
                return;
            case 1:
                try {
                    this.fragment.views.editText.setError(null);
                    return;
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 2:
                // Re-posts itself every 500 ms while soundEdited stays true. The first check that
                // sees false ends the loop.
                if (InputPublisherFragment.soundEdited) {
                    Methods.logTrace(null, "jz", "send--2");
                    this.fragment.uiHandler.sendEmptyMessageDelayed(2, 500);
                    return;
                }
                return;
            case 4:
                InputPublisherFragment.onSendRetry(this.fragment);
                return;
            default:
                return;
        }
    }
}

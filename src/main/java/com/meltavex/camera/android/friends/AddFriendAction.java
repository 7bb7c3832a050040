/*
 * Sends an add-friend request through ServiceProvider and routes the reply to a listener. A reply
 * with error code 10006 and an error_msg is taken as an image URL instead. That opens a dialog
 * with the downloaded image, a text field and cancel/OK buttons, where tapping the image resends
 * the request for a new image and OK resends it with the typed message. addFriend saves userId,
 * content and fromSource for these resends. The requesting flag decides whether a 10006 reply
 * refreshes the open dialog or builds a new one. View work from network callbacks is posted with
 * runOnUiThread.
 */
package com.meltavex.camera.android.friends;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.ImageLoaderUtils;
import com.meltavex.camera.android.img.ImageLoaderUtils.BitmapCache;
import com.meltavex.camera.android.img.ImageLoaderUtils.CropType;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.HttpManager;

import java.io.File;

public class AddFriendAction {
    private String                  TAG;
    /**
     * 是否正在重新请求验证码图片。
     */
    boolean                         requesting   = false;
    /**
     * 为false时不再显示对话框。
     */
    boolean                         autoShow     = true;

    /**
     * Assigned only when the constructor gets a non-null activity.
     */
    IAddFriendActionListener        listener;

    /**
     * parameters for dialog
     */
    long                            userId;
    String                          content;
    int                             fromSource;
    String                          imageUrl;
    AlertDialog                     dialog;
    FrameLayout                     avatarLayout;
    ImageView                       avatarImage;
    EditText                        mEditText;
    ProgressBar                     progressBar;
    /**
     * Every dialog and runOnUiThread path dereferences this, so the action needs a non-null
     * activity.
     */
    Activity                        mActivity    = null;
    private static int              MESSAGE_CHECK = 100;
    /**
     * Bound to the Looper of the thread that constructs this object; a message with what == 100
     * turns off autoShow.
     */
    private Handler                 handler   = new Handler(){
        public void handleMessage(Message msg) {
            if(msg.what == MESSAGE_CHECK){
                autoShow = false;
            }
        };
    };

    /**
     * Builds a fresh dialog each time, with the progress bar visible and the image gone, so the
     * first toggle after a download shows the image. The download starts before the dialog is
     * shown. Cancel, back key and outside cancel all end in cancel(). When autoShow is false the
     * dialog is built but not shown, and cancel() only recycles the image.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(RenrenApplication.getContext().getResources().getString(R.string.addFriend_inputMessage));
        LinearLayout addFriendLayout = (LinearLayout)((LayoutInflater)mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.common_addfriend_dialog_layout, null);
        // progress view
        progressBar = (ProgressBar)addFriendLayout.findViewById(R.id.common_addfriend_dialog_progress_view);
        progressBar.setVisibility(View.VISIBLE);
        // image view
        avatarImage = (ImageView)addFriendLayout.findViewById(R.id.common_addfriend_dialog_image_view);
        avatarImage.setVisibility(View.GONE);
        avatarImage.setImageBitmap(null);
        // edit text view
        mEditText = (EditText)addFriendLayout.findViewById(R.id.common_addfriend_dialog_edit_view);
        // frame layout view
        avatarLayout = (FrameLayout)addFriendLayout.findViewById(R.id.common_addfriend_dialog_avatar_frame_view);
        // Setting requesting first makes the next 10006 reply reload the image in place instead of
        // opening a second dialog. The frame stays unclickable until a new bitmap arrives.
        avatarLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // remember to start requesting.
                requesting = true;
                // 请求期间禁止再次点击。
                avatarLayout.setClickable(false);
                // 底下切换图片和progress。
                toggleProgressAndImage();
                // 用原来的参数重新请求addFriend
                addFriend(userId, content, fromSource, null, -1, null, null);
            }
        });
        // start request image
        requestImage();

        // 点击取消按钮则调用cancel。
        dialog = builder.setView(addFriendLayout)
                .setNegativeButton(RenrenApplication.getContext().getResources().getString(R.string.addFriend_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                cancel();
                            }
                        }).setPositiveButton(
                        RenrenApplication.getContext().getResources().getString(R.string.addFriend_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                                String message = mEditText.getText().toString();
                                // Resends with the typed text as message, place -1 and no extra
                                // fields, then closes the dialog.
                                addFriend(userId, content, fromSource, message, -1, null, null);
                                cancel();
                            }
                        }).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialogInterface) {
                        cancel();
                    }

                }).create();
        // Returning true consumes Back, so only this cancel() runs and the dialog's own cancel
        // handling is skipped.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    cancel();
                    result = true;
                }
                return result;
            }
        });

        if (autoShow) {
            dialog.show();
        } else {
            cancel();
        }
    }
    
    /**
     * 下载imageUrl对应的图片并显示在对话框中。
     */
    final void requestImage() {
        // Decodes the downloaded file without cropping. Only a non-null bitmap updates the views,
        // so a failed decode leaves the progress bar spinning and the frame unclickable.
        FileHttpResponseHandler handler = new FileHttpResponseHandler() {
            
            public final void onSuccess(Object t) {
                File f = (File)t;
                if (f != null) {
                    final BitmapCache cache = ImageLoaderUtils.loadFromFile(f.getAbsolutePath(), null, CropType.CROP_NOTHING);
                    if (cache != null && cache.bitmap != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                // The old bitmap is recycled before the new one is set. Then
                                // progress switches to image, requesting is cleared and taps are
                                // allowed again.
                                recycleImage();
                                avatarImage.setImageBitmap(cache.bitmap);
                                toggleProgressAndImage();
                                requesting = false;
                                avatarLayout.setClickable(true);
                            }
                        });
                    }
                }
            }

            private void loadBitmap(File f) {
                if (f != null) {
                    final BitmapCache cache = ImageLoaderUtils.loadFromFile(f.getAbsolutePath(), null, CropType.CROP_NOTHING);
                    if (cache != null && cache.bitmap != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                recycleImage();
                                avatarImage.setImageBitmap(cache.bitmap);
                                toggleProgressAndImage();
                                requesting = false;
                                avatarLayout.setClickable(true);
                            }
                        });
                    }
                }
            }
        };
        // Saves the download to a temp path derived from the URL.
        HttpManager.download2(imageUrl, RecyclingUtils.getTempFilePath(imageUrl), handler);
    }

    /**
     * 在progressBar和imageView间的切换。
     */
    final void toggleProgressAndImage() {
        // Progress visible leads to the image shown; otherwise a visible image leads to the
        // progress bar shown. If both are gone, nothing changes.
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
            avatarImage.setVisibility(View.VISIBLE);
        } else {
            if (avatarImage != null && avatarImage.getVisibility() == View.VISIBLE) {
                avatarImage.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        }

    }

    private void retryRequest() {
        // 底下切换图片和progress。
        toggleProgressAndImage();
        // 用原来的参数重新请求addFriend
        addFriend(userId, content, fromSource, null, -1, null, null);
    }

    /**
     * The view is cleared before recycle so it never draws a recycled bitmap; the cast relies on
     * setImageBitmap having stored a BitmapDrawable.
     */
    final void recycleImage() {
        if (avatarImage != null) {
            BitmapDrawable bd = (BitmapDrawable)avatarImage.getDrawable();
            if (bd != null) {
                Bitmap bmp = bd.getBitmap();
                if (bmp != null && !bmp.isRecycled()) {
                    avatarImage.setImageBitmap(null);
                    bmp.recycle();
                }
            }
        }
    }

    /**
     * recycleImage always runs. Dismissal and the requesting reset happen only while the dialog is
     * showing, and nulling dialog makes later calls skip that part.
     */
    final void cancel() {
        recycleImage();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
            requesting = false;
        }
    }

    /*
     * 错误码为10006时，extra为需要显示的图片地址。
     */
    private boolean handleErrorCode(long errorCode, String extra) {
        boolean result = false;
        // If the user tapped the image (requesting true), only the image is downloaded again into
        // the open dialog; otherwise a new dialog is built on the UI thread. Returning true tells
        // the response handler to skip the listener callbacks.
        if (errorCode == 10006 && extra != null) {
            imageUrl = extra;
            if (requesting) {
                requestImage();
            } else {
                mActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                showDialog();
                            }
                        });
            }
            result = true;
        }
        return result;
    }

    public AddFriendAction(IAddFriendActionListener listener, Activity activity) {
        // With a null activity, both listener and mActivity stay null.
        if (activity != null) {
            this.listener = listener;
            mActivity = activity;
        }
    }

    private View getView() {
        LinearLayout addFriendLayout = (LinearLayout)((LayoutInflater)mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.common_addfriend_dialog_layout, null);
        // progress view
        progressBar = (ProgressBar)addFriendLayout.findViewById(R.id.common_addfriend_dialog_progress_view);
        progressBar.setVisibility(View.VISIBLE);
        // image view
        avatarImage = (ImageView)addFriendLayout.findViewById(R.id.common_addfriend_dialog_image_view);
        avatarImage.setVisibility(View.GONE);
        avatarImage.setImageBitmap(null);
        // edit text view
        mEditText = (EditText)addFriendLayout.findViewById(R.id.common_addfriend_dialog_edit_view);
        // frame layout view
        avatarLayout = (FrameLayout)addFriendLayout.findViewById(R.id.common_addfriend_dialog_avatar_frame_view);
        avatarLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // remember to start requesting.
                requesting = true;
                // 请求期间禁止再次点击。
                avatarLayout.setClickable(false);
                // 底下切换图片和progress。
                toggleProgressAndImage();
                // 用原来的参数重新请求addFriend
                addFriend(userId, content, fromSource, null, -1, null, null);
            }
        });
        // start request image
        requestImage();
        return addFriendLayout;
    }

    private void setImage(Bitmap bitmap) {
        recycleImage();
        avatarImage.setImageBitmap(bitmap);
        toggleProgressAndImage();
        requesting = false;
        avatarLayout.setClickable(true);
    }

    public final void addFriend(final long userId, String content, final int fromSource, String message, int place,
            String message2, String groupId) {
        // Stored so that the dialog's image tap and OK button can resend the same request.
        this.userId = userId;
        this.content = content;
        this.fromSource = fromSource;

        INetResponse response = new INetResponse() {
            public void response(final INetRequest req, final JsonValue jo) {
                // Only JsonObject replies are handled; a null or non-object reply produces no
                // callback.
                if (jo != null && (jo == null || jo instanceof JsonObject)) {
                    final JsonObject object = (JsonObject)jo;
                    // A 10006 reply is consumed by handleErrorCode and never reaches the listener.
                    final int errorCode = (int)object.getNum("error_code");
                    final String msg = object.getString("error_msg");
                    if (!handleErrorCode(errorCode, msg)) {
                        // After Methods.noError passes, a result of 1 calls onAddFriendRejected
                        // and dismisses the dialog on the UI thread, and any other result, such as
                        // 0, calls onAddFriendCancelled. Listener calls run on the callback's own
                        // thread.
                        if (Methods.noError(req, object)) {
                            int result = (int)object.getNum("result");
                            if (result != 1) {
                                listener.onAddFriendCancelled();
                            } else {
                                listener.onAddFriendRejected();
                                mActivity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        // dismiss dialog
                                        cancel();
                                    }
                                });
                            }

                        } else {
                            listener.onAddFriendCancelled();
                        }
                    }
                }

            }
        };
        boolean needBeauty = Variables.isRunningFlag;
        ServiceProvider.addFriendRequest(userId, content, response, false, fromSource, place, message2, message);
    }
}

/*
 * Builds a full-screen live-room share panel from an inflated layout, attaches it over the current
 * activity's root view in show() and detaches it in dismiss(). The constructor inflates the
 * layout, initView looks up the child views, and setupListeners then wires them, so that order is
 * required. It also needs a non-null shareData, because the renRen ShareModel is filled when
 * setupListeners runs. show() registers a broadcast receiver whose share results mark the matching
 * item as selected and report the share through ServiceProvider. dismiss() removes the layout,
 * unregisters that receiver, clears the layout and notifies the dismiss listener. Messages posted
 * to handler send a shareResource request whose reply goes to responseListener.
 */
package com.meltavex.camera.android.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.publisher.InputPublisherFragment;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.view.FullScreenViewForNewRegisterTask;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

public class FullScreenForShareView {
    /** 直播上下文 */
    private Context mContext;
    /** Activity */
    Activity mActivity;
    /** 分享内容*/
    LiveShareData shareData;

    TextView weixinView;
    TextView pyqView;
    TextView sinaView;
    TextView qzView;
    private TextView reportView;
    private TextView renRenShareView;
    private RelativeLayout shareCodeButton;
    private Button closeButton;
    private View maskView;

    private LinearLayout layout;

    public FullScreenForShareView$ShareToRenRenClickListener shareToRenRenClickListener;
    FullScreenForShareView$ReportClickListener reportClickListener;
    private FullScreenForShareView$ViewDismissListener dismissListener;

    private View.OnClickListener shareClickListener;
    QueueCommend.OnResponseListener responseListener;

    /**
     * Created on the first QR-code tap and reused on later taps.
     */
    LiveShareCodeView shareCodeView;

    /** 接收第三方分享结果的广播 */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The "shareTo" extra picks the item. "wx" and "pyq" count as shared only when
            // share_success is 1, and a missing value defaults to 0. "wb_web" and "qz" are always
            // counted, and any other value reports nothing. Example: shareTo "pyq" with
            // share_success 0 sets isShare to false and leaves pyqView's selection unchanged,
            // while a failed "wx" clears weixinView's selection.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String type = extras.getString("shareTo");
                boolean isShare = true;
                if ("wx".equals(type)) {
                    boolean isSuccess = extras.getInt("share_success", 0) == 1;
                    if (isSuccess) {
                        weixinView.setSelected(true);
                    } else {
                        weixinView.setSelected(false);
                        isShare = false;
                    }
                } else if ("pyq".equals(type)) {
                    boolean isSuccess = extras.getInt("share_success", 0) == 1;
                    if (isSuccess) {
                        pyqView.setSelected(true);
                    } else {
                        isShare = false;
                    }
                } else if ("wb_web".equals(type)) {
                    sinaView.setSelected(true);
                } else if ("qz".equals(type)) {
                    qzView.setSelected(true);
                } else {
                    isShare = false;
                }

                // A share is reported only when it was counted and there is room data to identify
                // it.
                if (shareData == null || !isShare) {
                    return;
                }
                ServiceProvider.reportLiveShare(false, null,
                        shareData.roomId,
                        shareData.userId);
            }
        }
    };

    /**
     * Read by the root layout's click listener. It defaults to true, so clicks on the root dismiss
     * the panel.
     */
    boolean dismissible = true;
    /**
     * 设置是否能点击外部关闭分享界面
     * @param value
     */
    private void setDismissible(boolean value) {
        dismissible = value;
    }

    /**
     * 	新用户引导等等布局是否存在
     */
    private static boolean hasGuideView(FrameLayout layout) {
        // Returns true as soon as a child is found whose tag is a FullScreenForShareView or a
        // FullScreenViewForNewRegisterTask. show() uses this to avoid stacking the panel onto a
        // root that already holds one of these views.
        boolean r = false;
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = layout.getChildAt(i);
            if (v.getTag() instanceof FullScreenForShareView
                    || v.getTag() instanceof FullScreenViewForNewRegisterTask) {
                new StringBuilder("isExistGuideView = true , childCount = ").append(count).append("  ");
                r = true;
                break;
            }
        }
        return r;
    }

    /**
     * 	分享直播间
     * @param type
     */
    private void shareLiveRoom(String type) {
        // An unrecognised type keeps action "wx" and shareType null, so the log says wx and the
        // bundle carries no share_to key. Example: "share_to_sina" maps to action "wb" and
        // share_to "wb_web". That share_to value is the one the receiver's "wb_web" branch
        // matches.
        String action = "wx";
        String shareType = null;
        if ("share_to_weixin".equals(type)) {
            action = "wx";
            shareType = "wx";
        } else if ("share_to_sina".equals(type)) {
            action = "wb";
            shareType = "wb_web";
        } else if ("share_to_pyq".equals(type)) {
            action = "py";
            shareType = "pyq";
        } else if ("share_to_qz".equals(type)) {
            action = "qz";
            shareType = "qz";
        }

        // 日志
        OpLog.create("Xa").setCategory("spzb").setAction(action).setLabel(buildLiveRoomJson().toJsonString()).commit();

        // These bundle keys are read by WXEntryActivity. Room and owner ids come from shareData,
        // so it must be non-null here.
        Bundle bundle = new Bundle();
        bundle.putString("type", "live_video");
        bundle.putInt("share_type", 8);
        bundle.putString("title", shareData.title);
        bundle.putString("img_url", shareData.avatarUrl);
        bundle.putLong("source_id", shareData.roomId);
        bundle.putLong("onwerid", shareData.userId);
        if (shareType != null) {
            bundle.putString("share_to", shareType);
        }

        // Launched from VarComponent's current activity, not from mActivity.
        WXEntryActivity.show(VarComponent.getCurrentActivity(), bundle);
    }

    /**
     * 	日志的json
     */
    private static JsonObject buildCommentLiveJson() {
        // Fixed source tag passed with each renRen shareResource request.
        JsonObject json = new JsonObject();
        json.put("source", "comment-live");
        return json;
    }

    /**
     * 	日志的json
     */
    private JsonObject buildLiveRoomJson() {
        // Returns an empty object when there is no share data, so the log label is still valid
        // JSON.
        JsonObject json = new JsonObject();
        if (shareData != null) {
            json.put("liveRoomId", shareData.roomId);
        }
        return json;
    }

    /** 收到分享文本后发送分享到人人网的请求 */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            String shareText = (String) msg.obj;
            // The reply is delivered to responseListener, which setupListeners has already
            // assigned by the time a message can arrive.
            ServiceProvider.shareResource(null, shareData.roomId, shareData.userId, 158,
                    0, shareText, null, 0L, 0L, null, false,
                    Methods.buildRequestParams(VarComponent.getContext(), 0, false, 0),
                    0, responseListener,
                    buildCommentLiveJson());
            // The refresh flag is set right after the request is queued, without waiting for its
            // reply.
            InputPublisherFragment.setNeedRefresh();
        }
    };

    /**
     * Must run after initView, because it dereferences every looked-up view. shareData must be
     * non-null, because coverUrl and avatarUrl are read now rather than at click time.
     */
    private void setupListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // 举报
        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportClickListener != null) {
                    reportClickListener.onReportClick();
                }
            }
        });

        // 分享到人人网
        responseListener = new QueueCommend.OnResponseListener() {
            @Override
            public final void onResponse(final BaseRequest baseRequest, final JsonValue jsonValue,
                                final BaseRequestModel<?> baseRequestModel) {
                // Replies that are not JSON objects are ignored with no toast.
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObj = (JsonObject) jsonValue;
                    // On success a feed-refresh broadcast is sent and a toast shown. Failures are
                    // split into network errors, which get the shared network toast, and all
                    // others, which get a fixed failure toast.
                    if (Methods.noError(baseRequest, jsonObj)) {
                        VarComponent.getContext()
                                .sendBroadcast(
                                        new Intent(
                                                "com.meltavex.camera.android.REFRESH_FEED_ACTION"));
                        Methods.showToast(
                                "\u4eba\u4eba\u7f51\u5206\u4eab\u6210\u529f", false);
                    } else {
                        if (Methods.isNetworkError(jsonObj)) {
                            Methods.showToastByNetworkError();
                        } else {
                            Methods.showToast(
                                    "\u4eba\u4eba\u7f51\u5206\u4eab\u5931\u8d25",
                                    false);
                        }
                    }
                }
            }
        };

        // One model is built at setup and the same instance is passed on every tap. Its text is
        // the cover URL and its single image path is the avatar URL.
        final ShareModel model = new ShareModel();
        model.shareText = shareData.coverUrl;
        ArrayList<String> imgs = new ArrayList<String>(1);
        imgs.add(shareData.avatarUrl);
        model.imagePaths = imgs;
        model.shareType = 1;
        model.isSelected = true;
        renRenShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareToRenRenClickListener != null) {
                    // mActivity must be a BaseActivity or this cast throws. The title is passed as
                    // null and the subType as 0.
                    shareToRenRenClickListener.onShareToRenRenClick((BaseActivity)mActivity,
                            null,
                            handler,
                            shareData.roomId,
                            shareData.userId,
                            0,model);
                }
            }
        });

        // One listener serves all four share items, and its switch dispatches on the view id.
        shareClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // View IDs map to type strings, which shareLiveRoom translates again into log action and
                // share target.
                switch (v.getId()) {
                    case R.id.share_to_weixin:
                        shareLiveRoom("share_to_weixin");
                        break;
                    case R.id.share_to_pyq:
                        shareLiveRoom("share_to_pyq");
                        break;
                    case R.id.share_to_sina:
                        shareLiveRoom("share_to_sina");
                        break;
                    case R.id.share_to_qz:
                        shareLiveRoom("share_to_qz");
                        break;
                    default:
                        break;
                }
            }
        };
        weixinView.setOnClickListener(shareClickListener);
        pyqView.setOnClickListener(shareClickListener);
        sinaView.setOnClickListener(shareClickListener);
        qzView.setOnClickListener(shareClickListener);

        // 触摸遮罩区域则关闭本界面
        maskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                // Dismisses on the first finger-down. It returns true for every event, so touches
                // on the mask never reach views beneath it.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                return true;
            }
        });

        // 点击二维码
        shareCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the panel is dismissed, and its content is replaced
                // after it is shown.
                Dialog dialog = new AlertDialog.Builder(mActivity).create();
                dialog.show();
                dismiss();
                // The code view is built once and kept. Each tap points its dialog field at the
                // newly created dialog.
                if (shareCodeView == null) {
                    shareCodeView = new LiveShareCodeView(mActivity, shareData);
                }
                if (shareCodeView != null) {
                    shareCodeView.dialog = dialog;
                }
                dialog.getWindow().setContentView(shareCodeView.shareView);
            }
        });
    }

    /**
     * 在当前窗口添加一个View
     *
     * @param v
     *          要添加的View
     * @param gravity
     *          View在其父布局中的位置，取值参考Gravity或RelativeLayout
     * @param marginLeft
     *          View布局中的左边距
     * @param marginTop
     *          View布局中的上边距
     * @param marginRight
     *          View布局中的右边距
     * @param marginBottom
     *          View布局中的下边距
     * @param clickListener
     *          View点击事件的监听器
     */
    private void addView(View v, int gravity, int marginLeft, int marginTop, int marginRight,
                         int marginBottom, View.OnClickListener clickListener) {
        // Only the vertical and horizontal gravity bits are translated into RelativeLayout rules,
        // and values outside the listed cases add no rule. Example: Gravity.BOTTOM |
        // Gravity.CENTER_HORIZONTAL adds ALIGN_PARENT_BOTTOM and CENTER_HORIZONTAL.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.CENTER_VERTICAL:
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            case Gravity.TOP:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case Gravity.BOTTOM:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
        }
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case Gravity.LEFT:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case Gravity.RIGHT:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
        }
        layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        this.layout.addView(v, layoutParams);

        // A null listener leaves the view's existing click handling unchanged.
        if (clickListener != null) {
            v.setOnClickListener(clickListener);
        }
    }

    /**
     * 在当前窗口添加一个图片按钮
     *
     * @param resId
     *          图片按钮的图标
     * @param gravity
     *          图片按钮在其父布局中的位置，取值参考Gravity或RelativeLayout
     * @param marginLeft
     *          图片按钮布局中的左边距
     * @param marginTop
     *          图片按钮布局中的上边距
     * @param marginRight
     *          图片按钮布局中的右边距
     * @param marginBottom
     *          图片按钮布局中的下边距
     * @param clickListener
     *          图片按钮点击事件的监听器
     */
    private void addView(int resId, int gravity, int marginLeft, int marginTop, int marginRight,
                         int marginBottom, View.OnClickListener clickListener) {
        // Uses the same gravity-to-rule mapping as the View overload, but creates the ImageView
        // itself and sets its image after adding it.
        ImageView imgView = new ImageView(mActivity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.CENTER_VERTICAL:
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            case Gravity.TOP:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case Gravity.BOTTOM:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
        }
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case Gravity.LEFT:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case Gravity.RIGHT:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
        }
        layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        this.layout.addView(imgView, layoutParams);
        imgView.setImageResource(resId);

        if (clickListener != null) {
            imgView.setOnClickListener(clickListener);
        }
    }

    /**
     * 构造函数
     *
     * @param activity
     *          上下文
     * @param lShareData
     *          开播信息
     */
    public FullScreenForShareView(Activity activity, LiveShareData lShareData) {
        mActivity = activity; //上下文
        shareData = lShareData; //分享信息
        // mContext is the same object as mActivity. It is the object on which show() and dismiss()
        // register and unregister the receiver.
        mContext = mActivity;

        // Inflated with no parent, so the root stays detached until show() adds it to the window.
        this.layout = (LinearLayout) LayoutInflater.from(mActivity).inflate(
                2130968975, null);

        // initView must come first, because setupListeners uses the views it finds.
        initView();
        setupListeners();

        // 点击外部区域时按设置关闭
        this.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissible) {
                    dismiss();
                }
            }
        });
        // 拦截触摸事件，不向下层传递
        this.layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                return true;
            }
        });
    }

    private void initView() {
        weixinView = (TextView)layout.findViewById(R.id.share_to_weixin);
        pyqView = (TextView)layout.findViewById(R.id.share_to_pyq);
        sinaView = (TextView)layout.findViewById(R.id.share_to_sina);
        qzView = (TextView)layout.findViewById(R.id.share_to_qz);
        closeButton = (Button)layout.findViewById(R.id.live_share_close);
        reportView = (TextView)layout.findViewById(R.id.report_text_view);
        renRenShareView = (TextView)layout.findViewById(R.id.renren_share_text_view);
        maskView = layout.findViewById(R.id.mask_view);
        shareCodeButton = (RelativeLayout)layout.findViewById(R.id.share_code);
    }

    /**
     * 设置背景色彩
     *
     * @param color
     *          16进制色彩值
     */
    private void setBackgroundColor(int color) {
        // dismiss() sets layout to null, so this check makes the call a no-op afterwards.
        if (this.layout != null) {
            this.layout.setBackgroundColor(color);
        }
    }

    public final void setReportClickListener(
            FullScreenForShareView$ReportClickListener listener) {
        this.reportClickListener = listener;
    }

    public final void setShareToRenRenClickListener(
            FullScreenForShareView$ShareToRenRenClickListener listener) {
        this.shareToRenRenClickListener = listener;
    }

    public final void setViewDismissListener(FullScreenForShareView$ViewDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * 将本对象所包含的场景内容从当前窗口中隐藏
     */
    public final void dismiss() {
        // After the first successful call layout is null, so repeat calls do nothing and the
        // dismiss listener fires at most once.
        if (this.mActivity != null && this.layout != null) {
            ViewParent parent = this.layout.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.layout);
            }

            this.layout.setOnClickListener(null);
            // Pairs with the registration in show().
            mContext.unregisterReceiver(receiver);
            // Clearing the reference makes isShowing() return false.
            this.layout = null;

            if (this.dismissListener != null) {
                this.dismissListener.onViewDismiss();
            }
        }
    }

    public final boolean isShowing() {
        // True only while the layout exists, has a parent and is VISIBLE.
        return this.layout != null && this.layout.getParent() != null
                && this.layout.getVisibility() == View.VISIBLE;
    }

    /**
     * 将本对象所包含的场景内容填充到当前窗口中
     */
    public final void show() {
        if (this.mActivity != null) {
            // The receiver is registered even when the panel is not attached below, because the
            // root is not a FrameLayout or already holds a guide view.
            mContext.registerReceiver(receiver, new IntentFilter("action_live_video_share"));
            // The panel is added on top of the decor view's existing children, and only when that
            // root is a FrameLayout.
            View paretView = mActivity.getWindow().getDecorView().getRootView();

            if (paretView instanceof FrameLayout) {
                if (!hasGuideView((FrameLayout) paretView)) {
                    FrameLayout layout3 = (FrameLayout) paretView;
                    // MATCH_PARENT in both directions lets the panel and its mask cover the whole
                    // window.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    layout3.addView(this.layout, layoutParams);
                }
            }
        }
    }


}

/*
 * Shows a full-screen preview of a scheduled live broadcast, using the banner id passed in the
 * arguments Bundle. create builds the dialog with a fully transparent window, and onCreate binds
 * the views and requests the banner detail. Network callbacks post message codes 1, 2 or 3 to a
 * handler that holds the dialog weakly, and the handler runs the matching UI steps. If the loaded
 * detail has no room id yet, the window is made opaque and filled in; otherwise the live room is
 * opened and the dialog is dismissed a second later. A separate privacy query sets followState and
 * hasRequested, and updateWatchStatus maps them to a RelationStatus that sets the follow button's
 * label and click behaviour.
 */
package com.meltavex.camera.android.live.trailer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.live.util.BlurUtil;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Listens for clicks on the close and retry buttons, which onCreate registers with this instance;
 * the follow button gets its own listeners from updateWatchStatus.
 */
public class LiveTrailerDialog extends Dialog implements
        View.OnClickListener {
    private static String TAG = "LiveTrailerDialog";
    private LayoutInflater layoutInflater;
    View actionPanel;
    View waitingView;
    View endedView;
    Button retryButton;
    
    private ImageView closeButton;
    
    // 蒙层背景
    ImageView backgroundImage;
    // header image
    RoundedImageView headImage;
    // cover image
    AutoAttachRecyclingImageView coverImage;
    TextView titleView;
    TextView dayView;
    TextView timeView;
    TextView hostView;
    // 跟进按钮
    Button followButton;
    Activity mActivity;
    private RelationStatus relationStatus;
    RelationStatus watchStatus = RelationStatus.NO_WATCH;
    private Bundle arguments = null;
    /**
     * Stays -1 unless the arguments carry a "bannerId" int, and loadBannerDetail sends no request
     * while it is -1.
     */
    private int bannerId = -1;
    // 先关注
    private static int STATE_STRANGER = 1;
    // 粉丝状态
    private static int STATE_FOLLOWED = 2;
    // 好友状态
    private static int STATE_FRIEND = 3;
    // 是否被单方关注
    int hasRequested;
    // 最新状态
    int followState;
    /**
     * Null until a load succeeds and LiveTrailerDetail.fromJson returns a value; fillDetail and
     * the follow click both check for null before using it.
     */
    LiveTrailerDetail detail;
    /**
     * The handler is created on the thread that constructs the dialog and only holds it through a
     * WeakReference, so queued messages do not keep a dismissed dialog reachable; once it is
     * collected they are ignored.
     */
    Handler mHandler = new LiveTrailerHandler(new WeakReference<LiveTrailerDialog>(this));
    // 查询关注状态回调
    INetResponse relationCallback = new INetResponse() {
        
        // Runs for each privacy query, from fillDetail, and stores only the raw follow flags;
        // updateWatchStatus turns them into a button state later on the handler.
        @Override
        public void response(INetRequest req, JsonValue response) {

                // Casts without a check, so the response is expected to be a JSON object.
                JsonObject jsonObject = (JsonObject) response;
                // On an error reply, followState and hasRequested keep their earlier values, which
                // start at 0 and so map to NO_WATCH.
                if (LiveMethods.noError(req, jsonObject)) {
                    int hasFollowed = (int) jsonObject.getNum("ahasFollowedB");
                    hasRequested = (int) jsonObject.getNum("ahasRequestB");
                    // Friendship is checked first, so isFriend 1 with ahasFollowedB 0 still gives
                    // STATE_FRIEND; only when both are 0 does followState become STATE_STRANGER.
                    boolean isFriend = (jsonObject.getNum("isFriend") == 1);
                    
                    // 这里只关注isFriend和被关注情况
                    if (isFriend) {
                        followState = STATE_FRIEND;
                    } else if (hasFollowed == 1) {
                        followState = STATE_FOLLOWED;
                    } else {
                        followState = STATE_STRANGER;
                    } 
                    
                } 
            
            // Sent whether or not the reply had an error, so the follow button is always refreshed
            // through message 3 after each query.
            mHandler.sendEmptyMessage(3);

        }
    };

    /**
     * 全部布局，占满全屏
     * 
     * @return {@link LiveTrailerDialog} object
     */
    public static LiveTrailerDialog create(Activity activity, int theme,
            Bundle arguments) {
        // The dialog always uses R.style.PopupDialog whatever value is passed as theme.
        LiveTrailerDialog dialog = new LiveTrailerDialog(activity, R.style.PopupDialog,
                arguments);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        // Alpha 0 keeps the window invisible until showDialog sets it to 1, which happens only
        // when the trailer is not live yet or when loading failed.
        lp.alpha = 0.0f;
        window.setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }   
   
    
    
    /**
     * Static nested class, so it holds no implicit reference to the dialog and only reaches it
     * through dialogRef.
     */
    static class LiveTrailerHandler extends Handler {
        private Reference<LiveTrailerDialog> dialogRef; 
        
        public LiveTrailerHandler(Reference<LiveTrailerDialog> reference) {
            this.dialogRef = reference;
        }
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final LiveTrailerDialog dialog = dialogRef.get();
            if (dialog != null) {
                // Codes come from this file: 1 after detail loaded, 2 after a failed or unparsable
                // load, 3 after a relation query reply.
                switch (msg.what) {
                    case 1:
                        // Runs before fillDetail so that fillDetail can hide the follow button
                        // again when the broadcast is the user's own.
                        dialog.showWaitingState();  
                        dialog.fillDetail();                  
                        break;
                    case 2:
                        dialog.showRetryState();  
                        // The window is made visible on failure too, otherwise the retry button
                        // would stay on a transparent window.
                        dialog.showDialog();
                        dialog.updateWatchStatus();
                        break;
                    case 3:
                        dialog.updateWatchStatus();
                    default:
                        break;
                }
                
            }
            
        }
    }
    
    /**
     * NO_WATCH and SINGLE_WATCHED share one label; any other status leaves the button's text
     * unchanged.
     */
    public static void setWatchButtonText(Button watchButton,
            RelationStatus relationStatus) {
        switch (relationStatus) {
            case SINGLE_WATCH:
                watchButton.setText(R.string.live_is_followed);
                break;
            case APPLY_WATCH:
                watchButton.setText(R.string.common_user_info_apply_watch);
                break;
            case DOUBLE_WATCH:
                watchButton.setText(R.string.common_user_info_double_watch);
                break;
            case NO_WATCH:
            case SINGLE_WATCHED:
                watchButton.setText(R.string.common_user_info_watch);
                break;
            default:
                break;
        }
    }
    
    
   
    /**
     * 隐藏重试按钮并重新加载预告详情
     */
    private void showPendingState() {
        // Same steps as the retry click: hide retry, show the content root, then request the
        // detail again.
        if (retryButton.getVisibility() == View.VISIBLE) {
            retryButton.setVisibility(View.GONE);
        }
        if (endedView.getVisibility() == View.GONE) {
            endedView.setVisibility(View.VISIBLE);
        }
        loadBannerDetail();
    }

    /**
     * 加载详情页
     */
    private void loadBannerDetail() {
        // With the default -1 no request is sent, so no message is posted and the window keeps the
        // alpha 0 set in create.
        if (bannerId != -1) {
            ServiceProvider.getPgcBannerById(bannerId,
                    new INetResponseWrapper() {
                        @Override
                        public final void onFailure(INetRequest request,
                                JsonValue response) {
                            super.onFailure(request, response);
                            // Message 2 makes the handler show the retry state and reveal the
                            // window.
                            mHandler.sendEmptyMessage(2);
                        }

                        @Override
                        public final void onSuccess(INetRequest request,
                                JsonObject response) {
                            // A null result is handled like a failed load.
                            detail = LiveTrailerDetail.fromJson(response);
                            if (detail != null) {
                                mHandler.sendEmptyMessage(1);
                            } else {
                                mHandler.sendEmptyMessage(2);
                            } 
                        }

                    }, false);
        }
    }
    
    /**
     * Runs from handler message 1 after detail was set, and either fills the card for an upcoming
     * broadcast or hands off to the live room.
     */
    private void fillDetail() {
        
        
        if (detail != null) {
          
            boolean today = false;
            // A start time of 0 is taken as unknown: today stays false and the day and time views
            // are left as they are.
            if (detail.pgcStartTime != 0) {
                today = LiveTrailerUtils.isToday(detail.pgcStartTime);
            }
           
            // Sent in both branches, and its reply reaches relationCallback, which posts message 3
            // to update the follow button.
            ServiceProvider.getDetailPrivacy(false, detail.roomPlayerId, relationCallback);

            // 还没开直播
            if (detail.roomId == 0) {
                // Reveals the window before the fields are filled, so text and images appear as
                // each one is set or loaded.
                showDialog();
                // The follow button is hidden when the broadcaster is the signed-in user,
                // overriding the VISIBLE set just before by showWaitingState.
                if (detail.roomPlayerId == Variables.user_id) {
                    followButton.setVisibility(View.GONE); 
                } else {
                    followButton.setVisibility(View.VISIBLE); 
                }
                if (!TextUtils.isEmpty(detail.theme)) {
                    titleView.setText(detail.theme);
                } 
                if (!TextUtils.isEmpty(detail.headUrl)) {
                    // The same head image URL feeds both the blurred full-screen background and
                    // the round avatar below.
                    new BlurUtil(mActivity).loadBlurredImage(detail.headUrl, backgroundImage);
                   
                    String headUrl = detail.headUrl;
                    // One dimension is used for width and height, so the avatar is decoded as a
                    // square of roundSize pixels.
                    int roundSize = RenrenApplication.getContext().getResources()
                            .getDimensionPixelSize(R.dimen.common_user_header_bottom_space);
                    LoadOptions options = LoadOptions.defaultOption();
                    options.stubImage = R.drawable.common_header_bottom_default;
                    options.imageOnFail = R.drawable.common_header_bottom_default;
                    options.setSize(roundSize, roundSize);
                    headImage.loadImage(headUrl, options, new BaseImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, RecyclingImageView view,
                                LoadOptions options) {
                            // The default header drawable is set at load start and on failure, so
                            // a recycled view never keeps showing an earlier user's avatar.
                            view.setImageResource(R.drawable.common_header_bottom_default);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, RecyclingImageView view,
                                LoadOptions options, FailReason failReason) {
                            view.setImageResource(R.drawable.common_header_bottom_default);
                        }

                        @Override
                        public void onLoadingComplete(String uri,
                                RecyclingImageView recylingImageView, LoadOptions options,
                                Drawable drawable, boolean isFromMemCache) {
                            super.onLoadingComplete(uri, recylingImageView, options, drawable,
                                    isFromMemCache);
                        }
                    });
                }
                
                if (!TextUtils.isEmpty(detail.tagUrl)) {
                    coverImage.loadImage(detail.tagUrl, new LoadOptions(), null);
                }
                
                if (!TextUtils.isEmpty(detail.playerName)) {
                    // The host label gets a fixed Chinese prefix and is skipped when playerName is
                    // empty, leaving the layout's text.
                    hostView.setText("主播：" + detail.playerName);
                }
                
                if (detail.pgcStartTime != 0) {
                    String[] dateTime = LiveTrailerUtils.formatDateParts(detail.pgcStartTime);
                    // Only a two-element result is used, as day then time; any other length leaves
                    // both views as they are.
                    if (dateTime.length == 2) {
                        if (!TextUtils.isEmpty(dateTime[0])) {
                            // When the start time falls today, the fixed text "今天" replaces the
                            // formatted date, and the time part is still shown.
                            if (today) {
                                dayView.setText("今天");
                            } else {
                                dayView.setText(dateTime[0]);
                            }
                          
                        }
                        if (!TextUtils.isEmpty(dateTime[1])) {
                            timeView.setText(dateTime[1]);
                        }
                    }
                }
                
            // 已经开始直播  
            } else {
                // The dismiss is queued for 1000 ms, while the live room is started right away
                // below, so the dialog closes after the new screen has been launched.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        dismiss();                     
                    }
                    
                }, 1000);
                // 跳转到直播页面
                LiveVideoActivity.startLiveRoom(mActivity, detail.roomId, detail.roomPlayerId);
            }
            
            

        }
    }
    
    
    /**
     * Reached through message 2 and leaves only the retry button visible among the views it
     * touches; waitingView is not changed here.
     */
    private void showRetryState() {
        if (retryButton.getVisibility() == View.GONE) {
            retryButton.setVisibility(View.VISIBLE);
        }
        if (endedView.getVisibility() == View.VISIBLE) {
            endedView.setVisibility(View.GONE);
        }
        if (actionPanel.getVisibility() == View.VISIBLE) {
            actionPanel.setVisibility(View.GONE);
        }
        if (followButton.getVisibility() == View.VISIBLE) {
            followButton.setVisibility(View.GONE);
        }
    }
    
    
    /**
     * Reached through message 1 and swaps the no-data mask for the bottom panel and follow button
     * before fillDetail sets their content.
     */
    private void showWaitingState() {
        if (waitingView.getVisibility() == View.VISIBLE) {
            waitingView.setVisibility(View.GONE);
        }
        if (actionPanel.getVisibility() == View.GONE) {
            actionPanel.setVisibility(View.VISIBLE);
        }
        if (followButton.getVisibility() == View.GONE) {
            followButton.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Private, so instances come from create, which also sets up the window; the Activity is kept
     * for the blur loader, the follow request and launching the live room.
     */
    private LiveTrailerDialog(Activity context, int themeId, Bundle arguments) {
        super(context, themeId);
        this.mActivity = context;
        layoutInflater = (LayoutInflater) RenrenApplication.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arguments = arguments;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every view must be bound before loadBannerDetail, because its callbacks lead to handler
        // steps that use these fields.
        setContentView(R.layout.live_trailer_dialog);
        
        actionPanel = findViewById(R.id.bottom_panel);
        waitingView = findViewById(R.id.no_data_mask_view);
        endedView = findViewById(R.id.enable_layout_root);
        retryButton = (Button) findViewById(R.id.retry_btn_small);
        closeButton = (ImageView) findViewById(R.id.top_back) ;
        headImage = (RoundedImageView) findViewById(R.id.header);
        coverImage = (AutoAttachRecyclingImageView) findViewById(R.id.pgc_banner_cover);
        titleView = (TextView) findViewById(R.id.title);
        dayView = (TextView) findViewById(R.id.day);
        timeView = (TextView) findViewById(R.id.time);
        hostView = (TextView) findViewById(R.id.host_name);
        followButton = (Button) findViewById(R.id.follow_btn);
        backgroundImage = (ImageView) findViewById(R.id.blur_background);
        
        closeButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        
        // 解析dialog参数
        if (arguments != null) {
            // Logged only when arguments exist, with the banner id as extra text, even if the id
            // is the default -1.
            bannerId = arguments.getInt("bannerId", -1);
            OpLog.create("Au").setSubType("Ba").setExtra(String.valueOf(bannerId)).commit();
            loadBannerDetail();
        }
        
    }
    
    /**
     * 加载用户头像
     * 
     * @param head
     *            用户头像图片URL路径
     */
    private void loadHeadImage(String head) {
        
        // Uses the same size, stub and failure drawable as the avatar load in fillDetail.
        int roundSize = RenrenApplication.getContext().getResources().getDimensionPixelSize(R.dimen.common_user_header_bottom_space);
        LoadOptions options = LoadOptions.defaultOption();
        options.stubImage = R.drawable.common_header_bottom_default;
        options.imageOnFail = R.drawable.common_header_bottom_default;
        options.setSize(roundSize, roundSize);
        headImage.loadImage(head, options, new BaseImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
                view.setImageResource(R.drawable.common_header_bottom_default);
            }

            @Override
            public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
                view.setImageResource(R.drawable.common_header_bottom_default);
            }

            @Override
            public void onLoadingComplete(String uri, RecyclingImageView recylingImageView, LoadOptions options, Drawable drawable, boolean isFromMemCache) {
                super.onLoadingComplete(uri, recylingImageView, options, drawable, isFromMemCache);
            }
        });
    }
    
    
    
    
    /**
     * Sets the window alpha back to 1, undoing the transparency applied in create.
     */
    final void showDialog() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0F;
        getWindow().setAttributes(lp);
        return;
    }
    
    /**
     * Maps followState and hasRequested to a status: for example STATE_STRANGER with hasRequested
     * 1 gives APPLY_WATCH, and a followState of 0, before any successful reply, gives NO_WATCH.
     */
    public final void updateWatchStatus() {
        if (followState == STATE_FRIEND) {
            watchStatus = RelationStatus.DOUBLE_WATCH;
        } else if (followState == STATE_FOLLOWED) {
            watchStatus = RelationStatus.SINGLE_WATCH;
        } else if (followState == STATE_STRANGER) {
            if (hasRequested == 1) {
               
                watchStatus = RelationStatus.APPLY_WATCH;
            } else {
                watchStatus = RelationStatus.NO_WATCH;
            }
           
        } else {
            watchStatus = RelationStatus.NO_WATCH;
        }

        setWatchButtonText(followButton, watchStatus);

        // Only NO_WATCH gets a click listener; every other status clears it, so the button no
        // longer reacts to taps.
        switch (watchStatus) {

            case SINGLE_WATCH:             
                followButton.setOnClickListener(null);
                break;
            case APPLY_WATCH:
                followButton.setOnClickListener(null);
                break;
            case DOUBLE_WATCH:
                followButton.setOnClickListener(null);
                break;
            case NO_WATCH:
                followButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Does nothing when detail is missing or roomPlayerId is 0, so a tap
                        // before a valid load sends no request.
                        if (detail != null) {
                            if (detail.roomPlayerId != 0) {
                                RelationUtils.requestWatch(mActivity, detail.roomPlayerId, false,
                                        new IRelationCallback() {

                                            @Override
                                            public final void onRelationResult(
                                                    boolean success, RelationStatus status,
                                                    JsonObject response) {
                                                // After a successful follow, the privacy data is
                                                // queried again, and the result sets watchStatus
                                                // directly without changing followState or
                                                // hasRequested.
                                                if(success){
                                                    ServiceProvider.getDetailPrivacy(false, detail.roomPlayerId,  new INetResponse() {
                                                        
                                                        @Override
                                                        public void response(INetRequest req, JsonValue response) {
                                                            JsonObject jsonObject = (JsonObject) response;
                                                            
                                                            // Logs the raw JSON of the reply before the error
                                                            // check.
                                                            Methods.logInfo("HttpProviderWrapper", jsonObject.toJsonString());
                                                                             
                                                            // On an error reply nothing changes, so the button
                                                            // keeps its NO_WATCH label and listener and can be
                                                            // tapped again.
                                                            if (LiveMethods.noError(req, jsonObject)) {   
                                                                // Only isFriend is read here: 1 gives DOUBLE_WATCH,
                                                                // and any other value gives SINGLE_WATCH.
                                                                boolean isFriend = (jsonObject.getNum("isFriend") == 1);
                                                                if(isFriend){
                                                                    watchStatus = RelationStatus.DOUBLE_WATCH;
                                                                }else{
                                                                    watchStatus = RelationStatus.SINGLE_WATCH;
                                                                }
                                                                // Button updates are posted to the application
                                                                // handler instead of running in the network
                                                                // callback.
                                                                RenrenApplication.getApplicationHandler().post(new Runnable() {

                                                                    @Override
                                                                    public void run() {
                                                                        setWatchButtonText(followButton, watchStatus);
                                                                        switch (watchStatus) {

                                                                            case SINGLE_WATCH:
                                                                                followButton.setOnClickListener(null);
                                                                                break;
                                                                            case APPLY_WATCH:
                                                                                followButton.setOnClickListener(null);
                                                                                break;
                                                                            case DOUBLE_WATCH:
                                                                                followButton.setOnClickListener(null);
                                                                                break;
                                                                            case NO_WATCH:
                                                                                break;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }

                                                                });
                                                            } 
                                                        } 
                                                    });                                                            
                                                }
                                            }
                                        }, "3G_ANDROID_LIVEFORENOTICE");
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Handles the close and retry buttons registered in onCreate; other views do not route here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:   
                dismiss();
                break;
            case R.id.retry_btn_small:
                // Same steps as showPendingState: hide retry, show the content root, then reload
                // the detail, which ends in message 1 or 2 again.
                if (retryButton.getVisibility() == View.VISIBLE) {
                    retryButton.setVisibility(View.GONE);
                }
                if (endedView.getVisibility() == View.GONE) {
                    endedView.setVisibility(View.VISIBLE);
                }
                loadBannerDetail();
                break;
            default:
                break;
        }
        
    } 
 
  
   
}

/*
 * Shows a bar with a 30 dp thumbnail of a pending photo share, three share buttons and a close
 * button. The share data is a JSON string kept in SettingManager. onFinishInflate parses that
 * string into shareData, wires the buttons, builds the slide animations, registers a receiver for
 * SHARE_ACTION and shows the bar if there is an image URL. Each display starts a main-thread timer
 * that dismisses the bar after 15 s, or after 30 s when a broadcast triggered it. Dismissing
 * clears the stored JSON. Owners must call unregisterReceiver, because every inflation registers
 * against mContext.
 */
package com.meltavex.camera.android.newsfeed;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

import java.util.concurrent.TimeUnit;

public class ShareBarView extends LinearLayout implements View.OnClickListener {
    
    /**
     * Kept so that registerReceiver and unregisterReceiver use the same Context; the receiver must
     * be removed from the context it was registered on.
     */
    private Context mContext;
    
    /**
     * Assigned in bindViews, so it is null until inflation finishes; updateView depends on that
     * order.
     */
    private AutoAttachRecyclingImageView imageView;

    /**
     * Moves the bar from one full own height above its place down into it over 350 ms, keeping the
     * end position.
     */
    private TranslateAnimation showAnimation;

    /**
     * Moves the bar up by its own height over 350 ms; its listener clears the animation at the end
     * so the filled end state does not stay on the view.
     */
    private TranslateAnimation hideAnimation;

    /**
     * Filled by initData. When the stored string is empty, initData leaves the fields as they
     * were, so values from an earlier parse can remain.
     */
    ShareData shareData = new ShareData();
    
    /**
     * Bound to the main looper so the dismiss timer touches the view on the UI thread. updateView
     * removes all pending callbacks before posting, so at most one timer is live.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    
    /**
     * Action the receiver listens for. The receiver only re-reads the data that SettingManager
     * already holds, so a sender must store the JSON there before broadcasting.
     */
    public static String SHARE_ACTION = "com.meltavex.camera.android.newsfeed.sharebarview";
    public ShareBarView(Context context) {
        super(context);
        mContext = context;
    }
    public ShareBarView(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;
    }
    @TargetApi(11)
    public ShareBarView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        mContext = context;
    }
    private void bindViews() {
        imageView = (AutoAttachRecyclingImageView) findViewById(R.id.share_bar_image);
        // All four buttons share this view's onClick, which tells them apart by view id.
        findViewById(R.id.wb_button).setOnClickListener(this);
        findViewById(R.id.pyq_button).setOnClickListener(this);
        findViewById(R.id.wx_button).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
        /* 阻止继续向下传递事件 */
        setOnClickListener(null);
    }
    private void initAnimations() {
        showAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0);
        showAnimation.setDuration(350);
        showAnimation.setFillAfter(true);
        showAnimation.setFillEnabled(true);
        
        hideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        hideAnimation.setDuration(350);
        hideAnimation.setFillAfter(true);
        hideAnimation.setFillEnabled(true);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {

            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                // The bar is already GONE by the time this runs, so removing the animation only
                // drops the fill-after state.
                clearAnimation();
            }
        });
    }
    
    /**
     * Because the stored JSON is emptied first, a later initData, whether from a new inflation or
     * from a broadcast with nothing new stored, finds nothing and the bar stays hidden. The hide
     * animation then starts, and the view is set to GONE at once.
     */
    final void dismiss(){
        // dismiss之后清空已保存的分享数据
        SettingManager.getInstance().setShareBarData("");
        startAnimation(hideAnimation);
        setVisibility(GONE);
    }
    
    /**
     * Reads a one-shot flag and resets it. If the flag is set it returns 30 000 ms and clears it;
     * otherwise it returns 15 000 ms. For example, the receiver sets the flag, this call returns
     * 30 000, and the next call returns 15 000.
     */
    static long getDismissDelay(){
        if (SettingManager.getInstance().isShareBarLongDelay()) {
            SettingManager.getInstance().setShareBarLongDelay(false);
            return TimeUnit.SECONDS.toMillis(30);
        } else {
            return TimeUnit.SECONDS.toMillis(15);
        }
    }

    /**
     * With no image URL the bar only hides; no timer is posted and any earlier timer is left in
     * place. Otherwise it loads the thumbnail with the default icon as stub and failure image,
     * shows the bar and restarts the timer.
     */
    final void updateView(long dismissDelay) {
        Methods.log("updateView dismissDelay = " + dismissDelay);
        if(shareData == null || TextUtils.isEmpty(shareData.imgUrl)){
            setVisibility(GONE);
            return;
        }
        LoadOptions options = new LoadOptions();
        options.setSize(Methods.densityToPx(30), Methods.densityToPx(30));
        options.stubImage = R.drawable.feed_item_default_inner_icon;
        options.imageOnFail = R.drawable.feed_item_default_inner_icon;
        imageView.loadImage(shareData.imgUrl, options, null);
        setVisibility(VISIBLE);
        final long delay = dismissDelay;
        
        // Cancels every earlier timer, so a bar shown again is not dismissed early by a timer from
        // its previous display.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                // If the close button already hid the bar, the timer does nothing, so the stored
                // data is not cleared a second time.
                if(getVisibility() == View.VISIBLE){
                    dismiss();
                }
            }
        }, delay);
    }

    @Override
    public void onClick(View v) {
        // Maps each button id to a target string, "wb", "pyq" or "wx"; the close button dismisses
        // the bar. Any other id falls through without effect.
        switch (v.getId()) {
        case R.id.wb_button:
            Methods.log("wb onClick()");
            shareTo("wb");
            break;
        case R.id.pyq_button:
            Methods.log("pyq onClick()");
            shareTo("pyq");
            break;
        case R.id.wx_button:
            Methods.log("wx onClick()");
            shareTo("wx");
            break;
        case R.id.close_btn:
            Methods.log("close btn onClick()");
            dismiss();
            break;

        }

    }
    /**
     * The cast requires the stored string to parse to a top-level JSON object. Fields are read
     * from the keys img_url, total_count, title, photo_tag and photo_id.
     */
    final void initData(){
        Methods.log("initData()");
        if(!TextUtils.isEmpty(SettingManager.getInstance().getShareBarData())){
            JsonObject root = (JsonObject) JsonParser.parse(SettingManager.getInstance().getShareBarData());
            shareData.imgUrl = root.getString("img_url");
            shareData.totalCount = root.getNum("total_count");
            shareData.title = root.getString("title");
            shareData.photoTag = root.getString("photo_tag");
            shareData.photoId = root.getNum("photo_id");
        }
    }
    /**
     * Does nothing when there is no image URL. The type is "mphotos" when totalCount is above 1
     * (for example 3) and "photo" otherwise (0 or 1). "wb" gets share_type 7 and no share_to; the
     * other targets get 8 plus share_to. The photo id fills both photo_id and source_id, and the
     * URL fills both img_url and share_bitmap.
     */
    private void shareTo(String target) {
        if(shareData == null || TextUtils.isEmpty(shareData.imgUrl)){
           return; 
        }
        String url = this.shareData.imgUrl;
        Bundle extras = new Bundle();
        if (shareData.totalCount > 1) {
            extras.putString("type", "mphotos");
        } else {
            extras.putString("type", "photo");
        }
        if ("wb".equals(target)) {
            extras.putInt("share_type", 7);
        } else {
            extras.putInt("share_type", 8);
            extras.putString("share_to", target);
        }
        extras.putString("from", "xssy");
        extras.putString("title", shareData.title);
        extras.putString("photo_tag", shareData.photoTag);
        extras.putString("img_url", url);
        extras.putString("share_bitmap", url);
        extras.putLong("photo_id", this.shareData.photoId);
        extras.putLong("source_id", this.shareData.photoId);
        extras.putLong("onwerid", Variables.user_id);
        WXEntryActivity.show(VarComponent.getFallbackActivity(), extras);
    }
    
    /**
     * Plain holder for the parsed share fields; numeric fields default to 0 until a parse sets
     * them.
     */
    private class ShareData {
        public String imgUrl;
        public long photoId;
        public String photoTag;
        public long totalCount;
        public String title;
    }

    
    /**
     * Stays null until registerReceiver runs; unregisterReceiver checks for null so it can be
     * called before registration.
     */
    private BroadcastReceiver shareReceiver;

    
    private void registerReceiver(){
        Methods.log("registerReceiver()");
        shareReceiver = new BroadcastReceiver() {
            
            @Override
            public void onReceive(Context context, Intent intent) {
                Methods.log("onReceive()");
                
                // Acts only when new data is stored and contains an image URL. Setting the
                // long-delay flag makes the getDismissDelay call just after it return 30 s and
                // reset the flag.
                if(!TextUtils.isEmpty(SettingManager.getInstance().getShareBarData())){
                    initData();
                    if(!TextUtils.isEmpty(shareData.imgUrl)){
                        SettingManager.getInstance().setShareBarLongDelay(true);
                        updateView(getDismissDelay());
                    }
                }
            }
        };
        
        // 注册需要监听的Action
        IntentFilter filter = new IntentFilter(SHARE_ACTION);
        mContext.registerReceiver(shareReceiver, filter);
    }
    
    /**
     * initData must run before updateView, bindViews must run before updateView because updateView
     * uses imageView, and initAnimations must run before a timer can call dismiss.
     */
    protected void onFinishInflate() {
        Methods.log("onFinishInflate()");
        initData();
        super.onFinishInflate();
        bindViews();
        initAnimations();
        registerReceiver();
        updateView(getDismissDelay());
    };
    
    /**
     * Does nothing if registerReceiver never ran.
     */
    public final void unregisterReceiver(){
        if(shareReceiver != null){
            mContext.unregisterReceiver(shareReceiver);
        }
    }
}

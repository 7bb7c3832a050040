/*
 * Shows a third-party share screen. It either displays a slide-up panel of platform buttons or,
 * when the launching intent has a positive share_type, sends the content straight to WeChat,
 * Weibo, QQ or QZone. onCreateView copies the intent extras into fields and a ShareModel, creates
 * the three share helpers and starts imageThread; onViewCreated then either calls goToShare or
 * sets up the panel. Platform calls that need the picture wait for it: a share requested before
 * the image arrives sets pendingShare and leaves shareChannel naming the target, and the image
 * callbacks later replay it through shareOnMainThread or else set readyToShare. Replies come back
 * through onResp, onResponse, onActivityResult and responseWB, and many paths end by finishing the
 * host WXEntryActivity.
 */
package com.meltavex.camera.android.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.publisher.BitMapUtil;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RenrenUrlHandler;
import com.meltavex.camera.android.utils.Variables;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class WXEntryFragment extends Fragment implements View.OnClickListener {
    private static final	String TAG=	"WXEntryFragment";
    private String		title;
    private long		sourceId;
    private long		photoId;
    private String		photoTag;
    private String		imageUrl;
    private long		ownerId;
    private String		from;
    /**
     * The empty default is replaced in onCreateView by the "type" extra, which is null when the
     * intent lacks that key, so the type checks below may see null.
     */
    private String		type =	"";
    private String		description;
    /**
     * Chooses the flow. Zero or less builds the button panel. A positive value makes onViewCreated
     * call goToShare directly, whose switch maps 1 to 7 to a platform and 10 to Weibo
     * authorization; other values fall to the default case and dispatch nothing from the switch.
     */
    private int			shareType;
    private String		shareUrl;
    private String		url;
    private RelativeLayout panel;
    private LinearLayout weiboButton;
    private LinearLayout cardButton;
    private LinearLayout timelineButton;
    private LinearLayout wechatButton;
    private LinearLayout qqButton;
    private LinearLayout qzoneButton;
    private TextView cancelButton;
    private TextView copyLinkButton;
    /**
     * Set at the end of goToShare, including when the share was only deferred; onPause turns it
     * into needToFinish.
     */
    private boolean shareComplete =	false;
    /**
     * Set when a share is asked for before the image is ready; every image callback checks it and,
     * when true, replays the share for the current shareChannel instead of just marking the image
     * ready.
     */
    AtomicBoolean	pendingShare = new AtomicBoolean(false);
    /**
     * Armed in onPause after a direct share, so the next onResume, for example when the user
     * returns from the platform app, closes the screen through finishDelayed.
     */
    private	boolean	needToFinish =	false;
    private	InputMethodManager	inputMethodManager;
    private View rootView;
    private ProgressDialog progressDialog;
    private TextView	hintView;
    private static String weiboRedirectUrl = "https://api.weibo.com/oauth2/default.html";
    WXShare wxShare;
    QQThirdShare qqShare;
    WEIBOShare weiboShare;
    /**
     * Set true by the image callbacks only when no share was pending at that moment; each share
     * path calls the platform at once only when this is true, and otherwise defers through
     * pendingShare.
     */
    boolean readyToShare =	false;
    /**
     * Cleared when callType is 1, in initViews and in the copy-link helpers.
     */
    private boolean	sendResultEnabled =	true;
    private ShareInterface	shareCallback;
    /**
     * Assigned only when the host is a WXEntryActivity; many methods call finish or runOnUiThread
     * on it.
     */
    WXEntryActivity activity;
    /**
     * Static, so it is shared by every instance; fetched from WXEntryActivity in onCreateView,
     * handed to the full publisher from the card button, and cleared in onDestroy.
     */
    private static Handler mHandler;
    /**
     * Read from "call_type" with default 0. A value of 1 shows the copy-link row and the QQ
     * buttons, 2 shows only the QQ buttons, and the value is also stored as the model's share
     * count.
     */
    private int callType;
    private Bundle renrenBundle;
    private int privacyLevel;
    private Bundle extras;
    /**
     * Key of the chosen target, such as "wx", "py", "wb", "qq", "qzone" or a combined key like
     * "wx_qq". The deferred replay in the image callbacks and the chaining in onResp read this
     * field later, so it has to be assigned before pendingShare is set.
     */
    String shareChannel;
    /**
     * Compared with the RenrenUrlHandler type constants in updateButtonVisibility to force the
     * card button on or off.
     */
    private int showRenren;
    private String actorName;
    private boolean showMengCeng =	false;
    /**
     * Defaults to an empty string from the extras; it picks the log source in logShareFrom and
     * gates the card button for profile share cards.
     */
    private	String	fromWhere;
    private static int requestCode =	553779201;
    /**
     * Length, in milliseconds, of both the slide-in in initViews and the slide-out in hidePanel.
     */
    private static long durationMillis =	500;
    /**
     * Optional key from "share_to", matched by the string checks at the end of goToShare; it is
     * also copied into mShareModel.extra.
     */
    private String shareTo;
    /**
     * Built only when the intent has extras. While it is null the image callbacks skip everything,
     * so readyToShare stays false.
     */
    ShareModel mShareModel;
    /**
     * Holds the loaded or fallback share image; onDestroy recycles it.
     */
    Bitmap	bitmap;
    // 加载分享图片，失败时使用默认图标；图片就绪后执行之前挂起的分享
    private Thread imageThread =	new Thread()	{
        public	void run()	{
            if (imageUrl	!=	null)	{
                    activity.runOnUiThread(new	Runnable()	{
                        public	void run()	{
                            LoadOptions	opts	=	new	LoadOptions();
                            // Requests the image scaled to 512 by 512 before it is handed to the
                            // model.
                            opts.setSize(512, 512);
                            RecyclingImageLoader.loadImage(null,	imageUrl,	opts,	new	BaseImageLoadingListener()	{
                                @	Override
                                public	void onLoadingCancelled(String url, RecyclingImageView imageView, LoadOptions opts)	{
                                    super.onLoadingCancelled(url, imageView, opts);
                                    // With no model there is nothing to attach, so a cancelled
                                    // load leaves readyToShare false and any pending share is not
                                    // replayed.
                                    if	(mShareModel	!=	null)	{
                                        bitmap	=	BitmapFactory.decodeResource(getResources(),	2130837540);
                                        mShareModel.setBitmap(bitmap);
                                        // Either replays a share that was requested during the
                                        // load, using whatever shareChannel was set at that time,
                                        // or records that later share requests may proceed
                                        // immediately.
                                        if	(pendingShare.get()){
                                            shareOnMainThread(shareChannel);
                                        }else{
                                            readyToShare	=	true;
                                        }
                                    }
                                }
                                @	Override
                                public	void onLoadingComplete(String url, RecyclingImageView imageView, LoadOptions opts, Drawable drawable, boolean obtainByLoading)	{
                                    super.onLoadingComplete(url, imageView, opts, drawable, obtainByLoading);
                                    if	(mShareModel	!=	null)	{
                                        if	(drawable	!=	null)	{
                                            // The cast assumes the loader delivers a
                                            // BitmapDrawable; its bitmap becomes both the model's
                                            // picture and the field recycled in onDestroy.
                                            BitmapDrawable bmdraw	=	(BitmapDrawable)	drawable;
                                            bitmap	=	bmdraw.getBitmap();
                                            mShareModel.setBitmap(bitmap);
                                            if	(pendingShare.get()){
                                                shareOnMainThread(shareChannel);
                                            }else{
                                                readyToShare	=	true;
                                            }
                                        }else	{
                                            // A successful load without a drawable is handled like
                                            // a failure, using the same fallback resource image.
                                            bitmap	=	BitmapFactory.decodeResource(getResources(),	2130837540);
                                            mShareModel.setBitmap(bitmap);
                                            if	(pendingShare.get()){
                                                shareOnMainThread(shareChannel);
                                            }else{
                                                readyToShare	=	true;
                                            }
                                        }
                                    }
                                }
                                @	Override
                                public	void onLoadingFailed(String url, RecyclingImageView imageView, LoadOptions opts, FailReason failReason)	{
                                    super.onLoadingFailed(url, imageView, opts, failReason);
                                    if	(mShareModel	!=	null)	{
                                        // A failed load still leaves the model with a picture, so
                                        // the share can proceed with the fallback image rather
                                        // than stay pending.
                                        bitmap	=	BitmapFactory.decodeResource(getResources(),	2130837540);
                                        mShareModel.setBitmap(bitmap);
                                        if	(pendingShare.get()){
                                            shareOnMainThread(shareChannel);
                                        }else{
                                            readyToShare	=	true;
                                        }
                                    }
                                }
                            });
                        }
                    });
            }	else	{
                // With no URL the fallback is decoded here on the background thread;
                // shareOnMainThread posts the actual platform call to the UI thread, so a replay
                // still runs there.
                if	(mShareModel	!=	null)	{
                    bitmap	=	BitmapFactory.decodeResource(getResources(),	2130837540);
                    mShareModel.setBitmap(bitmap);
                    if	(pendingShare.get()){
                        shareOnMainThread(shareChannel);
                    }else{
                        readyToShare	=	true;
                    }
                }
            }
        }
    };


    private	void setShareListeners(View.OnClickListener listener)	{
        qqButton.setOnClickListener(listener);
        qzoneButton.setOnClickListener(listener);
    }

    private	void hideKeyboard()	{
        if	(rootView	!=	null)	{
            IBinder	token	=	rootView.getWindowToken();
            if	(inputMethodManager	==	null)	{
                inputMethodManager	=	(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            inputMethodManager.hideSoftInputFromWindow(token,	InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }


    private void loadShareArgs(){
        extras = getActivity().getIntent().getExtras();
        if(extras != null){
            new StringBuilder("thirdArgs").append(extras.toString());
            title = extras.getString("title","");
            sourceId = extras.getLong("source_id");
            photoId = extras.getLong("photo_id");
            photoTag = extras.getString("photo_tag");
            imageUrl = extras.getString("img_url");
            ownerId = extras.getLong("onwerid");
            from = extras.getString("from");
            type = extras.getString("type");
            description = extras.getString("description");
            shareType = extras.getInt("share_type");
            shareUrl = extras.getString("share_url");
            shareTo = extras.getString("share_to");
            renrenBundle = extras.getBundle("share_renren_bundle");
            privacyLevel = extras.getInt("privacyLevel", 99);
            showRenren = extras.getInt("showRenren", 0);
            actorName = extras.getString("actor_Name");
            mShareModel = new ShareModel(title,sourceId,photoId,photoTag,imageUrl,ownerId,from,type,description,shareType,shareUrl,privacyLevel,showRenren,actorName);
            mShareModel.setTag(extras.getString("share_wx_url", ""));

            callType = extras.getInt("call_type", 0);
            mShareModel.setShareCount(callType);

            mShareModel.extra = shareTo;

            showMengCeng = extras.getBoolean("isShowShareCardMengCeng", false);
            fromWhere = extras.getString("is_from_where", "");
            SettingManager.getInstance().setShowShareCardMask(showMengCeng);

            mShareModel.toString();

            imageThread.start();
        }
    }
    private boolean	isNetworkAvailable(){
        boolean	connected	=	Methods.isNetworkAvailable();
        if(!connected){
            Toast.makeText(RenrenApplication.getContext(),"网络无法连接，请检查您的网络",Toast.LENGTH_SHORT).show();
        }
        return	connected;
    }

    /**
     * Slides the panel down by the full display height over durationMillis and finishes the host
     * activity when the animation ends. Both the cancel button and taps outside the panel lead
     * here.
     */
    final	void hidePanel(){
        WindowManager windowManager  =	(WindowManager)	activity.getSystemService(Context.WINDOW_SERVICE);
        int	of	=	windowManager.getDefaultDisplay().getHeight();
        TranslateAnimation translateAnim  =	new  TranslateAnimation(0,	0, 0, of	);
        translateAnim.setDuration(durationMillis);
        panel.startAnimation(translateAnim);
        // Keeps the panel at its end position after the animation ends, so it does not jump back
        // on screen before finish takes effect.
        translateAnim.setFillAfter(true);
        translateAnim.setAnimationListener(new Animation.AnimationListener()   {
            public void onAnimationEnd(Animation animation) {
                activity.finish();
            }
            public void onAnimationRepeat(Animation animation)  {
            }
            public void onAnimationStart(Animation animation)   {
            }
        });
    }


    /**
     * Binds the panel views and routes all platform buttons and the cancel button to onClick. It
     * installs the outside-tap dismissal, adds the copy-link row for callType 1 and starts the
     * slide-in. updateButtonVisibility must run after this, because it uses the button fields
     * assigned here.
     */
    private	void initViews(View view)	{
        panel	=	(RelativeLayout)	view.findViewById(R.id.renderAs);
        weiboButton	=	(LinearLayout)	view.findViewById(R.id.tenregisterPin);
        cardButton = (LinearLayout) view.findViewById(R.id.directedTexts);
        timelineButton	=	(LinearLayout)	view.findViewById(R.id.cornerRadius);
        wechatButton	=	(LinearLayout)	view.findViewById(R.id.prune);
        cancelButton	=	(TextView)	view.findViewById(R.id.url);
        qqButton = (LinearLayout)view.findViewById(R.id.gainMapLayout);
        qzoneButton = (LinearLayout)view.findViewById(R.id.gpu);
        cardButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        timelineButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);

        // 点击面板以外的区域时收起面板
        view.setOnTouchListener(new	View.OnTouchListener() {
            @	Override
            public	boolean	onTouch(View v,	MotionEvent	event)	{
                int	what	=	event.getAction();
                switch	(what)	{
                    case	MotionEvent.ACTION_DOWN:	{
                        // Measures the distance from the touch to the bottom of the portrait
                        // screen and compares it with the height of the bottom view. For example,
                        // with a screen of 1920 and a view 800 high, a touch at y 600 gives 1320,
                        // which is greater than 800, so the panel hides; a touch at y 1500 gives
                        // 420 and is ignored. Both paths return false, so the touch is not
                        // consumed.
                        if((Variables.screenHeightForPortrait	- (int)event.getY()	)	> view.findViewById(R.id.mipmap).getHeight()){
                            hidePanel();
                            return false;
                        }
                    }

                }
                return	false;
            }
        });

        copyLinkButton = (TextView)view.findViewById(R.id.avatarImageView);
        hintView  =	(TextView)	view.findViewById(R.id.web_view);
        // Card sharing from callType 1 suppresses the result message and offers a copy-link row
        // with its own hint text.
        if(callType	==	1){
            sendResultEnabled	=	false;
            copyLinkButton.setVisibility(View.VISIBLE);
            copyLinkButton.setOnClickListener(new	View.OnClickListener() {
                @	Override
                public	void onClick(View v) {
                    // The copied link is ThirdConstant.renrenUrl followed by the owner id and
                    // "/card"; with owner id 42 it ends in "42/card".
                    String copyLinkText	=	ThirdConstant.renrenUrl	+	mShareModel.getOwnerId()	+	"/card";
                    // Newer SDK levels use the content ClipboardManager with a plain-text ClipData
                    // labelled "url"; older ones fall back to the text ClipboardManager's setText.
                    if(Build.VERSION.SDK_INT	>	11){
                        android.content.ClipboardManager	clp	=	(android.content.ClipboardManager)	RenrenApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        android.content.ClipData	cDate	=	android.content.ClipData.newPlainText("url",copyLinkText);
                        clp.setPrimaryClip(cDate);
                    }else{
                        android.text.ClipboardManager	clp	=	(android.text.ClipboardManager)	RenrenApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        clp.setText(copyLinkText);
                    }
                    Methods.showToast(getString(2131099651),	false);
                    // Records a copy-link operation log entry after the toast.
                    OpLog.create("Zn").setSource("Ca").commit();
                }
            });
            hintView.setText(getString(2131099662));
        }

        // The start offset is the display height minus the status bar height, so the panel begins
        // just below the visible area and slides up to its layout position.
        WindowManager	windowManager	=	(WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int	of	=
                windowManager.getDefaultDisplay().getHeight()-Methods.getStatusBarHeight();
        TranslateAnimation translateAnim    =   new  TranslateAnimation(0,	0,	of, 0	);
        translateAnim.setDuration(durationMillis);
        panel.startAnimation(translateAnim);
    }

    /**
     * Decides which optional buttons the panel shows. QQ and QZone appear for callType 1 or 2 or
     * when a share_renren_bundle was passed. The card button first follows callType and fromWhere,
     * then showRenren can override that: TYPE_ORIGINAL forces it on, TYPE_COMPRESSED forces it
     * off, and any other value keeps the first decision.
     */
    private void updateButtonVisibility(){
        if(callType == 1 || callType == 2 || renrenBundle != null) {
            qqButton.setVisibility(View.VISIBLE);
            qzoneButton.setVisibility(View.VISIBLE);
            qqButton.setOnClickListener((View.OnClickListener) this);
            qzoneButton.setOnClickListener((View.OnClickListener) this);
        }
        // Shows the card button only for callType 1 launched from the profile share card;
        // otherwise its listener is removed as well, so a hidden button cannot still dispatch
        // clicks.
        if(callType == 1 && fromWhere.equals("is_from_profile_share_card")){
            cardButton.setVisibility(View.VISIBLE);
            cardButton.setOnClickListener((View.OnClickListener) this);
        }else{
            cardButton.setVisibility(View.GONE);
            cardButton.setOnClickListener(null);
        }
        // Runs after the callType rule on purpose, so its result wins when showRenren matches one
        // of the two constants.
        if(showRenren == RenrenUrlHandler.TYPE_ORIGINAL){
            cardButton.setVisibility(View.VISIBLE);
            cardButton.setOnClickListener((View.OnClickListener) this);
        }else if (showRenren == RenrenUrlHandler.TYPE_COMPRESSED){
            cardButton.setVisibility(View.GONE);
            cardButton.setOnClickListener(null);
        }
    }

    private void setupCopyLinkForCallType(){
        if(callType	==	1){
            sendResultEnabled	=	false;
            copyLinkButton.setVisibility(View.VISIBLE);
            copyLinkButton.setOnClickListener(new	View.OnClickListener() {
                @	Override
                public	void onClick(View v) {
                    String copyLinkText	=	ThirdConstant.renrenUrl	+	mShareModel.getOwnerId()	+	"/card";
                    if(Build.VERSION.SDK_INT	>	11){
                    android.content.ClipboardManager	clp	=	(android.content.ClipboardManager)	RenrenApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        android.content.ClipData	cDate	=	android.content.ClipData.newPlainText("url",copyLinkText);
                        clp.setPrimaryClip(cDate);
                    }else{
                    	android.text.ClipboardManager	clp	=	(android.text.ClipboardManager)	RenrenApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    	clp.setText(copyLinkText);
                    }
                    Methods.showToast(getString(2131099651),	false);
                    OpLog.create("Zn").setSource("Ca").commit();
                }
            });
            hintView.setText(getString(2131099662));
        }
    }

    private	void showCopyLink(){
        sendResultEnabled	=	false;
        copyLinkButton.setVisibility(View.VISIBLE);
        copyLinkButton.setOnClickListener(new	View.OnClickListener() {
            @	Override
            public	void onClick(View v) {
                String copyLinkText	=	ThirdConstant.renrenUrl	+	mShareModel.getOwnerId()	+	"/card";
                if(Build.VERSION.SDK_INT	>	11){
                    android.content.ClipboardManager	clp	=	(android.content.ClipboardManager)	RenrenApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData	cDate	=	android.content.ClipData.newPlainText("url",copyLinkText);
                    clp.setPrimaryClip(cDate);
                }else{
                	android.text.ClipboardManager	clp	=	(android.text.ClipboardManager)	RenrenApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                	clp.setText(copyLinkText);
                }
                Methods.showToast(getString(2131099651),	false);
                OpLog.create("Zn").setSource("Ca").commit();
            }
        });
    }


    /**
     * Dispatches a direct share without the panel. It finishes the activity at once when the
     * network check fails. The shareType switch and the shareTo checks below are independent, so
     * both can fire, and the last assignment to shareChannel decides what a deferred share
     * replays. For example, shareType 4 with shareTo "qq" while the image is still loading sets
     * shareChannel to "py" and then to "qq", so the image callback later replays only the QQ
     * share.
     */
    private void goToShare(){
        new StringBuilder("goToShare share_type = ").append(shareType);
        if(!isNetworkAvailable()){
            if(activity != null){
                activity.finish();
            }
            return;
        }
        // Each case logs an operation with a source and target, records the channel, then shares
        // now if the image is ready or marks the share pending. Cases 1 and 2 call the text-only
        // WeChat shares without waiting for the image.
        switch (shareType) {
            
            case 1:// 分享到朋友圈
                OpLog.create("Xa").setSource(getShareTag(type)).setTarget("pyq").commit();
                shareChannel = "py";
                wxShare.shareTextToSession(mShareModel);
                break;
            case 2:// 分享给微信好友
                OpLog.create("Xa").setSource(getShareTag(type)).setTarget("wx").commit();
                shareChannel = "wx";
                wxShare.shareTextToTimeline(mShareModel);
                break;

            case 3:// 分享到微博
                OpLog.create("Xa").setSource(getShareTag(type)).setTarget("wb").commit();
                shareChannel = "wb";
                // Case 3 uses the Weibo share call, while case 5 uses the statuses API path; cases
                // 4 and 6 differ only in the log source, where 4 logs "dtfb" and 6 logs the
                // model's from value.
                if(readyToShare){
                    weiboShare.share(mShareModel);
                }else{
                    pendingShare.set(true);
                }
                break;

            case 4: // 分享到微信-朋友圈
                OpLog.create("Xa").setSource("dtfb").setTarget("py").commit();
                shareChannel = "py";
                if(readyToShare){
                    wxShare.shareToTimeline(mShareModel);
                }else{
                    pendingShare.set(true);
                }
                break;
            case 5:
            	 OpLog.create("Xa").setSource("dtfb").setTarget("wb").commit();
                 shareChannel = "wb";
                 if(readyToShare){
                     weiboShare.shareViaStatusesApi(mShareModel);
                 }else{
                     pendingShare.set(true);
                 }
                 break;
            case 6:
            	 OpLog.create("Xa").setSource(mShareModel.getFrom()).setTarget("py").commit();
                 shareChannel = "py";
                 if(readyToShare){
                     wxShare.shareToTimeline(mShareModel);
                 }else{
                     pendingShare.set(true);
                 }
                 break;
            case 7:
                 OpLog.create("Xa").setSource(mShareModel.getFrom()).setTarget("wb").commit();
                 shareChannel = "wb";
                 if(readyToShare){
                     weiboShare.share(mShareModel);
                 }else{
                     pendingShare.set(true);
                 }
                 break;
                 
            // Reports an existing Weibo authorization at once. Otherwise it registers a callback
            // that reports the outcome later; sendAuthResult broadcasts the result and finishes
            // the activity either way.
            case 10: // 微博的授权
                if(weiboShare.isAuthorized()){
                    sendAuthResult(true);
                }else{
                    weiboShare.setAuthCallback(new ShareInterface$AuthCallback() {

                        @Override
                        public final void onAuthSucceeded() {
                            sendAuthResult(true);
                        }

                        @Override
                        public final void onAuthFailed() {
                            sendAuthResult(false);
                        }
                    });
                }
                break;

            default:
                break;
        }
        new StringBuilder("share_to = ").append(shareTo);
        new StringBuilder("mShareModel = ").append(mShareModel.toString());

        //有些情况需要多平台的分享
        if(!TextUtils.isEmpty(shareTo) && "pyq".equals(shareTo)){
            OpLog.create("Xa").setSource(mShareModel.getFrom()).setTarget("pyq").commit();
            shareChannel = "py";
            if(readyToShare){
                wxShare.shareToTimeline(mShareModel);
            }else{
                pendingShare.set(true);
            }
        }
        if(!TextUtils.isEmpty(shareTo) && "wb_web".equals(shareTo)){
             OpLog.create("Xa").setSource(mShareModel.getFrom()).setTarget("wb").commit();
             shareChannel = "wb_web";
             if(readyToShare){
                 weiboShare.shareViaStatusesApi(mShareModel);
             }else{
                 pendingShare.set(true);
             }
        }
        if(!TextUtils.isEmpty(shareTo) && "qq".equals(shareTo)){
            OpLog.create("Xa").setSource(mShareModel.getFrom()).setTarget("qq").commit();
            shareChannel = "qq";
            if(readyToShare){
                qqShare.shareToQQ(mShareModel);
            }else{
                pendingShare.set(true);
            }
        }
        // "wx_wb" sends to the WeChat timeline and to the Weibo statuses API in the same step when
        // the image is ready; the deferred replay in shareOnMainThread makes the same two calls.
        if(!TextUtils.isEmpty(shareTo) && "wx_wb".equals(shareTo)){
            	OpLog.create("Xa").setSource(mShareModel.getFrom()).setTarget("pyq").commit();
                OpLog.create("Xa").setSource(mShareModel.getFrom()).setTarget("wb").commit();
                 shareChannel = "wx_wb";
                 if(readyToShare){
                     wxShare.shareToTimeline(mShareModel);
                     weiboShare.shareViaStatusesApi(mShareModel);
                 }else{
                     pendingShare.set(true);
                 }
           }
        // "wx_qq" only starts the WeChat timeline share here; onResp sends the QQ share after
        // WeChat replies, because shareChannel still holds this key.
        if(!TextUtils.isEmpty(shareTo) && "wx_qq".equals(shareTo)){
                OpLog.create("Xa").setSource(mShareModel.getFrom()).setTarget("pyq").commit();
                OpLog.create("Xa").setSource(mShareModel.getFrom()).setTarget("qq").commit();
                 shareChannel = "wx_qq";
                 if(readyToShare){
                     wxShare.shareToTimeline(mShareModel);
                     qqShare.shareToQQ(mShareModel);
                 }else{
                     pendingShare.set(true);
                 }
          }
        // "qq_wb" logs both targets but calls only QQ on the ready path, while a deferred replay
        // of this key calls both QQ and the Weibo statuses API.
        if(!TextUtils.isEmpty(shareTo) && "qq_wb".equals(shareTo)){
            OpLog.create("Xa").setSource(mShareModel.getFrom()).setTarget("wb").commit();
            OpLog.create("Xa").setSource(mShareModel.getFrom()).setTarget("qq").commit();
             shareChannel = "qq_wb";
             if(readyToShare){
                 qqShare.shareToQQ(mShareModel);
             }else{
                 pendingShare.set(true);
             }
          }
        // "wx_wb_qq" logs all three targets but starts only the timeline share; onResp follows up
        // with QQ and the Weibo statuses API.
        if(!TextUtils.isEmpty(shareTo) && "wx_wb_qq".equals(shareTo)){
                OpLog.create("Xa").setSource(mShareModel.getFrom()).setTarget("pyq").commit();
                OpLog.create("Xa").setSource(mShareModel.getFrom()).setTarget("qq").commit();
                OpLog.create("Xa").setSource(mShareModel.getFrom()).setTarget("wb").commit();
                 shareChannel = "wx_wb_qq";
                 if(readyToShare){
                     wxShare.shareToTimeline(mShareModel);
                 }else{
                     pendingShare.set(true);
                 }

          }
        // Only this branch schedules finishDelayed itself, and only when the share ran
        // immediately; a deferred "wx" share relies on the onPause and onResume pair instead.
        if(!TextUtils.isEmpty(shareTo) && "wx".equals(shareTo)){
            OpLog.create("Xa").setSource(mShareModel.getFrom()).setTarget("wx").commit();
            shareChannel = "wx";
            if(readyToShare){
                wxShare.shareToSession(mShareModel);
                finishDelayed();
            }else{
                pendingShare.set(true);
            }
       }
        if(!TextUtils.isEmpty(shareTo) && "qz".equals(shareTo)){
            OpLog.create("Xa").setSource(mShareModel.getFrom()).setTarget("qz").commit();
            shareChannel = "qzone";
            if(readyToShare){
                qqShare.shareToQZone(mShareModel);
            }else{
                pendingShare.set(true);
            }
        }

          // Set even when the share was only deferred, so leaving for the platform app arms
          // needToFinish in onPause.
          shareComplete = true;
    }

    private	void sendResult()	{
        if(sendResultEnabled){
            Handler mHandler = WXEntryActivity.getHandler();
            if(mHandler != null){
                Message msg = mHandler.obtainMessage();
                msg.what = 0;
                msg.obj = "";
                mHandler.sendMessage(msg);
            }else{
                Intent	intent	=	new Intent();
                intent.setAction("com.meltavex.camera.android                                                                                                                                                                                                         ");
                intent.putExtra("result", 0);
                getActivity().sendBroadcast(intent);
            }

        }
    }

	/**
	 * Disables the two WeChat buttons so repeat taps cannot start a second share, then finishes
	 * the activity 150 ms later through a Handler bound to the calling thread's looper, which is
	 * the UI thread for every caller shown here.
	 */
	private	void	finishDelayed()	{
		if(	timelineButton	!=	null)	{
			timelineButton.setClickable(false);
		}

		if(	wechatButton	!=	null)	{
			wechatButton.setClickable(false);
		}

		new	Handler().postDelayed(new	Runnable() {
			@	Override
			public	void	run()	{
				activity.finish();
			}
		},	150);
	}
    private	static	void	doNothing()	{}


	/**
	 * Replays a deferred share on the UI thread by mapping the channel key to platform calls;
	 * callers pass the shareChannel field, and an unknown key does nothing. For "wx_qq" and
	 * "wx_wb_qq" only the timeline share is started here, and the rest follows from onResp.
	 */
	private	void	shareOnMainThread(final	String	shareChannel)	{
		activity.runOnUiThread(new	Runnable() {
			@	Override
			public	void run()	{
                if("wx".equals(shareChannel)){
                    wxShare.shareToSession(mShareModel);
                }else if("py".equals(shareChannel)){
                    wxShare.shareToTimeline(mShareModel);
                }else if("wb_web".equals(shareChannel)){
                    weiboShare.shareViaStatusesApi(mShareModel);
                }else if("wx_wb".equals(shareChannel)){
                         wxShare.shareToTimeline(mShareModel);
                         weiboShare.shareViaStatusesApi(mShareModel);
                }else if("wb".equals(shareChannel)){
                    weiboShare.share(mShareModel);
                }else if("qzone".equals(shareChannel)){
                    qqShare.shareToQZone(mShareModel);
                }else if("qq".equals(shareChannel)){
                    qqShare.shareToQQ(mShareModel);
                }else if("wx_qq".equals(shareChannel)){
                    wxShare.shareToTimeline(mShareModel);
                }else if("qq_wb".equals(shareChannel)){
                    qqShare.shareToQQ(mShareModel);
                    weiboShare.shareViaStatusesApi(mShareModel);
                }else if("wx_wb_qq".equals(shareChannel)){
                    wxShare.shareToTimeline(mShareModel);
                }
			}
		});
	}

    /**
     * Adds a second log entry naming the card origin, but only for the three share-card fromWhere
     * values; a null, empty or other value logs nothing.
     */
    private	void logShareFrom(final	String	shareChannel)	{
        if(fromWhere	!=	null	&&	!fromWhere.equals(""))	{
            if(fromWhere.equals(
                    "is_from_profile_share_card"))	{
                OpLog.create("Xa").setSource("grpc").setTarget(shareChannel).commit();
            }	else	if(fromWhere.equals(
                    "is_from_newsfeed_share_card"))	{
                OpLog.create("Xa").setSource("xspc").setTarget(shareChannel).commit();
            }	else	if	(fromWhere.equals(
                    "is_from_newtask_share_card"))	{
                OpLog.create("Xa").setSource("xrtz").setTarget(shareChannel).commit();
            }
        }
    }

    /**
     * Returns the model's from value when it is not empty; otherwise it maps the type argument.
     * photo gives dtxs, album gives xcxs, blog gives rzxs, topic gives htjh, chart gives tzjh, any
     * type starting with "H5" gives h5, and everything else, including null, gives an empty
     * string. For example, an empty from with type "H5_live" yields "h5".
     */
    private	String	getShareTag(String	type)	{
            return !TextUtils.isEmpty(mShareModel.getFrom()) ? mShareModel.getFrom() : "photo".equals(type) ?
                    "dtxs" : "album".equals(type) ? "xcxs" : "blog".equals(type) ?
                            "rzxs" : "topic".equals(type) ? "htjh" : "chart".equals(type) ? "tzjh"	:	(type	!=	null	&&	type.startsWith("H5")	?	"h5"	:	"");
    }

    private void showShareButtons(int callType){
        qqButton.setVisibility(View.VISIBLE);
        qzoneButton.setVisibility(View.VISIBLE);
    }

    /**
     * Safe to call when no dialog was built; onCreateView creates it, but this class never shows
     * it.
     */
    public	final	void	dismissDialog()	{
        if	(progressDialog	!=	null)	{
            progressDialog.dismiss();
        }
    }

    /**
     * Broadcasts the Weibo authorization outcome as the boolean extra "auth_result" through the
     * application context, then finishes the activity when one is attached. Both the immediate and
     * the callback paths of share_type 10 end here.
     */
    public final void sendAuthResult(boolean result){
        Intent intent = new Intent("com.meltavex.camera.android.publisher.InputPublisherFragment.authWB");
        intent.putExtra("auth_result", result);
        Methods.getApplication().sendBroadcast(intent);
        if(activity != null){
            activity.finish();
        }
    }

    /**
     * Forwards only to the Weibo helper; the WeChat and QQ helpers receive nothing through this
     * method.
     */
    @ProguardKeep
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(weiboShare != null){
            weiboShare.onActivityResult(requestCode, resultCode, data);
        }
	}

	/**
	 * Routes panel taps by view id; any id not listed, such as the root or panel background, falls
	 * to default and hides the panel.
	 */
	@Override
	public void onClick(View v) {
        new StringBuilder("privacyLevel = ").append(privacyLevel);
		switch (v.getId())	{
		case	R.id.directedTexts:
            // A privacyLevel of 99, also the default when the extra is missing, with type "card"
            // opens the full publisher with the image URL and title under request code 701. H5
            // types open the link publisher instead, and anything else only shows the privacy
            // toast. finishDelayed follows in every case.
            if(privacyLevel	==	99
                    &&	type	!=	null	&&	type.equals("card"))	{
                com.meltavex.camera.android.publisher.ShareModel	shareModel	=	new com.meltavex.camera.android.publisher.ShareModel();
                String[]	imagePaths	=	new	String[]	{imageUrl};
                shareModel.imagePaths	=	new ArrayList<String>(Arrays.asList(imagePaths));
                shareModel.shareText	=	title;
                shareModel.isSelected	=	false;
                InputPublisherActivity.showSharePublisherFull(
                        VarComponent.getFallbackActivity(),	renrenBundle,	null,
                        mHandler, sourceId,0L,
                        701,
                        shareModel,false, false);
            }else	if	(type	!=	null	&&	type.startsWith("H5"))	{
                InputPublisherActivity.showShareLinkPublisher(activity, false, true, shareUrl, null, title, imageUrl, 0, 0, 0);
            }	else	{
                Methods.showToast("由于隐私设置，无法分享该内容", true);
            }
			finishDelayed();
			break;
		case	R.id.prune:
            if(isNetworkAvailable())	{
                OpLog.create("Xa").setSource(getShareTag(type)).setTarget("wx").commit();
                // The privacy rule blocks the share only when the viewer is not the owner,
                // privacyLevel is not 99, and the type contains "photo". For example, user 5
                // viewing owner 7's "photo" at level 0 gets the toast and the screen closes. The
                // operation log above is written before this check, so blocked attempts are still
                // logged.
                if(Variables.user_id	!=	ownerId	&&	privacyLevel	!=	99	&&
                        type.indexOf("photo")	!=	-1)	{
                    Methods.showToast("由于隐私设置，无法分享该内容", true);
                    finishDelayed();
                    // This break leaves the whole switch, so the share code below is skipped.
                    break;
                }
                // The channel is recorded before a possible pendingShare, so the image callback
                // replays a WeChat session share.
                shareChannel	=	"wx";
                if(readyToShare){
                    logShareFrom("wx");
                    wxShare.shareToSession(mShareModel);
                }else{
                    pendingShare.set(true);
                }
                finishDelayed();
                }
			break;
		case	R.id.cornerRadius:	{
			if(isNetworkAvailable())	{
				OpLog.create("Xa").setSource(getShareTag(type)).setTarget("pyq").commit();
                if(Variables.user_id	!=	ownerId	&&	privacyLevel	!=	99	&&
                        type.indexOf("photo")	!=	-1)	{
                    Methods.showToast("由于隐私设置，无法分享该内容", true);
                    finishDelayed();
                    break;
                }
                // Same privacy rule and deferral as the WeChat button, but targets the WeChat
                // timeline through the "py" channel.
                shareChannel	=	"py";
                if(readyToShare){
                    logShareFrom("py");
                    wxShare.shareToTimeline(mShareModel);
                }else{
                    pendingShare.set(true);
                }
				finishDelayed();
			}
		}
		break;

		case	R.id.tenregisterPin:	{

			if(	isNetworkAvailable())	{
                OpLog.create("Xa").setSource(getShareTag(type)).setTarget("wb").commit();
                if(Variables.user_id	!=	ownerId	&&	privacyLevel	!=	99	&&
                        type.indexOf("photo")	!=	-1)	{
                    Methods.showToast("由于隐私设置，无法分享该内容", true);
                    finishDelayed();
                    break;
                }
                // Unlike the other platform buttons, this branch does not call finishDelayed; here
                // the activity is closed by onResponse once Weibo reports back, or by hidePanel.
                shareChannel	=	"wb";
                if(readyToShare){
					logShareFrom("wb");
					weiboShare.share(mShareModel);
				}	else	{
                    pendingShare.set(true);
                }
			}
		}
		break;

		// The cancel text slides the panel away instead of finishing at once, matching an outside
		// tap.
		case	R.id.url:	{
			hidePanel();
		}
		break;
		case	R.id.gainMapLayout:	{
			if(	isNetworkAvailable())	{

                OpLog.create("Xa").setSource(getShareTag(type)).setTarget("qq").commit();
                if(Variables.user_id	!=	ownerId	&&	privacyLevel	!=	99	&&
                 type.indexOf("photo")	!=	-1)	{
                    Methods.showToast("由于隐私设置，无法分享该内容", true);
                    finishDelayed();
                    break;
                }
                // The QQ branch records "qq" as the channel, so a deferred share replays QQ; the
                // extra card-origin log written here uses the "wx" target.
                shareChannel	=	"qq";
                if(readyToShare){
                    logShareFrom("wx");
                    qqShare.shareToQQ(mShareModel);
                }else{
                    pendingShare.set(true);
                }
				finishDelayed();
			}
		}
		break;
		case	R.id.gpu:	{
			if(	isNetworkAvailable())	{

                OpLog.create("Xa").setSource(getShareTag(type)).setTarget("qz").commit();
                if(Variables.user_id	!=	ownerId	&&	privacyLevel	!=	99	&&
                type.indexOf("photo")	!=	-1)	{
                    Methods.showToast("由于隐私设置，无法分享该内容", true);
                    finishDelayed();
                    break;
                }
                // The "qzone" channel drives the replay, while the operation log above uses the
                // target "qz".
                shareChannel	=	"qzone";
                if(readyToShare){
					logShareFrom("qzone");
					qqShare.shareToQZone(mShareModel);
				}
				else{
                    pendingShare.set(true);
                }
				finishDelayed();
            }
			break;
				}
		default :
			hidePanel();
			break;
		}
	}


	/**
	 * Binds to the host, creates the three platform helpers and hands each this fragment, then
	 * copies the intent extras into fields and the ShareModel. It finishes a host that is not a
	 * WXEntryActivity, and also finishes when there is nothing to share. It returns the panel
	 * layout, or an empty transparent frame for a direct share.
	 */
	@	Override
	public	View onCreateView(LayoutInflater inflater,	ViewGroup container,
			Bundle savedInstanceState)	{
        Activity a = getActivity();
        if(a instanceof WXEntryActivity){
            activity = (WXEntryActivity) a;
            mHandler = WXEntryActivity.getHandler();
        }else{
            a.finish();
        }
        // The second argument is a theme resource id; the dialog is configured but not shown in
        // this class.
        progressDialog = new ProgressDialog(activity, 2131165184);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        wxShare = new WXShare();
        wxShare.authorize(this);
        weiboShare = new WEIBOShare();
        weiboShare.authorize(this);
        qqShare = new QQThirdShare();
        qqShare.authorize(this);

        extras = getActivity().getIntent().getExtras();
        if(extras != null){
            new StringBuilder("thirdArgs").append(extras.toString());
            title = extras.getString("title","");
            sourceId = extras.getLong("source_id");
            photoId = extras.getLong("photo_id");
            photoTag = extras.getString("photo_tag");
            imageUrl = extras.getString("img_url");
            ownerId = extras.getLong("onwerid");
            from = extras.getString("from");
            type = extras.getString("type");
            description = extras.getString("description");
            shareType = extras.getInt("share_type");
            shareUrl = extras.getString("share_url");
            shareTo = extras.getString("share_to");
            renrenBundle = extras.getBundle("share_renren_bundle");
            // A missing privacyLevel becomes 99, which the onClick privacy checks treat as
            // unrestricted.
            privacyLevel = extras.getInt("privacyLevel", 99);
            showRenren = extras.getInt("showRenren", 0);
            actorName = extras.getString("actor_Name");
            mShareModel = new ShareModel(title,sourceId,photoId,photoTag,imageUrl,ownerId,from,type,description,shareType,shareUrl,privacyLevel,showRenren,actorName);
            mShareModel.setTag(extras.getString("share_wx_url", ""));

            // Read after the model is built and stored as its share count; initViews and
            // updateButtonVisibility read the field later.
            callType = extras.getInt("call_type", 0);
            mShareModel.setShareCount(callType);

            mShareModel.extra = shareTo;

            showMengCeng = extras.getBoolean("isShowShareCardMengCeng", false);
            fromWhere = extras.getString("is_from_where", "");
            SettingManager.getInstance().setShowShareCardMask(showMengCeng);

            mShareModel.toString();

            // The image thread starts only when extras exist, so without them neither readyToShare
            // nor a pending replay ever happens.
            imageThread.start();
        }
        // All four of description, title and type empty together with a non-positive shareType
        // means there is nothing to share or show, so the host is finished.
        if(	TextUtils.isEmpty(description)	&&
        TextUtils.isEmpty(title)	&&	TextUtils.isEmpty(type)	&&	shareType	<=	0)	{
            a.finish();
        }
        // A positive shareType needs no visible UI, so a transparent frame stands in for the panel
        // layout that initViews would otherwise bind.
        if	(shareType	<=	0)	{
            rootView	=	View.inflate(activity, 2130903045, null);
        }	else	{
            rootView	=	new FrameLayout(getActivity());
            rootView.setBackgroundColor(Color.TRANSPARENT);
        }
		return	rootView;
	}

	/**
	 * Interrupts and drops the image thread, recycles the share bitmap, and clears the helper,
	 * model and static handler references when the fragment is torn down.
	 */
	@ Override public void onDestroy() {
        super.onDestroy();
        if(imageThread != null){
            imageThread.interrupt();
            imageThread = null;
        }
        if(bitmap!=null){
            bitmap.recycle();
        }
        if(wxShare != null){
            wxShare = null;
        }
        if(weiboShare != null){
            weiboShare = null;
        }
        if(mShareModel != null){
            mShareModel = null;
        }
        if(mHandler != null){
            mHandler = null;
        }
    }

	/**
	 * Runs when the platform app takes over after a direct share; it turns a completed goToShare
	 * into a request to close on the next resume.
	 */
	@Override
	public void onPause() {
        new StringBuilder("onPause isShareComplete = ").append(shareComplete);
		super.onPause();
		if(shareComplete){
			needToFinish = true;
		}
	}
	/**
	 * Handles the WeChat reply. On success it deletes the temporary QR image, reports live-video
	 * success and shows a toast. A user cancel or denied authorization reports failure with their
	 * own toasts, and any other code reports failure silently. The follow-up QQ and Weibo shares
	 * for combined channels run whatever the error code was, and the activity is then finished.
	 */
	@ProguardKeep
    public void onResp(BaseResp resp) {
        new StringBuilder("response 微信 errCode = ").append(resp.errCode);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                BitMapUtil.deleteTempJpgWithQr();
                ThirdShareUtil.sendLiveVideoShareSuccess(mShareModel);
                Methods.showToast(getActivity().getResources().getString(2131099671), true);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ThirdShareUtil.sendLiveVideoShareFailed(mShareModel);
                Methods.showToast(getActivity().getResources().getString(2131099669), true);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ThirdShareUtil.sendLiveVideoShareFailed(mShareModel);
                Methods.showToast(getActivity().getResources().getString(2131099670), true);
                break;
            default:
                ThirdShareUtil.sendLiveVideoShareFailed(mShareModel);
                break;
        }
        if("wx_qq".equals(shareChannel)){
            qqShare.shareToQQ(mShareModel);
        }else if("wx_wb_qq".equals(shareChannel)){
            qqShare.shareToQQ(mShareModel);
            weiboShare.shareViaStatusesApi(mShareModel);
        }
        activity.finish();
	}
	
	@ProguardKeep
    public void onResponse(BaseResponse baseResp) {
        new StringBuilder("Weibo onResponse errCode = ").append(baseResp.errCode).append(" errMsg = ").append(baseResp.errMsg);
        switch (baseResp.errCode) {
        case 0:
            Methods.showToast(activity.getResources().getString(2131099668), true);
            if(mShareModel != null && mShareModel.getType().equals("live_video")){
                ThirdShareUtil.sendLiveVideoShareSuccess(mShareModel);
            }
            break;
        case 1:
            Methods.showToast(activity.getResources().getString(2131099666), true);
            break;
        case 2:
            Methods.showToast(activity.getResources().getString(2131099667), true);
            break;
        default:
            break;
        }
        finishDelayed();
        activity.finish();
    }
    
	/**
	 * Hides any soft keyboard still open for this window, then closes the screen when a direct
	 * share has already left and returned, as set up by goToShare and onPause.
	 */
	@Override
	public void onResume() {
        new StringBuilder("onResume isNeedToFinish = ").append(needToFinish);
		super.onResume();
		if(rootView	!=	null)	{
			IBinder	token	=	rootView.getWindowToken();
			if	(inputMethodManager	==	null)	{
				inputMethodManager	=	(InputMethodManager)	getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			inputMethodManager.hideSoftInputFromWindow(token,	InputMethodManager.HIDE_IMPLICIT_ONLY);
		}

        if(shareType	>	0	&&	needToFinish){
            finishDelayed();
        }
	}

    @Override
	public void onStart() {
		super.onStart();
	}

    /**
     * Passes one returned intent to both the WeChat and Weibo helpers and lets each decide whether
     * it applies.
     */
    @ProguardKeep
    public void responseWB(Intent intent) {
        wxShare.handleResponseIntent(intent);
        weiboShare.handleIntent(intent);
    }

	/**
	 * A restored instance only lets the Weibo helper handle the activity intent and neither shares
	 * again nor builds the panel. A fresh instance shares directly for a positive shareType, or
	 * binds the panel and then adjusts button visibility, in that order.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
        if(savedInstanceState != null){
            weiboShare.handleIntent(activity.getIntent());
        }else{
            if(shareType	>	0){
                goToShare();
            }else{
                initViews(view);
                updateButtonVisibility();
            }
        }
	}


	
	
}

/*
 * Dialog that offers sharing a scheduled live broadcast to four targets. show builds it with a
 * fixed theme, turns off closing by touching outside and attaches the caller's dismiss listener.
 * onCreate sets the layout, finds the close and share buttons and reads a LiveSubscribeContent
 * parcel from the arguments. Each share button leads to onClick, which fills a bundle with title,
 * cover image and owner id, logs the choice and opens WXEntryActivity with that bundle.
 */
package com.meltavex.camera.android.profile.livesubscribe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.wxapi.WXEntryActivity;

/**
 * 直播预告分享
 */
public class LiveSubscribeShareDialog extends Dialog implements View.OnClickListener{
    /**
     * log tag
     */
    private static final String TAG = LiveSubscribeShareDialog.class.getSimpleName();
    /**
     * Activity of dialog
     */
    private Activity mActivity;
    
    /**
     * Bundle given to show; onCreate reads the LiveSubscribeContent parcel from it under
     * live_subscribe_content_key.
     */
    private Bundle arguments;
    /**
     * Null until onCreate, and stays null if arguments is null or lacks the key; onClick reads
     * remark and coverImgUrl from it without a check, so a share click then throws
     * NullPointerException.
     */
    private LiveSubscribeContent content;
    private LayoutInflater inflater;
    
    private View shareContainer;
    private ImageView closeButton;
    private TextView shareWeiboView;
    private TextView shareWechatView;
    private TextView shareMomentView;
    private TextView shareQzoneView;
    
    private LiveSubscribeShareDialog(Activity context, int theme, Bundle arguments2) {
        super(context, theme);
        this.arguments = arguments2;
        RenrenApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * 显示直播预告分享界面
     */
    public static void show(Activity activity, boolean isSchedule, DialogInterface.OnDismissListener listener, Bundle arguments) {
        // The style argument is a fixed theme resource; with setCanceledOnTouchOutside(false)
        // outside taps do nothing, while the close button and three of the share buttons call
        // dismiss.
        LiveSubscribeShareDialog liveDetailShareView = create(activity, 2131296286, arguments);
        liveDetailShareView.setCanceledOnTouchOutside(false);
        liveDetailShareView.setOnDismissListener(listener);
        liveDetailShareView.show();
    }
    
    private static LiveSubscribeShareDialog create(Activity activity, int style, Bundle arguments2) {
        return new LiveSubscribeShareDialog(activity, 2131296286, arguments2);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to come first, since every findViewById below searches that layout
        // and returns null without it.
        setContentView(2130968953);
        
        shareContainer = findViewById(R.id.share_container);
        closeButton = (ImageView) findViewById(R.id.btn_close);
        // The four share buttons are looked up inside shareContainer, so the layout must nest them
        // under share_container or these lookups return null and the setOnClickListener calls
        // below fail.
        shareWechatView = (TextView) shareContainer.findViewById(R.id.btn_share_wechat);
        shareMomentView = (TextView) shareContainer.findViewById(R.id.btn_share_moment);
        shareWeiboView = (TextView) shareContainer.findViewById(R.id.btn_share_weibo);
        shareQzoneView = (TextView) shareContainer.findViewById(R.id.btn_share_qzone);
        
        // Close gets its own listener that only dismisses; the share buttons all route to this
        // class's onClick, which tells them apart by view id.
        closeButton.setOnClickListener(new LiveSubscribeShareDialog$2(this));
        shareWechatView.setOnClickListener(this);
        shareMomentView.setOnClickListener(this);
        shareWeiboView.setOnClickListener(this);
        shareQzoneView.setOnClickListener(this);
        
        if(arguments!=null){
            content = arguments.getParcelable("live_subscribe_content_key");
        }
    }
    
    /**
     * Builds the same title onClick puts in the bundle: remark "X" gives "我预约了X在示例直播"; a null
     * remark is appended as the text "null".
     */
    private String buildShareText(){
        StringBuilder sb=new StringBuilder("");
        sb.append("我预约了").append(content.remark).append("在示例直播");
        return sb.toString();
    }
    
    private void initData(){
        if(arguments!=null){
            content = arguments.getParcelable("live_subscribe_content_key");
        }
    }
    
    private void bindListeners(){
        closeButton.setOnClickListener(new LiveSubscribeShareDialog$2(this));
        shareWechatView.setOnClickListener(this);
        shareMomentView.setOnClickListener(this);
        shareWeiboView.setOnClickListener(this);
        shareQzoneView.setOnClickListener(this);
    }

    private void initViews(){
        shareContainer = findViewById(R.id.share_container);
        closeButton = (ImageView) findViewById(R.id.btn_close);
        shareWechatView = (TextView) shareContainer.findViewById(R.id.btn_share_wechat);
        shareMomentView = (TextView) shareContainer.findViewById(R.id.btn_share_moment);
        shareWeiboView = (TextView) shareContainer.findViewById(R.id.btn_share_weibo);
        shareQzoneView = (TextView) shareContainer.findViewById(R.id.btn_share_qzone);
    }
    
    /** 点击事件的处理 **/
    @Override
    public void onClick(View v) {
        int id = v.getId();
        
        // The bundle is built in full before the switch, so every click, including an unmatched
        // id, carries title, image, description, type, owner id and share_type 8.
        Bundle bundle = new Bundle();
        StringBuilder sb=new StringBuilder("");
        sb.append("我预约了").append(content.remark).append("在示例直播");
        bundle.putString("title", sb.toString());
        bundle.putString("img_url", content.coverImgUrl);
        bundle.putString("description", "记得来捧场,等你呦~");
        bundle.putString("type", "liveScheduled");
        bundle.putString("type", "liveScheduled");
        bundle.putLong("onwerid", Variables.user_id);
        bundle.putInt("share_type", 8);
        
        // Each case logs an OpLog with section zbyg and a per-target code (wb, wx, py, qz), then
        // sets share_to (wb_web, wx, pyq, qq).
        switch (id) {
        case R.id.btn_share_weibo:
            OpLog.create("Xa").setSection("zbyg").setTarget("wb").commit();
            bundle.putString("share_to", "wb_web");
            dismiss();
            break;
        case R.id.btn_share_wechat:
            OpLog.create("Xa").setSection("zbyg").setTarget("wx").commit();
            bundle.putString("share_to", "wx");
            dismiss();
            break;
        case R.id.btn_share_moment:
            OpLog.create("Xa").setSection("zbyg").setTarget("py").commit();
            bundle.putString("share_to", "pyq");
            dismiss();
            break;
        // Qzone sets share_to but does not dismiss, so the dialog stays open while the share
        // screen opens.
        case R.id.btn_share_qzone:
            OpLog.create("Xa").setSection("zbyg").setTarget("qz").commit();
            bundle.putString("share_to", "qq");
            break;
        // An unmatched id adds no share_to, yet the bundle still goes to WXEntryActivity below.
        default:
            break;
        }
        // Runs for every click after the switch; the share screen is started from the activity
        // VarComponent.getFallbackActivity returns.
        WXEntryActivity.show(VarComponent.getFallbackActivity(), bundle);
    }

}

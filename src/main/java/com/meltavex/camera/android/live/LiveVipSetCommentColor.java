/*
 * Shows a horizontal list of comment colors above an anchor view, either as a PopupWindow or as a
 * child added to a FrameLayout, and handles taps on it. Both show paths run initView and then
 * setupPopup, which uses the cached colorList or requests it through ColorListResponse, whose
 * RefreshAdapterTask later builds the adapter. In mode 1 a tap selects and saves the color through
 * SaveColorResponse; other modes open a membership prompt. The helper tasks read and write this
 * object's package-private fields directly.
 */
package com.meltavex.camera.android.live;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.PopupWindow;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.at.view.AdapterView;
import com.meltavex.camera.android.friends.at.view.AdapterView.OnItemClickListener;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;

/**
 * * 直播业务，会员打开评论列表，改变评论颜色，或者显示会员专享信息
 */

public class LiveVipSetCommentColor implements OnItemClickListener {

    /**
     * True only from showInParent until the RemoveViewTask posted by removeFromParent has run.
     */
    boolean showing = false;
    private int colorMode; // 颜色评论状态：1可设置颜色，0和2提示开通会员
    private Context mContext;
    private View anchorView;
    FrameLayout parentLayout;
    public LiveRoomAudienceModel roomModel;
    LiveCommentColorAdapter colorAdapter;
    /**
     * The color highlighted in the adapter and sent on save; it is set to the model's color in
     * mode 1 and to white otherwise.
     */
    String currentColor;
    /**
     * Kept across shows, so the server is asked only when the list is null or empty;
     * ColorListResponse appends to it.
     */
    ArrayList<String> colorList;
    View contentView;
    private RenrenConceptDialog vipDialog;
    private PopupWindow popupWindow;
    HListView colorListView;


    /**
     * 在锚点上方弹出颜色列表
     */
    private void showAtAnchor(View anchorView, LiveRoomAudienceModel roomModel)
    {
        // With no anchor, nothing is shown and no state changes.
        if(anchorView==null)
        {
            return;
        }
        this.anchorView = anchorView;
        this.mContext = anchorView.getContext();
        this.roomModel = roomModel;

        initView();
        setupPopup(roomModel);

        // Measuring with the largest AT_MOST size gives the content its natural height. An anchor
        // top of 800 and a height of 120 put the popup at y 720, two thirds of its height above
        // the anchor, and 5 dp from the left.
        int y = this.anchorView.getTop();
        int xSpec = MeasureSpec.makeMeasureSpec((1<<30)-1, MeasureSpec.AT_MOST);
        contentView.measure(xSpec,xSpec);
        int temp = contentView.getMeasuredHeight();
        popupWindow.showAtLocation(this.anchorView, Gravity.NO_GRAVITY, Methods.densityToPx(5), y - temp*2/3);

    }

    /**
     * 提示开通vip
     */
    private void showVipDialog()
    {
        // Builds the same membership prompt that onItemClick builds inline.
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(Variables.getTopActivity());
        builder.setTitle(R.string.dialog_set_pwd_title_string);
        builder.setMessage("彩色评论仅限直播会员使用哦~");
        builder.setMessageGravity(Gravity.CENTER);
        builder.setPositiveButton("开通会员", new OpenVipClickListener(this));
        builder.setNegativeButton(R.string.dialog_set_pwd_cancel_string,null);
        builder.setCanceledOnTouchOutside(true);//设置点击dialog外消失
        vipDialog = builder.create();
        vipDialog.show();
    }


    /**
     * Requests the color list; the reply is appended to colorList and then rebuilds the adapter.
     */
    private void fetchColorList(boolean isRefresh)
    {
        ColorListResponse colorListResponse = new ColorListResponse(this,true);
        ServiceProvider.getLiveVipCommentColorList(colorListResponse,false);
    }

    private void setupPopup(LiveRoomAudienceModel audienceModel)
    {

        // Must run after initView, because the PopupWindow wraps contentView and the adapter goes
        // into colorListView.
        colorMode = audienceModel.commentColorMode;
        if(colorMode==1)
        {
            currentColor = audienceModel.commentColor;
        } else {
            currentColor = "#FFFFFF";
        }

        popupWindow = new PopupWindow(contentView,   LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.pic_layer_4));

        // A fresh empty list is created before the request so ColorListResponse can append to it,
        // and the adapter is built when the reply arrives.
        if(colorList == null || colorList.size() == 0)
        {
            colorList = new ArrayList<String>();
            ColorListResponse colorListResponse = new ColorListResponse(this,true);
            ServiceProvider.getLiveVipCommentColorList(colorListResponse,false);
        } else {
            colorAdapter = new LiveCommentColorAdapter(Variables.getTopActivity(),colorList,currentColor);
            colorListView.setAdapter(colorAdapter);
        }

    }

    /**
     * Sends the chosen color; SaveColorToast or SaveErrorToast reports the outcome.
     */
    private void saveColor(String color)
    {
        SaveColorResponse saveColorResponse = new SaveColorResponse(this);
        ServiceProvider.setLiveVipCommentColor(false,saveColorResponse,color);
    }

    private void initView()
    {
        this.contentView = LayoutInflater.from(mContext).inflate(R.layout.live_set_vip_color_popup_list, null);
        colorListView = (HListView)contentView.findViewById(R.id.live_set_comment_color_list);
        colorListView.setOnItemClickListener(this);
    }

    /**
     * In modes 0 and 2, any new color shows the membership prompt and closes the popup. In mode 1
     * the color is applied locally and saved. Tapping the current color only shows a toast, and
     * other modes ignore taps.
     */
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View parent, int position, long id) {
        String color = colorList.get(position);
        switch (colorMode)
        {
            case 0:
            case 2:
                if(color.equals(currentColor))
                {
                    Methods.showToast("您的评论已是该颜色", true);
                } else {
                    vipDialog = new RenrenConceptDialog.Builder(Variables.getTopActivity())
                            .setTitle(R.string.dialog_set_pwd_title_string)
                            .setMessage("彩色评论仅限直播会员使用哦~")
                            .setMessageGravity(Gravity.CENTER)
                            .setPositiveButton("开通会员", new OpenVipClickListener(this))
                            .setNegativeButton(R.string.dialog_set_pwd_cancel_string,null)
                            .setCanceledOnTouchOutside(true)//设置点击dialog外消失
                            .create();
                    vipDialog.show();
                    popupWindow.dismiss();
                }

                break;
            case 1:
                if(color.equals(currentColor))
                {
                    Methods.showToast("您的评论已是该颜色", true);
                } else {
                    currentColor = color;
                    // A new adapter is built so the chosen color shows as current before the
                    // server answers.
                    colorAdapter = new LiveCommentColorAdapter(Variables.getTopActivity(),colorList,currentColor);
                    colorListView.setAdapter(colorAdapter);
                    ServiceProvider.setLiveVipCommentColor(false,new SaveColorResponse(this),color);
                }

                break;
            default:
                break;

        }

    }

    public final void showInParent(FrameLayout parentLayout, View anchorView, LiveRoomAudienceModel audienceModel)
    {
        if (anchorView == null) {
            return;
        }
        this.anchorView = anchorView;
        this.mContext = anchorView.getContext();
        this.roomModel = audienceModel;
        this.parentLayout = parentLayout;

        initView();
        setupPopup(audienceModel);

        int top = this.anchorView.getTop();
        int xSpec = MeasureSpec.makeMeasureSpec((1 << 30) - 1,
                MeasureSpec.AT_MOST);
        this.contentView.measure(xSpec, xSpec);
        int listHeight = contentView.getMeasuredHeight();
        contentView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.pic_layer_4));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This sits higher than the popup path: a top of 800 and a height of 120 give a top margin
        // of 800 - 150 = 650.
        params.topMargin = top-listHeight*5/4;
        params.leftMargin = Methods.densityToPx(5);
        this.parentLayout.addView(contentView, params);
        showing = true;
    }

    public final void removeFromParent(){
        // Removal is posted to the parent's message queue, so showing stays true until it runs;
        // showInParent must have set parentLayout first.
        parentLayout.post(new RemoveViewTask(this));
    }

    public final boolean isShowing(){
        return showing;
    }
}

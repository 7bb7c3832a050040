/*
 * Drives one square card in a two-column profile grid of live rooms and replays. The constructor
 * fixes the cover size from the portrait screen width, initViews looks up and sizes the views, and
 * bind fills them from a LiveDataItem each time the card is reused. Tapping the cover opens the
 * room. Tapping delete opens a confirm dialog whose positive button sends the delete request. A
 * successful reply is announced by a broadcast carrying the room id rather than by touching the
 * list here. Items with liveState 0 are live rooms: they are queued for info fetching and their
 * delete button is hidden. The private helpers repeat parts of bind separately.
 */
package com.meltavex.camera.android.live;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.ImageLoaderUtils.CropType;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.live.service.LiveInfoHelper;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper.PhotoType;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.RenrenConceptDialog.BinderOnClickListener;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.CommonViewControl;
import com.meltavex.camera.android.view.TopRoundedImageView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.DateFormat;
import com.meltavex.camera.utils.json.JsonObject;

public class ProfileLiveAggregateViewCtrl extends CommonViewControl {

    /**
     * Action of the broadcast sent after the server reports a delete with result 1; receivers must
     * filter on this action and read the room id under deleteLiveIdExtra.
     */
    private static String deleteLiveAction = "com.meltavex.camera.android.DELETE_LIVE";
    private static String deleteLiveIdExtra = "DELETE_LIVE_ID";
    /**
     * Assigned only in bind, and the image loads in bindItem also read this field.
     */
    private LoadOptions loadOptions;
    
    private TopRoundedImageView coverImage;
    private TextView titleText;
    private TextView viewCountText;
    private TextView timeText;
    private TextView cityText;
    private TextView statusText;
    private RelativeLayout coverContainer;
    private ImageView icon;
    private RelativeLayout deleteButton;
    
    /**
     * Fixed at construction; decides whether replay cards may show the delete button.
     */
    private boolean deletable;
    
    private final int margin;
    private final int imageSize;
    
    
    public ProfileLiveAggregateViewCtrl(boolean deletable){
        margin = Methods.densityToPx(10);
        // Two cards per row share the width with three margins (left, between, right). Example: if
        // margin comes out as 30 px on a 1080 px portrait screen, imageSize is (1080 - 90) / 2 =
        // 495 px.
        imageSize = (Variables.screenWidthForPortrait- 3* margin)/2;
        this.deletable = deletable;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.live_profile_item;
    }

    @Override
    protected final void initViews() {
        super.initViews();
        
        titleText = (TextView)rootView.findViewById(R.id.live_item_title);
        viewCountText = (TextView)rootView.findViewById(R.id.live_item_visitor_count);
        timeText = (TextView)rootView.findViewById(R.id.live_item_time);
        cityText = (TextView)rootView.findViewById(R.id.live_item_city);
        statusText = (TextView)rootView.findViewById(R.id.live_item_state);
        
        // The image gets an exact imageSize square, and the container below gets the same square
        // plus small side margins. Both come from imageSize, so changing the constructor's formula
        // resizes both.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        layoutParams1.width = imageSize;
        layoutParams1.height = imageSize;
        // Horizontal spacing of 3 dp on the left and 2 dp on the right, with none above or below.
        layoutParams1.setMargins(Methods.densityToPx(3), 0, Methods.densityToPx(2), 0);
        
        
        coverContainer = (RelativeLayout)rootView.findViewById(R.id.live_item_cover_container);
        coverImage = (TopRoundedImageView)rootView.findViewById(R.id.live_item_cover_img);
        coverImage.setLayoutParams(layoutParams);
        coverContainer.setLayoutParams(layoutParams1);
        
        rootView.findViewById(R.id.live_iv_delete_icon_away);
        deleteButton = (RelativeLayout)rootView.findViewById(R.id.live_rl_delete_layout);
        // This is the initial visibility. bind() hides the button for a live room and restores it for a replay.
        if(deletable){
            deleteButton.setVisibility(View.VISIBLE);
        }else{
            deleteButton.setVisibility(View.GONE);
        }
        
    }
    /**
     * Holds the most recent confirm dialog; each delete tap replaces it with a new one.
     */
    RenrenConceptDialog confirmDialog;
    /**
     * Call for every item shown in this card. Both click listeners are replaced on each call so
     * they capture the current item; a reused card would otherwise open or delete the previous
     * item's room.
     */
    public final void bind(final LiveDataItem item){
        //先设置默认方形图
        
        loadOptions = new LoadOptions();
        // The same placeholder is shown while loading and on failure, and the middle crop fits any
        // cover aspect into the square view.
        loadOptions.imageOnFail = R.drawable.common_info_defaultphoto_bg;
        loadOptions.stubImage = R.drawable.common_info_defaultphoto_bg;
        loadOptions.cropType = CropType.CROP_MIDDLE;
        loadOptions.animationForAsync = true;
        
        coverImage.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Logs an operation event before opening the room with this item's room id and
                // player id.
                OpLog.create("Bl").append("Ia").commit();
                LiveVideoActivity.startLiveRoom(VarComponent.getFallbackActivity(), item.liveRoomId, item.playerId);
            }
        });
        
        deleteButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                // Only a success reply whose "result" equals 1 counts as deleted; a missing key or
                // any other value does nothing, so the card stays until a receiver of the
                // broadcast removes it.
                final INetResponseWrapper responseWrapper = new INetResponseWrapper() {
                    
                    @Override
                    public final void onSuccess(INetRequest request, JsonObject response) {
                        if(response.containsKey("result")){
                            int result = (int)response.getNum("result");
                            if(result == 1){
                                //删除成功
                                Intent intent = new Intent();
                                intent.putExtra(deleteLiveIdExtra, item.liveRoomId);
                                intent.setAction(deleteLiveAction);
                                VarComponent.getFallbackActivity().sendBroadcast(intent);
                            }
                        }
                    }
                };
                
                // No request is sent until the user confirms; the response is handled by
                // responseWrapper above.
                confirmDialog = new RenrenConceptDialog.Builder(VarComponent.getFallbackActivity())
                .setMessage("确定删除该直播回放吗？")
                .setNegativeBinderButton("取消", null)
                .setPositiveBinderButton("确定",new BinderOnClickListener(){
                    
                    @Override
                    public void onClick(RenrenConceptDialog.Binder bind) {

                        ServiceProvider.deleteLiveRoom(item.playerId, item.liveRoomId, responseWrapper, false);
                    }})
                .create();
                confirmDialog.show();
            }
        });
        
        
        // An empty title clears the text, so a reused card shows nothing from the previous item.
        if(!TextUtils.isEmpty(item.title)){
            titleText.setText(item.title);
        }else{
            titleText.setText("");
        }
        
        String text = String.valueOf(item.viewerCount);
        if (!TextUtils.isEmpty(text)) {
        	viewCountText.setText(text);
		}
        
        // Cover URLs ending in ".jpg" are rewritten by the image helper to the 300x300 quality-85
        // variant before loading. Other URLs, and empty ones, are passed to the loader as given.
        String lastCoverImgUrl = item.coverImgUrl;
        if(!TextUtils.isEmpty(lastCoverImgUrl)){
            if(!lastCoverImgUrl.endsWith(".jpg")){
                coverImage.loadImage(item.coverImgUrl, loadOptions,new BaseImageLoadingListener());
            }else{
                lastCoverImgUrl = NewsfeedImageHelper.getInstance().buildImageUrl(PhotoType.IMAGE_300X300Q85, item.coverImgUrl);
                coverImage.loadImage(lastCoverImgUrl, loadOptions,new BaseImageLoadingListener());
            }
        }else{
            coverImage.loadImage(item.coverImgUrl, loadOptions,new BaseImageLoadingListener());
        }
        // A live room (state 0) is registered with LiveInfoHelper so its info is fetched.
        if(item.liveState == 0){
            LiveInfoHelper.Instance.addAndFetch(item.liveRoomId, item.playerId);
        }
        // Status icon and delete visibility follow the same state. A replay resets the button from
        // deletable because an earlier live item may have hidden it on this reused card.
        if(item.liveState == 0){
            statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.audience_live_state_ic, 0, 0, 0);
            deleteButton.setVisibility(View.GONE);
        }else{
            statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.audience_replay_ic, 0, 0, 0);
            deleteButton.setVisibility(deletable ? View.VISIBLE : View.GONE);
        }
        
        // Only the non-empty branch sets VISIBLE; with no city a fixed placeholder text is shown
        // and visibility is left as it was.
        if(!TextUtils.isEmpty(item.city)){
            cityText.setVisibility(View.VISIBLE);
            cityText.setText(item.city);
        }else{
                cityText.setText("地球");
        }

        // startTime is shown as friendly relative text rather than a raw timestamp.
        timeText.setText(DateFormat.formatFriendlyTime(item.startTime));
        
    }
    
    /**
     * Fills the same fields as bind but sets no listeners and does not rebuild loadOptions. Unlike
     * bind, it keeps the old title when the new one is empty and does not restore the delete
     * button for a replay.
     */
    private void bindItem(final LiveDataItem item){
        if(!TextUtils.isEmpty(item.title)){
            titleText.setText(item.title);
        }
        
        String text = String.valueOf(item.viewerCount);
        if (!TextUtils.isEmpty(text)) {
                viewCountText.setText(text);
        }
        
        String lastCoverImgUrl = item.coverImgUrl;
        if(!TextUtils.isEmpty(lastCoverImgUrl)){
            if(!lastCoverImgUrl.endsWith(".jpg")){
                coverImage.loadImage(item.coverImgUrl, loadOptions,new BaseImageLoadingListener());
            }else{
                lastCoverImgUrl = NewsfeedImageHelper.getInstance().buildImageUrl(PhotoType.IMAGE_300X300Q85, item.coverImgUrl);
                coverImage.loadImage(lastCoverImgUrl, loadOptions,new BaseImageLoadingListener());
            }
        }else{
            coverImage.loadImage(item.coverImgUrl, loadOptions,new BaseImageLoadingListener());
        }
        if(item.liveState == 0){
            LiveInfoHelper.Instance.addAndFetch(item.liveRoomId, item.playerId);
        }
        if(item.liveState == 0){
            statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.audience_live_state_ic, 0, 0, 0);
            deleteButton.setVisibility(View.GONE);
        }else{
            statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.audience_replay_ic, 0, 0, 0);
        }
        
        if(!TextUtils.isEmpty(item.city)){
            cityText.setVisibility(View.VISIBLE);
            cityText.setText(item.city);
        }else{
                cityText.setText("地球");
        }

        timeText.setText(DateFormat.formatFriendlyTime(item.startTime));
    }
    
    /**
     * Sets only the status icon, hiding delete for a live item and leaving it as it was for a
     * replay.
     */
    private void updateStatusIcon(LiveDataItem item){
    	
        if(item.liveState == 0){
            statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.audience_live_state_ic, 0, 0, 0);
            deleteButton.setVisibility(View.GONE);
        }else{
            statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.audience_replay_ic, 0, 0, 0);
        }
        
    }
    
    /**
     * Installs the same cover and delete listeners that bind sets, bound to the given item.
     */
    private void bindClickListeners(final LiveDataItem item){
    	
    	coverImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpLog.create("Bl").append("Ia").commit();
                LiveVideoActivity.startLiveRoom(VarComponent.getFallbackActivity(), item.liveRoomId, item.playerId);
			}
		});
		
	    deleteButton.setOnClickListener(new View.OnClickListener() {
	        
	        @Override
	        public void onClick(View v) {
	            
	            // As in bind, only a reply with result 1 triggers the delete broadcast.
	            final INetResponseWrapper responseWrapper = new INetResponseWrapper() {
	                
	                @Override
	                public final void onSuccess(INetRequest request, JsonObject response) {
	                    if(response.containsKey("result")){
	                        int result = (int)response.getNum("result");
	                        if(result == 1){
	                            //删除成功
	                            Intent intent = new Intent();
	                            intent.putExtra(deleteLiveIdExtra, item.liveRoomId);
	                            intent.setAction(deleteLiveAction);
	                            VarComponent.getFallbackActivity().sendBroadcast(intent);
	                        }
	                    }
	                }
	            };
	            
	            confirmDialog = new RenrenConceptDialog.Builder(VarComponent.getFallbackActivity())
	            .setMessage("确定删除该直播回放吗？")
	            .setNegativeBinderButton("取消", null)
	            .setPositiveBinderButton("确定",new BinderOnClickListener(){
	                
	                @Override
	                public void onClick(RenrenConceptDialog.Binder bind) {

	                    ServiceProvider.deleteLiveRoom(item.playerId, item.liveRoomId, responseWrapper, false);
	                }})
	            .create();
	            confirmDialog.show();
	        }
	    });
    }
}

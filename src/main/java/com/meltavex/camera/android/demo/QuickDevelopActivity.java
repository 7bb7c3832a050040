/*
 * Offers a developer screen of buttons that jump straight into single flows: the album picker,
 * new-user sign-in, phone login, the add-friend task and the follow-star page. On creation it
 * inflates the layout, finds the buttons, attaches one shared click listener, starts a
 * popular-tags request and starts the live video service. Network callbacks switch to the UI
 * thread with runOnUiThread before touching fields or views, so responseValue and stopPushDialog
 * are updated only on the UI thread.
 */
package com.meltavex.camera.android.demo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.live.LiveDataItem;
import com.meltavex.camera.android.live.service.LiveVideoInitService;
import com.meltavex.camera.android.live.util.INetResponseWrapperForLive;
import com.meltavex.camera.android.live.view.PlayerStopPushDialog;
import com.meltavex.camera.android.live.view.PlayerStopPushListAdapter;
import com.meltavex.camera.android.live.view.PlayerStopPushListAdapter$OnRecomLiveRoomClick;
import com.meltavex.camera.android.loginB.register.ui.FollowStarFragment;
import com.meltavex.camera.android.loginB.register.ui.InputPhoneFragmentLogB;
import com.meltavex.camera.android.loginB.register.ui.NoviceTaskAddFriend;
import com.meltavex.camera.android.loginB.register.ui.RegisterAddHotPeople;
import com.meltavex.camera.android.newuser.bean.SignInInfo;
import com.meltavex.camera.android.newuser.listener.OnGetSignInInfoListener;
import com.meltavex.camera.android.newuser.model.ISignInModelImpl;
import com.meltavex.camera.android.newuser.view.NewUserSignInActivity;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class QuickDevelopActivity extends BaseActivity {
	private String TAG;
	private Button openAlbumButton,signInButton,phoneButton,friendButton,extraButton;
	/**
	 * Created on the first live-room reply and reused after that, so the room lists from later
	 * replies are not put into it.
	 */
	PlayerStopPushDialog stopPushDialog;
	/**
	 * Set to true by the dialog's dismiss listener and never reset in this class.
	 */
	boolean dialogDismissed;
	/**
	 * Holds the last popular-tags reply and is null until the first one arrives.
	 */
	JsonValue responseValue = null;
	/**
	 * Read when a popular-tags reply arrives, and RegisterAddHotPeople opens only if it is true at
	 * that moment.
	 */
	private boolean pendingFlag = false;
	/**
	 * Relies on setContentView having inflated quick_develop first, since findViewById would
	 * otherwise return null for each button.
	 */
	private void bindButtons(){
		openAlbumButton=(Button) findViewById(R.id.open_album_button);
		signInButton=(Button) findViewById(R.id.sign_in_button);
		phoneButton=(Button) findViewById(R.id.login_phone_button);
		friendButton=(Button) findViewById(R.id.add_friend_button);
		extraButton=(Button) findViewById(R.id.extra_button);
	}
	/**
	 * Must run after bindButtons because it dereferences the button fields. The follow-star button
	 * has no field, so it is looked up directly.
	 */
	private void setClickListeners(){
		openAlbumButton.setOnClickListener(clickListener);
		signInButton.setOnClickListener(clickListener);
		phoneButton.setOnClickListener(clickListener);
		friendButton.setOnClickListener(clickListener);
		extraButton.setOnClickListener(clickListener);
		findViewById(R.id.follow_star_button).setOnClickListener(clickListener);
	}
	/**
	 * 点击按钮事件
	 */
	 private View.OnClickListener clickListener=new View.OnClickListener() {

		@Override
	    public void onClick(View v) {
	            // Dispatches on the view id, and an id with no case here does nothing.
	            switch(v.getId()){
	                    case R.id.open_album_button:
	                    	openAlbum();
	                            break;
	                    case R.id.sign_in_button:
	                    	requestSignInInfo();
	                        break;
	                    case R.id.login_phone_button:
	                    	InputPhoneFragmentLogB.launchWithTaskStep(QuickDevelopActivity.this, 4
	        						, 1);
	                        break;
	                    case R.id.add_friend_button:
	                    	NoviceTaskAddFriend.start(QuickDevelopActivity.this);
	                	break;
	                    case R.id.follow_star_button:
	                    	TerminalIAcitvity.launch(QuickDevelopActivity.this, FollowStarFragment.class, null);
	                	break;
	            }
	    }
	    };
	/**
	 * 打开相册
	 */
	private void openAlbum(){
		 // The toast appears before the picker starts, and the filter mode travels in the bundle
		 // handed to BaseActivity.
		 Methods.showToast("打开相册",false);
	        Bundle data = new Bundle();
	        data.putInt("gallery_filter_mode", 2);
	        super.startPhotoCaptureWithIds(31, data, 0, 10015);
	}

	/**
	 * 请求登陆信息
	 */
	private void requestSignInInfo(){
		// On success, opens NewUserSignInActivity with the returned info. On error, shows the raw
		// error JSON in a toast.
		new ISignInModelImpl().getSignInInfo(false, new OnGetSignInInfoListener() {
			@Override
			public void onSignInInfo(SignInInfo signInInfo) {
				NewUserSignInActivity.start(QuickDevelopActivity.this, signInInfo);
			}

			@Override
			public void onSignInInfoError(JsonObject jsonObject) {
				Methods.showToast(jsonObject.toJsonString(), true);
			}
		});
	}
	private void popularTags(){
		// The reply is logged on the calling thread, then stored and acted on inside runOnUiThread
		// so that any launch happens on the UI thread.
		ServiceProvider.getPopularTags(new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, final JsonValue jsonValue) {
                Methods.logInfo("quickdev",jsonValue.toJsonString());
                runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    responseValue = jsonValue;
                    if (pendingFlag) {
                      RegisterAddHotPeople.launch(QuickDevelopActivity.this, responseValue, 3);
                    }
                  }
                });
            }
        }, 4);
	}
	
	/**
	 * 请求直播列表，弹出停止推流对话框
	 */
	private void requestLiveRoomList() {
		// Keeps at most four rooms and skips the one whose live_room_id is 1. Example: ids 1
		// through 10 in order give rooms 2, 3, 4 and 5, and the loop still visits every entry but
		// adds nothing once four are held. An empty or missing array leaves the list empty, and
		// the dialog is still shown.
		ServiceProvider.getHotLiveRoomList(1, 10, 1,
				false, new INetResponseWrapperForLive() {
					@Override
					public void onSuccess(JsonObject jsonObject) {
						JsonArray liveRoomJsonArry = jsonObject
								.getJsonArray("live_room_info_list");
						final List<LiveDataItem> itemList = new ArrayList<LiveDataItem>();
						if (liveRoomJsonArry != null
								&& liveRoomJsonArry.size() > 0) {
							for (int i = 0; i < liveRoomJsonArry.size(); i++) {
								JsonObject item = (JsonObject) liveRoomJsonArry
										.get(i);
								if (item
										.getNum("live_room_id") != 1L
										&& itemList.size() < 4) {
									itemList.add(LiveDataItem.fromJson(item));
								}
							}
						}
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// Only the first reply builds the dialog, and the isShowing check
								// below avoids calling show on one that is already visible.
								if(stopPushDialog == null){
									stopPushDialog = new PlayerStopPushDialog(
											QuickDevelopActivity.this, itemList,
											new PlayerStopPushListAdapter$OnRecomLiveRoomClick() {
												
												@Override
												public void onLiveRoomClick(
														LiveDataItem item) {
												}
											});
									stopPushDialog
											.setOnDismissListener(new DialogInterface.OnDismissListener() {
												
												@Override
												public void onDismiss(DialogInterface dialog) {
													dialogDismissed = true;
												}
											});
								}
								if(!stopPushDialog.isShowing()){
									stopPushDialog.show();
								}
							}
						});
					}
				});
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK reaches BaseActivity's handler. Canceled results and any other code stop
        // here, so the base class never sees them.
        switch(resultCode){
	        case RESULT_OK:
	        	super.onActivityResult(requestCode, resultCode, data);
	            break;
	        case RESULT_CANCELED:
	
	            break;
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the layout must come before bindButtons, and bindButtons before
		// setClickListeners. popularTags then starts the request whose reply fills responseValue.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_develop);
		bindButtons();
		setClickListeners();
        popularTags();
        LiveVideoInitService.startLiveService(getApplicationContext());
	}
	/**
	 * Repeats the popular-tags request, and its reply replaces responseValue.
	 */
	private void initData(){
		popularTags();
	}

}

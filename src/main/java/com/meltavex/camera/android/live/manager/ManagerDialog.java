/*
 * Bottom-anchored dialog that shows one audience member's manager and mute actions above the
 * room's manager list. onStart requests the helper list through GagService. The ManagerDialog$3
 * callback fills audienceModel.managerList and managerCount, then posts updateView, which rewrites
 * the title, the button labels and the list adapter. Clicks go to ManagerDialog$4, $5 and $6, and
 * a confirmed gag goes through requestGag to ManagerDialog$7, which posts refreshMuteButton. Views
 * are found in onCreate, so updateView and the posting methods rely on onCreate having run.
 */
package com.meltavex.camera.android.live.manager;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.live.service.GagService;
import com.meltavex.camera.android.live.view.LiveRoomDialogHelper;
import com.meltavex.camera.android.utils.Variables;

/**
 * 设置管理员对话框
 */
public class ManagerDialog extends Dialog{

	/**
	 * Stays null until setDialogHelper is called; while it is null, the mute button on an ungagged
	 * user has no effect.
	 */
	LiveRoomDialogHelper dialogHelper = null;
	private ListView  mListView ;
	private LiveRoomManagerListAdapter adapter = null;
	private TextView title ;
	private TextView managerButton ;
	TextView muteButton;
	private TextView cancelButton ;
	Activity activity;
	LiveRoomManagerHelper managerHelper;

	/**
	 * Shared with the callbacks: they read gagStatus and isManager from this model and write the
	 * manager list and count into it.
	 */
	public LiveRoomAudienceModel audienceModel;
	
	/**
	 * Creates the manager helper and links it back to this dialog before any view exists.
	 */
	public ManagerDialog(Activity activity, LiveRoomAudienceModel audienceModel){
		super(activity, R.style.MyDialog);
		this.activity=activity;
		this.audienceModel = audienceModel;
		managerHelper = new LiveRoomManagerHelper(activity);
		managerHelper.setManagerDialog(this);
	}
	
	  private void initViews() {
	    	setContentView(R.layout.live_room_manager_dialog); 
	    	mListView = (ListView ) findViewById(R.id.manage_listview);
	    	title = (TextView)findViewById(R.id.dialog_title);
	    	managerButton = (TextView)findViewById(R.id.manage_button1);
	    	muteButton = (TextView)findViewById(R.id.manage_button2);
	    	cancelButton = (TextView)findViewById(R.id.manage_cancel);
	    }
	
	 private void setButtonListeners() {
		    managerButton.setOnClickListener(new ManagerDialog$4(this));

		    muteButton.setOnClickListener(new ManagerDialog$5(this));

		    cancelButton.setOnClickListener(new ManagerDialog$6(this));
	 }
	
		/**
		 * The audienceModel parameter hides the field. The target's helperId and the updated model
		 * come from the parameter, while roomId comes from the field through this.
		 */
		void requestGag(final LiveRoomAudienceModel audienceModel,long  playerId){

			ManagerDialog$7 response = new ManagerDialog$7(this, audienceModel);
			GagService.gagUser(playerId, audienceModel.helperId, 
			this.audienceModel.roomId, 0, false,response);
		}
		
		
	    private void setWindowLayout() {
			Window window = getWindow();
			//窗口的宽度为全屏
			window.getDecorView().setPadding(0, 0, 0, 0);
			//让窗口显示在底部
			window.setGravity(Gravity.BOTTOM);
			//设置窗口的布局参数
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = LayoutParams.MATCH_PARENT;
			params.height = LayoutParams.WRAP_CONTENT;				
			params.y = 0;
			window.setAttributes(params);
		}

		
		/**
		* 加载管理员列表
		*/
		private void loadManagerList() {
			GagService.getHelperList(false, new ManagerDialog$3(this));
		}
		
		  private boolean isCurrentUser(){
			  if(Variables.user_id == audienceModel.playerId){
				  return true;
			  }
			  return false;
		  }
			  
		  private boolean isHelperSelf(){
			  if(audienceModel.helperId==Variables.user_id){
				  return true;
			  }
			  return false;
		  }
		  
  

			  /**
			   * Example: managerCount 3 and maxManagerCount 5 give the prefix followed by 3/5
			   * inside full-width parentheses.
			   */
			  private static String formatTitle(int managerCount, int maxManagerCount){
			      StringBuilder sb = new StringBuilder();
			      sb.append("管理员列表（");
			      sb.append(managerCount);
			      sb.append('/');
			      sb.append(maxManagerCount);
			      sb.append("）");
			      return sb.toString();
			  }

			  /**
			   * Each call sends a new request, and the screen changes only when the posted
			   * updateView runs.
			   */
			  public final void refreshManagers(){
				GagService.getHelperList(false, new ManagerDialog$3(this));
			  }
			  
			  public final void setDialogHelper(LiveRoomDialogHelper helper){
				  dialogHelper = helper;
			  }
			  
			  /**
			   * 更新用户管理员界面
			   */
			  public final void updateView(){

				  String title_text =formatTitle(audienceModel.managerCount ,audienceModel.maxManagerCount);

				  			  
				  String manageText = "";
				  if( isManager() ) {
				  	manageText = "取消管理员资格";
				  }else{
				  	manageText = "设为管理员";
				  }
				  String muteText = "";
				  if(audienceModel.gagStatus ==1){
					  muteText ="已禁言";
				  }else{
					  muteText = "禁言";
				  }
				  
				  //设置标题
				  title.setText(title_text.toString());	  
				

				  managerButton.setText(manageText);
				  muteButton.setText(muteText);
				  cancelButton.setText("取消");

				  mListView.setVisibility(View.VISIBLE);
				  // The adapter is created on the first update and reused afterwards.
				  if( adapter == null ) {
					  adapter = new LiveRoomManagerListAdapter(getContext());
					  mListView.setAdapter(adapter);
				  } else {
					  adapter.notifyDataSetInvalidated();
				  }
				  adapter.managerHelper = managerHelper;
				  // The adapter gets the current entries of managerList, so later changes to the
				  // model's list show only after the next updateView.
				  adapter.audienceList.clear();
				  adapter.audienceList.addAll(audienceModel.managerList);
				  adapter.notifyDataSetChanged();
			  }
			  
			  public final void refreshMuteButton(){
				  // Posting through the button's view queues the label change on the UI thread.
				  muteButton.post(new ManagerDialog$1(this));
			  }
			  
			  public final void scheduleViewUpdate(){
				  // Posting through the title view queues the full redraw on the UI thread.
				  title.post(new ManagerDialog$2(this));
			  }
			  

			  public final boolean isManager(){
				  return audienceModel.isManager;
			  }
			  
			  public final void postToCancelButton(Runnable r) {
			    // Before onCreate has found the cancel button, the runnable is dropped.
			    if (cancelButton != null) {
			      cancelButton.post(r);
			    }
			  }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_room_manager_dialog); 
        mListView = (ListView ) findViewById(R.id.manage_listview);
    	title = (TextView)findViewById(R.id.dialog_title);
    	managerButton = (TextView)findViewById(R.id.manage_button1);
    	muteButton = (TextView)findViewById(R.id.manage_button2);
    	cancelButton = (TextView)findViewById(R.id.manage_cancel);
	}
	/**
	 * 刷新管理员列表并设置按钮动作
	 */
	@Override
	protected void onStart() {
		super.onStart();
     	// The list is requested on every start, and its reply redraws through a post.
     	refreshManagers();

        managerButton.setOnClickListener(new ManagerDialog$4(this));
        
	  muteButton.setOnClickListener(new ManagerDialog$5(this));
        
		cancelButton.setOnClickListener(new ManagerDialog$6(this));
	}
	
	@Override
	public void show() {
		// The window attributes are set after super.show: full width, content height, pinned to
		// the bottom edge with no decor padding.
		super.show();
		Window window = getWindow();
		//窗口的宽度为全屏
		window.getDecorView().setPadding(0, 0, 0, 0);
		//让窗口显示在底部
		window.setGravity(Gravity.BOTTOM);
		//设置窗口的布局参数
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.WRAP_CONTENT;
		params.y = 0;
		window.setAttributes(params);
		
	}
}

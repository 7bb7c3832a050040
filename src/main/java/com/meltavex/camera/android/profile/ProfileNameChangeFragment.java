/*
 * Lets the user edit a display name and submit it to the server. onCreateView loads the current
 * name from the arguments into an EditText, and a TextWatcher keeps newName in step with each edit
 * and shows or hides the clear button. The title-bar save button throttles taps and checks the
 * text for disallowed characters before sending newName through ServiceProvider. On the expected
 * response code it updates Variables.user_name, sends a sticky broadcast and finishes the host
 * with the new name as its result. The keyboard is raised 200 ms after the view is built and
 * hidden on back and on destroy.
 */
package com.meltavex.camera.android.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProfileNameChangeFragment extends BaseFragment{

	public static int requestCode = 1001;
	/**
	 * Holds the EditText's untrimmed text, set in afterTextChanged; it starts equal to
	 * originalName.
	 */
	public String newName;
	private long userId;
	/**
	 * Name passed in the arguments, or "" when absent; newName equal to it means nothing changed.
	 */
	String originalName;
	private InputMethodManager inputMethodManager;
	EditText nameInput;
	ImageView clearButton;
	private View rootView;
	private String userName;
	boolean isFromGuide;
	
	/**
	 * Time of the last save tap in milliseconds; it starts at 0, so the first tap always passes
	 * the 1000 ms check.
	 */
	long lastClickTime = 0;
	final void hideKeyboard(){
		((InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
		.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
	}
	/**
	 * 是否允许该次点击事件（保存）
	 */
	private boolean isClickAllowed(){
		// Rejected taps also reset lastClickTime, so steady rapid tapping stays blocked: taps at
		// t, t+800 and t+1700 give true, false, false, because 900 ms is measured from the
		// rejected tap.
		boolean result = true;
		long currentTime = System.currentTimeMillis();
		if(currentTime - lastClickTime < 1000){
			result = false;
		}
		lastClickTime = currentTime;
		return result;
	}
	private void saveName(){
		// The comparison is untrimmed, so an unchanged name closes the screen without a request.
		if(newName.equals(originalName)){
			getHostActivity().popFragmentOrFinish();
		}else if (newName.equals("") || newName == null){
			Methods.showToast(getResources().getText(R.string.setting_change_name_failed), false);
		}else{
			try {
				// checkName re-reads and trims the field itself, but the request sends newName as
				// typed.
				if(checkName(true)){
					HashMap<String,String> params =  new HashMap<String,String>();
		             params.put("new_name", newName);	
						params.put("new_name", newName);	
						// The reply arrives later in this callback, after the save tap has
						// returned.
						ServiceProvider.updateUserInfoMap(8192, params,new INetResponse(){
				 			@Override
							public void response(INetRequest request,JsonValue response) {
				 				final JsonObject jsonResultObject = (JsonObject) response;
								// A null response is ignored, with no toast.
								if(jsonResultObject != null){
									Methods.noError(request, jsonResultObject);
									int errorCode = (int) jsonResultObject.getNum("error_code");
									String errorMsg = jsonResultObject.getString("error_msg");
									// Only this error_code runs the success path; other codes show
									// nothing here.
									if(errorCode == 16){
										 Methods.showToast(errorMsg, true);
										 // The global name is set before the broadcast, so
										 // receivers that read Variables see the new value.
										 Variables.user_name = newName;
										 Intent intent2 = new Intent("com.meltavex.android.mobile.profile.info.data");
										 // A sticky broadcast is also delivered to receivers that
										 // register later.
										 getHostActivity().sendStickyBroadcast(intent2);
										 Intent intent =  new Intent();
										 intent.putExtra("changeName", newName);
										 getHostActivity().finishWithResult(Activity.RESULT_OK, intent);
										 OpLog.create("Hb").commit();
										 // The extra log entry is written only when the screen was
										 // opened with is_from_guide.
										 if(isFromGuide){
											 OpLog.create("Zo").append("Ba").commit();
										 }
									}
								}
				 		}
							
					});
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
	}
	
	/**
	 * Trims the field into userName and returns true only when it is non-empty and contains none
	 * of the listed characters; e.g. "a<b" becomes "ab", and 2 < 3 gives a toast and false. The
	 * watcher calls this on every edit, so the toast can also appear while typing.
	 */
	final boolean checkName(boolean limit) throws UnsupportedEncodingException {
		boolean flag = false;
		userName = nameInput.getText().toString().trim();
		if(!TextUtils.isEmpty(userName)){
			String regEx="['@～~*&<>\\/\"\\\\]";//特殊字符
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(userName);
			String	result1 = m.replaceAll("");
			if(result1.length() < userName.toString().length()){
				Methods.showToast("用户名不支持部分特殊字符",false);
			} else {
				flag = true;
			}
		}
		return flag;
	}
	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inputMethodManager = (InputMethodManager) getHostActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		userId = arguments.getLong("uid");
		originalName = arguments.getString("name") == null?"":arguments.getString("name");
		isFromGuide = arguments.getBoolean("is_from_guide");
		rootView = inflater.inflate(R.layout.profile_name_change_activity, null);
		nameInput = (EditText) rootView.findViewById(R.id.profile_username);
		clearButton = (ImageView) rootView.findViewById(R.id.name_clear);
		// The text is set before the watcher is added, so the watcher does not fire here and
		// newName is set by hand below.
		nameInput.setText(originalName);
		newName = originalName;
		clearButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				nameInput.setText("");	
			}
		});
		nameInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				newName = s.toString();
				// Blank or whitespace-only text hides the clear button whatever checkName returns.
				if(s.toString() == null || s.toString().trim().equals("")){
					clearButton.setVisibility(View.INVISIBLE);
				}
				try {
					// When the text has a disallowed character, the button keeps its previous
					// visibility.
					if(checkName(false)){
						//检查是否需要清理，
						if(newName != null){
							if(!newName.trim().equals("")){
								clearButton.setVisibility(View.VISIBLE);
							}else{
								clearButton.setVisibility(View.INVISIBLE);
							}
						}else{
							clearButton.setVisibility(View.INVISIBLE);
						}
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});
		//延迟一小段时间是键盘跳起
		final Timer timer = new Timer();
		// The task runs once on the Timer's thread after 200 ms; cancelling ends that thread.
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				//弹出键盘
				focusInput();
				timer.cancel();
				
			}
		}, 200);
		
		return rootView;
	}
	
	
	@Override
	public View createCenterView(Context context, ViewGroup container) {
		// Tapping the title acts as back: it hides the keyboard and then pops the fragment.
		View title = super.createCenterView(context, container);
		title.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideKeyboard();
				getHostActivity().popFragmentOrFinish();
				
			}
		});
		return title;
		
	}
	
	@Override
	public View createRightView(Context context, ViewGroup container) {
		TextView nameText = TitleBarUtils.createEllipsizeTitleText(context);
		nameText.setText("名字");
		return nameText;
	}
	
	@Override
	public View createLeftView(final Context context, ViewGroup container) {
		TextView saveBtn = TitleBarUtils.createColoredTitleText(context, "保存",this.getResources().getColor(R.color.tie_bg_bule), R.drawable.common_title_bar_left_bg);
		saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(isClickAllowed()){
					hideKeyboard();
					nameInput.getText().toString();
					saveName();
				}
			}
		});

		return saveBtn;

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Relies on nameInput having been created, since hideKeyboard uses its window token.
		hideKeyboard();
	}
	/**
	 * 弹出键盘
	 */
	public final void focusInput() {
		if (inputMethodManager != null && nameInput != null) {
			inputMethodManager.showSoftInput(nameInput, 0);
			// The cursor move is posted to the application handler, so it runs there rather than
			// on the Timer thread, and places the cursor after the last character.
			RenrenApplication.getApplicationHandler().post(new Runnable() {

				@Override
				public void run() {
					nameInput.setSelection(nameInput.getText().toString().length());
				}
			});
		}
	}

}

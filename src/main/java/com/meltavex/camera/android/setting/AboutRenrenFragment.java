/*
 * Settings screen that shows the app version and offers two rows: one opens a feedback web page,
 * the other pushes VersionInfoFragment. The feedback URL is built from the access token, device
 * model, SDK level, OS release and app version, and is passed to BaseWebViewFragment with back and
 * title labels. Each visit also records a statistics event. A hidden gesture on the title bar's
 * right area starts a log upload.
 */
package com.meltavex.camera.android.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.utils.TalkLogUploader;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.BaseWebViewFragment;

public class AboutRenrenFragment extends BaseFragment implements View.OnClickListener {
	private ViewGroup rootView;
	private TextView versionText;
	private String TAG;

	/**
	 * Needs rootView inflated first; it registers this fragment for both rows' clicks and shows
	 * the version name prefixed with "V".
	 */
	private void initViews() {
		rootView.findViewById(R.id.update_version_info_layout).setOnClickListener(this);
		rootView.findViewById(R.id.show_privacy_info_layout).setOnClickListener(this);
		versionText = (TextView) rootView.findViewById(R.id.version_text);
		versionText.setText("V" + AppConfig.getVersionName());
	}

	private static void emptyHook(){
	}

	// Opens the feedback page in a web view
	private void openFeedback() {
		StringBuilder feedbackBuilder = new StringBuilder("http://feedback.example/ep.do?c=8000097&sid=");
		feedbackBuilder.append(Variables.accessToken);
		feedbackBuilder.append("&mode=");
		feedbackBuilder.append(android.os.Build.MODEL);
		feedbackBuilder.append("-" + android.os.Build.VERSION.SDK);
		feedbackBuilder.append("-" + android.os.Build.VERSION.RELEASE);
		feedbackBuilder.append("&ver=");
		feedbackBuilder.append(AppConfig.getVersion());
		feedbackBuilder.append("&stage=client&device=android_concept");
		Bundle bundle = new Bundle();
		bundle.putString("titleLeft", RenrenApplication.getContext().getResources().getString(R.string.add_blog_info_back_text));
		bundle.putString("titleMiddle", RenrenApplication.getContext().getResources().getString(R.string.system_setting_menu_feed_back));
		bundle.putString("url", feedbackBuilder.toString());
		Methods.logInfo("FeedBackArgs", feedbackBuilder.toString());
		getHostActivity().pushFragment(BaseWebViewFragment.class,bundle,null);
		StatisticsLog.PAGE_DISPATH.createBuilder().setCount(1).setCode("510").commit();
	}
	
	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment host attaches the returned view.
		rootView = (ViewGroup) inflater.inflate(R.layout.about_us_setting_layout, container, false);
		rootView.findViewById(R.id.update_version_info_layout).setOnClickListener(this);
		rootView.findViewById(R.id.show_privacy_info_layout).setOnClickListener(this); 
		versionText = (TextView) rootView.findViewById(R.id.version_text);
		versionText.setText("V" + AppConfig.getVersionName());
		return rootView;
	}

	@Override
	public String getTitleText() {
		return getHostActivity().getResources().getString(
				R.string.system_setting_menu_about_us);
	}

	@Override
	public View createRightView(Context context, ViewGroup parent) {
		// The listener goes on the parent view. A tap within 2000 ms of the previous one
		// increments the count; a slower tap resets it to 0. The first of a quick run sets 0, so
		// six taps, each under 2 s apart, reach 5, show the toast, start the upload and reset the
		// count.
		parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long currentTime = System.currentTimeMillis();
				if(currentTime - lastClickTime < 2000){
					clickCount++;
				}else{
					clickCount = 0;
				}
				lastClickTime = currentTime;
				if(clickCount >= 5){
					clickCount = 0;
						Methods.showToast("启动日志上传任务",false);
						TalkLogUploader.INSTANCE.scanAndUpload(false,true);
				}
			}
		});
		return super.createRightView(context, parent);
	}

	@Override
	public void onClick(View v) {
		// The row with id update_version_info_layout opens the feedback web page; the privacy row
		// opens VersionInfoFragment with no arguments.
		switch (v.getId()) {
		case R.id.update_version_info_layout:
			StringBuilder feedbackBuilder = new StringBuilder("https://feedback.example/ep.do?c=8000097&sid=");
			feedbackBuilder.append(Variables.accessToken);
			feedbackBuilder.append("&mode=");
			feedbackBuilder.append(android.os.Build.MODEL);
			feedbackBuilder.append("-" + android.os.Build.VERSION.SDK);
			feedbackBuilder.append("-" + android.os.Build.VERSION.RELEASE);
			feedbackBuilder.append("&ver=");
			feedbackBuilder.append(AppConfig.getVersion());
			feedbackBuilder.append("&stage=");
			feedbackBuilder.append("client");
			feedbackBuilder.append("&device=");
			feedbackBuilder.append("android_" + "concept");
			Bundle bundle = new Bundle();
			bundle.putString("titleLeft", RenrenApplication.getContext().getResources().getString(R.string.add_blog_info_back_text));
			bundle.putString("titleMiddle", RenrenApplication.getContext().getResources().getString(R.string.system_setting_menu_feed_back));
			bundle.putString("url", feedbackBuilder.toString());
			Methods.logInfo("FeedBackArgs", feedbackBuilder.toString());
			getHostActivity().pushFragment(BaseWebViewFragment.class,bundle,null);

			StatisticsLog.PAGE_DISPATH.createBuilder().setCount(1).setCode("510").commit();
			break;
		case R.id.show_privacy_info_layout:
			getHostActivity().pushFragment(VersionInfoFragment.class,null,null);
			break;
		}
	}

	/**
	 * Shared with the anonymous listener in createRightView; lastClickTime starting at 0 makes the
	 * first tap always reset the count.
	 */
	int clickCount = 0;
	long lastClickTime = 0;
}

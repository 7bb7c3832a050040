/*
 * Shows the APK download list. onCreateView builds an APKDownloadListAdapter over the download
 * manager's tasks and passes it this fragment's handler. The adapter attaches that handler to each
 * task it displays, and a message 0 sent through it redraws the list.
 */
package com.meltavex.camera.android.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.ITitleBar;

public class APKDownloadFragment extends BaseFragment implements View.OnClickListener, ITitleBar{

	private static String TAG;
    private BaseActivity activity;
    private ListView listView;
    APKDownloadListAdapter adapter;
    
	/**
	 * Created at field initialization so it already exists when onCreateView hands it to the
	 * adapter.
	 */
	private Handler handler = new APKDownloadFragment$1(this);
    
	
	@Override
	public void onClick(View view) {
		
	}
	
	@Override
	public final String getTitleText() {
		return "下载页面";
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		adapter = new APKDownloadListAdapter(this.getHostActivity(), handler);
		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.apk_download_show_toast_layout, container, false);
		
		listView = (ListView) v.findViewById(R.id.apk_download_manager_listView);
		// Removes the row dividers and sets a transparent cache colour hint.
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setAdapter(adapter);
		
		return v;
	}
}

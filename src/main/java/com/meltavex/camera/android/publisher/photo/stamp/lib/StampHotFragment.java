/*
 * Shows the hot stamps in a grid behind a progress bar. onCreate keeps the activity and creates
 * the cache DAO and the parser that the load task needs. onCreateView inflates the layout and then
 * either reattaches the existing adapter when the loaded flag is set or starts a new
 * LoadStampsTask. The task and its response handlers fill the shared stamps list and call
 * showStamps to swap in a new adapter, while the remaining lifecycle callbacks only log.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.meltavex.camera.android.dao.StampJsonDAO;
import com.meltavex.camera.android.log.LogUtil;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampPaser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 图章库热门
 */
public class StampHotFragment extends Fragment {

	ProgressBar progressBar;
	private View rootView;
	StampPaser stampParser;
	FragmentActivity activity;
	GridView gridView; 
	StampJsonDAO stampDao;
	StampHotFragment$HotStampAdapter adapter;
	/**
	 * A shared list that only grows: the cache read and the server reply append to it, and each
	 * adapter reads it directly.
	 */
	List<Stamp> stamps = new ArrayList<Stamp>();
	
	/**
	 * Atomic flag set by the load task on the UI thread; onCreateView checks it to choose between
	 * reattaching and loading.
	 */
	AtomicBoolean loaded = new AtomicBoolean(false);
		
	private void loadStamps() {
		new StampHotFragment$LoadStampsTask(this).execute();
	}
	
	private void showAdapter(){
		progressBar.setVisibility(View.GONE);
		adapter = new StampHotFragment$HotStampAdapter(this,stamps);
		gridView.setAdapter(adapter);		
	}
	
	public static Fragment newInstance() {
		return new StampHotFragment();
	}
	
	private void showGrid(){
		progressBar.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
		gridView.setAdapter(adapter);
	}
	
	/**
	 * 隐藏进度条，用当前图章列表创建适配器并显示
	 */
	static void showStamps(StampHotFragment fragment){
		fragment.progressBar.setVisibility(View.GONE);
		// A new adapter is built on each call rather than notifying the old one, so the grid
		// rebinds every cell.
		fragment.adapter = new StampHotFragment$HotStampAdapter(fragment,fragment.stamps);
		fragment.gridView.setAdapter(fragment.adapter);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.logWithCaller("tag_frag_life",this);
		activity = getActivity();
		stampDao = new StampJsonDAO();
		stampParser = new StampPaser();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.logWithCaller("tag_frag_life",this);
		rootView = inflater.inflate(2130968779, null);
		gridView = (GridView)rootView.findViewById(2131624929);
		progressBar = (ProgressBar)rootView.findViewById(2131624223);
		// 已加载过，直接显示列表
		if(loaded.get()){
			progressBar.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			gridView.setAdapter(adapter);
			return rootView;
		}else{
			new StampHotFragment$LoadStampsTask(this).execute();
			
			return rootView;
		}
	}

	@Override
	public void onResume() {
		LogUtil.logWithCaller("tag_frag_life",this); 
		super.onResume(); 
	}

	@Override
	public void onPause() {
		LogUtil.logWithCaller("tag_frag_life",this); 
		super.onPause(); 
	}

	@Override
	public void onStop() {
		LogUtil.logWithCaller("tag_frag_life",this); 
		super.onStop(); 
	}
	
	@Override
	public void onDestroy(){
		LogUtil.logWithCaller("tag_frag_life",this); 
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		LogUtil.logWithCaller("tag_frag_life",this); 
		super.onViewCreated(view, savedInstanceState);
	}
}

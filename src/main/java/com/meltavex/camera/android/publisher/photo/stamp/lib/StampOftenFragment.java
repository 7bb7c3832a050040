/*
 * Shows the stamp list in a grid, with a progress bar until loading ends and an image in place of
 * the grid when the list is empty. onCreate builds the DAO and the adapter, so both outlive view
 * recreation. onCreateView inflates the layout and either starts the background load or, if a load
 * already finished, only reapplies visibility. The loader writes stamps and loaded, then calls
 * refreshViews, which feeds the adapter. The other lifecycle callbacks only log.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.dao.StampDAO;
import com.meltavex.camera.android.log.LogUtil;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class StampOftenFragment extends Fragment {
	private static int maxStampCount = 50;
	ImageView emptyView;
	GridView gridView;
	StampOftenFragment$GridViewAdapter adapter;
	FragmentActivity activity;
	private View rootView;
	StampDAO stampDao;
	/**
	 * Shared with the loader, which replaces it, and with the adapter, which compares its size
	 * against the shown items to decide on the more cell.
	 */
	List<Stamp> stamps = new ArrayList<Stamp>();
	ProgressBar progressBar;
	/**
	 * Stays set across view recreation, so a second onCreateView does not reload.
	 */
	AtomicBoolean loaded = new AtomicBoolean(false);

	private void loadStampsAsync() {
		new StampOftenFragment$2(this).execute();
	}

	void refreshViews() {
		// Views are touched only on the UI thread, whichever thread calls this; from onPostExecute
		// it runs at once.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				progressBar.setVisibility(View.GONE);
				if (stamps.size() == 0) {
					gridView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				} else {
					gridView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					adapter.setStamps(stamps, false);
				}
			}
		});
	}

	/**
	 * Same visibility rules as refreshViews but without setStamps, because the adapter kept its
	 * items from the earlier load.
	 */
	private void updateVisibility() {
		progressBar.setVisibility(View.GONE);
		if (stamps.size() == 0) {
			gridView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			gridView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	public static StampOftenFragment newInstance() {
		return new StampOftenFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.logWithCaller("tag_frag_life", this);
		// Cached for the loader and the adapter, which use it to inflate cells and reach the DAO.
		activity = this.getActivity();
		stampDao = new StampDAO();
		adapter = new StampOftenFragment$GridViewAdapter(this, true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.logWithCaller("tag_frag_life", this);
		rootView = inflater.inflate(R.layout.stamp_lib_fragment, null);
		gridView = (GridView) rootView.findViewById(R.id.gridView);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		emptyView = (ImageView) rootView.findViewById(R.id.empty_view);
		// The adapter is attached before loading starts, so refreshViews can fill it when the load
		// finishes.
		gridView.setAdapter(adapter);
		if (loaded.get()) {
			updateVisibility();
		} else {
			loadStampsAsync();
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.logWithCaller("tag_frag_life", this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtil.logWithCaller("tag_frag_life", this);
	}

	@Override
	public void onPause() {
		LogUtil.logWithCaller("tag_frag_life", this);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.logWithCaller("tag_frag_life", this);
	}

	@Override
	public void onStop() {
		LogUtil.logWithCaller("tag_frag_life", this);
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		LogUtil.logWithCaller("tag_frag_life", this);
		super.onViewCreated(view, savedInstanceState);
	}
}

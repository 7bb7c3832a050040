/*
 * Shows the download manager's tasks, one row each, with name, type, description, progress, icon
 * and an action button. The task list is a reversed copy taken at construction. Each bind attaches
 * the fragment's handler to the task through a weak reference and stores the task in the button's
 * tag, so a click acts on the task the row currently shows.
 */
package com.meltavex.camera.android.setting;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.setting.APKDownloadManager.DownloadTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class APKDownloadListAdapter extends BaseAdapter {
	private static String TAG;
	private Context mContext;
	private List<DownloadTask> tasks = null;
	private Handler mHandler;
	
	private LayoutInflater inflater;
	
	public APKDownloadListAdapter(Context context, Handler handler){
		mContext = context;
		mHandler = handler;
		inflater = LayoutInflater.from(mContext);
		loadTasks();
	}
	
	/**
	 * Copies the manager's tasks and reverses the copy, so [A, B, C] is shown as C, B, A. It runs
	 * only from the constructor, so tasks added later appear only in a new adapter.
	 */
	private List<DownloadTask> loadTasks(){
		tasks = new ArrayList<DownloadTask>();
		for(DownloadTask task : APKDownloadManager.getInstance().getTasks()){
			tasks.add(task);
		}
		Collections.reverse(tasks);
		return tasks;
	}
	
	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DownloadTask item = (DownloadTask) getItem(position);
		
		APKDownloadListAdapter$ViewHolder holder;
		// A new row is inflated and its views are looked up only when no recycled view is offered;
		// otherwise the holder comes back from the view's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.apk_download_manager_list_item, null);
			holder = new APKDownloadListAdapter$ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.apk_download_item_name_textview);
			holder.sizeView = (TextView) convertView.findViewById(R.id.apk_download_item_size_textview);
			holder.statusView = (TextView) convertView.findViewById(R.id.apk_download_manager_status_textview);			
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.apk_download_item_progressBar);				
			holder.actionButton = (Button) convertView.findViewById(R.id.apk_download_item_action_button);
			holder.iconView = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.apk_download_item_icon);
			
			// Attached once per inflated row; it reads the task from the button's tag at click
			// time, so a recycled row acts on whichever task was bound last.
			holder.actionButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DownloadTask task = (DownloadTask) v.getTag();
					// Cancels only an active task with status 1 and then redraws. A task with
					// status 3 is sent to install() whatever its active flag.
					if (task.active && task.status == 1) {
						task.cancel();
						notifyDataSetChanged();
					}
					if (task.status == 3) {
						 task.install();
					}
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (APKDownloadListAdapter$ViewHolder) convertView.getTag();
		}
		// Refreshed on every bind so the task can reach the fragment's handler without keeping it
		// alive.
		item.handlerRef = new WeakReference<Handler>(mHandler);
		holder.actionButton.setTag(item);
		
		holder.nameView.setText(item.feature.getName());
		holder.sizeView.setText(item.feature.getType());		
		holder.statusView.setText(item.feature.getDesc());
		holder.progressBar.setProgress((int) item.progress);
		// Inactive tasks show the downloaded label and are not clickable. Active tasks map status
		// 0 to 3 to a label, and any other status keeps the text the recycled button already had.
		if (!item.active) {
			holder.actionButton.setText(R.string.apk_download_ui_downloaded);
			holder.actionButton.setClickable(false);
		} else {
			holder.actionButton.setClickable(true);
			if (item.status == 1) {
				holder.actionButton.setText(R.string.apk_download_ui_cancel);
			} else if (item.status == 0) {
				holder.actionButton.setText(R.string.apk_download_ui_downloading);
			} else if (item.status == 2) {
				holder.actionButton.setText(R.string.apk_download_ui_try_install);
			} else if (item.status == 3) {
				holder.actionButton.setText(R.string.apk_download_ui_retry);
			}
		}
		// The stub drawable is used as the stub image for the task's icon URL.
		LoadOptions options = new LoadOptions();
		options.stubImage = R.drawable.common_default_icon;
		holder.iconView.loadImage(item.feature.getIconUrl(), options, null);
		return convertView;
	}
}

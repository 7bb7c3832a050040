/*
 * Sets up the shared publisher fragment for publishing a recorded short video and hands the
 * finished post to the upload queue. applyTo must run first. It stores the fragment and its views,
 * reads the video's paths, flags and URLs from the fragment's arguments, and shows a thumbnail
 * that opens a cover picker when tapped. The submit listener validates the text. showPublishDialog
 * then either publishes at once on Wi-Fi or asks the user to publish now or later, and
 * publishVideo queues the upload and finishes the host. onCoverSelected and onReEditDone refresh
 * the thumbnail, and showEditDialog offers re-editing through openPreview or dropping the task.
 */
package com.meltavex.camera.android.publisher;

import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.publisher.photo.FilterLogUtil;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.shortvideo.CoverActivity;
import com.meltavex.camera.android.shortvideo.ModInterface;
import com.meltavex.camera.android.shortvideo.PreviewActivity;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.video.VideoQueueHelper;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.utils.json.JsonObject;

import java.io.File;

/**
 * The fields hold state read in applyTo and replaced in onReEditDone. The click handlers read them
 * when they run, not when they are created, so a re-edit changes what a later tap sends.
 */
public class VideoPublisherTheme extends PublisherTheme{
	Dialog dialog;
	private InputPublisherViews views;
	InputPublisherFragment fragment;
	String[] tags;
	String title;
	String desc;
	String isOrigin;
	String isPublic;
	String videoPath;
	private Bundle bundle;
	private String thumbUri;
	String frameDatas;
	int filterType;
	String inputDirectory;
	String thumbPath;
	int mode;
	int coverPos;
	int frameCount;
	/**
	 * These initial values match the defaults applyTo uses when the arguments lack these keys.
	 */
	boolean backward=false;
	boolean mute=false;
	boolean music=true;
	long taskId;
	String fromStep;
	String backMusicPath;
	String cutVideoPath;
	String innerFrom;
	String audioPath;
	String fullUrl;
	String callbackUrl;
	/**
	 * The returned listener uses fragment.submitting2 to block a second submit while one is
	 * pending. It sets the flag only after the text passes getValidatedText. The flag is cleared
	 * only by the dialog's cancel paths.
	 */
	@Override
	public final View.OnClickListener createClickListener() {
		return new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// This runs before the submitting check, so it happens on every tap, even while a
				// submit is pending.
				fragment.openAtFriends();
				if (fragment.submitting2.get()) {
					return;
				}
				desc = fragment.getValidatedText(false, true, true);
				// On a null result the tap ends here and submitting2 stays clear, so the user can
				// fix the text and tap again.
				if (desc != null) {
					fragment.submitting2.set(true);
					int viewStatus=fragment.getPrivacyValue();
					new StringBuilder("ispublic的状态").append(isPublic);
					
					// The fragment's privacy value is passed as publishMode.
					showPublishDialog(fromStep, tags, title, desc, isOrigin, viewStatus, videoPath, fragment.poiJson,thumbPath);
				
				}

			}

		};
	}

	/**
	 * Decides whether to ask the user before publishing. Every choice except cancel ends in
	 * publishVideo, differing only in isNowPublish.
	 */
	private void showPublishDialog(final String from,
			final String[] tags2, final String title2, final String desc, final String isOrigin,
			final int publishMode, final String videoPath,
			final JsonObject extraJson,final String thumbPath) {
		boolean activeNetwork = Methods.isConnectedAnyNetwork();
		// Wi-Fi is only checked when some network is connected. With mobile data only,
		// activeNetwork is true and wifi is false, so the dialog below is shown.
		boolean wifi = activeNetwork && Methods.isWifiActive(RenrenApplication.getContext());
		// without Wi-Fi the user chooses between publishing now and later
		if (!activeNetwork || !wifi ) {
			// The dialog is built on the fallback activity, not the fragment's host. The prompt
			// asks "Publish now?". Confirm publishes now, Cancel and a back-press clear
			// submitting2 so the user can submit again, and the neutral "Publish later" button
			// publishes with isNowPublish false.
			dialog = new RenrenConceptDialog.Builder(VarComponent.getFallbackActivity()).
				setMessage("是否立即发布?").setPositiveButton("确认", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						publishVideo(from, tags2, title2, desc, isOrigin, publishMode,
								videoPath, extraJson, thumbPath, true);						
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						fragment.submitting2.set(false);						
					}
				}).setNeutralButton("稍后发布",new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						publishVideo(from, tags2, title2, desc, isOrigin, publishMode,
								videoPath, extraJson, thumbPath, false);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener(){
					@Override
					public void onCancel(DialogInterface dialog) {
						fragment.submitting2.set(false);
					}
					
				}).create();
			dialog.show();
		} else {
			// On Wi-Fi the upload starts immediately with no prompt.
			publishVideo(from, tags2, title2, desc, isOrigin, publishMode,
					videoPath, extraJson, thumbPath, true);
		}
	}
	
	/**
	 * The order matters: notify the callback page, log the filter, queue the upload, close the
	 * host, then start the product task.
	 */
	final void publishVideo(final String from,
			final String[] tags2, final String title2, final String desc, final String isOrigin,
			final int publishMode, final String videoPath,
			final JsonObject extraJson, final String thumbPath, boolean isNowPublish ){
		if (!TextUtils.isEmpty(callbackUrl)) {
			 // status 0: published now, status 2: published later
			 String statusString = isNowPublish?"&status=0":"&status=2";
			 // The page gets callbackUrl followed by fullUrl and the status. For example, with
			 // fullUrl "X" and a later publish, it opens callbackUrl + "X&status=2".
			 String sString =callbackUrl + fullUrl + statusString;
			 // fullUrl is rewritten to carry the status, so the upload call below receives the
			 // suffixed value.
			 fullUrl = fullUrl + statusString;
			 BaseWebViewFragment.openWebPageWithTitle(RenrenApplication.getContext(), "", sString, true);
		}
		FilterLogUtil.logVideoFilterSelected(FilterLogUtil.filterFromIndex(filterType));
		// taskId comes from the arguments or from the latest re-edit result.
		VideoQueueHelper.getInstance().upload(taskId, from, tags2, title2, desc, isOrigin, publishMode,
				videoPath, extraJson, thumbPath, isNowPublish, fullUrl, callbackUrl);
		// The host is finished right after queuing, so nothing after this relies on the fragment's
		// views.
		fragment.finishWithResult(fragment.getHostActivity());
		// Only a deferred publish shows the uploading toast.
		if (!isNowPublish) {
			Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.videolist_upload_task_show_toast_uploading), false);
		}
		ModInterface.Loader.loadPlugin().doProductTask(taskId);			
		
	}


	/**
	 * Must run before any other method here, because it sets fragment and views. All argument
	 * reading is inside the null check, so null arguments leave every field at its default and
	 * give the thumbnail frame no click listener.
	 */
	@Override
	public final void applyTo(InputPublisherFragment fragment) {
		views = fragment.views;
		this.fragment = fragment;
		views.syncDivider.setVisibility(View.VISIBLE);
		fragment.onLocationChanged();
		views.atButton.setVisibility(View.VISIBLE);
		// Removes the location and video sections from the editor, so they are not shown for this
		// theme.
		views.editorLayout.removeView(views.locationLayout);
		views.editorLayout.removeView(views.videoLayout);
		views.syncRenrenBox.setVisibility(View.GONE);
		this.bundle=fragment.arguments;
		if(bundle!=null){
			tags=bundle.getStringArray("short_vedio_tags");
			if (tags == null) {
            	// When no tags are passed, five placeholders ("Tag 1" to "Tag 5") are used.
            	tags = new String[]{"标签1", "标签2", "标签3", "标签4", "标签5"};
            }
			title= bundle.getString("short_vedio_title");
			desc=bundle.getString("short_vedio_desc");
			// Both flags are stored as the strings "y" or "n" rather than booleans.
			isOrigin=bundle.getBoolean("short_vedio_is_origin", false)?"y":"n";
			isPublic=bundle.getBoolean("short_vedio_is_public", false)?"y":"n";
			videoPath=bundle.getString("short_vedio_path");
			thumbPath=bundle.getString("short_vedio_thumb_path");
			taskId=bundle.getLong("taskID");
			new StringBuilder("taskid=").append(taskId);
			if (TextUtils.isEmpty(thumbPath)) {
				// With no thumb path given, the thumbnail is looked up as "0.jps" inside
				// inputDirectory.
				thumbPath = bundle.getString("inputDirectory") + "0.jps";
			}
			File thumbFile = new File(thumbPath);
        	// A missing file leaves thumbUri null. The thumbnail is then extracted from the video
        	// itself.
        	if (!thumbFile.exists()) {
        		thumbUri = null;
        	} else {
        		thumbUri = Uri.fromFile(thumbFile).toString();
        	}
			frameDatas=bundle.getString("short_vedio_frame_datas");
			filterType=bundle.getInt("short_vedio_filter_type");
			frameCount=bundle.getInt("frame_count");
			fromStep = bundle.getString("fromVideoStep");
			fullUrl = bundle.getString("wangYingFullUrl");
			callbackUrl = bundle.getString("wangYingCallback");
			mute = bundle.getBoolean("short_vedio_is_mute", false);
			music = bundle.getBoolean("short_vedio_is_music", true);
			backward = bundle.getBoolean("short_vedio_is_backward", false);
			backMusicPath = bundle.getString("short_vedio_back_music_path", "");
			audioPath = bundle.getString("short_vedio_audio_path", "");
			cutVideoPath = bundle.getString("short_vedio_cut_video_path", "");
			innerFrom = bundle.getString("short_vedio_inner_from", "");
			new StringBuilder("initTheme cutVideoPath = ").append(cutVideoPath);
			mode = bundle.getInt("current_mode", 1);
			new StringBuilder("initTheme  mode==").append(mode);
			inputDirectory = bundle.getString("inputDirectory");
			// The cover starts at the first frame, or at the last frame when playing backward. For
			// example, frameCount 30 with backward set gives coverPos 29.
			if(!backward){
				coverPos = 0;
			}
			else{
				coverPos = frameCount-1;
			}
			views.photoLayout.setVisibility(View.VISIBLE);
			LoadOptions options = new LoadOptions();
	        options.imageOnFail = R.drawable.home_sendfeed_video_thumb_default_icon;
	        options.stubImage =R.drawable.home_sendfeed_video_thumb_default_icon;
	        // Loaded images are sized to 256x256, and the default video icon is shown while
	        // loading and on failure.
	        options.setSize(256, 256);
	        new StringBuilder("thumbPath is ").append(thumbUri);
	        new StringBuilder("videoPath is ").append(videoPath);
	        if (thumbUri != null) {
	        	views.photoThumb.loadImage(thumbUri, options, null);
	        } else {
	            views.photoThumb.setImageBitmap(ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MICRO_KIND));  
	        }
	        // The cover picker gets the current directory, mode, filter, frame count, direction,
	        // cover position and thumb path. Its result returns to the host under request code
	        // 6481.
	        views.photoFrame.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Activity activity = VideoPublisherTheme.this.fragment.getHostActivity();
					Intent intent = new Intent(activity, CoverActivity.class);
					intent.putExtra("inputDirectory", inputDirectory);
					intent.putExtra("current_mode", mode);
					intent.putExtra("short_vedio_filter_type", filterType);
					intent.putExtra("frame_count", frameCount);
					intent.putExtra("backward", backward);
					intent.putExtra("cover_pos", coverPos);
					intent.putExtra("short_vedio_thumb_path", thumbPath);
					activity.startActivityForResult(intent,6481);
				}
	        	
	        });
		}	
	
	}

	/**
	 * Sends the finish broadcast only when the screen was reached from a video step, that is, when
	 * fromStep is non-empty.
	 */
	@Override
	public final void onStop() {
		if (!TextUtils.isEmpty(fromStep)) {
			Activity activity = fragment.getHostActivity();
			activity.sendBroadcast(new Intent("FINISH_RECORDER_ACTION"));
		}
	}
	/**
	 * The items are "Re-edit", "Abandon publish" and "Cancel". Position 0 opens the preview.
	 * Position 1 deletes the product task for taskId and finishes the host. Any other position
	 * does nothing.
	 */
	public final void showEditDialog() {
		String[] strings = new String[]{"重新编辑", "放弃发布", "取消"};
		RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(fragment.getHostActivity());
		builder.setItems(strings, new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
				case 0:
					openPreview();
					break;
				case 1:
					ModInterface.Loader.loadPlugin().delProductTask(taskId);
					fragment.getHostActivity().finish();
					break;
				default:
					break;
				}		
				
			}}, new int[]{2}).
		create().show();	

	}
	/**
	 * Does nothing but log unless fromStep is set. The log call at the end runs in both cases.
	 */
	private void openPreview() {
		if (!TextUtils.isEmpty(fromStep)) {
			final Activity activity = fragment.getHostActivity();
			Intent intent = new Intent(activity, PreviewActivity.class);
			intent.putExtra("frames_data", frameDatas).putExtra("filter_type", filterType).
			putExtra("from", "from_input_publisher").putExtra("key", fullUrl).putExtra("callback", callbackUrl)
			.putExtra("savedpath", videoPath).putExtra("inner_from", innerFrom).putExtra("current_mode", mode).putExtra("inputDirectory", inputDirectory);
			// Packs the audio and direction edit state into one nested bundle under
			// "middle_state".
			Bundle middleState = new Bundle();
			middleState.putBoolean("mute", mute);
			middleState.putBoolean("music", music);
			
			middleState.putBoolean("backward", backward);
			middleState.putInt("filter_type", filterType);
			middleState.putString("backmusicpath", backMusicPath);
			middleState.putString("audioPath", audioPath);
			intent.putExtra("middle_state", middleState);
			new StringBuilder("VideoPushlisherTheme mute = ").append(mute).append(" \n isMusic = ").append(music)
				.append("\n  backward==").append(backward).append("\n  filterType==").append(filterType).append("\n backMusicPath==").append(backMusicPath);
	        new StringBuilder("mVideoShareThumbLayout cutVideoPath = ").append(cutVideoPath);
			// For a cut video, "inner_from" is replaced with "cutvideo", because putExtra
			// overwrites the value set above for the same key.
			if (!TextUtils.isEmpty(cutVideoPath)) {
				intent.putExtra("inner_from", "cutvideo");
				intent.putExtra("audio_path", audioPath);
				intent.putExtra("video_path", cutVideoPath);
			}
			// The preview result returns to the host under request code 3242. The transition is
			// applied right after starting it.
			activity.startActivityForResult(intent, 3242);
			AnimationManager.overridePendingTransition2(activity, true, AnimationManager$ActivityAnimationType.RENREN_DEFAULT);						
		}
		PublisherOpLog.logCa("Jd");
	}
	
	/**
	 * Stores the chosen cover position, defaulting to 0, and redraws the thumbnail.
	 */
	public final void onCoverSelected(Intent intent) {
		coverPos = intent.getIntExtra("cover_pos", 0);
		// thumbUri does not change here, so the memory cache is cleared first. Otherwise loading
		// the same URI could return the old cached bitmap.
		RecyclingImageLoader.clearMemoryCache();
        if (thumbUri != null) {
        	views.photoThumb.setImageDrawable(null);
        	views.photoThumb.loadImage(thumbUri);
        } else {
            // With no thumb file, the frame is extracted from the video at MINI_KIND, while the
            // other paths use MICRO_KIND.
            views.photoThumb.setImageBitmap(ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND));  
        }
	
	}
	
	/**
	 * 重新编辑完成
	 */
    public final void onReEditDone(final Intent data) {
		// A null result leaves every field and the thumbnail unchanged.
		if(data != null){
			videoPath= data.getStringExtra("short_vedio_path");
			thumbPath=data.getStringExtra("short_vedio_thumb_path");
			new StringBuilder("onReEditDone strThumbPath ==").append(thumbPath);
			if (TextUtils.isEmpty(thumbPath)) {
				// This fallback uses the inputDirectory carried by the re-edit result.
				thumbPath = data.getStringExtra("inputDirectory") + "0.jps";
			}
			File thumbFile = new File(thumbPath);
        	if (!thumbFile.exists()) {
        		thumbUri = null;
        	} else {
        		thumbUri = Uri.fromFile(thumbFile).toString();
        	}
        	// Missing extras fall back to 0 for the filter and 1 for the mode. Missing strings
        	// become null here, not the empty string applyTo uses.
        	filterType=data.getIntExtra("short_vedio_filter_type", 0);
        	// If the result carries no task id, the current taskId is kept.
        	taskId = data.getLongExtra("taskID", taskId);
        	mute = data.getBooleanExtra("short_vedio_is_mute", false);
			music = data.getBooleanExtra("short_vedio_is_music", true);
			backward = data.getBooleanExtra("short_vedio_is_backward", false);
			backMusicPath=data.getStringExtra("short_vedio_back_music_path");
			audioPath = data.getStringExtra("short_vedio_audio_path");
			cutVideoPath = data.getStringExtra("short_vedio_cut_video_path");
			innerFrom = bundle.getString("short_vedio_inner_from", "");
        	mode = data.getIntExtra("current_mode", 1);
        	inputDirectory=data.getStringExtra("inputDirectory");
			// frameCount is not read from the result, so a backward cover uses the frame count
			// from applyTo.
			if(!backward){
				coverPos = 0;
			}
			else{
				coverPos = frameCount-1;
			}
			LoadOptions options = new LoadOptions();
	        options.imageOnFail = R.drawable.home_sendfeed_video_thumb_default_icon;
	        options.stubImage =R.drawable.home_sendfeed_video_thumb_default_icon;
	        options.setSize(256, 256);
	        new StringBuilder("onReEditDone thumbPath is ").append(thumbUri);
	        new StringBuilder("onReEditDone videoPath is ").append(videoPath);
	        if (thumbUri != null) {
	        	views.photoThumb.loadImage(thumbUri, options, null);
	        } else {
	            views.photoThumb.setImageBitmap(ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MICRO_KIND));  
	        }
		}
	
	}

}

/*
 * Shows the DIY stamp fonts in a horizontal list, applies a downloaded font to the stamp editor
 * and downloads a missing one. A click on a fully downloaded font checks that its file loads,
 * marks it selected and pushes its ordinal into the StampEditView in the container. A click on a
 * font with no download disables the editor and shows a dialog whose centre button starts the
 * download; dismissing it re-enables and refreshes the editor. Download callbacks write progress
 * onto the shared enum constant and post a redraw to sCurrentAdapter. getView draws three looks
 * from progress: full, empty, or in between.
 */
package com.meltavex.camera.android.publisher.photo;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.DownloadBackgroundBaseInfo;
import com.meltavex.camera.android.chat.DownloadBackgroundManager;
import com.meltavex.camera.android.chat.OnBackgroundDownloadListener;
import com.meltavex.camera.android.friends.at.view.AdapterView;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.publisher.photo.stamp.StampEditView;
import com.meltavex.camera.android.publisher.photo.stamp.lib.StampLibFragment;
import com.meltavex.camera.android.utils.Methods;

import java.io.File;

/**
 * Lists every DiyStampFont in enum order and tracks which one is selected. The static
 * sCurrentAdapter is the most recently constructed adapter until its stamp editor is destroyed,
 * and download callbacks refresh that one rather than the adapter that started the download.
 */
public class DiyStampFontAdapter extends BaseAdapter {
	public static DiyStampFontAdapter sCurrentAdapter;
	/**
	 * Changed only by a successful click or by setSelectedFont, so it always names a font whose
	 * progress was 100 when chosen, or DEFUALT.
	 */
	DiyStampFont selectedFont = DiyStampFont.DEFUALT;
	Activity mActivity;
	private HListView listView;
	ViewGroup container;
	/**
	 * Disabled while the download dialog is open and refreshed around downloads.
	 */
	IDiyStampEditable editable;
	
	public interface IDiyStampEditable {
		void refreshEditor();
		void setEditorEnabled(boolean enable);
	}
	
	public DiyStampFontAdapter(Activity activity, ViewGroup container,HListView listView,IDiyStampEditable editable){
		this.mActivity = activity;
		this.listView = listView;
		this.container = container;
		this.editable = editable;
		// Runs before the click listener or any row reads font.progress.
		DiyStampFont.refreshDownloadProgress();
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    // A row position is the enum ordinal, matching getItem and getCount.
			    final DiyStampFont font = DiyStampFont.values()[position];
				// Clicking the already selected font does nothing.
				if (selectedFont == font) return;
				// Progress from 1 to 99 matches neither branch, so clicks on a font that is still
				// downloading are ignored.
				if (font.progress == 100) {
					// Fonts with id 0 skip the file check; for the others, a file that fails to
					// load as a Typeface leaves the selection unchanged.
					if (font.id != 0) {
						try {
							Typeface.createFromFile(font.localPath);
						} catch (Exception e) {
							return;
						}
					}
					selectedFont = font;
					notifyDataSetChanged();
					// With no editor view in the container, only the list highlight changes.
					StampEditView v = StampEditView.findInContainer(DiyStampFontAdapter.this.container);
					if (v != null) {
						v.setDiyFont(font.ordinal());
						v.refreshTextLayout();
						v.refreshStamp();
					}
				} else if (font.progress == 0) {
				    // Re-enabled by the dismiss listener below.
				    DiyStampFontAdapter.this.editable.setEditorEnabled(false);
					// The content line is the expire-date format string filled with font.fontSize.
					PhotoDialog d = new PhotoDialog.Builder(mActivity).setCenterMode(true).setImageUri(font.previewUrl).setTitleRes(font.nameResId, -1)
										.setContent(String.format(mActivity.getString(R.string.diy_stamp_font_expire_date), font.fontSize), -1).
										setCenterListener(new View.OnClickListener() {
											@Override
											public void onClick(View clickedView) {
												// Without a network the toast is shown and the
												// dialog stays open with nothing started.
												if (! Methods.isConnectedAnyNetwork()) {
											    	  Methods.showToast(R.string.network_error, false);
											    	  return;
											    }
												downloadFont(font);
											}
										}).setTipText(R.string.diy_stamp_font_expire_desc).create();
					d.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
						    DiyStampFontAdapter.this.editable.setEditorEnabled(true);
							DiyStampFontAdapter.this.editable.refreshEditor();
						}
					});
					d.show();
				}
			} 
			
		});
		// Assigned last, so download callbacks from any earlier adapter now redraw this one.
		sCurrentAdapter = DiyStampFontAdapter.this;
	}
	
	private void downloadFont(final DiyStampFont font){
	    editable.refreshEditor();
		final DownloadBackgroundManager manager = DownloadBackgroundManager.getInstance();
		final DownloadBackgroundBaseInfo baseInfo = new DownloadBackgroundBaseInfo();
		File stampDir = new File(StampLibFragment.STAMP_DIR);
		// If the stamp directory cannot be created the download is abandoned and progress stays as
		// it was.
		if (!stampDir.exists() && !stampDir.mkdirs()) {
			Methods.logInfo("stampqbb", "make dir:" + stampDir.getAbsolutePath() + " failed");
			return ;
		}
		baseInfo.downloadUrl = font.fontUrl;
		baseInfo.localPath = font.localPath;
		// Any old file is deleted and an empty one created, so the local path exists before the
		// download begins.
		File file = new File(baseInfo.localPath);
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
			// A download the manager already reports for this info is not started a second time.
			if (!manager.isDownloading(baseInfo)) {
				manager.startDownload(baseInfo , new OnBackgroundDownloadListener() {
					
					@Override
					public final void onDownloadStateChanged(int newState) {
					    // The state value is stored as progress itself, so 100 and 0 take the full
					    // and empty meanings used by clicks and getView; an unchanged value
					    // triggers no redraw.
					    if (font.progress != newState) {
                            font.progress = newState;
                            RenrenApplication.getApplicationHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (sCurrentAdapter != null) {
                                        sCurrentAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
					}
					
					@Override
					public final void onDownloadStarted(DownloadBackgroundBaseInfo info) {
						Methods.logInfo("qbb", "onSuccess");
                        // Progress becomes 100 when a file exists at localPath, otherwise 0.
                        File file = new File(font.localPath);
						if(!file.exists()){
							file.delete();
							font.progress = 0;
						}else{
							font.progress = 100;
						}
						// The redraw goes through the application handler rather than running
						// inside the callback.
						RenrenApplication.getApplicationHandler().post(new Runnable() {
							@Override
							public void run() {
							    if (sCurrentAdapter != null) {
							        sCurrentAdapter.notifyDataSetChanged();
							    }
							}
						});
					}
					
					@Override
					public final void onDownloadsEmpty() {

					}

					@Override
					public final void onDownloadCompleted(DownloadBackgroundBaseInfo info) {
						Methods.logInfo("qbb", "onFailed");
						font.progress = 0;
						RenrenApplication.getApplicationHandler().post(new Runnable() {
							@Override
							public void run() {
								if (sCurrentAdapter != null) {
								    sCurrentAdapter.notifyDataSetChanged();
								}
							}
						});
						File file = new File(font.localPath);
						if(file.exists()){
							file.delete();
						}
					}

                    @Override
                    public final void onDownloadAdded(DownloadBackgroundBaseInfo info) {
                        Methods.logInfo("qbb", "onCancel");
                        font.progress = 0;
                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (sCurrentAdapter != null) {
                                    sCurrentAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        File file = new File(font.localPath);
                        if(file.exists()){
                            file.delete();
                        }
                    }
				} , false);
			}
		} catch (Exception e) {
			// Failures from creating the file or starting the download are only printed; progress
			// is left unchanged.
			e.printStackTrace();
		}
	}
	
	private void setContainer(ViewGroup container){
		this.container = container;
	}
	
	// Only a fully downloaded font can be selected; otherwise fall back to the default
	public final void setSelectedFont(DiyStampFont font) {
	    // Progress is refreshed first so the 100 check reflects the file state now.
	    DiyStampFont.refreshDownloadProgress();
		if (font.progress == 100) {
			selectedFont = font;
		} else {
			selectedFont = DiyStampFont.DEFUALT;
		}
	}

	
	@Override
	public int getCount() {
		// One row per DiyStampFont constant.
		return DiyStampFont.values().length;
	}

	@Override
	public Object getItem(int position) {
		return DiyStampFont.values()[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are inflated once and their child views cached in the tag for reuse.
		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.diy_stamp_font_item, null);
			holder = new ViewHolder();
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.diy_font_thumbnail);
			holder.stateIcon = (ImageView) convertView.findViewById(R.id.diy_font_state_icon);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.diy_font_download_progress);
			
			convertView.setTag(holder);
			convertView.setId(position);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DiyStampFont font = (DiyStampFont) getItem(position);
		holder.thumbnail.setImageResource(font.previewResId);
		// For example, progress 40 takes the last branch: dimmed thumbnail, visible bar at 40 and
		// the state icon shown.
		if (font.progress == 100) {
			if (font == selectedFont) {
				holder.thumbnail.setEnabled(true);
				holder.thumbnail.setSelected(true);
			} else {
				holder.thumbnail.setEnabled(true);
				holder.thumbnail.setSelected(false);
			}
			// INVISIBLE keeps the bar's space so the row layout does not shift between states.
			holder.progressBar.setVisibility(View.INVISIBLE);
			holder.stateIcon.setVisibility(View.GONE);
		} else if (font.progress == 0) {
			holder.thumbnail.setEnabled(false);
			holder.progressBar.setVisibility(View.INVISIBLE);
			// Resetting the bar to 0 keeps a recycled view from showing an older row's progress.
			holder.progressBar.setProgress(font.progress);
			holder.stateIcon.setVisibility(View.VISIBLE);
		} else {
			holder.thumbnail.setEnabled(false);
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.progressBar.setProgress(font.progress);
			holder.stateIcon.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	static class ViewHolder {
    	ImageView thumbnail;
    	ImageView stateIcon;
    	ProgressBar progressBar;
	}
}

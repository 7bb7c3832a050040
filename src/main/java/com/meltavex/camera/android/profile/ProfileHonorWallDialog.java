/*
 * Shows a pop-up with one honor's award time, title, source activity and medal image. The
 * constructor inflates the layout, finds the views, then fills them when given a
 * ProfileHonorModel. Medals of colour level 4 or 5 with an animation address play an APNG. A
 * cached file is shown at once; otherwise it is downloaded, and the load is rerun through the
 * application handler. The dismissed flag and the single apngDrawable field are shared with those
 * callbacks, so dismissing stops playback and later reloads draw nothing.
 */
package com.meltavex.camera.android.profile;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.apng.ApngDrawable;
import com.meltavex.camera.android.view.apng.assist.ApngDownloadUtil;
import com.meltavex.camera.android.view.apng.assist.FileUtils;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.IRequestHost;

import java.io.File;

public class ProfileHonorWallDialog<T> extends Dialog
{
    private LinearLayout awardTextLayout;
    private TextView timeText, sourceText, awardText;
    private AutoAttachRecyclingImageView medalImage;
    private AutoAttachRecyclingImageView closeButton;

    /**
     * Built once in the constructor and used for every still-image load; its target size is 200 by
     * 210 dp converted to pixels.
     */
    private LoadOptions loadOptions;
    

    /**
     * Accepts any object, but only a ProfileHonorModel fills the views; anything else leaves the
     * layout as inflated.
     */
    public ProfileHonorWallDialog(Context context, T type)
    {
        super(context, R.style.popup);
        // The content view must be set before init, since init looks its views up with
        // findViewById.
        setContentView(R.layout.newsrecom_honor_wall_dialog);
        setCanceledOnTouchOutside(true);

        loadOptions = LoadOptions.defaultOption();
        loadOptions.setSize(Methods.densityToPx(200), Methods.densityToPx(210));
        // init runs before bindModel so the view fields are non-null when they are filled.
        init();
        if (type instanceof ProfileHonorModel)
        {
            ProfileHonorModel item = (ProfileHonorModel) type;
            bindModel(item);
        }
    }

    private void init()
    {
        awardTextLayout = (LinearLayout) this.findViewById(R.id.award_text_layout);
        timeText = (TextView) this.findViewById(R.id.time_text);
        awardText = (TextView) this.findViewById(R.id.award_text);
        sourceText = (TextView) this.findViewById(R.id.source_text);
        medalImage = (AutoAttachRecyclingImageView) this.findViewById(R.id.img);
        closeButton = (AutoAttachRecyclingImageView) this.findViewById(R.id.close);
        // The close image dismisses through dismissSafely, which ends in dismiss and so also
        // releases any playing animation.
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ProfileHonorWallDialog.this.dismissSafely();
            }
        });
    }

    /**
     * Each text part is hidden when its source string is empty, so an honor without a title or
     * activity shows only its time line.
     */
    private void bindModel(ProfileHonorModel item)
    {
        timeText.setText(item.awardTimeText);
        if (!TextUtils.isEmpty(item.awardText))
        {
            awardText.setText(item.awardText);
            awardTextLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            awardTextLayout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(item.activityName))
        {
            sourceText.setVisibility(View.GONE);
        }
        else
        {
            // The source line is the activity name after a Chinese label meaning medal source.
            sourceText.setText("勋章来源：" + item.activityName);
            sourceText.setVisibility(View.VISIBLE);
        }
        
        // Only colour levels 4 and 5 with a non-empty gifUrl get the animation; every other honor
        // loads pic_url as a still image.
        if (!TextUtils.isEmpty(item.gifUrl) && (item.colorLevel ==5 || item.colorLevel ==4)){
    	    loadApngAnimation(medalImage, item.gifUrl, item);
	    }else {
	        medalImage.loadImage(item.pic_url, loadOptions, new BaseImageLoadingListener()
            {
                @Override
                public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options)
                {
                    // The default portrait drawable is shown while loading and again if loading
                    // fails.
                    view.setImageResource(R.drawable.friend_item_portrait_default);
                }

                @Override
                public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable loadedDrawable, boolean fromMem)
                {
                    super.onLoadingComplete(imageUri, view, options, loadedDrawable, fromMem);
                }
                @Override
                public void onLoadingFailed(String imageUri, RecyclingImageView view,
                        LoadOptions options, FailReason failReason) {
                    view.setImageResource(R.drawable.friend_item_portrait_default);
                }
                
            });
	    }

    }
    

    /**
     * The one animation this dialog owns; it is stopped and released before being replaced and
     * again on dismiss.
     */
    private ApngDrawable apngDrawable = null;

    /**
     * Set by dismiss so that reload runnables posted after a download skip a closed dialog.
     */
    private boolean dismissed = false;
    
    /**
     * Counts downloads that finished with a usable file during this dialog's life.
     */
    int retryCount = 0;
    
    /**
     * Once retryCount passes this value, a finished download also starts downloadApngInBackground.
     */
    static int maxRetryCount = 2;
    
    /**
     * Returns early on a null view or empty url. A cached, valid file is decoded and played at
     * once. Otherwise the file is downloaded, and on success this method is called again through
     * the handler to take the cached path.
     */
    final void loadApngAnimation(final AutoAttachRecyclingImageView view, final String url, final ProfileHonorModel model) {
    	new StringBuilder("loadAPngAnim：").append(url);
    	if (view == null || TextUtils.isEmpty(url))return;
    	
    	if (ApngDownloadUtil.isDownloaded(url)) {
    		String fileCachePath = ApngDownloadUtil.getFileCachePath(url);
    		if (TextUtils.isEmpty(fileCachePath))return;
    		File file = new File(fileCachePath);
    		// An invalid cached file leaves the view showing whatever it had.
    		if (FileUtils.isFileValid(file)){
    			int[] ais = FileUtils.readApngInfo(fileCachePath);
    			// The previous animation is released before being replaced, so only one is held at
    			// a time.
    			if (apngDrawable != null) {
    				apngDrawable.stop();
    				apngDrawable.release();
    				apngDrawable = null;
    			}
    			apngDrawable = new ApngDrawable(Uri.fromFile(file), fileCachePath, ais);
    			apngDrawable.setNumPlays(-1);
    			apngDrawable.setAnimationListener(new ApngDrawable.AnimationListener() {

					@Override
					public void onAnimationEnd() {
					}

				});
		
    			// The drawable is attached to the view before start is called.
    			view.setImageDrawable(apngDrawable);
    			apngDrawable.start();
    		}
    	}else{
    		final String filePath = ApngDownloadUtil.getDownloadPath(url);
    		new StringBuilder("loadAPngAnim downLoadApngFiles: ").append(url);
	    	ApngDownloadUtil.downloadApngFile(url, filePath, new FileHttpResponseHandler(){
	    		private void onDownloadComplete() {
	    			// processDownloadedFile turns the raw download into the cached file; a null
	    			// result skips both the reload and the retry counting.
	    			File file = ApngDownloadUtil.processDownloadedFile(new File(filePath), url);
	    			if (file != null) {
	    				// The reload is posted to the application handler and checks dismissed
	    				// when it runs, so a dialog closed during the download is left alone.
	    				RenrenApplication.getApplicationHandler().post(new Runnable() {
							public void run() {
		    	    			if (!dismissed) {
		    	    				loadApngAnimation(view, url,model);
		    	    			}
							}
						});
	    				// Counted after posting: with maxRetryCount 2, the third completed
	    				// download also starts a background download, which returns at once if the
	    				// file is already marked downloaded.
	    				ProfileHonorWallDialog.this.retryCount++;
	    				if (ProfileHonorWallDialog.this.retryCount > maxRetryCount) {
	    					downloadApngInBackground(model);
	    				}
		    		}
	    		}
	    		
	    		@Override
	    		public void onSuccess(Object response) {
	    			onDownloadComplete();
	    		}
	    		
	    		@Override
	    		public void onProgress(int bytesWritten, int totalSize) {
	    			super.onProgress(bytesWritten, totalSize);
	    		}
	    		
	    		@Override
	    		public void onFailure(Throwable error, Object content) {
	    			// A failed download shows a short toast saying the preview animation failed to
	    			// load; nothing is retried here.
	    			super.onFailure(error, (File)content);
	    			Methods.showToast("加载预览动画失败",false);
	    		}
	    		
	    		private void reportLoadFailure(Throwable error, File file) {
	    			super.onFailure(error, file);
	    			Methods.showToast("加载预览动画失败",false);
	    		}
	    	}, new IRequestHost() {
				
				// The request host reports itself active unconditionally.
				@Override
				public boolean isActive() {
					return true;
				}
			});
	    	
    	}
    	
    }
    
    /**
     * Runs on a new thread and does nothing for a null model, an empty gifUrl or a file already
     * downloaded. On success it only processes the file into the cache and displays nothing.
     */
    private void downloadApngInBackground(final ProfileHonorModel model) {
		new Thread(new Runnable(){
			public void run() {
				if (model == null || TextUtils.isEmpty(model.gifUrl) || ApngDownloadUtil.isDownloaded(model.gifUrl))return;
				new StringBuilder("downLoadApngFiles: ").append(model.gifUrl);
	    		final String filePath = ApngDownloadUtil.getDownloadPath(model.gifUrl);
		    	ApngDownloadUtil.downloadApngFile(model.gifUrl, filePath, new FileHttpResponseHandler(){

		    		private void onDownloadComplete() {
		    			ApngDownloadUtil.processDownloadedFile(new File(filePath), model.gifUrl);
		    		}
		    		
		    		@Override
		    		public void onSuccess(Object response) {
		    			ApngDownloadUtil.processDownloadedFile(new File(filePath), model.gifUrl);
		    		}
		    		
		    	}, new IRequestHost() {
					
					@Override
					public boolean isActive() {
						return true;
					}
				});
				
			}
		}).start();
	}

    

    public final void dismissSafely()
    {
        // dismiss is called directly on the main thread; elsewhere it is posted through timeText,
        // whose post runs it on the UI thread.
        if (Methods.isOnMainThread())
        {
            this.dismiss();
        }
        else
        {
        	timeText.post(new Runnable()
            {
                @Override
                public void run()
                {
                    ProfileHonorWallDialog.this.dismiss();
                }
            });
        }
    }

	@Override
	public void dismiss() {
		// dismissed is set first so any reload still pending on the handler sees it. Then the
		// animation is stopped and released before the dialog closes.
		dismissed = true;
		if (apngDrawable != null) {
			apngDrawable.stop();
			apngDrawable.release();
			apngDrawable = null;
		}
		super.dismiss();
	}    
    
}

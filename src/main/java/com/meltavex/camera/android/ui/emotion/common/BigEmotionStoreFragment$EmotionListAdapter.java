/*
 * Fills the store list with one row per package: cover, name, summary, VIP badge and one of three
 * states chosen by mStatus. Status 2 shows a download button, 1 a progress bar and 0 the installed
 * mark. On each draw it copies status and progress from a running download task into the row's
 * package, and points that task at the fragment's handler so progress leads to redraws. Receivers
 * and click handlers change mStatus and call notifyDataSetChanged, which comes back through
 * getView.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.List;
import java.util.Map;

    /**
     * This class is the adapter for list view.
     */
    class BigEmotionStoreFragment$EmotionListAdapter extends BaseAdapter {
        
        final BigEmotionStoreFragment fragment;
        
    	/**
    	 * When built by $4$1 this is the fragment's allPackages list itself, which getView also
    	 * reads by position.
    	 */
    	public List<BigEmotionPkg> packages;
        private Handler handler;
        
    	/**
    	 * Task map taken from the download manager when the adapter is created, keyed by package
    	 * id; getView looks up each row's task here.
    	 */
    	Map<Integer, DIYEmotionDownLoadManager$DownloadTask> downloadTasks;

        BigEmotionStoreFragment$EmotionListAdapter(BigEmotionStoreFragment fragment, List packages, Handler handler) {
        	
            this.fragment = fragment;
            this.packages = packages;
            downloadTasks = DIYEmotionDownLoadManager.getInstance().getDownloadTasks();
        }
        
        
        /**
         * @param id the download task's emotion id
         */
        void cancelDownload(int id) {
            // Resets the first package with this id to not downloaded (status 2, progress 0) and
            // drops its task. The list is redrawn only if a package matched.
            boolean refresh = false;
            for(BigEmotionPkg pkg : packages) {
            	if(id == pkg.id) {
            		pkg.mStatus = 2;
            		pkg.mProgress = 0;
            		downloadTasks.remove(id);
            		refresh = true;
            		break;
            	}
            }
            if (refresh) {
                notifyDataSetChanged();
            }            
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return packages == null ? 0 : packages.size();
        }

        @Override
        public Object getItem(int position) {
            return packages == null ? null : packages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
        	// If a task exists for this row's package, the status and progress of the task's
        	// package are copied into the entry that packages.indexOf finds for it, so that entry
        	// must be present in packages.
        	DIYEmotionDownLoadManager$DownloadTask task = downloadTasks.get(packages.get(position).id);
        	if(task != null) {
	        	BigEmotionPkg mPkg = (BigEmotionPkg) task.emotionPackage;	
	        	int index = packages.indexOf(mPkg);
	        	Methods.logInfo("emotionqbb1", "store index: " + index);
	    			Methods.logInfo("emotionqbb1", "store mStatus:"+mPkg.mStatus+", mProgress:"+mPkg.mProgress);
	        		packages.get(index).mStatus = mPkg.mStatus;
	        		packages.get(index).mProgress = mPkg.mProgress;
        	}
            // The row's package comes from fragment.allPackages, the same list as packages when
            // $4$1 built this adapter.
            final BigEmotionPkg pkg = fragment.allPackages.get(position);
            BigEmotionStoreFragment$ViewHolder holder;
            // A new row is inflated and its child views looked up once; recycled rows reuse the
            // holder stored in their tag.
            if (convertView == null) {
            	holder = new BigEmotionStoreFragment$ViewHolder();
            	convertView = View.inflate(fragment.mContext, R.layout.emotion_list_item, null);
            	
            	holder.itemView = convertView;
            	holder.image = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.emotion_image);
            	holder.nameView = (TextView) convertView.findViewById(R.id.emotion_name);
            	holder.vipBadge = (ImageView) convertView.findViewById(R.id.icon_vip);
            	holder.summaryView = (TextView) convertView.findViewById(R.id.emotion_summary);
            	holder.actionButton = (TextView) convertView.findViewById(R.id.emotion_download);
            	holder.downloadingLayout = (LinearLayout) convertView.findViewById(R.id.emotion_load_process);
            	holder.progressContainer = (FrameLayout) convertView.findViewById(R.id.pb_container);
            	holder.progressBar = (ImageView) convertView.findViewById(R.id.emotion_pb);
         		holder.installedLayout = (LinearLayout) convertView.findViewById(R.id.emotion_installed);
         		
         		holder.dividerLayout = (LinearLayout) convertView.findViewById(R.id.diy_emotion_list_item_divider);
         		holder.lastDividerLayout = (LinearLayout) convertView.findViewById(R.id.diy_emotion_list_item_last_divider);
         		
         		convertView.setTag(holder);
            } else {
            	holder = (BigEmotionStoreFragment$ViewHolder) convertView.getTag();
            }
            
            // Only the last row shows the closing divider; with 5 packages that is position 4.
            if (position == fragment.allPackages.size() - 1) {
     			holder.dividerLayout.setVisibility(View.GONE);
     			holder.lastDividerLayout.setVisibility(View.VISIBLE);
     		} else {
     			holder.dividerLayout.setVisibility(View.VISIBLE);
     			holder.lastDividerLayout.setVisibility(View.GONE);
     		}
            
            holder.image.loadImage(pkg.tinyThumb);
         	holder.nameView.setText(pkg.name);
         	holder.summaryView.setText(pkg.description);
         	
         	if(pkg.vipOnly) {
         		//VIP套装
         		holder.vipBadge.setVisibility(View.VISIBLE);
         	} else {
         		holder.vipBadge.setVisibility(View.GONE);
         	}
            
        		// Each draw binds a running task to the fragment's current handler, which
        		// refreshes the list on message 0.
        		if(task != null && (task.getHandler() == null || task.getHandler() != fragment.mHandler)) {
        			Methods.logInfo("emotionqbb1", "store task.setViewWeakReference(mHandler)");
        			task.setHandler(fragment.mHandler);
        		}
         	
 			// Not downloaded: the button shows for users with Variables.isVip or for non-VIP
 			// packages. Otherwise it is INVISIBLE, keeping its space, and the click handler still
 			// checks VIP itself.
 			if (pkg.mStatus == 2) {
 				holder.actionButton.setVisibility(View.VISIBLE);
 				holder.downloadingLayout.setVisibility(View.GONE);
 				holder.installedLayout.setVisibility(View.GONE);
 				
 				if (Variables.isVip || !pkg.vipOnly) {
 					holder.actionButton.setText("下载");
 					holder.actionButton.setBackgroundResource(R.drawable.emotion_item_download_button);
 				} else {
 					holder.actionButton.setVisibility(View.INVISIBLE);
 				}
 				
 				holder.actionButton.setOnClickListener(new BigEmotionStoreFragment$EmotionListAdapter$1(this, pkg, position));
 			} else if (pkg.mStatus == 1) {
 				Methods.logInfo("emotionqbb1", "STATUS_DOWNLOADING");
 				holder.actionButton.setVisibility(View.GONE);
 				holder.downloadingLayout.setVisibility(View.VISIBLE);
 				holder.installedLayout.setVisibility(View.GONE);
 				
 				
 				int scanListWidth = 
 						holder.progressContainer.getLayoutParams().width;
 				Methods.logInfo("emotionqbb", "list length: " + scanListWidth);
 				Methods.logInfo("emotionqbb", "list progress: " + packages.get(position).mProgress);
 				
 				ViewGroup.LayoutParams layout_params = (ViewGroup.LayoutParams)holder.progressBar.getLayoutParams();
 				// The bar starts at 10 dp and fills the rest of the container in proportion to
 				// mProgress out of 100. With density 2, a 200 px container and progress 50, width
 				// is 20 + 180 * 50 / 100 = 110 px.
 				layout_params.width = (int) (Variables.density * 10 
 							+ (scanListWidth - Variables.density * 10) * packages.get(position).mProgress / 100);
 				holder.progressBar.setLayoutParams(layout_params);
 	
 			} else if (pkg.mStatus == 0) {
 				// Any status other than 0, 1 or 2 leaves the three views as the recycled row had
 				// them.
 				holder.actionButton.setVisibility(View.GONE);
 				holder.downloadingLayout.setVisibility(View.GONE);
 				holder.installedLayout.setVisibility(View.VISIBLE);
 			}
            
 			holder.itemView.setOnClickListener(new BigEmotionStoreFragment$EmotionListAdapter$2(this, pkg));

            return convertView;
        }
    }

/*
 * A Fragment that lets the user pick a video frame as the cover and previews it through a GPU
 * filter. setViewModel must run before onCreateView, because layout, view ids and settings are all
 * read from the view model. initViews builds the thumbnail strip and drag overlay, derives
 * orientation and aspect offset, and shows the stored cover frame. onActivityCreated places the
 * drag button and attaches the thumbnail adapter. Progress values arriving through updateProgress
 * go to progressHandler, which maps the percent to a frame index and decodes that frame from the
 * cache directory. On next step the current frame is written as a JPEG (filtered unless ORIGINAL)
 * and its index is sent back through the view model.
 */
package com.meltavex.camera.android.shortvideo.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.shortvideo.ModInterface;
import com.meltavex.camera.android.shortvideo.model.CoverViewModel;
import com.meltavex.camera.android.shortvideo.pics.CoverUpdateUiInterface;
import android.util.LruCache;
import com.meltavex.camera.android.shortvideo.pics.ThreadPoolManager;
import com.meltavex.camera.android.shortvideo.ui.components.CoverHorizontalListView;
import com.meltavex.camera.android.shortvideo.util.DialogManager;
import com.meltavex.camera.android.shortvideo.util.LogUtils;
import com.meltavex.camera.android.shortvideo.util.ThreadUtils;
import com.meltavex.camera.android.shortvideo.utils.GetPicFromFFmpegUtils;
import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.GPUImageView;
import com.meltavex.filter.gpuimage.filter.ShortVideoFilter;

import java.io.File;
import java.io.FileOutputStream;

public class CoverView extends Fragment implements View.OnClickListener,
    ModInterface.Trigger, CoverUpdateUiInterface {
  private static final String TAG = CoverView.class.getSimpleName();

  private FrameLayout bottomLayout;
  private CoverDragView dragView;
  private CoverHorizontalListView listView;
  private CoverHorizontalListViewAdapter thumbAdapter;
  /**
   * Shared with the thumbnail adapter, and bounded by bytes rather than entry count through sizeOf
   * below.
   */
  private LruCache<String, Bitmap> thumbCache = null;
  private ThreadPoolManager threadPool;
  private CoverUpdateUiInterface coverInterface;

  /**
   * 缩略图内存缓存大小(4M)
   */
  private static final int CACHE_SIZE = 4 * 1024 * 1024;
  private int screenWidth;
  private View btnBack;
  private View btnNextStep;
  private Thread loadThread;

  @Override
  public void onClick(final View v) {
    if (v == btnBack) {
      surfaceView.stopRender();
      // 通知宿主返回上一步
      viewModel.invokeCallback(16777217,
          v, null);
    } else if (v == btnNextStep) {
      surfaceView.stopRender();
      // 延迟保存封面图片后回传封面位置
      ThreadUtils.runDelayed(new Runnable() {
        @Override
        public void run() {
          // The save uses a separate offscreen GPUImageNew built with the same filter parameters
          // as the preview, so the written JPEG matches what was shown.
          if (filterType != FilterType.ORIGINAL) {
            gpuImage = new GPUImageNew(RenrenApplication.getContext());
            GPUImageFilterNew filter = ShortVideoFilter.createFilter(
                filterType, false, orientation, aspectOffset,
                getActivity());
            gpuImage.setFilter(filter);
            gpuImage.prepare();
          }

          Bitmap bitmap = null;
          if (filterType != FilterType.ORIGINAL) {
            // mBitmap is the most recently decoded frame, set either in initViews or by
            // progressHandler.
            bitmap = gpuImage.applyFilter(mBitmap);
          }
          if (filterType != FilterType.ORIGINAL) {
            File file = null;
            try {
              file = new File(thumbPath);
              if (bitmap != null) {
                // The file at thumbPath is overwritten at JPEG quality 80; nothing is written if
                // applyFilter returned null.
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.close();
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          } else {
            File file = null;
            try {
              file = new File(thumbPath);
              FileOutputStream out = new FileOutputStream(file);
              try {
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
              } finally {
                out.close();
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          if (filterType != FilterType.ORIGINAL)
            gpuImage.release();
          // Exceptions from writing are caught above, so the position is reported even when saving
          // fails.
          sendCoverPosition(v);
        }
      }, 500, null);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public final void updateProgress(int progress) {
    if (progress < 0 || progress > 100) {
      return;
    }
    progressHandler.sendEmptyMessage(progress);
  }

  /**
   * -1 when current_mode is 1, otherwise 0 for landscape or square video and 1 for portrait.
   */
  int orientation = -1;
  /**
   * Half the fraction by which the longer video side exceeds the shorter; for 1280x720 it is
   * (1280-720)/1280*0.5 = 0.21875.
   */
  float aspectOffset = 0.0f;

  private void initViews(View mContentView) {

    DialogManager.theme = viewModel.getInt("dialog_theme");
    viewModel.invokeCallback(16777223,
        mContentView, null);
    // View ids are integers supplied by the view model, not compile-time resource constants.
    btnBack = mContentView.findViewById(viewModel.getInt("btnBack"));
    btnNextStep = mContentView.findViewById(viewModel
        .getInt("btnNextStep"));
    btnBack.setOnClickListener(this);
    btnNextStep.setOnClickListener(this);

    bottomLayout = (FrameLayout) mContentView.findViewById(viewModel
        .getInt("cover_bottm"));

    FrameLayout.LayoutParams listViewParams = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
    listViewParams.leftMargin = 0;
    listViewParams.rightMargin = 0;
    listViewParams.gravity = Gravity.CENTER_HORIZONTAL;
    // The list is added before dragView, so the full-size drag overlay sits on top of the
    // thumbnails and gets touches first.
    listView = new CoverHorizontalListView(getActivity(), null, 0);
    bottomLayout.addView(listView, listViewParams);

    // 选择按钮最外层
    dragView = new CoverDragView(getActivity());
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT);
    bottomLayout.addView(dragView, params);
    dragView.setButtonImage(viewModel.getInt("cover_drag_btn_bg"));
    coverInterface = this;
    dragView.setCoverInterface(coverInterface);
    screenWidth = getResources().getDisplayMetrics().widthPixels;
    threadPool = new ThreadPoolManager(1, 5);
    thumbCache = new LruCache<String, Bitmap>(CACHE_SIZE) {
      @Override
      protected final int sizeOf(String key, Bitmap value) {
        return bitmapSize(value);
      }

      @Override
      protected final void entryRemoved(boolean evicted, String key,
                                        Bitmap oldValue, Bitmap newValue) {
        onItemEvicted(evicted, key, oldValue, newValue);
      }

      private void onItemEvicted(boolean evicted, String key,
                                 Bitmap oldValue, Bitmap newValue) {
      }

      private int bitmapSize(Bitmap value) {
        return value.getRowBytes() * value.getHeight();
      }

    };

    // If reading inputDirectory throws, the error is logged and cacheDir and thumbDir keep their
    // previous values.
    try {
      cacheDir = viewModel.getString("inputDirectory") + "cache"
          + File.separator;
      thumbDir = viewModel.getString("inputDirectory") + "gen"
          + File.separator;
    } catch (Exception e) {
      LogUtils.e(TAG, "获取工作目录遇到错误", e);
      e.printStackTrace();
    }
    thumbPath = viewModel.getString("short_vedio_thumb_path");

    // Outside mode 1, orientation and offset come from the recorded video size held by
    // GetPicFromFFmpegUtils.
    int cureentMoudle = viewModel.getInt("current_mode");
    if (cureentMoudle == 1) {
      orientation = -1;
    } else {
      float videoRecordWidth = GetPicFromFFmpegUtils.getInstance().videoWidth;
      float videoRecordHeight = GetPicFromFFmpegUtils.getInstance().videoHeight;
      if (videoRecordWidth >= videoRecordHeight) {
        orientation = 0;
        // With a zero dimension aspectOffset stays 0.0, which avoids dividing by zero.
        if (videoRecordWidth != 0 && videoRecordHeight != 0) {
          aspectOffset = (videoRecordWidth - videoRecordHeight)
              / videoRecordWidth * 0.5f;
        }
      } else {
        orientation = 1;
        if (videoRecordWidth != 0 && videoRecordHeight != 0) {
          aspectOffset = (videoRecordHeight - videoRecordWidth)
              / videoRecordHeight * 0.5f;
        }
      }
    }
    frameCount = viewModel.getInt("frame_count");
    backward = viewModel.getBoolean("backward");
    surfaceView = (GPUImageView) mContentView
        .findViewById(viewModel.getInt("backSurfaceView"));

    filterType = FilterType.ORIGINAL;
    // filter_type values 1 to 7 choose a filter; any other value keeps ORIGINAL.
    switch (viewModel.getInt("filter_type")) {
    case 1:
      filterType = FilterType.ORIGINAL;
      break;
    case 2:
      filterType = FilterType.BEAUTY;
      break;
    case 3:
      filterType = FilterType.CLEAR;
      break;
    case 4:
      filterType = FilterType.WHITEN;
      break;
    case 5:
      filterType = FilterType.ROMANTIC;
      break;
    case 6:
      filterType = FilterType.BLACK;
      break;
    case 7:
      filterType = FilterType.BLUE_ORANGE;
    default:
      break;
    }
    filter = ShortVideoFilter.createFilter(filterType, false,
        orientation, aspectOffset, RenrenApplication.getContext());
    surfaceView.setFilter(filter);
    coverPos = viewModel.getInt("cover_pos");
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = 1;
    // Frames are cached as files named by index, so coverPos 12 reads cacheDir + "12.jps"; if
    // decoding returns null the preview is left unchanged.
    mBitmap = BitmapFactory.decodeFile(cacheDir + coverPos + ".jps",
        options);
    if (mBitmap != null) {
      surfaceView.setImage(mBitmap);
      surfaceView.requestRender();
    }
  }

  private Handler progressHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // Multiplying before the integer division keeps precision: with frameCount 31, progress 20
      // gives 20*30/100 = 6, or 80*30/100 = 24 when backward.
      if (!backward) {
        coverPos = (msg.what) * (frameCount - 1) / 100;
      } else {
        coverPos = (100 - msg.what) * (frameCount - 1) / 100;
      }

      String filePath = cacheDir + coverPos + ".jps";
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inSampleSize = 1;
      mBitmap = BitmapFactory.decodeFile(filePath, options);

      if (mBitmap != null) {
        surfaceView.setImage(mBitmap);
        surfaceView.requestRender();
      }
    }
  };
  /**
   * Directory holding one decoded frame per index, derived from inputDirectory.
   */
  String cacheDir;
  GPUImageNew gpuImage;
  GPUImageView surfaceView;

  private GPUImageFilterNew filter;
  FilterType filterType;
  Bitmap mBitmap;
  int frameCount;
  private String thumbDir;
  String thumbPath;
  /**
   * When true, progress 0 maps to the last frame and 100 to frame 0.
   */
  boolean backward = false;
  CoverViewModel viewModel;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    /**
     * 计算选择按钮的位置
     */
    float selBtnPos = 0;
    if (!backward) {
      // This inverts the handler's mapping; coverPos 15 of 31 frames gives 15/30 = 0.5 forward and
      // (31-15-1)/30 = 0.5 backward.
      selBtnPos = (float) coverPos / (frameCount - 1);
    } else {
      selBtnPos = (float) (frameCount - coverPos - 1) / (frameCount - 1);
    }
    dragView.setSelBtnPos(selBtnPos);
    // Thumbnails are screenWidth/8 wide and get the same filter, orientation and offset as the
    // preview, so the strip matches the large image.
    thumbAdapter = new CoverHorizontalListViewAdapter(getActivity(),
        thumbCache, threadPool, screenWidth, screenWidth / 8,
        viewModel.getInt("cover_listview_default_bg"), cacheDir,
        frameCount, backward, filterType, orientation, aspectOffset);
    listView.setAdapter(thumbAdapter);
  }

  /**
   * Index of the frame currently shown, set in initViews and by progressHandler, and reported by
   * sendCoverPosition.
   */
  int coverPos;

  /**
   * 把当前选中的封面位置回传给宿主
   */
  private void sendCoverPosition(View v) {
    Bundle bundle = new Bundle();
    // The host reads the chosen index back under the same key, cover_pos, that initViews reads at
    // startup.
    bundle.putInt("cover_pos", coverPos);
    viewModel.invokeCallback(
        16777231, v, bundle);
  }

  /**
   * Measures with UNSPECIFIED specs so the view reports its natural height regardless of its
   * parent.
   */
  private static int measureHeight(View view) {
    view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    return view.getMeasuredHeight();
  }

  /**
   * This also registers the fragment as the model's callback and returns this so creation can be
   * chained.
   */
  public final Fragment setViewModel(CoverViewModel viewModel) {
    this.viewModel = viewModel;
    this.viewModel.registCallback(this);
    return this;
  }

  @Override
  public Object invoke(int mesageType, Object sender, Object data) {
    return null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

    // initViews runs only when inflation produces a view; otherwise the fragment has no UI.
    View contentView = inflater.inflate(
        viewModel.getInt("shortvideo_fragment_cover"), container,
        false);
    if (contentView == null) {
      return null;
    } else {
      initViews(contentView);
      return contentView;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

}

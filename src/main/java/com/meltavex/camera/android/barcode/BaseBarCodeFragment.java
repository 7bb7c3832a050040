/*
 * Base screen that shows one bar code image and lets the user share or save it. A subclass calls
 * requestBarCode, and its callback ($8) passes the returned URL to downloadBarCode. $1 then sends
 * GIF URLs to loadGifFromUrl, which tries a static soft-reference cache, then the file cache, then
 * a network download ($4), and sends other URLs to loadStaticImage. The load callbacks set
 * isLoadFinished and hide the overlay, and $2 and $7 call onImageReady after a success.
 */
package com.meltavex.camera.android.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.plugin.barcode.R;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.GifView;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.gif.Gif;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 二维码页面通用基类
 */
public abstract class BaseBarCodeFragment extends BaseFragment {
	
	/**
	 * 保存gif的缓存
	 */
	private static HashMap<String, SoftReference<Gif>> gifCache = new HashMap<String, SoftReference<Gif>>();
	
	private final static String TAG = "BaseBarCodeFragment";

	protected ViewGroup rootView;
	/**
	 * 内容布局，其绘图缓存用于保存二维码图片
	 */
	private LinearLayout contentLayout;
	/**
	 * 二维码图片展示控件
	 */
	protected AutoAttachRecyclingImageView barCodeImage;
	/**
	 * 用户头像占位控件
	 */
	private RoundedImageView avatarImage;
	/**
	 * Gif展示控件
	 */
	protected GifView gifView;
	protected TextView titleText;
	protected TextView subtitleText;
	protected TextView hintText;
	private ImageView cornerImage;
	protected ImageView overlayImage;
	/**
	 * 二维码的url
	 */
	public String barCodeUrl;
	/**
	 * Last GIF URL given to loadGifFromUrl. It keys both the memory cache and the file cache, and
	 * $4 and loadGifData read it, so it must be set before they run. It is never reset here, so
	 * shareBarCode prefers it once any GIF was requested.
	 */
	protected String gifUrl;
	/**
	 * Last static URL given to loadStaticImage; shareBarCode uses it when gifUrl is null.
	 */
	private String imageUrl;
	/**
	 * Decoded GIF currently shown; onResume hands it to gifView again.
	 */
	protected Gif gif;
	
	/**
	 * Toasted by saveQrImage when no image is shown; $2 replaces it with the load failure reason.
	 */
	protected String loadErrorMessage = "二维码图片未加载成功";

	/**
	 * Bound to the looper of the thread that constructs the fragment; $4 posts progress updates
	 * through it.
	 */
	protected Handler mHandler = new Handler();

	/**
	 * 二维码转化的bitmap
	 */
	private Bitmap drawingCacheBitmap;

	private TextView saveButton;

	private TextView shareButton;

	/**
	 * 是否是页面第一次resume
	 */
	private boolean isFirstResume = true;

	/**
	 * Set false by $1 when a load starts and true by the load callbacks.
	 */
	protected boolean isLoadFinished = false;

	public boolean hasBarCodeUrl = false;

	protected abstract void onBarCodeReady();

	/**
	 * Called by $2 on a successful static load and by $7 after a GIF is set.
	 */
	protected abstract void onImageReady();

	protected final void shareBarCode() {
		// Sharing needs a drawable in either view. The cached file of gifUrl is chosen over
		// imageUrl, and if both are null nothing happens.
		if(barCodeImage.getDrawable() != null || gifView.getDrawable() != null){
			if (gifUrl != null) {
				String path = RecyclingUtils.getFileCachePath(gifUrl);
				InputPublisherActivity.showQrCodeStatusPublisher(getHostActivity(), path);
			}else if (imageUrl != null) {
				String path = RecyclingUtils.getFileCachePath(imageUrl);
				InputPublisherActivity.showQrCodePublisher(getHostActivity(), path, false, imageUrl);
			}
		}else {
			Methods.showToast("二维码还未加载，无法分享", false);
		}
	}

	public View createLeftView(Context context, final ViewGroup viewGroup) {
		return null;
	}

	/**
	 * 请求url地址
	 */
	public final void requestBarCode(long id, int type, int barCodeType,
			boolean shouldSave) {
		// The overlay shown here is hidden by $8 on an error reply, or by the image load callbacks
		// after a success.
		if (hasOverlay()) {
			showOverlay();
		}
		ServiceProvider.getDynamicTwoDivCodeUrl(new BaseBarCodeFragment$8(this, shouldSave, id, barCodeType),
				id, type, barCodeType, false);

	}

	/**
	 * 保存一个二维码url
	 */
	protected final void saveDynamicBarCode(long id, String url, int barCodeType,
			boolean shouldNotify) {
		new StringBuilder("saveDynamicBarCode id = ").append(id).append(" url = ").append(url)
				.append(" type = ").append(barCodeType);
		// A null or empty URL sends nothing; the callback gets false, so its reply is inspected
		// only up to the flag check.
		if (!TextUtils.isEmpty(url)) {
			ServiceProvider.saveDynamicTwoDivCodeUrl(new BaseBarCodeFragment$9(this, false),
					id, url, barCodeType, false);
		}
	}

	protected final void showItemsDialog(String[] menuItemArray,
			AdapterView.OnItemClickListener listener) {
		new RenrenConceptDialog.Builder(getHostActivity())
				.setItems(menuItemArray, listener).create(
						2131296257).show();
	}

	public void onAnimationStart(Animation arg0) {
		if(hasOverlay()){
			showOverlay();
		}
		onBarCodeReady();
	}

	public void downloadBarCode(String url) {
		new StringBuilder("downLoadBarCode url = ").append(url);
		// barCodeUrl is set even when the URL is null, while $1 then does nothing for null.
		barCodeUrl = url;
		runOnUiThread(new BaseBarCodeFragment$1(this, url));
	}

	protected final void loadStaticImage(String url) {
		imageUrl = url;
		barCodeImage.loadImage(url,null, new BaseBarCodeFragment$2(this));
	}

	protected final void loadGifFromUrl(String url) {
		gifUrl = url;
		// The garbage collector may clear soft references, so a key that is present can still
		// yield null and fall through to the file cache.
		SoftReference<Gif> cachedRef = gifCache.get(gifUrl);
		Gif cachedGif = cachedRef != null ? cachedRef.get() : null;
		if (cachedGif != null) {
			// On a hit the gif is set on gifView on the caller's thread ($1 runs on the UI
			// thread); only ending the loading state is posted.
			runOnUiThread(new BaseBarCodeFragment$3(this));
			// 从缓存中取出gif然后进行展示
			gif = cachedGif;
			gifView.setGif(gif);
			return;
		} else {
			RecyclingImageLoader.clearMemoryCache();
			String path = RecyclingUtils.getFileCachePath(gifUrl);
			File file = new File(path);
			// 判断有没有缓存的文件
			if (file.exists() && file.length() > 0) {
				FileInputStream inputStream = null;
				try {
					inputStream = new FileInputStream(file);
					// available() sizes the buffer from the local file; any exception deletes the
					// file and falls through to the network download.
					byte[] data = new byte[inputStream.available()];
					inputStream.read(data);
					loadGifData(data);
					return;
				} catch (Exception e) {
					e.printStackTrace();
					file.delete();
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			// 文件没有缓存则动态下载gif
			BaseBarCodeFragment$4 response = new BaseBarCodeFragment$4(this);
			
			ServiceProvider.createPriorityRequest(gifUrl, response, 1);
		}

	}

	final void loadGifData(byte[] data) {
		// Decodes all of data and caches it under the current gifUrl, then posts $7 to show it on
		// the UI thread.
		gif = new Gif(data, 0, data.length);
		gifCache.put(gifUrl, new SoftReference<Gif>(gif));
		runOnUiThread(new BaseBarCodeFragment$7(this));
	}
	
	private static void saveBytesToCache(byte[] bytes, String url) {
		String path = RecyclingUtils.getFileCachePath(url);
		File file = new File(path);
		// Any old file at the cache path is deleted first; if writing fails, the exception is
		// printed and the file may be partial or missing.
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Methods.closeStream(out);
		}
	}

	/**
	 * 供下载回调把gif数据写入缓存文件
	 */
	static void writeGifCache(BaseBarCodeFragment fragment, byte[] bytes, String url) {
		// $4 calls this with gifUrl just before loadGifData, so the file cache holds the
		// downloaded GIF.
		saveBytesToCache(bytes, url);
	}
	
	protected final void saveQrImage(String name) {
		if(barCodeImage.getDrawable() != null || gifView.getDrawable() != null){
			// The bitmap comes from contentLayout's drawing cache, enabled in onCreateView;
			// keeping it in the field lets onDestroy recycle it.
			drawingCacheBitmap = contentLayout.getDrawingCache();
			if (drawingCacheBitmap != null) {
				Bitmap bmp = drawingCacheBitmap;
				String sdStatus = Environment.getExternalStorageState();
				if(sdStatus.equals(Environment.MEDIA_MOUNTED)){
				FileOutputStream fos = null;
				try {
					String sdFilePath = Methods.getPicturesDir(null);
					new StringBuilder("sdFilePath = ").append(sdFilePath);
					File dir = new File(sdFilePath);
					if (!dir.exists()) {
						dir.mkdirs();
					}
					// The name uses the thread's CPU time: name "42" at 1530 ms gives
					// example_QrImage_421530.jpg.
					File file = new File(dir, "example_QrImage_" + name
							+ SystemClock.currentThreadTimeMillis() + ".jpg");
					fos = new FileOutputStream(file);
					bmp.compress(Bitmap.CompressFormat.JPEG,100/*质量*/, fos);
					fos.close();
					ImageUtil.addImageToGallery(getHostActivity().getApplicationContext(),
							file.getAbsolutePath());
					Methods.showToast(getHostActivity().getString(
							R.string.share_save_ralation_img)
							+ sdFilePath, true);
				} catch (Exception ex) {
					ex.printStackTrace();
					Methods.showToast(getHostActivity().getString(
							R.string.share_save_error), false);
				}
				} else {
					Methods.showToastWithResStr(
							this.getHostActivity(), 
							R.string.need_sd_card_tip);
				}
			}
		}else {
			// With no image shown, the toast is either the default text or the last failure reason
			// from $2.
			Methods.showToast(loadErrorMessage, false);
		}
	}

	protected final void loadAvatar(String headUrl, int defaultIcon) {
		LoadOptions loadOption = new LoadOptions();
		loadOption.stubImage = R.drawable.common_default_head;
		loadOption.imageOnFail = R.drawable.common_default_head;
		// A null or empty headUrl is passed as an empty string with the same default-head options.
		if (!TextUtils.isEmpty(headUrl)) {
			avatarImage.loadImage(headUrl, loadOption, null);
		} else {
			avatarImage.loadImage("", loadOption, null);
		}

	}
	
	protected final void bindClickListeners(final Long userId) {
		// The listener on saveButton calls shareBarCode and the one on shareButton calls
		// saveQrImage. Both buttons are found in onCreateView, so call this after it.
		saveButton.setOnClickListener(new BaseBarCodeFragment$5(this));
		shareButton.setOnClickListener(new BaseBarCodeFragment$6(this, userId));
	}

	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.barcode_layout,
				container, false);
		contentLayout = (LinearLayout) rootView
				.findViewById(R.id.qr_content_layout);
		barCodeImage = (AutoAttachRecyclingImageView) rootView
				.findViewById(R.id.qr_img);
		avatarImage = (RoundedImageView) rootView
				.findViewById(R.id.qr_useravatar);
		avatarImage.setCornerRadius(Methods.densityToPx(30));
		gifView = (GifView) rootView.findViewById(R.id.qr_gif);
		titleText = (TextView) rootView.findViewById(R.id.qr_content_nameText);
		subtitleText = (TextView) rootView.findViewById(R.id.qr_content_infoText);
		hintText = (TextView) rootView.findViewById(R.id.qr_content_hintText);
		// Enables the drawing cache that saveQrImage reads.
		contentLayout.setDrawingCacheEnabled(true);
		addDefaultOverlay(rootView);
		saveButton = (TextView) rootView
				.findViewById(R.id.qr_btn_share_content_save);
		shareButton = (TextView) rootView
				.findViewById(R.id.qr_btn_share_content_share);
		return rootView;
	}

	@Override
	public final void onDestroy() {
		// Recycles the bitmap last taken by saveQrImage, if there is one.
		if (drawingCacheBitmap != null && !drawingCacheBitmap.isRecycled()) {
			drawingCacheBitmap.recycle();
		}
		super.onDestroy();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The first resume only clears the flag; later resumes release gifView and set the same
		// gif again, when both exist.
		if (isFirstResume) {
			isFirstResume = false;
		} else {
			if (gifView != null && gif != null) {
				gifView.release();
				gifView.setGif(gif);
			}
		}
	}
}

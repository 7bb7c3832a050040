/*
 * Shows a picked image in a ScaleImageView under a crop frame, then writes the framed region to a
 * cache JPEG and returns that file's Uri as the activity result. A caller opens it through one of
 * the static starters, which pack the image Uri and the shape flags into the intent. onCreate
 * reads those extras back and binds the views. The first window-focus callback comes after layout,
 * when the crop view has a size, so that is where the bitmap is loaded and the frame is sized. OK
 * saves the crop and cancel just finishes.
 */
package com.meltavex.camera.android.ui.effect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.io.File;

public class CropImageActivity extends BaseActivity {
	private static String EXTRA_CROP_WIDTH_KEY = "extra_expected_crop_image_width";

	private static String EXTRA_IMAGE_URI_KEY = "extra_image_uri";

	private static int REQUEST_CODE_CROP = 1201;

	private static int RESULT_CODE_CROP = 105;
	ScaleImageView cropImageView;
	private Bitmap croppedBitmap;

	private Uri imageUri;

	private boolean isSquareRect;
	private boolean isCircle;
	private ImageView maskImageView;
	private int minHigh = 0;
	private View cancelButton;
	private View okButton;
	
	private boolean hasCropped = false;

	/**
	 * Opens for a result with request code 105; readIntentExtras reads the two shape flags back
	 * under the same keys, and they pick the square, circle or free frame.
	 */
	public static void startCrop(Activity activity, Uri imageUri,
			boolean isSquareRect, boolean isCircle, int cropWidth) {
		Intent intent = new Intent(activity, CropImageActivity.class);
		intent.putExtra(EXTRA_IMAGE_URI_KEY, imageUri);
		intent.putExtra("is_square_rect", isSquareRect);
		intent.putExtra("is_circle", isCircle);
		activity.startActivityForResult(intent, 105);
	}

	/**
	 * Sends both shape flags as false, so onWindowFocusChanged takes the free-rectangle branch:
	 * full view width by minHeight. The request code here is 100, and callers must match that
	 * code.
	 */
	public static void startCropWithMinHeight(Activity activity,
			Uri imageUri, boolean isSquareRect, boolean isCircle,
			int cropWidth, int minHeight) {
		Intent intent = new Intent(activity, CropImageActivity.class);
		intent.putExtra(EXTRA_IMAGE_URI_KEY, imageUri);
		intent.putExtra("is_square_rect", false);
		intent.putExtra("is_circle", false);
		intent.putExtra("minHigh", minHeight);
		activity.startActivityForResult(intent, 100);
	}

	private void initViews() {
		cropImageView = (ScaleImageView) findViewById(R.id.cropimageview);
		maskImageView = (ImageView) findViewById(R.id.mask);
		View topView = findViewById(R.id.up);
		View bottomView = findViewById(R.id.down);
	
		maskImageView = (ImageView) findViewById(R.id.mask);
		// Setting the mask height to the portrait screen width gives the circle overlay a square
		// area.
		maskImageView.getLayoutParams().height = Variables.screenWidthForPortrait;
		maskImageView.requestLayout();
		if (!isCircle) {
			maskImageView.setVisibility(View.GONE);
			topView.setVisibility(View.GONE);
			bottomView.setVisibility(View.GONE);
		}
		cancelButton = findViewById(R.id.upload_photo_back);
		cancelButton.setOnClickListener(clickListener);
		okButton = findViewById(R.id.upload_photo_ok);
		okButton.setOnClickListener(clickListener);
	}

	private void saveCroppedImage() {
		// The millisecond timestamp gives each save its own file name in the cache directory.
		String path = MultiImageManager.getImageCacheDir() + "crop_" + System.currentTimeMillis() + ".jpg";
		Methods.log("path:" + path);
		// The output width is capped at 1080 px, so a 1440 px wide screen still saves at 1080;
		// saveToFile derives the height from the crop's aspect ratio.
		int width = Variables.screenWidthForPortrait;
		if(width > 1080)
			width = 1080;
		if (cropImageView.saveToFile(path, width)) {
			Intent intent = new Intent();
			intent.putExtra(EXTRA_IMAGE_URI_KEY, Uri.fromFile(new File(path)));
			// -1 is Activity.RESULT_OK, and the result carries the new file's Uri under the same
			// key used for input.
			setResult(-1, intent);
			finish();
		}else {
			// On failure the activity stays open so the user can press OK again.
			System.gc();
			Methods.showToast("裁剪失败了，重新试一次吧", false);
		}
	}

	// 加载图片，内存不足时最多尝试两次
	private void loadBitmap(Uri imageUri) {
		System.gc();
		// Only an OutOfMemoryError loops again; a null decode or a null processTransfer result
		// ends the loop, shows the toast and finishes.
		for (int i = 0; i < 2; i++) {
			try {
				croppedBitmap = ImageUtil.decodeFile(imageUri.getPath());
				if (croppedBitmap == null) {
					Methods.showToast("图片加载失败，请重新选择", false);
					finish();
					break;
				}else{
					// The processTransfer result replaces the decoded bitmap, and a null there
					// counts as a load failure.
					croppedBitmap = ImageUtil.processTransfer(imageUri.getPath(), croppedBitmap);
					if (croppedBitmap == null) {
						Methods.showToast("图片加载失败，请重新选择", false);
						finish();
					}
					break;
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				if (i == 1) {
					Methods.showToast("图片加载失败，请重新选择", false);
					finish();
				}
			}
		}
	}

	private void readIntentExtras(Intent intent) {
		imageUri = intent.getParcelableExtra("extra_image_uri");
		isSquareRect = intent.getBooleanExtra("is_square_rect", false);
		isCircle = intent.getBooleanExtra("is_circle", false);
		// Defaults to 480 when the extra is absent, which is the case for startCrop.
		minHigh = intent.getIntExtra("minHigh", 480);
		// finish() does not stop this call, so onCreate still goes on to initViews.
		if (imageUri == null) {
			finish();
		}

	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.upload_photo_back:
				CropImageActivity.this.finish();
				break;
			case R.id.upload_photo_ok:
				saveCroppedImage();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image_layout_new);
		readIntentExtras(getIntent());
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The flag makes this run once. The view has its size only after layout, so the frame
		// cannot be sized in onCreate. For a 1080×1500 view, the square side is min(1079, 1499) =
		// 1079; the free rectangle with the default minHigh is 1079×479.
		if (!hasCropped) {
			loadBitmap(imageUri);
			hasCropped = true;
			if (isSquareRect) {
				int cropWidth = Math.min(cropImageView.getWidth() - 1,
						cropImageView.getHeight() - 1);
				cropImageView.setRect(cropWidth, cropWidth);
			} else if (isCircle) {
				cropImageView.setCircle(Math.min(cropImageView.getWidth() - 1,
						cropImageView.getHeight() - 1));
			} else {
				int cropWidth =  cropImageView.getWidth();
				cropImageView.setRect(cropWidth - 1, minHigh -1 );
			}

			// setImageBitmap runs updateCropLayout, which reads the crop size, so setRect or
			// setCircle must come before it.
			cropImageView.setImageBitmap(croppedBitmap);
			hasCropped = true;
		}
	}
}

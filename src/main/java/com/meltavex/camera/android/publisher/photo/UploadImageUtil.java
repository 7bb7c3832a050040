/*
 * Builds and positions photo stamps and watermarks for the photo publisher, and keeps per-user VIP
 * and "used" flags in the "vip_setting" shared preferences file. Text stamps and watermarks copy
 * the source bitmap onto a new canvas and draw text whose size comes from fitTextSize, which
 * searches for the largest size that fits a box. Image stamps are decoded from assets or files and
 * shared through UploadImageLoader's cache under one key format, so loadStampBitmap and
 * loadStampThumbnail fill the cache for each other. Photo decoding reads the bounds first, picks a
 * sample size from the EXIF orientation, decodes, rotates and then scales to a width limit. Upload
 * checks reject GIF paths and aspect ratios outside 1:3 to 3:1.
 */
package com.meltavex.camera.android.publisher.photo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.media.ExifInterface;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.soundUGCPublisher.FileTools;
import com.meltavex.camera.android.img.recycling.RecyclingUtils.Scheme;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.profile.ProfileDataHelper;
import com.meltavex.camera.android.profile.ProfileModel;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.JasonFileUtil.JASONCACHETYPE;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;
import com.meltavex.filter.gpuimage.FilterType;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class UploadImageUtil {

	private static final String TAG = "TagImageUtil";
	private static String stampIdLegacy = "167" ;
	/**
	 * Ids compared with Stamp.id: isVipStamp treats these four as VIP, and applyStamp uses them to
	 * choose which text layout is drawn onto the stamp bitmap.
	 */
	private static String stampIdUserName = "2493" ;
	private static String stampIdUserNameLarge = "2495" ;
	private static String stampIdDateWeek = "2491" ;
	private static String stampIdToUser = "2497" ;
	private static int defaultCount = 9;
	private static double defaultSizePercent = 45.0;

	public static boolean isVipStamp(Stamp stamp) {
		// Stamps with vip == 1 and the four text stamps drawn by applyStamp count as VIP.
		return  stamp.vip == 1 ||
				stampIdUserName.equals(stamp.id) ||
				stampIdUserNameLarge.equals(stamp.id) ||
				stampIdDateWeek.equals(stamp.id) ||
				stampIdToUser.equals(stamp.id);
	}

	/**
	 * Decodes the file with ImageUtil.decodeFile and then hands the result and the path to
	 * ImageUtil.rotateByExif, so the returned bitmap is whatever that rotation step produces.
	 */
	public static Bitmap loadWatermarkedImage(String path){
		Bitmap bitmap = ImageUtil.decodeFile(path);
		bitmap = ImageUtil.rotateByExif(path,bitmap);
		return bitmap;
	}

	/**
	 * Reads the "vip" key, which carries no user id, so every account on the device shares the one
	 * value written by setVipUser.
	 */
	public static boolean isVipUser() {
		return RenrenApplication.getContext().getSharedPreferences("vip_setting", Context.MODE_MULTI_PROCESS).getBoolean("vip", false);
	}

	/**
	 * Unlike "vip", this flag is per account: its key starts with Variables.user_id, so it must be
	 * read after the user id is set.
	 */
	private static boolean needLoadVipStatus() {
		return RenrenApplication.getContext().getSharedPreferences("vip_setting", Context.MODE_MULTI_PROCESS).getBoolean(Variables.user_id + "need_load_vip_status", false);
	}

	/**
	 * commit() writes synchronously on the calling thread, so the value is on disk before the
	 * method returns.
	 */
	public static void setVipUser(boolean isVip) {
		RenrenApplication.getContext().getSharedPreferences("vip_setting", Context.MODE_MULTI_PROCESS).edit().putBoolean("vip", isVip).commit();
	}

	public static void setNeedLoadVipStatus(boolean isVip) {
		RenrenApplication.getContext().getSharedPreferences("vip_setting", Context.MODE_MULTI_PROCESS).edit().putBoolean(Variables.user_id + "need_load_vip_status", isVip).commit();
	}

	/**
	 * Requests the current user's feed. When Methods.noError reports an error, the method clears
	 * the need-load flag and falls back to the locally stored profile; on success it parses the
	 * response, and caches the JSON under the parsed uid. In both paths, a non-null profile sets
	 * Variables.isVip and the stored "vip" preference from istudentvip == 1; a null profile leaves
	 * both untouched.
	 */
	private static void loadVipStatusFromProfile() {
		ProfileDataHelper.getInstance().requestUserFeed(Variables.user_id, new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue response) {
				boolean isVipUser = false;
				JsonObject responseObj = (JsonObject) response;
				if (!Methods.noError(request, responseObj)) {
					setNeedLoadVipStatus(false);
					ProfileModel profileModel = ProfileDataHelper.getInstance().loadProfile(RenrenApplication.getContext(), Variables.user_id);
					if (profileModel != null) {
						isVipUser = profileModel.istudentvip == 1;
						Variables.isVip = isVipUser;
						setVipUser(isVipUser);
					}
				} else {
					ProfileModel profileModel = ProfileDataHelper.getInstance().parseProfileJson(responseObj);
					if (profileModel != null) {
						isVipUser = profileModel.istudentvip == 1;
						Variables.isVip = isVipUser;
						setVipUser(isVipUser);
						JasonFileUtil.saveJsonCache(JASONCACHETYPE.profileBriefUser, String.valueOf(profileModel.uid), responseObj);
					}
				}
			}
		}, false);
	}

	/**
	 * The key has the form user_id + "_stamp_" + stampId + "_is_used", so a stamp counts as used
	 * per account; a missing key reads as false.
	 */
	public static boolean isStampUsed(String stampId) {
		return RenrenApplication.getContext().getSharedPreferences("vip_setting", Context.MODE_MULTI_PROCESS).getBoolean(Variables.user_id + "_stamp_" + stampId + "_is_used", false);
	}

	/**
	 * Reads the per-user key user_id + "_filter_" + filterType + "_is_used"; setFilterUsed writes
	 * the same key, so both must keep this exact format.
	 */
	public static boolean isFilterUsed(int filterType) {
		SharedPreferences sharedPreferences = RenrenApplication.getContext().getSharedPreferences("vip_setting", Context.MODE_MULTI_PROCESS);
		new StringBuilder("isVipFilterUsed key = ").append(Variables.user_id).append("_filter_").append(filterType).append("_is_used");
		return sharedPreferences.getBoolean(Variables.user_id + "_filter_" + filterType + "_is_used", false);
	}


	/**
	 * filterType is an ordinal: a value below zero or at least FilterType.values().length throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static FilterType getFilterType(int filterType) {
		return FilterType.values()[filterType];
	}

	/**
	 * 构建VIP滤镜的json
	 */
	public static String buildFilterJson(int filterType) {
		// Only MAGIC_MIRROR and SINGLECHANNEL get a name; for any other filter type the switch
		// leaves filterName empty and an empty string is returned. For MAGIC_MIRROR the result is
		// a one-element array holding an object with normal_id -1, type 4 and name "MAGIC_MIRROR".
		String filterJson = "";
		FilterType vipFilterType = FilterType.values()[filterType];
		String filterName = "";
		switch (vipFilterType) {
			case MAGIC_MIRROR: {
				filterName = "MAGIC_MIRROR";
				break;
			}
			case SINGLECHANNEL: {
				filterName = "SINGLE_CHANNEL";
				break;
			}
		}
		if (!TextUtils.isEmpty(filterName)) {
			JsonArray jsonArray = new JsonArray();
			JsonObject item = new JsonObject();
			item.put("normal_id", -1L);
			item.put("type", 4L);
			item.put("name", filterName);
			jsonArray.add(item);
			filterJson = jsonArray.toJsonString();
		}
		return filterJson;
	}

	/**
	 * Writes true under the same key format that isStampUsed reads, committing synchronously.
	 */
	public static void setStampUsed(String stampId, boolean used) {
		RenrenApplication.getContext().getSharedPreferences("vip_setting", Context.MODE_MULTI_PROCESS).edit().putBoolean(Variables.user_id + "_stamp_" + stampId + "_is_used", true).commit();
	}

	public static void setFilterUsed(int filterType, boolean used) {
		new StringBuilder("isVipFilterUsed key = ").append(Variables.user_id).append("_filter_").append(filterType).append("_is_used value = ").append(true);
		RenrenApplication.getContext().getSharedPreferences("vip_setting", Context.MODE_MULTI_PROCESS).edit().putBoolean(Variables.user_id + "_filter_" + filterType + "_is_used", true).commit();
	}

	public static String[] buildStampInfo(Stamp stamp) {
		// The slots are: 0 image URI, 1 title, 2 detail title, 3 subtitle, 4 description. The show_url
		// (description) wins over localPath; with both empty, slot 0 stays null.
		String[] stampInfo = new String[5];
		if (!TextUtils.isEmpty(stamp.description)) {
			stampInfo[0] = stamp.description;
		} else if (!TextUtils.isEmpty(stamp.localPath)) {
			if (stamp.localPath.startsWith("file://")) {
				final Scheme assets = Scheme.ASSETS;
				stampInfo[0] = assets.wrap(stamp.localPath.substring(stamp.localPath.lastIndexOf("phototag")));
			} else {
				final Scheme file = Scheme.FILE;
				stampInfo[0] = file.wrap(stamp.localPath);
			}
		}
		// stamp.name must be non-null. Names containing "ilikeyou" or "sinian" take their title
		// from string resources, and both of those use the same detail-title resource; other
		// stamps use showTitle and tag.
		if (stamp.name.contains("ilikeyou")) {
			stampInfo[1] = RenrenApplication.getContext().getString(R.string.vip_stamp_title_like);
			stampInfo[2] = RenrenApplication.getContext().getString(R.string.vip_stamp_detail_title_like);
		} else if (stamp.name.contains("sinian")) {
			stampInfo[1] = RenrenApplication.getContext().getString(R.string.vip_stamp_title_miss);
			stampInfo[2] = RenrenApplication.getContext().getString(R.string.vip_stamp_detail_title_like);
		} else {
			stampInfo[1] = stamp.showTitle;
			stampInfo[2] = stamp.tag;
		}
		stampInfo[3] = stamp.extraLabel;
		stampInfo[4] = stamp.description;
		return stampInfo;
	}

	/** The VIP dialog's title, content and tip: slots 1 to 3 of buildStampInfo (then 4, and null). */
	public static String[] getVipDialogTexts(Stamp stamp) {
		return java.util.Arrays.copyOfRange(buildStampInfo(stamp), 1, 6);
	}

	/**
	 * @param maxW 最大宽
	 * @param maxH 最大高
	 * @param bitmap bitmap
	 * @param ratio 缩放比例[0-100]
	 * @return float 缩放比例
	 */
	public static float computeScale(final int maxW, final int maxH, Bitmap bitmap, double ratio) {
		// The test maxW * h <= maxH * w picks the side that limits the fit: when the bitmap is at
		// least as wide, relative to its height, as the box, width is used. Example: box
		// 1000x1000, bitmap 400x200, ratio 50 gives 200000 <= 400000, so scale = 1000 * 50 / 100 /
		// 400 = 1.25. A null bitmap returns 1.0.
		float scale = 1.0f;
		if (bitmap != null) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			// 改变后大小
			if (maxW * h <= maxH * w) {
				scale = (float) (maxW * ratio / 100 / w);
			} else {
				scale = (float) (maxH * ratio / 100 / h);
			}
		}
		return scale;
	}

	/**
	 * Draws the user name and today's date (yyyy.MM.dd) centred in two 112x28 boxes at x 129, y 47
	 * and y 75, in bitmap pixels. The source bitmap is only read, and a new bitmap of the same
	 * size and config is returned.
	 */
	private static Bitmap drawUserNameStamp(Bitmap bitmap) {
		Bitmap mutableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
		Canvas canvas = new Canvas(mutableBitmap);
		canvas.drawBitmap(bitmap, 0, 0, null);

		String name = Variables.user_name;
		// Variables.user_name must be non-null. A name longer than five chars keeps five and gains
		// "...", so "abcdefg" becomes "abcde...".
		if (name.length() > 5) {
			name = name.substring(0, 5) + "..."; // 取前五个字符，后面用省略号。
		}

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
		String dateText = dateFormat.format(new Date());

		TextPaint textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.BLACK);

		int fitNameTextSize = fitTextSize(112, 28, name, Color.BLACK);
		textPaint.setTextSize(DisplayUtil.spToPx(fitNameTextSize));
		StaticLayout layoutName = new StaticLayout(name, textPaint, 112, Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
		// Centres the layout vertically in the 28-pixel box; a layout taller than the box gives a
		// negative offset, shifting it up.
		int offY1 = (28 - layoutName.getHeight()) / 2;
		Matrix translate = new Matrix();
		// canvas.setMatrix replaces the whole matrix, so this translation is measured from the
		// bitmap origin and not added to an earlier one; save and restore bracket each draw.
		translate.setTranslate(129, 47 + offY1);

		canvas.save();
		canvas.setMatrix(translate);
		layoutName.draw(canvas);
		canvas.restore();

		int fitDateTextSize = fitTextSize(112, 28, dateText, Color.BLACK);
		// The date uses the smaller of the two fitted sizes, so it is never drawn larger than the
		// name; a long name shrinks the date as well.
		int minTextSize = Math.min(fitNameTextSize, fitDateTextSize);
		textPaint.setTextSize(DisplayUtil.spToPx(minTextSize));
		StaticLayout layoutDate = new StaticLayout(dateText, textPaint, 112, Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
		int offY2 = (28 - layoutDate.getHeight()) / 2;
		translate.setTranslate(129, 75 + offY2);

		canvas.save();
		canvas.setMatrix(translate);
		layoutDate.draw(canvas);
		canvas.restore();

		return mutableBitmap;
	}

	/**
	 * Same steps as drawUserNameStamp with 114x43 boxes at x 286, y 328 for the name and y 371 for
	 * the date.
	 */
	private static Bitmap drawUserNameLargeStamp(Bitmap bitmap) {
		Bitmap mutableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
		Canvas canvas = new Canvas(mutableBitmap);
		canvas.drawBitmap(bitmap, 0, 0, null);

		String name = Variables.user_name;
		if (name.length() > 5) {
			name = name.substring(0, 5) + "..."; // 取前五个字符，后面用省略号。
		}

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
		String dateText = dateFormat.format(new Date());

		TextPaint textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.BLACK);

		int fitNameTextSize = fitTextSize(114, 43, name, Color.BLACK);
		textPaint.setTextSize(DisplayUtil.spToPx(fitNameTextSize));
		StaticLayout layoutName = new StaticLayout(name, textPaint, 114, Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
		int offY1 = (43 - layoutName.getHeight()) / 2;
		Matrix translate = new Matrix();
		translate.setTranslate(286, 328 + offY1);

		canvas.save();
		canvas.setMatrix(translate);
		layoutName.draw(canvas);
		canvas.restore();

		int fitDateTextSize = fitTextSize(114, 43, dateText, Color.BLACK);
		int minTextSize = Math.min(fitNameTextSize, fitDateTextSize);
		textPaint.setTextSize(DisplayUtil.spToPx(minTextSize));
		StaticLayout layoutDate = new StaticLayout(dateText, textPaint, 114, Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
		int offY2 = (43 - layoutDate.getHeight()) / 2;
		translate.setTranslate(286, 371 + offY2);

		canvas.save();
		canvas.setMatrix(translate);
		layoutDate.draw(canvas);
		canvas.restore();

		return mutableBitmap;
	}

	/**
	 * Draws month/day from the upload_stamp_photo_date format and the weekday name in white,
	 * right-aligned (ALIGN_OPPOSITE) in 112x24 boxes at x 4, y 76 and y 100, then a yellow welcome
	 * line holding the truncated name in a 512x48 box at x 124, y 76.
	 */
	private static Bitmap drawDateWeekStamp(Bitmap bitmap) {
		Bitmap mutableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
		Canvas canvas = new Canvas(mutableBitmap);
		canvas.drawBitmap(bitmap, 0, 0, null);

		String name = Variables.user_name;
		if (name.length() > 5) {
			name = name.substring(0, 5) + "..."; // 取前五个字符，后面用省略号。
		}

		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so one is added before formatting; March gives 3.
		int month = calendar.get(Calendar.MONTH) + 1;
		int date = calendar.get(Calendar.DAY_OF_MONTH);
		String dateText = String.format(RenrenApplication.getContext().getString(R.string.upload_stamp_photo_date) ,month , date);
		String weekText = Methods.getWeekdayName(new Date());
		String welcomeText = String.format(RenrenApplication.getContext().getString(R.string.upload_stamp_photo_welcome) , name);

		TextPaint textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);

		int fitDateTextSize = fitTextSize(112, 24, dateText, Color.WHITE);
		textPaint.setTextSize(DisplayUtil.spToPx(fitDateTextSize));
		StaticLayout layoutDate = new StaticLayout(dateText, textPaint, 112, Alignment.ALIGN_OPPOSITE, 1.0f, 0.0f, false);
		int offY1 = (24 - layoutDate.getHeight()) / 2;
		Matrix translate = new Matrix();
		translate.setTranslate(4, 76 + offY1);

		canvas.save();
		canvas.setMatrix(translate);
		layoutDate.draw(canvas);
		canvas.restore();

		int fitWeekTextSize = fitTextSize(112, 24, weekText, Color.WHITE);
		textPaint.setTextSize(DisplayUtil.spToPx(fitWeekTextSize));
		StaticLayout layoutWeek = new StaticLayout(weekText, textPaint, 112, Alignment.ALIGN_OPPOSITE, 1.0f, 0.0f, false);
		int offY2 = (24 - layoutWeek.getHeight()) / 2;
		translate.setTranslate(4, 100 + offY2);

		canvas.save();
		canvas.setMatrix(translate);
		layoutWeek.draw(canvas);
		canvas.restore();

		int fitWelTextSize = fitTextSize(512, 48, welcomeText, Color.YELLOW);
		textPaint.setTextSize(DisplayUtil.spToPx(fitWelTextSize));
		textPaint.setColor(Color.YELLOW);
		// The shadow is set after fitTextSize has measured with a fresh Paint, so it does not
		// affect the chosen size, and the paint keeps it for any later drawing.
		textPaint.setShadowLayer(0.2f , 3 , 3 , Color.BLACK);
		StaticLayout layoutWel = new StaticLayout(welcomeText, textPaint, 512, Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false );
		int offY3 = (48 - layoutWel.getHeight()) / 2;
		translate.setTranslate(124, 76 + offY3);

		canvas.save();
		canvas.setMatrix(translate);
		layoutWel.draw(canvas);
		canvas.restore();

		return mutableBitmap;
	}

	/**
	 * Draws "TO: " plus the truncated user name, centred in a 385x61 box at x 132, y 500.
	 */
	private static Bitmap drawToUserStamp(Bitmap bitmap) {
		Bitmap mutableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
		Canvas canvas = new Canvas(mutableBitmap);
		canvas.drawBitmap(bitmap, 0, 0, null);

		String name = Variables.user_name;
		if (name.length() > 5) {
			name = name.substring(0, 5) + "..."; // 取前五个字符，后面用省略号。
		}
		String to = "TO: " ;

		TextPaint textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.BLACK);

		String text = to+name;
		int fitTextSize = fitTextSize(385, 61, text ,Color.BLACK);
		textPaint.setTextSize(DisplayUtil.spToPx(fitTextSize));
		StaticLayout layoutName = new StaticLayout(text, textPaint, 385, Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
		int offY = (61 - layoutName.getHeight()) / 2;
		Matrix translate = new Matrix();
		translate.setTranslate(132, 500 + offY);

		canvas.save();
		canvas.setMatrix(translate);
		layoutName.draw(canvas);
		canvas.restore();

		return mutableBitmap;
	}

	/**
	 * Chooses a drawing by stamp.id. The four text stamps get a new bitmap with the text drawn on
	 * it; any other id returns the same bitmap object unchanged. The input bitmap is never
	 * recycled here, so the caller still owns it.
	 */
	public static Bitmap applyStamp(Bitmap bitmap, Stamp stamp) {
		// User-name stamp: same boxes and positions as drawUserNameStamp.
		if (stampIdUserName.equals(stamp.id)) {
			Bitmap mutableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
			Canvas canvas = new Canvas(mutableBitmap);
			canvas.drawBitmap(bitmap, 0, 0, null);

			String name = Variables.user_name;
			if (name.length() > 5) {
				name = name.substring(0, 5) + "..."; // 取前五个字符，后面用省略号。
			}

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
			String dateText = dateFormat.format(new Date());

			Matrix translate = new Matrix();

			TextPaint textPaint = new TextPaint();
			textPaint.setAntiAlias(true);
			textPaint.setColor(Color.BLACK);

			int fitNameTextSize = fitTextSize(112, 28, name, Color.BLACK);
			textPaint.setTextSize(DisplayUtil.spToPx(fitNameTextSize));
			StaticLayout layoutName = new StaticLayout(name, textPaint, 112, Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
			int offY1 = (28 - layoutName.getHeight()) / 2;
			translate.setTranslate(129, 47 + offY1);

			canvas.save();
			canvas.setMatrix(translate);
			layoutName.draw(canvas);
			canvas.restore();

			int fitDateTextSize = fitTextSize(112, 28, dateText, Color.BLACK);
			int minTextSize = Math.min(fitNameTextSize, fitDateTextSize);
			textPaint.setTextSize(DisplayUtil.spToPx(minTextSize));
			StaticLayout layoutDate = new StaticLayout(dateText, textPaint, 112, Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
			int offY2 = (28 - layoutDate.getHeight()) / 2;
			translate.setTranslate(129, 75 + offY2);

			canvas.save();
			canvas.setMatrix(translate);
			layoutDate.draw(canvas);
			canvas.restore();

			bitmap = mutableBitmap;
		}else if (stampIdUserNameLarge.equals(stamp.id)) {
			Bitmap mutableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
			Canvas canvas = new Canvas(mutableBitmap);
			canvas.drawBitmap(bitmap, 0, 0, null);

			String name = Variables.user_name;
			if (name.length() > 5) {
				name = name.substring(0, 5) + "..."; // 取前五个字符，后面用省略号。
			}

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
			String dateText = dateFormat.format(new Date());

			Matrix translate = new Matrix();

			TextPaint textPaint = new TextPaint();
			textPaint.setAntiAlias(true);
			textPaint.setColor(Color.BLACK);

			int fitNameTextSize = fitTextSize(114, 43, name, Color.BLACK);
			textPaint.setTextSize(DisplayUtil.spToPx(fitNameTextSize));
			StaticLayout layoutName = new StaticLayout(name, textPaint, 114, Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
			int offY1 = (43 - layoutName.getHeight()) / 2;
			translate.setTranslate(286, 328 + offY1);

			canvas.save();
			canvas.setMatrix(translate);
			layoutName.draw(canvas);
			canvas.restore();

			int fitDateTextSize = fitTextSize(114, 43, dateText, Color.BLACK);
			int minTextSize = Math.min(fitNameTextSize, fitDateTextSize);
			textPaint.setTextSize(DisplayUtil.spToPx(minTextSize));
			StaticLayout layoutDate = new StaticLayout(dateText, textPaint, 114, Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
			int offY2 = (43 - layoutDate.getHeight()) / 2;
			translate.setTranslate(286, 371 + offY2);

			canvas.save();
			canvas.setMatrix(translate);
			layoutDate.draw(canvas);
			canvas.restore();

			bitmap = mutableBitmap;
		}else if (stampIdDateWeek.equals(stamp.id)) {
			Bitmap mutableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

			Canvas canvas = new Canvas(mutableBitmap);
			canvas.drawBitmap(bitmap, 0, 0, null);

			String name = Variables.user_name;
			if (name.length() > 5) {
				name = name.substring(0, 5) + "..."; // 取前五个字符，后面用省略号。
			}

			Calendar calendar = Calendar.getInstance();
			int month = calendar.get(Calendar.MONTH) + 1;
			int date = calendar.get(Calendar.DAY_OF_MONTH);
			String dateText = String.format(RenrenApplication.getContext().getString(R.string.upload_stamp_photo_date) ,month , date);
			String weekText = Methods.getWeekdayName(new Date());
			String welcomeText = String.format(RenrenApplication.getContext().getString(R.string.upload_stamp_photo_welcome) , name);

			TextPaint textPaint = new TextPaint();
			textPaint.setAntiAlias(true);
			textPaint.setColor(Color.WHITE);

			int fitDateTextSize = fitTextSize(112, 24, dateText, Color.WHITE);
			textPaint.setTextSize(DisplayUtil.spToPx(fitDateTextSize));
			StaticLayout layoutDate = new StaticLayout(dateText, textPaint, 112, Alignment.ALIGN_OPPOSITE, 1.0f, 0.0f, false);
			int offY1 = (24 - layoutDate.getHeight()) / 2;
			Matrix translate = new Matrix();
			translate.setTranslate(4, 76 + offY1);

			canvas.save();
			canvas.setMatrix(translate);
			layoutDate.draw(canvas);
			canvas.restore();

			int fitWeekTextSize = fitTextSize(112, 24, weekText, Color.WHITE);
			textPaint.setTextSize(DisplayUtil.spToPx(fitWeekTextSize));
			StaticLayout layoutWeek = new StaticLayout(weekText, textPaint, 112, Alignment.ALIGN_OPPOSITE, 1.0f, 0.0f, false);
			int offY2 = (24 - layoutWeek.getHeight()) / 2;
			translate.setTranslate(4, 100 + offY2);

			canvas.save();
			canvas.setMatrix(translate);
			layoutWeek.draw(canvas);
			canvas.restore();

			int fitWelTextSize = fitTextSize(512, 48, welcomeText, Color.YELLOW);
			textPaint.setTextSize(DisplayUtil.spToPx(fitWelTextSize));
			textPaint.setColor(Color.YELLOW);
			textPaint.setShadowLayer(0.2f , 3 , 3 , Color.BLACK);
			StaticLayout layoutWel = new StaticLayout(welcomeText, textPaint, 512, Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false );
			int offY3 = (48 - layoutWel.getHeight()) / 2;
			translate.setTranslate(124, 76 + offY3);

			canvas.save();
			canvas.setMatrix(translate);
			layoutWel.draw(canvas);
			canvas.restore();

			bitmap = mutableBitmap;
		}else if (stampIdToUser.equals(stamp.id)) {
			Bitmap mutableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
			Canvas canvas = new Canvas(mutableBitmap);
			canvas.drawBitmap(bitmap, 0, 0, null);

			String name = Variables.user_name;
			if (name.length() > 5) {
				name = name.substring(0, 5) + "..."; // 取前五个字符，后面用省略号。
			}
			String to = "TO: " ;

			TextPaint textPaint = new TextPaint();
			textPaint.setAntiAlias(true);
			textPaint.setColor(Color.BLACK);

			String text = to+name;
			int fitTextSize = fitTextSize(385, 61, text ,Color.BLACK);
			textPaint.setTextSize(DisplayUtil.spToPx(fitTextSize));
			StaticLayout layoutName = new StaticLayout(text, textPaint, 385, Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
			int offY = (61 - layoutName.getHeight()) / 2;
			Matrix translate = new Matrix();
			translate.setTranslate(132, 500 + offY);

			canvas.save();
			canvas.setMatrix(translate);
			layoutName.draw(canvas);
			canvas.restore();

			bitmap = mutableBitmap;
		}

		return bitmap;
	}

	/**
	 * Starts at 15sp. If that is too big, it steps down until the text fits and returns that size;
	 * otherwise it steps up until the text no longer fits and returns one less. Example: if 16
	 * fits and 17 does not, the loop sets 16, then 17, stops and returns 16. Sizes are returned in
	 * sp, so callers convert with DisplayUtil.spToPx as here. color does not change the
	 * measurement.
	 */
	public static int fitTextSize(float textViewWidth, float textViewHeight, String text, int color) {
		int minTextSize = 15;
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(color);
		mPaint.setTextSize(DisplayUtil.spToPx(minTextSize));
		float textWidth = mPaint.measureText(text);
		float textHeight = mPaint.descent() - mPaint.ascent();

		// Both limits are strict: text whose width or height equals the box counts as too big.
		boolean isTooBig = textWidth >= textViewWidth || textHeight >= textViewHeight;
		if (isTooBig) {
			while (isTooBig) {
				mPaint.setTextSize(DisplayUtil.spToPx(--minTextSize));
				textWidth = mPaint.measureText(text);
				textHeight = mPaint.descent() - mPaint.ascent();
				isTooBig = textWidth >= textViewWidth || textHeight >= textViewHeight;
			}
			return minTextSize;
		} else {
			do {
				mPaint.setTextSize(DisplayUtil.spToPx(++minTextSize));
				textWidth = mPaint.measureText(text);
				textHeight = mPaint.descent() - mPaint.ascent();

			} while (textWidth < textViewWidth && textHeight < textViewHeight);
			return minTextSize - 1;
		}
	}

	private static Bitmap loadStampBitmap(Stamp stamp, int reqWidth, int reqHeight) {
		Bitmap bitmap = null;
		if (stamp != null && !TextUtils.isEmpty(stamp.localPath) && !TextUtils.isEmpty(stamp.name)) {
			// The same key format is built in loadStampThumbnail, so both methods share cache
			// entries; 1166400 appears in the key and as the minPixel passed to the decoders.
			String cacheKey = stamp.name + "#" + stamp.id + "#1166400";
			bitmap = UploadImageLoader.getBitmapFromCache(cacheKey);
			if (bitmap == null || bitmap.isRecycled()) {
				if (stamp.localPath.contains("file:///android_asset/")) {
					bitmap = loadAssetStampBitmap(stamp, -1, 1166400);
				} else {
					bitmap = ImageUtil.decodeSampledFile(stamp.localPath, -1, 1166400);
				}

				if (bitmap != null) {
					// The logged size assumes four bytes per pixel.
					Methods.logInfo(TAG, "thumb name = " + stamp.name + "  size = " + bitmap.getWidth() * bitmap.getHeight() * 4
							/ (1024 * 1024) + "K");
				}
				UploadImageLoader.addBitmapToCache(cacheKey, bitmap);
			}
		}
		return bitmap;
	}

	/**
	 * Opens the asset named by stamp.name, not localPath. The first stream is consumed by the
	 * bounds-only decode, so a second stream is opened for the real decode. Any exception during
	 * decoding is swallowed and null is returned.
	 */
	private static Bitmap loadAssetStampBitmap(Stamp stamp, int reqPixel, int minPixel) {
		Bitmap bitmap = null;
		if (stamp != null && !TextUtils.isEmpty(stamp.localPath) && !TextUtils.isEmpty(stamp.name)) {
			Options options = new Options();
			options.inJustDecodeBounds = true;
			InputStream boundsStream = null;
			InputStream decodeStream = null;
			try {
				boundsStream = RenrenApplication.getContext().getAssets().open(stamp.name);
				BitmapFactory.decodeStream(boundsStream, null, options);

				// outWidth and outHeight from the bounds decode feed
				// FileTools.computePow2SampleSize; inJustDecodeBounds must be turned off
				// afterwards or the second decode returns no pixels.
				options.inSampleSize = FileTools.computePow2SampleSize(options, reqPixel, minPixel);
				options.inJustDecodeBounds = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inDither = false;
				options.inPurgeable = true;
				options.inInputShareable = true; // 防止内存紧张时Bitmap被回收
				decodeStream = RenrenApplication.getContext().getAssets().open(stamp.name);

				bitmap = BitmapFactory.decodeStream(decodeStream, null, options);
			} catch (Exception e) {
				new StringBuilder("decodeFile - ").append(e);
			} finally {
				try {
					boundsStream.close();
					decodeStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * options must already hold outWidth and outHeight from a bounds-only decode. For a photo
	 * whose EXIF marks it as rotated, the stored height becomes the displayed width, so that side
	 * is compared with maxSize. Example: a stored width of 4000 and maxSize 1080 gives floor(3.70)
	 * = 3. BitmapFactory treats non-power-of-two sample sizes by rounding them down to a power of
	 * two.
	 */
	private static BitmapFactory.Options configureDecodeOptions(Options options, int maxSize, boolean isLandscape) {
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true; // 防止内存紧张时Bitmap被回收
		options.inSampleSize = 1;
		int sourceLength = isLandscape ? options.outWidth : options.outHeight;

		if (sourceLength > maxSize) {
			options.inSampleSize = (int) Math.floor((float) sourceLength / maxSize);
		}
		Methods.log("maxWidth=" + maxSize + " options.outWidth=" + options.outWidth +
				" options.outHeight=" + options.outHeight + " options.inSampleSize=" + options.inSampleSize);
		return options;
	}


	/**
	 * Reads the bounds from the path, opens the file, and chooses a sample size from the EXIF
	 * orientation. It then decodes from the descriptor, rotates by EXIF, and scales to exactly
	 * requiredSize wide when still wider. A missing file returns null. Errors, including
	 * OutOfMemoryError, are printed, and the bitmap as it stood is returned.
	 */
	public static Bitmap decodeSampledBitmap(String filePath, int requiredSize, int[] requiredWH) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(filePath)) {
			Options options = new Options();
			options.inJustDecodeBounds = true;
			FileInputStream input = null;
			try {
				BitmapFactory.decodeFile(filePath, options);
				try {
					input = new FileInputStream(filePath);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return null;
				}
				// Read before configureDecodeOptions, which needs it to pick which stored side to
				// compare with requiredSize.
				boolean isLandscape = isLandscape(filePath);
				FileDescriptor fileDescriptor = input.getFD();
				options = configureDecodeOptions(options, requiredSize, isLandscape);

				bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
				bitmap = ImageUtil.rotateByExif(filePath, bitmap);
				if (bitmap != null) {
					if (bitmap.getWidth() > requiredSize) {
						// Keeps the aspect ratio: a 1333x1000 result with requiredSize 1080 gives
						// ratio 0.81 and a 1080x810 bitmap.
						float ratio = 1.0f * requiredSize / bitmap.getWidth();
						bitmap = Bitmap.createScaledBitmap(bitmap, requiredSize, (int) (bitmap.getHeight() * ratio), true);
						Methods.log("maxWidth=" + requiredSize + " bitmap.getWidth()=" + bitmap.getWidth() + " bitmap.getHeight()=" + bitmap.getHeight());
					}
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (input != null) {
						input.close();
					}
				} catch (Exception e) {
				}
			}
		}
		return bitmap;
	}

	/**
	 * EXIF orientations 6 and 8 are the 90 and 270 degree rotations, so only those report false. A
	 * missing tag, read as 0, and an IOException both leave the default true.
	 */
	private static boolean isLandscape(String filePath) {
		boolean isLandscape = true;
		try {
			ExifInterface exifInterface = new ExifInterface(filePath);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
			if (orientation == 6 || orientation == 8) {
				isLandscape = false;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return isLandscape;
	}

	/**
	 * view must have MarginLayoutParams. The stamp is sized from stamp.ratio, as a percent of the
	 * view, and its centre is placed at stamp.latitude percent across and stamp.longitude percent
	 * down. Example: viewHeight 1000, longitude 50 and height 200 give topMargin 500 - 100 = 400.
	 * With limitPadding the stamp stays fully inside with a 5dp inset; without it, it may hang off
	 * any edge until only its border touches the view.
	 */
	private static void layoutStampView(View view, int viewWidth, int viewHeight, Bitmap bitmap, Stamp stamp, boolean limitPadding) {
		MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();
		double preSize = stamp.ratio;
		if (bitmap != null && layoutParams != null) {
			setScaledLayoutSize(layoutParams, viewWidth, viewHeight, bitmap, preSize);
		}
		int padding = Methods.densityToPx(5); // 5dp
		// longitude (top %) and latitude (left %) place the stamp's centre, so half the stamp size is
		// subtracted to get its edge.
		int topMargin = (int) (viewHeight * stamp.longitude / 100.0) - layoutParams.height / 2;
		if (limitPadding) {
			topMargin = clampInt(topMargin, padding, viewHeight - layoutParams.height - padding);
		} else {
			topMargin = clampInt(topMargin, -layoutParams.height, viewHeight);
		}
		layoutParams.topMargin = topMargin;
		int leftMargin = (int) (viewWidth * stamp.latitude / 100.0) - layoutParams.width / 2;
		if (limitPadding) {
			leftMargin = clampInt(leftMargin, padding, viewWidth - layoutParams.width - padding);
		} else {
			leftMargin = clampInt(leftMargin, -layoutParams.width, viewWidth);
		}
		layoutParams.leftMargin = leftMargin;
		Methods.log("stamp topMargin=" + layoutParams.topMargin + " leftMargin=" + layoutParams.leftMargin);
		view.requestLayout();
	}

	/**
	 * min is checked first, so when min exceeds max, as with a stamp larger than the view minus
	 * padding, min is returned.
	 */
	private static int clampInt(int val, int min, int max) {
		if (val < min) {
			return min;
		}
		if (val > max) {
			return max;
		}
		return val;
	}

	//根据真实图片的长宽判断是横向还是纵向的算法
	private static void setScaledLayoutSize(ViewGroup.LayoutParams layoutParams, int viewWidth, int viewHeight, Bitmap bitmap, double preSize) {

		// Sizes the stamp by width when its aspect ratio is at least the view's, otherwise by
		// height, then derives the other side to keep the ratio. Example: view 1000x800, bitmap
		// 400x200, preSize 30 gives 200000 <= 320000, so width 300 and height 200 * 300 / 400 =
		// 150.
		if (bitmap != null && layoutParams != null) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			// 改变后大小
			if (viewWidth * h <= viewHeight * w) {
				layoutParams.width = (int) (viewWidth * preSize / 100.0);
				layoutParams.height = h * layoutParams.width / w;
			} else {
				layoutParams.height = (int) (viewHeight * preSize / 100.0);
				layoutParams.width = w * layoutParams.height / h;
			}

			Methods.log("stamp width" + layoutParams.width + " stamp height" + layoutParams.height);
		}
	}

	/**
	 * Same cache lookup and decode as loadStampBitmap, but an OutOfMemoryError during decoding is
	 * caught and printed, returning the bitmap as it stood.
	 */
	public static Bitmap loadStampThumbnail(Stamp stamp) {

		Bitmap bitmap = null;

		if (stamp != null) {
			try {
				if (!TextUtils.isEmpty(stamp.localPath) && !TextUtils.isEmpty(stamp.name)) {
					String cacheKey = stamp.name + "#" + stamp.id + "#1166400";

					bitmap = UploadImageLoader.getBitmapFromCache(cacheKey);
					if (bitmap == null || bitmap.isRecycled()) {
						if (stamp.localPath.contains("file:///android_asset/")) {
							bitmap = loadAssetStampBitmap(stamp, -1, 1166400);
						} else {
							bitmap = ImageUtil.decodeSampledFile(stamp.localPath, -1, 1166400);
						}

						if (bitmap != null) {
							Methods.logInfo(TAG, "thumb name = " + stamp.name + "  size = " + bitmap.getWidth() * bitmap.getHeight() * 4
									/ (1024 * 1024) + "K");
						}
						UploadImageLoader.addBitmapToCache(cacheKey, bitmap);
					}
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}

		}
		return bitmap;
	}

	/**
	 * Layout sizes are full-resolution pixels divided by inSampleSize, which must be at least 1.
	 * Integer division makes the margins 0 once inSampleSize is above 10. The date is centred in
	 * the upper band and the logo and city sit in the band below. sourceBitmap is recycled once
	 * copied, so callers must use only the returned bitmap.
	 */
	public static Bitmap drawDateWatermark(Bitmap sourceBitmap, int inSampleSize) {
		Bitmap newBitmap = null;
		//取源bitmap的宽高
		int sourceWidth = sourceBitmap.getWidth();
		int sourceHeight = sourceBitmap.getHeight();
		//取日期和定位
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy . MM . dd");
		String dateText = sdf.format(new Date());
		String locationText = SettingManager.getInstance().getCity();

		//水印区域宽832 高214
		Methods.logInfo("watermarkqbb", "inSampleSize:" + inSampleSize);
		// Example with inSampleSize 2: margins 5, max_date_width 416 - 10 - 10 = 396,
		// max_date_height 107 - 10 = 97, max_location_height 81 - 15 - 10 = 56.
		int margin_x = 10 / inSampleSize;
		int margin_y = 10 / inSampleSize;

		int max_date_width = 832 / inSampleSize - margin_x * 2 - margin_x * 2;
		int max_date_height = 214 / inSampleSize - margin_y * 2;
		int max_location_height = 162 / inSampleSize - margin_y * 3 - margin_y * 2;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Align.LEFT);

		int defDateSize = fitTextSize(max_date_width, max_date_height, dateText, Color.WHITE);

		newBitmap = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
		Canvas cavas = new Canvas(newBitmap);
		cavas.drawBitmap(sourceBitmap, 0, 0, paint);
		// Recycled only after being drawn onto the new canvas; drawing it after this line would
		// fail.
		sourceBitmap.recycle();

		//画日期
		paint.setTextSize(DisplayUtil.spToPx(defDateSize));
		float date_width = paint.measureText(dateText);
		float date_height = paint.descent() - paint.ascent();

		// Centres the measured date inside max_date_width and shifts it right by four margins in
		// total.
		float date_x = margin_x * 2 + ((max_date_width - date_width) / 2 + (margin_x + margin_x));
		// ascent is negative, so subtracting it moves the baseline down by the text's height above
		// the baseline; the text then sits centred in the box below two margins plus one more.
		float date_y = margin_y + margin_y + (max_date_height - date_height) / 2 - paint.ascent() + margin_y; //y是底边坐标，所以减去ascent它才能居中
		cavas.drawText(dateText, date_x, date_y, paint);

		//画logo图标
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = false;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opts.inDither = true;

		Bitmap decodeBitmap = BitmapFactory.decodeResource(RenrenApplication.getContext().getResources(), R.drawable.camera_photo_logo, opts);
		// Uses max_location_height for both targets, so the logo is reduced to fit a square the
		// height of the location band; a sample size of 1 keeps it as decoded.
		int inSampSize = computeSampleSize(max_location_height, max_location_height, decodeBitmap.getWidth(), decodeBitmap.getHeight());
		if (inSampSize > 1) {
			Methods.logInfo("watermarkqbb", "lbsSampleSize:" + inSampSize);
			decodeBitmap = scaleBitmap(decodeBitmap, 1.0f / inSampSize);
		}
		int decodeWidth = decodeBitmap.getWidth();
		int decodeHeight = decodeBitmap.getHeight();
		float logo_x = date_x;
		// The logo shares date_x on the left; vertically it starts below the 214-pixel date band
		// plus two margins, and is then centred in the location height with two more margins.
		int logo_y = 214 / inSampleSize + margin_y * 2;
		logo_y += (max_location_height - decodeHeight) / 2 + margin_y * 2; //在定位区域内垂直居中
		cavas.drawBitmap(decodeBitmap, logo_x, logo_y, null);

		//画定位
		int max_locat_width = 554 / inSampleSize - (int) date_x - decodeWidth - margin_x * 2;
		int defLocatSize = fitTextSize(max_locat_width, max_location_height, locationText, Color.WHITE);
		paint.setTextSize(DisplayUtil.spToPx(defLocatSize));
		float loca_width = paint.measureText(locationText);
		float loca_height = paint.descent() - paint.ascent();

		// The city starts one margin right of the logo and is shifted by a quarter of the spare
		// width, so it leans left rather than centring.
		float loca_x = (max_locat_width - loca_width) / 4 + (decodeWidth + logo_x + margin_x);
		float loca_y = margin_y * 2 + 214 / inSampleSize + (max_location_height - loca_height) / 2 - paint.ascent() + margin_y * 2;
		cavas.drawText(locationText, loca_x, loca_y, paint);
		return newBitmap;
	}

	private static Bitmap scaleBitmap(Bitmap bitmap, float scale) {

		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Splits a 1080x675 full-resolution area, divided by inSampleSize, into a 4x4 grid of dxDate
	 * by dyDate cells. The date takes the top row across three columns, the weather text rows two
	 * and three, and the weekday row four. The weather icon is centred in columns three and four
	 * of rows two and three. sourceBitmap is recycled after copying.
	 */
	public static Bitmap drawWeatherWatermark(Bitmap sourceBitmap, int inSampleSize) {
		Methods.logInfo("watermarkqbb", "inSampleSize:" + inSampleSize);
		int width = sourceBitmap.getWidth();
		int height = sourceBitmap.getHeight();

		int xGap = 15 / inSampleSize;
		int yGap = 15 / inSampleSize;
		// With inSampleSize 1: dxDate = 270 and dyDate = 675 / 4 = 168, so the date box is 810 -
		// 30 = 780 by 168 - 30 = 138.
		int dxDate = (1080 / inSampleSize) / 4;
		int dyDate = (675 / inSampleSize) / 4;

		Bitmap weatherBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(weatherBitmap);
		canvas.drawBitmap(sourceBitmap, 0, 0, null);
		sourceBitmap.recycle();

		Paint textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Align.LEFT);

//		画日期
		int date_max_width = dxDate * 3 - xGap * 2;
		int date_max_height = dyDate - yGap * 2;
		String dateText = new SimpleDateFormat("yyyy . MM . dd").format(new Date());
		int defSize = fitTextSize(date_max_width, date_max_height, dateText, Color.WHITE);
		textPaint.setTextSize(DisplayUtil.spToPx(defSize));
		float date_width = textPaint.measureText(dateText);
		float date_height = textPaint.descent() - textPaint.ascent();

		float date_x = (date_max_width - date_width) / 2 + xGap;
		float date_y = (date_max_height - date_height) / 2 + yGap - textPaint.ascent();
		canvas.drawText(dateText, date_x, date_y, textPaint);

		int weather_max_width = dxDate * 2 - xGap * 2;
		int weather_max_height = dyDate * 2 - yGap * 2;
		char[] weatherCharArray = Methods.getWeatherText(SettingManager.getInstance().getWeatherCode()).toCharArray();
		// 一两个字的天气用空格补足宽度
		if (weatherCharArray.length == 1) {
			// A one-character weather name becomes " X " and a two-character one "X Y", giving
			// short names more width so the fitted font does not grow as large. Longer names are
			// kept as they are.
			weatherCharArray = new char[]{' ', weatherCharArray[0], ' '};
		}
		if (weatherCharArray.length == 2) {
			weatherCharArray = new char[]{weatherCharArray[0], ' ', weatherCharArray[1]};
		}
		String weatherText = String.valueOf(weatherCharArray);

		int defSizeWeek = fitTextSize(weather_max_width, weather_max_height, weatherText, Color.WHITE);

//		画天气的
		textPaint.setTextSize(DisplayUtil.spToPx(defSizeWeek));
		textPaint.measureText(weatherText);
		float weather_height = textPaint.descent() - textPaint.ascent();

		float weather_x = date_x;
		// Baseline centring as for the date, within rows two and three, which start at dyDate +
		// yGap.
		float weather_y = (weather_max_height - weather_height) / 2 + (dyDate + yGap) - textPaint.ascent();
		canvas.drawText(weatherText, weather_x, weather_y, textPaint);
		char[] weekdayChars = Methods.getWeekdayName(new Date()).toCharArray();
		// weekdayChars[0] needs Methods.getWeekdayName to return at least one character; the loop
		// then puts a space between characters, so "ABC" becomes "A B C".
		StringBuilder builderWeek = new StringBuilder(String.valueOf(weekdayChars[0]));

//		画星期的
		for (int i = 1; i < weekdayChars.length; i++) {
			builderWeek.append(' ').append(weekdayChars[i]);
		}
		String week = builderWeek.toString();
		int date_weekday_height = dyDate - yGap * 2;
		defSize = fitTextSize(date_max_width, date_weekday_height, week, Color.WHITE);
		textPaint.setTextSize(DisplayUtil.spToPx(defSize));
		textPaint.measureText(week);
		float dy = textPaint.descent() - textPaint.ascent();
		float dw_x = date_x;
		// Reuses date_max_width but places the text in the fourth row, starting at dyDate * 3.
		float dw_y = (date_weekday_height - dy) / 2 + dyDate * 3 - textPaint.ascent();
		canvas.drawText(week, dw_x, dw_y, textPaint);

//		画天气图标
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = true;
		opts.inJustDecodeBounds = false;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

		Bitmap weatherIcon = BitmapFactory.decodeResource(RenrenApplication.getContext().getResources(),
				Methods.getWeatherIconRes(SettingManager.getInstance().getWeatherCode()), opts);
		int weathericon_max_width = 2 * dxDate;
		int weathericon_max_height = 2 * dyDate;
		// The icon is shrunk only when its width reaches either twice dxDate or twice dyDate; a
		// sample size of 1 keeps it as decoded.
		int weathericon_sampleSize = computeSampleSize(weathericon_max_width, weathericon_max_height, weatherIcon.getWidth(), weatherIcon.getHeight());
		if (weathericon_sampleSize > 1) {
			Methods.logInfo("watermarkqbb", "weatherSampleSize:" + weathericon_sampleSize);
			weatherIcon = scaleBitmap(weatherIcon, 1.0f / weathericon_sampleSize);
		}
		// Centres the icon horizontally in the right two columns and vertically in rows two and
		// three.
		int icon_x_coord = 2 * dxDate + (weathericon_max_width - weatherIcon.getWidth()) / 2;
		int icon_y_coord = (weathericon_max_height - weatherIcon.getHeight()) / 2 + dyDate;
		canvas.drawBitmap(weatherIcon, icon_x_coord, icon_y_coord, null);
		return weatherBitmap;
	}

	// 逐步增大采样率，直到宽度小于目标宽高
	private static int computeSampleSize(int target_width, int target_height, int image_width, int image_height) {
		// Only the image width is tested inside the loop, against both targets; the height matters
		// only for entering it. dw is the image width divided by each new sample size in turn.
		// Example: width 300 with targets 100 and 100 gives 2 (dw 150), then 3 (dw 100), then 4
		// (dw 75), so 4 is returned. A result of 1 means the image already fits.
		int inSampleSize = 1;
		if (image_width >= target_width || image_height >= target_height) {
			int dw = image_width;
			while (dw >= target_width || dw >= target_height) {
				inSampleSize++;
				dw = image_width / inSampleSize;
			}
			return inSampleSize;
		}
		return inSampleSize;

	}
	
	/**
	 * Returns -1 for an empty list or when no model is uploadable. indexOf uses equals, so the
	 * index is that of the first element equal to the matching model.
	 */
	public static int indexOfFirstUploadable(ArrayList<PhotoInfoModel> models) {
		for (PhotoInfoModel model : models) {
			if (isPhotoUploadable(model)) {
				return models.indexOf(model);
			}
		}
		return -1;
	}

	public static boolean isPhotoUploadable(PhotoInfoModel model) {
		// GIFs are excluded by a case-sensitive ".gif" suffix, and the aspect ratio must also
		// pass. filePath must be non-null.
		return !model.filePath.endsWith(".gif") && isValidAspectRatio(model.width,model.height);
	}
	/**
	 * Bounds are inclusive: 3000x1000 gives 3.0 and passes, 3100x1000 gives 3.1 and fails. A zero
	 * height with a positive width gives Infinity and fails; with both zero the ratio is NaN, both
	 * comparisons are false, and the result is true.
	 */
	public static boolean isValidAspectRatio(final int width, final int height) {
		float ratio = width * 1.0f / height;
		if (ratio < 1.0f / 3.0f) {
			return false;
		}
		if (ratio > 3.0f) {
			return false;
		}
		return true;
	}
}

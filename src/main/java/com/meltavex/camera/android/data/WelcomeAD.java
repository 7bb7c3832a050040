/*
 * Manages the splash-screen image ad. update() asks the server for the ad list, and the reply
 * callback parses it, stores it as JSON in SharedPreferences and prefetches the pictures into the
 * image cache. Later, show() picks the entry dated today and shows it only once its picture is
 * cached. It clamps the display time and runs a background countdown, which calls the listener
 * when time runs out unless breakShow() came first. The ads array and the isBreak flag are shared
 * by the caller, the network callback and the countdown thread, and a change of server URL wipes
 * the stored list.
 */
package com.meltavex.camera.android.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.ImageLoader;
import com.meltavex.camera.android.img.ImageLoader$HttpImageRequest;
import com.meltavex.camera.android.img.ImageLoader$TagResponse;
import com.meltavex.camera.android.img.ImageLoaderManager;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

public final class WelcomeAD {
	/**
	 * Bounds on the countdown in milliseconds: 200 ms at least, and 5 * 60 * 1000 = 300000 ms at
	 * most.
	 */
	private static final long MIN_SHOW_DURATION = 200L;
	private static final long MAX_SHOW_DURATION = 5 * 60 * 1000L;
	
	/**
	 * Set by breakShow and read by the countdown thread; volatile so the thread sees the change
	 * without locking.
	 */
	volatile boolean isBreak = false;
	/**
	 * In-memory ad list, null until it is loaded lazily by loadData or replaced by a successful
	 * server reply.
	 */
	WelcomeADData[] ads = null;
	
	/**
	 * 清空SharePreference中保存的广告列表
	 */
	private void clearADData() {
		// Writes an empty string under the list key, which loadData treats the same as having no
		// data.
		RenrenApplication
		.getContext()
		.getSharedPreferences(WelcomeAD.class.getSimpleName(),
				Context.MODE_PRIVATE).edit().putString(WelcomeAD.class.getSimpleName(), "").commit();
	}

	/**
	 * Builds the request signature from the parameters present at call time. Each one becomes
	 * key=value, with the value's JSON text cut to its first 50 characters, so a 60-character user
	 * agent adds only 50. The strings are then signed with the shared secret.
	 */
	private String getSig(JsonObject object) {
		String[] keys = object.getKeys();
		Vector apiParams = new Vector<String>();
		for (String key : keys) {
			String value = object.getJsonValue(key).toString();
			if (value.length() > 50) {
				value = value.substring(0, 50);
			}
			apiParams.add(key + "=" + value);
		}
		String[] params = new String[apiParams.size()];
		apiParams.copyInto(params);
		return ServiceProvider.signParams(params, ServiceProvider.signSecret);
	}
	
	/**
	 * 获取当天的广告
	 * 如果当天有广告，但图片没有本地缓存
	 * 重新下载一次，本次不显示
	 * @return 当天的广告，没有则返回null
	 */
	private WelcomeADData getTodayAD() {
		WelcomeADData ret = null;
		
		// Today's date as yyyyMMdd digits, compared below with each ad's datetime written out as a
		// decimal number.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		String day = format.format(new Date(System.currentTimeMillis()));
		if(ads == null) {
			// 如果广告列表为空，则从本地加载
			ads = loadData();
		}
		if(ads != null) {
			for(WelcomeADData ad : ads) {
				// Entries without a date are skipped, and the first entry whose date matches today
				// wins.
				if(ad.datetime == 0) {
					continue;
				}
				if((ad.datetime+"").equals(day)) {
					ret = ad;
					break;
				}
			}
		}
		
		// 当天的广告在sharedpreferences中找到
		if(ret != null) {
			// 如果本地缓存中没有图片，则启动下载任务
			if(!RecyclingUtils.isCached(ret.pic_url)) {
				// The picture is fetched now for a later launch; returning null means no ad this
				// time, so the ad waits until its picture is in the cache.
				startDownload(RenrenApplication.getContext());
				ret = null;	// 如果不存在本地缓存，则广告不显示
			}
		}
		
		return ret;
	}
	
	/**
	 * Reads the WebView default user agent by calling the hidden (Context, WebView) constructor of
	 * WebSettings through reflection. Any exception falls back to the http.agent system property,
	 * and the finally block restores accessibility even when newInstance throws.
	 */
	private String getUA(Context context) {
		String f = null;
		Constructor<WebSettings> c = null;
		try {
			c = WebSettings.class
					.getDeclaredConstructor(Context.class, WebView.class);
			c.setAccessible(true);
			try {
				f = c.newInstance(context, null).getUserAgentString();
			} finally {
				c.setAccessible(false);
			}
		} catch (Exception e) {
			f = System.getProperty("http.agent");
		}

		return f;
	}
	
	/**
	 * Compares the current strategy endpoint with the one saved under last_url. On a change,
	 * including the first run when nothing is saved, it saves the new URL, empties the stored list
	 * and returns true.
	 */
	private boolean isUrlChange() {
		boolean ret = false;
		String lastUrl = ServiceProvider.baseUrl + "/ads/getStrategies";
		if(!lastUrl.equals(RenrenApplication.getContext().getSharedPreferences(
				WelcomeAD.class.getSimpleName(),
				Context.MODE_PRIVATE).getString("last_url", ""))) {
			// 如果url地址变化
			RenrenApplication
				.getContext()
				.getSharedPreferences(WelcomeAD.class.getSimpleName(),
						Context.MODE_PRIVATE).edit().putString("last_url", lastUrl).commit();
			// 清空上次保存的广告数据
			clearADData();
			ret = true;
		}
		return ret;
	}
	
	/**
	 * 自 SharePreference 加载数据
	 * @return 广告列表，没有则返回null
	 */
	private WelcomeADData[] loadData() {
		Methods.log("loadData");
		// 读取sharedpreference
		String data = RenrenApplication
				.getContext()
				.getSharedPreferences(WelcomeAD.class.getSimpleName(),
						Context.MODE_PRIVATE).getString(WelcomeAD.class.getSimpleName(), null);
		// TextUtils.isEmpty covers both a missing key and the cleared value written by
		// clearADData.
		if(!TextUtils.isEmpty(data)) {
			JsonObject obj = (JsonObject) JsonParser.parse(data);
			if(obj != null) {
				return parseADData(obj);
			}
		}
		return null;
	}

	/**
	 * Turns a server reply or a stored object into WelcomeADData, one entry per daily_list element
	 * in the same order. A missing or empty list gives null, so callers keep what they had.
	 * Elements are copied into a JsonObject array, so each one must be an object, and show_time is
	 * narrowed to int.
	 */
	final WelcomeADData[] parseADData(JsonObject value) {
		WelcomeADData[] ads = null;
		
		JsonArray adItemList = value.getJsonArray("daily_list");
		
		
		if(adItemList != null && adItemList.size() > 0) {

			// 设置数据
			ads = new WelcomeADData[adItemList.size()];
			
			JsonObject[] copyList = new JsonObject[adItemList.size()];
			adItemList.copyInto(copyList);
			
			for(int i = 0;i < copyList.length;i++) {
				WelcomeADData item = new WelcomeADData();
				item.adgroup_id = copyList[i].getNum("adgroup_id");
				item.creative_id = copyList[i].getNum("creative_id");
				item.pic_url = copyList[i].getString("pic_url");
				item.ext1 = copyList[i].getString("ext1");
				item.ext2 = copyList[i].getString("ext2");
				
				item.show_time = (int) copyList[i].getNum("show_time");
				item.datetime = copyList[i].getNum("datetime");
				ads[i] = item;
			}
		}
		
		return ads;
	}
	
	/**
	 * 请求接口获取广告配置
	 * @param context
	 */
	private void requestData(final Context context) {
		// Runs when the server answers. Only an error-free object with a non-empty daily_list
		// replaces the in-memory ads, which are then saved and their pictures prefetched; any
		// other reply leaves the old list in place.
		INetResponse listener = new INetResponse() {

			@Override
			public void response(INetRequest req, JsonValue response) {
				if (req != null && response != null) {
					JsonObject value = (JsonObject) response;
					if (Methods.noError(req, value)) {
						WelcomeADData[] data = parseADData(value);
						if(data != null) {
							ads = data;
							saveADData();
							startDownload(context);
						}
					}
				}
			}
		};

		JsonObject param = ServiceProvider.buildBaseParams(false);
		
		param.put("v", "1.0");
		
		param.put("access_type", Methods.getNetworkType(context));
		param.put("mobile_operator",Methods.getCarrierType(context));
		param.put("ua", String.format("Renren %s; Android %s; %s-%s; %s;##%s",
				AppConfig.getVersion(), Build.VERSION.RELEASE,
				Locale.getDefault().getLanguage(), Locale.getDefault().getCountry(),
				Build.MODEL, getUA(context)));
		
		String macAddress = Variables.macAddress;
		// An empty or all-zero MAC is sent as -1, and any other value is upper-cased.
		if (TextUtils.isEmpty(macAddress) || macAddress.equals("000000")) {
			macAddress = "-1";
		}
		macAddress = macAddress.toUpperCase();
		param.put("mac_address", macAddress);
		
		param.put("adzone_id", "100000000109");
		
		param.put("screen_width", Variables.screenWidthForPortrait);
		param.put("screen_length", Variables.screenHeightForPortrait);
		
		param.put("slot_id", 1L);
		
		param.put("gz", "compression");
		// Signed last, after every other parameter is in place, because getSig covers only the
		// keys present at that moment; sig itself is not part of the signature.
		param.put("sig", getSig(param));

		String url = ServiceProvider.baseUrl + "/ads/getStrategies";
		
		// url 变化则清空广告数据
		isUrlChange();

		ServiceProvider.submitRequest(ServiceProvider
				.buildRequest(url, param, listener));
		
		// 保存最后一次更新广告时间
		RenrenApplication
				.getContext()
				.getSharedPreferences(WelcomeAD.class.getSimpleName(),
						Context.MODE_PRIVATE).edit().putLong("last_check_time", System.currentTimeMillis()).commit();
	}
	
	/**
	 * Loads the picture into the view on the main thread. Recycling views load it themselves
	 * through a posted loadImage call. Other ImageViews get the bitmap from
	 * ImageLoaderManager.get(2, context), and a posted runnable sets it only when a non-null
	 * bitmap arrives.
	 */
	@SuppressWarnings("deprecation")
	final void showAD(final Context context, final ImageView view, final String imageUrl) {
		
		if(view instanceof AutoAttachRecyclingImageView) {
	
			RenrenApplication.getApplicationHandler().post(new Runnable () {
				@Override
				public void run() {
				
				((AutoAttachRecyclingImageView)view)
					.loadImage(imageUrl
					,
					null,new BaseImageLoadingListener(){
            		
            		@Override
            		public void onLoadingFailed(String arg0, RecyclingImageView arg1, LoadOptions arg2, FailReason arg3) {
            		}
            		
            	});
				}
			});
		} else {
			ImageLoader$HttpImageRequest req = new ImageLoader$HttpImageRequest(imageUrl, false);
			ImageLoader$TagResponse res = new ImageLoader$TagResponse(imageUrl) {
				@Override
				protected final void deliver(final Bitmap bitmap, Object tag) {
					
					if(bitmap != null) {
						RenrenApplication.getApplicationHandler().post(new Runnable() {
							
							@Override
							public void run() {
								view.setImageBitmap(bitmap);
							}
						});
					}
				}
				
				@Override
				public void failed() {
	
				}
			};
			ImageLoaderManager.get(2, context).get(req, res);
		}
	}
	
	/**
	 * Posts showAD to the main thread, then on a new thread counts the duration down in 50 ms
	 * sleeps until it reaches zero or isBreak is set. A 230 ms duration sleeps five times, 250 ms
	 * in all, and onShowFinished is called only if the countdown was not broken.
	 */
	private void startADThread(final Context context, final ImageView view, final String imageUrl, final long duration, final WelcomeADListener l) {
		Thread t = new Thread(new Runnable() {
			
			@Override
			public void run() {
				RenrenApplication.getApplicationHandler().post(new Runnable() {
					@Override
					public void run() {
						showAD(context, view, imageUrl);
					}
				});
				long left = duration;
				while ( !isBreak && 0L < left ) {
					try {
						Thread.sleep(50);
						left -= 50;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if(!isBreak && l != null) {
					l.onShowFinished();
				}
			}
		});
		t.start();
	}
	
	/**
	 * 启动下载任务
	 */
	final void startDownload(final Context context) {
		// 如果广告列表为空，则从本地加载
		if(ads == null) {
			ads = loadData();
		}
		// Each non-empty picture URL is requested from the recycling loader with no target view,
		// so the image only lands in the cache that getTodayAD checks. High quality is chosen and
		// memory creation is switched off.
		for(int i=0;i<ads.length;i++) {
			final WelcomeADData item = ads[i];
			if(item == null || TextUtils.isEmpty(item.pic_url)) {
				continue;
			}
			
			// 下载图片到缓存
            LoadOptions options = new LoadOptions();
            options.highQuality();
            options.createMemory = false;
			RecyclingImageLoader.loadImage(null, item.pic_url, options, null);
		}
	}
	
	/**
	 * Stops the countdown thread at its next 50 ms check and keeps onShowFinished from being
	 * called.
	 */
	public final void breakShow() {
		isBreak = true;
	}
	
	/**
	 * Writes the in-memory list as JSON under the class-name key, in the same daily_list shape
	 * that parseADData reads, so loadData can restore it. A null or empty list writes nothing and
	 * leaves the old entry.
	 */
	public final void saveADData() {
		Methods.log("saveADData");
		
		if(ads != null && ads.length > 0) {
			JsonObject data = new JsonObject();
			
			data.put("count", ads.length);
			JsonArray adsArray = new JsonArray();
			
			int i = 0;
			for(;i<ads.length;i++) {
				JsonObject item = new JsonObject();
				item.put("adgroup_id", ads[i].adgroup_id);
				item.put("creative_id", ads[i].creative_id);
				item.put("pic_url", ads[i].pic_url);
				item.put("ext1", ads[i].ext1);
				item.put("ext2", ads[i].ext2);
				item.put("show_time", ads[i].show_time);
				item.put("datetime", ads[i].datetime);
				
				adsArray.add(item);
			}
			data.put("daily_list", adsArray);
			
			RenrenApplication
				.getContext()
				.getSharedPreferences(WelcomeAD.class.getSimpleName(),
						Context.MODE_PRIVATE).edit().putString(WelcomeAD.class.getSimpleName(), data.toJsonString()).commit();
		}
	}
	
	/**
	 * 显示广告。
	 * @return 返回数值＞0，则表示显示广告，返回-1则表示不显示广告
	 */
	public final long show(final Context context, final ImageView view, final WelcomeADListener l) {
		// Returns the display time in ms, or -1 when the URL changed, there is no network, there
		// is no ad for today, its picture is not cached or its show_time is not positive.
		long ret = -1L;
		// Reset so that a breakShow from an earlier show does not cut this one short.
		isBreak = false;
		// 如果url没有变化
		if(!isUrlChange()) {
			try {
				if(Methods.isNetworkAvailable()) {
					final WelcomeADData item = getTodayAD();
					if(item != null && !TextUtils.isEmpty(item.pic_url) && item.show_time > 0) {
						ret = item.show_time;
	
						// Clamping example: a show_time of 100 gives 200, 600000 gives 300000, and
						// 3000 stays 3000.
						if(ret < MIN_SHOW_DURATION) {
							ret = MIN_SHOW_DURATION;
						} else if(ret > MAX_SHOW_DURATION) {
							ret = MAX_SHOW_DURATION;
						}
						// 开始显示图片广告线程
						startADThread(context, view, item.pic_url, ret, l);
					}
				}
			} catch (Exception e) {
				// The exception is only printed, and ret keeps whatever value it had before.
				e.printStackTrace();
			}
		}
		
		return ret;
	}
	
	/**
	 * 
	 * @param overdueTime 如果当前时间与上次更新时间的时间差大于过期时间，则更新数据
	 */
	private void update(final long overdueTime) {
		// 取最后一次更新时间
		long lastUpdateTime = RenrenApplication
				.getContext()
				.getSharedPreferences(WelcomeAD.class.getSimpleName(),
						Context.MODE_PRIVATE).getLong("last_check_time", -1L);
		// A negative difference, from a clock set back, also forces a refresh, and with no saved
		// time the default of -1 makes the difference huge.
		long diff = System.currentTimeMillis() - lastUpdateTime;
		if(diff < 0 || diff > overdueTime) {
			requestData(RenrenApplication.getContext());
		}
	}
	
	/**
	 * Passing -1 makes the check true for any difference, so every call sends a request.
	 */
	public final void update() {
		update(-1L);
	}
}

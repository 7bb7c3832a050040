/*
 * Turns an advert JSON object into a NewsfeedItem for insertion into the feed. parseAdvert reads
 * the common fields, then switches on the numeric type and calls one of the private list parsers.
 * Each array parser turns a JSON array into model objects and returns an empty list, never null,
 * for a null or empty array; the native-ad parser reads the advert object itself. The type codes
 * are the values defined in NewsfeedInsertType. A null result means no item was built: the type is
 * not handled, or a native or activity advert produced an empty list.
 */
package com.meltavex.camera.android.newsfeed.insert;

import android.text.TextUtils;

import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.insert.model.ActivityData;
import com.meltavex.camera.android.newsfeed.insert.model.AppData;
import com.meltavex.camera.android.newsfeed.insert.model.BrandAdData;
import com.meltavex.camera.android.newsfeed.insert.model.BrandVideoData;
import com.meltavex.camera.android.newsfeed.insert.model.NativeAdData;
import com.meltavex.camera.android.newsfeed.monitor.utils.DeviceInfoUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

public class NewsfeedInsertFactory {
	
	
    /**
     * app list
     */
    private static ArrayList<AppData> parseAppList(JsonArray app ) {
    	ArrayList<AppData> appList = new ArrayList<AppData>();
        // Null or empty input yields an empty list.
        if (app != null && app.size() > 0) {
        	JsonObject[] compileResult = new JsonObject[app.size()];
			// Copied into an array so that each element can be read as a JsonObject.
			app.copyInto(compileResult);
            for (int i = 0; i < app.size(); i++) {
                AppData data = new AppData();
                // Keys map onto fields as written: id to packageName, ImgSrc to both iconUrl and
                // appDescription, description to versionName, title to fileSize, androidH5Url to
                // appName, androidDownloadUrl to downloadUrl.
                data.packageName = compileResult[i].getString("id");
                //iconUrl
                data.iconUrl = compileResult[i].getString("ImgSrc");
                data.appDescription = compileResult[i].getString("ImgSrc");
                data.versionName = compileResult[i].getString("description");
                data.fileSize = compileResult[i].getString("title");
                data.appName = compileResult[i].getString("androidH5Url");
                //download url
                data.downloadUrl = compileResult[i].getString("androidDownloadUrl");
                //下载人数
                data.appId = Integer.valueOf(compileResult[i].getString("downloadCount"));
                
                // appId above comes from Integer.valueOf on downloadCount, which throws
                // NumberFormatException when the key is missing or not numeric; isInstalled is not
                // checked here and starts false.
                data.isInstalled = false;
                Methods.logInfo("avery", "---androidPackageName pkgName: " + data.openScheme 
                		+ " isInstalled: " + data.isInstalled);
                
                appList.add(data);
            }
        }
        return appList;
    }

    private static ArrayList<BrandVideoData> parseBrandVideoList(JsonArray brandArray) {
        ArrayList<BrandVideoData> videoList = new ArrayList<BrandVideoData>();
        // Each object fills brandName, iconUrl from iconSrc, description, linkUrl from
        // androidBrandClickUrl, imageUrl from imgSrc and videoUrl from androidVideoUrl.
        if (brandArray != null && brandArray.size() > 0) {
        	JsonObject[] compileResult = new JsonObject[brandArray.size()];
			brandArray.copyInto(compileResult);
            for (int i = 0; i < brandArray.size(); i++) {
                BrandVideoData data = new BrandVideoData();
                JsonObject item = compileResult[i];
                //名称
                data.brandName = item.getString("brandName");
                //icon image
                data.iconUrl = item.getString("iconSrc");
                //brand desc
                data.description = item.getString("description");
                //分享 desc
                item.getString("desc4Share");
                //点击url
                data.linkUrl = item.getString("androidBrandClickUrl");
                //cover image url
                data.imageUrl = item.getString("imgSrc");
                //分享 image url
                item.getString("imgSrc4Share");
                //video url
                data.videoUrl = item.getString("androidVideoUrl");
                
                
                
                videoList.add(data);
            }
        }
        return videoList;
    }
    
    private static ArrayList<BrandAdData> parseBrandAdList( JsonArray brandAdArray) {
        ArrayList<BrandAdData> brandadList = new ArrayList<BrandAdData>();
        if (brandAdArray != null && brandAdArray.size() > 0) {
        	JsonObject[] compileResult = new JsonObject[brandAdArray.size()];
			brandAdArray.copyInto(compileResult);
            for (int i = 0; i < brandAdArray.size(); i++) {
            	// Keys map as written: iconSrc to imageUrl, description to actionText, brandName
            	// to clickUrl, androidBrandClickUrl to adSubtitle, androidContentClickUrl to
            	// adTitle, imgSrc to logoUrl, pageName to brandName.
            	BrandAdData data = new BrandAdData();
                //icon image
            	data.imageUrl = compileResult[i].getString("iconSrc");
            	data.actionText = compileResult[i].getString("description");
            	data.clickUrl = compileResult[i].getString("brandName");
            	data.adSubtitle = compileResult[i].getString("androidBrandClickUrl");
            	data.adTitle = compileResult[i].getString("androidContentClickUrl");
            	data.logoUrl = compileResult[i].getString("imgSrc");
            	// hasPage defaults to 0, and the image size defaults to 310 by 190 when lWidth or
            	// lHeight is absent.
            	data.clickCount = compileResult[i].getNum("hasPage",0);
            	data.brandName = compileResult[i].getString("pageName");
            	//width
            	data.imageWidth = compileResult[i].getNum("lWidth",310);
                //height
            	data.imageHeight = compileResult[i].getNum("lHeight",190);
            	
            	//广告唯一标识
            	if (!TextUtils.isEmpty(compileResult[i].getString("id"))) {
            		Integer.valueOf(compileResult[i].getString("id"));
                } else {
                	compileResult[i].getNum("id");
                }
            	
                // pageId may arrive as a numeric string parsed with Integer.valueOf or as a JSON
                // number; for example "12" and 12 both give startTime 12.
                if (!TextUtils.isEmpty(compileResult[i].getString("pageId"))) {
                	data.startTime = Integer.valueOf(compileResult[i].getString("pageId"));
                } else {
                	data.startTime = compileResult[i].getNum("pageId");
                }
                
                brandadList.add(data);
             }
     	}
        return brandadList;
    }
       
    /**
     * 热门活动 list
     */
    private static ArrayList<ActivityData> parseActivityList( JsonArray activityListArray) {
        ArrayList<ActivityData> activityList = new ArrayList<ActivityData>();
        if (activityListArray != null && activityListArray.size() > 0) {
        	JsonObject[] compileResult = new JsonObject[activityListArray.size()];
			activityListArray.copyInto(compileResult);
            for (int i = 0; i < compileResult.length; i++) {
                // Keys map as written: imgSrc to startDate, androidClickUrl to endDate, date to
                // subtitle, snsDepict to organizer, androidAddressUrl to imageUrl; title,
                // description, id and address keep their names.
                ActivityData data = new ActivityData();
                //title
                data.title = compileResult[i].getString("title");
                //desc
                data.description = compileResult[i].getString("description");
                //content图片
                data.startDate = compileResult[i].getString("imgSrc");
                //点击跳转url
                data.endDate = compileResult[i].getString("androidClickUrl");
                //日期
                data.subtitle = compileResult[i].getString("date");
                data.organizer = compileResult[i].getString("snsDepict");
                //id
                data.id = compileResult[i].getString("id");
                //地址
                data.address = compileResult[i].getString("address");
                data.imageUrl = compileResult[i].getString("androidAddressUrl");
                //activityType
                long type = 0; 
                // activityType is read from a numeric string or a JSON number; type 2 drops the
                // entry, and any other type is kept in participantCount, so "5" gives
                // participantCount 5 while "2" or 2 skips the item.
                if (!TextUtils.isEmpty(compileResult[i].getString("activityType"))) {
                	type =Integer.valueOf(compileResult[i].getString("activityType")).intValue();
                } else {
                	type = compileResult[i].getNum("activityType");
                }
                //类型为2的活动不加入列表
                if(type != 2){
                	data.participantCount = type;
                 	activityList.add(data);	
                }
             }
        }
        return activityList;
    }

    public static NewsfeedItem parseAdvert( JsonObject object) {
        NewsfeedItem newsfeedItem = new NewsfeedItem();
        newsfeedItem.setTitle(object.getString("title"));
        //adTitleUrl
        newsfeedItem.setExtraInfo3(object.getString("androidTitleUrl"));
        //adType
        int adType = Integer.valueOf(object.getString("type"));
        // type must be a numeric string; Integer.valueOf throws NumberFormatException otherwise,
        // before any null return.
        newsfeedItem.setType(adType);
        newsfeedItem.setTime(object.getNum("time"));
        // creative_id is stored both as merchant URL text and as the id; native ads later replace
        // the id.
        newsfeedItem.setMerchantUrl(String.valueOf(object.getNum("creative_id")));
        newsfeedItem.setId(object.getNum("creative_id"));
        newsfeedItem.setExtraInfo2(object.getString("reportUrl"));
        // subType is optional; when present it may be a numeric string or a number and is stored
        // as recTime.
        if (object.containsKey("subType")){
        	if (!TextUtils.isEmpty(object.getString("subType"))) {
        		newsfeedItem.setRecTime(Integer.valueOf(object.getString("subType")).intValue());
			} else {
				newsfeedItem.setRecTime(object.getNum("subType"));
			}
        }
        Methods.logInfo("avery", "---parseAdvert adType is ---" + adType);
                
        // Cases equal NewsfeedInsertType values, for example 41100000 is toTypeCode(411).
        switch (adType) {
            case 41100000:
                ArrayList<NativeAdData> datas = parseNativeAds(object);
            	if(datas.size() != 0 ){
            		// The item's id becomes the first native ad's id, which must parse as a long.
            		newsfeedItem.setId(Long.valueOf(datas.get(0).id).longValue());
            		newsfeedItem.setNativeAdList(datas);
            		return newsfeedItem;	
            	}
            	return null;
            	
            case 32100000:
                ArrayList<ActivityData> activityList = parseActivityList(object.getJsonArray("activityList"));
                if(activityList.size() != 0 ){
                	newsfeedItem.setActivityList(activityList);
                    return newsfeedItem;
                }
				return null;
				
            // Brand video, brand banner and app types return the item even when their list is
            // empty.
            case 34600000:
                ArrayList<BrandVideoData> list = parseBrandVideoList(object.getJsonArray("brandMedia"));
                newsfeedItem.setBrandVideoList(list);
                return newsfeedItem;
                
            case 34400000:
                ArrayList<BrandAdData> brandadList = parseBrandAdList(object.getJsonArray("brandMedia"));
                newsfeedItem.setBrandAds(brandadList);
                return newsfeedItem;
                
            // Both app types share the app parser and the "app" array.
            case 34000000:
            case 34200000:
                ArrayList<AppData> appList = parseAppList(object.getJsonArray("app"));
                newsfeedItem.setAppList(appList);
                return newsfeedItem;
                
            default:
                Methods.logInfo("avery", "adType " + adType + " not be parsed, how to do it...");
        }
        
        return null;
    }
    
    private static ArrayList<NativeAdData> parseNativeAds(JsonObject object){
    	// Builds at most one NativeAdData from the advert object itself, so the list has zero or
    	// one entry.
    	ArrayList<NativeAdData> nativeAds = new ArrayList<NativeAdData>();
        NativeAdData data = new NativeAdData();
        //标题
        data.title = object.getString("title");
        //id
        data.id = object.getString("id");
        //描述
        data.description = object.getString("description");
        //appName
        data.appId = object.getString("appName");
        //logo图
        data.imageUrl = object.getString("icon_url");
        //封面图
        data.thumbUrl = object.getString("media_url");
        object.getString("show_url");
        //页面点击跳转
        data.clickUrl = object.getString("click_url");
        //width
        data.imageWidth = object.getNum("lWidth");
        //height
        data.imageHeight = object.getNum("lHeight");
        
        // A non-positive width or height yields an empty list, which parseAdvert turns into null.
        if(data.imageWidth <= 0 || data.imageHeight <= 0 ){
        	return nativeAds;
        }
        
       
        //是否app类型广告
        if (object.containsKey("interactionType")) {
        	// interactionType 0 marks an app ad: the package name is looked up from the appName
        	// value held in appId and checked for installation; any other value drops the ad; when
        	// the key is absent the ad is kept without app fields.
        	if( object.getNum("interactionType") == 0){
        		data.hasApp =true;
        		data.openScheme = DeviceInfoUtils.getPackageNameByAppName(data.appId.trim());
        		data.isInstalled = Methods.isPackageInstalled(Methods.getApplication(), data.openScheme);
        	}else{
        		data.hasApp =false;
        		return nativeAds;
        	}
		} 
        nativeAds.add(data);
        return nativeAds;
    }
    
}

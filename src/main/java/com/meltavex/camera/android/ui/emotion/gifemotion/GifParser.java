/*
 * Turns one JSON object into a GifDetailData. Package-level fields come from the nested "package"
 * object, and each element of "pictureList" becomes a GifPictureData. A field is read only when
 * its key is present, so absent keys keep the defaults set by the data classes. The method keeps
 * no state between calls.
 */
package com.meltavex.camera.android.ui.emotion.gifemotion;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

public class GifParser {
    public static GifDetailData parse(JsonObject jsonObject) {
        GifDetailData emtionDataDetailData;
        emtionDataDetailData = new GifDetailData();
        // package part
        if (jsonObject.containsKey("package")) {
            JsonObject packageObject = jsonObject.getJsonObject("package");
            if (null != packageObject) {
                if (packageObject.containsKey("author")) {
                    emtionDataDetailData.author = packageObject.getString("author");
                }
                if (packageObject.containsKey("bigThumb")) {
                    emtionDataDetailData.bigThumb = packageObject.getString("bigThumb");
                }

                if (packageObject.containsKey("describe")) {
                    emtionDataDetailData.describe = packageObject.getString("describe");
                }
                if (packageObject.containsKey("downloadUrl")) {
                    emtionDataDetailData.downloadUrl = packageObject.getString("downloadUrl");
                }
                if (packageObject.containsKey("id")) {
                    // The number returned by getNum is narrowed to int by the cast before it is
                    // stored.
                    emtionDataDetailData.id = (int) packageObject.getNum("id");
                }
                if (packageObject.containsKey("name")) {
                    emtionDataDetailData.name = packageObject.getString("name");
                }

                if (packageObject.containsKey("osType")) {
                    packageObject.getString("osType");
                }
                if (packageObject.containsKey("showInBanner")) {
                    emtionDataDetailData.showInBanner = packageObject.getBool("showInBanner");
                }
                if (packageObject.containsKey("sort")) {
                    packageObject.getNum("sort");
                }
                if (packageObject.containsKey("tinyThumb")) {
                    emtionDataDetailData.tinyThumb = packageObject.getString("tinyThumb");
                }
                if (packageObject.containsKey("type")) {
                    packageObject.getNum("type");
                }

                if (packageObject.containsKey("updateTime")) {
                    packageObject.getNum("updateTime");
                }
                if (packageObject.containsKey("version")) {
                    packageObject.getString("version");
                }

                if (packageObject.containsKey("vipOnly")) {
                    emtionDataDetailData.vipOnly = packageObject.getBool("vipOnly");
                }
                if (packageObject.containsKey("online")) {
                    emtionDataDetailData.online = packageObject.getBool("online");
                }
            }
        }

        // pictures part
        if (jsonObject.containsKey("pictureList")) {
            JsonArray picturesArray = jsonObject.getJsonArray("pictureList");
            ArrayList<GifPictureData> picturesList = new ArrayList<GifPictureData>();
            // The output list keeps array order, so pictures index i corresponds to pictureList
            // element i.
            for (int index = 0; index < picturesArray.size(); index++) {
            	// Each element is cast to JsonObject, so a non-object element throws
            	// ClassCastException and ends the whole parse.
            	JsonObject emtionPictureDataJson = (JsonObject) picturesArray.get(index);
                    GifPictureData emtionPictureData = new GifPictureData();
                    if (emtionPictureDataJson.containsKey("code")) {
                        emtionPictureData.code = emtionPictureDataJson.getString("code");
                        // replace removes every occurrence of android from the code, so
                        // "[androidsmile]" becomes "[smile]".
                        if (emtionPictureData.code.contains("android")) {
                            emtionPictureData.code = emtionPictureData.code.replace("android", "");
                        }
                    }
                    if (emtionPictureDataJson.containsKey("downloadUrl")) {
                        emtionPictureDataJson.getString("downloadUrl");
                    }
                    if (emtionPictureDataJson.containsKey("dynamicPicUrl")) {
                        emtionPictureData.dynamicPicUrl = emtionPictureDataJson.getString("dynamicPicUrl");
                    }
                    if (emtionPictureDataJson.containsKey("id")) {
                    	emtionPictureDataJson.getNum("id");
                    }
                    if (emtionPictureDataJson.containsKey("osType")) {
                    	emtionPictureDataJson.getString("osType");
                    }
                    if (emtionPictureDataJson.containsKey("staticPicUrl")) {
                        emtionPictureData.staticPicUrl = emtionPictureDataJson.getString("staticPicUrl");
                    }

                    // An entry is added even when none of its keys matched, which leaves a picture
                    // with an empty code and empty URLs.
                    picturesList.add(emtionPictureData);
                }
                // Assigned only when pictureList exists; an empty JSON array yields an empty list
                // rather than null.
                emtionDataDetailData.pictures = picturesList;
        }
        return emtionDataDetailData;
    }
}

/*
 * Turns server JSON objects into GameCenterInfo items, with one static parser per record kind:
 * game center entries, app details, news, messages, block entries and home entries. Each parser
 * returns null for a null object; otherwise it builds a fresh item and copies selected keys into
 * its fields. The parsers that store a package name then set the item's status through
 * resolveStatus, which checks that name against GameManager's installed package list. The news and
 * block parsers never call it, so their items keep a null status.
 */
package com.meltavex.camera.android.game.gamecenter;

import com.meltavex.camera.android.game.base.manager.GameManager;
import com.meltavex.camera.android.game.base.manager.GameStatus;
import com.meltavex.camera.android.game.gamecenter.model.GameCenterInfo;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;

public class GameCenterParseUtil {
    
    /**
     * An empty installed list yields unKnown for every item, even one that is installed. Otherwise
     * the result is installed when the list contains the item's package name, and needToDown when
     * it does not. For example, with the list {a.b}, package a.b gives installed and package c.d
     * gives needToDown.
     */
    private static GameStatus resolveStatus(GameCenterInfo info){
        GameStatus status = GameStatus.unKnown;
        if(GameManager.installedPackageNames.size() > 0){
            if(GameManager.installedPackageNames.contains(info.packageName)){
                status = GameStatus.installed;
            }else{
                status = GameStatus.needToDown;
            }
        }else{
            status = GameStatus.unKnown;
        }
        return status;
    }
    
    public static GameCenterInfo parseGameCenterInfo(JsonObject jsonObject){
        if(jsonObject == null){
            return null;
        }
        
        GameCenterInfo item  = new GameCenterInfo();
        // The banner URL goes into iconUrl2, the same field that the app, message and home parsers
        // fill from an icon key.
        item.iconUrl2 = jsonObject.getString("banner_url");
        item.h5Url = jsonObject.getString("h5url");
        // message_id and app_id are stored as full long values; of the numbers read here, only
        // type is cast to int, and it goes into gameType rather than type.
        item.messageId = jsonObject.getNum("message_id");
        item.appId =jsonObject.getNum("app_id");
        item.gameType = (int) jsonObject.getNum("type");
        item.md5 = jsonObject.getString("md5");
        item.packageName = jsonObject.getString("package_name");
        item.status = resolveStatus(item);
        
        return item;
    }
    
    public static GameCenterInfo parseAppInfo(JsonObject jsonObject){
        if(jsonObject == null){
            return null;
        }
        
        GameCenterInfo item  = new GameCenterInfo();
        item.appId = jsonObject.getNum("app_id");
        item.name = jsonObject.getString("app_name");
        item.description = jsonObject.getString("app_description");
        item.friendContent = jsonObject.getString("app_friendcontent");
        item.md5 = jsonObject.getString("md5");
        // The current Variables.accessToken and a fixed pt value are appended once, at parse time,
        // so a later token change does not reach items already parsed. If getString returns null,
        // string concatenation produces text that begins with "null&sid=".
        item.downloadUrl = jsonObject.getString("app_downloadurl") + "&sid=" + Variables.accessToken + "&pt=100020008";
        item.iconUrl2 = jsonObject.getString("app_icon");
        // Each number from getNum that is cast to int keeps only its low 32 bits, so values
        // outside int range wrap.
        item.isNew = (int) jsonObject.getNum("app_is_new");
        item.packageName = jsonObject.getString("app_package");
        item.ziduan = jsonObject.getString("app_ziduan");
        item.type = (int) jsonObject.getNum("type");
        item.h5Url = jsonObject.getString("h5url");
        item.activityTitle = jsonObject.getString("activity_title");
        item.leftLabel = jsonObject.getString("left_label");
        item.rightLabel = jsonObject.getString("right_label");
        item.leftState = (int) jsonObject.getNum("left_state");
        item.rightState = (int) jsonObject.getNum("right_state");
        
        item.status = resolveStatus(item);
        
        return item;
        
    }
    
    public static GameCenterInfo parseNewsInfo(JsonObject jsonObject){
        if(jsonObject == null){
            return null;
        }
        
        GameCenterInfo item = new GameCenterInfo();
        // Here message_id and app_id pass through an int cast before being widened back to long,
        // so only values within int range survive unchanged; for example, 4294967297 becomes 1.
        item.messageId = (int) jsonObject.getNum("message_id");
        item.appId = (int) jsonObject.getNum("app_id");
        jsonObject.getNum("app_page_id");
        item.title = jsonObject.getString("title");
        jsonObject.getString("content");
        item.type = (int) jsonObject.getNum("type");
        
        item.h5Url = jsonObject.getString("h5url");
        jsonObject.getNum("os");
        jsonObject.getNum("order_num");
        
        item.md5 = jsonObject.getString("md5");
        jsonObject.getString("banner_url");
        jsonObject.getNum("banner_status");
        item.indexBanner = jsonObject.getString("index_banner");
        // messageTime is also cast to int here, whereas parseHomeInfo keeps the full value.
        item.messageTime = (int) jsonObject.getNum("message_time");
        jsonObject.getString("package_name");
        
        // newsType is set to 1 only by this parser, so it marks items built here; every other
        // parser leaves it at 0.
        item.newsType = 1;
        
        return item;
    }
    
    public static GameCenterInfo parseMessageInfo(JsonObject jsonObject){
        if(jsonObject == null){
            return null;
        }
        
        GameCenterInfo item  = new GameCenterInfo();
        
        // Message items keep their title in name and their time in messageTimeMs, not in title and
        // messageTime as the news and home parsers do.
        item.h5Url = jsonObject.getString("h5url");
        item.messageId = jsonObject.getNum("message_id");
        item.appId =jsonObject.getNum("app_id");
        item.name = jsonObject.getString("title");
        item.iconUrl2 = jsonObject.getString("icon");
        item.messageTimeMs = jsonObject.getNum("message_time");
        jsonObject.getNum("type");
        item.md5 = jsonObject.getString("md5");
        
        item.packageName = jsonObject.getString("package_name");
        
        // isMessage is true only for items built by this parser.
        item.isMessage = true;
        item.status = resolveStatus(item);
        
        return item;
    }
    
    /**
     * Block entries carry only a name, ID, icon and block state. packageName keeps the inherited
     * empty-string default, and status stays null.
     */
    public static GameCenterInfo parseBlockInfo(JsonObject jsonObject){
        if(jsonObject == null){
            return null;
        }
        
        GameCenterInfo item = new GameCenterInfo();
        item.name = jsonObject.getString("app_name");
        item.appId = jsonObject.getNum("app_id");
        item.iconUrl2 = jsonObject.getString("icon");
        jsonObject.getNum("user_id");
        item.blockState = (int)jsonObject.getNum("block_state");
        return item;
    }
    
    /**
     * Reads the same keys as parseNewsInfo plus icon. Unlike parseNewsInfo, it keeps the IDs and
     * the message time as full long values, stores the package name and resolves the status;
     * newsType stays 0.
     */
    public static GameCenterInfo parseHomeInfo(JsonObject jsonObject){
        if(jsonObject == null){
            return null;
        }
        
        GameCenterInfo item = new GameCenterInfo();
        item.messageId = jsonObject.getNum("message_id");
        item.appId = jsonObject.getNum("app_id");
        jsonObject.getNum("app_page_id");
        item.title = jsonObject.getString("title");
        jsonObject.getString("content");
        item.type = (int) jsonObject.getNum("type");
        item.h5Url = jsonObject.getString("h5url");
        jsonObject.getNum("os");
        jsonObject.getNum("order_num");
        jsonObject.getString("banner_url");
        jsonObject.getNum("banner_status");
        item.indexBanner =  jsonObject.getString("index_banner");
        item.messageTime = jsonObject.getNum("message_time");
        item.iconUrl2 = jsonObject.getString("icon");
        item.md5 = jsonObject.getString("md5");
        item.packageName = jsonObject.getString("package_name");
        item.status = resolveStatus(item);
        return item;
    }
}

package com.meltavex.camera.android.game.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.game.gamecenter.model.PushGameInfo;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.RenrenConceptDialogActivity;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Game pushes (push type 70000): a game sent from the computer to this phone. The message is a
 * JSON object with the push type and the app fields; RenrenConceptDialogActivity asks whether to
 * download it. A message the user ignored there (stored by SettingManager) is not shown again.
 */
public class PushGameAction {
    private static PushGameAction instance;

    public static synchronized PushGameAction getInstance() {
        if (instance == null) {
            instance = new PushGameAction();
        }
        return instance;
    }

    public static void handlePushMessage(String message) {
        if (TextUtils.isEmpty(message) || message.equals(SettingManager.getInstance().getUserStringSetting6())) {
            return;
        }
        JsonValue value = JsonParser.parse(message);
        if (!(value instanceof JsonObject)) {
            return;
        }
        JsonObject json = (JsonObject) value;
        PushGameInfo info = new PushGameInfo();
        info.appId = json.getNum("app_id");
        info.name = json.getString("app_name");
        info.packageName = json.getString("app_package");
        info.downloadUrl = json.getString("app_downloadurl");
        info.iconUrl = json.getString("app_icon");
        info.md5 = json.getString("md5");
        info.version = json.getString("version");
        info.size = json.getNum("size");
        info.message = message;
        Context context = RenrenApplication.getContext();
        Intent intent = new Intent(context, RenrenConceptDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("STRING_PUSH_DIALOG_APK_FROM_COMPUTER_TO_MOBILE", (int) json.getNum("type"));
        intent.putExtra("GAME_INFO_PUSH_DIALOG_APK_FROM_COMPUTER_TO_MOBILE", info);
        intent.putExtra("NOTIID_PUSH_DIALOG_APK_FROM_COMPUTER_TO_MOBILE", (int) info.appId);
        intent.putExtra("PUSH_MESSAGE_PUSH_DIALOG_APK_FROM_COMPUTER_TO_MOBILE", message);
        context.startActivity(intent);
    }
}

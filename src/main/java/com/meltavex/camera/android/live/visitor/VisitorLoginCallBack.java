/*
 * A login-dialog callback created by LiveVisitorManager's constructor. On cancel it writes the
 * manager's package-private loginSuccess, using the same flag comparison as notifyLoginSuccess; it
 * also logs user-login messages and ignores the other events.
 */
package com.meltavex.camera.android.live.visitor;

import com.meltavex.camera.android.login.LoginDialog$ILoginDialogLoginCallBack;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonValue;

class VisitorLoginCallBack implements LoginDialog$ILoginDialogLoginCallBack
{
  private LiveVisitorManager manager;

  VisitorLoginCallBack(LiveVisitorManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void onLoginCode(int code)
  {
  }

  @Override
  public void onLoginCancel()
  {
    // If the flag was already on at the snapshot, or is still off, loginSuccess is reset to false,
    // overwriting an earlier true.
    if ((!this.manager.initialLoginState) && (SettingManager.getInstance().isUserFlag2Set())) {
      this.manager.loginSuccess = true;
      return;
    }
    this.manager.loginSuccess = false;
  }

  @Override
  public void onNetResponse(INetRequest request, JsonValue jsonValue)
  {
  }

  @Override
  public void onUserLogin(String message)
  {
    Methods.logInfo("LiveVisitorManager", message);
  }
}

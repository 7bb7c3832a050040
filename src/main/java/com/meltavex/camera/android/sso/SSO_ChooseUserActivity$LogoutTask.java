/*
 * Runs the chooser's logout off the UI thread and then decides where to go. doInBackground calls
 * the owner's logoutFromSettings. onPostExecute, back on the UI thread, checks the verify-code
 * login state again and either just closes the progress dialog or passes the caller's request on
 * to the welcome screen and closes the chooser. It depends on the owner's progressDialog having
 * been created by showProgressDialog before execute.
 */
package com.meltavex.camera.android.sso;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Parcelable;

import com.meltavex.camera.android.loginfree.WelcomeActivity;
import com.meltavex.camera.android.loginfree.register.LoginStatusHelper;

final class SSO_ChooseUserActivity$LogoutTask extends AsyncTask<Void, Void, Void> {
    private SSO_ChooseUserActivity owner;

    private SSO_ChooseUserActivity$LogoutTask(SSO_ChooseUserActivity activity) {
       this.owner = activity;
   }

   // synthetic constructor
   SSO_ChooseUserActivity$LogoutTask(SSO_ChooseUserActivity owner, byte unused){
     // This is the package-level entry point used by the title-bar listener; the byte argument is
     // ignored and only selects this overload.
     this(owner); 
   }
   private Void logoutInBackground() {
	    this.owner.logoutFromSettings();
	    return null;
	  }
   private void finishWithAuthResult() {
	    Intent intent = new Intent();
	    intent.putExtra("key_from_am_boolean", true);
	    intent.putExtra("key_am_mode_int", 1);
	    intent.putExtra("isChooseUser", true);
	    // Copies the caller's API, client, scope and token-type extras and the authenticator
	    // response parcelable, so the welcome screen can answer the original request after a new
	    // login.
	    intent.putExtra("key_api_version", this.owner.getIntent().getStringExtra("key_api_version"));
	    intent.putExtra("key_client_id" , this.owner.getIntent().getStringExtra("key_client_id" ));
	    intent.putExtra("key_client_info", this.owner.getIntent().getStringExtra("key_client_info"));
	    intent.putExtra("key_scope"      , this.owner.getIntent().getStringExtra("key_scope"      ));
	    intent.putExtra("key_token_type" , this.owner.getIntent().getStringExtra("key_token_type" ));
	    intent.putExtra("accountAuthenticatorResponse", (Parcelable) this.owner.getIntent().getParcelableExtra("accountAuthenticatorResponse"));

	    WelcomeActivity.startWelcomeSimple(this.owner, intent);
	    // Zero resource ids turn off the transition animation.
	    this.owner.overridePendingTransition(0, 0);
	    this.owner.setResult(0);
	    this.owner.progressDialog.dismiss();
	    this.owner.finish();
	  }
   @Override
   protected Void doInBackground(Void[] params){
	    logoutInBackground();
	    return null;
	  }
   protected void onPostExecute(Void v) {
	   if (LoginStatusHelper.hasLoginWithVerifyCode()) { // not logged out: the change-password screen opened instead
		   this.owner.progressDialog.dismiss();
		   return;
	   }
	   finishWithAuthResult();
   }
 }

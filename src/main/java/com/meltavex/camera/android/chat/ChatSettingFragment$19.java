/*
 * Handles the add-to-blocklist reply. It hides the overlay; then, for a JSON object reply, it
 * checks validity, the error check and the result field. A result of 1 marks the contact blocked
 * and deletes it from the local friends table. After any valid object reply the switch is reset to
 * the blocked flag, so a failure puts it back off.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.FriendsDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ChatSettingFragment$19 implements INetResponse {
	private ChatSettingFragment fragment;
	ChatSettingFragment$19(ChatSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}
	@Override
	public void response(INetRequest req, JsonValue jsonValue) {
		this.fragment.hideOverlay();
		// A null or non-object reply leaves the switch where the user put it.
		if(jsonValue!=null&&jsonValue instanceof JsonObject) {
			JsonObject jsonObject = (JsonObject) jsonValue;
			if (!ServiceProvider.isResponseValid(jsonObject)) {
				this.fragment.getHostActivity().showRequestError(jsonObject);
				// This returns before the switch update, so the switch keeps the user's toggle.
				return;
			}
			if (Methods.noError(req, jsonObject)) {
				if(jsonObject.getNum("result")==1){
					Methods.showToast(this.fragment.getHostActivity().getResources().getString(2131429072), false);
					this.fragment.blocked=true;
					try {
						((FriendsDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS)).deleteByUid(this.fragment.getHostActivity(),Long.parseLong(this.fragment.contact.userId));
					} catch (NotFoundDAOException e) {
						// A missing friends DAO only prints the stack trace; blocked stays true.
						e.printStackTrace();
					}
				}else{
					Methods.showToast(this.fragment.getHostActivity().getResources().getString(2131429071), false);
				}
			} else {
				Methods.showToast(jsonObject.getString("error_msg"),false);
			}
			this.fragment.mAddToBlackListCheckBox.setStatus(this.fragment.blocked);
		}
	}

}

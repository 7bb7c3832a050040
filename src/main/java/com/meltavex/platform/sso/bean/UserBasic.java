/*
 * Serializable user record holding an id and a name. PrefTicketManager stores it under this
 * class's fully qualified name.
 */
package com.meltavex.platform.sso.bean;

import java.io.Serializable;

public class UserBasic implements Serializable{
	
	private static final long serialVersionUID = -6481990792473681406L;
	private String userName;
	private String userId;
	
	private String getUserName() {
		return userName;
	}
	
	public final void setUserName(String userName) {
		this.userName = userName;
	}
	
	public final String getUserId() {
		return userId;
	}
	
	public final void setUserId(String userId) {
		this.userId = userId;
	}
	
	@Override
	public String toString(){
		// Produces text such as UserBasic --> uid:42||name:amy; a null field prints as null.
		return new StringBuilder().append("UserBasic").append(" --> ").append("uid:").append(userId).append("||").append("name:").append(userName).toString();
	}
}

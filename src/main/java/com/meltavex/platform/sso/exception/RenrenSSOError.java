/*
 * Runtime error for sign-on failures that keeps an optional code and the raw server response next
 * to the message. The one-argument constructor leaves both of those null.
 */
package com.meltavex.platform.sso.exception;

public class RenrenSSOError  extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private String errorCode;
	private String orgResponse;

	public RenrenSSOError(String errorCode, String errorMessage, String orgResponse) {
		super(errorMessage);
		this.errorCode = errorCode;
		this.orgResponse = orgResponse;
	}

	public RenrenSSOError(String errorMessage) {
		super(errorMessage);
	}

	private String getOrgResponse() {
		return this.orgResponse;

	}
	
	private String getErrorCode() {
		return this.errorCode;
	}
	
	@Override
	public String toString() {
		// Three lines, one per field, with null fields printed as null.
		return ("errorCode:"+this.errorCode+"\n"
				+"errorMessage:"+this.getMessage()+"\n"
				+"orgResponse:"+this.orgResponse);
	}

}

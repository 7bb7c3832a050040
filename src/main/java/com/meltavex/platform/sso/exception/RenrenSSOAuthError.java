/*
 * Runtime error carrying an error code, a description and a URI. The description is also the
 * exception message, and toJson renders all three fields as one JSON object.
 */
package com.meltavex.platform.sso.exception;

import org.json.JSONException;
import org.json.JSONObject;

public class RenrenSSOAuthError extends RuntimeException {
	
	private static final long serialVersionUID = 1L;
	private String error;
	private String errorDescription;
	private String errorUri;
	
	private RenrenSSOAuthError(String error, String errorDescription,
			String errorUri) {
		super(errorDescription);
		this.error = error;
		this.errorDescription = errorDescription;
		this.errorUri = errorUri;
	}
	
	/**
	 * Nulls become empty strings, so the keys error, error_uri and error_description are always
	 * present. put with a non-null key and a String value does not fail, but the checked
	 * JSONException still has to be caught.
	 */
	private static JSONObject buildErrorJson(String errorType, String errorUri, String errorDescription) {
	  if (errorType == null) errorType = "";
	  if (errorUri == null) errorUri = "";
	  if (errorDescription == null) errorDescription = "";
	  
	  JSONObject json = new JSONObject();
	  try {
	    json.put("error", errorType);
	    json.put("error_uri", errorUri);
	    json.put("error_description", errorDescription);
	  } catch (JSONException e) {
	    e.printStackTrace();
	  }
	  
	  return json;
	}
	
	private JSONObject toJson() {
		return buildErrorJson(error, errorUri, errorDescription);
	}


	private String getError() {
		return error;
	}


	private String getErrorDescription() {
		return errorDescription;
	}


	private String getErrorUri() {
		return errorUri;
	}

}

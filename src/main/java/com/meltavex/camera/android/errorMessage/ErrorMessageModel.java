/*
 * Singleton model for the errorMessage table. getInstance builds it once with that table name.
 * getCreateSql emits CREATE TABLE IF NOT EXISTS with the BaseColumns _ID primary key plus an
 * integer error-code column and a text message column. getColumnClass hands BaseModel the
 * ErrorMessages column holder.
 */
package com.meltavex.camera.android.errorMessage;

import android.provider.BaseColumns;

import com.meltavex.camera.android.model.BaseModel;

public class ErrorMessageModel extends BaseModel{

    
    private static ErrorMessageModel instance = null;

    private ErrorMessageModel(String tableName) {
        this.tableName = tableName;
    }
    
    public static ErrorMessageModel getInstance() {
        if (instance == null) {
            instance = new ErrorMessageModel("errorMessage");
        }
        return instance;
    }

	@Override
	public Class<ErrorMessages> getColumnClass() {
		return ErrorMessages.class;
	}

	@Override
	public String getCreateSql() {
		return "CREATE TABLE IF NOT EXISTS " + tableName + " (" + ErrorMessages._ID
				+ " INTEGER PRIMARY KEY," + ErrorMessages.errorCode + " INTEGER ," + ErrorMessages.messageColumn + " TEXT );";
	}
	
    public final static class ErrorMessages implements BaseColumns {
        private static String errorCode = "errorcode";
        private static String messageColumn = "errormessage";
    }
		
	
}

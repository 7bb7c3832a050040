/*
 * Holds all the provider's static configuration: the URI match codes, the uriMatcher and
 * modelsByCode tables filled in the static block, and the schema versioning (dbName, dbVersion,
 * fullUpgradeVersion, modifiedRecords) that CommonProvider$CommonDatabaseHelper reads. Every data
 * call looks up its model by the code uriMatcher returns, so each code added to the matcher needs
 * an entry in modelsByCode. onCreate only builds the helper, and the database work happens in the
 * models through it.
 */
package com.meltavex.camera.android.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.meltavex.camera.android.model.AccountModel;
import com.meltavex.camera.android.model.BaseModel;
import com.meltavex.camera.android.model.EmonticonsModel;
import com.meltavex.camera.android.model.FakeAccountModel;
import com.meltavex.camera.android.model.LikeTypeModel;
import com.meltavex.camera.android.utils.Methods;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * Content provider for the "com.meltavex.camera.common" authority. Each call is routed by its URI
 * match code to the model registered under that code in modelsByCode. That model does the database
 * work with the shared dbHelper and receives the full URI.
 */
public class CommonProvider extends ContentProvider {
	/**
	 * Built in onCreate and handed to every model call; it is null until the platform runs
	 * onCreate.
	 */
	private CommonProvider$CommonDatabaseHelper dbHelper;

    /**
     * Codes come in list and item pairs, one pair per table, and both codes of a pair route to the
     * same model.
     */
    private static int accountListCode = 5;
    private static int accountItemCode = 6;
    private static int emonticonsListCode = 7;
    private static int emonticonsItemCode = 8;
    private static int likeTypeListCode = 9;
    private static int likeTypeItemCode = 10;

   
    /**
     * DB Config  
     */
    static String dbName = "account.db";
    /**
     * An existing database older than this version has every registered model upgraded, not just
     * the models listed in modifiedRecords.
     */
    static int fullUpgradeVersion = 6;
    
    /**
     * Raising this needs a matching record in modifiedRecords for each changed model; otherwise
     * databases at or above fullUpgradeVersion upgrade nothing for that step.
     */
    static int dbVersion = 23;
    
    /**
     * Each record lists the models whose tables change at its version. The helper's onUpgrade
     * gathers the models of records above the old version and at most the new one.
     */
    static ModifiedDBRecord[] modifiedRecords = {
    	new ModifiedDBRecord(11)
    		.addModel(AccountModel.getInstance())
    	.addModel(EmonticonsModel.getInstance()),
    	new ModifiedDBRecord(12)
    		.addModel(AccountModel.getInstance()),
    	new ModifiedDBRecord(13)
    		.addModel(AccountModel.getInstance())
    		.addModel(FakeAccountModel.getInstance()),
    	new ModifiedDBRecord(14)
			.addModel(EmonticonsModel.getInstance()),
    	new ModifiedDBRecord(15)
	    	.addModel(LikeTypeModel.getInstance()),
	    new ModifiedDBRecord(16)
	        .addModel(LikeTypeModel.getInstance()),
	    new ModifiedDBRecord(17)
	        .addModel(LikeTypeModel.getInstance()),
	    new ModifiedDBRecord(18)
	        .addModel(LikeTypeModel.getInstance()),
	    new ModifiedDBRecord(22)
	        .addModel(AccountModel.getInstance()),
	    new ModifiedDBRecord(23)
	        .addModel(AccountModel.getInstance())
    };
    
	// model's map by fixed int code
	static Map<Integer, BaseModel> modelsByCode = new HashMap<Integer, BaseModel>();
    
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        modelsByCode.put(accountListCode, AccountModel.getInstance());
        modelsByCode.put(accountItemCode, AccountModel.getInstance());

        uriMatcher.addURI("com.meltavex.camera.common", AccountModel.getInstance().tableName, accountListCode);
        // The "/#" pattern matches the table path plus one numeric id segment, which gives the
        // item code.
        uriMatcher.addURI("com.meltavex.camera.common", AccountModel.getInstance().tableName + "/#", accountItemCode);
    	
        modelsByCode.put(emonticonsListCode, EmonticonsModel.getInstance());
        modelsByCode.put(emonticonsItemCode, EmonticonsModel.getInstance());
        
        uriMatcher.addURI("com.meltavex.camera.common", EmonticonsModel.getInstance().tableName,  emonticonsListCode);
        uriMatcher.addURI("com.meltavex.camera.common", EmonticonsModel.getInstance().tableName + "/#", emonticonsItemCode);
        
        modelsByCode.put(likeTypeListCode, LikeTypeModel.getInstance());
        modelsByCode.put(likeTypeItemCode, LikeTypeModel.getInstance());
        
        uriMatcher.addURI("com.meltavex.camera.common", LikeTypeModel.getInstance().tableName,  likeTypeListCode);
        uriMatcher.addURI("com.meltavex.camera.common", LikeTypeModel.getInstance().tableName + "/#", likeTypeItemCode);
       
    }
    
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return modelsByCode.get(uriMatcher.match(uri)).delete(uri,
                selection, selectionArgs, dbHelper, getContext());
	}

	@Override
	public String getType(Uri uri) {
		return modelsByCode.get(uriMatcher.match(uri)).getType(uri);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return modelsByCode.get(uriMatcher.match(uri)).insert(uri,
                values, dbHelper, getContext());
	}

	@Override
	public boolean onCreate() {
		Methods.logInfo(this,"on create" + " accountProvider");
		dbHelper = new CommonProvider$CommonDatabaseHelper(getContext());
		return true;
	}
	
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
                        throws FileNotFoundException {
        // Only single emoticon rows can be opened as files; list URIs and the other tables are
        // refused.
        if (uriMatcher.match(uri) != emonticonsItemCode) {
            throw new IllegalArgumentException("openFile not supported for directories");
        }
        try {
            // openFileHelper queries this URI for its _data column, so the path comes through
            // EmonticonsModel.query; it then opens that file in the requested mode.
            return openFileHelper(uri, mode);
        } catch (FileNotFoundException e) {
        	Methods.logInfo(this,"File not found");
        	// A new exception is thrown without the original message.
        	throw new FileNotFoundException();
        }
    }

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return modelsByCode.get(uriMatcher.match(uri)).query(uri,
                projection, selection, selectionArgs, sortOrder, dbHelper,
                getContext());
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return modelsByCode.get(uriMatcher.match(uri)).update(uri, values, selection, selectionArgs, dbHelper, getContext());
	}

}

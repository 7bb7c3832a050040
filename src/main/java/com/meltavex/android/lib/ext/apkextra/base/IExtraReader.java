/*
 * Fills a caller-supplied IExtraData from a file. EndExtraReader reads from the file's tail;
 * ApkExtraUtils also uses ZipCommentExtraReader.
 */
package com.meltavex.android.lib.ext.apkextra.base;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import org.json.JSONException;

public interface IExtraReader {

    void readExtra(File srcFile, IExtraData extra) throws IOException,
            InvalidKeyException, NoSuchAlgorithmException, SignatureException,
            JSONException;
}

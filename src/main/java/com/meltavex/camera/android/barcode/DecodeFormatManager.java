/*
 * Turns a scan request into a list of ZXing BarcodeFormat values, from either Intent extras or URI
 * query parameters named SCAN_FORMATS and SCAN_MODE. An explicit comma-separated format list takes
 * priority. If there is none, or it contains any name that is not a format, SCAN_MODE picks one of
 * the preset sets built in the static block. If neither gives a result, the answer is null.
 */
package com.meltavex.camera.android.barcode;

import android.content.Intent;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * 搜索一个URI得到相应的扫码格式
 */
public final class DecodeFormatManager {

  // Uri所有可能的键值
  private static final String DATA_MATRIX_MODE = "DATA_MATRIX_MODE";
  /**
   * Values accepted for SCAN_MODE; any other value leads to a null result.
   */
  private static final String ONE_D_MODE = "ONE_D_MODE";
  private static final String PRODUCT_MODE = "PRODUCT_MODE";
  private static final String QR_CODE_MODE = "QR_CODE_MODE";

  /**
   * Splits a single SCAN_FORMATS string, so "QR_CODE,EAN_8" becomes two format names.
   */
  private static final Pattern COMMA_PATTERN = Pattern.compile(",");

  private static Vector<BarcodeFormat> PRODUCT_FORMATS = new Vector<BarcodeFormat>(5);
 
  /**
   * The capacity is only a starting size; the static block puts eight formats in this set and
   * Vector grows as needed.
   */
  static final Vector<BarcodeFormat> ONE_D_FORMATS =
      new Vector<BarcodeFormat>(PRODUCT_FORMATS.size() + 4);
  /**
   * 二维码格式
   */
  public static final Vector<BarcodeFormat> QR_CODE_FORMATS = new Vector<BarcodeFormat>(1);
  /**
   * DataMatrix类型
   */
  static final Vector<BarcodeFormat> DATA_MATRIX_FORMATS = new Vector<BarcodeFormat>(1);

  private static Vector<BarcodeFormat> MISC_FORMATS;
  
  static {
    // ONE_D_FORMATS is filled from this set, so these four lines must run before the addAll below.
    PRODUCT_FORMATS.add(com.google.zxing.BarcodeFormat.UPC_A);
    PRODUCT_FORMATS.add(com.google.zxing.BarcodeFormat.UPC_E);
    PRODUCT_FORMATS.add(com.google.zxing.BarcodeFormat.EAN_13);
    PRODUCT_FORMATS.add(com.google.zxing.BarcodeFormat.EAN_8);
    
    ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
    ONE_D_FORMATS.add(com.google.zxing.BarcodeFormat.CODE_39);
    ONE_D_FORMATS.add(com.google.zxing.BarcodeFormat.CODE_93);
    ONE_D_FORMATS.add(com.google.zxing.BarcodeFormat.CODE_128);
    ONE_D_FORMATS.add(com.google.zxing.BarcodeFormat.ITF);
    
    QR_CODE_FORMATS.add(com.google.zxing.BarcodeFormat.QR_CODE);
    
    DATA_MATRIX_FORMATS.add(com.google.zxing.BarcodeFormat.DATA_MATRIX);
    
    MISC_FORMATS = new Vector<BarcodeFormat>(4);
    MISC_FORMATS.add(com.google.zxing.BarcodeFormat.CODABAR);
    MISC_FORMATS.add(com.google.zxing.BarcodeFormat.RSS_EXPANDED);
    MISC_FORMATS.add(com.google.zxing.BarcodeFormat.UPC_EAN_EXTENSION);
  }

  /**
   * Only static members are used, so the class is never instantiated.
   */
  private DecodeFormatManager() {
  }

  /**
   * The preset sets are returned as the shared static Vectors rather than copies, so callers must
   * not change them.
   */
  private static Vector<BarcodeFormat> parseFormats(Iterable<String> scanFormats, String decodeMode) {
    Vector<BarcodeFormat> formats = null;
    if (scanFormats != null) {
      formats = new Vector<BarcodeFormat>();
      try {
        // valueOf needs exact enum names, so a name with extra spaces or any unknown name drops
        // the whole list; for example, "QR_CODE,FOO" falls back to SCAN_MODE.
        for (String format : scanFormats) {
          formats.add(com.google.zxing.BarcodeFormat.valueOf(format));
        }
        return formats;
      } catch (IllegalArgumentException iae) {
        // let it go
      }
    }
    if (decodeMode != null) {
      if (PRODUCT_MODE.equals(decodeMode)) {
        return PRODUCT_FORMATS;
      }
      if (QR_CODE_MODE.equals(decodeMode)) {
        return QR_CODE_FORMATS;
      }
      if (DATA_MATRIX_MODE.equals(decodeMode)) {
        return DATA_MATRIX_FORMATS;
      }
      if (ONE_D_MODE.equals(decodeMode)) {
        return ONE_D_FORMATS;
      }
    }
    return null;
  }

  private static Vector<BarcodeFormat> parseFormatsFromIntent(Intent intent) {
    CharSequence scanFormats = intent.getStringExtra("SCAN_FORMATS");
    // A missing SCAN_FORMATS extra passes null, which sends the choice straight to SCAN_MODE.
    return parseFormats(scanFormats == null ? null : Arrays.asList(COMMA_PATTERN.split(scanFormats)), intent.getStringExtra("SCAN_MODE"));
  }

  private static Vector<BarcodeFormat> parseFormatsFromUri(Uri inputUri) {
    List<String> formats = inputUri.getQueryParameters("SCAN_FORMATS");
    // Only a single value is split on commas; repeated SCAN_FORMATS parameters are used as
    // separate names just as they are.
    if (formats != null && formats.size() == 1 && formats.get(0) != null) {
      formats = Arrays.asList(COMMA_PATTERN.split(formats.get(0)));
    }
    return parseFormats(formats, inputUri.getQueryParameter("SCAN_MODE"));
  }
  
}

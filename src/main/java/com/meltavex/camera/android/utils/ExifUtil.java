/*
 * Opens a file's EXIF data through ExifInterface and copies its tags into an ExifData with
 * buildExifData. Missing image sizes become 0, and missing flash, orientation and white balance
 * become -1, so ExifData.applyAttributes skips them. The constructor also reads the GPS position
 * into latLong, which the micro-degree helpers convert. parseExifData rebuilds an ExifData from
 * the text ExifData.toString produces.
 */
package com.meltavex.camera.android.utils;

import android.media.ExifInterface;
import android.os.Build;

import java.io.IOException;

public class ExifUtil {
    private ExifInterface exifInterface = null;
    /**
     * 255 stays in a slot when getLatLong writes no position, and the micro-degree helpers treat
     * it as missing.
     */
    private float[] latLong = new float[]{255.0f, 255.0f};

    /**
     * If the file cannot be read, the IOException is printed and exifInterface stays null, so
     * buildExifData returns null.
     */
    public ExifUtil(String filePath) {
        try {
            this.exifInterface = new ExifInterface(filePath);
            if (this.exifInterface != null) {
                this.exifInterface.getLatLong(this.latLong);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for null or empty text. Each line is split on tabs and needs both a key and a
     * value: "width\t640" calls setWidth(640), while "make\t" splits to one part, because split
     * drops trailing empty parts, and is ignored. Unknown keys are ignored too. A non-numeric
     * value for an int key throws NumberFormatException out of this method.
     */
    private static ExifData parseExifData(String extraStr) {
        if (extraStr == null || "".equals(extraStr)) {
            return null;
        }
        ExifData exifData = new ExifData();
        for (String item : extraStr.split("\n")) {
            String[] keyValue = item.split("\t");
            if (keyValue.length > 1) {
                if (keyValue[0] != null && "length".equals(keyValue[0])) {
                    exifData.setLength(Integer.valueOf(keyValue[1]).intValue());
                } else if (keyValue[0] != null && "width".equals(keyValue[0])) {
                    exifData.setWidth(Integer.valueOf(keyValue[1]).intValue());
                } else if (keyValue[0] != null && "dateTime".equals(keyValue[0])) {
                    exifData.setDateTimeText(keyValue[1]);
                } else if (keyValue[0] != null && "flash".equals(keyValue[0])) {
                    exifData.setFlash(Integer.valueOf(keyValue[1]).intValue());
                } else if (keyValue[0] != null && "latitude".equals(keyValue[0])) {
                    exifData.setLatitude(keyValue[1]);
                } else if (keyValue[0] != null && "latitudeRef".equals(keyValue[0])) {
                    exifData.setLatitudeRef(keyValue[1]);
                } else if (keyValue[0] != null && "longitude".equals(keyValue[0])) {
                    exifData.setLongitude(keyValue[1]);
                } else if (keyValue[0] != null && "longitudeRef".equals(keyValue[0])) {
                    exifData.setLongitudeRef(keyValue[1]);
                } else if (keyValue[0] != null && "make".equals(keyValue[0])) {
                    exifData.setMake(keyValue[1]);
                } else if (keyValue[0] != null && "model".equals(keyValue[0])) {
                    exifData.setModel(keyValue[1]);
                } else if (keyValue[0] != null && "orientation".equals(keyValue[0])) {
                    exifData.setOrientation(Integer.valueOf(keyValue[1]).intValue());
                } else if (keyValue[0] != null && "whiteBalance".equals(keyValue[0])) {
                    exifData.setWhiteBalance(Integer.valueOf(keyValue[1]).intValue());
                } else if (keyValue[0] != null && "aperture".equals(keyValue[0])) {
                    exifData.setAperture(keyValue[1]);
                } else if (keyValue[0] != null && "exposureTime".equals(keyValue[0])) {
                    exifData.setExposureTime(keyValue[1]);
                } else if (keyValue[0] != null && "focalLength".equals(keyValue[0])) {
                    exifData.setFocalLength(keyValue[1]);
                } else if (keyValue[0] != null && "iso".equals(keyValue[0])) {
                    exifData.setIso(keyValue[1]);
                }
            }
        }
        return exifData;
    }

    /**
     * Absent string tags come back null from getAttribute and are stored as null.
     */
    public final ExifData buildExifData() {
        ExifData e = null;
        if (this.exifInterface != null) {
            e = new ExifData();
            e.setLength(this.exifInterface.getAttributeInt("ImageLength", 0));
            e.setWidth(this.exifInterface.getAttributeInt("ImageWidth", 0));
            e.setModel(this.exifInterface.getAttribute("Model"));
            e.setDateTime(this.exifInterface != null ? this.exifInterface.getAttribute("DateTime") : null);
            e.setMake(this.exifInterface.getAttribute("Make"));
            e.setFlash(this.exifInterface.getAttributeInt("Flash", -1));
            e.setLatitude(this.exifInterface.getAttribute("GPSLatitude"));
            e.setLatitudeRef(this.exifInterface.getAttribute("GPSLatitudeRef"));
            e.setLongitude(this.exifInterface.getAttribute("GPSLongitude"));
            e.setLongitudeRef(this.exifInterface.getAttribute("GPSLongitudeRef"));
            e.setOrientation(this.exifInterface.getAttributeInt("Orientation", -1));
            e.setWhiteBalance(this.exifInterface.getAttributeInt("WhiteBalance", -1));
            e.setFocalLength(this.exifInterface.getAttribute("FocalLength"));
            // Same API 11 check that ExifData.applyAttributes uses when writing these tags; below
            // it the fields keep their empty defaults.
            if (Build.VERSION.SDK_INT >= 11) {
                e.setAperture(this.exifInterface.getAttribute("FNumber"));
                e.setExposureTime(this.exifInterface.getAttribute("ExposureTime"));
                e.setIso(this.exifInterface.getAttribute("ISOSpeedRatings"));
            }
        }
        return e;
    }

    /**
     * Needs exifInterface to have been opened by the constructor.
     */
    private int getLength() {
        return this.exifInterface.getAttributeInt("ImageLength", 0);
    }

    private String getModel() {
        return this.exifInterface.getAttribute("Model");
    }

    private long getLatitudeMicroDegrees() {
        // A value of exactly 255 (never read) or 0 is reported as 255000000; otherwise degrees
        // times a million, truncated toward zero, so 39.9042 gives roughly 39904200.
        return (this.latLong[0] == 255.0f || this.latLong[0] == 0.0f) ? 255000000 : (long) (this.latLong[0] * 1000000.0f);
    }

    private long getLongitudeMicroDegrees() {
        return (this.latLong[1] == 255.0f || this.latLong[1] == 0.0f) ? 255000000 : (long) (this.latLong[1] * 1000000.0f);
    }

    /**
     * Same tag as buildExifData's date, with null when no file was opened.
     */
    private String getTime() {
        return this.exifInterface != null ? this.exifInterface.getAttribute("DateTime") : null;
    }

    private int getWidth() {
        return this.exifInterface.getAttributeInt("ImageWidth", 0);
    }
}

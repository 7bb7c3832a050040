/*
 * Holds one photo's EXIF tag values as text or ints and writes them onto an ExifInterface through
 * applyAttributes, skipping empty strings, zero dimensions and -1 ints. ExifUtil.buildExifData
 * fills an instance from a file's tags. toString writes every field as a tab-separated name and
 * value, one per line, which ExifUtil.parseExifData reads back into a new instance. saveToTempFile
 * combines the steps: it writes JPEG bytes to a file and stamps the fields onto it.
 */
package com.meltavex.camera.android.utils;

import android.media.ExifInterface;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

public class ExifData {
    public String aperture;
    public int flash;
    public String focalLength;
    public String iso;
    public String latitude;
    public String latitudeRef;
    public String longitude;
    public String longitudeRef;
    public String exposureTime = "";
    public String dateTime = "";
    public String make = "";
    public String model = "";
    /**
     * Number of rows, the value of the ImageLength tag; written only together with width.
     */
    public int length;
    public int orientation;
    public int width;
    public int whiteBalance;

    /**
     * Sets the remaining string fields to empty text, so with the inline ones every string starts
     * empty and applyAttributes skips tags never set; int fields stay 0, so a fresh instance still
     * writes Orientation, WhiteBalance and Flash as 0 but no image size.
     */
    public ExifData() {
        this.aperture = "";
        this.iso = "";
        this.focalLength = "";
        this.latitude = "";
        this.longitude = "";
        this.latitudeRef = "";
        this.longitudeRef = "";
    }

    /**
     * Writes data to a fixed file name in a tmp folder under external storage, creating the
     * folders if needed and replacing the previous file on each call. It then opens the file as an
     * ExifInterface, applies e's fields and saves them into the file. Returns the file path, or
     * null if any step throws; the exception is only printed.
     */
    private static String saveToTempFile(byte[] data, ExifData e) {
        String path = null;
        try {
            String tmpPath = Environment.getExternalStorageDirectory() + "/Renren/tmp/";
            File f = new File(tmpPath);
            if (!f.exists()) {
                f.mkdirs();
            }
            String fileName = "test4.jpg";
            File file = new File(f, fileName);
            FileOutputStream stream = new FileOutputStream(file);
            // Closing before ExifInterface opens the file ensures all bytes are written first; if
            // write throws, the stream is still closed and the outer catch returns null.
            try {
                stream.write(data);
            } finally {
                stream.close();
            }

            ExifInterface exif = new ExifInterface(file.getPath());
            e.applyAttributes(exif);
            exif.saveAttributes();
            path = file.getPath();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return path;
    }

    private String getLatitudeRef() {
        return this.latitudeRef;
    }

    private String getLongitude() {
        return this.longitude;
    }

    private String getLongitudeRef() {
        return this.longitudeRef;
    }

    private String getMake() {
        return this.make;
    }

    private int getWhiteBalance() {
        return this.whiteBalance;
    }

    private String getAperture() {
        return this.aperture;
    }

    private String getExposureTime() {
        return this.exposureTime;
    }

    private String getFocalLength() {
        return this.focalLength;
    }

    private String getIso() {
        return this.iso;
    }

    private String getDateTime() {
        return this.dateTime;
    }

    private int getFlash() {
        return this.flash;
    }

    private String getLatitude() {
        return this.latitude;
    }

    private int getLength() {
        return this.length;
    }

    private String getModel() {
        return this.model;
    }

    private int getOrientation() {
        return this.orientation;
    }

    private String getTime() {
        return this.dateTime;
    }

    private int getWidth() {
        return this.width;
    }

    /**
     * Same as applyAttributes; only the name differs.
     */
    public final void copyTo(ExifInterface exif) {
        applyAttributes(exif);
    }

    /**
     * Writes only tags that hold a value, so tags already in exif that are skipped here keep their
     * old values; nothing reaches the file until the caller runs saveAttributes.
     */
    public final void applyAttributes(ExifInterface exif) {
        // Both sizes must be nonzero, so the two tags are written together or not at all; width
        // 640 with length 0 writes neither.
        if (!(this.width == 0 || this.length == 0)) {
            exif.setAttribute("ImageLength", String.valueOf(this.length));
            exif.setAttribute("ImageWidth", String.valueOf(this.width));
        }
        // TextUtils.isEmpty is true for null as well as empty text, so the null values
        // buildExifData stores for absent tags are skipped too.
        if (!TextUtils.isEmpty(this.model)) {
            exif.setAttribute("Model", this.model);
        }
        if (!TextUtils.isEmpty(this.make)) {
            exif.setAttribute("Make", this.make);
        }
        if (!TextUtils.isEmpty(this.dateTime)) {
            exif.setAttribute("DateTime", this.dateTime);
        }
        if (!TextUtils.isEmpty(this.latitude)) {
            exif.setAttribute("GPSLatitude", String.valueOf(this.latitude));
        }
        if (!TextUtils.isEmpty(this.latitudeRef)) {
            exif.setAttribute("GPSLatitudeRef", String.valueOf(this.latitudeRef));
        }
        if (!TextUtils.isEmpty(this.longitude)) {
            exif.setAttribute("GPSLongitude", String.valueOf(this.longitude));
        }
        if (!TextUtils.isEmpty(this.longitudeRef)) {
            exif.setAttribute("GPSLongitudeRef", String.valueOf(this.longitudeRef));
        }
        // Orientation, white balance and flash are written including 0, but the -1 that
        // ExifUtil.buildExifData stores for a missing tag is skipped.
        if (this.orientation != -1) {
            exif.setAttribute("Orientation", String.valueOf(this.orientation));
        }
        if (this.whiteBalance != -1) {
            exif.setAttribute("WhiteBalance", String.valueOf(this.whiteBalance));
        }
        if (this.flash != -1) {
            exif.setAttribute("Flash", String.valueOf(this.flash));
        }
        if (!TextUtils.isEmpty(this.focalLength)) {
            exif.setAttribute("FocalLength", this.focalLength);
        }
        // ExifUtil.buildExifData reads these three tags under the same API 11 check, so reading
        // and writing cover the same tags.
        if (Build.VERSION.SDK_INT >= 11) {
            if (!TextUtils.isEmpty(this.aperture)) {
                exif.setAttribute("FNumber", this.aperture);
            }
            if (!TextUtils.isEmpty(this.exposureTime)) {
                exif.setAttribute("ExposureTime", this.exposureTime);
            }
            if (!TextUtils.isEmpty(this.iso)) {
                exif.setAttribute("ISOSpeedRatings", this.iso);
            }
        }
    }

    /**
     * Sets the same field as setDateTime; parseExifData uses this one and buildExifData the other.
     */
    public final void setDateTimeText(String dateTimeText) {
        this.dateTime = dateTimeText;
    }

    public final void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public final void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public final void setLatitudeRef(String latitudeRef) {
        this.latitudeRef = latitudeRef;
    }

    public final void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public final void setLongitudeRef(String longitudeRef) {
        this.longitudeRef = longitudeRef;
    }

    public final void setMake(String make) {
        this.make = make;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final void setAperture(String aperture) {
        this.aperture = aperture;
    }

    public final void setExposureTime(String exposuretime) {
        this.exposureTime = exposuretime;
    }

    public final void setFocalLength(String len) {
        this.focalLength = len;
    }

    public final void setIso(String iso) {
        this.iso = iso;
    }

    public final void setLength(int length) {
        this.length = length;
    }

    public final void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    /**
     * Writes each field as name, tab, value and newline, the format ExifUtil.parseExifData splits
     * on. A null string prints as the text null, while an empty one leaves nothing after the tab,
     * which parseExifData skips, so that field stays empty.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("dateTime\t").append(this.dateTime).append("\n");
        sb.append("flash\t").append(this.flash).append("\n");
        sb.append("latitude\t").append(this.latitude).append("\n");
        sb.append("latitudeRef\t").append(this.latitudeRef).append("\n");
        sb.append("longitude\t").append(this.longitude).append("\n");
        sb.append("longitudeRef\t").append(this.longitudeRef).append("\n");
        sb.append("width\t").append(this.width).append("\n");
        sb.append("length\t").append(this.length).append("\n");
        sb.append("make\t").append(this.make).append("\n");
        sb.append("model\t").append(this.model).append("\n");
        sb.append("orientation\t").append(this.orientation).append("\n");
        sb.append("whiteBalance\t").append(this.whiteBalance).append("\n");
        sb.append("aperture\t").append(this.aperture).append("\n");
        sb.append("exposureTime\t").append(this.exposureTime).append("\n");
        sb.append("focalLength\t").append(this.focalLength).append("\n");
        sb.append("iso\t").append(this.iso).append("\n");
        return sb.toString();
    }

    public final void setFlash(int flash) {
        this.flash = flash;
    }

    public final void setWhiteBalance(int whiteBalance) {
        this.whiteBalance = whiteBalance;
    }
}

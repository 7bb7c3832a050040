/*
 * Gives singleton access to a bundled SQLite region database and reads it into two-level lists. On
 * first use the constructor unpacks the cities_db.zip asset into the app's database directory when
 * city.db is not there yet, then opens the database. getProvinces and getCountries each walk a
 * top-level table and, for every row, query its child table to build CitiesDataHelper$FirstClass
 * entries holding CitiesDataHelper$SecondClass lists. Both readers require the database to have
 * been opened.
 */
package com.meltavex.camera.android.profile.info;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CitiesDataHelper {

    /**
     * Created lazily by getInstance and kept for the process; the first caller's Context decides
     * the paths.
     */
    private static CitiesDataHelper instance = null;

    private String databaseDir;

    private String databasePath;

    private SQLiteDatabase database;

    private CitiesDataHelper(Context context) {
        // Only the parent directory of the app's city.db path is kept, because the zip is unpacked
        // there and city.db is then opened from it.
        databaseDir = context.getDatabasePath("city.db").getParent();
        databasePath = databaseDir + File.separator + "city.db";
        try {
            if (copyAssetsIfMissing(context)) {
                // When the copy step reports false, database stays null and later queries cannot
                // run.
                database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static CitiesDataHelper getInstance(Context context) {
        // The context is only used on the first call; later calls return the existing helper
        // whatever is passed.
        if (instance == null) {
            instance = new CitiesDataHelper(context);
        }
        return instance;
    }

    /**
     * Repeats the constructor's copy-then-open step, replacing database when the copy step reports
     * true.
     */
    private void openDatabase(Context context) {
        try {
            if (copyAssetsIfMissing(context)) {
                database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true whenever the asset opens, whether the file was just unpacked or already there.
     * Returns false when opening the asset or unpacking it fails.
     */
    private boolean copyAssetsIfMissing(Context context) throws IOException {
        InputStream in = null;
        try {
            in = context.getAssets().open("cities_db.zip");
            // Existence of city.db is the only check, so an existing file is never replaced here
            // even if the asset differs.
            if (!new File(databasePath).exists()) {
                try {
                    unZipFile(in, databaseDir);
                } catch (IOException e) {
                    // A partly written city.db is removed so the next attempt unpacks again
                    // instead of opening a truncated file.
                    new File(databasePath).delete();
                    throw e;
                }
                return true;
            } else {
                return true;
            }
        } catch (IOException e) {
            // Both an asset open failure and the rethrown unpack failure land here, so the method
            // returns false rather than throwing; only closing the stream in finally can still
            // throw.
            e.printStackTrace();
        } finally {
            if (in != null) {
                in.close();
            }
        }
        return false;
    }

    /**
     * Extracts every zip entry under path, creating directories for directory entries and copying
     * file entries in 1024-byte chunks.
     */
    private static void unZipFile(InputStream in, String path) throws IOException {
        ZipInputStream zin = null;
        FileOutputStream out = null;
        try {
            zin = new ZipInputStream(in);

            ZipEntry ze = null;
            while ((ze = zin.getNextEntry()) != null) {
                File file = new File(path);
                file.mkdir();
                // 获取文件名
                if (ze.isDirectory()) {
                    String dirstr = ze.getName();
                    // Drops the trailing slash that zip directory names carry, so "a/b/" becomes
                    // "a/b".
                    dirstr = dirstr.substring(0, dirstr.length() - 1);
                    file = new File(path + File.separator + dirstr);
                    file.mkdir();
                } else {

                    file = new File(path + File.separator + ze.getName());
                    file.createNewFile();
                    // 获取文件的输出流
                    out = new FileOutputStream(file);
                    int readLen = 0;
                    byte[] buf = new byte[1024];
                    while ((readLen = zin.read(buf)) > 0) {
                        out.write(buf, 0, readLen);
                        out.flush();
                    }
                    out.close();
                }
            }
            zin.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Covers the failure paths; on success zin was already closed and a second close has
            // no effect.
            if (zin != null) {
                zin.close();
            }

            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Builds one entry per provinces row with the citys rows whose province_id equals that row's
     * _id minus 1; for example _id 5 looks up province_id 4.
     */
    public final List<CitiesDataHelper$FirstClass> getProvinces() {
        List<CitiesDataHelper$FirstClass> provinces = new ArrayList<CitiesDataHelper$FirstClass>();
        // Requires database to be open; it is null when the asset copy reported false.
        Cursor cursor = database.rawQuery("select * from provinces", null);
        if (cursor == null) {
            return provinces;
        }
        while (cursor.moveToNext()) {
            int nameIndex = cursor.getColumnIndex("name");
            int idIndex = cursor.getColumnIndex("_id");
            int id = cursor.getInt(idIndex) - 1;
            String provinceName = cursor.getString(nameIndex);
            String cityQuerySql = "select * from citys where province_id = " + id;
            CitiesDataHelper$FirstClass fc = new CitiesDataHelper$FirstClass(this);
            fc.name = provinceName;

            List<CitiesDataHelper$SecondClass> cities = new ArrayList<CitiesDataHelper$SecondClass>();
            Cursor cursor_cities = database.rawQuery(cityQuerySql, null);
            if (cursor_cities == null) {
                // A null child cursor ends the whole read, returning only the provinces collected
                // so far.
                return provinces;
            }

            while (cursor_cities.moveToNext()) {
                int cityNameIndex = cursor_cities.getColumnIndex("name");
                int cityIdIndex = cursor_cities.getColumnIndex("city_num");
                String cityName = cursor_cities.getString(cityNameIndex);
                // city_num, not a row id, becomes the entry's id, which CitiesDialog$2 hands to
                // the listener.
                int cityId = cursor_cities.getInt(cityIdIndex);
                CitiesDataHelper$SecondClass sc = new CitiesDataHelper$SecondClass(this);
                sc.name = cityName;
                sc.id = cityId;
                cities.add(sc);
            }
            if (cursor_cities != null) {
                cursor_cities.close();
                cursor_cities = null;
            }

            fc.cities = cities;
            provinces.add(fc);
        }

        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
        return provinces;
    }

    /**
     * Same two-level read as getProvinces over the country and places tables, with the same _id
     * minus 1 link to province_id.
     */
    public final List<CitiesDataHelper$FirstClass> getCountries() {
        List<CitiesDataHelper$FirstClass> cities = new ArrayList<CitiesDataHelper$FirstClass>();
        Cursor cursor = database.rawQuery("select * from country", null);
        if (cursor == null) {
            return cities;
        }
        while (cursor.moveToNext()) {
            int nameIndex = cursor.getColumnIndex("name");
            int idIndex = cursor.getColumnIndex("_id");
            int id = cursor.getInt(idIndex) - 1;
            String cityName = cursor.getString(nameIndex);
            String cityQuerySql = "select * from places where province_id = " + id;
            CitiesDataHelper$FirstClass fc = new CitiesDataHelper$FirstClass(this);
            fc.name = cityName;

            List<CitiesDataHelper$SecondClass> cities_1 = new ArrayList<CitiesDataHelper$SecondClass>();
            Cursor cursor_1 = database.rawQuery(cityQuerySql, null);
            if (cursor_1 == null) {
                // As in getProvinces, a null child cursor returns the partial list.
                return cities;
            }
            while (cursor_1.moveToNext()) {
                int nameIndex_1 = cursor_1.getColumnIndex("name");
                int idIndex_1 = cursor_1.getColumnIndex("city_num");
                String cityName_1 = cursor_1.getString(nameIndex_1);
                int cityId_1 = cursor_1.getInt(idIndex_1);
                CitiesDataHelper$SecondClass sc = new CitiesDataHelper$SecondClass(this);
                sc.name = cityName_1;
                sc.id = cityId_1;
                cities_1.add(sc);
            }
            if (cursor_1 != null) {
                cursor_1.close();
                cursor_1 = null;
            }

            fc.cities = cities_1;
            cities.add(fc);
        }

        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
        return cities;
    }
}

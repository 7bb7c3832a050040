// Stand-in for the device's media store (the system provider behind android.provider.MediaStore, authority "media"),
// which a host without a device lacks. It lists the pictures and videos that lie on external storage and in the shared
// Pictures folder: each query scans them into an in-memory SQLite table (images or video) with MediaStore's columns, then runs the query
// on it as the system provider does ("WHERE (" + selection + ")") and hands back its rows read at once, as the system
// provider's answer comes whole across processes. A file keeps its _id while the provider lives.
package localdevice;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {

    private static final String COLUMNS = "_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, _display_name TEXT,"
            + " title TEXT, mime_type TEXT, bucket_id TEXT, bucket_display_name TEXT, datetaken INTEGER,"
            + " date_added INTEGER, date_modified INTEGER, width INTEGER, height INTEGER, orientation INTEGER,"
            + " duration INTEGER, resolution TEXT";

    private final Map<String, Long> ids = new HashMap<>();
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String table = uri.getPathSegments().contains("images") ? "images"
                : uri.getPathSegments().contains("video") ? "video" : null;
        if (table == null) {
            return null;
        }
        scan();
        StringBuilder sql = new StringBuilder("SELECT ")
                .append(projection == null ? "*" : TextUtils.join(", ", projection)).append(" FROM ").append(table);
        if (!TextUtils.isEmpty(selection)) {
            sql.append(" WHERE (").append(selection).append(")");
        }
        if (!TextUtils.isEmpty(sortOrder)) {
            sql.append(" ORDER BY ").append(sortOrder);
        }
        // its rows are read here, under the lock: the next query (the gallery's albums and pictures ask at once)
        // refills the tables
        try (Cursor rows = db.rawQuery(sql.toString(), selectionArgs)) {
            MatrixCursor answer = new MatrixCursor(rows.getColumnNames(), rows.getCount());
            while (rows.moveToNext()) {
                Object[] row = new Object[rows.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    int type = rows.getType(i);
                    row[i] = type == Cursor.FIELD_TYPE_INTEGER ? rows.getLong(i) : type == Cursor.FIELD_TYPE_FLOAT
                            ? rows.getDouble(i) : type == Cursor.FIELD_TYPE_BLOB ? rows.getBlob(i) : rows.getString(i);
                }
                answer.addRow(row);
            }
            return answer;
        }
    }

    /** Fills the tables anew from what lies on external storage now. */
    private void scan() {
        if (db == null) {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (" + COLUMNS + ")");
            db.execSQL("CREATE TABLE video (" + COLUMNS + ")");
        }
        db.delete("images", null, null);
        db.delete("video", null, null);
        File storage = Environment.getExternalStorageDirectory();
        add(storage);
        // the shared Pictures folder (where the app saves pictures) lies on a phone's storage; the host keeps it apart
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!pictures.getAbsolutePath().startsWith(storage.getAbsolutePath() + File.separator)) {
            add(pictures);
        }
    }

    private void add(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                add(child);
            }
            return;
        }
        String name = file.getName().toLowerCase(Locale.US);
        String type = name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".gif") ? "image/gif" : name.endsWith(".webp") ? "image/webp"
                : name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".3gp") ? "video/3gpp" : null;
        if (type == null || !file.isFile()) {
            return;
        }
        Long id = ids.get(file.getAbsolutePath());
        if (id == null) {
            ids.put(file.getAbsolutePath(), id = (long) ids.size() + 1);
        }
        File folder = file.getParentFile();
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("_data", file.getAbsolutePath());
        row.put("_size", file.length());
        row.put("_display_name", file.getName());
        row.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
        row.put("mime_type", type);
        row.put("bucket_id", String.valueOf(folder.getAbsolutePath().toLowerCase(Locale.US).hashCode()));
        row.put("bucket_display_name", folder.getName());
        row.put("datetaken", file.lastModified());
        row.put("date_added", file.lastModified() / 1000);
        row.put("date_modified", file.lastModified() / 1000);
        row.put("orientation", 0);
        row.put("duration", 0);
        if (type.startsWith("image/")) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
            row.put("width", bounds.outWidth);
            row.put("height", bounds.outHeight);
        } else {
            // a video's length and size, as the system's scanner reads them
            try (MediaMetadataRetriever video = new MediaMetadataRetriever()) {
                video.setDataSource(file.getAbsolutePath());
                row.put("duration", Long.parseLong(video.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                row.put("width", Integer.parseInt(video.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
                row.put("height", Integer.parseInt(video.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            } catch (RuntimeException | IOException e) {
                // a file it can't read keeps duration 0
            }
        }
        db.insert(type.startsWith("image/") ? "images" : "video", null, row);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

/*
 * Reads and writes whole files as byte arrays through a shared instance from getInstance.
 * writeBytes goes through createFile, which makes the parent folders and uses deletePath to remove
 * whatever is at the path, file or folder tree, before creating an empty file. readBytes loads a
 * file through readStream. getInstance also fixes a static storage root on its first call.
 */
package com.meltavex.camera.android.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;

public class FileTools {
    private static FileTools instance = null;
    private static String storageRoot = null;
    private static String cacheRoot;

    public static String getStorageRoot() {
        return storageRoot;
    }

    /**
     * The roots are chosen only while storageRoot is null, so the first caller's context decides
     * them: external storage when its state is "mounted", else the app cache directory.
     */
    public static FileTools getInstance(Context context) {
        if (storageRoot == null) {
            String state = Environment.getExternalStorageState();
            cacheRoot = context.getCacheDir().getAbsolutePath();
            if ("mounted".equals(state)) {
                storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
            } else {
                storageRoot = cacheRoot;
            }
        }
        if (instance == null) {
            instance = new FileTools();
        }
        return instance;
    }

    /**
     * Grows a buffer in 4096-byte reads until read returns -1, and closes in even on error, so
     * callers get the stream back closed.
     */
    private static byte[] readStream(InputStream in) throws IOException {
        ByteArrayBuffer baf = new ByteArrayBuffer(4096);
        try {
            byte[] b = new byte[4096];
            while (true) {
                int r = in.read(b);
                if (r == -1) {
                    break;
                }
                baf.append(b, 0, r);
            }
        } finally {
            in.close();
        }
        return baf.toByteArray();
    }

    /**
     * Returns null when the path has no parent folder, such as a bare "photo.jpg", when the old
     * entry cannot be deleted, or when createNewFile throws.
     */
    private File createFile(String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir == null) {
            return null;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (!deletePath(path)) {
            return null;
        }
        try {
            file.createNewFile();
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns true whenever delete does not throw, whatever delete itself reports.
     */
    private static boolean deleteFile(File file) {
        try {
            file.delete();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns false for a null argument, when createFile fails, or on an IOException; an existing
     * file at path is replaced, not appended to.
     */
    public final boolean writeBytes(String path, byte[] data) {
        if (path == null || data == null) {
            return false;
        }
        File file = createFile(path);
        if (file == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(data);
            fileOutputStream.flush();
        } catch (IOException e) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                }
            }
            return false;
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e3) {
                }
            }
            throw th;
        }
        try {
            fileOutputStream.close();
        } catch (IOException e) {
        }
        return true;
    }

    /**
     * A missing path counts as deleted, which lets createFile go ahead for new files. Folders are
     * emptied recursively and the children's results are ignored; the final delete then fails and
     * returns false if any child remains. An OutOfMemoryError while listing returns false.
     */
    public final boolean deletePath(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        if (!file.isDirectory()) {
            return false;
        }
        try {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                return file.delete();
            }
            for (File child : files) {
                deletePath(child.getAbsolutePath());
            }
            return file.delete();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null for a null path, a missing file or any exception while reading.
     */
    public final byte[] readBytes(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fileInputStream = null;
        byte[] bytes = null;
        try {
            fileInputStream = new FileInputStream(file);
            bytes = readStream(fileInputStream);
        } catch (Exception e) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e2) {
                }
            }
            return null;
        } catch (Throwable th) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e3) {
                }
            }
            throw th;
        }
        try {
            fileInputStream.close();
        } catch (Exception e) {
        }
        return bytes;
    }
}

/*
 * Extracts a zip stream into a base directory, but skips extraction entirely when a marker
 * subdirectory already exists under that directory. Directory entries are created with mkdirs.
 * File entries are streamed to disk in 1024-byte chunks. Before either is written, resolveEntry
 * checks each entry name against the canonical base path.
 */
package com.meltavex.camera.android.ui.emotion.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DiyUtils {

    private static final int BUFFER_SIZE = 1024;
    private static String tempDirName = "diy";
    /**
     * Checked under the target directory; if this path already exists, unZipFile treats the
     * archive as already extracted and only closes the input stream.
     */
    private static String cascadeDirSuffix = File.separator + "cascade3" + File.separator;

    /**
     * Any IOException, including a rejected entry, is thrown to the caller. Extraction stops at that
     * entry, and files already written stay on disk.
     */
    public static void unZipFile(InputStream inputStream, String string) throws IOException {
        File file = null;
        ZipInputStream inZip = null;
        FileOutputStream outputStream = null;
        if (!new File(string + File.separator + cascadeDirSuffix).exists()) {
            try {
                inZip = new ZipInputStream(inputStream);
                ZipEntry zipEntry = inZip.getNextEntry();
                while (zipEntry != null) {
                    String szName = "";
                    file = new File(string);
                    file.mkdirs();
                    if (zipEntry.isDirectory()) {
                        szName = zipEntry.getName();
                        // Directory entry names end in a separator, so the last character is
                        // dropped; for example "img/" becomes "img" before it is resolved.
                        szName = szName.substring(0, szName.length() - 1);
                        file = resolveEntry(string, szName);
                        file.mkdirs();
                    } else {
                        file = resolveEntry(string, zipEntry.getName());
                        file.createNewFile();
                        // The output stream is closed at the end of each entry; if writing throws,
                        // the finally block closes whichever stream was opened last.
                        outputStream = new FileOutputStream(file);
                        int len;
                        byte[] buffer = new byte[BUFFER_SIZE];
                        // inZip.read returns only the current entry's bytes and -1 at its end, so
                        // this loop copies exactly one entry.
                        while ((len = inZip.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, len);
                            outputStream.flush();
                        }
                        outputStream.close();
                        file.getAbsolutePath();
                    }
                    zipEntry = inZip.getNextEntry();
                }
            } finally {
                if (inZip != null) {
                    inZip.close();
                }
                if (outputStream != null)
                    outputStream.close();
            }
        } else {
            // The caller's stream is closed on this path too, just as closing the ZipInputStream
            // closes it on the extraction path.
            inputStream.close();
        }
    }

    private static File resolveEntry(String baseDir, String entryName) throws IOException {
        // Both paths are canonicalized so ".." segments and symbolic links are resolved before
        // comparison; appending a separator to the prefix stops a sibling such as "diy2" from
        // matching base "diy". For example, the entry "../x" resolves outside the base and throws.
        String basePath = new File(baseDir + File.separator).getCanonicalPath();
        File target = new File(baseDir + File.separator + entryName);
        String targetPath = target.getCanonicalPath();
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
            throw new IOException("Zip entry is outside of the target directory: " + entryName);
        }
        return target;
    }
}

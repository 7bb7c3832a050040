package com.meltavex.camera.android.soundUGCPublisher;

import android.content.Context;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * multipart/form-data body of a sound or photo upload: text fields and files, each part headed by
 * the boundary that getBoundary() gives for the Content-Type header; finish() closes the body.
 * A file that can't be read is left out.
 */
public class Multipart_Form extends AbstractHttpEntity {
    private static final String BOUNDARY = "----RenrenSoundFormBoundary7MA4YWxkTrZu0gW";
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();
    private final String charset;

    private Multipart_Form(String charset) {
        this.charset = charset;
    }

    public static Multipart_Form newInstance(String charset, Context context) {
        return new Multipart_Form(charset);
    }

    public static String getBoundary() {
        return BOUNDARY;
    }

    private void write(String text) throws IOException {
        body.write(text.getBytes(charset));
    }

    public final void addField(String name, String value) {
        try {
            write("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
                    + (value == null ? "" : value) + "\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The part's file name is the file's own name, with extension added after it when not null. */
    public final void addFile(String name, String path, String contentType, String extension) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                write("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\""
                        + file.getName() + (extension == null ? "" : extension) + "\"\r\nContent-Type: "
                        + contentType + "\r\n\r\n");
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
                write("\r\n");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void finish() {
        try {
            write("--" + BOUNDARY + "--\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public long getContentLength() {
        return body.size();
    }

    @Override
    public InputStream getContent() {
        return new ByteArrayInputStream(body.toByteArray());
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        body.writeTo(out);
    }

    @Override
    public boolean isStreaming() {
        return false;
    }
}

package com.meltavex.networkdetection.Utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 检测日志的本地保存，以及上传用的表单内容。本地日志按行追加在一个文件里。
 */
public class DetectLogUtil {
    private static final String LOCAL_LOG_FILE = "network_detect_log";

    /**
     * 本次日志连同本地保存的日志组成上传表单
     */
    public static String buildServerLog(Context context, String detectLog) {
        String local = readLocalLog(context);
        return buildForm(TextUtils.isEmpty(local) ? detectLog : local + detectLog);
    }

    /**
     * 本地保存的日志组成的上传表单，没有时为""
     */
    public static String buildLocalLog(Context context) {
        String local = readLocalLog(context);
        return TextUtils.isEmpty(local) ? "" : buildForm(local);
    }

    public static void saveLocalLog(Context context, String detectLog) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(context.getFilesDir(), LOCAL_LOG_FILE), true);
            out.write((detectLog + "\n").getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void deleteLocalLog(Context context) {
        new File(context.getFilesDir(), LOCAL_LOG_FILE).delete();
    }

    private static String readLocalLog(Context context) {
        File file = new File(context.getFilesDir(), LOCAL_LOG_FILE);
        if (!file.exists()) {
            return "";
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int count = in.read(data, read, data.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            return new String(data, 0, read, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String buildForm(String log) {
        try {
            return "platform=android&log=" + URLEncoder.encode(log, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}

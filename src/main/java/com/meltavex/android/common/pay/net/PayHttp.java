package com.meltavex.android.common.pay.net;

import com.meltavex.android.common.pay.IAppData;
import com.meltavex.android.common.pay.PayManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 支付服务器接口：创建交易和校验支付结果，返回服务器的JSON文本。
 */
public class PayHttp {

    public static String requestCreateTrade(String orderNo, int productType, int payMode, String subject,
            IAppData appData, String extraInfo) throws IOException {
        return post("/trade/create", "orderNo=" + encode(orderNo) + "&productType=" + productType + "&payMode=" + payMode
                + "&subject=" + encode(subject) + "&extraInfo=" + encode(extraInfo) + appParams(appData));
    }

    public static String requestVerify(long tradeId, int payMode, IAppData appData, String extraInfo) throws IOException {
        return post("/trade/verify", "tradeId=" + tradeId + "&payMode=" + payMode + "&extraInfo=" + encode(extraInfo)
                + appParams(appData));
    }

    private static String appParams(IAppData appData) throws IOException {
        return "&clientType=" + appData.getClientType() + "&payAppId=" + appData.getPayAppId() + "&fromId="
                + appData.getFromId() + "&userId=" + appData.getUserId() + "&accessToken="
                + encode(appData.getAccessToken()) + "&version=" + encode(appData.getVersion()) + "&clientInfo="
                + encode(appData.getClientInfo());
    }

    private static String encode(String value) throws IOException {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    private static String post(String path, String body) throws IOException {
        IPayHttpServerConfig config = PayManager.getInstance().getConfigOf(IPayHttpServerConfig.class);
        if (config == null) {
            throw new IOException("no pay server configured");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(config.getServerUrl() + path).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                result.write(buffer, 0, count);
            }
            in.close();
            return result.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}

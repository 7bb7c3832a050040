/*
 * Holds one request's settings and data, and turns the data into the text or bytes that are sent.
 * getBodyString writes each data key as a URL-encoded key=value pair ending in '&'. When a secret
 * key is set, it appends a sig value computed by ServiceProvider.signParams over the unencoded
 * pairs, with each value cut to 50 characters. getBodyBytes uses raw bytes from the data for file
 * and byte requests and the UTF-8 body string otherwise, and toString mirrors getBodyString
 * without URL encoding.
 */
package com.meltavex.camera.net.http;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Vector;

public class HttpRequestWrapper implements INetRequest {

    private JsonObject data = null;
    private String url = null;
    private INetResponse response = null;

    private com.meltavex.newnet.HttpRequestWrapper nativeRequest;

    /**
     * A new request is treated as a JSON request with priority 1 until setType or setPriority says
     * otherwise.
     */
    private int type = TYPE_JSON;

    private int priority = 1;
    private Type responseType;
    private long contentLength;
    private String fileName;
    private int id;
    private Object attachment;

    /**
     * Caps only the copies of values that go into signing, not the values written to the body; a
     * 60-character value is signed by its first 50 characters.
     */
    private static final int MAX_VALUE_LENGTH = 50;

    /** 签名密钥 */
    private String secretKey = ServiceProvider.signSecret == null ? ""
            : ServiceProvider.signSecret;

    @Override
    public final void setHttpRequest(com.meltavex.newnet.HttpRequestWrapper nativeRequest) {
        this.nativeRequest = nativeRequest;
    }

    @Override
    public final INetResponse getResponse() {
        return response;
    }

    @Override
    public final boolean isCompressed() {
        // The request counts as compressed only when data has a gz entry equal to compression;
        // missing data or a missing entry yields false.
        if (data != null) {
            String compression = data.getString(COMPRESSION_KEY);
            if (compression != null && compression.equals(COMPRESSION_VALUE))
                return true;
            else
                return false;
        }
        return false;
    }

    @Override
    public final Type getResponseType() {
        return responseType;
    }

    @Override
    public final long getContentLength() {
        return contentLength;
    }

    @Override
    public final JsonObject getData() {
        return data;
    }

    @Override
    public final String getSecretKey() {
        return secretKey;
    }

    @Override
    public final String getBodyString() {
        if (data == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        // 拼串返回要发送的 POST 上去的串
        if (type == TYPE_HTML || type == TYPE_STREAM) {
            // HTML and stream requests send the message_body entry as it is, with no encoding and
            // no signature.
            sb.append(data.getString("message_body"));
            return sb.toString();
        } else {

            String[] keys = data.getKeys();
            if (keys == null || keys.length == 0) {
                return "";
            }

            String key = null;
            String value = null;

            Vector<String> params = new Vector<String>();
            for (int i = 0; i < keys.length; i++) {
                key = keys[i];
                // Each key returned by getKeys must map to a value, because the result of
                // getJsonValue is used without a null check.
                value = data.getJsonValue(key).toString();
                sb.append(key).append('=');
                // Pairs follow the order of getKeys and each ends with '&'. For keys a and b this
                // gives a=..&b=..&, which keeps the trailing '&' with no secret key, while with a
                // key it becomes a=..&b=..&sig=.. with sig as the last item.
                sb.append(URLEncoder.encode(value)).append('&');
                if (value.length() > MAX_VALUE_LENGTH) {
                    value = value.substring(0, MAX_VALUE_LENGTH);
                }
                params.add(key + "=" + value);
            }

            String encodedParams[] = new String[params.size()];
            params.copyInto(encodedParams);

            // Signing is skipped for a null or empty key; the field starts as an empty string when
            // ServiceProvider.signSecret is null.
            if (secretKey != null && secretKey.length() != 0) {

                sb.append("sig=").append(
                        ServiceProvider.signParams(encodedParams, secretKey));
            }

            return sb.toString();
        }
    }

    @Override
    public final Object getAttachment() {
        return attachment;
    }

    @Override
    public final byte[] getBodyBytes() {
        byte[] bytes = null;
        if (data != null) {

            // Types 2 and 8 are TYPE_FILE and TYPE_BYTES, whose payload is the raw byte array
            // stored under data; every other type sends the UTF-8 bytes of getBodyString.
            if ((2 == type) || (8 == type)) {

                bytes = data.getBytes("data");
            } else {

                try {

                    bytes = this.getBodyString().getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {

                    // Every Java platform must support UTF-8, so this branch is not expected to
                    // run; if it did, null would be returned.
                    e.printStackTrace();
                }
            }
        }

        // Null when data is null.
        return bytes;
    }

    @Override
    public final void cancel(boolean mayInterruptIfRunning) {
        // Before setHttpRequest there is nothing to cancel and the call does nothing; the native
        // request is always cancelled with true.
        if (this.nativeRequest != null) {
            this.nativeRequest.cancel(true);
        }
    }

    @Override
    public final void setAttachment(Object attachment) {
        this.attachment = attachment;
    }

    @Override
    public final void setContentLength(long length) {
        this.contentLength = length;
    }

    @Override
    public final String getFileName() {
        return fileName;
    }

    @Override
    public int getId() {

        return id;
    }

    @Override
    public final String getMethod() {
        // Reads the method name from the method entry of data, so setData must be called first.
        return data.getString("method");
    }

    @Override
    public final int getPriority() {
        return priority;
    }

    @Override
    public final int getType() {
        return type;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final void setResponseType(Type type) {
        this.responseType = type;
    }

    @Override
    public void setData(JsonObject data) {
        this.data = data;
    }

    @Override
    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public final void setId(int id) {
        // 保存传入的id
        this.id = id;
    }

    @Override
    public final void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void setResponse(INetResponse response) {
        this.response = response;
    }

    @Override
    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    @Override
    public final void setType(int type) {
        this.type = type;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        if (data == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        // 拼串返回参数串，值不做URL编码
        if (type == TYPE_HTML || type == TYPE_STREAM) {
            sb.append(data.getString("message_body"));
            return sb.toString();
        } else {

            String[] keys = data.getKeys();
            if (keys == null || keys.length == 0) {
                return "";
            }

            String key = null;
            String value = null;

            Vector<String> params = new Vector<String>();
            for (int i = 0; i < keys.length; i++) {
                key = keys[i];
                value = data.getJsonValue(key).toString();
                sb.append(key).append('=');
                // Apart from this unencoded append, the text and the signature are built exactly
                // as in getBodyString.
                sb.append(value).append('&');
                if (value.length() > MAX_VALUE_LENGTH) {
                    value = value.substring(0, MAX_VALUE_LENGTH);
                }
                params.add(key + "=" + value);
            }

            String encodedParams[] = new String[params.size()];
            params.copyInto(encodedParams);

            // sig is added only for a non-null, non-empty key, as in getBodyString.
            if (secretKey != null && secretKey.length() != 0) {

                sb.append("sig=").append(
                        ServiceProvider.signParams(encodedParams, secretKey));
            }

            return sb.toString();
        }
    }
}

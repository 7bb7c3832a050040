package com.meltavex.camera.net;

import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.newnet.HttpRequestWrapper;

import java.lang.reflect.Type;

/***
 * 网络请求接口
 * 
 *
 */
public interface INetRequest
{

    /** json格式的数据 */
    public static final int TYPE_JSON = 0;

    /** 上传图片使用 */
    public static final int TYPE_IMAGE = 1;

    /** 上传文件使用 */
    public static final int TYPE_FILE = 2;

    /** 上传数据使用 */
    public static final int TYPE_UPLOAD = 3;

    /** 下载数据使用 */
    public static final int TYPE_DOWNLOAD = 4;

    /** 上传语音使用 */
    public static final int TYPE_VOICE = 5;

    /** HTML格式的数据 */
    public static final int TYPE_HTML = 6;

    /** 输出流格式的数据 */
    public static final int TYPE_STREAM = 7;

    /** 字节格式的数据 */
    public static final int TYPE_BYTES = 8;

    /** 上传Multipart的数据使用 */
    public static final int TYPE_MULTIPART = 9;

    /**
     * Type codes are compared as plain ints. HttpRequestWrapper tests the literals 2 and 8 for
     * TYPE_FILE and TYPE_BYTES, so renumbering these breaks its body building.
     */
    public static final int TYPE_RAW = 10;

    /** 请求所无的标记 */
    public static final int FLAG_NONE = 0;

    /**
     * Flag value 1. It must stay distinct from FLAG_NONE, which is 0.
     */
    public static final int FLAG_SIGNED = 1;

    /**
     * A request is marked compressed when its data holds key "gz" with value "compression". The
     * match is exact, so any other value means uncompressed.
     */
    public static final String COMPRESSION_KEY = "gz";
    public static final String COMPRESSION_VALUE = "compression";

    /**
     * 设置具体与平台相关的请求
     *
     * @param httpRequest
     */
    public void setHttpRequest(HttpRequestWrapper httpRequest);

    /**
     * 返回请求的响应回调方法。
     * 
     * @return 响应方法
     */
    public INetResponse getResponse();

    /**
     * True only when the request data carries the COMPRESSION_KEY/COMPRESSION_VALUE pair.
     */
    public boolean isCompressed();

    /**
     * The type the response is parsed into, as given to setResponseType. It is null until set.
     */
    public Type getResponseType();

    /**
     * get content length.
     * 
     * @return content length
     */
    public long getContentLength();

    /**
     * 获得请求的数据对象。
     * 
     * @return data
     */
    public JsonObject getData();

    /**
     * 获得请求的密钥。
     * 
     * @return 密钥。
     */
    public String getSecretKey();

    /**
     * 获得请求的主体内容。
     *
     * @return 主体内容
     */
    public String getBodyString();

    /**
     * 获得附件
     * 
     * @return 附件
     */
    public Object getAttachment();

    /**
     * 获得请求的主体字节内容。
     * 
     * @return 主体字节内容。
     */
    public byte[] getBodyBytes();

    /**
     * 取消请求。
     */
    public void cancel(boolean mayInterruptIfRunning);

    /**
     * 设置附件
     * 
     * @param attachment
     *            附件
     */
    public void setAttachment(Object attachment);

    /**
     * set content length.
     */
    public void setContentLength(long length);

    public String getFileName();

    /**
     * Implementations may not keep the id passed to setId; HttpRequestWrapper always stores 100.
     */
    public int getId();

    /**
     * 获得网络请求使用的方法。
     * 
     * @return 方法名。
     */
    public String getMethod();

    /**
     * 获得请求的优先级。
     * 
     * @return 优先级。
     */
    public int getPriority();

    /**
     * 获得请求类型
     * 
     * @return 类型
     */
    public int getType();

    /**
     * 获得网络请求的使用地址。
     * 
     * @return 地址。
     */
    public String getUrl();

    /**
     * 设置响应的类型
     * @param type
     */
    public void setResponseType(Type type);

    /**
     * 设置请求的数据对象。
     *
     * @param data
     *            数据对象。
     */
    public void setData(JsonObject data);


    /**
     * set file name.
     * 
     * @param fileName
     *            file name
     */
    public void setFileName(String fileName);

    public void setId(int id);

    /**
     * HttpRequestWrapper starts at priority 1 until this is called.
     */
    public void setPriority(int priority);

    /**
     * 设置网络请求的回调方法。
     * 
     * @param response
     *            回调方法。
     */
    public void setResponse(INetResponse response);

    /**
     * 设置网络请求的密钥。
     * 
     * @param secretKey
     *            密钥。
     */
    public void setSecretKey(String secretKey);

    /**
     * 设置请求的类型。
     * 
     * @param type
     *            类型。
     */
    public void setType(int type);

    /**
     * 设置网络请求的使用地址。
     * 
     * @param url
     *            地址。
     */
    public void setUrl(String url);
}

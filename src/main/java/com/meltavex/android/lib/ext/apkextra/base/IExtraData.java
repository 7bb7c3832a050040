/*
 * Contract for one kind of extra block: a magic to locate it, load to verify and parse the raw
 * bytes, setSalt to add input to that verification before load, and typed access to the parsed
 * result.
 */
package com.meltavex.android.lib.ext.apkextra.base;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import org.json.JSONException;

/**
 * 数据对象的接口定义，用于统一从文件中读写和依据拓展数据做出操作的一般行为
 *
 * @param <T> 拓展内容的数据模型类型
 */
public interface IExtraData<T> {

    /**
     * Width of the block-size field that sits before the magic, as EndExtraReader reads it.
     */
    byte SHORT_SIZE = 2;

    byte LENGTH_SIZE = 4;

    /**
     * Largest value a two-byte unsigned size can hold.
     */
    int MAX_SHORT = 0xFFFF;

    /**
     * 返回当前拓展数据的魔数
     */
    int getMagic();

    /**
     * 返回拓展数据以字节数组的形式
     */
    byte[] getRawBytes() throws FormatErrorException;

    /**
     * 载入拓展数据
     *
     * @param readBytes 可被识别的二进制数据
     */
    void load(byte[] readBytes) throws IOException, InvalidKeyException,
            NoSuchAlgorithmException, SignatureException, JSONException;

    /**
     * 设置拓展数据的盐值
     *
     * @param salt 需要作为盐值的参与值
     */
    void setSalt(byte[] salt);

    T getData();
    void setData(T data);
}

/*
 * Verifies and parses a signed, compressed JSON block read from an APK. The block ends with one
 * byte giving the signature length, and the bytes before the signature are zlib-compressed JSON.
 * load checks the signature over the compressed bytes plus the salt with the embedded public key,
 * then inflates and parses the JSON, which getJson and getData return. getRawBytes always throws,
 * so this type only reads.
 */
package com.meltavex.android.lib.ext.apkextra.base;

import com.meltavex.android.lib.ext.apkextra.base.pk.DSAPublicKeyWrapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.util.zip.InflaterInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APK的拓展信息对象模型
 */
public class JsonExtraData implements IExtraData {

    /**
     * Same value EndExtraReader looks for at the end of the file.
     */
    private static int MAGIC = 0xE874AD50;

    /**
     * Stored encoded. Each method that needs the algorithm name rebuilds it by turning each
     * character into 158 minus its code minus its index.
     */
    private static final String ALGORITHM_SCRAMBLED = "KU[j#0$/RBS";

    /**
     * Passed as is to DSAPublicKeyWrapper on every verification.
     */
    private static String PUBLIC_KEY
     = "AIB2GAKDJOGdG2+pxHn711R94IfxoWA4HfEF4fsWLxOlvdfL8MvbwS48mF387QUx42" +
        "/Qn" +
    "/yBo5VFznUYwH8PZp2Hp5IRn2rV8lmfmY1M5OfhlsLP4jmjXGTJXGPYqcVvxkXXTmW5emk1d6WV" +
    "VF3IPlGumgT9SDJnCrDOET2qX9h11gCBAPfhoIXWmz3ey7yrXDa4V7l5lK+7" +
    "+jrqgvlXTAs9B4JnUVlXjrrUWU" +
    "/mcQcQgYC0SRZxI+hMKBYTt88JMozIpuE8FnqLVHyNKOCjrh4rs6Z1kW6jfwv6ITVi8ftiegEkO8yk8b6oUZC" +
    "JqIPf4VrlnwaSi2ZegHtVJWQBTDv+z0kqAIEA/X9TgR11EilS30qcLuzk5/YRt1I870QAwx4" +
    "/gLZRJmlFXUAiUftZPY1Y+r/F9bow9subVWzXgTuAHTRv8mZgt2uZUKWkn5/oBHsQIsJPu6nX/rfG" +
    "G/g7V+fGqKYVDwT7g/bTxR7DAjVUE1oWkTL2dfOuK2HXKu/yIgMZndFIAccAFQCXYFCPFSMLzLKSuYKi" +
    "64QL8Fgc9QADRFNBAAVYLjUwOQ==";

    /**
     * When null or empty, no salt is fed to the verifier, so the signature covers the data alone.
     */
    private byte[] salt;

    private JSONObject json;

    /**
     * 校验并解析出字节数组的json对象
     *
     * @param readBytes 拓展数据的二进制字节数组
     * @return json对象
     */
    private JSONObject verifyAndParse(byte[] readBytes) throws IOException,
            InvalidKeyException,
            NoSuchAlgorithmException, SignatureException, JSONException {

        // An empty block fails at once with ArrayIndexOutOfBoundsException.
        int length = readBytes.length;

        // The last byte, read as a signed byte, gives the signature length, so only 0 to 127 work.
        // For example, a 500-byte block ending in 46 gives dataSize 453: data at 0 to 452,
        // signature at 453 to 498.
        final int signSize = readBytes[length - 1];
        final int dataSize = length - 1 - signSize;

        String originAlgorithm = JsonExtraData.ALGORITHM_SCRAMBLED;
        String algorithm = "";
        for (int i = 0; i < originAlgorithm.length(); i++) {
            algorithm += (char) (158 - originAlgorithm.charAt(i) - i);
        }
        final Signature sign = Signature.getInstance(algorithm);
        sign.initVerify(new DSAPublicKeyWrapper(PUBLIC_KEY));
        sign.update(readBytes
                , 0, dataSize);

        // Salt is fed after the data, so the signer must have hashed them in the same order.
        if (salt != null && salt.length > 0) {
            sign.update(salt);
        }

        if (!sign.verify(readBytes, dataSize, signSize)) {
            throw new FormatErrorException("extra verify failed");
        }

        // Only the signed part is inflated; the signature and trailer byte are left out.
        String jsonStr = inflate(readBytes, 0, dataSize);

        return new JSONObject(jsonStr);
    }

    /**
     * 校验包含盐值的签名，被签名数据总是从下标0开始
     */
    private boolean verifyWithSalt(byte[] readBytes, int offset, int
            length,
                                   byte[] data,
                                   int
                                           dataSize, int signSize) throws
            IOException,
            InvalidKeyException, NoSuchAlgorithmException, SignatureException {

        String originAlgorithm = JsonExtraData.ALGORITHM_SCRAMBLED;
        String algorithm = "";
        for (int i = 0; i < originAlgorithm.length(); i++) {
            algorithm += (char) (158 - originAlgorithm.charAt(i) - i);
        }
        // Unlike load, the signature is read from data at dataSize for signSize bytes, and the
        // outcome is returned rather than thrown.
        final Signature sign = Signature.getInstance(algorithm);
        sign.initVerify(new DSAPublicKeyWrapper(PUBLIC_KEY));
        sign.update(readBytes
                , 0, length);

        if (salt != null && salt.length > 0) {
            sign.update(salt);
        }

        return sign.verify(data, dataSize, signSize);
    }

    /**
     * Static, so replacing the key affects the later checks of every instance.
     */
    private static void setPublicKey(String key) {
        PUBLIC_KEY = key;
    }

    private static String decodeText(String str) {
        String result = "";
        for (int i = 0; i < str.length(); i++) {
            // Same per-character rule used to rebuild the algorithm name.
            result += (char) (158 - str.charAt(i) - i);
        }
        return result;
    }

    /**
     * 解压缩字节数组的前dataSize个字节为字符串
     */
    private static String inflate(byte[] readBytes, int offset,
                                  int dataSize) throws IOException {
        // Only the first dataSize bytes are wrapped, so the inflater never sees the signature.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(readBytes
                , 0, dataSize);
        InflaterInputStream inflaterInputStream = new InflaterInputStream
                (inputStream);

        byte source[] = new byte[1024];
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            int len;
            while ((len = inflaterInputStream.read(source
                    , 0, 1024)) > 0) {
                outputStream.write(source, 0, len);
            }
            // Decodes the inflated bytes with the platform default charset.
            return outputStream.toString();
        } finally {
            // Closing the inflater stream also closes the wrapped byte stream.
            inflaterInputStream.close();
        }
    }

    private void setJson(JSONObject json) {
        this.json = json;
    }

    private static String getPublicKey() {
        return PUBLIC_KEY;
    }

    private static String decodeAlgorithmName() {
        String originAlgorithm = JsonExtraData.ALGORITHM_SCRAMBLED;
        String algorithm = "";
        for (int i = 0; i < originAlgorithm.length(); i++) {
            algorithm += (char) (158 - originAlgorithm.charAt(i) - i);
        }
        return algorithm;
    }

    @Override
    public final int getMagic() {
        return MAGIC;
    }

    @Override
    public final byte[] getRawBytes() throws FormatErrorException {
        throw new FormatErrorException("no implement");
    }

    @Override
    public final void load(byte[] readBytes) throws IOException,
            InvalidKeyException, NoSuchAlgorithmException, SignatureException,
            JSONException {

        // Runs the same verification as verifyAndParse, but stores the result in json.
        int length = readBytes.length;

        final int signSize = readBytes[length - 1];
        final int dataSize = length - 1 - signSize;

        String originAlgorithm = JsonExtraData.ALGORITHM_SCRAMBLED;
        String algorithm = "";
        for (int i = 0; i < originAlgorithm.length(); i++) {
            algorithm += (char) (158 - originAlgorithm.charAt(i) - i);
        }
        final Signature sign = Signature.getInstance(algorithm);
        sign.initVerify(new DSAPublicKeyWrapper(PUBLIC_KEY));
        sign.update(readBytes
                , 0, dataSize);

        if (salt != null && salt.length > 0) {
            sign.update(salt);
        }

        if (!sign.verify(readBytes, dataSize, signSize)) {
            throw new FormatErrorException("extra verify failed");
        }

        String jsonStr = inflate(readBytes, 0, dataSize);

        // json changes only after both the signature check and the parse succeed; on any exception
        // it keeps its previous value.
        json = new JSONObject(jsonStr);
    }

    @Override
    public final void setSalt(byte[] salt) {
        this.salt = salt;
    }

    @Override
    public final Object getData() {
        return this.json;
    }

    @Override
    public final void setData(Object data) {
        // Anything other than a JSONObject or null throws ClassCastException.
        this.json = (JSONObject) data;
    }

    public final JSONObject getJson() {
        return json;
    }
}

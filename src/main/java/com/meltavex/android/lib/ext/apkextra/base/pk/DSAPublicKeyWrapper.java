/*
 * Rebuilds a DSA public key from a Base64 string. The string is decoded and read through
 * EncodeInputStream as four length-prefixed big integers, y, g, p and q, followed by two
 * length-prefixed strings, the algorithm and the format. encodeToString writes the same fields in
 * the same order through EncodeOutputStream, so the read and write sequences must change together
 * or decoding will misread the fields.
 */
package com.meltavex.android.lib.ext.apkextra.base.pk;

import com.meltavex.android.lib.ext.apkextra.base.ApkExtraUtils;

import java.io.IOException;
import java.math.BigInteger;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPublicKey;

public class DSAPublicKeyWrapper implements DSAPublicKey {

    private BigInteger y;
    private DSAParams params;
    private String algorithm;
    private String format;
    
    /**
     * Each read consumes a two-byte length and then that many bytes, so any change to the order
     * shifts every later field.
     */
    public DSAPublicKeyWrapper(String encodedString)
            throws IOException {
        byte[] data = ApkExtraUtils.decodeBase64(encodedString);
        EncodeInputStream is = new EncodeInputStream(data);
        y = is.readBigInteger();
        BigInteger g = is.readBigInteger();
        BigInteger p = is.readBigInteger();
        BigInteger q = is.readBigInteger();
        // g is passed first because the DSAParamsImpl constructor takes g, p, q in that order.
        params = new DSAParamsImpl(g, p, q);
        algorithm = is.readString();
        format = is.readString();
    }
    
    /**
     * Copies each field straight from an existing key instead of parsing a string.
     */
    private DSAPublicKeyWrapper(DSAPublicKey key) {
        assert key != null;
        y = key.getY();
        params = key.getParams();
        algorithm = key.getAlgorithm();
        format = key.getFormat();
    }
 
    private void parseEncoded(String encodeString) throws IOException {
        byte[] data = ApkExtraUtils.decodeBase64(encodeString);
        EncodeInputStream is = new EncodeInputStream(data);
        y = is.readBigInteger();
        BigInteger g = is.readBigInteger();
        BigInteger p = is.readBigInteger();
        BigInteger q = is.readBigInteger();
        params = new DSAParamsImpl(g, p, q);
        algorithm = is.readString();
        format = is.readString();
    }
    
    /**
     * Writes y, g, p, q, algorithm and format in the order the constructor reads them, then
     * Base64-encodes the buffered bytes.
     */
    private String encodeToString() throws IOException {
        EncodeOutputStream os = new EncodeOutputStream();
        os.writeBigInteger(y);
        os.writeBigInteger(params.getG());
        os.writeBigInteger(params.getP());
        os.writeBigInteger(params.getQ());
        os.write(algorithm);
        os.write(format);
        return ApkExtraUtils.encodeBase64(os.toByteArray());
    }

    public String getAlgorithm() {
        return this.algorithm;
    }

    public byte[] getEncoded() {
        return null;
    }

    public String getFormat() {
        return this.format;
    }

    public DSAParams getParams() {
        return this.params;
    }

    public BigInteger getY() {
        return this.y;
    }

}

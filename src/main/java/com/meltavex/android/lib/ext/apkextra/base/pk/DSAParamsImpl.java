/*
 * Holds the three DSA domain parameters passed in at construction and returns them unchanged
 * through the DSAParams getters.
 */
package com.meltavex.android.lib.ext.apkextra.base.pk;

import java.math.BigInteger;
import java.security.interfaces.DSAParams;

/**
 * 一个简单的实现
 */
public class DSAParamsImpl implements DSAParams {

    private BigInteger g;
    private BigInteger p;
    private BigInteger q;
    
    /**
     * The argument order is g, p, q, which DSAPublicKeyWrapper follows after reading them from its
     * stream.
     */
    public DSAParamsImpl(BigInteger g, BigInteger p, BigInteger q) {
        this.g = g;
        this.p = p;
        this.q = q;
    }

    public BigInteger getG() {
        return this.g;
    }
    
    public BigInteger getP() {
        return this.p;
    }
    
    public BigInteger getQ() {
        return this.q;
    }
    
}

/*
 * A serializable holder of an int and a String with preset values, reachable only through private
 * accessors.
 */
package com.meltavex.platform.sso.util;

import java.io.Serializable;

class test implements Serializable{

    /**
     * A fixed serialVersionUID lets stored instances still deserialize after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = -5393489359899690208L;
    private int number = 123;
    private String label = "1233333SDFADFaad";
    
    
    private int getNumber() {
        return number;
    }
    
    private String getLabel() {
        return label;
    }
    
    private void setLabel(String label) {
        this.label = label;
    }
    
    private void setNumber(int number) {
        this.number = number;
    }
}

/*
 * Checked exception whose message is the given object's string form followed by a fixed not-found
 * suffix.
 */
package com.meltavex.camera.android.exception;

/**
 * 在DAOFactory中找不到对应对象时抛出
 */
public class NotFoundDAOException extends Exception {

    public NotFoundDAOException(Object className) {
        super(new StringBuilder().append(className).append("not found in DAOFactory").toString());
    }

}

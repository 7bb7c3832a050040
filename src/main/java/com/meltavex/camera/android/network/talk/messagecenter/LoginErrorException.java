/*
 * Login-failure form of ConnectionException; the two-argument constructor passes its second code
 * to the superclass constructor.
 */
package com.meltavex.camera.android.network.talk.messagecenter;

/**
 * 登录错误异常
 *
 */
public class LoginErrorException extends ConnectionException {

	private static final long serialVersionUID = 7702052136720425360L;
	private int location;

    public LoginErrorException(int location) {
    }

    public LoginErrorException(int location, int newcode) {
        super(newcode);
    }
}

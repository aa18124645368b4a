/*
 * A checked exception with a fixed message, so callers of SDKPolicy must catch or declare it.
 */
package com.huawei.anyoffice.sdk.exception;

/**
 * Thrown by calls that need a signed-in user while none is.
 */
public class UserNotAuthenticatedException extends Exception {

    public UserNotAuthenticatedException() {
        super("user not authenticated");
    }
}

package com.cat.corelink.b2clogin;

/**
 * Exception indicating that a B2C login call has failed.
 */
public class B2CApiLoginException extends RuntimeException {

}

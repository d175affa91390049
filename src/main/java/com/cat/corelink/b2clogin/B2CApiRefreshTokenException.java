package com.cat.corelink.b2clogin;

/**
 * Exception indicating that a B2C call made to refresh the access token has failed.
 */
public class B2CApiRefreshTokenException extends RuntimeException {

}

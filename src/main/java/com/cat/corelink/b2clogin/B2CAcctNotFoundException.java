package com.cat.corelink.b2clogin;

/**
 * Exception indicating that the B2C user account was not found.
 */
public class B2CAcctNotFoundException extends RuntimeException {
}

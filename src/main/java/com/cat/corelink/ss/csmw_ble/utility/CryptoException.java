package com.cat.corelink.ss.csmw_ble.utility;

/**
 * Checked exception that wraps an underlying cause with a message, or carries neither.
 */
public class CryptoException extends Exception {

    public CryptoException() {
    }

    public CryptoException(String message, Throwable inner) {
        super(message, inner);
    }
}

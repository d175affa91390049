package com.cat.corelink.ss.csmw_ble.utility;

/**
 * Exception thrown when an operation is not supported.
 */
public class OperationNotSupported extends Exception {
}

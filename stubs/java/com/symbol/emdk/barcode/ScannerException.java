package com.symbol.emdk.barcode;

/**
 * Stand-in for Zebra's EMDK.
 */
public class ScannerException extends Exception {
    public ScannerException(String message) {
        super(message);
    }
}

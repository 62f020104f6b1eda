package com.zebra.barcode.sdk;

/**
 * Stand-in for the Zebra barcode SDK's own types.
 */
public class BarcodeScannerSdkException extends Exception {
    public BarcodeScannerSdkException(String message) {
        super(message);
    }
}

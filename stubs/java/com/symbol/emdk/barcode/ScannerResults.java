package com.symbol.emdk.barcode;

/**
 * Stand-in for Zebra's EMDK: the outcome of a read.
 */
public enum ScannerResults {
    SUCCESS,
    FAILURE
}

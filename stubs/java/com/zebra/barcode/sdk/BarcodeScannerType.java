package com.zebra.barcode.sdk;

/**
 * Stand-in for the Zebra barcode SDK's own types.
 */
public enum BarcodeScannerType {
    BLUETOOTH,
    BLUETOOTH_LE,
    USB
}

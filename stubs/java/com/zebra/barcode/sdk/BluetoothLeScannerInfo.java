package com.zebra.barcode.sdk;

/**
 * Stand-in for the Zebra barcode SDK's own types.
 */
public class BluetoothLeScannerInfo extends BarcodeScannerInfo {
}

package com.symbol.emdk.barcode;

/**
 * Stand-in for Zebra's EMDK: how the terminal names one of its scanners.
 */
public class ScannerInfo {
    private final String friendlyName;
    private final String modelNumber;

    ScannerInfo(String friendlyName, String modelNumber) {
        this.friendlyName = friendlyName;
        this.modelNumber = modelNumber;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getModelNumber() {
        return modelNumber;
    }
}

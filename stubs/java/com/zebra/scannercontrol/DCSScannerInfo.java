package com.zebra.scannercontrol;

/**
 * Stand-in for the Zebra scanner control SDK: one scanner in range.
 */
public class DCSScannerInfo {
    private final int id;
    private final String serialNumber;
    private final String name;
    // The operational mode the scanner is reached in.
    final DCSSDKDefs.DCSSDK_MODE mode;

    DCSScannerInfo(int id, String serialNumber, String name, DCSSDKDefs.DCSSDK_MODE mode) {
        this.id = id;
        this.serialNumber = serialNumber;
        this.name = name;
        this.mode = mode;
    }

    public int getScannerID() {
        return id;
    }

    public String getScannerHWSerialNumber() {
        return serialNumber;
    }

    public String getScannerName() {
        return name;
    }
}

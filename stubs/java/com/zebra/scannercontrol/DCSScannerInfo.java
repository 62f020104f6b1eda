package com.zebra.scannercontrol;

/**
 * Stand-in for the Zebra scanner control SDK: one scanner in range.
 */
public class DCSScannerInfo {
    private final int id;
    private final String serialNumber;
    private final String name;

    DCSScannerInfo(int id, String serialNumber, String name) {
        this.id = id;
        this.serialNumber = serialNumber;
        this.name = name;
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

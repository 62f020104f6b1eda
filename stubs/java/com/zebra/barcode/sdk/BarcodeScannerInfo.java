package com.zebra.barcode.sdk;

/**
 * Stand-in for the Zebra barcode SDK's own types: one listed scanner.
 */
public class BarcodeScannerInfo {
    String hardwareId;
    String name;
    int id;
    BarcodeScannerType type;

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBarcodeScannerType(BarcodeScannerType type) {
        this.type = type;
    }
}

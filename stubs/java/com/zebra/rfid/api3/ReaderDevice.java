/*
 * Builds one RFIDReader from the address; getRFIDReader always returns that same object.
 */
package com.zebra.rfid.api3;

/**
 * Stand-in for the Zebra RFID API3: one paired reader.
 */
public class ReaderDevice {
    private final String address;
    private final String name;
    private final String serialNumber;
    private final RFIDReader reader;

    ReaderDevice(String address, String name, String serialNumber) {
        this.address = address;
        this.name = name;
        this.serialNumber = serialNumber;
        reader = new RFIDReader(address);
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public RFIDReader getRFIDReader() {
        return reader;
    }
}

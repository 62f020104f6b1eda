package com.zebra.rfid.api3;

/**
 * Stand-in for the Zebra RFID API3.
 */
public enum ENUM_TRIGGER_MODE {
    BARCODE_MODE
}

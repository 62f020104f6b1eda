package com.zebra.rfid.api3;

/**
 * Stand-in for the Zebra RFID API3.
 */
public enum TAG_FIELD {
    PC,
    PEAK_RSSI,
    TAG_SEEN_COUNT,
    CRC
}
